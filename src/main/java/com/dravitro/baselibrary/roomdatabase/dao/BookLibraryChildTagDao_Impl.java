/*
 * Keeps the child-tag rows of the booklibchildtag table in a Room database, keyed for lookup and
 * deletion by their tagId column. The constructor builds one insert statement and one delete
 * statement from the shared database handle. Writes happen directly on the calling thread inside a
 * transaction. The query is wrapped in an RxJava Single and only runs when it is subscribed.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryChildTagListEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BookLibraryChildTagDao_Impl implements BookLibraryChildTagDao {
  /**
   * Database handle shared by all three operations, used for transactions, for running the query
   * and for building the reusable statements.
   */
  private final RoomDatabase __db;

  /**
   * Turns each entity into one bound row of the INSERT OR REPLACE below, reusing a compiled
   * statement across the rows of a list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBookLibraryChildTagListEntity;

  /**
   * One compiled DELETE that is borrowed and handed back around each delete call instead of being
   * compiled anew every time.
   */
  private final SharedSQLiteStatement __deleteStatement;

  public BookLibraryChildTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookLibraryChildTagListEntity = new EntityInsertionAdapter<BookLibraryChildTagListEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif stores a uid of 0 as NULL rather than 0, while any other uid is written as given.
        // Because of OR REPLACE, a row that clashes on a unique constraint is overwritten instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `booklibchildtag`(`uid`,`tagId`,`childtag`,`appScheme`,`childIcon`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLibraryChildTagListEntity value) {
        // The int uid is widened to long, and the uid 0 case is handled by the nullif in the SQL.
        stmt.bindLong(1, value.getUid());
        // Each nullable string goes in as SQL NULL when absent, and the placeholder positions 2 to
        // 5 follow the column order of the INSERT.
        if (value.getTagId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagId());
        }
        if (value.getChildtag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChildtag());
        }
        if (value.getAppScheme() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppScheme());
        }
        if (value.getChildIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChildIcon());
        }
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE makes % and _ in the tagId act as wildcards, and SQLite's default LIKE ignores
        // ASCII case, so "ab" also removes rows tagged "AB".
        final String _query = "DELETE FROM booklibchildtag WHERE tagId LIKE (?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<BookLibraryChildTagListEntity> bookLibraryChildTagListEntities) {
    // All rows of the list share one transaction. If the second of three rows throws,
    // setTransactionSuccessful is never reached and endTransaction rolls back the first row as
    // well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookLibraryChildTagListEntity.insert(bookLibraryChildTagListEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String tagid) {
    // The shared statement must go back through release in the finally block, or later delete
    // calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    __db.beginTransaction();
    try {
      // A null tagid binds NULL, and "tagId LIKE NULL" is never true, so nothing is deleted.
      if (tagid == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, tagid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<BookLibraryChildTagListEntity>> queryBookLibraryChildTagByType(
      String tagid) {
    // Same LIKE matching as the delete, so wildcard characters in the argument widen the match.
    final String _sql = "SELECT * FROM booklibchildtag WHERE tagId LIKE (?)";
    // One placeholder is reserved, which must match the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tagid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagid);
    }
    // The argument is bound now, but the database is only read when the Single is subscribed, on
    // the subscribing thread.
    return Single.fromCallable(new Callable<List<BookLibraryChildTagListEntity>>() {
      @Override
      public List<BookLibraryChildTagListEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once before the loop, and getColumnIndexOrThrow fails
          // fast if the table lacks one of the five columns.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
          final int _cursorIndexOfChildtag = _cursor.getColumnIndexOrThrow("childtag");
          final int _cursorIndexOfAppScheme = _cursor.getColumnIndexOrThrow("appScheme");
          final int _cursorIndexOfChildIcon = _cursor.getColumnIndexOrThrow("childIcon");
          // The list is sized to the row count so it does not grow while rows are added.
          final List<BookLibraryChildTagListEntity> _result = new ArrayList<BookLibraryChildTagListEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookLibraryChildTagListEntity _item;
            _item = new BookLibraryChildTagListEntity();
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpTagId;
            // getString yields null for a NULL column, so absent tag fields come back as null.
            _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
            _item.setTagId(_tmpTagId);
            final String _tmpChildtag;
            _tmpChildtag = _cursor.getString(_cursorIndexOfChildtag);
            _item.setChildtag(_tmpChildtag);
            final String _tmpAppScheme;
            _tmpAppScheme = _cursor.getString(_cursorIndexOfAppScheme);
            _item.setAppScheme(_tmpAppScheme);
            final String _tmpChildIcon;
            _tmpChildIcon = _cursor.getString(_cursorIndexOfChildIcon);
            _item.setChildIcon(_tmpChildIcon);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // A table with no matching rows produces an empty list rather than an error.
          return _result;
        } finally {
          // The cursor is closed whether the row mapping succeeds or throws.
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
