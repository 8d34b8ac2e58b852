/*
 * Opens a book chapter in the FBReader activity once the book row, its catalog entry and a chapter
 * file are available locally. Along the way it runs price checks, purchases, downloads, decryption
 * and error placeholders. The openBook entries resolve the Book (queryBookInfo, from Room or the
 * network); downLoadChapter then finds the catalog entry (getBookCatalog, with a network fetch
 * stored by saveBookCatalogNewToDb); resolveChapterDownload chooses a cached file, a direct
 * download, a purchase check or an error placeholder; getTailExtensionInfo attaches foot info
 * before an Intent starts FBReader. Each step hands its result to the next through a DataCallback,
 * mostly from tasks on the wrapperIO or diskIO executors, so results arrive off the calling
 * thread. The shared state is the Room database plus per-book folders under getExternalFilesDir:
 * bookId for downloaded files, bookId + "A" for decrypted copies and bookId + "p" for payment
 * previews.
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
import com.dravitro.baselibrary.payment.Payment;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.roomdatabase.entity.Part;
import com.dravitro.baselibrary.roomdatabase.entity.Pay;
import com.dravitro.baselibrary.roomdatabase.entity.ReadingRecord;
import com.dravitro.baselibrary.roomdatabase.entity.Volume;
import com.dravitro.baselibrary.util.DateUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.bean.Download;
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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookFootInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.QueryChaptercoinsResponse;
import singapore.alpha.wzb.tlibrary.net.net.DownloadUtils;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.FileUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;
import singapore.alpha.wzb.tlibrary.utils.MD5Util;

/**
 * Every member is static, and DEFAULT_ID is the only field, so calls share state only through the
 * Room database, user settings and the files on external storage.
 */
public class BookReadingUtils {


    /**
     * Serves as the fallback both for an unset chapter id (null, "" or "0" becomes "1") and for a
     * null authorize id. A null authorize id therefore reads as neither "9" (TXT) nor one of "5",
     * "10" or "11", which block the foot info request.
     */
    private static final String DEFAULT_ID = "1";

    /**
     * @param context  上下文
     * @param bookId  书籍id
     * @param chapterID 章节ID
     * @param clubid  俱乐部id
     */

