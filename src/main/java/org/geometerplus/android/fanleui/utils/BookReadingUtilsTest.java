/*
 * Opens a book chapter in the FBReader activity. It first resolves the Book record, from the local
 * Room database or the server's book detail, then finds the chapter's catalog entry, locally or
 * from the server catalog. The chapter's fee status and whether its file is already on disk then
 * decide the next step: use the cached file, download and possibly decrypt it, query the price and
 * optionally auto-buy, or write a placeholder preview. Each step hands its result to the next
 * through nested DataCallback instances, and the last one builds the reader Intent. The steps
 * share the AppDatabase tables and the per-book external-files directories: bookId holds
 * downloads, bookId+"A" holds decrypted copies and bookId+"p" holds purchase placeholders.
 */
package org.geometerplus.android.fanleui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.roomdatabase.entity.Pay;
import com.dravitro.baselibrary.roomdatabase.entity.ReadingRecord;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.bean.Download;
import org.geometerplus.android.fanleui.bean.OpenBookParam;
import org.geometerplus.android.fanleui.callback.DataCallback;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.Status;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.listener.FileDownloadListener;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.QueryChaptercoinsResponse;
import singapore.alpha.wzb.tlibrary.net.net.DownloadUtils;
import singapore.alpha.wzb.tlibrary.net.utils.FileUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;
import singapore.alpha.wzb.tlibrary.utils.MD5Util;

public class BookReadingUtilsTest {
    /**
     * Chapter id that openBook substitutes when the stored chapter id is null, "" or "0", so
     * reading starts from chapter "1".
     */
    private static final String DEFAULT_ID = "1";

