/*
 * Room entity for the table "part": one row per part of a book's catalog. Room reads and writes
 * each row through the paired getters and setters, and each row has its own generated key beside
 * the part's id.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A part of a book's catalog (parts hold volumes, volumes hold chapters).
 */
@Entity(tableName = "part", indices = @Index(value = {"part_id", "book_id"}, unique = true))
public class Part {
    // Room assigns this key on insert when it is 0, so new rows should leave it unset.
    @PrimaryKey(autoGenerate = true)
    private int uid;
    // Together with bookId this must be unique, so an insert that repeats the pair fails unless it
    // uses a replace or ignore conflict strategy.
    @ColumnInfo(name = "part_id")
    private int partId;
    @ColumnInfo(name = "part_name")
    private String partName;
    // Stored in column is_show_part, a name that differs from the field's, so raw queries must use
    // the column name.
    @ColumnInfo(name = "is_show_part")
    private boolean isShowPartOwn;
    @ColumnInfo(name = "book_id")
    private String bookId;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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
        return isShowPartOwn;
    }

    public void setShowPartOwn(boolean isShowPartOwn) {
        this.isShowPartOwn = isShowPartOwn;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
