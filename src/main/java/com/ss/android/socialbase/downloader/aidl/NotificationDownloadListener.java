/*
 * Ties download lifecycle callbacks to notification records kept in the NotificationManager2
 * singleton and looked up by download id. Each callback first runs the parent's handling and then
 * refreshes the record. Start may register a new record; pause, error, cancel and status changes
 * push byte counts and status; completion pushes final progress. Subclasses supply records through
 * createNotification, which is called whenever no record exists for the id. Infos that are null or
 * have notifications turned off are skipped.
 */
package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.extra.DownloadExtraInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.NotificationManager2;
import com.ss.android.socialbase.downloader.notification.NotificationRecord;

public abstract class NotificationDownloadListener extends BaseDownloadListener {
    @Override
    public void onStart(DownloadInfo downloadTask) {
        super.onStart(downloadTask);
        this.showStartNotification(downloadTask);
        // isShowAd is true only here on start; every other status update passes false.
        this.updateNotification(downloadTask, null, true);
    }

    @Override
    public void onPause(DownloadInfo downloadTask) {
        super.onPause(downloadTask);
        this.updateNotification(downloadTask, null, false);
    }

    @Override
    public void onComplete(DownloadInfo downloadTask) {
        super.onComplete(downloadTask);
        this.showCompleteNotification(downloadTask);
    }

    @Override
    public void onError(DownloadInfo downloadTask) {
        super.onError(downloadTask);
        this.updateNotification(downloadTask, null, false);
    }

    @Override
    public void onCancel(DownloadInfo downloadTask) {
        super.onCancel(downloadTask);
        this.updateNotification(downloadTask, null, false);
    }

    @Override
    public void onStatusChanged(final DownloadInfo downloadInfo, final DownloadExtraInfo downloadExtraInfo) {
        super.onStatusChanged(downloadInfo, downloadExtraInfo);
        this.updateNotification(downloadInfo, downloadExtraInfo, false);
    }

    private void showStartNotification(final DownloadInfo downloadInfo) {
        if (downloadInfo == null || !downloadInfo.isShowNotification()) {
            return;
        }
        // Unlike the update and complete paths, this path adds a newly created record to the
        // manager, so later lookups by the same id find it.
        NotificationRecord notificationRecord = NotificationManager2.getInstance().getNotification(downloadInfo.getId());
        if (notificationRecord == null) {
            notificationRecord = createNotification();
            NotificationManager2.getInstance().addNotification(notificationRecord);
        } else {
            notificationRecord.updateDownloadInfo(downloadInfo);
        }

    }

    private void updateNotification(final DownloadInfo downloadInfo, DownloadExtraInfo downloadExtraInfo, boolean isShowAd) {
        // Status 4 is handled by showCompleteNotification, which acts only on status 4, so for a
        // given status value only one of the two paths updates the record.
        if (downloadInfo == null || !downloadInfo.isShowNotification() || downloadInfo.getStatus() == 4) {
            return;
        }

        NotificationRecord notificationRecord = NotificationManager2.getInstance().getNotification(downloadInfo.getId());
        if (notificationRecord == null) {
            notificationRecord = createNotification();
        }
        notificationRecord.setTotalBytes(downloadInfo.getTotalBytes());
        // For status -3 the current bytes are set to the total, so with 500 total bytes and a
        // curBytes of 480 the record still shows 500 of 500.
        if (downloadInfo.getStatus() == -3) {
            notificationRecord.setCurBytes(downloadInfo.getTotalBytes());
        } else {
            notificationRecord.setCurBytes(downloadInfo.getCurBytes());
        }
        notificationRecord.updateStatus(downloadInfo.getStatus(), downloadExtraInfo, isShowAd);
    }

    private void showCompleteNotification(final DownloadInfo downloadInfo) {
        if (downloadInfo == null || !downloadInfo.isShowNotification() || downloadInfo.getStatus() != 4) {
            return;
        }
        NotificationRecord notificationRecord = NotificationManager2.getInstance().getNotification(downloadInfo.getId());
        if (notificationRecord == null) {
            notificationRecord = createNotification();
        }
        // Progress is taken from curBytes as reported; it is not forced to the total the way the
        // -3 case in updateNotification is.
        notificationRecord.updateProgress(downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());
    }

    /**
     * Called whenever the manager has no record for a download id. The returned record must not be
     * null, because its methods are called right away.
     */
    public abstract NotificationRecord createNotification();
}
