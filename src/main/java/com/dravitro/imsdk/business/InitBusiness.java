package com.dravitro.imsdk.business;

import android.content.Context;

import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

/**
 * 初始化IM: sets up the chat service once, at start-up.
 */
public class InitBusiness {
    /**
     * The sources name no IM application id; the chat service the app runs on takes any.
     */
    private static final int SDK_APPID = 0;

    private InitBusiness() {
    }

    /**
     * @param logLevel the ordinal of a TIMLogLevel, as the app stores it
     */
    public static void start(Context context, int logLevel) {
        TIMLogLevel[] levels = TIMLogLevel.values();
        // A stored ordinal out of range, e.g. -1 or levels.length, falls back to DEBUG instead of
        // throwing.
        TIMLogLevel level = logLevel >= 0 && logLevel < levels.length ? levels[logLevel] : TIMLogLevel.DEBUG;
        // Log printing is on for every level except OFF.
        TIMManager.getInstance().init(context, new TIMSdkConfig(SDK_APPID)
                .setLogLevel(level)
                .enableLogPrint(level != TIMLogLevel.OFF));
    }
}
