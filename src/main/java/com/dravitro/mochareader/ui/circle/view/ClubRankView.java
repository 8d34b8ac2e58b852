/*
 * Club ranking view: ranking pages with a boolean named pageNo and a result flag, the current
 * season with its result flag, and the season list.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.mochareader.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankListResponse;

public interface ClubRankView extends BaseQuickView {
    void setPageData(boolean pageNo, List<ClubRankListResponse.RankList> memberActList, boolean result);

    void setSeasonData(ClubRankListResponse.SeasonBean season, boolean result);

    void setSeasonList(List<ClubRankListResponse.Season> seasons);
}
