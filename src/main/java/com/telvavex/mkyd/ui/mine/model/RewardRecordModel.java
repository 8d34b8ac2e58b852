/*
 * Fetches a user's reward records through ApiUtils.queryrewardrecords and passes the outcome to
 * RequestCallBack. The observer casts each BaseResponse to RewardRecordResponse. A non-empty
 * rewardRecordsList goes to success, while no records or a failed request reach onError as
 * "load_null" or "load_fail".
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardRecordResponse;

public class RewardRecordModel {


    /**
     * Set by the constructor; serves as the request context and as the DefaultObserver's activity.
     */
    private RxAppCompatActivity activity;

    public RewardRecordModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void getRewardRecordList(String userId, final RequestCallBack<List<RewardRecordResponse.RewardRecordsListEntity>> back) {
        // Only userId is sent; there is no page parameter in this call.
        ApiUtils.queryrewardrecords(activity, userId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((RewardRecordResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((RewardRecordResponse) response);
            }

            public void handleSuccess(RewardRecordResponse response) {
                // An empty or absent list is reported as "load_null".
                if (response.rewardRecordsList != null && response.rewardRecordsList.size() != 0) {
                    back.success(response.rewardRecordsList);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(RewardRecordResponse response) {
                // The base class handles the failure before the callback is told.
                super.onFail(response);
                back.onError("load_fail");
            }
        });
    }
}
