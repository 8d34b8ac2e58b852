/*
 * Covers posting a talk, listing talks, listing the comments on a talk, posting a comment and
 * fetching one talk's detail, all as ApiUtils calls bound to the stored activity. The posting
 * methods use a DefaultObserver<BaseResponse> and report only true on success, or "load_fail" on
 * failure, without reading the response body. The listing and detail methods use raw observers
 * that cast the response and choose between success and "load_null" from its content. The
 * free-text bodies of posts and comments pass through Utils.encodeString before they are sent.
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;

public class ConversationModel {

    /**
     * Assigned in the constructor and shared by every request below as both the context and the
     * observer's activity.
     */
    RxAppCompatActivity activity;

    public ConversationModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }


    /**
     * 添加帖子
     *
     * @param title
     * @param txts
     * @param userid
     * @param back
     */
    public void addTalk(String title, String txts, String userid, final RequestCallBack<Boolean> back) {
        // Only txts goes through Utils.encodeString; title and userid are sent as given.
        ApiUtils.addtalk(activity, title, Utils.encodeString(txts), userid, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response content is not inspected, so any successful callback counts as
                // success.
                back.success(true);
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                back.onError("load_fail");
            }
        });
    }


    public void getConversationList(String userId, String page, final RequestCallBack<List<ConversationListResponse.ListEntity>> back) {
        // userId comes before page, both in this signature and in the ApiUtils call.
        ApiUtils.getConversationList(activity, userId, page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((ConversationListResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((ConversationListResponse) response);
            }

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

    public void getConversationCommentList(String page, String talkId, final RequestCallBack<List<ConversationCommentResponse.ListEntity>> back) {
        // This method takes page before talkId, while ApiUtils receives talkId before page.
        ApiUtils.getConversationCommentList(activity, talkId, page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((ConversationCommentResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((ConversationCommentResponse) response);
            }

            public void handleSuccess(ConversationCommentResponse response) {
                // An empty comment page is reported as "load_null", so it reaches the caller as an
                // error rather than as an empty list.
                if (response.list.size() != 0) {
                    back.success(response.list);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(ConversationCommentResponse response) {
                super.onFail(response);

                back.onError("load_fail");
            }
        });
    }


    /**
     * 评论
     *
     * @param txts
     * @param talkid
     * @param back
     */
    public void addConversationComment(String talkid, String txts, final RequestCallBack<Boolean> back) {
        ApiUtils.addConversationComment(activity, talkid, Utils.encodeString(txts), new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                back.success(true);
            }

            @Override
            public void onFail(BaseResponse response) {
                // Here the callback hears of the failure before super.onFail runs, the reverse of
                // the order in the other failure handlers of this class.
                back.onError("load_fail");
                super.onFail(response);
            }
        });
    }


    /**
     * 获取话题基本信息和话题发送人基本信息
     *
     * @param talkId
     * @param back
     */
    public void getConversationDetail(String talkId, final RequestCallBack<ConversationDetailResponse> back) {
        ApiUtils.querytalkinfo(activity, talkId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((ConversationDetailResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((ConversationDetailResponse) response);
            }

            public void handleSuccess(ConversationDetailResponse response) {
                // Success depends only on talkMap being present, and the whole response is handed
                // over rather than just talkMap.
                if (response.talkMap != null) {
                    back.success(response);
                } else {
                    back.onError("load_null");
                }
            }

            public void handleFail(ConversationDetailResponse response) {
                super.onFail(response);
                back.onError("load_fail");
            }
        });

    }

}
