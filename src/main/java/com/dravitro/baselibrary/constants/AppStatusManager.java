package com.dravitro.baselibrary.constants;

/**
 * Remembers whether the launch flow has run in this process: the status is -1 until the launch
 * screen sets it, so a screen restored after the process was killed can tell and restart the
 * flow.
 */
public class AppStatusManager {
    /**
     * This is made when the class loads, so getInstance needs no lock and always returns the same
     * object.
     */
    private static final AppStatusManager INSTANCE = new AppStatusManager();
    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    /**
     * Any value but -1 marks the flow as run. Only a new process brings it back to -1.
     */
    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
