/*
 * Runs the settings page: it shows which account types are bound, the cache size and the upgrade
 * state, and sends each row tap to another page or action. Bind state is fetched in onResume, on
 * an EditUserInfoEvent, and on an editing result with isEdit set, and it is kept in bindInfo for
 * the bind-account row. checkUpgrade fills upgradeUrl and hasNewVersion through callbacks that
 * handleUpgradeClick reads later. The activity registers with EventBus and joins
 * BaseApplication.activitySet in onCreate, and leaves both in onDestroy.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.util.DataCleanManager;
import com.dravitro.baselibrary.util.DownloadUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.application.BaseApplication;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.ui.login.activity.InvitationActivity;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.mine.model.UpgradeAppModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindInfoResponse;

/**
 * 公共设置页
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bind-state icons, each switched by updateBindIcons between a bound drawable and an unbound
     * (_false) drawable.
     */
    private ImageView imgBindPhone,imgBindQq,imgBindWx,imgBindWb;
    private TextView tCache,tUpgrade,tVersion,tCheck;
    private ImageView imgUpgrade;
    private RelativeLayout rlUpgrade;
    /**
     * Download address from the last upgradeStatus callback. It stays null until that callback
     * runs.
     */
    private String upgradeUrl;
    /**
     * Last successful bind-info response. It stays null until a query succeeds, and until then the
     * bind-account row ignores taps.
     */
    private BindInfoResponse bindInfo;
    private UpgradeAppModel upgradeModel;
    /**
     * Set by showRedPoint. It decides whether the upgrade row opens the upgrade dialog or acts as
     * the hidden toast switch.
     */
    private boolean hasNewVersion;
    /**
     * Latch for the switch in handleUpgradeClick. It is set after one toggle so that repeated
     * fast-click detections do not flip the flag again, and a slower click clears it.
     */
    private boolean clickToastBusy;


    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEditUserInfoEvent reaches this page
        // for its whole lifetime.
        EventBus.getDefault().register(this);
        // Added here and removed in onDestroy, so the set never keeps a destroyed instance of this
        // page.
        BaseApplication.activitySet.add(this);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();
        ((LinearLayout) findViewById(R.id.ll_bind_account)).setOnClickListener(this);
        imgBindPhone = (ImageView) findViewById(R.id.img_bind_phone);
        imgBindQq = (ImageView) findViewById(R.id.img_bind_qq);
        imgBindWx = (ImageView) findViewById(R.id.img_bind_wx);
        imgBindWb = (ImageView) findViewById(R.id.img_bind_wb);
        tCache = (TextView) findViewById(R.id.t_cache);
        imgUpgrade = (ImageView) findViewById(R.id.img_upgrade);
        tVersion =  (TextView) findViewById(R.id.t_version);
        tUpgrade = (TextView) findViewById(R.id.t_upgrade);
        tCheck = (TextView) findViewById(R.id.t_check);
        TextView tLogout = (TextView) findViewById(R.id.t_logout);
        RelativeLayout rlCache = (RelativeLayout) findViewById(R.id.rl_cache);
        RelativeLayout rlHelp = (RelativeLayout) findViewById(R.id.rl_help);
        RelativeLayout rlFeedBack = (RelativeLayout) findViewById(R.id.rl_feed_back);
        RelativeLayout rlInviteCode = (RelativeLayout) findViewById(R.id.rl_invite_code);
        RelativeLayout rlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        rlUpgrade = (RelativeLayout) findViewById(R.id.rl_upgrade);
        rlFeedBack.setOnClickListener(this);
        rlCache.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        rlInviteCode.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlUpgrade.setOnClickListener(this);
        tLogout.setOnClickListener(this);

        // Called last because the upgrade callbacks write to imgUpgrade, tUpgrade, tVersion and
        // tCheck, which must already be found above.
        checkUpgrade();
    }

    private void checkUpgrade() {
        // Builds a new model on every call and replaces the previous one in upgradeModel.
        upgradeModel = new UpgradeAppModel(thisActivity);
        //检测版本
        upgradeModel.getUpgradeVersion(new UpgradeAppModel.UpgradeCallBack() {
            @Override
            public void upgradeStatus(String upgradeStatus, String url) {
                upgradeUrl = url;
            }

            @Override
            public void showRedPoint(final boolean updateApp) {
                // With a new version, the red dot shows, tUpgrade and tCheck get the new-version
                // labels, and tVersion shows VersionName with a V prefix. Without one, tUpgrade
                // shows the plain VersionName and tVersion is hidden and emptied.
                imgUpgrade.setVisibility(updateApp ? View.VISIBLE : View.GONE);
                hasNewVersion = updateApp;
                tUpgrade.setText(updateApp ? "新版本邀您体验" : AppConstants.VersionName);
                tVersion.setVisibility(updateApp ? View.VISIBLE : View.GONE);
                tCheck.setText(updateApp ? "检查更新" : "当前版本");
                tVersion.setText(updateApp ? String.format("V%s",AppConstants.VersionName) : "");
            }
        });
    }

    /**
     * 显示升级弹框
     */
    private void showUpgradeDialog(final String title, final String content, final boolean forceUpgrade, final String downloadUrl) {
        new PromptCenterDialog(thisActivity, title, content, forceUpgrade, "1", new Complete() {
            @Override
            public void confirm() {
                DownloadUtils.downloadApp(SettingActivity.this, downloadUrl, true);
            }

            @Override
            public void cancel() {
                // Finishing every activity happens only for a prompt that is not forced. The one
                // caller in this class passes true, so this branch never runs there.
                if(!forceUpgrade){
                    finishAllActivity();
                }
            }
        }).show();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume updates the icons and cache size after the user returns from
        // the bind, feedback or invitation pages.
        loadBindInfo();

    }



    /**
     * 加载绑定状态信息
     */
    private void loadBindInfo() {
        // Skips both the bind request and the cache-size read when the base class holds no
        // activity reference.
        if(thisActivity != null){
            ApiUtils.querybindinfo(thisActivity, new DefaultObserver(thisActivity){

                @Override
                public void onFail(BaseResponse response) {
                    // The response is cast to BindInfoResponse, so the request must deliver that
                    // type on failure as well as on success.
                    BindInfoResponse bindInfoResponse = (BindInfoResponse) response;
                    handleBindFail(bindInfoResponse);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    BindInfoResponse bindInfoResponse = (BindInfoResponse) response;
                    applyBindInfo(bindInfoResponse);
                }
                public void applyBindInfo(BindInfoResponse response) {
                    bindInfo = response;
                    updateBindIcons(bindInfo);
                }
                public void handleBindFail(BindInfoResponse response) {
                    // Here super is DefaultObserver, so a failure gets that class's default
                    // handling, and bindInfo and the icons keep their previous state.
                    super.onFail(response);
                }
            });
            // Starts as soon as the request is sent, not after it answers, so the cache read and
            // the network call overlap.
            loadCacheSize();
        }
    }

    private void loadCacheSize() {
        // Measures the size on an io thread and writes it to tCache on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    e.onNext(DataCleanManager.getTotalCacheSize(thisActivity));
                } catch (Exception ex) {
                    // On error nothing is emitted, so tCache keeps its previous text.
                    ex.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String cacheSize) throws Exception {
                tCache.setText(cacheSize);
                LogUtils.i("setting","cacheSize="+cacheSize);
            }
        });
    }

    private void updateBindIcons(BindInfoResponse response){
        // TextUtils.isEmpty treats null and the empty string alike, so a missing name shows the
        // unbound icon.
        imgBindPhone.setImageResource(!TextUtils.isEmpty(response.phoneNo) ? R.drawable.icon_invite_phone : R.drawable.icon_invite_phone_false);
        imgBindQq.setImageResource(!TextUtils.isEmpty(response.qqName) ? R.drawable.icon_invite_qq : R.drawable.icon_invite_qq_false);
        imgBindWx.setImageResource(!TextUtils.isEmpty(response.wxName) ? R.drawable.icon_invite_wx : R.drawable.icon_invite_wx_false);
        imgBindWb.setImageResource(!TextUtils.isEmpty(response.weiBoName) ? R.drawable.icon_invite_wb : R.drawable.icon_invite_wb_false);
    }

    private void initTitleBar() {
        TitleBarLayout titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("设置");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes only this page.
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // This page has no presenter, so all of its work happens in the activity itself.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads only when the request and result codes are both 1 and the result carries
        // isEdit=true. A missing extra reads as false, so no reload happens.
        if(requestCode == 1){
            //绑定回调
            if(resultCode == 1){
                if(intent != null && intent.getBooleanExtra("isEdit",false)){
                    //加载绑定信息
                    loadBindInfo();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bind_account:
                // Before the first successful bind query, this tap does nothing.
                if (bindInfo != null) {
                    AccountBindActivity.startActivity(thisActivity, bindInfo);
                }
                break;
            case R.id.rl_invite_code:
                InvitationActivity.startActivity(thisActivity,false,true);
                break;
            case R.id.rl_help:
                WebViewActivity.startActivity(thisActivity, "帮助中心", "http://h5.app.example/app/helpCenter/");

                break;
            case R.id.rl_feed_back:
                MyFeedBackActivity.startActivity(thisActivity);
                break;
            case R.id.rl_about_us:
                WebViewActivity.startActivity(thisActivity, "关于我们", "http://h5.app.example/app/aboutUs");
                break;
            case R.id.rl_cache:
                clearCache();
                break;
            case R.id.rl_upgrade:
                handleUpgradeClick();
                break;
            case R.id.t_logout:
                logout();
                break;
            default:
                break;
        }
    }

    private void logout() {
        // Clears the login flag and stored user info first, then opens the login page. It then
        // empties the local subscription, volume, part and catalog tables on the disk IO executor.
        // finishAllActivity runs without waiting for that background deletion.
        SPConfig.setIsLogin(thisActivity,false);
        SPConfig.clearUserInfo(thisActivity);
        LoginActivity.startActivity(thisActivity,false,"setting");
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase appDatabase =  AppDatabase.getInstance(context);
                appDatabase.bookSubscribeDao().delete();
                appDatabase.volumeDao().clear();
                appDatabase.partDao().clear();
                appDatabase.bookCatalogDao().clear();
            }
        });
        finishAllActivity();
    }

    private void handleUpgradeClick() {
        // With a pending update, the forced dialog opens. Otherwise the row is a hidden switch
        // that flips SP_CLICK_EVENT_TOAST.
        if (hasNewVersion) {
            showUpgradeDialog("检测到新版本是否更新？", "我想以更好的面目见你~你要不把我升级成最新版本？",
                    true, upgradeUrl);
        }else {
            // Example: the flag is false and a burst of taps makes isFastFiveClick return true, so
            // the flag becomes true and the enable toast shows. Later calls in the same burst see
            // clickToastBusy and do nothing. A call that returns false clears the latch, so the
            // next burst turns the flag back off.
            if (DoubleUtils.isFastFiveClick()) {
                if (!clickToastBusy) {
                    boolean clickToast = SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_CLICK_EVENT_TOAST, false);
                    if (!clickToast) {
                        SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_CLICK_EVENT_TOAST, true);
                        ToastUtils.showLong("开启点击事件Toast");
                    } else {
                        SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_CLICK_EVENT_TOAST, false);
                        ToastUtils.showLong("关闭点击事件Toast");
                    }
                    clickToastBusy = true;
                }
            } else {
                clickToastBusy = false;
            }
        }
    }

    private void clearCache() {
        try {
            // loadCacheSize is asynchronous, so the new size appears after this method returns.
            DataCleanManager.clearAllCache(this);
            loadCacheSize();
        } catch (Exception e) {
            // If clearing throws, the label is set to 0K and the size is not measured again.
            tCache.setText("0K");
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread and reloads bind info after user info is edited on another
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserInfoEvent(EditUserInfoEvent event){
        //加载绑定信息
        loadBindInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate did, so neither the activity set nor EventBus keeps this instance
        // after it is destroyed.
        BaseApplication.activitySet.remove(this);
        EventBus.getDefault().unregister(this);
    }
}
