/*
 * Declares cache operations on the booklibchildtag table keyed by tagId: list a tag's child tags
 * as a Single, replace-insert a batch, and delete by tag.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryChildTagListEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface BookLibraryChildTagDao {
    /**
     * LIKE lets % and _ in tagId act as wildcards and ignores the case of ASCII letters.
     */
    @Query("SELECT * FROM booklibchildtag WHERE tagId LIKE (:tagId)")
    Single<List<BookLibraryChildTagListEntity>> queryBookLibraryChildTagByType(String tagId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BookLibraryChildTagListEntity> childTagListEntities);

    @Query("DELETE FROM booklibchildtag WHERE tagId LIKE (:tagId)")
    void delete(String tagId);
}
