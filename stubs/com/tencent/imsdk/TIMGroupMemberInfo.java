// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): a member of a group: role, name card and the end of a mute, in seconds.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String user;
    private TIMGroupMemberRoleType role = TIMGroupMemberRoleType.Normal;
    private String nameCard = "";
    private long silenceSeconds;
    private final long joinTime;

    public TIMGroupMemberInfo(String user) {
        this.user = user;
        this.joinTime = System.currentTimeMillis() / 1000;
    }

    public String getUser() {
        return user;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }

    public void setRole(TIMGroupMemberRoleType role) {
        this.role = role;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard == null ? "" : nameCard;
    }

    public long getSilenceSeconds() {
        return silenceSeconds;
    }

    public void setSilenceSeconds(long silenceSeconds) {
        this.silenceSeconds = silenceSeconds;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
