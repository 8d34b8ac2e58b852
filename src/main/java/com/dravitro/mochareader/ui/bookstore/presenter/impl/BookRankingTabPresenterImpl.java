/*
 * Fetches the ranking tab titles in one request through ApiUtils.querytitle, sending the user id
 * and session id read via SPConfig, and shows them in a common list view with load-more disabled.
 * A reply counts only when it holds a non-null, non-empty list. Anything else, including onFail,
 * shows the network-error layout when offline and the empty layout otherwise.
 */
package com.dravitro.mochareader.ui.bookstore.presenter.impl;

import android.content.Context;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.service.NetworkUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryTitleResponse;

/**
 * 排行榜
 *
 */

public class BookRankingTabPresenterImpl extends BaseCommonPresenter<BaseCommonContract.View>
        implements BaseCommonContract.Presenter {

    public BookRankingTabPresenterImpl(Context context, BaseCommonContract.View contractView) {
        super(context, contractView);

    }

    @Override
    public void onRefreshData(int what) {

        // show the loading layout only when the loading flag is set
        if ((what & 0x100) == 256) {
            mContractView.showLoadingLayout();
        }
        // Fetched on each refresh; the presenter keeps no copy of these values between calls.
        String userid = SPConfig.getUserInfo(mContext, "userid");
        String sessionid = SPConfig.getUserInfo(mContext, "sessionid");
        // The constant "2" and the empty string are passed as fixed arguments, and no page value
        // is sent.
        ApiUtils.querytitle((RxAppCompatActivity) mContext, userid, sessionid, "2","", new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse response) {
                handleFailure((QueryTitleResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((QueryTitleResponse) response);
            }

            public void handleSuccess(QueryTitleResponse response) {
                // The check is done here directly: a null response, a null list and a list of size
                // 0 all go to handleFailure.
                if (null != response && null != response.getList() && response.getList().size() > 0) {
                    mContractView.showContentLayout();
                    // DISABLE is used because there is no page counter to continue from, and
                    // onLoadMoreData below does nothing.
                    mContractView.onRefreshComplete(response.getList(), LoadMore.DISABLE);
                } else {
                    handleFailure(response);
                }
            }

            public void handleFailure(QueryTitleResponse response) {
                if (!NetworkUtils.isConnected(BookRankingTabPresenterImpl.this.mContext)) {
                    mContractView.showNetErrorLayout();
                } else {
                    mContractView.showEmptyDataLayout();
                }
            }
        });
    }

    /**
     * Left empty: load-more is disabled at refresh, so there is nothing further to fetch.
     */
    @Override
    public void onLoadMoreData() {

    }
}
