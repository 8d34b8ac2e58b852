/*
 * Application entry point that sets up the process: SDKs, networking, push registration and the
 * global pull-to-refresh defaults. Heavy setup in onCreate runs only when the process name equals
 * the package name, while sharing and push setup run in every process. A lifecycle callback counts
 * started activities to detect moves between foreground and background, rotating the report
 * session id, reporting launch time and view stacks, and triggering a session re-login. Push
 * clicks and custom messages, whether from the push SDK or from UXiaomiHandler, open LoginActivity
 * with the payload parsed into a GetUiBean, keeping the payload in AppConstants.APP_SCHEME when
 * the app is in the background.
 */
package com.telvavex.mkyd.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.stetho.Stetho;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportDeviceNoUtils;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.AndroidUtils;
import com.dravitro.baselibrary.util.EmulatorCheckUtil;
import com.dravitro.baselibrary.util.HookClickUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.PhoneUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.UMengChannelUtil;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.MainRefreshFooter;
import com.dravitro.baselibrary.widget.MainRefreshHeader;
import com.dravitro.baselibrary.widget.ninegridview.NineGlideImageLoader;
import com.dravitro.baselibrary.widget.ninegridview.NineGridView;
import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.service.CrashHandler;
import com.telvavex.mkyd.service.TimerService;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.util.ReportEventUtils;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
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
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.geometerplus.android.fbreader.FBReaderApplication;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.http.okhttp.OkHttpUtils;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SessionLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

public class BaseApplication extends FBReaderApplication {
    /**
     * The only msg.what value UXiaomiHandler acts on; a message with any other code is logged and
     * ignored.
     */
    public static final int XIAOMI_MESSAGE_WHAT = 2;
    private static final String TAG = "BaseApplication";
    private static final String CONFIG_URL = "https://config.example/moka/?appName=moka&appVersion=";
    /**
     * Assigned in onCreate, so getInstance returns the running application only after onCreate has
     * started.
     */
    private static BaseApplication instance;
    public static HashSet<Activity> activitySet = new HashSet<>();

    private static UXiaomiHandler xiaomiHandler = null;
    /**
     * Number of activities started but not yet stopped; 0 means background, and the change from 0
     * to 1 marks a return to foreground.
     */
    private int activityCount;
    /**
     * The decor view and layout listener of the most recently resumed activity (while another
     * activity is already started); each resume overwrites both, so only one listener can be
     * removed later.
     */
    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    //过滤activity
    private String ignoredActivityName = "MainActivity";
    /**
     * Last activity passed to onActivityStarted; handleUmengMessage uses it as the context for
     * starting LoginActivity.
     */
    private static Activity topActivity;

    private final SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF; // DEBUG_AND_TRACK 调试且写入；DEBUG_ONLY 调试但不写入

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // be loaded by the rest of startup.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process check, so getInstance works in secondary processes too.
        instance = this;
        // Compares the process name to the package name; helper processes skip everything in this
        // block.
        if(isMainProcess()) {
            CrashHandler.getInstance().init(this);
            Utils.init(this);
            com.dravitro.baselibrary.util.Utils.init(this);
            ZLApplication.inject(getApplicationContext());
            SDKInitializer.initialize(getApplicationContext());
            initSensorsData();
            initARouter();
            initLogger();
            registerLifecycleCallbacks();

            NineGridView.setImageLoader(new NineGlideImageLoader());
            // Debug builds get a fixed version name, and release builds read it from the package.
            if (AppVersionUtils.isApkInDebug(getApplicationContext())) {
                AppConstants.VersionName = "2.7.0";
            } else {
                AppConstants.VersionName = AppVersionUtils.getVerName(getApplicationContext());
            }
            initBugly();

            Log.i(TAG, "pythontool_channel_" + com.dravitro.baselibrary.util.Utils.getUMENGChannel(this));
            LogUtils.i("appTrace", "umchannel=" + com.dravitro.baselibrary.util.Utils.getUMENGChannel(this));
            // The ad-action SDK is only initialised for a single channel value.
            if ("guangdiantong".equals(com.dravitro.baselibrary.util.Utils.getUMENGChannel(this))) {
                initGdt();
            }

            initStetho();
            EmulatorCheckUtil.checkEmulator(this);

            // 20 * 1000L gives a 20,000 ms timeout for the shared OkHttp client.
            OkHttpUtils.getInstance().init(this).timeout(20 * 1000L);
            // Lower-casing lets the switch match brand strings in any case; brands that match no
            // case register no vendor push channel, and two brands share one registrar.
            String brand = AndroidUtils.getDeviceBrand().toLowerCase();
            LogUtils.i(TAG, "deviceBrand：-------->  " + brand);
            switch (brand) {
                case "xiaomi":
                    MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                    break;
                case "vivo":
                    VivoRegister.register(this);
                    break;
                case "oppo":
                    OppoRegister.register(this, AppConstants.PUSH_OPPO_KEY, AppConstants.PUSH_OPPO_APPSECRET);
                    break;
                case "huawei":
                case "honor":
                    HuaWeiRegister.register(this);
                    break;
                case "meizu":
                    MeizuRegister.register(this, AppConstants.PUSH_MEIZU_APPID, AppConstants.PUSH_MEIZU_APPKEY);
                    break;
            }
        }

