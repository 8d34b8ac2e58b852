/*
 * Plain holder of one public int, fromType, which stays zero unless assigned.
 */
package com.dravitro.baselibrary.event.circle;

public class PocketEvent {

    public int fromType;

}
