/*
 * Backs a paged list of users who liked one dynamic, identified by the dynamicId given at
 * construction, and feeds the results to a BaseCommonContract.View. onRefreshData restarts at page
 * 0 and switches the view between the loading, content, network-error and empty layouts.
 * onLoadMoreData asks for the following page and reports through onLoadMoreComplete with COMPLETE,
 * FAILED or NOMORE. Both methods share pageIndex, so a refresh resets the position that later
 * load-more calls count from. mContext is cast to RxAppCompatActivity for each request, so the
 * presenter needs an RxAppCompatActivity as its context.
 */
package com.telvavex.mkyd.ui.dynamic.presenter;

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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicLikeUserListResponse;

/**
 * 描述: 动态详情赞的用户列表
 */

public class DynamicLikeListDetailPresenter extends BaseCommonPresenter<BaseCommonContract.View> implements BaseCommonContract.Presenter {
    /**
     * Zero-based page number, sent as a string: a refresh sends "0", the next two load-more calls
     * send "1" and "2", and another refresh goes back to "0".
     */
    private int pageIndex = 0;
    private String dynamicId;

    public DynamicLikeListDetailPresenter(Context context, BaseCommonContract.View view, String dynamicId) {
        super(context, view);
        this.dynamicId = dynamicId;
    }

    /**
     * The SHOW_LOADING bit of flag decides whether the loading layout is shown. Any other bits are
     * ignored here.
     */
    @Override
    public void onRefreshData(int flag) {
        if ((flag & SHOW_LOADING) == SHOW_LOADING) {
            mContractView.showLoadingLayout();
        }
        pageIndex = 0;
        ApiUtils.querydynamicpraiseuserlist((RxAppCompatActivity) mContext, String.valueOf(pageIndex), dynamicId, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((DynamicLikeUserListResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((DynamicLikeUserListResponse) t);
            }

            public void handleSuccess(DynamicLikeUserListResponse t) {
                if (null != t.userInfoList && t.userInfoList.size() != 0) {
                    mContractView.showContentLayout();
                    mContractView.onRefreshComplete(t.userInfoList, LoadMore.COMPLETE);
                } else {
                    // A null or empty user list is not shown as content; offline it is taken as a
                    // network problem, and online as a dynamic with no likes.
                    if (!NetworkUtils.isConnected(DynamicLikeListDetailPresenter.this.mContext)) {
                        mContractView.showNetErrorLayout();
                    } else {
                        mContractView.showEmptyDataLayout();
                    }
                }
            }

            public void handleFail(DynamicLikeUserListResponse t) {
                super.onFail(t);
                // A failed reply while connected also shows the empty layout, so the view shows
                // the same state for an error as for zero likes.
                if (!NetworkUtils.isConnected(DynamicLikeListDetailPresenter.this.mContext)) {
                    mContractView.showNetErrorLayout();
                } else {
                    mContractView.showEmptyDataLayout();
                }
            }
        });

    }

    @Override
    public void onLoadMoreData() {
        // pageIndex is bumped before the request and rolled back on failure. After a failed
        // load-more, the next attempt asks for the same page again.
        pageIndex += 1;
        ApiUtils.querydynamicpraiseuserlist((RxAppCompatActivity) mContext, String.valueOf(pageIndex), dynamicId, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((DynamicLikeUserListResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((DynamicLikeUserListResponse) t);
            }

            public void handleSuccess(DynamicLikeUserListResponse t) {
                if (null != t.userInfoList && t.userInfoList.size() != 0) {
                    mContractView.onLoadMoreComplete(t.userInfoList, LoadMore.COMPLETE);
                } else {
                    // The connection check splits an empty page into FAILED plus a network toast
                    // when offline, and NOMORE when online, where an empty page marks the end of
                    // the list; in this branch pageIndex keeps its increment.
                    if (!NetworkUtils.isConnected(DynamicLikeListDetailPresenter.this.mContext)) {
                        mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                        mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                    } else {
                        mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                    }
                }
            }

            public void handleFail(DynamicLikeUserListResponse t) {
                super.onFail(t);
                // The decrement comes after the base onFail handling and before the view is told,
                // and it applies to every failed reply, online or not.
                pageIndex -= 1;
                if (!NetworkUtils.isConnected(DynamicLikeListDetailPresenter.this.mContext)) {
                    mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                    mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                } else {
                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                }
            }
        });
    }
}
