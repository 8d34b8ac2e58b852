/*
 * Holds one title or topic entry: a name, a URL, a topic id, a use flag, a banner and an app
 * scheme, all kept as strings. Every field has a getter and setter that store and return the value
 * unchanged, with no validation, so unset fields read as null. toString renders all six fields in
 * one line for logging or debugging.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore;

public class BookStroreTitleListEntity {
    private String titleName;
    private String titleUrl;
    private String topicid;
    /**
     * Held as a String rather than a boolean; this class never parses or checks its value.
     */
    private String isUse;
    private String topicBanner;
    private String appScheme;

    public String getAppScheme() {
        return appScheme;
    }

    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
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

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, and a null field prints as 'null'. For example,
        // titleName "Hot" with everything else unset gives titleName='Hot', titleUrl='null' and so
        // on.
        return "BookStroreTitleListEntity{" +
                "titleName='" + titleName + '\'' +
                ", titleUrl='" + titleUrl + '\'' +
                ", topicid='" + topicid + '\'' +
                ", isUse='" + isUse + '\'' +
                ", topicBanner='" + topicBanner + '\'' +
                ", appScheme='" + appScheme + '\'' +
                '}';
    }
}
