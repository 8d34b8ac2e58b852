// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): result callback of an IM call that yields a value, called on the main looper.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
