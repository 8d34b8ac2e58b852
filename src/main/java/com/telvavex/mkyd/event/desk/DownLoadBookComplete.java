/*
 * Event that wraps the DownloadBookBean of a finished book download; the constructor keeps the
 * reference it is given, and the getter returns it.
 */
package com.telvavex.mkyd.event.desk;

import com.telvavex.mkyd.service.downbook.DownloadBookBean;

public class DownLoadBookComplete {
    private DownloadBookBean downloadBookBean;
    public DownLoadBookComplete(DownloadBookBean downloadBookBean) {
        this.downloadBookBean = downloadBookBean;
    }

    public DownloadBookBean getDownloadBookBean() {
        return downloadBookBean;
    }
}
