package com.telvavex.mkyd.event;

/**
 * Result of a third-party authorization or a phone bind: type ("weixin", "qq", "weibo", "phone"),
 * msg ("success" or a failure text) and the token/code the provider returned.
 */
public class LoginThirdEvent {
    private String type;
    private String msg;
    private String token;

    /**
     * The order is type, msg, token. All are strings, so a swapped pair still compiles.
     */
    public LoginThirdEvent(String type, String msg, String token) {
        this.type = type;
        this.msg = msg;
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
