package com.dravitro.baselibrary.util;

import android.content.Context;

/**
 * The scheme a promotion package was built to open at first start, from the manifest's
 * APP_SCHEME meta-data; "" for the ordinary package.
 */
public class AppSchemeUtil {

    public static String getAppScheme(Context context) {
        // The key must match the manifest meta-data name exactly.
        return UMengChannelUtil.ManifestMetaData.get(context, "APP_SCHEME");
    }
}
