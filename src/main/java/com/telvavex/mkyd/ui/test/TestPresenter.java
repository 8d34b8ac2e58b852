/*
 * Drives a paged fans list for a common-contract view through TestModel with a fixed user id. A
 * refresh resets the page to 0 and a load-more requests the current page; each success advances
 * pageIndex so the next load-more asks for the following page. Failures become the network-error
 * or empty layout on refresh, and FAILED or NOMORE states on load-more, chosen by a connectivity
 * check.
 */
package com.telvavex.mkyd.ui.test;

import android.content.Context;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.ErrorException;
import com.dravitro.baselibrary.container.LoadMore;
import com.telvavex.mkyd.service.NetworkUtils;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;

public class TestPresenter extends BaseCommonPresenter<BaseCommonContract.View> implements BookDetailContract.Presenter {

    private TestModel model;
    /**
     * Next page to request; e.g. a refresh loads page 0 and leaves 1, then a load-more asks for
     * page 1 and leaves 2.
     */
    private int pageIndex = 0;

    public TestPresenter(Context mContext, BaseCommonContract.View contractView) {
        super(mContext, contractView);
        model = new TestModel(mContext);
    }

    @Override
    public void onRefreshData(final int mode) {
        // bit 0x100 asks for the loading layout
        if ((SHOW_LOADING & mode) == SHOW_LOADING) {
            mContractView.showLoadingLayout();
        }
        // Resetting before the request makes every refresh start from the first page whatever was
        // loaded before.
        pageIndex = 0;
        model.onRefreshData(mode, pageIndex + "", 4559 + "", new RequestCallBack() {

            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object value) {
                onRefreshSuccess((List<FansResponse.FansListEntity>) value);
            }

            @Override
            public void onError(String errorCode) {
                // The model reports every failure as "load_fail", so connectivity decides the
                // layout: offline shows the network-error layout, online shows the empty layout.
                if (!NetworkUtils.isConnected(mContext)) {
                    mContractView.showNetErrorLayout();
                } else {
                    mContractView.showEmptyDataLayout();
                }
            }

            public void onRefreshSuccess(List<FansResponse.FansListEntity> list) {
                mContractView.showContentLayout();
                mContractView.onRefreshComplete(list, LoadMore.COMPLETE);
                // pageIndex only advances on success, so a failed load-more retries the same page
                // next time.
                pageIndex++;
            }

        });
    }

    @Override
    public void onLoadMoreData() {
        model.onRefreshData(0, "" + pageIndex, 4559 + "", new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object value) {
                onLoadMoreSuccess((List<FansResponse.FansListEntity>) value);
            }

            @Override
            public void onError(String errorCode) {
                // Offline ends load-more as FAILED with a network toast so the user can retry; any
                // other failure ends it as NOMORE.
                if (!NetworkUtils.isConnected(mContext)) {
                    mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                    mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                } else {
                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                }
            }

            public void onLoadMoreSuccess(List<FansResponse.FansListEntity> list) {
                mContractView.onLoadMoreComplete(list, LoadMore.COMPLETE);
                pageIndex++;
            }

        });
    }

    @Override
    public void loadBookDetail() {

    }

}
