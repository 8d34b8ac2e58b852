/*
 * Persists Book objects in the SQLite table book through the Room library and reads them back. The
 * constructor builds three adapters, each pairing one SQL statement with a binder that copies a
 * Book's getters into numbered parameters. The insert, delete and update methods hand their
 * arguments to these adapters inside a database transaction. Reads go the other way: each query
 * acquires a pooled statement, binds the book id if there is one, walks the cursor and fills new
 * Book objects through setters, then closes the cursor and releases the statement. The column
 * list, parameter numbers and setter calls must stay in the same order in every statement, binder
 * and reader.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BookDao over the one RoomDatabase passed to the constructor. It keeps no state
 * besides that database and the three adapters, so all book data lives in the table and nothing is
 * cached between calls.
 */
public class BookDao_Impl implements BookDao {
    /**
     * Database that every write transaction and every query runs against; the three adapters are
     * built on the same instance.
     */
    private final RoomDatabase database;
    /**
     * Insert adapter: runs the INSERT text from its createQuery and calls bind once per Book
     * before each execution.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Delete adapter keyed only on uid; handleMultiple runs its DELETE once per Book it is given.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Update adapter, with the same base class as the delete adapter but a full-row UPDATE
     * statement.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * The constructor runs no SQL itself. It only creates the adapters, which hold their query
     * text and binders until a write method uses them.
     */
    public BookDao_Impl(RoomDatabase database) {
        this.database = database;
        // Each adapter call rebinds every placeholder before executing, so nothing from the
        // previous Book can leak into the next row.
        this.insertionAdapter = new EntityInsertionAdapter<Book>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Book value) {
                // Delegates to bindBookForInsert, which fills parameters 1 to 45 in the order of
                // the column list in createQuery.
                bindBookForInsert(stmt, value);
            }

