/*
 * Declares the Room operations on the titlelistentity table: fetch all rows as an RxJava Single,
 * insert from an array or a list with conflicting rows replaced, update rows matched by key, and
 * delete every row.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.TitleListEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface TitleDao {

    @Query("SELECT * FROM titlelistentity")
    Single<List<TitleListEntity>> queryTitleListEntity();

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    void insert(TitleListEntity... user);

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    void insert(List<TitleListEntity> data);

    @Update
    void update(TitleListEntity... user);

    @Query("DELETE FROM titlelistentity")
    void delete();
}
