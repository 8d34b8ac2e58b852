/*
 * Receives one page of conversations with its page number and a flag marking a load-more page.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;

public interface ConversationView extends BaseView {
    void setConversationList(List<ConversationListResponse.ListEntity> list, int pageNo,boolean isLoadMore);
}
