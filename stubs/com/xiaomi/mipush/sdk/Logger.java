// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): sets the SDK's log sink.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        // Stored but never called.
        logger = loggerInterface;
    }
}
