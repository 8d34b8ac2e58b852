/*
 * Extends the IM library's ChatView with callbacks for sending and fetching IM messages, desk
 * progress and status, a user-reward query and reward collection.
 */
package com.dravitro.mochareader.ui.desk.view;

import com.dravitro.imsdk.view.ChatView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ImNoJoinResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.DeskRewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

public interface MateDetailView extends ChatView {

    void sendImSuccess();

    void getImMessageSuccess(List<ImNoJoinResponse.ImRespListBean> list);

    void querydeskprogress(QueryDeskProgressResponse response);

    /**
     * Uses the same QueryDeskProgressResponse type as querydeskprogress but adds a boolean flag,
     * which the progress callback lacks.
     */
    void querydeskStatus(QueryDeskProgressResponse response, boolean flag);

    void querydeskuserreward(DeskRewardResponse response, boolean flag);

    void getdeskaward(BaseResponse deskRewardResponse, boolean flag);
}
