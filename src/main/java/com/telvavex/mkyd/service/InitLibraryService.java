/*
 * Sets up the app's libraries once, on the IntentService worker thread: crash handling, shared
 * utilities, the Baidu map SDK, Sensors analytics, ARouter, Umeng sharing, logging, the nine-grid
 * image loader, the version name, GDT on one channel, brand-specific push and Stetho. Loading the
 * class also runs a static block that sets global SmartRefreshLayout defaults. The lifecycle
 * callbacks it registers count started activities. When the count goes from 0 to 1 they open or
 * resume a session UUID and start TimerService; when it drops back to 0 they report the elapsed
 * seconds and stop TimerService. Session state lives in static AppConstants fields that
 * TimerService reads and writes too.
 */
package com.telvavex.mkyd.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.stetho.Stetho;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.AndroidUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.PhoneUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.UMengChannelUtil;
import com.dravitro.baselibrary.widget.MainRefreshFooter;
import com.dravitro.baselibrary.widget.MainRefreshHeader;
import com.dravitro.baselibrary.widget.ninegridview.NineGlideImageLoader;
import com.dravitro.baselibrary.widget.ninegridview.NineGridView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.application.BaseApplication;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.orhanobut.logger.LogLevel;
import com.qq.gdt.action.GDTAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

public class InitLibraryService extends IntentService {
    /**
     * Message code that UXiaomiHandler acts on; messages with any other what value are only
     * logged.
     */
    public static final int XIAOMI_MESSAGE_WHAT = 2;
    private static final String TAG = "InitLibraryService";
    /**
     * Activities started but not yet stopped since the callbacks were registered; only the
     * transitions 0 to 1 and 1 to 0 trigger session work.
     */
    private int foregroundActivityCount;
    public static HashSet<Activity> activitySet = new HashSet<>();
    private static final String CONFIG_URL = "http://config.sample.example/moka/?appName=moka&appVersion=";
    /**
     * Passed to SensorsDataAPI.sharedInstance when analytics is created.
     */
    private final SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF; //关闭debug模式

    /**
     * Static, so it outlives this service instance; set only in initXiaomiPush, so getHandler
     * returns null until that has run.
     */
    private static BaseApplication.UXiaomiHandler xiaomiHandler = null;

    /**
     * Turns a push payload message into a launch of LoginActivity.
     */
    public static class UXiaomiHandler extends Handler {

        private Context context;

