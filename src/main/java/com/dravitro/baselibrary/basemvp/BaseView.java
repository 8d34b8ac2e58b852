package com.dravitro.baselibrary.basemvp;

/**
 * The view side of the MVP pairs: BasePresenter reaches its screen through this type. The four
 * callbacks report the state of a request the presenter started.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    /**
     * Neither takes data: each reports only how the request ended.
     */
    void success();

    void fail();
}
