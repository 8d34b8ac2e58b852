/*
 * Implements ReadingClubDao with Room for the readingclub table. An insertion adapter writes each
 * ReadingClub as one INSERT OR REPLACE row, a shared statement clears the table, and
 * queryReadingClubList returns a Single that reads all rows only when subscribed. Only uid goes
 * through getUid and setUid; the other club values are read and written directly as fields, so
 * their names must match the entity. Both write methods run in a transaction that is rolled back
 * when an exception escapes.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.ReadingClub;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class ReadingClubDao_Impl implements ReadingClubDao {
    private final RoomDatabase database;

    /**
     * Raw-typed field holding the ReadingClub adapter built in the constructor; its prepared
     * statement is rebound for each entity.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Parameterless DELETE compiled once and lent out through acquire and release.
     */
    private final SharedSQLiteStatement deleteStatement;

    public ReadingClubDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ReadingClub>(database) {
            @Override
            public String createQuery() {
                // Sixteen columns, matching the sixteen bind indices below. nullif(?, 0) writes a
                // uid of 0 as NULL, so a new club does not take key 0, and OR REPLACE overwrites a
                // row that clashes on a unique key.
                return "INSERT OR REPLACE INTO `readingclub`(`uid`,`imgs`,`postType`,`nickName`,`joinTime`,`userid`,`maxMemberNum`,`clubid`,`clubLogo`,`clubName`,`memberNum`,`clubDesc`,`focusNum`,`fansNum`,`totalPraiseNum`,`isJoin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadingClub value) {
                // Placeholder 1 is uid; the rest follow the column list in order, ending with
                // isJoin at 16.
                stmt.bindLong(1, value.getUid());
                // Missing text values are bound as SQL NULL and come back as null from getString.
                if (value.imgs == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.imgs);
                }
                if (value.postType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.postType);
                }
                if (value.nickName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.nickName);
                }
                if (value.joinTime == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.joinTime);
                }
                if (value.userid == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.userid);
                }
                stmt.bindLong(7, value.maxMemberNum);
                if (value.clubid == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.clubid);
                }
                if (value.clubLogo == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.clubLogo);
                }
                if (value.clubName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.clubName);
                }
                stmt.bindLong(11, value.memberNum);
                if (value.clubDesc == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.clubDesc);
                }
                stmt.bindLong(13, value.focusNum);
                stmt.bindLong(14, value.fansNum);
                stmt.bindLong(15, value.totalPraiseNum);
                final int _tmp;
                // isJoin is stored as 1 or 0 and read back as true for any nonzero value.
                _tmp = value.isJoin ? 1 : 0;
                stmt.bindLong(16, _tmp);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM readingclub";
                return _query;
            }
        };
    }

    /**
     * One transaction per call: an exception on any club skips setTransactionSuccessful, so
     * endTransaction discards every row this call inserted.
     */
    @Override
    public void insert(List<ReadingClub> clubList) {
        database.beginTransaction();
        try {
            // Clubs are written in list order, so when two entries share a key the later one is
            // kept.
            insertionAdapter.insert(clubList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete() {
        // Acquired outside the try and released after endTransaction in finally, so the shared
        // statement is returned even if the delete fails.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public Single<List<ReadingClub>> queryReadingClubList() {
        final String _sql = "SELECT * FROM readingclub";
        // No arguments to bind; the pooled query is handed back in finalize, not after each read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<ReadingClub>>() {
            @Override
            public List<ReadingClub> call() throws Exception {
                // Runs on every subscription, each time opening a fresh cursor over the whole
                // table.
                final Cursor _cursor = database.query(_statement);
                try {
                    // Indices are resolved by column name once; a renamed or missing column makes
                    // the Single fail with the exception from getColumnIndexOrThrow.
                    final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
                    final int _cursorIndexOfImgs = _cursor.getColumnIndexOrThrow("imgs");
                    final int _cursorIndexOfPostType = _cursor.getColumnIndexOrThrow("postType");
                    final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
                    final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("joinTime");
                    final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
                    final int _cursorIndexOfMaxMemberNum = _cursor.getColumnIndexOrThrow("maxMemberNum");
                    final int _cursorIndexOfClubid = _cursor.getColumnIndexOrThrow("clubid");
                    final int _cursorIndexOfClubLogo = _cursor.getColumnIndexOrThrow("clubLogo");
                    final int _cursorIndexOfClubName = _cursor.getColumnIndexOrThrow("clubName");
                    final int _cursorIndexOfMemberNum = _cursor.getColumnIndexOrThrow("memberNum");
                    final int _cursorIndexOfClubDesc = _cursor.getColumnIndexOrThrow("clubDesc");
                    final int _cursorIndexOfFocusNum = _cursor.getColumnIndexOrThrow("focusNum");
                    final int _cursorIndexOfFansNum = _cursor.getColumnIndexOrThrow("fansNum");
                    final int _cursorIndexOfTotalPraiseNum = _cursor.getColumnIndexOrThrow("totalPraiseNum");
                    final int _cursorIndexOfIsJoin = _cursor.getColumnIndexOrThrow("isJoin");
                    // Sized from the cursor row count; zero rows give an empty list rather than an
                    // error.
                    final List<ReadingClub> _result = new ArrayList<ReadingClub>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ReadingClub _item;
                        _item = new ReadingClub();
                        final int _tmp;
                        // Only uid is set through a setter; the remaining values are assigned
                        // straight to the object's fields.
                        _item.setUid((int) _cursor.getInt(_cursorIndexOfUid));
                        _item.imgs = _cursor.getString(_cursorIndexOfImgs);
                        _item.postType = _cursor.getString(_cursorIndexOfPostType);
                        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                        _item.joinTime = _cursor.getString(_cursorIndexOfJoinTime);
                        _item.userid = _cursor.getString(_cursorIndexOfUserid);
                        _item.maxMemberNum = (int) _cursor.getInt(_cursorIndexOfMaxMemberNum);
                        _item.clubid = _cursor.getString(_cursorIndexOfClubid);
                        _item.clubLogo = _cursor.getString(_cursorIndexOfClubLogo);
                        _item.clubName = _cursor.getString(_cursorIndexOfClubName);
                        _item.memberNum = (int) _cursor.getInt(_cursorIndexOfMemberNum);
                        _item.clubDesc = _cursor.getString(_cursorIndexOfClubDesc);
                        _item.focusNum = (int) _cursor.getInt(_cursorIndexOfFocusNum);
                        _item.fansNum = (int) _cursor.getInt(_cursorIndexOfFansNum);
                        _item.totalPraiseNum = (int) _cursor.getInt(_cursorIndexOfTotalPraiseNum);
                        // isJoin comes back as an int, e.g. 1 gives true and 0 gives false.
                        _tmp = (int) _cursor.getInt(_cursorIndexOfIsJoin);
                        _item.isJoin = _tmp != 0;
                        _result.add(_item);
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor whether the mapping loop finishes or
                    // throws.
                    _cursor.close();
                }
            }

            // Returns the pooled query once this callable is garbage-collected; until then,
            // repeated subscriptions share it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
