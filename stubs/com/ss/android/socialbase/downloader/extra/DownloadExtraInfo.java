// Stand-in for the ByteDance downloader SDK (com.ss.android.socialbase.downloader): extra information that goes with a download status change (an error message).
package com.ss.android.socialbase.downloader.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadExtraInfo implements Parcelable {
    private final String message;

    public DownloadExtraInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public static final Creator<DownloadExtraInfo> CREATOR = new Creator<DownloadExtraInfo>() {
        @Override
        public DownloadExtraInfo createFromParcel(Parcel in) {
            return new DownloadExtraInfo(in.readString());
        }

        @Override
        public DownloadExtraInfo[] newArray(int size) {
            return new DownloadExtraInfo[size];
        }
    };
}
