/*
 * Fetches a user's notice list in one unpaged request through ApiUtils.queryusernotice and reports
 * it through RequestCallBack. A null or empty list becomes "load_null", and a failed request
 * becomes "load_fail" after the base failure handling.
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.NotificationResponse;

public class NotificationModel {


    private RxAppCompatActivity activity;

    public NotificationModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void getNotificationList(String userId, final RequestCallBack<List<NotificationResponse.ListEntity>> back) {
        // No page argument is sent here, unlike the paged lists in MyNotificationModel.
        ApiUtils.queryusernotice(activity, userId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((NotificationResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((NotificationResponse) response);
            }

            public void handleSuccess(NotificationResponse response) {
                // Null is tested before size(), so a missing list is treated like an empty one
                // instead of throwing.
                if (response.list != null && response.list.size() != 0) {
                    back.success(response.list);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(NotificationResponse response) {
                super.onFail(response);

                back.onError("load_fail");
            }
        });
    }
}
