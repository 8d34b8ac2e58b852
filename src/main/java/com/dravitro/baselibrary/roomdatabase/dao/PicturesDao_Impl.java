/*
 * Stores, updates, deletes and reads Pictures rows in the `pictures` table of a Room database.
 * Each write runs in its own transaction that commits only if every step succeeds. Each read binds
 * its arguments into a pooled query, walks the resulting cursor and copies each row into a new
 * Pictures. The constructor builds one insertion adapter, one update adapter and five shared
 * statements on the same database. Each delete and updateSync acquires its shared statement, binds
 * it, executes it and releases it in a finally block. Null strings are bound as SQL NULL; since
 * `IN(NULL)` and `= NULL` are never true, a null argument matches no rows.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.Pictures;

import java.util.ArrayList;
import java.util.List;

public class PicturesDao_Impl implements PicturesDao {
    /**
     * Writes whole rows with INSERT OR REPLACE, so a row that clashes with an existing row on a
     * unique column replaces it instead of raising an error.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPictures;
    /**
     * Rewrites every column of the row whose _auto equals the entity's _auto. OR ABORT undoes just
     * the failing statement on a constraint conflict, and the exception then reaches the caller.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPictures;
    private final RoomDatabase __db;
    /**
     * Each shared statement is handed out by acquire and must be given back with release, so that
     * the same compiled statement can be reused by later calls.
     */
    private final SharedSQLiteStatement __deleteStmtOfDeleteByUrlAndDatatime;
    private final SharedSQLiteStatement __deleteStmtOfDeleteByUseridAndGroupname;
    private final SharedSQLiteStatement __deleteStmtOfDeleteByUseridAndSyncstatus;
    private final SharedSQLiteStatement __deleteStmtOfDeleteByUseridGroupnameAndSyncstatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSync;

    public PicturesDao_Impl(RoomDatabase __db) {
        this.__db = __db;

        this.__insertionAdapterOfPictures = new EntityInsertionAdapter<Pictures>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an _auto of 0 as NULL, so the table can assign the key for a
                // new picture. Any other value is written as given. Example: _auto 0 is stored as
                // NULL and a key is assigned, while _auto 7 is inserted as 7 and replaces any row
                // already holding a conflicting value.
                return "INSERT OR REPLACE INTO `pictures`(`_auto`,`userid`,`path`,`url`,`md5`,`width`,`height`,`size`,`datatime`,`groupname`,`syncstatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Pictures value) {
                // Bind positions 1 to 11 follow the column order of the INSERT text above.
                // Changing one without the other stores values in the wrong columns.
                stmt.bindLong(1, value.get_auto());
                // Each nullable String field is checked first because bindString does not accept
                // null; null goes in as SQL NULL instead.
                if (value.getUserid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserid());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPath());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUrl());
                }
                if (value.getMd5() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMd5());
                }
                // These fields are bound straight with bindLong and get no null check.
                stmt.bindLong(6, value.getWidth());
                stmt.bindLong(7, value.getHeight());
                stmt.bindLong(8, value.getSize());
                stmt.bindLong(9, value.getDatatime());
                if (value.getGroupname() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getGroupname());
                }
                stmt.bindLong(11, value.getSyncstatus());
            }
        };
        this.__updateAdapterOfPictures = new EntityDeletionOrUpdateAdapter<Pictures>(__db) {
            @Override
            public String createQuery() {
                // The twelfth placeholder in the WHERE clause picks the row by its current _auto.
                // An entity whose _auto is in no row updates nothing and raises no error.
                return "UPDATE OR ABORT `pictures` SET `_auto` = ?,`userid` = ?,`path` = ?,`url` = ?,`md5` = ?,`width` = ?,`height` = ?,`size` = ?,`datatime` = ?,`groupname` = ?,`syncstatus` = ? WHERE `_auto` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Pictures value) {
                stmt.bindLong(1, value.get_auto());
                if (value.getUserid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserid());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPath());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUrl());
                }
                if (value.getMd5() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMd5());
                }
                stmt.bindLong(6, value.getWidth());
                stmt.bindLong(7, value.getHeight());
                stmt.bindLong(8, value.getSize());
                stmt.bindLong(9, value.getDatatime());
                if (value.getGroupname() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getGroupname());
                }
                stmt.bindLong(11, value.getSyncstatus());
                // Position 12 is the WHERE key and receives the same _auto as position 1, so the
                // key column is rewritten with its own value and stays unchanged.
                stmt.bindLong(12, value.get_auto());
            }
        };
        this.__deleteStmtOfDeleteByUrlAndDatatime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A single-placeholder IN(?) acts as plain equality, so exactly one url and one
                // datatime value are matched per call.
                String _query = "DELETE FROM pictures WHERE url IN(?) AND datatime IN(?)";
                return _query;
            }
        };
        this.__deleteStmtOfDeleteByUseridAndGroupname = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM pictures WHERE userid IN(?) AND groupname IN(?)";
                return _query;
            }
        };
        this.__deleteStmtOfDeleteByUseridAndSyncstatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM pictures WHERE userid IN(?) AND syncstatus IN(?)";
                return _query;
            }
        };
        this.__deleteStmtOfDeleteByUseridGroupnameAndSyncstatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM pictures WHERE userid IN(?) AND groupname IN(?) AND syncstatus IN(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSync = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholders run syncstatus first and userid second, the order in which
                // updateSync binds them.
                String _query = "update pictures set syncstatus=? where userid=?";
                return _query;
            }
        };
    }

    @Override
    public void insert(Pictures... pictures) {
        // All rows go in within one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch. An empty array opens and commits
        // an empty transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPictures.insert(pictures);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<Pictures> picturesList) {
        __db.beginTransaction();
        try {
            // Same all-or-nothing transaction as the varargs form, applied to the list's elements.
            __insertionAdapterOfPictures.insert(picturesList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Pictures... pictures) {
        __db.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per element in this transaction. The
            // rows-changed count it returns is discarded.
            __updateAdapterOfPictures.handleMultiple(pictures);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String url, long datatime) {
        // The statement is acquired before the transaction and released in the finally block only
        // after endTransaction. It goes back to the pool even when binding or execution throws.
        final SupportSQLiteStatement _stmt = __deleteStmtOfDeleteByUrlAndDatatime.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (url == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, url);
            }
            _argIndex = 2;
            // Deletes rows matching both url and datatime exactly. The removed-row count from
            // executeUpdateDelete is dropped, so a call that deletes nothing looks the same to the
            // caller as one that deletes rows.
            _stmt.bindLong(_argIndex, datatime);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteStmtOfDeleteByUrlAndDatatime.release(_stmt);
        }
    }

    @Override
    public void delete(String userid, String groupname) {
        // Removes every picture of one user within one groupname. A null userid or groupname
        // deletes nothing.
        final SupportSQLiteStatement _stmt = __deleteStmtOfDeleteByUseridAndGroupname.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (userid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userid);
            }
            _argIndex = 2;
            if (groupname == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupname);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteStmtOfDeleteByUseridAndGroupname.release(_stmt);
        }
    }

    @Override
    public void delete(String userid, int syncstatus) {
        // Removes a user's pictures that carry the given syncstatus, across all groupnames.
        final SupportSQLiteStatement _stmt = __deleteStmtOfDeleteByUseridAndSyncstatus.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (userid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userid);
            }
            _argIndex = 2;
            // The int syncstatus is bound as a long, and SQLite compares it with the stored
            // integer by value.
            _stmt.bindLong(_argIndex, syncstatus);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteStmtOfDeleteByUseridAndSyncstatus.release(_stmt);
        }
    }

    @Override
    public void delete(String userid, String groupname, int syncstatus) {
        // Narrowest delete: the user, groupname and syncstatus must all match for a row to go.
        final SupportSQLiteStatement _stmt = __deleteStmtOfDeleteByUseridGroupnameAndSyncstatus.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (userid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userid);
            }
            _argIndex = 2;
            if (groupname == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, groupname);
            }
            _argIndex = 3;
            _stmt.bindLong(_argIndex, syncstatus);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteStmtOfDeleteByUseridGroupnameAndSyncstatus.release(_stmt);
        }
    }

    @Override
    public void updateSync(String userid, int syncstatus) {
        // Sets syncstatus on every row of the user, not on a single picture, and runs as one
        // UPDATE inside a transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSync.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // Index 1 holds syncstatus because the SET placeholder comes before the WHERE
            // placeholder in the SQL.
            _stmt.bindLong(_argIndex, syncstatus);
            _argIndex = 2;
            if (userid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userid);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSync.release(_stmt);
        }
    }

    @Override
    public Pictures query(String url, long datatime) {
        final String _sql = "SELECT * FROM pictures WHERE url IN(?) AND datatime IN(?)";
        // Takes a pooled query object sized for two arguments. The finally block releases it after
        // the cursor is closed, so it can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, datatime);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are found once by name before any row is read.
            // getColumnIndexOrThrow throws if a name is missing from the SELECT * result.
            final int _cursorIndexOfAuto = _cursor.getColumnIndexOrThrow("_auto");
            final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDatatime = _cursor.getColumnIndexOrThrow("datatime");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfSyncstatus = _cursor.getColumnIndexOrThrow("syncstatus");
            final Pictures _result;
            // Only the first matching row is read, and any further rows with the same url and
            // datatime are ignored. No match returns null, so callers must check for null.
            if (_cursor.moveToFirst()) {
                _result = new Pictures();
                _result.set_auto(_cursor.getInt(_cursorIndexOfAuto));
                // String columns come back as null when the stored cell is NULL.
                _result.setUserid(_cursor.getString(_cursorIndexOfUserid));
                _result.setPath(_cursor.getString(_cursorIndexOfPath));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setMd5(_cursor.getString(_cursorIndexOfMd5));
                _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                _result.setSize(_cursor.getLong(_cursorIndexOfSize));
                _result.setDatatime(_cursor.getLong(_cursorIndexOfDatatime));
                _result.setGroupname(_cursor.getString(_cursorIndexOfGroupname));
                _result.setSyncstatus(_cursor.getInt(_cursorIndexOfSyncstatus));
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
    public Pictures query(String md5) {
        // Finds a picture by its md5 value. When several rows share an md5, the first row the
        // cursor yields is used, and no ORDER BY fixes which one that is.
        final String _sql = "SELECT * FROM pictures WHERE md5 IN(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (md5 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, md5);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfAuto = _cursor.getColumnIndexOrThrow("_auto");
            final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDatatime = _cursor.getColumnIndexOrThrow("datatime");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfSyncstatus = _cursor.getColumnIndexOrThrow("syncstatus");
            final Pictures _result;
            if (_cursor.moveToFirst()) {
                _result = new Pictures();
                _result.set_auto(_cursor.getInt(_cursorIndexOfAuto));
                _result.setUserid(_cursor.getString(_cursorIndexOfUserid));
                _result.setPath(_cursor.getString(_cursorIndexOfPath));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setMd5(_cursor.getString(_cursorIndexOfMd5));
                _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                _result.setSize(_cursor.getLong(_cursorIndexOfSize));
                _result.setDatatime(_cursor.getLong(_cursorIndexOfDatatime));
                _result.setGroupname(_cursor.getString(_cursorIndexOfGroupname));
                _result.setSyncstatus(_cursor.getInt(_cursorIndexOfSyncstatus));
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
    public Pictures query(String userid, String groupname, String url) {
        // The url is a substring match, because `'%' || ? || '%'` wraps the argument. Example:
        // "photos/a.jpg" matches a stored "img/photos/a.jpg". SQLite LIKE ignores case for ASCII
        // letters by default. A % or _ inside the argument is not escaped and acts as a wildcard.
        // A null url makes the whole pattern NULL, which matches nothing.
        final String _sql = "SELECT * FROM pictures WHERE userid IN(?) AND groupname IN(?) AND url LIKE '%' || ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (userid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userid);
        }
        _argIndex = 2;
        if (groupname == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupname);
        }
        _argIndex = 3;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfAuto = _cursor.getColumnIndexOrThrow("_auto");
            final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDatatime = _cursor.getColumnIndexOrThrow("datatime");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfSyncstatus = _cursor.getColumnIndexOrThrow("syncstatus");
            final Pictures _result;
            // With several substring matches, only the first row the cursor returns is used;
            // nothing orders the rows.
            if (_cursor.moveToFirst()) {
                _result = new Pictures();
                _result.set_auto(_cursor.getInt(_cursorIndexOfAuto));
                _result.setUserid(_cursor.getString(_cursorIndexOfUserid));
                _result.setPath(_cursor.getString(_cursorIndexOfPath));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setMd5(_cursor.getString(_cursorIndexOfMd5));
                _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                _result.setSize(_cursor.getLong(_cursorIndexOfSize));
                _result.setDatatime(_cursor.getLong(_cursorIndexOfDatatime));
                _result.setGroupname(_cursor.getString(_cursorIndexOfGroupname));
                _result.setSyncstatus(_cursor.getInt(_cursorIndexOfSyncstatus));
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
    public List<Pictures> queryList(String userid, String groupname) {
        // Rows come back newest first by datatime. Rows with equal datatime have no fixed order
        // among themselves.
        final String _sql = "SELECT * FROM pictures WHERE userid IN(?) AND groupname IN(?) ORDER BY datatime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userid);
        }
        _argIndex = 2;
        if (groupname == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupname);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfAuto = _cursor.getColumnIndexOrThrow("_auto");
            final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDatatime = _cursor.getColumnIndexOrThrow("datatime");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfSyncstatus = _cursor.getColumnIndexOrThrow("syncstatus");
            // getCount sizes the list up front. No matching rows gives an empty list, never null.
            final List<Pictures> _result = new ArrayList<Pictures>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once
            // in the ORDER BY order.
            while (_cursor.moveToNext()) {
                final Pictures _item;
                _item = new Pictures();
                _item.set_auto(_cursor.getInt(_cursorIndexOfAuto));
                _item.setUserid(_cursor.getString(_cursorIndexOfUserid));
                _item.setPath(_cursor.getString(_cursorIndexOfPath));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setMd5(_cursor.getString(_cursorIndexOfMd5));
                _item.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                _item.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                _item.setSize(_cursor.getLong(_cursorIndexOfSize));
                _item.setDatatime(_cursor.getLong(_cursorIndexOfDatatime));
                _item.setGroupname(_cursor.getString(_cursorIndexOfGroupname));
                _item.setSyncstatus(_cursor.getInt(_cursorIndexOfSyncstatus));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Pictures> queryList(String userid) {
        // Returns a user's pictures across all groupnames, newest first by datatime.
        final String _sql = "SELECT * FROM pictures WHERE userid IN(?) ORDER BY datatime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfAuto = _cursor.getColumnIndexOrThrow("_auto");
            final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDatatime = _cursor.getColumnIndexOrThrow("datatime");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfSyncstatus = _cursor.getColumnIndexOrThrow("syncstatus");
            final List<Pictures> _result = new ArrayList<Pictures>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Pictures _item;
                _item = new Pictures();
                _item.set_auto(_cursor.getInt(_cursorIndexOfAuto));
                _item.setUserid(_cursor.getString(_cursorIndexOfUserid));
                _item.setPath(_cursor.getString(_cursorIndexOfPath));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setMd5(_cursor.getString(_cursorIndexOfMd5));
                _item.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                _item.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                _item.setSize(_cursor.getLong(_cursorIndexOfSize));
                _item.setDatatime(_cursor.getLong(_cursorIndexOfDatatime));
                _item.setGroupname(_cursor.getString(_cursorIndexOfGroupname));
                _item.setSyncstatus(_cursor.getInt(_cursorIndexOfSyncstatus));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
