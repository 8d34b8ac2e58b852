// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): user status listener (forced off-line, signature expired).
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
