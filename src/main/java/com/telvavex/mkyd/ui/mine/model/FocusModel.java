/*
 * Loads a user's followed books and followed people page by page, and performs follow operations,
 * all through ApiUtils with the stored activity. The two list methods differ from the sibling
 * models: any successful response passes its focusList straight to success, empty or not, and only
 * a failed request yields "load_fail". The focus operation reports through LoadDataCallback with
 * the response and a success flag, and forwards a caller-given extra value.
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;

public class FocusModel {
    /**
     * Assigned in the constructor and used as both the request context and the observer's owner.
     */
    RxAppCompatActivity activity;

    public FocusModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }


    public void getFocusBookList(String userId, String operate, String sortType,
                                 String page, String pageSize, final RequestCallBack<List<FocusBookResponse.FocusListEntity>> callback) {
        // Two null arguments sit between sortType and page. operate and sortType are passed
        // through unchanged, and pageSize is chosen by the caller.
        ApiUtils.getFocusBookList(activity, userId, operate, sortType, null, null, page, pageSize, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((FocusBookResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((FocusBookResponse) response);
            }

            public void handleSuccess(FocusBookResponse response) {
                // There is no emptiness check: an empty focusList reaches success as it is, so
                // callers must handle an empty page themselves rather than expect "load_null".
                callback.success(response.focusList);
            }

            public void handleFail(FocusBookResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    public void getFocusPeopleList(String userId, String page, String pageSize, final RequestCallBack<List<FocusPeopleResponse.FocusListEntity>> callback) {
        // Same flow as the book list, with page and pageSize forwarded in that order.
        ApiUtils.getFocusPeopleList(activity, userId, page, pageSize, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((FocusPeopleResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((FocusPeopleResponse) response);
            }

            public void handleSuccess(FocusPeopleResponse response) {
                callback.success(response.focusList);
            }

            public void handleFail(FocusPeopleResponse response) {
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
    public void operateFocus(String userId, String targetId, String operate, String extra, final LoadDataCallback<OperateFocusResponse> back) {
        // extra fills the slot that FansModel.operateFocus always leaves null.
        ApiUtils.operatefocus(activity, userId, targetId, operate, extra, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((OperateFocusResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((OperateFocusResponse) response);
            }

            // The flag, not the response, tells the caller which path was taken, because the
            // response is passed in both cases.
            public void handleSuccess(OperateFocusResponse response) {
                back.loadDataResult(response, true);
            }

            public void handleFail(OperateFocusResponse response) {
                super.onFail(response);
                back.loadDataResult(response, false);
            }
        });
    }


}
