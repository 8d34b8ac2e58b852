/*
 * Implements the book-list cache by running SQL on the booklibbooklist table through the given
 * RoomDatabase. The constructor prepares an insertion adapter that binds an entity's seven fields
 * to an INSERT OR REPLACE statement, plus a shared DELETE statement. The writes commit only if
 * they complete without throwing. The query returns a Single that maps just the first matching row
 * to an entity. If no row matches, the Single fails with EmptyResultSetException.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBookListEntity;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public class BookLibraryBookListDao_Impl implements BookLibraryBookListDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfBookLibraryBookListEntity;
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BookLibraryBookListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookLibraryBookListEntity = new EntityInsertionAdapter<BookLibraryBookListEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a uid of 0 as NULL and any other uid unchanged, so 0 becomes NULL
        // and 5 stays 5. OR REPLACE removes a row that violates a unique constraint and writes the
        // new one.
        return "INSERT OR REPLACE INTO `booklibbooklist`(`uid`,`tagId`,`tags`,`typeid`,`showTag`,`bookListJson`,`tagBookListJson`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLibraryBookListEntity value) {
        // Parameters 1 to 7 follow the column list: uid, tagId, tags, typeid, showTag,
        // bookListJson, tagBookListJson. A null string is bound as SQL NULL.
        stmt.bindLong(1, value.getUid());
        if (value.getTagId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagId());
        }
        if (value.getTags() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTags());
        }
        if (value.getTypeid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTypeid());
        }
        if (value.getShowTag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getShowTag());
        }
        if (value.getBookListJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBookListJson());
        }
        if (value.getTagBookListJson() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTagBookListJson());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM booklibbooklist WHERE tagId LIKE (?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(BookLibraryBookListEntity bookListEntity) {
    // Even a single insert runs in a transaction. If the adapter throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookLibraryBookListEntity.insert(bookListEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String tagId) {
    // The shared statement is acquired before the transaction and released after endTransaction in
    // finally, so it is given back on both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // In SQLite, NULL LIKE anything is never true, so a null tagId matches no rows and deletes
      // nothing.
      if (tagId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tagId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Single<BookLibraryBookListEntity> queryBookLibraryBookList(String tagId) {
    final String _sql = "SELECT * FROM booklibbooklist WHERE tagId LIKE (?)";
    // Binding happens when this method is called; the query itself runs only when the Single is
    // subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tagId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagId);
    }
    // Each subscription reruns the query on the subscribing thread and reads the table as it is at
    // that moment.
    return Single.fromCallable(new Callable<BookLibraryBookListEntity>() {
      @Override
      public BookLibraryBookListEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Looking columns up by name makes the mapping independent of column order.
          // getColumnIndexOrThrow throws if a column is absent.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfTypeid = _cursor.getColumnIndexOrThrow("typeid");
          final int _cursorIndexOfShowTag = _cursor.getColumnIndexOrThrow("showTag");
          final int _cursorIndexOfBookListJson = _cursor.getColumnIndexOrThrow("bookListJson");
          final int _cursorIndexOfTagBookListJson = _cursor.getColumnIndexOrThrow("tagBookListJson");
          final BookLibraryBookListEntity _result;
          // Only the first row is read. If wildcards in tagId match three rows, the other two are
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new BookLibraryBookListEntity();
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final String _tmpTagId;
            _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
            _result.setTagId(_tmpTagId);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _result.setTags(_tmpTags);
            final String _tmpTypeid;
            _tmpTypeid = _cursor.getString(_cursorIndexOfTypeid);
            _result.setTypeid(_tmpTypeid);
            final String _tmpShowTag;
            _tmpShowTag = _cursor.getString(_cursorIndexOfShowTag);
            _result.setShowTag(_tmpShowTag);
            final String _tmpBookListJson;
            _tmpBookListJson = _cursor.getString(_cursorIndexOfBookListJson);
            _result.setBookListJson(_tmpBookListJson);
            final String _tmpTagBookListJson;
            _tmpTagBookListJson = _cursor.getString(_cursorIndexOfTagBookListJson);
            _result.setTagBookListJson(_tmpTagBookListJson);
          } else {
            _result = null;
          }
          // An empty cursor leaves _result null, and the exception thrown here reaches the
          // subscriber through onError.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
