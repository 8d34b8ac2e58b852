package com.dravitro.adlibrary.domain;

/**
 * 广告事件
 */
public enum ADEvent {
    /**
     * Passed to IPlugADCallBack.onADEvent together with any extra arguments.
     */
    OPENVIDEO,//打开视频
    OPENVIP,//开通会员
}
