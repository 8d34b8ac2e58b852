// Stand-in for the ByteDance downloader SDK (com.ss.android.socialbase.downloader): the notification state of one download.
package com.ss.android.socialbase.downloader.notification;

import com.ss.android.socialbase.downloader.extra.DownloadExtraInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class NotificationRecord {
    private final int id;
    private int status;
    private long curBytes;
    private long totalBytes;
    private DownloadExtraInfo extraInfo;

    public NotificationRecord(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void updateDownloadInfo(DownloadInfo info) {
        status = info.getStatus();
        curBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void updateStatus(int status, DownloadExtraInfo extraInfo, boolean showAd) {
        this.status = status;
        this.extraInfo = extraInfo;
    }

    public void updateProgress(long curBytes, long totalBytes) {
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
    }

    public int getStatus() {
        return status;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
