/*
 * Sets up the app process at startup: the reader engine runs through super.onCreate, then crash
 * handling, analytics, routing, sharing, logging, push, HTTP and debugging tools are initialised
 * in a fixed order. Push setup depends on the device brand, and the push handler turns incoming
 * payloads into a LoginActivity launch. A counter of started activities detects when the whole app
 * enters the foreground or the background. Those transitions drive the launch reporting, the
 * session id and the timer in the static AppConstants fields, and the throttled session-login
 * request. Static state such as instance and handler is only filled once onCreate or the push
 * setup has run.
 */
package com.dravitro.mochareader.application;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.stetho.Stetho;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.AndroidUtils;
import com.dravitro.baselibrary.util.EmulatorCheckUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.PhoneUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.UMengChannelUtil;
import com.dravitro.baselibrary.widget.MainRefreshFooter;
import com.dravitro.baselibrary.widget.MainRefreshHeader;
import com.dravitro.baselibrary.widget.ninegridview.NineGlideImageLoader;
import com.dravitro.baselibrary.widget.ninegridview.NineGridView;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.service.CrashHandler;
import com.dravitro.mochareader.service.TimerService;
import com.dravitro.mochareader.ui.login.activity.LoginActivity;
import com.dravitro.mochareader.ui.login.activity.MainActivity;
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
import com.simple.spiderman.SpiderMan;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.geometerplus.android.fbreader.FBReaderApplication;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.http.okhttp.OkHttpUtils;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SessionLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * Extends FBReaderApplication, so the reader engine's own setup runs inside super.onCreate before
 * anything else here.
 */
public class BaseApplication extends FBReaderApplication {
    private static final String TAG = "BaseApplication";
    /**
     * Assigned in onCreate right after super.onCreate, so getInstance returns the live application
     * from that point on.
     */
    private static BaseApplication instance;
    /**
     * Number of activities that are started and not yet stopped; a change from 0 to 1 means the
     * app came to the foreground, and a change from 1 to 0 means it went to the background.
     */
    private int activityCount ;
    public static HashSet<Activity> activitySet= new HashSet<>();

