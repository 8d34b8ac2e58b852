/*
 * Implements the app's SQLite schema on Room: it creates 25 tables with their unique indexes,
 * drops them for a destructive rebuild, checks after a migration that every table still has the
 * expected columns and indexes, and empties all of them on request. createOpenHelper wraps these
 * steps in a RoomOpenHelper delegate at schema version 26, so the open-helper factory and
 * RoomOpenHelper decide when creation, migration checks and opening happen. onOpen stores the
 * opened database and starts the invalidation tracker, whose table list mirrors the tables created
 * here. Each DAO accessor builds its implementation lazily, once, under the database object's own
 * lock, and returns that same instance on every later call.
 */
package com.dravitro.baselibrary.roomdatabase;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.dravitro.baselibrary.roomdatabase.dao.BookCatalogDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookCatalogDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.BookDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryBannerDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryBannerDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryBookListDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryBookListDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryCategoryDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryCategoryDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryChildTagDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryChildTagDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryLikeRecommendDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryLikeRecommendDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibrarySpecialDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibrarySpecialDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryTagListDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookLibraryTagListDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.BookSubscribeDao;
import com.dravitro.baselibrary.roomdatabase.dao.BookSubscribeDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.DeskMateDao;
import com.dravitro.baselibrary.roomdatabase.dao.DeskMateDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.DynamicDao;
import com.dravitro.baselibrary.roomdatabase.dao.DynamicDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.FavoritesDao;
import com.dravitro.baselibrary.roomdatabase.dao.FavoritesDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.LocalPostDao;
import com.dravitro.baselibrary.roomdatabase.dao.LocalPostDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.PaiHangDao;
import com.dravitro.baselibrary.roomdatabase.dao.PaiHangDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.PartDao;
import com.dravitro.baselibrary.roomdatabase.dao.PartDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.PayDao;
import com.dravitro.baselibrary.roomdatabase.dao.PayDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.PicturesDao;
import com.dravitro.baselibrary.roomdatabase.dao.PicturesDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.ReaderDao;
import com.dravitro.baselibrary.roomdatabase.dao.ReaderDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.ReadingClubDao;
import com.dravitro.baselibrary.roomdatabase.dao.ReadingClubDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.ReadingRecordDao;
import com.dravitro.baselibrary.roomdatabase.dao.ReadingRecordDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.RecommendDao;
import com.dravitro.baselibrary.roomdatabase.dao.RecommendDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.TitleDao;
import com.dravitro.baselibrary.roomdatabase.dao.TitleDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.UnderlineMarkDao;
import com.dravitro.baselibrary.roomdatabase.dao.UnderlineMarkDao_Impl;
import com.dravitro.baselibrary.roomdatabase.dao.VolumeDao;
import com.dravitro.baselibrary.roomdatabase.dao.VolumeDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database class. Each of the 25 table names appears in createAllTables, dropAllTables,
 * validateMigration, createInvalidationTracker and clearAllTables, so adding, removing or renaming
 * a table means editing all five places in step. The 25 volatile DAO fields start null and are
 * filled only by the matching accessor methods at the end of the class.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked null check in bookDao() sees a fully constructed object once
   * another thread has assigned it inside the synchronized block; without it, a thread could see
   * the reference before the constructor's writes became visible. Every DAO field below follows
   * the same pattern with its own accessor.
   */
  private volatile BookDao _bookDao;

  private volatile BookCatalogDao _bookCatalogDao;

  private volatile DynamicDao _dynamicDao;

  private volatile BookSubscribeDao _bookSubscribeDao;

  private volatile ReaderDao _readerDao;

  private volatile UnderlineMarkDao _underlineMarkDao;

  private volatile DeskMateDao _deskMateDao;

  private volatile ReadingClubDao _readingClubDao;

  private volatile TitleDao _titleDao;

  private volatile RecommendDao _recommendDao;

  private volatile PaiHangDao _paiHangDao;

  private volatile LocalPostDao _localPostDao;

  private volatile PartDao _partDao;

  private volatile VolumeDao _volumeDao;

  private volatile ReadingRecordDao _readingRecordDao;

  private volatile PayDao _payDao;

  private volatile BookLibraryChildTagDao _bookLibraryChildTagDao;

  private volatile BookLibraryBannerDao _bookLibraryBannerDao;

  private volatile BookLibraryCategoryDao _bookLibraryCategoryDao;

  private volatile BookLibrarySpecialDao _bookLibrarySpecialDao;

  private volatile BookLibraryBookListDao _bookLibraryBookListDao;

  private volatile BookLibraryTagListDao _bookLibraryTagListDao;

  private volatile PicturesDao _picturesDao;

  private volatile FavoritesDao _favoritesDao;

  /**
   * Last of the 25 lazily filled DAO slots. No code here ever sets one back to null, so each
   * accessor hands out one instance for the lifetime of this database object.
   */
  private volatile BookLibraryLikeRecommendDao _bookLibraryLikeRecommendDao;

  /**
   * Builds the SupportSQLiteOpenHelper for the database file. RoomOpenHelper is installed as the
   * open callback, so the platform helper's create, upgrade, downgrade and open events are routed
   * to the delegate methods defined inline here. The returned helper has not opened anything yet;
   * tables are created or checked only when a readable or writable database is first requested
   * from it.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 26 is the schema version given to the open helper. When a stored file reports another
    // version, RoomOpenHelper runs the configured migrations and then validateMigration; when no
    // migration path exists and destructive fallback is allowed, it calls dropAllTables followed
    // by createAllTables. The first hash argument after the delegate must be the same string that
    // createAllTables writes into room_master_table, because the stored value is compared with it
    // when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(26) {
      // Builds the schema from nothing: for a brand-new file, or right after dropAllTables during
      // a destructive rebuild. Tables use IF NOT EXISTS but the CREATE UNIQUE INDEX statements do
      // not, so this only succeeds when the indexes are absent; the first index statement would
      // throw against a database that still had them.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns declared NOT NULL (all the INTEGER and REAL ones here) need a value on every
        // insert, while TEXT columns accept NULL. uid is an AUTOINCREMENT key, so SQLite never
        // reuses a removed row's uid: if the highest uid ever issued was 7, the next insert gets
        // 8, even after the table has been emptied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `book` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookid` TEXT, `bookName` TEXT, `bookCover` TEXT, `bookAuthor` TEXT, `bookTag` TEXT, `downloadUrl` TEXT, `chapterid` TEXT, `position` INTEGER NOT NULL, `chapterName` TEXT, `recentlyReadUserId` TEXT, `numberTotalChapter` INTEGER NOT NULL, `numberChapterDownloaded` INTEGER NOT NULL, `numberNonDownload` INTEGER NOT NULL, `isDownloadBook` INTEGER NOT NULL, `currentPrice` TEXT, `minPrice` TEXT, `authorid` TEXT, `bookDesc` TEXT, `authorImg` TEXT, `perThousandCoins` REAL NOT NULL, `oriPerThousandCoins` REAL NOT NULL, `startfeeChapter` TEXT, `discount` REAL NOT NULL, `discountType` TEXT, `readTime` INTEGER NOT NULL, `typeName` TEXT, `authorizeid` TEXT, `authorizename` TEXT, `borrowUserid` TEXT, `paragraphIndex` INTEGER NOT NULL, `elementIndex` INTEGER NOT NULL, `charIndex` INTEGER NOT NULL, `isCheck` INTEGER NOT NULL, `showCheck` INTEGER NOT NULL, `chargeType` TEXT, `price` INTEGER NOT NULL, `oriPrice` INTEGER NOT NULL, `feeStatus` TEXT, `subscribeType` TEXT, `cacheLastUpdateTime` TEXT, `createStatus` INTEGER NOT NULL, `totalSubscribes` INTEGER NOT NULL, `downLoadSize` INTEGER NOT NULL, `feeFlag` TEXT)");
        // Allows one row per bookid. SQLite treats NULLs as distinct in a unique index, so several
        // rows whose bookid is NULL can coexist, while a second row with bookid "b1" violates the
        // index; whether that insert replaces, is skipped or fails depends on the conflict
        // strategy of the DAO statement that writes it.
        _db.execSQL("CREATE UNIQUE INDEX `index_book_bookid` ON `book` (`bookid`)");
        // Chapter rows point back to a book only through the bookId text column, and volumeId and
        // partId are plain integers with no foreign key, so the schema itself does not stop a
        // chapter from naming a volume or part that has no row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `book_catalog` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT, `chapterName` TEXT, `downloadUrl` TEXT, `chapterId` TEXT, `chapterFee` INTEGER NOT NULL, `orichapterFee` INTEGER NOT NULL, `feeStatus` TEXT, `totalwords` INTEGER NOT NULL, `isReading` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `isChapterCheck` INTEGER NOT NULL, `updateTime` TEXT, `volumeId` INTEGER NOT NULL, `partId` INTEGER NOT NULL, `showOwn` INTEGER NOT NULL, `isNeedUpdate` INTEGER NOT NULL, `isCheck` INTEGER NOT NULL, `showCheck` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL)");
        // Uniqueness is on the pair, not on either column: ("b1","c1") and ("b1","c2") coexist, as
        // do ("b1","c1") and ("b2","c1"), but a second ("b1","c1") conflicts. With bookId first,
        // lookups that filter on bookId alone can also use this index.
        _db.execSQL("CREATE UNIQUE INDEX `index_book_catalog_bookId_chapterId` ON `book_catalog` (`bookId`, `chapterId`)");
        // Here position is TEXT, unlike the INTEGER position columns of book, reader,
        // booksubscribeentry, underline_mark and reading_record, so in this table its values
        // compare and sort as strings: "10" sorts before "9".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dynamic` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` TEXT, `imgsRatio` TEXT, `audioLink` TEXT, `visibility` TEXT, `bigType` TEXT, `voiceTime` INTEGER NOT NULL, `praiseStatus` INTEGER NOT NULL, `userid` TEXT, `img` TEXT, `commenttimes` INTEGER NOT NULL, `coverimg` TEXT, `dynamicid` TEXT, `headPic` TEXT, `type` TEXT, `chapterid` TEXT, `content` TEXT, `author` TEXT, `bookid` TEXT, `bookname` TEXT, `nickName` TEXT, `creatdate` TEXT, `typeid` TEXT, `praisetimes` INTEGER NOT NULL, `chaptername` TEXT, `dynamicType` TEXT, `bookTypeName` TEXT, `hotCommentContent` TEXT, `hotCommentDynamiccommentid` TEXT, `hotCommentNickName` TEXT, `hotCommentPraisetimes` INTEGER NOT NULL, `hotCommentTypeid` TEXT, `hotCommentCommenttimes` INTEGER NOT NULL, `hotCommentUserid` TEXT, `hotCommentHeadPic` TEXT, `identifyName` TEXT, `identifyFlag` TEXT, `appScheme` TEXT, `clubName` TEXT, `clubid` TEXT, `posttitle` TEXT, `fullflag` TEXT, `bookStatus` TEXT, `wordentry` TEXT, `isClubRecommend` TEXT, `userCollectStatus` TEXT, `sex` TEXT, `vipFlag` TEXT, `readNum` INTEGER NOT NULL, `shareNum` INTEGER NOT NULL)");
        // The same dynamicid may be stored once per dynamicType: ("d1","a") and ("d1","b") are two
        // rows, while a repeat of ("d1","a") conflicts.
        _db.execSQL("CREATE UNIQUE INDEX `index_dynamic_dynamicid_dynamicType` ON `dynamic` (`dynamicid`, `dynamicType`)");
        // reader rows keep layout numbers (columnSpan, rowSpan, position) beside the content
        // fields; voiceTime is TEXT here, whereas the dynamic table stores voiceTime as INTEGER
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reader` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `columnSpan` INTEGER NOT NULL, `rowSpan` INTEGER NOT NULL, `position` INTEGER NOT NULL, `agree` INTEGER NOT NULL, `approvalNum` INTEGER NOT NULL, `audioLink` TEXT, `bookid` TEXT, `commentNum` INTEGER NOT NULL, `coverImg` TEXT, `desc` TEXT, `headpic` TEXT, `nickName` TEXT, `readersid` TEXT, `userid` TEXT, `voiceTime` TEXT, `bookName` TEXT, `tags` TEXT, `author` TEXT, `typeName` TEXT, `bookCoverImg` TEXT, `titleInfo` TEXT, `isPlay` INTEGER NOT NULL)");
        // One row per readersid; rows whose readersid is NULL are not held to one.
        _db.execSQL("CREATE UNIQUE INDEX `index_reader_readersid` ON `reader` (`readersid`)");
        // The key column is named uuid instead of uid, and validateMigration expects that same
        // name; renaming it in only one of the two places makes the post-migration check throw.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booksubscribeentry` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coverImg` TEXT, `totalfee` TEXT, `feeflag` TEXT, `isTop` TEXT, `chapterid` TEXT, `chargeType` TEXT, `description` TEXT, `position` INTEGER NOT NULL, `type` TEXT, `bookName` TEXT, `objectid` TEXT, `bookid` TEXT, `clubLogo` TEXT, `newCharpterName` TEXT, `createStatus` TEXT, `charpterName` TEXT, `newcharpterid` TEXT, `clubName` TEXT, `authorizeid` TEXT, `publish` TEXT, `author` TEXT, `deskPic` TEXT, `clubPic` TEXT, `editTime` TEXT, `unReadNum` INTEGER NOT NULL, `notice` TEXT, `lastMessage` TEXT, `postType` TEXT, `userRole` TEXT, `lastRelease` TEXT)");
        // objectid alone identifies a row, so the same bookid can appear in several rows as long
        // as their objectid values differ.
        _db.execSQL("CREATE UNIQUE INDEX `index_booksubscribeentry_objectid` ON `booksubscribeentry` (`objectid`)");
        // Stores an underline's span as start and end paragraph/element index pairs together with
        // the marked text, tied to a chapter and a book by text ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `underline_mark` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `initialPosition` INTEGER NOT NULL, `underlineId` TEXT, `startParagraphIndex` INTEGER NOT NULL, `startElementIndex` INTEGER NOT NULL, `endParagraphIndex` INTEGER NOT NULL, `endElementIndex` INTEGER NOT NULL, `underLineText` TEXT, `chapterName` TEXT, `chapterId` TEXT, `bookId` TEXT)");
        // A mark is unique on position, initialPosition, chapterId and bookId together: marks at
        // positions 10 and 12 of chapter "c1" in book "b1" are two rows, but inserting position 10
        // again with the same initialPosition, chapter and book conflicts. A NULL chapterId or
        // bookId makes such a row distinct from every other.
        _db.execSQL("CREATE UNIQUE INDEX `index_underline_mark_position_initialPosition_chapterId_bookId` ON `underline_mark` (`position`, `initialPosition`, `chapterId`, `bookId`)");
        // desk_mate has no index besides its primary key, so the same deskmateid or bookid is
        // accepted any number of times.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `desk_mate` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coverimg` TEXT, `author` TEXT, `deskmateid` TEXT, `downloadUrl` TEXT, `typeName` TEXT, `currentPrice` TEXT, `description` TEXT, `bookName` TEXT, `userid` TEXT, `expiredTime` TEXT, `bookid` TEXT, `tags` TEXT, `totalSubscribes` TEXT, `deskmateTime` TEXT, `totalVotes` TEXT, `minPrice` TEXT, `yqCode` TEXT, `publicity` TEXT, `desc` TEXT, `titleInfo` TEXT)");
        // Counters such as maxMemberNum, memberNum and fansNum are required integers; ids, names
        // and descriptions are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `readingclub` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imgs` TEXT, `postType` TEXT, `nickName` TEXT, `joinTime` TEXT, `userid` TEXT, `maxMemberNum` INTEGER NOT NULL, `clubid` TEXT, `clubLogo` TEXT, `clubName` TEXT, `memberNum` INTEGER NOT NULL, `clubDesc` TEXT, `focusNum` INTEGER NOT NULL, `fansNum` INTEGER NOT NULL, `totalPraiseNum` INTEGER NOT NULL, `isJoin` INTEGER NOT NULL)");
        // One row per clubid.
        _db.execSQL("CREATE UNIQUE INDEX `index_readingclub_clubid` ON `readingclub` (`clubid`)");
        // paihanglistentity, recommendlistentity and titlelistentity carry no secondary index, so
        // the same bookid or topicid can be inserted repeatedly; any de-duplication has to happen
        // in the code that writes these rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paihanglistentity` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `totalSubscribes` TEXT, `totalWords` INTEGER NOT NULL, `coverimg` TEXT, `author` TEXT, `totalVotes` TEXT, `typeName` TEXT, `bookName` TEXT, `bookid` TEXT, `desc` TEXT)");
        // recommendlistentity stores both recommendImg and coverImg; totalWords is its only
        // required column besides the uuid key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recommendlistentity` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recommendImg` TEXT, `totalSubscribes` TEXT, `coverImg` TEXT, `totalWords` INTEGER NOT NULL, `author` TEXT, `typeName` TEXT, `bookName` TEXT, `bookid` TEXT, `desc` TEXT)");
        // Every column but uuid is nullable text, including isUse, which therefore holds a string
        // rather than an integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `titlelistentity` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `titleName` TEXT, `titleUrl` TEXT, `topicid` TEXT, `isUse` TEXT, `topicBanner` TEXT, `appScheme` TEXT)");
        // The table name is mixed case. SQLite matches table names without regard to case, so no
        // second table spelled localpost could be created beside it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `localPost` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `postId` TEXT, `postType` TEXT, `postTitle` TEXT, `postContent` TEXT, `isSynDynamic` TEXT, `isEdit` INTEGER NOT NULL, `clubId` TEXT, `clubLogo` TEXT, `clubName` TEXT)");
        // part and volume use snake_case column names, unlike the camelCase columns of the other
        // tables; queries and the validation map must use these exact spellings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `part` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `part_id` INTEGER NOT NULL, `part_name` TEXT, `is_show_part` INTEGER NOT NULL, `book_id` TEXT)");
        // A part_id may repeat across books but not within one: part 1 of "b1" and part 1 of "b2"
        // coexist, a second part 1 of "b1" conflicts.
        _db.execSQL("CREATE UNIQUE INDEX `index_part_part_id_book_id` ON `part` (`part_id`, `book_id`)");
        // Each volume carries a part_id and a book_id, linking it to a part and book by value
        // only, with no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `volume` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `volume_id` INTEGER NOT NULL, `volume_name` TEXT, `is_show_volume_own` INTEGER NOT NULL, `book_id` TEXT, `part_id` INTEGER NOT NULL)");
        // Three-part key: volume 1 under part 1 and volume 1 under part 2 of the same book are
        // separate rows; only an exact repeat of all three values conflicts.
        _db.execSQL("CREATE UNIQUE INDEX `index_volume_volume_id_part_id_book_id` ON `volume` (`volume_id`, `part_id`, `book_id`)");
        // recordTime is the one INTEGER column in this table without NOT NULL, so it may hold
        // NULL, and validateMigration marks it not-null false to match; the reading-position
        // columns position, paragraphIndex, elementIndex and charIndex are all required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reading_record` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookid` TEXT, `bookName` TEXT, `chapterid` TEXT, `position` INTEGER NOT NULL, `paragraphIndex` INTEGER NOT NULL, `elementIndex` INTEGER NOT NULL, `charIndex` INTEGER NOT NULL, `chapterName` TEXT, `userId` TEXT, `recordTime` INTEGER)");
        // Keeps at most one record per book and user: ("b1","u1") and ("b1","u2") coexist, a
        // second ("b1","u1") conflicts.
        _db.execSQL("CREATE UNIQUE INDEX `index_reading_record_bookid_userId` ON `reading_record` (`bookid`, `userId`)");
        // Per-chapter payment and unlock-prompt state; every integer column such as sysBuyFlag or
        // isShowUnlockDialog is NOT NULL, every text column nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pay` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT, `chapterId` TEXT, `showShareButton` INTEGER NOT NULL, `shareFee` INTEGER NOT NULL, `unlockChapters` TEXT, `shareid` TEXT, `ext1` TEXT, `sceneNo` TEXT, `sceneInfo` TEXT, `remindMsg` TEXT, `sysBuyFlag` INTEGER NOT NULL, `shareFlag` INTEGER NOT NULL, `isAreadyShowGiveHint` INTEGER NOT NULL, `isShowUnlockDialog` INTEGER NOT NULL, `userId` TEXT, `showUnlockAll` INTEGER NOT NULL)");
        // Unique on book, chapter and user together. Because NULL never equals NULL in a unique
        // index, rows with a NULL userId for the same book and chapter are not held to one.
        _db.execSQL("CREATE UNIQUE INDEX `index_pay_bookId_chapterId_userId` ON `pay` (`bookId`, `chapterId`, `userId`)");
        // Child-tag rows grouped by the tagId text column; every descriptive column is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booklibchildtag` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tagId` TEXT, `childtag` TEXT, `appScheme` TEXT, `childIcon` TEXT)");
        // uid is already unique as the primary key, so an index that includes uid never finds two
        // equal keys and does not stop several rows from sharing a tagId. The same holds for the
        // uid-based indexes of booklibbanner, booklibcategory, booklibspecial, booklibbooklist,
        // booklibtaglist and bookliblikerecommend.
        _db.execSQL("CREATE UNIQUE INDEX `index_booklibchildtag_uid_tagId` ON `booklibchildtag` (`uid`, `tagId`)");
        // Banner rows per tagId; activityImg, background and appScheme are plain nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booklibbanner` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tagId` TEXT, `subscribeType` TEXT, `activityImg` TEXT, `background` TEXT, `appScheme` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_booklibbanner_uid_tagId` ON `booklibbanner` (`uid`, `tagId`)");
        // bookListJson and figureListJson keep nested lists as serialized text; the database
        // neither parses nor checks their contents.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booklibcategory` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tagId` TEXT, `titleName` TEXT, `categoryId` TEXT, `bookListJson` TEXT, `figureListJson` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_booklibcategory_uid_tagId` ON `booklibcategory` (`uid`, `tagId`)");
        // booklibspecial stores topic summaries; totalbookNum and totalSubcribes are its required
        // integer columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booklibspecial` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topicid` TEXT, `coverImg` TEXT, `totalbookNum` INTEGER NOT NULL, `totalSubcribes` INTEGER NOT NULL, `bookName` TEXT, `topicName` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_booklibspecial_uid` ON `booklibspecial` (`uid`)");
        // booklibbooklist keeps two serialized lists, bookListJson and tagBookListJson, beside the
        // tag fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booklibbooklist` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tagId` TEXT, `tags` TEXT, `typeid` TEXT, `showTag` TEXT, `bookListJson` TEXT, `tagBookListJson` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_booklibbooklist_uid_tagId` ON `booklibbooklist` (`uid`, `tagId`)");
        // booklibtaglist has just a label and an id column besides uid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booklibtaglist` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `libraryTag` TEXT, `librarytagid` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_booklibtaglist_uid` ON `booklibtaglist` (`uid`)");
        // pictures and favorites name their key _auto rather than uid; width, height, size,
        // datatime and syncstatus are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pictures` (`_auto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` TEXT, `path` TEXT, `url` TEXT, `md5` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `datatime` INTEGER NOT NULL, `groupname` TEXT, `syncstatus` INTEGER NOT NULL)");
        // The same url may be stored once per datatime, so one url saved at two different datatime
        // values gives two rows; a NULL url is never counted as a duplicate.
        _db.execSQL("CREATE UNIQUE INDEX `index_pictures_url_datatime` ON `pictures` (`url`, `datatime`)");
        // favorites holds only a user id and a group name beside its key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`_auto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` TEXT, `groupname` TEXT)");
        // Each user may hold a given groupname once: ("u1","g") and ("u2","g") coexist, a second
        // ("u1","g") conflicts.
        _db.execSQL("CREATE UNIQUE INDEX `index_favorites_userid_groupname` ON `favorites` (`userid`, `groupname`)");
        // Last entity table; only the identity bookkeeping table follows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookliblikerecommend` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tagId` TEXT, `bookName` TEXT, `bookid` TEXT, `author` TEXT, `bookListJson` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_bookliblikerecommend_uid_tagId` ON `bookliblikerecommend` (`uid`, `tagId`)");
        // room_master_table stores the schema identity that RoomOpenHelper reads on open. It is
        // not one of the 25 entity tables, so dropAllTables, clearAllTables and the invalidation
        // tracker all leave it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, so building the schema
        // again overwrites it instead of adding a second. The quoted value must equal the first
        // hash passed to RoomOpenHelper; if the two differ, the identity check on open throws.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"478a53d322c67509b2035dd1ee3fa0ce\")");
      }

      // Used for a destructive rebuild: drops the 25 entity tables, which in SQLite also removes
      // their indexes, so a following createAllTables can create those indexes again without
      // conflict. room_master_table stays, and its row is overwritten on recreation.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the order of these drops does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `book`");
        _db.execSQL("DROP TABLE IF EXISTS `book_catalog`");
        _db.execSQL("DROP TABLE IF EXISTS `dynamic`");
        _db.execSQL("DROP TABLE IF EXISTS `reader`");
        _db.execSQL("DROP TABLE IF EXISTS `booksubscribeentry`");
        _db.execSQL("DROP TABLE IF EXISTS `underline_mark`");
        _db.execSQL("DROP TABLE IF EXISTS `desk_mate`");
        _db.execSQL("DROP TABLE IF EXISTS `readingclub`");
        _db.execSQL("DROP TABLE IF EXISTS `paihanglistentity`");
        _db.execSQL("DROP TABLE IF EXISTS `recommendlistentity`");
        _db.execSQL("DROP TABLE IF EXISTS `titlelistentity`");
        _db.execSQL("DROP TABLE IF EXISTS `localPost`");
        _db.execSQL("DROP TABLE IF EXISTS `part`");
        _db.execSQL("DROP TABLE IF EXISTS `volume`");
        _db.execSQL("DROP TABLE IF EXISTS `reading_record`");
        _db.execSQL("DROP TABLE IF EXISTS `pay`");
        _db.execSQL("DROP TABLE IF EXISTS `booklibchildtag`");
        _db.execSQL("DROP TABLE IF EXISTS `booklibbanner`");
        _db.execSQL("DROP TABLE IF EXISTS `booklibcategory`");
        _db.execSQL("DROP TABLE IF EXISTS `booklibspecial`");
        _db.execSQL("DROP TABLE IF EXISTS `booklibbooklist`");
        _db.execSQL("DROP TABLE IF EXISTS `booklibtaglist`");
        _db.execSQL("DROP TABLE IF EXISTS `pictures`");
        _db.execSQL("DROP TABLE IF EXISTS `favorites`");
        _db.execSQL("DROP TABLE IF EXISTS `bookliblikerecommend`");
      }

      // Runs after createAllTables on a brand-new file and forwards to every callback registered
      // on the database builder, in registration order; mCallbacks is null when none were added,
      // hence the guard.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once before looping, so the callback list must not change while the
          // callbacks run.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration steps have finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in the shared field the rest of the database class uses for
        // queries and transactions; it is set before the tracker is prepared and before user
        // callbacks run, so work they trigger finds it ready.
        mDatabase = _db;
        // Prepares change tracking on this connection so that writes to the tables listed in
        // createInvalidationTracker can notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations on an existing file. For each of the 25 tables it builds the
      // expected TableInfo (columns, foreign keys, indexes), reads the actual structure from the
      // database and throws IllegalStateException on the first difference, naming the table and
      // printing both forms. Tables are checked in the order below, so a mismatch in book hides
      // any later mismatch until it is resolved.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity equals the number of columns the table declares: 45 here, 20 for
        // book_catalog, 50 for dynamic, and so on for each map below.
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(45);
        // Arguments are column name, SQL type, whether NOT NULL is required, and position within
        // the primary key: 1 marks uid as the single key column, 0 means not part of the key.
        // These must agree with the CREATE statement above; position is INTEGER with true because
        // book declares it INTEGER NOT NULL.
        _columnsBook.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsBook.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0));
        _columnsBook.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsBook.put("bookCover", new TableInfo.Column("bookCover", "TEXT", false, 0));
        _columnsBook.put("bookAuthor", new TableInfo.Column("bookAuthor", "TEXT", false, 0));
        _columnsBook.put("bookTag", new TableInfo.Column("bookTag", "TEXT", false, 0));
        _columnsBook.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0));
        _columnsBook.put("chapterid", new TableInfo.Column("chapterid", "TEXT", false, 0));
        // Each table is compared on its own: book expects position as INTEGER NOT NULL, while the
        // dynamic check below expects TEXT and nullable.
        _columnsBook.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsBook.put("chapterName", new TableInfo.Column("chapterName", "TEXT", false, 0));
        _columnsBook.put("recentlyReadUserId", new TableInfo.Column("recentlyReadUserId", "TEXT", false, 0));
        _columnsBook.put("numberTotalChapter", new TableInfo.Column("numberTotalChapter", "INTEGER", true, 0));
        _columnsBook.put("numberChapterDownloaded", new TableInfo.Column("numberChapterDownloaded", "INTEGER", true, 0));
        _columnsBook.put("numberNonDownload", new TableInfo.Column("numberNonDownload", "INTEGER", true, 0));
        _columnsBook.put("isDownloadBook", new TableInfo.Column("isDownloadBook", "INTEGER", true, 0));
        _columnsBook.put("currentPrice", new TableInfo.Column("currentPrice", "TEXT", false, 0));
        _columnsBook.put("minPrice", new TableInfo.Column("minPrice", "TEXT", false, 0));
        _columnsBook.put("authorid", new TableInfo.Column("authorid", "TEXT", false, 0));
        _columnsBook.put("bookDesc", new TableInfo.Column("bookDesc", "TEXT", false, 0));
        _columnsBook.put("authorImg", new TableInfo.Column("authorImg", "TEXT", false, 0));
        // Declared types are compared too; changing a REAL column to INTEGER in createAllTables
        // without changing it here makes this check throw for every migrated database.
        _columnsBook.put("perThousandCoins", new TableInfo.Column("perThousandCoins", "REAL", true, 0));
        _columnsBook.put("oriPerThousandCoins", new TableInfo.Column("oriPerThousandCoins", "REAL", true, 0));
        _columnsBook.put("startfeeChapter", new TableInfo.Column("startfeeChapter", "TEXT", false, 0));
        _columnsBook.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsBook.put("discountType", new TableInfo.Column("discountType", "TEXT", false, 0));
        _columnsBook.put("readTime", new TableInfo.Column("readTime", "INTEGER", true, 0));
        _columnsBook.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsBook.put("authorizeid", new TableInfo.Column("authorizeid", "TEXT", false, 0));
        _columnsBook.put("authorizename", new TableInfo.Column("authorizename", "TEXT", false, 0));
        _columnsBook.put("borrowUserid", new TableInfo.Column("borrowUserid", "TEXT", false, 0));
        _columnsBook.put("paragraphIndex", new TableInfo.Column("paragraphIndex", "INTEGER", true, 0));
        _columnsBook.put("elementIndex", new TableInfo.Column("elementIndex", "INTEGER", true, 0));
        _columnsBook.put("charIndex", new TableInfo.Column("charIndex", "INTEGER", true, 0));
        _columnsBook.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", true, 0));
        _columnsBook.put("showCheck", new TableInfo.Column("showCheck", "INTEGER", true, 0));
        _columnsBook.put("chargeType", new TableInfo.Column("chargeType", "TEXT", false, 0));
        _columnsBook.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsBook.put("oriPrice", new TableInfo.Column("oriPrice", "INTEGER", true, 0));
        _columnsBook.put("feeStatus", new TableInfo.Column("feeStatus", "TEXT", false, 0));
        _columnsBook.put("subscribeType", new TableInfo.Column("subscribeType", "TEXT", false, 0));
        _columnsBook.put("cacheLastUpdateTime", new TableInfo.Column("cacheLastUpdateTime", "TEXT", false, 0));
        _columnsBook.put("createStatus", new TableInfo.Column("createStatus", "INTEGER", true, 0));
        _columnsBook.put("totalSubscribes", new TableInfo.Column("totalSubscribes", "INTEGER", true, 0));
        _columnsBook.put("downLoadSize", new TableInfo.Column("downLoadSize", "INTEGER", true, 0));
        _columnsBook.put("feeFlag", new TableInfo.Column("feeFlag", "TEXT", false, 0));
        // Empty because no table declares REFERENCES; the actual table must also have no foreign
        // keys to match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(1);
        // The index is compared by name, uniqueness flag and column list, so renaming it in
        // createAllTables alone causes a mismatch.
        _indicesBook.add(new TableInfo.Index("index_book_bookid", true, Arrays.asList("bookid")));
        final TableInfo _infoBook = new TableInfo("book", _columnsBook, _foreignKeysBook, _indicesBook);
        // Reads the live structure of book from the migrated database through SQLite's table
        // metadata.
        final TableInfo _existingBook = TableInfo.read(_db, "book");
        // TableInfo equality covers the table name, columns, foreign keys and indexes, so an extra
        // column, a missing index or a changed type throws here and aborts the open.
        if (! _infoBook.equals(_existingBook)) {
          throw new IllegalStateException("Migration didn't properly handle book(com.dravitro.baselibrary.roomdatabase.entity.Book).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        // book_catalog: 20 columns with the composite unique index on bookId and chapterId.
        final HashMap<String, TableInfo.Column> _columnsBookCatalog = new HashMap<String, TableInfo.Column>(20);
        _columnsBookCatalog.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsBookCatalog.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0));
        _columnsBookCatalog.put("chapterName", new TableInfo.Column("chapterName", "TEXT", false, 0));
        _columnsBookCatalog.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0));
        _columnsBookCatalog.put("chapterId", new TableInfo.Column("chapterId", "TEXT", false, 0));
        _columnsBookCatalog.put("chapterFee", new TableInfo.Column("chapterFee", "INTEGER", true, 0));
        _columnsBookCatalog.put("orichapterFee", new TableInfo.Column("orichapterFee", "INTEGER", true, 0));
        _columnsBookCatalog.put("feeStatus", new TableInfo.Column("feeStatus", "TEXT", false, 0));
        _columnsBookCatalog.put("totalwords", new TableInfo.Column("totalwords", "INTEGER", true, 0));
        _columnsBookCatalog.put("isReading", new TableInfo.Column("isReading", "INTEGER", true, 0));
        _columnsBookCatalog.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0));
        _columnsBookCatalog.put("isChapterCheck", new TableInfo.Column("isChapterCheck", "INTEGER", true, 0));
        _columnsBookCatalog.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0));
        _columnsBookCatalog.put("volumeId", new TableInfo.Column("volumeId", "INTEGER", true, 0));
        _columnsBookCatalog.put("partId", new TableInfo.Column("partId", "INTEGER", true, 0));
        _columnsBookCatalog.put("showOwn", new TableInfo.Column("showOwn", "INTEGER", true, 0));
        _columnsBookCatalog.put("isNeedUpdate", new TableInfo.Column("isNeedUpdate", "INTEGER", true, 0));
        _columnsBookCatalog.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", true, 0));
        _columnsBookCatalog.put("showCheck", new TableInfo.Column("showCheck", "INTEGER", true, 0));
        _columnsBookCatalog.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookCatalog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookCatalog = new HashSet<TableInfo.Index>(1);
        // The expected index lists bookId before chapterId; swapping them in either place breaks
        // the match, because column order is part of the comparison.
        _indicesBookCatalog.add(new TableInfo.Index("index_book_catalog_bookId_chapterId", true, Arrays.asList("bookId","chapterId")));
        final TableInfo _infoBookCatalog = new TableInfo("book_catalog", _columnsBookCatalog, _foreignKeysBookCatalog, _indicesBookCatalog);
        final TableInfo _existingBookCatalog = TableInfo.read(_db, "book_catalog");
        if (! _infoBookCatalog.equals(_existingBookCatalog)) {
          throw new IllegalStateException("Migration didn't properly handle book_catalog(com.dravitro.baselibrary.roomdatabase.entity.BookCatalog).\n"
                  + " Expected:\n" + _infoBookCatalog + "\n"
                  + " Found:\n" + _existingBookCatalog);
        }
        // dynamic has the largest map, 50 columns; its position is expected as nullable TEXT,
        // matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDynamic = new HashMap<String, TableInfo.Column>(50);
        _columnsDynamic.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsDynamic.put("position", new TableInfo.Column("position", "TEXT", false, 0));
        _columnsDynamic.put("imgsRatio", new TableInfo.Column("imgsRatio", "TEXT", false, 0));
        _columnsDynamic.put("audioLink", new TableInfo.Column("audioLink", "TEXT", false, 0));
        _columnsDynamic.put("visibility", new TableInfo.Column("visibility", "TEXT", false, 0));
        _columnsDynamic.put("bigType", new TableInfo.Column("bigType", "TEXT", false, 0));
        _columnsDynamic.put("voiceTime", new TableInfo.Column("voiceTime", "INTEGER", true, 0));
        _columnsDynamic.put("praiseStatus", new TableInfo.Column("praiseStatus", "INTEGER", true, 0));
        _columnsDynamic.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsDynamic.put("img", new TableInfo.Column("img", "TEXT", false, 0));
        _columnsDynamic.put("commenttimes", new TableInfo.Column("commenttimes", "INTEGER", true, 0));
        _columnsDynamic.put("coverimg", new TableInfo.Column("coverimg", "TEXT", false, 0));
        _columnsDynamic.put("dynamicid", new TableInfo.Column("dynamicid", "TEXT", false, 0));
        _columnsDynamic.put("headPic", new TableInfo.Column("headPic", "TEXT", false, 0));
        _columnsDynamic.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsDynamic.put("chapterid", new TableInfo.Column("chapterid", "TEXT", false, 0));
        _columnsDynamic.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsDynamic.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsDynamic.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0));
        _columnsDynamic.put("bookname", new TableInfo.Column("bookname", "TEXT", false, 0));
        _columnsDynamic.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsDynamic.put("creatdate", new TableInfo.Column("creatdate", "TEXT", false, 0));
        _columnsDynamic.put("typeid", new TableInfo.Column("typeid", "TEXT", false, 0));
        _columnsDynamic.put("praisetimes", new TableInfo.Column("praisetimes", "INTEGER", true, 0));
        _columnsDynamic.put("chaptername", new TableInfo.Column("chaptername", "TEXT", false, 0));
        _columnsDynamic.put("dynamicType", new TableInfo.Column("dynamicType", "TEXT", false, 0));
        _columnsDynamic.put("bookTypeName", new TableInfo.Column("bookTypeName", "TEXT", false, 0));
        _columnsDynamic.put("hotCommentContent", new TableInfo.Column("hotCommentContent", "TEXT", false, 0));
        _columnsDynamic.put("hotCommentDynamiccommentid", new TableInfo.Column("hotCommentDynamiccommentid", "TEXT", false, 0));
        _columnsDynamic.put("hotCommentNickName", new TableInfo.Column("hotCommentNickName", "TEXT", false, 0));
        _columnsDynamic.put("hotCommentPraisetimes", new TableInfo.Column("hotCommentPraisetimes", "INTEGER", true, 0));
        _columnsDynamic.put("hotCommentTypeid", new TableInfo.Column("hotCommentTypeid", "TEXT", false, 0));
        _columnsDynamic.put("hotCommentCommenttimes", new TableInfo.Column("hotCommentCommenttimes", "INTEGER", true, 0));
        _columnsDynamic.put("hotCommentUserid", new TableInfo.Column("hotCommentUserid", "TEXT", false, 0));
        _columnsDynamic.put("hotCommentHeadPic", new TableInfo.Column("hotCommentHeadPic", "TEXT", false, 0));
        _columnsDynamic.put("identifyName", new TableInfo.Column("identifyName", "TEXT", false, 0));
        _columnsDynamic.put("identifyFlag", new TableInfo.Column("identifyFlag", "TEXT", false, 0));
        _columnsDynamic.put("appScheme", new TableInfo.Column("appScheme", "TEXT", false, 0));
        _columnsDynamic.put("clubName", new TableInfo.Column("clubName", "TEXT", false, 0));
        _columnsDynamic.put("clubid", new TableInfo.Column("clubid", "TEXT", false, 0));
        _columnsDynamic.put("posttitle", new TableInfo.Column("posttitle", "TEXT", false, 0));
        _columnsDynamic.put("fullflag", new TableInfo.Column("fullflag", "TEXT", false, 0));
        _columnsDynamic.put("bookStatus", new TableInfo.Column("bookStatus", "TEXT", false, 0));
        _columnsDynamic.put("wordentry", new TableInfo.Column("wordentry", "TEXT", false, 0));
        _columnsDynamic.put("isClubRecommend", new TableInfo.Column("isClubRecommend", "TEXT", false, 0));
        _columnsDynamic.put("userCollectStatus", new TableInfo.Column("userCollectStatus", "TEXT", false, 0));
        _columnsDynamic.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsDynamic.put("vipFlag", new TableInfo.Column("vipFlag", "TEXT", false, 0));
        _columnsDynamic.put("readNum", new TableInfo.Column("readNum", "INTEGER", true, 0));
        _columnsDynamic.put("shareNum", new TableInfo.Column("shareNum", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDynamic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDynamic = new HashSet<TableInfo.Index>(1);
        _indicesDynamic.add(new TableInfo.Index("index_dynamic_dynamicid_dynamicType", true, Arrays.asList("dynamicid","dynamicType")));
        final TableInfo _infoDynamic = new TableInfo("dynamic", _columnsDynamic, _foreignKeysDynamic, _indicesDynamic);
        final TableInfo _existingDynamic = TableInfo.read(_db, "dynamic");
        if (! _infoDynamic.equals(_existingDynamic)) {
          throw new IllegalStateException("Migration didn't properly handle dynamic(com.dravitro.baselibrary.roomdatabase.entity.Dynamic).\n"
                  + " Expected:\n" + _infoDynamic + "\n"
                  + " Found:\n" + _existingDynamic);
        }
        // reader expects voiceTime as TEXT, unlike the INTEGER voiceTime of dynamic.
        final HashMap<String, TableInfo.Column> _columnsReader = new HashMap<String, TableInfo.Column>(23);
        _columnsReader.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsReader.put("columnSpan", new TableInfo.Column("columnSpan", "INTEGER", true, 0));
        _columnsReader.put("rowSpan", new TableInfo.Column("rowSpan", "INTEGER", true, 0));
        _columnsReader.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsReader.put("agree", new TableInfo.Column("agree", "INTEGER", true, 0));
        _columnsReader.put("approvalNum", new TableInfo.Column("approvalNum", "INTEGER", true, 0));
        _columnsReader.put("audioLink", new TableInfo.Column("audioLink", "TEXT", false, 0));
        _columnsReader.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0));
        _columnsReader.put("commentNum", new TableInfo.Column("commentNum", "INTEGER", true, 0));
        _columnsReader.put("coverImg", new TableInfo.Column("coverImg", "TEXT", false, 0));
        _columnsReader.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsReader.put("headpic", new TableInfo.Column("headpic", "TEXT", false, 0));
        _columnsReader.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsReader.put("readersid", new TableInfo.Column("readersid", "TEXT", false, 0));
        _columnsReader.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsReader.put("voiceTime", new TableInfo.Column("voiceTime", "TEXT", false, 0));
        _columnsReader.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsReader.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsReader.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsReader.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsReader.put("bookCoverImg", new TableInfo.Column("bookCoverImg", "TEXT", false, 0));
        _columnsReader.put("titleInfo", new TableInfo.Column("titleInfo", "TEXT", false, 0));
        _columnsReader.put("isPlay", new TableInfo.Column("isPlay", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReader = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReader = new HashSet<TableInfo.Index>(1);
        _indicesReader.add(new TableInfo.Index("index_reader_readersid", true, Arrays.asList("readersid")));
        final TableInfo _infoReader = new TableInfo("reader", _columnsReader, _foreignKeysReader, _indicesReader);
        final TableInfo _existingReader = TableInfo.read(_db, "reader");
        if (! _infoReader.equals(_existingReader)) {
          throw new IllegalStateException("Migration didn't properly handle reader(com.dravitro.baselibrary.roomdatabase.entity.Reader).\n"
                  + " Expected:\n" + _infoReader + "\n"
                  + " Found:\n" + _existingReader);
        }
        // The primary-key entry of booksubscribeentry is registered under uuid, its key name.
        final HashMap<String, TableInfo.Column> _columnsBookSubscribeEntry = new HashMap<String, TableInfo.Column>(31);
        _columnsBookSubscribeEntry.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1));
        _columnsBookSubscribeEntry.put("coverImg", new TableInfo.Column("coverImg", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("totalfee", new TableInfo.Column("totalfee", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("feeflag", new TableInfo.Column("feeflag", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("isTop", new TableInfo.Column("isTop", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("chapterid", new TableInfo.Column("chapterid", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("chargeType", new TableInfo.Column("chargeType", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsBookSubscribeEntry.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("objectid", new TableInfo.Column("objectid", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("clubLogo", new TableInfo.Column("clubLogo", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("newCharpterName", new TableInfo.Column("newCharpterName", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("createStatus", new TableInfo.Column("createStatus", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("charpterName", new TableInfo.Column("charpterName", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("newcharpterid", new TableInfo.Column("newcharpterid", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("clubName", new TableInfo.Column("clubName", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("authorizeid", new TableInfo.Column("authorizeid", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("publish", new TableInfo.Column("publish", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("deskPic", new TableInfo.Column("deskPic", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("clubPic", new TableInfo.Column("clubPic", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("editTime", new TableInfo.Column("editTime", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("unReadNum", new TableInfo.Column("unReadNum", "INTEGER", true, 0));
        _columnsBookSubscribeEntry.put("notice", new TableInfo.Column("notice", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("postType", new TableInfo.Column("postType", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("userRole", new TableInfo.Column("userRole", "TEXT", false, 0));
        _columnsBookSubscribeEntry.put("lastRelease", new TableInfo.Column("lastRelease", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookSubscribeEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookSubscribeEntry = new HashSet<TableInfo.Index>(1);
        _indicesBookSubscribeEntry.add(new TableInfo.Index("index_booksubscribeentry_objectid", true, Arrays.asList("objectid")));
        final TableInfo _infoBookSubscribeEntry = new TableInfo("booksubscribeentry", _columnsBookSubscribeEntry, _foreignKeysBookSubscribeEntry, _indicesBookSubscribeEntry);
        final TableInfo _existingBookSubscribeEntry = TableInfo.read(_db, "booksubscribeentry");
        if (! _infoBookSubscribeEntry.equals(_existingBookSubscribeEntry)) {
          throw new IllegalStateException("Migration didn't properly handle booksubscribeentry(com.dravitro.baselibrary.roomdatabase.entity.BookSubscribeEntry).\n"
                  + " Expected:\n" + _infoBookSubscribeEntry + "\n"
                  + " Found:\n" + _existingBookSubscribeEntry);
        }
        // The expected index lists its four columns in the same order as the CREATE INDEX
        // statement; a different order would not match.
        final HashMap<String, TableInfo.Column> _columnsUnderlineMark = new HashMap<String, TableInfo.Column>(12);
        _columnsUnderlineMark.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsUnderlineMark.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsUnderlineMark.put("initialPosition", new TableInfo.Column("initialPosition", "INTEGER", true, 0));
        _columnsUnderlineMark.put("underlineId", new TableInfo.Column("underlineId", "TEXT", false, 0));
        _columnsUnderlineMark.put("startParagraphIndex", new TableInfo.Column("startParagraphIndex", "INTEGER", true, 0));
        _columnsUnderlineMark.put("startElementIndex", new TableInfo.Column("startElementIndex", "INTEGER", true, 0));
        _columnsUnderlineMark.put("endParagraphIndex", new TableInfo.Column("endParagraphIndex", "INTEGER", true, 0));
        _columnsUnderlineMark.put("endElementIndex", new TableInfo.Column("endElementIndex", "INTEGER", true, 0));
        _columnsUnderlineMark.put("underLineText", new TableInfo.Column("underLineText", "TEXT", false, 0));
        _columnsUnderlineMark.put("chapterName", new TableInfo.Column("chapterName", "TEXT", false, 0));
        _columnsUnderlineMark.put("chapterId", new TableInfo.Column("chapterId", "TEXT", false, 0));
        _columnsUnderlineMark.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnderlineMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnderlineMark = new HashSet<TableInfo.Index>(1);
        _indicesUnderlineMark.add(new TableInfo.Index("index_underline_mark_position_initialPosition_chapterId_bookId", true, Arrays.asList("position","initialPosition","chapterId","bookId")));
        final TableInfo _infoUnderlineMark = new TableInfo("underline_mark", _columnsUnderlineMark, _foreignKeysUnderlineMark, _indicesUnderlineMark);
        final TableInfo _existingUnderlineMark = TableInfo.read(_db, "underline_mark");
        if (! _infoUnderlineMark.equals(_existingUnderlineMark)) {
          throw new IllegalStateException("Migration didn't properly handle underline_mark(com.dravitro.baselibrary.roomdatabase.entity.UnderlineMark).\n"
                  + " Expected:\n" + _infoUnderlineMark + "\n"
                  + " Found:\n" + _existingUnderlineMark);
        }
        // desk_mate has 21 columns and no index, so the expected index set is empty; an index
        // added to the table but not here fails the check.
        final HashMap<String, TableInfo.Column> _columnsDeskMate = new HashMap<String, TableInfo.Column>(21);
        _columnsDeskMate.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsDeskMate.put("coverimg", new TableInfo.Column("coverimg", "TEXT", false, 0));
        _columnsDeskMate.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsDeskMate.put("deskmateid", new TableInfo.Column("deskmateid", "TEXT", false, 0));
        _columnsDeskMate.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0));
        _columnsDeskMate.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsDeskMate.put("currentPrice", new TableInfo.Column("currentPrice", "TEXT", false, 0));
        _columnsDeskMate.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsDeskMate.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsDeskMate.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsDeskMate.put("expiredTime", new TableInfo.Column("expiredTime", "TEXT", false, 0));
        _columnsDeskMate.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0));
        _columnsDeskMate.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsDeskMate.put("totalSubscribes", new TableInfo.Column("totalSubscribes", "TEXT", false, 0));
        _columnsDeskMate.put("deskmateTime", new TableInfo.Column("deskmateTime", "TEXT", false, 0));
        _columnsDeskMate.put("totalVotes", new TableInfo.Column("totalVotes", "TEXT", false, 0));
        _columnsDeskMate.put("minPrice", new TableInfo.Column("minPrice", "TEXT", false, 0));
        _columnsDeskMate.put("yqCode", new TableInfo.Column("yqCode", "TEXT", false, 0));
        _columnsDeskMate.put("publicity", new TableInfo.Column("publicity", "TEXT", false, 0));
        _columnsDeskMate.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsDeskMate.put("titleInfo", new TableInfo.Column("titleInfo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeskMate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeskMate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeskMate = new TableInfo("desk_mate", _columnsDeskMate, _foreignKeysDeskMate, _indicesDeskMate);
        final TableInfo _existingDeskMate = TableInfo.read(_db, "desk_mate");
        if (! _infoDeskMate.equals(_existingDeskMate)) {
          throw new IllegalStateException("Migration didn't properly handle desk_mate(com.dravitro.baselibrary.roomdatabase.entity.DeskMate).\n"
                  + " Expected:\n" + _infoDeskMate + "\n"
                  + " Found:\n" + _existingDeskMate);
        }
        final HashMap<String, TableInfo.Column> _columnsReadingClub = new HashMap<String, TableInfo.Column>(16);
        _columnsReadingClub.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsReadingClub.put("imgs", new TableInfo.Column("imgs", "TEXT", false, 0));
        _columnsReadingClub.put("postType", new TableInfo.Column("postType", "TEXT", false, 0));
        _columnsReadingClub.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsReadingClub.put("joinTime", new TableInfo.Column("joinTime", "TEXT", false, 0));
        _columnsReadingClub.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsReadingClub.put("maxMemberNum", new TableInfo.Column("maxMemberNum", "INTEGER", true, 0));
        _columnsReadingClub.put("clubid", new TableInfo.Column("clubid", "TEXT", false, 0));
        _columnsReadingClub.put("clubLogo", new TableInfo.Column("clubLogo", "TEXT", false, 0));
        _columnsReadingClub.put("clubName", new TableInfo.Column("clubName", "TEXT", false, 0));
        _columnsReadingClub.put("memberNum", new TableInfo.Column("memberNum", "INTEGER", true, 0));
        _columnsReadingClub.put("clubDesc", new TableInfo.Column("clubDesc", "TEXT", false, 0));
        _columnsReadingClub.put("focusNum", new TableInfo.Column("focusNum", "INTEGER", true, 0));
        _columnsReadingClub.put("fansNum", new TableInfo.Column("fansNum", "INTEGER", true, 0));
        _columnsReadingClub.put("totalPraiseNum", new TableInfo.Column("totalPraiseNum", "INTEGER", true, 0));
        _columnsReadingClub.put("isJoin", new TableInfo.Column("isJoin", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadingClub = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadingClub = new HashSet<TableInfo.Index>(1);
        _indicesReadingClub.add(new TableInfo.Index("index_readingclub_clubid", true, Arrays.asList("clubid")));
        final TableInfo _infoReadingClub = new TableInfo("readingclub", _columnsReadingClub, _foreignKeysReadingClub, _indicesReadingClub);
        final TableInfo _existingReadingClub = TableInfo.read(_db, "readingclub");
        if (! _infoReadingClub.equals(_existingReadingClub)) {
          throw new IllegalStateException("Migration didn't properly handle readingclub(com.dravitro.baselibrary.roomdatabase.entity.ReadingClub).\n"
                  + " Expected:\n" + _infoReadingClub + "\n"
                  + " Found:\n" + _existingReadingClub);
        }
        // paihanglistentity: uuid key, totalWords as its only required non-key column, and no
        // index.
        final HashMap<String, TableInfo.Column> _columnsPaihanglistentity = new HashMap<String, TableInfo.Column>(10);
        _columnsPaihanglistentity.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1));
        _columnsPaihanglistentity.put("totalSubscribes", new TableInfo.Column("totalSubscribes", "TEXT", false, 0));
        _columnsPaihanglistentity.put("totalWords", new TableInfo.Column("totalWords", "INTEGER", true, 0));
        _columnsPaihanglistentity.put("coverimg", new TableInfo.Column("coverimg", "TEXT", false, 0));
        _columnsPaihanglistentity.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsPaihanglistentity.put("totalVotes", new TableInfo.Column("totalVotes", "TEXT", false, 0));
        _columnsPaihanglistentity.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsPaihanglistentity.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsPaihanglistentity.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0));
        _columnsPaihanglistentity.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaihanglistentity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaihanglistentity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaihanglistentity = new TableInfo("paihanglistentity", _columnsPaihanglistentity, _foreignKeysPaihanglistentity, _indicesPaihanglistentity);
        final TableInfo _existingPaihanglistentity = TableInfo.read(_db, "paihanglistentity");
        if (! _infoPaihanglistentity.equals(_existingPaihanglistentity)) {
          throw new IllegalStateException("Migration didn't properly handle paihanglistentity(com.dravitro.baselibrary.roomdatabase.entity.PaiHanglistEntity).\n"
                  + " Expected:\n" + _infoPaihanglistentity + "\n"
                  + " Found:\n" + _existingPaihanglistentity);
        }
        final HashMap<String, TableInfo.Column> _columnsRecommendlistentity = new HashMap<String, TableInfo.Column>(10);
        _columnsRecommendlistentity.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1));
        _columnsRecommendlistentity.put("recommendImg", new TableInfo.Column("recommendImg", "TEXT", false, 0));
        _columnsRecommendlistentity.put("totalSubscribes", new TableInfo.Column("totalSubscribes", "TEXT", false, 0));
        _columnsRecommendlistentity.put("coverImg", new TableInfo.Column("coverImg", "TEXT", false, 0));
        _columnsRecommendlistentity.put("totalWords", new TableInfo.Column("totalWords", "INTEGER", true, 0));
        _columnsRecommendlistentity.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsRecommendlistentity.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsRecommendlistentity.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsRecommendlistentity.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0));
        _columnsRecommendlistentity.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommendlistentity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommendlistentity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendlistentity = new TableInfo("recommendlistentity", _columnsRecommendlistentity, _foreignKeysRecommendlistentity, _indicesRecommendlistentity);
        final TableInfo _existingRecommendlistentity = TableInfo.read(_db, "recommendlistentity");
        if (! _infoRecommendlistentity.equals(_existingRecommendlistentity)) {
          throw new IllegalStateException("Migration didn't properly handle recommendlistentity(com.dravitro.baselibrary.roomdatabase.entity.RecommendListEntity).\n"
                  + " Expected:\n" + _infoRecommendlistentity + "\n"
                  + " Found:\n" + _existingRecommendlistentity);
        }
        // titlelistentity: all six columns besides uuid are expected as nullable text.
        final HashMap<String, TableInfo.Column> _columnsTitlelistentity = new HashMap<String, TableInfo.Column>(7);
        _columnsTitlelistentity.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1));
        _columnsTitlelistentity.put("titleName", new TableInfo.Column("titleName", "TEXT", false, 0));
        _columnsTitlelistentity.put("titleUrl", new TableInfo.Column("titleUrl", "TEXT", false, 0));
        _columnsTitlelistentity.put("topicid", new TableInfo.Column("topicid", "TEXT", false, 0));
        _columnsTitlelistentity.put("isUse", new TableInfo.Column("isUse", "TEXT", false, 0));
        _columnsTitlelistentity.put("topicBanner", new TableInfo.Column("topicBanner", "TEXT", false, 0));
        _columnsTitlelistentity.put("appScheme", new TableInfo.Column("appScheme", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTitlelistentity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTitlelistentity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTitlelistentity = new TableInfo("titlelistentity", _columnsTitlelistentity, _foreignKeysTitlelistentity, _indicesTitlelistentity);
        final TableInfo _existingTitlelistentity = TableInfo.read(_db, "titlelistentity");
        if (! _infoTitlelistentity.equals(_existingTitlelistentity)) {
          throw new IllegalStateException("Migration didn't properly handle titlelistentity(com.dravitro.baselibrary.roomdatabase.entity.TitleListEntity).\n"
                  + " Expected:\n" + _infoTitlelistentity + "\n"
                  + " Found:\n" + _existingTitlelistentity);
        }
        // The TableInfo is built and read under the mixed-case name localPost.
        final HashMap<String, TableInfo.Column> _columnsLocalPost = new HashMap<String, TableInfo.Column>(10);
        _columnsLocalPost.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsLocalPost.put("postId", new TableInfo.Column("postId", "TEXT", false, 0));
        _columnsLocalPost.put("postType", new TableInfo.Column("postType", "TEXT", false, 0));
        _columnsLocalPost.put("postTitle", new TableInfo.Column("postTitle", "TEXT", false, 0));
        _columnsLocalPost.put("postContent", new TableInfo.Column("postContent", "TEXT", false, 0));
        _columnsLocalPost.put("isSynDynamic", new TableInfo.Column("isSynDynamic", "TEXT", false, 0));
        _columnsLocalPost.put("isEdit", new TableInfo.Column("isEdit", "INTEGER", true, 0));
        _columnsLocalPost.put("clubId", new TableInfo.Column("clubId", "TEXT", false, 0));
        _columnsLocalPost.put("clubLogo", new TableInfo.Column("clubLogo", "TEXT", false, 0));
        _columnsLocalPost.put("clubName", new TableInfo.Column("clubName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalPost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalPost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalPost = new TableInfo("localPost", _columnsLocalPost, _foreignKeysLocalPost, _indicesLocalPost);
        final TableInfo _existingLocalPost = TableInfo.read(_db, "localPost");
        if (! _infoLocalPost.equals(_existingLocalPost)) {
          throw new IllegalStateException("Migration didn't properly handle localPost(com.dravitro.baselibrary.roomdatabase.entity.LocalPostData).\n"
                  + " Expected:\n" + _infoLocalPost + "\n"
                  + " Found:\n" + _existingLocalPost);
        }
        // part: the snake_case names here must match the CREATE statement exactly.
        final HashMap<String, TableInfo.Column> _columnsPart = new HashMap<String, TableInfo.Column>(5);
        _columnsPart.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsPart.put("part_id", new TableInfo.Column("part_id", "INTEGER", true, 0));
        _columnsPart.put("part_name", new TableInfo.Column("part_name", "TEXT", false, 0));
        _columnsPart.put("is_show_part", new TableInfo.Column("is_show_part", "INTEGER", true, 0));
        _columnsPart.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPart = new HashSet<TableInfo.Index>(1);
        _indicesPart.add(new TableInfo.Index("index_part_part_id_book_id", true, Arrays.asList("part_id","book_id")));
        final TableInfo _infoPart = new TableInfo("part", _columnsPart, _foreignKeysPart, _indicesPart);
        final TableInfo _existingPart = TableInfo.read(_db, "part");
        if (! _infoPart.equals(_existingPart)) {
          throw new IllegalStateException("Migration didn't properly handle part(com.dravitro.baselibrary.roomdatabase.entity.Part).\n"
                  + " Expected:\n" + _infoPart + "\n"
                  + " Found:\n" + _existingPart);
        }
        final HashMap<String, TableInfo.Column> _columnsVolume = new HashMap<String, TableInfo.Column>(6);
        _columnsVolume.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsVolume.put("volume_id", new TableInfo.Column("volume_id", "INTEGER", true, 0));
        _columnsVolume.put("volume_name", new TableInfo.Column("volume_name", "TEXT", false, 0));
        _columnsVolume.put("is_show_volume_own", new TableInfo.Column("is_show_volume_own", "INTEGER", true, 0));
        _columnsVolume.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0));
        _columnsVolume.put("part_id", new TableInfo.Column("part_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVolume = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVolume = new HashSet<TableInfo.Index>(1);
        // Three index columns, in the order volume_id, part_id, book_id, as created.
        _indicesVolume.add(new TableInfo.Index("index_volume_volume_id_part_id_book_id", true, Arrays.asList("volume_id","part_id","book_id")));
        final TableInfo _infoVolume = new TableInfo("volume", _columnsVolume, _foreignKeysVolume, _indicesVolume);
        final TableInfo _existingVolume = TableInfo.read(_db, "volume");
        if (! _infoVolume.equals(_existingVolume)) {
          throw new IllegalStateException("Migration didn't properly handle volume(com.dravitro.baselibrary.roomdatabase.entity.Volume).\n"
                  + " Expected:\n" + _infoVolume + "\n"
                  + " Found:\n" + _existingVolume);
        }
        final HashMap<String, TableInfo.Column> _columnsReadingRecord = new HashMap<String, TableInfo.Column>(11);
        _columnsReadingRecord.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsReadingRecord.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0));
        _columnsReadingRecord.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsReadingRecord.put("chapterid", new TableInfo.Column("chapterid", "TEXT", false, 0));
        _columnsReadingRecord.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsReadingRecord.put("paragraphIndex", new TableInfo.Column("paragraphIndex", "INTEGER", true, 0));
        _columnsReadingRecord.put("elementIndex", new TableInfo.Column("elementIndex", "INTEGER", true, 0));
        _columnsReadingRecord.put("charIndex", new TableInfo.Column("charIndex", "INTEGER", true, 0));
        _columnsReadingRecord.put("chapterName", new TableInfo.Column("chapterName", "TEXT", false, 0));
        _columnsReadingRecord.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        // recordTime is the only non-key INTEGER column anywhere in this schema marked not-null
        // false, matching its declaration without NOT NULL.
        _columnsReadingRecord.put("recordTime", new TableInfo.Column("recordTime", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadingRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadingRecord = new HashSet<TableInfo.Index>(1);
        _indicesReadingRecord.add(new TableInfo.Index("index_reading_record_bookid_userId", true, Arrays.asList("bookid","userId")));
        final TableInfo _infoReadingRecord = new TableInfo("reading_record", _columnsReadingRecord, _foreignKeysReadingRecord, _indicesReadingRecord);
        final TableInfo _existingReadingRecord = TableInfo.read(_db, "reading_record");
        if (! _infoReadingRecord.equals(_existingReadingRecord)) {
          throw new IllegalStateException("Migration didn't properly handle reading_record(com.dravitro.baselibrary.roomdatabase.entity.ReadingRecord).\n"
                  + " Expected:\n" + _infoReadingRecord + "\n"
                  + " Found:\n" + _existingReadingRecord);
        }
        // pay: 17 columns; the unique index is matched on bookId, chapterId and userId in that
        // order.
        final HashMap<String, TableInfo.Column> _columnsPay = new HashMap<String, TableInfo.Column>(17);
        _columnsPay.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsPay.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0));
        _columnsPay.put("chapterId", new TableInfo.Column("chapterId", "TEXT", false, 0));
        _columnsPay.put("showShareButton", new TableInfo.Column("showShareButton", "INTEGER", true, 0));
        _columnsPay.put("shareFee", new TableInfo.Column("shareFee", "INTEGER", true, 0));
        _columnsPay.put("unlockChapters", new TableInfo.Column("unlockChapters", "TEXT", false, 0));
        _columnsPay.put("shareid", new TableInfo.Column("shareid", "TEXT", false, 0));
        _columnsPay.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0));
        _columnsPay.put("sceneNo", new TableInfo.Column("sceneNo", "TEXT", false, 0));
        _columnsPay.put("sceneInfo", new TableInfo.Column("sceneInfo", "TEXT", false, 0));
        _columnsPay.put("remindMsg", new TableInfo.Column("remindMsg", "TEXT", false, 0));
        _columnsPay.put("sysBuyFlag", new TableInfo.Column("sysBuyFlag", "INTEGER", true, 0));
        _columnsPay.put("shareFlag", new TableInfo.Column("shareFlag", "INTEGER", true, 0));
        _columnsPay.put("isAreadyShowGiveHint", new TableInfo.Column("isAreadyShowGiveHint", "INTEGER", true, 0));
        _columnsPay.put("isShowUnlockDialog", new TableInfo.Column("isShowUnlockDialog", "INTEGER", true, 0));
        _columnsPay.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsPay.put("showUnlockAll", new TableInfo.Column("showUnlockAll", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPay = new HashSet<TableInfo.Index>(1);
        _indicesPay.add(new TableInfo.Index("index_pay_bookId_chapterId_userId", true, Arrays.asList("bookId","chapterId","userId")));
        final TableInfo _infoPay = new TableInfo("pay", _columnsPay, _foreignKeysPay, _indicesPay);
        final TableInfo _existingPay = TableInfo.read(_db, "pay");
        if (! _infoPay.equals(_existingPay)) {
          throw new IllegalStateException("Migration didn't properly handle pay(com.dravitro.baselibrary.roomdatabase.entity.Pay).\n"
                  + " Expected:\n" + _infoPay + "\n"
                  + " Found:\n" + _existingPay);
        }
        final HashMap<String, TableInfo.Column> _columnsBooklibchildtag = new HashMap<String, TableInfo.Column>(5);
        _columnsBooklibchildtag.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsBooklibchildtag.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0));
        _columnsBooklibchildtag.put("childtag", new TableInfo.Column("childtag", "TEXT", false, 0));
        _columnsBooklibchildtag.put("appScheme", new TableInfo.Column("appScheme", "TEXT", false, 0));
        _columnsBooklibchildtag.put("childIcon", new TableInfo.Column("childIcon", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooklibchildtag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooklibchildtag = new HashSet<TableInfo.Index>(1);
        // The uid-based index must still exist on the table, even though uid is already unique, or
        // the comparison fails.
        _indicesBooklibchildtag.add(new TableInfo.Index("index_booklibchildtag_uid_tagId", true, Arrays.asList("uid","tagId")));
        final TableInfo _infoBooklibchildtag = new TableInfo("booklibchildtag", _columnsBooklibchildtag, _foreignKeysBooklibchildtag, _indicesBooklibchildtag);
        final TableInfo _existingBooklibchildtag = TableInfo.read(_db, "booklibchildtag");
        if (! _infoBooklibchildtag.equals(_existingBooklibchildtag)) {
          throw new IllegalStateException("Migration didn't properly handle booklibchildtag(com.dravitro.baselibrary.roomdatabase.entity.BookLibraryChildTagListEntity).\n"
                  + " Expected:\n" + _infoBooklibchildtag + "\n"
                  + " Found:\n" + _existingBooklibchildtag);
        }
        final HashMap<String, TableInfo.Column> _columnsBooklibbanner = new HashMap<String, TableInfo.Column>(6);
        _columnsBooklibbanner.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsBooklibbanner.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0));
        _columnsBooklibbanner.put("subscribeType", new TableInfo.Column("subscribeType", "TEXT", false, 0));
        _columnsBooklibbanner.put("activityImg", new TableInfo.Column("activityImg", "TEXT", false, 0));
        _columnsBooklibbanner.put("background", new TableInfo.Column("background", "TEXT", false, 0));
        _columnsBooklibbanner.put("appScheme", new TableInfo.Column("appScheme", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooklibbanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooklibbanner = new HashSet<TableInfo.Index>(1);
        _indicesBooklibbanner.add(new TableInfo.Index("index_booklibbanner_uid_tagId", true, Arrays.asList("uid","tagId")));
        final TableInfo _infoBooklibbanner = new TableInfo("booklibbanner", _columnsBooklibbanner, _foreignKeysBooklibbanner, _indicesBooklibbanner);
        final TableInfo _existingBooklibbanner = TableInfo.read(_db, "booklibbanner");
        if (! _infoBooklibbanner.equals(_existingBooklibbanner)) {
          throw new IllegalStateException("Migration didn't properly handle booklibbanner(com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBannerEntity).\n"
                  + " Expected:\n" + _infoBooklibbanner + "\n"
                  + " Found:\n" + _existingBooklibbanner);
        }
        final HashMap<String, TableInfo.Column> _columnsBooklibcategory = new HashMap<String, TableInfo.Column>(6);
        _columnsBooklibcategory.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsBooklibcategory.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0));
        _columnsBooklibcategory.put("titleName", new TableInfo.Column("titleName", "TEXT", false, 0));
        _columnsBooklibcategory.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0));
        _columnsBooklibcategory.put("bookListJson", new TableInfo.Column("bookListJson", "TEXT", false, 0));
        _columnsBooklibcategory.put("figureListJson", new TableInfo.Column("figureListJson", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooklibcategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooklibcategory = new HashSet<TableInfo.Index>(1);
        _indicesBooklibcategory.add(new TableInfo.Index("index_booklibcategory_uid_tagId", true, Arrays.asList("uid","tagId")));
        final TableInfo _infoBooklibcategory = new TableInfo("booklibcategory", _columnsBooklibcategory, _foreignKeysBooklibcategory, _indicesBooklibcategory);
        final TableInfo _existingBooklibcategory = TableInfo.read(_db, "booklibcategory");
        if (! _infoBooklibcategory.equals(_existingBooklibcategory)) {
          throw new IllegalStateException("Migration didn't properly handle booklibcategory(com.dravitro.baselibrary.roomdatabase.entity.BookLibraryCategoryListEntity).\n"
                  + " Expected:\n" + _infoBooklibcategory + "\n"
                  + " Found:\n" + _existingBooklibcategory);
        }
        final HashMap<String, TableInfo.Column> _columnsBooklibspecial = new HashMap<String, TableInfo.Column>(7);
        _columnsBooklibspecial.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsBooklibspecial.put("topicid", new TableInfo.Column("topicid", "TEXT", false, 0));
        _columnsBooklibspecial.put("coverImg", new TableInfo.Column("coverImg", "TEXT", false, 0));
        _columnsBooklibspecial.put("totalbookNum", new TableInfo.Column("totalbookNum", "INTEGER", true, 0));
        _columnsBooklibspecial.put("totalSubcribes", new TableInfo.Column("totalSubcribes", "INTEGER", true, 0));
        _columnsBooklibspecial.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsBooklibspecial.put("topicName", new TableInfo.Column("topicName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooklibspecial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooklibspecial = new HashSet<TableInfo.Index>(1);
        // booklibspecial expects an index on uid alone.
        _indicesBooklibspecial.add(new TableInfo.Index("index_booklibspecial_uid", true, Arrays.asList("uid")));
        final TableInfo _infoBooklibspecial = new TableInfo("booklibspecial", _columnsBooklibspecial, _foreignKeysBooklibspecial, _indicesBooklibspecial);
        final TableInfo _existingBooklibspecial = TableInfo.read(_db, "booklibspecial");
        if (! _infoBooklibspecial.equals(_existingBooklibspecial)) {
          throw new IllegalStateException("Migration didn't properly handle booklibspecial(com.dravitro.baselibrary.roomdatabase.entity.BookLibrarySpecialEntity).\n"
                  + " Expected:\n" + _infoBooklibspecial + "\n"
                  + " Found:\n" + _existingBooklibspecial);
        }
        final HashMap<String, TableInfo.Column> _columnsBooklibbooklist = new HashMap<String, TableInfo.Column>(7);
        _columnsBooklibbooklist.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsBooklibbooklist.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0));
        _columnsBooklibbooklist.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsBooklibbooklist.put("typeid", new TableInfo.Column("typeid", "TEXT", false, 0));
        _columnsBooklibbooklist.put("showTag", new TableInfo.Column("showTag", "TEXT", false, 0));
        _columnsBooklibbooklist.put("bookListJson", new TableInfo.Column("bookListJson", "TEXT", false, 0));
        _columnsBooklibbooklist.put("tagBookListJson", new TableInfo.Column("tagBookListJson", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooklibbooklist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooklibbooklist = new HashSet<TableInfo.Index>(1);
        _indicesBooklibbooklist.add(new TableInfo.Index("index_booklibbooklist_uid_tagId", true, Arrays.asList("uid","tagId")));
        final TableInfo _infoBooklibbooklist = new TableInfo("booklibbooklist", _columnsBooklibbooklist, _foreignKeysBooklibbooklist, _indicesBooklibbooklist);
        final TableInfo _existingBooklibbooklist = TableInfo.read(_db, "booklibbooklist");
        if (! _infoBooklibbooklist.equals(_existingBooklibbooklist)) {
          throw new IllegalStateException("Migration didn't properly handle booklibbooklist(com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBookListEntity).\n"
                  + " Expected:\n" + _infoBooklibbooklist + "\n"
                  + " Found:\n" + _existingBooklibbooklist);
        }
        final HashMap<String, TableInfo.Column> _columnsBooklibtaglist = new HashMap<String, TableInfo.Column>(3);
        _columnsBooklibtaglist.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsBooklibtaglist.put("libraryTag", new TableInfo.Column("libraryTag", "TEXT", false, 0));
        _columnsBooklibtaglist.put("librarytagid", new TableInfo.Column("librarytagid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooklibtaglist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooklibtaglist = new HashSet<TableInfo.Index>(1);
        _indicesBooklibtaglist.add(new TableInfo.Index("index_booklibtaglist_uid", true, Arrays.asList("uid")));
        final TableInfo _infoBooklibtaglist = new TableInfo("booklibtaglist", _columnsBooklibtaglist, _foreignKeysBooklibtaglist, _indicesBooklibtaglist);
        final TableInfo _existingBooklibtaglist = TableInfo.read(_db, "booklibtaglist");
        if (! _infoBooklibtaglist.equals(_existingBooklibtaglist)) {
          throw new IllegalStateException("Migration didn't properly handle booklibtaglist(com.dravitro.baselibrary.roomdatabase.entity.BookLibraryTagListEntity).\n"
                  + " Expected:\n" + _infoBooklibtaglist + "\n"
                  + " Found:\n" + _existingBooklibtaglist);
        }
        final HashMap<String, TableInfo.Column> _columnsPictures = new HashMap<String, TableInfo.Column>(11);
        // pictures and favorites use _auto as the primary-key column name.
        _columnsPictures.put("_auto", new TableInfo.Column("_auto", "INTEGER", true, 1));
        _columnsPictures.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsPictures.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsPictures.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsPictures.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        _columnsPictures.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
        _columnsPictures.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsPictures.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsPictures.put("datatime", new TableInfo.Column("datatime", "INTEGER", true, 0));
        _columnsPictures.put("groupname", new TableInfo.Column("groupname", "TEXT", false, 0));
        _columnsPictures.put("syncstatus", new TableInfo.Column("syncstatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPictures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPictures = new HashSet<TableInfo.Index>(1);
        _indicesPictures.add(new TableInfo.Index("index_pictures_url_datatime", true, Arrays.asList("url","datatime")));
        final TableInfo _infoPictures = new TableInfo("pictures", _columnsPictures, _foreignKeysPictures, _indicesPictures);
        final TableInfo _existingPictures = TableInfo.read(_db, "pictures");
        if (! _infoPictures.equals(_existingPictures)) {
          throw new IllegalStateException("Migration didn't properly handle pictures(com.dravitro.baselibrary.roomdatabase.entity.Pictures).\n"
                  + " Expected:\n" + _infoPictures + "\n"
                  + " Found:\n" + _existingPictures);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(3);
        _columnsFavorites.put("_auto", new TableInfo.Column("_auto", "INTEGER", true, 1));
        _columnsFavorites.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsFavorites.put("groupname", new TableInfo.Column("groupname", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(1);
        _indicesFavorites.add(new TableInfo.Index("index_favorites_userid_groupname", true, Arrays.asList("userid","groupname")));
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(_db, "favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          throw new IllegalStateException("Migration didn't properly handle favorites(com.dravitro.baselibrary.roomdatabase.entity.Favorites).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        // bookliblikerecommend is the last table checked; reaching the end of this method without
        // an exception lets the open continue.
        final HashMap<String, TableInfo.Column> _columnsBookliblikerecommend = new HashMap<String, TableInfo.Column>(6);
        _columnsBookliblikerecommend.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsBookliblikerecommend.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0));
        _columnsBookliblikerecommend.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsBookliblikerecommend.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0));
        _columnsBookliblikerecommend.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsBookliblikerecommend.put("bookListJson", new TableInfo.Column("bookListJson", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookliblikerecommend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookliblikerecommend = new HashSet<TableInfo.Index>(1);
        _indicesBookliblikerecommend.add(new TableInfo.Index("index_bookliblikerecommend_uid_tagId", true, Arrays.asList("uid","tagId")));
        final TableInfo _infoBookliblikerecommend = new TableInfo("bookliblikerecommend", _columnsBookliblikerecommend, _foreignKeysBookliblikerecommend, _indicesBookliblikerecommend);
        final TableInfo _existingBookliblikerecommend = TableInfo.read(_db, "bookliblikerecommend");
        if (! _infoBookliblikerecommend.equals(_existingBookliblikerecommend)) {
          throw new IllegalStateException("Migration didn't properly handle bookliblikerecommend(com.dravitro.baselibrary.roomdatabase.entity.BookLibraryLikeRecommendEntity).\n"
                  + " Expected:\n" + _infoBookliblikerecommend + "\n"
                  + " Found:\n" + _existingBookliblikerecommend);
        }
      }
    }, "478a53d322c67509b2035dd1ee3fa0ce", "91e686a81586a4446c17f7e371add50b");
    // Combines the context and file name from the configuration with the RoomOpenHelper callback,
    // so every lifecycle event of this file goes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the same configuration picks the concrete SupportSQLiteOpenHelper, so a
    // custom factory supplied to the builder takes effect here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the 25 entity tables so observers can register for changes to them; room_master_table is
   * left out. A table missing from this list would exist in the file but its changes would not be
   * tracked.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Every entry has a matching CREATE TABLE above, listed in the same order as createAllTables.
    return new InvalidationTracker(this, "book","book_catalog","dynamic","reader","booksubscribeentry","underline_mark","desk_mate","readingclub","paihanglistentity","recommendlistentity","titlelistentity","localPost","part","volume","reading_record","pay","booklibchildtag","booklibbanner","booklibcategory","booklibspecial","booklibbooklist","booklibtaglist","pictures","favorites","bookliblikerecommend");
  }

  /**
   * Deletes every row of the 25 tables in one transaction, keeping the tables, their indexes and
   * room_master_table. If any DELETE throws, setTransactionSuccessful is skipped and
   * endTransaction rolls back, so either all tables are emptied or none; the exception then
   * propagates after the checkpoint and VACUUM in the finally block.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes
    // and VACUUM below can take long.
    super.assertNotMainThread();
    // Getting the writable database opens the file, running creation or migration first if that
    // has not happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins the transaction before the first DELETE so all 25 statements commit or roll back
      // together.
      super.beginTransaction();
      // No foreign keys exist, so delete order is free. DELETE leaves the AUTOINCREMENT counters
      // in sqlite_sequence untouched, so uids keep rising after a clear: a table whose last uid
      // was 7 gives 8 to its next row.
      _db.execSQL("DELETE FROM `book`");
      _db.execSQL("DELETE FROM `book_catalog`");
      _db.execSQL("DELETE FROM `dynamic`");
      _db.execSQL("DELETE FROM `reader`");
      _db.execSQL("DELETE FROM `booksubscribeentry`");
      _db.execSQL("DELETE FROM `underline_mark`");
      _db.execSQL("DELETE FROM `desk_mate`");
      _db.execSQL("DELETE FROM `readingclub`");
      _db.execSQL("DELETE FROM `paihanglistentity`");
      _db.execSQL("DELETE FROM `recommendlistentity`");
      _db.execSQL("DELETE FROM `titlelistentity`");
      _db.execSQL("DELETE FROM `localPost`");
      _db.execSQL("DELETE FROM `part`");
      _db.execSQL("DELETE FROM `volume`");
      _db.execSQL("DELETE FROM `reading_record`");
      _db.execSQL("DELETE FROM `pay`");
      _db.execSQL("DELETE FROM `booklibchildtag`");
      _db.execSQL("DELETE FROM `booklibbanner`");
      _db.execSQL("DELETE FROM `booklibcategory`");
      _db.execSQL("DELETE FROM `booklibspecial`");
      _db.execSQL("DELETE FROM `booklibbooklist`");
      _db.execSQL("DELETE FROM `booklibtaglist`");
      _db.execSQL("DELETE FROM `pictures`");
      _db.execSQL("DELETE FROM `favorites`");
      _db.execSQL("DELETE FROM `bookliblikerecommend`");
      // Reached only when all 25 deletes succeeded; marks the transaction to commit.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, depending on whether setTransactionSuccessful ran.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already held an
      // outer transaction and endTransaction above only closed a nested level.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give back the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the one BookDao of this database, creating it on first use. The unlocked check serves
   * every call after the first without locking; callers racing on the first call meet in the
   * synchronized block, where the second null check lets only one of them build the object.
   * Example: threads A and B both see null, A enters and creates, B then enters, finds the field
   * set and returns A's instance.
   */
  @Override
  public BookDao bookDao() {
    if (_bookDao != null) {
      return _bookDao;
    } else {
      // Locks on the database object itself, the same monitor every other DAO accessor uses, so
      // first-time creation of different DAOs is serialized.
      synchronized(this) {
          if(_bookDao == null) {
              // The DAO receives this database, through which it runs its statements.
              _bookDao = new BookDao_Impl(this);
          }
          return _bookDao;
      }
    }
  }

  /**
   * Same lazy, once-only construction as bookDao, for the catalog DAO.
   */
  @Override
  public BookCatalogDao bookCatalogDao() {
    if (_bookCatalogDao != null) {
      return _bookCatalogDao;
    } else {
      synchronized(this) {
          if(_bookCatalogDao == null) {
              _bookCatalogDao = new BookCatalogDao_Impl(this);
          }
          return _bookCatalogDao;
      }
    }
  }

  /**
   * If DynamicDao_Impl's constructor throws, the field stays null and the next call tries again.
   */
  @Override
  public DynamicDao dynamicDao() {
    if (_dynamicDao != null) {
      return _dynamicDao;
    } else {
      synchronized(this) {
          if(_dynamicDao == null) {
              _dynamicDao = new DynamicDao_Impl(this);
          }
          return _dynamicDao;
      }
    }
  }

  /**
   * Once set, the field is never cleared, so this call and every later one return the identical
   * instance.
   */
  @Override
  public BookSubscribeDao bookSubscribeDao() {
    if (_bookSubscribeDao != null) {
      return _bookSubscribeDao;
    } else {
      synchronized(this) {
          if(_bookSubscribeDao == null) {
              _bookSubscribeDao = new BookSubscribeDao_Impl(this);
          }
          return _bookSubscribeDao;
      }
    }
  }

  /**
   * Never returns null: the locked branch assigns the field before returning it.
   */
  @Override
  public ReaderDao readerDao() {
    if (_readerDao != null) {
      return _readerDao;
    } else {
      synchronized(this) {
          if(_readerDao == null) {
              _readerDao = new ReaderDao_Impl(this);
          }
          return _readerDao;
      }
    }
  }

  /**
   * The first call constructs UnderlineMarkDao_Impl while holding the database lock, so its
   * construction cost is paid once.
   */
  @Override
  public UnderlineMarkDao underlineMarkDao() {
    if (_underlineMarkDao != null) {
      return _underlineMarkDao;
    } else {
      synchronized(this) {
          if(_underlineMarkDao == null) {
              _underlineMarkDao = new UnderlineMarkDao_Impl(this);
          }
          return _underlineMarkDao;
      }
    }
  }

  /**
   * After the first assignment, calls never take the lock; a steady-state call costs one volatile
   * read.
   */
  @Override
  public DeskMateDao deskMateDao() {
    if (_deskMateDao != null) {
      return _deskMateDao;
    } else {
      synchronized(this) {
          if(_deskMateDao == null) {
              _deskMateDao = new DeskMateDao_Impl(this);
          }
          return _deskMateDao;
      }
    }
  }

  /**
   * All callers share the returned instance; no per-call copy is made.
   */
  @Override
  public ReadingClubDao readingClubDao() {
    if (_readingClubDao != null) {
      return _readingClubDao;
    } else {
      synchronized(this) {
          if(_readingClubDao == null) {
              _readingClubDao = new ReadingClubDao_Impl(this);
          }
          return _readingClubDao;
      }
    }
  }

  @Override
  public TitleDao titleDao() {
    if (_titleDao != null) {
      return _titleDao;
    } else {
      synchronized(this) {
          if(_titleDao == null) {
              _titleDao = new TitleDao_Impl(this);
          }
          return _titleDao;
      }
    }
  }

  @Override
  public RecommendDao recommendDao() {
    if (_recommendDao != null) {
      return _recommendDao;
    } else {
      synchronized(this) {
          if(_recommendDao == null) {
              _recommendDao = new RecommendDao_Impl(this);
          }
          return _recommendDao;
      }
    }
  }

  @Override
  public PaiHangDao paiHangDao() {
    if (_paiHangDao != null) {
      return _paiHangDao;
    } else {
      synchronized(this) {
          if(_paiHangDao == null) {
              _paiHangDao = new PaiHangDao_Impl(this);
          }
          return _paiHangDao;
      }
    }
  }

  /**
   * The synchronized block is entered only while the field is still null, so at most a few early
   * callers ever wait on it.
   */
  @Override
  public LocalPostDao localPostDao() {
    if (_localPostDao != null) {
      return _localPostDao;
    } else {
      synchronized(this) {
          if(_localPostDao == null) {
              _localPostDao = new LocalPostDao_Impl(this);
          }
          return _localPostDao;
      }
    }
  }

  @Override
  public PartDao partDao() {
    if (_partDao != null) {
      return _partDao;
    } else {
      synchronized(this) {
          if(_partDao == null) {
              _partDao = new PartDao_Impl(this);
          }
          return _partDao;
      }
    }
  }

  @Override
  public VolumeDao volumeDao() {
    if (_volumeDao != null) {
      return _volumeDao;
    } else {
      synchronized(this) {
          if(_volumeDao == null) {
              _volumeDao = new VolumeDao_Impl(this);
          }
          return _volumeDao;
      }
    }
  }

  @Override
  public ReadingRecordDao readingRecordDao() {
    if (_readingRecordDao != null) {
      return _readingRecordDao;
    } else {
      synchronized(this) {
          if(_readingRecordDao == null) {
              _readingRecordDao = new ReadingRecordDao_Impl(this);
          }
          return _readingRecordDao;
      }
    }
  }

  /**
   * The volatile read outside the lock is what makes the unlocked fast path correct.
   */
  @Override
  public PayDao payDao() {
    if (_payDao != null) {
      return _payDao;
    } else {
      synchronized(this) {
          if(_payDao == null) {
              _payDao = new PayDao_Impl(this);
          }
          return _payDao;
      }
    }
  }

  /**
   * Each book-library DAO below keeps its own field, so creating one does not create the others.
   */
  @Override
  public BookLibraryChildTagDao bookLibraryChildTagDao() {
    if (_bookLibraryChildTagDao != null) {
      return _bookLibraryChildTagDao;
    } else {
      synchronized(this) {
          if(_bookLibraryChildTagDao == null) {
              _bookLibraryChildTagDao = new BookLibraryChildTagDao_Impl(this);
          }
          return _bookLibraryChildTagDao;
      }
    }
  }

  @Override
  public BookLibraryBannerDao bookLibraryBannerDao() {
    if (_bookLibraryBannerDao != null) {
      return _bookLibraryBannerDao;
    } else {
      synchronized(this) {
          if(_bookLibraryBannerDao == null) {
              _bookLibraryBannerDao = new BookLibraryBannerDao_Impl(this);
          }
          return _bookLibraryBannerDao;
      }
    }
  }

  @Override
  public BookLibraryCategoryDao bookLibraryCategoryDao() {
    if (_bookLibraryCategoryDao != null) {
      return _bookLibraryCategoryDao;
    } else {
      synchronized(this) {
          if(_bookLibraryCategoryDao == null) {
              _bookLibraryCategoryDao = new BookLibraryCategoryDao_Impl(this);
          }
          return _bookLibraryCategoryDao;
      }
    }
  }

  @Override
  public BookLibrarySpecialDao bookLibrarySpecialDao() {
    if (_bookLibrarySpecialDao != null) {
      return _bookLibrarySpecialDao;
    } else {
      synchronized(this) {
          if(_bookLibrarySpecialDao == null) {
              _bookLibrarySpecialDao = new BookLibrarySpecialDao_Impl(this);
          }
          return _bookLibrarySpecialDao;
      }
    }
  }

  /**
   * Returns the same object to every thread once created, like every accessor in this class.
   */
  @Override
  public BookLibraryBookListDao bookLibraryBookListDao() {
    if (_bookLibraryBookListDao != null) {
      return _bookLibraryBookListDao;
    } else {
      synchronized(this) {
          if(_bookLibraryBookListDao == null) {
              _bookLibraryBookListDao = new BookLibraryBookListDao_Impl(this);
          }
          return _bookLibraryBookListDao;
      }
    }
  }

  @Override
  public BookLibraryTagListDao bookLibraryTagListDao() {
    if (_bookLibraryTagListDao != null) {
      return _bookLibraryTagListDao;
    } else {
      synchronized(this) {
          if(_bookLibraryTagListDao == null) {
              _bookLibraryTagListDao = new BookLibraryTagListDao_Impl(this);
          }
          return _bookLibraryTagListDao;
      }
    }
  }

  @Override
  public PicturesDao picturesDao() {
    if (_picturesDao != null) {
      return _picturesDao;
    } else {
      synchronized(this) {
          if(_picturesDao == null) {
              _picturesDao = new PicturesDao_Impl(this);
          }
          return _picturesDao;
      }
    }
  }

  /**
   * Constructed with this database, as every DAO here is, so it works on the same open helper and
   * transactions.
   */
  @Override
  public FavoritesDao favoritesDao() {
    if (_favoritesDao != null) {
      return _favoritesDao;
    } else {
      synchronized(this) {
          if(_favoritesDao == null) {
              _favoritesDao = new FavoritesDao_Impl(this);
          }
          return _favoritesDao;
      }
    }
  }

  /**
   * Last accessor: it too builds its DAO lazily, at most once per database instance.
   */
  @Override
  public BookLibraryLikeRecommendDao bookLibraryLikeRecommendDao() {
    if (_bookLibraryLikeRecommendDao != null) {
      return _bookLibraryLikeRecommendDao;
    } else {
      synchronized(this) {
          if(_bookLibraryLikeRecommendDao == null) {
              _bookLibraryLikeRecommendDao = new BookLibraryLikeRecommendDao_Impl(this);
          }
          return _bookLibraryLikeRecommendDao;
      }
    }
  }
}
