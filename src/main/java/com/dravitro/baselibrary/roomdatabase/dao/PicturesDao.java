/*
 * Declares the pictures table operations: inserts that replace conflicting rows, a bulk change of
 * sync status for one user, deletes and single-row lookups by several column combinations, and
 * per-user lists ordered newest datatime first.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.Pictures;

import java.util.List;

/**
 * 图片管理
 */

@Dao
public interface PicturesDao {
    /**插入**/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Pictures... pictures);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Pictures> pictures);

    /**更新**/
    @Update
    void update(Pictures... pictures);

    /**
     * Changes the status on every row of the user at once, whatever its group.
     */
    @Query("update pictures set syncstatus=:syncstatus where userid=:userid")
    void updateSync(String userid,int syncstatus);

    @Query("DELETE FROM pictures WHERE userid IN(:userid) AND syncstatus IN(:syncstatus)")
    void delete(String userid,int syncstatus);

    @Query("DELETE FROM pictures WHERE url IN(:url) AND datatime IN(:datatime)")
    void delete(String url,long datatime);

    @Query("DELETE FROM pictures WHERE userid IN(:userid) AND groupname IN(:groupname)")
    void delete(String userid,String groupname);

    @Query("DELETE FROM pictures WHERE userid IN(:userid) AND groupname IN(:groupname) AND syncstatus IN(:syncstatus)")
    void delete(String userid,String groupname,int syncstatus);

    /**
     * The url is wrapped in % wildcards, so any stored url containing the fragment matches, and %
     * or _ inside the argument also act as wildcards; only one row is returned even when several
     * match.
     */
    @Query("SELECT * FROM pictures WHERE userid IN(:userid) AND groupname IN(:groupname) AND url LIKE '%' || :url || '%'")
    Pictures query(String userid,String groupname,String url);

    @Query("SELECT * FROM pictures WHERE md5 IN(:md5)")
    Pictures query(String md5);

    @Query("SELECT * FROM pictures WHERE url IN(:url) AND datatime IN(:datatime)")
    Pictures query(String url,long datatime);

    /**
     * Newest datatime comes first; an unknown user gives an empty list.
     */
    @Query("SELECT * FROM pictures WHERE userid IN(:userid) ORDER BY datatime DESC")
    List<Pictures> queryList(String userid);

    @Query("SELECT * FROM pictures WHERE userid IN(:userid) AND groupname IN(:groupname) ORDER BY datatime DESC")
    List<Pictures> queryList(String userid, String groupname);
}
