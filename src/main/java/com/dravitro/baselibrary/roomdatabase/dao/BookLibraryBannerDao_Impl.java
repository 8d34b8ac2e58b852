/*
 * Implements the banner cache by running SQL on the booklibbanner table through the given
 * RoomDatabase. The constructor builds two reusable pieces that every call shares: an insertion
 * adapter that maps an entity's six fields onto an INSERT OR REPLACE statement, and a shared
 * DELETE statement. Both writes commit only if they finish without throwing. The read binds its
 * argument as soon as it is called, but the query itself runs later, each time the returned Single
 * is subscribed.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBannerEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BookLibraryBannerDao_Impl implements BookLibraryBannerDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfBookLibraryBannerEntity;
  /**
   * There is one DELETE statement for all delete calls, and each acquire must be paired with a
   * release so that later calls can use it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BookLibraryBannerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookLibraryBannerEntity = new EntityInsertionAdapter<BookLibraryBannerEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) inserts a uid of 0 as NULL and keeps any other uid, so uid 0 becomes NULL
        // while uid 12 stays 12. OR REPLACE deletes a row that breaks a unique constraint before
        // the new row goes in.
        return "INSERT OR REPLACE INTO `booklibbanner`(`uid`,`tagId`,`subscribeType`,`activityImg`,`background`,`appScheme`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLibraryBannerEntity value) {
        // Parameters follow the column list in order, uid as 1 through appScheme as 6. A null
        // field is bound as SQL NULL.
        stmt.bindLong(1, value.getUid());
        if (value.getTagId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagId());
        }
        if (value.getSubscribeType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubscribeType());
        }
        if (value.getActivityImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActivityImg());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBackground());
        }
        if (value.getAppScheme() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppScheme());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM booklibbanner WHERE tagId LIKE (?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<BookLibraryBannerEntity> bookLibraryBannerEntities) {
    // The whole list goes in as one transaction. If the third of five entities throws,
    // setTransactionSuccessful is never reached and endTransaction rolls back the two already
    // written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookLibraryBannerEntity.insert(bookLibraryBannerEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String tagId) {
    // The statement is released in finally after the transaction ends, so it is returned even when
    // binding or executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // SQLite never treats NULL LIKE anything as true, so a null tagId deletes nothing.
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
  public Single<List<BookLibraryBannerEntity>> queryBookLibraryBanner(String tagId) {
    final String _sql = "SELECT * FROM booklibbanner WHERE tagId LIKE (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tagId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagId);
    }
    // fromCallable reruns the query on each subscription, on the subscribing thread.
    return Single.fromCallable(new Callable<List<BookLibraryBannerEntity>>() {
      @Override
      public List<BookLibraryBannerEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved by name, so the mapping does not depend on the table's
          // column order. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
          final int _cursorIndexOfSubscribeType = _cursor.getColumnIndexOrThrow("subscribeType");
          final int _cursorIndexOfActivityImg = _cursor.getColumnIndexOrThrow("activityImg");
          final int _cursorIndexOfBackground = _cursor.getColumnIndexOrThrow("background");
          final int _cursorIndexOfAppScheme = _cursor.getColumnIndexOrThrow("appScheme");
          // A tag with no rows gives an empty list here, not an error.
          final List<BookLibraryBannerEntity> _result = new ArrayList<BookLibraryBannerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookLibraryBannerEntity _item;
            _item = new BookLibraryBannerEntity();
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpTagId;
            _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
            _item.setTagId(_tmpTagId);
            final String _tmpSubscribeType;
            _tmpSubscribeType = _cursor.getString(_cursorIndexOfSubscribeType);
            _item.setSubscribeType(_tmpSubscribeType);
            final String _tmpActivityImg;
            _tmpActivityImg = _cursor.getString(_cursorIndexOfActivityImg);
            _item.setActivityImg(_tmpActivityImg);
            final String _tmpBackground;
            _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            _item.setBackground(_tmpBackground);
            final String _tmpAppScheme;
            _tmpAppScheme = _cursor.getString(_cursorIndexOfAppScheme);
            _item.setAppScheme(_tmpAppScheme);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released only when this callable is finalized, so every subscription
        // before then reuses the same binding.
        _statement.release();
      }
    });
  }
}
