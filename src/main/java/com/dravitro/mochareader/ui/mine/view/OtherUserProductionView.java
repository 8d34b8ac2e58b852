/*
 * Receives one page of another user's works with its page number and a flag marking a load-more
 * page.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;

public interface OtherUserProductionView extends BaseView {
    void setOtherUserProductionList(List<AuthorWorksListResponse.AuthorWorksListEntity> list, int pageNo, boolean isLoadMore);
}
