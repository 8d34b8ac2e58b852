package com.dravitro.imsdk.view;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * 聊天界面: what a chat presenter tells the screen that shows its conversation.
 */
public interface ChatView {

    /**
     * A new message of the conversation (received or sent); null asks only for a redraw.
     */
    void showMessage(TIMMessage message);

    /**
     * A page of older messages, newest first.
     */
    void showMessage(List<TIMMessage> messages);

    /**
     * Messages put into the conversation by the app itself (refresh is true when they replace
     * what is shown).
     */
    void showMessage(List<TIMMessage> messages, boolean refresh);

    /**
     * The first page, newest first, with the number of unread messages it opens on.
     */
    void showMessage(boolean isFirstLoad, int unreadCount, List<TIMMessage> messages);

    /**
     * 清除所有消息, before the conversation is reloaded.
     */
    void clearAllMessage();

    /**
     * The service refused a message: its error code and description.
     */
    void onSendMessageFail(int code, String desc, TIMMessage message);
}
