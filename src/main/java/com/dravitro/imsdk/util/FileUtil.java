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
     * A new file in the app's cache folder for the given kind of content.
     */
    public static File getTempFile(FileType type) {
        // The folder is named after the kind in lower case, e.g. AUDIO gives cache/audio.
        File dir = new File(Utils.getContext().getCacheDir(), type.name().toLowerCase());
        // The result is not checked. A folder that already exists returns false, which is fine
        // here.
        dir.mkdirs();
        try {
            // Creates the empty file under a unique name. Every kind gets ".m4a".
            return File.createTempFile("tmp", ".m4a", dir);
        } catch (IOException e) {
            // The folder cannot hold a new file now; a fresh name is still handed out, so the
            // caller's write fails and reports it.
            return new File(dir, "tmp" + System.nanoTime() + ".m4a");
        }
    }
}
