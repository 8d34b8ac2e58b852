/*
 * Stores and reads the recommended-book rows of the bookliblikerecommend table, filtered by their
 * tagId. The constructor prepares a replace-style insert and a shared delete on the given
 * database. Insert and delete run synchronously in their own transactions. The query returns an
 * RxJava Single that reads and maps the rows when subscribed.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryLikeRecommendEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BookLibraryLikeRecommendDao_Impl implements BookLibraryLikeRecommendDao {
  /**
   * Shared database handle used for transactions, queries and for compiling the prepared
   * statements.
   */
  private final RoomDatabase __db;

  /**
   * Binds one entity per execution of the INSERT OR REPLACE, so a list is inserted by repeating
   * the same compiled statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBookLibraryLikeRecommendEntity;

  /**
   * Pooled DELETE statement that is acquired and released on every delete call.
   */
  private final SharedSQLiteStatement __deleteStatement;

  public BookLibraryLikeRecommendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookLibraryLikeRecommendEntity = new EntityInsertionAdapter<BookLibraryLikeRecommendEntity>(__db) {
      @Override
      public String createQuery() {
        // A uid of 0 goes through nullif and is stored as NULL. Any clash on a unique constraint
        // replaces the old row.
        return "INSERT OR REPLACE INTO `bookliblikerecommend`(`uid`,`tagId`,`bookName`,`bookid`,`author`,`bookListJson`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLibraryLikeRecommendEntity value) {
        // Positions 1 to 6 follow the column list of the INSERT. The uid is an int passed as long.
        stmt.bindLong(1, value.getUid());
        if (value.getTagId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagId());
        }
        if (value.getBookName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookName());
        }
        if (value.getBookid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookid());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthor());
        }
        // bookListJson is written as a plain text column, and null becomes SQL NULL like the other
        // strings.
        if (value.getBookListJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBookListJson());
        }
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matching uses LIKE, so % and _ in the argument are wildcards and ASCII case is ignored.
        final String _query = "DELETE FROM bookliblikerecommend WHERE tagId LIKE (?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<BookLibraryLikeRecommendEntity> bookLibraryLikeRecommendEntities) {
    // The whole list commits as one unit. An exception on any row skips setTransactionSuccessful,
    // so endTransaction discards every row of that call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookLibraryLikeRecommendEntity.insert(bookLibraryLikeRecommendEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String tagid) {
    // The statement is borrowed before the transaction starts and returned only after it ends, in
    // the finally block.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    __db.beginTransaction();
    try {
      // Binding NULL makes the LIKE comparison unknown for every row, so a null tagid deletes
      // nothing.
      if (tagid == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, tagid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<BookLibraryLikeRecommendEntity>> queryBookLibraryLikeRecommend(
      String tagid) {
    final String _sql = "SELECT * FROM bookliblikerecommend WHERE tagId LIKE (?)";
    // The query object holds exactly one argument slot for the tagId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tagid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagid);
    }
    // Nothing is read until subscription. Every subscription runs the query again with the same
    // bound tagId.
    return Single.fromCallable(new Callable<List<BookLibraryLikeRecommendEntity>>() {
      @Override
      public List<BookLibraryLikeRecommendEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are resolved once per run. A missing column throws before any row is mapped.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
          final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
          final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfBookListJson = _cursor.getColumnIndexOrThrow("bookListJson");
          final List<BookLibraryLikeRecommendEntity> _result = new ArrayList<BookLibraryLikeRecommendEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookLibraryLikeRecommendEntity _item;
            _item = new BookLibraryLikeRecommendEntity();
            final int _tmpUid;
            // uid is read as int to match the entity, and every other column is read as a string
            // that may be null.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpTagId;
            _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
            _item.setTagId(_tmpTagId);
            final String _tmpBookName;
            _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
            _item.setBookName(_tmpBookName);
            final String _tmpBookid;
            _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
            _item.setBookid(_tmpBookid);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpBookListJson;
            // The JSON text is copied as stored. Nothing here parses or checks it.
            _tmpBookListJson = _cursor.getString(_cursorIndexOfBookListJson);
            _item.setBookListJson(_tmpBookListJson);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // No matching rows gives an empty list to the subscriber.
          return _result;
        } finally {
          // Closing in finally releases the cursor even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
