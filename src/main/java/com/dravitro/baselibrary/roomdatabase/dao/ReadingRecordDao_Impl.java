/*
 * Implements ReadingRecordDao on a RoomDatabase, keeping reading_record rows that hold a book, a
 * chapter, several position indices, a user id and a record time. The constructor builds three
 * reusable statement holders: insert, update keyed by uid, and delete-all. The write methods run
 * these inside a database transaction, so a batch commits whole or rolls back whole. The two
 * queries bind their string arguments into a pooled RoomSQLiteQuery, look up every column by name
 * and copy each row into a new ReadingRecord, converting recordTime through DateConverter on the
 * way in and out. Every cursor and pooled statement is closed or released in a finally block, even
 * when reading throws.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.DateConverter;
import com.dravitro.baselibrary.roomdatabase.entity.ReadingRecord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ReadingRecordDao_Impl implements ReadingRecordDao {
    private final RoomDatabase __db;
    /**
     * Holds the prepared INSERT and the binding logic; insert() reuses it for every record passed
     * in a call.
     */
    private final EntityInsertionAdapter __insertionAdapterOfReadingRecord;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfReadingRecord;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public ReadingRecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReadingRecord = new EntityInsertionAdapter<ReadingRecord>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR FAIL raises an error on a constraint conflict such as a duplicate uid,
                // and insert() then rolls the whole batch back. nullif turns a uid of 0 into NULL,
                // which leaves key assignment to the database, while a nonzero uid such as 7 is
                // stored as given.
                return "INSERT OR FAIL INTO `reading_record`(`uid`,`bookid`,`bookName`,`chapterid`,`position`,`paragraphIndex`,`elementIndex`,`charIndex`,`chapterName`,`userId`,`recordTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadingRecord value) {
                // Bind indexes must follow the column order in the query string exactly: uid is 1
                // and recordTime is 11.
                stmt.bindLong(1, value.getUid());
                // Each nullable string is bound as SQL NULL, because bindString does not accept a
                // null value.
                if (value.getBookid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBookid());
                }
                if (value.getBookName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBookName());
                }
                if (value.getChapterid() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getChapterid());
                }
                stmt.bindLong(5, value.getPosition());
                stmt.bindLong(6, value.getParagraphIndex());
                stmt.bindLong(7, value.getElementIndex());
                stmt.bindLong(8, value.getCharIndex());
                if (value.getChapterName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getChapterName());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUserId());
                }
                // The Date is stored as the long that DateConverter.converterDate produces, and
                // the query methods turn it back with revertDate.
                stmt.bindLong(11, DateConverter.converterDate(value.getRecordTime()));
            }
        };
        this.__updateAdapterOfReadingRecord = new EntityDeletionOrUpdateAdapter<ReadingRecord>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten, uid included. The row is found by the old uid, so a
                // record whose uid matches no row changes nothing and raises no error.
                return "UPDATE OR ABORT `reading_record` SET `uid` = ?,`bookid` = ?,`bookName` = ?,`chapterid` = ?,`position` = ?,`paragraphIndex` = ?,`elementIndex` = ?,`charIndex` = ?,`chapterName` = ?,`userId` = ?,`recordTime` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadingRecord value) {
                stmt.bindLong(1, value.getUid());
                if (value.getBookid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBookid());
                }
                if (value.getBookName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBookName());
                }
                if (value.getChapterid() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getChapterid());
                }
                stmt.bindLong(5, value.getPosition());
                stmt.bindLong(6, value.getParagraphIndex());
                stmt.bindLong(7, value.getElementIndex());
                stmt.bindLong(8, value.getCharIndex());
                if (value.getChapterName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getChapterName());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUserId());
                }
                stmt.bindLong(11, DateConverter.converterDate(value.getRecordTime()));
                // Parameter 12 is the WHERE key. It is bound from the same getUid() as parameter
                // 1, so this statement cannot move a row to a different uid.
                stmt.bindLong(12, value.getUid());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row of reading_record, with no filter by user or book.
                String _query = "DELETE FROM reading_record";
                return _query;
            }
        };
    }

    @Override
    public void insert(ReadingRecord... records) {
        // All records go through one transaction. If any insert fails, endTransaction runs without
        // setTransactionSuccessful and the records already written in this call are rolled back.
        __db.beginTransaction();
        try {
            // An empty array inserts nothing and commits an empty transaction.
            __insertionAdapterOfReadingRecord.insert(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(ReadingRecord... records) {
        __db.beginTransaction();
        try {
            // handleMultiple returns the number of changed rows, but this method discards it, so
            // callers cannot tell whether any uid matched.
            __updateAdapterOfReadingRecord.handleMultiple(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete() {
        // The shared statement is taken before the transaction starts and given back in the
        // finally block after endTransaction, so it returns to the pool even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
            __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public ReadingRecord queryRecordByUserIdAndBookId(String userId, String bookid) {
        // IN(?) with a single value acts as equality. A null argument is bound as NULL, and `x
        // IN(NULL)` is never true, so passing a null userId or bookid finds no row and the method
        // returns null.
        final String _sql = "SELECT * FROM reading_record WHERE userId IN(?) AND bookid IN(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (bookid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are resolved once by name before any row is read. A missing column
            // throws here, before any object is built.
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
            final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
            final int _cursorIndexOfChapterid = _cursor.getColumnIndexOrThrow("chapterid");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfParagraphIndex = _cursor.getColumnIndexOrThrow("paragraphIndex");
            final int _cursorIndexOfElementIndex = _cursor.getColumnIndexOrThrow("elementIndex");
            final int _cursorIndexOfCharIndex = _cursor.getColumnIndexOrThrow("charIndex");
            final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfRecordTime = _cursor.getColumnIndexOrThrow("recordTime");
            final ReadingRecord _result;
            // Only the first matching row is read. With no ORDER BY, which row comes first is up
            // to SQLite when several rows share the same userId and bookid.
            if(_cursor.moveToFirst()) {
                _result = new ReadingRecord();
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                _result.setUid(_tmpUid);
                final String _tmpBookid;
                _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
                _result.setBookid(_tmpBookid);
                final String _tmpBookName;
                _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                _result.setBookName(_tmpBookName);
                final String _tmpChapterid;
                _tmpChapterid = _cursor.getString(_cursorIndexOfChapterid);
                _result.setChapterid(_tmpChapterid);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setPosition(_tmpPosition);
                final int _tmpParagraphIndex;
                _tmpParagraphIndex = _cursor.getInt(_cursorIndexOfParagraphIndex);
                _result.setParagraphIndex(_tmpParagraphIndex);
                final int _tmpElementIndex;
                _tmpElementIndex = _cursor.getInt(_cursorIndexOfElementIndex);
                _result.setElementIndex(_tmpElementIndex);
                final int _tmpCharIndex;
                _tmpCharIndex = _cursor.getInt(_cursorIndexOfCharIndex);
                _result.setCharIndex(_tmpCharIndex);
                final String _tmpChapterName;
                _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
                _result.setChapterName(_tmpChapterName);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                _result.setRecordTime(DateConverter.revertDate(_cursor.getLong(_cursorIndexOfRecordTime)));
            } else {
                // No match yields null rather than an exception, so callers must check for null.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both steps run even if
            // a getter or setter throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ReadingRecord> queryRecordByBookId(String bookid) {
        // Returns every record for the book, across all users. As in the single-row query, a null
        // bookid matches nothing.
        final String _sql = "SELECT * FROM reading_record WHERE bookid IN(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (bookid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
            final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
            final int _cursorIndexOfChapterid = _cursor.getColumnIndexOrThrow("chapterid");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfParagraphIndex = _cursor.getColumnIndexOrThrow("paragraphIndex");
            final int _cursorIndexOfElementIndex = _cursor.getColumnIndexOrThrow("elementIndex");
            final int _cursorIndexOfCharIndex = _cursor.getColumnIndexOrThrow("charIndex");
            final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfRecordTime = _cursor.getColumnIndexOrThrow("recordTime");
            // The list is presized to the row count. An empty result gives an empty list, never
            // null.
            final List<ReadingRecord> _result = new ArrayList<ReadingRecord>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits every row once,
            // starting with the first.
            while(_cursor.moveToNext()) {
                final ReadingRecord _item;
                _item = new ReadingRecord();
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                _item.setUid(_tmpUid);
                final String _tmpBookid;
                _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
                _item.setBookid(_tmpBookid);
                final String _tmpBookName;
                _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                _item.setBookName(_tmpBookName);
                final String _tmpChapterid;
                _tmpChapterid = _cursor.getString(_cursorIndexOfChapterid);
                _item.setChapterid(_tmpChapterid);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _item.setPosition(_tmpPosition);
                final int _tmpParagraphIndex;
                _tmpParagraphIndex = _cursor.getInt(_cursorIndexOfParagraphIndex);
                _item.setParagraphIndex(_tmpParagraphIndex);
                final int _tmpElementIndex;
                _tmpElementIndex = _cursor.getInt(_cursorIndexOfElementIndex);
                _item.setElementIndex(_tmpElementIndex);
                final int _tmpCharIndex;
                _tmpCharIndex = _cursor.getInt(_cursorIndexOfCharIndex);
                _item.setCharIndex(_tmpCharIndex);
                final String _tmpChapterName;
                _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
                _item.setChapterName(_tmpChapterName);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                _item.setRecordTime(DateConverter.revertDate(_cursor.getLong(_cursorIndexOfRecordTime)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
