// Stand-in for the OpenInstall SDK (com.fm.openinstall): the install-parameter service. This install came through no OpenInstall link (the
// service is not reachable), so the query reports empty parameters, on the main looper.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void init(Context context) {
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstallFinish(new AppData("", ""), null);
            }
        });
    }
}
