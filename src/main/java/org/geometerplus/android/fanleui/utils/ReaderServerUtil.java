/*
 * Static helpers for the reader screen that either send signed requests to the book service or
 * read and write the local database. Every network helper follows one pattern: fill a parameter
 * map, add a sign computed by SignUtil from the entries so far and a method name, URL-encode the
 * values, run on the RxJava IO scheduler and deliver the result to the observer on the main
 * thread. Most of them also bind the request to the activity lifecycle. Database helpers run on
 * the application's diskIO or wrapperIO executors, and their DataCallback fires on that background
 * thread. Chapter fee status "3" is written by the purchase, share-unlock and catalog-update
 * paths, and the purchase and share-unlock paths then post a ReaderChapterEven update on EventBus.
 */
package org.geometerplus.android.fanleui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.SignUtil;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.roomdatabase.entity.Part;
import com.dravitro.baselibrary.roomdatabase.entity.ReadingRecord;
import com.dravitro.baselibrary.roomdatabase.entity.UnderlineMark;
import com.dravitro.baselibrary.roomdatabase.entity.Volume;
import com.dravitro.baselibrary.util.DateUtil;
import com.dravitro.baselibrary.util.PreferencesUtil;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.callback.DataCallback;
import org.geometerplus.android.fanleui.even.ReaderChapterEven;
import org.geometerplus.android.fbreader.FBReader;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BarrageListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BarrageSetResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LineDrawingStatementResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.BuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.QueryBuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.AddReadProgressResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BuyBookforShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.ReaderEndRecommResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.ReaderShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.SendBarrageResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.SubscribeStatusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.im.DeskInfoResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;
import singapore.alpha.wzb.tlibrary.net.utils.FileUtils;

/**
 * Stateless holder of static methods; callers pass the activity or context each time, and values
 * such as user id and session id are read from SPConfig on every call.
 */
public class ReaderServerUtil {


    /**
     * 添加阅读进度
     */
    public static void addReadProgressToNet(RxAppCompatActivity activity, String bookId, String chapterId,
                                            String initialPosition, String endPosition, String paragraphIndex,
                                            int wordCount, String readTime, String clubid, String readType, String deskid,
                                            DefaultObserver<AddReadProgressResponse> observer) {
        // Of the positional values, only wordCount, endPosition and readTime reach the server.
        // initialPosition and paragraphIndex go only to the analytics event below.
        Log.i("uploadReadProgress", "阅读上报时间：" + readTime);
        // ApiUtils.addreadprogress takes (club, deskmate, pages read, position, read time, three
        // angles): the words read go as the amount read and the end position as the position.
        ApiUtils.addreadprogress(activity, bookId, chapterId, clubid, deskid,
                String.valueOf(wordCount), endPosition, readTime, null, null, null, observer);
        //umeng 阅读上报埋点
        UMEventUtils.appAddReadProgressReport(bookId, chapterId, initialPosition, endPosition, paragraphIndex, String.valueOf(wordCount), readTime);
    }

    /**
     * 更新到本地
     *
     * @param position
     * @param paragraphIndex
     * @param elementIndex
     * @param charIndex
     */
    public static void updateLocalPorogress(final RxAppCompatActivity activity, String bookId, String chapteId, int position,
                                            int paragraphIndex, int elementIndex, int charIndex) {
        //更新记录到数据库中
        CommonApplication.getAppExecutors()
                .wrapperIO().execute(new Runnable() {
            @Override
            public void run() {


                //更新book表
                AppDatabase appDatabase = AppDatabase.getInstance(activity);
                // Runs on the wrapperIO executor. The Book row is patched only when the book
                // already exists, but the reading record below is created when missing, so
                // progress is kept even for a book with no local row.
                Book book = appDatabase.bookDao().queryBookInfoById(bookId);
                // The user id links both the Book's recently-read user and the reading record, so
                // each account keeps its own record for the same book.
                String userid = SPConfig.getUserInfo(activity, "userid");

                if (null != book) {
                    book.setChapterid(chapteId);
                    book.setPosition(position);
                    book.setParagraphIndex(paragraphIndex);
                    book.setElementIndex(elementIndex);
                    book.setCharIndex(charIndex);
                    book.setRecentlyReadUserId(userid);
                    appDatabase.bookDao().update(book);
                }

                //更新阅读进度表
                boolean needInsert = false;
                // Upsert keyed by user and book: a missing record is built from scratch and
                // inserted, and an existing one has all position fields overwritten and is
                // updated.
                ReadingRecord readingRecord = appDatabase.readingRecordDao().queryRecordByUserIdAndBookId(userid,bookId);
                if (null == readingRecord) {
                    readingRecord = new ReadingRecord();
                    needInsert = true;
                }
                readingRecord.setBookid(bookId);
                readingRecord.setUserId(userid);
                readingRecord.setPosition(position);
                readingRecord.setChapterid(chapteId);
                readingRecord.setParagraphIndex(paragraphIndex);
                readingRecord.setElementIndex(elementIndex);
                readingRecord.setCharIndex(charIndex);
                // Stamped with the current time as a java.sql.Date every time progress is saved,
                // whether the record is new or not.
                readingRecord.setRecordTime(new Date(System.currentTimeMillis()));
                // Names come from the Book row only, with null turned into "". A new record for a
                // book with no local row therefore has no book or chapter name set.
                if (null != book) {
                    readingRecord.setBookName(book.getBookName() == null ? "" : book.getBookName());
                    readingRecord.setChapterName(book.getChapterName() == null ? "" : book.getChapterName());
                }
                if (needInsert) {
                    appDatabase.readingRecordDao().insert(readingRecord);
                } else {
                    appDatabase.readingRecordDao().update(readingRecord);
                }

            }
        });
    }


