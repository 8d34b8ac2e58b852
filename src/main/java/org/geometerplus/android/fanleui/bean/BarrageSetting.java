/*
 * An immutable value holder: the constructor stores the four strings once and each getter only
 * returns its field. There are no setters and no checks, so a null passed in comes back unchanged.
 */
package org.geometerplus.android.fanleui.bean;

/**
 * One barrage setting row: its title and the texts of its three choices.
 */
public class BarrageSetting {
    private final String titleName;
    private final String value1;
    private final String value2;
    private final String value3;

    public BarrageSetting(String titleName, String value1, String value2, String value3) {
        this.titleName = titleName;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }
}
