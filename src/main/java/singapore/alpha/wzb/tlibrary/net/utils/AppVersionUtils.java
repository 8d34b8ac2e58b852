package singapore.alpha.wzb.tlibrary.net.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's version name and build kind, from its package info.
 */
public class AppVersionUtils {

    /**
     * The versionName of the app's package, or "" when it cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be absent from the manifest, so null maps to "" as a failed lookup
            // does.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True for a debuggable build.
     */
    public static boolean isApkInDebug(Context context) {
        // Tests the built package's flag, so any debuggable build counts, whatever its build type
        // is called.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
