/*
 * Caches Reader rows in the reader table. Inserting a list replaces any conflicting rows, and
 * queryReaderList emits the whole table once through a Single. delete removes every row.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.Reader;

import io.reactivex.Single;

import java.util.List;

/**
 * Reader 缓存的Dao层
 */
@Dao
public interface ReaderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Reader> readers);

    @Query("SELECT * FROM reader")
    Single<List<Reader>> queryReaderList();

    @Query("DELETE FROM reader")
    void delete();
}
