// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): one size of an image element; in-process its url is the local file's uri.
package com.tencent.imsdk;

public class TIMImage {
    private final String url;
    private final long width;
    private final long height;
    private final long size;

    public TIMImage(String url, long width, long height, long size) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }
}
