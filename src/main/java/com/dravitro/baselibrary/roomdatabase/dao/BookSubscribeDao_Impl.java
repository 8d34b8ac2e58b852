/*
 * Stores BookSubscribeEntry rows in the booksubscribeentry table through a Room RoomDatabase. It
 * offers batch insert-or-replace, update keyed by uuid, delete-all, delete by objectid, a deferred
 * RxJava read of every row, and a blocking lookup of one row by objectid. The constructor builds
 * four reusable SQL helpers once, and each write method wraps its helper in a database
 * transaction, so a failure rolls back every row of that call. Both adapters bind the 31 entity
 * fields in one fixed column order, and both readers map columns by name back onto a new entity. A
 * new column therefore has to be added to the SQL text, to both bind methods and to both readers
 * together.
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

import com.dravitro.baselibrary.roomdatabase.entity.BookSubscribeEntry;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements BookSubscribeDao against one RoomDatabase passed in at construction. The unchecked
 * suppression covers the raw EntityInsertionAdapter and EntityDeletionOrUpdateAdapter field types,
 * whose anonymous instances are typed on BookSubscribeEntry.
 */
@SuppressWarnings("unchecked")
public class BookSubscribeDao_Impl implements BookSubscribeDao {
  /**
   * Shared by every method here: the adapters and statements are built against it, writes open and
   * close transactions on it, and reads run their queries through it.
   */
  private final RoomDatabase database;

  /**
   * Holds one compiled INSERT OR REPLACE statement for the table and binds an entry to it field by
   * field; used by both insert overloads.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Writes every column of an existing row, matched by its uuid; used only by update.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Reusable statement with no parameters that empties the table; callers must acquire it before
   * use and release it afterwards.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Reusable statement with one parameter, the objectid to delete; it follows the same acquire and
   * release rule as deleteAllStatement.
   */
  private final SharedSQLiteStatement deleteByObjectIdStatement;

