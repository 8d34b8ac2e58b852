/*
 * Process-wide uncaught-exception handler kept as a lazily created singleton. init saves the
 * current default handler and installs this one in its place. On a crash it forwards to the saved
 * handler, sets the book download cancel flag, waits one second and then kills the process.
 */
package com.telvavex.mkyd.service;

import android.content.Context;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private Map<String, String> infoMap = new HashMap<String, String>();// 用来存储设备信息和异常信息
    private static CrashHandler instance;


    private CrashHandler(){

    }

    public static CrashHandler getInstance(){
        if(instance == null){
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context){
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Nothing runs here if no default handler existed when init was called.
        if(defaultHandler!=null) {
            defaultHandler.uncaughtException(thread, ex);
            // Sets DownloadBookService's static canceled flag, so a running chapter loop stops at
            // its next check.
            DownloadBookService.cancel();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    /** 判断异常是否为空 */
    private boolean hasThrowable(Throwable throwable){
        if (throwable == null)
            return false;
        return true;
    }


}
