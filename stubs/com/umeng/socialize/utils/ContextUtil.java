// Stand-in for UMeng share (com.umeng.socialize.utils): the application context UMShareAPI.get
// was given.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }
}
