package com.dravitro.imsdk.ait;

import java.io.Serializable;

/**
 * A club member picked to @-mention (or to send an exclusive red packet to); user id "00" with
 * name "ALL" is everyone.
 */
public class AitMember implements Serializable {
    /**
     * The member crosses the picker's result Intent as a Serializable extra. AitManager reads the
     * user id through getAccount.
     */
    private String userId;
    private String name;
    private String headPic;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The member's user id.
     */
    public String getAccount() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
