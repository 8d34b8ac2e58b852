/*
 * Rank setting callbacks: the help info, whether joining or quitting a season succeeded (isAdd
 * tells which), and the user's balance.
 */
package com.dravitro.mochareader.ui.circle.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;

public interface ClubRankSettingView {


    void queryInfoResult(ClubRankHelpResponse resp);

    void addOrQuitSeason(boolean success, boolean isAdd);

    void myBalance(QueryMineBalanceResponse.BalanceMap balanceData);
}
