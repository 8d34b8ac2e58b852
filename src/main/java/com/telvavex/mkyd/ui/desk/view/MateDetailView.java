/*
 * Callbacks for a desk-mate detail screen, built on the chat view contract: desk progress and
 * status, reward claiming and reward queries with success flags, a list of IM messages, and a send
 * confirmation.
 */
package com.telvavex.mkyd.ui.desk.view;

import com.dravitro.imsdk.view.ChatView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ImNoJoinResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.DeskRewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

public interface MateDetailView extends ChatView {

    void querydeskprogress(QueryDeskProgressResponse queryDeskProgressResponse);

    void getdeskaward(BaseResponse baseResponse, boolean success);

    void querydeskuserreward(DeskRewardResponse deskRewardResponse, boolean success);

    void getImMessageSuccess(List<ImNoJoinResponse.ImRespListBean> chatTestDataList);

    void sendImSuccess();

    /**
     * Takes the same progress response type as querydeskprogress, along with an extra boolean.
     */
    void querydeskStatus(QueryDeskProgressResponse response, boolean isStatus);
}
