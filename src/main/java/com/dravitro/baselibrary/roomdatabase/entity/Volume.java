/*
 * Room entity for the table "volume". A volume is unique per volume_id within part_id and book_id,
 * so the same volume id may repeat under another part or book.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A volume of a book's catalog, in part partId.
 */
@Entity(tableName = "volume", indices = @Index(value = {"volume_id", "part_id", "book_id"}, unique = true))
public class Volume {
    // Row key assigned by Room on insert when it is 0.
    @PrimaryKey(autoGenerate = true)
    private int uid;
    @ColumnInfo(name = "volume_id")
    private int volumeId;
    @ColumnInfo(name = "volume_name")
    private String volumeName;
    // Column names here are snake_case, so raw queries must use is_show_volume_own and the like,
    // not the field names.
    @ColumnInfo(name = "is_show_volume_own")
    private boolean isShowVolumeOwn;
    @ColumnInfo(name = "book_id")
    private String bookId;
    // Links to a part only by value; no foreign key is declared, so Room does not check that a
    // matching part row exists.
    @ColumnInfo(name = "part_id")
    private int partId;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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
        return isShowVolumeOwn;
    }

    public void setShowVolumeOwn(boolean isShowVolumeOwn) {
        this.isShowVolumeOwn = isShowVolumeOwn;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }
}
