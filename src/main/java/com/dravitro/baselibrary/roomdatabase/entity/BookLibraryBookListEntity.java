/*
 * Room table booklibbooklist caches a book-library list for a tag as raw JSON text, so reading it
 * back means parsing bookListJson and tagBookListJson again. Room reads and writes each private
 * field through its getter and setter, and each column takes the field's name.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A cached book list of the book library for one tag: the lists are kept as their JSON text.
 */
@Entity(tableName = "booklibbooklist", indices = @Index(value = {"uid", "tagId"}, unique = true))
public class BookLibraryBookListEntity {
    // With autoGenerate, a uid of 0 lets SQLite assign the key on insert. Because uid alone is
    // already unique, the unique index on uid and tagId never rejects a row, so two rows may share
    // a tagId.
    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String tagId;
    private String tags;
    private String typeid;
    private String showTag;
    private String bookListJson;
    private String tagBookListJson;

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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public String getBookListJson() {
        return bookListJson;
    }

    public void setBookListJson(String bookListJson) {
        this.bookListJson = bookListJson;
    }

    public String getTagBookListJson() {
        return tagBookListJson;
    }

    public void setTagBookListJson(String tagBookListJson) {
        this.tagBookListJson = tagBookListJson;
    }
}
