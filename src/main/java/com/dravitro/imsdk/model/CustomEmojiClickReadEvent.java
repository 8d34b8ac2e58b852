package com.dravitro.imsdk.model;

/**
 * Posted by a collected-emoticon page of the reader chat when an emoticon is tapped: the
 * CustomEmoticon JSON to send as a custom emoticon message.
 */
public class CustomEmojiClickReadEvent {
    /**
     * JSON text rather than a CustomEmoticon, so the receiver parses it first.
     */
    private String messageJson;

    public CustomEmojiClickReadEvent(String messageJson) {
        this.messageJson = messageJson;
    }

    public String getMessageJson() {
        return messageJson;
    }
}
