/*
 * Callback contract, extending the base view, that delivers a page of read-club search results
 * together with a total count and a load-state flag.
 */
package com.dravitro.mochareader.ui.search.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;

public interface SearchReadClubView extends BaseView {
    void setSearchReadClubList(List<SearchReadClubResponse.ListEntity> mSearchList, int sumNum, boolean isLoadState);
}
