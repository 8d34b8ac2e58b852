/*
 * Callbacks for a club square screen that lists clubs by category, with refresh and load-more. A
 * presenter pushes category lists, club pages and a recommended club. It also pushes the states
 * that end a load: complete, no more data, empty, failed, or refresh finished.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryClubClassfyListResponse;

public interface CircleSquareView extends BaseView {
    /**
     * 刷新数据
     *
     * @param dataList
     * @param isRefresh true 刷新 false加载更多
     */
    void setPageData(boolean isRefresh, List<QueryClubClassfyListResponse.ClassfyListEntity> dataList);

    /**
     * 加载完成
     */
    void loadMoreComplete();

    /**
     * 加载无更多数据
     */
    void setLoadNoMore(boolean enable);

    /**
     * 获取推荐俱乐部
     *
     * @param item
     * @param isRefresh
     */
    void queryRecomResult(QueryClubClassfyListResponse.ClassfyListEntity item, boolean isRefresh);

    void setClassfyList(List<ReadingPartyTypeResponse.ClubTypeListEntity> data);

    /**
     * 设置没有数据的状态
     */
    void setNoData();

    /**
     * 设置加载更多失败状态(刷新状态)
     */
    void setLoadMoreFail();

    void finishRefresh();

    void addPageNo();
}
