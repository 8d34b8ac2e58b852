/*
 * Holds what an activity card needs: its picture, the page opened on tap, and its counters.
 */
package com.dravitro.imsdk.model;

/**
 * Body of a club activity message (ext "9"/"24"); peopleNumList is the JSON of the activity's counters.
 */
public class CustomClubActiveInfo {
    private String imageUrl;
    private String url;
    /**
     * A JSON string nested inside this body rather than an object, so it must be parsed a second
     * time before use; it is null when absent.
     */
    private String peopleNumList;
    private String ext;
    private String version;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPeopleNumList() {
        return peopleNumList;
    }

    public void setPeopleNumList(String peopleNumList) {
        this.peopleNumList = peopleNumList;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
