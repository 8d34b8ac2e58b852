/*
 * Keeps Dynamic records in the `dynamic` table of a Room database: it saves a batch, deletes by
 * type pattern and reads back all records of a type. The constructor prepares an upsert adapter
 * and a reusable delete statement, both tied to the one RoomDatabase held in a field. Insert and
 * delete each run inside a database transaction. The query returns an RxJava Single that runs its
 * SELECT when subscribed and maps each cursor row to a new Dynamic. bindDynamic must fill the
 * fifty placeholders in exactly the column order written in the insert SQL, because binding is by
 * position, while reading goes by column name.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravitro.baselibrary.roomdatabase.entity.Dynamic;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The insertion adapter field is declared without a type argument, so the call to insert(List) on
 * it is unchecked; this annotation silences that warning for the whole class.
 */
@SuppressWarnings("unchecked")
public class DynamicDao_Impl implements DynamicDao {
  /**
   * Shared by every operation below: transactions, the statement holders and the query all run
   * against this same database.
   */
  private final RoomDatabase database;

  /**
   * Holds the INSERT OR REPLACE statement and runs it once per entity through bind; it is declared
   * raw, so the compiler does not check that only Dynamic values reach it.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * One compiled DELETE that is reused across calls; each use must pair acquire with release, as
   * delete does in its finally block.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Only builds the two statement holders; no SQL runs against the database in the constructor.
   */
  public DynamicDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Dynamic>(database) {
      @Override
      public String createQuery() {
        // Placeholder N takes the value bindDynamic binds at index N, so this column list and that
        // method must change together. nullif(?, 0) stores a bound uid of 0 as NULL and passes any
        // other value through, e.g. 7 stays 7. OR REPLACE makes a row that conflicts on a unique
        // key overwrite the old row instead of failing.
        return "INSERT OR REPLACE INTO `dynamic`(`uid`,`position`,`imgsRatio`,`audioLink`,`visibility`,`bigType`,`voiceTime`,`praiseStatus`,`userid`,`img`,`commenttimes`,`coverimg`,`dynamicid`,`headPic`,`type`,`chapterid`,`content`,`author`,`bookid`,`bookname`,`nickName`,`creatdate`,`typeid`,`praisetimes`,`chaptername`,`dynamicType`,`bookTypeName`,`hotCommentContent`,`hotCommentDynamiccommentid`,`hotCommentNickName`,`hotCommentPraisetimes`,`hotCommentTypeid`,`hotCommentCommenttimes`,`hotCommentUserid`,`hotCommentHeadPic`,`identifyName`,`identifyFlag`,`appScheme`,`clubName`,`clubid`,`posttitle`,`fullflag`,`bookStatus`,`wordentry`,`isClubRecommend`,`userCollectStatus`,`sex`,`vipFlag`,`readNum`,`shareNum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dynamic value) {
        // Called once for each entity in the list handed to insert, with the same statement each
        // time.
        bindDynamic(stmt, value);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The argument is a LIKE pattern, not plain text: % and _ inside it act as wildcards, and
        // text without them matches only equal values (SQLite compares ASCII letters without
        // regard to case).
        return "DELETE FROM dynamic WHERE dynamicType LIKE (?)";
      }
    };
  }

  @Override
  public void insert(List<Dynamic> dynamics) {
    // The whole list goes in under one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row already written. An empty list commits a
    // transaction that changes nothing.
    database.beginTransaction();
    try {
      insertionAdapter.insert(dynamics);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(String dynamicType) {
    // Acquired before the transaction opens and released in the finally after it ends, so the
    // shared statement is handed back even when the delete throws.
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      // Binding NULL makes `dynamicType LIKE NULL` evaluate to NULL for every row, so a null type
      // deletes nothing.
      if (dynamicType == null) {
        stmt.bindNull(1);
      } else {
        stmt.bindString(1, dynamicType);
      }
      // The count of deleted rows that this returns is not used; the caller gets no indication of
      // how many rows matched.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(stmt);
    }
  }

  @Override
  public Single<List<Dynamic>> queryDynamicListByType(String type) {
    // The same LIKE rule as the delete applies: wildcards in type widen the match, and a null type
    // matches no rows.
    final String _sql = "SELECT * FROM dynamic WHERE dynamicType LIKE (?)";
    // Takes a pooled query object sized for one argument. The argument is bound here, when the
    // method is called, not later when the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Nothing touches the database until subscription. The query then runs on the subscribing
    // thread, and every new subscription runs it again with the same bound argument.
    return Single.fromCallable(new Callable<List<Dynamic>>() {
      @Override
      public List<Dynamic> call() throws Exception {
        // A failure here or during mapping reaches the subscriber as an error of the Single.
        final Cursor _cursor = database.query(_statement);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws IllegalArgumentException if the table has no such column, which fails the
          // Single before any row is read.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
          final int _cursorIndexOfImgsRatio = _cursor.getColumnIndexOrThrow("imgsRatio");
          final int _cursorIndexOfAudioLink = _cursor.getColumnIndexOrThrow("audioLink");
          final int _cursorIndexOfVisibility = _cursor.getColumnIndexOrThrow("visibility");
          final int _cursorIndexOfBigType = _cursor.getColumnIndexOrThrow("bigType");
          final int _cursorIndexOfVoiceTime = _cursor.getColumnIndexOrThrow("voiceTime");
          final int _cursorIndexOfPraiseStatus = _cursor.getColumnIndexOrThrow("praiseStatus");
          final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
          final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
          final int _cursorIndexOfCommenttimes = _cursor.getColumnIndexOrThrow("commenttimes");
          final int _cursorIndexOfCoverimg = _cursor.getColumnIndexOrThrow("coverimg");
          final int _cursorIndexOfDynamicid = _cursor.getColumnIndexOrThrow("dynamicid");
          final int _cursorIndexOfHeadPic = _cursor.getColumnIndexOrThrow("headPic");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfChapterid = _cursor.getColumnIndexOrThrow("chapterid");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfBookid = _cursor.getColumnIndexOrThrow("bookid");
          final int _cursorIndexOfBookname = _cursor.getColumnIndexOrThrow("bookname");
          final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
          final int _cursorIndexOfCreatdate = _cursor.getColumnIndexOrThrow("creatdate");
          final int _cursorIndexOfTypeid = _cursor.getColumnIndexOrThrow("typeid");
          final int _cursorIndexOfPraisetimes = _cursor.getColumnIndexOrThrow("praisetimes");
          final int _cursorIndexOfChaptername = _cursor.getColumnIndexOrThrow("chaptername");
          final int _cursorIndexOfDynamicType = _cursor.getColumnIndexOrThrow("dynamicType");
          final int _cursorIndexOfBookTypeName = _cursor.getColumnIndexOrThrow("bookTypeName");
          final int _cursorIndexOfHotCommentContent = _cursor.getColumnIndexOrThrow("hotCommentContent");
          final int _cursorIndexOfHotCommentDynamiccommentid = _cursor.getColumnIndexOrThrow("hotCommentDynamiccommentid");
          final int _cursorIndexOfHotCommentNickName = _cursor.getColumnIndexOrThrow("hotCommentNickName");
          final int _cursorIndexOfHotCommentPraisetimes = _cursor.getColumnIndexOrThrow("hotCommentPraisetimes");
          final int _cursorIndexOfHotCommentTypeid = _cursor.getColumnIndexOrThrow("hotCommentTypeid");
          final int _cursorIndexOfHotCommentCommenttimes = _cursor.getColumnIndexOrThrow("hotCommentCommenttimes");
          final int _cursorIndexOfHotCommentUserid = _cursor.getColumnIndexOrThrow("hotCommentUserid");
          final int _cursorIndexOfHotCommentHeadPic = _cursor.getColumnIndexOrThrow("hotCommentHeadPic");
          final int _cursorIndexOfIdentifyName = _cursor.getColumnIndexOrThrow("identifyName");
          final int _cursorIndexOfIdentifyFlag = _cursor.getColumnIndexOrThrow("identifyFlag");
          final int _cursorIndexOfAppScheme = _cursor.getColumnIndexOrThrow("appScheme");
          final int _cursorIndexOfClubName = _cursor.getColumnIndexOrThrow("clubName");
          final int _cursorIndexOfClubid = _cursor.getColumnIndexOrThrow("clubid");
          final int _cursorIndexOfPosttitle = _cursor.getColumnIndexOrThrow("posttitle");
          final int _cursorIndexOfFullflag = _cursor.getColumnIndexOrThrow("fullflag");
          final int _cursorIndexOfBookStatus = _cursor.getColumnIndexOrThrow("bookStatus");
          final int _cursorIndexOfWordentry = _cursor.getColumnIndexOrThrow("wordentry");
          final int _cursorIndexOfIsClubRecommend = _cursor.getColumnIndexOrThrow("isClubRecommend");
          final int _cursorIndexOfUserCollectStatus = _cursor.getColumnIndexOrThrow("userCollectStatus");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfVipFlag = _cursor.getColumnIndexOrThrow("vipFlag");
          final int _cursorIndexOfReadNum = _cursor.getColumnIndexOrThrow("readNum");
          final int _cursorIndexOfShareNum = _cursor.getColumnIndexOrThrow("shareNum");
          // The row count is only a starting capacity; the list grows as rows are added.
          final List<Dynamic> _result = new ArrayList<Dynamic>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one. A
          // query that matches nothing leaves this loop at once and returns an empty list.
          while(_cursor.moveToNext()) {
            final Dynamic _item;
            // A fresh Dynamic is built for each row and filled through its setters, one column at
            // a time.
            _item = new Dynamic();
            final int _tmpUid;
            // Integer columns are read with getInt, so a stored NULL arrives as 0 on the Android
            // SQLite cursor. String columns keep NULL as null.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpPosition;
            _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final String _tmpImgsRatio;
            _tmpImgsRatio = _cursor.getString(_cursorIndexOfImgsRatio);
            _item.setImgsRatio(_tmpImgsRatio);
            final String _tmpAudioLink;
            _tmpAudioLink = _cursor.getString(_cursorIndexOfAudioLink);
            _item.setAudioLink(_tmpAudioLink);
            final String _tmpVisibility;
            _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
            _item.setVisibility(_tmpVisibility);
            final String _tmpBigType;
            _tmpBigType = _cursor.getString(_cursorIndexOfBigType);
            _item.setBigType(_tmpBigType);
            final int _tmpVoiceTime;
            _tmpVoiceTime = _cursor.getInt(_cursorIndexOfVoiceTime);
            _item.setVoiceTime(_tmpVoiceTime);
            final int _tmpPraiseStatus;
            _tmpPraiseStatus = _cursor.getInt(_cursorIndexOfPraiseStatus);
            _item.setPraiseStatus(_tmpPraiseStatus);
            final String _tmpUserid;
            _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
            _item.setUserid(_tmpUserid);
            final String _tmpImg;
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
            _item.setImg(_tmpImg);
            final int _tmpCommenttimes;
            _tmpCommenttimes = _cursor.getInt(_cursorIndexOfCommenttimes);
            _item.setCommenttimes(_tmpCommenttimes);
            final String _tmpCoverimg;
            _tmpCoverimg = _cursor.getString(_cursorIndexOfCoverimg);
            _item.setCoverimg(_tmpCoverimg);
            final String _tmpDynamicid;
            _tmpDynamicid = _cursor.getString(_cursorIndexOfDynamicid);
            _item.setDynamicid(_tmpDynamicid);
            final String _tmpHeadPic;
            _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
            _item.setHeadPic(_tmpHeadPic);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpChapterid;
            _tmpChapterid = _cursor.getString(_cursorIndexOfChapterid);
            _item.setChapterid(_tmpChapterid);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpBookid;
            _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
            _item.setBookid(_tmpBookid);
            final String _tmpBookname;
            _tmpBookname = _cursor.getString(_cursorIndexOfBookname);
            _item.setBookname(_tmpBookname);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.setNickName(_tmpNickName);
            final String _tmpCreatdate;
            _tmpCreatdate = _cursor.getString(_cursorIndexOfCreatdate);
            _item.setCreatdate(_tmpCreatdate);
            final String _tmpTypeid;
            _tmpTypeid = _cursor.getString(_cursorIndexOfTypeid);
            _item.setTypeid(_tmpTypeid);
            final int _tmpPraisetimes;
            _tmpPraisetimes = _cursor.getInt(_cursorIndexOfPraisetimes);
            _item.setPraisetimes(_tmpPraisetimes);
            final String _tmpChaptername;
            _tmpChaptername = _cursor.getString(_cursorIndexOfChaptername);
            _item.setChaptername(_tmpChaptername);
            final String _tmpDynamicType;
            _tmpDynamicType = _cursor.getString(_cursorIndexOfDynamicType);
            _item.setDynamicType(_tmpDynamicType);
            final String _tmpBookTypeName;
            _tmpBookTypeName = _cursor.getString(_cursorIndexOfBookTypeName);
            _item.setBookTypeName(_tmpBookTypeName);
            final String _tmpHotCommentContent;
            _tmpHotCommentContent = _cursor.getString(_cursorIndexOfHotCommentContent);
            _item.setHotCommentContent(_tmpHotCommentContent);
            final String _tmpHotCommentDynamiccommentid;
            _tmpHotCommentDynamiccommentid = _cursor.getString(_cursorIndexOfHotCommentDynamiccommentid);
            _item.setHotCommentDynamiccommentid(_tmpHotCommentDynamiccommentid);
            final String _tmpHotCommentNickName;
            _tmpHotCommentNickName = _cursor.getString(_cursorIndexOfHotCommentNickName);
            _item.setHotCommentNickName(_tmpHotCommentNickName);
            final int _tmpHotCommentPraisetimes;
            _tmpHotCommentPraisetimes = _cursor.getInt(_cursorIndexOfHotCommentPraisetimes);
            _item.setHotCommentPraisetimes(_tmpHotCommentPraisetimes);
            final String _tmpHotCommentTypeid;
            _tmpHotCommentTypeid = _cursor.getString(_cursorIndexOfHotCommentTypeid);
            _item.setHotCommentTypeid(_tmpHotCommentTypeid);
            final int _tmpHotCommentCommenttimes;
            _tmpHotCommentCommenttimes = _cursor.getInt(_cursorIndexOfHotCommentCommenttimes);
            _item.setHotCommentCommenttimes(_tmpHotCommentCommenttimes);
            final String _tmpHotCommentUserid;
            _tmpHotCommentUserid = _cursor.getString(_cursorIndexOfHotCommentUserid);
            _item.setHotCommentUserid(_tmpHotCommentUserid);
            final String _tmpHotCommentHeadPic;
            _tmpHotCommentHeadPic = _cursor.getString(_cursorIndexOfHotCommentHeadPic);
            _item.setHotCommentHeadPic(_tmpHotCommentHeadPic);
            final String _tmpIdentifyName;
            _tmpIdentifyName = _cursor.getString(_cursorIndexOfIdentifyName);
            _item.setIdentifyName(_tmpIdentifyName);
            final String _tmpIdentifyFlag;
            _tmpIdentifyFlag = _cursor.getString(_cursorIndexOfIdentifyFlag);
            _item.setIdentifyFlag(_tmpIdentifyFlag);
            final String _tmpAppScheme;
            _tmpAppScheme = _cursor.getString(_cursorIndexOfAppScheme);
            _item.setAppScheme(_tmpAppScheme);
            final String _tmpClubName;
            _tmpClubName = _cursor.getString(_cursorIndexOfClubName);
            _item.setClubName(_tmpClubName);
            final String _tmpClubid;
            _tmpClubid = _cursor.getString(_cursorIndexOfClubid);
            _item.setClubid(_tmpClubid);
            final String _tmpPosttitle;
            _tmpPosttitle = _cursor.getString(_cursorIndexOfPosttitle);
            _item.setPosttitle(_tmpPosttitle);
            final String _tmpFullflag;
            _tmpFullflag = _cursor.getString(_cursorIndexOfFullflag);
            _item.setFullflag(_tmpFullflag);
            final String _tmpBookStatus;
            _tmpBookStatus = _cursor.getString(_cursorIndexOfBookStatus);
            _item.setBookStatus(_tmpBookStatus);
            final String _tmpWordentry;
            _tmpWordentry = _cursor.getString(_cursorIndexOfWordentry);
            _item.setWordentry(_tmpWordentry);
            final String _tmpIsClubRecommend;
            _tmpIsClubRecommend = _cursor.getString(_cursorIndexOfIsClubRecommend);
            _item.setIsClubRecommend(_tmpIsClubRecommend);
            final String _tmpUserCollectStatus;
            _tmpUserCollectStatus = _cursor.getString(_cursorIndexOfUserCollectStatus);
            _item.setUserCollectStatus(_tmpUserCollectStatus);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final String _tmpVipFlag;
            _tmpVipFlag = _cursor.getString(_cursorIndexOfVipFlag);
            _item.setVipFlag(_tmpVipFlag);
            final int _tmpReadNum;
            _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
            _item.setReadNum(_tmpReadNum);
            final int _tmpShareNum;
            _tmpShareNum = _cursor.getInt(_cursorIndexOfShareNum);
            _item.setShareNum(_tmpShareNum);
            // Rows keep the order the cursor returns them in; the SQL has no ORDER BY, so that
            // order is not fixed.
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a setter throws.
          _cursor.close();
        }
      }

      // The pooled query is returned only in this finalizer, when the Callable is
      // garbage-collected, so it stays bound for repeat subscriptions until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills placeholders 1 to 50 in the column order of the insert SQL. A String that is null is
   * bound as SQL NULL. Numeric getters go through bindLong with no null check. Adding or moving a
   * column means renumbering here and editing the insert SQL to match.
   */
  private void bindDynamic(SupportSQLiteStatement stmt, Dynamic value) {
    // Index 1 feeds nullif(?, 0), so a uid of 0 is stored as NULL rather than 0.
    stmt.bindLong(1, value.getUid());
    if (value.getPosition() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getPosition());
    }
    if (value.getImgsRatio() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getImgsRatio());
    }
    if (value.getAudioLink() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getAudioLink());
    }
    if (value.getVisibility() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getVisibility());
    }
    if (value.getBigType() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getBigType());
    }
    // voiceTime at 7 and praiseStatus at 8 are written as integers; reading them back turns a NULL
    // into 0.
    stmt.bindLong(7, value.getVoiceTime());
    stmt.bindLong(8, value.getPraiseStatus());
    if (value.getUserid() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getUserid());
    }
    if (value.getImg() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getImg());
    }
    // commenttimes at index 11 is bound as an integer, matching the getInt read in the query.
    stmt.bindLong(11, value.getCommenttimes());
    if (value.getCoverimg() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getCoverimg());
    }
    // dynamicid goes to index 13; it has no special treatment in any of the SQL here.
    if (value.getDynamicid() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getDynamicid());
    }
    if (value.getHeadPic() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getHeadPic());
    }
    if (value.getType() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getType());
    }
    if (value.getChapterid() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getChapterid());
    }
    if (value.getContent() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getContent());
    }
    if (value.getAuthor() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getAuthor());
    }
    if (value.getBookid() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getBookid());
    }
    if (value.getBookname() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.getBookname());
    }
    if (value.getNickName() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindString(21, value.getNickName());
    }
    if (value.getCreatdate() == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindString(22, value.getCreatdate());
    }
    if (value.getTypeid() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, value.getTypeid());
    }
    // praisetimes is the only numeric column between typeid at 23 and chaptername at 25.
    stmt.bindLong(24, value.getPraisetimes());
    if (value.getChaptername() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindString(25, value.getChaptername());
    }
    // Index 26 is the dynamicType column that both the delete and the query match against with
    // LIKE. A null here leaves a row that neither of them can reach.
    if (value.getDynamicType() == null) {
      stmt.bindNull(26);
    } else {
      stmt.bindString(26, value.getDynamicType());
    }
    if (value.getBookTypeName() == null) {
      stmt.bindNull(27);
    } else {
      stmt.bindString(27, value.getBookTypeName());
    }
    if (value.getHotCommentContent() == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindString(28, value.getHotCommentContent());
    }
    if (value.getHotCommentDynamiccommentid() == null) {
      stmt.bindNull(29);
    } else {
      stmt.bindString(29, value.getHotCommentDynamiccommentid());
    }
    if (value.getHotCommentNickName() == null) {
      stmt.bindNull(30);
    } else {
      stmt.bindString(30, value.getHotCommentNickName());
    }
    // The two numeric hot-comment columns, 31 and 33, sit between string columns, so their indexes
    // must not shift if neighbouring fields change.
    stmt.bindLong(31, value.getHotCommentPraisetimes());
    if (value.getHotCommentTypeid() == null) {
      stmt.bindNull(32);
    } else {
      stmt.bindString(32, value.getHotCommentTypeid());
    }
    stmt.bindLong(33, value.getHotCommentCommenttimes());
    if (value.getHotCommentUserid() == null) {
      stmt.bindNull(34);
    } else {
      stmt.bindString(34, value.getHotCommentUserid());
    }
    if (value.getHotCommentHeadPic() == null) {
      stmt.bindNull(35);
    } else {
      stmt.bindString(35, value.getHotCommentHeadPic());
    }
    if (value.getIdentifyName() == null) {
      stmt.bindNull(36);
    } else {
      stmt.bindString(36, value.getIdentifyName());
    }
    if (value.getIdentifyFlag() == null) {
      stmt.bindNull(37);
    } else {
      stmt.bindString(37, value.getIdentifyFlag());
    }
    if (value.getAppScheme() == null) {
      stmt.bindNull(38);
    } else {
      stmt.bindString(38, value.getAppScheme());
    }
    if (value.getClubName() == null) {
      stmt.bindNull(39);
    } else {
      stmt.bindString(39, value.getClubName());
    }
    if (value.getClubid() == null) {
      stmt.bindNull(40);
    } else {
      stmt.bindString(40, value.getClubid());
    }
    if (value.getPosttitle() == null) {
      stmt.bindNull(41);
    } else {
      stmt.bindString(41, value.getPosttitle());
    }
    if (value.getFullflag() == null) {
      stmt.bindNull(42);
    } else {
      stmt.bindString(42, value.getFullflag());
    }
    if (value.getBookStatus() == null) {
      stmt.bindNull(43);
    } else {
      stmt.bindString(43, value.getBookStatus());
    }
    if (value.getWordentry() == null) {
      stmt.bindNull(44);
    } else {
      stmt.bindString(44, value.getWordentry());
    }
    if (value.getIsClubRecommend() == null) {
      stmt.bindNull(45);
    } else {
      stmt.bindString(45, value.getIsClubRecommend());
    }
    if (value.getUserCollectStatus() == null) {
      stmt.bindNull(46);
    } else {
      stmt.bindString(46, value.getUserCollectStatus());
    }
    if (value.getSex() == null) {
      stmt.bindNull(47);
    } else {
      stmt.bindString(47, value.getSex());
    }
    if (value.getVipFlag() == null) {
      stmt.bindNull(48);
    } else {
      stmt.bindString(48, value.getVipFlag());
    }
    // The last two placeholders, 49 and 50, are integers, closing the fifty-value list of the
    // insert SQL.
    stmt.bindLong(49, value.getReadNum());
    stmt.bindLong(50, value.getShareNum());
  }
}
