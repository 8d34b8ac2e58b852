/*
 * Carries three results to a conversation detail screen. It gets the TalkMapEntity with a type
 * string, a boolean telling whether adding a comment worked, and pages of comment entries with
 * their page number and load flag.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationDetailResponse;

/**
 * 话题详情View接口
 *
 */

public interface ConversationDetailView extends BaseView {
    void setConversationDetail(ConversationDetailResponse.TalkMapEntity talkMapEntity,String type);
    void addCommentResult(boolean flag);
    void setConversationCommentList(List<ConversationCommentResponse.ListEntity> list, int currentPage, boolean isLoad);
}
