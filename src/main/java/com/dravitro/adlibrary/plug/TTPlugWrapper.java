/*
 * Adapts the TTAdSdk to the IPlugADWrapper contract for three ad kinds: native feed ads drawn into
 * an inflated layout, rewarded videos, and splash ads. Each init method initializes the SDK,
 * creates the TTAdNative loader and stores the placement id and callback, so a load call must
 * follow the matching init because loads read adNative and mADpId. For native ads, loadAD asks the
 * SDK or the cache, onNativeAdLoad takes the first ad and caches the rest, and handleADMessage
 * hands that ad to buildAD, which fills the views and registers click and show tracking. While
 * cached ads remain, the next one's image is warmed; once the cache is empty, a background request
 * refills it through NativeListener. Rewarded and splash results go to their own callback objects.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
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
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲包装类
 */
public class TTPlugWrapper extends IPlugADWrapper implements TTAdNative.NativeAdListener {
    /**
     * Tag for the LogUtils calls in the rewarded video and load error paths; the native and splash
     * paths log under a fixed "ADPlugWrapper" tag instead.
     */
    private static final String TAG = TTPlugWrapper.class.getSimpleName();

    private final int wrapperType;

    public TTPlugWrapper() {
        this.wrapperType = 1;
    }

    /**
     * Lazily creates the shared instance in the inherited mPlugADWrapper field; synchronized so
     * that two threads calling at once cannot each construct one.
     */
    public static synchronized IPlugADWrapper plug() {
        if (mPlugADWrapper == null) {
            mPlugADWrapper = new TTPlugWrapper();
        }
        return mPlugADWrapper;
    }

    /**
     * The ad currently on screen: set only in handleADMessage, read by buildAD, and re-posted by
     * onError so that a failed request rebuilds the previous ad.
     */
    private TTNativeAd nativeAd;
    private TTAdNative adNative;
    /**
     * Kept as a field because preloadNativeAds reuses the request built by the last loadAD when it
     * refills the cache.
     */
    private AdSlot adSlot;
    private TTRewardVideoAd rewardVideoAd;//激励广告
    /**
     * Holds the very list object given to onNativeAdLoad, so remove(0) there shrinks this cache in
     * place and each cached loadAD consumes its head.
     */
    private List<TTNativeAd> nativeAds;//预加载的原生广告

    /**
     * 构建广告配置对象
     */
    private TTAdConfig buildAdConfig(Context context) {
        // Shared by all three init methods, so every ad kind initializes the SDK with identical
        // settings; a new config is built on each init call.
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("示例应用")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();
    }

    /**
     * 初始化原生插屏广告
     */
    @Override
    public IPlugADWrapper initAD(Context aContext, String aADPid, IPlugADCallBack aCallBack) {
        // The SDK is initialized before getAdManager so that the loader comes from an initialized
        // SDK; this runs again on every init call.
        TTAdSdk.init(aContext, buildAdConfig(aContext));
        adNative = TTAdSdk.getAdManager().createAdNative(aContext);
        // An empty placement id falls back to the default native code id.
        mADpId = TextUtil.isEmpty(aADPid) ? "YOUR_NATIVE_CODE_ID" : aADPid;
        this.mContext = aContext;
        this.mCallBack = aCallBack;
        return this;
    }

    /**
     * 初始化视频插屏广告
     */
    @Override
    public IPlugADWrapper initVideoAD(Context aContext, String aADPid, IPlugVideoADCallBack aVideoCallback) {
        TTAdSdk.init(aContext, buildAdConfig(aContext));
        adNative = TTAdSdk.getAdManager().createAdNative(aContext);
        // Same setup as initAD, but the fallback id is the video one and results go to
        // mVideoCallBack rather than mCallBack.
        mADpId = TextUtil.isEmpty(aADPid) ? "YOUR_VIDEO_CODE_ID" : aADPid;
        this.mContext = aContext;
        this.mVideoCallBack = aVideoCallback;
        return this;
    }

    /**
     * 初始化开屏广告
     */
    @Override
    public IPlugADWrapper initSplashAD(Context aContext, String aADPid, ViewGroup aSplashADContainer, ISplashADCallBack aCallBack) {
        TTAdSdk.init(aContext, buildAdConfig(aContext));
        adNative = TTAdSdk.getAdManager().createAdNative(aContext);
        mADpId = TextUtil.isEmpty(aADPid) ? "YOUR_SPLASH_CODE_ID" : aADPid;
        this.mContext = aContext;
        // SplashListener adds the splash view into this container, and onDestory clears it.
        this.mSplashADContainer = aSplashADContainer;
        this.mSplashCallBack = aCallBack;
        return this;
    }

