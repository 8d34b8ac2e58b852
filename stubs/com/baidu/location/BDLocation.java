// Stand-in for the Baidu location SDK (com.baidu.location): a location fix.
package com.baidu.location;

/**
 * Nothing in this stub sets these fields, so every getter returns 0 or an empty string, whereas
 * the SDK's class carries a real fix's values.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;
    private String coorType = "";
    private String cityCode = "";
    private int locType;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getLocType() {
        return locType;
    }
}
