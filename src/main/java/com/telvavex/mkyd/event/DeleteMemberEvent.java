package com.telvavex.mkyd.event;

/**
 * Posted when a member was removed from a club (TAG_DELETE) or the follow status of a user changed
 * (TAG_FOCUS, with the new status).
 */
public class DeleteMemberEvent {
    /**
     * Receivers tell the two events apart by comparing tag with these strings.
     */
    public static final String TAG_DELETE = "delete";
    public static final String TAG_FOCUS = "focus";

    private String memberId;
    private String tag;
    private String focusStatus;

    /**
     * focusStatus stays null with this form.
     */
    public DeleteMemberEvent(String memberId, String tag) {
        this.memberId = memberId;
        this.tag = tag;
    }

    /**
     * The form that also carries the new follow status.
     */
    public DeleteMemberEvent(String memberId, String tag, String focusStatus) {
        this.memberId = memberId;
        this.tag = tag;
        this.focusStatus = focusStatus;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTag() {
        return tag;
    }

    public String getFocusStatus() {
        return focusStatus;
    }
}
