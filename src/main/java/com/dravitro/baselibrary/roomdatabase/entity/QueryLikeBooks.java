package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A cached "you may like" book. QueryLikeBooksDao reads and writes the table; AppDatabase does
 * not hold it.
 */
@Entity(tableName = "querylikebooks")
public class QueryLikeBooks {
    /**
     * Only the generated key is stored, so every insert with uid 0 adds a new row.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