  /**
   * Only defines the SQL text and binding rules here; no statement runs against the database until
   * one of the DAO methods is called.
   */
  public BookSubscribeDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<BookSubscribeEntry>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uuid of 0 into NULL before it is stored, while any other uuid is
        // stored as given, so a bound uuid of 7 writes 7 but 0 writes NULL. OR REPLACE means a row
        // that clashes with an existing row on a unique constraint replaces that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `booksubscribeentry`(`uuid`,`coverImg`,`totalfee`,`feeflag`,`isTop`,`chapterid`,`chargeType`,`description`,`position`,`type`,`bookName`,`objectid`,`bookid`,`clubLogo`,`newCharpterName`,`createStatus`,`charpterName`,`newcharpterid`,`clubName`,`authorizeid`,`publish`,`author`,`deskPic`,`clubPic`,`editTime`,`unReadNum`,`notice`,`lastMessage`,`postType`,`userRole`,`lastRelease`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookSubscribeEntry value) {
        bindEntry(stmt, value);
      }

      // Placeholder positions follow the column list in createQuery exactly: 1 is uuid, 9 is
      // position, 26 is unReadNum and 31 is lastRelease. Reordering either the column list or
      // these binds without the other would write values into the wrong columns.
      public void bindEntry(SupportSQLiteStatement stmt, BookSubscribeEntry value) {
        // uuid, position and unReadNum are bound with bindLong and no null check, unlike every
        // string field, which binds NULL when its getter returns null.
        stmt.bindLong(1, value.getUuid());
        if (value.getCoverImg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoverImg());
        }
        if (value.getTotalfee() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTotalfee());
        }
        if (value.getFeeflag() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeeflag());
        }
        if (value.getIsTop() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIsTop());
        }
        if (value.getChapterid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChapterid());
        }
        if (value.getChargeType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChargeType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        stmt.bindLong(9, value.getPosition());
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getBookName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBookName());
        }
        if (value.getObjectid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getObjectid());
        }
        if (value.getBookid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBookid());
        }
        if (value.getClubLogo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getClubLogo());
        }
        if (value.getNewCharpterName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getNewCharpterName());
        }
        if (value.getCreateStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCreateStatus());
        }
        if (value.getCharpterName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCharpterName());
        }
        if (value.getNewcharpterid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNewcharpterid());
        }
        if (value.getClubName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getClubName());
        }
        if (value.getAuthorizeid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAuthorizeid());
        }
        if (value.getPublish() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPublish());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAuthor());
        }
        if (value.getDeskPic() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDeskPic());
        }
        if (value.getClubPic() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getClubPic());
        }
        if (value.getEditTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEditTime());
        }
        stmt.bindLong(26, value.getUnReadNum());
        if (value.getNotice() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getNotice());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getLastMessage());
        }
        // postType and userRole are read straight from public fields on the entry rather than
        // through getters, both here and in the readers below.
        if (value.postType == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.postType);
        }
        if (value.userRole == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.userRole);
        }
        if (value.getLastRelease() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getLastRelease());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<BookSubscribeEntry>(database) {
      @Override
      public String createQuery() {
        // Positions 1 to 31 carry the new values in the same order as the insert adapter, and
        // position 32 is the uuid in the WHERE clause. OR ABORT makes a constraint conflict fail
        // the statement, which ends the enclosing update transaction without committing.
        return "UPDATE OR ABORT `booksubscribeentry` SET `uuid` = ?,`coverImg` = ?,`totalfee` = ?,`feeflag` = ?,`isTop` = ?,`chapterid` = ?,`chargeType` = ?,`description` = ?,`position` = ?,`type` = ?,`bookName` = ?,`objectid` = ?,`bookid` = ?,`clubLogo` = ?,`newCharpterName` = ?,`createStatus` = ?,`charpterName` = ?,`newcharpterid` = ?,`clubName` = ?,`authorizeid` = ?,`publish` = ?,`author` = ?,`deskPic` = ?,`clubPic` = ?,`editTime` = ?,`unReadNum` = ?,`notice` = ?,`lastMessage` = ?,`postType` = ?,`userRole` = ?,`lastRelease` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookSubscribeEntry value) {
        bindEntry(stmt, value);
      }

      // Binds exactly what the insert adapter binds, plus one more parameter; unlike the insert,
      // uuid 0 gets no nullif here, so an entry with uuid 0 updates only a row whose stored uuid
      // equals 0.
      public void bindEntry(SupportSQLiteStatement stmt, BookSubscribeEntry value) {
        stmt.bindLong(1, value.getUuid());
        if (value.getCoverImg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoverImg());
        }
        if (value.getTotalfee() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTotalfee());
        }
        if (value.getFeeflag() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeeflag());
        }
        if (value.getIsTop() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIsTop());
        }
        if (value.getChapterid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChapterid());
        }
        if (value.getChargeType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChargeType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        stmt.bindLong(9, value.getPosition());
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getBookName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBookName());
        }
        if (value.getObjectid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getObjectid());
        }
        if (value.getBookid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBookid());
        }
        if (value.getClubLogo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getClubLogo());
        }
        if (value.getNewCharpterName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getNewCharpterName());
        }
        if (value.getCreateStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCreateStatus());
        }
        if (value.getCharpterName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCharpterName());
        }
        if (value.getNewcharpterid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNewcharpterid());
        }
        if (value.getClubName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getClubName());
        }
        if (value.getAuthorizeid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAuthorizeid());
        }
        if (value.getPublish() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPublish());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAuthor());
        }
        if (value.getDeskPic() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDeskPic());
        }
        if (value.getClubPic() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getClubPic());
        }
        if (value.getEditTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEditTime());
        }
        stmt.bindLong(26, value.getUnReadNum());
        if (value.getNotice() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getNotice());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getLastMessage());
        }
        if (value.postType == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.postType);
        }
        if (value.userRole == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.userRole);
        }
        if (value.getLastRelease() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getLastRelease());
        }
        // The entry's own uuid selects which row to overwrite; because position 1 binds the same
        // value, the row keeps its key.
        stmt.bindLong(32, value.getUuid());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in the table is removed.
        String _query = "DELETE FROM booksubscribeentry";
        return _query;
      }
    };
    this.deleteByObjectIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // IN with a single placeholder matches the same rows as objectid = ?, so every row with
        // that objectid is deleted, and none if no row has it.
        String _query = "DELETE FROM booksubscribeentry WHERE objectid IN(?)";
        return _query;
      }
    };
  }

  /**
   * The whole list goes in as one transaction: if any row fails, setTransactionSuccessful is
   * skipped and endTransaction rolls back the rows already written in this call. An empty list
   * commits an empty transaction.
   */
  @Override
  public void insert(List<BookSubscribeEntry> dataList) {
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(dataList);
      this.database.setTransactionSuccessful();
    } finally {
      // Runs on both the success and the failure path, committing only if setTransactionSuccessful
      // was reached before it.
      this.database.endTransaction();
    }
  }

  /**
   * Same transactional behaviour as the list overload, but for entries passed as varargs; calling
   * it with no arguments writes nothing.
   */
  @Override
  public void insert(BookSubscribeEntry... obj) {
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(BookSubscribeEntry... dataList) {
    this.database.beginTransaction();
    try {
      // Runs the UPDATE once for each entry in the array. The returned count of changed rows is
      // discarded, so an entry whose uuid matches no row is silently skipped.
      this.updateAdapter.handleMultiple(dataList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Clears the table inside a transaction and returns nothing, so the caller cannot tell how many
   * rows were removed.
   */
  @Override
  public void delete() {
    // The shared statement is acquired before the transaction begins and released in the finally
    // block, so later calls can reuse it whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Released only after endTransaction, so the statement is handed back once its work is
      // committed or rolled back.
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Removes every row whose objectid equals id inside a single transaction; the acquire and
   * release order is the same as in delete().
   */
  @Override
  public void delete(String id) {
    final SupportSQLiteStatement _stmt = deleteByObjectIdStatement.acquire();
    this.database.beginTransaction();
    try {
      // A null id binds SQL NULL, and objectid IN (NULL) is never true, so a null id deletes
      // nothing.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteByObjectIdStatement.release(_stmt);
    }
  }

  /**
   * Returns a Single that runs the SELECT only when it is subscribed to, and runs it again on each
   * new subscription, on whatever scheduler the subscriber chooses. An empty table emits an empty
   * list.
   */
  @Override
  public Single<List<BookSubscribeEntry>> getBookSubscribeEntry() {
    final String _sql = "SELECT * FROM booksubscribeentry";
    // Built once, outside the Callable, so every subscription reuses it; for that reason it is
    // released in finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<BookSubscribeEntry>>() {
      @Override
      public List<BookSubscribeEntry> call() throws Exception {
        // Executes on the subscribing thread; an exception thrown here or during mapping reaches
        // the subscriber as an onError.
        final Cursor _cursor = database.query(_statement);
        try {
          // Column positions are looked up by name, because SELECT * returns them in table order.
          // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException before any
          // row is read.
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("coverImg");
          final int _cursorIndexOfTotalfee = _cursor.getColumnIndexOrThrow("totalfee");
          final int _cursorIndexOfFeeflag = _cursor.getColumnIndexOrThrow("feeflag");
          final int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("isTop");
          final int _cursorIndexOfChapterid = _cursor.getColumnIndexOrThrow("chapterid");
          final int _cursorIndexOfChargeType = _cursor.getColumnIndexOrThrow("chargeType");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
          final int _cursorIndexOfObjectid = _cursor.getColumnIndexOrThrow("objectid");
          final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
          final int _cursorIndexOfClubLogo = _cursor.getColumnIndexOrThrow("clubLogo");
          final int _cursorIndexOfNewCharpterName = _cursor.getColumnIndexOrThrow("newCharpterName");
          final int _cursorIndexOfCreateStatus = _cursor.getColumnIndexOrThrow("createStatus");
          final int _cursorIndexOfCharpterName = _cursor.getColumnIndexOrThrow("charpterName");
          final int _cursorIndexOfNewcharpterid = _cursor.getColumnIndexOrThrow("newcharpterid");
          final int _cursorIndexOfClubName = _cursor.getColumnIndexOrThrow("clubName");
          final int _cursorIndexOfAuthorizeid = _cursor.getColumnIndexOrThrow("authorizeid");
          final int _cursorIndexOfPublish = _cursor.getColumnIndexOrThrow("publish");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfDeskPic = _cursor.getColumnIndexOrThrow("deskPic");
          final int _cursorIndexOfClubPic = _cursor.getColumnIndexOrThrow("clubPic");
          final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("editTime");
          final int _cursorIndexOfUnReadNum = _cursor.getColumnIndexOrThrow("unReadNum");
          final int _cursorIndexOfNotice = _cursor.getColumnIndexOrThrow("notice");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfPostType = _cursor.getColumnIndexOrThrow("postType");
          final int _cursorIndexOfUserRole = _cursor.getColumnIndexOrThrow("userRole");
          final int _cursorIndexOfLastRelease = _cursor.getColumnIndexOrThrow("lastRelease");
          // Sized to the row count up front, so a 50-row result fills the list without it growing.
          final List<BookSubscribeEntry> _result = new ArrayList<BookSubscribeEntry>(_cursor.getCount());
          // Builds one new entry per row in cursor order; no ordering is requested in the SQL, so
          // the list order is whatever SQLite returns.
          while(_cursor.moveToNext()) {
            final BookSubscribeEntry _item;
            _item = new BookSubscribeEntry();
            final int _tmpUuid;
            // uuid, position and unReadNum are read with getInt and all the other columns with
            // getString, matching the bindLong and bindString calls used when writing.
            _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpCoverImg;
            _tmpCoverImg = _cursor.getString(_cursorIndexOfCoverImg);
            _item.setCoverImg(_tmpCoverImg);
            final String _tmpTotalfee;
            _tmpTotalfee = _cursor.getString(_cursorIndexOfTotalfee);
            _item.setTotalfee(_tmpTotalfee);
            final String _tmpFeeflag;
            _tmpFeeflag = _cursor.getString(_cursorIndexOfFeeflag);
            _item.setFeeflag(_tmpFeeflag);
            final String _tmpIsTop;
            _tmpIsTop = _cursor.getString(_cursorIndexOfIsTop);
            _item.setIsTop(_tmpIsTop);
            final String _tmpChapterid;
            _tmpChapterid = _cursor.getString(_cursorIndexOfChapterid);
            _item.setChapterid(_tmpChapterid);
            final String _tmpChargeType;
            _tmpChargeType = _cursor.getString(_cursorIndexOfChargeType);
            _item.setChargeType(_tmpChargeType);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpBookName;
            _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
            _item.setBookName(_tmpBookName);
            final String _tmpObjectid;
            _tmpObjectid = _cursor.getString(_cursorIndexOfObjectid);
            _item.setObjectid(_tmpObjectid);
            final String _tmpBookid;
            _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
            _item.setBookid(_tmpBookid);
            final String _tmpClubLogo;
            _tmpClubLogo = _cursor.getString(_cursorIndexOfClubLogo);
            _item.setClubLogo(_tmpClubLogo);
            final String _tmpNewCharpterName;
            _tmpNewCharpterName = _cursor.getString(_cursorIndexOfNewCharpterName);
            _item.setNewCharpterName(_tmpNewCharpterName);
            final String _tmpCreateStatus;
            _tmpCreateStatus = _cursor.getString(_cursorIndexOfCreateStatus);
            _item.setCreateStatus(_tmpCreateStatus);
            final String _tmpCharpterName;
            _tmpCharpterName = _cursor.getString(_cursorIndexOfCharpterName);
            _item.setCharpterName(_tmpCharpterName);
            final String _tmpNewcharpterid;
            _tmpNewcharpterid = _cursor.getString(_cursorIndexOfNewcharpterid);
            _item.setNewcharpterid(_tmpNewcharpterid);
            final String _tmpClubName;
            _tmpClubName = _cursor.getString(_cursorIndexOfClubName);
            _item.setClubName(_tmpClubName);
            final String _tmpAuthorizeid;
            _tmpAuthorizeid = _cursor.getString(_cursorIndexOfAuthorizeid);
            _item.setAuthorizeid(_tmpAuthorizeid);
            final String _tmpPublish;
            _tmpPublish = _cursor.getString(_cursorIndexOfPublish);
            _item.setPublish(_tmpPublish);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpDeskPic;
            _tmpDeskPic = _cursor.getString(_cursorIndexOfDeskPic);
            _item.setDeskPic(_tmpDeskPic);
            final String _tmpClubPic;
            _tmpClubPic = _cursor.getString(_cursorIndexOfClubPic);
            _item.setClubPic(_tmpClubPic);
            final String _tmpEditTime;
            _tmpEditTime = _cursor.getString(_cursorIndexOfEditTime);
            _item.setEditTime(_tmpEditTime);
            final int _tmpUnReadNum;
            _tmpUnReadNum = _cursor.getInt(_cursorIndexOfUnReadNum);
            _item.setUnReadNum(_tmpUnReadNum);
            final String _tmpNotice;
            _tmpNotice = _cursor.getString(_cursorIndexOfNotice);
            _item.setNotice(_tmpNotice);
            final String _tmpLastMessage;
            _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            _item.setLastMessage(_tmpLastMessage);
            final String _tmpPostType;
            _tmpPostType = _cursor.getString(_cursorIndexOfPostType);
            // Assigned directly to the public field, mirroring how the adapters read postType and
            // userRole when writing.
            _item.postType = _tmpPostType;
            final String _tmpUserRole;
            _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
            _item.userRole = _tmpUserRole;
            final String _tmpLastRelease;
            _tmpLastRelease = _cursor.getString(_cursorIndexOfLastRelease);
            _item.setLastRelease(_tmpLastRelease);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // The list is built fresh for this subscription and shares nothing with other
          // subscribers.
          return _result;
        } finally {
          // Closed whether mapping succeeds or throws, so each subscription releases its cursor
          // before it emits.
          _cursor.close();
        }
      }

      // Returns the shared RoomSQLiteQuery to Room's pool only when the Callable is
      // garbage-collected, which is also when no further subscription can run the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the query synchronously on the calling thread and returns the first matching row, or null
   * when no row matches. A null objectid also returns null, since objectid IN (NULL) matches
   * nothing.
   */
  @Override
  public BookSubscribeEntry queryBookSubscribeById(String objectid) {
    final String _sql = "SELECT * FROM BookSubscribeEntry WHERE objectid IN(?)";
    // The second argument, 1, is the number of bind parameters the SQL uses; here it is the single
    // objectid placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (objectid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectid);
    }
    // Unlike getBookSubscribeEntry, this query runs right away instead of waiting for a
    // subscriber.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("coverImg");
      final int _cursorIndexOfTotalfee = _cursor.getColumnIndexOrThrow("totalfee");
      final int _cursorIndexOfFeeflag = _cursor.getColumnIndexOrThrow("feeflag");
      final int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("isTop");
      final int _cursorIndexOfChapterid = _cursor.getColumnIndexOrThrow("chapterid");
      final int _cursorIndexOfChargeType = _cursor.getColumnIndexOrThrow("chargeType");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfObjectid = _cursor.getColumnIndexOrThrow("objectid");
      final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
      final int _cursorIndexOfClubLogo = _cursor.getColumnIndexOrThrow("clubLogo");
      final int _cursorIndexOfNewCharpterName = _cursor.getColumnIndexOrThrow("newCharpterName");
      final int _cursorIndexOfCreateStatus = _cursor.getColumnIndexOrThrow("createStatus");
      final int _cursorIndexOfCharpterName = _cursor.getColumnIndexOrThrow("charpterName");
      final int _cursorIndexOfNewcharpterid = _cursor.getColumnIndexOrThrow("newcharpterid");
      final int _cursorIndexOfClubName = _cursor.getColumnIndexOrThrow("clubName");
      final int _cursorIndexOfAuthorizeid = _cursor.getColumnIndexOrThrow("authorizeid");
      final int _cursorIndexOfPublish = _cursor.getColumnIndexOrThrow("publish");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfDeskPic = _cursor.getColumnIndexOrThrow("deskPic");
      final int _cursorIndexOfClubPic = _cursor.getColumnIndexOrThrow("clubPic");
      final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("editTime");
      final int _cursorIndexOfUnReadNum = _cursor.getColumnIndexOrThrow("unReadNum");
      final int _cursorIndexOfNotice = _cursor.getColumnIndexOrThrow("notice");
      final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
      final int _cursorIndexOfPostType = _cursor.getColumnIndexOrThrow("postType");
      final int _cursorIndexOfUserRole = _cursor.getColumnIndexOrThrow("userRole");
      final int _cursorIndexOfLastRelease = _cursor.getColumnIndexOrThrow("lastRelease");
      final BookSubscribeEntry _result;
      // Only the first row is mapped: if several rows share one objectid, the rest are ignored,
      // and which row comes first is not fixed by the SQL.
      if(_cursor.moveToFirst()) {
        _result = new BookSubscribeEntry();
        final int _tmpUuid;
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid);
        _result.setUuid(_tmpUuid);
        final String _tmpCoverImg;
        _tmpCoverImg = _cursor.getString(_cursorIndexOfCoverImg);
        _result.setCoverImg(_tmpCoverImg);
        final String _tmpTotalfee;
        _tmpTotalfee = _cursor.getString(_cursorIndexOfTotalfee);
        _result.setTotalfee(_tmpTotalfee);
        final String _tmpFeeflag;
        _tmpFeeflag = _cursor.getString(_cursorIndexOfFeeflag);
        _result.setFeeflag(_tmpFeeflag);
        final String _tmpIsTop;
        _tmpIsTop = _cursor.getString(_cursorIndexOfIsTop);
        _result.setIsTop(_tmpIsTop);
        final String _tmpChapterid;
        _tmpChapterid = _cursor.getString(_cursorIndexOfChapterid);
        _result.setChapterid(_tmpChapterid);
        final String _tmpChargeType;
        _tmpChargeType = _cursor.getString(_cursorIndexOfChargeType);
        _result.setChargeType(_tmpChargeType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpBookName;
        _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        _result.setBookName(_tmpBookName);
        final String _tmpObjectid;
        _tmpObjectid = _cursor.getString(_cursorIndexOfObjectid);
        _result.setObjectid(_tmpObjectid);
        final String _tmpBookid;
        _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        _result.setBookid(_tmpBookid);
        final String _tmpClubLogo;
        _tmpClubLogo = _cursor.getString(_cursorIndexOfClubLogo);
        _result.setClubLogo(_tmpClubLogo);
        final String _tmpNewCharpterName;
        _tmpNewCharpterName = _cursor.getString(_cursorIndexOfNewCharpterName);
        _result.setNewCharpterName(_tmpNewCharpterName);
        final String _tmpCreateStatus;
        _tmpCreateStatus = _cursor.getString(_cursorIndexOfCreateStatus);
        _result.setCreateStatus(_tmpCreateStatus);
        final String _tmpCharpterName;
        _tmpCharpterName = _cursor.getString(_cursorIndexOfCharpterName);
        _result.setCharpterName(_tmpCharpterName);
        final String _tmpNewcharpterid;
        _tmpNewcharpterid = _cursor.getString(_cursorIndexOfNewcharpterid);
        _result.setNewcharpterid(_tmpNewcharpterid);
        final String _tmpClubName;
        _tmpClubName = _cursor.getString(_cursorIndexOfClubName);
        _result.setClubName(_tmpClubName);
        final String _tmpAuthorizeid;
        _tmpAuthorizeid = _cursor.getString(_cursorIndexOfAuthorizeid);
        _result.setAuthorizeid(_tmpAuthorizeid);
        final String _tmpPublish;
        _tmpPublish = _cursor.getString(_cursorIndexOfPublish);
        _result.setPublish(_tmpPublish);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _result.setAuthor(_tmpAuthor);
        final String _tmpDeskPic;
        _tmpDeskPic = _cursor.getString(_cursorIndexOfDeskPic);
        _result.setDeskPic(_tmpDeskPic);
        final String _tmpClubPic;
        _tmpClubPic = _cursor.getString(_cursorIndexOfClubPic);
        _result.setClubPic(_tmpClubPic);
        final String _tmpEditTime;
        _tmpEditTime = _cursor.getString(_cursorIndexOfEditTime);
        _result.setEditTime(_tmpEditTime);
        final int _tmpUnReadNum;
        _tmpUnReadNum = _cursor.getInt(_cursorIndexOfUnReadNum);
        _result.setUnReadNum(_tmpUnReadNum);
        final String _tmpNotice;
        _tmpNotice = _cursor.getString(_cursorIndexOfNotice);
        _result.setNotice(_tmpNotice);
        final String _tmpLastMessage;
        _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        _result.setLastMessage(_tmpLastMessage);
        final String _tmpPostType;
        _tmpPostType = _cursor.getString(_cursorIndexOfPostType);
        _result.postType = _tmpPostType;
        final String _tmpUserRole;
        _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
        _result.userRole = _tmpUserRole;
        final String _tmpLastRelease;
        _tmpLastRelease = _cursor.getString(_cursorIndexOfLastRelease);
        _result.setLastRelease(_tmpLastRelease);
      } else {
        // No row matched, so the caller receives null instead of an exception and must check for
        // it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used once, so it is returned to the pool right after the cursor closes,
      // whether mapping succeeded or threw.
      _statement.release();
    }
  }
}
