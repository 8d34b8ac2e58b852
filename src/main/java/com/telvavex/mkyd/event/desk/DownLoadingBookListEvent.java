/*
 * Event that carries a list of BookChaptersInfo for books being downloaded, plus an empty flag;
 * the flag is stored as the sender passes it and is not derived from the list.
 */
package com.telvavex.mkyd.event.desk;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;

public class DownLoadingBookListEvent {
    private boolean empty;
    private List<BookChaptersInfo> infoList;
    public DownLoadingBookListEvent(boolean empty,List<BookChaptersInfo> infoList) {
        this.empty = empty;
        this.infoList = infoList;
    }

    public boolean isEmpty() {
        return empty;
    }

    public List<BookChaptersInfo> getInfoList() {
        return infoList;
    }
}
