/*
 * An event that pairs a task type, one of the TYPE_* constants, with a share record id. Both
 * fields are public and also have accessors, so they can be read or changed either way.
 */
package com.dravitro.baselibrary.event;

public class MyTaskEvent {

    public static final String  TYPE_SHARE="type_share";
    public static final String  TYPE_RESIGNIN="type_resignin";
    public static final String  TYPE_REDPACKET="type_redpacket";

    public String type; //分享、签到或红包
    /**
     * The constructor always assigns this, but callers may pass null for types that have no
     * record.
     */
    public String shareRecordId;   //分享记录的id

    public MyTaskEvent(String type, String shareRecordId) {
        this.type = type;
        this.shareRecordId = shareRecordId;
    }

    public String getShareRecordId() {
        return shareRecordId;
    }

    public void setShareRecordId(String shareRecordId) {
        this.shareRecordId = shareRecordId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
