package com.dravitro.imsdk.model;

/**
 * One picture of a custom image message (ext "8").
 */
public class CustomImageInfo {
    private String url;
    /**
     * long here, unlike CustomEmoticon's int sizes; a missing value reads 0.
     */
    private long width;
    private long height;

    public String getUrl() {
        return url;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }
}
