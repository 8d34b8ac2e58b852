/*
 * Room table bookliblikerecommend caches one recommendation per row: the book's name, id and
 * author as plain columns and a list of books as JSON text in bookListJson, which has to be parsed
 * again when read. Each private field is a column of the same name, reached through its getter and
 * setter.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A cached "you may like" entry of the book library for one tag; its books are kept as JSON text.
 */
@Entity(tableName = "bookliblikerecommend", indices = @Index(value = {"uid", "tagId"}, unique = true))
public class BookLibraryLikeRecommendEntity {
    // A uid of 0 lets SQLite assign the key on insert; since uid alone is unique, the index on uid
    // and tagId lets rows repeat a tagId.
    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String tagId;
    private String bookName;
    private String bookid;
    private String author;
    private String bookListJson;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookListJson() {
        return bookListJson;
    }

    public void setBookListJson(String bookListJson) {
        this.bookListJson = bookListJson;
    }
}
