/*
 * Implements PartDao on the RoomDatabase given to the constructor, storing and reading Part rows
 * in the part table. The constructor builds one adapter or shared statement per write, each
 * holding its SQL and the order in which Part fields are bound to it. The public write methods run
 * these inside a transaction that commits only when no exception is thrown. Booleans are written
 * as 1 or 0 and read back as true for any nonzero value, and string fields may be stored as NULL.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.Part;

import java.util.ArrayList;
import java.util.List;

public class PartDao_Impl implements PartDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPart;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPart;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPart;

  private final SharedSQLiteStatement __preparedStmtOfDeletePartByBookId;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPart = new EntityInsertionAdapter<Part>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes a uid of 0 as NULL instead of 0. OR FAIL makes a constraint conflict
        // throw rather than skip or replace the row.
        return "INSERT OR FAIL INTO `part`(`uid`,`part_id`,`part_name`,`is_show_part`,`book_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Part value) {
        // Binding indexes 1 to 5 follow the column list in the INSERT text, so adding a column
        // means changing both places, the update adapter and the cursor reads below.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getPartId());
        if (value.getPartName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPartName());
        }
        final int _tmp;
        // The flag is stored as 1 for true and 0 for false in is_show_part.
        _tmp = value.isShowPartOwn() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getBookId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookId());
        }
      }
    };
    this.__deletionAdapterOfPart = new EntityDeletionOrUpdateAdapter<Part>(__db) {
      @Override
      public String createQuery() {
        // Only uid identifies the row to delete, so the other fields of the Part passed in are
        // ignored, and a uid with no row deletes nothing without error.
        return "DELETE FROM `part` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Part value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfPart = new EntityDeletionOrUpdateAdapter<Part>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `part` SET `uid` = ?,`part_id` = ?,`part_name` = ?,`is_show_part` = ?,`book_id` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Part value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getPartId());
        if (value.getPartName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPartName());
        }
        final int _tmp;
        _tmp = value.isShowPartOwn() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getBookId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookId());
        }
        // The sixth value is the uid again, for the WHERE clause; because SET uid uses the same
        // value, the key never changes, and a Part whose uid matches no row updates nothing.
        stmt.bindLong(6, value.getUid());
      }
    };
    this.__preparedStmtOfDeletePartByBookId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With one bound value IN(?) acts as equality; a NULL book id makes book_id IN (NULL)
        // never true, so nothing is deleted.
        final String _query = "DELETE FROM part WHERE book_id IN(?)";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM part";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Part... part) {
    // The whole batch is one transaction: if the second of three parts conflicts, OR FAIL throws,
    // setTransactionSuccessful is skipped, and endTransaction rolls back the first as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPart.insert(part);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Part> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPart.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<Part> list) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element, and the row count it returns is dropped.
      __deletionAdapterOfPart.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<Part> list) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPart.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePartByBookId(String bookId) {
    // The shared statement is acquired before the transaction starts and released in finally after
    // it ends, so it can be handed out again even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePartByBookId.acquire();
    __db.beginTransaction();
    try {
      if (bookId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, bookId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePartByBookId.release(_stmt);
    }
  }

  @Override
  public void clear() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<Part> getPartListByBookId(String bookId) {
    final String _sql = "SELECT * FROM part WHERE book_id IN(?)";
    // The pooled query has exactly one argument slot for the single ? and is returned to the pool
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("part_id");
      final int _cursorIndexOfPartName = _cursor.getColumnIndexOrThrow("part_name");
      final int _cursorIndexOfShowPartOwn = _cursor.getColumnIndexOrThrow("is_show_part");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      // The list is sized from the row count and is empty, never null, when no part has the book
      // id.
      final List<Part> _result = new ArrayList<Part>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Part _item;
        _item = new Part();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setPartId(_cursor.getInt(_cursorIndexOfPartId));
        _item.setPartName(_cursor.getString(_cursorIndexOfPartName));
        final boolean _tmpIsShowPartOwn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowPartOwn);
        _tmpIsShowPartOwn = _tmp != 0;
        _item.setShowPartOwn(_tmpIsShowPartOwn);
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
