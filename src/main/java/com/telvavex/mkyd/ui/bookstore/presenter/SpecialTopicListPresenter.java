package com.telvavex.mkyd.ui.bookstore.presenter;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.service.NetworkUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;

/**
 * 专题榜Presenter
 */
public class SpecialTopicListPresenter extends BaseCommonPresenter<BaseCommonContract.View> implements BaseCommonContract.Presenter {
    /**
     * This is the 0-based page of the topic list. Page 0 is treated as a refresh in the response
     * handling.
     */
    private int page = 0;

    public SpecialTopicListPresenter(Context context, BaseCommonContract.View view) {
        super(context, view);
    }

    @Override
    public void onRefreshData(int flag) {
        // bit 0x100 requests the loading layout
        if ((flag & SHOW_LOADING) == SHOW_LOADING) {
            // This check is true exactly when that bit is set, whatever the other
            // bits are.
            mContractView.showLoadingLayout();
        }
        page = 0;
        getSpecialTopicList();
    }

    @Override
    public void onLoadMoreData() {
        // Incremented before the request and decremented again when a load-more request fails.
        page++;
        getSpecialTopicList();
    }

    public void getSpecialTopicList() {
        ApiUtils.querySpecialTopicList((RxAppCompatActivity) mContext, String.valueOf(page), new DefaultObserver(mContext) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showSpecialTopics((SpecialTopicListResponse) baseResponse);
            }

            public void showSpecialTopics(SpecialTopicListResponse response) {
                mContractView.showContentLayout();
                // An empty first page shows the empty layout instead of an empty list.
                // showContentLayout has already run just before this.
                if (page == 0 && (response.getBookSpecialList()==null||response.getBookSpecialList().size() < 1)) {
                    mContractView.showEmptyDataLayout();
                    return;
                }
                if (page == 0) {
                    mContractView.onRefreshComplete(response.getBookSpecialList(), LoadMore.COMPLETE);
                } else {
                    if (response.getBookSpecialList() != null && response.getBookSpecialList().size() > 0) {
                        mContractView.onLoadMoreComplete(response.getBookSpecialList(), LoadMore.COMPLETE);
                    } else {
                        // A null or empty later page is passed through with NOMORE to end paging.
                        mContractView.onLoadMoreComplete(response.getBookSpecialList(), LoadMore.NOMORE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // With no connectivity, the network error layout is shown. Any other failure shows
                // the empty layout on the first page; a failed load-more keeps the list and is marked failed.
                if (!NetworkUtils.isConnected(mContext)) {
                    mContractView.showNetErrorLayout();
                } else if (page > 0) {
                    page--;
                    mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                } else {
                    mContractView.showEmptyDataLayout();
                }
            }
        });
    }
}
