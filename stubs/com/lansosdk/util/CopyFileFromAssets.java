// Stand-in for the LanSo media editor SDK's asset helper (com.lansosdk.util): copies an asset to
// the app's files directory and returns the copy's path, or null when the asset is missing.
package com.lansosdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyFileFromAssets {
    public static String copyAssets(Context context, String assetName) {
        if (assetName == null) {
            return null;
        }
        File target = new File(context.getFilesDir(), assetName);
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
