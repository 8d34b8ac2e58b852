/*
 * Stores DeskMate rows in the desk_mate table of a Room database and reads them back. The
 * constructor builds two reusable statements on the same database: an insert-or-replace adapter
 * that binds all 21 DeskMate properties to numbered placeholders, and a delete-all statement.
 * insert and delete each wrap their statement in a transaction. queryDeskList puts its SELECT
 * inside an RxJava Single, so the cursor opens only when a subscriber runs it. The column order in
 * the insert text, the bind indexes and the cursor column names must stay in step with each other.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.DeskMate;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class DeskMateDao_Impl implements DeskMateDao {
  /**
   * All three operations share this database; transactions, statements and queries all go through
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert statement built from createQuery, which bind fills in once for each entity
   * written.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeskMate;

  /**
   * Delete-all statement; acquire and release let calls share one compiled statement rather than
   * building a new one each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DeskMateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeskMate = new EntityInsertionAdapter<DeskMate>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 21 follow the column list and the indexes used in bind.
        // nullif(?, 0) stores NULL when uid is 0: a DeskMate with uid 0 is written with a NULL
        // uid, while uid 7 is written as 7. OR REPLACE removes and replaces a row that clashes on
        // a unique key instead of failing the insert.
        return "INSERT OR REPLACE INTO `desk_mate`(`uid`,`coverimg`,`author`,`deskmateid`,`downloadUrl`,`typeName`,`currentPrice`,`description`,`bookName`,`userid`,`expiredTime`,`bookid`,`tags`,`totalSubscribes`,`deskmateTime`,`totalVotes`,`minPrice`,`yqCode`,`publicity`,`desc`,`titleInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeskMate value) {
        // uid is read as a number through bindLong, so it never goes down the bindNull path; the
        // zero case is left to nullif in the SQL.
        stmt.bindLong(1, value.getUid());
        // Each String property uses the same pattern: null binds SQL NULL, anything else binds the
        // text. Index n must be the n-th column in createQuery, or values land in the wrong
        // columns.
        if (value.getCoverimg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoverimg());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthor());
        }
        if (value.getDeskmateid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeskmateid());
        }
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDownloadUrl());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypeName());
        }
        if (value.getCurrentPrice() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrentPrice());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getBookName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBookName());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserid());
        }
        if (value.getExpiredTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExpiredTime());
        }
        if (value.getBookid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBookid());
        }
        if (value.getTags() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTags());
        }
        if (value.getTotalSubscribes() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTotalSubscribes());
        }
        if (value.getDeskmateTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDeskmateTime());
        }
        if (value.getTotalVotes() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTotalVotes());
        }
        if (value.getMinPrice() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMinPrice());
        }
        if (value.getYqCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getYqCode());
        }
        if (value.getPublicity() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPublicity());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDesc());
        }
        // The last placeholder, 21, matches titleInfo, the final column in the insert list.
        if (value.getTitleInfo() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTitleInfo());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in desk_mate is removed.
        final String _query = "DELETE FROM desk_mate";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<DeskMate> mates) {
    // The whole list is written in one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful, so no row from this call is kept. An empty list writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeskMate.insert(mates);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally and commits only if setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns a deferred query: nothing touches the database until the Single is subscribed. Each
   * subscription runs the SELECT again and builds a new list.
   */
  @Override
  public Single<List<DeskMate>> queryDeskList() {
    final String _sql = "SELECT * FROM desk_mate";
    // Zero bind arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<DeskMate>>() {
      @Override
      public List<DeskMate> call() throws Exception {
        // Runs on whatever thread the Single is subscribed on, not on the thread that called
        // queryDeskList.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if desk_mate lacks any of these columns, for example after the table layout
          // changes.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfCoverimg = _cursor.getColumnIndexOrThrow("coverimg");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfDeskmateid = _cursor.getColumnIndexOrThrow("deskmateid");
          final int _cursorIndexOfDownloadUrl = _cursor.getColumnIndexOrThrow("downloadUrl");
          final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
          final int _cursorIndexOfCurrentPrice = _cursor.getColumnIndexOrThrow("currentPrice");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
          final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
          final int _cursorIndexOfExpiredTime = _cursor.getColumnIndexOrThrow("expiredTime");
          final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfTotalSubscribes = _cursor.getColumnIndexOrThrow("totalSubscribes");
          final int _cursorIndexOfDeskmateTime = _cursor.getColumnIndexOrThrow("deskmateTime");
          final int _cursorIndexOfTotalVotes = _cursor.getColumnIndexOrThrow("totalVotes");
          final int _cursorIndexOfMinPrice = _cursor.getColumnIndexOrThrow("minPrice");
          final int _cursorIndexOfYqCode = _cursor.getColumnIndexOrThrow("yqCode");
          final int _cursorIndexOfPublicity = _cursor.getColumnIndexOrThrow("publicity");
          final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
          final int _cursorIndexOfTitleInfo = _cursor.getColumnIndexOrThrow("titleInfo");
          // The list is sized to the row count up front. An empty table gives an empty list, not
          // an error.
          final List<DeskMate> _result = new ArrayList<DeskMate>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeskMate _item;
            _item = new DeskMate();
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpCoverimg;
            // Each remaining column is copied through its setter, in the same order as the insert
            // column list.
            _tmpCoverimg = _cursor.getString(_cursorIndexOfCoverimg);
            _item.setCoverimg(_tmpCoverimg);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpDeskmateid;
            _tmpDeskmateid = _cursor.getString(_cursorIndexOfDeskmateid);
            _item.setDeskmateid(_tmpDeskmateid);
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            _item.setDownloadUrl(_tmpDownloadUrl);
            final String _tmpTypeName;
            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            _item.setTypeName(_tmpTypeName);
            final String _tmpCurrentPrice;
            _tmpCurrentPrice = _cursor.getString(_cursorIndexOfCurrentPrice);
            _item.setCurrentPrice(_tmpCurrentPrice);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpBookName;
            _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
            _item.setBookName(_tmpBookName);
            final String _tmpUserid;
            _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
            _item.setUserid(_tmpUserid);
            final String _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getString(_cursorIndexOfExpiredTime);
            _item.setExpiredTime(_tmpExpiredTime);
            final String _tmpBookid;
            _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
            _item.setBookid(_tmpBookid);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _item.setTags(_tmpTags);
            final String _tmpTotalSubscribes;
            _tmpTotalSubscribes = _cursor.getString(_cursorIndexOfTotalSubscribes);
            _item.setTotalSubscribes(_tmpTotalSubscribes);
            final String _tmpDeskmateTime;
            _tmpDeskmateTime = _cursor.getString(_cursorIndexOfDeskmateTime);
            _item.setDeskmateTime(_tmpDeskmateTime);
            final String _tmpTotalVotes;
            _tmpTotalVotes = _cursor.getString(_cursorIndexOfTotalVotes);
            _item.setTotalVotes(_tmpTotalVotes);
            final String _tmpMinPrice;
            _tmpMinPrice = _cursor.getString(_cursorIndexOfMinPrice);
            _item.setMinPrice(_tmpMinPrice);
            final String _tmpYqCode;
            _tmpYqCode = _cursor.getString(_cursorIndexOfYqCode);
            _item.setYqCode(_tmpYqCode);
            final String _tmpPublicity;
            _tmpPublicity = _cursor.getString(_cursorIndexOfPublicity);
            _item.setPublicity(_tmpPublicity);
            final String _tmpDesc;
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            _item.setDesc(_tmpDesc);
            final String _tmpTitleInfo;
            _tmpTitleInfo = _cursor.getString(_cursorIndexOfTitleInfo);
            _item.setTitleInfo(_tmpTitleInfo);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is let go even when a column lookup or a setter
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is handed back only when this Callable is finalized. Until then
        // the same _statement serves every subscription of the returned Single.
        _statement.release();
      }
    });
  }
}
