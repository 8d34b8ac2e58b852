package com.dravitro.baselibrary.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens pictures full screen: the urls, from the one at position, in PicturePreviewActivity
 * (which pages through them and shows their count in its title bar). Built with chained calls and
 * started with start().
 */
public class Diooto {
    private final Context context;
    private String[] urls = new String[0];
    private int position;

    public Diooto(Context context) {
        this.context = context;
    }

    /**
     * The viewer always shows the page count in its title bar, so the visibility the callers ask
     * for (GONE) changes nothing.
     */
    public Diooto indicatorVisibility(int visibility) {
        return this;
    }

    public Diooto urls(String... urls) {
        // A null array counts as no pictures, so start() stays a no-op instead of failing.
        this.urls = urls == null ? new String[0] : urls;
        return this;
    }

    /**
     * DiootoConfig.PHOTO, the only kind the viewer shows.
     */
    public Diooto type(int type) {
        return this;
    }

    /**
     * The viewer always draws under the status bar.
     */
    public Diooto immersive(boolean immersive) {
        return this;
    }

    public Diooto position(int position) {
        this.position = position;
        return this;
    }

    /**
     * Opens the viewer; nothing happens without pictures or outside an activity.
     */
    public void start() {
        Activity activity = findActivity(context);
        // An application or service context has no activity to start the viewer from.
        if (activity == null || urls.length == 0) {
            return;
        }
        List<LocalMedia> medias = new ArrayList<>();
        for (String url : urls) {
            LocalMedia media = new LocalMedia();
            // The viewer takes LocalMedia, so each url goes in as the path.
            media.setPath(url);
            medias.add(media);
        }
        // The position is clamped to the list. With 3 urls, 5 opens the last (index 2) and -1
        // opens the first.
        PicturePreviewActivity.startActivity(activity, Math.max(0, Math.min(position, urls.length - 1)), medias);
    }

    private static Activity findActivity(Context context) {
        // Walks down the wrappers, so a themed wrapper around an activity still finds it. The
        // application's chain ends without one and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