    /**
     * 发送弹幕
     */
    public static void sendbarrage(FBReader activity, String bookId, String chapterId, String initialPosition, String position, String content,
                                   String deskFlag, String type, DefaultObserver<? super SendBarrageResponse> observer) {
        // Shared by sendBarrage (type "2") and drawLine (type "1"), so the same endpoint stores
        // both barrage comments and underlines.
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookId);
        map.put("chapterid", chapterId);
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("position", position);
        map.put("initialPosition", initialPosition);
        // Content is URL-encoded before it enters the map, so the sign below is computed over the
        // encoded text, not the raw text.
        map.put("content", Utils.encodeString(content));
        map.put("type", type);
        map.put("visibility", deskFlag);
        // The sign must be the last entry. It covers only the keys put before it, so any parameter
        // added after this line would be sent unsigned.
        map.put("sign", SignUtil.getSign(map, "sendbarrage"));
        // bindToLifecycle lets RxLifecycle dispose the request when the activity ends, so the
        // observer is not called on a finished screen.
        API.getApiService().sendbarrage(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 举报
     */
    public static void feedbackreport(RxAppCompatActivity activity, String objectId, String bookId,
                                      String chapterId, String position, String backContent,
                                      String reason, String type, String childType, String reportId,
                                      DefaultObserver<BaseResponse> observer) {

        // Builds a report request. The free-text fields backContent and reason are encoded before
        // signing, while the ids and type codes are sent as given.
        Map<String, String> map = new HashMap<>();
        map.put("objectid", objectId);
        map.put("chapterid", chapterId);
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("position", position);
        map.put("backContent", Utils.encodeString(backContent));
        map.put("reason", Utils.encodeString(reason));
        map.put("type", type);
        map.put("childType", childType);
        map.put("bookid", bookId);
        map.put("reportid", reportId);
        // Signed under the method name "feedbackreport", after every other parameter has been put.
        map.put("sign", SignUtil.getSign(map, "feedbackreport"));

        API.getApiService().feedbackreport(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 保存目录到本地
     *
     * @param context
     * @param callback
     */
    public static void saveBookCatalogNewToDb(final Context context, final String bookId, final BookCatalogNewResponse response, final DataCallback<String> callback) {

        // With no response or no parts, nothing is written and the callback is never called, so
        // callers must not wait on it for an empty catalog.
        if (null == response || null == response.getPartList() || response.getPartList().size() <= 0) {
            return;
        }

        //更新记录到数据库中
        CommonApplication.getAppExecutors()
                .diskIO().execute(new Runnable() {
            @Override
            public void run() {

                AppDatabase appDatabase = AppDatabase.getInstance(context);
                Book book = appDatabase.bookDao().queryBookInfoById(bookId);
                boolean needInsert = false;
                // The book row is upserted: a book seen first through its catalog gets a new row
                // holding only the download and price fields set below.
                if (null == book) {
                    book = new Book();
                    needInsert = true;
                }
                //设置book的downlodurl
                book.setDownloadUrl(response.getDownloadurl());
                // The start-fee chapter is filled from the response's getBorrowUserid value as it
                // stands.
                book.setStartfeeChapter(response.getBorrowUserid());
                book.setPrice(response.getPrice());
                book.setOriPrice(response.getOriPrice());
                book.setChargeType(response.getChargeType());
                // Records when this catalog copy was cached, as a formatted string of the current
                // time.
                book.setCacheLastUpdateTime(DateUtil.format(new Date(System.currentTimeMillis())));
                //更新数据库
                if (needInsert) {
                    appDatabase.bookDao().insert(book);
                } else {
                    appDatabase.bookDao().update(book);
                }


                //更新目录
                List<BookCatalogNewResponse.PartListBean> partList = response.getPartList();

                if ((null != partList) && (partList.size() > 0)) {

                    // Parts, volumes and chapters are rebuilt from scratch: old rows for this book
                    // are deleted here and replaced by the ones built from the response.
                    List<Part> partSaveList = appDatabase.partDao().getPartListByBookId(bookId);
                    if (null != partSaveList) {
                        appDatabase.partDao().delete(partSaveList);
                        partSaveList.clear();
                    } else {
                        partSaveList = new ArrayList<>();
                    }

                    List<Volume> volumeSaveList = appDatabase.volumeDao().queryBookVolumeList(bookId);
                    if (null != volumeSaveList) {
                        appDatabase.volumeDao().delete(volumeSaveList);
                        volumeSaveList.clear();
                    } else {
                        volumeSaveList = new ArrayList<>();
                    }
                    // The downloaded-chapter string is taken from the old catalog before it is
                    // deleted. Otherwise every chapter's downloaded flag would reset to false on
                    // each refresh.
                    List<BookCatalog> bookCatalogList = appDatabase.bookCatalogDao().queryBookCatalogList(bookId);

                    //下载字符串
                    String downloadedChapterStr = BookReadingUtils.getDownloadedChapterStr(bookCatalogList);
                    if (null != bookCatalogList) {
                        appDatabase.bookCatalogDao().delete(bookCatalogList);
                        bookCatalogList.clear();
                    } else {
                        bookCatalogList = new ArrayList<>();
                    }


                    // Walks part, then volume, then chapter. Each level copies its parent ids
                    // down, so every BookCatalog row carries its own partId and volumeId.
                    for (BookCatalogNewResponse.PartListBean partListBean : partList) {
                        Part part = new Part();
                        part.setBookId(bookId);
                        part.setPartId(partListBean.getPartid());
                        part.setPartName(partListBean.getPartName());
                        part.setShowPartOwn(partListBean.isShowOwn());
                        partSaveList.add(part);


                        for (BookCatalogNewResponse.PartListBean.JuanListBean juanListBean : partListBean.getJuanList()) {

                            Volume volume = new Volume();
                            volume.setBookId(bookId);
                            volume.setPartId(partListBean.getPartid());
                            volume.setShowVolumeOwn(juanListBean.isShowOwn());
                            volume.setVolumeId(juanListBean.getVolumeid());
                            volume.setVolumeName(juanListBean.getVolumeName());
                            volumeSaveList.add(volume);


                            for (BookChaptersInfo bookChaptersInfo : juanListBean.getChapters()) {
                                BookCatalog bookCatalog = new BookCatalog();
                                bookCatalog.setBookId(bookId);
                                bookCatalog.setPartId(partListBean.getPartid());
                                bookCatalog.setVolumeId(juanListBean.getVolumeid());
                                bookCatalog.setChapterFee(bookChaptersInfo.getChapterFee());
                                bookCatalog.setOrichapterFee(bookChaptersInfo.getOrichapterFee());
                                bookCatalog.setFeeStatus(bookChaptersInfo.getFeeStatus());
                                bookCatalog.setChapterId(bookChaptersInfo.getChapterid());
                                bookCatalog.setChapterName(bookChaptersInfo.getChaptername());
                                bookCatalog.setShowOwn(bookChaptersInfo.isShowOwn());
                                // The check is delimited by "@" on both sides. Chapter 15 counts
                                // as downloaded if the string contains "@15@", and chapter 1 does
                                // not falsely match it.
                                bookCatalog.setDownloaded(downloadedChapterStr.contains("@" + bookCatalog.getChapterId() + "@"));
                                bookCatalogList.add(bookCatalog);

                                //删除缓存文件
                                if (bookChaptersInfo.getUpdate() == 2) {
                                    BookReadingUtils.deletCache(context, bookId, bookChaptersInfo.getChapterid());
                                }
                            }
                        }
                    }


                    // Inserts run in order parts, volumes, then chapters, after all old rows were
                    // deleted above. The catalog is therefore briefly empty while this runs.
                    appDatabase.partDao().insert(partSaveList);
                    appDatabase.volumeDao().insert(volumeSaveList);
                    appDatabase.bookCatalogDao().insert(bookCatalogList);

                }


                // Called with null on the disk thread; callers that touch views must switch to the
                // main thread themselves.
                if (null != callback) {
                    callback.onSuccess(null);
                }
            }
        });

    }

    /**
     * Moves a cached chapter whose fee status is 2, 4, 5, 6 or 7 to "3", the same value written
     * after a purchase or share unlock. Any other status is written back unchanged.
     */
    public static void updateBookCatalog(final Context context, final String bookId, final String cpaterId) {
        //更新记录到数据库中
        CommonApplication.getAppExecutors()
                .diskIO().execute(new Runnable() {
            @Override
            public void run() {

                AppDatabase appDatabase = AppDatabase.getInstance(context);
                BookCatalog bookCatalog = appDatabase.bookCatalogDao().queryBookCatalogById(bookId, cpaterId);
                if (null != bookCatalog) {

                    // getFeeStatus is dereferenced directly, so a row with a null fee status
                    // throws here on the disk thread.
                    if (bookCatalog.getFeeStatus().equals("2") ||
                            bookCatalog.getFeeStatus().equals("4") ||
                            bookCatalog.getFeeStatus().equals("5") ||
                            bookCatalog.getFeeStatus().equals("6") ||
                            bookCatalog.getFeeStatus().equals("7")) {
                        if (null == bookCatalog) {
                            return;
                        }
                        bookCatalog.setFeeStatus("3");
                    }
                    // The row is updated even when its status was not changed.
                    appDatabase.bookCatalogDao().update(bookCatalog);

                }


            }
        });
    }

    /*
     * 画线声明
     * */
    public static void getLineDrawStatement(RxAppCompatActivity activity,
                                            String bookid, DefaultObserver<LineDrawingStatementResponse> observer) {

        // Requests the line-drawing statement for a book, always asking for page "0".
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookid);
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("pageNo", "0");

        map.put("sign", SignUtil.getSign(map, "lineDrawingStatement"));
        // Not composed with bindToLifecycle, so this subscription is not tied to the activity's
        // lifecycle.
        API.getApiService().lineDrawingStatement(Utils.encodeMapValue(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same request shape as getLineDrawStatement (book, user, session, page "0"), signed as
     * "querybarragelistnew" and bound to the FBReader lifecycle.
     */
    public static void querybarragelistnew(FBReader activity, String bookid, DefaultObserver<BarrageSetResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookid);
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("pageNo", "0");
        map.put("sign", SignUtil.getSign(map, "querybarragelistnew"));
        API.getApiService().querybarragelistnew(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * @param activity
     * @param bookid   书籍id
     * @param chapid   章节ID
     */
    public static void queryBarrageList(RxAppCompatActivity activity, String bookid
            , String chapid, DefaultObserver<? super BarrageListResponse> observer) {
        // Unlike most requests here, no userid is sent; only the session id identifies the user.
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookid);
        map.put("chapterid", chapid);
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("sign", SignUtil.getSign(map, "queryBarrageList"));
        API.getApiService().queryBarrageList(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * @param activity
     * @param content
     * @param page
     * @param card
     * @param phone
     * @param vote
     * @param observer
     */
    public static void sendBarrage(FBReader activity, String content, String page, boolean card,
                                   boolean phone, boolean vote, DefaultObserver<? super SendBarrageResponse> observer) {
        // 由三个开关得出 visibility 参数

        String deskFlag = "";
        // The visibility flag comes from the switches in a fixed order, with later checks
        // overriding earlier ones. For example, card only gives "1", phone only gives "2", card
        // plus phone gives "3", and vote set gives "4" whatever the others are. With no switch set
        // it stays "".
        if (card) {
            deskFlag = "1";
        }
        if (phone) {
            deskFlag = "2";
        }
        if (phone && card) {
            deskFlag = "3";
        }

        if (vote) {
            deskFlag = "4";
        }

        // If the permission check fails, nothing is sent and the observer is never called.
        if (Utils.validateUserPermission(activity)) {

            // Users without a bound phone get a toast instead of a request, and the observer again
            // receives nothing.
            if (Utils.validateBindPhone(activity)) {
                // A barrage has no start position, so the initial position is "" and page goes as
                // the position.
                sendbarrage(activity, activity.getBooksId(),
                        activity.getChapterid(), "", page, content, deskFlag, "2", observer);
            } else {
                ToastUtils.showShort("请先绑定手机!");
            }
        }
    }

    //画线
    public static void drawLine(FBReader activity, String text, String startPage,
                                String endPage, DefaultObserver<SendBarrageResponse> observer) {
        // An underline sends the selected text with startPage as the initial position, endPage as
        // the position, an empty visibility and type "1".
        sendbarrage(activity, activity.getBooksId(),
                activity.getChapterid(), startPage, endPage, text, "", "1", observer);
    }

    /**
     * 获取本地book的信息
     *
     * @param context
     * @param callback
     */
    public static void getLocalBookInfo(final Context context, final String bookId, final DataCallback<Book> callback) {

        CommonApplication.getAppExecutors()
                .diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The book may be null when no local row exists, and the callback receives it on
                // the disk thread either way.
                Book book = AppDatabase.getInstance(context).bookDao().queryBookInfoById(bookId);
                callback.onSuccess(book);
            }
        });

    }

    /**
     * 更新book的本地信息
     *
     * @param context
     * @param bookId
     * @param cpaterId
     * @param chaptername
     */
    public static void updateLocalBookInfo(final Context context, final String bookId, final String cpaterId, final String chaptername) {
        CommonApplication.getAppExecutors()
                .diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase appDatabase = AppDatabase.getInstance(context);
                Book book = appDatabase.bookDao().queryBookInfoById(bookId);
                // Only an existing Book row is changed; for an unknown book id the chapter switch
                // is silently not stored.
                if (null != book) {
                    book.setChapterid(cpaterId);
                    book.setChapterName(chaptername);
                    appDatabase.bookDao().update(book);
                }
            }
        });
    }

    /**
     * Reads the book id from the reader activity itself rather than taking it as a parameter.
     */
    public static void querySubscribeStatus(FBReader activity, DefaultObserver<? super SubscribeStatusResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("bookid", activity.getBooksId());
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("sign", SignUtil.getSign(map, "querySubscribeStatus"));

        // Not bound to the activity lifecycle, unlike usersubscribe below.
        API.getApiService().querySubscribeStatus(Utils.encodeMapValue(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Always sends subscribeStatus "1". The optional fields are added only when non-empty, so an
     * empty value is neither sent nor included in the sign.
     */
    public static void usersubscribe(FBReader activity, String subscribeType, String categoryId,
                                     String categoryName, String clubId, DefaultObserver<BaseResponse> observer) {
        Map<String, String> map = new HashMap<>();

        map.put("bookid", activity.getBooksId());

        map.put("subscribeStatus", "1");

        // clubId is checked with the project's TextUtil, while the other optional fields use
        // Android's TextUtils.
        if (!TextUtil.isEmpty(clubId)) {
            map.put("clubid", clubId);
        }

        if (!TextUtils.isEmpty(subscribeType)) {
            map.put("subscribeType", subscribeType);
        }

        if (!TextUtils.isEmpty(categoryId)) {
            map.put("categoryid", categoryId);
        }

        if (!TextUtils.isEmpty(categoryName)) {
            map.put("categoryname", categoryName);
        }


        // Signed after all optional keys are decided, so the signature matches exactly the keys
        // that are sent.
        map.put("sign", SignUtil.getSign(map, "usersubscribe"));

        API.getApiService().usersubscribe(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除本地txt文件以及文件夹
     *
     * @param context
     * @param bookId
     */
    public static void deleteBookFile(Context context, String bookId) {
        try {
            // Targets the app-specific external folder named by the book id plus "A". This is a
            // different folder from the one isChapterCached checks.
            String filePath = context.getExternalFilesDir(bookId + "A").getAbsolutePath();
            File bookFolder = new File(filePath);
            // Any exception, including a null folder from getExternalFilesDir, is swallowed, so a
            // failed delete is invisible to the caller.
            deleteDirWihtFile(bookFolder);
        } catch (Exception exception) {

        }
    }

    /**
     * Returns at once for null, missing or non-directory input. Otherwise it deletes every regular
     * file under dir, recursing into each subdirectory.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
    }

    /**
     * 系统的亮度获取
     *
     * @param contentResolver
     * @return
     */
    public static boolean isAutoBrightness(ContentResolver contentResolver) {
        boolean automicBrightness = false;
        try {
            // True only when the system brightness mode equals the automatic mode constant.
            automicBrightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // A missing brightness setting is logged and reported as manual (false).
        return automicBrightness;
    }


    /**
     * 查询用户的账户余额并保存
     */
    public static void queryMineBalanceAndSave(final RxAppCompatActivity activity, final DataCallback<Void> callback) {

        // The first-fetch flag defaults to true and becomes false only after one successful save,
        // so a failed first request keeps the next call in first-fetch mode.
        final boolean isFirstGet = PreferencesUtil.getBoolean(PreferencesUtil.PrefKey.KEY_FIRST_GET_BALANCE, true);
        //非首次获取时先回调已保存的值
        if (null != callback && !isFirstGet) {
            callback.onSuccess(null);
        }

        ApiUtils.queryMineBalance(activity, "KaDou", new DefaultObserver<QueryMineBalanceResponse>(activity) {


            @Override
            public void onSuccess(QueryMineBalanceResponse response) {
                saveBalance(response);
            }

            // A null response writes nothing and leaves the first-fetch flag as it was.
            public void saveBalance(QueryMineBalanceResponse response) {
                if (null != response) {
                    Log.e("caowei", "caowei_response_onSuccess");
                    SPConfig.editUserSettingInfo(activity, "balance", response.getBalance());
                    SPConfig.editUserSettingInfo(activity, "moka", response.getBalanceMap().getMoKa());
                    SPConfig.editUserSettingInfo(activity, "rmb", response.getBalanceMap().getRMB());
                    // Cleared only after all three balance values are stored, so the callback for
                    // the first fetch always sees saved values.
                    PreferencesUtil.setBoolean(PreferencesUtil.PrefKey.KEY_FIRST_GET_BALANCE, false);
                    //首次获取时保存后再回调
                    if (null != callback && isFirstGet) {
                        callback.onSuccess(null);
                    }
                }
            }
        });
    }

    //点赞书籍
    public static void votebook(FBReader activity, String voteNum, DefaultObserver<BaseResponse> observer) {
        // Sends no user or session id, only the book, the vote count and a fixed source code.
        Map<String, String> map = new HashMap<>();
        map.put("bookid", activity.getBooksId());
        map.put("voteNum", voteNum);
        map.put("source", "1"); //来源 1：阅读器内

        map.put("sign", SignUtil.getSign(map, "votebook"));
        API.getApiService().votebook(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //打赏
    public static void reward(FBReader activity, String toUserId, String toUserName, String number
            , DefaultObserver<BaseResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", toUserId);
        map.put("rewardNickname", Utils.encodeString(SPConfig.getUserInfo(activity, "nickName")));
        map.put("nickname", Utils.encodeString(toUserName));
        map.put("rewardUserid", SPConfig.getUserInfo(activity, "userid"));
        // Values are derived from number: "3" gives kadouNum "300" and cupNum "3". A non-numeric
        // number makes Integer.valueOf throw before any request is made.
        map.put("kadouNum", String.valueOf(Integer.valueOf(number) * 100));
        map.put("cupNum", number);

        map.put("sign", SignUtil.getSign(map, "reward"));
        API.getApiService().reward(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 一次购买一个章节
     *
     * @param activity
     * @param bookId
     * @param chapterId
     * @param point
     * @param clubId
     * @param deskId
     * @param callback
     * @param failCallback
     */
    public static void bugChapter(final RxAppCompatActivity activity, final String bookId, final String chapterId, final String point
            , final String clubId, final String deskId, final DataCallback<Integer> callback, final DataCallback<BuyBookResponse> failCallback) {
        // Buys one chapter through ApiUtils.buybook. Success marks the chapter locally, while
        // failure goes to failCallback.
        ApiUtils.buybook(activity, bookId, chapterId, point, clubId, deskId, new DefaultObserver<BuyBookResponse>(activity) {
            @Override
            public void onFail(BuyBookResponse data) {
                onBuyFail(data);
            }

            @Override
            public void onSuccess(BuyBookResponse data) {
                onBuySuccess(data);
            }

            // The database write moves to the disk thread, so callback runs there too, not on the
            // main thread.
            public void onBuySuccess(final BuyBookResponse response) {
                //更新记录到数据库中
                CommonApplication.getAppExecutors()
                        .diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        AppDatabase appDatabase = AppDatabase.getInstance(activity);
                        BookCatalog bookCatalog = appDatabase.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                        if (null != bookCatalog) {
                            // "3" is the status written after a purchase; a chapter with no local
                            // catalog row is skipped but still reported as bought.
                            bookCatalog.setFeeStatus("3");
                            appDatabase.bookCatalogDao().update(bookCatalog);
                        }

                        // The update event is posted after the row is written, so listeners that
                        // reload the catalog see the new status.
                        EventBus.getDefault().post(new ReaderChapterEven(ReaderChapterEven.EVEN_TYPE_UPDATE, null));

                        // callback is not null-checked here, unlike failCallback, so callers must
                        // always pass one.
                        callback.onSuccess(response.getActualCoins());

                    }
                });
            }

            // Failure data is handed to failCallback through its onSuccess method; a null
            // failCallback simply drops the failure.
            public void onBuyFail(BuyBookResponse data) {
                if (null != failCallback) {
                    failCallback.onSuccess(data);
                }
            }
        });

    }

    @Deprecated
    public static void queryShareContent(FBReader activity, String shareId, String ext1, String ext2, DefaultObserver<ShareResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("shareid", shareId);
        // ext1 is sent only when non-null, while ext2 is always sent as the share platform.
        if (null != ext1) {
            map.put("ext1", ext1);
        }
        map.put("sharePlatform", ext2);
        map.put("sign", SignUtil.getSign(map, "queryShareContent"));
        API.getApiService().queryShareContent(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除某一段画线
     */
    public static void deleteUnderLine(final RxAppCompatActivity activity, final String bookId, final String chapterId
            , final int elementIndex, final int charIndex, String barrageId, String clubId, final DataCallback<String> callback) {

        // Local removal and the server request below start together. Neither waits for the other,
        // and the local result does not gate the request.
        CommonApplication.getAppExecutors()
                .wrapperIO().execute(new Runnable() {

            @Override
            public void run() {
                // The null guard covers only the local deletion; the server request below still
                // goes out.
                if (null == bookId || null == chapterId) {
                    return;
                }
                AppDatabase appDatabase = AppDatabase.getInstance(activity);
                // A line is found by book, chapter and the element and character index of its
                // position.
                UnderlineMark underlineMark = appDatabase.underlineMarkDao().queryUnderlineInfo(bookId, chapterId, elementIndex, charIndex);
                if (null != underlineMark) {
                    appDatabase.underlineMarkDao().delete(underlineMark);

                    // The callback fires only when a local mark was found and deleted, and it runs
                    // on the background thread.
                    callback.onSuccess("删除成功");
                }
            }
        });

        // The server copy is identified by barrageId alone; clubId is accepted but not sent.
        Map<String, String> map = new HashMap<>();
        map.put("barrageid", barrageId);
        map.put("bookid", bookId);
        map.put("sign", SignUtil.getSign(map, "deletelinedrawing"));
        // Both results are ignored and the request is not bound to the activity lifecycle, so the
        // caller learns nothing of the server outcome.
        API.getApiService().deletelinedrawing(Utils.encodeMapValue(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse data) {

                    }

                    @Override
                    public void onFail(BaseResponse data) {

                    }
                });
    }


    /**
     * 获取用户的书桌详情
     *
     * @param activity
     * @param observer
     */
    public static void queryDeskDetail(RxAppCompatActivity activity, String bookId, DefaultObserver<DeskInfoResponse> observer) {
        // Requests desk details for a book, sending only the book id and sign.
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookId);
        map.put("sign", SignUtil.getSign(map, "querydeskdetail"));
        API.getApiService().queryDeskDetail(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 分享解锁书籍
     */
    public static void buyBookForShare(final Context context, final String bookId, final String chapterId
            , String shareId, final String ext2) {
        // Sends the share record id so the server can unlock chapters for this book after a share.
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookId);
        map.put("chapterid", chapterId);
        map.put("shareRecodeId", shareId);

        map.put("sign", SignUtil.getSign(map, "buybookforshare"));
        API.getApiService().buyBookForShare(Utils.encodeMapValue(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BuyBookforShareResponse>(context) {
                    @Override
                    public void onSuccess(final BuyBookforShareResponse response) {
                        onShareResponse(response);
                    }

                    public void onShareResponse(final BuyBookforShareResponse response) {
                        // Only a response with an unlocked-chapter list changes anything;
                        // otherwise the reader is neither updated nor reopened.
                        if (null != response && null != response.getUnlockChapters()) {
                            CommonApplication.getAppExecutors()
                                    .diskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    AppDatabase appDatabase = AppDatabase.getInstance(context);
                                    // The loop variable shadows the chapterId parameter. After the
                                    // loop, the book is reopened at the parameter's chapter, not
                                    // at the last unlocked chapter.
                                    for (String chapterId : response.getUnlockChapters()) {
                                        BookCatalog bookCatalog = appDatabase.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                                        if (null != bookCatalog) {
                                            bookCatalog.setFeeStatus("3");
                                            appDatabase.bookCatalogDao().update(bookCatalog);
                                        }
                                    }

                                    //重新打开
                                    BookReadingUtils.openBookByChapterId(context, bookId, chapterId, ext2);

                                    //更新
                                    EventBus.getDefault().post(new ReaderChapterEven(ReaderChapterEven.EVEN_TYPE_UPDATE, null));
                                }
                            });

                        }
                    }

                });
    }

    /**
     * Writes the given fee status as it is, with none of the status mapping done in
     * updateBookCatalog.
     */
    public static void updateChatpterFeeStatus(final Context context, final String bookId, final String chapterId
            , final String feeStatus, final DataCallback<Void> callback) {
        //更新记录到数据库中
        CommonApplication.getAppExecutors()
                .wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase appDatabase = AppDatabase.getInstance(context);
                final BookCatalog bookCatalog = appDatabase.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                if (null != bookCatalog) {
                    bookCatalog.setFeeStatus(feeStatus);
                    appDatabase.bookCatalogDao().update(bookCatalog);
                    // Called only when the chapter row exists, and callback is not null-checked.
                    callback.onSuccess(null);
                }


            }
        });
    }

    /**
     * Checks the book's external files folder for the chapter as either a .txt or an .epub file.
     */
    public static boolean isChapterCached(Context context, String bookId, String chapterId) {
        boolean isChapterCached = false;
        try {
            //检测txt或者epub
            String txtPath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".txt";
            String epubPath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".epub";
            // Any exception, such as a null folder when external storage is unavailable, leaves
            // the result false, so "not cached" also covers "could not check".
            if (FileUtils.isExist(txtPath) || FileUtils.isExist(epubPath)) {
                isChapterCached = true;
            }
        } catch (Exception exception) {

        }
        return isChapterCached;
    }

    /**
     * Takes user and session ids as parameters instead of reading SPConfig, and has no activity,
     * so it is not lifecycle-bound.
     */
    public static void pay(String userId
            , String sessionid, String money, String coins, String chargeType
            , boolean autoExchange, DefaultObserver<PayResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("sessionid", sessionid);
        map.put("money", money);
        map.put("coins", coins);
        map.put("chargeType", chargeType);
        // The boolean is sent as the text "true" or "false".
        map.put("autoExchange", String.valueOf(autoExchange));
        map.put("sign", SignUtil.getSign(map, "pay"));

        API.getApiService().pay(Utils.encodeMapValue(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * clubid and deskid are added only when non-empty; mSourceForm is sent under the deskid key.
     */
    public static void querybuybook(RxAppCompatActivity activity, String bookid,
                                    String mClubid, String mSourceForm, DefaultObserver<QueryBuyBookResponse> observer) {
        LData.i("mClubid querybuybook:" + mClubid);
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookid);
        if (!TextUtils.isEmpty(mClubid)) {
            map.put("clubid", mClubid);
        }
        if (!TextUtils.isEmpty(mSourceForm)) {
            map.put("deskid", mSourceForm);
        }

        map.put("sign", SignUtil.getSign(map, "querybuybook"));

        API.getApiService().querybuybook(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取榜单列表
     *
     * @param activity
     * @param observer
     */
    public static void bookSubscribeList(RxAppCompatActivity activity,
                                         DefaultObserver<BookSubscribeListResponse> observer) {
        // The sign is computed over an empty map, so only the method name feeds it.
        Map<String, String> map = new HashMap<>();
        map.put("sign", SignUtil.getSign(map, "bookSubscribeList"));

        API.getApiService().bookSubscribeList(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取猜你喜欢
     *
     * @param activity
     * @param observer
     */
    public static void hotbooks(RxAppCompatActivity activity,
                                DefaultObserver<BookSubscribeListResponse> observer) {
        // Sends the user and session ids so the server can choose suggestions for this user.
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("sign", SignUtil.getSign(map, "hotbooks"));

        API.getApiService().hotbooks(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取书友评分
     *
     * @param activity
     * @param bookId
     * @param observer
     */
    public static void queryReaderShare(RxAppCompatActivity activity, String bookId, DefaultObserver<ReaderShareResponse> observer) {
        // Fetches reader ratings for a book, bound to the activity lifecycle.
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookId);
        map.put("sign", SignUtil.getSign(map, "queryReaderShare"));

        API.getApiService().queryReaderShare(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 书籍结尾处推荐内容
     *
     * @param activity
     * @param bookId
     * @param observer
     */
    public static void queryreadbookrecommend(RxAppCompatActivity activity, String bookId, DefaultObserver<ReaderEndRecommResponse> observer) {
        // Fetches the recommendations shown at the end of a book, with the book id as the only
        // parameter besides the sign.
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookId);
        map.put("sign", SignUtil.getSign(map, "queryreadbookrecommend"));

        API.getApiService().queryreadbookrecommend(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
