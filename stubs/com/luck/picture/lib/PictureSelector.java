// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: PictureSelector.create(activity or fragment).openGallery(kind)...forResult(code)
 * starts PictureSelectorActivity; the caller's onActivityResult reads the choice with
 * obtainMultipleResult. Also opens the preview of picked pictures and plays picked video or audio.
 */
public final class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;
    private int themeStyle;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Picks existing files of the given kind (PictureMimeType.ofImage() ...). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, PictureSelectorActivity.MODE_GALLERY, mimeType);
    }

    /** Takes a new picture with the device camera. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, PictureSelectorActivity.MODE_CAMERA, mimeType);
    }

    /** Theme of the preview screen. */
    public PictureSelector themeStyle(int themeStyleId) {
        this.themeStyle = themeStyleId;
        return this;
    }

    /** Shows the given media full screen, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = intent(PictureSelectorActivity.MODE_PREVIEW);
        intent.putExtra(PictureSelectorActivity.EXTRA_POSITION, position);
        intent.putExtra(PictureSelectorActivity.EXTRA_MEDIA, new ArrayList<>(medias));
        intent.putExtra(PictureSelectorActivity.EXTRA_THEME, themeStyle);
        activity.startActivity(intent);
    }

    public void externalPictureVideo(String path) {
        Intent intent = intent(PictureSelectorActivity.MODE_VIDEO);
        intent.putExtra(PictureSelectorActivity.EXTRA_PATH, path);
        activity.startActivity(intent);
    }

    public void externalPictureAudio(String path) {
        Intent intent = intent(PictureSelectorActivity.MODE_AUDIO);
        intent.putExtra(PictureSelectorActivity.EXTRA_PATH, path);
        activity.startActivity(intent);
    }

    /** The media chosen, from the Intent the picker returned; empty when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Serializable result = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (result instanceof List) return (List<LocalMedia>) result;
        }
        return new ArrayList<>();
    }

    Intent intent(String mode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MODE, mode);
        return intent;
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
