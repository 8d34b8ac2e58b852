/*
 * Loads one page of an author's works through ApiUtils.queryauthorworks, keyed by the given user
 * id, and reports the list through RequestCallBack. Only a present, non-empty authorWorksList
 * reaches success. A null or empty list gives "load_null", and a failed request gives "load_fail"
 * after the base failure handling.
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;

public class OtherUserProductionModel {


    private RxAppCompatActivity activity;

    public OtherUserProductionModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    //获取作者作品列表
    public void getAuthorBookList(String userId, String page, final RequestCallBack<List<AuthorWorksListResponse.AuthorWorksListEntity>> back) {
        // The raw DefaultObserver passes a BaseResponse to its callbacks, which cast it to
        // AuthorWorksListResponse before handling it.
        ApiUtils.queryauthorworks(activity, userId, page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((AuthorWorksListResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((AuthorWorksListResponse) response);
            }

            public void handleSuccess(AuthorWorksListResponse response) {
                // For example, a response whose list holds 0 entries, or has no list at all, ends
                // in onError with "load_null".
                if (response.authorWorksList != null && response.authorWorksList.size() != 0) {
                    back.success(response.authorWorksList);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(AuthorWorksListResponse response) {
                super.onFail(response);

                back.onError("load_fail");
            }
        });
    }

}
