/*
 * Singleton that chooses an ad platform per placement and forwards every ad call to that
 * platform's wrapper. Each load method asks ADUtil.chooseAdChannel for a channel, stores the
 * caller's callback and passes itself to the wrapper as callback. Wrapper events then return
 * through the on* methods, which refresh the cached adView where needed and relay to the stored
 * callback. getWrapper maps the current channel to a lazily created wrapper, or to NULLWrapper,
 * while isHaveAD and setHaveAD keep the ad-free window in preferences apart from the wrapper flow.
 */
package com.dravitro.adlibrary.manager;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.adlibrary.domain.AD;
import com.dravitro.adlibrary.domain.ADEvent;
import com.dravitro.adlibrary.domain.ADPPlat;
import com.dravitro.adlibrary.listener.IPlugADCallBack;
import com.dravitro.adlibrary.listener.IPlugADManager;
import com.dravitro.adlibrary.listener.IPlugADWrapper;
import com.dravitro.adlibrary.listener.IPlugVideoADCallBack;
import com.dravitro.adlibrary.listener.ISplashADCallBack;
import com.dravitro.adlibrary.plug.GDTPlugWrapper;
import com.dravitro.adlibrary.plug.MKPlugWrapper;
import com.dravitro.adlibrary.plug.TTPlugWrapper;
import com.dravitro.adlibrary.utils.ADPutil;
import com.dravitro.adlibrary.utils.ADUtil;
import com.dravitro.adlibrary.widget.ADContainer;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.PreferencesUtil;

/**
 * 广告插件管理
 */
public class ADPlugManager implements IPlugADCallBack,IPlugADManager, IPlugVideoADCallBack, ISplashADCallBack {
    //单例对象
    private static IPlugADManager plugManager;
    //广告渠道
    private String adChannel = "0x438";
    //回调
    private IPlugADCallBack callBack;
    //广点通
    private GDTPlugWrapper gdtWrapper;
    //tt外卖
    private TTPlugWrapper ttWrapper;
    //墨卡广告
    private MKPlugWrapper mkWrapper;
    //试用结束
    public final int FREE_AD_DURATION = 30;
    //广告view
    private View adView;
    //起始位置
    private int drawStart = 0;
    //能否触摸
    private boolean canTouch;

    /**
     * Lazily created once under the class lock; callers only see the interface type.
     */
    public static synchronized IPlugADManager plug() {
        if (plugManager == null) {
            plugManager = new ADPlugManager();
        }
        return plugManager;
    }

    /**
     * 普通广告
     */
    @Override
    public View showAD() {
        // Sentinel check: == compares references, and the field starts out holding this same
        // interned literal, so the READER channel is picked here when no load has run yet.
        if(adChannel == "0x438"){
            adChannel = ADUtil.chooseAdChannel(ADPPlat.READER);
        }
        // The view is cached; after the first call it is only replaced by onADComplete and
        // onADError.
        if(adView == null){
            adView = getWrapper().showAD();
        }
        return adView;
    }

    @Override
    public IPlugADManager loadAD(Context context, ADPPlat adpPlat,IPlugADCallBack callBack) {
        // The channel is recomputed on every load, so the wrapper used by showAD, clickAD and the
        // other calls follows the latest load. Unlike the video and splash loads, no error is
        // reported when no platform matches.
        adChannel = ADUtil.chooseAdChannel(adpPlat);
        this.callBack = callBack;
        // This manager registers itself as the wrapper's callback so it can refresh adView before
        // forwarding. For the null wrapper, initAD returns null, so no load is started.
        if (getWrapper() != IPlugADWrapper.NULLWrapper) {
            getWrapper().initAD(context, ADPutil.getPid(adpPlat,adChannel), this).style(adpPlat).loadAD();
        }
        return this;
    }

    /**
     * 激励广告
     */
    @Override
    public IPlugADManager loadVideoAD(Context context,ADPPlat adpPlat, IPlugVideoADCallBack callBack) {
        adChannel = ADUtil.chooseAdChannel(adpPlat);
        // Stored under the base type; the video callbacks below cast it back, so they need the
        // last load to have been a video load.
        this.callBack = callBack;
        if (getWrapper() != IPlugADWrapper.NULLWrapper) {
            getWrapper().initVideoAD(context, ADPutil.getPid(adpPlat,adChannel),this).loadRewardVideoAD();
        } else {
            // Routed through this class's own onADError, so adView is reset from
            // NULLWrapper.showAD(), which is null, before the caller sees code 0.
            onADError(0, "no ad channel");
        }
        return this;
    }

    /**
     * 开屏广告
     * @param adpPlat
     */
    @Override
    public IPlugADManager loadSplashAD(Context context, ADPPlat adpPlat, ViewGroup container, ISplashADCallBack callBack) {
        adChannel = ADUtil.chooseAdChannel(adpPlat);
        // Works like the video load; the splash callbacks cast this field to ISplashADCallBack.
        this.callBack = callBack;
        if (getWrapper() != IPlugADWrapper.NULLWrapper) {
            getWrapper().initSplashAD(context,ADPutil.getPid(adpPlat,adChannel),container,this).loadSplashAD();
        } else {
            onADError(0, "no ad channel");
        }
        return this;
    }

    @Override
    public void showAD(ADContainer container) {
        this.getWrapper().showAD(container);
    }

    @Override
    public void showVideoAD(Activity activity) {
        this.getWrapper().showRewardVideoAD(activity);
    }

    @Override
    public void clickAD() {
        this.getWrapper().clickAD();
    }

