/*
 * Declares cache operations on the booklibcategory table keyed by tagId: read a tag's category
 * lists as a Single list, replace-insert a batch, and delete a tag's rows.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryCategoryListEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface BookLibraryCategoryDao {
    /**
     * Because LIKE is used, % and _ in tagId act as wildcards and ASCII case is ignored.
     */
    @Query("SELECT * FROM booklibcategory WHERE tagId LIKE (:tagId)")
    Single<List<BookLibraryCategoryListEntity>> queryBookLibraryCategoryList(String tagId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BookLibraryCategoryListEntity> libraryCategoryListEntities);

    @Query("DELETE FROM booklibcategory WHERE tagId LIKE (:tagId)")
    void delete(String tagId);
}
