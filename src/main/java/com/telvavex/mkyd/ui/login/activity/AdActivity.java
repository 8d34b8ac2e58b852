/*
 * Shows a launch ad and then hands off to LoginActivity. initUI reads the parcelable "adData"
 * extra. With a picture URL it loads the image, starts a one-second countdown on a main-looper
 * Handler and reports a view event. With no picture it asks the ad plugin to draw a splash ad into
 * fl_ad, and with no data at all it moves straight on. Countdown expiry, the skip label, ad errors
 * and a return to the screen all go through skipAd, which cancels the countdown and opens login.
 * The resumed flag is shared by the lifecycle callbacks and the splash callback, and it decides
 * when returning to the screen leaves it.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dravitro.adlibrary.domain.AD;
import com.dravitro.adlibrary.domain.ADEvent;
import com.dravitro.adlibrary.domain.ADPPlat;
import com.dravitro.adlibrary.listener.ISplashADCallBack;
import com.dravitro.adlibrary.manager.ADPlugManager;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.application.BaseApplication;

import java.lang.ref.WeakReference;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryStartupAdvResponse;

public class AdActivity extends BaseActivity {

    /**
     * Codes for the messages the handler processes; MSG_FINISH is posted by goToLoginDelayed to
     * close the screen after login has started.
     */
    private static final int MSG_COUNTDOWN = 0x10;
    private static final int MSG_AUTO_LOGIN = 0x11;
    private static final int MSG_FINISH = 0x38;

    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.tv_ad_time)
    TextView mTvAdTime;
    @BindView(com.dravitro.imsdk.R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.fl_ad)
    FrameLayout fl_ad;
    /**
     * Seconds shown on the skip label. loadImageAd shows 5, and each tick lowers it until the
     * label reads 0 after five seconds; the next tick, about six seconds in, calls skipAd.
     */
    private int countdown = 5;

    private QueryStartupAdvResponse.ResultEntity adData;
    /**
     * True while the screen is in front: set in onResume and onRestart, cleared in onPause. The
     * splash callback also sets it, so a repeated onResume or onSplashADNext triggers the
     * hand-off.
     */
    private boolean resumed;
    /**
     * Cleared once a splash ad is shown, so a later MSG_AUTO_LOGIN no longer opens login.
     */
    private boolean canAutoLogin = true;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ad;
    }

    /**
     * Bound to the main looper so label updates and activity calls run on the UI thread; the
     * countdown case re-posts itself once per second.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    if (countdown > 0) {
                        countdown--;
                        mTvAdTime.setText("跳过 " + countdown);
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    } else {
                        // 倒计时结束,跳转
                        skipAd();
                    }
                    break;
                case MSG_AUTO_LOGIN:
                    if (canAutoLogin) {
                        goToLogin();
                    }
                    break;
                // Closes the activity after goToLoginDelayed has already started LoginActivity, so
                // login opens before this screen goes away.
                case MSG_FINISH:
                    AdActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The first onResume after creation only sets the flag. Any later onResume, reached through
     * onPause then onRestart, means the user came back, for example from an ad target, and the ad
     * is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumed) {
            skipAd();
        }
        resumed = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Ensures the onResume that follows sees true and leaves the screen.
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registered in the application-wide set and removed again in onDestroy.
        BaseApplication.activitySet.add(this);
        final int SCREEN_WIDTH = ScreenUtils.getScreenWidth();
        final int defaultSplashAdHeight = 375;
        final int defaultBottomHeight = 140;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
        // The bottom bar keeps a 140:375 ratio to screen width; for example, 1080 px wide gives
        // 1080*140/375 = 403 px after integer division.
        lp.height = SCREEN_WIDTH * defaultBottomHeight / defaultSplashAdHeight;
        // A null extra means there is no ad to show.
        adData = getIntent().getParcelableExtra("adData");
        if (adData != null) {
            String picUrl = adData.getPicUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                loadImageAd(picUrl);
            } else {
                // 没有图片资源，加载开屏广告
                loadSplashAd();
            }
        } else {// 广告数据为空
            skipAd();
        }
    }

    private void loadSplashAd() {
        // INVISIBLE rather than GONE keeps the label's layout space while the plugin controls
        // timing.
        mTvAdTime.setVisibility(View.INVISIBLE);
        ADPlugManager.plug().loadSplashAD(this, ADPPlat.SPLASH, fl_ad, new ISplashADCallBack() {
            @Override
            public void onSplashADNext() {
                // When the screen is in front, login starts and the screen closes 500 ms later.
                // Otherwise only the flag is set, so the next call or onResume performs the
                // hand-off.
                if (resumed) {
                    goToLoginDelayed();
                }
                resumed = true;
            }

            @Override
            public void onSplashADTick(long millisUntilFinished) {

            }

            @Override
            public void onSplashADPresent() {

            }

            @Override
            public void onADComplete() {

            }

            @Override
            public void onADError(int code, String message) {
                // Any load error leaves the ad at once through skipAd.
                skipAd();
            }

            @Override
            public void onADNoData() {

            }

            @Override
            public void onADShow(AD ad) {
                canAutoLogin = false;
                if (thisActivity != null) {
                    // Reports the impression with the ad's pid and event and the fixed tag "6"; it
                    // is skipped if thisActivity is null.
                    ReportShareEventUtils.reportTaskRewardVideoShow(thisActivity, ad.adPid, ad.adEvent, "6");
                }
            }

            @Override
            public void onADClick(AD ad) {
                if (thisActivity != null) {
                    ReportShareEventUtils.reportTaskRewardVideoClick(thisActivity, ad.adPid, ad.adEvent, "6");
                }
            }

            @Override
            public void onADEvent(ADEvent event, Object... objs) {

            }
        });
    }

    /**
     * Unlike goToLogin, finishing is deferred through MSG_FINISH instead of happening immediately.
     */
    private void goToLoginDelayed() {
        LoginActivity.startActivity(thisActivity, false, "adActivity");
        handler.sendEmptyMessageDelayed(MSG_FINISH, 500);
    }

    /**
     * Used by skipAd and MSG_AUTO_LOGIN; starts login and closes this screen right away.
     */
    private void goToLogin() {
        LoginActivity.startActivity(thisActivity, false, "adActivity");
        finish();
    }

    /**
     * Shows the label at the starting count, loads the image center-cropped with Glide and starts
     * the countdown. It then reports a view event whose target fields come from the ad's
     * app-scheme JSON.
     */
    private void loadImageAd(String picUrl) {
        mTvAdTime.setText("跳过 " + countdown);
        ImageView imageView = new WeakReference<ImageView>(mIvAd).get();

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(picUrl).into(imageView);
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);

        String appScheme = adData.getAppScheme();
        if (!TextUtils.isEmpty(appScheme) && !"".equals(appScheme)) {
            String gid = "";
            String adevent = "";
            String adtype = "";
            if (!TextUtils.isEmpty(appScheme)) {
                try {
                    // Any exception is swallowed, whether from malformed JSON or from a null
                    // scheme name reaching the switch. The report then goes out with whatever gid,
                    // adevent and adtype were set before the failure.
                    GetUiBean getUiBean = new Gson().fromJson(appScheme, GetUiBean.class);
                    if (getUiBean != null) {
                        adtype = getUiBean.getSchemeName();
                        // The scheme name selects a prefixed id; for example, bookDetail with
                        // bookid 42 gives "b_42". postDetail and dynamicDetail both use "d_".
                        // Unknown names clear gid and adevent.
                        switch (getUiBean.getSchemeName()) {
                            case "bookDetail":
                                gid = "b_" + getUiBean.getBookid();
                                if (!TextUtils.isEmpty(getUiBean.getSubscribeType())) {
                                    adevent = getUiBean.getSubscribeType();
                                }
                                break;

                            case "clubDetail":
                                gid = "c_" + getUiBean.getClubid();
                                break;

                            case "postDetail":
                                gid = "d_" + getUiBean.getClubpostid();
                                break;

                            case "dynamicDetail":
                                gid = "d_" + getUiBean.getDynamicid();
                                break;

                            case "personInfo":
                                gid = "mu_" + getUiBean.getUserid();
                                break;

                            default:
                                gid = "";
                                adevent = "";
                                break;
                        }
                        // A mid is appended to the target or stands alone: "b_42" with mid 7
                        // becomes "b_42|m_7", and no target gives "m_7".
                        if (!TextUtils.isEmpty(getUiBean.getMid())) {
                            if (!TextUtils.isEmpty(gid)) {
                                gid = gid + "|m_" + getUiBean.getMid();
                            } else {
                                gid = "m_" + getUiBean.getMid();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            ReportShareEventUtils.reportcpv(thisActivity, "splashAd", null, gid, adevent, adtype);
        } else {
            // Without a scheme, the view is still reported, with all target fields null.
            ReportShareEventUtils.reportcpv(thisActivity, "splashAd", null, null, null, null);
        }
    }

    /**
     * Removing queued ticks keeps a pending countdown message from calling skipAd again after
     * login has started.
     */
    private void skipAd() {
        mTvAdTime.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeMessages(MSG_COUNTDOWN);
        }
        goToLogin();
    }


    /**
     * A tap on the image without a scheme does nothing, and the countdown keeps running. With a
     * scheme, the tap reports a click and opens the scheme target through launchAppScheme.
     */
    @OnClick({R.id.iv_ad, R.id.tv_ad_time})
    public void onAdClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                if (adData != null) {
                    String appScheme = adData.getAppScheme();
                    if (TextUtils.isEmpty(appScheme) || "".equals(appScheme)) {
                        return;
                    }
                    ReportShareEventUtils.reportcclick(thisActivity, "splashAd", null, null, null, appScheme);
                    if (handler != null && handler.hasMessages(0)) {
                        handler.removeMessages(0);
                    }
                    AppConstants.isFromGT = false;
                    launchAppScheme(thisActivity, appScheme);
                }
                break;
            case R.id.tv_ad_time:
                //点击跳过
                skipAd();
                break;
        }
    }

    /**
     * 打开app的schame
     *
     * @param context
     * @param infoContent
     */
    private void launchAppScheme(Context context, String infoContent) {
        // isFromGT is cleared here as well as by the caller, so the flag is false before
        // LoginActivity starts.
        Intent intent = null;
        AppConstants.isFromGT = false;
        // Scheme JSON that does not parse to a bean is ignored; the countdown keeps running.
        GetUiBean getUiBean = null;
        try {
            getUiBean = new com.google.gson.Gson().fromJson(infoContent, GetUiBean.class);
        } catch (Exception e) {
        }
        if (getUiBean == null) {
            return;
        }
        // Tags the bean with its entry path before it is handed to LoginActivity.
        getUiBean.setEnterWay("launchAppSchemeEnterBookDetail");
        LogUtils.i("AdActivity", infoContent + " service_jinrushijian  xiaomi:" + System.currentTimeMillis() + "  " + getUiBean.toString());
        // LoginActivity receives the parsed bean under "gt_bean" and the origin type
        // "getuiservice". NEW_TASK lets a non-Activity Context start it.
        intent = new Intent(context, LoginActivity.class);
        intent.putExtra("gt_bean", getUiBean);
        intent.putExtra("login_from_type", "getuiservice");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Closing here keeps onResume from firing skipAd on return.
        finish();
    }

    /**
     * Clears every pending handler message, including ticks and delayed finish, so none runs
     * against a destroyed activity. It also releases the ad plugin.
     */
    @Override
    protected void onDestroy() {
        BaseApplication.activitySet.remove(this);
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ADPlugManager.plug().onDestory();
    }
}
