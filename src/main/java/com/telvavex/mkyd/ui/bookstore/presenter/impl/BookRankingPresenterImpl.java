/*
 * Pages through a book ranking list and hands each page to a generic BaseCommonContract view.
 * freeOnly is fixed at construction and picks the endpoint for every call: queryfreebooklist with
 * only the category id, or querybooklist with the category id plus the ranking id set through
 * setmRanklistid. Paging works the same in both branches. A refresh resets pageIndex to 0, each
 * successful non-empty response advances it by one, and load-more requests the current value.
 * Results rejected by QueryBookListResponse.isNull are treated as failures, and connectivity
 * decides between the error state and the empty or no-more state.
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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;

public class BookRankingPresenterImpl extends BaseCommonPresenter<BaseCommonContract.View>
        implements BaseCommonContract.Presenter {
    /**
     * Next page to request; failed or empty responses leave it unchanged.
     */
    private int pageIndex = 0;
    private String rankCategoryId ; //榜单分类Id
    /**
     * Set only by setmRanklistid and null until then; only the non-free endpoint uses it.
     */
    private String ranklistId; //榜单Id
    /**
     * Fixed for the presenter's lifetime with no setter, so switching between free and full lists
     * needs a new instance.
     */
    private boolean freeOnly; //是否仅显示免费
    public BookRankingPresenterImpl(Context context, BaseCommonContract.View View,String rankCategoryId,boolean freeOnly) {
        super(context, View);
        this.rankCategoryId = rankCategoryId;
        this.freeOnly = freeOnly;
    }
    /**
     * Stores the id without reloading, so call it before onRefreshData for the first request to
     * carry it. It has no effect when freeOnly is true.
     */
    public void setmRanklistid(String ranklistid) {
        this.ranklistId = ranklistid;
    }

    @Override
    public void onRefreshData(int flags) {
        //显示加载布局
        if ((flags & SHOW_LOADING) == SHOW_LOADING) {
            mContractView.showLoadingLayout();
        }
        // Both branches reset pageIndex and handle results the same way; only the endpoint and its
        // arguments differ.
        if(freeOnly){
            pageIndex = 0;
            ApiUtils.queryfreebooklist((RxAppCompatActivity) mContext, String.valueOf(pageIndex), rankCategoryId,
                    new DefaultObserver(mContext) {
                @Override
                public void onFail(BaseResponse response) {
                    handleFail((QueryBookListResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleSuccess((QueryBookListResponse) response);
                }

                public void handleSuccess(QueryBookListResponse response) {
                    if (QueryBookListResponse.isNull(response)) {
                        // Empty results go through handleFail, which shows the net-error layout
                        // offline and the empty layout online.
                        handleFail(response);
                    } else {
                        mContractView.showContentLayout();
                        mContractView.onRefreshComplete(response.getList(), LoadMore.COMPLETE);
                        // Page 0 has now been shown, so the next load-more asks for page 1.
                        pageIndex++;
                    }
                }

                public void handleFail(QueryBookListResponse response) {
                    if (!NetworkUtils.isConnected(BookRankingPresenterImpl.this.mContext)) {
                        mContractView.showNetErrorLayout();
                    } else {
                        mContractView.showEmptyDataLayout();
                    }
                }
            });
        }else{
            pageIndex = 0;
            // ranklistId is passed as it is, which is null if setmRanklistid was never called.
            ApiUtils.querybooklist((RxAppCompatActivity) mContext, String.valueOf(pageIndex),
                    rankCategoryId, ranklistId, new DefaultObserver(mContext) {
                @Override
                public void onFail(BaseResponse response) {
                    handleFail((QueryBookListResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleSuccess((QueryBookListResponse) response);
                }

                public void handleSuccess(QueryBookListResponse response) {
                    if (QueryBookListResponse.isNull(response)) {
                        handleFail(response);
                    } else {
                        mContractView.showContentLayout();
                        mContractView.onRefreshComplete(response.getList(), LoadMore.COMPLETE);
                        pageIndex++;
                    }
                }

                public void handleFail(QueryBookListResponse response) {
                    if (!NetworkUtils.isConnected(BookRankingPresenterImpl.this.mContext)) {
                        mContractView.showNetErrorLayout();
                    } else {
                        mContractView.showEmptyDataLayout();
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMoreData() {
        // Uses pageIndex as left by the last successful response. For example, after a refresh and
        // two successful load-mores (pages 0, 1 and 2), it requests page 3.
        if(freeOnly){
            ApiUtils.queryfreebooklist((RxAppCompatActivity) mContext, String.valueOf(pageIndex), rankCategoryId,
                    new DefaultObserver(mContext) {
                @Override
                public void onFail(BaseResponse response) {
                    handleFail((QueryBookListResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleSuccess((QueryBookListResponse) response);
                }

                public void handleSuccess(QueryBookListResponse response) {
                    if (QueryBookListResponse.isNull(response)) {
                        handleFail(response);
                    } else {
                        mContractView.onLoadMoreComplete(response.getList(), LoadMore.COMPLETE);
                        // Advanced only on success, so a failed or empty load-more retries the
                        // same page next time.
                        pageIndex++;
                    }
                }

                public void handleFail(QueryBookListResponse response) {
                    // Offline: FAILED plus a network toast, then return so NOMORE is not also
                    // sent. Online failure or an empty page: paging ends with NOMORE.
                    if (!NetworkUtils.isConnected(BookRankingPresenterImpl.this.mContext)) {
                        mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                        mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                        return;
                    }
                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                }
            });
        }else {
            // Same paging as the free branch, with the ranking id added to the request.
            ApiUtils.querybooklist((RxAppCompatActivity) mContext, String.valueOf(pageIndex),
                    rankCategoryId, ranklistId, new DefaultObserver(mContext) {
                @Override
                public void onFail(BaseResponse response) {
                    handleFail((QueryBookListResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleSuccess((QueryBookListResponse) response);
                }

                public void handleSuccess(QueryBookListResponse response) {
                    if (QueryBookListResponse.isNull(response)) {
                        handleFail(response);
                    } else {
                        mContractView.onLoadMoreComplete(response.getList(), LoadMore.COMPLETE);
                        pageIndex++;
                    }
                }

                public void handleFail(QueryBookListResponse response) {
                    // Same offline and online split as in the free branch above.
                    if (!NetworkUtils.isConnected(BookRankingPresenterImpl.this.mContext)) {
                        mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                        mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                        return;
                    }
                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                }
            });
        }
    }
}
