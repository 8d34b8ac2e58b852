/*
 * Vote callbacks on BaseView: pages of joined votes with the page number and a success flag, one
 * vote's detail and status, its voters, and the create and vote outcomes.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;

public interface ClubVoteView extends BaseView {

    void setVoteList(List<VoteMineResponse.JoinClubVoteListEntity> joinClubVoteList, int pageNo, boolean requestSuccess);

    void setVoteDetail(VoteDetailResponse.ClubVoteMapEntity clubVoteMap, String enumVoteStaus);

    void setVoteUserList(List<VoteDetailUserListResponse.VoteUserInfoListEntity> voteUserInfoList, String status);

    void voteCreateStatus(String status, String message);

    void setVoteResult(String status, boolean result);

    /**
     * Unlike the other results in this interface, the outcome here is an int, paired with a
     * message.
     */
    void operateVoteStatus(int requestSuccess, String message);
}
