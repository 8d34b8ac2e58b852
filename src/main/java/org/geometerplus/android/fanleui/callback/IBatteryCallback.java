/*
 * Single-method callback receiving a float progress and a String value through onDrawBattery.
 */
package org.geometerplus.android.fanleui.callback;

public interface IBatteryCallback {

    void onDrawBattery(float progress, String electriCharge);

}
