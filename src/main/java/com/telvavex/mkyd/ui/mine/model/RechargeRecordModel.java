/*
 * Fetches a user's recharge payment records in one request through ApiUtils.querypayrecords and
 * reports them through RequestCallBack. A response with records delivers payRecordsList, and one
 * without records gives "load_null". A failed request runs the base failure handling and then
 * gives "load_fail".
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;

public class RechargeRecordModel {


    private RxAppCompatActivity activity;

    public RechargeRecordModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void getRechargeRecordList(String userId, final RequestCallBack<List<PayRecordResponse.PayRecordsListEntity>> back) {
        // No page argument is sent; this request is keyed only by userId.
        ApiUtils.querypayrecords(activity, userId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                // The cast expects querypayrecords to yield a PayRecordResponse; any other subtype
                // would throw ClassCastException.
                handleFail((PayRecordResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((PayRecordResponse) response);
            }

            public void handleSuccess(PayRecordResponse response) {
                // A missing or empty list turns into "load_null".
                if (response.payRecordsList != null && response.payRecordsList.size() != 0) {
                    back.success(response.payRecordsList);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(PayRecordResponse response) {
                // super.onFail runs first, so the base failure handling happens before the
                // caller's onError.
                super.onFail(response);
                back.onError("load_fail");
            }
        });
    }
}
