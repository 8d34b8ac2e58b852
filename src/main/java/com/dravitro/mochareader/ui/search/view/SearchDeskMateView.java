/*
 * Callback contract through which desk-mate search results, a total count and a load-state flag
 * reach the view.
 */
package com.dravitro.mochareader.ui.search.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;

public interface SearchDeskMateView {
   void setSearchDeskMateList(List<QueryDeskListResponse.ListEntity> mSearchList, int sumNum, boolean isLoadState);
}
