/*
 * Adapts ApiUtils requests for book discussion posts and likes into RequestCallBack results. Each
 * request builds an anonymous DefaultObserver that turns the server outcome into callBack.success
 * or callBack.onError with the key load_null or load_fail, after letting the base observer's
 * onFail run.
 */
package com.telvavex.mkyd.ui.desk.model.impl;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.telvavex.mkyd.ui.desk.model.IBookDynamicModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public class BookDynamicModelImpl implements IBookDynamicModel {
    private final RxAppCompatActivity activity;
    private String userId;
    private String sessionId;

    /**
     * User id and session id are read from SPConfig once here, so this instance does not see a
     * login change made after construction.
     */
    public BookDynamicModelImpl(RxAppCompatActivity activity) {
        this.activity = activity;
        this.userId = SPConfig.getUserInfo(activity, "userid");
        this.sessionId = SPConfig.getUserInfo(activity, "sessionid");
    }

    @Override
    public void queryDynamicOfBook(String type, String width, String lableid, String startid, String pagesize, final RequestCallBack<List<DynamicListResponse.ListEntity>> callBack) {
        // Sends type, the literal "book", startid and pagesize, with four empty strings filling
        // the other list arguments.
        ApiUtils.queryDynamicList(activity, type, "book", startid, "", "", "", "", pagesize, new DefaultObserver<DynamicListResponse>(activity) {

            @Override
            public void onFail(DynamicListResponse response) {
                handleFail(response);
            }

            @Override
            public void onSuccess(DynamicListResponse response) {
                handleSuccess(response);
            }

            // A non-empty list goes to success; an empty one reports load_null, which lets the
            // caller tell "no data" apart from a failed request.
            public void handleSuccess(DynamicListResponse response) {
                if (response.list.size() != 0) {
                    callBack.success(response.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            // super.onFail runs first so the base observer's default failure handling still
            // happens before the caller hears load_fail.
            public void handleFail(DynamicListResponse response) {
                super.onFail(response);
                callBack.onError("load_fail");
            }
        });
    }

    @Override
    public void deletePraise(String dynamicid, String praiseid, final RequestCallBack<Boolean> callBack) {
        ApiUtils.deletePraise(activity, dynamicid, praiseid, "", new DefaultObserver<BaseResponse>(activity){

            @Override
            public void onSuccess(BaseResponse response) {
                callBack.success(true);
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                callBack.onError("load_fail");
            }
        });
    }

    @Override
    public void addPraise(String type, String width, final RequestCallBack<Boolean> callBack) {
        // Without permission the method returns before any request is sent and the callback is not
        // called, so callers must not wait for a result in that case.
        if (!Utils.validateUserPermission(activity)) {
            return;
        }
        ApiUtils.addPraise(activity, type, width, "", new DefaultObserver<BaseResponse>(activity) {

            @Override
            public void onSuccess(BaseResponse response) {
                callBack.success(true);
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                callBack.onError("load_fail");
            }
        });
    }

    /**
     * Reports that a post was viewed; no observer is passed, so the outcome does not reach the
     * caller.
     */
    public void reportLookDynamic(String dynamicid) {
        ApiUtils.reportLookDynamic(activity, dynamicid);
    }
}
