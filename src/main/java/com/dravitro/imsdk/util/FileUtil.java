package com.dravitro.imsdk.util;

import java.io.File;
import java.io.IOException;

import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * 文件工具: temporary files of the chat (such as a voice message fetched for playing).
 */
public class FileUtil {

    public enum FileType {
        AUDIO
    }

    private FileUtil() {
    }

    /**
     * A new empty file in the app's cache folder for the given kind of content; null when the
     * file cannot be made.
     */
    public static File getTempFile(FileType type) {
        File dir = new File(Utils.getContext().getCacheDir(), type.name().toLowerCase());
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            return File.createTempFile("tmp", type == FileType.AUDIO ? ".m4a" : null, dir);
        } catch (IOException e) {
            return null;
        }
    }
}
