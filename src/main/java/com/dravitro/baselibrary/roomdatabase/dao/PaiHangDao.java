/*
 * Declares Room operations on the paihanglistentity table: two inserts that replace on conflict,
 * one taking an array and one a list, an update by key, a delete of every row, and a read of all
 * rows as a Single.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.PaiHanglistEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface PaiHangDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(PaiHanglistEntity... news);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(List<PaiHanglistEntity> paiHanglistEntities);

    @Update
    public void update(PaiHanglistEntity... news);

    @Query("DELETE FROM paihanglistentity")
    public void delete();

    /**
     * An empty table gives an empty list, not an error.
     */
    @Query("SELECT * FROM paihanglistentity")
    public Single<List<PaiHanglistEntity>> queryPaiHanglistEntity();
}
