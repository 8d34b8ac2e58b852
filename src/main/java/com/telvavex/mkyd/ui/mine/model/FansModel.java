/*
 * Loads one page of a user's fans and sends follow or unfollow operations, both through ApiUtils
 * with the stored activity. The list call maps a non-empty fansList to success, an empty one to
 * "load_null" and a failed request to "load_fail". The focus operation reports through
 * LoadDataCallback instead. It hands over the response itself with a true or false flag, so the
 * caller can inspect the response in both outcomes.
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;

public class FansModel {
    RxAppCompatActivity activity;

    public FansModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取粉丝列表
     *
     * @param userId
     */
    public void getFansList(String userId, String page, final RequestCallBack<List<FansResponse.FansListEntity>> callback) {
        // userId comes before page, both here and in the ApiUtils call.
        ApiUtils.getFansList(activity, userId, page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((FansResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((FansResponse) response);
            }

            public void handleSuccess(FansResponse response) {
                if (response.fansList.size() != 0) {
                    callback.success(response.fansList);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(FansResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    /**
     * 关注/取消关注等操作
     *
     * @param userId
     * @param targetId
     * @param operate
     * @param back
     */
    public void operateFocus(String userId, String targetId, String operate, final LoadDataCallback<OperateFocusResponse> back) {
        // The fifth argument to operatefocus is always null here; FocusModel's version of this
        // method passes a caller-supplied extra value in that slot.
        ApiUtils.operatefocus(activity, userId, targetId, operate, null, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((OperateFocusResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((OperateFocusResponse) response);
            }

            public void handleSuccess(OperateFocusResponse response) {
                back.loadDataResult(response, true);
            }

            public void handleFail(OperateFocusResponse response) {
                super.onFail(response);
                // On failure the same response object is passed with false, after the base failure
                // handling has run.
                back.loadDataResult(response, false);
            }
        });
    }

}
