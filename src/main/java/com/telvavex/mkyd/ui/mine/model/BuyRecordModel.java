/*
 * Fetches one page of a user's purchase records through ApiUtils and turns the result into a
 * RequestCallBack outcome. The activity passed to the constructor is used both as the request
 * context and as the DefaultObserver's activity. A non-empty list goes to success. An empty list
 * becomes onError("load_null"), and a failed request becomes onError("load_fail") after the base
 * failure handling has run.
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;

public class BuyRecordModel {


    private RxAppCompatActivity activity;

    public BuyRecordModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void getBuyRecordList(String page, String userId, final RequestCallBack<List<BuyRecordResponse.QueryBuyBookList>> back) {
        // This method takes page before userId, but ApiUtils receives userId before page, so keep
        // the two apart when editing either call.
        ApiUtils.querycostrecords(activity, userId, page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((BuyRecordResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((BuyRecordResponse) response);
            }

            public void handleSuccess(BuyRecordResponse response) {
                if (response.costRecordsList.size() != 0) {
                    back.success(response.costRecordsList);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(BuyRecordResponse response) {
                super.onFail(response);
                back.onError("load_fail");
            }
        });
    }
}
