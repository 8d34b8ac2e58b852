// Stand-in for the OpenInstall SDK (com.fm.openinstall): the listener of the install-parameter query; onInstallFinish hands the data to onInstall.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public abstract class AppInstallAdapter {
    public void onInstallFinish(AppData appData, Error error) {
        onInstall(appData != null ? appData : new AppData("", ""));
    }

    public abstract void onInstall(AppData appData);
}
