/*
 * Mutable holder for six String identifiers and a fee status, each null until its setter is
 * called; the accessors do no validation or conversion.
 */
package org.geometerplus.android.fanleui.bean;

public class OpenBookParam {

    private String bookId;      //书籍id
    private String chapterId;   //章节id
    private String authorizeId;
    private String feeStatus;   //收费状态
    private String clubId;      //书友会Id
    private String deskId;      //圆桌id

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getAuthorizeId() {
        return authorizeId;
    }

    public void setAuthorizeId(String authorizeId) {
        this.authorizeId = authorizeId;
    }

    public String getFeeStatus() {
        return feeStatus;
    }

    public void setFeeStatus(String feeStatus) {
        this.feeStatus = feeStatus;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getDeskId() {
        return deskId;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }
}