    /**
     * Jumps to a given chapter of a book that already has a local row. On the wrapperIO executor
     * it loads the Book, sets the new chapter id, zeroes the paragraph, element and char indexes
     * so the reader starts at the top, saves the row, then fetches the chapter and launches the
     * reader. If the book has no row, nothing happens: there is no network fallback and no
     * progress dialog. The deskmate/clubtype argument is passed as an empty string.
     */
    public static void openBookByChapterId(final Context context, final String bookId, final String chapterId, final String clubId) {
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                final AppDatabase appDatabase = AppDatabase.getInstance(context);
                final Book book = appDatabase.bookDao().queryBookInfoById(bookId);
                if (book != null) {
                    book.setChapterid(chapterId);
                    book.setParagraphIndex(0);
                    book.setElementIndex(0);
                    book.setCharIndex(0);
                    appDatabase.bookDao().update(book);
                    // A null authorizeid falls back to "1". Any value other than "9" sends the
                    // chapter down the encrypted .epub path in loadChapterByFeeStatus.
                    String authorizeid = book.getAuthorizeid() != null ? book.getAuthorizeid() : "1";
                    downLoadChapter(context, bookId, book.getChapterid(), authorizeid, clubId, "" , new DataCallback<Download>() {
                        @Override
                        public void onSuccess(Download download) {
                            openReader(download);
                        }

                        public void openReader(Download download) {
                            // CLEAR_TOP reuses an FBReader already in the task and closes the
                            // activities above it. The Intent data is the local file the chain
                            // produced: a decrypted .epub, a plain .txt chapter or a placeholder
                            // preview.
                            Intent intent = new Intent(context, FBReader.class).setAction("android.fbreader.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("downloadUrl", book.getDownloadUrl());
                            bundle.putString("bookid", bookId);
                            bundle.putString("chapterId", book.getChapterid());
                            bundle.putString("authorizeid", book.getAuthorizeid());
                            // The status comes from the Download built by the branch that produced
                            // the file, e.g. PAYMENT for a purchase placeholder or NETERROR when
                            // offline. This lets the reader tell real content from a placeholder.
                            bundle.putInt("status", download.getStatus().value);
                            intent.putExtras(bundle);
                            intent.setData(Uri.parse(download.getPath()));
                            context.startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * 通用的打开图书逻辑对外接口
     *
     * @param context
     * @param bookId
     */
    public static void openBook(final Context context, final String bookId,final Map<String, String>... params) {
        // Main entry for opening a book. The context is cast to Activity for the progress dialog,
        // so callers must pass an Activity, and the later network steps need an
        // RxAppCompatActivity.
        Log.e("open", "开始进入");
        ProgressUtils.showProgress((Activity) context, context.getString(R.string.open_book_loading));
        // Start time for the elapsed-millisecond "open" log lines below.
        final long time = System.currentTimeMillis();
        // loadBookInfo runs its database queries on the calling thread. Its callback arrives
        // either straight away from that thread or later from the book-detail network observer.
        loadBookInfo(context, bookId, new DataCallback<Book>() {
            @Override
            public void onSuccess(Book book) {
                handleBookInfo(book);
            }

            // A null book stops the chain here, so no reader is launched.
            public void handleBookInfo(final Book book) {
                Log.e("open", "getBookInfo：" + (System.currentTimeMillis() - time) + "ms");
                if (book != null) {
                    //chapterid为空或为"0"时从第一章开始
                    if (book.getChapterid()==null || book.getChapterid().equals("") || book.getChapterid().equals("0") ){
                        // Covers a never-read book and the reset done in loadBookInfo, which
                        // clears the chapter id to "" when the current user has no reading record.
                        book.setChapterid(DEFAULT_ID);
                    }
                    // Same null-to-"1" fallback as in openBookByChapterId. Only "9" changes the
                    // file format and download route.
                    final String authorizeid = book.getAuthorizeid() != null ? book.getAuthorizeid() : "1";

                    //获取传过来的参数
                    String  clubId = "";
                    String deskMateID = "";
                    String subscribeType = "";
                    // Only the first map of the varargs is read. Every key is checked against all
                    // three names, so unknown keys are only logged and missing keys leave "".
                    // Example: {clubId=12, x=y} gives clubId "12", deskMateID "" and subscribeType
                    // "".
                    if (params!=null && params.length>0) {
                        for (final String key : params[0].keySet()) {
                            clubId = key.equals("clubId") ? params[0].get(key) : clubId ;
                            deskMateID = key.equals("deskmateid") ? params[0].get(key) : deskMateID ;
                            subscribeType = key.equals("subscribeType") ? params[0].get(key) : subscribeType ;
                            LogUtils.e("key= " + key + " and value= " + params[0].get(key));
                        }
                    }
                    // Final copies for the anonymous callback, because the loop reassigns the
                    // originals.
                    final String clubIdCopy = clubId;
                    final String clubMatched = deskMateID;
                    final String subscribeTypeCopy = subscribeType;
                    // deskMateID travels as the clubtype argument down to the price query and the
                    // purchase call. subscribeType only reaches the reader extras.
                    downLoadChapter(context, bookId, book.getChapterid(), authorizeid, clubId , deskMateID ,new DataCallback<Download>() {
                        @Override
                        public void onSuccess(Download download) {
                            openReader(download);
                        }

                        public void openReader(Download download) {
                            Log.e("open", "下载完成开始打开书籍总时长：" + (System.currentTimeMillis() - time) + "ms");
                            Intent intent = new Intent(context, FBReader.class).setAction("android.fbreader.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("downloadUrl", book.getDownloadUrl());
                            bundle.putString("bookid", bookId);
                            bundle.putString("chapterId", book.getChapterid());
                            bundle.putString("authorizeid", book.getAuthorizeid());
                            bundle.putInt("status", download.getStatus().value);
                            bundle.putString("clubId", clubIdCopy);
                            bundle.putString("deskmateid", clubMatched);
                            bundle.putString("subscribeType", subscribeTypeCopy);
                            intent.putExtras(bundle);
                            intent.setData(Uri.parse(download.getPath()));
                            context.startActivity(intent);
                        }
                    });
                }
            }
        });
    }
    /**
     * Builds a Download from data inside Observable.create. The work is subscribed on
     * Schedulers.io() and observed on the Android main thread. The emitter sends one onNext and
     * never onComplete, the Disposable is not kept, and params is not read.
     */
    public static void openBookTest(final Context context, final String data, final Map<String, String>... params) {
        Observer<Object> observer = new Observer<Object>() {
            @Override
            public void onNext(@NonNull Object o) {
                // The cast holds because the only value emitted is a Download from Download.build.
                handleDownload((Download) o);
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            public void handleDownload(Download download) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext(Download.build(data));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 下载章节逻辑
     * @param context
     * @param bookId
     * @param chapterId
     * @param authorizeid
     * @param callback
     */
    public static void downLoadChapter(final Context context, final String bookId, final String chapterId, final String authorizeid,
                                       final String clubId,final String clubtype, final DataCallback<Download> callback
    ) {
        // Chapter fetch in two stages. First it finds the chapter's BookCatalog entry, from the
        // database or the server catalog, then it passes that entry's fee status to
        // loadChapterByFeeStatus. The callback finally gets a Download whose path the reader can
        // open. If no catalog entry is found for the chapter, the callback is never reached.
        final long time = System.currentTimeMillis();
        Log.e("open", "开始获取目录");
        loadBookCatalog(context, bookId, chapterId,clubId, new DataCallback<BookCatalog>() {
            @Override
            public void onSuccess(BookCatalog bookCatalog) {
                handleCatalog(bookCatalog);
            }

            public void handleCatalog(BookCatalog bookCatalog) {
                Log.e("open", "获取目录结束：" + (System.currentTimeMillis() - time) + "ms");
                // The fee status must be non-null, because loadChapterByFeeStatus calls equals on
                // it directly.
                loadChapterByFeeStatus(context, bookId, chapterId, authorizeid, bookCatalog.getFeeStatus(), clubId ,clubtype,callback);
            }
        });
    }

    /**
     * 章节feeStatus不同逻辑不同
     * @param context
     * @param bookId
     * @param chapterId
     * @param authorizeid
     * @param feeStatus
     * @param callback
     */
    private static void loadChapterByFeeStatus(final Context context, final String bookId, final String chapterId, final String authorizeid, String feeStatus,
                                               final String clubId,final String clubtype, final DataCallback<Download> callback) {
        // The path is where a cached chapter would sit. authorizeid "9" uses
        // <ext>/<bookId>/<chapterId>.txt and everything else uses .epub. Example: bookId "100",
        // chapterId "5", authorizeid "1" gives <ext>/100/5.epub.
        String path;
        if (isSpecialFeeStatus(authorizeid)) {
            path = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".txt";
        } else {
            path = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".epub";
        }

        // A fetch happens when the file is missing or the status is "2" or "7", even if a file
        // exists. Offline, a network-error preview is returned. Statuses "1", "3" and "8" download
        // directly. Any other status goes through the price query in loadPaidChapter.
        if (!FileUtils.isExist(path) || feeStatus.equals("2") || feeStatus.equals("7")) {//文件不存在或需重新获取
            // Connectivity is checked only when a fetch is needed, so cached chapters still open
            // offline.
            if (!NetworkUtils.isConnected()) {
                loadNetErrorPreview(context, bookId, chapterId, callback);
            } else {
                if (feeStatus.equals("1") || feeStatus.equals("3") || feeStatus.equals("8")) {
                    //文件下载
                    if (isSpecialFeeStatus(authorizeid)) {
                        downloadYueWenChapter(context, bookId, chapterId, authorizeid,clubId ,clubtype,  feeStatus, callback);
                    } else {
                        downloadEncryptedChapter(context, bookId, chapterId, authorizeid, clubId ,clubtype,callback);
                    }
                } else {
                    loadPaidChapter(context, bookId, chapterId, authorizeid, feeStatus, clubId,clubtype, callback);
                }
            }

        } else if (!feeStatus.equals("2") && !feeStatus.equals("7")) {//文件已存在，直接使用本地文件
            // 悦文章节
            if (isSpecialFeeStatus(authorizeid)) {
                // Plain-text chapters are readable as stored. Prefetch calls pass a null callback,
                // and then this branch does nothing.
                if (callback != null) {
                    callback.onSuccess(Download.build(path));
                }
            } else {
                //解密后跳转
                try {
                    // The key is bookId followed by chapterId, e.g. "100"+"5" = "1005", passed
                    // through AESUtils.padLeft with length 16. The decrypted copy goes to the
                    // bookId+"A" directory. Decryption is skipped when that copy already exists,
                    // so later opens reuse it.
                    String key = bookId + chapterId;
                    String decryPath = context.getExternalFilesDir(bookId + "A").getAbsolutePath() + File.separator + chapterId + ".epub";
                    if (!FileUtils.isExist(decryPath)) {
                        AESUtils.decryptFileUniversal(AESUtils.padLeft(key, 16), path,
                                decryPath);
                    }
                    if (callback != null) {
                        callback.onSuccess(Download.build(decryPath));
                    }

                } catch (Exception e) {
                    // If decryption throws, only the stack trace is printed and the callback is
                    // not called.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 当前章节需要扣费，查询扣费额度
     * @param context
     * @param bookId
     * @param chapterId
     * @param authorizeid
     * @param feeStatus
     * @param callback
     */
    private static void loadPaidChapter(final Context context, final String bookId, final String chapterId, final String authorizeid, String feeStatus,
                                        String clubId,final String clubType, final DataCallback<Download> callback) {
        // Looks up the chapter price, which queryChapterCoins also stores as a Pay row. It then
        // picks one of three routes: download for free or system-bought chapters, auto-purchase
        // when the user setting allows it and the balance covers the price, or a preview
        // otherwise.
        queryChapterCoins(context, bookId, chapterId,clubId, clubType ,new DataCallback<QueryChaptercoinsResponse>() {
            @Override
            public void onSuccess(QueryChaptercoinsResponse queryChaptercoinsResponse) {
                handleCoins(queryChaptercoinsResponse);
            }

            public void handleCoins(final QueryChaptercoinsResponse queryChaptercoinsResponse) {
                // Index 0 holds the current price and index 1 the original price. Only index 0 is
                // read below.
                final List<Integer> coins = new ArrayList<Integer>();
                coins.add(queryChaptercoinsResponse.getCoins());
                coins.add(queryChaptercoinsResponse.getOriCoins());

                // Example: coins 5 with sysBuyFlag false takes the payment route. coins 0, or any
                // price with sysBuyFlag true, goes straight to download.
                if (coins.get(0) >= 1 && !queryChaptercoinsResponse.isSysBuyFlag()) {//当前章节需要卡豆
                    //获取是否自动支付卡豆
                    String autoBuy = SPConfig.getUserSettingInfo(context, "isAutoBuy");
                    // Auto-buy needs the user setting "isAutoBuy" to be exactly "1" and a non-null
                    // callback. Otherwise the preview branch below runs.
                    if (autoBuy != null && autoBuy.equals("1") && callback != null) {//自动支付卡豆
                        //获取我的卡豆余额
                        ApiUtils.queryMineBalance((RxAppCompatActivity) context, "KaDou", new DefaultObserver((RxAppCompatActivity) context) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                handleBalance((QueryMineBalanceResponse) response);
                            }

                            public void handleBalance(QueryMineBalanceResponse queryMineBalanceResponse) {
                                // Only a strictly smaller balance counts as insufficient. Example:
                                // price 5 with balance 3 shows the preview, and balance 5 buys. A
                                // null response falls through to the purchase branch.
                                if (queryMineBalanceResponse != null && queryMineBalanceResponse.getBalance() < coins.get(0)) {//余额不足
                                    if (isSpecialFeeStatus(authorizeid)) {
                                        loadPaymentPreview(context, bookId, chapterId, callback);
                                    } else {
                                        loadPaidPreview(context, bookId, chapterId, callback);
                                    }
                                } else {//余额足够，直接扣费
                                    //服务器扣费
                                    ReaderServerUtil.bugChapter((RxAppCompatActivity) context, bookId, chapterId, String.valueOf(coins.get(0)), clubId, clubType ,new DataCallback<Integer>() {
                                        @Override
                                        public void onSuccess(Integer integer) {//扣费成功
                                            handleBugChapterResult(integer);
                                        }

                                        public void handleBugChapterResult(Integer integer) {
                                            if (isSpecialFeeStatus(authorizeid)) {
                                                downloadYueWenChapter(context, bookId, chapterId, authorizeid, clubId ,clubType,feeStatus, callback);
                                            } else {
                                                downloadEncryptedChapter(context, bookId, chapterId, authorizeid, clubId, clubType ,callback);
                                            }
                                        }
                                    }, null);
                                }
                            }
                        });
                    } else { //不自动支付卡豆
                        // Without auto-buy, authorizeid "9" books get a locally generated purchase
                        // placeholder. Other books download the server's preview text for the
                        // chapter.
                        if (isSpecialFeeStatus(authorizeid)) {
                            loadPaymentPreview(context, bookId, chapterId, callback);
                        } else {
                            loadPaidPreview(context, bookId, chapterId, callback);
                        }
                    }

                } else {//无需卡豆或系统已购买
                    // When the system has already bought the chapter, the catalog row is set to
                    // "8" in the background, and the local copy is set to "8" as well. The update
                    // is not awaited; the local value is what lets downloadYueWenChapter map the
                    // request to "6" right away.
                    String chapterFeeStatus = feeStatus;
                    if (queryChaptercoinsResponse.isSysBuyFlag()) {
                        updateChapterFeeStatus(context, bookId, chapterId, "8");
                        chapterFeeStatus = "8";
                    }
                    if (isSpecialFeeStatus(authorizeid)) {
                        downloadYueWenChapter(context, bookId, chapterId, authorizeid,clubId ,clubType, chapterFeeStatus, callback);
                    } else {
                        downloadEncryptedChapter(context, bookId, chapterId, authorizeid,clubId, clubType , callback);
                    }
                }

            }


        });
    }

    /**
     * 需要支付的章节，显示本章节预览内容
     *
     * @param context
     * @param bookId
     * @param chapterId
     * @param callback
     */
    private static void loadPaidPreview(final Context context, final String bookId, final String chapterId, final DataCallback<Download> callback) {
        // Payment preview for non-"9" books. It uses the chapter's .txt slot in the bookId
        // directory, which is free because the real content of these books is .epub. An existing
        // preview is reused. Otherwise it is downloaded from the book's download URL with a ".txt"
        // suffix. Both outcomes are tagged PAYMENT, and a failed download turns into the
        // chapter-error preview. The callback and the local Book must be non-null here.
        final String newPath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".txt";
        if (FileUtils.isExist(newPath)) {
            callback.onSuccess(Download.build(newPath,Status.PAYMENT));
        }else{
            loadBookFromLocal(context, bookId, new DataCallback<Book>() {
                @Override
                public void onSuccess(Book book) {
                    handleBook(book);
                }

                public void handleBook(final Book book) {
                    new DownloadUtils(book.getDownloadUrl(), new FileDownloadListener() {
                        @Override
                        public void onStartDownload() {

                        }

                        @Override
                        public void onProgress(int percent) {

                        }

                        @Override
                        public void onFinishDownload() {
                            callback.onSuccess(Download.build(newPath,Status.PAYMENT));
                        }

                        @Override
                        public void onFail(String reason, int errorCode) {
                            loadChapterErrorPreview(context, bookId, chapterId, callback);
                            LogUtils.e("onFail", "下载付费预览内容失败");
                        }
                    }).downLoadBook(context, bookId, chapterId, ".txt");
                }

            });
        }
    }

    /**
     * 直接显示支付
     * @param context
     * @param bookId
     * @param chapterId
     * @param callback
     */
    private static void loadPaymentPreview(final Context context, final String bookId, final String chapterId, final DataCallback<Download> callback) {
        // Purchase placeholder for "9" books. It is written under bookId+"p" so it cannot collide
        // with the real <chapterId>.txt those books keep in the bookId directory.
        final String newPath = context.getExternalFilesDir(bookId + "p").getAbsolutePath() + File.separator + chapterId + ".txt";

        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    String chapterName = "";
                    // Catalog read on the diskIO executor. A missing row or name leaves the title
                    // empty.
                    BookCatalog bookCatalog = AppDatabase.getInstance(context).bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                    if (bookCatalog != null && bookCatalog.getChapterName() != null) {
                        chapterName = bookCatalog.getChapterName();
                    }
                    // The literal marker tokens are written as-is through
                    // FileUtils.wirteErrorPreview.
                    StringBuilder builder = new StringBuilder();
                    builder.append(chapterName);
                    builder.append("/&r/");
                    builder.append("/&n/");
                    builder.append("/&u3000/");
                    builder.append("/&u3000/");
                    builder.append("本章节需购买后才能阅读");
                    builder.append("/&n/");
                    // An existing placeholder is reused as-is, so its title is the chapter name
                    // from the moment it was first written.
                    if (FileUtils.isExist(newPath)) {
                        callback.onSuccess(Download.build(newPath,Status.PAYMENT));
                    } else {
                        callback.onSuccess(Download.build(FileUtils.wirteErrorPreview(builder.toString(), newPath),Status.PAYMENT));
                    }
                }
            }
        });
    }

    /**
     * Downloads a non-"9" chapter and decrypts it into the bookId+"A" directory. An authorizeid of
     * exactly "" uses .txt names, anything else uses .epub. callers in this class replace null
     * with "1" first, but "" passes through unchanged. The decrypted path goes to the callback,
     * and the neighbouring chapters are then prefetched.
     */
    private static void downloadEncryptedChapter(final Context context, final String bookId, final String chapterId, final String authorizeid,
                                                 final String clubId, final String clubtype, final DataCallback<Download> callback) {
        final String srcPath;
        final String destPath;
        if (authorizeid != null && authorizeid.equals("")) {
            srcPath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".txt";
            destPath = context.getExternalFilesDir(bookId + "A").getAbsolutePath() + File.separator + chapterId + ".txt";
        } else {
            srcPath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".epub";
            destPath = context.getExternalFilesDir(bookId + "A").getAbsolutePath() + File.separator + chapterId + ".epub";
        }
        final long time = System.currentTimeMillis();
        // Same key rule as the cached branch, bookId+chapterId padded to 16, so a file decrypted
        // here and one decrypted later from cache use the same key.
        final String key = bookId + chapterId;
        loadBookFromLocal(context, bookId, new DataCallback<Book>() {
            @Override
            public void onSuccess(Book book) {
                handleBook(book);
            }

            public void handleBook(final Book book) {
                // The download starts on the diskIO thread of loadBookFromLocal, and the Book from
                // that step must be non-null. Passing null as the suffix leaves the file name to
                // DownloadUtils. srcPath must match the file it writes for decryption to find it.
                new DownloadUtils(book.getDownloadUrl(), new FileDownloadListener() {
                    @Override
                    public void onStartDownload() {
                        Log.i("downLoadAroundChapter", "开始下载第" + chapterId + "章");
                    }

                    @Override
                    public void onProgress(int percent) {

                    }

                    @Override
                    public void onFinishDownload() {
                        Log.i("open", "下载：" + (System.currentTimeMillis() - time) + "ms");
                        Log.i("downLoadAroundChapter", "第" + chapterId + "章下载完成");
                        //解密下载的文件
                        try {
                            // After a fresh download the file is always decrypted. The cached
                            // branch skips decryption when a decrypted copy exists.
                            AESUtils.decryptFileUniversal(AESUtils.padLeft(key, 16), srcPath,
                                    destPath);
                            if (callback != null) {

                                // Prefetch runs only when a callback is present. Prefetch calls
                                // pass null, so prefetched chapters do not start further
                                // prefetches.
                                callback.onSuccess(Download.build(destPath));
                                prefetchAroundChapter(context, bookId, chapterId, authorizeid,clubId ,clubtype);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String reason, int errorCode) {
                        loadChapterErrorPreview(context, bookId, chapterId, callback);
                        LogUtils.e("onFail", "书籍下载失败");
                    }
                }).downLoadBook(context, bookId, chapterId, null);
            }
        });

    }

    /**
     * Downloads a "9" book's chapter as plain text into <ext>/<bookId>/<chapterId>.txt, the same
     * path loadChapterByFeeStatus checks, so later opens find it cached. The Book, catalog row and
     * current user's Pay row are read on the diskIO executor. Without a Book row nothing is
     * downloaded and the callback is not called.
     */
    private static void downloadYueWenChapter(final Context context, final String bookId, final String chapterId, final String authorizeid,
                                              final String clubId , final String clubtype,
                                              final String feeStatus, final DataCallback<Download> callback) {
        final long time = System.currentTimeMillis();
        final String path = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".txt";
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final AppDatabase appDatabase = AppDatabase.getInstance(context);
                Book book = appDatabase.bookDao().queryBookInfoById(bookId);
                BookCatalog bookCatalog = appDatabase.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                Pay pay = appDatabase.payDao().queryPayById(bookId, chapterId, SPConfig.getUserInfo(context, "userid"));
                if (book != null) {

                    // The downloader is built with the book's download URL plus "2", and yueWenUrl
                    // below is passed to downloadYueWenBook as a relative path.
                    DownloadUtils downloadUtils = new DownloadUtils(book.getDownloadUrl() + "2", new FileDownloadListener() {
                        @Override
                        public void onStartDownload() {
                            Log.e("downLoadAroundChapter", "开始下载第" + chapterId + "章");
                        }

                        @Override
                        public void onProgress(int percent) {

                        }

                        @Override
                        public void onFinishDownload() {
                            Log.e("open", "下载：" + (System.currentTimeMillis() - time) + "ms");
                            Log.e("downLoadAroundChapter", "第" + chapterId + "章下载完成");
                            if (callback != null) {
                                callback.onSuccess(Download.build(path));
                                prefetchAroundChapter(context, bookId, chapterId, authorizeid, clubId, clubtype);
                            }
                        }

                        @Override
                        public void onFail(String reason, int errorCode) {
                            loadChapterErrorPreview(context, bookId, chapterId, callback);
                            LogUtils.e("onFail", "书籍下载失败");
                        }
                    });
                    String fileStatus = feeStatus;
                    String userId = SPConfig.getUserInfo(context, "userid");
                    // Status "8", or a stored system-purchase flag, is sent to the server as "6".
                    // Any other status is sent unchanged. Example: "8" gives "6". "1" with no Pay
                    // row stays "1".
                    if (feeStatus.equals("8") || (pay != null && pay.isSysBuyFlag())) {
                        fileStatus = "6";
                    }

                    // The path segment is the upper-cased MD5 of bookId+chapterId+the constant.
                    // Example shape:
                    // "100/<HEX>/chapter?bookid=100&chapterid=5&userid=…&borrowUserid=…&feeStatus=1&platform=Android".
                    String progressKey = MD5Util.Md5(bookId + chapterId + "YOUR_SIGN_SALT");
                    String yueWenUrl = bookId + File.separator + progressKey.toUpperCase() + File.separator
                            + "chapter?bookid=" + bookId + "&chapterid=" + chapterId + "&userid=" + userId + "&borrowUserid=" + book.getBorrowUserid() + "&feeStatus=" + fileStatus + "&platform=Android";

                    String target = context.getExternalFilesDir(bookId).getAbsolutePath();
                    String fileName = chapterId + ".txt";
                    // A chapter missing from the catalog is downloaded with an empty chapter name.
                    String chapterName = bookCatalog == null ? "" : bookCatalog.getChapterName();
                    downloadUtils.downloadYueWenBook(yueWenUrl, target, fileName, bookId, chapterId, chapterName, false);
                }
            }
        });

    }

    /**
     * Fire-and-forget fee-status update on the wrapperIO executor. Callers do not wait for it to
     * finish.
     */
    private static void updateChapterFeeStatus(final Context context, final String bookId, final String chapterId, final String feeStatus) {
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookCatalogDao().updateFeeStatusByChapterId(bookId, chapterId, feeStatus);
            }
        });
    }

    /**
     * Asks the server for the chapter price, then on the diskIO executor inserts or updates the
     * Pay row for this book, chapter and current user. The callback fires on that executor only
     * after the write, so later Pay lookups such as in downloadYueWenChapter see this response. A
     * null response never reaches the callback.
     */
    private static void queryChapterCoins(final Context context, final String bookId, final String chapterId,
                                          final String clubId, final String clubType , final DataCallback<QueryChaptercoinsResponse> callback) {
        Log.e("TurnPageEndAction", "查询章节购买所需咖啡豆：" + "querychaptercoins: " + chapterId);
        LData.i("mClubid querychaptercoins:" + clubId);
        ApiUtils.querychaptercoins(context, bookId, chapterId, clubId ,clubType ,new DefaultObserver(context) {
            @Override
            public void onSuccess(BaseResponse response) {
                saveCoinsResponse((QueryChaptercoinsResponse) response);
            }

            public void saveCoinsResponse(final QueryChaptercoinsResponse queryChaptercoinsResponse) {
                CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (queryChaptercoinsResponse != null) {
                            AppDatabase appDatabase = AppDatabase.getInstance(context);
                            Pay pay = appDatabase.payDao().queryPayById(bookId, chapterId, SPConfig.getUserInfo(context, "userid"));
                            boolean isInsert = false;
                            // Upsert: a new Pay row is inserted, an existing one is updated in
                            // place. Either way the fields below are overwritten.
                            if (pay == null) {
                                pay = new Pay();
                                isInsert = true;
                            }
                            pay.setBookId(bookId);
                            pay.setChapterId(chapterId);
                            pay.setShowShareButton(queryChaptercoinsResponse.isShowShareButton());
                            pay.setUnlockChapters(queryChaptercoinsResponse.getUnlockChapters());
                            pay.setShareid(String.valueOf(queryChaptercoinsResponse.getShareid()));
                            pay.setExt1(queryChaptercoinsResponse.getExt1());
                            pay.setSceneNo(queryChaptercoinsResponse.getSceneNo());
                            pay.setSceneInfo(queryChaptercoinsResponse.getSceneInfo());
                            pay.setRemindMsg(queryChaptercoinsResponse.getRemindMsg());
                            pay.setSysBuyFlag(queryChaptercoinsResponse.isSysBuyFlag());
                            pay.setShareFlag(queryChaptercoinsResponse.isShareFlag());
                            pay.setUserId(SPConfig.getUserInfo(context, "userid"));
                            if (isInsert) {
                                appDatabase.payDao().insert(pay);
                            } else {
                                appDatabase.payDao().update(pay);
                            }
                            // The callback must be non-null here, unlike the callback checks in
                            // the download helpers.
                            callback.onSuccess(queryChaptercoinsResponse);
                        }
                    }
                });

            }
        });
    }


    //预下载当前章节的前一章和后三章中状态为"1"或"3"的章节
    private static void prefetchAroundChapter(final Context context, final String bookId, final String chapterId, final String authorizeid,
                                              final String clubId, final String clubtype) {
        // Prefetches the chapter before the current one and up to three after it, in catalog
        // order, and only those whose stored status is "1" or "3". Each goes through
        // loadChapterByFeeStatus with a null callback, so cached files are left alone and no
        // further prefetch starts. Example: 10 chapters with current index 8 prefetches index 7
        // and index 9. Index 0 prefetches 1, 2 and 3. A chapter id not in the list prefetches
        // nothing.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final AppDatabase appDatabase = AppDatabase.getInstance(context);
                int currentIndex = -1;//当前章节在章节总目录的位置
                List<BookCatalog> catalogList = appDatabase.bookCatalogDao().queryBookCatalogList(bookId);
                // An empty or missing catalog leaves currentIndex meaningless, so the method
                // returns early.
                if (catalogList == null || catalogList.size() <= 0) return;
                for (int i = 0; i < catalogList.size(); i++) {
                    if (catalogList.get(i).getChapterId().equals(chapterId)) {
                        currentIndex = i;
                        break;
                    }
                }
                if (currentIndex >= 0) {
                    if (currentIndex > 0) {
                        Log.e("downLoadAroundChapter", "预下载第" + (currentIndex - 1) + "章");
                        String feeStatus = catalogList.get(currentIndex - 1).getFeeStatus();
                        if ("1".equals(feeStatus) || "3".equals(feeStatus)) {
                            loadChapterByFeeStatus(context, bookId, catalogList.get(currentIndex - 1).getChapterId(), authorizeid, catalogList.get(currentIndex - 1).getFeeStatus(),
                                    clubId, clubtype, null);
                        }
                    }
                    //当前章节再加载后三章
                    for (int i = 0; i < 3; i++) {
                        // The bound check stops at the last chapter, so fewer than three follow
                        // near the end.
                        if (currentIndex + i + 1 < catalogList.size()) {
                            String feeStatus = catalogList.get(currentIndex + i + 1).getFeeStatus();
                            if ("1".equals(feeStatus) || "3".equals(feeStatus)) {
                                loadChapterByFeeStatus(context, bookId, catalogList.get(currentIndex + i + 1).getChapterId(),
                                        authorizeid, catalogList.get(currentIndex + i + 1).getFeeStatus(), clubId, clubtype , null);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Background lookup of the Book row on diskIO. The callback may receive null.
     */
    private static void loadBookFromLocal(final Context context, final String bookId, final DataCallback<Book> callback) {
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final AppDatabase appDatabase = AppDatabase.getInstance(context);
                Book book = appDatabase.bookDao().queryBookInfoById(bookId);
                callback.onSuccess(book);
            }
        });
    }


    /**
     * Runs synchronously on the caller's thread. A local row counts as complete only with a
     * non-null authorizeid and download URL. Then the reading position is adjusted for the current
     * user and the row is returned at once. Otherwise the book detail is fetched from the server.
     */
    private static void loadBookInfo(final Context context, final String bookId, final DataCallback<Book> callback) {
        final String userid = SPConfig.getUserInfo(context, "userid");
        final AppDatabase appdatabase = AppDatabase.getInstance(context);
        Book book = appdatabase.bookDao().queryBookInfoById(bookId);
        final ReadingRecord readingRecord = appdatabase.readingRecordDao().queryRecordByUserIdAndBookId(userid, bookId);
        List<ReadingRecord> list = appdatabase.readingRecordDao().queryRecordByBookId(bookId);
        if (book != null && book.getAuthorizeid() != null && book.getDownloadUrl() != null) {//本地书籍信息完整
            // The book was last read by another user and the current user has a record, so the
            // current user's chapter and indexes are copied in. Example: user B opens a book A
            // read last, while B's record sits at chapter 12; the book then resumes at 12.
            if(book.getRecentlyReadUserId() !=null && readingRecord != null && !userid.equals(book.getRecentlyReadUserId())){ //mode：用户不同， 阅读记录同步数据库阅读过的数据
                book.setRecentlyReadUserId(readingRecord.getUserId());
                book.setChapterid(readingRecord.getChapterid());
                book.setPosition(readingRecord.getPosition());
                book.setParagraphIndex(readingRecord.getParagraphIndex());
                book.setElementIndex(readingRecord.getElementIndex());
                book.setCharIndex(readingRecord.getCharIndex());
                book.setChapterName(readingRecord.getChapterName());
                appdatabase.bookDao().update(book);
            }else if(readingRecord == null && list !=null && list.size()>0){ //mode：当前用户无阅读记录， 重置阅读位置
                book.setChapterid("");
                book.setChapterName("");
                book.setParagraphIndex(0);
                book.setElementIndex(0);
                book.setCharIndex(0);
                appdatabase.bookDao().update(book);
            }
            callback.onSuccess(book);

        }else {//本地无完整书籍信息时从网络获取
            // Network fallback. The context is cast to RxAppCompatActivity. A null response or
            // missing book info ends the chain without a callback.
            ApiUtils.querybookdetail((RxAppCompatActivity) context, bookId, new DefaultObserver(context) {
                @Override
                public void onSuccess(BaseResponse response) {
                    handleBookDetail((QueryBookDetailResponse) response);
                }

                public void handleBookDetail(QueryBookDetailResponse queryBookDetailResponse) {
                    if (queryBookDetailResponse != null && queryBookDetailResponse.getBookInfo() != null) {
                        QueryBookDetailResponse.BookInfoEntity bookInfoEntity = queryBookDetailResponse.getBookInfo();
                        Book book = new Book();
                        book.setBookid(bookInfoEntity.getBookid());
                        book.setBookName(bookInfoEntity.getBookName());
                        book.setBookAuthor(bookInfoEntity.getAuthor());
                        book.setBookCover(bookInfoEntity.getCoverImg());
                        book.setChapterid(bookInfoEntity.getChapterid());
                        book.setDownloadUrl(bookInfoEntity.getDownloadUrl());
                        book.setCurrentPrice(bookInfoEntity.getCurrentPrice());
                        book.setMinPrice(String.valueOf(bookInfoEntity.getMinPrice()));
                        book.setAuthorid(bookInfoEntity.getAuthorid());
                        book.setAuthorImg(bookInfoEntity.getAuthorImg());
                        book.setBookDesc(bookInfoEntity.getDesc());
                        book.setBookTag(bookInfoEntity.getTags());
                        book.setTypeName(bookInfoEntity.getTypeName());
                        book.setAuthorizeid(bookInfoEntity.getAuthorizeid());
                        book.setAuthorizename(bookInfoEntity.getIdentifyName());
                        // The callback fires before the row is saved, so opening does not wait for
                        // the database write that saveBookInfo queues on diskIO.
                        callback.onSuccess(book);
                        saveBookInfo(context, book);
                    }
                }
            });
        }
    }

    /**
     * Upserts the book row on diskIO from the detail Book. An existing non-null chapter id is
     * kept, so a stored reading position is not replaced by the server's chapter id.
     */
    private static void saveBookInfo(final Context context, final Book bookInfo) {
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final AppDatabase appdatabase = AppDatabase.getInstance(context);
                Book book = appdatabase.bookDao().queryBookInfoById(bookInfo.getBookid());
                boolean isInsert = false;
                if (book == null) {
                    book = new Book();
                    isInsert = true;
                }
                book.setBookid(bookInfo.getBookid());
                book.setBookName(bookInfo.getBookName());
                book.setBookAuthor(bookInfo.getBookAuthor());
                book.setBookCover(bookInfo.getBookCover());
                book.setDownloadUrl(bookInfo.getDownloadUrl());
                book.setCurrentPrice(bookInfo.getCurrentPrice());
                book.setMinPrice(String.valueOf(bookInfo.getMinPrice()));
                book.setAuthorid(bookInfo.getAuthorid());
                book.setAuthorImg(bookInfo.getAuthorImg());
                book.setBookDesc(bookInfo.getBookDesc());
                book.setBookTag(bookInfo.getBookTag());
                book.setAuthorizeid(bookInfo.getAuthorizeid());
                book.setAuthorizename(bookInfo.getAuthorizename());
                book.setTypeName(bookInfo.getTypeName());
                if (book.getChapterid() == null) {
                    book.setChapterid(bookInfo.getChapterid());
                }
                if (isInsert) {
                    appdatabase.bookDao().insert(bookInfo);
                } else {
                    appdatabase.bookDao().update(book);
                }
            }
        });
    }

