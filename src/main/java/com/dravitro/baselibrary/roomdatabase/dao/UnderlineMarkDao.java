/*
 * Declares Room data-access operations on the underline_mark table. They look up and delete marks
 * by book, chapter, positions or text, run caller-built SQL, and insert, update or delete whole
 * UnderlineMark entities.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SimpleSQLiteQuery;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.RawQuery;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.UnderlineMark;

import java.util.List;

@Dao
public interface UnderlineMarkDao {

    /**
     * LIKE does pattern matching, so a bookId containing % or _ can match other books. Without
     * wildcards it behaves as an equality test that ignores ASCII case.
     */
    @Query("SELECT * FROM underline_mark WHERE bookId LIKE (:bookId)")
    List<UnderlineMark> queryUnderlineByBookId(String bookId);

    @Query("SELECT * FROM underline_mark WHERE bookId LIKE (:bookId) AND chapterid LIKE (:chapterid)")
    List<UnderlineMark> queryUnderlineByBookIdAndChapterId(String bookId, String chapterid);

    /**
     * Returns one UnderlineMark even when several rows share the text.
     */
    @Query("SELECT * FROM underline_mark WHERE underLineText LIKE (:underLineText)")
    UnderlineMark queryUnderlineByText(String underLineText);

    /**
     * The int positions are compared with LIKE, which matches them as text, so 12 matches only 12
     * and not 120.
     */
    @Query("SELECT * FROM underline_mark WHERE bookId LIKE (:bookId) AND chapterid LIKE (:chapterid) AND position LIKE(:position) AND initialPosition LIKE(:initialPosition)")
    UnderlineMark queryUnderlineInfo(String bookId, String chapterid, int position, int initialPosition);

    @Query("DELETE FROM underline_mark WHERE underLineText LIKE (:underLineText)")
    void deleteUnderLineByText(String underLineText);

    /**
     * Shares its name with the text-based delete but removes rows by book, chapter and both
     * positions.
     */
    @Query("DELETE FROM underline_mark WHERE bookId LIKE (:bookId) AND chapterid LIKE (:chapterid) AND position LIKE(:position) AND initialPosition LIKE(:initialPosition)")
    void deleteUnderLineByText(String bookId, String chapterid, int position, int initialPosition);

    /**
     * Runs whatever SQL the caller builds; its result columns must map onto UnderlineMark fields.
     */
    @RawQuery
    List<UnderlineMark> runtimeQuery(SimpleSQLiteQuery query);

    @Delete
    void delete(UnderlineMark... underlineMark);

    @Update
    void update(UnderlineMark... underlineMark);

    /**
     * REPLACE overwrites a row whose key already exists instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UnderlineMark... underlineMark);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<UnderlineMark> underlineMark);
}
