package com.dravitro.adlibrary.domain;

import java.io.Serializable;

/**
 * 墨卡广告: one of the app's own ads from queryadv: its title, text, picture, the brush id the ad
 * view records and the app scheme a tap opens.
 */
public class MKNative implements Serializable {
    /**
     * There are no setters or constructor, so these fields are only ever filled by deserialization
     * or reflection.
     */
    private String title;
    private String content;
    private String pic;
    /**
     * This is a primitive, so an ad with no brush id holds 0, not null.
     */
    private int brushId;
    private String appScheme;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public int getBrushId() {
        return brushId;
    }

    public String getAppScheme() {
        return appScheme;
    }
}
