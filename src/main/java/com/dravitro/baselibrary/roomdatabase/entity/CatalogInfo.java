/*
 * Holds one catalog entry per chapter: book and chapter ids, the chapter name, fee and share
 * settings, and the part and volume the chapter belongs to. The class has no @Entity, yet
 * @ColumnInfo on the part and volume fields fixes the column names Room uses wherever it maps this
 * class, while the other fields keep their own names as columns. Values pass through plain getter
 * and setter pairs.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.ColumnInfo;

/**
 * 目录管理bean
 */
public class CatalogInfo {
    /**书籍ID*/
    private String bookId;
    /**书籍章节名称*/
    private String chapterName;
    /** 如果有章节名称，此项为章节链接，没有章节链接，则此项为正文内容 **/
    private String downloadUrl;
    private String chapterId;
    /**章节费用*/
    private String feeStatus;
    /**更新时间*/
    private String updateTime;
    private String showShareButton;//显示分享按钮：（0：什么都不显示，1显示金额分销，2显示分销奖杯）
    private String shareFee;//分销奖杯
    private String unlockChapters;//阅读权限（0代表Ta家的书全部，1代表每次要单独分享）
    //分卷字段
    @ColumnInfo(name = "part_id")
    private int partId;
    /**
     * SQL must use part_id and part_name here, not the Java field names; renaming the field keeps
     * the column, but changing the annotation changes it.
     */
    @ColumnInfo(name = "part_name")
    private String partName;
    /**
     * Room stores this boolean as the integer 0 or 1 under is_show_part and reads it through
     * isShowPartOwn, since boolean getters use the is prefix.
     */
    @ColumnInfo(name = "is_show_part")
    private boolean showPartOwn;
    //分册字段
    @ColumnInfo(name = "volume_id")
    private int volumeId;
    /**
     * Volume ids are ints, so an entry with no volume reads back as 0 rather than null, which
     * cannot be told apart from a real id of 0.
     */
    @ColumnInfo(name = "volume_name")
    private String volumeName;
    /**
     * The column name is_show_volume_own does not follow the pattern of its part counterpart
     * is_show_part, so a query on either flag must use that flag's exact name.
     */
    @ColumnInfo(name = "is_show_volume_own")
    private boolean showVolumeOwn;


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

    public String getFeeStatus() {
        return feeStatus;
    }

    public void setFeeStatus(String feeStatus) {
        this.feeStatus = feeStatus;
    }
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getShowShareButton() {
        return showShareButton;
    }

    public void setShowShareButton(String showShareButton) {
        this.showShareButton = showShareButton;
    }

    public String getShareFee() {
        return shareFee;
    }

    public void setShareFee(String shareFee) {
        this.shareFee = shareFee;
    }

    public String getUnlockChapters() {
        return unlockChapters;
    }

    public void setUnlockChapters(String unlockChapters) {
        this.unlockChapters = unlockChapters;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public boolean isShowPartOwn() {
        return showPartOwn;
    }

    public void setShowPartOwn(boolean showPartOwn) {
        this.showPartOwn = showPartOwn;
    }

    public int getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(int volumeId) {
        this.volumeId = volumeId;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public boolean isShowVolumeOwn() {
        return showVolumeOwn;
    }

    public void setShowVolumeOwn(boolean showVolumeOwn) {
        this.showVolumeOwn = showVolumeOwn;
    }
}
