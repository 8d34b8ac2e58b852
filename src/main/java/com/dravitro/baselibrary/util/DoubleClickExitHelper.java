/*
 * Back press twice to move the activity's task to the background: the first press shows a hint and
 * sets exitPending, and a second press within 2000 ms calls moveTaskToBack.
 */
package com.dravitro.baselibrary.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

public class DoubleClickExitHelper {
    private final Activity activity;

    private boolean exitPending;

    private Toast toast;

    private Handler handler;

    private Runnable resetTask;

    public DoubleClickExitHelper(Activity activity) {
        this.activity = activity;
        // A main-looper Handler runs resetTask, which clears the flag and cancels the hint when no
        // second press arrives in time.
        handler = new Handler(Looper.getMainLooper());
        initResetTask();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
             if (exitPending) {
                // The pending reset is removed so that it cannot fire after the task has moved.
                handler.removeCallbacks(resetTask);
                ToastUtils.cancel();
                activity.moveTaskToBack(true);
                exitPending = false;
                return true;
            } else {
                exitPending = true;
                ToastUtils.showLong("再按一次切至后台");
                handler.postDelayed(resetTask, 2000);
                // Every back press returns true, so a caller that passes the result on consumes
                // the key.
                return true;
            }
        }
        return false;
    }

    private void initResetTask() {
        resetTask = new Runnable() {

            @Override
            public void run() {
                exitPending = false;
                ToastUtils.cancel();
            }
        };
    }

}
