/*
 * Room entity for the table "recommendlistentity", holding a recommended book's display data. It
 * has no unique index, so inserting the same book twice stores two rows, and a refresh needs a
 * delete first if duplicates matter.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A cached recommended book of the bookstore.
 */
@Entity(tableName = "recommendlistentity")
public class RecommendListEntity {
    /**
     * An int row key that Room assigns on insert when it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int uuid;
    private String recommendImg;
    /**
     * The subscriber total is kept as text while totalWords is an int, so the two need different
     * handling when shown or compared.
     */
    private String totalSubscribes;
    private String coverImg;
    private int totalWords;
    private String author;
    private String typeName;
    private String bookName;
    /**
     * Book id as text with no index, so lookups by it scan the table.
     */
    private String bookid;
    /**
     * Room maps this field to a column named desc, an SQL keyword, which raw queries must quote.
     */
    private String desc;

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getRecommendImg() {
        return recommendImg;
    }

    public void setRecommendImg(String recommendImg) {
        this.recommendImg = recommendImg;
    }

    public String getTotalSubscribes() {
        return totalSubscribes;
    }

    public void setTotalSubscribes(String totalSubscribes) {
        this.totalSubscribes = totalSubscribes;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getTotalWords() {
        return totalWords;
    }

    public void setTotalWords(int totalWords) {
        this.totalWords = totalWords;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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
