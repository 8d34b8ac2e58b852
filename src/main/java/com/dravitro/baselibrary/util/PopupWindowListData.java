package com.dravitro.baselibrary.util;

/**
 * One item of a popup menu: its text, its action code and an optional extra value.
 */
public class PopupWindowListData {

    public String valueName;
    public String actionCode;
    public String extra;

    public PopupWindowListData(String valueName, String actionCode) {
        // With no extra, a tap reports the popup's fromType in its place.
        this(valueName, actionCode, null);
    }

    public PopupWindowListData(String valueName, String actionCode, String extra) {
        this.valueName = valueName;
        this.actionCode = actionCode;
        this.extra = extra;
    }
}
