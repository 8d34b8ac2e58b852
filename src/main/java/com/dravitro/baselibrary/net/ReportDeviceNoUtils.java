package com.dravitro.baselibrary.net;

import android.content.Context;
import android.text.TextUtils;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.UMengChannelUtil;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Reports the device's push token (stored by SPConfig.setDeviceNo when push registration
 * succeeds) with the install channel, so the server can push to this device. Nothing is sent while
 * no token is stored; a failure shows nothing to the user.
 */
public class ReportDeviceNoUtils {

    public static void reportDeviceNo(Context context) {
        String deviceNo = SPConfig.getDeviceNo(context, SPConfig.DEVICE_TOKEN);
        // An empty token is never sent. The next call after push registration stores one reports
        // it.
        if (TextUtils.isEmpty(deviceNo)) {
            return;
        }
        ApiUtils.reportDeviceNo(context, deviceNo, UMengChannelUtil.getChannel(context),
                new DefaultObserver<BaseResponse>(context) {
                    @Override
                    public void onFail(BaseResponse response) {
                    }

                    // The network toast is skipped, as a background report should show nothing.
                    // The completion call is kept.
                    @Override
                    public void onError(Throwable e) {
                        onCompleteRequest();
                    }
                });
    }
}
