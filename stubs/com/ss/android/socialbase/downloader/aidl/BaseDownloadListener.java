// Stand-in for the ByteDance downloader SDK (com.ss.android.socialbase.downloader): the download listener base, whose callbacks do nothing unless overridden.
package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.extra.DownloadExtraInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class BaseDownloadListener {
    public void onStart(DownloadInfo info) {
    }

    public void onPause(DownloadInfo info) {
    }

    public void onComplete(DownloadInfo info) {
    }

    public void onError(DownloadInfo info) {
    }

    public void onCancel(DownloadInfo info) {
    }

    public void onStatusChanged(DownloadInfo info, DownloadExtraInfo extraInfo) {
    }
}
