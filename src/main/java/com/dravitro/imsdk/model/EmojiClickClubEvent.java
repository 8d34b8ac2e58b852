package com.dravitro.imsdk.model;

/**
 * Posted by the emoji keyboard of the club chat when an emoji is tapped: the emoji text, or
 * "delete" for the delete key.
 */
public class EmojiClickClubEvent {
    /**
     * Check for "delete" first; any other value is text to insert.
     */
    private String emoji;

    public EmojiClickClubEvent(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
