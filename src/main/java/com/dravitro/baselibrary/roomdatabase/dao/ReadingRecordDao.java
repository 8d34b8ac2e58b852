/*
 * Declares Room access to the reading_record table: inserts that fail on key clashes, updates,
 * lookups by user and book or by book alone, and a full clear.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.ReadingRecord;

import java.util.List;

/**
 * Dao:数据库访问对象（Data Access Object），提供访问数据库的方法，如增删改查
 */
@Dao
public interface ReadingRecordDao {

    /**
     * FAIL aborts on a clashing row and throws, instead of replacing the stored record.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    void insert(ReadingRecord... record);

    @Update
    void update(ReadingRecord... record);

    /**
     * IN with a single bound value acts as an equality test on each column.
     */
    @Query("SELECT * FROM reading_record WHERE userId IN(:userId) AND bookid IN(:bookid)")
    ReadingRecord queryRecordByUserIdAndBookId(String userId, String bookid);

    @Query("SELECT * FROM reading_record WHERE bookid IN(:bookid)")
    List<ReadingRecord> queryRecordByBookId(String bookid);

    @Query("DELETE FROM reading_record")
    void delete();
}
