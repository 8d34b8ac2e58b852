/*
 * Gives TLSService its application context at start-up; until then it reports no stored user.
 */
package com.dravitro.imsdk.business;

import android.content.Context;

/**
 * 初始化登录服务: readies TLSService at start-up.
 */
public class TlsBusiness {

    private TlsBusiness() {
    }

    public static void initTlsSdk(Context context) {
        TLSService.getInstance().init(context);
    }
}
