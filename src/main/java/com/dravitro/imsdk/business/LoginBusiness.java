package com.dravitro.imsdk.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 登录IM: signs the user in to the chat service.
 */
public class LoginBusiness {

    private LoginBusiness() {
    }

    /**
     * Logs in with the IM identity ("U" + the app's userid) and the signature the app stored at
     * log-in; the result reaches callBack, which may be null.
     */
    public static void loginIm(String identify, String userSig, TIMCallBack callBack) {
        // Passed on as given. TLSService.getLastUserIdentifier and getUserSig supply a matching
        // identity and signature.
        TIMManager.getInstance().login(identify, userSig, callBack);
    }
}
