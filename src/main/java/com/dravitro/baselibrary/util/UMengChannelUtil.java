package com.dravitro.baselibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel the package was built for, from the manifest's UMENG_CHANNEL
 * meta-data; "" when the manifest names none.
 */
public class UMengChannelUtil {

    public static String getChannel(Context context) {
        return ManifestMetaData.get(context, "UMENG_CHANNEL");
    }

    static class ManifestMetaData {
        static String get(Context context, String name) {
            try {
                // GET_META_DATA is needed for metaData to be filled in.
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares none; a numeric value is turned into
                // its text by String.valueOf.
                if (info.metaData != null && info.metaData.get(name) != null) {
                    return String.valueOf(info.metaData.get(name));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed: no meta-data
            }
            // "" when the name is absent or the package lookup fails.
            return "";
        }
    }
}
