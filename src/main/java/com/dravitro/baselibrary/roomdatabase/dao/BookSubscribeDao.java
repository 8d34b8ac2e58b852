/*
 * Declares Room access to subscribed-book rows: a reactive list read, replace inserts of single or
 * listed entries, updates, deletes by objectid or of everything, and a direct lookup by objectid.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.dravitro.baselibrary.roomdatabase.entity.BookSubscribeEntry;

import io.reactivex.Single;

import java.util.List;

/**
 * Both insert forms replace on key conflict. The update matches entries by their primary key.
 */
@Dao
public interface BookSubscribeDao {

    // 获取订阅书籍列表
    @Query("SELECT * FROM booksubscribeentry")
    Single<List<BookSubscribeEntry>> getBookSubscribeEntry();

    //插入书籍
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BookSubscribeEntry... books);
    //插入书籍
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BookSubscribeEntry> bookSubscribeEntries);

    //更新订阅书籍
    @Update
    void update(BookSubscribeEntry... books);

    //删除通过ID删除
    @Query("DELETE FROM booksubscribeentry WHERE objectid IN(:objectid)")
    void delete(String objectid);
    //删除
    @Query("DELETE FROM booksubscribeentry")
    void delete();

    /**
     * This lookup returns the entity directly rather than through a Single, so it blocks the
     * calling thread and gives null when no row has that objectid. IN with one value acts as an
     * equality test.
     */
    @Query("SELECT * FROM BookSubscribeEntry WHERE objectid IN(:objectid)")
    BookSubscribeEntry queryBookSubscribeById(String objectid);
}
