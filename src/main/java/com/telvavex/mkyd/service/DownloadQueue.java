/*
 * One book's download request as handled by DownloadBookService: the book id, its full chapter
 * list, the inclusive index range start..end to fetch, the base URL used to build Retrofit, and a
 * name and notification id for the progress notification. The service sets isCancel and isFinish
 * while the book runs. The no-argument constructor yields an entry with a null book id, which the
 * service only uses to trigger its next download.
 */
package com.telvavex.mkyd.service;

import java.io.Serializable;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.listener.FileDownloadListener;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;

public class DownloadQueue implements Serializable {
    public boolean isStartDownload=false;
    public boolean isCancel=false;
    public boolean isFinish=false;//用来区分主动取消与正常退出
    public String bookId;
    public List<BookChaptersInfo> list;
    public String baseDownUrl;
    public FileDownloadListener mListener;
    public int start;
    public int end;
    private String bookName;
    private int notificationId;

    public DownloadQueue(){

    }

    public DownloadQueue(String bookId, String baseDownUrl, List<BookChaptersInfo> list, FileDownloadListener mListener, int start, int end,String bookName,int notificationId){
        this.bookId=bookId;
        this.list=list;
        this.baseDownUrl=baseDownUrl;
        this.mListener=mListener;
        this.start=start;
        this.end=end;
        this.bookName=bookName;
        this.notificationId=notificationId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
