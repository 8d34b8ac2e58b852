/*
 * Launch screen that starts the deep-link, IM and push SDKs, then decides whether the user goes to
 * a linked page, the log-in page or the startup ad. onCreate sets up Magic Window and the Tencent
 * IM SDK before super.onCreate, and the IM login answer (onSuccess or onError) asks the presenter
 * to start the status check. checkStartStatus, the LaunchView callback that receives whether this
 * is an install launch, routes a link URI if there is one, otherwise consults OpenInstall once and
 * falls back to navigateNext. The non-install path races the startup-ad request against a
 * one-second splashHandler timeout, with waitingForAd and adData shared between the two. A push
 * message sets the static AppConstants.isFromGT flag, which makes navigateNext finish without
 * opening another page.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.AppStatusManager;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportDeviceNoUtils;
import com.dravitro.baselibrary.util.AndroidUtils;
import com.dravitro.baselibrary.util.AppSchemeUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.PreferencesUtil;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.imsdk.business.InitBusiness;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.business.TLSService;
import com.dravitro.imsdk.business.TlsBusiness;
import com.dravitro.imsdk.even.FriendshipEvent;
import com.dravitro.imsdk.even.GroupEvent;
import com.dravitro.imsdk.even.MessageEvent;
import com.dravitro.imsdk.even.RefreshEvent;
import com.dravitro.imsdk.model.UserInfo;
import com.telvavex.mkyd.application.BaseApplication;
import com.telvavex.mkyd.event.GroupTipChangeEvent;
import com.telvavex.mkyd.getui.GetuiIntentService;
import com.telvavex.mkyd.getui.MokePushService;
import com.telvavex.mkyd.ui.login.presenter.LaunchPresenter;
import com.telvavex.mkyd.ui.login.view.LaunchView;
import com.telvavex.mkyd.util.UrlDispatcher;
import com.dravitro.push.receiver.HuaweiPushRevicer;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.igexin.sdk.PushManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OpenInstallBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryStartupAdvResponse;
import singapore.alpha.wzb.tlibrary.net.net.ServiceApi;
import singapore.alpha.wzb.tlibrary.utils.FileUtil;

/**
 * 启动页
 */

