/*
 * Writes and reads favorites rows through Room. The constructor prepares an insertion adapter and
 * a shared delete statement once. insert and delete each run inside a transaction that commits
 * only when the statement finishes, so an exception rolls the work back, and pooled statements are
 * released in finally blocks. queryList runs synchronously on the calling thread and maps each
 * matching row to a new Favorites.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.Favorites;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FavoritesDao_Impl implements FavoritesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavorites;

  private final SharedSQLiteStatement __deleteStatement;

  public FavoritesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorites = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an _auto of 0 as NULL, which lets SQLite assign a fresh key for an
        // integer primary key; a nonzero _auto that is already present replaces that row through
        // OR REPLACE.
        return "INSERT OR REPLACE INTO `favorites`(`_auto`,`userid`,`groupname`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        Favorites _tmp;
        _tmp = (Favorites)value;
        stmt.bindLong(1, _tmp.get_auto());
        if (_tmp.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp.getUserid());
        }
        if (_tmp.getGroupname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp.getGroupname());
        }
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IN with a single placeholder acts as an equality test, so only rows matching both userid
        // and groupname are removed.
        final String _query = "DELETE FROM favorites WHERE userid IN(?) AND groupname IN(?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Favorites... favoritess) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavorites.insert(favoritess);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String userid, final String groupName) {
    // The shared statement must be handed back through release, which is done in finally so it is
    // returned even when execution throws.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument binds SQL NULL, which no comparison matches, so such a call deletes
      // nothing.
      if (userid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userid);
      }
      _argIndex = 2;
      if (groupName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public List<Favorites> queryList(final String userid) {
    final String _sql = "SELECT * FROM favorites WHERE userid IN(?)";
    // A pooled query sized for one argument; it is released after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
    // result.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAuto = _cursor.getColumnIndexOrThrow("_auto");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
      // Presized to the row count; when no row matches, the result is an empty list rather than
      // null.
      final List<Favorites> _result = new ArrayList<Favorites>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Favorites _item;
        _item = new Favorites();
        _item.set_auto(_cursor.getInt(_cursorIndexOfAuto));
        _item.setUserid(_cursor.getString(_cursorIndexOfUserid));
        _item.setGroupname(_cursor.getString(_cursorIndexOfGroupname));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
