package com.dravitro.adlibrary.listener;

import java.util.List;

/**
 * 请求广告
 * @param <AD>
 */
public interface IRequestADCallBack<AD> {
    /**
     * 广告数据加载成功时会调用该回调
     */
    void onADLoaded(List<AD> data);

    /**
     * 广告数据加载失败时会调用该回调
     * @param code 错误码
     * @param e 错误的描述信息
     */
    void onADError(int code, String e);
}
