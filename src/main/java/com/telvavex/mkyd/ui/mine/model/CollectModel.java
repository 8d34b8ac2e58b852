/*
 * Loads three kinds of items a user has collected: conversations, dynamics and reader entries,
 * each through its own ApiUtils query bound to the stored activity. All three methods have the
 * same shape: a raw DefaultObserver casts the BaseResponse to the expected response type and
 * forwards it to handleSuccess or handleFail. A non-empty list goes to back.success. An empty list
 * reports "load_null", and a failed request runs the base onFail before reporting "load_fail". No
 * state is kept between calls beyond the activity.
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.FindReadFriendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public class CollectModel {


    /**
     * Activity given at construction; every query below uses it as the request context and as the
     * observer's owner.
     */
    private RxAppCompatActivity activity;

    public CollectModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }


    //获取收藏话题
    public void getCollectListOfConversation(String userId, final RequestCallBack<List<ConversationListResponse.ListEntity>> back) {
        // The observer is a raw DefaultObserver, so its callbacks receive a BaseResponse and cast
        // it; a response of any other subtype would throw ClassCastException at the cast.
        ApiUtils.queryCollectListOfConversation(activity, userId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((ConversationListResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((ConversationListResponse) response);
            }

            // Reachable only through the overridden callbacks above, because the anonymous class
            // exposes no type that outside callers could name.
            public void handleSuccess(ConversationListResponse response) {
                if (response.list.size() != 0) {
                    back.success(response.list);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(ConversationListResponse response) {
                super.onFail(response);

                back.onError("load_fail");
            }
        });
    }

    //获取收藏动态
    public void getCollectListOfDynamic(String userId, final RequestCallBack<List<DynamicListResponse.ListEntity>> back) {
        ApiUtils.queryCollectListOfDynamic(activity, userId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((DynamicListResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((DynamicListResponse) response);
            }

            public void handleSuccess(DynamicListResponse response) {
                if (response.list.size() != 0) {
                    back.success(response.list);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(DynamicListResponse response) {
                super.onFail(response);

                back.onError("load_fail");
            }
        });
    }


    //获取声音
    public void getCollectListOfReadFriend(String userId, final RequestCallBack<List<ReaderInfo>> back) {
        // Unlike the other two queries, this one reads its list through getList() and delivers
        // ReaderInfo items, although the response type is FindReadFriendResponse.
        ApiUtils.queryCollectListOfReadFriend(activity, userId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((FindReadFriendResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((FindReadFriendResponse) response);
            }

            public void handleSuccess(FindReadFriendResponse response) {
                // getList() is called twice: once for the size check and once for the value handed
                // to success.
                if (response.getList().size() != 0) {
                    back.success(response.getList());
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(FindReadFriendResponse response) {
                super.onFail(response);

                back.onError("load_fail");
            }
        });
    }





}