    /**
     * Reads the chapter's catalog row on diskIO and returns it when present. On a miss it fetches
     * from the server, which requires the context to be an RxAppCompatActivity.
     */
    private static void loadBookCatalog(final Context context, final String bookId, final String chapterId,
                                        final String clubId, final DataCallback<BookCatalog> callback) {
        final long time = System.currentTimeMillis();
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final AppDatabase appDatabase = AppDatabase.getInstance(context);
                BookCatalog bookCatalog = appDatabase.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                if (bookCatalog != null) {
                    Log.e("open", "获取本地目录结束：" + (System.currentTimeMillis() - time) + "ms");
                    callback.onSuccess(bookCatalog);
                } else {
                    Log.e("open", "开始从网络获取目录");
                    fetchBookCatalog((RxAppCompatActivity) context, bookId, chapterId, clubId , callback);
                }
            }
        });
    }

    /**
     * Walks parts, then juans (volumes), then chapters in the server catalog. The first chapter
     * matching chapterId is turned into a BookCatalog and sent to the callback, using the
     * response-level download URL. break leaves only the innermost loop, so the outer loops keep
     * scanning. The whole response is then saved to the database whether or not a chapter matched.
     * With no match the callback is not called.
     */
    private static void fetchBookCatalog(final RxAppCompatActivity activity, final String bookId, final String chapterId,
                                         final String clubId, final DataCallback<BookCatalog> callback) {
        ApiUtils.bookCatalog2(activity, bookId, clubId , new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleCatalog((BookCatalogNewResponse) response);
            }

            public void handleCatalog(BookCatalogNewResponse response) {
                Log.e("open", "网络获取目录成功");
                if (response != null && response.getPartList() != null) {
                    for (BookCatalogNewResponse.PartListBean partListBean : response.getPartList()) {
                        if (partListBean != null && partListBean.getJuanList() != null) {
                            for (BookCatalogNewResponse.PartListBean.JuanListBean juanListBean : partListBean.getJuanList()) {
                                if (juanListBean != null && juanListBean.getChapters() != null) {
                                    for (BookChaptersInfo bookChaptersInfo : juanListBean.getChapters()) {
                                        if (bookChaptersInfo != null && bookChaptersInfo.getChapterid().equals(chapterId)) {
                                            BookCatalog bookCatalog = new BookCatalog();
                                            bookCatalog.setBookId(bookId);
                                            bookCatalog.setChapterId(bookChaptersInfo.getChapterid());
                                            bookCatalog.setChapterFee(bookChaptersInfo.getChapterFee());
                                            bookCatalog.setChapterCheck(bookChaptersInfo.isChapterCheck());
                                            bookCatalog.setChapterName(bookChaptersInfo.getChaptername());
                                            bookCatalog.setOrichapterFee(bookChaptersInfo.getOrichapterFee());
                                            bookCatalog.setFeeStatus(bookChaptersInfo.getFeeStatus());
                                            bookCatalog.setTotalwords(bookChaptersInfo.getTotalwords());
                                            bookCatalog.setDownloadUrl(response.getDownloadurl());
                                            callback.onSuccess(bookCatalog);
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // The save starts after the callback, so the chapter opens before the catalog
                    // reaches the database.
                    ReaderServerUtil.saveBookCatalogNewToDb(activity, bookId, response, null);
                }
            }
        });
    }

    /**
     * Offline placeholder. One neterror.txt in the directory from getExternalFilesDir("") is
     * shared by all books and reused once written, and it is tagged NETERROR. The callback is
     * invoked on the wrapperIO executor.
     */
    private static void loadNetErrorPreview(final Context context, final String bookId, final String chapterId, final DataCallback<Download> callback) {
        final String path = context.getExternalFilesDir("").getAbsolutePath() + File.separator + "neterror.txt";
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    String chapterName = "";
                    BookCatalog bookCatalog = AppDatabase.getInstance(context).bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                    StringBuilder builder = new StringBuilder();
                    builder.append(chapterName);
                    builder.append("\r\n");
                    builder.append("\n");
                    if (FileUtils.isExist(path)) {
                        callback.onSuccess(Download.build(path, Status.NETERROR));
                    } else {
                        callback.onSuccess(Download.build(FileUtils.wirteErrorPreview(builder.toString(), path),Status.NETERROR));
                    }
                }
            }
        });
    }

    /**
     * Download-failure placeholder. It is shared as loaderror.txt in the same directory, reused
     * once written, and tagged CHAPTERERROR.
     */
    private static void loadChapterErrorPreview(final Context context, final String bookId, final String chapterId, final DataCallback<Download> callback) {
        final String path = context.getExternalFilesDir("").getAbsolutePath() + File.separator + "loaderror.txt";
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    String chapterName = "";
                    BookCatalog bookCatalog = AppDatabase.getInstance(context).bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                    StringBuilder builder = new StringBuilder();
                    builder.append(chapterName);
                    builder.append("\r\n");
                    builder.append("\n");
                    if (FileUtils.isExist(path)) {
                        callback.onSuccess(Download.build(path, Status.CHAPTERERROR));
                    } else {
                        callback.onSuccess(Download.build(FileUtils.wirteErrorPreview(builder.toString(), path),Status.CHAPTERERROR));
                    }
                }
            }
        });
    }

    /**
     * Tests authorizeid, not a fee status. Putting the constant first makes null return false. "9"
     * selects the plain-text route through downloadYueWenChapter, and every other value selects
     * the encrypted .epub route.
     */
    private static boolean isSpecialFeeStatus(String authorizeid) {
        return "9".equals(authorizeid);
    }

    /**
     * Returns a new default OpenBookParam on each call.
     */
    public static OpenBookParam getOpenBookParam(){
        return new OpenBookParam();
    }
}
