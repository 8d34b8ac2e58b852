package com.dravitro.imsdk.model;

/**
 * Posted by the emoji keyboard of the reader chat when an emoji is tapped: the emoji text, or
 * "delete" for the delete key.
 */
public class EmojiClickReadEvent {
    /**
     * Check for "delete" first; anything else is inserted as text.
     */
    private String emoji;

    public EmojiClickReadEvent(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
