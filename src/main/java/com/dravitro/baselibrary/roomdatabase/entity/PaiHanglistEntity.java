/*
 * Room table paihanglistentity caches books of the ranking list, one per row, with no index on
 * bookid, so the same book may be stored twice unless old rows are removed first. Private fields
 * are reached through getters and setters and give the columns their names.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A cached book of the bookstore's ranking list.
 */
@Entity(tableName = "paihanglistentity")
public class PaiHanglistEntity {
    /**
     * A uuid of 0 lets SQLite assign the key on insert; autoGenerate keys grow with each insert,
     * so ordering by uuid gives insertion order.
     */
    @PrimaryKey(autoGenerate = true)
    private int uuid;
    /**
     * totalSubscribes and totalVotes are text while totalWords is an integer, so sorting by the
     * text columns in SQL compares characters: "100" comes before "20".
     */
    private String totalSubscribes;
    private int totalWords;
    private String coverimg;
    private String author;
    private String totalVotes;
    private String typeName;
    private String bookName;
    private String bookid;
    /**
     * desc is an SQL keyword; a hand-written query naming this column has to quote it, as `desc`.
     */
    private String desc;

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getTotalSubscribes() {
        return totalSubscribes;
    }

    public void setTotalSubscribes(String totalSubscribes) {
        this.totalSubscribes = totalSubscribes;
    }

    public int getTotalWords() {
        return totalWords;
    }

    public void setTotalWords(int totalWords) {
        this.totalWords = totalWords;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTotalVotes() {
        return totalVotes;
    }

    public void setTotalVotes(String totalVotes) {
        this.totalVotes = totalVotes;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
