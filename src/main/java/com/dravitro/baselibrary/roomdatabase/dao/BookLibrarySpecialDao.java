/*
 * Declares Room access to the booklibspecial table as a whole: read all rows, replace-insert rows
 * and clear them.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibrarySpecialEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface BookLibrarySpecialDao {


    /**
     * The read has no filter, so it returns every row once subscribed.
     */
    @Query("SELECT * FROM booklibspecial ")
    Single<List<BookLibrarySpecialEntity>> queryBookLibrarySpecialList();
    /**
     * A row clashing on a unique key replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BookLibrarySpecialEntity> booklibspecialEntities);

    /**
     * Deletes all rows of the table.
     */
    @Query("DELETE FROM booklibspecial ")
    void delete();

}
