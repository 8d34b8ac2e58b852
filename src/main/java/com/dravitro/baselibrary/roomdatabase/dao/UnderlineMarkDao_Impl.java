/*
 * Stores, updates, deletes and reads UnderlineMark rows in the underline_mark table of a
 * RoomDatabase, mapping each object field to one column. The constructor builds the insert,
 * delete-by-uid and update adapters plus two shared delete statements, and the public methods
 * reuse them. Every write method runs inside its own transaction on __db, so a batch is committed
 * whole or rolled back whole if any row throws. The read methods bind their arguments into a
 * pooled RoomSQLiteQuery, walk the resulting Cursor and copy each row into a new UnderlineMark.
 * runtimeQuery does the same for caller-built SQL through readMarkFromCursor, which tolerates
 * missing columns. Text filters use LIKE, so matching follows SQLite pattern rules rather than
 * plain equality.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SimpleSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.UnderlineMark;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapters and shared statements held here keep their compiled SQL between calls, so reusing
 * one instance avoids preparing the same statements again on each call.
 */
@SuppressWarnings("unchecked")
public class UnderlineMarkDao_Impl implements UnderlineMarkDao {
  /**
   * Database that every statement runs against; it also supplies the transactions opened by each
   * write method and the cursors returned to each read method.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter: its SQL replaces an existing row on conflict instead of failing, so insert can
   * overwrite a mark that has the same uid.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUnderlineMark;

  /**
   * Deletes by uid alone and ignores every other field of the passed object, so the caller needs a
   * mark carrying the uid stored in the table.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUnderlineMark;

  /**
   * Rewrites all twelve columns of the row whose uid equals the object's uid.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUnderlineMark;

  /**
   * Reusable DELETE filtered by underLineText, acquired and released around each call of the
   * one-argument deleteUnderLineByText.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUnderLineByText;

  /**
   * Reusable DELETE filtered by book, chapter and both positions, used by the four-argument
   * deleteUnderLineByText.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByInfo;

  /**
   * Only creates the adapter and statement objects; the SQL each returns from createQuery is
   * prepared when a statement is first acquired, so construction itself runs no SQL.
   */
  public UnderlineMarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnderlineMark = new EntityInsertionAdapter<UnderlineMark>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders, bound in column order by bind below. nullif turns a uid of 0 into
        // NULL, so an object whose uid is still 0 is written with a NULL key rather than 0, while
        // a nonzero uid that already exists replaces that row.
        return "INSERT OR REPLACE INTO `underline_mark`(`uid`,`position`,`initialPosition`,`underlineId`,`startParagraphIndex`,`startElementIndex`,`endParagraphIndex`,`endElementIndex`,`underLineText`,`chapterName`,`chapterId`,`bookId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnderlineMark value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getPosition());
        stmt.bindLong(3, value.getInitialPosition());
        if (value.getUnderlineId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUnderlineId());
        }
        stmt.bindLong(5, value.getStartParagraphIndex());
        stmt.bindLong(6, value.getStartElementIndex());
        stmt.bindLong(7, value.getEndParagraphIndex());
        stmt.bindLong(8, value.getEndElementIndex());
        if (value.getUnderLineText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUnderLineText());
        }
        if (value.getChapterName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChapterName());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChapterId());
        }
        if (value.getBookId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBookId());
        }
      }
    };
    this.__deletionAdapterOfUnderlineMark = new EntityDeletionOrUpdateAdapter<UnderlineMark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `underline_mark` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnderlineMark value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfUnderlineMark = new EntityDeletionOrUpdateAdapter<UnderlineMark>(__db) {
      @Override
      public String createQuery() {
        // The SET list also assigns uid, bound from the same getter as the WHERE key, so the key
        // never changes through this update. OR ABORT makes a constraint violation undo this
        // statement and throw.
        return "UPDATE OR ABORT `underline_mark` SET `uid` = ?,`position` = ?,`initialPosition` = ?,`underlineId` = ?,`startParagraphIndex` = ?,`startElementIndex` = ?,`endParagraphIndex` = ?,`endElementIndex` = ?,`underLineText` = ?,`chapterName` = ?,`chapterId` = ?,`bookId` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnderlineMark value) {
        // Indexes 1 to 12 follow the SET list in the same order as the insert binding; index 13 is
        // the WHERE key.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getPosition());
        stmt.bindLong(3, value.getInitialPosition());
        if (value.getUnderlineId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUnderlineId());
        }
        stmt.bindLong(5, value.getStartParagraphIndex());
        stmt.bindLong(6, value.getStartElementIndex());
        stmt.bindLong(7, value.getEndParagraphIndex());
        stmt.bindLong(8, value.getEndElementIndex());
        if (value.getUnderLineText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUnderLineText());
        }
        if (value.getChapterName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChapterName());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChapterId());
        }
        if (value.getBookId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBookId());
        }
        // Same uid again for the WHERE clause; a mark whose uid matches no row updates nothing and
        // raises no error.
        stmt.bindLong(13, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteUnderLineByText = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // When the bound text holds no wildcards, LIKE acts as an equality test that ignores ASCII
        // case; a text containing % or _ can match more rows.
        String _query = "DELETE FROM underline_mark WHERE underLineText LIKE (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All four conditions are ANDed, so every one must match. chapterid resolves to the
        // chapterId column because SQLite column names ignore case. The two int arguments are
        // compared as LIKE patterns of their decimal text, so position 12 matches a stored 12 but
        // not 120.
        String _query = "DELETE FROM underline_mark WHERE bookId LIKE (?) AND chapterid LIKE (?) AND position LIKE(?) AND initialPosition LIKE(?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UnderlineMark... underlineMark) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnderlineMark.insert(underlineMark);
      // Marks the transaction for commit; it is reached only when the insert returned normally,
      // and it must precede endTransaction, which otherwise rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<UnderlineMark> underlineMarkList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnderlineMark.insert(underlineMarkList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UnderlineMark... underlineMark) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUnderlineMark.handleMultiple(underlineMark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UnderlineMark... underlineMark) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUnderlineMark.handleMultiple(underlineMark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUnderLineByText(final String text) {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnderLineByText.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (text == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, text);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUnderLineByText.release(_stmt);
    }
  }

  @Override
  public void deleteUnderLineByText(final String bookId, final String chapterId,
      final int position, final int initialPosition) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (bookId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookId);
      }
      // Argument indexes follow the placeholder order in the statement's SQL: book, chapter,
      // position, initial position.
      _argIndex = 2;
      if (chapterId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, chapterId);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, position);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, initialPosition);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByInfo.release(_stmt);
    }
  }

  @Override
  public List<UnderlineMark> queryUnderlineByBookIdAndChapterId(final String bookId,
      final String chapterId) {
    final String _sql = "SELECT * FROM underline_mark WHERE bookId LIKE (?) AND chapterid LIKE (?)";
    // Takes a query from Room's pool sized for two arguments; it must be released, which the
    // finally block does after closing the cursor.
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
      // Column positions are resolved once per query, not once per row. getColumnIndexOrThrow
      // throws IllegalArgumentException if the result lacks a column that the mapping below reads.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfInitialPosition = _cursor.getColumnIndexOrThrow("initialPosition");
      final int _cursorIndexOfUnderlineId = _cursor.getColumnIndexOrThrow("underlineId");
      final int _cursorIndexOfStartParagraphIndex = _cursor.getColumnIndexOrThrow("startParagraphIndex");
      final int _cursorIndexOfStartElementIndex = _cursor.getColumnIndexOrThrow("startElementIndex");
      final int _cursorIndexOfEndParagraphIndex = _cursor.getColumnIndexOrThrow("endParagraphIndex");
      final int _cursorIndexOfEndElementIndex = _cursor.getColumnIndexOrThrow("endElementIndex");
      final int _cursorIndexOfUnderLineText = _cursor.getColumnIndexOrThrow("underLineText");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      // Presized to the row count so the list does not grow while it is filled.
      final List<UnderlineMark> _result = new ArrayList<UnderlineMark>(_cursor.getCount());
      // The cursor starts before the first row, so each moveToNext reads one row and the loop ends
      // after the last row; an empty result skips the loop.
      while(_cursor.moveToNext()) {
        final UnderlineMark _item;
        _item = new UnderlineMark();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpInitialPosition;
        _tmpInitialPosition = _cursor.getInt(_cursorIndexOfInitialPosition);
        _item.setInitialPosition(_tmpInitialPosition);
        final String _tmpUnderlineId;
        _tmpUnderlineId = _cursor.getString(_cursorIndexOfUnderlineId);
        _item.setUnderlineId(_tmpUnderlineId);
        final int _tmpStartParagraphIndex;
        _tmpStartParagraphIndex = _cursor.getInt(_cursorIndexOfStartParagraphIndex);
        _item.setStartParagraphIndex(_tmpStartParagraphIndex);
        final int _tmpStartElementIndex;
        _tmpStartElementIndex = _cursor.getInt(_cursorIndexOfStartElementIndex);
        _item.setStartElementIndex(_tmpStartElementIndex);
        final int _tmpEndParagraphIndex;
        _tmpEndParagraphIndex = _cursor.getInt(_cursorIndexOfEndParagraphIndex);
        _item.setEndParagraphIndex(_tmpEndParagraphIndex);
        final int _tmpEndElementIndex;
        _tmpEndElementIndex = _cursor.getInt(_cursorIndexOfEndElementIndex);
        _item.setEndElementIndex(_tmpEndElementIndex);
        final String _tmpUnderLineText;
        _tmpUnderLineText = _cursor.getString(_cursorIndexOfUnderLineText);
        _item.setUnderLineText(_tmpUnderLineText);
        final String _tmpChapterName;
        _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.setChapterName(_tmpChapterName);
        final String _tmpChapterId;
        _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        _item.setChapterId(_tmpChapterId);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        _item.setBookId(_tmpBookId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes first and the query then returns to the pool, on a normal return and on
      // an exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UnderlineMark> queryUnderlineByBookId(final String bookId) {
    final String _sql = "SELECT * FROM underline_mark WHERE bookId LIKE (?)";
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
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfInitialPosition = _cursor.getColumnIndexOrThrow("initialPosition");
      final int _cursorIndexOfUnderlineId = _cursor.getColumnIndexOrThrow("underlineId");
      final int _cursorIndexOfStartParagraphIndex = _cursor.getColumnIndexOrThrow("startParagraphIndex");
      final int _cursorIndexOfStartElementIndex = _cursor.getColumnIndexOrThrow("startElementIndex");
      final int _cursorIndexOfEndParagraphIndex = _cursor.getColumnIndexOrThrow("endParagraphIndex");
      final int _cursorIndexOfEndElementIndex = _cursor.getColumnIndexOrThrow("endElementIndex");
      final int _cursorIndexOfUnderLineText = _cursor.getColumnIndexOrThrow("underLineText");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final List<UnderlineMark> _result = new ArrayList<UnderlineMark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnderlineMark _item;
        _item = new UnderlineMark();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpInitialPosition;
        _tmpInitialPosition = _cursor.getInt(_cursorIndexOfInitialPosition);
        _item.setInitialPosition(_tmpInitialPosition);
        final String _tmpUnderlineId;
        _tmpUnderlineId = _cursor.getString(_cursorIndexOfUnderlineId);
        _item.setUnderlineId(_tmpUnderlineId);
        final int _tmpStartParagraphIndex;
        _tmpStartParagraphIndex = _cursor.getInt(_cursorIndexOfStartParagraphIndex);
        _item.setStartParagraphIndex(_tmpStartParagraphIndex);
        final int _tmpStartElementIndex;
        _tmpStartElementIndex = _cursor.getInt(_cursorIndexOfStartElementIndex);
        _item.setStartElementIndex(_tmpStartElementIndex);
        final int _tmpEndParagraphIndex;
        _tmpEndParagraphIndex = _cursor.getInt(_cursorIndexOfEndParagraphIndex);
        _item.setEndParagraphIndex(_tmpEndParagraphIndex);
        final int _tmpEndElementIndex;
        _tmpEndElementIndex = _cursor.getInt(_cursorIndexOfEndElementIndex);
        _item.setEndElementIndex(_tmpEndElementIndex);
        final String _tmpUnderLineText;
        _tmpUnderLineText = _cursor.getString(_cursorIndexOfUnderLineText);
        _item.setUnderLineText(_tmpUnderLineText);
        final String _tmpChapterName;
        _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.setChapterName(_tmpChapterName);
        final String _tmpChapterId;
        _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        _item.setChapterId(_tmpChapterId);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        _item.setBookId(_tmpBookId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UnderlineMark queryUnderlineByText(final String text) {
    final String _sql = "SELECT * FROM underline_mark WHERE underLineText LIKE (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfInitialPosition = _cursor.getColumnIndexOrThrow("initialPosition");
      final int _cursorIndexOfUnderlineId = _cursor.getColumnIndexOrThrow("underlineId");
      final int _cursorIndexOfStartParagraphIndex = _cursor.getColumnIndexOrThrow("startParagraphIndex");
      final int _cursorIndexOfStartElementIndex = _cursor.getColumnIndexOrThrow("startElementIndex");
      final int _cursorIndexOfEndParagraphIndex = _cursor.getColumnIndexOrThrow("endParagraphIndex");
      final int _cursorIndexOfEndElementIndex = _cursor.getColumnIndexOrThrow("endElementIndex");
      final int _cursorIndexOfUnderLineText = _cursor.getColumnIndexOrThrow("underLineText");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final UnderlineMark _result;
      // moveToFirst is false on an empty cursor, which leads to the null result in the else
      // branch.
      if(_cursor.moveToFirst()) {
        _result = new UnderlineMark();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final int _tmpInitialPosition;
        _tmpInitialPosition = _cursor.getInt(_cursorIndexOfInitialPosition);
        _result.setInitialPosition(_tmpInitialPosition);
        final String _tmpUnderlineId;
        _tmpUnderlineId = _cursor.getString(_cursorIndexOfUnderlineId);
        _result.setUnderlineId(_tmpUnderlineId);
        final int _tmpStartParagraphIndex;
        _tmpStartParagraphIndex = _cursor.getInt(_cursorIndexOfStartParagraphIndex);
        _result.setStartParagraphIndex(_tmpStartParagraphIndex);
        final int _tmpStartElementIndex;
        _tmpStartElementIndex = _cursor.getInt(_cursorIndexOfStartElementIndex);
        _result.setStartElementIndex(_tmpStartElementIndex);
        final int _tmpEndParagraphIndex;
        _tmpEndParagraphIndex = _cursor.getInt(_cursorIndexOfEndParagraphIndex);
        _result.setEndParagraphIndex(_tmpEndParagraphIndex);
        final int _tmpEndElementIndex;
        _tmpEndElementIndex = _cursor.getInt(_cursorIndexOfEndElementIndex);
        _result.setEndElementIndex(_tmpEndElementIndex);
        final String _tmpUnderLineText;
        _tmpUnderLineText = _cursor.getString(_cursorIndexOfUnderLineText);
        _result.setUnderLineText(_tmpUnderLineText);
        final String _tmpChapterName;
        _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        _result.setChapterName(_tmpChapterName);
        final String _tmpChapterId;
        _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        _result.setChapterId(_tmpChapterId);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        _result.setBookId(_tmpBookId);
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
  public UnderlineMark queryUnderlineInfo(final String bookId, final String chapterId,
      final int position, final int initialPosition) {
    final String _sql = "SELECT * FROM underline_mark WHERE bookId LIKE (?) AND chapterid LIKE (?) AND position LIKE(?) AND initialPosition LIKE(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    _argIndex = 3;
    // The ints are bound as longs and compared to the stored values as LIKE text; position 7 finds
    // rows whose position is 7, not 70.
    _statement.bindLong(_argIndex, position);
    _argIndex = 4;
    _statement.bindLong(_argIndex, initialPosition);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfInitialPosition = _cursor.getColumnIndexOrThrow("initialPosition");
      final int _cursorIndexOfUnderlineId = _cursor.getColumnIndexOrThrow("underlineId");
      final int _cursorIndexOfStartParagraphIndex = _cursor.getColumnIndexOrThrow("startParagraphIndex");
      final int _cursorIndexOfStartElementIndex = _cursor.getColumnIndexOrThrow("startElementIndex");
      final int _cursorIndexOfEndParagraphIndex = _cursor.getColumnIndexOrThrow("endParagraphIndex");
      final int _cursorIndexOfEndElementIndex = _cursor.getColumnIndexOrThrow("endElementIndex");
      final int _cursorIndexOfUnderLineText = _cursor.getColumnIndexOrThrow("underLineText");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final UnderlineMark _result;
      if(_cursor.moveToFirst()) {
        _result = new UnderlineMark();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final int _tmpInitialPosition;
        _tmpInitialPosition = _cursor.getInt(_cursorIndexOfInitialPosition);
        _result.setInitialPosition(_tmpInitialPosition);
        final String _tmpUnderlineId;
        _tmpUnderlineId = _cursor.getString(_cursorIndexOfUnderlineId);
        _result.setUnderlineId(_tmpUnderlineId);
        final int _tmpStartParagraphIndex;
        _tmpStartParagraphIndex = _cursor.getInt(_cursorIndexOfStartParagraphIndex);
        _result.setStartParagraphIndex(_tmpStartParagraphIndex);
        final int _tmpStartElementIndex;
        _tmpStartElementIndex = _cursor.getInt(_cursorIndexOfStartElementIndex);
        _result.setStartElementIndex(_tmpStartElementIndex);
        final int _tmpEndParagraphIndex;
        _tmpEndParagraphIndex = _cursor.getInt(_cursorIndexOfEndParagraphIndex);
        _result.setEndParagraphIndex(_tmpEndParagraphIndex);
        final int _tmpEndElementIndex;
        _tmpEndElementIndex = _cursor.getInt(_cursorIndexOfEndElementIndex);
        _result.setEndElementIndex(_tmpEndElementIndex);
        final String _tmpUnderLineText;
        _tmpUnderLineText = _cursor.getString(_cursorIndexOfUnderLineText);
        _result.setUnderLineText(_tmpUnderLineText);
        final String _tmpChapterName;
        _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        _result.setChapterName(_tmpChapterName);
        final String _tmpChapterId;
        _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        _result.setChapterId(_tmpChapterId);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        _result.setBookId(_tmpBookId);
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
  public List<UnderlineMark> runtimeQuery(final SimpleSQLiteQuery sql) {
    final Cursor _cursor = __db.query(sql);
    try {
      final List<UnderlineMark> _result = new ArrayList<UnderlineMark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
      _result.add(readMarkFromCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Maps the cursor's current row. getColumnIndex returns -1 for a column the result lacks, and
   * that field then keeps whatever value a new UnderlineMark holds. For SELECT uid, bookId FROM
   * underline_mark, only uid and bookId are set. The column lookups repeat for every row the
   * caller reads.
   */
  private UnderlineMark readMarkFromCursor(Cursor cursor) {
      final int _cursorIndexOfUid = cursor.getColumnIndex("uid");
      final int _cursorIndexOfPosition = cursor.getColumnIndex("position");
      final int _cursorIndexOfInitialPosition = cursor.getColumnIndex("initialPosition");
      final int _cursorIndexOfUnderlineId = cursor.getColumnIndex("underlineId");
      final int _cursorIndexOfStartParagraphIndex = cursor.getColumnIndex("startParagraphIndex");
      final int _cursorIndexOfStartElementIndex = cursor.getColumnIndex("startElementIndex");
      final int _cursorIndexOfEndParagraphIndex = cursor.getColumnIndex("endParagraphIndex");
      final int _cursorIndexOfEndElementIndex = cursor.getColumnIndex("endElementIndex");
      final int _cursorIndexOfUnderLineText = cursor.getColumnIndex("underLineText");
      final int _cursorIndexOfChapterName = cursor.getColumnIndex("chapterName");
      final int _cursorIndexOfChapterId = cursor.getColumnIndex("chapterId");
      final int _cursorIndexOfBookId = cursor.getColumnIndex("bookId");

      final UnderlineMark _item = new UnderlineMark();
      // Each guarded block reads one column and the checks are independent, so any combination of
      // selected columns maps without error.
      if(_cursorIndexOfUid!=-1){
          final int _tmpUid;
          _tmpUid = cursor.getInt(_cursorIndexOfUid);
          _item.setUid(_tmpUid);
      }
      if(_cursorIndexOfPosition!=-1){
          final int _tmpPosition;
          _tmpPosition = cursor.getInt(_cursorIndexOfPosition);
          _item.setPosition(_tmpPosition);
      }
      if(_cursorIndexOfInitialPosition!=-1){
          final int _tmpInitialPosition;
          _tmpInitialPosition = cursor.getInt(_cursorIndexOfInitialPosition);
          _item.setInitialPosition(_tmpInitialPosition);
      }
      if(_cursorIndexOfUnderlineId!=-1){
          final String _tmpUnderlineId;
          _tmpUnderlineId = cursor.getString(_cursorIndexOfUnderlineId);
          _item.setUnderlineId(_tmpUnderlineId);
      }
      if(_cursorIndexOfStartParagraphIndex!=-1){
          final int _tmpStartParagraphIndex;
          _tmpStartParagraphIndex = cursor.getInt(_cursorIndexOfStartParagraphIndex);
          _item.setStartParagraphIndex(_tmpStartParagraphIndex);
      }
      if(_cursorIndexOfStartElementIndex!=-1){
          final int _tmpStartElementIndex;
          _tmpStartElementIndex = cursor.getInt(_cursorIndexOfStartElementIndex);
          _item.setStartElementIndex(_tmpStartElementIndex);
      }
      if(_cursorIndexOfEndParagraphIndex!=-1){
          final int _tmpEndParagraphIndex;
          _tmpEndParagraphIndex = cursor.getInt(_cursorIndexOfEndParagraphIndex);
          _item.setEndParagraphIndex(_tmpEndParagraphIndex);
      }
      if(_cursorIndexOfEndElementIndex!=-1){
          final int _tmpEndElementIndex;
          _tmpEndElementIndex = cursor.getInt(_cursorIndexOfEndElementIndex);
          _item.setEndElementIndex(_tmpEndElementIndex);
      }
      if(_cursorIndexOfUnderLineText!=-1){
          final String _tmpUnderLineText;
          _tmpUnderLineText = cursor.getString(_cursorIndexOfUnderLineText);
          _item.setUnderLineText(_tmpUnderLineText);
      }
      if(_cursorIndexOfChapterName!=-1){
          final String _tmpChapterName;
          _tmpChapterName = cursor.getString(_cursorIndexOfChapterName);
          _item.setChapterName(_tmpChapterName);
      }
      if(_cursorIndexOfChapterId!=-1){
          final String _tmpChapterId;
          _tmpChapterId = cursor.getString(_cursorIndexOfChapterId);
          _item.setChapterId(_tmpChapterId);
      }
      if(_cursorIndexOfBookId!=-1){
          final String _tmpBookId;
          _tmpBookId = cursor.getString(_cursorIndexOfBookId);
          _item.setBookId(_tmpBookId);
      }
      return _item;
  }
}
