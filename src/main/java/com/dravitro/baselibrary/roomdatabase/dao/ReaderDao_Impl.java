/*
 * Implements ReaderDao on Room, storing Reader objects in the reader table. The constructor builds
 * two reusable objects bound to one RoomDatabase: an insertion adapter that maps each Reader field
 * to one SQL parameter, and a shared statement that empties the table. insert and delete run
 * inside a transaction, so a failure rolls back everything that call wrote. queryReaderList only
 * prepares its query and defers the cursor read until the returned Single is subscribed. Writes
 * match columns by position and reads match them by name, so the INSERT column list, the bind
 * indices and the cursor lookups must stay in step.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.Reader;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class ReaderDao_Impl implements ReaderDao {
    /**
     * Supplies the connection and transaction calls for every operation below; the adapter and the
     * delete statement are built against this same instance.
     */
    private final RoomDatabase database;

    /**
     * Raw-typed here, but the constructor fills it with an adapter for Reader that prepares its
     * INSERT once and rebinds it for each entity.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Compiled once and lent out through acquire and release, so repeated delete calls do not
     * prepare the SQL again.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * No SQL is executed here; both objects supply their query text only when they are first used.
     */
    public ReaderDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Reader>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a unique key overwrite the stored row
                // instead of failing. The first placeholder is wrapped in nullif(?, 0), so a uid
                // of 0 is written as NULL; for an integer primary key SQLite then assigns a fresh
                // value, e.g. a new Reader with uid 0 gets the next rowid instead of overwriting a
                // row keyed 0.
                return "INSERT OR REPLACE INTO `reader`(`uid`,`columnSpan`,`rowSpan`,`position`,`agree`,`approvalNum`,`audioLink`,`bookid`,`commentNum`,`coverImg`,`desc`,`headpic`,`nickName`,`readersid`,`userid`,`voiceTime`,`bookName`,`tags`,`author`,`typeName`,`bookCoverImg`,`titleInfo`,`isPlay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Reader value) {
                // Each index is the 1-based position in the column list above: 1 is uid and 23 is
                // isPlay. Reordering one side without the other writes values into the wrong
                // columns.
                stmt.bindLong(1, value.getUid());
                stmt.bindLong(2, value.getColumnSpan());
                stmt.bindLong(3, value.getRowSpan());
                stmt.bindLong(4, value.getPosition());
                final int _tmp;
                // SQLite has no boolean type, so agree is stored as 1 for true and 0 for false.
                _tmp = value.isAgree() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                stmt.bindLong(6, value.getApprovalNum());
                // Null strings are bound with bindNull, so they are stored as SQL NULL and come
                // back as null from getString; the same check repeats for every text column
                // through titleInfo.
                if (value.getAudioLink() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAudioLink());
                }
                if (value.getBookid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBookid());
                }
                stmt.bindLong(9, value.getCommentNum());
                if (value.getCoverImg() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCoverImg());
                }
                if (value.getDesc() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDesc());
                }
                if (value.getHeadpic() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getHeadpic());
                }
                if (value.getNickName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getNickName());
                }
                if (value.getReadersid() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getReadersid());
                }
                if (value.getUserid() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getUserid());
                }
                if (value.getVoiceTime() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVoiceTime());
                }
                if (value.getBookName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getBookName());
                }
                if (value.getTags() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getTags());
                }
                if (value.getAuthor() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getAuthor());
                }
                if (value.getTypeName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getTypeName());
                }
                if (value.getBookCoverImg() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getBookCoverImg());
                }
                if (value.getTitleInfo() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getTitleInfo());
                }
                final int _tmp_1;
                // isPlay uses the same 1/0 encoding as agree and fills the last placeholder, index
                // 23.
                _tmp_1 = value.isPlay() ? 1 : 0;
                stmt.bindLong(23, _tmp_1);
            }
        };
        // The DELETE has no parameters, so one compiled statement can be shared across calls
        // without rebinding.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM reader";
                return _query;
            }
        };
    }

    /**
     * Writes the whole list in one transaction: if any row throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row of this call, so no partial batch is left
     * behind.
     */
    @Override
    public void insert(List<Reader> list) {
        database.beginTransaction();
        try {
            // The adapter runs its INSERT OR REPLACE once per element in list order, so when two
            // elements share a key the later one is what remains stored.
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete() {
        // Acquired before the transaction starts and released in finally after it ends, so the
        // statement is handed back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
            // Removes every row of reader; the returned row count is not used.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public Single<List<Reader>> queryReaderList() {
        final String _sql = "SELECT * FROM reader";
        // Zero bound arguments because the SQL has no placeholders; the query object comes from
        // Room's pool and is given back in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Nothing is read here: the callable runs on each subscription, so every subscriber gets a
        // fresh snapshot of the table on the subscribing thread.
        return Single.fromCallable(new Callable<List<Reader>>() {
            @Override
            public List<Reader> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    // Column positions are resolved by name once, before the loop, so the order of
                    // SELECT * does not matter; a missing column makes getColumnIndexOrThrow
                    // throw, and the Single emits that error.
                    final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
                    final int _cursorIndexOfColumnSpan = _cursor.getColumnIndexOrThrow("columnSpan");
                    final int _cursorIndexOfRowSpan = _cursor.getColumnIndexOrThrow("rowSpan");
                    final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
                    final int _cursorIndexOfAgree = _cursor.getColumnIndexOrThrow("agree");
                    final int _cursorIndexOfApprovalNum = _cursor.getColumnIndexOrThrow("approvalNum");
                    final int _cursorIndexOfAudioLink = _cursor.getColumnIndexOrThrow("audioLink");
                    final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
                    final int _cursorIndexOfCommentNum = _cursor.getColumnIndexOrThrow("commentNum");
                    final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("coverImg");
                    final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
                    final int _cursorIndexOfHeadpic = _cursor.getColumnIndexOrThrow("headpic");
                    final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
                    final int _cursorIndexOfReadersid = _cursor.getColumnIndexOrThrow("readersid");
                    final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
                    final int _cursorIndexOfVoiceTime = _cursor.getColumnIndexOrThrow("voiceTime");
                    final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
                    final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
                    final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
                    final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
                    final int _cursorIndexOfBookCoverImg = _cursor.getColumnIndexOrThrow("bookCoverImg");
                    final int _cursorIndexOfTitleInfo = _cursor.getColumnIndexOrThrow("titleInfo");
                    final int _cursorIndexOfIsPlay = _cursor.getColumnIndexOrThrow("isPlay");
                    // Presized to the row count; an empty table gives an empty list, which is
                    // emitted as a normal success.
                    final List<Reader> _result = new ArrayList<Reader>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Reader _item;
                        // Each row becomes a new Reader filled through its setters, mirroring the
                        // columns written by bind.
                        _item = new Reader();
                        final int _tmp;
                        final int _tmp_1;
                        _item.setUid((int) _cursor.getInt(_cursorIndexOfUid));
                        _item.setColumnSpan((int) _cursor.getInt(_cursorIndexOfColumnSpan));
                        _item.setRowSpan((int) _cursor.getInt(_cursorIndexOfRowSpan));
                        _item.setPosition((int) _cursor.getInt(_cursorIndexOfPosition));
                        // agree comes back as an int and becomes true for any nonzero value, e.g.
                        // 1 gives true and 0 gives false.
                        _tmp = (int) _cursor.getInt(_cursorIndexOfAgree);
                        _item.setAgree(_tmp != 0);
                        _item.setApprovalNum((int) _cursor.getInt(_cursorIndexOfApprovalNum));
                        // getString yields null for a NULL column, so text fields round-trip the
                        // nulls written by bind.
                        _item.setAudioLink(_cursor.getString(_cursorIndexOfAudioLink));
                        _item.setBookid(_cursor.getString(_cursorIndexOfBookid));
                        _item.setCommentNum((int) _cursor.getInt(_cursorIndexOfCommentNum));
                        _item.setCoverImg(_cursor.getString(_cursorIndexOfCoverImg));
                        _item.setDesc(_cursor.getString(_cursorIndexOfDesc));
                        _item.setHeadpic(_cursor.getString(_cursorIndexOfHeadpic));
                        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
                        _item.setReadersid(_cursor.getString(_cursorIndexOfReadersid));
                        _item.setUserid(_cursor.getString(_cursorIndexOfUserid));
                        _item.setVoiceTime(_cursor.getString(_cursorIndexOfVoiceTime));
                        _item.setBookName(_cursor.getString(_cursorIndexOfBookName));
                        _item.setTags(_cursor.getString(_cursorIndexOfTags));
                        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
                        _item.setTypeName(_cursor.getString(_cursorIndexOfTypeName));
                        _item.setBookCoverImg(_cursor.getString(_cursorIndexOfBookCoverImg));
                        _item.setTitleInfo(_cursor.getString(_cursorIndexOfTitleInfo));
                        // isPlay is decoded the same way as agree, with any nonzero value read as
                        // true.
                        _tmp_1 = (int) _cursor.getInt(_cursorIndexOfIsPlay);
                        _item.setPlay(_tmp_1 != 0);
                        _result.add(_item);
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is released even when a column lookup or a
                    // setter throws.
                    _cursor.close();
                }
            }

            // The pooled query is returned only when this callable is garbage-collected, not after
            // each call, so repeated subscriptions to the same Single keep using it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
