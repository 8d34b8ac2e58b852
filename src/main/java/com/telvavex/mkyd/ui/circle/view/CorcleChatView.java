/*
 * Callbacks for a club chat screen built on Tencent IM messages. They deliver new and recent
 * messages, the @ candidates and @ messages, and join results along with the verification dialog
 * and apply request. They also cover send reports and a failure when the latest messages cannot be
 * loaded.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AitListResponse;

public interface CorcleChatView {
    /**
     * 刷新信息
     *
     * @param timMessage
     */
    void updateMessage(TIMMessage timMessage);

    void showLoadLastAllMessage(List<TIMMessage> lastMessage);

    /**
     * 获取@List 结果
     * @param data
     */
    void aitList(List<AitListResponse.AitList> data);

    void joinClubresult(boolean result, boolean isApply);

    void reportSendMessage(String type);

    /**
     * 显示@信息
     *
     * @param lastMessage
     */
    void showAitMessage(List<TIMMessage> lastMessage, boolean isRefresh);

    boolean isRepeatMessage(TIMMessage timMessage);

    void getLastMessageFail();

    void showJoinConfirmDialog();

    void ApplyJoinRequest(String msgId);
}
