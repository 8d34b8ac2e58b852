/*
 * Implements PayDao on the RoomDatabase given to the constructor, storing and reading Pay rows in
 * the pay table. The constructor builds an insert adapter that replaces conflicting rows, an
 * update adapter keyed on uid, and a shared delete statement keyed on book and chapter. Each write
 * runs in a transaction that commits only when no exception is thrown, while queryPayById reads
 * without one. Seven boolean flags travel as 1 or 0, and nine string fields may be stored as NULL.
 * Binding order in both adapters and the column names read from the cursor must follow the same
 * table columns.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.Pay;

public class PayDao_Impl implements PayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPay;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPay;

  private final SharedSQLiteStatement __preparedStmtOfDeletePayById;

  public PayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPay = new EntityInsertionAdapter<Pay>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any existing row that conflicts on a unique or primary key before
        // inserting, so a repeat insert overwrites instead of failing. nullif(?, 0) writes a uid
        // of 0 as NULL instead of 0.
        return "INSERT OR REPLACE INTO `pay`(`uid`,`bookId`,`chapterId`,`showShareButton`,`shareFee`,`unlockChapters`,`shareid`,`ext1`,`sceneNo`,`sceneInfo`,`remindMsg`,`sysBuyFlag`,`shareFlag`,`isAreadyShowGiveHint`,`isShowUnlockDialog`,`userId`,`showUnlockAll`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pay value) {
        // Indexes 1 to 17 follow the column list in the INSERT text; adding a field means changing
        // this text, this binding, the update adapter and the cursor reads together.
        stmt.bindLong(1, value.getUid());
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookId());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapterId());
        }
        final int _tmp;
        // Each boolean flag is stored as 1 for true and 0 for false.
        _tmp = value.isShowShareButton() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isShareFee() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getUnlockChapters() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUnlockChapters());
        }
        if (value.getShareid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShareid());
        }
        if (value.getExt1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExt1());
        }
        if (value.getSceneNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSceneNo());
        }
        if (value.getSceneInfo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSceneInfo());
        }
        if (value.getRemindMsg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRemindMsg());
        }
        final int _tmp_2;
        _tmp_2 = value.isSysBuyFlag() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isShareFlag() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isAreadyShowGiveHint() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isShowUnlockDialog() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        if (value.getUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUserId());
        }
        final int _tmp_6;
        _tmp_6 = value.isShowUnlockAll() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
      }
    };
    this.__updateAdapterOfPay = new EntityDeletionOrUpdateAdapter<Pay>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. The row is found by uid in the WHERE clause,
        // which takes the eighteenth value.
        return "UPDATE OR ABORT `pay` SET `uid` = ?,`bookId` = ?,`chapterId` = ?,`showShareButton` = ?,`shareFee` = ?,`unlockChapters` = ?,`shareid` = ?,`ext1` = ?,`sceneNo` = ?,`sceneInfo` = ?,`remindMsg` = ?,`sysBuyFlag` = ?,`shareFlag` = ?,`isAreadyShowGiveHint` = ?,`isShowUnlockDialog` = ?,`userId` = ?,`showUnlockAll` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pay value) {
        stmt.bindLong(1, value.getUid());
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookId());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapterId());
        }
        final int _tmp;
        _tmp = value.isShowShareButton() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isShareFee() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getUnlockChapters() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUnlockChapters());
        }
        if (value.getShareid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShareid());
        }
        if (value.getExt1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExt1());
        }
        if (value.getSceneNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSceneNo());
        }
        if (value.getSceneInfo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSceneInfo());
        }
        if (value.getRemindMsg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRemindMsg());
        }
        final int _tmp_2;
        _tmp_2 = value.isSysBuyFlag() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isShareFlag() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isAreadyShowGiveHint() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isShowUnlockDialog() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        if (value.getUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUserId());
        }
        final int _tmp_6;
        _tmp_6 = value.isShowUnlockAll() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        // Binding uid again keeps the WHERE clause on the same key that SET writes, so the key
        // never changes; a Pay whose uid has no row updates nothing and raises no error.
        stmt.bindLong(18, value.getUid());
      }
    };
    this.__preparedStmtOfDeletePayById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // userId is not part of this filter, so a call removes the matching book and chapter rows
        // of every user, unlike the lookup, which also matches userId.
        final String _query = "DELETE FROM pay WHERE bookId IN(?) AND chapterId IN(?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Pay... pay) {
    // The whole array is one transaction, so an exception from any row rolls back the rows written
    // before it in the same call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPay.insert(pay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Pay... pay) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element, and the count of changed rows is dropped.
      __updateAdapterOfPay.handleMultiple(pay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePayById(String bookId, String chapterId) {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it can be reused even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePayById.acquire();
    __db.beginTransaction();
    try {
      // A null id is bound as NULL, and bookId IN (NULL) is never true, so deletePayById(null,
      // "c1") removes no row.
      int _argIndex = 1;
      if (bookId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookId);
      }
      _argIndex = 2;
      if (chapterId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, chapterId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePayById.release(_stmt);
    }
  }

  @Override
  public Pay queryPayById(String bookId, String chapterId, String userId) {
    final String _sql = "SELECT * FROM pay WHERE bookId IN(?) AND chapterId IN(?) AND userId IN(?)";
    // The pooled query has three argument slots, one per ? in the SQL, filled in order book,
    // chapter, user.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter, but a
      // missing column throws here.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfShowShareButton = _cursor.getColumnIndexOrThrow("showShareButton");
      final int _cursorIndexOfShareFee = _cursor.getColumnIndexOrThrow("shareFee");
      final int _cursorIndexOfUnlockChapters = _cursor.getColumnIndexOrThrow("unlockChapters");
      final int _cursorIndexOfShareid = _cursor.getColumnIndexOrThrow("shareid");
      final int _cursorIndexOfExt1 = _cursor.getColumnIndexOrThrow("ext1");
      final int _cursorIndexOfSceneNo = _cursor.getColumnIndexOrThrow("sceneNo");
      final int _cursorIndexOfSceneInfo = _cursor.getColumnIndexOrThrow("sceneInfo");
      final int _cursorIndexOfRemindMsg = _cursor.getColumnIndexOrThrow("remindMsg");
      final int _cursorIndexOfSysBuyFlag = _cursor.getColumnIndexOrThrow("sysBuyFlag");
      final int _cursorIndexOfShareFlag = _cursor.getColumnIndexOrThrow("shareFlag");
      final int _cursorIndexOfAreadyShowGiveHint = _cursor.getColumnIndexOrThrow("isAreadyShowGiveHint");
      final int _cursorIndexOfIsShowUnlockDialog = _cursor.getColumnIndexOrThrow("isShowUnlockDialog");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfShowUnlockAll = _cursor.getColumnIndexOrThrow("showUnlockAll");
      final Pay _result;
      // Only the first row is read and null is returned when none matches; with no ORDER BY, which
      // row comes first when several match is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new Pay();
        _result.setUid(_cursor.getInt(_cursorIndexOfUid));
        _result.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _result.setChapterId(_cursor.getString(_cursorIndexOfChapterId));
        final boolean _tmpShowShareButton;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowShareButton);
        // Any nonzero stored value reads as true, not only 1.
        _tmpShowShareButton = _tmp != 0;
        _result.setShowShareButton(_tmpShowShareButton);
        final boolean _tmpShareFee;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShareFee);
        _tmpShareFee = _tmp_1 != 0;
        _result.setShareFee(_tmpShareFee);
        _result.setUnlockChapters(_cursor.getString(_cursorIndexOfUnlockChapters));
        _result.setShareid(_cursor.getString(_cursorIndexOfShareid));
        _result.setExt1(_cursor.getString(_cursorIndexOfExt1));
        _result.setSceneNo(_cursor.getString(_cursorIndexOfSceneNo));
        _result.setSceneInfo(_cursor.getString(_cursorIndexOfSceneInfo));
        _result.setRemindMsg(_cursor.getString(_cursorIndexOfRemindMsg));
        final boolean _tmpSysBuyFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSysBuyFlag);
        _tmpSysBuyFlag = _tmp_2 != 0;
        _result.setSysBuyFlag(_tmpSysBuyFlag);
        final boolean _tmpShareFlag;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShareFlag);
        _tmpShareFlag = _tmp_3 != 0;
        _result.setShareFlag(_tmpShareFlag);
        final boolean _tmpIsAreadyShowGiveHint;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAreadyShowGiveHint);
        _tmpIsAreadyShowGiveHint = _tmp_4 != 0;
        _result.setAreadyShowGiveHint(_tmpIsAreadyShowGiveHint);
        final boolean _tmpIsShowUnlockDialog;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsShowUnlockDialog);
        _tmpIsShowUnlockDialog = _tmp_5 != 0;
        _result.setShowUnlockDialog(_tmpIsShowUnlockDialog);
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        final boolean _tmpShowUnlockAll;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfShowUnlockAll);
        _tmpShowUnlockAll = _tmp_6 != 0;
        _result.setShowUnlockAll(_tmpShowUnlockAll);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
