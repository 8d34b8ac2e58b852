/*
 * Displays a grid picture with Glide, center-cropped to its cell. A URL that Utils.isGif accepts
 * is first passed through Utils.replaceGIFtoPNG, and the result is loaded instead; other URLs load
 * unchanged.
 */
package com.dravitro.baselibrary.widget.ninegridview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.util.Utils;

/**
 * Loads the nine-grid's pictures with Glide; GIFs show their still first frame.
 */
public class NineGlideImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        String source = Utils.isGif(url) ? Utils.replaceGIFtoPNG(url) : url;
        Glide.with(context)
                .load(source)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }
}
