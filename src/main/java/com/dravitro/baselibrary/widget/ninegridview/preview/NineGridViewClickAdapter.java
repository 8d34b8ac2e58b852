/*
 * Turns a tap on a grid picture into a launch of PicturePreviewActivity that starts at the tapped
 * index. Each ImageInfo becomes a LocalMedia whose path is the big URL, or the thumbnail URL when
 * there is no big one. When a nick name is given, it goes through the four-argument start call.
 * The activity is found by unwrapping the context, so the grid may hold a wrapped context.
 */
package com.dravitro.baselibrary.widget.ninegridview.preview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
import com.dravitro.baselibrary.widget.ninegridview.ImageInfo;
import com.dravitro.baselibrary.widget.ninegridview.NineGridView;
import com.dravitro.baselibrary.widget.ninegridview.NineGridViewAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-size pictures of a post (named by its dynamic id) in the picture viewer at the
 * tapped one; with the author's nick name the saved pictures carry it as a watermark.
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    private final String nickName;
    /**
     * When false, every tap returns before any list is built.
     */
    private final boolean clickable;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo, String dynamicId) {
        this(context, imageInfo, true, dynamicId, null);
    }

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo, String dynamicId, String nickName) {
        this(context, imageInfo, true, dynamicId, nickName);
    }

    /** @param clickable false for pictures that only show (the share poster) */
    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo, boolean clickable, String dynamicId) {
        this(context, imageInfo, clickable, dynamicId, null);
    }

    private NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo, boolean clickable,
                                     String dynamicId, String nickName) {
        super(context, imageInfo);
        this.clickable = clickable;
        this.nickName = nickName;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Activity activity = findActivity(context);
        // A tap is also dropped when no Activity is found in the context chain or when the list is
        // null or empty.
        if (!clickable || activity == null || imageInfo == null || imageInfo.isEmpty()) {
            return;
        }
        List<LocalMedia> medias = new ArrayList<>();
        for (ImageInfo info : imageInfo) {
            LocalMedia media = new LocalMedia();
            media.setPath(info.bigImageUrl != null ? info.bigImageUrl : info.thumbnailUrl);
            medias.add(media);
        }
        // Clamps the index into the list. For example, index 5 with 3 pictures starts at 2, and a
        // negative index starts at 0.
        int position = Math.max(0, Math.min(index, medias.size() - 1));
        if (nickName != null) {
            PicturePreviewActivity.startActivity(activity, position, medias, nickName);
        } else {
            PicturePreviewActivity.startActivity(activity, position, medias);
        }
    }

    private static Activity findActivity(Context context) {
        // Follows base contexts down until an Activity appears; a context that is not a
        // ContextWrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
