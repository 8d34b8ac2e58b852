/*
 * Declares the Room operations on the localPost table: an insert that replaces on conflict, an
 * update by key, clearing every row, and a lookup by post type that yields a deferred Single.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.LocalPostData;

import io.reactivex.Single;

@Dao
public interface LocalPostDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(LocalPostData localPostData);

    @Update
    public void updateLocalPostData(LocalPostData... localPostData);

    @Query("DELETE FROM localPost")
    public void delete();

    /**
     * Only the first matching row is emitted, and no match at all ends in an error.
     */
    @Query("SELECT * FROM localPost WHERE postType LIKE (:postType)")
    Single<LocalPostData> queryLocalPostData(String postType);
}
