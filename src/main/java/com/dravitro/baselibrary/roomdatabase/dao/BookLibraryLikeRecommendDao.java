/*
 * Declares Room access to the bookliblikerecommend table: read, replace-insert and delete rows by
 * tag.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryLikeRecommendEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface BookLibraryLikeRecommendDao {


    /**
     * LIKE matching means wildcards in tagId widen the result, and the read runs only when the
     * Single is subscribed.
     */
    @Query("SELECT * FROM bookliblikerecommend WHERE tagId LIKE (:tagId)")
    Single<List<BookLibraryLikeRecommendEntity>> queryBookLibraryLikeRecommend(String tagId);
    /**
     * Rows whose unique key already exists are replaced, not rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BookLibraryLikeRecommendEntity> bookLibraryLikeRecommendEntities);

    /**
     * Removes every row whose tagId matches the pattern.
     */
    @Query("DELETE FROM bookliblikerecommend WHERE tagId LIKE (:tagId)")
    void delete(String tagid);
}
