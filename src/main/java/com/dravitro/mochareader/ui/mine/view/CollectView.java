/*
 * Receives collected items of three kinds (conversations, dynamics and reading friends), each
 * through its own setter with an index and a load-more flag.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public interface CollectView extends BaseView {
    /**
     * Each setter's isLoadMore flag separates appending a page from replacing the list.
     */
    void setCollectListOfConversation(List<ConversationListResponse.ListEntity> list, int index, boolean isLoadMore);

    void setCollectListOfDynamic(List<DynamicListResponse.ListEntity> list, int index, boolean isLoadMore);

    void setCollectListOfReadFriend(List<ReaderInfo> list, int index, boolean isLoadMore);
}
