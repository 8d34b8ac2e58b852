// Stand-in for the ByteDance downloader SDK (com.ss.android.socialbase.downloader): the state of one download (id, status, bytes, whether it shows a notification).
package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfo implements Parcelable {
    private final int id;
    private final int status;
    private final long curBytes;
    private final long totalBytes;
    private final boolean showNotification;

    public DownloadInfo(int id, int status, long curBytes, long totalBytes, boolean showNotification) {
        this.id = id;
        this.status = status;
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
        this.showNotification = showNotification;
    }

    public int getId() {
        return id;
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

    public boolean isShowNotification() {
        return showNotification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeLong(curBytes);
        dest.writeLong(totalBytes);
        dest.writeInt(showNotification ? 1 : 0);
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in.readInt(), in.readInt(), in.readLong(), in.readLong(), in.readInt() != 0);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
