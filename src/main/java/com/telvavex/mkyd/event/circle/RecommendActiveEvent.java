/*
 * Carries a single recommend flag, fixed at construction since there is no setter.
 */
package com.telvavex.mkyd.event.circle;

public class RecommendActiveEvent {

    private boolean recommend;

    public boolean isRecommend() {
        return recommend;

    }

    public RecommendActiveEvent(boolean recommend) {
        this.recommend = recommend;
    }
}
