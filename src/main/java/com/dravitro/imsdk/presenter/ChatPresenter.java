package com.dravitro.imsdk.presenter;

import android.support.annotation.Nullable;

import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.even.MessageEvent;
import com.dravitro.imsdk.even.RefreshEvent;
import com.dravitro.imsdk.model.UserInfo;
import com.dravitro.imsdk.view.ChatViews;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天界面逻辑: one conversation (type and peer) for a ChatViews screen. It loads the history,
 * sends messages and shows every new message of the conversation, its own and those that arrive.
 */
public class ChatPresenter implements Observer {
    /**
     * One page of history holds 20 messages, for the first load and for each older page.
     */
    private static final int PAGE_SIZE = 20;

    private final ChatViews view;
    private final TIMConversation conversation;

    public ChatPresenter(ChatViews view, String identify, TIMConversationType type) {
        this.view = view;
        this.conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * Starts following the conversation and loads its newest page.
     */
    public void start() {
        // Both singletons keep a reference to this presenter until stop() removes it, so every
        // start() needs a matching stop().
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        getMessage(null);
    }

    /**
     * Stops following the conversation.
     */
    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    /**
     * Sends a message. It is shown at once; once the service takes it the list is redrawn with
     * its new state, and a refusal reaches onSendMessageFail. Without an IM log-in a log-in with
     * the stored identity starts instead and nothing is sent.
     */
    public void sendMessage(final TIMMessage message) {
        // An empty login user means no IM session. The message is dropped, not queued, and the
        // caller gets no callback for it.
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
            return;
        }
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // A null event makes every observer redraw its whole list, so the bubble shown at
                // once picks up its sent state.
                MessageEvent.getInstance().onNewMessage(null);
            }
        });
        // Shown before the service answers, so the user sees the message at once; a refusal later
        // arrives through onSendMessageFail.
        MessageEvent.getInstance().onNewMessage(message);
    }

    /**
     * Loads the page of messages before message (the newest page for null) and marks the
     * conversation read.
     */
    public void getMessage(@Nullable TIMMessage message) {
        // A failed load is ignored, and the view is not told.
        new TIMConversationExt(conversation).getMessage(PAGE_SIZE, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                view.showMessage(messages);
            }
        });
        // The conversation is marked read as soon as the page is requested, without waiting for
        // the page to arrive.
        readerMessage();
    }

    /**
     * Marks every message of the conversation read.
     */
    public void readerMessage() {
        new TIMConversationExt(conversation).setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent) {
            if (data == null) {
                // A null event is a redraw for every open chat, whatever its conversation.
                view.showMessage((TIMMessage) null);
            } else if (data instanceof TIMMessage && isOfConversation((TIMMessage) data)) {
                view.showMessage((TIMMessage) data);
                readerMessage();
            }
        } else if (observable instanceof RefreshEvent) {
            // A refresh drops the list and starts again from the newest page.
            view.clearAllMessage();
            getMessage(null);
        }
    }

    private boolean isOfConversation(TIMMessage message) {
        TIMConversation of = message.getConversation();
        // A message belongs here only if its type and its peer both match; a message with no
        // conversation never does.
        return of != null && of.getType() == conversation.getType() && of.getPeer().equals(conversation.getPeer());
    }
}
