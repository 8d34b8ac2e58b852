/*
 * Club chat view: join results, single and @-mention message updates, join confirm and apply
 * requests, the @ list, and a sent-message report.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AitListResponse;

public interface CorcleChatView {
    /**
     * 写楼加入俱乐部
     * @param result
     * @param isCircle
     */
    void joinClubresult(boolean result,boolean isCircle);

    void updateMessage(TIMMessage message);

    void showAitMessage(List<TIMMessage> messageList, boolean scrollToEnd);

    void showJoinConfirmDialog();

    /**
     * The only method in this interface that returns a value, so the caller reads the view's
     * answer back for a given message.
     */
    boolean isRepeatMessage(TIMMessage message);

    void ApplyJoinRequest(String data);

    void aitList(List<AitListResponse.AitList> aitList);

    void reportSendMessage(String content);
}
