/*
 * Adapts the com.qq.e ad SDK to the IPlugADWrapper contract for three ad kinds: native feed ads,
 * rewarded video and splash. For native ads, initAD creates the loader and loadAD requests a batch
 * or replays the cached list. onADLoaded takes the first ad and posts it to mHandler, and
 * handleADMessage stores it and calls buildAD, which inflates the layout, fills it and binds the
 * SDK's click and exposure events to mCallBack. Rewarded video and splash events from the SDK are
 * passed on to mVideoCallBack and mSplashCallBack. mContext, mADpId and the view fields live in
 * the base class and are shared by all three flows, so the latest init call decides which position
 * id later events report.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.adlibrary.R;
import com.dravitro.adlibrary.domain.AD;
import com.dravitro.adlibrary.domain.ADEvent;
import com.dravitro.adlibrary.domain.ADPlat;
import com.dravitro.adlibrary.listener.IPlugADCallBack;
import com.dravitro.adlibrary.listener.IPlugADWrapper;
import com.dravitro.adlibrary.listener.IPlugVideoADCallBack;
import com.dravitro.adlibrary.listener.ISplashADCallBack;
import com.dravitro.adlibrary.utils.ADImageUtil;
import com.dravitro.adlibrary.utils.ADUtil;
import com.dravitro.adlibrary.widget.ADContainer;
import com.dravitro.adlibrary.widget.ADLayout;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.ViewUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 腾讯广点通插件广告
 */

public class GDTPlugWrapper extends IPlugADWrapper implements NativeADUnifiedListener,RewardVideoADListener {

    /**
     * Tag for some of the rewarded-video log lines; the other log calls pass literal tags.
     */
    private static final String logTag = GDTPlugWrapper.class.getSimpleName();

    private NativeUnifiedAD nativeAd;
    /**
     * The native ad being shown; handleADMessage replaces it and destroys the previous one unless
     * the same object is posted again.
     */
    private NativeUnifiedADData nativeAdData;
    /**
     * Ads left from the last native load after the displayed one was removed; while non-empty,
     * loadAD serves from here instead of requesting.
     */
    private List<NativeUnifiedADData> cachedAds;
    /**
     * Number of native ads asked for in each load request.
     */
    private final int cacheLimit = 10;
    /**
     * Root view handed out by showAD; it is reused until buildAD creates a new one.
     */
    private NativeAdContainer adContainer;

    //视频
    private RewardVideoAD rewardVideoAd;

    //开屏
    private SplashAD splashAd;

    /**
     * Lazily creates the instance kept in the base-class field mPlugADWrapper; synchronized so
     * concurrent first calls share one object.
     */
    public static synchronized IPlugADWrapper plug(){
        if (mPlugADWrapper == null)
            mPlugADWrapper = new GDTPlugWrapper();
        return mPlugADWrapper;
    }

    @Override
    public IPlugADWrapper initAD(Context mContext, String mADpId, IPlugADCallBack mCallBack) {
        // An empty position id falls back to the default native position id constant.
        if (TextUtil.isEmpty(mADpId)){
            mADpId = "YOUR_GDT_NATIVE_POS_ID";
        }
        this.mADpId = mADpId;

        // The wrapper itself is the load listener, so results arrive in onADLoaded or onNoAD.
        nativeAd = new NativeUnifiedAD(mContext, "YOUR_GDT_APP_ID", mADpId, this);

        this.mContext = mContext;
        this.mCallBack = mCallBack;

        return this;
    }

    @Override
    public IPlugADWrapper initVideoAD(Context mContext, String mADpId, IPlugVideoADCallBack mVideoCallBack) {
        if (TextUtil.isEmpty(mADpId)) {
            mADpId = "YOUR_GDT_REWARD_VIDEO_POS_ID";
        }
        //初始化视频广告
        this.mADpId = mADpId;
        // The wrapper is also the reward-video listener, so results arrive in onADLoad and
        // onError.
        rewardVideoAd = new RewardVideoAD(mContext, "YOUR_GDT_APP_ID", mADpId, this);

        this.mContext = mContext;
        this.mVideoCallBack = mVideoCallBack;

        return this;
    }

