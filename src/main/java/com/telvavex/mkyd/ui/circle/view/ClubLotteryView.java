/*
 * Callbacks for club lotteries. The user's own draws and the club lottery list each arrive with a
 * load type and a hasMore flag, so the view can choose between replacing and appending. A creation
 * result comes back as a response string plus a message, and a user's draw records come as a plain
 * list.
 */
package com.telvavex.mkyd.ui.circle.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryUserDrawsRecordResponse;

public interface ClubLotteryView {
    /**
     * 乐读圈抽奖
     *
     * @param data
     * @param loadType
     * @param hasMore
     */

    public void setMyLotteryListData(List<DrawListResponse> data, int loadType, boolean hasMore);

    /**
     * 乐读圈抽奖
     *
     * @param data
     * @param loadType
     * @param hasMore
     */

    public void setLotteryListData(ClubLotteryListResponse data, int loadType, boolean hasMore);

    public void setLotteryCreateResult(String response, String msg);

    public void setLotteryUserRecord(List<QueryUserDrawsRecordResponse.LuckDrawsRecordListEntity> data);

}
