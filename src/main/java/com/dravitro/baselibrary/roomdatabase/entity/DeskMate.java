/*
 * Room entity for the desk_mate table, one row per desk item with cover, author, price, counts,
 * invite code and timing values, nearly all held as strings. No index exists besides the
 * autoincrement uid, so the same deskmateid or bookid can appear in many rows. Setters come first
 * and getters after, and getExpiredTime is the only accessor that changes what it returns.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "desk_mate")
public class DeskMate {
    /**
     * When uid is left at 0 on insert, SQLite assigns it, and it is the only key the table
     * enforces.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;

    private String coverimg;
    private  String author;
    private  String deskmateid;
    private  String downloadUrl;
    private  String typeName;
    /**
     * Prices, counts and totals here are strings, so sorting or summing them needs parsing first,
     * because in text order "10" comes before "9".
     */
    private  String currentPrice;
    /**
     * description and desc are separate columns, so setting one leaves the other unchanged.
     */
    private  String description;
    private  String bookName;
    private  String userid;//书籍所有者的ID
    private  String expiredTime;
    private  String bookid;
    private  String tags;
    private  String totalSubscribes;
    private  String deskmateTime;
    private  String totalVotes;
    private  String minPrice;
    private  String yqCode;//邀请码，小于10人无邀请码
    private String publicity;
    private String desc;
    private String titleInfo;//标题信息（代表标题）

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDeskmateid(String deskmateid) {
        this.deskmateid = deskmateid;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTotalSubscribes(String totalSubscribes) {
        this.totalSubscribes = totalSubscribes;
    }

    public void setDeskmateTime(String deskmateTime) {
        this.deskmateTime = deskmateTime;
    }

    public void setTotalVotes(String totalVotes) {
        this.totalVotes = totalVotes;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setYqCode(String yqCode) {
        this.yqCode = yqCode;
    }

    public void setPublicity(String publicity) {
        this.publicity = publicity;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public String getAuthor() {
        return author;
    }

    public String getDeskmateid() {
        return deskmateid;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getDescription() {
        return description;
    }

    public String getBookName() {
        return bookName;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * A null expiry is returned as "0" instead of null, so an unset value looks like zero. Room
     * reads private fields through their getters when binding, so inserting a row with no expiry
     * also stores "0". For example, a new DeskMate saved without setExpiredTime gives "0" both
     * here and in the table.
     */
    public String getExpiredTime() {
        return expiredTime==null?"0":expiredTime;
    }

    public String getBookid() {
        return bookid;
    }

    public String getTags() {
        return tags;
    }

    public String getTotalSubscribes() {
        return totalSubscribes;
    }

    public String getDeskmateTime() {
        return deskmateTime;
    }

    public String getTotalVotes() {
        return totalVotes;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getYqCode() {
        return yqCode;
    }

    public String getPublicity() {
        return publicity;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * titleInfo becomes its own column like every other field, and its accessor pair sitting after
     * the getters has no effect on the mapping.
     */
    public String getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(String titleInfo) {
        this.titleInfo = titleInfo;
    }
}
