package com.dravitro.baselibrary.constants;

import android.os.Environment;

/**
 * Where the app writes its files.
 */
public class FileConstants {
    /** The folder the share pictures are saved in. */
    public static final String PICTURE_ROOT =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/mkyd/picture";
}
