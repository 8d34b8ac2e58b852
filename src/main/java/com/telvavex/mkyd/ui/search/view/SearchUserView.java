/*
 * Receives one page of user search results, its page number and a clear flag, on top of BaseView.
 */
package com.telvavex.mkyd.ui.search.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;

public interface SearchUserView extends BaseView{
    void setSearchUser(List<SearchUserResponse.ListEntity> list, int page, boolean clear);
}