    public static void openBookByChapterId(final Context context, final String bookId, final String chapterID,
                                           final String clubid){
        // The read, update and download all start from one wrapperIO task. The Book row is moved
        // to chapterID with its in-chapter position reset to 0/0/0 and written back first, so the
        // bundle below carries a start-of-chapter position.
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase database = AppDatabase.getInstance(context);
                //获取书籍详情信息
               final Book book = database.bookDao().queryBookInfoById(bookId);
                // When no Book row exists for bookId, nothing else happens: no download, no
                // activity start and no progress dialog.
                if (book != null) {
                    book.setChapterid(chapterID);
                    book.setParagraphIndex(0);
                    book.setElementIndex(0);
                    book.setCharIndex(0);
                    database.bookDao().update(book);
                    //授权id
                    String authorizeId = book.getAuthorizeid() == null ? DEFAULT_ID : book.getAuthorizeid();
                    // Unlike openBook, this passes an empty deskmate id, shows no progress dialog
                    // and puts no club, deskmate or subscribe values into the bundle.
                    downLoadChapter(context, bookId, book.getChapterid(), authorizeId, clubid,"",new DataCallback(){
                        @Override
                        public void onSuccess(Object o) {
                            handleDownload((Download)o);
                        }
                        public void handleDownload(Download path){
                            // Runs on whatever thread delivered the Download.
                            // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an FBReader instance
                            // already in the task and close the activities above it, rather than
                            // stacking a second reader.
                            Intent fbreader = new Intent(context, FBReader.class);
                            fbreader.setAction("android.fbreader.action.VIEW")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("downloadUrl",book.getDownloadUrl());//下载地址，即链接
                            bundle.putString("bookid",bookId);//书籍id
                            bundle.putString("chapterId", book.getChapterid());//章节id，也是下载的文件图书的名称
                            bundle.putString("authorizeid", book.getAuthorizeid());//授权类型
                            // Status, chapter name, foot info and error fields come from the
                            // Download built by downLoadChapter. The position indices and fee flag
                            // come from the Book row just updated, so they are all 0 here.
                            bundle.putInt("status", path.getStatus().value);
                            bundle.putString("chapterName", path.getChapterName());//章节名
                            bundle.putParcelable("BookFootInfo", path.getBookFootInfo());//广告信息
                            bundle.putInt("ParagraphIndex", book.getParagraphIndex());
                            bundle.putInt("ElementIndex", book.getElementIndex());
                            bundle.putInt("CharIndex", book.getCharIndex());
                            bundle.putString("BookFeeFlag",book.getFeeFlag());
                            bundle.putString("ErrorMsg", path.getErrorMsg());
                            bundle.putInt("ErrorCode",path.getErrorCode());
                            fbreader.putExtras(bundle);
                            // The data URI is the local file that resolveChapterDownload settled
                            // on: the chapter file, its decrypted copy, a payment preview, or one
                            // of the shared neterror.txt and loaderror.txt placeholders.
                            fbreader.setData(Uri.parse(path.getPath()));
                            context.startActivity(fbreader);

                        }
                    });
                }
            }
        });
    }


    /**
     * 主要的打开书籍阅读入口,会去更新书籍信息
     *
     * @param context  上下文
     * @param bookId  书籍id
     * @param clubid  俱乐部id
     * @param subscribeType 认购类型
     */
    public static void openBook(final Context context, final String bookId, final String clubid,
                                String deskmateId, final String subscribeType) {
        // Precondition: context must be an Activity for this cast. The network steps further down
        // also cast it to RxAppCompatActivity, so in practice the caller must be such an activity.
        ProgressUtils.showProgress((Activity) context,context.getString(R.string.open_book_loading));
        // startTime only feeds the Log.i timing lines tagged "open" in the two nested handlers.
        final long startTime = System.currentTimeMillis();
        queryBookInfo(context, bookId, new DataCallback() {

            @Override
            public void onSuccess(Object o) {
                handleBook((Book)o);
            }

            public void handleBook(final Book book){
                Log.i("open","getBookInfo："+(System.currentTimeMillis()-startTime)+"ms");
                if (book != null) {
                    // A null, "" or "0" chapter id is replaced by "1". queryBookInfo writes ""
                    // when other users have reading records for the book but the current user has
                    // none, so such a book opens at chapter "1".
                    if (book.getChapterid() == null || book.getChapterid().equals("") || book.getChapterid().equals("0")) {
                        book.setChapterid(DEFAULT_ID);
                    }

                    // A null authorize id becomes "1". That value is not "9", so the chapter is
                    // handled as an epub, and it is not "5", "10" or "11", so foot info may still
                    // be requested.
                    String AuthorizeId = book.getAuthorizeid() == null ? DEFAULT_ID : book.getAuthorizeid();

                    // downLoadChapter resolves the file from the catalog entry it finds. That
                    // entry can be the book's first chapter when book.getChapterid() is missing
                    // from a freshly fetched catalog, while the bundle below still reports
                    // book.getChapterid().
                    downLoadChapter(context, bookId, book.getChapterid(), AuthorizeId, clubid, deskmateId, new DataCallback(){
                        public void onSuccess(Object o) {
                            handleDownload((Download) o);
                        }
                        public void handleDownload(Download download){
                            Log.i("open","下载完成开始打开书籍总时长："+(System.currentTimeMillis() - startTime)+"ms");
                            Intent fbreader = new Intent(context, FBReader.class);
                            fbreader.setAction("android.fbreader.action.VIEW")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("downloadUrl",book.getDownloadUrl());//下载地址，即链接
                            bundle.putString("bookid",bookId);//书籍id
                            bundle.putString("chapterId", book.getChapterid());//章节id，也是下载的文件图书的名称
                            bundle.putString("authorizeid", book.getAuthorizeid());//授权类型
                            bundle.putInt("status", download.getStatus().value); //下载的状态
                            // Only the two openBook overloads forward club, deskmate and subscribe
                            // values to the reader. openBookByChapterId leaves these keys out.
                            bundle.putString("clubId",clubid);
                            bundle.putString("deskmateid",deskmateId);
                            bundle.putString("subscribeType",subscribeType);
                            bundle.putString("chapterName",download.getChapterName());
                            bundle.putParcelable("BookFootInfo",download.getBookFootInfo());//广告信息
                            bundle.putInt("ParagraphIndex", book.getParagraphIndex());
                            bundle.putInt("ElementIndex", book.getElementIndex());
                            bundle.putInt("CharIndex", book.getCharIndex());
                            bundle.putString("BookFeeFlag",book.getFeeFlag());
                            bundle.putString("ErrorMsg",download.getErrorMsg());
                            bundle.putInt("ErrorCode",download.getErrorCode());
                            fbreader.putExtras(bundle);
                            fbreader.setData(Uri.parse (download.getPath()));
                            context.startActivity(fbreader);
                        }
                    });
                }
            }
        });

    }

    /**
     * 重载，通过参数表传递俱乐部id、部员id、认购类型、分类等信息
     *
     * @param context 上下文
     * @param bookId 书籍id
     * @param params 可选参数表
     */
    public static void openBook(final Context context, final String bookId, final Map<String ,String>... params){
        // Only params[0] is read and any further maps are ignored. A call with no map, or with a
        // null array, leaves every optional value as an empty string.
        Log.i("open","开始进入");
        ProgressUtils.showProgress((Activity) context,context.getString(R.string.open_book_loading));
        final long startTime = System.currentTimeMillis();
        queryBookInfo(context, bookId, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                handleBook((Book)o);
            }

            public void handleBook(final Book book){
                Log.i("open","getBookInfo："+(System.currentTimeMillis()-startTime)+"ms");
                if (book != null) {
                    if (book.getChapterid() == null || book.getChapterid().equals("") || book.getChapterid().equals("0")) {
                        book.setChapterid(DEFAULT_ID);
                    }

                    String AuthorizeId = book.getAuthorizeid() == null ? DEFAULT_ID : book.getAuthorizeid();
                    String clubId = "";
                    String deskmateid = "";
                    String categoryid = "";
                    String categoryname = "";
                    String subscribeType = "";
                    // Keys are compared exactly, including case, and every key is logged whether
                    // or not it is recognised. Example: {clubId=12, foo=x} yields clubId "12",
                    // logs foo, and leaves the other four values empty.
                    if (params != null && params.length > 0){
                        for (String key : params[0].keySet()){
                            if (key.equals("clubId")){
                                clubId = params[0].get(key);

                            }
                            if (key.equals("deskmateid")){
                                deskmateid = params[0].get(key);
                            }
                            if (key.equals("subscribeType")){
                                subscribeType = params[0].get(key);
                            }
                            if (key.equals("categoryid")){
                                categoryid = params[0].get(key);
                            }
                            if (key.equals("categoryname")){
                                categoryname = params[0].get(key);
                            }
                            LogUtils.e("key= "+key+" and value= "+params[0].get(key));
                        }
                    }

                    // These final copies exist because the anonymous callback below captures them,
                    // and Java only lets it capture effectively final locals; the loop above
                    // reassigns the originals, so they cannot be captured directly.
                    final String finalClubId = clubId;
                    final String finalDeskmateid = deskmateid;
                    final  String finalCategoryid = categoryid;
                    final  String finalCategoryname = categoryname;
                    final String finalSubscribeType = subscribeType;
                    // clubId and deskmateid reach the catalog, coin and purchase requests.
                    // categoryid, categoryname and subscribeType are only forwarded to the reader
                    // through the bundle.
                    downLoadChapter(context, bookId, book.getChapterid(), AuthorizeId, clubId,deskmateid, new DataCallback(){
                        public void onSuccess(Object o) {
                            handleDownload((Download) o);
                        }
                        public void handleDownload(Download download){
                            Log.i("open","下载完成开始打开书籍总时长："+(System.currentTimeMillis() - startTime)+"ms");
                            Intent fbreader = new Intent(context, FBReader.class);
                            fbreader.setAction("android.fbreader.action.VIEW")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("downloadUrl",book.getDownloadUrl());//下载地址，即链接
                            bundle.putString("bookid",bookId);//书籍id
                            bundle.putString("chapterId", book.getChapterid());//章节id，也是下载的文件图书的名称
                            bundle.putString("authorizeid", book.getAuthorizeid());//授权类型
                            bundle.putInt("status", download.getStatus().value); //下载的状态
                            bundle.putString("clubId", finalClubId);
                            bundle.putString("deskmateid",finalDeskmateid);
                            bundle.putString("subscribeType",finalSubscribeType);
                            bundle.putString("categoryid", finalCategoryid);
                            bundle.putString("categoryname",finalCategoryname);
                            bundle.putParcelable("BookFootInfo",download.getBookFootInfo());//广告信息
                            bundle.putString("chapterName",download.getChapterName());
                            bundle.putInt("ParagraphIndex", book.getParagraphIndex());
                            bundle.putInt("ElementIndex", book.getElementIndex());
                            bundle.putInt("CharIndex", book.getCharIndex());
                            bundle.putString("BookFeeFlag", book.getFeeFlag());
                            bundle.putString("ErrorMsg",download.getErrorMsg());
                            bundle.putInt("ErrorCode",download.getErrorCode());
                            fbreader.putExtras(bundle);
                            fbreader.setData(Uri.parse (download.getPath()));
                            context.startActivity(fbreader);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取指定章节的目录信息并下载该章节
     * @param context 上下文
     * @param bookId 书籍id
     * @param clubId 俱乐部id
     * @param callback 回调监听
     */
    public static void downLoadChapter(final Context context, final String bookId, final String chapterId,
                                       final String authorizeId, final String clubId, final String deskmateid, final DataCallback<Download> callback){
        // Chains three asynchronous steps: catalog lookup, file resolution and foot info.
        // callback.onSuccess runs only at the end of the chain, so if any step returns without
        // calling its own callback, this method does not call back either.
        final long startTime = System.currentTimeMillis();
        //目录信息
        Log.i("open","开始获取目录");
        // The fee status used by the next step comes from this catalog entry. A locally cached
        // catalog row, even an older one, therefore decides whether the chapter is treated as
        // free, bought or needing a price check.
        getBookCatalog(context, bookId, chapterId, clubId, new DataCallback() {

            @Override
            public void onSuccess(Object o) {
                handleCatalog((BookCatalog)o);
            }

            public void handleCatalog(final BookCatalog catalog){
                Log.i("open","获取目录结束："+(System.currentTimeMillis()-startTime)+"ms");
                //下载指定章节
                resolveChapterDownload(context, bookId, catalog.getChapterId(),
                        authorizeId, catalog.getFeeStatus(), clubId, deskmateid,new DataCallback(){
                            public void onSuccess(Object o){
                                handleDownload((Download)o);
                            }
                            public void handleDownload(final Download download){
                                // The chapter name is set from the catalog entry before the foot
                                // info step, so it is present even when the foot info turns out to
                                // be null.
                                download.setChapterName(catalog.getChapterName());
                                //获取尾部推广信息
                                getTailExtensionInfo(context, chapterId, bookId, authorizeId, download.getStatus(), new DataCallback(){
                                    public void onSuccess(Object o){
                                        handleFootInfo((BookFootInfo)o);
                                    }
                                    public void handleFootInfo(BookFootInfo info){
                                        // info may be null, in which case the bundle later stores
                                        // a null Parcelable under BookFootInfo.
                                        download.setBookFootInfo(info);
                                        callback.onSuccess(download);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * 获取尾部推广信息
     * @param context 上下文
     * @param chapterid 章节id
     * @param bookId 书籍id
     * @param authorizeId 授权码
     * @param status 是否正常
     */
    public static void getTailExtensionInfo(Context context, String chapterid, String bookId, String authorizeId,
                                            Status status, final DataCallback<BookFootInfo> callback){
        // 判断章节获取权限控制广告投放
        if (!"5".equals(authorizeId) && !"10".equals(authorizeId) && !"11".equals(authorizeId) && status == Status.NORMAL
                && NetworkUtils.isConnected()) {
            // The request is made only when authorizeId is not "5", "10" or "11", status is
            // Status.NORMAL and the network is connected. PAYMENT, NETERROR and CHAPTERERROR
            // downloads therefore always get null. onFail, onSuccess and onError each call
            // callback.onSuccess, so the chain in downLoadChapter goes on either way. The cast
            // requires an RxAppCompatActivity context.
            ApiUtils.querybookfootinfo((RxAppCompatActivity) context, chapterid, bookId, new DefaultObserver(context) {
                @Override
                public void onFail(BaseResponse response) {
                    // The failed response is cast, but the caller receives null rather than its
                    // contents.
                    handleFailedFootInfo((BookFootInfo)response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleFootInfo((BookFootInfo)response);
                }

                public void handleFootInfo(BookFootInfo info){
                    callback.onSuccess(info);
                }
                public void handleFailedFootInfo(BookFootInfo info){
                    callback.onSuccess(null);
                }

                @Override
                public void onError(Throwable e) {
                    callback.onSuccess(null);
                }
            });
        }else{
            // The skip branch answers at once, on the caller's thread, with null.
            callback.onSuccess(null);
        }
    }

    //处理章节的下载阅读逻辑
    private static void resolveChapterDownload(Context context, String bookId, String chapterId, String authorizeId,
                                               String feeStatus, String clubId, String deskmateId, DataCallback<Download> callback){
        // Maps one chapter to a local file and reports it through callback. callback is null only
        // when preDownloadNearbyChapters calls this, and that caller passes only feeStatus "1" or
        // "3"; those values reach the cached-file branch, the two direct downloads or the offline
        // placeholder, and each of these checks for null before use.
        String filePath;
        //判断txt和epub文件
        try {
            // Only authorizeId "9" uses the .txt name; every other value, including "1" from
            // DEFAULT_ID, expects .epub. Example: bookId "100", chapterId "7", authorizeId "2"
            // gives <external files>/100/7.epub.
            if (isTxtBook(authorizeId)) {
                filePath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".txt";
            }else{
                filePath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".epub";
            }
        }catch(Exception e){
            // getExternalFilesDir can return null when shared storage is unavailable. The
            // resulting exception is caught here and the method returns without calling back.
            return;
        }
        // A cached file is reused only when feeStatus is neither "2" nor "7". With those statuses
        // the method goes on to the network and price checks even if the file exists. feeStatus
        // must not be null here.
        if (FileUtils.isExist(filePath) && !feeStatus.equals("2") && !feeStatus.equals("7")) {
            if (isTxtBook(authorizeId)){//TXT类书籍
                if (callback != null) {
                    // TXT files are returned directly, with no decryption step and no status
                    // argument.
                    callback.onSuccess(Download.build(filePath));
                }
            }
            else{
                // 否则，下好的epub文件判断要否解密
                try {
                    // The key string is bookId + chapterId, passed to AESUtils.padLeft with width
                    // 16. For example, bookId "100" and chapterId "7" give "1007" before padding.
                    // downloadEncryptedChapter builds the key the same way, so both paths decrypt
                    // alike.
                    String key = bookId + chapterId;
                    // The decrypted copy goes to a sibling folder named bookId + "A", for example
                    // <external files>/100A/7.epub. Decryption therefore writes a separate file
                    // and leaves /100/7.epub in place.
                    String encryptPath = context.getExternalFilesDir(bookId + "A").getAbsolutePath() +
                            File.separator + chapterId + ".epub";
                    // Decryption runs only when no decrypted copy exists yet, and an existing copy
                    // is reused as it is. deletCache removes both files, so decryption runs again
                    // on the next open.
                    if (!FileUtils.isExist(encryptPath)) {
                        AESUtils.decryptFileUniversal(AESUtils.padLeft(key, 16), filePath, encryptPath);
                    }

                    if (callback != null) {
                        callback.onSuccess(Download.build(encryptPath));
                    }

                } catch (Exception e) {
                    // When decryption throws, the stack trace is printed and the callback is not
                    // called.
                    e.printStackTrace();
                }

            }
        }
        else {
            // With no network and no usable cached file, the result is the shared neterror.txt
            // placeholder with Status.NETERROR, and no download is attempted.
            if (!NetworkUtils.isConnected()){
                showNetErrorPreview(context, bookId, chapterId,callback);
                return;
            }

            //判断章节下载类型
            if (feeStatus.equals("1") || feeStatus.equals("3") || feeStatus.equals("8")) {
                if (isTxtBook(authorizeId)){//TXT下载
                    // The TXT path passes feeStatus through; downloadChapterWithPay then sends "8"
                    // to the server as "6".
                    downloadChapterWithPay(context, bookId, chapterId, authorizeId, clubId, deskmateId, feeStatus, callback);
                }else{//EPUB下载
                    // The epub path takes no fee status at all; the request depends only on the
                    // book, chapter and file names.
                    downloadEncryptedChapter(context, bookId, chapterId, authorizeId, clubId, deskmateId, callback);
                }
            } else {
                //查询章节类型和相关需要的信息【包含了接口处理逻辑操作】
                checkChapterPurchase(context, bookId, chapterId, authorizeId, feeStatus, clubId, deskmateId, callback);
            }
        }
    }

    /*
    查询章节类型和相关需要的信息【包含了接口处理逻辑操作】
     */
    private static void checkChapterPurchase(final Context context, final String bookId, final String chapterId,
                                             final String authorizeId, final String feeStatus, final String clubId,
                                             final String deskmateId, final DataCallback<Download> callback){
        // queryChapterCoins writes the Pay row and the verifyFlag setting before it calls back
        // from the disk executor. That Pay row is therefore already stored when this handler runs,
        // and downloadChapterWithPay can read it.
        queryChapterCoins(context, bookId, chapterId, clubId, deskmateId, new DataCallback(){
            public void onSuccess(Object o){
                handleCoins((QueryChaptercoinsResponse)o);
            }

            public void handleCoins(QueryChaptercoinsResponse response){
                // Index 0 holds coins and index 1 holds oriCoins; only index 0 is read below, as
                // the price to compare and pay.
                final List<Integer> coinList = new ArrayList<>();
                coinList.add(response.getCoins());//章节最终价格
                coinList.add(response.getOriCoins());//章节原价
                // When isVipSend is true, the catalog row is set to feeStatus "6" and the TXT
                // download gets "6" explicitly. The download therefore does not depend on the
                // asynchronous database update having finished.
                if (response.isVipSend()){//赠送章节
                    updateChapterFeeStatus(context, bookId, chapterId, "6");
                    if (isTxtBook(authorizeId)){//TXT
                        downloadChapterWithPay(context, bookId, chapterId, authorizeId, clubId, deskmateId, "6", callback);
                    }else{//EPUB
                        downloadEncryptedChapter(context, bookId, chapterId, authorizeId, clubId, deskmateId, callback);
                    }
                }else{
                    // A purchase is needed when coins is at least 1 and isSysBuyFlag is false.
                    // Example: coins 5 with sysBuyFlag false goes to the purchase branch; coins 0,
                    // or sysBuyFlag true at any price, downloads directly.
                    if (coinList.get(0) >= 1 && !response.isSysBuyFlag()){//需要购买
                        // Automatic purchase applies only when the isAutoBuy user setting equals
                        // "1" and a callback exists. Otherwise the preview path below is taken.
                        String isAutoBuy = SPConfig.getUserSettingInfo(context, "isAutoBuy");
                        if (isAutoBuy != null && isAutoBuy.equals("1") && callback != null){
                            // Reads the "KaDou" balance; this cast also requires the context to be
                            // an RxAppCompatActivity.
                            ApiUtils.queryMineBalance((RxAppCompatActivity) context,
                                    "KaDou", new DefaultObserver((RxAppCompatActivity) context) {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    handleBalance((QueryMineBalanceResponse)response);
                                }
                                public void handleBalance(QueryMineBalanceResponse balanceResponse){
                                    // Example with coins 5: a balance of 3 goes to the preview
                                    // path (TXT: downloadYueWenChapter, epub: loadPaymentPreview),
                                    // while a balance of 5 or more buys the chapter for "5". A
                                    // null balance response also takes the purchase branch.
                                    if (balanceResponse != null && balanceResponse.getBalance() < coinList.get(0)){
                                        if (isTxtBook(authorizeId)){
                                            downloadYueWenChapter(context, bookId, chapterId, callback);
                                        }else{
                                            loadPaymentPreview(context, bookId, chapterId, callback);
                                        }
                                    }else{
                                        purchaseAndDownload((RxAppCompatActivity) context, bookId, chapterId,
                                                String.valueOf(coinList.get(0)), clubId, deskmateId, authorizeId, callback);
                                    }
                                }
                            });
                        }else{
                            if (isTxtBook(authorizeId)){
                                downloadYueWenChapter(context, bookId, chapterId, callback);
                            }else{
                                loadPaymentPreview(context, bookId, chapterId, callback);
                            }
                        }
                    }else{//无需购买，直接下载
                        // With sysBuyFlag set, the row is marked "8" and the new status is passed
                        // along directly; downloadChapterWithPay then turns "8" into "6" in its
                        // request.
                        String newFeeStatus = feeStatus;
                        if (response.isSysBuyFlag()) {
                            updateChapterFeeStatus(context, bookId, chapterId, "8");
                            newFeeStatus = "8";
                        }
                        if (isTxtBook(authorizeId)){
                            downloadChapterWithPay(context, bookId, chapterId, authorizeId, clubId, deskmateId, newFeeStatus, callback);
                        }else{
                            downloadEncryptedChapter(context, bookId, chapterId, authorizeId, clubId, deskmateId, callback);
                        }
                    }
                }
            }
        });
    }

    //购买后阅读
    private static void purchaseAndDownload(final RxAppCompatActivity activity, final String bookId, final String chapterId,
                                            String coins, final String clubId, final String deskmateid,
                                            final String authorizeId, final DataCallback<Download> callback){
        // Whatever Integer bugChapter reports, the download follows from inside its callback and
        // only starts after that callback. TXT chapters are then requested with feeStatus "3", and
        // epub chapters go through downloadEncryptedChapter.
        ReaderServerUtil.bugChapter(activity, bookId, chapterId, coins, clubId, deskmateid,new DataCallback(){
            public void onSuccess(Object o){
                onBugChapter((Integer) o);
            }

            public void onBugChapter(Integer i){
                if (isTxtBook(authorizeId)){
                    downloadChapterWithPay(activity, bookId, chapterId, authorizeId, clubId, deskmateid, "3", callback);
                }else{
                    downloadEncryptedChapter(activity, bookId, chapterId, authorizeId, clubId, deskmateid, callback);
                }
            }
        }, null);
    }

    //加载付费预览文档
    private static void loadPaymentPreview(final Context context, final String bookId,
                                           final String chapterId, final DataCallback<Download> callback){
        // The preview uses the same /bookId/chapterId.txt path as a full TXT download.
        // Status.PAYMENT also keeps getTailExtensionInfo from requesting foot info.
        final String filePath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".txt";
        // An existing file is returned at once, with no network request and no check of its
        // contents.
        if (FileUtils.isExist(filePath)){
            callback.onSuccess(Download.build(filePath, Status.PAYMENT));
        }else{
            queryLocalBook(context, bookId, new DataCallback(){
                public void onSuccess(Object o) {
                    handleBook((Book)o);
                }

                public void handleBook(Book book){
                    // Runs on the diskIO thread that queryLocalBook used. book must be non-null
                    // here, because its download URL configures DownloadUtils.
                    DownloadUtils downloadUtils = new DownloadUtils(book.getDownloadUrl(), new FileDownloadListener() {
                        @Override
                        public void onStartDownload() {

                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onFinishDownload() {
                            // Reports the filePath computed above once the listener signals that
                            // the download has finished.
                            callback.onSuccess(Download.build(filePath, Status.PAYMENT));
                    }

                    @Override
                    public void onFail(String errorInfo, int errorCode) {
                        // A failure produces the shared loaderror.txt placeholder, carrying the
                        // error text and code.
                        showLoadErrorPreview(context,bookId, chapterId,errorInfo,errorCode,callback);
                        LogUtils.e("onFail","下载付费预览内容失败");
                    }
                });
                downloadUtils.downLoadBook(context,bookId,chapterId,".txt");
                }
            });
        }
    }

    //下载付费章节到预览目录
    private static void downloadYueWenChapter(final Context context, final String bookId,
                                              final String chapterId, final DataCallback<Download> callback){
        // Does nothing at all when callback is null. Otherwise the file goes into a separate
        // bookId + "p" folder, for example <external files>/100p/7.txt, so a preview never
        // replaces a full TXT chapter stored in /100.
        if (callback != null){
            final String txtPath = context.getExternalFilesDir(bookId + "p").getAbsolutePath() +
                    File.separator + chapterId + ".txt";
            //线程执行
            CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
               @Override
               public void run() {
                   AppDatabase db = AppDatabase.getInstance(context);
                   // Both lookups run on the diskIO thread. The catalog row only supplies the
                   // chapter name, which is "" when the row is missing.
                   final Book book = db.bookDao().queryBookInfoById(bookId);
                   final BookCatalog catalog = db.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                   // With no Book row there is no download and no callback.
                   if (book != null){
                       DownloadUtils downloadUtils = new DownloadUtils(book.getDownloadUrl(),
                               new FileDownloadListener() {
                                   @Override
                                   public void onStartDownload() {
                                       Log.i("downLoadAroundChapter", "开始下载第" + chapterId + "章");
                                   }

                                   @Override
                                   public void onProgress(int progress) {

                                   }

                                   @Override
                                   public void onFinishDownload() {
                                       Log.i("downLoadAroundChapter", "第" + chapterId + "章下载完成");
                                       if (callback != null) {
                                           callback.onSuccess(Download.build(txtPath, Status.PAYMENT));
                                       }
                                   }

                                   @Override
                                   public void onFail(String errorInfo, int errorCode) {
                                       showLoadErrorPreview(context, bookId, chapterId, errorInfo, errorCode, callback);
                                       LogUtils.e("onFail", "书籍下载失败" + errorInfo);
                                   }
                               });
                       String userId = SPConfig.getUserInfo(context, "userid");
                       // The path segment is the upper-cased MD5 of bookId + chapterId plus a
                       // fixed suffix, computed the same way as in downloadChapterWithPay.
                       String md5 = MD5Util.Md5(bookId + chapterId + "YOUR_CHAPTER_SIGN_SALT").toUpperCase();
                       // The relative request always sends feeStatus=2. Example: bookId 100,
                       // chapterId 7 gives
                       // "100/<MD5>/chapter?bookid=100&chapterid=7&userid=…&borrowUserid=…&feeStatus=2&platform=Android&version=…".
                       String downLoadUrl = bookId + File.separator + md5 + File.separator + "chapter?bookid="
                               + bookId + "&chapterid=" + chapterId + "&userid=" + userId + "&borrowUserid="
                               + book.getBorrowUserid() + "&feeStatus=2" + "&platform=Android"
                               + "&version=" + AppVersionUtils.getVerName(context);
                       String path = context.getExternalFilesDir(bookId + "p").getAbsolutePath();
                       String fileName = chapterId + ".txt";
                       String chapterName = catalog == null ? "" : catalog.getChapterName();
                       // Passes true as the last argument, where downloadChapterWithPay passes
                       // false for full chapters.
                       downloadUtils.downloadYueWenBook(downLoadUrl, path, fileName,
                               bookId, chapterId, chapterName, true);
                   }
                   }
               });
        }
    }

    //下载epub类型的书籍
    private static void downloadEncryptedChapter(final Context context, final String bookId,
                                                 final String chapterId, final String authorizeId,
                                                 final String clubId, final String deskmateId,
                                                 final DataCallback<Download> callback){
        String filePath;
        String encryptPath;
        //获取未加密和解密保存文件路径
        try {
            // An empty authorizeId selects .txt names in both folders; any other value, including
            // null, selects .epub. Example: chapterId "7" with "" gives /100/7.txt and
            // /100A/7.txt.
            if (authorizeId != null && authorizeId.equals("")){
                filePath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".txt";
                encryptPath = context.getExternalFilesDir(bookId + "A").getAbsolutePath() +
                        File.separator + chapterId + ".txt";
            }
            else{
                filePath = context.getExternalFilesDir(bookId).getAbsolutePath() +
                        File.separator + chapterId + ".epub";
                encryptPath = context.getExternalFilesDir(bookId + "A").getAbsolutePath() +
                        File.separator + chapterId + ".epub";
            }
        }catch(Exception e){
            // Same storage guard as resolveChapterDownload: the method returns without calling
            // back.
            return;
        }

        final long startTime = System.currentTimeMillis();
        final String filePath1 = filePath;
        final String encryptPath1 = encryptPath;
        // The key string matches the one resolveChapterDownload builds for cached epubs, so a file
        // decrypts the same way whether it was fetched now or earlier.
        final String key = bookId + chapterId;
        queryLocalBook(context,bookId,new DataCallback(){
            public void onSuccess(Object o){
                handleBook((Book)o);
            }
            public void handleBook(Book book){
                DownloadUtils downloadUtils = new DownloadUtils(book.getDownloadUrl(), new FileDownloadListener() {
                    @Override
                    public void onStartDownload() {
                        Log.e("downLoadAroundChapter", "开始下载第" + chapterId + "章");
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFinishDownload() {
                        Log.i("open","下载："+(System.currentTimeMillis() - startTime)+"ms");
                        Log.i("downLoadAroundChapter", "第" + chapterId + "章下载完成");
                        // 下载完毕，解密
                        try {
                            // Unlike the cached branch in resolveChapterDownload, decryption here
                            // runs after every finished download, even if a decrypted copy already
                            // exists.
                            AESUtils.decryptFileUniversal(AESUtils.padLeft(key, 16), filePath1, encryptPath1);
                            if (callback != null) {
                                // Pre-download starts only when callback is non-null. Chapters
                                // fetched by preDownloadNearbyChapters are resolved with a null
                                // callback, so they never start another round of pre-download.
                                callback.onSuccess(Download.build(encryptPath1));
                                // 预下载附近章节
                                preDownloadNearbyChapters(context,bookId,chapterId,authorizeId,clubId,deskmateId);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String errorInfo, int errorCode) {
                        showLoadErrorPreview(context, bookId, chapterId, errorInfo, errorCode, callback);
                        LogUtils.e("onFail", "书籍下载失败");
                    }
                });
                // Passes null as the file suffix, where loadPaymentPreview passes ".txt".
                downloadUtils.downLoadBook(context,bookId,chapterId,null);
            }
        });
    }

    //下载txt书籍
    private static void downloadChapterWithPay(Context context, final String bookId, final String chapterId,
                                               final String authorizeId, final String clubId,
                                               final String deskmateId, final String feeStatus,
                                               final DataCallback<Download> callback){

        // The try only covers scheduling the task. Exceptions thrown inside run() happen later on
        // the executor thread and are not caught here.
        try {
            final long startTime = System.currentTimeMillis();
            // Full TXT chapters land directly in /bookId/chapterId.txt and are reported with
            // Download.build(txtPath), without the PAYMENT status that previews carry.
            final String txtPath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".txt";
            CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    AppDatabase db = AppDatabase.getInstance(context);
                    final Book book = db.bookDao().queryBookInfoById(bookId);
                    final BookCatalog catalog = db.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                    // The Pay row is keyed by bookId, chapterId and the stored user id. It exists
                    // once queryChapterCoins has run for this chapter and user; otherwise payInfo
                    // is null.
                    Pay payInfo = db.payDao().queryPayById(bookId,chapterId,SPConfig.getUserInfo(context, "userid"));
                    if (book != null){
                        DownloadUtils downloadUtils = new DownloadUtils(book.getDownloadUrl(), new FileDownloadListener() {
                            @Override
                            public void onStartDownload() {
                                Log.i("downLoadAroundChapter", "开始下载第" + chapterId + "章");
                            }

                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onFinishDownload() {
                                Log.i("open","下载："+(System.currentTimeMillis() - startTime)+"ms");
                                Log.i("downLoadAroundChapter", "第" + chapterId + "章下载完成");
                                // Pre-download follows only a download made with a callback, so
                                // chapters fetched in the background do not start further
                                // background fetches.
                                if (callback != null) {
                                    callback.onSuccess(Download.build(txtPath));
                                    // 预下载附近章节
                                    preDownloadNearbyChapters(context,bookId,chapterId,authorizeId,clubId,deskmateId);
                                }
                            }

                            @Override
                            public void onFail(String errorInfo, int errorCode) {
                                showLoadErrorPreview(context, bookId, chapterId, errorInfo, errorCode, callback);
                                LogUtils.e("onFail", "书籍下载失败" + errorInfo);
                            }
                        });
                        String currentFeeStatus = feeStatus;
                        String userId = SPConfig.getUserInfo(context, "userid");
                        // && binds tighter than ||, so this reads: feeStatus "8", or a Pay row
                        // that exists and has sysBuyFlag set. Example: "8" becomes "6"; "3" with
                        // such a Pay row becomes "6"; "1" with no Pay row stays "1".
                        if (currentFeeStatus.equals("8") || payInfo != null && payInfo.isSysBuyFlag()) {
                            currentFeeStatus = "6";
                        }
                        // This is the same digest as in downloadYueWenChapter, so both request
                        // forms share a path segment for a given chapter.
                        String md5 = MD5Util.Md5(bookId + chapterId + "YOUR_CHAPTER_SIGN_SALT").toUpperCase();
                        // Unlike the preview request, feeStatus here is the caller's status after
                        // the rewrite above, and the file is saved in the /bookId folder.
                        String downLoadUrl = bookId + File.separator + md5 + File.separator + "chapter?bookid="
                                + bookId + "&chapterid=" + chapterId + "&userid=" + userId + "&borrowUserid="
                                + book.getBorrowUserid() + "&feeStatus=" + currentFeeStatus + "&platform=Android"
                                + "&version=" + AppVersionUtils.getVerName(context);
                        String path = context.getExternalFilesDir(bookId).getAbsolutePath();
                        String fileName = chapterId + ".txt";
                        String chapterName = catalog == null ? "" : catalog.getChapterName();
                        downloadUtils.downloadYueWenBook(downLoadUrl, path, fileName,
                                bookId, chapterId, chapterName, false);
                    }
                }
            });
        }catch (Exception e){

        }
    }

    //更新章节收费状态
    private static void updateChapterFeeStatus(final Context context, final String bookId, final String chapterId,
                                               final String status){
        // The update runs on wrapperIO and callers do not wait for it, which is why
        // checkChapterPurchase also passes the new status directly to the download call.
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(context).bookCatalogDao().updateFeeStatusByChapterId(bookId, chapterId, status);
            }
        });
    }

    //查询章节价格
    private static void queryChapterCoins(final Context context, final String bookId, final String chapterId,
                                          final String clubId, final String deskmateId,
                                          final DataCallback<QueryChaptercoinsResponse> callback){
        Log.i("TurnPageEndAction", "查询章节购买所需咖啡豆：querychaptercoins: "+chapterId);
        LData.i("mClubid querychaptercoins:"+clubId);
        // Only onSuccess is overridden here. The callback runs only when a successful response
        // arrives and is non-null.
        ApiUtils.querychaptercoins(context,bookId, chapterId, clubId, deskmateId, new DefaultObserver(context) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((QueryChaptercoinsResponse) response);
            }

            public void handleResponse(QueryChaptercoinsResponse response){
                // The Pay upsert runs on diskIO, and callback.onSuccess is then called from that
                // same thread once the write has been issued.
                CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null){
                            AppDatabase db = AppDatabase.getInstance(context);
                            Pay payInfo = db.payDao().queryPayById(bookId, chapterId, SPConfig.getUserInfo(context, "userid"));
                            // Upsert: a missing row is inserted and an existing one updated. All
                            // the fields below are overwritten from the latest response, so the
                            // row reflects the most recent price query.
                            boolean isInsert = false;
                            if(payInfo == null){
                                payInfo = new Pay();
                                isInsert = true;
                            }
                            payInfo.setBookId(bookId);
                            payInfo.setChapterId(chapterId);
                            payInfo.setShowShareButton(response.isShowShareButton());
                            payInfo.setUnlockChapters(response.getUnlockChapters());
                            payInfo.setShareid(String.valueOf(response.getShareid()));
                            payInfo.setExt1(response.getExt1());
                            payInfo.setSceneNo(response.getSceneNo());
                            payInfo.setSceneInfo(response.getSceneInfo());
                            payInfo.setRemindMsg(response.getRemindMsg());
                            payInfo.setSysBuyFlag(response.isSysBuyFlag());
                            payInfo.setShareFlag(response.isShareFlag());
                            payInfo.setUserId(SPConfig.getUserInfo(context,"userid"));
                            payInfo.setShowUnlockAll(response.isShowUnlockAll());
                            if (isInsert){
                                db.payDao().insert(payInfo);
                            }else{
                                db.payDao().update(payInfo);
                            }

                            // verifyFlag is stored as a user setting before the callback, so code
                            // reacting to the callback already sees it.
                            SPConfig.editUserSettingInfo(context, "verifyFlag", response.isVerifyFlag());
                            callback.onSuccess(response);
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询支付所需要的信息
     * @param context
     * @param bookId
     * @param chapterId
     * @param callback
     */
    public static void queryPaymentChapterInfo(final Context context, final String bookId,
                                               final String chapterId, final DataCallback<Payment> callback){

        // Reads the catalog, Pay and Book rows on diskIO and calls back only when all three exist.
        // The Pay row is written by queryChapterCoins, so that query must have run for this
        // chapter and user first, or the callback never fires.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase database = AppDatabase.getInstance(context);
                BookCatalog catalog = database.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                Pay payInfo = database.payDao().queryPayById(bookId, chapterId, SPConfig.getUserInfo(context, "userid"));
                Book book = database.bookDao().queryBookInfoById(bookId);
                if (catalog != null && book != null && payInfo != null){
                   // Chapter prices and fee status come from the catalog row, book price and
                   // charge type from the Book row (written by saveBookCatalogNewToDb), and share,
                   // unlock and scene data from the Pay row. analysExtra is called last, on the
                   // filled builder.
                   Payment payment = Payment.build().bookId(bookId).chapterId(chapterId).chapterPrice(catalog.getChapterFee())
                            .oriPrice(catalog.getOrichapterFee()).feeStatus(catalog.getFeeStatus()).price(book.getPrice())
                          .chargeType(book.getChargeType()).showShareButton(payInfo.isShowShareButton())
                          .unlockChapters(payInfo.getUnlockChapters()).shareId(payInfo.getShareid())
                          .ext1(payInfo.getExt1()).sceneNo(payInfo.getSceneNo())
                          .sceneInfo(payInfo.getSceneInfo()).remindMsg(payInfo.getRemindMsg())
                          .sysBuyFlag(payInfo.isSysBuyFlag()).shareFlag(payInfo.isShareFlag())
                          .showUnlockAll(payInfo.isShowUnlockAll()).analysExtra();
                   callback.onSuccess(payment);
                }
            }
        });
    }

    /**
     * 预加载当前章节前一章和后三章
     * @param context 上下文
     * @param bookId 书籍id
     * @param chapterId 章节id
     * @param authorizeId 授权id
     * @param clubId 俱乐部id
     * @param deskmateId 部员id
     */
    private static void preDownloadNearbyChapters(final Context context, final String bookId, final String chapterId,
                                                  final String authorizeId, final String clubId, final String deskmateId){
        // Runs on diskIO and is started only after a successful foreground download in
        // downloadEncryptedChapter or downloadChapterWithPay.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabase.getInstance(context);
                //获取目录列表
                List<BookCatalog> bookCatalogList = db.bookCatalogDao().queryBookCatalogList(bookId);
                // Neighbours are picked by list position, so the order in which
                // queryBookCatalogList returns rows defines which chapters count as previous and
                // next.
                if (bookCatalogList != null && bookCatalogList.size() > 0){
                    for (int i = 0; i < bookCatalogList.size(); i++){
                        // A linear search for the current chapter; the loop stops at the first
                        // match, and if no entry matches nothing is fetched.
                        if (bookCatalogList.get(i).getChapterId().equals(chapterId)){
                            // The previous chapter is fetched only when it exists (i > 0) and its
                            // feeStatus is "1" or "3".
                            if (i > 0){
                                String feeStatus = bookCatalogList.get(i - 1).getFeeStatus();
                                if ("1".equals(feeStatus) || "3".equals(feeStatus)){
                                    Log.i("downLoadAroundChapter", "预下载第"+bookCatalogList.get(i-1).getChapterId()+"章");
                                    // The null callback makes this download silent. feeStatus "1"
                                    // or "3" keeps resolveChapterDownload off the price-check
                                    // path, which would otherwise need a callback.
                                    resolveChapterDownload(context,bookId,bookCatalogList.get(i-1).getChapterId(),authorizeId,
                                            bookCatalogList.get(i-1).getFeeStatus(),clubId,deskmateId,null);
                                }
                            }
                            // Fetches up to three following chapters. Example: the current chapter
                            // at index 5 of 10 checks 6, 7 and 8; at index 8 only 9 is checked,
                            // since 8 + 1 + 1 = 10 is not below 10.
                            for (int j = 0; j < 3; j++){
                                if (i + j + 1 < bookCatalogList.size()){
                                    String feeStatus = bookCatalogList.get(i + j + 1).getFeeStatus();
                                    if ("1".equals(feeStatus) || "3".equals(feeStatus)){
                                        Log.i("downLoadAroundChapter", "预下载第"+bookCatalogList.get(i+j+1).getChapterId()+"章");
                                        resolveChapterDownload(context,bookId,bookCatalogList.get(i+j+1).getChapterId(),authorizeId,
                                                bookCatalogList.get(i+j+1).getFeeStatus(),clubId,deskmateId,null);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    //查询书籍实体
    private static void queryLocalBook(final Context context, final String bookId, final DataCallback<Book> callback){
        // The callback receives the Book row, which may be null, on the diskIO thread. Both
        // callers in this class read getDownloadUrl from it, so they rely on the row existing.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabase.getInstance(context);
                Book book = db.bookDao().queryBookInfoById(bookId);
                callback.onSuccess(book);
            }
        });
    }

    //查询书籍信息
    private static void queryBookInfo(final Context context, final String bookId, final DataCallback<Book> callback){
        // Reads the user id, the Book row and both reading-record queries up front, all on
        // wrapperIO.
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                String userId = SPConfig.getUserInfo(context, "userid");
                //查询书籍详情信息
                AppDatabase database = AppDatabase.getInstance(context);
                Book book = database.bookDao().queryBookInfoById(bookId);
                ReadingRecord newReadingRecord =  database.readingRecordDao().queryRecordByUserIdAndBookId(userId, bookId);//根据用户ID和书籍ID查询阅读记录
                List<ReadingRecord> oldReadingRecords = database.readingRecordDao().queryRecordByBookId(bookId);
                // A Book without an authorize id or a download URL counts as incomplete and is
                // rebuilt from network detail data, the same as a missing row.
                if (book == null || book.getAuthorizeid() == null || book.getDownloadUrl() == null){
                    //书籍信息不存在，需要从网络拉去书籍信息
                    ApiUtils.querybookdetail((RxAppCompatActivity)context, bookId, new DefaultObserver(context) {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            handleBookDetail((QueryBookDetailResponse)response);
                        }
                        public void handleBookDetail(QueryBookDetailResponse info){
                            if (info != null && info.getBookInfo() != null) {
                                QueryBookDetailResponse.BookInfoEntity bookInfo = info.getBookInfo();
                                Book booknew = new Book();
                                booknew.setBookid(bookInfo.getBookid());
                                booknew.setBookName(bookInfo.getBookName());
                                booknew.setBookAuthor(bookInfo.getAuthor());
                                booknew.setBookCover(bookInfo.getCoverImg());
                                // The chapter id comes from the server detail. A null, "" or "0"
                                // value is later turned into "1" by openBook.
                                booknew.setChapterid(bookInfo.getChapterid());
                                booknew.setDownloadUrl(bookInfo.getDownloadUrl());
                                booknew.setCurrentPrice(bookInfo.getCurrentPrice());
                                booknew.setMinPrice(String.valueOf(bookInfo.getMinPrice()));
                                booknew.setAuthorid(bookInfo.getAuthorid());
                                booknew.setAuthorImg(bookInfo.getAuthorImg());
                                booknew.setBookDesc(bookInfo.getDesc());
                                booknew.setBookTag(bookInfo.getTags());
                                booknew.setTypeName(bookInfo.getTypeName());
                                booknew.setAuthorizeid(bookInfo.getAuthorizeid());
                                booknew.setAuthorizename(bookInfo.getIdentifyName());
                                booknew.setCreateStatus(bookInfo.getCreateStatus());
                                booknew.setTotalSubscribes(bookInfo.getTotalSubscribes());
                                callback.onSuccess(booknew);
                                saveBookToDb(context,booknew);
                            }
                        }
                    });
                }else{
                    //根据用户信息和阅读记录更新书籍阅读信息
                    if (book.getRecentlyReadUserId() != null && newReadingRecord != null && !userId.equals(book.getRecentlyReadUserId())) { //阅读记录不为空，且阅读的人不是本人
                        //更换到当前登录的阅读状态
                        book.setRecentlyReadUserId(newReadingRecord.getUserId());
                        // Case 1: the book was last read by another user and the current user has
                        // a record. The record's chapter and in-chapter position replace the
                        // book's, so each user resumes where they stopped. Example: the book at
                        // chapter 12 for user A and user B's record at chapter 3 moves the book to
                        // chapter 3 when B opens it.
                        book.setChapterid(newReadingRecord.getChapterid());
                        book.setPosition(newReadingRecord.getPosition());
                        book.setParagraphIndex(newReadingRecord.getParagraphIndex());
                        book.setElementIndex(newReadingRecord.getElementIndex());
                        book.setCharIndex(newReadingRecord.getCharIndex());
                        book.setChapterName(newReadingRecord.getChapterName());
                        database.bookDao().update(book);
                    }
                    else if (newReadingRecord == null && oldReadingRecords != null && oldReadingRecords.size() > 0){//当前用户无阅读记录，但该书存在其他阅读记录
                        //重置阅读位置
                        book.setChapterid("");
                        // Case 2: the current user has no record but other users do, so the
                        // chapter id and name become "" and the indices 0, and openBook then falls
                        // back to chapter "1". In every other case, including a book with no
                        // records at all, the stored position is kept.
                        book.setChapterName("");
                        book.setParagraphIndex(0);
                        book.setElementIndex(0);
                        book.setCharIndex(0);
                        database.bookDao().update(book);
                    }
                    //返回
                    callback.onSuccess(book);
                }
            }
        });
    }

    /**
     * Merges the network-built Book into the stored row on diskIO. Descriptive and price fields
     * are overwritten, while a non-null stored chapter id is kept, so a detail refresh does not
     * move the reading position. When no row exists, the passed bookInfo object itself is
     * inserted.
     */
    private static void saveBookToDb(final Context context, final Book bookInfo){
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabase.getInstance(context);
                final Book book = db.bookDao().queryBookInfoById(bookInfo.getBookid());
                boolean insertFlag = false;
                Book insertBook;
                if (book == null) {
                    insertFlag = true;
                    insertBook = new Book();
                }
                else{
                    insertBook  = book;
                }

                insertBook.setBookid(bookInfo.getBookid());
                insertBook.setBookName(bookInfo.getBookName());
                insertBook.setBookAuthor(bookInfo.getBookAuthor());
                insertBook.setBookCover(bookInfo.getBookCover());
                insertBook.setDownloadUrl(bookInfo.getDownloadUrl());
                insertBook.setCurrentPrice(bookInfo.getCurrentPrice());
                insertBook.setMinPrice(String.valueOf(bookInfo.getMinPrice()));
                insertBook.setAuthorid(bookInfo.getAuthorid());
                insertBook.setAuthorImg(bookInfo.getAuthorImg());
                insertBook.setBookDesc(bookInfo.getBookDesc());
                insertBook.setBookTag(bookInfo.getBookTag());
                insertBook.setAuthorizeid(bookInfo.getAuthorizeid());
                insertBook.setAuthorizename(bookInfo.getAuthorizename());
                insertBook.setTypeName(bookInfo.getTypeName());
                insertBook.setCreateStatus(bookInfo.getCreateStatus());
                insertBook.setTotalSubscribes(bookInfo.getTotalSubscribes());
                insertBook.setFeeFlag(bookInfo.getFeeFlag());
                // Only a row without a chapter id takes the chapter id from bookInfo; a newly
                // created insertBook always takes this branch.
                if (insertBook.getChapterid() == null){
                    insertBook.setChapterid(bookInfo.getChapterid());
                }

                if (insertFlag){
                    db.bookDao().insert(bookInfo);
                }else{
                    db.bookDao().update(insertBook);
                }
            }
        });
    }

    //获取目录列表
    private static void getBookCatalog(final Context context, final String bookId, final String chapterId,
                                       final String clubId, final DataCallback<BookCatalog> callback){
        final long startTime = System.currentTimeMillis();
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase database = AppDatabase.getInstance(context);
                //获取指定 bookId 和 chapterID 的章节
                BookCatalog bookCatalog = database.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                //目录缓存的最后更新时间
                String lastUpdateTime = database.bookDao().queryCacheLastTimeById(bookId);
                // A local catalog row for the exact chapter is used as it is. The network is used
                // only when that row is missing, and the cache time read above is passed along.
                if (bookCatalog != null) {
                    Log.i("open","获取本地目录结束："+(System.currentTimeMillis()-startTime)+"ms");
                    callback.onSuccess(bookCatalog);
                }
                else{
                    Log.i("open","开始从网络获取目录");
                    // This cast requires an RxAppCompatActivity context.
                    fetchBookCatalogFromNet((RxAppCompatActivity)context,bookId,chapterId,clubId,lastUpdateTime,callback);
                }
            }
        });

    }

    //从网络获取目录
    private static void fetchBookCatalogFromNet(final RxAppCompatActivity activity, final String bookId, final String chapterId,
                                                final String clubId, final String lastUpdateTime, final DataCallback<BookCatalog> callback){
        //目录请求接口
        ApiUtils.bookCatalog2(activity, bookId, clubId, "2", null, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleCatalogResponse((BookCatalogNewResponse)response);
            }
            public void handleCatalogResponse(final BookCatalogNewResponse catalogInfo){
                Log.i("open","网络获取目录成功");
                // The save step, not this handler, calls back with the catalog entry for the
                // chapter.
                saveBookCatalogNewToDb(activity,bookId,chapterId,catalogInfo,callback);
            }
        });
    }

    //显示网络错误
    private static void showNetErrorPreview(final Context context, final String bookId, final String chapterId,
                                            final DataCallback<Download> callback){
        // One neterror.txt at the root of the app's external files folder serves every book and
        // chapter.
        final String neterrorpath = context.getExternalFilesDir("").getAbsolutePath() + File.separator + "neterror.txt";
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    AppDatabase db = AppDatabase.getInstance(context);
                    BookCatalog bookCatalog = db.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                    String chapterName = "";
                    if (bookCatalog != null && bookCatalog.getChapterName() != null) {
                        // 预览内容不写入章节名
                    }
                    // chapterName stays "", so the content written to the placeholder is just the
                    // line breaks "\r\n\n".
                    String content = chapterName + "\r\n" + "\n";
                    // An existing placeholder is reused without being rewritten.
                    if (FileUtils.isExist(neterrorpath)) {
                        callback.onSuccess(Download.build(neterrorpath,Status.NETERROR));
                        return;
                    }
                    // The callback receives the path returned by wirteErrorPreview.
                    String errorPath = FileUtils.wirteErrorPreview(content, neterrorpath);
                    callback.onSuccess(Download.build(errorPath,Status.NETERROR));
                }
            }
        });
    }

    /**
     * Works like showNetErrorPreview, but with loaderror.txt and Status.CHAPTERERROR. The
     * download's errorInfo and errorCode travel in the Download and reach the reader as the
     * ErrorMsg and ErrorCode extras.
     */
    private static void showLoadErrorPreview(final Context context, final String bookId, final String chapterId,
                                             final String errorInfo, final int errorCode,
                                             final DataCallback<Download> callback){
        final String loaderrorpath = context.getExternalFilesDir("").getAbsolutePath() + File.separator + "loaderror.txt";

        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    AppDatabase db = AppDatabase.getInstance(context);
                    BookCatalog bookCatalog = db.bookCatalogDao().queryBookCatalogById(bookId, chapterId);
                    String chapterName = "";
                    if (bookCatalog != null && bookCatalog.getChapterName() != null) {
                        // 预览内容不写入章节名
                    }
                    String content = chapterName + "\r\n" + "\n";
                    if (FileUtils.isExist(loaderrorpath)) {
                        callback.onSuccess(Download.build(loaderrorpath,Status.CHAPTERERROR,errorInfo,errorCode));
                        return;
                    }
                    String errorPath = FileUtils.wirteErrorPreview(content, loaderrorpath);
                    callback.onSuccess(Download.build(errorPath,Status.CHAPTERERROR,errorInfo,errorCode));
                }
            }
        });
    }

    /***
     * 保存目录
     * @param context
     * @param bookId
     * @param chapterId
     * @param response
     * @param callback
     */
    public static void saveBookCatalogNewToDb(final Context context, final String bookId, final String chapterId,
                                               final BookCatalogNewResponse response, final DataCallback<BookCatalog> callback){
        // Does nothing, and never calls back, when the response or its part list is null or empty.
        if(response != null && response.getPartList() != null && response.getPartList().size() > 0) {
            CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    AppDatabase db = AppDatabase.getInstance(context);
                    // The Book upsert comes first, so the download URL, prices and cache time are
                    // stored before the catalog rows are rebuilt.
                    Book book = db.bookDao().queryBookInfoById(bookId);
                    boolean insertFlag = false;
                    if (book == null) {
                        book = new Book();
                        insertFlag = true;
                    }
                    book.setDownloadUrl(response.getDownloadurl());
                    book.setStartfeeChapter(response.getBorrowUserid()); //开始收费章节
                    book.setPrice(response.getPrice());//价格
                    book.setOriPrice(response.getOriPrice());//原价
                    book.setChargeType(response.getChargeType());//收费类型
                    // The formatted current time becomes the cache time that getBookCatalog later
                    // reads as lastUpdateTime.
                    book.setCacheLastUpdateTime(DateUtil.format(new Date(System.currentTimeMillis())));//本地缓存时间，用于的更新判断
                    if (insertFlag){
                        db.bookDao().insert(book);
                    }else{
                        db.bookDao().update(book);
                    }
                    if (response.getPartList() != null && response.getPartList().size() > 0) {
                        List<Part> partList = null;
                        //查询目录信息
                        partList = db.partDao().getPartListByBookId(bookId);
                        if (partList != null) {
                            //清除之前存在书籍相关数据
                            db.partDao().delete(partList);
                            partList.clear();
                        } else {
                            partList = new ArrayList<>();
                        }
                        List<Volume> volumeList = null;
                        //查询目录信息
                        volumeList = db.volumeDao().queryBookVolumeList(bookId);
                        if (volumeList != null) {
                            db.volumeDao().delete(volumeList);
                            volumeList.clear();
                        } else {
                            volumeList = new ArrayList<>();
                        }
                        List<BookCatalog> catalogList = null;
                        //查询目录信息
                        catalogList = db.bookCatalogDao().queryBookCatalogList(bookId);
                        // This must be read before the old catalog rows are deleted, because it is
                        // how each downloaded flag carries over to the rebuilt rows.
                        String downloadedChapterStr = getDownloadedChapterStr(catalogList);
                        if (catalogList != null) {
                            db.bookCatalogDao().delete(catalogList);
                            catalogList.clear();
                        } else {
                            catalogList = new ArrayList<>();
                        }
                        //存储本地
                        BookCatalog currentBookCatalog = null;
                        for (BookCatalogNewResponse.PartListBean partBean : response.getPartList()) {
                            Part part = new Part();
                            part.setBookId(bookId);
                            part.setPartId(partBean.getPartid());
                            part.setPartName(partBean.getPartName());
                            part.setShowPartOwn(partBean.isShowOwn());
                            partList.add(part);
                            // Rows are built in response order, part, then volume, then chapter.
                            // preDownloadNearbyChapters relies on list order, so this order
                            // matters if the list query keeps it.
                            for (BookCatalogNewResponse.PartListBean.JuanListBean juanBean : partBean.getJuanList()) {
                                Volume volume = new Volume();
                                volume.setBookId(bookId);
                                volume.setPartId(partBean.getPartid());
                                volume.setShowVolumeOwn(juanBean.isShowOwn());
                                volume.setVolumeId(juanBean.getVolumeid());
                                volume.setVolumeName(juanBean.getVolumeName());
                                volumeList.add(volume);
                                for (BookChaptersInfo chaptersBean : juanBean.getChapters()) {
                                    BookCatalog bookCatalog = new BookCatalog();
                                    bookCatalog.setBookId(bookId);
                                    bookCatalog.setPartId(partBean.getPartid());
                                    bookCatalog.setVolumeId(chaptersBean.getVolumeid());
                                    bookCatalog.setChapterFee(chaptersBean.getChapterFee());
                                    bookCatalog.setOrichapterFee(chaptersBean.getOrichapterFee());
                                    bookCatalog.setFeeStatus(chaptersBean.getFeeStatus());
                                    bookCatalog.setChapterId(chaptersBean.getChapterid());
                                    bookCatalog.setChapterName(chaptersBean.getChaptername());
                                    bookCatalog.setShowOwn(chaptersBean.isShowOwn());
                                    bookCatalog.setChapterCheck(chaptersBean.isChapterCheck());
                                    bookCatalog.setTotalwords(chaptersBean.getTotalwords());
                                    bookCatalog.setDownloadUrl(response.getDownloadurl());
                                    // The @ delimiters make the match exact: in "@12@@3@", chapter
                                    // 3 matches "@3@", but chapter 1 finds no "@1@" inside "@12@".
                                    boolean isDownload = downloadedChapterStr.contains("@" + bookCatalog.getChapterId() + "@");
                                    bookCatalog.setDownloaded(isDownload);
                                    catalogList.add(bookCatalog);
                                    // A chapter whose update value is 2 has its cached files
                                    // removed, so it is downloaded again the next time it is
                                    // opened.
                                    if (chaptersBean.getUpdate() == 2) {
                                        deletCache(context, bookId, bookCatalog.getChapterId());
                                    }
                                    // chapterId must not be null here; the first match becomes the
                                    // entry returned to the caller.
                                    if (chapterId.equals(chaptersBean.getChapterid())) {
                                        currentBookCatalog = bookCatalog;
                                    }
                                }
                            }
                        }
                        //保存数据
                        db.partDao().insert(partList);
                        db.volumeDao().insert(volumeList);
                        db.bookCatalogDao().insert(catalogList);

                        // When the requested chapter is absent, the result falls back to the first
                        // chapter of the first volume of the first part. That object is built
                        // fresh from the response, so its downloaded flag is not set. The lists at
                        // index 0 must be non-empty.
                        if (currentBookCatalog != null) {
                            callback.onSuccess(currentBookCatalog);
                        } else {
                            BookCatalog currentCatalog = new BookCatalog();
                            BookChaptersInfo chaptersBean = response.getPartList().get(0).getJuanList()
                                    .get(0).getChapters().get(0);
                            currentCatalog.setBookId(bookId);
                            currentCatalog.setPartId(response.getPartList().get(0).getPartid());
                            currentCatalog.setVolumeId(response.getPartList().get(0).getJuanList().get(0).getVolumeid());
                            currentCatalog.setChapterFee(chaptersBean.getChapterFee());
                            currentCatalog.setOrichapterFee(chaptersBean.getOrichapterFee());
                            currentCatalog.setFeeStatus(chaptersBean.getFeeStatus());
                            currentCatalog.setChapterId(chaptersBean.getChapterid());
                            currentCatalog.setChapterName(chaptersBean.getChaptername());
                            currentCatalog.setShowOwn(chaptersBean.isShowOwn());
                            currentCatalog.setChapterCheck(chaptersBean.isChapterCheck());
                            currentCatalog.setTotalwords(chaptersBean.getTotalwords());
                            currentCatalog.setDownloadUrl(response.getDownloadurl());
                            callback.onSuccess(currentCatalog);
                        }
                    }
                }
            });
        }
    }

    //判断是否是TXT书籍
    private static boolean isTxtBook(String authorizeId){
        // Null-safe, because "9".equals(null) is false.
        return "9".equals(authorizeId);
    }

    /**
     * 删除缓存
     * @param context
     * @param bookId
     * @param chapterId
     */
    public static void deletCache(final Context context, final String bookId, final String chapterId){
        // Removes the .txt and .epub in /bookId and the decrypted .epub in /bookId + "A". Preview
        // files in /bookId + "p" and .txt copies in /bookId + "A" are left alone. Any exception,
        // including one from an unavailable storage folder, is swallowed.
        try {

            String txtFilePath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".txt";
            String epubFilePath = context.getExternalFilesDir(bookId).getAbsolutePath() + File.separator + chapterId + ".epub";
            String encryptPath = context.getExternalFilesDir(bookId + "A").getAbsolutePath() +
                    File.separator + chapterId + ".epub";
            if (FileUtils.isExist(txtFilePath)) {
                // Existence is checked with the tlibrary FileUtils and deletion is done by the
                // baselibrary FileUtils, named in full because the imported FileUtils is the other
                // class.
                com.dravitro.baselibrary.util.FileUtils.deleteFile(txtFilePath);
            }
            if (FileUtils.isExist(epubFilePath)){
                com.dravitro.baselibrary.util.FileUtils.deleteFile(epubFilePath);
            }
            if (FileUtils.isExist(encryptPath)) {
                com.dravitro.baselibrary.util.FileUtils.deleteFile(encryptPath);
            }
        }catch (Exception e){

        }
    }


    /**
     * 获取已下载章节id拼接串
     * @param catalogList
     * @return
     */
    public static String getDownloadedChapterStr(List<BookCatalog> catalogList){
        // Builds "@id@" for each downloaded chapter in list order. Example: chapters 12 and 3
        // downloaded give "@12@@3@", which saveBookCatalogNewToDb then searches with contains.
        StringBuilder downloaders = new StringBuilder();
        for (BookCatalog catalog : catalogList) {
            if (catalog.isDownloaded()){
                downloaders.append("@");
                downloaders.append(catalog.getChapterId());
                downloaders.append("@");
            }
        }
        return downloaders.toString();
    }
}
