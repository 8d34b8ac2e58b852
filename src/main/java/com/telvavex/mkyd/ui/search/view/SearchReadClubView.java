/*
 * Receives one page of reading-club search results, its page number and a clear flag, on top of
 * BaseView.
 */
package com.telvavex.mkyd.ui.search.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;

public interface SearchReadClubView extends BaseView{
    void setSearchReadClubList(List<SearchReadClubResponse.ListEntity> list, int page, boolean clear);
}
