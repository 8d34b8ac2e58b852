/*
 * Room operations on the dynamic table, keyed by dynamicType: a deferred Single load of rows
 * matching a type pattern through LIKE, a bulk insert that replaces clashing rows, and deletion of
 * rows matching a type.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.Dynamic;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface DynamicDao {

    @Query("SELECT * FROM dynamic WHERE dynamicType LIKE (:dynamicType)")
    Single<List<Dynamic>> queryDynamicListByType(String dynamicType);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Dynamic> dynamics);

    @Query("DELETE FROM dynamic WHERE dynamicType LIKE (:dynamicType)")
    void delete(String dynamicType);
}
