package com.dravitro.imsdk.presenter;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;

/**
 * 资料管理: keeps the IM profile of the signed-in user (the nick name and head picture that
 * messages show for their sender) in step with the app's profile.
 */
public class FriendshipManagerPresenter {
    private final TIMCallBack callBack;

    /**
     * @param callBack told the result of each change; may be null
     */
    public FriendshipManagerPresenter(TIMCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sets the nick name and head picture of the IM profile; an empty value keeps the old one.
     * The identify flag has no place in the IM profile and travels in the app's own data.
     */
    public void setMyUserProfileParam(String nickName, String faceUrl, String identifyFlag) {
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        // A null or empty value leaves the field unset, so the service keeps its old value. With
        // both empty, a request that changes nothing is still sent.
        if (!TextUtils.isEmpty(nickName)) {
            param.setNickname(nickName);
        }
        if (!TextUtils.isEmpty(faceUrl)) {
            param.setFaceUrl(faceUrl);
        }
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The callback is optional, so each result is passed on only when one was given.
                if (callBack != null) {
                    callBack.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }
}
