/*
 * Caches topic rows in the booklibspecial table: a list insert, a delete that empties the table,
 * and a full-table read. Both writes run on the caller's thread, each in its own transaction. The
 * read is deferred inside an RxJava Single and maps every row into an entity that carries two
 * counters beside its text fields. Replacing the stored list takes a delete call followed by an
 * insert call; two calls are needed because each one commits on its own.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.BookLibrarySpecialEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BookLibrarySpecialDao_Impl implements BookLibrarySpecialDao {
  /**
   * Database handle shared by the statements and the query below.
   */
  private final RoomDatabase __db;

  /**
   * Compiled INSERT OR REPLACE that is filled from one entity at a time.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBookLibrarySpecialEntity;

  /**
   * Reusable statement for the DELETE that empties the table.
   */
  private final SharedSQLiteStatement __deleteStatement;

  public BookLibrarySpecialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookLibrarySpecialEntity = new EntityInsertionAdapter<BookLibrarySpecialEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif stores a uid of 0 as NULL. OR REPLACE overwrites a row that clashes on a unique
        // constraint.
        return "INSERT OR REPLACE INTO `booklibspecial`(`uid`,`topicid`,`coverImg`,`totalbookNum`,`totalSubcribes`,`bookName`,`topicName`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLibrarySpecialEntity value) {
        // Binding order follows the column list: uid, topicid, coverImg, the two counters,
        // bookName, topicName.
        stmt.bindLong(1, value.getUid());
        if (value.getTopicid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTopicid());
        }
        if (value.getCoverImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverImg());
        }
        // Both counters are bound as numbers and are never NULL, so an unset counter is stored as
        // 0.
        stmt.bindLong(4, value.getTotalbookNum());
        stmt.bindLong(5, value.getTotalSubcribes());
        if (value.getBookName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBookName());
        }
        if (value.getTopicName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTopicName());
        }
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed on each call.
        final String _query = "DELETE FROM booklibspecial ";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<BookLibrarySpecialEntity> booklibspecialEntities) {
    // Either every entity in the list is stored or, if one throws, none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookLibrarySpecialEntity.insert(booklibspecialEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The pooled statement has no parameters, so it is executed as acquired and then returned in
    // finally.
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
  public Single<List<BookLibrarySpecialEntity>> queryBookLibrarySpecialList() {
    final String _sql = "SELECT * FROM booklibspecial ";
    // Zero argument slots, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs when the Single is subscribed, not when this method returns.
    return Single.fromCallable(new Callable<List<BookLibrarySpecialEntity>>() {
      @Override
      public List<BookLibrarySpecialEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // All seven column indexes are fixed before the loop. An absent column throws at once.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfTopicid = _cursor.getColumnIndexOrThrow("topicid");
          final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("coverImg");
          final int _cursorIndexOfTotalbookNum = _cursor.getColumnIndexOrThrow("totalbookNum");
          final int _cursorIndexOfTotalSubcribes = _cursor.getColumnIndexOrThrow("totalSubcribes");
          final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
          final int _cursorIndexOfTopicName = _cursor.getColumnIndexOrThrow("topicName");
          final List<BookLibrarySpecialEntity> _result = new ArrayList<BookLibrarySpecialEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookLibrarySpecialEntity _item;
            _item = new BookLibrarySpecialEntity();
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpTopicid;
            _tmpTopicid = _cursor.getString(_cursorIndexOfTopicid);
            _item.setTopicid(_tmpTopicid);
            final String _tmpCoverImg;
            _tmpCoverImg = _cursor.getString(_cursorIndexOfCoverImg);
            _item.setCoverImg(_tmpCoverImg);
            final int _tmpTotalbookNum;
            // The counters come back through getInt, so a NULL stored in those columns reads as 0.
            _tmpTotalbookNum = _cursor.getInt(_cursorIndexOfTotalbookNum);
            _item.setTotalbookNum(_tmpTotalbookNum);
            final int _tmpTotalSubcribes;
            _tmpTotalSubcribes = _cursor.getInt(_cursorIndexOfTotalSubcribes);
            _item.setTotalSubcribes(_tmpTotalSubcribes);
            final String _tmpBookName;
            _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
            _item.setBookName(_tmpBookName);
            final String _tmpTopicName;
            _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
            _item.setTopicName(_tmpTopicName);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // An empty table yields an empty list.
          return _result;
        } finally {
          // The cursor is closed in every case, including when mapping throws.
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
