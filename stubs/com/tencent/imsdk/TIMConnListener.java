// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): connection listener; connected once a log-in succeeds (the service is in-process).
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