        // These run in every process, and sharing is set up before push, so the push init makes
        // the last UMConfigure.init call.
        initShareSdk();
        initUmengPush();
    }

    private void initUmengPush(){
        // Sets up the push SDK, registers this device, and installs handlers so that notification
        // clicks and custom messages all go to handleUmengMessage and most are reported as push
        // clicks.
        UMConfigure.init(this, AppConstants.UMengAppkey, UMengChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, AppConstants.UMengAppSecret);
        PushAgent mPushAgent = PushAgent.getInstance(this);
//注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);

                // Only the push token is passed, with the other device-number arguments null, and
                // then the device number is reported to the server.
                SPConfig.setDeviceNo(BaseApplication.this, null, null, null, deviceToken);
                ReportDeviceNoUtils.reportDeviceNo(BaseApplication.this);
            }
            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        mPushAgent.setDisplayNotificationNumber(3);
        mPushAgent.setNotificationPlaySound(0);


        // The launch, URL and activity callbacks each call super first, so the SDK's default
        // action happens before the payload is handled and the click is reported.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                handleUmengMessage(msg);
                ReportEventUtils.reportUMPushClick(BaseApplication.this);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
                handleUmengMessage(msg);
                ReportEventUtils.reportUMPushClick(BaseApplication.this);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                handleUmengMessage(msg);
                ReportEventUtils.reportUMPushClick(BaseApplication.this);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // No super call here, so for custom actions the only effects are the payload
                // handling and the click report.
                handleUmengMessage(msg);
                ReportEventUtils.reportUMPushClick(BaseApplication.this);
            }
        };
