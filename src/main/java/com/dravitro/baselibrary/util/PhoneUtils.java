package com.dravitro.baselibrary.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The mobile carrier of the SIM card.
 */
public class PhoneUtils {

    /** The carrier's name from the SIM's operator code (MCC+MNC), "未知" when there is no SIM. */
    public static String getSimOperatorByMnc() {
        // Without the application context, nothing can be queried.
        if (Utils.getApp() == null) {
            return "未知";
        }
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return "未知";
        }
        // The code is the MCC followed by the MNC, so "46000" is MCC 460 with MNC 00. Several MNCs
        // share one name.
        switch (operator) {
            case "46000":
            case "46002":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                // An unknown code is returned as it is; an empty one (no SIM ready) gives the
                // fallback.
                return operator.isEmpty() ? "未知" : operator;
        }
    }
}
