package com.dravitro.baselibrary.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * Downloads an installation package (an app update or a promoted app) with the system's
 * download manager, which shows the progress in the notifications.
 */
public class DownloadUtils {

    /**
     * @param isUpgrade true for an update of this app: the file is named after the app and the
     *                  user is told the download started
     */
    public static long downloadApp(Activity activity, String url, boolean isUpgrade) {
        if (activity == null || TextUtils.isEmpty(url)) {
            // -1 means nothing was enqueued; any other value is the download manager's id.
            return -1;
        }
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        Uri uri = Uri.parse(url);
        // An update always gets the same name: the package name plus .apk.
        String fileName = isUpgrade ? activity.getPackageName() + ".apk" : fileName(uri);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(fileName);
        // The app's own external files directory needs no storage permission and is removed with
        // the app.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName);
        long id = manager.enqueue(request);
        if (isUpgrade) {
            ToastUtils.showShort("开始下载新版本");
        }
        return id;
    }

    private static String fileName(Uri uri) {
        String last = uri.getLastPathSegment();
        if (TextUtils.isEmpty(last)) {
            return "download.apk";
        }
        // Adds .apk when the last path segment lacks it, so the file carries the package
        // extension.
        return last.endsWith(".apk") ? last : last + ".apk";
    }
}
