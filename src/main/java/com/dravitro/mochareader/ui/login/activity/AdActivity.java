/*
 * Shows a cached splash image with a skip countdown, then hands off to LoginActivity. initUI reads
 * the stored expiry and picture URL from SPConfig; if either is missing or the expiry has passed,
 * it opens LoginActivity at once and finishes. Otherwise loadAdImage loads the picture with Glide
 * and starts a main-looper handler that ticks once a second until skipAd opens LoginActivity.
 * Tapping the image with a stored appScheme reports the click, stops the countdown and parses the
 * scheme as JSON into a GetUiBean that is handed to LoginActivity. onDestroy drops all pending
 * handler messages, so no tick runs after the screen is gone.
 */
package com.dravitro.mochareader.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.application.BaseApplication;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

public class AdActivity extends BaseActivity {

    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.tv_ad_time)
    TextView mTvAdTime;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Seconds left on the label. loadAdImage shows 5, ticks one to five show 4 down to 0, and the
     * sixth tick sees 0 and calls skipAd, so the automatic skip comes about six seconds after
     * loading.
     */
    private int skipSeconds=5;
    /**
     * Each tick is message 0, and each tick posts the next one, so a single loadAdImage call keeps
     * exactly one chain of pending ticks alive.
     */
    private Handler countdownHandler =new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(skipSeconds>0){
                skipSeconds--;
                mTvAdTime.setText("跳过 "+skipSeconds);
                countdownHandler.sendEmptyMessageDelayed(0,1000);
            }else{
                skipAd();
            }
        }
    };

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registering in the shared activitySet lets other screens that loop over the set finish
        // this one; onDestroy removes it again.
        BaseApplication.activitySet.add(this);
        // The bottom strip height keeps a 140:375 ratio to the screen width; for example, a width
        // of 1080 gives 1080 * 140 / 375 = 403 px after integer division.
        int height = ScreenUtils.getScreenWidth() * 140 / 375;
        // The existing params object is changed in place.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
        lp.height = height;

        String invalidTimeDate = SPConfig.getAdData(thisActivity, "invalidtime");
        String url = SPConfig.getAdData(thisActivity, "picUrl");
        // With no expiry or no picture URL there is nothing to show, so the ad is skipped
        // entirely.
        if (invalidTimeDate==null||TextUtils.isEmpty(url)){//没有数据
            LoginActivity.startActivity(thisActivity, false,"adActivity");
            finish();
            return;
        }
        // The ad is shown only while the current time is at or before the value that
        // TimeUtil.dateToMin derives from the stored expiry.
        long invalidTime = TimeUtil.dateToMin(invalidTimeDate);
        long currentTime = System.currentTimeMillis();
        if (currentTime<=invalidTime){
            loadAdImage(SPConfig.getAdData(thisActivity, "picUrl"));
        }else {
            LoginActivity.startActivity(thisActivity, false,"adActivity");
            finish();
        }
    }

    private void loadAdImage(String data) {
        // The label shows the full count before the first tick lowers it.
        mTvAdTime.setText("跳过 "+skipSeconds);
        // The reference is read straight back, so mAdImage is the bound mIvAd.
        WeakReference<ImageView> mImageViewWeak =new  WeakReference<ImageView>(mIvAd);
        ImageView mAdImage = mImageViewWeak.get();
        mAdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this)
                .load(data)
                .into(mAdImage);
        // This starts the countdown; the first decrement happens one second later.
        countdownHandler.sendEmptyMessageDelayed(0,1000);
    }

    /**
     * 跳过广告
     */
    private void skipAd( ) {
        mTvAdTime.setVisibility(View.GONE);
        // Pending ticks are cleared so that the handler cannot call skipAd a second time after
        // finish.
        if (countdownHandler != null){
            if (countdownHandler.hasMessages(0)){
                countdownHandler.removeMessages(0);
            }
        }
        LoginActivity.startActivity(thisActivity,false,"adActivity");
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @OnClick({R.id.iv_ad,R.id.tv_ad_time})
    public void onAdClick(View view ){
        switch (view.getId()){
            // Without a stored appScheme, a tap on the image does nothing and the countdown keeps
            // running.
            case R.id.iv_ad:
                //跳转连接
                String appScheme =SPConfig.getAdData(thisActivity,"appScheme");
                if (!TextUtils.isEmpty(appScheme)&& !"".equals(appScheme)){
                    ReportShareEventUtils.reportClickBootPageAction(thisActivity,appScheme);
                    if (countdownHandler != null){
                        if (countdownHandler.hasMessages(0)){
                            countdownHandler.removeMessages(0);
                        }
                    }
                    // The flag is cleared here and again inside openAppScheme.
                    AppConstants.isFromGT=false;
                    openAppScheme(thisActivity, appScheme);
                }
                break;
            case R.id.tv_ad_time:
                skipAd();
                break;
        }
    }

    private void openAppScheme(Context context, String appScheme) {
        AppConstants.isFromGT=false;
        // A scheme that does not parse to a GetUiBean is ignored.
        GetUiBean gtBean=null;
        // Any parse failure is swallowed and leaves gtBean null, so the method returns without
        // navigating.
        try {
            gtBean=new Gson().fromJson(appScheme,GetUiBean.class);
        } catch (Exception e) {
        }
        if (gtBean==null){
            return;
        }
        // The bean is tagged with this enter way before LoginActivity receives it under the
        // gt_bean extra.
        gtBean.setEnterWay("launchAppSchemeEnterBookDetail");
        LogUtils.i("zjz", appScheme.toString() + " service_jinrushijian  xiaomi:" + System.currentTimeMillis() + "  " + gtBean.toString());
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("gt_bean", gtBean);
        intent.putExtra("login_from_type", "getuiservice");
        // NEW_TASK is added because the method accepts any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        BaseApplication.activitySet.remove(this);
        // A null token removes every pending message and callback, which ends the countdown chain.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