    /**
     * 加载原生广告,有预加载的广告时直接使用缓存
     */
    @Override
    public void loadAD() {
        // 创建广告请求参数AdSlot
        adSlot = new AdSlot.Builder()
                .setCodeId(mADpId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();
        // A cache hit goes through onNativeAdLoad synchronously, the same path as a network
        // result. Example: with three cached ads, one is shown, two remain and the next one's
        // image is warmed. The slot above is built even on this path so that a later refill has a
        // request to reuse.
        if (nativeAds != null && nativeAds.size() > 0) {
            Log.i("ADPlugWrapper", "TTPlug_loadAD_cache");
            onNativeAdLoad(nativeAds);
            return;
        }
        // 请求广告，异步请求结果回调
        Log.i("ADPlugWrapper", "TTPlug_loadAD");
        // This object is the listener, so the result arrives at onNativeAdLoad or onError below.
        adNative.loadNativeAd(adSlot, this);
    }

    /**
     * Returns the view already built if there is one, otherwise builds it; any exception during
     * the build yields null.
     */
    @Override
    public View showAD() {
        View item = null;
        try {
            if (mADView == null) {
                item = buildAD();
            } else {
                item = mADView;
            }
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * The ad view is removed from any earlier parent first, because Android rejects adding a child
     * that still has a parent. If showAD returned null, the getParent call throws, the exception
     * is caught, and the container is left as it was.
     */
    @Override
    public void showAD(ADContainer aADContainer) {
        try {
            View ad = showAD();
            ViewGroup group = (ViewGroup) ad.getParent();
            if (group != null) {
                group.removeView(ad);
            }
            aADContainer.removeAllViews();
            aADContainer.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
        }
    }

    /**
     * 点击广告布局
     */
    @Override
    public void clickAD() {
        // Relies on the click handling that buildAD registered for this content view, so a
        // host-detected tap behaves like a real one.
        if (mADContentView != null) {
            mADContentView.performClick();
        }
    }

    /**
     * 根据广告返回数据构建广告布局
     */
    @Override
    public View buildAD() {
        Log.i("ADPlugWrapper", "TTPlug_buildAD");
        // A fresh layout is inflated on every call with no parent, replacing the previous view
        // references; top padding comes from mPaddingTop.
        mADView = (ADLayout) LayoutInflater.from(mContext).inflate(R.layout.plug_ad_item, null);
        mADView.setPadding(0, mPaddingTop, 0, 0);
        mADContentView = (RelativeLayout) mADView.findViewById(R.id.layout_ad_content);
        mADImageIv = (ImageView) mADView.findViewById(R.id.iv_ad_image);
        mADTitleTv = (TextView) mADView.findViewById(R.id.tv_ad_title);
        mADDescTv = (TextView) mADView.findViewById(R.id.tv_ad_desc);
        mADAideoTv = (TextView) mADView.findViewById(R.id.tv_ad_video);
        mADSupportTv = (TextView) mADView.findViewById(R.id.tv_ad_support);
        mADContinueTv = (TextView) mADView.findViewById(R.id.tv_ad_continue);
        // Ad data is filled in only when an ad exists and the context is an Activity that is not
        // destroyed; otherwise an empty layout is still styled, measured and returned.
        if (nativeAd != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isDestroyed()) {
                mADTitleTv.setText(!TextUtils.isEmpty(nativeAd.getTitle()) ? nativeAd.getTitle() : "");
                mADDescTv.setText(!TextUtils.isEmpty(nativeAd.getDescription()) ? nativeAd.getDescription() : "");
                if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
                    // Only the first image of the ad is shown.
                    TTImage image = (TTImage) nativeAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        //图片
                        ADImageUtil.loadImage(mContext, image.getImageUrl(), new ADImageUtil.OnLoadADImageListener() {
                            @Override
                            public void onLoadImageSuccess(Bitmap bitmap) {
                                // The view is measured again once the bitmap arrives, because the
                                // image changes its size. onADComplete therefore fires only for
                                // ads whose first image is valid and loads; a failed image load
                                // reports nothing.
                                mADImageIv.setImageBitmap(bitmap);
                                ViewUtil.measure(mADView, View.MeasureSpec.AT_MOST);
                                if (mCallBack != null) {
                                    mCallBack.onADComplete();
                                }
                            }

                            @Override
                            public void onLoadImageFailed(Drawable drawable) {

                            }
                        });
                    }
                }
                // 可以被点击的view
                List<View> clickViews = new ArrayList<>();
                clickViews.add(mADView);
                // 触发创意广告的view（点击下载或拨打电话）
                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(mADContentView);

                // The SDK reports clicks and impressions through this listener. Both click kinds
                // send the same AD value; native ads use 0 as the third argument, where the
                // rewarded and splash paths use 1.
                nativeAd.registerViewForInteraction(mADView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (ad != null) {
                            if (mCallBack != null) {
                                mCallBack.onADClick(new AD(ADPlat.TTWM, mADpId, 0, "2"));
                            }
                            Log.i("ADPlugWrapper", "TTPlug_onAdClicked");
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (ad != null) {
                            if (mCallBack != null) {
                                mCallBack.onADClick(new AD(ADPlat.TTWM, mADpId, 0, "2"));
                            }
                            Log.i("ADPlugWrapper", "TTPlug_onAdCreativeClick");
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (ad != null) {
                            if (mCallBack != null) {
                                mCallBack.onADShow(new AD(ADPlat.TTWM, mADpId, 0, "2"));
                            }
                            Log.i("ADPlugWrapper", "TTPlug_onAdShow");
                        }
                    }
                });
            }
        }
        // Styling and measuring run on both paths, so the returned view is sized even when no ad
        // data was bound.
        buildStyle();
        ViewUtil.measure(mADView, View.MeasureSpec.AT_MOST);
        return mADView;
    }

