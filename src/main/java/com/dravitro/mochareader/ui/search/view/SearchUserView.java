/*
 * Callback contract, extending the base view, that delivers a page of user search results with a
 * total count and a load-state flag.
 */
package com.dravitro.mochareader.ui.search.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;

public interface SearchUserView extends BaseView {
   void setSearchUser(List<SearchUserResponse.ListEntity> mSearchList, int sumNum, boolean isLoadState);
}
