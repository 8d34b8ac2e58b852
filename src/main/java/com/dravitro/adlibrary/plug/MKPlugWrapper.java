/*
 * Serves native ads through the IPlugADWrapper contract. loadAD either reuses cached ads or
 * requests a batch of three, and onADLoaded takes the first ad and posts MSG_INIT_AD so
 * handleADMessage builds its view in buildAD. The remaining ads stay in cachedAds: while some
 * remain, MSG_LOAD_IMAGE preloads the next image, and once the list is empty a fresh batch is
 * fetched through AdBatchCallBack. buildAD fills the inherited view fields that showAD, clickAD
 * and onSingleTapEvent later read, and it uses the context and callback stored by initAD, so
 * initAD must run before loading.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import com.dravitro.adlibrary.R;
import com.dravitro.adlibrary.domain.AD;
import com.dravitro.adlibrary.domain.ADEvent;
import com.dravitro.adlibrary.domain.ADPlat;
import com.dravitro.adlibrary.domain.MKNative;
import com.dravitro.adlibrary.listener.IPlugADCallBack;
import com.dravitro.adlibrary.listener.IPlugADWrapper;
import com.dravitro.adlibrary.listener.IPlugVideoADCallBack;
import com.dravitro.adlibrary.listener.IRequestADCallBack;
import com.dravitro.adlibrary.listener.ISplashADCallBack;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.utils.ADImageUtil;
import com.dravitro.adlibrary.utils.ADUtil;
import com.dravitro.adlibrary.widget.ADContainer;
import com.dravitro.adlibrary.widget.ADLayout;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.ViewUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

public class MKPlugWrapper extends IPlugADWrapper implements IRequestADCallBack<MKNative> {

    private static final String logTag = MKPlugWrapper.class.getSimpleName();
    /**
     * The ad bound into the current view; it is set only when MSG_INIT_AD is handled, and
     * onADError posts it again to redisplay it.
     */
    private MKNative currentAd;
    // 广告预加载数量
    private final int batchSize = 3;
    /**
     * The very list passed to onADLoaded, after its first element is removed, so each load from
     * the cache shrinks it by one; AdBatchCallBack replaces it with a new batch.
     */
    private List<MKNative> cachedAds;

    /**
     * Lazily creates the instance in the inherited static mPlugADWrapper; synchronized so that
     * concurrent first calls create only one, and whatever that field already holds is returned
     * unchanged.
     */
    public static synchronized IPlugADWrapper plug() {
        if (mPlugADWrapper == null) {
            mPlugADWrapper = new MKPlugWrapper();
        }
        return mPlugADWrapper;
    }

    @Override
    public IPlugADWrapper initVideoAD(Context context, String source, IPlugVideoADCallBack videoADCallBack) {
        return null;
    }

    @Override
    public IPlugADWrapper initAD(Context context, String source, IPlugADCallBack adCallBack) {
        // buildAD binds ad content only when this context is a live Activity, and the click
        // handler casts it to Activity.
        mContext = context;
        mCallBack = adCallBack;
        return this;
    }

    @Override
    public IPlugADWrapper initSplashAD(Context context, String source, ViewGroup container, ISplashADCallBack splashADCallBack) {
        return null;
    }

    @Override
    public void loadAD() {
        // With a batch of three, the first load shows ad 1 and caches 2; the next call shows ad 2
        // and leaves 1; the third shows ad 3, empties the list and triggers a background refill,
        // so a direct request happens only when the cache is null or empty.
        if (cachedAds != null && cachedAds.size() > 0) {
            Log.i("ADPlugWrapper", "MKPlug_loadAD_cache");
            onADLoaded(cachedAds);
        } else {
            Log.i("ADPlugWrapper", "MKPlug_loadAD");
            ADRequstDispatcher.loadMKNativeAd(batchSize, this);
        }
    }

    @Override
    public void loadRewardVideoAD() {

    }

    @Override
    public void showRewardVideoAD(Activity activity) {

    }

    @Override
    public void loadSplashAD() {
    }

    @Override
    public View showAD() {
        View adView = null;
        try {
            // Builds on demand only if no view exists yet, in which case the template may be
            // unbound; any exception yields null.
            adView = null == mADView ? buildAD() : mADView;
        } catch (Exception e) {
        }
        return adView;
    }

    @Override
    public void showAD(ADContainer container) {
        try {
            View adView = showAD();
            // A view can have only one parent, so it is detached from any earlier container; a
            // null adView throws here, and the catch leaves the container unchanged.
            ViewGroup tempParent = (ViewGroup) adView.getParent();
            if (null != tempParent) {
                tempParent.removeView(adView);
            }
            container.removeAllViews();
            container.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void clickAD() {
        // Has no effect until buildAD has assigned mADContentView.
        if (null != mADContentView) {
            mADContentView.performClick();
        }
    }

    @Override
    public View buildAD() {
        Log.i("ADPlugWrapper", "MKPlug_buildAD");
        // Each call inflates a new view and replaces mADView; it is inflated without a parent, so
        // showAD supplies the layout params.
        mADView = (ADLayout) LayoutInflater.from(mContext).inflate(R.layout.plug_ad_item, null);
        mADView.setPadding(0, mPaddingTop, 0, 0);
        mADContentView = (RelativeLayout) mADView.findViewById(R.id.layout_ad_content);
        mADImageIv = (ImageView) mADView.findViewById(R.id.iv_ad_image);
        mADTitleTv = (TextView) mADView.findViewById(R.id.tv_ad_title);
        mADDescTv = (TextView) mADView.findViewById(R.id.tv_ad_desc);
        mADAideoTv = (TextView) mADView.findViewById(R.id.tv_ad_video);
        mADSupportTv = (TextView) mADView.findViewById(R.id.tv_ad_support);
        mADContinueTv = (TextView) mADView.findViewById(R.id.tv_ad_continue);
        // Without an ad, or without a live Activity, binding is skipped and an unbound template is
        // still styled, measured and returned.
        if (null != currentAd && mContext instanceof Activity && !((Activity) mContext).isDestroyed()) {
            mADTitleTv.setText(!TextUtils.isEmpty(currentAd.getTitle()) ? currentAd.getTitle() : "");
            mADDescTv.setText(!TextUtils.isEmpty(currentAd.getContent()) ? currentAd.getContent() : "");

            String adImgUrl = currentAd.getPic();
            // onADComplete fires only after the bitmap arrives and the view is remeasured for it;
            // a failed load sends no callback.
            ADImageUtil.loadImage(mContext, adImgUrl, new ADImageUtil.OnLoadADImageListener() {
                @Override
                public void onLoadImageSuccess(final Bitmap bitmap) {
                    mADImageIv.setImageBitmap(bitmap);
                    ViewUtil.measure(mADView, View.MeasureSpec.AT_MOST);
                    if (null != mCallBack) {
                        mCallBack.onADComplete();
                    }
                }

                @Override
                public void onLoadImageFailed(Drawable errorDrawable) {

                }
            });

            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(mADContentView);

            mADView.onBinderBrush(currentAd.getBrushId());

            mADView.onBinderView(clickViewList, new ADLayout.OnViewStatusListener() {
                // 广告曝光
                @Override
                public void onADExposed() {
                    Log.i("ADPlugWrapper", "MKPlug_onADExposed");
                    if (mCallBack != null) {
                        mCallBack.onADShow(new AD(ADPlat.MOKA, "0", 0, "3"));
                    }
                }

                @Override
                public void onADClicked(View view) {
                    Log.i("ADPlugWrapper", "MKPlug_onAdClicked");

                    try {
                        // The app scheme is URL-decoded JSON parsed into GetUiBean for IntentUtil;
                        // a decode, parse or cast failure is printed and onADClick is still
                        // reported.
                        String decode = Uri.decode(currentAd.getAppScheme());
                        GetUiBean getUiBean = new Gson().fromJson(decode, GetUiBean.class);
                        IntentUtil.dispatchGTIntent((Activity) mContext, getUiBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mCallBack != null) {
                        mCallBack.onADClick(new AD(ADPlat.MOKA, "0", 0, "3"));
                    }
                }
            });
        }
        buildStyle();
        // Measured after styling so the view has a size before its image arrives.
        ViewUtil.measure(mADView, View.MeasureSpec.AT_MOST);
        return mADView;
    }

    @Override
    public boolean onSingleTapEvent(int x, int y, int offset) {
        // Returns true when the tap is consumed: inside the content area it clicks the ad, inside
        // the video label it sends an event, and otherwise it returns false; both branches need
        // buildAD to have run.
        boolean isIntercept = true;
        if (null != mADContentView && isSingleTapEvent(mADContentView, x, y, offset)) {
            // 点击了广告内容区域
            clickAD();
        } else if (null != mADContentView && isSingleTapEvent(mADAideoTv, x, y, offset)) {
            // 点击了视频按钮区域
            if (null != mCallBack) {
                // OPENVIDEO is sent when ADUtil.isTodaySystemTime() is false, and OPENVIP when it
                // is true.
                if (!ADUtil.isTodaySystemTime()) {
                    mCallBack.onADEvent(ADEvent.OPENVIDEO);
                } else {
                    // 跳转VIP页面
                    mCallBack.onADEvent(ADEvent.OPENVIP);
                }
            }
        } else {
            isIntercept = false;
        }
        return isIntercept;
    }

    @Override
    public void handleADMessage(Message msg) {
        // MSG_INIT_AD builds and shows msg.obj as the current ad, and MSG_LOAD_IMAGE preloads the next cached image.
        switch (msg.what) {
            case MSG_INIT_AD:
                // 显示广告
                currentAd = (MKNative) msg.obj;
                buildAD();
                break;
            case MSG_LOAD_IMAGE:
                // 广告预加载
                preloadNextImage(cachedAds);
                break;
        }
    }

    @Override
    public void onADLoaded(List<MKNative> ads) {
        Log.i("ADPlugWrapper", "MKPlug_onNativeAdLoad");
        if (ads != null && ads.size() > 0) {
            Message message = Message.obtain();
            message.what = MSG_INIT_AD;
            // This mutates the caller's list: from three ads, the message carries the first and
            // the cache keeps two.
            MKNative nativeAd = ads.remove(0);
            cachedAds = ads;
            message.obj = nativeAd;
            // The view is built on the handler through MSG_INIT_AD rather than inline, so buildAD()
            // runs where mHandler delivers it.
            mHandler.sendMessage(message);
            // Runs after the display message is queued, and chooses between preloading and
            // refilling.
            dispatchNext(ads);
        } else if (null != mCallBack) {
            // Sent only when the list is null or empty.
            mCallBack.onADNoData();
        }
    }

    private void dispatchNext(List<MKNative> ads) {
        if (ads.size() > 0) {
            mHandler.sendEmptyMessage(MSG_LOAD_IMAGE);
        } else {
            // The refill uses a separate callback, so a new batch only fills the cache and is not
            // displayed.
            ADRequstDispatcher.loadMKNativeAd(batchSize, new AdBatchCallBack());
        }
    }

    /**
     * Receives background refills; an empty result leaves the cache empty, so the next loadAD
     * requests directly.
     */
    class AdBatchCallBack implements IRequestADCallBack<MKNative> {
        @Override
        public void onADLoaded(List<MKNative> ads) {
            if (ads != null && ads.size() > 0) {
                cachedAds = ads;
                mHandler.sendEmptyMessage(MSG_LOAD_IMAGE);
            }
        }

        @Override
        public void onADError(int errorCode, String errorMsg) {

        }

    }

    private void preloadNextImage(List<MKNative> ads) {
        if (ads != null && ads.size() > 0) {
            Log.i("ADPlugWrapper", "MKPlug_onLoadNextADImage_" + ads.get(0).getPic());
            ADImageUtil.loadImageToCache(mContext, ads.get(0).getPic());
        }
    }

    @Override
    public void onADError(int errorCode, String errorMsg) {
        Log.i("ADPlugWrapper", "MKPlug_onError_" + errorCode + "_" + errorMsg);
        // On failure the previous ad is rebuilt and shown again if there is one, and the error is
        // still reported, so the host may get both.
        if (null != currentAd) {
            Message message = Message.obtain();
            message.what = MSG_INIT_AD;
            message.obj = currentAd;
            mHandler.sendMessage(message);
        }
        if (null != mCallBack) {
            mCallBack.onADError(errorCode, errorMsg);
        }
    }
}
