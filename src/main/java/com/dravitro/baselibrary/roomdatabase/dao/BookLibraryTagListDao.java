/*
 * Declares Room access to the booklibtaglist table: read all, replace-insert and clear all rows.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryTagListEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface BookLibraryTagListDao {


    /**
     * Unfiltered read of every tag row, run when the Single is subscribed.
     */
    @Query("SELECT * FROM booklibtaglist ")
    Single<List<BookLibraryTagListEntity>> queryBookLibraryTagList();
    /**
     * Existing rows with the same unique key are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BookLibraryTagListEntity> bookLibraryTagListEntities);

    /**
     * Empties the table.
     */
    @Query("DELETE FROM booklibtaglist ")
    void delete();

}
