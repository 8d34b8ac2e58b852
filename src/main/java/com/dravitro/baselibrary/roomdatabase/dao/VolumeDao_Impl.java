/*
 * Stores and reads Volume rows of the volume table through Room. The constructor builds, once, an
 * insert adapter, a delete-by-uid adapter and two reusable DELETE statements on the shared
 * database, and each write method runs its statement inside a transaction that commits only when
 * no exception escapes. Reads bind a book id, or a book id and a part id, into a pooled query,
 * copy each cursor row into a new Volume, and close the cursor and release the query in a finally
 * block.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.Volume;

import java.util.ArrayList;
import java.util.List;

public class VolumeDao_Impl implements VolumeDao {
  /**
   * The one database every adapter and statement below is bound to; each transaction here begins
   * and ends on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVolume;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVolume;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVolumeByBookId;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public VolumeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVolume = new EntityInsertionAdapter<Volume>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR FAIL stops at the first constraint violation with an exception, and because
        // insert() runs it inside a transaction that is then never marked successful, the whole
        // batch rolls back. nullif(?, 0) turns a uid of 0 into NULL so SQLite assigns a fresh row
        // id: uid 0 gets the next id, while uid 7 is stored as 7.
        return "INSERT OR FAIL INTO `volume`(`uid`,`volume_id`,`volume_name`,`is_show_volume_own`,`book_id`,`part_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Volume value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getVolumeId());
        if (value.getVolumeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVolumeName());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, and the queries read it back as true for any non-zero
        // value.
        _tmp = value.isShowVolumeOwn() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getBookId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookId());
        }
        stmt.bindLong(6, value.getPartId());
      }
    };
    this.__deletionAdapterOfVolume = new EntityDeletionOrUpdateAdapter<Volume>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by uid only, so a Volume whose uid is 0 or absent from the table
        // deletes nothing and raises no error.
        return "DELETE FROM `volume` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Volume value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteVolumeByBookId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a single bound value IN(?) matches like book_id = ?, and a null bookId binds NULL,
        // which matches no row.
        final String _query = "DELETE FROM volume WHERE book_id IN(?)";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM volume";
        return _query;
      }
    };
  }

  @Override
  public void insert(Volume... comics) {
    // The varargs and List overloads behave the same way: all rows go in under one transaction,
    // and endTransaction in finally commits them only if setTransactionSuccessful was reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVolume.insert(comics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Volume> comics) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVolume.insert(comics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<Volume> comic) {
    __db.beginTransaction();
    try {
      // Each Volume is deleted by its own execution of the delete statement, all inside this
      // transaction; the row count that handleMultiple returns is discarded.
      __deletionAdapterOfVolume.handleMultiple(comic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVolumeByBookId(String bookId) {
    // acquire hands out the single compiled statement kept for this delete, so it must be released
    // even when the delete throws, which the finally block does after ending the transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVolumeByBookId.acquire();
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
      __preparedStmtOfDeleteVolumeByBookId.release(_stmt);
    }
  }

  @Override
  public void clear() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of volume in one statement; on an empty table it simply affects zero
      // rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<Volume> queryBookVolumeList(String bookId) {
    final String _sql = "SELECT * FROM volume WHERE book_id IN(?)";
    // Borrows a query object sized for one argument from Room's pool; it goes back in the finally
    // block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    // Unlike the writes, reads run without an explicit transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfVolumeId = _cursor.getColumnIndexOrThrow("volume_id");
      final int _cursorIndexOfVolumeName = _cursor.getColumnIndexOrThrow("volume_name");
      final int _cursorIndexOfIsShowVolumeOwn = _cursor.getColumnIndexOrThrow("is_show_volume_own");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("part_id");
      // Presized to the row count, so the list does not need to grow while rows are added.
      final List<Volume> _result = new ArrayList<Volume>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Volume _item;
        _item = new Volume();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setVolumeId(_cursor.getInt(_cursorIndexOfVolumeId));
        _item.setVolumeName(_cursor.getString(_cursorIndexOfVolumeName));
        final boolean _tmpIsShowVolumeOwn;
        _tmpIsShowVolumeOwn = _cursor.getInt(_cursorIndexOfIsShowVolumeOwn) != 0;
        _item.setShowVolumeOwn(_tmpIsShowVolumeOwn);
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setPartId(_cursor.getInt(_cursorIndexOfPartId));
        _result.add(_item);
      }
      // An empty cursor yields an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Volume> queryBookVolumeListByPartId(String bookId, int partId) {
    final String _sql = "SELECT * FROM volume WHERE book_id IN(?) AND part_id IN(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    // partId is bound as a long to the second placeholder; for example bookId "b1" with partId 3
    // returns only the volumes of book b1 whose part_id is 3.
    _argIndex = 2;
    _statement.bindLong(_argIndex, partId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfVolumeId = _cursor.getColumnIndexOrThrow("volume_id");
      final int _cursorIndexOfVolumeName = _cursor.getColumnIndexOrThrow("volume_name");
      final int _cursorIndexOfIsShowVolumeOwn = _cursor.getColumnIndexOrThrow("is_show_volume_own");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("part_id");
      final List<Volume> _result = new ArrayList<Volume>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Volume _item;
        _item = new Volume();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setVolumeId(_cursor.getInt(_cursorIndexOfVolumeId));
        _item.setVolumeName(_cursor.getString(_cursorIndexOfVolumeName));
        final boolean _tmpIsShowVolumeOwn;
        _tmpIsShowVolumeOwn = _cursor.getInt(_cursorIndexOfIsShowVolumeOwn) != 0;
        _item.setShowVolumeOwn(_tmpIsShowVolumeOwn);
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setPartId(_cursor.getInt(_cursorIndexOfPartId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
