/*
 * Carries one batch in both directions: callers fill in the base URL, book id and chapter list
 * before queuing it, and the download service fills in the success count and failed positions
 * before posting it back.
 */
package com.telvavex.mkyd.service.downbook;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;

/**
 * One batch of chapters of a book to download, and its outcome: how many chapters succeeded and
 * the positions (in list) of those that failed, joined by "|".
 */
public class DownloadBookBean {
    /**
     * Base URL of the Retrofit client built for this batch; chapter paths are resolved against it.
     */
    private String baseDownUrl;
    private String bookName;
    private String bookId;
    private long finalDate;
    /**
     * Chapters in download order; a position in this list is what appears in downFailChatperIndex.
     */
    private List<BookChaptersInfo> list;
    private int successCount;
    /**
     * Null until the service has processed the batch. After that it is an empty string if every
     * chapter succeeded, otherwise positions such as "0|3".
     */
    private String downFailChatperIndex;

    public String getBaseDownUrl() {
        return baseDownUrl;
    }

    public void setBaseDownUrl(String baseDownUrl) {
        this.baseDownUrl = baseDownUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setFinalDate(long finalDate) {
        this.finalDate = finalDate;
    }

    public List<BookChaptersInfo> getList() {
        return list;
    }

    public void setList(List<BookChaptersInfo> list) {
        this.list = list;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public String getDownFailChatperIndex() {
        return downFailChatperIndex;
    }

    public void setDownFailChatperIndex(String downFailChatperIndex) {
        this.downFailChatperIndex = downFailChatperIndex;
    }
}
