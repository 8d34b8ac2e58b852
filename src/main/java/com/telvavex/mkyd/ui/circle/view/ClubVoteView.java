package com.telvavex.mkyd.ui.circle.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;

/**
 * View for club votes: lists, details, voters, creation and status changes.
 */
public interface ClubVoteView extends BaseView {

    /**
     * 投票列表（我参与过的）
     *
     * @param data
     * @param loadType
     * @param isRefresh
     */
    void setVoteList(List<VoteMineResponse.JoinClubVoteListEntity> data, int loadType, boolean isRefresh);

    /**
     * 投票详情展示
     *
     * @param data
     */
    void setVoteDetail(VoteDetailResponse.ClubVoteMapEntity data,String status);


    /**
     * success tells whether the vote went through; result is the text to show.
     */
    void setVoteResult(String result, boolean success);

    /**
     * 投票人员列表
     *
     * @param data
     * @param status
     */
    public void setVoteUserList(List<VoteDetailUserListResponse.VoteUserInfoListEntity> data, String status);

    /**
     * 投票创建
     *
     * @param response
     * @param msg
     */
    void voteCreateStatus(String response, String msg);

    /**
     * 投票状态变更
     *
     * @param operatetype 操作类型
     */
    public void operateVoteStatus(int status, String operatetype);
}
