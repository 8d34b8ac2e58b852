/*
 * Loads the list of ranking categories shown as tabs in a single unpaged request and hands it to a
 * generic BaseCommonContract view. The whole list arrives on refresh together with
 * LoadMore.DISABLE, and onLoadMoreData does nothing. A null response or an empty list is handled
 * like a failure, with connectivity choosing between the net-error and empty layouts.
 */
package com.telvavex.mkyd.ui.bookstore.presenter.impl;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.service.NetworkUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookRankClassifyResponse;

/**
 * 榜单类型Tab表presenter
 */
public class BookRankingTabPresenterImpl extends BaseCommonPresenter<BaseCommonContract.View>
        implements BaseCommonContract.Presenter {
    public BookRankingTabPresenterImpl(Context context, BaseCommonContract.View View) {
        super(context, View);
    }

    @Override
    public void onRefreshData(int flags) {
        //显示加载布局
        if ((flags & SHOW_LOADING) == SHOW_LOADING) {
            mContractView.showLoadingLayout();
        }
        // No page or id parameters are sent, so every refresh fetches the full list again.
        ApiUtils.querybookranklistclassfy((RxAppCompatActivity) mContext, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((BookRankClassifyResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((BookRankClassifyResponse) response);
            }

            public void handleSuccess(BookRankClassifyResponse response) {
                // The response itself is checked for null, so a null passed to onSuccess ends in
                // handleFail instead of throwing on the field access.
                if (response == null || response.list == null || response.list.size() <= 0) {
                    handleFail(response);
                } else {
                    mContractView.showContentLayout();
                    // DISABLE is used because the full list comes back in one response and
                    // onLoadMoreData is empty.
                    mContractView.onRefreshComplete(response.list, LoadMore.DISABLE);
                }
            }

            public void handleFail(BookRankClassifyResponse response) {
                // super is DefaultObserver.onFail, and it also runs when an empty successful
                // response is routed here. Calling onFail instead would recurse through this
                // override.
                super.onFail(response);
                if (!NetworkUtils.isConnected(BookRankingTabPresenterImpl.this.mContext)) {
                    mContractView.showNetErrorLayout();
                } else {
                    mContractView.showEmptyDataLayout();
                }
            }
        });
    }

    /**
     * Intentionally empty: the view was told on refresh that load-more is disabled.
     */
    @Override
    public void onLoadMoreData() {

    }
}
