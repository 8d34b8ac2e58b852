/*
 * Room entity for the table "pay", holding per-user chapter payment and unlock state as plain
 * columns named after the fields. The unique index on bookId, chapterId and userId allows one row
 * for each chapter of a book per user. Later state for the same triple therefore has to update or
 * replace that row rather than add a new one.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * What the server said about paying for a chapter, per user: whether it may be unlocked by
 * sharing (sceneNo, sceneInfo), whether it was bought, and which hints were shown already.
 */
@Entity(tableName = "pay", indices = @Index(value = {"bookId", "chapterId", "userId"}, unique = true))
public class Pay {
    // Generated row key, assigned on insert when it is 0; it plays no part in the unique triple.
    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String bookId;
    private String chapterId;
    // Room stores each boolean here as an integer column, 1 for true and 0 for false, and one
    // never set reads back false.
    private boolean showShareButton;
    private boolean shareFee;
    // Kept as one text column; Room stores the string as given and does not parse it.
    private String unlockChapters;
    private String shareid;
    private String ext1;
    private String sceneNo;
    private String sceneInfo;
    private String remindMsg;
    private boolean sysBuyFlag;
    private boolean shareFlag;
    // The column takes the field's name; Room reaches this private field only through accessors
    // whose names it matches to the field, here isAreadyShowGiveHint() and
    // setAreadyShowGiveHint().
    private boolean isAreadyShowGiveHint;
    private boolean isShowUnlockDialog;
    // Third member of the unique key; SQLite treats nulls in a unique index as distinct, so rows
    // with a null userId never collide.
    private String userId;
    private boolean showUnlockAll;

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

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public boolean isShowShareButton() {
        return showShareButton;
    }

    public void setShowShareButton(boolean showShareButton) {
        this.showShareButton = showShareButton;
    }

    public boolean isShareFee() {
        return shareFee;
    }

    public void setShareFee(boolean shareFee) {
        this.shareFee = shareFee;
    }

    public String getUnlockChapters() {
        return unlockChapters;
    }

    public void setUnlockChapters(String unlockChapters) {
        this.unlockChapters = unlockChapters;
    }

    public String getShareid() {
        return shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public String getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(String sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public String getRemindMsg() {
        return remindMsg;
    }

    public void setRemindMsg(String remindMsg) {
        this.remindMsg = remindMsg;
    }

    public boolean isSysBuyFlag() {
        return sysBuyFlag;
    }

    public void setSysBuyFlag(boolean sysBuyFlag) {
        this.sysBuyFlag = sysBuyFlag;
    }

    public boolean isShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    public boolean isAreadyShowGiveHint() {
        return isAreadyShowGiveHint;
    }

    public void setAreadyShowGiveHint(boolean isAreadyShowGiveHint) {
        this.isAreadyShowGiveHint = isAreadyShowGiveHint;
    }

    public boolean isShowUnlockDialog() {
        return isShowUnlockDialog;
    }

    public void setShowUnlockDialog(boolean isShowUnlockDialog) {
        this.isShowUnlockDialog = isShowUnlockDialog;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isShowUnlockAll() {
        return showUnlockAll;
    }

    public void setShowUnlockAll(boolean showUnlockAll) {
        this.showUnlockAll = showUnlockAll;
    }
}
