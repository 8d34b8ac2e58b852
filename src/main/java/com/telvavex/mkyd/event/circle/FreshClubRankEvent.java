/*
 * Carries one boolean flag, set only at construction since there is no setter.
 */
package com.telvavex.mkyd.event.circle;

/**
 * 新季度添加成功之后刷新数据
 */

public class FreshClubRankEvent {

    private boolean addSeason;

    public boolean isAddSeason() {
        return addSeason;
    }

    public FreshClubRankEvent(boolean addSeason) {
        this.addSeason = addSeason;
    }
}
