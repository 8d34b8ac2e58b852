/*
 * Empty marker type: it carries no data, only its class identity.
 */
package com.dravitro.baselibrary.event.fbread;

public class UpdateScribingEven {
}
