/*
 * Persists the tag list in the booklibtaglist table as rows of uid, tag text and tag id. Inserts
 * and the table-wide delete each run synchronously in their own transaction. The read is deferred
 * inside an RxJava Single and returns every row mapped back into entities.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryTagListEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BookLibraryTagListDao_Impl implements BookLibraryTagListDao {
  /**
   * Shared database used for transactions, the query and statement compilation.
   */
  private final RoomDatabase __db;

  /**
   * Fills the three placeholders of the insert from each entity in turn.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBookLibraryTagListEntity;

  /**
   * Pooled DELETE without parameters, borrowed and returned on each delete call.
   */
  private final SharedSQLiteStatement __deleteStatement;

  public BookLibraryTagListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookLibraryTagListEntity = new EntityInsertionAdapter<BookLibraryTagListEntity>(__db) {
      @Override
      public String createQuery() {
        // A uid of 0 is stored as NULL through nullif. With OR REPLACE, a clash on a unique
        // constraint overwrites the old row.
        return "INSERT OR REPLACE INTO `booklibtaglist`(`uid`,`libraryTag`,`librarytagid`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLibraryTagListEntity value) {
        // Placeholder 1 is the uid, 2 is libraryTag and 3 is librarytagid. Null strings are stored
        // as SQL NULL.
        stmt.bindLong(1, value.getUid());
        if (value.getLibraryTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLibraryTag());
        }
        if (value.getLibrarytagid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLibrarytagid());
        }
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM booklibtaglist ";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<BookLibraryTagListEntity> bookLibraryTagListEntities) {
    // One transaction per list, so a failure on any entity leaves the table as it was before the
    // call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookLibraryTagListEntity.insert(bookLibraryTagListEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is released after endTransaction in finally, even when the delete throws.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<BookLibraryTagListEntity>> queryBookLibraryTagList() {
    final String _sql = "SELECT * FROM booklibtaglist ";
    // No placeholders, so no argument slots are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Single defers the read to subscription, and each subscription queries again.
    return Single.fromCallable(new Callable<List<BookLibraryTagListEntity>>() {
      @Override
      public List<BookLibraryTagListEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are resolved once. A missing column fails before any mapping.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfLibraryTag = _cursor.getColumnIndexOrThrow("libraryTag");
          final int _cursorIndexOfLibrarytagid = _cursor.getColumnIndexOrThrow("librarytagid");
          final List<BookLibraryTagListEntity> _result = new ArrayList<BookLibraryTagListEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookLibraryTagListEntity _item;
            _item = new BookLibraryTagListEntity();
            final int _tmpUid;
            // uid is read as int, and the two text columns may come back as null.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpLibraryTag;
            _tmpLibraryTag = _cursor.getString(_cursorIndexOfLibraryTag);
            _item.setLibraryTag(_tmpLibraryTag);
            final String _tmpLibrarytagid;
            _tmpLibrarytagid = _cursor.getString(_cursorIndexOfLibrarytagid);
            _item.setLibrarytagid(_tmpLibrarytagid);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // No rows produce an empty list.
          return _result;
        } finally {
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
