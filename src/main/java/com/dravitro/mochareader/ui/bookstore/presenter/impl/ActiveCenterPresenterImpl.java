/*
 * Loads a paged list of activities of one type into a common list view. onRefreshData restarts at
 * page 0 and fills the content layout, while onLoadMoreData requests the next page and appends it.
 * Both send the page as a string and the activity type given at construction through
 * ApiUtils.queryactivity. They share one page counter, which advances by one after each non-empty
 * reply. Empty or failed replies pick a view state by checking connectivity: offline means a
 * network error, and online means no data on refresh or the end of the list on load more.
 */
package com.dravitro.mochareader.ui.bookstore.presenter.impl;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.ErrorException;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.service.NetworkUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryActivityResponse;

/**
 * 活动中心
 *
 */

public class ActiveCenterPresenterImpl extends BaseCommonPresenter<BaseCommonContract.View>
        implements BaseCommonContract.Presenter {
    /**
     * Index of the next page to request. A refresh resets it to 0 and each non-empty reply adds
     * one, so after a successful refresh of page 0 the next load-more sends "1".
     */
    private int page = 0;
    private  String  activityType ="";

    public ActiveCenterPresenterImpl(Context context, BaseCommonContract.View contractView,
                                     String  activityType) {
        super(context, contractView);
        this.activityType = activityType;
    }

    @Override
    public void onRefreshData(int what) {

        // show the loading layout only when the loading flag is set
        if ((what & 0x100) == 256) {
            mContractView.showLoadingLayout();
        }
        // page = 0 is assigned inside the argument before the request goes out, so a refresh
        // always restarts from the first page, however many load-mores ran before.
        ApiUtils.queryactivity((RxAppCompatActivity) mContext, String.valueOf(page = 0), activityType, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse response) {
                handleFailure((QueryActivityResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((QueryActivityResponse) response);
            }

            public void handleSuccess(QueryActivityResponse response) {
                if (!QueryActivityResponse.isNull(response)) {
                    mContractView.showContentLayout();
                    mContractView.onRefreshComplete(response.getList(), LoadMore.COMPLETE);
                    // The counter advances only after content arrived, so a failed or empty reply
                    // leaves the next request on the same page.
                    page += 1;
                } else {
                    handleFailure(response);
                }
            }

            // An empty reply on a connected device also lands here and is shown as no data, not as
            // an error.
            public void handleFailure(QueryActivityResponse response) {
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
        ApiUtils.queryactivity((RxAppCompatActivity) mContext, String.valueOf(page), activityType, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse response) {
                handleFailure((QueryActivityResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((QueryActivityResponse) response);
            }

            public void handleSuccess(QueryActivityResponse response) {
                if (!QueryActivityResponse.isNull(response)) {
                    mContractView.onLoadMoreComplete(response.getList(), LoadMore.COMPLETE);
                    page += 1;
                } else {
                    handleFailure(response);
                }
            }

            public void handleFailure(QueryActivityResponse response) {
                if (!NetworkUtils.isConnected(ActiveCenterPresenterImpl.this.mContext)) {
                    // When offline, page was not advanced, so the next load-more requests the same
                    // page again; the footer is marked FAILED and a network toast is shown.
                    mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                    mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                } else {
                    // When online, a reply with nothing usable is taken as the end of the list.
                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                }
            }
        });
    }

}
