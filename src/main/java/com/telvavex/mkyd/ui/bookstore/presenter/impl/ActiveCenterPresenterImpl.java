/*
 * Pages through the activity list for one topic and feeds it to a generic BaseCommonContract view.
 * pageIndex holds the next page to request. A refresh resets it to 0, and each successful,
 * non-empty response from either a refresh or a load-more moves it on by one. Responses that
 * QueryActivityResponse.isNull rejects are handled as failures, and connectivity chooses between
 * the error state and the empty or no-more state.
 */
package com.telvavex.mkyd.ui.bookstore.presenter.impl;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.ErrorException;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.service.NetworkUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryActivityResponse;

/**
 * 活动列表presenter
 */
public class ActiveCenterPresenterImpl extends BaseCommonPresenter<BaseCommonContract.View> implements BaseCommonContract.Presenter{
    /**
     * Next page to request, not the last one received; it advances only after a successful,
     * non-empty response.
     */
    private int pageIndex = 0;
    /**
     * Fixed at construction and sent with every request.
     */
    private String topicId = "";
    public ActiveCenterPresenterImpl(Context context, BaseCommonContract.View View,String topicId) {
        super(context, View);
        this.topicId = topicId;
    }

    @Override
    public void onRefreshData(int flags) {
        //显示加载布局
        if ((flags & SHOW_LOADING) == SHOW_LOADING) {
            mContractView.showLoadingLayout();
        }
        // Reset before the request. If the refresh fails the value stays 0, so a later load-more
        // would ask for page 0 again.
        pageIndex = 0;
        ApiUtils.queryactivity((RxAppCompatActivity) mContext, String.valueOf(pageIndex),topicId, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((QueryActivityResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((QueryActivityResponse) response);
            }

            public void handleSuccess(QueryActivityResponse response) {
                // An empty or missing result is routed to handleFail, so the view shows the
                // net-error layout when offline and the empty layout otherwise.
                if (QueryActivityResponse.isNull(response)) {
                    handleFail(response);
                } else {
                    mContractView.showContentLayout();
                    mContractView.onRefreshComplete(response.getList(), LoadMore.COMPLETE);
                    // For example, after a refresh has shown page 0, pageIndex becomes 1 for the
                    // first load-more.
                    pageIndex++;
                }
            }

            public void handleFail(QueryActivityResponse response) {
                if (!NetworkUtils.isConnected(ActiveCenterPresenterImpl.this.mContext)) {
                    mContractView.showNetErrorLayout();
                } else {
                    mContractView.showEmptyDataLayout();
                }
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        // There is no pre-increment: the request uses the current index, so a failed load-more
        // leaves it unchanged and a retry asks for the same page.
        ApiUtils.queryactivity((RxAppCompatActivity) mContext, String.valueOf(pageIndex),topicId, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((QueryActivityResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((QueryActivityResponse) response);
            }

            public void handleSuccess(QueryActivityResponse response) {
                if (QueryActivityResponse.isNull(response)) {
                    handleFail(response);
                } else {
                    mContractView.onLoadMoreComplete(response.getList(), LoadMore.COMPLETE);
                    // Advanced only here, after the page has been handed to the view.
                    pageIndex++;
                }
            }

            public void handleFail(QueryActivityResponse response) {
                // Offline failures mark load-more as FAILED and show a network toast, and the
                // return skips NOMORE. Online failures and empty pages end paging with NOMORE.
                if (!NetworkUtils.isConnected(ActiveCenterPresenterImpl.this.mContext)) {
                    mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                    mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                    return;
                }
                mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
            }
        });
    }
}
