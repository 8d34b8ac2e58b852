// Stand-in for UMeng share (com.umeng.socialize.media): an image to share (url, file, bitmap or
// resource).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private final Object source;

    /**
     * Context ignored; nothing is loaded here.
     */
    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public Object getSource() {
        return source;
    }
}
