// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): image element: the path set by the sender becomes its image list.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private final List<TIMImage> images = new ArrayList<>();

    public String getPath() {
        return path;
    }

    /**
     * This builds one local image at once, while the SDK fills its sizes after upload.
     */
    public void setPath(String path) {
        this.path = path == null ? "" : path;
        images.clear();
        File file = new File(this.path);
        if (file.isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.path, options);
            images.add(new TIMImage(Uri.fromFile(file).toString(), options.outWidth, options.outHeight, file.length()));
        }
    }

    public List<TIMImage> getImageList() {
        return Collections.unmodifiableList(images);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
