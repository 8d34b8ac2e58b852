package com.dravitro.baselibrary.widget;

/**
 * One prize of the lottery wheel or of a draw result: title and subtitle as shown, its type
 * ("1" fragments, "2" book beans, "3" cash, "4" other), a description, and for activity prizes a
 * picture, an activity title and the scheme to open.
 */
public class LotteryData {

    private String title;
    private String subTitle;
    /**
     * Set only through the three-argument constructor; there is no setter.
     */
    private String id;
    /**
     * One of the string codes listed for this class.
     */
    private String type;
    private String desc;
    private String imgUrl;
    private String actTitle;
    private String appScheme;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public LotteryData() {
    }

    /** A prize of the wheel: its texts and the gift id the server names it by. */
    public LotteryData(String title, String subTitle, String id) {
        this.title = title;
        this.subTitle = subTitle;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
    }
}
