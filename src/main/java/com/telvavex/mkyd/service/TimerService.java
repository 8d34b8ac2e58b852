/*
 * Counts seconds of foreground time in the static AppConstants.REPORT_TIMES and reports them
 * through ReportShareEventUtils.reportLaunch. InitLibraryService's lifecycle callbacks call
 * getConnect when the first activity starts and stop when the last one stops. On API levels above
 * KITKAT_WATCH a background thread ticks once a second while running is true. On older levels a
 * repeating AlarmManager alarm re-sends the start command every second, and each command is one
 * tick. A tick also reports once whenever REPORT_UUID differs from REPORT_LAST_UUID, which marks a
 * new session.
 */
package com.telvavex.mkyd.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.LogUtils;

import singapore.alpha.wzb.tlibrary.net.utils.Utils;

public class TimerService extends Service {

    /**
     * Controls both the tick thread's loop and reportPeriodically; onDestroy clears it, so the
     * thread exits after its current one-second sleep.
     */
    private boolean running = false;

    public TimerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("TimerService", "onBind");
        // Binding is not supported; the service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("TimerService", "onStartCommand");
        // On API 21+ only the first onStartCommand starts the ticking thread; later starts keep
        // the one thread, so the static counter advances once per second.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            if (!running) {
                getPushThread();
            }
        }else {
            // On older versions every alarm delivery lands here and performs exactly one tick.
            running = true;
            reportPeriodically();//老系统
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Ticks once right away, then starts a thread that sleeps one second before each further tick.
     * An interrupted sleep is printed and the loop goes on.
     */
    public void getPushThread() {
        running = true;
        reportPeriodically();//保证启动计时完马上统计
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(1000);
                        reportPeriodically();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void reportPeriodically() {
        if (running) {
            // A new session set by InitLibraryService is reported once, then marked as reported.
            // Example: after a 45 s background gap, REPORT_TIMES was reset to 0, so the first tick
            // reports "0", copies REPORT_UUID into REPORT_LAST_UUID, and the counter goes to 1.
            if (AppConstants.ACTIVITY_STOP_TIME != 0 && !AppConstants.REPORT_UUID.equals(AppConstants.REPORT_LAST_UUID)) {//上次退出和这次的uuid不相等，统计退出到运行的这段时间
                LogUtils.i("zjz", "退到后台超过30秒，上报" + AppConstants.REPORT_UUID + "，上报秒数=" + AppConstants.REPORT_TIMES);
                ReportShareEventUtils.reportLaunch(Utils.getContext(), String.valueOf(AppConstants.REPORT_TIMES));
                AppConstants.REPORT_LAST_UUID = AppConstants.REPORT_UUID;
            }

            // Trace from 0: ticks 1 to 30 raise the counter to 30, and tick 31 reports "30" and
            // resets it to 0. So a periodic report comes every 31 ticks and always carries 30.
            if (AppConstants.REPORT_TIMES >= 30) {//每30秒上报一次
                LogUtils.i("zjz", "每30秒上报" + AppConstants.REPORT_UUID + "，上报秒数=" + AppConstants.REPORT_TIMES);
                ReportShareEventUtils.reportLaunch(Utils.getContext(), String.valueOf(AppConstants.REPORT_TIMES));//每30秒上报
                AppConstants.REPORT_TIMES = 0;
            } else {
                AppConstants.REPORT_TIMES++;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing running stops the thread loop, and any tick still pending does nothing.
        running = false;
        LogUtils.d("TimerService", "onDestroy");
        super.onDestroy();
    }


    /**
     * 启动计时服务
     * 每秒计时一次
     */

    public static void getConnect(Context context) {
        //设置定时器
        try {
            // The extra "flags" is not read by onStartCommand. The alarm path fires first at the
            // current time and then every 1000 ms with RTC_WAKEUP. Any exception, such as a
            // refused startService, is printed and not rethrown.
            Intent intent = new Intent(context, TimerService.class);
            intent.putExtra("flags", "3");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                context.startService(intent);
            } else {
                PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
                am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1 * 1000, pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定时器
     *
     * @param context
     */
    public static void stop(Context context) {
        //关闭定时器
        Intent i = new Intent(context, TimerService.class);
        // Rebuilds a PendingIntent with the same component and request code 0, which matches the
        // one from getConnect because extras do not count in intent matching, so cancel removes
        // that alarm. stopService then triggers onDestroy.
        PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        manager.cancel(pi);
        context.stopService(i);
    }
}
