/*
 * Declares Room access to the favorites table: saving entries with replace on conflict, deleting
 * by user and group, and listing one user's entries. Room builds the implementation of each method
 * from its annotation.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.Favorites;

import java.util.List;

@Dao
public interface FavoritesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Favorites... favoritesEntity);

    @Query("DELETE FROM favorites WHERE userid IN(:userid) AND groupname IN(:groupname)")
     void  delete(String userid,String groupname);

    @Query("SELECT * FROM favorites WHERE userid IN(:userid)")
    List<Favorites> queryList(String userid);
}
