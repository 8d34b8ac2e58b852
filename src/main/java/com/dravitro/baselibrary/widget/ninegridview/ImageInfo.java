package com.dravitro.baselibrary.widget.ninegridview;

import java.io.Serializable;

/**
 * One picture of a nine-grid: its thumbnail, its full-size URL and its size in pixels (0 when
 * unknown).
 */
public class ImageInfo implements Serializable {

    /**
     * Serializable, so any added field must be serializable too. NineGridView loads thumbnailUrl
     * into its cells.
     */
    public String thumbnailUrl;
    public String bigImageUrl;
    /**
     * 0 when unknown.
     */
    private int imageViewWidth;
    private int imageViewHeight;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setImageViewWidth(int imageViewWidth) {
        this.imageViewWidth = imageViewWidth;
    }

    public void setImageViewHeight(int imageViewHeight) {
        this.imageViewHeight = imageViewHeight;
    }
}