            @Override
            public String createQuery() {
                // OR FAIL makes a constraint violation throw from this statement. The exception
                // leaves insert() before setTransactionSuccessful, so the whole batch rolls back.
                // nullif(?, 0) turns a bound uid of 0 into NULL: a Book with uid 0 is written with
                // NULL, while uid 7 is written as 7. If uid is the table's integer primary key,
                // SQLite then chooses the id.
                return "INSERT OR FAIL INTO `book`(`uid`,`bookid`,`bookName`,`bookCover`,`bookAuthor`,`bookTag`,`downloadUrl`,`chapterid`,`position`,`chapterName`,`recentlyReadUserId`,`numberTotalChapter`,`numberChapterDownloaded`,`numberNonDownload`,`isDownloadBook`,`currentPrice`,`minPrice`,`authorid`,`bookDesc`,`authorImg`,`perThousandCoins`,`oriPerThousandCoins`,`startfeeChapter`,`discount`,`discountType`,`readTime`,`typeName`,`authorizeid`,`authorizename`,`borrowUserid`,`paragraphIndex`,`elementIndex`,`charIndex`,`isCheck`,`showCheck`,`chargeType`,`price`,`oriPrice`,`feeStatus`,`subscribeType`,`cacheLastUpdateTime`,`createStatus`,`totalSubscribes`,`downLoadSize`,`feeFlag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds one Book to the 45 placeholders; parameter n must name the nth column of the
            // INSERT column list. Adding, removing or reordering a column therefore means editing
            // the query, this method, bindBookForUpdate and both cursor readers together.
            public void bindBookForInsert(SupportSQLiteStatement stmt, Book value) {
                // uid goes to parameter 1, which sits inside nullif, so a 0 here reaches the table
                // as NULL.
                stmt.bindLong(1, value.getUid());
                // bindString is never called with null. Each nullable String getter is checked
                // first and mapped to bindNull, so a null field is stored as NULL and reads back
                // as null through getString.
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
                if (value.getBookCover() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBookCover());
                }
                if (value.getBookAuthor() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBookAuthor());
                }
                if (value.getBookTag() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBookTag());
                }
                if (value.getDownloadUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDownloadUrl());
                }
                if (value.getChapterid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getChapterid());
                }
                // Numeric getters such as getPosition are bound directly with no null branch, so
                // these columns are never NULL when written through this adapter.
                stmt.bindLong(9, value.getPosition());
                if (value.getChapterName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getChapterName());
                }
                if (value.getRecentlyReadUserId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRecentlyReadUserId());
                }
                stmt.bindLong(12, value.getNumberTotalChapter());
                stmt.bindLong(13, value.getNumberChapterDownloaded());
                stmt.bindLong(14, value.getNumberNonDownload());
                // SQLite has no boolean type, so flags are stored as integers: true becomes 1 and
                // false becomes 0.
                final int _tmp;
                _tmp = value.isDownloadBook() ? 1 : 0;
                stmt.bindLong(15, _tmp);
                // currentPrice and minPrice are stored as text here. price and oriPrice, by
                // contrast, are bound as integers further down.
                if (value.getCurrentPrice() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getCurrentPrice());
                }
                if (value.getMinPrice() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getMinPrice());
                }
                if (value.getAuthorid() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getAuthorid());
                }
                if (value.getBookDesc() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getBookDesc());
                }
                if (value.getAuthorImg() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAuthorImg());
                }
                // The two per-thousand coin fields go through bindDouble, so they are stored as
                // floating point and read back with getDouble.
                stmt.bindDouble(21, value.getPerThousandCoins());
                stmt.bindDouble(22, value.getOriPerThousandCoins());
                if (value.getStartfeeChapter() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getStartfeeChapter());
                }
                // discount is a double like the coin fields; discountType beside it is text and
                // may be NULL.
                stmt.bindDouble(24, value.getDiscount());
                if (value.getDiscountType() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getDiscountType());
                }
                // readTime is bound as a long and read back with getLong, so its full 64-bit range
                // survives the round trip.
                stmt.bindLong(26, value.getReadTime());
                if (value.getTypeName() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getTypeName());
                }
                if (value.getAuthorizeid() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getAuthorizeid());
                }
                if (value.getAuthorizename() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getAuthorizename());
                }
                if (value.getBorrowUserid() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getBorrowUserid());
                }
                // Parameters 31 to 33 hold the three index fields as integers, and the readers
                // take them back with getInt.
                stmt.bindLong(31, value.getParagraphIndex());
                stmt.bindLong(32, value.getElementIndex());
                stmt.bindLong(33, value.getCharIndex());
                // Parameters 34 and 35 use the same 1/0 encoding for isCheck and isShowCheck. The
                // column for the second is named showCheck, not isShowCheck.
                final int _tmp_1;
                _tmp_1 = value.isCheck() ? 1 : 0;
                stmt.bindLong(34, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isShowCheck() ? 1 : 0;
                stmt.bindLong(35, _tmp_2);
                if (value.getChargeType() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getChargeType());
                }
                // price and oriPrice are bound as longs with no null branch, so rows written here
                // always hold a number in the price column that queryBookPriceById reads.
                stmt.bindLong(37, value.getPrice());
                stmt.bindLong(38, value.getOriPrice());
                if (value.getFeeStatus() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.getFeeStatus());
                }
                if (value.getSubscribeType() == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.getSubscribeType());
                }
                if (value.getCacheLastUpdateTime() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.getCacheLastUpdateTime());
                }
                // Parameters 42 to 44 are numeric and never NULL. downLoadSize is read back with
                // getLong, the other two with getInt.
                stmt.bindLong(42, value.getCreateStatus());
                stmt.bindLong(43, value.getTotalSubscribes());
                stmt.bindLong(44, value.getDownLoadSize());
                // feeFlag is the last of the 45 parameters; the count of bind calls must match the
                // 45 placeholders in the query.
                if (value.getFeeFlag() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getFeeFlag());
                }
            }
        };
        // Deletes match rows by uid only; every other field of the Book passed in is ignored.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Book>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Book value) {
                bindUidForDelete(stmt, value);
            }

            @Override
            public String createQuery() {
                // A Book whose uid is in no row deletes nothing and raises no error. The
                // affected-row count from handleMultiple is not returned to callers.
                return "DELETE FROM `book` WHERE `uid` = ?";
            }

            public void bindUidForDelete(SupportSQLiteStatement stmt, Book value) {
                // Example: a Book with uid 5 runs DELETE FROM book WHERE uid = 5, and other rows
                // are untouched.
                stmt.bindLong(1, value.getUid());
            }
        };
        // Overwrites every column of the row whose uid matches the given Book, so any field left
        // unset in the Book replaces the stored value; there is no partial update.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Book>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Book value) {
                bindBookForUpdate(stmt, value);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo this statement. The
                // exception then skips setTransactionSuccessful in update(), so earlier rows in
                // the same call roll back as well. A Book whose uid has no row updates nothing.
                return "UPDATE OR ABORT `book` SET `uid` = ?,`bookid` = ?,`bookName` = ?,`bookCover` = ?,`bookAuthor` = ?,`bookTag` = ?,`downloadUrl` = ?,`chapterid` = ?,`position` = ?,`chapterName` = ?,`recentlyReadUserId` = ?,`numberTotalChapter` = ?,`numberChapterDownloaded` = ?,`numberNonDownload` = ?,`isDownloadBook` = ?,`currentPrice` = ?,`minPrice` = ?,`authorid` = ?,`bookDesc` = ?,`authorImg` = ?,`perThousandCoins` = ?,`oriPerThousandCoins` = ?,`startfeeChapter` = ?,`discount` = ?,`discountType` = ?,`readTime` = ?,`typeName` = ?,`authorizeid` = ?,`authorizename` = ?,`borrowUserid` = ?,`paragraphIndex` = ?,`elementIndex` = ?,`charIndex` = ?,`isCheck` = ?,`showCheck` = ?,`chargeType` = ?,`price` = ?,`oriPrice` = ?,`feeStatus` = ?,`subscribeType` = ?,`cacheLastUpdateTime` = ?,`createStatus` = ?,`totalSubscribes` = ?,`downLoadSize` = ?,`feeFlag` = ? WHERE `uid` = ?";
            }

            // Fills parameters 1 to 45 exactly as bindBookForInsert does, then adds parameter 46
            // for the WHERE clause, so the two binders must be kept in step.
            public void bindBookForUpdate(SupportSQLiteStatement stmt, Book value) {
                // Unlike the insert, there is no nullif here: uid 0 is bound as 0, so a Book still
                // holding 0 targets only a row whose uid is 0.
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
                if (value.getBookCover() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBookCover());
                }
                if (value.getBookAuthor() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBookAuthor());
                }
                if (value.getBookTag() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBookTag());
                }
                if (value.getDownloadUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDownloadUrl());
                }
                if (value.getChapterid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getChapterid());
                }
                stmt.bindLong(9, value.getPosition());
                if (value.getChapterName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getChapterName());
                }
                if (value.getRecentlyReadUserId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRecentlyReadUserId());
                }
                stmt.bindLong(12, value.getNumberTotalChapter());
                stmt.bindLong(13, value.getNumberChapterDownloaded());
                stmt.bindLong(14, value.getNumberNonDownload());
                final int _tmp;
                _tmp = value.isDownloadBook() ? 1 : 0;
                stmt.bindLong(15, _tmp);
                if (value.getCurrentPrice() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getCurrentPrice());
                }
                if (value.getMinPrice() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getMinPrice());
                }
                if (value.getAuthorid() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getAuthorid());
                }
                if (value.getBookDesc() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getBookDesc());
                }
                if (value.getAuthorImg() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAuthorImg());
                }
                stmt.bindDouble(21, value.getPerThousandCoins());
                stmt.bindDouble(22, value.getOriPerThousandCoins());
                if (value.getStartfeeChapter() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getStartfeeChapter());
                }
                stmt.bindDouble(24, value.getDiscount());
                if (value.getDiscountType() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getDiscountType());
                }
                stmt.bindLong(26, value.getReadTime());
                if (value.getTypeName() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getTypeName());
                }
                if (value.getAuthorizeid() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getAuthorizeid());
                }
                if (value.getAuthorizename() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getAuthorizename());
                }
                if (value.getBorrowUserid() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getBorrowUserid());
                }
                stmt.bindLong(31, value.getParagraphIndex());
                stmt.bindLong(32, value.getElementIndex());
                stmt.bindLong(33, value.getCharIndex());
                final int _tmp_1;
                _tmp_1 = value.isCheck() ? 1 : 0;
                stmt.bindLong(34, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isShowCheck() ? 1 : 0;
                stmt.bindLong(35, _tmp_2);
                if (value.getChargeType() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getChargeType());
                }
                stmt.bindLong(37, value.getPrice());
                stmt.bindLong(38, value.getOriPrice());
                if (value.getFeeStatus() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.getFeeStatus());
                }
                if (value.getSubscribeType() == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.getSubscribeType());
                }
                if (value.getCacheLastUpdateTime() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.getCacheLastUpdateTime());
                }
                stmt.bindLong(42, value.getCreateStatus());
                stmt.bindLong(43, value.getTotalSubscribes());
                stmt.bindLong(44, value.getDownLoadSize());
                if (value.getFeeFlag() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getFeeFlag());
                }
                // Parameter 46 feeds WHERE uid = ?. Since parameter 1 sets uid to the same value,
                // the key of a row never changes. Example: a Book with uid 12 runs SET uid = 12,
                // ... WHERE uid = 12.
                stmt.bindLong(46, value.getUid());
            }
        };
    }

    /**
     * Inserts all given books as one unit: the adapter binds and executes the INSERT once per
     * Book, and any exception undoes every row of this call. An empty array opens and commits an
     * empty transaction.
     */
    @Override
    public void insert(Book... users) {
        // One transaction wraps all rows of the call, so SQLite commits them together rather than
        // each INSERT on its own.
        this.database.beginTransaction();
        try {
            // If one insert fails, the exception escapes here and the remaining books are not
            // attempted.
            this.insertionAdapter.insert(users);
            // Reached only if every insert succeeded; without this call, endTransaction would roll
            // the work back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, committing when the transaction is marked
            // successful and rolling back otherwise. Any exception still propagates to the caller.
            this.database.endTransaction();
        }
    }

    /**
     * Same all-or-nothing insert for a List. The adapter walks it in list order, and on failure no
     * row from the list remains.
     */
    @Override
    public void insert(List<Book> books) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(books);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes each Book by uid in one transaction. Books with no matching row are skipped
     * silently, and a failure partway through rolls back the earlier deletes.
     */
    @Override
    public void delete(Book... users) {
        this.database.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per Book in array order and discards its row
            // count.
            this.deletionAdapter.handleMultiple(users);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Rewrites each Book's row in one transaction. The caller learns neither how many rows changed
     * nor whether any uid was missing.
     */
    @Override
    public void update(Book... users) {
        this.database.beginTransaction();
        try {
            // Same per-Book loop as delete, but using the 46-parameter UPDATE.
            this.updateAdapter.handleMultiple(users);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row of book, with no filter on isDownloadBook or any other column. An empty
     * table gives an empty list, never null.
     */
    @Override
    public List<Book> loadAllBookDownload() {
        // The statement has no WHERE clause, so the whole table is read into memory in one call.
        final String _sql = "SELECT * FROM book";
        // acquire takes a statement from Room's shared pool, sized for 0 arguments because the
        // query has no placeholders. The release in the finally block hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so a
            // table lacking one makes the method fail outright rather than return partly filled
            // Books.
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
            final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
            final int _cursorIndexOfBookCover = _cursor.getColumnIndexOrThrow("bookCover");
            final int _cursorIndexOfBookAuthor = _cursor.getColumnIndexOrThrow("bookAuthor");
            final int _cursorIndexOfBookTag = _cursor.getColumnIndexOrThrow("bookTag");
            final int _cursorIndexOfDownloadUrl = _cursor.getColumnIndexOrThrow("downloadUrl");
            final int _cursorIndexOfChapterid = _cursor.getColumnIndexOrThrow("chapterid");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
            final int _cursorIndexOfRecentlyReadUserId = _cursor.getColumnIndexOrThrow("recentlyReadUserId");
            final int _cursorIndexOfNumberTotalChapter = _cursor.getColumnIndexOrThrow("numberTotalChapter");
            final int _cursorIndexOfNumberChapterDownloaded = _cursor.getColumnIndexOrThrow("numberChapterDownloaded");
            final int _cursorIndexOfNumberNonDownload = _cursor.getColumnIndexOrThrow("numberNonDownload");
            final int _cursorIndexOfIsDownloadBook = _cursor.getColumnIndexOrThrow("isDownloadBook");
            final int _cursorIndexOfCurrentPrice = _cursor.getColumnIndexOrThrow("currentPrice");
            final int _cursorIndexOfMinPrice = _cursor.getColumnIndexOrThrow("minPrice");
            final int _cursorIndexOfAuthorid = _cursor.getColumnIndexOrThrow("authorid");
            final int _cursorIndexOfBookDesc = _cursor.getColumnIndexOrThrow("bookDesc");
            final int _cursorIndexOfAuthorImg = _cursor.getColumnIndexOrThrow("authorImg");
            final int _cursorIndexOfPerThousandCoins = _cursor.getColumnIndexOrThrow("perThousandCoins");
            final int _cursorIndexOfOriPerThousandCoins = _cursor.getColumnIndexOrThrow("oriPerThousandCoins");
            final int _cursorIndexOfStartfeeChapter = _cursor.getColumnIndexOrThrow("startfeeChapter");
            final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            final int _cursorIndexOfDiscountType = _cursor.getColumnIndexOrThrow("discountType");
            final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("readTime");
            final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
            final int _cursorIndexOfAuthorizeid = _cursor.getColumnIndexOrThrow("authorizeid");
            final int _cursorIndexOfAuthorizename = _cursor.getColumnIndexOrThrow("authorizename");
            final int _cursorIndexOfBorrowUserid = _cursor.getColumnIndexOrThrow("borrowUserid");
            final int _cursorIndexOfParagraphIndex = _cursor.getColumnIndexOrThrow("paragraphIndex");
            final int _cursorIndexOfElementIndex = _cursor.getColumnIndexOrThrow("elementIndex");
            final int _cursorIndexOfCharIndex = _cursor.getColumnIndexOrThrow("charIndex");
            final int _cursorIndexOfIsCheck = _cursor.getColumnIndexOrThrow("isCheck");
            final int _cursorIndexOfShowCheck = _cursor.getColumnIndexOrThrow("showCheck");
            final int _cursorIndexOfChargeType = _cursor.getColumnIndexOrThrow("chargeType");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfOriPrice = _cursor.getColumnIndexOrThrow("oriPrice");
            final int _cursorIndexOfFeeStatus = _cursor.getColumnIndexOrThrow("feeStatus");
            final int _cursorIndexOfSubscribeType = _cursor.getColumnIndexOrThrow("subscribeType");
            final int _cursorIndexOfCacheLastUpdateTime = _cursor.getColumnIndexOrThrow("cacheLastUpdateTime");
            final int _cursorIndexOfCreateStatus = _cursor.getColumnIndexOrThrow("createStatus");
            final int _cursorIndexOfTotalSubscribes = _cursor.getColumnIndexOrThrow("totalSubscribes");
            final int _cursorIndexOfDownLoadSize = _cursor.getColumnIndexOrThrow("downLoadSize");
            final int _cursorIndexOfFeeFlag = _cursor.getColumnIndexOrThrow("feeFlag");
            // The list is presized to the cursor's row count, so adding rows does not regrow it.
            final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
            // The cursor starts before the first row, so each pass reads one row and the loop ends
            // after the last; an empty result means no passes.
            while (_cursor.moveToNext()) {
                final Book _item;
                _item = new Book();
                // Each row gets a new Book filled only through setters, so no Book instance is
                // shared between rows.
                _item.setUid(_cursor.getInt(_cursorIndexOfUid));
                _item.setBookid(_cursor.getString(_cursorIndexOfBookid));
                _item.setBookName(_cursor.getString(_cursorIndexOfBookName));
                _item.setBookCover(_cursor.getString(_cursorIndexOfBookCover));
                _item.setBookAuthor(_cursor.getString(_cursorIndexOfBookAuthor));
                _item.setBookTag(_cursor.getString(_cursorIndexOfBookTag));
                _item.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                _item.setChapterid(_cursor.getString(_cursorIndexOfChapterid));
                _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
                _item.setRecentlyReadUserId(_cursor.getString(_cursorIndexOfRecentlyReadUserId));
                _item.setNumberTotalChapter(_cursor.getInt(_cursorIndexOfNumberTotalChapter));
                _item.setNumberChapterDownloaded(_cursor.getInt(_cursorIndexOfNumberChapterDownloaded));
                _item.setNumberNonDownload(_cursor.getInt(_cursorIndexOfNumberNonDownload));
                // Flags are decoded from integers: a stored 1 gives true, 0 gives false, and any
                // other non-zero value such as 2 also gives true.
                final boolean _tmp;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadBook);
                _tmp = _tmp_1 != 0;
                _item.setDownloadBook(_tmp);
                _item.setCurrentPrice(_cursor.getString(_cursorIndexOfCurrentPrice));
                _item.setMinPrice(_cursor.getString(_cursorIndexOfMinPrice));
                _item.setAuthorid(_cursor.getString(_cursorIndexOfAuthorid));
                _item.setBookDesc(_cursor.getString(_cursorIndexOfBookDesc));
                _item.setAuthorImg(_cursor.getString(_cursorIndexOfAuthorImg));
                _item.setPerThousandCoins(_cursor.getDouble(_cursorIndexOfPerThousandCoins));
                _item.setOriPerThousandCoins(_cursor.getDouble(_cursorIndexOfOriPerThousandCoins));
                _item.setStartfeeChapter(_cursor.getString(_cursorIndexOfStartfeeChapter));
                _item.setDiscount(_cursor.getDouble(_cursorIndexOfDiscount));
                _item.setDiscountType(_cursor.getString(_cursorIndexOfDiscountType));
                // readTime, and further down price, oriPrice and downLoadSize, use getLong to
                // match the bindLong calls in the binders.
                _item.setReadTime(_cursor.getLong(_cursorIndexOfReadTime));
                _item.setTypeName(_cursor.getString(_cursorIndexOfTypeName));
                _item.setAuthorizeid(_cursor.getString(_cursorIndexOfAuthorizeid));
                _item.setAuthorizename(_cursor.getString(_cursorIndexOfAuthorizename));
                _item.setBorrowUserid(_cursor.getString(_cursorIndexOfBorrowUserid));
                _item.setParagraphIndex(_cursor.getInt(_cursorIndexOfParagraphIndex));
                _item.setElementIndex(_cursor.getInt(_cursorIndexOfElementIndex));
                _item.setCharIndex(_cursor.getInt(_cursorIndexOfCharIndex));
                // isCheck and showCheck follow the same rule, where any non-zero value means true.
                final boolean _tmp_2;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsCheck);
                _tmp_2 = _tmp_3 != 0;
                _item.setCheck(_tmp_2);
                final boolean _tmp_4;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfShowCheck);
                _tmp_4 = _tmp_5 != 0;
                _item.setShowCheck(_tmp_4);
                _item.setChargeType(_cursor.getString(_cursorIndexOfChargeType));
                _item.setPrice(_cursor.getLong(_cursorIndexOfPrice));
                _item.setOriPrice(_cursor.getLong(_cursorIndexOfOriPrice));
                _item.setFeeStatus(_cursor.getString(_cursorIndexOfFeeStatus));
                _item.setSubscribeType(_cursor.getString(_cursorIndexOfSubscribeType));
                _item.setCacheLastUpdateTime(_cursor.getString(_cursorIndexOfCacheLastUpdateTime));
                _item.setCreateStatus(_cursor.getInt(_cursorIndexOfCreateStatus));
                _item.setTotalSubscribes(_cursor.getInt(_cursorIndexOfTotalSubscribes));
                _item.setDownLoadSize(_cursor.getLong(_cursorIndexOfDownLoadSize));
                _item.setFeeFlag(_cursor.getString(_cursorIndexOfFeeFlag));
                // Rows are added in cursor order. The query has no ORDER BY, so SQLite decides
                // that order.
                _result.add(_item);
            }
            // Returning from inside try still runs the finally block, so the list is fully built
            // and no longer needs the cursor when the caller gets it.
            return _result;
        } finally {
            // The cursor is closed and the statement returned to the pool even when reading a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one Book by its bookid, returning null when no row matches.
     */
    @Override
    public Book queryBookInfoById(String bookId) {
        // IN(?) with a single placeholder behaves like bookid = ?. If several rows share the id,
        // only the first one the cursor yields is returned, and with no ORDER BY, SQLite decides
        // which row that is.
        final String _sql = "SELECT * FROM book WHERE bookid IN(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null bookId binds NULL, and bookid IN(NULL) is never true in SQL. The method then
        // returns null even if rows with a NULL bookid exist.
        if (bookId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bookId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
            final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
            final int _cursorIndexOfBookCover = _cursor.getColumnIndexOrThrow("bookCover");
            final int _cursorIndexOfBookAuthor = _cursor.getColumnIndexOrThrow("bookAuthor");
            final int _cursorIndexOfBookTag = _cursor.getColumnIndexOrThrow("bookTag");
            final int _cursorIndexOfDownloadUrl = _cursor.getColumnIndexOrThrow("downloadUrl");
            final int _cursorIndexOfChapterid = _cursor.getColumnIndexOrThrow("chapterid");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
            final int _cursorIndexOfRecentlyReadUserId = _cursor.getColumnIndexOrThrow("recentlyReadUserId");
            final int _cursorIndexOfNumberTotalChapter = _cursor.getColumnIndexOrThrow("numberTotalChapter");
            final int _cursorIndexOfNumberChapterDownloaded = _cursor.getColumnIndexOrThrow("numberChapterDownloaded");
            final int _cursorIndexOfNumberNonDownload = _cursor.getColumnIndexOrThrow("numberNonDownload");
            final int _cursorIndexOfIsDownloadBook = _cursor.getColumnIndexOrThrow("isDownloadBook");
            final int _cursorIndexOfCurrentPrice = _cursor.getColumnIndexOrThrow("currentPrice");
            final int _cursorIndexOfMinPrice = _cursor.getColumnIndexOrThrow("minPrice");
            final int _cursorIndexOfAuthorid = _cursor.getColumnIndexOrThrow("authorid");
            final int _cursorIndexOfBookDesc = _cursor.getColumnIndexOrThrow("bookDesc");
            final int _cursorIndexOfAuthorImg = _cursor.getColumnIndexOrThrow("authorImg");
            final int _cursorIndexOfPerThousandCoins = _cursor.getColumnIndexOrThrow("perThousandCoins");
            final int _cursorIndexOfOriPerThousandCoins = _cursor.getColumnIndexOrThrow("oriPerThousandCoins");
            final int _cursorIndexOfStartfeeChapter = _cursor.getColumnIndexOrThrow("startfeeChapter");
            final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            final int _cursorIndexOfDiscountType = _cursor.getColumnIndexOrThrow("discountType");
            final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("readTime");
            final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
            final int _cursorIndexOfAuthorizeid = _cursor.getColumnIndexOrThrow("authorizeid");
            final int _cursorIndexOfAuthorizename = _cursor.getColumnIndexOrThrow("authorizename");
            final int _cursorIndexOfBorrowUserid = _cursor.getColumnIndexOrThrow("borrowUserid");
            final int _cursorIndexOfParagraphIndex = _cursor.getColumnIndexOrThrow("paragraphIndex");
            final int _cursorIndexOfElementIndex = _cursor.getColumnIndexOrThrow("elementIndex");
            final int _cursorIndexOfCharIndex = _cursor.getColumnIndexOrThrow("charIndex");
            final int _cursorIndexOfIsCheck = _cursor.getColumnIndexOrThrow("isCheck");
            final int _cursorIndexOfShowCheck = _cursor.getColumnIndexOrThrow("showCheck");
            final int _cursorIndexOfChargeType = _cursor.getColumnIndexOrThrow("chargeType");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfOriPrice = _cursor.getColumnIndexOrThrow("oriPrice");
            final int _cursorIndexOfFeeStatus = _cursor.getColumnIndexOrThrow("feeStatus");
            final int _cursorIndexOfSubscribeType = _cursor.getColumnIndexOrThrow("subscribeType");
            final int _cursorIndexOfCacheLastUpdateTime = _cursor.getColumnIndexOrThrow("cacheLastUpdateTime");
            final int _cursorIndexOfCreateStatus = _cursor.getColumnIndexOrThrow("createStatus");
            final int _cursorIndexOfTotalSubscribes = _cursor.getColumnIndexOrThrow("totalSubscribes");
            final int _cursorIndexOfDownLoadSize = _cursor.getColumnIndexOrThrow("downLoadSize");
            final int _cursorIndexOfFeeFlag = _cursor.getColumnIndexOrThrow("feeFlag");
            final Book _result;
            // moveToFirst returns false on an empty cursor, which selects the null result below.
            // Otherwise only the first row is mapped and any further rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new Book();
                _result.setUid(_cursor.getInt(_cursorIndexOfUid));
                _result.setBookid(_cursor.getString(_cursorIndexOfBookid));
                _result.setBookName(_cursor.getString(_cursorIndexOfBookName));
                _result.setBookCover(_cursor.getString(_cursorIndexOfBookCover));
                _result.setBookAuthor(_cursor.getString(_cursorIndexOfBookAuthor));
                _result.setBookTag(_cursor.getString(_cursorIndexOfBookTag));
                _result.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                _result.setChapterid(_cursor.getString(_cursorIndexOfChapterid));
                _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _result.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
                _result.setRecentlyReadUserId(_cursor.getString(_cursorIndexOfRecentlyReadUserId));
                _result.setNumberTotalChapter(_cursor.getInt(_cursorIndexOfNumberTotalChapter));
                _result.setNumberChapterDownloaded(_cursor.getInt(_cursorIndexOfNumberChapterDownloaded));
                _result.setNumberNonDownload(_cursor.getInt(_cursorIndexOfNumberNonDownload));
                final boolean _tmp;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadBook);
                _tmp = _tmp_1 != 0;
                _result.setDownloadBook(_tmp);
                _result.setCurrentPrice(_cursor.getString(_cursorIndexOfCurrentPrice));
                _result.setMinPrice(_cursor.getString(_cursorIndexOfMinPrice));
                _result.setAuthorid(_cursor.getString(_cursorIndexOfAuthorid));
                _result.setBookDesc(_cursor.getString(_cursorIndexOfBookDesc));
                _result.setAuthorImg(_cursor.getString(_cursorIndexOfAuthorImg));
                _result.setPerThousandCoins(_cursor.getDouble(_cursorIndexOfPerThousandCoins));
                _result.setOriPerThousandCoins(_cursor.getDouble(_cursorIndexOfOriPerThousandCoins));
                _result.setStartfeeChapter(_cursor.getString(_cursorIndexOfStartfeeChapter));
                _result.setDiscount(_cursor.getDouble(_cursorIndexOfDiscount));
                _result.setDiscountType(_cursor.getString(_cursorIndexOfDiscountType));
                _result.setReadTime(_cursor.getLong(_cursorIndexOfReadTime));
                _result.setTypeName(_cursor.getString(_cursorIndexOfTypeName));
                _result.setAuthorizeid(_cursor.getString(_cursorIndexOfAuthorizeid));
                _result.setAuthorizename(_cursor.getString(_cursorIndexOfAuthorizename));
                _result.setBorrowUserid(_cursor.getString(_cursorIndexOfBorrowUserid));
                _result.setParagraphIndex(_cursor.getInt(_cursorIndexOfParagraphIndex));
                _result.setElementIndex(_cursor.getInt(_cursorIndexOfElementIndex));
                _result.setCharIndex(_cursor.getInt(_cursorIndexOfCharIndex));
                final boolean _tmp_2;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsCheck);
                _tmp_2 = _tmp_3 != 0;
                _result.setCheck(_tmp_2);
                final boolean _tmp_4;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfShowCheck);
                _tmp_4 = _tmp_5 != 0;
                _result.setShowCheck(_tmp_4);
                _result.setChargeType(_cursor.getString(_cursorIndexOfChargeType));
                _result.setPrice(_cursor.getLong(_cursorIndexOfPrice));
                _result.setOriPrice(_cursor.getLong(_cursorIndexOfOriPrice));
                _result.setFeeStatus(_cursor.getString(_cursorIndexOfFeeStatus));
                _result.setSubscribeType(_cursor.getString(_cursorIndexOfSubscribeType));
                _result.setCacheLastUpdateTime(_cursor.getString(_cursorIndexOfCacheLastUpdateTime));
                _result.setCreateStatus(_cursor.getInt(_cursorIndexOfCreateStatus));
                _result.setTotalSubscribes(_cursor.getInt(_cursorIndexOfTotalSubscribes));
                _result.setDownLoadSize(_cursor.getLong(_cursorIndexOfDownLoadSize));
                _result.setFeeFlag(_cursor.getString(_cursorIndexOfFeeFlag));
            } else {
                _result = null;
            }
            // The returned Book holds values copied out of the cursor. Changing it does not touch
            // the table until it is passed to update().
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the cacheLastUpdateTime text of the first row with this bookid. null comes back both
     * when no row matches and when the stored value is NULL, so the result alone cannot tell these
     * apart.
     */
    @Override
    public String queryCacheLastTimeById(String bookId) {
        // Only one column is selected, so it is read by position 0 below instead of being looked
        // up by name.
        final String _sql = "SELECT cacheLastUpdateTime FROM book WHERE bookid IN(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (bookId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bookId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                // No matching row gives null here, the same result as a NULL column value.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the price of the first row with this bookid as a long, or 0 when no row matches. A
     * book whose stored price is 0 gives the same result.
     */
    @Override
    public long queryBookPriceById(String bookId) {
        // As in the other lookups, a null bookId matches no row, so the result is then 0.
        final String _sql = "SELECT price FROM book WHERE bookid IN(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (bookId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bookId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                // getLong(0) reads the single selected column. Rows written through this class
                // always hold a number here, because price is bound with bindLong.
                _result = _cursor.getLong(0);
            } else {
                // 0 is the fallback because a primitive long cannot be null.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
