package com.dravitro.baselibrary.util;

import com.dravitro.baselibrary.roomdatabase.entity.FJson;
import com.google.gson.Gson;

/**
 * A stored picture of a collection travels as one text: its file URL, "|", and the picture's
 * facts (md5, size, width, height, time) as JSON.
 */
public class FJsonUtil {

    private static final char SEPARATOR = '|';

    public static String toFileJson(String fileUrl, FJson json) {
        return fileUrl + SEPARATOR + new Gson().toJson(json);
    }

    public static String fromFileUrl(String fileJson) {
        if (fileJson == null) {
            return "";
        }
        // Splits at the first '|', so the URL must not contain one; the JSON part may.
        int index = fileJson.indexOf(SEPARATOR);
        // Text without '|' is taken as a bare URL.
        return index < 0 ? fileJson : fileJson.substring(0, index);
    }

    /** The picture's facts, or null when the text carries none. */
    public static FJson fromFileJson(String fileJson) {
        if (fileJson == null) {
            return null;
        }
        int index = fileJson.indexOf(SEPARATOR);
        // A trailing '|' with nothing after it counts as no facts.
        if (index < 0 || index == fileJson.length() - 1) {
            return null;
        }
        return new Gson().fromJson(fileJson.substring(index + 1), FJson.class);
    }
}
