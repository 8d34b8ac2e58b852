/*
 * Implements RecommendDao on a RoomDatabase for recommendlistentity rows, each holding book
 * details such as images, subscriber count, word count, author, type, name, id and description.
 * The constructor prepares an insert-or-replace adapter, an update adapter keyed by uuid, and a
 * shared delete-all statement. All four write methods wrap their work in one transaction, so a
 * call either commits entirely or rolls back. The read method returns a lazy Single: the query
 * itself runs only when the Single is subscribed, and it runs again on each subscription, mapping
 * every row into a new RecommendListEntity.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.RecommendListEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class RecommendDao_Impl implements RecommendDao {
    private final RoomDatabase __db;
    /**
     * One insertion adapter serves both insert overloads, so the array form and the list form bind
     * rows identically.
     */
    private final EntityInsertionAdapter __insertionAdapterOfRecommendListEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfRecommendListEntity;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public RecommendDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecommendListEntity = new EntityInsertionAdapter<RecommendListEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE deletes any existing row that conflicts, for example one with
                // the same uuid, and writes the new one, so re-inserting a refreshed list
                // overwrites old entries instead of failing. nullif turns a uuid of 0 into NULL,
                // leaving key choice to the database, while a nonzero uuid is kept.
                return "INSERT OR REPLACE INTO `recommendlistentity`(`uuid`,`recommendImg`,`totalSubscribes`,`coverImg`,`totalWords`,`author`,`typeName`,`bookName`,`bookid`,`desc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecommendListEntity value) {
                // Parameter order must match the column list above: uuid is 1, totalWords is 5 and
                // desc is 10.
                stmt.bindLong(1, value.getUuid());
                // bindString does not accept null, so each nullable string column is bound as SQL
                // NULL instead.
                if (value.getRecommendImg() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRecommendImg());
                }
                if (value.getTotalSubscribes() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTotalSubscribes());
                }
                if (value.getCoverImg() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCoverImg());
                }
                // totalWords is an int value bound with bindLong. On read it comes back through
                // getInt.
                stmt.bindLong(5, value.getTotalWords());
                if (value.getAuthor() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAuthor());
                }
                if (value.getTypeName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTypeName());
                }
                if (value.getBookName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBookName());
                }
                if (value.getBookid() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getBookid());
                }
                if (value.getDesc() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDesc());
                }
            }
        };
        this.__updateAdapterOfRecommendListEntity = new EntityDeletionOrUpdateAdapter<RecommendListEntity>(__db) {
            @Override
            public String createQuery() {
                // All ten columns are rewritten, and the row is located by uuid. An entity whose
                // uuid matches no row is silently skipped.
                return "UPDATE OR ABORT `recommendlistentity` SET `uuid` = ?,`recommendImg` = ?,`totalSubscribes` = ?,`coverImg` = ?,`totalWords` = ?,`author` = ?,`typeName` = ?,`bookName` = ?,`bookid` = ?,`desc` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecommendListEntity value) {
                stmt.bindLong(1, value.getUuid());
                if (value.getRecommendImg() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRecommendImg());
                }
                if (value.getTotalSubscribes() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTotalSubscribes());
                }
                if (value.getCoverImg() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCoverImg());
                }
                stmt.bindLong(5, value.getTotalWords());
                if (value.getAuthor() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAuthor());
                }
                if (value.getTypeName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTypeName());
                }
                if (value.getBookName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBookName());
                }
                if (value.getBookid() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getBookid());
                }
                if (value.getDesc() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDesc());
                }
                // The WHERE key comes from the same getUuid() as parameter 1, so an update cannot
                // change an entity's uuid.
                stmt.bindLong(11, value.getUuid());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears the whole table.
                String _query = "DELETE FROM recommendlistentity";
                return _query;
            }
        };
    }

    @Override
    public void insert(RecommendListEntity... user) {
        // Inserting several entities in one transaction means one conflict failure rolls back the
        // rest, although REPLACE makes key conflicts overwrite rather than fail.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecommendListEntity.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<RecommendListEntity> data) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecommendListEntity.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(RecommendListEntity... user) {
        __db.beginTransaction();
        try {
            // The count of updated rows from handleMultiple is dropped, so callers cannot tell how
            // many entities matched.
            __updateAdapterOfRecommendListEntity.handleMultiple(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete() {
        // The statement is acquired outside the try block and released after endTransaction, so it
        // is returned to the pool even if the delete fails.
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
    public Single<List<RecommendListEntity>> queryRecommendListEntity() {
        final String _sql = "SELECT * FROM recommendlistentity";
        // The pooled query is acquired when queryRecommendListEntity is called, not when the
        // Single is subscribed. It has zero bind arguments, and the same statement serves every
        // later subscription.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Single.fromCallable defers the work, so the query runs on whatever scheduler the caller
        // subscribes on, and each subscription reads the table fresh.
        return Single.fromCallable(new Callable<List<RecommendListEntity>>() {
            @Override
            public List<RecommendListEntity> call() throws Exception {
                // A new cursor is opened for each call and closed in the finally block below,
                // whether mapping succeeds or throws.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column indexes are looked up once per call; a missing column throws before
                    // any entity is built.
                    final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                    final int _cursorIndexOfRecommendImg = _cursor.getColumnIndexOrThrow("recommendImg");
                    final int _cursorIndexOfTotalSubscribes = _cursor.getColumnIndexOrThrow("totalSubscribes");
                    final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("coverImg");
                    final int _cursorIndexOfTotalWords = _cursor.getColumnIndexOrThrow("totalWords");
                    final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
                    final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
                    final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
                    final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
                    final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
                    // Presized to the row count. An empty table emits an empty list as the
                    // Single's success value rather than an error.
                    final List<RecommendListEntity> _result = new ArrayList<RecommendListEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final RecommendListEntity _item;
                        _item = new RecommendListEntity();
                        final int _tmpUuid;
                        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
                        _item.setUuid(_tmpUuid);
                        final String _tmpRecommendImg;
                        _tmpRecommendImg = _cursor.getString(_cursorIndexOfRecommendImg);
                        _item.setRecommendImg(_tmpRecommendImg);
                        final String _tmpTotalSubscribes;
                        _tmpTotalSubscribes = _cursor.getString(_cursorIndexOfTotalSubscribes);
                        _item.setTotalSubscribes(_tmpTotalSubscribes);
                        final String _tmpCoverImg;
                        _tmpCoverImg = _cursor.getString(_cursorIndexOfCoverImg);
                        _item.setCoverImg(_tmpCoverImg);
                        final int _tmpTotalWords;
                        _tmpTotalWords = _cursor.getInt(_cursorIndexOfTotalWords);
                        _item.setTotalWords(_tmpTotalWords);
                        final String _tmpAuthor;
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        _item.setAuthor(_tmpAuthor);
                        final String _tmpTypeName;
                        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        _item.setTypeName(_tmpTypeName);
                        final String _tmpBookName;
                        _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                        _item.setBookName(_tmpBookName);
                        final String _tmpBookid;
                        _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
                        _item.setBookid(_tmpBookid);
                        final String _tmpDesc;
                        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        _item.setDesc(_tmpDesc);
                        _result.add(_item);
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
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
