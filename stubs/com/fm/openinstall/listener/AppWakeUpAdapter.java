// Stand-in for the OpenInstall SDK (com.fm.openinstall): the listener of a wake-up link's parameters.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
