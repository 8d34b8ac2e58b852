/*
 * Listener for an ad request: onADComplete, onADError and onADNoData report how the load ended,
 * while onADShow, onADClick and onADEvent report what happens to the shown ad.
 */
package com.dravitro.adlibrary.listener;

import com.dravitro.adlibrary.domain.AD;
import com.dravitro.adlibrary.domain.ADEvent;

public interface IPlugADCallBack {
    /**
     * 请求广告回调
     */
    void onADComplete();

    /**
     * 请求广告出错
     */
    void onADError(int code,String error);

    /**
     * 请求广告无数据
     */
    void onADNoData();

    /**
     * 广告显示
     */
    void onADShow(AD ad);

    /**
     * 广告的某个区域点击回调
     */
    void onADClick(AD ad);

    /**
     * 广告页面，用户命中事件
     */
    void onADEvent(ADEvent event, Object... arg);
}
