// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code of the picker; the app also passes the literal 188. */
    public static final int CHOOSE_REQUEST = 188;
    /** Selection modes. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /** Kinds of media, as PictureMimeType.isPictureType and pictureToVideo return them. */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    /** Intent extra holding the chosen media (an ArrayList of LocalMedia). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
