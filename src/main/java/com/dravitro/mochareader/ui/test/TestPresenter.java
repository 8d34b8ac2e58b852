/*
 * Drives the fans-list screen's refresh and load-more flow: each request goes through TestModel
 * and the results are pushed to the common contract view. pageIndex is shared by the two paths: a
 * refresh resets it to 0 and requests page "0", each success increments it, and load-more requests
 * its current value, so pages follow in order from the last successful load.
 */
package com.dravitro.mochareader.ui.test;

import android.content.Context;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.ErrorException;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.mochareader.service.NetworkUtils;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;

public class TestPresenter extends BaseCommonPresenter<BaseCommonContract.View> implements BookDetailContract.Presenter {

    private TestModel model;
    /**
     * Next page to request; it is 0 before any successful load.
     */
    private int pageIndex = 0;

    public TestPresenter(Context context, BaseCommonContract.View view) {
        super(context, view);
        this.model = new TestModel(context);
    }

    @Override
    public void loadBookDetail() {
 
    }

    @Override
    public void onRefreshData(int refreshState) {
        // Only the 0x100 bit is tested: 256 or 257 shows the loading layout, while 0 or 1 does
        // not.
        if ((refreshState & 0x100) == 256) {
            mContractView.showLoadingLayout();
        }
        // Reset before the request so that, once this refresh succeeds, a later load-more asks for
        // page 1.
        pageIndex = 0;
        model.onRefreshData(refreshState,"0", "4559", new RequestCallBack() {

            @Override
            public void beforeRequest() {
            }

            @Override
            public void success(Object response) {
                // The model delivers an untyped Object, which is cast to the fans-entity list.
                onRefreshSuccess((List<FansResponse.FansListEntity>)response);
            }

            @Override
            public void onError(String message) {
               // A failed refresh shows the network-error layout when offline and the empty-data
               // layout otherwise, including when FansResponse.isNull rejected the server reply.
               if(!NetworkUtils.isConnected(mContext)) {
                   mContractView.showNetErrorLayout();
               }else{
                   mContractView.showEmptyDataLayout();
               }
            }

            public void onRefreshSuccess(List<FansResponse.FansListEntity> entityList) {
                mContractView.showContentLayout();
                mContractView.onRefreshComplete(entityList, LoadMore.COMPLETE);
                // After a refresh, pageIndex goes from 0 to 1, so the next load-more requests page
                // "1".
                pageIndex++;
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        // Passes 0 as refreshState and the current pageIndex as a string.
        model.onRefreshData(0,""+pageIndex, "4559", new RequestCallBack(){

            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                onLoadMoreSuccess((List<FansResponse.FansListEntity>)response);
            }

            @Override
            public void onError(String message) {
                // An offline failure marks load-more FAILED and shows a network toast; any other
                // failure is treated as no more pages.
                if(!NetworkUtils.isConnected(mContext)) {
                    mContractView.onLoadMoreComplete(null, LoadMore.FAILED);
                    mContractView.showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
                }else{
                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                }
            }

            public void onLoadMoreSuccess(List<FansResponse.FansListEntity> entityList) {
                mContractView.onLoadMoreComplete(entityList, LoadMore.COMPLETE);
                // Only a successful page advances pageIndex, so a failed load-more requests the
                // same page again.
                pageIndex++;
            }
        });
    }
}