    @Override
    public boolean isHaveAD() {
        // VIP users never get ads.
        if (SPConfig.isVip()) {//vip会员
            return false;
        }
        //本地用户是否本地打开
        long systemTime = PreferencesUtil.getLong(PreferencesUtil.PrefKey.KEY_AD_SYSTEM_REALTIME, 0L);
        // Both stored times default to 0 and are each checked against FREE_AD_DURATION (30) by
        // ADUtil, one on the wall clock and one on time since boot. Ads are due when either check
        // reports expiry.
        boolean isExpireSystem = ADUtil.isExpireSystem(systemTime, FREE_AD_DURATION);

        long elapsedRealtime = PreferencesUtil.getLong(PreferencesUtil.PrefKey.KEY_AD_ELAPSED_REALTIME, 0L);
        boolean isExpireElapsed = ADUtil.isExpireElapsed(elapsedRealtime, FREE_AD_DURATION);

        return isExpireSystem || isExpireElapsed;
    }

    @Override
    public void setHaveAD(boolean isHaveAD) {
        // setHaveAD(false) stamps three times, today's time from ADUtil,
        // System.currentTimeMillis() and SystemClock.elapsedRealtime(), which starts the ad-free
        // window. setHaveAD(true) resets all three to 0, and the third ternary is written the
        // other way round but follows the same rule.
        PreferencesUtil.setLong(PreferencesUtil.PrefKey.KEY_AD_VEDIO_OPEN_REALTIME, isHaveAD ? 0L : ADUtil.todaySystemTime());
        PreferencesUtil.setLong(PreferencesUtil.PrefKey.KEY_AD_SYSTEM_REALTIME, isHaveAD ? 0L : System.currentTimeMillis());
        PreferencesUtil.setLong(PreferencesUtil.PrefKey.KEY_AD_ELAPSED_REALTIME, !isHaveAD ? SystemClock.elapsedRealtime() : 0L);
    }

    @Override
    public void theme(Theme theme) {
        // Goes only to the current channel's wrapper; a wrapper picked later by another load does
        // not get it.
        getWrapper().theme(theme);
    }

    @Override
    public boolean onSingleTapEvent(int touchX,int touchY) {
        // The offset from setDrawStart, 0 by default, shifts the ad's top in the wrapper's hit
        // test.
        return this.getWrapper().onSingleTapEvent(touchX,touchY,this.drawStart);
    }

    @Override
    public void setDrawStart(int drawStart) {
        this.drawStart = drawStart;
    }

    @Override
    public void setCanTouchEvent(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public boolean canTouchEvent() {
        return this.canTouch;
    }

    @Override
    public void onDestory() {
        // Only the current channel's wrapper is released; other cached wrappers stay.
        this.getWrapper().onDestory();
    }

    @Override
    public void onADComplete() {
        // Refreshes adView before telling the caller, so a showAD() inside the callback returns
        // the new view.
        adView = getWrapper().showAD();
        if(callBack != null){
            callBack.onADComplete();
        }
    }

    @Override
    public void onADError(int code,String error) {
        // Errors refresh the view too, so it matches whatever the wrapper now returns.
        adView = getWrapper().showAD();
        if(callBack != null){
            callBack.onADError(code,error);
        }
    }

    @Override
    public void onADNoData() {
        if(callBack != null){
            callBack.onADNoData();
        }
    }

    @Override
    public void onADShow(AD ad) {
        if(callBack != null){
            callBack.onADShow(ad);
        }
    }

    @Override
    public void onADClick(AD ad) {
        if(callBack != null){
            callBack.onADClick(ad);
        }
    }

    @Override
    public void onADEvent(ADEvent event, Object... arg) {
        if(callBack != null){
            callBack.onADEvent(event,arg);
        }
    }

    /**
     * 激励回调
     */
    @Override
    public void onVideoLoad() {
        // Throws ClassCastException if the stored callback is not an IPlugVideoADCallBack, for
        // example after a plain loadAD.
        if(callBack != null){
            ((IPlugVideoADCallBack)callBack).onVideoLoad();
        }
    }

    @Override
    public void onVideoClose() {
        if(callBack != null){
            ((IPlugVideoADCallBack)callBack).onVideoClose();
        }
    }

    @Override
    public void onVideoReward(boolean rewardVerify, int rewardAmount, String rewardName) {
        if(callBack != null){
            ((IPlugVideoADCallBack)callBack).onVideoReward(rewardVerify,rewardAmount,rewardName);
        }
    }

    /**
     * Channels "1", "2" and "3" map to the three platform wrappers, each created on first use and
     * reused after. The initial "0x438" and any other value give NULLWrapper.
     */
    private IPlugADWrapper getWrapper(){
        switch (adChannel){
            case "1":
                return gdtWrapper == null
                        ? gdtWrapper = new GDTPlugWrapper()
                        : gdtWrapper;
            case "2":
                return ttWrapper == null
                        ? ttWrapper = new TTPlugWrapper()
                        : ttWrapper;
            case "3":
                return mkWrapper == null
                        ? mkWrapper = new MKPlugWrapper()
                        : mkWrapper;
            default:
                return IPlugADWrapper.NULLWrapper;
        }
    }

    /**
     * 开屏广告回调
     */
    @Override
    public void onSplashADNext() {
        // Needs the last load to have been loadSplashAD, or the cast throws.
        if(callBack != null){
            ((ISplashADCallBack)callBack).onSplashADNext();
        }
    }

    @Override
    public void onSplashADTick(long millisUntilFinished) {
        if(callBack != null){
            ((ISplashADCallBack)callBack).onSplashADTick(millisUntilFinished);
        }
    }

    @Override
    public void onSplashADPresent() {
        if(callBack != null){
            ((ISplashADCallBack)callBack).onSplashADPresent();
        }
    }
}
