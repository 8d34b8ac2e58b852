/*
 * Delivers collected items to the screen through three setters, one for each entry type:
 * DynamicListResponse entries, ConversationListResponse entries and ReaderInfo objects. Each call
 * carries the current page number and a load flag.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * 收藏View接口
 *
 */

public interface CollectView extends BaseView {
    void setCollectListOfDynamic(List<DynamicListResponse.ListEntity> dynamicListResponse, int currentPage, boolean isLoad);
    void setCollectListOfConversation(List<ConversationListResponse.ListEntity> conversationListResponse, int currentPage, boolean isLoad);
    /**
     * ReaderInfo items arrive as a bare list rather than as an entity type nested in a response
     * class.
     */
    void setCollectListOfReadFriend(List<ReaderInfo> readerFriendList, int currentPage, boolean isLoad);
}
