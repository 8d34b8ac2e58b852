package com.dravitro.imsdk.even;

/**
 * A change to the user's collected-emoticon groups, for the emoticon panels: a group inserted or
 * deleted, or the collection synced (SYNC for the club chat, SYNC_READ for the reader's chat).
 */
public class EmotionModifyEvent {
    public static final String INSERT = "insert";
    public static final String DELETE = "delete";
    public static final String SYNC = "sync";
    public static final String SYNC_READ = "sync_read";

    private String type;
    private String groupName;

    /**
     * type should be one of the four constants above. Nothing here checks it, and groupName is
     * kept as given.
     */
    public EmotionModifyEvent(String type, String groupName) {
        this.type = type;
        this.groupName = groupName;
    }

    public String getType() {
        return type;
    }

    public String getGroupName() {
        return groupName;
    }
}
