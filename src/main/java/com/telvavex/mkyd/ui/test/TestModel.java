/*
 * Fetches one page of a user's fans through ApiUtils and turns the observer's outcome into
 * RequestCallBack calls: a non-empty response yields success with its fansList, while an empty
 * response or a request failure yields onError with "load_fail".
 */
package com.telvavex.mkyd.ui.test;

import android.content.Context;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.container.BaseCommonModel;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;

public class TestModel extends BaseCommonModel {

    public TestModel(Context mContext) {
        super(mContext);
    }

    public void onRefreshData(int mode, String pageNum, String userid, final RequestCallBack callBack) {
        // mContext must be an RxAppCompatActivity, or this cast throws ClassCastException before
        // any request is made.
        ApiUtils.getFansList((RxAppCompatActivity) mContext, pageNum, userid, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse baseBean) {
                // Both callbacks cast the response to FansResponse, which getFansList is expected
                // to deliver.
                onFansFailed((FansResponse) baseBean);
            }

            @Override
            public void onSuccess(BaseResponse baseBean) {
                onFansLoaded((FansResponse) baseBean);
            }

            public void onFansLoaded(FansResponse fansResponse) {
                // A response that FansResponse.isNull rejects is reported the same way as a
                // network failure, so callers cannot tell the two apart by error code.
                if(!FansResponse.isNull(fansResponse)){
                    callBack.success(fansResponse.fansList);
                }else {
                    callBack.onError("load_fail");
                }
            }

            public void onFansFailed(FansResponse fansResponse) {
                // DefaultObserver's own failure handling runs first, then the caller is told to
                // show its error state.
                super.onFail(fansResponse);
                callBack.onError("load_fail");
            }
        });
    }
}