    /**
     * 是否可处理点击事件
     */
    @Override
    public boolean onSingleTapEvent(int aX, int aY, int aItemHeight) {
        boolean handle = false;
        // The host supplies the tap coordinates and item height, and the content area is checked
        // first. A tap on the video label instead raises OPENVIDEO when ADUtil.isTodaySystemTime
        // is false and OPENVIP when it is true. The return value tells the host whether the tap
        // was consumed.
        if (mADContentView != null && isSingleTapEvent(mADContentView, aX, aY, aItemHeight)) {
            handle = true;
            clickAD();
        } else if (mADContentView != null && isSingleTapEvent(mADAideoTv, aX, aY, aItemHeight)) {
            handle = true;
            if (mCallBack != null) {
                if (!ADUtil.isTodaySystemTime()) {
                    mCallBack.onADEvent(ADEvent.OPENVIDEO);
                } else {
                    mCallBack.onADEvent(ADEvent.OPENVIP);
                }
            }
        }
        return handle;
    }

    /**
     * 加载激励广告
     */
    @Override
    public void loadRewardVideoAD() {
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mADpId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920) //This method sets the size of the picture that needs to be loaded, in pixels
                .setRewardName("书豆") //奖励名称
                .setRewardAmount(1) //对应某个名称的奖励数量
                .setUserID(SPConfig.getUserInfo(mContext, "userid")) //用户id
                .setOrientation(1) //视频播放方向
                .build();

        // 请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e(TAG, "rewardVideoAd load error_" + code + "_" + message);
                if (mVideoCallBack != null) {
                    mVideoCallBack.onADError(code, message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The loaded ad is held until showRewardVideoAD plays it; each load replaces any
                // ad not yet shown.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (mVideoCallBack != null) {
                            mVideoCallBack.onADShow(new AD(ADPlat.TTWM, mADpId, 1, "2"));
                        }
                        LogUtils.e(TAG, "rewardVideoAd show_RewardVideo");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //广告的下载bar点击回调
                        if (mVideoCallBack != null) {
                            mVideoCallBack.onADClick(new AD(ADPlat.TTWM, mADpId, 1, "2"));
                        }
                        LogUtils.e(TAG, "rewardVideoAd bar click_RewardVideo");
                    }

                    @Override
                    public void onAdClose() {
                        //广告关闭
                        if (mVideoCallBack != null) {
                            mVideoCallBack.onVideoClose();
                        }
                        LogUtils.e(TAG, "rewardVideoAd close_RewardVideo");
                    }

                    @Override
                    public void onVideoComplete() {
                        //视频播放完成回调
                        if (mVideoCallBack != null) {
                            mVideoCallBack.onADComplete();
                        }
                        LogUtils.e(TAG, "rewardVideoAd complete_RewardVideo");
                    }

