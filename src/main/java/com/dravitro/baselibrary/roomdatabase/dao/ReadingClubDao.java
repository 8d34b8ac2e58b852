/*
 * Declares Room access to the readingclub table: read every row as an RxJava Single, insert a list
 * while replacing rows that clash on a key, and clear the table.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.ReadingClub;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface ReadingClubDao {

    @Query("SELECT * FROM readingclub")
    Single<List<ReadingClub>> queryReadingClubList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ReadingClub> bookdiscussList);

    @Query("DELETE FROM readingclub")
    void delete();
}
