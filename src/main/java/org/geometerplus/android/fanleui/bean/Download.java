/*
 * Carries the outcome of loading a book path: the path, a Status, and an optional error message
 * and code. The build factories mirror the two constructors, and the one-argument build supplies
 * Status.NORMAL. Both constructors overwrite the NORMAL default, so a null status stays null.
 * bookFootInfo and chapterName are left null by every constructor and only get values through
 * their setters.
 */
package org.geometerplus.android.fanleui.bean;

import org.geometerplus.fbreader.fbreader.Status;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookFootInfo;

public class Download {

    private String path;
    private Status status = Status.NORMAL;
    private String errorMsg;
    private int errorCode;

    private BookFootInfo bookFootInfo;  //书籍尾页参数对象
    private String chapterName;         //章节名称

    public static Download build(String path) {
        return new Download(path, Status.NORMAL);
    }

    public static Download build(String path, Status status) {
        return new Download(path, status);
    }

    public static Download build(String path, Status status, String errorMsg, int errorCode) {
        return new Download(path, status, errorMsg, errorCode);
    }

    public Download(String path, Status status) {
        this.path = path;
        this.status = status;
    }

    public Download(String path, Status status, String errorMsg, int errorCode) {
        this.path = path;
        this.status = status;
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public String getPath() {
        return path;
    }

    public Status getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * True only for Status.PAYMENT; a null status gives false.
     */
    public boolean isPayment() {
        return this.status == Status.PAYMENT;
    }

    public BookFootInfo getBookFootInfo() {
        return bookFootInfo;
    }

    public void setBookFootInfo(BookFootInfo bookFootInfo) {
        this.bookFootInfo = bookFootInfo;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
