package com.dravitro.imsdk.even;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * IM group notifications. Nothing in the app observes them, so init leaves the configuration (and
 * the listeners the caller put on it) as it is.
 */
public class GroupEvent extends Observable {

    /**
     * Created when the class loads; the private constructor keeps it the only instance shared by
     * observers.
     */
    private static final GroupEvent INSTANCE = new GroupEvent();

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
