package com.dravitro.imsdk.model;

import java.util.List;

/**
 * Body of an @-message (ext "16"): the content holds one &{nick} placeholder per mentioned user,
 * in the order of userlist.
 */
public class CustomAitMessageInfo {
    /**
     * Keep this and userlist in step: the nth &{nick} belongs to the nth entry of userlist.
     */
    private String content;
    private List<UserlistBean> userlist;
    /**
     * ext and version have setters only; they are filled for sending and never read back here.
     */
    private String ext;
    private String version;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<UserlistBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserlistBean> userlist) {
        this.userlist = userlist;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * A mentioned user; userid "00" stands for everyone.
     */
    public static class UserlistBean {
        /**
         * Compare by equals: the everyone marker is the string "00".
         */
        private String userid;
        private String nick;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }
    }
}