    @Override
    public IPlugADWrapper initSplashAD(Context mContext, String mADpId, ViewGroup mSplashADContainer, ISplashADCallBack mSplashCallBack) {
        // The context is cast to Activity, so any other Context throws ClassCastException here.
        // The field mADpId is not set in this method, so splash events report whatever id an
        // earlier init call stored.
        splashAd = new SplashAD((Activity) mContext, mSplashADContainer,
                "YOUR_GDT_APP_ID", (!TextUtil.isEmpty(mADpId)) ? mADpId : "YOUR_GDT_SPLASH_POS_ID", new SplashListener(), 0);

        this.mContext = mContext;
        this.mSplashADContainer = mSplashADContainer;
        this.mSplashCallBack = mSplashCallBack;

        return this;
    }

    @Override
    public void loadAD() {
        // Each cached replay goes through onADLoaded, which removes one ad. Example: a load
        // returns 10 ads; one is shown and 9 are cached, the next nine calls are served from the
        // cache, and the call after that requests a new batch.
        if (cachedAds == null || cachedAds.size() <= 0){
            nativeAd.loadData(cacheLimit);
            Log.i("ADPlugWrapper", "GDTPlug_loadAD");
        }else{
            Log.i("ADPlugWrapper", "GDTPlug_loadAD_cache");
            onADLoaded(cachedAds);
        }
    }

    @Override
    public void loadSplashAD() {
    }

    @Override
    public View showAD() {
        View convertView = null;
        try{
            // If buildAD throws, the exception is swallowed and null is returned.
            convertView = (adContainer == null) ? buildAD() : adContainer;
        } catch (Exception e){
        }
        return convertView;
    }

