// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk.ext.message): the extended
// view of a conversation (paged history, unread count, read mark, local save/delete, search),
// over the in-process conversation.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        conversation.getMessage(count, lastMsg, callBack);
    }

    public void getMessageForward(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        conversation.getMessageForward(count, lastMsg, callBack);
    }

    public long getUnreadMessageNum() {
        return conversation.getUnreadMessageNum();
    }

    public void setReadMessage(TIMMessage upTo, TIMCallBack callBack) {
        conversation.setReadMessage(upTo, callBack);
    }

    public TIMMessage saveMessage(TIMMessage message, String sender, boolean isRead) {
        return conversation.saveMessage(message, sender, isRead);
    }

    public void deleteLocalMessage(TIMCallBack callBack) {
        conversation.deleteLocalMessage(callBack);
    }

    public void findMessages(List<TIMMessageLocator> locators, TIMValueCallBack<List<TIMMessage>> callBack) {
        conversation.findMessages(locators, callBack);
    }
}
