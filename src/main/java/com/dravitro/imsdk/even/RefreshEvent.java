package com.dravitro.imsdk.even;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 刷新事件: tells the observers (the chat presenters) to reload their conversation when the IM
 * service has (re)loaded the conversations, as after log-in.
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {

    private static final RefreshEvent INSTANCE = new RefreshEvent();

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        return INSTANCE;
    }

    /**
     * Registers as the configuration's refresh listener and returns it.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        // A setter, not an add: whatever refresh listener config had before is replaced by this
        // one.
        config.setRefreshListener(this);
        return config;
    }

    @Override
    public void onRefresh() {
        // Without setChanged, Observable skips the notification.
        setChanged();
        notifyObservers();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        // The list is not passed on; observers get no argument and reload their own conversation.
        setChanged();
        notifyObservers();
    }
}
