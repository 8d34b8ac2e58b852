/*
 * Club square view on BaseView: it takes the club type list, one recommended club with an init
 * flag, and result pages.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryClubClassfyListResponse;

public interface CircleSquareView extends BaseView {

    void setClassfyList(List<ReadingPartyTypeResponse.ClubTypeListEntity> clubTypeList);

    void queryRecomResult(QueryClubClassfyListResponse.ClassfyListEntity clubTypeList, boolean isInit);

    void setPageData(boolean pageNo, List<QueryClubClassfyListResponse.ClassfyListEntity> clubTypeList);

    /**
     * The remaining methods steer refresh and load-more state; only setLoadNoMore carries an
     * argument, its first-load flag.
     */
    void setNoData();

    void addPageNo();

    void setLoadNoMore(boolean isFirstLoad);

    void finishRefresh();

    void loadMoreComplete();

    void setLoadMoreFail();

}
