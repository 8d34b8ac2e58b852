/*
 * Receives one page of ConversationListResponse entries, along with the current page number and a
 * load flag.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;

/**
 * 话题View接口
 *
 */

public interface ConversationView extends BaseView {
    void setConversationList(List<ConversationListResponse.ListEntity> listBeans, int currentPage, boolean isLoad);

}
