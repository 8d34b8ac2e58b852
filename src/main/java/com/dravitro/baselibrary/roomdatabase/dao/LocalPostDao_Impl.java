/*
 * Implements the localPost operations over a Room database. The constructor prepares an insertion
 * adapter, an update adapter and a shared delete-all statement once. insert, updateLocalPostData
 * and delete each wrap their work in a transaction that commits only when the statement completes,
 * so a thrown exception rolls it back. queryLocalPostData binds its argument at call time but
 * defers the read into a Single, so the database is touched only when something subscribes. Both
 * adapters map the same ten fields in the same column order, so a field added to one must be added
 * to the other.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.LocalPostData;

import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class LocalPostDao_Impl implements LocalPostDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLocalPostData;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLocalPostData;

  private final SharedSQLiteStatement __deleteStatement;

  public LocalPostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalPostData = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // With nullif(?, 0), a uid of 0 is written as NULL so SQLite can assign the key for an
        // integer primary key; a nonzero uid that already exists replaces the old row wholesale
        // through OR REPLACE.
        return "INSERT OR REPLACE INTO `localPost`(`uid`,`postId`,`postType`,`postTitle`,`postContent`,`isSynDynamic`,`isEdit`,`clubId`,`clubLogo`,`clubName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        LocalPostData _tmp;
        _tmp = (LocalPostData)value;
        stmt.bindLong(1, _tmp.getUid());
        if (_tmp.getPostId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp.getPostId());
        }
        if (_tmp.getPostType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp.getPostType());
        }
        if (_tmp.getPostTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp.getPostTitle());
        }
        if (_tmp.getPostContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp.getPostContent());
        }
        if (_tmp.getIsSynDynamic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp.getIsSynDynamic());
        }
        final int _tmp_1;
        // The boolean is stored as an integer, true as 1 and false as 0; the read path turns any
        // nonzero value back into true.
        _tmp_1 = _tmp.isEdit() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (_tmp.getClubId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp.getClubId());
        }
        if (_tmp.getClubLogo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp.getClubLogo());
        }
        if (_tmp.getClubName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp.getClubName());
        }
      }
    };
    this.__updateAdapterOfLocalPostData = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Sets every column, including uid itself, on the row whose uid matches, so the key is
        // bound twice, at positions 1 and 11. An entity whose uid matches no row changes nothing,
        // and OR ABORT makes a constraint clash throw instead of being skipped.
        return "UPDATE OR ABORT `localPost` SET `uid` = ?,`postId` = ?,`postType` = ?,`postTitle` = ?,`postContent` = ?,`isSynDynamic` = ?,`isEdit` = ?,`clubId` = ?,`clubLogo` = ?,`clubName` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        LocalPostData _tmp;
        _tmp = (LocalPostData)value;
        stmt.bindLong(1, _tmp.getUid());
        if (_tmp.getPostId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp.getPostId());
        }
        if (_tmp.getPostType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp.getPostType());
        }
        if (_tmp.getPostTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp.getPostTitle());
        }
        if (_tmp.getPostContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp.getPostContent());
        }
        if (_tmp.getIsSynDynamic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp.getIsSynDynamic());
        }
        final int _tmp_1;
        _tmp_1 = _tmp.isEdit() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (_tmp.getClubId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp.getClubId());
        }
        if (_tmp.getClubLogo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp.getClubLogo());
        }
        if (_tmp.getClubName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp.getClubName());
        }
        // Position 11 feeds the WHERE clause, so the entity's uid selects which stored row
        // receives the new values.
        stmt.bindLong(11, _tmp.getUid());
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the whole table; the compiled statement is shared between calls.
        final String _query = "DELETE FROM localPost";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LocalPostData localPostData) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalPostData.insert(localPostData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLocalPostData(final LocalPostData... localPostData) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity inside this one transaction, so either all
      // updates commit or none do; an empty array commits nothing.
      __updateAdapterOfLocalPostData.handleMultiple(localPostData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The acquired statement is returned by release in the finally block even when execution
    // throws, so the next delete can reuse it.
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
  public Single<LocalPostData> queryLocalPostData(final String postType) {
    // LIKE without wildcards in the argument compares the whole value, ignoring ASCII case in
    // SQLite's default mode, while any % or _ in postType act as pattern characters.
    final String _sql = "SELECT * FROM localPost WHERE postType LIKE (?)";
    // The pooled query is acquired and bound now, before any subscription, and each subscription
    // then re-runs the same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postType);
    }
    return Single.fromCallable(new Callable<LocalPostData>() {
      @Override
      public LocalPostData call() throws Exception {
        // Single.fromCallable runs this on the subscribing thread unless a scheduler is applied by
        // the caller.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
          final int _cursorIndexOfPostType = _cursor.getColumnIndexOrThrow("postType");
          final int _cursorIndexOfPostTitle = _cursor.getColumnIndexOrThrow("postTitle");
          final int _cursorIndexOfPostContent = _cursor.getColumnIndexOrThrow("postContent");
          final int _cursorIndexOfIsSynDynamic = _cursor.getColumnIndexOrThrow("isSynDynamic");
          final int _cursorIndexOfIsEdit = _cursor.getColumnIndexOrThrow("isEdit");
          final int _cursorIndexOfClubId = _cursor.getColumnIndexOrThrow("clubId");
          final int _cursorIndexOfClubLogo = _cursor.getColumnIndexOrThrow("clubLogo");
          final int _cursorIndexOfClubName = _cursor.getColumnIndexOrThrow("clubName");
          final LocalPostData _result;
          // Only the first row is read; further matches are ignored.
          if(_cursor.moveToFirst()) {
            _result = new LocalPostData();
            _result.setUid(_cursor.getInt(_cursorIndexOfUid));
            _result.setPostId(_cursor.getString(_cursorIndexOfPostId));
            _result.setPostType(_cursor.getString(_cursorIndexOfPostType));
            _result.setPostTitle(_cursor.getString(_cursorIndexOfPostTitle));
            _result.setPostContent(_cursor.getString(_cursorIndexOfPostContent));
            _result.setIsSynDynamic(_cursor.getString(_cursorIndexOfIsSynDynamic));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEdit);
            _result.setEdit(_tmp != 0);
            _result.setClubId(_cursor.getString(_cursorIndexOfClubId));
            _result.setClubLogo(_cursor.getString(_cursorIndexOfClubLogo));
            _result.setClubName(_cursor.getString(_cursorIndexOfClubName));
          } else {
            _result = null;
          }
          // An empty result becomes an EmptyResultSetException carrying the SQL, which reaches
          // subscribers as onError rather than as a null value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable is finalized, because it must stay
      // bound for as long as the Single may be subscribed again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
