/*
 * Callbacks for a club ranking settings screen: the ranking help info, the user's coin balance,
 * and whether joining or quitting a season succeeded, with isJoin telling which of the two was
 * attempted.
 */
package com.telvavex.mkyd.ui.circle.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;

public interface ClubRankSettingView {

    /**
     * 圈内排行榜查询
     */
    public void queryInfoResult(ClubRankHelpResponse model);


    /**
     * 我的金币
     *
     * @param model
     */
    void myBalance(QueryMineBalanceResponse.BalanceMap model);

    /**
     * 加入退出赛季
     * @param code
     * @param isJoin
     */
    public void addOrQuitSeason(boolean code, boolean isJoin);
}
