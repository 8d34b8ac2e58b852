/*
 * Implements TitleDao on a Room database by keeping one insert adapter, one update adapter and one
 * shared delete statement, all built once in the constructor, while the read method builds its
 * query on each call. Inserts and updates bind every field of a TitleListEntity to prepared SQL.
 * Each write method opens its own transaction, so a batch either commits as a whole or is rolled
 * back. The query returns an RxJava Single that turns each cursor row back into a new
 * TitleListEntity, but only when it is subscribed.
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

import com.dravitro.baselibrary.roomdatabase.entity.TitleListEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TitleDao_Impl implements TitleDao {

  private final RoomDatabase database;

  /**
   * Both insert overloads use this adapter. Its statement uses INSERT OR REPLACE, so a row that
   * collides on a key is replaced and no conflict error is raised.
   */
  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public TitleDao_Impl(RoomDatabase database) {
    super();
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<TitleListEntity>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL for uuid when the entity holds 0. For example, uuid 0 is written
        // as NULL, while uuid 5 is written as 5.
        return "INSERT OR REPLACE INTO `titlelistentity`(`uuid`,`titleName`,`titleUrl`,`topicid`,`isUse`,`topicBanner`,`appScheme`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TitleListEntity value) {
        // Parameter indexes 1 to 7 follow the column order in the INSERT text above, so changing
        // that order needs matching changes here. Each String field that is null is bound as SQL
        // NULL rather than passed as a null String.
        stmt.bindLong(1, value.getUuid());
        if (value.getTitleName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitleName());
        }
        if (value.getTitleUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleUrl());
        }
        if (value.getTopicid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTopicid());
        }
        if (value.getIsUse() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIsUse());
        }
        if (value.getTopicBanner() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTopicBanner());
        }
        if (value.getAppScheme() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAppScheme());
        }
      }
    };
    // With OR ABORT, a constraint violation fails the statement, for example setting uuid to a
    // value another row already holds. update then throws, and its transaction is rolled back.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TitleListEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `titlelistentity` SET `uuid` = ?,`titleName` = ?,`titleUrl` = ?,`topicid` = ?,`isUse` = ?,`topicBanner` = ?,`appScheme` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TitleListEntity value) {
        stmt.bindLong(1, value.getUuid());
        if (value.getTitleName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitleName());
        }
        if (value.getTitleUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleUrl());
        }
        if (value.getTopicid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTopicid());
        }
        if (value.getIsUse() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIsUse());
        }
        if (value.getTopicBanner() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTopicBanner());
        }
        if (value.getAppScheme() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAppScheme());
        }
        // Parameter 8 fills the WHERE clause with the same uuid as parameter 1, so the row is
        // matched by uuid and keeps that uuid. An entity whose uuid matches no row changes
        // nothing.
        stmt.bindLong(8, value.getUuid());
      }
    };
    // Has no WHERE clause, so it clears every row of titlelistentity. The compiled statement is
    // shared between delete calls through acquire and release.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM titlelistentity";
        return _query;
      }
    };
  }

  @Override
  public void insert(TitleListEntity... title) {
    // One transaction covers the whole batch. With three entities, if any bind or insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back all three rows.
    database.beginTransaction();
    try {
      insertAdapter.insert(title);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(List<TitleListEntity> title) {
    database.beginTransaction();
    try {
      // Same all-or-nothing transaction as the varargs overload, applied to every element of the
      // List.
      insertAdapter.insert(title);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(TitleListEntity... title) {
    database.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once for each entity, all inside the surrounding
      // transaction.
      updateAdapter.handleMultiple(title);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is acquired before the transaction opens and released in finally after it
    // ends, so it is returned to the shared holder even if execution throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<TitleListEntity>> queryTitleListEntity() {
    final String _sql = "SELECT * FROM titlelistentity";
    // The argument count is 0 because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<TitleListEntity>>() {
      @Override
      public List<TitleListEntity> call() throws Exception {
        // The SQL runs when the Single is subscribed, on the subscribing thread, not when
        // queryTitleListEntity is called. Each subscription opens a new cursor over the same
        // statement.
        final Cursor _cursor = database.query(_statement);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if any of these columns is missing from the result.
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfTitleName = _cursor.getColumnIndexOrThrow("titleName");
          final int _cursorIndexOfTitleUrl = _cursor.getColumnIndexOrThrow("titleUrl");
          final int _cursorIndexOfTopicid = _cursor.getColumnIndexOrThrow("topicid");
          final int _cursorIndexOfIsUse = _cursor.getColumnIndexOrThrow("isUse");
          final int _cursorIndexOfTopicBanner = _cursor.getColumnIndexOrThrow("topicBanner");
          final int _cursorIndexOfAppScheme = _cursor.getColumnIndexOrThrow("appScheme");
          // The list is sized to the row count. An empty table gives an empty list, not an error.
          final List<TitleListEntity> _result = new ArrayList<TitleListEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TitleListEntity _item;
            _item = new TitleListEntity();
            final int _tmpUuid;
            // uuid is read with getInt, so it comes back as a 32-bit int, the same type that
            // setUuid takes.
            _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpTitleName;
            _tmpTitleName = _cursor.getString(_cursorIndexOfTitleName);
            _item.setTitleName(_tmpTitleName);
            final String _tmpTitleUrl;
            _tmpTitleUrl = _cursor.getString(_cursorIndexOfTitleUrl);
            _item.setTitleUrl(_tmpTitleUrl);
            final String _tmpTopicid;
            _tmpTopicid = _cursor.getString(_cursorIndexOfTopicid);
            _item.setTopicid(_tmpTopicid);
            final String _tmpIsUse;
            _tmpIsUse = _cursor.getString(_cursorIndexOfIsUse);
            _item.setIsUse(_tmpIsUse);
            final String _tmpTopicBanner;
            _tmpTopicBanner = _cursor.getString(_cursorIndexOfTopicBanner);
            _item.setTopicBanner(_tmpTopicBanner);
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
          // The cursor is closed in finally, whether the mapping finishes or a column lookup
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when this callable is finalized, because every
        // subscription to the Single runs the same statement again.
        _statement.release();
      }
    });
  }
}
