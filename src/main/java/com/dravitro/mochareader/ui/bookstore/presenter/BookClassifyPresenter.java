/*
 * Loads the book-store classification entries for one category id and type, sending the stored
 * user id and session id, and shows the list, an empty layout or a network-error layout. The whole
 * result comes from a single request, so a refresh reports NOMORE and load-more does nothing.
 */
package com.dravitro.mochareader.ui.bookstore.presenter;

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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClassifyResponse;

/**
 * desc  :书城分类Presenter
 */
public class BookClassifyPresenter extends BaseCommonPresenter<BaseCommonContract.View>
        implements BaseCommonContract.Presenter {
    private String categoryId = "";
    private String categoryType = "";

    public BookClassifyPresenter(Context context, BaseCommonContract.View contractView, String categoryId, String categoryType) {
        super(context, contractView);
        this.categoryId = categoryId;
        this.categoryType = categoryType;
    }

    /**
     * Example: flags 0x101 has bit 0x100 set, so the loading layout is shown before the request;
     * flags 0x001 skips it.
     */
    @Override
    public void onRefreshData(int flags) {
        //0x100位表示需要显示加载布局
        if ((flags & 0x100) == 0x100 && mContractView != null) {
            mContractView.showLoadingLayout();
        }
        // Both values are read from stored user info on each refresh, so a changed login is picked
        // up on the next refresh.
        String userId = SPConfig.getUserInfo(mContext, "userid");
        String sessionId = SPConfig.getUserInfo(mContext, "sessionid");
        // mContext must be an RxAppCompatActivity, or this cast throws ClassCastException.
        ApiUtils.querybookclassify((RxAppCompatActivity) mContext, userId, sessionId, categoryId, categoryType, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse baserresponse) {
                handleFailure((QueryBookClassifyResponse) baserresponse);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((QueryBookClassifyResponse) response);
            }

            public void handleResponse(QueryBookClassifyResponse result) {
                if (mContractView != null) {
                    // An empty or missing list is treated like a failure: connectivity picks the
                    // network-error layout or the empty-data layout.
                    if (result.getList() == null || result.getList().size() == 0) {
                        //没有记录
                        if (!NetworkUtils.isConnected(BookClassifyPresenter.this.mContext)) {
                            mContractView.showNetErrorLayout();
                        } else {
                            mContractView.showEmptyDataLayout();
                        }
                    } else {
                        mContractView.showContentLayout();
                        // NOMORE is passed because the single request returns the whole list.
                        mContractView.onRefreshComplete(result.getList(), LoadMore.NOMORE);
                    }
                }
            }

            public void handleFailure(QueryBookClassifyResponse result) {
                // Runs DefaultObserver's own failure handling first, then chooses the layout by
                // connectivity.
                super.onFail(result);
                if (!NetworkUtils.isConnected(BookClassifyPresenter.this.mContext)) {
                    mContractView.showNetErrorLayout();
                } else {
                    mContractView.showEmptyDataLayout();
                }
            }
        });
    }


    /**
     * Left empty because onRefreshData already reports NOMORE.
     */
    @Override
    public void onLoadMoreData() {

    }


}
