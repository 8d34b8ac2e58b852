package com.dravitro.imsdk.model;

/**
 * Posted by a collected-emoticon page of the club chat when an emoticon is tapped: the
 * CustomEmoticon JSON to send as a custom emoticon message.
 */
public class CustomEmojiClickClubEvent {
    /**
     * JSON text rather than a CustomEmoticon, so the receiver parses it before sending.
     */
    private String messageJson;

    public CustomEmojiClickClubEvent(String messageJson) {
        this.messageJson = messageJson;
    }

    public String getMessageJson() {
        return messageJson;
    }
}
