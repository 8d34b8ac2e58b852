/*
 * Maps BookCatalog objects to and from rows of the book_catalog table through an Android Room
 * RoomDatabase. Writes of whole entities use three adapters that share one column order. Inserts
 * replace conflicting rows, deletes match on uid alone, and updates rewrite every column of the
 * row with the same uid. Each targeted write borrows a reusable SharedSQLiteStatement, binds its
 * arguments, runs it inside a transaction, then hands the statement back. Reads bind arguments
 * into a pooled RoomSQLiteQuery, copy cursor columns into new BookCatalog objects by column name,
 * and close the cursor and release the query in a finally block.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types although each is built for BookCatalog, so calls
 * such as insert(bookCatalogs) on them raise unchecked warnings that this annotation silences.
 */
@SuppressWarnings("unchecked")
public class BookCatalogDao_Impl implements BookCatalogDao {
  /**
   * Every write method opens and ends a transaction on this database, and every read method runs
   * its query through it; all adapters and shared statements below are also bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Turns a BookCatalog into one INSERT OR REPLACE; its bind step fixes the order of the twenty
   * columns, and the update adapter repeats that order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBookCatalog;

  /**
   * Deletes by primary value only, so the other fields of the object passed in have no effect on
   * which row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBookCatalog;

  /**
   * Rewrites all twenty columns of the row whose uid equals the object's uid.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBookCatalog;

  /**
   * Holds one compiled statement that is handed out by acquire() and must come back through
   * release() after each use; the two fields below follow the same rule.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFeeStatusByChapterId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookCatalogByBookId;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Only defines SQL text and binding logic; no statement runs here, so building this object does
   * not touch the table.
   */
  public BookCatalogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookCatalog = new EntityInsertionAdapter<BookCatalog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so an object with uid 0 is inserted without an
        // explicit key, while uid 7 is written as 7; OR REPLACE then swaps out any existing row
        // that conflicts with the new one rather than failing.
        return "INSERT OR REPLACE INTO `book_catalog`(`uid`,`bookId`,`chapterName`,`downloadUrl`,`chapterId`,`chapterFee`,`orichapterFee`,`feeStatus`,`totalwords`,`isReading`,`isDownloaded`,`isChapterCheck`,`updateTime`,`volumeId`,`partId`,`showOwn`,`isNeedUpdate`,`isCheck`,`showCheck`,`fileSize`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookCatalog value) {
        // Each index here must match the position of its column in the INSERT column list; uid
        // goes to 1 and fileSize to 20, and shifting one binding would write values into the wrong
        // columns.
        stmt.bindLong(1, value.getUid());
        // String fields need the explicit null check because a null Java string is stored as SQL
        // NULL through bindNull rather than passed to bindString.
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookId());
        }
        if (value.getChapterName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapterName());
        }
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDownloadUrl());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChapterId());
        }
        stmt.bindLong(6, value.getChapterFee());
        stmt.bindLong(7, value.getOrichapterFee());
        if (value.getFeeStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFeeStatus());
        }
        stmt.bindLong(9, value.getTotalwords());
        // Booleans are stored as integers: true becomes 1 and false becomes 0, and the read
        // methods below turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isReading() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isChapterCheck() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        if (value.getUpdateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUpdateTime());
        }
        stmt.bindLong(14, value.getVolumeId());
        stmt.bindLong(15, value.getPartId());
        final int _tmp_3;
        _tmp_3 = value.isShowOwn() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isNeedUpdate() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isCheck() ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isShowCheck() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        // fileSize is bound as a long, unlike the other numeric fields, and the read methods read
        // it back with getLong.
        stmt.bindLong(20, value.getFileSize());
      }
    };
    this.__deletionAdapterOfBookCatalog = new EntityDeletionOrUpdateAdapter<BookCatalog>(__db) {
      @Override
      public String createQuery() {
        // Only the uid is bound, so an object whose uid matches no row deletes nothing and raises
        // no error.
        return "DELETE FROM `book_catalog` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookCatalog value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfBookCatalog = new EntityDeletionOrUpdateAdapter<BookCatalog>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint conflict stops the statement with an exception, which the
        // caller's finally block turns into a rollback of the whole batch.
        return "UPDATE OR ABORT `book_catalog` SET `uid` = ?,`bookId` = ?,`chapterName` = ?,`downloadUrl` = ?,`chapterId` = ?,`chapterFee` = ?,`orichapterFee` = ?,`feeStatus` = ?,`totalwords` = ?,`isReading` = ?,`isDownloaded` = ?,`isChapterCheck` = ?,`updateTime` = ?,`volumeId` = ?,`partId` = ?,`showOwn` = ?,`isNeedUpdate` = ?,`isCheck` = ?,`showCheck` = ?,`fileSize` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookCatalog value) {
        // Positions 1 to 20 follow the same order as the insert binding, so both adapters must
        // change together if a column is added.
        stmt.bindLong(1, value.getUid());
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookId());
        }
        if (value.getChapterName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapterName());
        }
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDownloadUrl());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChapterId());
        }
        stmt.bindLong(6, value.getChapterFee());
        stmt.bindLong(7, value.getOrichapterFee());
        if (value.getFeeStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFeeStatus());
        }
        stmt.bindLong(9, value.getTotalwords());
        final int _tmp;
        _tmp = value.isReading() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isChapterCheck() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        if (value.getUpdateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUpdateTime());
        }
        stmt.bindLong(14, value.getVolumeId());
        stmt.bindLong(15, value.getPartId());
        final int _tmp_3;
        _tmp_3 = value.isShowOwn() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isNeedUpdate() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isCheck() ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isShowCheck() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        stmt.bindLong(20, value.getFileSize());
        // uid is bound a second time for the WHERE clause; an object with uid 7 yields SET uid = 7
        // ... WHERE uid = 7, leaving the key unchanged.
        stmt.bindLong(21, value.getUid());
      }
    };
    this.__preparedStmtOfUpdateFeeStatusByChapterId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run feeStatus, bookId, chapterId in that order, which differs from the
        // method's parameter order, so the binding code below must follow this text.
        final String _query = "update book_catalog set feeStatus=? where bookId=? and chapterId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookCatalogByBookId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IN(?) with one placeholder acts like an equality test, and SQLite table names ignore
        // case, so BOOK_CATALOG names the same table as book_catalog.
        final String _query = "DELETE  FROM BOOK_CATALOG WHERE bookId IN(?)";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so running it removes every row in the table.
        final String _query = "DELETE FROM book_catalog";
        return _query;
      }
    };
  }

  @Override
  public void insert(BookCatalog... bookCatalogs) {
    // setTransactionSuccessful is reached only if every insert succeeds; if one throws,
    // endTransaction in the finally block rolls back the rows already written in this call.
    __db.beginTransaction();
    try {
      // All objects in the array are written inside the one transaction opened above, so a batch
      // of 50 chapters commits once instead of 50 times.
      __insertionAdapterOfBookCatalog.insert(bookCatalogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<BookCatalog> bookCatalogs) {
    __db.beginTransaction();
    try {
      // Same flow as the array version, taking its rows from a List.
      __insertionAdapterOfBookCatalog.insert(bookCatalogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<BookCatalog> list) {
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of rows removed, but this method discards it, so callers
      // cannot tell whether any uid matched.
      __deletionAdapterOfBookCatalog.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BookCatalog... bookCatalogs) {
    __db.beginTransaction();
    try {
      // Every object is updated under one transaction; an abort on any of them rolls back the
      // updates that came before it in the same call.
      __updateAdapterOfBookCatalog.handleMultiple(bookCatalogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<BookCatalog> bookCatalogs) {
    __db.beginTransaction();
    try {
      __updateAdapterOfBookCatalog.handleMultiple(bookCatalogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFeeStatusByChapterId(String bookId, String chapterId, String feeStatus) {
    // The statement is acquired before the transaction begins and released only after
    // endTransaction, so it is not handed out again while this call still uses it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFeeStatusByChapterId.acquire();
    __db.beginTransaction();
    try {
      // Index 1 takes feeStatus because it is the first placeholder in the SET clause, even though
      // it is the last parameter of this method.
      int _argIndex = 1;
      if (feeStatus == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, feeStatus);
      }
      _argIndex = 2;
      // A null bookId or chapterId binds NULL, and a comparison with NULL is never true in SQL, so
      // such a call updates no row.
      if (bookId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookId);
      }
      _argIndex = 3;
      if (chapterId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, chapterId);
      }
      // The count of changed rows is ignored; a bookId and chapterId pair that matches nothing
      // finishes normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFeeStatusByChapterId.release(_stmt);
    }
  }

  @Override
  public void deleteBookCatalogByBookId(String bookId) {
    // Removes every chapter row of one book in a single statement, using the same acquire,
    // transaction and release order as the fee status update.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookCatalogByBookId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding NULL here matches no row, so a null bookId deletes nothing instead of clearing the
      // table.
      if (bookId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBookCatalogByBookId.release(_stmt);
    }
  }

  @Override
  public void clear() {
    // Wraps the unconditional delete in a transaction like the other writes, and releases the
    // shared statement once the transaction has ended.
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
  public BookCatalog queryBookCatalogById(String bookId, String chapterId) {
    // IN(?) with single placeholders filters by exact bookId and chapterId; null arguments bind
    // NULL and therefore match no row.
    final String _sql = "SELECT * FROM book_catalog WHERE bookId IN(?) AND chapterId IN(?)";
    // Borrows a pooled query object sized for two arguments; it must be released after the cursor
    // is done, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    if (chapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterId);
    }
    // Runs as a plain read with no explicit transaction, unlike the write methods.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name so that the mapping does not depend on the column
      // order of SELECT *; a missing column makes getColumnIndexOrThrow throw instead of reading
      // the wrong field.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfDownloadUrl = _cursor.getColumnIndexOrThrow("downloadUrl");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfChapterFee = _cursor.getColumnIndexOrThrow("chapterFee");
      final int _cursorIndexOfOrichapterFee = _cursor.getColumnIndexOrThrow("orichapterFee");
      final int _cursorIndexOfFeeStatus = _cursor.getColumnIndexOrThrow("feeStatus");
      final int _cursorIndexOfTotalwords = _cursor.getColumnIndexOrThrow("totalwords");
      final int _cursorIndexOfIsReading = _cursor.getColumnIndexOrThrow("isReading");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsChapterCheck = _cursor.getColumnIndexOrThrow("isChapterCheck");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfVolumeId = _cursor.getColumnIndexOrThrow("volumeId");
      final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("partId");
      final int _cursorIndexOfShowOwn = _cursor.getColumnIndexOrThrow("showOwn");
      final int _cursorIndexOfIsNeedUpdate = _cursor.getColumnIndexOrThrow("isNeedUpdate");
      final int _cursorIndexOfIsCheck = _cursor.getColumnIndexOrThrow("isCheck");
      final int _cursorIndexOfShowCheck = _cursor.getColumnIndexOrThrow("showCheck");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final BookCatalog _result;
      // Only the first matching row is mapped; if several rows share the same bookId and
      // chapterId, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new BookCatalog();
        _result.setUid(_cursor.getInt(_cursorIndexOfUid));
        _result.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _result.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        _result.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
        _result.setChapterId(_cursor.getString(_cursorIndexOfChapterId));
        _result.setChapterFee(_cursor.getInt(_cursorIndexOfChapterFee));
        _result.setOrichapterFee(_cursor.getInt(_cursorIndexOfOrichapterFee));
        _result.setFeeStatus(_cursor.getString(_cursorIndexOfFeeStatus));
        _result.setTotalwords(_cursor.getInt(_cursorIndexOfTotalwords));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReading);
        // Any non-zero stored value reads as true, so a stored 2 becomes true just as 1 does.
        _result.setReading(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _result.setDownloaded(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsChapterCheck);
        _result.setChapterCheck(_tmp_2 != 0);
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setVolumeId(_cursor.getInt(_cursorIndexOfVolumeId));
        _result.setPartId(_cursor.getInt(_cursorIndexOfPartId));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowOwn);
        _result.setShowOwn(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNeedUpdate);
        _result.setNeedUpdate(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCheck);
        _result.setCheck(_tmp_5 != 0);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfShowCheck);
        _result.setShowCheck(_tmp_6 != 0);
        // fileSize is read with getLong to match the long it was bound as.
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
      } else {
        // Returns null rather than an empty object when no row matches, so callers must check
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String queryFeeStatusById(String bookId, String chapterId) {
    // Reads only the fee status column, avoiding the full twenty-column mapping when just that
    // value is needed.
    final String _sql = "SELECT feeStatus FROM book_catalog WHERE bookId IN(?) AND chapterId IN(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    if (chapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is safe because the SELECT names exactly one column; a stored NULL fee status
        // comes back as null, the same as a missing row.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookCatalog> queryBookCatalogList(String bookId) {
    // ORDER BY uid returns chapters in ascending uid order, so rows inserted with uid 0 come back
    // in the order the database assigned their keys.
    final String _sql = "SELECT * FROM BOOK_CATALOG WHERE bookId IN(?) ORDER BY uid";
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
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfDownloadUrl = _cursor.getColumnIndexOrThrow("downloadUrl");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfChapterFee = _cursor.getColumnIndexOrThrow("chapterFee");
      final int _cursorIndexOfOrichapterFee = _cursor.getColumnIndexOrThrow("orichapterFee");
      final int _cursorIndexOfFeeStatus = _cursor.getColumnIndexOrThrow("feeStatus");
      final int _cursorIndexOfTotalwords = _cursor.getColumnIndexOrThrow("totalwords");
      final int _cursorIndexOfIsReading = _cursor.getColumnIndexOrThrow("isReading");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsChapterCheck = _cursor.getColumnIndexOrThrow("isChapterCheck");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfVolumeId = _cursor.getColumnIndexOrThrow("volumeId");
      final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("partId");
      final int _cursorIndexOfShowOwn = _cursor.getColumnIndexOrThrow("showOwn");
      final int _cursorIndexOfIsNeedUpdate = _cursor.getColumnIndexOrThrow("isNeedUpdate");
      final int _cursorIndexOfIsCheck = _cursor.getColumnIndexOrThrow("isCheck");
      final int _cursorIndexOfShowCheck = _cursor.getColumnIndexOrThrow("showCheck");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      // The list is pre-sized to the cursor's row count, so a book with 120 chapters allocates one
      // list of capacity 120.
      final List<BookCatalog> _result = new ArrayList<BookCatalog>(_cursor.getCount());
      // A fresh cursor sits before its first row, so moveToNext visits every row starting with the
      // first and ends when none are left; zero matches yield an empty list, never null.
      while(_cursor.moveToNext()) {
        final BookCatalog _item;
        _item = new BookCatalog();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        _item.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
        _item.setChapterId(_cursor.getString(_cursorIndexOfChapterId));
        _item.setChapterFee(_cursor.getInt(_cursorIndexOfChapterFee));
        _item.setOrichapterFee(_cursor.getInt(_cursorIndexOfOrichapterFee));
        _item.setFeeStatus(_cursor.getString(_cursorIndexOfFeeStatus));
        _item.setTotalwords(_cursor.getInt(_cursorIndexOfTotalwords));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReading);
        _item.setReading(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _item.setDownloaded(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsChapterCheck);
        _item.setChapterCheck(_tmp_2 != 0);
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _item.setVolumeId(_cursor.getInt(_cursorIndexOfVolumeId));
        _item.setPartId(_cursor.getInt(_cursorIndexOfPartId));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowOwn);
        _item.setShowOwn(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNeedUpdate);
        _item.setNeedUpdate(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCheck);
        _item.setCheck(_tmp_5 != 0);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfShowCheck);
        _item.setShowCheck(_tmp_6 != 0);
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookCatalog> queryBookCatalogListByVolumeId(String bookId, int volumeId) {
    // Adds a volumeId filter to the per-book list and keeps the same uid ordering.
    final String _sql = "SELECT * FROM BOOK_CATALOG WHERE bookId IN(?) AND volumeId IN(?) ORDER BY uid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    // The int volumeId is bound as a long, which keeps its value, so volume 3 matches rows storing
    // 3.
    _statement.bindLong(_argIndex, volumeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfDownloadUrl = _cursor.getColumnIndexOrThrow("downloadUrl");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfChapterFee = _cursor.getColumnIndexOrThrow("chapterFee");
      final int _cursorIndexOfOrichapterFee = _cursor.getColumnIndexOrThrow("orichapterFee");
      final int _cursorIndexOfFeeStatus = _cursor.getColumnIndexOrThrow("feeStatus");
      final int _cursorIndexOfTotalwords = _cursor.getColumnIndexOrThrow("totalwords");
      final int _cursorIndexOfIsReading = _cursor.getColumnIndexOrThrow("isReading");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsChapterCheck = _cursor.getColumnIndexOrThrow("isChapterCheck");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfVolumeId = _cursor.getColumnIndexOrThrow("volumeId");
      final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("partId");
      final int _cursorIndexOfShowOwn = _cursor.getColumnIndexOrThrow("showOwn");
      final int _cursorIndexOfIsNeedUpdate = _cursor.getColumnIndexOrThrow("isNeedUpdate");
      final int _cursorIndexOfIsCheck = _cursor.getColumnIndexOrThrow("isCheck");
      final int _cursorIndexOfShowCheck = _cursor.getColumnIndexOrThrow("showCheck");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      // Builds each row with the same field mapping as the per-book list above, so a column change
      // must be made in all three mappers.
      final List<BookCatalog> _result = new ArrayList<BookCatalog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookCatalog _item;
        _item = new BookCatalog();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        _item.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
        _item.setChapterId(_cursor.getString(_cursorIndexOfChapterId));
        _item.setChapterFee(_cursor.getInt(_cursorIndexOfChapterFee));
        _item.setOrichapterFee(_cursor.getInt(_cursorIndexOfOrichapterFee));
        _item.setFeeStatus(_cursor.getString(_cursorIndexOfFeeStatus));
        _item.setTotalwords(_cursor.getInt(_cursorIndexOfTotalwords));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReading);
        _item.setReading(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _item.setDownloaded(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsChapterCheck);
        _item.setChapterCheck(_tmp_2 != 0);
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _item.setVolumeId(_cursor.getInt(_cursorIndexOfVolumeId));
        _item.setPartId(_cursor.getInt(_cursorIndexOfPartId));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowOwn);
        _item.setShowOwn(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNeedUpdate);
        _item.setNeedUpdate(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCheck);
        _item.setCheck(_tmp_5 != 0);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfShowCheck);
        _item.setShowCheck(_tmp_6 != 0);
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryBookCatalogCount(String bookId) {
    // count(*) counts matching rows, for example 3 when three chapters share the given bookId; a
    // null bookId matches none and yields 0.
    final String _sql = "SELECT count(*) FROM BOOK_CATALOG WHERE bookId IN(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate query without GROUP BY always returns exactly one row, so this branch reads
      // the count from column 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Returns 0 if the cursor has no row at all, which gives the same result as a book with no
        // chapters.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
