/*
 * Loads an ad image as a bitmap through Glide, center-cropped with 5 dp rounded corners and a
 * placeholder, and reports success or failure to an optional listener. loadImageToCache runs the
 * same request with the same options but no listener, so nothing is told of the outcome.
 */
package com.dravitro.adlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravitro.adlibrary.R;
import com.dravitro.baselibrary.util.SizeUtils;

public class ADImageUtil {

    public static void loadImageToCache(Context context, String imgUrl) {
        loadImage(context, imgUrl, null);
    }

    public static void loadImage(Context context, String imgUrl, final OnLoadADImageListener listener) {
        try {
            // The transformations run in order: crop first, then round the corners; dp2px converts
            // 5 dp to pixels for the current screen density.
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(5.0F)))
                    .placeholder(R.drawable.drawable_default_placeholder)
                    ;

            Glide.with(context).asBitmap().load(imgUrl)
                    .apply(options)
                    .into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    if (listener != null) {
                        // The cast holds because the request was built with asBitmap.
                        listener.onLoadImageSuccess((Bitmap) resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (listener != null) {
                        listener.onLoadImageFailed(errorDrawable);
                    }
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }
            });
        } catch (Exception e) {
            // Errors thrown while building or starting the request, such as from Glide.with given
            // an unusable context, are only printed and the listener is not called.
            e.printStackTrace();
        }
    }

    /**
     * 广告图，加载成功后回调Bitmap
     */
    public interface OnLoadADImageListener {
        /**
         * errorDrawable is marked nullable by Glide, so it can be null when no error drawable is
         * set.
         */
        void onLoadImageFailed(Drawable errorDrawable);

        void onLoadImageSuccess(Bitmap resource);
    }
}
