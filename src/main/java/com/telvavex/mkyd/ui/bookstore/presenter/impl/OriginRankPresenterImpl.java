/*
 * Loads the original-book ranking list and drives a BaseCommonContract view through refresh and
 * load-more. A refresh always asks ApiUtils for page "0", and a load-more asks for the current
 * page. page is incremented only after a non-empty list arrives, so after a successful refresh the
 * next load-more requests page 1. An empty or missing list is handled as a failure, and each
 * failure checks connectivity to choose between a network error and an empty or no-more state. The
 * context given to the constructor is cast to RxAppCompatActivity on each request, so it must be
 * one.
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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OriginBookResponse;

/**
 * 原创排行
 */

public class OriginRankPresenterImpl extends BaseCommonPresenter<BaseCommonContract.View> implements BaseCommonContract.Presenter {

    /**
     * Next page index for onLoadMoreData. Failed or empty responses leave it unchanged, so the
     * same page is asked for again.
     */
    private int page =0;

    public OriginRankPresenterImpl(Context context, BaseCommonContract.View contractView) {
        super(context, contractView);
    }

    @Override
    public void onRefreshData(int flags) {
        // 0x100: 刷新时显示加载布局
        if((flags& SHOW_LOADING)==SHOW_LOADING){
            mContractView.showLoadingLayout();
        }

        // Resetting here keeps an old load-more counter from outliving a refresh. The request
        // itself always uses the literal page 0.
        page =0;
        ApiUtils.queryoriginalbookranklist((RxAppCompatActivity) mContext, String.valueOf(0), new DefaultObserver(mContext) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showRankResult((OriginBookResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                showRankFailure((OriginBookResponse) baseResponse);
            }

            public void showRankResult(OriginBookResponse response) {
                // Null and empty lists both fall through to the failure path, so a successful call
                // with no books shows the empty-data layout when online.
                if (response.originalBookList != null && response.originalBookList.size() != 0) {
                    mContractView.showContentLayout();
                    mContractView.onRefreshComplete(response.originalBookList, LoadMore.COMPLETE);
                    page ++;
                } else {
                    showRankFailure(response);
                }
            }

            public void showRankFailure(OriginBookResponse r) {
                // Connectivity is checked at failure time; the response object passed in is not
                // read.
                if (!NetworkUtils.isConnected(OriginRankPresenterImpl.this.mContext)) {
                    mContractView.showNetErrorLayout();
                } else {
                    mContractView.showEmptyDataLayout();
                }
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        // If no refresh has succeeded yet, page is still 0, so this asks for the first page.
        ApiUtils.queryoriginalbookranklist((RxAppCompatActivity) mContext, String.valueOf(page), new DefaultObserver(mContext) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showLoadMoreResult((OriginBookResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                showLoadMoreFailure((OriginBookResponse) baseResponse);
            }

            public void showLoadMoreResult(OriginBookResponse response) {
                if (response.originalBookList != null && response.originalBookList.size() != 0) {
                    mContractView.onLoadMoreComplete(response.originalBookList, LoadMore.COMPLETE);
                    page ++;
                } else {
                    showLoadMoreFailure(response);
                }
            }

            public void showLoadMoreFailure(OriginBookResponse r) {
                if (!NetworkUtils.isConnected(OriginRankPresenterImpl.this.mContext)) {
                    // Offline, the list is marked FAILED and a network error toast is shown.
                    // Online, an empty result is read as the end of the list and NOMORE is set.
                    mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                    mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                } else {
                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                }
            }
        });

    }
}
