// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.utils;

public class ImageUtils {
    /** The file name of a path or URL without its folder, query and extension. */
    public static String getPathName(String path) {
        if (path == null) return "";
        String name = path;
        int q = name.indexOf('?');
        if (q >= 0) name = name.substring(0, q);
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