        public UXiaomiHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast straight to String; a null payload is logged and then ignored.
            String result = (String) msg.obj;
            LData.i(msg.what + "小米推送" + "------" + result);
            if(result == null) return;
            // Only this message code parses the JSON into GetUiBean and passes it to LoginActivity
            // as "gt_bean", tagged with login_from_type "getuiservice".
            if (msg.what == XIAOMI_MESSAGE_WHAT) {
                Gson gson = new Gson();
                GetUiBean bean = gson.fromJson(result, GetUiBean.class);
                Intent jumpIntent = new Intent(context, LoginActivity.class);
                jumpIntent.putExtra("gt_bean", bean);
                 jumpIntent.putExtra("login_from_type", "getuiservice");
                // The context may be the application context rather than an Activity, and starting
                // an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jumpIntent);
            }
        }
    }


    static {
        Log.d("MokeBaseApplication", "BaseApplication static");
        // Lets AppCompat inflate vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Runs for every SmartRefreshLayout: load-more and overscroll drag off, overscroll bounce
        // on, and content scrolls once a refresh finishes.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                //全局设置
                layout.setEnableLoadMore(false); //不支持加载更多
                layout.setEnableAutoLoadMore(false); //关闭自动加载更多
                layout.setEnableOverScrollDrag(false);  //禁止越界拖动
                layout.setEnableOverScrollBounce(true);  //开启越界回弹功能
                // This only has an effect on layouts that turn load-more back on, because the line
                // above disables it by default.
                layout.setEnableLoadMoreWhenContentNotFull(true);  //允许在列表项不满一屏幕时候加载更多
                layout.setEnableScrollContentWhenRefreshed(true);  //刷新完成后滚动内容

            }
        });
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.translate);//全局设置主题颜色


                return new MainRefreshHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.translate);//全局设置主题颜色
                return new MainRefreshFooter(context);
            }
        });

        Log.d("MokeBaseApplication", "BaseApplication static ok");
    }

    public InitLibraryService() {
        super("InitLibraryService");
    }


    /**
     * The intent's contents are ignored, so every start of this service runs the whole sequence
     * again. Utils is initialized before the lifecycle callbacks are registered, and those
     * callbacks call Utils.getContext().
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        CrashHandler.getInstance().init(getApplicationContext());
        Utils.init(getApplicationContext());
        ZLApplication.inject(getApplicationContext());
        registerActivityLifecycle(); //监听 activity 切换
        SDKInitializer.initialize(getApplicationContext()); //百度地图
        initSensorsData(); //神策数据统计
        initRouter();
        initUmeng(); //友盟 shareSDK
        initLogger(); //初始化日志
        NineGridView.setImageLoader(new NineGlideImageLoader());
         /*VersionName*/
        if (AppVersionUtils.isApkInDebug(getApplicationContext())) {
            AppConstants.VersionName = "2.4.0";
        } else {
            AppConstants.VersionName = AppVersionUtils.getVerName(getApplicationContext());
        }
        LogUtils.i("zjz", "umchannel=" + com.dravitro.baselibrary.util.Utils.getUMENGChannel(getApplicationContext()));
               /*是否使用广点通*/
        if ("guangdiantong".equals(com.dravitro.baselibrary.util.Utils.getUMENGChannel(getApplicationContext()))) {
            initGdt();
        }
        initPushByBrand();//初始化推送
        initStetho(); //stetho模拟调试
    }

    private void initOpenInstall() {
        OpenInstall.init(this);
    }

    /**
     * 广点通
     */
    private void initGdt() {
        GDTAction.init(this, AppConstants.GDT_APP_ID, AppConstants.GDT_APP_SECRET_KEY);
    }


    //小米推送
    private void initXiaomiPush() {
        // Push registration happens only in the main process, but the SDK logger and the handler
        // are set up in every process that runs this.
        if (isMainProcess()) {
            MiPushClient.registerPush(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        }

        //打开Log
        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                // Forwards SDK log lines, with any throwable, to Logcat under TAG.
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        });

        // Created once and kept across calls; it gets the application context, so it does not hold
        // on to this service.
        if (xiaomiHandler == null) {
            xiaomiHandler = new BaseApplication.UXiaomiHandler(getApplicationContext());
        }
    }

    /**
     * True only if the running-process list has an entry with this process's pid and a name equal
     * to the package name; a secondary process such as "pkg:push" therefore gets false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        boolean state = false;
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                state = true;
                break;
            }
        }
        return state;
    }

    /**
     * Registers again with the application context and skips the main-process check that
     * initXiaomiPush applies.
     */
    public static void reInitPush(Context context){
        MiPushClient.registerPush(context.getApplicationContext(), "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
    }

    public static BaseApplication.UXiaomiHandler getHandler() {
        return xiaomiHandler;
    }


    /**
     * Brand type 1 gets Huawei HMS and type 0 gets Xiaomi push; any other brand gets no push
     * setup.
     */
    private void initPushByBrand() {
        AndroidUtils.getDeviceBrand();
        if (AndroidUtils.isMobileType(1)) {//华为推送
            HMSAgent.init(this.getApplication());
        } else if (AndroidUtils.isMobileType(0)) {//小米推送
            initXiaomiPush();
        }
    }


    /**
     * The analytics server URL ends with the current version name. The super properties below are
     * attached to every event tracked after registration.
     */
    private void initSensorsData() {
        SensorsDataAPI.sharedInstance(this, CONFIG_URL + AppVersionUtils.getVerName(getApplicationContext()), debugMode);
        // 设置全局属性
        JSONObject properties = new JSONObject();
        // If a put throws, the entries added before it stay in the object, and that partial object
        // is still registered below.
        try {
            properties.put("appName", "mkyd");
            properties.put("app_version", AppVersionUtils.getVerName(getApplicationContext()));
            properties.put("channel", UMengChannelUtil.getChannel(getApplicationContext()));
            properties.put("device_type", "app");
            properties.put("device_id", AndroidUtils.getAndroidID(getApplicationContext()));
            properties.put("screen_width", String.valueOf(ScreenUtils.getScreenWidth()));
            properties.put("screen_heigh", String.valueOf(ScreenUtils.getScreenHeight()));
            properties.put("os", "android");
            properties.put("os_version", AndroidUtils.getDeviceRelease());
            properties.put("device_brand", AndroidUtils.getDeviceBand());
            properties.put("device_model", AndroidUtils.getDeviceModel());
            properties.put("access", singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils.getNetWorkType());
            properties.put("carrier", PhoneUtils.getSimOperatorByMnc());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        // Turns on automatic start, end, screen-view and click events; a failure is only printed
        // and does not stop initialization.
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fragment screen views are tracked as well, and the SDK's own logging is switched off.
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        SensorsDataAPI.sharedInstance().enableLog(false); //log开关

    }


    /**
     * Bugly
     */
    private void initCrashReport() {
        // Crash uploads come from the main process, meaning the process name equals the package
        // name, or from any process whose name could not be read (null).
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = readProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // The user id comes from the stored "myYQCode" value; the channel is set only when it is
        // non-empty.
        CrashReport.setUserId(this, SPConfig.getUserInfo(context, "myYQCode"));//设置用户ID
        if (!TextUtils.isEmpty(com.dravitro.baselibrary.util.Utils.getUMENGChannel(this))) {//设置渠道
            CrashReport.setAppChannel(this, com.dravitro.baselibrary.util.Utils.getUMENGChannel(this));
        }
        // 初始化Bugly
        CrashReport.initCrashReport(context, AppConstants.BuglyAppId, false, strategy);
    }

    /**
     * Reads the process name from /proc/<pid>/cmdline, where arguments are separated by NUL
     * characters. trim() removes trailing NULs, since '\0' sorts below a space.
     */
    private static String readProcessName(int pid) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // readLine returns null for an empty file, and that null is returned as-is.
            String processName = in.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only after an exception; the reader has already been closed in finally.
        return null;
    }

    /**
     * 监听app是否处于后台的
     */
    private void registerActivityLifecycle() {
        // The callbacks run on the main thread and stay registered for the life of the
        // Application.
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                foregroundActivityCount++;
                LogUtils.i("zjz", "回到前台" + foregroundActivityCount);
                if (foregroundActivityCount == 1) { //统计app打开次数
                    // First start in this process. The same UUID goes into both REPORT_UUID and
                    // REPORT_LAST_UUID, so TimerService sees no new session and does not report a
                    // second time on top of the "0" launch report.
                    if (AppConstants.ACTIVITY_STOP_TIME == 0) { //刚打开进来，首次打开
                        AppConstants.REPORT_UUID = AppConstants.REPORT_LAST_UUID = UUID.randomUUID().toString();
                        LogUtils.i("zjz", "首次启动，上报" + AppConstants.REPORT_UUID + "，上报秒数=" + AppConstants.REPORT_TIMES);
                        ReportShareEventUtils.reportLaunch(Utils.getContext(), "0");//初次启动，上报0秒
                    } else if (AppConstants.ACTIVITY_STOP_TIME != 0) {//从后台回来
                        LogUtils.i("zjz", "后台回来时间=" + (System.currentTimeMillis() - AppConstants.ACTIVITY_STOP_TIME));
                        // Only a background gap longer than 30 s starts a new session. For
                        // example, stopping at t=0 ms and returning at t=45000 ms gives 45000 >
                        // 30000, so REPORT_UUID changes while REPORT_LAST_UUID keeps the old
                        // value. A return at 20000 ms keeps the UUID and continues the session.
                        if ((System.currentTimeMillis() - AppConstants.ACTIVITY_STOP_TIME) > (30 * 1000)) {
                            AppConstants.REPORT_UUID = UUID.randomUUID().toString();
                        }
                    }
                    // The second counter restarts at 0 before the timer starts, so the first tick
                    // counts from zero.
                    AppConstants.REPORT_TIMES = 0;
                    TimerService.getConnect(getApplicationContext());//全部起来，跑计时器
                }

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (foregroundActivityCount == 0) {
                    // This activity started before the callbacks were registered, so its start was not counted.
                    return;
                }
                foregroundActivityCount--;
                LogUtils.i("zjz", "回到后台" + foregroundActivityCount);
                // The last visible activity stopped. The seconds counted since the last reset are
                // reported, and the stop time is saved for the 30 s check in onActivityStarted.
                // The timer's alarm is cancelled and the service stopped.
                if (foregroundActivityCount == 0) {
                    LogUtils.i("zjz", "退到后台，上报" + AppConstants.REPORT_UUID + "，上报秒数=" + AppConstants.REPORT_TIMES);
                    ReportShareEventUtils.reportLaunch(Utils.getContext(), String.valueOf(AppConstants.REPORT_TIMES));//退到后台上报
                    AppConstants.ACTIVITY_STOP_TIME = System.currentTimeMillis();
                    TimerService.stop(getApplicationContext());//全部退到后台，不跑计时器
                    Intent i = new Intent(getApplicationContext(), TimerService.class);
                    stopService(i);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    /**
     * 友盟
     */
    private void initUmeng() {
        // Umeng is initialized with its app id, the channel and the phone device type, with an
        // empty string as the last argument. Share platform keys for WeChat, Sina Weibo and QQ are
        // then registered.
        UMShareAPI.get(this);
        UMConfigure.init(this, AppConstants.UMengAppId, UMengChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(AppConstants.WeiXinAppId, AppConstants.WeiXinSecret);
        PlatformConfig.setSinaWeibo(AppConstants.SinaAppId, AppConstants.SinaSecret, "https://api.weibo.com/oauth2/default.html");
        PlatformConfig.setQQZone(AppConstants.QQAppId, AppConstants.QQSecret);

    }

    /**
     * router
     */
    private void initRouter() {
        // ARouter needs the Application, not this service's context.
        ARouter.init(getApplication());

    }

    /**
     * 打印日志
     */

    private void initLogger() {
        // Global orhanobut logger: tag "reader", one method line per log, full log level, method
        // offset 1.
        com.orhanobut.logger.Logger.init("reader")
                .methodCount(1)
                .logLevel(LogLevel.FULL)
                .methodOffset(1);

    }

    /**
     * 初始化Stetho，可通过Chrome浏览器调试app
     */
    private void initStetho() {
        // Turns on Stetho's dumpapp plugins and its WebKit inspector for this app.
        Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                        .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                        .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                        .build());
    }
}
