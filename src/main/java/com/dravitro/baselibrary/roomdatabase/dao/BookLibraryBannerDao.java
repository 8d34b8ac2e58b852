/*
 * Declares cache operations on the booklibbanner table keyed by tagId: read a tag's banners as a
 * Single list, replace-insert a batch, and delete a tag's rows.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBannerEntity;

import io.reactivex.Single;

import java.util.List;

/**
 * 书城分类页banner缓存数据库操作
 */
@Dao
public interface BookLibraryBannerDao {
    /**
     * LIKE treats % and _ in tagId as wildcards and matches ASCII letters regardless of case.
     */
    @Query("SELECT * FROM booklibbanner WHERE tagId LIKE (:tagId)")
    Single<List<BookLibraryBannerEntity>> queryBookLibraryBanner(String tagId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BookLibraryBannerEntity> bookLibraryBannerEntities);

    @Query("DELETE FROM booklibbanner WHERE tagId LIKE (:tagId)")
    void delete(String tagId);
}
