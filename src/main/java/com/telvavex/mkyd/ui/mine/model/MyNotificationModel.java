/*
 * Loads three notification lists for a user, page by page: general dynamic notices, notices from
 * subscriptions, and likes on dynamics or comments. Each method calls its own ApiUtils endpoint
 * but casts the result to the same MyNotificationResponse, so callers receive one ListEntity type
 * from all three. A list that is null or empty reports "load_null". A failed request runs the base
 * failure handling and then reports "load_fail".
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;

public class MyNotificationModel {


    /**
     * Given by the constructor; each request uses it as the context and as the observer's owner.
     */
    private RxAppCompatActivity activity;

    public MyNotificationModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    //获取动态通知列表
    public void getMyNotificationList(String userId, String page, final RequestCallBack<List<MyNotificationResponse.ListEntity>> back) {
        // Sends userId then page, in the same order as this method's parameters.
        ApiUtils.getMyNotificationList(activity, userId, page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((MyNotificationResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((MyNotificationResponse) response);
            }

            public void handleSuccess(MyNotificationResponse response) {
                // The null check comes first, so a response without a list yields "load_null"
                // instead of throwing on size().
                if (response.list != null && response.list.size() != 0) {
                    back.success(response.list);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(MyNotificationResponse response) {
                // Base failure handling runs before the callback hears of the failure.
                super.onFail(response);

                back.onError("load_fail");
            }
        });
    }

    //获取订阅动态通知列表
    public void getFocusNotificationList(String userId, String page, final RequestCallBack<List<MyNotificationResponse.ListEntity>> back) {
        // Same parameters and handling as the general list; only the endpoint differs.
        ApiUtils.getFocusNotificationList(activity, userId, page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((MyNotificationResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((MyNotificationResponse) response);
            }

            public void handleSuccess(MyNotificationResponse response) {
                if (response.list != null && response.list.size() != 0) {
                    back.success(response.list);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(MyNotificationResponse response) {
                super.onFail(response);

                back.onError("load_fail");
            }
        });
    }

    //获取点赞通知列表
    public void getLikeNotificationList(String userId, String page, final RequestCallBack<List<MyNotificationResponse.ListEntity>> back) {
        // The like list comes from querylikedynamicorcommendmsg, yet it is read with the same
        // response class as the other two lists.
        ApiUtils.querylikedynamicorcommendmsg(activity, userId, page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((MyNotificationResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((MyNotificationResponse) response);
            }

            // As in the other two methods, null and empty both map to "load_null", so the caller
            // cannot tell them apart.
            public void handleSuccess(MyNotificationResponse response) {
                if (response.list != null && response.list.size() != 0) {
                    back.success(response.list);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(MyNotificationResponse response) {
                super.onFail(response);

                back.onError("load_fail");
            }
        });
    }

}
