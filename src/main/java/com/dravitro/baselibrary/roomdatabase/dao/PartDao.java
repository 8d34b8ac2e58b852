/*
 * Declares Room operations on the part table: inserts that fail on conflict, update and delete of
 * a list by key, clearing every row, and deletion and synchronous lookup by book_id.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.Part;

import java.util.List;

@Dao
public interface PartDao {

    /**
     * FAIL makes a conflicting insert throw instead of replacing the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    public void insert(Part... parts);

    @Insert(onConflict = OnConflictStrategy.FAIL)
    public void insert(List<Part> parts);

    @Update
    public void update(List<Part> parts);

    @Delete
    public void delete(List<Part> parts);

    @Query("DELETE FROM part")
    public void clear();

    /**
     * IN with a single bound value acts as an equality test on book_id.
     */
    @Query("DELETE FROM part WHERE book_id IN(:bookId)")
    public void deletePartByBookId(String bookId);

    @Query("SELECT * FROM part WHERE book_id IN(:bookId)")
    public List<Part> getPartListByBookId(String bookId);
}
