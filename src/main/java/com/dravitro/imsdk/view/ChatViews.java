package com.dravitro.imsdk.view;

import com.dravitro.imsdk.model.CustomMessage;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

/**
 * A chat screen with an input bar: the conversation's callbacks and what ChatInput asks of it.
 */
public interface ChatViews extends ChatView {

    /**
     * A message was recalled. The locator marks which one in the conversation.
     */
    void showRevokeMessage(TIMMessageLocator locator);

    void onSendMessageSuccess(TIMMessage message);

    void showDraft(TIMMessageDraft draft);

    /**
     * The calls from here on are the ones ChatInput makes, as the type's comment says.
     */
    void sendText();

    void sending();

    void onTextChange();

    void startSendVoice();

    void pauseVoice();

    void resumeVoice();

    void cancelVoice();

    void endSendVoice();

    void sendImage();

    void sendPhoto();

    void sendCustom(String data, CustomMessage.Type type);

    /**
     * type 1: pick from the club's collection, 2: pick a dynamic.
     */
    void showCollectOrDynamic(int type);

    void queryMyBookList();

    void queryReadList();

    void jumpToSearchBook();

    void jumpToEditBookStore();

    void showJoinClubDialog();

    void sendRedBag();
}
