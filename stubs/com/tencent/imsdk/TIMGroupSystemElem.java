// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): group system notice element (e.g. a join request) with its user data.
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
    private String groupId = "";
    private byte[] userData = new byte[0];

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public byte[] getUserData() {
        return userData;
    }

    public void setUserData(byte[] userData) {
        this.userData = userData == null ? new byte[0] : userData;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
