/*
 * Implements the category cache by running SQL on the booklibcategory table through the given
 * RoomDatabase. The constructor sets up an insertion adapter that binds an entity's six fields to
 * an INSERT OR REPLACE statement, and one shared DELETE statement that every delete call reuses.
 * Inserts and deletes each run in a transaction that commits only if no exception is thrown. The
 * query binds its argument immediately, then maps every matching row into a list each time the
 * returned Single is subscribed.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryCategoryListEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BookLibraryCategoryDao_Impl implements BookLibraryCategoryDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfBookLibraryCategoryListEntity;
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BookLibraryCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookLibraryCategoryListEntity = new EntityInsertionAdapter<BookLibraryCategoryListEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes a uid of 0 as NULL and leaves other values as given, so 0 becomes
        // NULL and 9 stays 9. OR REPLACE drops a row that conflicts on a unique constraint before
        // inserting.
        return "INSERT OR REPLACE INTO `booklibcategory`(`uid`,`tagId`,`titleName`,`categoryId`,`bookListJson`,`figureListJson`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLibraryCategoryListEntity value) {
        // Parameter order follows the column list: uid, tagId, titleName, categoryId,
        // bookListJson, figureListJson. Null strings are bound as SQL NULL.
        stmt.bindLong(1, value.getUid());
        if (value.getTagId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagId());
        }
        if (value.getTitleName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleName());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategoryId());
        }
        if (value.getBookListJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookListJson());
        }
        if (value.getFigureListJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFigureListJson());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM booklibcategory WHERE tagId LIKE (?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<BookLibraryCategoryListEntity> libraryCategoryListEntities) {
    // The batch is atomic. If any entity throws, setTransactionSuccessful is skipped and
    // endTransaction undoes every row inserted before it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookLibraryCategoryListEntity.insert(libraryCategoryListEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String tagId) {
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it is available to the next delete even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Since NULL LIKE anything is never true in SQLite, a null tagId removes no rows.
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
  public Single<List<BookLibraryCategoryListEntity>> queryBookLibraryCategoryList(String tagId) {
    final String _sql = "SELECT * FROM booklibcategory WHERE tagId LIKE (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tagId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagId);
    }
    // The callable runs on subscription, and each subscription queries the table again on the
    // subscribing thread.
    return Single.fromCallable(new Callable<List<BookLibraryCategoryListEntity>>() {
      @Override
      public List<BookLibraryCategoryListEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indices are resolved by column name, so the mapping holds whatever the table's column
          // order. An absent column throws.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
          final int _cursorIndexOfTitleName = _cursor.getColumnIndexOrThrow("titleName");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfBookListJson = _cursor.getColumnIndexOrThrow("bookListJson");
          final int _cursorIndexOfFigureListJson = _cursor.getColumnIndexOrThrow("figureListJson");
          // Capacity is set to the row count. With no matching rows, the loop never runs and an
          // empty list is returned.
          final List<BookLibraryCategoryListEntity> _result = new ArrayList<BookLibraryCategoryListEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookLibraryCategoryListEntity _item;
            _item = new BookLibraryCategoryListEntity();
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpTagId;
            _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
            _item.setTagId(_tmpTagId);
            final String _tmpTitleName;
            _tmpTitleName = _cursor.getString(_cursorIndexOfTitleName);
            _item.setTitleName(_tmpTitleName);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpBookListJson;
            _tmpBookListJson = _cursor.getString(_cursorIndexOfBookListJson);
            _item.setBookListJson(_tmpBookListJson);
            final String _tmpFigureListJson;
            // getString returns null for a NULL column, so a figureListJson stored as NULL comes
            // back as null.
            _tmpFigureListJson = _cursor.getString(_cursorIndexOfFigureListJson);
            _item.setFigureListJson(_tmpFigureListJson);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row fails.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released when the callable is finalized, so it stays bound for every
        // subscription until then.
        _statement.release();
      }
    });
  }
}
