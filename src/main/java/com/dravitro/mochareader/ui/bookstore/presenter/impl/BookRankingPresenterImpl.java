/*
 * Loads a paged book ranking into a common list view. It sends the ranking type and a page string
 * to either ApiUtils.queryfreebooklist or ApiUtils.querybooklist, chosen by the freeList flag set
 * at construction. onRefreshData restarts at page 0 and, on a non-empty reply, shows the content
 * layout and hands over the list; onLoadMoreData asks for the current page and appends it. Both
 * paths share the page counter, which grows by one per non-empty reply. Empty or failed replies
 * are sorted by connectivity: offline gives network-error states, and online gives the empty
 * layout on refresh or the end of the list on load more.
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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;

/**
 * 作品排行
 *
 */

public class BookRankingPresenterImpl extends BaseCommonPresenter<BaseCommonContract.View>
        implements BaseCommonContract.Presenter {
    /**
     * Next page to request, shared by the refresh and load-more callbacks. For example, a refresh
     * sends "0", then successive load-mores send "1", "2" and so on, with each success adding one.
     */
    private int page = 0;
    private String rankingType;
    /**
     * Chooses the endpoint for every request. It is set only in the constructor, so refresh and
     * load-more always page through the same list.
     */
    private boolean  freeList;

    public BookRankingPresenterImpl(Context context, BaseCommonContract.View contractView,
                                    String rankingType, boolean  freeList) {
        super(context, contractView);
        this.rankingType = rankingType;
        this.freeList  = freeList;
    }

    @Override
    public void onRefreshData(int what) {

        // show the loading layout only when the loading flag is set
        if ((what & 0x100) == 256) {
            mContractView.showLoadingLayout();
        }

        // The two branches differ only in the ApiUtils method they call; their callbacks treat
        // replies the same way.
        if( freeList){
            // The assignment page = 0 runs before the request is sent, so the request and the
            // counter both start from page 0.
            ApiUtils.queryfreebooklist((RxAppCompatActivity) mContext, String.valueOf(page = 0), rankingType, new DefaultObserver(mContext) {
                @Override
                public void onFail(BaseResponse response) {
                    handleFailure((QueryBookListResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleSuccess((QueryBookListResponse) response);
                }

                public void handleSuccess(QueryBookListResponse response) {
                    if (!QueryBookListResponse.isNull(response)) {
                        mContractView.showContentLayout();
                        mContractView.onRefreshComplete(response.getList(), LoadMore.COMPLETE);
                        // The counter is raised only once content arrived, so the next load-more
                        // asks for page 1.
                        page += 1;
                    } else {
                        handleFailure(response);
                    }
                }

                // Reached both from onFail and from an empty reply; on a connected device both
                // show the empty layout rather than an error.
                public void handleFailure(QueryBookListResponse response) {
                    if (!NetworkUtils.isConnected(BookRankingPresenterImpl.this.mContext)) {
                        mContractView.showNetErrorLayout();
                    } else {
                        mContractView.showEmptyDataLayout();
                    }
                }
            });

        }else {
            // Applies the same reset to page 0 as the free branch, against the non-free list.
            ApiUtils.querybooklist((RxAppCompatActivity) mContext, String.valueOf(page = 0), rankingType, new DefaultObserver(mContext) {
                @Override
                public void onFail(BaseResponse response) {
                    handleFailure((QueryBookListResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleSuccess((QueryBookListResponse) response);
                }

                public void handleSuccess(QueryBookListResponse response) {
                    if (!QueryBookListResponse.isNull(response)) {
                        mContractView.showContentLayout();
                        mContractView.onRefreshComplete(response.getList(), LoadMore.COMPLETE);
                        page += 1;
                    } else {
                        handleFailure(response);
                    }
                }

                public void handleFailure(QueryBookListResponse response) {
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
        // Takes the same branch as the refresh because freeList never changes after construction,
        // so appended pages continue the list already shown.
        if(freeList){
            // Sends the current page without resetting it; after one successful refresh and one
            // successful load-more, this sends "2".
            ApiUtils.queryfreebooklist((RxAppCompatActivity) mContext, String.valueOf(page), rankingType, new DefaultObserver(mContext) {
                @Override
                public void onFail(BaseResponse response) {
                    handleFailure((QueryBookListResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleSuccess((QueryBookListResponse) response);
                }

                public void handleSuccess(QueryBookListResponse response) {
                    if (!QueryBookListResponse.isNull(response)) {
                        mContractView.onLoadMoreComplete(response.getList(), LoadMore.COMPLETE);
                        // The counter advances only on content; an empty reply goes to
                        // handleFailure and ends paging without moving it.
                        page += 1;
                    } else {
                        handleFailure(response);
                    }
                }

                public void handleFailure(QueryBookListResponse response) {
                    // When offline, page is unchanged, so the next load-more repeats the same
                    // request; the footer is marked FAILED and a network toast appears.
                    if (!NetworkUtils.isConnected(BookRankingPresenterImpl.this.mContext)) {
                        mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                        mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                    } else {
                        // When online, a reply with no usable data is taken as the end of the
                        // ranking.
                        mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                    }
                }
            });

        }else {
            // Non-free counterpart of the load-more above, with identical page handling.
            ApiUtils.querybooklist((RxAppCompatActivity) mContext, String.valueOf(page), rankingType, new DefaultObserver(mContext) {
                @Override
                public void onFail(BaseResponse response) {
                    handleFailure((QueryBookListResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleSuccess((QueryBookListResponse) response);
                }

                public void handleSuccess(QueryBookListResponse response) {
                    if (!QueryBookListResponse.isNull(response)) {
                        mContractView.onLoadMoreComplete(response.getList(), LoadMore.COMPLETE);
                        page += 1;
                    } else {
                        handleFailure(response);
                    }
                }

                // Uses the same connectivity split as the free branch: FAILED plus a toast when
                // offline, NOMORE otherwise.
                public void handleFailure(QueryBookListResponse response) {
                    if (!NetworkUtils.isConnected(BookRankingPresenterImpl.this.mContext)) {
                        mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                        mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                    } else {
                        mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                    }
                }
            });
        }

    }

}
