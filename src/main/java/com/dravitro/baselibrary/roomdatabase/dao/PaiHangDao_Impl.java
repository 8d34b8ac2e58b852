/*
 * Implements storage for PaiHanglistEntity rows over a Room database. The constructor builds an
 * insertion adapter, an update adapter and a shared delete-all statement. Both insert overloads
 * share the insertion adapter, and every write runs in a transaction that commits only after the
 * statement finishes, so an exception rolls it back. queryPaiHanglistEntity defers its read into a
 * Single and maps every row to a new entity. The insert and update binders list the same ten
 * fields in the same order, matching the column order of their SQL.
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

import com.dravitro.baselibrary.roomdatabase.entity.PaiHanglistEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class PaiHangDao_Impl implements PaiHangDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPaiHanglistEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPaiHanglistEntity;

  private final SharedSQLiteStatement __deleteStatement;

  public PaiHangDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaiHanglistEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // With nullif(?, 0), a uuid of 0 is written as NULL so SQLite can assign the key for an
        // integer primary key; a nonzero uuid that already exists replaces that row through OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `paihanglistentity`(`uuid`,`totalSubscribes`,`totalWords`,`coverimg`,`author`,`totalVotes`,`typeName`,`bookName`,`bookid`,`desc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        PaiHanglistEntity _tmp;
        _tmp = (PaiHanglistEntity)value;
        stmt.bindLong(1, _tmp.getUuid());
        // String fields that are null go to bindNull, so the column stores SQL NULL rather than an
        // empty string.
        if (_tmp.getTotalSubscribes() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp.getTotalSubscribes());
        }
        // totalWords is the one non-key field bound as a number; the read path takes it back with
        // getInt.
        stmt.bindLong(3, _tmp.getTotalWords());
        if (_tmp.getCoverimg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp.getCoverimg());
        }
        if (_tmp.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp.getAuthor());
        }
        if (_tmp.getTotalVotes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp.getTotalVotes());
        }
        if (_tmp.getTypeName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp.getTypeName());
        }
        if (_tmp.getBookName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp.getBookName());
        }
        if (_tmp.getBookid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp.getBookid());
        }
        if (_tmp.getDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp.getDesc());
        }
      }
    };
    this.__updateAdapterOfPaiHanglistEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Overwrites every column of the row whose uuid matches; the key appears twice, as the
        // first SET value and as the WHERE argument. No matching row means no change, and a
        // constraint clash aborts with an exception.
        return "UPDATE OR ABORT `paihanglistentity` SET `uuid` = ?,`totalSubscribes` = ?,`totalWords` = ?,`coverimg` = ?,`author` = ?,`totalVotes` = ?,`typeName` = ?,`bookName` = ?,`bookid` = ?,`desc` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        PaiHanglistEntity _tmp;
        _tmp = (PaiHanglistEntity)value;
        stmt.bindLong(1, _tmp.getUuid());
        if (_tmp.getTotalSubscribes() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp.getTotalSubscribes());
        }
        stmt.bindLong(3, _tmp.getTotalWords());
        if (_tmp.getCoverimg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp.getCoverimg());
        }
        if (_tmp.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp.getAuthor());
        }
        if (_tmp.getTotalVotes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp.getTotalVotes());
        }
        if (_tmp.getTypeName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp.getTypeName());
        }
        if (_tmp.getBookName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp.getBookName());
        }
        if (_tmp.getBookid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp.getBookid());
        }
        if (_tmp.getDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp.getDesc());
        }
        // Position 11 is the WHERE argument that selects the row to overwrite.
        stmt.bindLong(11, _tmp.getUuid());
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the whole table; the compiled statement is shared between calls.
        final String _query = "DELETE FROM paihanglistentity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PaiHanglistEntity... news) {
    __db.beginTransaction();
    try {
      // All entities are written in one transaction, so a failure on any of them rolls back the
      // whole batch.
      __insertionAdapterOfPaiHanglistEntity.insert(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<PaiHanglistEntity> paiHanglistEntities) {
    __db.beginTransaction();
    try {
      // Works like the array overload but iterates the list; an empty list commits an empty
      // transaction.
      __insertionAdapterOfPaiHanglistEntity.insert(paiHanglistEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PaiHanglistEntity... news) {
    __db.beginTransaction();
    try {
      // handleMultiple applies the update once per entity within this single transaction.
      __updateAdapterOfPaiHanglistEntity.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The shared statement is released in finally, even after a failed execute, so later deletes
    // can reuse it.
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
  public Single<List<PaiHanglistEntity>> queryPaiHanglistEntity() {
    final String _sql = "SELECT * FROM paihanglistentity";
    // The query has no parameters, so it is acquired with an argument count of 0 and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<PaiHanglistEntity>>() {
      @Override
      public List<PaiHanglistEntity> call() throws Exception {
        // The query runs again on each subscription, on the subscribing thread, so every
        // subscriber sees the rows present at that moment.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, and
          // the Single delivers that as an error.
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfTotalSubscribes = _cursor.getColumnIndexOrThrow("totalSubscribes");
          final int _cursorIndexOfTotalWords = _cursor.getColumnIndexOrThrow("totalWords");
          final int _cursorIndexOfCoverimg = _cursor.getColumnIndexOrThrow("coverimg");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfTotalVotes = _cursor.getColumnIndexOrThrow("totalVotes");
          final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
          final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
          final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
          final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
          // Presized to the cursor's row count. moveToNext starts before the first row, so the
          // loop visits every row once, and an empty table yields an empty list.
          final List<PaiHanglistEntity> _result = new ArrayList<PaiHanglistEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PaiHanglistEntity _item;
            _item = new PaiHanglistEntity();
            _item.setUuid(_cursor.getInt(_cursorIndexOfUuid));
            _item.setTotalSubscribes(_cursor.getString(_cursorIndexOfTotalSubscribes));
            _item.setTotalWords(_cursor.getInt(_cursorIndexOfTotalWords));
            _item.setCoverimg(_cursor.getString(_cursorIndexOfCoverimg));
            _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
            _item.setTotalVotes(_cursor.getString(_cursorIndexOfTotalVotes));
            _item.setTypeName(_cursor.getString(_cursorIndexOfTypeName));
            _item.setBookName(_cursor.getString(_cursorIndexOfBookName));
            _item.setBookid(_cursor.getString(_cursorIndexOfBookid));
            _item.setDesc(_cursor.getString(_cursorIndexOfDesc));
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

      // Release is deferred to finalization, which keeps the pooled query alive for repeated
      // subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
