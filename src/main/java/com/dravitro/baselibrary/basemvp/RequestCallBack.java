package com.dravitro.baselibrary.basemvp;

/**
 * Callback from a model to its presenter. onError carries a short reason such as "load_fail" or
 * "load_null".
 */
public interface RequestCallBack<T> {
    /**
     * This comes before success or onError, so a loading state can be shown first.
     */
    void beforeRequest();

    void success(T data);

    void onError(String error);
}
