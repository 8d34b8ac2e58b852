/*
 * Declares Room access to the desk_mate table: read all rows reactively, replace-insert a list and
 * clear the table.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.DeskMate;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface DeskMateDao {

    /**
     * Every row is returned when the Single is subscribed.
     */
    @Query("SELECT * FROM desk_mate")
    Single<List<DeskMate>> queryDeskList();
    /**
     * Conflicting rows are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<DeskMate> deskMates);

    /**
     * No filter, so all rows are removed.
     */
    @Query("DELETE FROM desk_mate")
    void delete();

}
