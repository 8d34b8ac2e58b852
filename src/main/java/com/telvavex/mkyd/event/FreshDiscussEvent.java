package com.telvavex.mkyd.event;

/**
 * Asks the discussion list of one post type to reload in the given order.
 */
public class FreshDiscussEvent {
    private String postType;
    private String orderType;

    /**
     * Both arguments are strings, post type first; swapping them still compiles.
     */
    public FreshDiscussEvent(String postType, String orderType) {
        this.postType = postType;
        this.orderType = orderType;
    }

    public String getPostType() {
        return postType;
    }

    public String getOrderType() {
        return orderType;
    }
}
