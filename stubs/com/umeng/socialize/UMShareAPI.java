// Stand-in for UMeng share (com.umeng.socialize): no WeChat, QQ or Weibo app is on the device, so
// a third-party sign-in ends through the caller's listener with onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    /** The action code of a user-info request, as passed to UMAuthListener. */
    public static final int ACTION_GET_PROFILE_INFO = 2;

    private static UMShareAPI instance;
    private UMShareConfig shareConfig = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        if (context != null) {
            ContextUtil.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * This stub keeps the config but never reads it; UMeng applies it to sign-ins.
     */
    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config == null ? new UMShareConfig() : config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE_INFO, notInstalled(platform));
            }
        });
    }

    /** Results come back only from the platform apps, which are absent. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException("no " + platform + " client is installed");
    }
}
