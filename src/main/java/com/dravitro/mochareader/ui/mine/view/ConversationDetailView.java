/*
 * Receives a conversation's detail with a state string, pages of its comments, and the success or
 * failure of adding a comment.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationDetailResponse;

public interface ConversationDetailView extends BaseView {
    void setConversationDetail(ConversationDetailResponse.TalkMapEntity talkMap, String state);

    void setConversationCommentList(List<ConversationCommentResponse.ListEntity> list, int pageNo, boolean isLoadMore);

    void addCommentResult(boolean isSuccess);
}