//消息处理
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // The SDK may call this off the main thread; posting to the main looper keeps
                // starting an activity and reading topActivity on the UI thread.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        handleUmengMessage(msg);
                    }
                });
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
    }

    private void handleUmengMessage(UMessage msg){
        // Handles every non-empty extra value as a JSON payload; with several non-empty extras the
        // app is in the same state for each, so in the background the last one stays in
        // APP_SCHEME.
        for(Map.Entry<String,String> kv : msg.extra.entrySet()){
            String val = kv.getValue();
            LogUtils.e("appTrace", "appScheme="+val);
            if(!TextUtils.isEmpty(val)){
                AppConstants.APP_SCHEME = val;
                // In the foreground the scheme is cleared and LoginActivity opens at once with the
                // parsed GetUiBean and login type "umPush".
                if(com.dravitro.baselibrary.util.Utils.isAppOnForeground()){
                    LogUtils.e("appTrace", "摩卡应用在前台"+topActivity.getLocalClassName());
                    AppConstants.APP_SCHEME = "";
                    GetUiBean getUiBean = new Gson().fromJson(val, GetUiBean.class);
                    Intent intent = new Intent(topActivity, LoginActivity.class);
                    intent.putExtra("gt_bean", getUiBean);
                    intent.putExtra("login_from_type", "umPush");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    topActivity.startActivity(intent);
                }else{
                    LogUtils.e("appTrace", "摩卡应用在后台");
                    // In the background the value stays in AppConstants.APP_SCHEME and no activity
                    // is started.
                    AppConstants.APP_SCHEME = val;
                }
            }
        }
    }

    private void initOpenInstall() {
        OpenInstall.init(this);
    }

    private void initGdt() {
        GDTAction.init(this, AppConstants.GDT_APP_ID, AppConstants.GDT_APP_SECRET_KEY);
    }

    private void doNothing() {

    }

    private boolean isMyProcessRunning() {
        boolean isRunning = false;
        ActivityManager manager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                manager.getRunningAppProcesses();
        String myProcessName = getPackageName();

        int myPid = android.os.Process.myPid();
        // True only when a running process has both this process id and a name equal to the
        // package name, i.e. this is the main process.
        for (ActivityManager.RunningAppProcessInfo pi : processes) {
            if (pi.pid == myPid && myProcessName.equals(pi.processName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static void reInitPush(Context context) {


    }

    public static UXiaomiHandler getHandler() {
        return xiaomiHandler;
    }

    private void checkMobileType() {
        AndroidUtils.getDeviceBrand();
        if (!AndroidUtils.isMobileType(1) && AndroidUtils.isMobileType(0)) {
            doNothing();
        }
    }

    private void initSensorsData() {
        // Creates the analytics instance with the configured URL plus the current version name
        // appended, with debug mode off, so the later sharedInstance() calls return it.
        SensorsDataAPI.sharedInstance(
                BaseApplication.this,                     // 传入 Context
                CONFIG_URL + AppVersionUtils.getVerName(getApplicationContext()),  // 数据接收的 URL
                debugMode);  // 传入调试模式

        JSONObject properties = new JSONObject();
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
            properties.put("access", NetworkUtils.getNetWorkType());
            properties.put("carrier", PhoneUtils.getSimOperatorByMnc());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a JSONException stops the puts part way, the properties added before the failure are
        // still registered.
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);//修改公共属性值
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            // Turns on automatic tracking of app start, app end, screen views and clicks.
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 开启自动追踪类型 Fragment 界面浏览
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        SensorsDataAPI.sharedInstance().enableLog(false);//不打印日志
    }

    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = readProcessName(android.os.Process.myPid());
        // 设置是否为上报进程

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports upload only from the main process, or whenever the process name cannot be
        // read (null).
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.setUserId(this, SPConfig.getUserInfo(context, "userid"));//设置userId
        if (!TextUtils.isEmpty(com.dravitro.baselibrary.util.Utils.getUMENGChannel(this)))
            CrashReport.setAppChannel(this, com.dravitro.baselibrary.util.Utils.getUMENGChannel(this));
        // Initialised last, after the user id, channel and strategy are set.
        CrashReport.initCrashReport(context, AppConstants.BuglyAppId, false, strategy);

    }

    private boolean isMainProcess() {
        // API 28+ provides Application.getProcessName; older versions read /proc/<pid>/cmdline. A
        // null name from that read fails equals, so the process counts as not main.
        return getApplicationContext().getPackageName().equals(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P
                ? Application.getProcessName() : readProcessName(android.os.Process.myPid()));
    }

    private String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL bytes; only the first line is read.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                // String.trim drops characters up to U+0020, which removes the trailing NUL
                // padding so the name can equal the package name.
                line = line.trim();
            }
            return line;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only when reading failed; callers then get null.
        return null;
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(final Activity activity) {
                // Every start updates the top activity, even when the app is already in the
                // foreground.
                topActivity = activity;
                activityCount++;
                LogUtils.i("appTrace", "回到前台" + activityCount);
                // Count 1 means the app has just come to the foreground. A stop time of 0 is taken
                // as a fresh process, because onActivityStopped sets the stop time on the first
                // move to background.
                if (activityCount == 1) {
                    //表示从后台切换到前台
                    if (AppConstants.ACTIVITY_STOP_TIME == 0) {//后台杀进程或者后台杀掉过的应用首次应用
                        AppConstants.REPORT_UUID = UUID.randomUUID().toString();


                        // A fresh process gets a new session id, also kept as the last id, and
                        // reports a launch with "0" seconds.
                        AppConstants.REPORT_LAST_UUID = AppConstants.REPORT_UUID;
                        LogUtils.i("appTrace", "首次启动，上报" + AppConstants.REPORT_UUID + "，上报秒数=" + AppConstants.REPORT_TIMES);
                        ReportShareEventUtils.reportLaunch(Utils.getContext(), "0");
                        AppConstants.IS_LAUNCH = true;
                    } else {
                        if (AppConstants.ACTIVITY_STOP_TIME != 0) {
                            LogUtils.i("appTrace", "后台回来时间=" + (System.currentTimeMillis() - AppConstants.ACTIVITY_STOP_TIME));
                        }

                        if (AppConstants.ACTIVITY_STOP_TIME != 0) {
                            // A new session id only after more than 30 s in the background:
                            // stopped at 100,000 ms and started again at 131,000 ms gives 31,000 >
                            // 30,000, so the id changes and the activity trail is cleared; exactly
                            // 30,000 ms keeps the old id.
                            if (System.currentTimeMillis() - AppConstants.ACTIVITY_STOP_TIME > 30 * 1000) {
                                AppConstants.REPORT_UUID = UUID.randomUUID().toString();
                                ActivitySubStringHelper.clearTaskActivityList();
                            }
                        }
                        AppConstants.IS_LAUNCH = false;

                        // Only the background-to-foreground path checks the session login; a fresh
                        // process does not.
                        sessionlogin(activity);

                    }
                    // The seconds counter is reset on every move to the foreground, whichever path
                    // ran, before the timer service is connected.
                    AppConstants.REPORT_TIMES = 0;
                    TimerService.getConnect(getApplicationContext());
                }


            }

            @Override
            public void onActivityResumed(final Activity activity) {
                // Click hooking is installed only while another activity is already started, so
                // the first activity of a foreground session is not hooked. The layout listener
                // hooks views again after each layout pass.
                if (activityCount > 1) {
                    decorView = activity.getWindow().getDecorView();
                    LogUtils.d("hookClick=", activity.getClass().getSimpleName());
                    layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            HookClickUtils.setViewProxy(decorView, activity.getClass().getSimpleName());
                        }
                    };
                    decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    HookClickUtils.setViewProxy(decorView, activity.getClass().getSimpleName());
                }
                String activityName = activity.getClass().getSimpleName();
                // contains is a substring test on the ignored name, so "MainActivity" and any name
                // inside it (for example "Activity") are not reported.
                if (!ignoredActivityName.contains(activityName)) {//不在忽略之内才上报
                    ReportShareEventUtils.reportViewStack(activity, ActivitySubStringHelper.taskActivityName(activityName));
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only the last listener added is kept, so this removes that one from the last
                // stored decor view, only when it belongs to the activity that is stopping.
                if (layoutListener != null && decorView != null
                        && decorView == activity.getWindow().getDecorView())
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                // Count 0 after this decrement means the app went to the background: the seconds
                // since foreground are reported, the stop time is saved for the 30 s check, and
                // the timer service is stopped.
                activityCount--;
                LogUtils.i("appTrace", "回到后台" + activityCount);
                if (activityCount == 0) {
                    //表示从前台切换到后台
                    LogUtils.i("appTrace", "退到后台，上报" + AppConstants.REPORT_UUID + "，上报秒数=" + AppConstants.REPORT_TIMES);
                    ReportShareEventUtils.reportLaunch(Utils.getContext(), AppConstants.REPORT_TIMES + "");
                    // Once set here, the stop time is no longer 0, so later foreground returns
                    // take the return path instead of the first-launch path.
                    AppConstants.ACTIVITY_STOP_TIME = System.currentTimeMillis();
                    TimerService.stop(getApplicationContext());
                    Intent intent = new Intent(getApplicationContext(), TimerService.class);
                    stopService(intent);
                    // The view stack gets a "background" entry, ending the screen trail for this
                    // foreground session.
                    ReportShareEventUtils.reportViewStack(activity, ActivitySubStringHelper.taskActivityName("background"));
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
     * 获取最近一次启动的activity，仅供缺少activity参数时使用
     */
    public static Activity getTopTaskActivity() {
        // Can be null until an activity has started, and keeps pointing to the last started
        // activity even after it stops.
        return topActivity;
    }

    /**
     * 距上次会话登录超过3小时时重新登录
     */
    public void sessionlogin(final Activity activity) {
        // Compares the saved session-login time with now and calls the session-login API when at
        // least 3 whole hours have passed; on success the new time is saved.
        try {
            long lastLoginTime = SPConfig.getSessionLoginTime();
            long nowTime = System.currentTimeMillis();
            TimeUtils.isTodayFirstShow(activity, "sessionlogin");
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both times go through TimeUtils.millis2String and are then parsed with the
            // yyyy-MM-dd HH:mm:ss pattern; a ParseException is caught and no login happens.
            Date lastTime = dfs.parse(TimeUtils.millis2String(lastLoginTime));
            Date currentTime = dfs.parse(TimeUtils.millis2String(nowTime));
            long diff = currentTime.getTime() - lastTime.getTime();
            long days = diff / (1000 * 60 * 60 * 24);

            long hours = diff / (1000 * 60 * 60);

            long minutes = ((diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60));

            // Whole hours by integer division: last 10:00:00 and now 12:59:59 give 10,799,000 ms,
            // 2 hours, so no login; 13:00:00 gives 10,800,000 ms, 3 hours, so it logs in.
            if (hours >= 3) {
                ApiUtils.sessionlogin(activity, new DefaultObserver(activity) {
                    @Override
                    public void onSuccess(BaseResponse t) {
                        saveSessionLogin((SessionLoginResponse) t);
                    }

                    public void saveSessionLogin(SessionLoginResponse bean) {
                        SPConfig.setSessionLoginTime();
                    }
                });
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    private void initShareSdk() {
        UMShareAPI.get(this);
        // This init passes an empty secret; initUmengPush runs next and calls UMConfigure.init
        // again with the push key and secret.
        UMConfigure.init(this, AppConstants.UMengAppId, UMengChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        // Registers the app ids and secrets for the WeChat, Weibo (with its OAuth redirect URL)
        // and QQ share platforms.
        PlatformConfig.setWeixin(AppConstants.WeiXinAppId, AppConstants.WeiXinSecret);//微信
        PlatformConfig.setSinaWeibo(AppConstants.SinaAppId, AppConstants.SinaSecret, "https://api.weibo.com/oauth2/default.html");
        PlatformConfig.setQQZone(AppConstants.QQAppId, AppConstants.QQSecret);//qq
    }

    public static synchronized BaseApplication getInstance() {
        // Before onCreate has run, this creates a new instance that was not set up by the system.
        if (instance == null) {
            instance = new BaseApplication();
        }
        // instance is assigned in onCreate, so this returns the running application once it has
        // been created.
        return instance;
    }

    private void initARouter() {
        ARouter.init(this);        // 尽可能早，推荐在Application中初始化
    }

    private void initLogger() {
        // Log tag "reader", one stack method per log line shown, with an offset of one frame, and
        // all levels output.
        Logger
                .init("reader")
                .methodCount(1)
                .logLevel(LogLevel.FULL)
                .methodOffset(1);
    }

    private void initStetho() {
        // Stetho inspection is only enabled in debuggable builds.
        if (!AppVersionUtils.isApkInDebug(getApplicationContext())) {
            return;
        }
        Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                        .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                        .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                        .build());
    }

    static {
        // A static block runs when the class loads, before onCreate, so every SmartRefreshLayout
        // created later gets these defaults.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                //全局设置（优先级最低）
                layout.setEnableLoadMore(false);
                layout.setEnableAutoLoadMore(false);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableOverScrollBounce(true);//是否启用越界回弹
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableScrollContentWhenRefreshed(true);//是否在刷新的时候滚动内容
            }
        });
        // Each layout without its own header gets MainRefreshHeader and the same primary color
        // resource, set when the header is created.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public
            @NonNull
            RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.translate);//全局设置主题颜色
                return new MainRefreshHeader(context);//指定全局Header
            }
        });
        // Same as the header creator, but for footers with MainRefreshFooter; the initializer
        // above turns load-more off by default.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public
            @NonNull
            RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {

                layout.setPrimaryColorsId(R.color.translate);//全局设置主题颜色
                return new MainRefreshFooter(context);//指定全局Footer
            }
        });
    }

    public Object getMetaDataByXML(Context context, String metakey, Object defaultValue) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest has a meta-data bundle, the bundle value replaces the default even
            // if it is null for a missing key; the default survives only with no bundle or a
            // lookup failure.
            if (info != null && info.metaData != null) {
                defaultValue = info.metaData.get(metakey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public String getChannelByXML(Context context) {
        // Channel used when the manifest has no UMENG_CHANNEL entry or reading it throws; a value
        // that is found is trimmed.
        String currentChannel = "mk0000";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    String tempChannel = channel.toString();
                    if (tempChannel != null) {
                        currentChannel = tempChannel.trim();
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable is logged and the fallback channel is returned.
            LogUtils.e(TAG, "Could not read UMENG_CHANNEL meta-data from AndroidManifest.xml.");
        }

        return currentChannel;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 处理小米推送消息，打开登录页
     */
    public static class UXiaomiHandler extends Handler {
        /**
         * Context used to start LoginActivity; FLAG_ACTIVITY_NEW_TASK lets it be a non-activity
         * context.
         */
        private Context context;

        public UXiaomiHandler(Context context) {
            this.context = context;
        }


        @Override
        public void handleMessage(Message msg) {
            String raw = (String) msg.obj;
            LogUtils.i("mipush", msg.what + "小米推送------" + raw);
            // Acts only on a non-null payload with XIAOMI_MESSAGE_WHAT; it is parsed into a
            // GetUiBean and LoginActivity opens with login type "getuiservice".
            if (raw != null && msg.what == XIAOMI_MESSAGE_WHAT) {

                GetUiBean getUiBean = new Gson().fromJson(raw, GetUiBean.class);
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("gt_bean", getUiBean);
                intent.putExtra("login_from_type", "getuiservice");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }

    }
}
