package com.dravitro.imsdk.even;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 消息通知事件: hands every new IM message (those that arrive and those the user sends) to the
 * observers, the chat presenters, one message at a time.
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static final MessageEvent INSTANCE = new MessageEvent();

    private MessageEvent() {
    }

    public static MessageEvent getInstance() {
        return INSTANCE;
    }

    /**
     * Listens to the messages the IM service receives; returns the configuration unchanged.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        // The listener goes on TIMManager itself, not on config, which is passed back untouched.
        TIMManager.getInstance().addMessageListener(this);
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Each message is its own notification, so observers never see the list as a whole.
        for (TIMMessage message : list) {
            onNewMessage(message);
        }
        // Other listeners get the messages too.
        return false;
    }

    /**
     * Tells the observers about one message; null only asks them to refresh.
     */
    public void onNewMessage(TIMMessage message) {
        // Observable notifies only after setChanged and clears the flag once it has, so without it
        // the observers hear nothing.
        setChanged();
        notifyObservers(message);
    }
}