    @Override
    public void showAD(ADContainer parent) {
        try{
            View convertView = showAD();

            // A view can have only one parent, so it is detached from any earlier parent before
            // being added; if showAD returned null the call ends in the catch and parent is left
            // unchanged.
            ViewGroup rootView = (ViewGroup) convertView.getParent();
            if (rootView != null)
                rootView.removeView(convertView);
            // Clears the slot so only this ad view remains in it.
            parent.removeAllViews();
            parent.addView(convertView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e){
        }
    }

    @Override
    public void clickAD() {
        // The content view is the one registered as clickable with bindAdToView in buildAD.
        if (mADContentView != null)
            mADContentView.performClick();
    }

    @Override
    public View buildAD() {
        Log.i("ADPlugWrapper", "GDTPlug_buildAD");
        // Each call creates a new container and view set and overwrites the view fields, so the
        // references used by clickAD and onSingleTapEvent always point at the latest build.
        adContainer = new NativeAdContainer(mContext);
        mADView = (ADLayout) LayoutInflater.from(mContext).inflate(R.layout.plug_ad_item, null);
        adContainer.addView(mADView);
        // mPaddingTop from the base class sets the top gap; the sides and bottom are zero.
        mADView.setPadding(0, mPaddingTop, 0, 0);

        mADContentView = (RelativeLayout) mADView.findViewById(R.id.layout_ad_content);
        mADImageIv = (ImageView) mADView.findViewById(R.id.iv_ad_image);
        mADTitleTv = (TextView) mADView.findViewById(R.id.tv_ad_title);
        mADDescTv = (TextView) mADView.findViewById(R.id.tv_ad_desc);
        mADAideoTv = (TextView) mADView.findViewById(R.id.tv_ad_video);
        mADSupportTv = (TextView) mADView.findViewById(R.id.tv_ad_support);
        mADContinueTv = (TextView) mADView.findViewById(R.id.tv_ad_continue);

        // Content is filled only when an ad exists and the Activity is still alive, because
        // buildAD runs later through the handler and the screen may be gone by then; otherwise an
        // empty, styled layout is returned.
        if (nativeAdData != null && mContext instanceof Activity && !((Activity)mContext).isDestroyed()){
            mADTitleTv.setText(!TextUtils.isEmpty(nativeAdData.getTitle()) ? nativeAdData.getTitle():"");
            mADDescTv.setText(!TextUtils.isEmpty(nativeAdData.getDesc()) ? nativeAdData.getDesc():"");

            String imgUrl = nativeAdData.getImgUrl();
            ADImageUtil.loadImage(mContext, imgUrl, new ADImageUtil.OnLoadADImageListener(){
                @Override
                public void onLoadImageSuccess(final Bitmap resource) {
                    // The image changes the view's height, so the container is measured again
                    // before onADComplete tells the caller the ad is ready; a failed image load
                    // never calls onADComplete.
                    mADImageIv.setImageBitmap(resource);
                    ViewUtil.measure(adContainer, View.MeasureSpec.AT_MOST);
                    if (mCallBack != null)
                        mCallBack.onADComplete();
                }

                @Override
                public void onLoadImageFailed(Drawable errorDrawable) {

                }
            });

            List<View> clickableViews = new ArrayList<View>();
            //把可点击组件添加进来
            clickableViews.add(mADContentView);
            // Registers adContainer with the SDK and makes the content area the clickable region.
            nativeAdData.bindAdToView(mContext, adContainer, null, clickableViews);
            nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    Log.i("ADPlugWrapper", "GDTPlug_onADExposed");
                    if (mCallBack != null){
                        // Native events pass 0 as the third AD argument, while video and splash
                        // events pass 1.
                        mCallBack.onADShow(new AD(ADPlat.GDT, mADpId, 0, "1"));
                    }
                }

                @Override
                public void onADClicked() {
                    // The clickUrl value is read from the static ext map and is only written to
                    // the log.
                    String apkUrl = (String) NativeUnifiedADData.ext.get("clickUrl");
                    Log.i("ADPlugWrapper", "GDTPlug_onADClicked_clickUrl_" + apkUrl);
                    if (mCallBack != null){
                        mCallBack.onADClick(new AD(ADPlat.GDT, mADpId, 0, "1"));
                    }
                }

                @Override
                public void onADError(AdError error) {
                    Log.i("ADPlugWrapper", "GDTPlug_onADError_" + error.getErrorCode() + "_" + error.getErrorMsg());
                }

                @Override
                public void onADStatusChanged() {
                    Log.i("ADPlugWrapper", "GDTPlug_onADStatusChanged");
                }
            });
        }

        // Styling from the base class is applied after the content is filled and before the final
        // measure.
        buildStyle();

        // Measured with AT_MOST so the size is known before a caller adds the view.
        ViewUtil.measure(adContainer, View.MeasureSpec.AT_MOST);
        return adContainer;
    }

    @Override
    public boolean onSingleTapEvent(int x, int y, int topicRank) {
        // Breaking out of the labelled block returns true and falling through returns false, so
        // true means the tap landed on the content area or the video label.
        label:
        {
            if (mADContentView != null && isSingleTapEvent(mADContentView, x, y, topicRank)) {
                clickAD();
                break label;
            }
            if (mADContentView != null && isSingleTapEvent(mADAideoTv, x, y, topicRank)) {
                if (mCallBack != null) {
                    // Chooses OPENVIDEO when ADUtil.isTodaySystemTime() is false and OPENVIP when
                    // it is true.
                    if (!ADUtil.isTodaySystemTime()){
                        mCallBack.onADEvent(ADEvent.OPENVIDEO);
                    }else{
                        mCallBack.onADEvent(ADEvent.OPENVIP);
                    }
                }
                break label;
            }
            return false;
        }
        return true;
    }

    @Override
    public void loadRewardVideoAD() {
        //是否准备就绪
        rewardVideoReady = false;

        if (rewardVideoAd != null)
            rewardVideoAd.loadAD();
    }
    private boolean rewardVideoReady;

    @Override
    public void showRewardVideoAD(Activity mActivity) {
        if (rewardVideoReady && rewardVideoAd != null){
            if (!rewardVideoAd.hasShown()){
                // The expiry is compared with elapsedRealtime, and the ad is shown only if more
                // than 1000 ms remain. Example: with expiry at 50000, 48500 is below 49000 and the
                // ad shows, while 49200 gives the expired toast.
                final long edt = rewardVideoAd.getExpireTimestamp();
                long delta = 1000;//广告过期时间的buffer,单位ms
                //是否过期
                if (SystemClock.elapsedRealtime() < (edt - delta)){
                    rewardVideoAd.showAD();
                }else{
                    //如果过期则提示重试
                    ToastUtils.showShort("激励视频广告已过期，请重试！");
                }
            }else{
                // An ad the SDK reports as already shown is not played again; the user is asked to
                // retry.
                ToastUtils.showShort("此条广告已经展示过，请重试！");
            }
        }else{
            // Reached when no load has finished since the last loadRewardVideoAD call, or when
            // initVideoAD was never called.
            ToastUtils.showShort("加载视频失败，请重试！");
        }

    }

    @Override
    public void onDestory() {
        // Releases only the ad on screen; the cached list is left as it is.
        if (nativeAdData != null)
            nativeAdData.destroy();
    }

    @Override
    public void handleADMessage(Message msg) {
        // Runs on mHandler's thread: MSG_INIT_AD swaps in the ad and rebuilds the view, and
        // MSG_LOAD_IMAGE warms the image of the next cached ad.
        switch (msg.what) {
            case MSG_INIT_AD:
                // The identity check keeps the ad alive when onNoAD posts the current ad again.
                if (nativeAdData != null && nativeAdData != msg.obj){
                    nativeAdData.destroy();
                }
                nativeAdData = (NativeUnifiedADData) msg.obj;
                buildAD();
                break;
            case MSG_LOAD_IMAGE:
                preloadNextImage(cachedAds);
                break;
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> nativeADDataRef) {
        Log.i("ADPlugWrapper", "GDTPlug_onADLoaded");
        // An empty or null result is reported as onADNoData and leaves any current ad in place.
        if (nativeADDataRef != null && nativeADDataRef.size() > 0){
            Message msg = Message.obtain();
            msg.what = MSG_INIT_AD;

            // remove(0) changes the list that was passed in, and the rest becomes the cache; when
            // loadAD replays the cache, this is that same list, shortened by one.
            NativeUnifiedADData nativeUnifiedADData = nativeADDataRef.remove(0);
            cachedAds = nativeADDataRef;
            msg.obj = nativeUnifiedADData;

            // MSG_INIT_AD builds the view on the handler's thread, and MSG_LOAD_IMAGE is sent after it,
            // so preloading starts only once the shown ad has been taken out of the cache.
            mHandler.sendMessage(msg);
            mHandler.sendEmptyMessage(MSG_LOAD_IMAGE);
        }else{
            if (mCallBack != null)
                mCallBack.onADNoData();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i("ADPlugWrapper", "GDTPlug_onNoAD_" + error.getErrorCode() + "_" + error.getErrorMsg());
        // When a load fails, the current ad is posted again through MSG_INIT_AD, so the slot is
        // rebuilt with the old ad instead of staying blank.
        if (nativeAdData != null){
            Message msg = Message.obtain();
            msg.what = MSG_INIT_AD;
            msg.obj = nativeAdData;
            mHandler.sendMessage(msg);
        }
        if (mCallBack != null)
            mCallBack.onADError(error.getErrorCode(), error.getErrorMsg());
    }

    /** 预加载图片 */
    private void preloadNextImage(List<NativeUnifiedADData> ads) {
        // Only index 0 is preloaded, which is the ad the next cached loadAD call will show.
        if(ads != null && ads.size() > 0){

            Log.i("ADPlugWrapper", "GDTPlug_onLoadNextADImage_" + ads.get(0).getImgUrl());
            ADImageUtil.loadImageToCache(mContext, ads.get(0).getImgUrl());
        }
    }

    // RewardVideoADListener
    @Override
    public void onADLoad() {
        //视频加载完成
        rewardVideoReady = true;
        // The expiry is on the elapsedRealtime clock; adding currentTimeMillis minus
        // elapsedRealtime turns it into wall-clock time for the message.
        String msg = "load ad success ! " + "expireTime = "
                + new Date(System.currentTimeMillis() + rewardVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime());
        if (mVideoCallBack != null){
            mVideoCallBack.onVideoLoad();
        }
    }

    @Override
    public void onVideoCached() {
        LogUtils.i(logTag, "onVideoCached_RewardVideo");
    }

    @Override
    public void onADShow() {
        LogUtils.i(logTag, "onADShow_RewardVideo");
        if (mVideoCallBack != null){
            mVideoCallBack.onADShow(new AD(ADPlat.GDT, mADpId, 1, "1"));
        }
    }

    @Override
    public void onADExpose() {
        LogUtils.i("adlog", "onADExpose");
    }

    @Override
    public void onReward() {
        LogUtils.i("adlog", "onReward");
        if (mVideoCallBack != null){
            // The reward is reported with the fixed arguments false, 0 and null.
            mVideoCallBack.onVideoReward(false, 0, null);
        }
    }

    @Override
    public void onADClick() {
        LogUtils.i("adlog", "onADClick");
        if (mVideoCallBack != null){
            mVideoCallBack.onADClick(new AD(ADPlat.GDT, mADpId, 1, "1"));
        }
    }

    @Override
    public void onVideoComplete() {
        LogUtils.i("adlog", "onVideoComplete");
        if (mVideoCallBack != null){
            // Video completion is reported through onADComplete.
            mVideoCallBack.onADComplete();
        }
    }

    @Override
    public void onADClose() {
        LogUtils.i("adlog", "onADClose");
        if (mVideoCallBack != null){
            mVideoCallBack.onVideoClose();
        }
    }

    @Override
    public void onError(AdError error) {
        // The error code and message are also passed on to the video callback.
        String str = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        if (mVideoCallBack != null){
            mVideoCallBack.onADError(error.getErrorCode(), error.getErrorMsg());
        }
    }

    /**
     * Passes splash SDK events on to mSplashCallBack; each method does nothing when no callback is
     * set.
     */
    class SplashListener implements SplashADListener {

        private SplashListener() {
        }

        @Override
        public void onADDismissed() {
            Log.i("ADPlugWrapper", "GDTPlug_onADDismissed_开屏关闭");
            if (mSplashCallBack != null){
                // Dismissal tells the caller to move on to the next screen.
                mSplashCallBack.onSplashADNext();
            }
        }

        @Override
        public void onNoAD(AdError error) {
            Log.i("ADPlugWrapper", "GDTPlug_onNoAD_开屏无广告_" + error.getErrorCode() + "_" + error.getErrorMsg());
            if (mSplashCallBack != null){
                // A splash with no ad is reported as an error carrying the SDK's code and message.
                mSplashCallBack.onADError(error.getErrorCode(), error.getErrorMsg());
            }
        }

        @Override
        public void onADPresent() {
            if (mSplashCallBack != null){
                mSplashCallBack.onSplashADPresent();
            }
        }

        @Override
        public void onADClicked() {
            Log.i("ADPlugWrapper", "GDTPlug_onADClicked_开屏点击");
            if (mSplashCallBack != null){
                mSplashCallBack.onADClick(new AD(ADPlat.GDT, mADpId, 1, "1"));
            }
        }

        @Override
        public void onADTick(long l) {
            if (mSplashCallBack != null){
                // The tick value from the SDK is passed through unchanged.
                mSplashCallBack.onSplashADTick(l);
            }
        }

        @Override
        public void onADExposure() {
            Log.i("ADPlugWrapper", "GDTPlug_onADExposure_开屏曝光");
            if (mSplashCallBack != null){
                // Splash exposure is reported as a show event with this wrapper's current mADpId.
                mSplashCallBack.onADShow(new AD(ADPlat.GDT, mADpId, 1, "1"));
            }
        }
    }
}
