// Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent): no HMS core is on the
// device, so connect and token requests end with the "HMS not available" result code.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** Result code: HMS core is not installed. */
    public static final int RESULT_NOT_INSTALLED = 1;

    public static boolean init(Application application) {
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        if (handler == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(RESULT_NOT_INSTALLED);
            }
        });
    }

    public static final class Push {
        public static void getToken(final GetTokenHandler handler) {
            if (handler == null) return;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(RESULT_NOT_INSTALLED);
                }
            });
        }
    }
}
