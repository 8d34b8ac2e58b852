/*
 * Declares Room access to the cached querylikebooks table. It reads the whole table once as an
 * RxJava Single and inserts one or many books, replacing rows that conflict. It can also clear
 * every row or update rows matched by primary key.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.QueryLikeBooks;

import io.reactivex.Single;

import java.util.List;

public interface QueryLikeBooksDao {
    /**
     * 查询缓存的书籍列表数据
     */
    @Query("SELECT * FROM querylikebooks")
    Single<List<QueryLikeBooks>> getBookLike();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<QueryLikeBooks> queryLikeBooks);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QueryLikeBooks... queryLikeBooks);

    @Query("DELETE FROM querylikebooks")
    void delete();

    @Update
    void update(QueryLikeBooks... queryLikeBooks);
}
