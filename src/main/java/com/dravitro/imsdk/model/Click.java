package com.dravitro.imsdk.model;

/**
 * Posted on the EventBus when a recommendation or activity card in the chat is tapped: type "1",
 * "2", "3" name the card, url the activity page to open.
 */
public class Click {
    private String type;
    /**
     * Null when built with the one-argument constructor; only cards that open a page carry one.
     */
    private String url;

    public Click(String type) {
        this.type = type;
    }

    public Click(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
