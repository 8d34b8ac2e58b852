// Stand-in for uCrop's util.FileUtils as the PictureSelector fork ships it (com.yalantis.ucrop), written from the app's callers.
package com.yalantis.ucrop.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * Whether the path names a GIF: by its ".gif" extension, or, for a local file without one, by
     * the "GIF8" signature at its start.
     */
    public static boolean isGif(String path) {
        if (path == null) return false;
        String lower = path.toLowerCase();
        int q = lower.indexOf('?');
        if (q >= 0) lower = lower.substring(0, q);
        if (lower.endsWith(".gif")) return true;
        if (lower.startsWith("http://") || lower.startsWith("https://")) return false;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[4];
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
