/*
 * Loads one unpaged classification list for a key and value pair and shows it, the empty layout or
 * the network-error layout. Each refresh sends one request with the stored user id and session id,
 * and load-more does nothing.
 */
package com.telvavex.mkyd.ui.bookstore.presenter;

import android.content.Context;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.service.NetworkUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClassifyResponse;

/**
 * description : 分类页面对应的Presenter
 */
public class BookClassifyPresenter extends BaseCommonPresenter<BaseCommonContract.View> implements BaseCommonContract.Presenter {
    /**
     * The key and value are passed unchanged to every request.
     */
    private String classifyKey;
    private String classifyValue;

    public BookClassifyPresenter(Context context, BaseCommonContract.View view, String key, String value) {
        super(context, view);
        this.classifyKey = key;
        this.classifyValue = value;
    }

    @Override
    public void onRefreshData(int loadDataType) {
        // Bit test on loadDataType: the loading layout appears only when the SHOW_LOADING bit is
        // set, whatever other bits are present.
        if ((loadDataType & SHOW_LOADING) == SHOW_LOADING) {
            if (mContractView != null) {
                mContractView.showLoadingLayout();
            }
        }
        // The user id and session id are read from stored user info on every refresh, so a changed
        // login is used by the next request.
        String userId = SPConfig.getUserInfo(mContext,"userid");
        String userToken = SPConfig.getUserInfo(mContext,"sessionid");
        ApiUtils.querybookclassify((RxAppCompatActivity) mContext, userId, userToken, classifyKey, classifyValue,
                new DefaultObserver(mContext) {
                    @Override
                    public void onFail(BaseResponse result) {
                        handleClassifyFailure((QueryBookClassifyResponse) result);
                    }

                    @Override
                    public void onSuccess(BaseResponse result) {
                        handleClassifySuccess((QueryBookClassifyResponse) result);
                    }

                    public void handleClassifySuccess(QueryBookClassifyResponse classifyResponse) {
                        if (mContractView != null) {
                            // An empty or missing list shows the network-error layout when offline
                            // and the empty layout otherwise.
                            if (classifyResponse.getList() == null || classifyResponse.getList().size() == 0) {
                                if (!NetworkUtils.isConnected(mContext)) {
                                    mContractView.showNetErrorLayout();
                                } else {
                                    mContractView.showEmptyDataLayout();
                                }
                            } else {
                                mContractView.showContentLayout();
                                // The whole list arrives in one response, so it is marked
                                // LoadMore.NOMORE.
                                mContractView.onRefreshComplete(classifyResponse.getList(), LoadMore.NOMORE);
                            }
                        }
                    }

                    public void handleClassifyFailure(QueryBookClassifyResponse classifyResponse) {
                        // Runs the observer's default failure handling before choosing the layout.
                        super.onFail(classifyResponse);
                        if (!NetworkUtils.isConnected(mContext)) {
                            mContractView.showNetErrorLayout();
                        } else {
                            mContractView.showEmptyDataLayout();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreData() {

    }
}
