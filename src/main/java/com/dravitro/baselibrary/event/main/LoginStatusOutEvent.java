/*
 * Empty marker type with no fields; only its class identity carries meaning.
 */
package com.dravitro.baselibrary.event.main;

public class LoginStatusOutEvent {
}
