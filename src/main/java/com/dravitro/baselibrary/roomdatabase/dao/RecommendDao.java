/*
 * Declares the Room operations on the recommendlistentity table: read all rows as an RxJava
 * Single, insert from an array or a list with conflicting rows replaced, update matching rows, and
 * delete every row.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.RecommendListEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface RecommendDao {

    @Query("SELECT * FROM recommendlistentity")
    Single<List<RecommendListEntity>> queryRecommendListEntity();

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    void insert(RecommendListEntity... user);

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    void insert(List<RecommendListEntity> data);

    @Update
    void update(RecommendListEntity... user);

    @Query("DELETE FROM recommendlistentity")
    void delete();
}
