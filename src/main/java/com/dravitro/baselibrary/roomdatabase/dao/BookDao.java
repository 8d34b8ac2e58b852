/*
 * Declares the operations on the book table: inserts that throw when a row conflicts, deletes and
 * updates matched by entity, a full-table read, and lookups of one book, its price or its cache
 * timestamp by bookid.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.Book;

import java.util.List;

@Dao
public interface BookDao {

    @Insert(onConflict = OnConflictStrategy.FAIL)
    void insert(Book... books);

    @Insert(onConflict = OnConflictStrategy.FAIL)
    void insert(List<Book> bookList);

    @Delete
    void delete(Book... books);

    @Update
    void update(Book... books);

    @Query("SELECT * FROM book")
    List<Book> loadAllBookDownload();

    /**
     * IN with a single bound value works as equality on bookid, and so do the two lookups below.
     */
    @Query("SELECT * FROM book WHERE bookid IN(:bookId)")
    Book queryBookInfoById(String bookId);

    @Query("SELECT price FROM book WHERE bookid IN(:bookId)")
    long queryBookPriceById(String bookId);

    @Query("SELECT cacheLastUpdateTime FROM book WHERE bookid IN(:bookId)")
    String queryCacheLastTimeById(String bookId);
}
