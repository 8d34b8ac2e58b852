/*
 * Wraps the club vote requests of ApiUtils in the same observer pattern as the lottery model:
 * create, list, operate, detail, cast a vote and list voters. Typed responses are cast in
 * onSuccess and onFail and handed to loadSuccess or loadFailure, while operateclubvote and
 * userVote use DefaultObserver<BaseResponse> and pass the raw response on. Errors reach the caller
 * as strings: "load_null" for empty lists, "load_fail" by default, and two server codes mapped to
 * their own strings. Every failure path runs DefaultObserver's onFail before the callback.
 */
package com.telvavex.mkyd.ui.circle.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteCreateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;

/**
 * @description 圈子投票model层
 */

public class ClubVoteModel {
    /**
     * Used as the context for ApiUtils and for every observer.
     */
    private RxAppCompatActivity activity;

    public ClubVoteModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 投票内容创建
     */
    public void addclubvote(String clubId, String voteContent, String voteTitle, String startime, String endtime,
                            String voteoptions, String maxChoice, String anonymous,
                            final RequestCallBack<VoteCreateResponse> callback) {
        // All eight vote fields go to the server as strings; this model checks none of them.
        ApiUtils.addclubvote(activity, clubId, voteContent, voteTitle, startime, endtime, voteoptions, maxChoice, anonymous,
                new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        loadFailure((VoteCreateResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadSuccess((VoteCreateResponse) response);
                    }

                    public void loadSuccess(VoteCreateResponse response) {
                        // The whole response is passed on without inspection, unlike the list
                        // queries.
                        callback.success(response);
                    }

                    public void loadFailure(VoteCreateResponse response) {
                        super.onFail(response);
                        callback.onError("load_fail");
                    }
                });
    }

    /**
     * 投票列表信息
     */
    public void getVoteList(final RequestCallBack<List<VoteMineResponse.JoinClubVoteListEntity>> callback) {
        // Takes no club or page argument; the request is made with the activity alone.
        ApiUtils.queryclubvotelist(activity,
                new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        loadFailure((VoteMineResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadSuccess((VoteMineResponse) response);
                    }

                    public void loadSuccess(VoteMineResponse response) {
                        // Null or empty lists become "load_null", so success receives at least one
                        // entry.
                        if (response.joinClubVoteList == null || response.joinClubVoteList.size() == 0) {
                            callback.onError("load_null");
                        } else {
                            callback.success(response.joinClubVoteList);
                        }
                    }

                    public void loadFailure(VoteMineResponse response) {
                        super.onFail(response);
                        callback.onError("load_fail");
                    }
                });
    }


    /**
     * 投票操作
     */
    public void operateclubvote(String voteId, String clubId, String operateType, final RequestCallBack<BaseResponse> callback) {
        // Typed observer, so no cast is needed and the raw BaseResponse is passed through.
        ApiUtils.operateclubvote(activity, voteId, clubId, operateType,
                new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        callback.success(response);
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        super.onFail(response);
                        callback.onError("load_fail");
                    }

                });
    }

    /**
     * 获取投票详情信息
     */
    public void getVoteDetail(String voteId, final RequestCallBack<VoteDetailResponse.ClubVoteMapEntity> callback) {
        ApiUtils.queryclubvote(activity, voteId,
                new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        loadFailure((VoteDetailResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadSuccess((VoteDetailResponse) response);
                    }

                    public void loadSuccess(VoteDetailResponse response) {
                        // A missing vote map counts as a failure rather than as empty data.
                        if (response.clubVoteMap == null) {
                            callback.onError("load_fail");
                        } else {
                            callback.success(response.clubVoteMap);
                        }
                    }

                    public void loadFailure(VoteDetailResponse response) {
                        super.onFail(response);
                        // Code 142 becomes "vote_detail_delete" so the caller can handle a removed
                        // vote apart from other failures; any other code gives "load_fail".
                        if (response.getCode() == 142) {//投票被删除
                            callback.onError("vote_detail_delete");
                        } else {
                            callback.onError("load_fail");
                        }
                    }
                });
    }

    /**
     * 用户投票
     */
    public void userVote(String clubId, String voteId, String optionIds, final RequestCallBack<BaseResponse> callback) {
        ApiUtils.addclubuservote(activity, clubId, voteId, optionIds,
                new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        callback.success(response);
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        super.onFail(response);
                        // Code 206 becomes "type_not_join_club"; every other failure is
                        // "load_fail".
                        if (response.getCode() == 206) {//非圈子成员
                            callback.onError("type_not_join_club");
                        } else {
                            callback.onError("load_fail");
                        }
                    }

                });
    }

    /**
     * 用户投票列表
     */
    public void getVoteUserList(String voteId, String select_id, final RequestCallBack<List<VoteDetailUserListResponse.VoteUserInfoListEntity>> callback) {
        // select_id is forwarded unchanged to the query.
        ApiUtils.queryvoteuserlist(activity, voteId, select_id,
                new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        loadFailure((VoteDetailUserListResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        loadSuccess((VoteDetailUserListResponse) response);
                    }

                    public void loadSuccess(VoteDetailUserListResponse response) {
                        // As in getVoteList, a null or empty voter list is reported as
                        // "load_null".
                        if (response.voteUserInfoList == null || response.voteUserInfoList.size() == 0) {
                            callback.onError("load_null");
                        } else {
                            callback.success(response.voteUserInfoList);
                        }
                    }

                    public void loadFailure(VoteDetailUserListResponse response) {
                        super.onFail(response);
                        callback.onError("load_fail");
                    }
                });
    }

}
