package com.telvavex.mkyd.event;

/**
 * Posted after a message was created (msg "success" and the list type) or a comment was sent
 * (list type, comment text and the position of the commented item).
 */
public class CreateMessageEvent {
    private String msg;
    private String type;
    private String content;
    private int position;

    /**
     * This form leaves content null and position 0.
     */
    public CreateMessageEvent(String msg, String type) {
        this.msg = msg;
        this.type = type;
    }

    /**
     * This form leaves msg null, so a comment event never carries "success".
     */
    public CreateMessageEvent(String type, String content, int position) {
        this.type = type;
        this.content = content;
        this.position = position;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }
}
