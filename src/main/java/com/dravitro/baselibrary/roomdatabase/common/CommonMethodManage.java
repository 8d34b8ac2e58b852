/*
 * Caches server responses and download progress in the local Room database, and submits every
 * database access as a task to the shared disk executor from CommonApplication. Most list methods
 * follow one pattern. First they submit a task that clears the cached rows, either all of them or
 * those for one type or tag id. Then they map the response beans into entity objects on the
 * calling thread. Finally they submit a second task that inserts the mapped rows. The book and
 * shelf methods instead read an existing row and then update it or insert a new one, so repeated
 * calls keep and add to stored values rather than replacing them. Every method returns at once,
 * and callers get no result or error, because the writes happen later on the executor.
 */
package com.dravitro.baselibrary.roomdatabase.common;

import android.content.Context;
import android.text.TextUtils;

import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBannerEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBookListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryCategoryListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryChildTagListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryLikeRecommendEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibrarySpecialEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryTagListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookSubscribeEntry;
import com.dravitro.baselibrary.roomdatabase.entity.DeskMate;
import com.dravitro.baselibrary.roomdatabase.entity.Dynamic;
import com.dravitro.baselibrary.roomdatabase.entity.LocalPostData;
import com.dravitro.baselibrary.roomdatabase.entity.PaiHanglistEntity;
import com.dravitro.baselibrary.roomdatabase.entity.Reader;
import com.dravitro.baselibrary.roomdatabase.entity.ReadingClub;
import com.dravitro.baselibrary.roomdatabase.entity.RecommendListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.TitleListEntity;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryCategoryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryTagListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookStroreTitleListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLibraryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * description 数据库数据插入，更新管理类
 */