                    // A playback error is only logged; mVideoCallBack receives no call for it.
                    @Override
                    public void onVideoError() {
                        //视频播放失败回调
                        LogUtils.e(TAG, "rewardVideoAd error_RewardVideo");
                    }

                    // The verify flag, amount and name are passed through unchanged, so the host
                    // decides whether to grant the reward.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtils.e(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                        if (mVideoCallBack != null) {
                            mVideoCallBack.onVideoReward(rewardVerify, rewardAmount, rewardName);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.e(TAG, "rewardVideoAd has onSkippedVideo_RewardVideo");
                    }

                });
                // Readiness is signaled only after the interaction listener is attached, so a show
                // that follows at once still reports its events.
                if (mVideoCallBack != null) {
                    mVideoCallBack.onVideoLoad();
                }

            }

            // The cached notice is ignored; onVideoLoad above is the only readiness signal.
            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * 显示激励视频广告
     */
    @Override
    public void showRewardVideoAD(Activity aActivity) {
        if (rewardVideoAd != null) {
            // 在获取到广告后展示
            rewardVideoAd.showRewardVideoAd(aActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Cleared after showing, so each loaded ad plays at most once and another
            // loadRewardVideoAD is needed before the next show. Without a loaded ad, a toast asks
            // the user to load first.
            rewardVideoAd = null;
        } else {
            ToastUtils.showShort("请先加载广告");
        }
    }

    /**
     * 加载开屏广告
     */
    @Override
    public void loadSplashAD() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mADpId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920) //设置图片大小，单位为像素
                .build();
        // The 2000 ms timeout leads to SplashListener.onTimeout, which moves the host on through
        // onSplashADNext.
        adNative.loadSplashAd(adSlot, new SplashListener(), 2000); //设置超时时间
    }

    @Override
    public void onDestory() {
        // Only the splash container is cleared here; native and rewarded state stays as it is.
        if (mSplashADContainer != null) {
            mSplashADContainer.removeAllViews();
        }
    }

    @Override
    public void handleADMessage(Message aMsg) {
        // Message codes shared with onNativeAdLoad, onError and preloadNativeAds: MSG_INIT_AD builds a view
        // for the ad in obj, MSG_LOAD_IMAGE warms the image of the next cached ad. Both run on mHandler's
        // thread, so view work stays off the SDK callback.
        switch (aMsg.what) {
            // The ad arrives in the message object and becomes nativeAd before buildAD reads it.
            case MSG_INIT_AD: {
                nativeAd = (TTNativeAd) aMsg.obj;
                buildAD();
                break;
            }
            case MSG_LOAD_IMAGE: {
                // Warms the image of the ad now at the head of the cache, the one the next cached
                // loadAD will show.
                preloadNextImage(nativeAds);
                break;
            }
        }
    }

    /**
     * 广告请求错误接口
     */
    @Override
    public void onError(int aError, String aMsg) {
        Log.i("ADPlugWrapper", "TTPlug_onError_" + aError + "_" + aMsg);
        //请求失败，重新展示当前广告
        if (nativeAd != null) {
            Message msg = Message.obtain();
            msg.what = MSG_INIT_AD;
            msg.obj = nativeAd;
            mHandler.sendMessage(msg);
        }
        if (mCallBack != null) {
            mCallBack.onADError(aError, aMsg);
        }
    }

    /**
     * 广告请求成功回调接口
     */
    @Override
    public void onNativeAdLoad(List<TTNativeAd> ad) {
        Log.i("ADPlugWrapper", "TTPlug_onNativeAdLoad");
        //调用成功，取出第一条广告显示，其余留作缓存
        if (ad != null && ad.size() > 0) {
            Message msg = Message.obtain();
            msg.what = MSG_INIT_AD;
            // remove(0) changes the caller's list, and the remainder becomes the cache. Example: a
            // batch of one leaves an empty cache, so preloadNativeAds starts a refill.
            TTNativeAd current = ad.remove(0);
            nativeAds = ad;
            msg.obj = current;
            mHandler.sendMessage(msg);
            preloadNativeAds(ad);
        } else {
            // A null or empty result is reported as no data and leaves the cache and the shown ad
            // unchanged.
            if (mCallBack != null) {
                mCallBack.onADNoData();
            }
        }
    }

    /**
     * 预加载后续原生广告
     */
    private void preloadNativeAds(List<TTNativeAd> aList) {
        // A non-empty remainder only has its next image warmed; an empty one triggers a new
        // request with the stored adSlot, whose result goes to NativeListener rather than being
        // shown.
        if (aList.size() > 0) {
            mHandler.sendEmptyMessage(MSG_LOAD_IMAGE);
        } else {
            adNative.loadNativeAd(adSlot, new NativeListener());
        }
    }

    /**
     * 预加载广告图片
     */
    private void preloadNextImage(List<TTNativeAd> aList) {
        // Guards against a null or empty list and ads without images before reading the first
        // image of the head ad.
        if (aList != null && aList.size() > 0 && aList.get(0).getImageList() != null
                && !aList.get(0).getImageList().isEmpty()) {
            TTImage image = (TTImage) aList.get(0).getImageList().get(0);
            if (image != null && image.isValid()) {
                Log.i("ADPlugWrapper", "TTPlug_onLoadNextADImage_" + image.getImageUrl());
                // Loads the image into ADImageUtil's cache ahead of time, before this ad is
                // displayed.
                ADImageUtil.loadImageToCache(mContext, image.getImageUrl());
            }
        }
    }

    /**
     * Refills the native cache in the background: a success replaces nativeAds with the whole new
     * batch and warms its first image, and an error is ignored, so nothing is shown and no
     * callback fires from here.
     */
    class NativeListener implements TTAdNative.NativeAdListener {
        private NativeListener() {
        }

        @Override
        public void onError(int aError, String aMsg) {

        }

        @Override
        public void onNativeAdLoad(List<TTNativeAd> ad) {
            if (ad != null && ad.size() > 0) {
                nativeAds = ad;
                mHandler.sendEmptyMessage(MSG_LOAD_IMAGE);
            }
        }
    }

    /**
     * 加载开屏监听器
     */
    class SplashListener implements TTAdNative.SplashAdListener {
        private SplashListener() {
        }

        /**
         * A load error goes to onADError, while a timeout, a skip and the end of the countdown all
         * go to onSplashADNext.
         */
        @Override
        public void onError(int aError, String aMsg) {
            Log.i("ADPlugWrapper", "TTPlug_onError_开屏错误_" + aError + "_" + aMsg);
            if (mSplashCallBack != null) {
                mSplashCallBack.onADError(aError, aMsg);
            }
        }

        @Override
        public void onTimeout() {
            Log.i("ADPlugWrapper", "TTPlug_onTimeout_开屏超时");
            if (mSplashCallBack != null) {
                mSplashCallBack.onSplashADNext();
            }
        }

        @Override
        public void onSplashAdLoad(TTSplashAd aTTSplashAd) {
            //获取SplashView
            View view = aTTSplashAd.getSplashView();
            // The container is cleared first so that it holds only one splash view; it must have
            // been set by initSplashAD.
            mSplashADContainer.removeAllViews();
            //把SplashView 添加到ViewGroup中
            mSplashADContainer.addView(view);
            // Splash clicks and shows report AD values with 1 as the third argument, the same
            // value the rewarded path uses.
            aTTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View aView, int aType) {
                    Log.i("ADPlugWrapper", "TTPlug_onAdClicked_开屏点击");
                    if (mSplashCallBack != null) {
                        mSplashCallBack.onADClick(new AD(ADPlat.TTWM, mADpId, 1, "2"));
                    }
                }

                @Override
                public void onAdShow(View aView, int aType) {
                    Log.i("ADPlugWrapper", "TTPlug_onAdShow_开屏展示");
                    if (mSplashCallBack != null) {
                        mSplashCallBack.onADShow(new AD(ADPlat.TTWM, mADpId, 1, "2"));
                    }
                }

                // A skip and the end of the countdown both end the splash the same way a load
                // timeout does.
                @Override
                public void onAdSkip() {
                    Log.i("ADPlugWrapper", "TTPlug_onAdSkip_开屏跳过");
                    if (mSplashCallBack != null) {
                        mSplashCallBack.onSplashADNext();
                    }
                }

                @Override
                public void onAdTimeOver() {
                    Log.i("ADPlugWrapper", "TTPlug_onAdTimeOver_开屏倒计时结束");
                    if (mSplashCallBack != null) {
                        mSplashCallBack.onSplashADNext();
                    }
                }
            });

        }
    }
}
