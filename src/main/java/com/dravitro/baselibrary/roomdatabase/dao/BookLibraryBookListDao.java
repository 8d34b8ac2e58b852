/*
 * Declares cache operations on the booklibbooklist table keyed by tagId: read one entry as a
 * Single, replace-insert a single entity, and delete by tag.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBookListEntity;

import io.reactivex.Single;

/**
 * 书城分类页booklist部分显示缓存数据库操作
 */
@Dao
public interface BookLibraryBookListDao {
    /**
     * When no row matches, the Single signals an error instead of emitting a value.
     */
    @Query("SELECT * FROM booklibbooklist WHERE tagId LIKE (:tagId)")
    Single<BookLibraryBookListEntity> queryBookLibraryBookList(String tagId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BookLibraryBookListEntity bookListEntity);

    @Query("DELETE FROM booklibbooklist WHERE tagId LIKE (:tagId)")
    void delete(String tagId);
}
