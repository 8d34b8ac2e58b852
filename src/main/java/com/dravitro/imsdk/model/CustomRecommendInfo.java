package com.dravitro.imsdk.model;

/**
 * Body of a recommendation message (ext "5"); listData is the JSON list of recommended dynamics.
 */
public class CustomRecommendInfo {
    /**
     * A JSON list carried as a string, so it takes a second parse; this body has no version field.
     */
    private String listData;
    private String ext;

    public String getListData() {
        return listData;
    }

    public void setListData(String listData) {
        this.listData = listData;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
