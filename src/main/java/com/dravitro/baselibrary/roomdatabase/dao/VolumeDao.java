/*
 * Declares the Room access methods for the volume table: inserts that fail on a conflict, reads
 * and deletes filtered by book and optionally by part, a full clear, and deletion of given Volume
 * objects.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dravitro.baselibrary.roomdatabase.entity.Volume;

import java.util.List;

@Dao
public interface VolumeDao {
    @Insert(onConflict = OnConflictStrategy.FAIL)
    void insert(Volume... volumes);

    @Insert(onConflict = OnConflictStrategy.FAIL)
    void insert(List<Volume> volumeList);

    /**
     * IN with a single bound value acts as an equality test on book_id, so only that book's
     * volumes are returned.
     */
    @Query("SELECT * FROM volume WHERE book_id IN(:bookId)")
    List<Volume> queryBookVolumeList(String bookId);

    @Query("SELECT * FROM volume WHERE book_id IN(:bookId) AND part_id IN(:partId)")
    List<Volume> queryBookVolumeListByPartId(String bookId, int partId);

    @Query("DELETE FROM volume WHERE book_id IN(:bookId)")
    void deleteVolumeByBookId(String bookId);

    @Query("DELETE FROM volume")
    void clear();

    @Delete
    void delete(List<Volume> volumes);

}
