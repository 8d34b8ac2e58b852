// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one pick. The picker honours the kind, theme, selection mode, minimum and maximum
 * count, grid columns, thumbnail size, camera entry, GIFs, pre-selected media and compression
 * (quality and minimum size). Cropping, previews inside the picker, sounds and animations are not
 * offered: those options are accepted and have no effect.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final String mode;
    private final int mimeType;
    private int themeId;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int imageSpanCount = 4;
    private int overrideWidth;
    private int overrideHeight;
    private boolean isCamera = true;
    private boolean isGif;
    private boolean compress;
    private int compressQuality = 90;
    private int minimumCompressSizeKb = 100;
    private ArrayList<LocalMedia> selection = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, String mode, int mimeType) {
        this.selector = selector;
        this.mode = mode;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) { themeId = themeStyleId; return this; }

    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }

    public PictureSelectionModel minSelectNum(int n) { minSelectNum = n; return this; }

    public PictureSelectionModel selectionMode(int m) { selectionMode = m; return this; }

    public PictureSelectionModel imageSpanCount(int n) { imageSpanCount = n; return this; }

    public PictureSelectionModel glideOverride(int width, int height) { overrideWidth = width; overrideHeight = height; return this; }

    public PictureSelectionModel isCamera(boolean b) { isCamera = b; return this; }

    public PictureSelectionModel isGif(boolean b) { isGif = b; return this; }

    public PictureSelectionModel compress(boolean b) { compress = b; return this; }

    public PictureSelectionModel cropCompressQuality(int quality) { compressQuality = quality; return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { minimumCompressSizeKb = kb; return this; }

    public PictureSelectionModel selectionMedia(List<LocalMedia> list) {
        selection = list == null ? new ArrayList<LocalMedia>() : new ArrayList<>(list);
        return this;
    }

    /**
     * Ignored here; in PictureSelector previewImage(true) lets the user open a picked picture full
     * screen from inside the picker.
     */
    public PictureSelectionModel previewImage(boolean b) { return this; }

    public PictureSelectionModel previewVideo(boolean b) { return this; }

    public PictureSelectionModel enablePreviewAudio(boolean b) { return this; }

    public PictureSelectionModel isZoomAnim(boolean b) { return this; }

    /**
     * Ignored here; in PictureSelector enableCrop(true) sends each picked picture through a crop
     * screen, which the crop options below then shape.
     */
    public PictureSelectionModel enableCrop(boolean b) { return this; }

    public PictureSelectionModel synOrAsy(boolean b) { return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }

    public PictureSelectionModel hideBottomControls(boolean b) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }

    public PictureSelectionModel showCropFrame(boolean b) { return this; }

    public PictureSelectionModel showCropGrid(boolean b) { return this; }

    /**
     * Ignored here; PictureSelector plays a click sound when this is true.
     */
    public PictureSelectionModel openClickSound(boolean b) { return this; }

    public PictureSelectionModel gifLimitSize(int kb) { return this; }

    /** Starts the picker; the caller's onActivityResult gets requestCode and the chosen media. */
    public void forResult(int requestCode) {
        Intent intent = selector.intent(mode);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
        intent.putExtra(PictureSelectorActivity.EXTRA_THEME, themeId);
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTION_MODE, selectionMode);
        intent.putExtra(PictureSelectorActivity.EXTRA_SPAN_COUNT, imageSpanCount);
        // Only the larger edge reaches the picker here, giving square thumbnails; PictureSelector
        // keeps the width and height from glideOverride apart.
        intent.putExtra(PictureSelectorActivity.EXTRA_THUMB_SIZE, Math.max(overrideWidth, overrideHeight));
        intent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, isCamera);
        intent.putExtra(PictureSelectorActivity.EXTRA_GIF, isGif);
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
        intent.putExtra(PictureSelectorActivity.EXTRA_QUALITY, compressQuality);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIN_COMPRESS_KB, minimumCompressSizeKb);
        intent.putExtra(PictureSelectorActivity.EXTRA_MEDIA, selection);
        selector.startForResult(intent, requestCode);
    }
}
