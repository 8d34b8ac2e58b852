package com.dravitro.imsdk.model;

/**
 * The IM identity of the signed-in user: the id ("U" + the app's userid) and the signature the
 * app stores after log-in, set before every IM log-in.
 */
public class UserInfo {
    /**
     * There is one instance, made eagerly and shared by every caller. id and userSig stay null
     * until the app sets them.
     */
    private static final UserInfo INSTANCE = new UserInfo();

    private String id;
    private String userSig;

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
