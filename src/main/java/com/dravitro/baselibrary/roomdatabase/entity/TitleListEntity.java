/*
 * Room entity for the table "titlelistentity", one row per topic title with its link, banner and
 * scheme; without a unique index, repeated inserts of the same topic add rows.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A cached topic title of the bookstore.
 */
@Entity(tableName = "titlelistentity")
public class TitleListEntity {
    /**
     * An int row key that Room assigns on insert when it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int uuid;
    private String titleName;
    private String titleUrl;
    private String topicid;
    /**
     * Held as a String, not a boolean, so checks must compare text values rather than test a flag.
     */
    private String isUse;
    private String topicBanner;
    /**
     * Plain text column; Room stores it unchanged.
     */
    private String appScheme;

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public String getTopicBanner() {
        return topicBanner;
    }

    public void setTopicBanner(String topicBanner) {
        this.topicBanner = topicBanner;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
    }
}
