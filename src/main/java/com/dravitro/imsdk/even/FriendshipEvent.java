package com.dravitro.imsdk.even;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * IM profile and friendship notifications. Nothing in the app observes them, so init leaves the configuration (and
 * the listeners the caller put on it) as it is.
 */
public class FriendshipEvent extends Observable {

    /**
     * Created when the class loads; the private constructor keeps it the only instance, so every
     * observer shares it.
     */
    private static final FriendshipEvent INSTANCE = new FriendshipEvent();

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
