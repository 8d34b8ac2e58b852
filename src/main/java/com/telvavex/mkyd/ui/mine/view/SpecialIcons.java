package com.telvavex.mkyd.ui.mine.view;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * The special sign-in icons of a calendar view, by address: each is loaded once, at 28dp square,
 * off the drawing thread, and the view is redrawn once it has loaded.
 */
class SpecialIcons implements RequestListener<Bitmap> {
    private final View view;
    private final Map<String, FutureTarget<Bitmap>> icons = new HashMap<>();

    SpecialIcons(View view) {
        this.view = view;
    }

    /**
     * The icon at url once it has loaded, else loading; a failed load throws ExecutionException.
     */
    Bitmap get(String url, Bitmap loading) throws InterruptedException, ExecutionException {
        FutureTarget<Bitmap> icon = icons.get(url);
        if (icon == null) {
            icon = Glide.with(Utils.getApp()).asBitmap().load(url).listener(this).submit(SizeUtils.dp2px(28), SizeUtils.dp2px(28));
            icons.put(url, icon);
        }
        return icon.isDone() ? icon.get() : loading;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        view.invalidate();
        return false;
    }
}
