package com.dravitro.adlibrary.listener;

/**
 * 开屏广告
 */
public interface ISplashADCallBack extends IPlugADCallBack {
    /**
     * 倒计时回调，返回广告还将被关闭的剩余时间。
     * 通过这个接口，开发者可以自行决定是否显示倒计时提示，或者还剩几秒的时候显示倒计时
     * @param millisUntilFinished 剩余的毫秒数
     */
    void onSplashADTick(long millisUntilFinished);

    /**
     * 开屏广告点击跳过按钮时回调
     */
    void onSplashADNext();

    /**
     * 展示广告时回调
     */
    void onSplashADPresent();
}
