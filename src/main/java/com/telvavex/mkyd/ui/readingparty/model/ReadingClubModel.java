/*
 * Wraps club-level requests: a member profile, paged members, kicking a member, the club book list
 * and its edit, club users, follow or unfollow, and post type changes. Each method passes the
 * stored activity and an anonymous DefaultObserver to one ApiUtils call. The observer turns the
 * BaseResponse into calls on the caller's callback. Most methods report failure as
 * onError("load_fail"), and some report an empty or absent result as onError("load_null"). The
 * follow and post-type methods instead use LoadDataCallback with a true or false flag.
 */
package com.telvavex.mkyd.ui.readingparty.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OtherUserInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

/**
 * 主要获取读书群资料、成员、精华
 */

public class ReadingClubModel {
    /**
     * Set once in the constructor and never replaced. It is passed to every ApiUtils call and to
     * every DefaultObserver built in this class.
     */
    RxAppCompatActivity activity;

    public ReadingClubModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 查看其他人资料信息
     *
     * @param userId
     * @param callback
     */
    public void queryotherinfo(String userId, final RequestCallBack<OtherUserInfoResponse.OtherInfoEntity> callback) {
        // The raw DefaultObserver hands over a plain BaseResponse, so each handler casts it back
        // to OtherUserInfoResponse. Any other subtype would throw ClassCastException before the
        // callback runs.
        ApiUtils.queryotherinfo(activity, userId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((OtherUserInfoResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((OtherUserInfoResponse) response);
            }

            // A null otherInfo becomes onError("load_null"), so callback.success never receives
            // null here.
            public void handleResponse(OtherUserInfoResponse response) {
                if (response.otherInfo != null) {
                    callback.success(response.otherInfo);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(OtherUserInfoResponse response) {
                // The base failure handling runs first, and only then is the caller told
                // "load_fail".
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    //查询读书群成员
    public void queryClubMember(String clubId, final int pageIndex, final RequestCallBack<ReadingClubMemberResponse> callback) {
        // The page index goes out as text, so pageIndex 2 is sent as "2".
        ApiUtils.queryClubMember(activity, clubId, String.valueOf(pageIndex), new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((ReadingClubMemberResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((ReadingClubMemberResponse) response);
            }

            public void handleResponse(ReadingClubMemberResponse response) {
                // An empty page reaches the caller as onError("load_null") rather than as a
                // success with an empty list.
                if (response.clubMemberList.size() != 0) {
                    callback.success(response);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(ReadingClubMemberResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    //将成员请出读书群
    public void kickClubMember(String clubId, String toUserId, String userId, String clubName, final RequestCallBack<Boolean> callback) {
        // The observer is typed to BaseResponse, so no cast is needed. Success reports true
        // without reading the response body.
        ApiUtils.kickClubMember(activity, clubId, toUserId, userId, clubName, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                callback.success(true);
            }

            @Override
            public void onFail(BaseResponse response) {
                // The caller is notified before the base onFail, which is the reverse of the order
                // in queryotherinfo.
                callback.onError("load_fail");
                super.onFail(response);
            }
        });
    }

    //获取书群好书清单
    public void getReadingPartyBookStoreList(String clubId, String userId, final ReadingPartyModel.ReadingPartyBookStoreCallBack2 callback) {
        // Uses the five-value callback from ReadingPartyModel, which also carries the book count
        // and total count. Unlike the three-value method there, an empty list is not treated as an
        // error.
        ApiUtils.querybookstore(activity, clubId, userId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((QueryLikeBooksResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((QueryLikeBooksResponse) response);
            }

            public void handleResponse(QueryLikeBooksResponse response) {
                // Only a null response is rejected. An empty list still goes to success, together
                // with the head flag, the discount, bookNum and totalNum.
                if (response != null) {
                    callback.success(response.getList(), response.isClubHead(), response.getDiscount(), response.getBookNum(), response.getTotalNum());
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(QueryLikeBooksResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    /**
     * 编辑书店/设置折扣
     */
    public void editBookStore(String clubId, String userId, String jsonArrayString, String discount, final RequestCallBack<Boolean> callback) {
        // jsonArrayString and discount are forwarded exactly as given. Success reports true
        // regardless of what the response contains.
        ApiUtils.editBookStore(activity, clubId, userId, jsonArrayString, discount, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                callback.success(true);
            }

            @Override
            public void onFail(BaseResponse response) {
                callback.onError("load_fail");
                super.onFail(response);
            }
        });
    }

    //查询读书群用户
    public void queryClubUser(String clubId, String scince, String page, final RequestCallBack<List<QueryClubUserResponse.ListBean>> callback) {
        // scince and page are forwarded unchanged as strings.
        ApiUtils.queryClubUser(activity, clubId, scince, page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((QueryClubUserResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((QueryClubUserResponse) response);
            }

            public void handleResponse(QueryClubUserResponse response) {
                // There is no emptiness or null check, so the caller gets whatever getList
                // returns.
                callback.success(response.getList());
            }

            public void handleFail(QueryClubUserResponse response) {
                callback.onError("load_fail");
                super.onFail(response);
            }
        });
    }

    //添加/取消关注
    public void operateFocus(String otherUserId, String userId, String action, final LoadDataCallback<OperateFocusResponse> callback) {
        // The fifth argument is always null. The action string decides which operation the server
        // performs.
        ApiUtils.operatefocus(activity, otherUserId, userId, action, null, new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        handleFail((OperateFocusResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((OperateFocusResponse) response);
                    }

                    public void handleResponse(OperateFocusResponse response) {
                        // Both paths end in loadDataResult, with true here and false on failure.
                        // On failure the caller still receives the response object.
                        callback.loadDataResult(response, true);
                    }

                    public void handleFail(OperateFocusResponse response) {
                        super.onFail(response);
                        callback.loadDataResult(response, false);
                    }
                }
        );
    }

    /**
     * 帖子置顶
     * @param clubId
     * @param postId
     * @param flag
     * @param callback
     */
    public void operateposttype(String clubId, String postId, String flag, final LoadDataCallback<BaseResponse> callback) {
        // flag is forwarded as given. The result follows the same true/false pattern as
        // operateFocus, and the base onFail runs before the caller is told.
        ApiUtils.operateposttype(activity, clubId, postId, flag, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        callback.loadDataResult(response, true);
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        super.onFail(response);
                        callback.loadDataResult(response, false);
                    }
                }
        );
    }
}