public class LaunchActivity extends BaseActivity<LaunchPresenter> implements LaunchView,
        HuaweiPushRevicer.IPushCallback,
        TIMCallBack {
    private static final String TAG = "LaunchActivity";
    /**
     * Latest push token from an "action.updateToken" intent in onReceive; it is saved as the
     * device number and reported at once.
     */
    private String pushToken;

    /**
     * Service class given to the Getui PushManager on initialization.
     */
    private Class<?> pushServiceClass = MokePushService.class;
    /**
     * Stays true until the one-second splash timeout fires; the ad response only acts while it is
     * true, so a late answer cannot open a second AdActivity.
     */
    private boolean waitingForAd = true;
    /**
     * Runs on the main thread, and any message it gets is the splash timeout posted by
     * navigateNext: it stops the ad response from acting and opens AdActivity with whatever adData
     * holds, which is null if the request has not answered.
     */
    private Handler splashHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            waitingForAd = false;
            jumpToAd();
        }
    };

    /**
     * Default recovery-ad interval: 60 × 60 × 1000 = 3,600,000 ms.
     */
    private static final int ONE_HOUR_MILLIS = 3600000;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status is set before anything else; onNewIntent compares it with -1 to decide
        // whether to restart the start check.
        AppStatusManager.getInstance().setAppStatus(2);
        // Both SDKs are set up before super.onCreate runs, so the IM login is already under way
        // when the base class does its own setup.
        initMagicWindow();
        initImSdk();
        UrlDispatcher.register(this, thisActivity);
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the application-wide set never keeps a
        // destroyed instance.
        BaseApplication.activitySet.add(this);
        Log.i("MokeBaseApplication", "LaunchActivity onCreate");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets checkStartStatus, which reads getIntent(), see the new link
        // rather than the one that first launched this activity.
        setIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            MLinkAPIFactory.createAPI(this).router(data);
        } else {
            // With no link, the start check is only rerun when the app status is -1.
            if (AppStatusManager.getInstance().getAppStatus() == -1) {
                createPresenter();
                mvpPresenter.startStatus();
            }
        }
    }

    /**
     * Configures Magic Window with logging on, registers the annotated routes of this activity and
     * asks the SDK for deferred routing of a link seen before install.
     */
    private void initMagicWindow() {
        MWConfiguration config = new MWConfiguration(this);
        config.setLogEnable(true);
        MagicWindowSDK.initSDK(config);
        MLinkAPIFactory.createAPI(this).registerWithAnnotation(this);
        MLinkAPIFactory.createAPI(this).deferredRouter();
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.activity_launch;
    }

    @Override
    protected void initUI(Bundle initUI) {
        // isMobileType(1) selects the Huawei channel; every other device uses Getui, so exactly
        // one push channel is started per launch.
        if (AndroidUtils.isMobileType(1)) {
            connectHuaweiPush();
        } else if (!AndroidUtils.isMobileType(1)) {
            initGetuiPush();
        }
    }

    /**
     * ******          华为push            ******
     */
    private void connectHuaweiPush() {
        // The callback is registered before connecting, so token updates from the Huawei receiver
        // reach onReceive.
        registerHuaweiPushCallback();
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                // The token is requested after the connect callback whatever result code rst
                // carries.
                getToken();
            }
        });
    }


    /**
     * ******         个推            ******
     */

    private void initGetuiPush() {
        // The application context is passed so the push SDK is not tied to this activity's
        // lifetime.
        PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiIntentService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);

    }

    private void initImSdk() {
        //获取日志等级
        SharedPreferences sharedPreferences = this.getSharedPreferences("data", MODE_PRIVATE);
        // The IM log level comes from the "data" preferences and defaults to the ordinal of
        // TIMLogLevel.DEBUG.
        int loglvl = sharedPreferences.getInt("loglvl", TIMLogLevel.DEBUG.ordinal());

        //初始化SDK基本配置
        InitBusiness.start(getApplicationContext(), loglvl);
        //初始化腾讯云相关服务
        TlsBusiness.initTlsSdk(getApplicationContext());

        // Identity taken from the TLS SDK's last user; these values are replaced below by the id
        // and sign stored in SPConfig before login.
        String id = TLSService.getInstance().getLastUserIdentifier();

        //设置用户信息
        UserInfo.getInstance().setId(id);
        UserInfo.getInstance().setUserSig(TLSService.getInstance().getUserSig(id));

        //基本配置
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //被其他终端踢下线
            }

            @Override
            public void onUserSigExpired() {
                //用户签名过期了，需要刷新userSig重新登录SDK
            }
        })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                         LogUtils.e("im","event"+elem.getTipsType());

                        // Join, Quit and Kick tips become GroupTipChangeEvent text on EventBus;
                        // every other tip type is only logged.
                        switch(elem.getTipsType()) {
                            case Join:
                                EventBus.getDefault().post(new GroupTipChangeEvent(elem.getOpUser()+": 加入了同桌"));
                                break;
                            case Quit:
                                EventBus.getDefault().post(new GroupTipChangeEvent(elem.getOpUser()+": 退出了同桌"));

                                break;
                            case Kick:
                                // Kick assumes the tip lists at least one user and names only the
                                // first.
                                String userid = elem.getUserList().get(0);
                                EventBus.getDefault().post(new GroupTipChangeEvent(elem.getOpUser()+": 把"+userid+"移出了同桌"));

                                break;

                        }
                    }
                });

        //初始化刷新监听
        RefreshEvent.getInstance().init(userConfig);
        // Each init adds its listeners to the config and returns it; all of them must be in place
        // before setUserConfig hands the config to TIMManager.
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);

        TIMManager.getInstance().setUserConfig(userConfig);

        //用户id操作


        UserInfo.getInstance().setId("U"+SPConfig.getUserInfo(this,"userid"));
        UserInfo.getInstance().setUserSig(SPConfig.getUserInfo(this,"sign"));
        // This activity is the TIMCallBack, so the login answer arrives in onSuccess or onError
        // below.
        LoginBusiness.loginIm(UserInfo.getInstance().getId(),UserInfo.getInstance().getUserSig(),this);


    }

    @Override
    protected LaunchPresenter createPresenter() {
        return new LaunchPresenter(this, getActivity());
    }

    @Override
    public void checkStartStatus(boolean isInstall) {
        Uri uri = getIntent().getData();
        LogUtils.e("zjz","appSchemeFromApk="+AppSchemeUtil.getAppScheme(this));

        // The check can answer after the activity has finished, so nothing is routed once it is
        // destroyed.
        if (!isDestroyed()) {
            //万能链接
            if (uri != null) {
                // A link takes priority over the install and ad flow; the router opens the target
                // and this screen closes.
                MLinkAPIFactory.createAPI(this).router(uri);
                finish();
            } else {
                handleInstallLaunch(isInstall);
            }
        }

    }

    private void handleInstallLaunch(final boolean isInstall) {
        // SP_ISFIRST_INSTALL turns true once OpenInstall has finished or navigateNext has run, so
        // the install data is asked for only until then.
        boolean hasShownInstallDialog = SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_ISFIRST_INSTALL, false);
        if (!hasShownInstallDialog) {
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    String cid= appData.getChannel();
                    String installData = appData.getData();
                    LogUtils.i("zjz", "getInstall : installData = " + appData.toString() + ",appData.getChannel()="+appData.getChannel());
                    if (!isDestroyed()) {
                        // The channel is saved only when OpenInstall reports a non-empty one.
                        if (!TextUtils.isEmpty(cid)){
                            SPUtils.getInstance(thisActivity).putString(AppConstants.SP_FROM_OPENINSTALL_CID,cid);

                        }
                        // Install data is JSON for OpenInstallBean; both branches open
                        // LoginActivity with the share fields, and an install launch also clears
                        // SP_ISFIRST.
                        if (!TextUtils.isEmpty(installData)) {
                            Gson gson = new Gson();
                            OpenInstallBean bean = gson.fromJson(installData, OpenInstallBean.class);
                            Intent intent ;
                            if (isInstall) {
                                 intent = new Intent(thisActivity,LoginActivity.class);
                                SPUtils.getInstance(context).putBoolean(AppConstants.SP_ISFIRST,false);
                            }else {
                                intent = new Intent(thisActivity,LoginActivity.class);
                            }
                            intent.putExtra("mw_shareid", bean.shareid);
                            intent.putExtra("mw_shareuserid", bean.shareUserid);
                            intent.putExtra("mw_appScheme",bean.appScheme);
                            intent.putExtra("login_from_type", "loginInstall");
                            startActivity(intent);
                            finish();
                        } else {
                            // No install data means an ordinary start.
                            navigateNext(isInstall);
                        }
                    }
                }

                @Override
                public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                    super.onInstallFinish(appData, error);
                    // Set even when the query fails, so later launches skip OpenInstall and go
                    // straight to navigateNext.
                    SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_ISFIRST_INSTALL,true);

                }

            });
        } else {
            navigateNext(isInstall);
        }
    }

    /**
     * An install launch opens the log-in page unless a push message set isFromGT, in which case
     * handlePushMessage has already started LoginActivity and the flag is only reset. Other
     * launches request the ad and post the one-second timeout: an answer after 400 ms removes the
     * timeout and opens AdActivity with the ad, while no answer by 1000 ms opens AdActivity with
     * null adData and the later answer is ignored.
     */
    private void navigateNext(boolean isInstall) {
        //首次登陆,直接跳登陆页
        if (isInstall) {
            SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_ISFIRST_INSTALL,true);

            if (!AppConstants.isFromGT) {
                Intent intent = new Intent(thisActivity, LoginActivity.class);
                intent.putExtra("login_from_type","测试");
                thisActivity.startActivity(intent);
                SPUtils.getInstance(context).putBoolean(AppConstants.SP_ISFIRST,false);

            }  else {
                AppConstants.isFromGT=false;
            }
            finish();
        } else {
            SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_ISFIRST_INSTALL,true);

            if (!AppConstants.isFromGT) {
                requestStartupAd();
                splashHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                AppConstants.isFromGT=false;
                finish();
            }
        }
    }

    private void requestStartupAd() {
        ApiUtils.queryStartupAdv(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse data) {
                handleStartupAd((QueryStartupAdvResponse) data);
            }

            public void handleStartupAd(final QueryStartupAdvResponse response) {
                // Cancels the pending timeout so AdActivity is not opened a second time by
                // splashHandler.
                if (splashHandler != null && splashHandler.hasMessages(0)) {
                    splashHandler.removeMessages(0);
                }
                if (waitingForAd) {
                    //判断图片url是否有效
                    if (TextUtil.isEmpty(response.getResult().getPicUrl())) {
                        LoginActivity.startActivity(thisActivity,false, "launch");
                        finish();
                        return;

                    } else {
                        // Stored before jumpToAd, which reads this field.
                        adData = response.getResult();
                    }
                    jumpToAd();
                }
            }
        });

    }


    /**
     * Called from the ad response and from the timeout; adData is null in the latter case when no
     * answer has arrived.
     */
    private void jumpToAd() {
        //显示ad
        Intent intent = new Intent(thisActivity, AdActivity.class);
        intent.putExtra("adData", adData);
        startActivity(intent);
        finish();
    }

    /**
     * The startup ad the ad page shows; null when the request has not answered, and the ad page
     * then goes straight on to log-in.
     */
    private QueryStartupAdvResponse.ResultEntity adData;

    /**
     * Downloads an image on an IO thread, writes it to "adPic.jpg" under FileUtil.pathPath,
     * decodes it, then on the main thread opens AdActivity and finishes. If the write fails, map
     * returns null, which RxJava 2 delivers as an error to the empty onError, so nothing opens.
     */
    public void downloadImage(String url) {
        // step 1: create retrofitService
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api-gateway.example:1100/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServiceApi retrofitService = retrofit.create(ServiceApi.class);

        // step 2: 从网络获取数据流并保存到本地文件
        retrofitService.downloadPicFromNet(url)
                // 切换到IO线程进行网络请求
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBodyResponse) throws Exception {
                        Bitmap bitmap = null;
                        if (FileUtil.writeResponseBodyToDisk(responseBodyResponse, "adPic.jpg")) {
                            //保存图片成功
                            bitmap = BitmapFactory.decodeFile(FileUtil.pathPath + "adPic.jpg");
                        } else {
                            //保存图片失败
                        }
                        return bitmap;
                    }
                })
                // 回到主线程更新UI
                .observeOn(AndroidSchedulers.mainThread())
                // 订阅
                .subscribe(new Observer<Bitmap>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(Bitmap bitmap) {
                                   showAd(bitmap);
                               }

                               @Override
                               public void onError(Throwable e) {

                               }

                               @Override
                               public void onComplete() {

                               }

                               public void showAd(Bitmap bitmap) {
                                   jumpToActivity(AdActivity.class);
                                   finish();
                               }
                           }

                );
    }

    // 获取华为push_token
    protected void getToken() {
        LogUtils.i("get token: begin");
        // Only the result code is seen here; token updates are handled in onReceive.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                LogUtils.i("get token: end" + " code=" + rtnCode);
            }
        });
    }


    /**
     * handle push token updates and push messages
     */
    @Override
    public void onReceive(Intent intent) {
        // Two actions are handled: a token update saved and reported as the device number, and a
        // UI update carrying a push message under "pushMsg". Intents with any other action or
        // without extras are ignored.
        if (intent != null) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (bundle != null && "action.updateToken".equals(action)) {
                pushToken = bundle.getString("action.updateToken");
                SPConfig.setDeviceNo(thisActivity,pushToken,null,null,null);
                ReportDeviceNoUtils.reportDeviceNo(thisActivity);
                LogUtils.i("tuisong", "token:" + pushToken);
            } else if (bundle != null && "action.updateUI".equals(action)) {
                String msg = bundle.getString("pushMsg");

                LogUtils.i("tuisong", "log:" + msg);
                if (msg != null) {
                    handlePushMessage(context, msg);
                }
            }
        }
    }

    private void handlePushMessage(Context context, String msg) {
        // Set first, so a navigateNext reached later in this launch finishes instead of opening
        // another log-in or ad page.
        AppConstants.isFromGT = true;

        Gson gson = new Gson();
        // The message is JSON for GetUiBean, which is passed whole to LoginActivity as "gt_bean".
        GetUiBean getUiBean = gson.fromJson(msg, GetUiBean.class);
    LogUtils.i("zjz",msg.toString()+" service_jinrushijian  xiaomi:"+System.currentTimeMillis()+"  "+getUiBean.toString());
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("gt_bean", getUiBean);
        intent.putExtra("login_from_type", "getuiservice");
        // NEW_TASK is needed when the given context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finish();
    }

    /**
     * ******          华为push            ******
     */
    private void registerHuaweiPushCallback() {
        HuaweiPushRevicer.registerPushCallback(this);
    }


    /**
     * ******          广告页恢复时判断是否过期            ******
     */

    @Override
    public boolean isRecoveryAdOverdue() {
        // When the app is still running and the background interval has not passed, this launch
        // screen just closes and reports not overdue; otherwise the base class decides.
        boolean isOverdue = false;
        if (Utils.isAppRunning(this) && !isBackgroundTimeout()) {
            finish();
        } else {
            isOverdue = super.isRecoveryAdOverdue();
        }
        return isOverdue;
    }

    private boolean isBackgroundTimeout() {
        long nowTime = System.currentTimeMillis();
        // A missing background time defaults to now, giving a difference of 0 and never a timeout.
        // Example: back after 90 minutes with the default interval gives 5,400,000 > 3,600,000, so
        // the timeout is true.
        long bgTime = PreferencesUtil.getLong(PreferencesUtil.PrefKey.KEY_APP_INTO_BACKGROUND_TIME, nowTime);
        return (nowTime - bgTime) > PreferencesUtil.getInteger(PreferencesUtil.PrefKey.KEY_RECOVERY_AD_INTERVAL_TIME, ONE_HOUR_MILLIS);
    }

    /**
     * ******          IM           ******
     */
    @Override
    public void onError(int code, String desc) {
        // The login answer can come before a presenter exists; then the start check is not
        // triggered from here.
        if (mvpPresenter!=null) {
            mvpPresenter.startStatus();
        }
        Log.e(TAG, "login error : code "+code+" "+desc);
    }

    @Override
    public void onSuccess() {
        if (mvpPresenter!=null) {
            mvpPresenter.startStatus();
        }

        Log.e(TAG, "login onSuccess : IM登陆成功 ");

    }
    @Override
    protected void onDestroy() {
        // Drops a pending splash timeout so the handler cannot open AdActivity after this activity
        // is gone; the push callback is unregistered to match registerHuaweiPushCallback.
        splashHandler.removeCallbacksAndMessages(null);
        HuaweiPushRevicer.unRegisterPushCallback(this);
        BaseApplication.activitySet.remove(this);
        super.onDestroy();
        if (wakeUpAdapter != null) {
            wakeUpAdapter=null;
        }
    }

    /**
     * Wake-up data is handled like install data, with "loginWakeUp" as the log-in source.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            appData.getChannel();
            String uniqueStr = appData.getData();
            LogUtils.d("zjz", "getWakeUp : wakeupData = " + appData.toString());
            if (!isDestroyed()) {
                if (!TextUtils.isEmpty(uniqueStr)) {
                    Gson gson = new Gson();
                    OpenInstallBean bean = gson.fromJson(uniqueStr, OpenInstallBean.class);
                    Intent intent = new Intent(thisActivity,LoginActivity.class);
                    intent.putExtra("mw_shareid", bean.shareid);
                    intent.putExtra("mw_shareuserid", bean.shareUserid);
                    intent.putExtra("mw_appScheme",bean.appScheme);

                    intent.putExtra("login_from_type", "loginWakeUp");
                    startActivity(intent);
                    finish();
                } else {
                    // SP_ISFIRST defaults to true, so a missing value counts as an install launch;
                    // it is set to false once a first launch has opened the log-in page.
                    boolean isInstall=   SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_ISFIRST,true);
                    navigateNext(isInstall);


                }
            }


            }

        };

}
