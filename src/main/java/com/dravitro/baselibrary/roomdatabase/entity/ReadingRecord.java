/*
 * Room entity for the table "reading_record". The unique index on bookid and userId keeps one
 * saved spot per book per user, so saving progress for a pair already present must update or
 * replace that row.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import java.sql.Date;

/**
 * Where a user last read a book: chapter and the position in it, and when.
 */
@Entity(tableName = "reading_record", indices = @Index(value = {"bookid", "userId"}, unique = true))
public class ReadingRecord {
    // Generated row key, assigned on insert when it is 0.
    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String bookid;
    private String bookName;
    private String chapterid;
    // position and the three index fields are 0 when never set; Room stores them as given without
    // checking them against the chapter.
    private int position;
    private int paragraphIndex;
    private int elementIndex;
    private int charIndex;
    private String chapterName;
    // Part of the unique key with bookid; rows whose userId is null never conflict, so each such
    // save adds a row.
    private String userId;
    // Room has no built-in column type for java.sql.Date, so storing this field depends on a type
    // converter registered for the database.
    private Date recordTime;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }

    public int getCharIndex() {
        return charIndex;
    }

    public void setCharIndex(int charIndex) {
        this.charIndex = charIndex;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }
}
