// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

/** Media kinds: the ints the picker is opened with, and the MIME strings of LocalMedia. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }

    /** Kind of a MIME string such as "image/jpeg": TYPE_IMAGE, TYPE_VIDEO or TYPE_AUDIO. */
    public static int isPictureType(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) return PictureConfig.TYPE_VIDEO;
            if (pictureType.startsWith("audio")) return PictureConfig.TYPE_AUDIO;
        }
        return PictureConfig.TYPE_IMAGE;
    }

    /** Same as isPictureType: 1 image, 2 video, 3 audio. */
    public static int pictureToVideo(String pictureType) {
        return isPictureType(pictureType);
    }

    public static boolean isHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** A picture more than three times as tall as it is wide. */
    public static boolean isLongImg(LocalMedia media) {
        return media != null && media.getWidth() > 0 && media.getHeight() > media.getWidth() * 3;
    }

    /** MIME string for a file name, from its extension. */
    public static String fileToType(String name) {
        String lower = name == null ? "" : name.toLowerCase();
        int dot = lower.lastIndexOf('.');
        String ext = dot < 0 ? "" : lower.substring(dot + 1);
        switch (ext) {
            case "mp4": case "3gp": case "mkv": case "webm": case "avi":
                return "video/" + ext;
            case "mp3": case "m4a": case "aac": case "wav": case "amr": case "ogg":
                return "audio/" + ext;
            case "jpg":
                return "image/jpeg";
            default:
                return "image/" + (ext.isEmpty() ? "jpeg" : ext);
        }
    }
}
