/*
 * Holds a sent emoticon's picture link and size.
 */
package com.dravitro.imsdk.model;

/**
 * Body of a custom emoticon message (ext "14"): the picture and its size in pixels.
 */
public class CustomEmoticon {
    private String imgUrl;
    /**
     * Width and height are ints in pixels. Either stays 0 when the body omits it, so a caller
     * sizing a view from them must allow for 0.
     */
    private int width;
    private int height;
    private String ext;
    private String version;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
