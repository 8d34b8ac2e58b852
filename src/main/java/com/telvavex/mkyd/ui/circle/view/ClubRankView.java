/*
 * Receives club ranking pages, where isRefresh picks replace or append and an extra flag travels
 * with them. It also receives the next activity when one exists, a season's ranking, and the list
 * of seasons.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankListResponse;

public interface ClubRankView extends BaseQuickView {
    /**
     * 排行榜数据
     *
     * @param data
     * @param isRefresh
     */
    public void setPageData(boolean isRefresh, List<ClubRankListResponse.RankList> data,boolean currencylive);

    /**
     * 如果下次活动存在, 设置一下数据
     */
    public void setNextGoData(SignListResponse.NextGo nextGo);

    /**
     * 赛季排行榜
     * @param data
     * @param isRefresh
     */
    public void setSeasonData(ClubRankListResponse.SeasonBean data, boolean isRefresh);

    /**
     * 赛季列表
     *
     * @param mySeasonList
     */
    public void setSeasonList(List<ClubRankListResponse.Season> mySeasonList);
}
