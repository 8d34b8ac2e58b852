// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): SDK configuration (app id, log level).
package com.tencent.imsdk;

public class TIMSdkConfig {

    /**
     * The app id is dropped here, while the SDK keeps it.
     */
    public TIMSdkConfig(int sdkAppId) {
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel logLevel) {
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        return this;
    }
}