    /**
     * The only message code the push handler acts on; messages with any other what value are just
     * logged.
     */
    public static final int XIAOMI_MESSAGE_WHAT = 2;
    /**
     * Converts a push payload, delivered as a JSON string in msg.obj, into an intent that opens
     * LoginActivity carrying the parsed bean.
     */
    public static class UXiaomiHandler extends Handler {
        private Context context;
        /**
         * Receives the application context from initXiaomiPush, which is why the launch below
         * needs FLAG_ACTIVITY_NEW_TASK.
         */
        public UXiaomiHandler(Context context) {
            this.context = context;
        }
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a String or null; any other object makes this cast throw before the
            // log line runs.
            String data = (String)msg.obj;
            LData.i(msg.what+"小米推送------" + data);
            if(data!=null&&msg.what==XIAOMI_MESSAGE_WHAT){
                // The parsed bean travels as the "gt_bean" extra, and "login_from_type" tells
                // LoginActivity that the launch came from a push.
                GetUiBean geTuiPushBean = new Gson().fromJson(data, GetUiBean.class);
                Intent intent = new Intent(context,LoginActivity.class);
                intent.putExtra("gt_bean",geTuiPushBean);
                intent.putExtra("login_from_type", "getuiservice");
                // Starting an activity from a non-Activity context requires a new task, otherwise
                // Android throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
    static {
        // The static block runs when the class loads, before attachBaseContext and onCreate, so
        // these SmartRefreshLayout defaults are in place before any layout is inflated.
        Log.d("MokeBaseApplication","BaseApplication static");
        //启用资源中矢量图的兼容支持
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        //设置全局的默认配置
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Applied to every SmartRefreshLayout: load-more and overscroll drag are off, but
                // bounce stays on; a screen that wants load-more must enable it itself.
                layout.setEnableLoadMore(false);
                layout.setEnableAutoLoadMore(false);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableOverScrollBounce(true);
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableScrollContentWhenRefreshed(true);//刷新完成后，是否开启列表平滑滚动到顶部
            }
        });

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Called for each layout that gets a default header, so every such layout also
                // gets the translate primary color.
                layout.setPrimaryColorsId(R.color.translate);//全局设置主题颜色
                return new MainRefreshHeader(context);//指定为自定义Header
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.translate);//全局设置主题颜色
                return new MainRefreshFooter(context);//指定为自定义Footer
            }
        });

        Log.d("MokeBaseApplication","BaseApplication static ok");
    }

    /**
     * Created only by initXiaomiPush, which runs only on brand type 0, so getHandler returns null
     * on other devices and in processes where that setup did not run.
     */
    private static UXiaomiHandler handler = null;

    public static UXiaomiHandler getHandler() {
        return handler;
    }

    private static MainActivity mainActivity = null;

    @Override
    protected void attachBaseContext(Context base) {
        //在attachBaseContext，内部调用 MultiDex.install(this);
        super.attachBaseContext(base);
        Log.i("MokeBaseApplication","attachBaseContext start");
        // MultiDex must be installed before any class in a secondary dex file is loaded, which is
        // why this is done here and not in onCreate.
        MultiDex.install(this);
        Log.i("MokeBaseApplication","attachBaseContext ok");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.e("MokeBaseApplication","onCreate start");

        // Crash handlers are installed first, so that failures in the SDK initialisation below are
        // caught too.
        SpiderMan.init(this);
        CrashHandler.getInstance().init(this);
        // Stores the context that later calls, such as Utils.getContext() in the lifecycle
        // callbacks, rely on.
        Utils.init(this);
        ZLApplication.inject(getApplicationContext());
        //在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        initSensorsData();
        initARouter();
        initUmeng();
        initLogger();
        // Registered during onCreate, so the activity counter sees the very first activity start.
        initActivityCallbacks();

        //初始化图片加载
        NineGridView.setImageLoader(new NineGlideImageLoader());

        // 设置当前版本号
        if (AppVersionUtils.isApkInDebug(this.getApplicationContext())) {
            // Debug builds report a fixed version name instead of the installed package's version
            // name.
            AppConstants.VersionName =  "2.5.0";
        } else {
            AppConstants.VersionName = AppVersionUtils.getVerName(getApplicationContext());
        }
        initCrashReport();
        Log.i("BaseApplication","pythontool_channel_"+ com.dravitro.baselibrary.util.Utils.getUMENGChannel(this));
        LogUtils.i("zjz","umchannel=" + com.dravitro.baselibrary.util.Utils.getUMENGChannel(this));
        // Only builds whose channel meta-data equals this literal start the ad-action SDK.
        if ("guangdiantong".equals(com.dravitro.baselibrary.util.Utils.getUMENGChannel(this))) {
            //开启广点通
            initGdt();
        }
        initPushByBrand();
        initStetho();

        //检测模拟器
        EmulatorCheckUtil.checkEmulator(this);

        // 初始化OkHttp
        OkHttpUtils.getInstance()
                 .init(this)
                .timeout(20000L);

        Log.e("MokeBaseApplication","onCreate ok");

    }

    /**
     * openinstall初始化
     */
    private void initOpenInstall() {
        OpenInstall.init(this);
    }

    private void initGdt() {
        GDTAction.init(this, AppConstants.GDT_APP_ID, AppConstants.GDT_APP_SECRET_KEY);
    }

    private void initXiaomiPush() {
        // Application.onCreate runs in every process of the app, so registration is limited to the
        // main process; the logger and the handler are still set up in every process.
        if (isMainProcess()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        Logger.setLogger(this, new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("BaseApplication", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("BaseApplication", content);
            }
        });
        // The guard keeps a second call in the same process from replacing the handler that
        // callers may already hold.
        if(handler == null){
            handler = new UXiaomiHandler(getApplicationContext());
        }
    }

    private boolean isMainProcess() {
        // Returns true only if some running process entry has this pid and a name equal to the
        // package name; if no entry matches, the result is false.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void reInitPush(Context context) {
        // Registers again with the same ids through the application context, and unlike
        // initXiaomiPush it does no main-process check.
        MiPushClient.registerPush(context.getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }
    /**
     * 根据手机类型初始化推送服务
     * 目前选择用户手机 0 为小米，1 为华为
     */
    private void initPushByBrand() {
        String brand = AndroidUtils.getDeviceBrand();
        // Type 1 is checked first, so a device that matches both types gets HMS; devices that
        // match neither type get no push initialisation.
        if (AndroidUtils.isMobileType(1)) {
            HMSAgent.init(this);
        } else if (AndroidUtils.isMobileType(0)) {
            initXiaomiPush();
        }
    }

    /**
     * 神策
     */
    private void initSensorsData() {
        // 初始化神策
        SensorsDataAPI.sharedInstance(
                this,
                sensorsServerUrl + AppVersionUtils.getVerName(getApplicationContext()),
                sensorsDebugMode);

        // 初始化事件公共属性
        JSONObject properties = new JSONObject();
        // A JSONException stops filling the remaining keys, but the keys already put are still
        // registered below.
        try {
            //设置项目名
            properties.put("appName", "mkyd");
            //版本号
            properties.put("app_version",AppVersionUtils.getVerName(getApplicationContext()));
            //渠道标识
            properties.put("channel",UMengChannelUtil.getChannel(getApplicationContext()));
            //设备类型 App/PC
            properties.put("device_type","app");
            //deviceID
            properties.put("device_id",AndroidUtils.getAndroidID(getApplicationContext()));
            //屏幕宽高
            properties.put("screen_width", String.valueOf(ScreenUtils.getScreenWidth()));
            properties.put("screen_heigh", String.valueOf(ScreenUtils.getScreenHeight()));
            //操作系统 IOS/ Android
            properties.put("os", "android");
            //操作系统版本
            properties.put("os_version", AndroidUtils.getDeviceRelease());
            //手机品牌
            properties.put("device_brand", AndroidUtils.getDeviceBand());
            //手机型号
            properties.put("device_model", AndroidUtils.getDeviceModel());
            properties.put("access", NetworkUtils.getNetWorkType());
            properties.put("carrier", PhoneUtils.getSimOperatorByMnc());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Super properties are attached to every event tracked from now on, so they must be
        // registered before auto-tracking starts.
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        try {
            // 添加全埋点白名单
            List<SensorsDataAPI.AutoTrackEventType> types = new ArrayList<>();
            types.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            types.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            types.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            types.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            SensorsDataAPI.sharedInstance().enableAutoTrack(types);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Fragment 全埋点
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();

        //关闭日志
        SensorsDataAPI.sharedInstance().enableLog(false);
    }

    private void initCrashReport() {
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // 只在主进程上报
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // The crash user id is the stored user-info value under "myYQCode".
        CrashReport.setUserId(this, SPConfig.getUserInfo(context, "myYQCode"));
        // The channel is only set when it is non-empty, so an empty channel keeps the SDK's
        // default.
        if (!TextUtils.isEmpty(com.dravitro.baselibrary.util.Utils.getUMENGChannel(this))) {
            CrashReport.setAppChannel(this, com.dravitro.baselibrary.util.Utils.getUMENGChannel(this));
        }
        // The false argument turns off the SDK's debug mode.
        CrashReport.initCrashReport(context, AppConstants.BuglyAppId, false, strategy);
    }

    /**
     * 从 /proc/[pid]/cmdline 读取进程名，失败时返回 null
     */
    private static String getProcessName(int pID) {
        BufferedReader reader = null;
        String processName = null;
        try {
            // /proc/<pid>/cmdline holds the process name followed by NUL bytes; trim() removes
            // them, because it strips every character at or below U+0020.
            String path = "/proc/" + pID + "/cmdline";
            reader = new BufferedReader(new FileReader(path));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return processName;
    }
    /**
     * 状态记录
     */
    private void initActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When switching from screen A to screen B, B starts before A stops, so the count
                // goes 1, 2, 1 and never reaches 0; only a real return from the background passes
                // through 1 from 0.
                activityCount++;
                LogUtils.i("zjz", "回到前台" + activityCount);
                if (activityCount == 1) {
                    // A stop time of 0 means the app has not gone to the background in this
                    // process, so this is a cold start: a new id goes into both REPORT_UUID and
                    // REPORT_LAST_UUID, and a launch is reported with "0" seconds.
                    if (AppConstants.ACTIVITY_STOP_TIME == 0) {
                        AppConstants.REPORT_LAST_UUID = AppConstants.REPORT_UUID =
                                UUID.randomUUID().toString();
                        LogUtils.i("zjz", "首次启动，上报" + AppConstants.REPORT_UUID +
                                "，上报秒数=" + AppConstants.REPORT_TIMES);
                        ReportShareEventUtils.reportLaunch(Utils.getContext(), "0");
                        AppConstants.IS_LAUNCH = true;
                    } else if (AppConstants.ACTIVITY_STOP_TIME != 0) {
                        LogUtils.i("zjz", "后台回来时间=" + (System.currentTimeMillis() -
                                AppConstants.ACTIVITY_STOP_TIME));
                        // After more than 30000 ms in the background, a new REPORT_UUID is issued.
                        // For example, 45 s away gives a new id, while 10 s away keeps the old
                        // one; REPORT_LAST_UUID is not touched here.
                        if (System.currentTimeMillis() - AppConstants.ACTIVITY_STOP_TIME > 30 *
                                1000) {
                            AppConstants.REPORT_UUID = UUID.randomUUID().toString();
                        }
                        AppConstants.IS_LAUNCH = false ;
                        // The session check runs only on warm returns, never on the cold start.
                        sessionlogin(activity);
                    }

                    // The seconds counter restarts for each foreground span; whatever it holds
                    // when the app next reaches the background is what onActivityStopped reports.
                    AppConstants.REPORT_TIMES = 0;

                    // The timer service is connected on each foreground entry and stopped in
                    // onActivityStopped when the count returns to 0.
                    TimerService.getConnect(getApplicationContext());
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
                activityCount--;
                LogUtils.i("zjz", "回到后台" + activityCount);
                if (activityCount == 0) {
                    LogUtils.i("zjz", "退到后台，上报" + AppConstants.REPORT_UUID +
                            "，上报秒数=" + AppConstants.REPORT_TIMES);
                    // Reports the foreground seconds under the current REPORT_UUID. The stop time
                    // recorded next decides, on the next start, between a cold and a warm start
                    // and whether the 30 s new-id rule applies.
                    ReportShareEventUtils.reportLaunch(Utils.getContext(), String.valueOf(AppConstants.REPORT_TIMES));
                    AppConstants.ACTIVITY_STOP_TIME = System.currentTimeMillis();

                    // The service is stopped both through TimerService.stop and through
                    // stopService.
                    TimerService.stop(getApplicationContext());
                    Intent intentService = new Intent(getApplicationContext(), TimerService.class);
                    stopService(intentService);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
    /**
     * session
     */
    public void sessionlogin(Activity activity){
        try {
            // The stored time is only updated when the server call succeeds, so a failed call is
            // tried again on the next warm return. For example, last login 09:00 and now 11:59
            // gives hour 2 and no call; at 12:00 hour is 3 and the call is made.
            long lastLogindata = SPConfig.getSessionLoginTime();
            long nowdata = System.currentTimeMillis();
            TimeUtils.isTodayFirstShow(activity, "sessionlogin");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateold = simpleDateFormat.parse(TimeUtils.millis2String(lastLogindata));//上次登录时间
            Date date = simpleDateFormat.parse(TimeUtils.millis2String(nowdata));//获取当前时间
            long l = date.getTime() - dateold.getTime(); //时间差，毫秒数
            // The hour is taken over the whole gap, so the server call below fires whenever at
            // least 3 hours have passed.
            long hour = l / (1000 * 60 * 60);
            long minute = (l % (24 * 60 * 60 * 1000)) / (1000 * 60);
            if (hour >= 3){
                ApiUtils.sessionlogin(activity, new DefaultObserver(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        SessionLoginResponse data = (SessionLoginResponse) response;
                        saveSessionLoginTime(data);
                    }

                    public void saveSessionLoginTime(SessionLoginResponse sessionLoginResponse){
                        // The time that is stored is the moment the success callback runs, not any
                        // value from the response.
                        SPConfig.setSessionLoginTime();
                    }
                });
            }

        } catch (ParseException e) {
            // A parse failure skips the request entirely for this return.
            e.printStackTrace();
        }
    }

    private void initUmeng() {
        //友盟统计，用户分析
        UMShareAPI.get(this);
        // Analytics is initialised with the manifest channel, the phone device type and an empty
        // push secret; the share platforms below take their ids and secrets from AppConstants.
        UMConfigure.init(this, AppConstants.UMengAppId,UMengChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");

        //微信
        PlatformConfig.setWeixin(AppConstants.WeiXinAppId, AppConstants.WeiXinSecret);
        //新浪微博
        PlatformConfig.setSinaWeibo(AppConstants.SinaAppId,AppConstants.SinaSecret, "https://api.weibo.com/oauth2/default.html");
        //QQ
        PlatformConfig.setQQZone(AppConstants.QQAppId,AppConstants.QQSecret);
    }

    public synchronized static BaseApplication getInstance() {
        // onCreate sets the running application here; a call before that builds a plain object
        // that Android never attached, which has no usable Context.
        if (null == instance) {
            instance = new BaseApplication();
        }
        return instance;
    }

    private void initARouter() {
        ARouter.init(this);
    }

    /**
     * 日志库
     * 调试输出
     */
    private void initLogger() {
        // Log output uses the tag "reader" at verbose level, with one line of method info, offset
        // by one stack frame.
        com.orhanobut.logger.Logger.init("reader")
                .methodCount(1)
                .logLevel(LogLevel.VERBOSE)
                .methodOffset(1);
    }

    /**
     * Google浏览器调试工具
     */
    private void initStetho() {
        // Release builds return here, so the inspector and dumpapp are only available in debug
        // builds.
        if (!AppVersionUtils.isApkInDebug(getApplicationContext())) {
            return;
        }
        Stetho.initialize(Stetho.newInitializerBuilder(this)
                .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this)).build());
    }

    /**
     * 从AndroidManifest.xml中获取指定meta-data
     *
     * @return 如果没有获取成功(没有对应值 ， 或者异常)，则返回默认值
     */
    public Object getMetaDataByXML(Context ctx, String key, Object defaultValue) {
        // The default is kept when the package lookup throws NameNotFoundException or when the app
        // has no meta-data bundle.
        Object value = defaultValue;
        String packageName = ctx.getPackageName();
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    value = appInfo.metaData.get(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 从AndroidManifest.xml读出当前渠道号
     *
     * @return "mk0000" : 没有获取到（例如没有配置对应值 ， 或者出现异常）；
     */
    public String getChannelByXML(Context ctx) {
        // Returns the UMENG_CHANNEL meta-data trimmed, so " abc " becomes "abc"; if the value is
        // missing or any Throwable occurs, the error is logged and "mk0000" is returned.
        String defaltChannel = "mk0000";
        try {
            PackageManager pm = ctx.getPackageManager();
            String packageName = ctx.getPackageName();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Object channel = appInfo.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    String ret = channel.toString();
                    if (ret != null) {
                        defaltChannel = ret.trim();
                    }
                }
            }
        } catch (Throwable e) {
            String wrongMessage = "Could not read UMENG_CHANNEL meta-data from AndroidManifest.xml.";
            LogUtils.e("BaseApplication", wrongMessage);
        }
        return defaltChannel;
    }

    /**
     * The query ends with appVersion=, and initSensorsData appends the version name to it.
     */
    private static final String sensorsServerUrl = "https://config.reader.example/moka/?appName=moka&appVersion=";
    /**
     * Passed to the analytics SDK so that it runs without its debug mode.
     */
    private final SensorsDataAPI.DebugMode sensorsDebugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the HMS agent that initPushByBrand may have initialised.
        HMSAgent.destroy();
    }
}