public class CommonMethodManage {
    /**
     * description 根据章节的id标识更新此章节的下载状态
     */
    public static void insertBookCatalog(final Context context, final String bookId,
                                         final String chapterId, final boolean isDownload, String json) {
        // Work runs on the disk executor so the query and update stay off the calling thread. Only
        // an existing catalog row for this book and chapter is changed. If the query returns null,
        // nothing is written and no row is created.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Each task gets the database through AppDatabase.getInstance(context). The
                // anonymous runnable captures the context and holds it until the task runs.
                AppDatabase database = AppDatabase.getInstance(context);
                BookCatalog catalog = database.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                if (catalog != null) {
                    catalog.setBookId(bookId);
                    catalog.setChapterId(chapterId);
                    // The downloaded flag is the value that changes here. The id setters write
                    // back the same ids the row was just found by.
                    catalog.setDownloaded(isDownload);
                    database.bookCatalogDao().update(catalog);
                }
            }
        });
    }

    /**
     * description 插入或更新Book表的下载信息
     */
    public static void insertBook(final Context context, final String bookId, final int number, final int numberNotDownload,
                                  final QueryBookDetailResponse.BookInfoEntity bookInfo) {
        // This is an upsert of the Book row keyed by bookId: it queries first, then inserts when
        // the row is absent or updates it when present, all in one task. bookInfo must be
        // non-null, because its getters are called inside the task. A null value would throw on
        // the executor thread, not at the caller.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase database = AppDatabase.getInstance(context);
                Book book = database.bookDao().queryBookInfoById(bookId);
                boolean isInsert = false;
                if (book == null) {
                    book = new Book();
                    isInsert = true;
                }
                book.setBookid(bookId);
                book.setBookAuthor(bookInfo.getAuthor());
                book.setBookName(bookInfo.getBookName());
                book.setBookCover(bookInfo.getCoverImg());
                book.setDownloadUrl(bookInfo.getDownloadUrl());
                book.setSubscribeType(bookInfo.getSubscribeType());
                book.setFeeFlag(bookInfo.getFeeFlag());
                // Marks the book as downloaded and records the total chapter count passed in,
                // overwriting any earlier total.
                book.setDownloadBook(true);
                book.setNumberTotalChapter(number);
                // The not-downloaded count is added to, not replaced. For example, a stored value
                // of 3 plus numberNotDownload 5 becomes 8. Calling twice for the same batch
                // therefore counts those chapters twice, and updateBook later subtracts one per
                // finished chapter.
                int notDownloadChapter = book.getNumberNonDownload() + numberNotDownload;
                book.setNumberNonDownload(notDownloadChapter);
                // isInsert records whether the query above returned null. That decides between
                // insert and update, because the same object is written either way.
                if (isInsert) {
                    database.bookDao().insert(book);
                } else {
                    database.bookDao().update(book);
                }
            }
        });
    }

    /**
     * description 章节下载完成后，更新Book表的下载计数
     */
    public static void updateBook(final Context context, final String bookId, final int chapterSize,
                                  final int chapterCount) {
        // Records one finished chapter for bookId. Each call moves exactly one chapter from the
        // not-downloaded count to the downloaded count. If no Book row exists yet, one is created
        // with the downloaded flag set.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase database = AppDatabase.getInstance(context);
                Book book = database.bookDao().queryBookInfoById(bookId);
                boolean isInsert = false;
                if (book == null) {
                    book = new Book();
                    isInsert = true;
                }
                book.setBookid(bookId);
                book.setDownloadBook(true);
                // For example, a row with 2 downloaded and 8 pending becomes 3 downloaded and 7
                // pending. For a fresh Book, the step starts from whatever values a new Book
                // reports.
                book.setNumberChapterDownloaded(book.getNumberChapterDownloaded() + 1);
                book.setNumberNonDownload(book.getNumberNonDownload() - 1);
                if (isInsert) {
                    database.bookDao().insert(book);
                } else {
                    database.bookDao().update(book);
                }
                if (book.getNumberNonDownload() == 0) {
                }
            }
        });
    }

    // 缓存动态数据
    public static void insertDynamic(final Context context, List<DynamicListResponse.ListEntity> dynamicList, final String type) {
        // Clears only the cached dynamics whose stored type equals type, so lists of other types
        // stay. The delete is a separate task submitted before the insert task below. Keep this
        // order, otherwise the delete could remove the rows just inserted.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).dynamicDao().delete(type);
            }
        });
        // Mapping runs on the calling thread, possibly while the delete task is still running.
        // dynamicList must not be null, because its size is read here. An empty list leaves this
        // type's cache empty once the delete has run.
        final List<Dynamic> dynamics = new ArrayList<>();
        for (int i = 0; i < dynamicList.size(); i++) {
            Dynamic dynamic = new Dynamic();
            // Each row is tagged with the list type, so the type-scoped delete above can find it
            // on the next refresh.
            dynamic.setDynamicType(type);
            dynamic.setAuthor(dynamicList.get(i).author);
            dynamic.setBookid(dynamicList.get(i).bookid);
            dynamic.setBookname(dynamicList.get(i).bookname);
            dynamic.setChapterid(dynamicList.get(i).chapterid);
            dynamic.setContent(dynamicList.get(i).content);
            dynamic.setUserid(dynamicList.get(i).userid);
            dynamic.setCoverimg(dynamicList.get(i).coverimg);
            dynamic.setCreatdate(dynamicList.get(i).creatdate);
            dynamic.setHeadPic(dynamicList.get(i).headPic);
            dynamic.setNickName(dynamicList.get(i).nickName);
            dynamic.setDynamicid(dynamicList.get(i).dynamicid);
            dynamic.setImg(dynamicList.get(i).img);
            dynamic.setType(dynamicList.get(i).type);
            dynamic.setPraiseStatus(dynamicList.get(i).praiseStatus);
            dynamic.setPraisetimes(dynamicList.get(i).praisetimes);
            dynamic.setCommenttimes(dynamicList.get(i).commenttimes);
            dynamic.setPosition(dynamicList.get(i).position);
            dynamic.setImgsRatio(dynamicList.get(i).imgsRatio);
            dynamic.setAudioLink(dynamicList.get(i).audioLink);
            dynamic.setBigType(dynamicList.get(i).bigType);
            dynamic.setVoiceTime(dynamicList.get(i).voiceTime);
            dynamic.setVisibility(dynamicList.get(i).visibility);
            dynamic.setTypeid(dynamicList.get(i).typeid);
            dynamic.setChaptername(dynamicList.get(i).chaptername);
            dynamic.setBookTypeName(dynamicList.get(i).bookTypeName);
            dynamic.setIdentifyFlag(dynamicList.get(i).identifyFlag);
            dynamic.setIdentifyName(dynamicList.get(i).identifyName);
            dynamic.setAppScheme(dynamicList.get(i).appScheme);
            dynamic.setClubName(dynamicList.get(i).clubName);
            dynamic.setClubid(dynamicList.get(i).clubid);
            dynamic.setPosttitle(dynamicList.get(i).posttitle);
            dynamic.setFullflag(dynamicList.get(i).fullflag);
            dynamic.setBookStatus(dynamicList.get(i).bookStatus);
            dynamic.setWordentry(dynamicList.get(i).wordentry);
            dynamic.setReadNum(dynamicList.get(i).readNum);
            dynamic.setShareNum(dynamicList.get(i).shareNum);
            dynamic.setIsClubRecommend(dynamicList.get(i).isClubRecommend);
            dynamic.setUserCollectStatus(dynamicList.get(i).userCollectStatus);
            dynamic.setSex(dynamicList.get(i).sex);
            dynamic.setVipFlag(dynamicList.get(i).vipFlag);

            // The hot-comment fields are flattened into the same row. They are copied only when a
            // hot comment exists and its content is neither null nor "" (TextUtils.isEmpty treats
            // both alike). Otherwise those fields keep whatever a new Dynamic holds.
            if (dynamicList.get(i).hotComment != null) {
                if (!TextUtils.isEmpty(dynamicList.get(i).hotComment.content)) {
                    dynamic.setHotCommentCommenttimes(dynamicList.get(i).hotComment.commenttimes);
                    dynamic.setHotCommentContent(dynamicList.get(i).hotComment.content);
                    dynamic.setHotCommentDynamiccommentid(dynamicList.get(i).hotComment.dynamiccommentid);
                    dynamic.setHotCommentHeadPic(dynamicList.get(i).hotComment.headPic);
                    dynamic.setHotCommentNickName(dynamicList.get(i).hotComment.nickName);
                    dynamic.setHotCommentPraisetimes(dynamicList.get(i).hotComment.praisetimes);
                    dynamic.setHotCommentTypeid(dynamicList.get(i).hotComment.typeid);
                    dynamic.setHotCommentUserid(dynamicList.get(i).hotComment.userid);
                }
            }
            dynamics.add(dynamic);
        }
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // One batch insert of every mapped row. The list is final so the runnable can
                // capture it, and nothing adds to it after this submission.
                AppDatabase.getInstance(context).dynamicDao().insert(dynamics);
            }
        });
    }

    // 缓存测评数据
    public static void insertReaderList(final Context context, List<ReaderInfo> readerList, final String title) {
        // Unlike insertDynamic, this delete takes no key, so every cached reader row is cleared,
        // whatever title it was stored under.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).readerDao().delete();
            }
        });
        // readerList must be non-null, because its size is read on the calling thread. An empty
        // list leaves the reader cache empty.
        final List<Reader> readers = new ArrayList<>();
        for (int i = 0; i < readerList.size(); i++) {
            Reader reader = new Reader();
            reader.setAgree(readerList.get(i).isAgree());
            reader.setApprovalNum(readerList.get(i).getApprovalNum());
            reader.setAudioLink(readerList.get(i).getAudioLink());
            reader.setBookid(readerList.get(i).getBookid());
            reader.setBookName(readerList.get(i).getBookName());
            reader.setCommentNum(readerList.get(i).getCommentNum());
            reader.setCoverImg(readerList.get(i).getCoverImg());
            reader.setDesc(readerList.get(i).getDesc());
            reader.setNickName(readerList.get(i).getNickName());
            reader.setReadersid(readerList.get(i).getReadersid());
            reader.setHeadpic(readerList.get(i).getHeadpic());
            reader.setVoiceTime(readerList.get(i).getVoiceTime());
            reader.setPlay(readerList.get(i).isPlay());
            reader.setUserid(readerList.get(i).getUserid());
            reader.setAuthor(readerList.get(i).getAuthor());
            reader.setTags(readerList.get(i).getTags());
            reader.setTypeName(readerList.get(i).getTypeName());
            reader.setBookCoverImg(readerList.get(i).getBookCoverImg());
            // The same title string is stored on every row of this batch, so a reader of the cache
            // can get it back from any row.
            reader.setTitleInfo(title);
            readers.add(reader);
        }
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Inserts the whole batch in one DAO call, after the delete task submitted above.
                AppDatabase.getInstance(context).readerDao().insert(readers);
            }
        });
    }

    /**
     * description 缓存书架数据
     */
    public static void insertBookSubscribe(final Context context, final List<QueryBookShelvesResponse.BookShelveslist> list) {
        // The whole shelf sync runs in one task, so for each item the lookup, the shelf write and
        // any Book write happen in sequence on the executor. No rows are deleted first. Shelf rows
        // absent from list stay cached, and rows present in it are updated in place by object id.
        // list must be non-null, because it is read inside the task.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase database = AppDatabase.getInstance(context);
                for (int i = 0; i < list.size(); i++) {
                    QueryBookShelvesResponse.BookShelveslist bookShelveslist = list.get(i);
                    // The shelf row is keyed by the item's object id. A match is overwritten field
                    // by field, and a miss becomes a new entry.
                    BookSubscribeEntry entry = database.bookSubscribeDao().queryBookSubscribeById(list.get(i).getObjectid());
                    boolean isInsert = false;
                    if (entry == null) {
                        entry = new BookSubscribeEntry();
                        isInsert = true;
                    }
                    entry.setAuthor(bookShelveslist.getAuthor());
                    entry.setAuthorizeid(bookShelveslist.getAuthorizeid());
                    entry.setBookid(bookShelveslist.getBookid());
                    entry.setBookName(bookShelveslist.getBookName());
                    entry.setChapterid(bookShelveslist.getChapterid());
                    entry.setChargeType(bookShelveslist.getChargeType());
                    entry.setCharpterName(bookShelveslist.getCharpterName());
                    entry.setClubLogo(bookShelveslist.getClubLogo());
                    entry.setClubName(bookShelveslist.getClubName());
                    entry.setClubPic(bookShelveslist.clubPic);
                    entry.setCoverImg(bookShelveslist.getCoverImg());
                    entry.setCreateStatus(bookShelveslist.getCreateStatus());
                    entry.setDescription(bookShelveslist.getDescription());
                    entry.setDeskPic(bookShelveslist.deskPic);
                    entry.setEditTime(bookShelveslist.getEditTime());
                    entry.setFeeflag(bookShelveslist.getFeeflag());
                    entry.setIsTop(bookShelveslist.getIsTop());
                    entry.setNewcharpterid(bookShelveslist.getNewChapterid());
                    entry.setNewCharpterName(bookShelveslist.getNewChapterName());
                    entry.setNotice(bookShelveslist.getNotice());
                    entry.setObjectid(bookShelveslist.getObjectid());
                    entry.setPosition(bookShelveslist.getPosition());
                    entry.setPublish(bookShelveslist.getPublish());
                    entry.setTotalfee(bookShelveslist.getTotalfee());
                    entry.setType(bookShelveslist.getType());
                    entry.setUnReadNum(bookShelveslist.getUnReadNum());
                    // postType and userRole are copied as public fields on both objects, not
                    // through setters.
                    entry.postType = bookShelveslist.postType;
                    entry.userRole = bookShelveslist.userRole;
                    entry.setLastRelease(bookShelveslist.getLastRelease());
                    if (isInsert) {
                        database.bookSubscribeDao().insert(entry);
                    } else {
                        database.bookSubscribeDao().update(entry);
                    }

                    // Items whose type is exactly "1" also get a Book row keyed by the same object
                    // id. Items of any other type, or with a null type, only touch the shelf
                    // table.
                    if ("1".equals(bookShelveslist.getType())) {
                        Book book = database.bookDao().queryBookInfoById(bookShelveslist.getObjectid());
                        boolean isBook = false;
                        if (book == null) {
                            book = new Book();
                            isBook = true;
                        }
                        book.setBookid(bookShelveslist.getObjectid());
                        book.setBookAuthor(bookShelveslist.getAuthor());
                        book.setAuthorizeid(bookShelveslist.getAuthorizeid());
                        // The fee flag is overwritten only by a non-empty value, so a blank flag
                        // from the shelf keeps the one stored earlier, for example by insertBook.
                        if (!TextUtil.isEmpty(bookShelveslist.getFeeflag())) {
                            book.setFeeFlag(bookShelveslist.getFeeflag());
                        }
                        // The shelf chapter is taken only when the Book has no chapter yet, so a
                        // chapter already stored locally wins over the server's. In that case the
                        // Book's stored position is copied onto the response item, which the
                        // caller still holds. The shelf entry saved above keeps the position that
                        // came in the response.
                        if (TextUtils.isEmpty(book.getChapterid())) {
                            book.setChapterid(bookShelveslist.getChapterid());
                            bookShelveslist.setPosition(book.getPosition());
                        }
                        // isBook, like isInsert for the shelf entry, records whether the query
                        // returned null. That chooses insert or update for the same object.
                        if (isBook) {
                            database.bookDao().insert(book);
                        } else {
                            database.bookDao().update(book);
                        }
                    }
                }
            }
        });

    }

    /**
     * description 缓存拼桌数据
     */
    public static void insertSpellDeskList(final Context context, List<QueryDeskListResponse.ListEntity> deskList, final String json) {
        // Clears the whole desk-mate cache. The delete is submitted before the null check, so a
        // null deskList empties the cache and inserts nothing.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).deskMateDao().delete();
            }
        });
        // Only a non-null list is mapped and inserted. An empty list also ends with an empty
        // cache, because the batch insert then has no rows.
        if (deskList != null) {
            final List<DeskMate> deskMates = new ArrayList<>();
            List<RecommendListEntity> recommendListEntities = new ArrayList<>();
            for (int i = 0; i < deskList.size(); i++) {
                QueryDeskListResponse.ListEntity listEntity = deskList.get(i);
                DeskMate deskMate = new DeskMate();
                deskMate.setAuthor(listEntity.getAuthor());
                deskMate.setBookid(listEntity.getBookid());
                deskMate.setBookName(listEntity.getBookName());
                deskMate.setCoverimg(listEntity.getCoverimg());
                deskMate.setCurrentPrice(listEntity.getCurrentPrice());
                deskMate.setDesc(listEntity.getDesc());
                deskMate.setDescription(listEntity.getDescription());
                deskMate.setDeskmateid(listEntity.getDeskmateid());
                deskMate.setYqCode(listEntity.getYqCode());
                deskMate.setUserid(listEntity.getUserid());
                deskMate.setTypeName(listEntity.getTypeName());
                deskMate.setTotalVotes(listEntity.getTotalVotes());
                deskMate.setTotalSubscribes(listEntity.getTotalSubscribes());
                deskMate.setTags(listEntity.getTags());
                deskMate.setPublicity(listEntity.getPublicity());
                deskMate.setMinPrice(listEntity.getMinPrice());
                deskMate.setExpiredTime(listEntity.getExpiredTime());
                deskMate.setDownloadUrl(listEntity.getDownloadUrl());
                deskMate.setDeskmateTime(listEntity.getDeskmateTime());
                // The json argument is stored as titleInfo on every row of the batch, so any
                // cached row carries it.
                deskMate.setTitleInfo(json);
                deskMates.add(deskMate);
            }
            CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // A single batch insert, submitted after the delete task above.
                    AppDatabase.getInstance(context).deskMateDao().insert(deskMates);
                }
            });
        }
    }

    /**
     * description 缓存读书会列表数据
     */
    public static void insertReadingClubList(final Context context, List<ReadingPartyResponse.ClubListEntity> clubList) {
        // Clears all cached clubs. As in the other methods, the delete is submitted first and the
        // insert follows as a later task.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).readingClubDao().delete();
            }
        });

        final List<ReadingClub> clubs = new ArrayList<>();
        // clubList must be non-null, because its size is read on the calling thread. An empty list
        // leaves the club table empty.
        for (int i = 0; i < clubList.size(); i++) {
            ReadingClub club = new ReadingClub();
            club.setClubid(clubList.get(i).clubid);
            club.setClubDesc(clubList.get(i).clubDesc);
            club.setClubName(clubList.get(i).clubName);
            club.setClubLogo(clubList.get(i).clubLogo);
            club.setImgs(clubList.get(i).imgs);
            club.setJoinTime(clubList.get(i).joinTime);
            club.setMaxMemberNum(clubList.get(i).maxMemberNum);
            club.setMemberNum(clubList.get(i).memberNum);
            club.setNickName(clubList.get(i).nickName);
            club.setPostType(clubList.get(i).postType);
            club.setUserid(clubList.get(i).userid);
            club.setFansNum(clubList.get(i).fansNum);
            club.setFocusNum(clubList.get(i).focusNum);
            club.setTotalPraiseNum(clubList.get(i).totalPraiseNum);
            // The response's isJoin field is stored through setJoin.
            club.setJoin(clubList.get(i).isJoin);
            clubs.add(club);
        }
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).readingClubDao().insert(clubs);
            }
        });
    }

    /**
     * description 缓存书库首页数据
     */
    public static void insertBookStore(final Context context, List<QueryLibraryListResponse.MapEntity.PaiHanglistEntity> paiHangList,
                                       List<QueryLibraryListResponse.MapEntity.RecommendListEntity> recommendList, List<BookStroreTitleListEntity> titleList) {
        // One task clears all three store tables together, so the ranking, recommendation and
        // title caches are emptied as a set.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase database = AppDatabase.getInstance(context);
                database.paiHangDao().delete();
                database.recommendDao().delete();
                database.titleDao().delete();

            }
        });

        // Each for-each loop throws on a null list. Because the delete task was already submitted,
        // a null argument leaves all three tables cleared and none refilled.
        final List<PaiHanglistEntity> paiHangEntities = new ArrayList<>();
        for (QueryLibraryListResponse.MapEntity.PaiHanglistEntity item : paiHangList) {
            PaiHanglistEntity entity = new PaiHanglistEntity();
            entity.setAuthor(item.getAuthor());
            entity.setBookid(item.getBookid());
            entity.setBookName(item.getBookName());
            entity.setCoverimg(item.getCoverimg());
            entity.setDesc(item.getDesc());
            entity.setTotalSubscribes(item.getTotalSubscribes());
            entity.setTotalVotes(item.getTotalVotes());
            entity.setTotalWords(item.getTotalWords());
            entity.setTypeName(item.getTypeName());
            paiHangEntities.add(entity);
        }

        // Title entries keep their scheme, use flag, URL, banner and topic id, so the cached title
        // bar can be rebuilt without the network.
        final List<TitleListEntity> titleEntities = new ArrayList<>();
        for (BookStroreTitleListEntity item : titleList) {
            TitleListEntity entity = new TitleListEntity();
            entity.setAppScheme(item.getAppScheme());
            entity.setIsUse(item.getIsUse());
            entity.setTitleName(item.getTitleName());
            entity.setTitleUrl(item.getTitleUrl());
            entity.setTopicBanner(item.getTopicBanner());
            entity.setTopicid(item.getTopicid());
            titleEntities.add(entity);
        }

        final List<RecommendListEntity> recommendEntities = new ArrayList<>();
        for (QueryLibraryListResponse.MapEntity.RecommendListEntity item : recommendList) {
            RecommendListEntity entity = new RecommendListEntity();
            entity.setAuthor(item.getAuthor());
            entity.setBookid(item.getBookid());
            entity.setBookName(item.getBookName());
            entity.setCoverImg(item.getCoverImg());
            entity.setDesc(item.getDesc());
            // The recommend image is taken from getRecommending on the response item.
            entity.setRecommendImg(item.getRecommending());
            entity.setTotalSubscribes(item.getTotalSubscribes());
            entity.setTotalWords(item.getTotalWords());
            entity.setTypeName(item.getTypeName());
            recommendEntities.add(entity);
        }

        // All three lists are written in one task, titles first, then recommendations, then
        // rankings. An empty list simply leaves its table empty.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase database = AppDatabase.getInstance(context);
                database.titleDao().insert(titleEntities);
                database.recommendDao().insert(recommendEntities);
                database.paiHangDao().insert(paiHangEntities);
            }
        });
    }

    /**
     * description 添加本地发布数据
     */
    public static void insertLocalPostData(final Context context, final LocalPostData localPostData) {
        // Stores one locally created post. No delete or lookup is done here, so any conflict
        // handling is whatever the DAO's insert declares.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).localPostDao().insert(localPostData);
            }
        });
    }

    /**
     * description 修改本地发布数据
     */
    public static void updateLocalPostData(final Context context, final LocalPostData localPostData) {
        // Writes the changed post through the DAO's updateLocalPostData, on the disk executor like
        // the insert above.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).localPostDao().updateLocalPostData(localPostData);
            }
        });
    }

    /**
     * description 缓存书库子标签数据
     */
    public static void insertBookLibraryChildTag(final Context context, List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity> childTagListEntities
            , final String tagId) {
        // Clears child tags for this tagId only, so each library tag keeps its own cached
        // children.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookLibraryChildTagDao().delete(tagId);
            }
        });
        // childTagListEntities must be non-null, because its size is read on the calling thread.
        final List<BookLibraryChildTagListEntity> childTagList = new ArrayList<>();
        for (int i = 0; i < childTagListEntities.size(); i++) {
            BookLibraryChildTagListEntity tagListEntity = new BookLibraryChildTagListEntity();
            // Every row carries the tag id, which is what the scoped delete above matches on the
            // next refresh.
            tagListEntity.setTagId(tagId);
            tagListEntity.setAppScheme(childTagListEntities.get(i).appScheme);
            tagListEntity.setChildIcon(childTagListEntities.get(i).childIcon);
            tagListEntity.setChildtag(childTagListEntities.get(i).childtag);
            childTagList.add(tagListEntity);
        }
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookLibraryChildTagDao().insert(childTagList);
            }
        });
    }

    /**
     * description 缓存书库banner数据
     */
    public static void insertBookLibraryBanner(final Context context, List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.FigureListEntity> figureListEntities,
                                               final String tagId) {
        // Clears banners for this tagId only. Banners cached under other tag ids stay.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookLibraryBannerDao().delete(tagId);
            }
        });
        // figureListEntities must be non-null. An empty list leaves this tag with no cached
        // banners.
        final List<BookLibraryBannerEntity> bannerList = new ArrayList<>();
        for (int i = 0; i < figureListEntities.size(); i++) {
            BookLibraryBannerEntity bannerEntity = new BookLibraryBannerEntity();
            // The tag id on each row ties it to the scoped delete and to reads for that tag.
            bannerEntity.setTagId(tagId);
            bannerEntity.setAppScheme(figureListEntities.get(i).appScheme);
            bannerEntity.setActivityImg(figureListEntities.get(i).activityImg);
            bannerEntity.setBackground(figureListEntities.get(i).background);
            bannerEntity.setSubscribeType(figureListEntities.get(i).subscribeType);
            bannerList.add(bannerEntity);
        }
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookLibraryBannerDao().insert(bannerList);
            }
        });
    }

    /**
     * description 缓存书库分类列表数据
     */
    public static void insertBookLibraryCategory(final Context context, List<BookLibraryCategoryListResponse.CategorylistEntity> categorylistEntities,
                                                 final String tagId) {
        // Clears categories for this tagId only, before the new rows are inserted by the later
        // task.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookLibraryCategoryDao().delete(tagId);
            }
        });
        final List<BookLibraryCategoryListEntity> categoryList = new ArrayList<>();
        for (int i = 0; i < categorylistEntities.size(); i++) {
            BookLibraryCategoryListEntity entity = new BookLibraryCategoryListEntity();
            entity.setTagId(tagId);
            entity.setTitleName(categorylistEntities.get(i).titleName);
            entity.setCategoryId(categorylistEntities.get(i).categoryid);
            // Each category's nested book list is stored as Gson JSON in one column. Null or empty
            // lists are stored as "" rather than "[]", so code reading this column must treat ""
            // as no books. For example, a category with no books gets "", while one with two books
            // gets a two-element JSON array.
            if (categorylistEntities.get(i).bookList == null || categorylistEntities.get(i).bookList.size() == 0) {
                entity.setBookListJson("");
            } else {
                Gson mGson = new Gson();
                String json = mGson.toJson(categorylistEntities.get(i).bookList);
                // Logs the full serialized list under the dbcache tag through LogUtils.
                LogUtils.i("dbcache", "json=" + json);
                entity.setBookListJson(json);
            }

            // The figure list follows the same rule: "" when null or empty, otherwise its Gson
            // JSON.
            if (categorylistEntities.get(i).figureList == null || categorylistEntities.get(i).figureList.size() == 0) {
                entity.setFigureListJson("");
            } else {
                Gson mGson = new Gson();
                String json = mGson.toJson(categorylistEntities.get(i).figureList);
                entity.setFigureListJson(json);
            }
            categoryList.add(entity);
        }

        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // One batch insert of every category mapped for this tag.
                AppDatabase.getInstance(context).bookLibraryCategoryDao().insert(categoryList);
            }
        });
    }

    /**
     * description 缓存书库专题数据
     */
    public static void insertBookLibrarySpecialList(final Context context, List<SpecialTopicListResponse.BookSpecialListBean> bookSpecialList) {
        // Clears every special-topic row. This delete has no key, so topics are cached as one
        // list.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookLibrarySpecialDao().delete();
            }

        });
        // bookSpecialList must be non-null, because its size is read on the calling thread.
        final List<BookLibrarySpecialEntity> specialList = new ArrayList<>();
        for (int i = 0; i < bookSpecialList.size(); i++) {
            BookLibrarySpecialEntity entity = new BookLibrarySpecialEntity();
            entity.setBookName(bookSpecialList.get(i).getBookName());
            entity.setCoverImg(bookSpecialList.get(i).getCoverImg());
            entity.setTopicid(bookSpecialList.get(i).getTopicid());
            entity.setTopicName(bookSpecialList.get(i).getTopicName());
            entity.setTotalbookNum(bookSpecialList.get(i).getTotalbookNum());
            entity.setTotalSubcribes(bookSpecialList.get(i).getTotalSubcribes());
            specialList.add(entity);
        }

        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Inserts the mapped topics in one call after the delete task.
                AppDatabase.getInstance(context).bookLibrarySpecialDao().insert(specialList);
            }
        });
    }

    /**
     * description 缓存书库标签书单列表数据
     */
    public static void insertBookLibraryBookList(final Context context, BookLibraryBookListResponse response,
                                                 final String tagId) {
        // Clears rows for this tagId. One entity is built per call, so each tag ends up with a
        // single cached row.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookLibraryBookListDao().delete(tagId);
            }
        });
        // response must be non-null, because tags is read before any null check.
        final BookLibraryBookListEntity entity = new BookLibraryBookListEntity();
        entity.setTagId(tagId);
        entity.setTags(response.tags);
        // When tagBooksMap is missing, only the tag id and tags are set and both JSON columns
        // become "" (the else branch below). showTag and typeid then keep the entity's defaults.
        if (response.tagBooksMap != null) {
            entity.setShowTag(response.tagBooksMap.showTag);
            entity.setTypeid(response.tagBooksMap.typeid);
            // The same empty rule as in the category cache applies: a null or empty list is stored
            // as "", and otherwise as Gson JSON.
            if (response.tagBooksMap.bookList == null || response.tagBooksMap.bookList.size() == 0) {
                entity.setBookListJson("");
            } else {
                Gson gson = new Gson();
                String bookListJson = gson.toJson(response.tagBooksMap.bookList);
                LogUtils.i("dbcache", "bookListJson=" + bookListJson);
                entity.setBookListJson(bookListJson);
            }

            // The tag book list is serialized separately into its own column with the same ""
            // rule.
            if (response.tagBooksMap.tagBookList == null || response.tagBooksMap.tagBookList.size() == 0) {
                entity.setTagBookListJson("");
            } else {
                Gson gson = new Gson();
                String tagBookListJson = gson.toJson(response.tagBooksMap.tagBookList);
                LogUtils.i("dbcache", "tagBookListJson=" + tagBookListJson);
                entity.setTagBookListJson(tagBookListJson);
            }
        } else {
            entity.setBookListJson("");
            entity.setTagBookListJson("");
        }

        // Inserts the single row for this tag after the delete task.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookLibraryBookListDao().insert(entity);
            }
        });
    }

    // 缓存书库标签下的推荐书籍数据
    public static void insertBookLibraryLikeRecommend(final Context context, List<BookLibraryLikeRecommendResponse.BookListEntity> bookList,
                                                      final String tagId) {
        // Clears recommendation rows for this tagId only.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookLibraryLikeRecommendDao().delete(tagId);
            }
        });
        final List<BookLibraryLikeRecommendEntity> list = new ArrayList<>();
        for (int i = 0; i < bookList.size(); i++) {
            BookLibraryLikeRecommendEntity entity = new BookLibraryLikeRecommendEntity();
            entity.setTagId(tagId);
            // Author, name and id are set only when non-empty. Null or "" values leave the
            // entity's defaults in place.
            if (!TextUtils.isEmpty(bookList.get(i).author)) {
                entity.setAuthor(bookList.get(i).author);
            }

            if (!TextUtils.isEmpty(bookList.get(i).bookName)) {
                entity.setBookName(bookList.get(i).bookName);
            }

            if (!TextUtils.isEmpty(bookList.get(i).bookid)) {
                entity.setBookid(bookList.get(i).bookid);
            }

            // The inner list is serialized without an empty check. An empty list becomes "[]", and
            // a null list becomes Gson's "null" text, unlike the "" used in
            // insertBookLibraryCategory. The output is logged at error level under dbcache.
            Gson gson = new Gson();
            String likerecommend_json = gson.toJson(bookList.get(i).list);
            LogUtils.e("dbcache", "likerecommend_json=" + likerecommend_json);
            entity.setBookListJson(likerecommend_json);
            list.add(entity);
        }
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // One batch insert of every mapped recommendation for this tag.
                AppDatabase.getInstance(context).bookLibraryLikeRecommendDao().insert(list);
            }
        });
    }

    /**
     * description 缓存书库标签
     */
    public static void insertBookLibraryTagList(final Context context, List<BookLibraryTagListResponse.LibraryTagListEntity> tagList) {
        // Clears every cached library tag, because the tag list is cached as a whole.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookLibraryTagListDao().delete();
            }
        });
        // tagList must be non-null. Each row keeps only the tag name and its id.
        final List<BookLibraryTagListEntity> tagEntityList = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            BookLibraryTagListEntity entity = new BookLibraryTagListEntity();
            entity.setLibraryTag(tagList.get(i).libraryTag);
            entity.setLibrarytagid(tagList.get(i).librarytagid);
            tagEntityList.add(entity);
        }
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Inserts the new tag list after the delete task submitted above.
                AppDatabase.getInstance(context).bookLibraryTagListDao().insert(tagEntityList);
            }
        });
    }

}
