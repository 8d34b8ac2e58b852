/*
 * Describes one row of the book_catalog table, one chapter of one book: its ids, name, download
 * address, fee and original fee, word count, update time and file size, plus flags for selection,
 * reading, download state and whether an update is needed. Room builds rows through the implicit
 * no-argument constructor and the setters, and nothing here validates or links the values.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * The unique index spans the pair, so one chapterId may appear under several books, as in (b1, c1)
 * and (b2, c1), while a second (b1, c1) row violates it.
 */
@Entity(tableName = "book_catalog",indices ={@Index(value = {"bookId","chapterId"},unique = true)})
public class BookCatalog {
    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String bookId;
    private String chapterName;
    private String downloadUrl;
    private String chapterId;
    // isChapterCheck, isCheck and showCheck are three separate stored booleans; setting one leaves
    // the others unchanged.
    private boolean isChapterCheck;
    // chapterFee and orichapterFee are ints with no unit or range enforced; a fee of 0 is stored
    // like any other value.
    private int chapterFee;
    private String feeStatus;
    private int totalwords;

    public boolean isReading() {
        return isReading;
    }

    public void setReading(boolean reading) {
        isReading = reading;
    }

    // Fields such as isReading are declared after their accessors; Room maps them the same way
    // whatever their order.
    private boolean isReading;
    private boolean isDownloaded;
    private String updateTime;
    private int orichapterFee; //原价

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private boolean showCheck;
    private boolean isCheck;

    public String getFeeStatus() {
        return feeStatus;
    }

    public void setFeeStatus(String feeStatus) {
        this.feeStatus = feeStatus;
    }

    public int getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(int volumeId) {
        this.volumeId = volumeId;
    }

    // volumeId and partId are plain ints with no foreign key, so the database does not check that
    // a matching volume or part exists.
    private int volumeId;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    // fileSize is a long, so it holds sizes beyond the int range.
    private long fileSize;

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    private boolean isNeedUpdate;

    public boolean isShowOwn() {
        return showOwn;
    }

    public void setShowOwn(boolean showOwn) {
        this.showOwn = showOwn;
    }

    private boolean showOwn;

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    private int partId; //部分节点id

    public int getTotalwords() {
        return totalwords;
    }

    public void setTotalwords(int totalwords) {
        this.totalwords = totalwords;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getOrichapterFee() {
        return orichapterFee;
    }

    public void setOrichapterFee(int orichapterFee) {
        this.orichapterFee = orichapterFee;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public boolean isChapterCheck() {
        return isChapterCheck;
    }

    public void setChapterCheck(boolean chapterCheck) {
        isChapterCheck = chapterCheck;
    }

    public int getChapterFee() {
        return chapterFee;
    }

    public void setChapterFee(int chapterFee) {
        this.chapterFee = chapterFee;
    }
}
