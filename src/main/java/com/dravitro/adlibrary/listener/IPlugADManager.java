/*
 * Contract callers use to drive ads. The three load methods take a placement and a callback and
 * return the manager for chaining. showAD or showVideoAD then displays the result.
 * onSingleTapEvent, clickAD and the drawStart and touch setters handle taps on an ad, and
 * onDestory releases resources.
 */
package com.dravitro.adlibrary.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.adlibrary.domain.ADPPlat;
import com.dravitro.adlibrary.widget.ADContainer;
import com.dravitro.baselibrary.style.Theme;

/**
 * ADPlugManager implements this and also the callback interfaces, passing itself to the platform
 * wrappers.
 */
public interface IPlugADManager {

    /**
     * 设置广告
     */
    void setHaveAD(boolean isHaveAD);

    /**
     * 广告是否有效
     */
    boolean isHaveAD();

    /**
     * 展示广告 复用控件
     */
    View showAD();

    /**
     * 加载广告
     */
    IPlugADManager loadAD(Context context, ADPPlat adpPlat, IPlugADCallBack callBack);

    /**
     * 加载激励广告
     */
    IPlugADManager loadVideoAD(Context context, ADPPlat adpPlat, IPlugVideoADCallBack callBack);

    /**
     * 加载开屏广告
     */
    IPlugADManager loadSplashAD(Context context, ADPPlat adpPlat, ViewGroup container, ISplashADCallBack callBack);

    /**
     * 展示广告
     */
    void showAD(ADContainer container);

    /**
     * 显示激励广告
     */
    void showVideoAD(Activity activity);

    /**
     * 广告布局主题
     */
    void theme(Theme theme);

    /**
     * 广告是否触发单击事件
     */
    boolean onSingleTapEvent(int touchX, int touchY);

    /**
     * 点击广告
     */
    void clickAD();

    /**
     * 设置起始位置
     */
    void setDrawStart(int drawStart);

    /**
     * 能充许触摸事件
     */
    void setCanTouchEvent(boolean canTouch);

    /**
     * 能否接受触摸事件
     */
    boolean canTouchEvent();

    /**
     * 释放资源
     */
    void onDestory();
}
