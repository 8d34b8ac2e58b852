/*
 * Room data-access interface for the book_catalog table, whose implementation Room generates from
 * these annotations, so each method runs exactly the SQL or entity operation declared on it.
 * Writes come in list and varargs forms and match rows by the entity's primary key. Reads filter
 * by bookId, optionally narrowed by chapterId or volumeId, and every list query orders rows by
 * uid.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;

import java.util.List;

@Dao
public interface BookCatalogDao {

    /**
     * 添加书籍目录(Insert)
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BookCatalog> list);

    /**
     * With REPLACE, a row whose primary key already exists is replaced instead of failing the
     * insert, so re-saving a fetched catalog overwrites stale rows; calling with no arguments
     * writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BookCatalog... bookCatalog);

    /**
     * 删除书籍目录(Delete)
     */
    @Delete
    void delete(List<BookCatalog> list);

    /**
     * 更新书籍目录(Update)
     */
    @Update
    void update(List<BookCatalog> list);

    /**
     * Rows are matched by primary key, and an entity with no matching row is skipped rather than
     * inserted, so callers needing upsert behaviour should use insert.
     */
    @Update
    void update(BookCatalog... bookCatalog);

    /**
     * 清空表(Delete)
     */
    @Query("DELETE FROM book_catalog")
    void clear();

    /**
     * 根据bookId删除书籍目录
     *
     * @param bookId 书籍id
     */
    @Query("DELETE  FROM BOOK_CATALOG WHERE bookId IN(:bookId)")
    void deleteBookCatalogByBookId(String bookId);

    /**
     * 根据chapterId更新收费状态
     *
     * @param feeStatus 收费状态
     * @param bookId    小说id
     * @param chapterId 章节id
     */
    @Query("update book_catalog set feeStatus=:feeStatus where bookId=:bookId and chapterId =:chapterId")
    void updateFeeStatusByChapterId(String feeStatus, String bookId, String chapterId);

    /**
     * 查询指定章节号的收费状态
     *
     * @param bookId    小说id
     * @param chapterId 章节id
     * @return 收费状态
     */
    @Query("SELECT feeStatus FROM book_catalog WHERE bookId IN(:bookId) AND chapterId IN(:chapterId)")
    String queryFeeStatusById(String bookId, String chapterId);

    /**
     * 查询指定章节号的章节信息
     *
     * @param bookId    小说id
     * @param chapterId 章节id
     * @return 章节信息
     */
    @Query("SELECT * FROM book_catalog WHERE bookId IN(:bookId) AND chapterId IN(:chapterId)")
    BookCatalog queryBookCatalogById(String bookId, String chapterId);

    /**
     * 根据bookId查询书籍目录数量
     *
     * @param bookId 书籍id
     * @return 存储书籍目录数量
     */
    @Query("SELECT count(*) FROM BOOK_CATALOG WHERE bookId IN(:bookId)")
    int queryBookCatalogCount(String bookId);

    /**
     * 查询书籍目录信息
     *
     * @param bookId 小说id
     * @return 书籍目录信息(通过bookId，升序)
     */
    @Query("SELECT * FROM BOOK_CATALOG WHERE bookId IN(:bookId) ORDER BY uid")
    List<BookCatalog> queryBookCatalogList(String bookId);

    /**
     * IN with a single bound value acts as equality; ordering by uid keeps a volume's chapters in
     * the same relative order as queryBookCatalogList, and no match yields an empty list.
     */
    @Query("SELECT * FROM BOOK_CATALOG WHERE bookId IN(:bookId) AND volumeId IN(:volumeId) ORDER BY uid")
    List<BookCatalog> queryBookCatalogListByVolumeId(String bookId, int volumeId);
}
