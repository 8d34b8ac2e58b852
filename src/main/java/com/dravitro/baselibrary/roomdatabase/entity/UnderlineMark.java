/*
 * Room entity for the table "underline_mark". Its unique index spans position, initialPosition,
 * chapterId and bookId, so two marks in one chapter of one book clash only when both positions
 * match. underlineId and the paragraph and element bounds play no part in that key.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A passage the user underlined in a chapter: from (startParagraphIndex, startElementIndex) to
 * (endParagraphIndex, endElementIndex).
 */
@Entity(tableName = "underline_mark", indices = @Index(value = {"position", "initialPosition", "chapterId", "bookId"}, unique = true))
public class UnderlineMark {
    // Generated row key, assigned on insert when it is 0.
    @PrimaryKey(autoGenerate = true)
    private int uid;
    // position and initialPosition are both in the unique key, so a second mark with the same pair
    // in the same chapter and book fails unless the insert replaces or ignores on conflict.
    private int position;
    private int initialPosition;
    // A text id kept alongside the row key; it is not indexed, so it does not prevent duplicates.
    private String underlineId;
    // Start and end bounds are stored as given; nothing here requires the start to come before the
    // end.
    private int startParagraphIndex;
    private int startElementIndex;
    private int endParagraphIndex;
    private int endElementIndex;
    // Copy of the marked text stored with the row; Room does not tie it to the bounds.
    private String underLineText;
    private String chapterName;
    private String chapterId;
    private String bookId;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getInitialPosition() {
        return initialPosition;
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }

    public String getUnderlineId() {
        return underlineId;
    }

    public void setUnderlineId(String underlineId) {
        this.underlineId = underlineId;
    }

    public int getStartParagraphIndex() {
        return startParagraphIndex;
    }

    public void setStartParagraphIndex(int startParagraphIndex) {
        this.startParagraphIndex = startParagraphIndex;
    }

    public int getStartElementIndex() {
        return startElementIndex;
    }

    public void setStartElementIndex(int startElementIndex) {
        this.startElementIndex = startElementIndex;
    }

    public int getEndParagraphIndex() {
        return endParagraphIndex;
    }

    public void setEndParagraphIndex(int endParagraphIndex) {
        this.endParagraphIndex = endParagraphIndex;
    }

    public int getEndElementIndex() {
        return endElementIndex;
    }

    public void setEndElementIndex(int endElementIndex) {
        this.endElementIndex = endElementIndex;
    }

    public String getUnderLineText() {
        return underLineText;
    }

    public void setUnderLineText(String underLineText) {
        this.underLineText = underLineText;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
