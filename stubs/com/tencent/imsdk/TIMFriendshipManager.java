// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): profile manager: the logged-in user's profile, carried by the messages that user sends.
package com.tencent.imsdk;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * This changes only the profile held in this process, unlike the SDK, which sends the change
     * to the server.
     */
    public void modifyProfile(final ModifyUserProfileParam param, final TIMCallBack callBack) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.fail(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMUserProfile profile = TIMManager.getInstance().profileOf(user);
        if (param.nickName != null) profile.nickName = param.nickName;
        if (param.faceUrl != null) profile.faceUrl = param.faceUrl;
        TIMManager.succeed(callBack);
    }

    public static class ModifyUserProfileParam {
        String nickName;
        String faceUrl;

        public ModifyUserProfileParam setNickname(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public ModifyUserProfileParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }
    }
}
