package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.Pay;

/**
 * 章节支付信息管理
 */

@Dao
public interface PayDao {
    /**插入**/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Pay... pay);

    /**更新**/
    @Update
    void update(Pay... pay);

    /**清除章节数据**/
    @Query("DELETE FROM pay WHERE bookId IN(:bookId) AND chapterId IN(:chapterId)")
    void deletePayById(String bookId,String chapterId);

    /**查询章节数据**/
    @Query("SELECT * FROM pay WHERE bookId IN(:bookId) AND chapterId IN(:chapterId) AND userId IN(:userId)")
    Pay queryPayById(String bookId, String chapterId, String userId);
}
