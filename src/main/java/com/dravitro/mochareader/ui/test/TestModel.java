/*
 * Fetches one page of a fans list through ApiUtils.getFansList and hands the result to a
 * RequestCallBack. On success the caller gets the fans list; when FansResponse.isNull rejects the
 * response, or the request fails, the caller gets the message "load_fail".
 */
package com.dravitro.mochareader.ui.test;

import android.content.Context;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.container.BaseCommonModel;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;

public class TestModel extends BaseCommonModel {

    public TestModel(Context context) {
        super(context);
    }
    public void onRefreshData(int refreshState, String pageIndex, String authorId, final RequestCallBack callBack) {
        ApiUtils.getFansList(mContext, pageIndex, authorId, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse response) {
                // Both paths cast the base response to FansResponse before handling it.
                handleFail((FansResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((FansResponse) response);
            }

            public void handleSuccess(FansResponse response) {
                // FansResponse.isNull decides whether the body counts as missing; in that case the
                // caller gets load_fail instead of a list.
                if (!FansResponse.isNull(response)) {
                    callBack.success(response.fansList);
                } else {
                    callBack.onError("load_fail");
                }
            }

            public void handleFail(FansResponse response) {
                // The base DefaultObserver.onFail runs first, and then the caller is told of the
                // failure.
                super.onFail(response);
                callBack.onError("load_fail");
            }
        });
    }
}
