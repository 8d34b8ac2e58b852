/*
 * Downloads book chapters one book at a time, saving each chapter as a file in the book's external
 * files directory and recording it in the local database. Requests arrive as DownloadQueue objects
 * posted on EventBus; the main-thread subscriber appends them to the static downloadQueues list
 * and, when idle, starts the head of that list. Each book runs in an AsyncTask that fetches its
 * chapters in order, blocking on every Retrofit/RxJava download until a result flag is set. When a
 * book ends, its progress notification is replaced by a done or failed one, and an empty
 * DownloadQueue is posted to start the next book.
 */
package com.telvavex.mkyd.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.dravitro.baselibrary.util.LogUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.mokafree.mkxs.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;
import singapore.alpha.wzb.tlibrary.net.net.ApiService;
import singapore.alpha.wzb.tlibrary.net.utils.FileUtils;
import singapore.alpha.wzb.tlibrary.utils.MD5Util;

public class DownloadBookService extends Service {
    private static final String TAG = "DownloadUtils";
    /**
     * Mixed into the MD5 hash that forms each chapter's remote file name in downLoadBook.
     */
    public static final String DOWNLOAD_BOOK_KEY = "YOUR_DOWNLOAD_BOOK_KEY";
    private static final int CONNECT_TIMEOUT_SECONDS = 15; //连接超时时间
    /**
     * Extension of both the remote and the local chapter file when downLoadBook gets a null
     * isRead, as it does from downloadChapters.
     */
    public static final String DOWNLOAD_BOOK_FOMAT = ".epub";
    public static final String DOWNLOAD_PAY_BOOK_FOMAT = ".txt";

    /**
     * Pending books in arrival order; index 0 is the book being downloaded, and it is removed in
     * finishDownload when it ends.
     */
    public static List<DownloadQueue> downloadQueues = new ArrayList<>();//需要下载列表集合
    protected CompositeDisposable mCompositeSubscription;//rx取消下载
    private Retrofit retrofit;
    /**
     * Keeps downloads to one book at a time; it is set in addToDownloadQueue and cleared in
     * finishDownload.
     */
    public boolean isBusy=false;
    /**
     * Static so that cancel() works without an instance; it is checked before each chapter and
     * reset after the current book finishes.
     */
    public static boolean canceled = false;
    /**
     * The manager and builder are assigned by showProgressNotification and reused by
     * finishDownload to replace the notification with the same id.
     */
    private NotificationManager notificationManager;
    private Notification notification;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Base URL of the book now downloading, read from the head of the queue before initRetrofit
     * runs.
     */
    public String mBaseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);//注册事件
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
        EventBus.getDefault().unregister(this);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }


    /**
     * 加入需要下载的集合中
     */
    public static void post(DownloadQueue downloadQueue) {
        // Delivered to addToDownloadQueue on the main thread; the service must already be created
        // and registered for the event to have a subscriber.
        EventBus.getDefault().post(downloadQueue);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addToDownloadQueue(DownloadQueue downloadQueue) {
        // Only events with a book id are queued; an empty DownloadQueue, such as the one
        // finishDownload posts, only triggers the idle check below.
        if(!TextUtils.isEmpty(downloadQueue.bookId)){
            downloadQueues.add(downloadQueue);
            LogUtils.e("addToDownloadQueue:4"+downloadQueue.bookId);
        }

        // Starts the head of the list, not necessarily the event just received; a book that
        // arrives during a download waits until finishDownload posts again.
        if(downloadQueues.size()>0&&!isBusy){//线程空闲，开启下载
            isBusy=true;
            mBaseUrl=downloadQueues.get(0).baseDownUrl;
            // Retrofit is rebuilt for every book because each queue entry carries its own base
            // URL.
            initRetrofit();
            LogUtils.i("addToDownloadQueue:5--" + downloadQueue.bookId + "--" + mBaseUrl + "--");
            downloadBook(downloadQueues.get(0));
        }
    }

    synchronized public void downloadBook(DownloadQueue downloadQueue){
        // Runs on the thread pool, so chapter downloads, which block while waiting for results,
        // stay off the main thread; onPreExecute and onPostExecute run on the main thread.
        new AsyncTask() {
            final List<BookChaptersInfo> chapters = downloadQueue.list;
            String bookId = downloadQueue.bookId;
            int startIndex = downloadQueue.start;
            int endIndex = downloadQueue.end;
            String bookName=downloadQueue.getBookName();
            @Override
            protected Object doInBackground(Object[] objects) {
                return downloadChapters((Integer[]) objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                finishDownload((Integer) o);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressNotification(downloadQueue.getBookName(),chapters.size(),downloadQueue.getNotificationId());
            }

            protected Integer downloadChapters(Integer... params) {
                int failCount = 0;
                // The range is inclusive and capped by the list size: start 0 and end 9 on a
                // 5-chapter list visits indexes 0 to 4.
                for (int i = startIndex; i <= endIndex && i < chapters.size(); i++) {
                    if(canceled){//全部取消时不继续下载其他书籍了。
                        break;
                    }
                    // Losing the network marks the entry cancelled and returns -1, which
                    // finishDownload reports as a failed download.
                    boolean networkAvailable = NetworkUtils.isAvailable(DownloadBookService.this.getApplicationContext());
                    if (!networkAvailable) {
                        downloadQueue.isCancel = true;
                        failCount = -1;
                        break;
                    }

                    // This path matches the one downLoadBook builds with a null isRead, so
                    // chapters already saved are found and skipped.
                    String dirPath = DownloadBookService.this.getExternalFilesDir(bookId).getAbsolutePath();
                    String curFileName = chapters.get(i).getChapterid()+(DOWNLOAD_BOOK_FOMAT);
                    String chapterFilePath = dirPath + File.separator + curFileName;
                    // Once an entry is flagged finished or cancelled, the remaining indexes are
                    // passed over without downloading.
                    if (downloadQueue.isFinish) //主动取消
                        continue;

                    if (downloadQueue.isCancel)
                        continue;
                    boolean isExist = FileUtils.isExist(chapterFilePath);
                    if (isExist) {
                        continue;
                    }
                    BookChaptersInfo chaptersInfo = chapters.get(i);
                    // Any status other than 1, including an exception from downLoadBook, counts as
                    // one failed chapter, and the loop carries on.
                    int status = -1;
                    try {
                        status = downLoadBook(DownloadBookService.this.getApplicationContext(), bookId, chaptersInfo.getChapterid(), null,chaptersInfo.getChaptername());
                    } catch (Exception ex) {
                    }
                    if (status != 1) {
                        failCount++;
                    }
                }
                return failCount;
            }

            // Runs on the main thread after the loop; fail is -1 only when the network was lost,
            // so a count such as 3 still shows the completion text.
            protected void finishDownload(Integer fail) {
                super.onPostExecute(fail);
                downloadQueue.isFinish=true;
                if (fail > -1) {
                    notificationBuilder.setContentTitle(bookName)
                            .setContentText("下载完成")
                            .setAutoCancel(true);
                    notification =notificationBuilder.setContentIntent(null).build();
                    notificationManager.notify(downloadQueue.getNotificationId(), notification);
                } else {
                    notificationBuilder.setContentTitle(bookName)
                            .setContentText("下载失败")
                            .setAutoCancel(true);
                    notification = notificationBuilder.setContentIntent(null).build();
                    notificationManager.notify(downloadQueue.getNotificationId(), notification);
                }
                // Removing the entry and clearing isBusy before posting lets the empty event start
                // the new head of the list.
                downloadQueues.remove(downloadQueue);
                isBusy=false;
                if (!canceled) {//不是取消下载
                    DownloadBookService.post(new DownloadQueue());//下载下一本书
                } else {
                    // After cancel(), the remaining books are dropped instead of started.
                    downloadQueues.clear();
                }
                canceled = false;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
    }


    public static void cancel() {
        canceled = true;
    }

    protected void unSubscribe() {
        if (this.mCompositeSubscription != null) {
            this.mCompositeSubscription.dispose();
        }
    }

    /**
     * 这里对Disposable做cache处理，方便onDestroy当中的解绑.
     */
    protected void addSubscrebe(Disposable s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeDisposable();
        }
        this.mCompositeSubscription.add(s);
    }

    /**
     * Starts one chapter request and blocks the calling thread until the outcome is known,
     * returning 1 for a saved chapter and 0 for a failure; it must be called off the main thread,
     * as downloadChapters does.
     */
    private int downloadFile(@NonNull String downloadpath,  final String dirPath, final String fileName, final String bookId,final String chapterId,final String chaptername) {
        // A one-element array, so the Rx callbacks on other threads can write the result that the
        // polling loop below reads; -1 means still pending.
        final int[] stu = {-1};
        // The response body becomes a stream on the io scheduler, is written and recorded on the
        // computation scheduler, and is then delivered to the main thread, where the success
        // consumer does nothing.
        Disposable d = retrofit.create(ApiService.class).downloadBook(downloadpath)
                .subscribeOn(Schedulers.io())//请求在io线程执行
                .unsubscribeOn(Schedulers.io())//取消请求在io线程执行
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                }).observeOn(Schedulers.computation())//在计算线程写入文件
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        // Set to 1 once the write and both database updates succeed, and to 0 if
                        // any of them throws.
                        try {
                            FileUtils.writeFile(inputStream, dirPath, fileName, null);
                            CommonMethodManage.updateBook(DownloadBookService.this.getApplicationContext(), bookId, 1, 1);
                            CommonMethodManage.insertBookCatalog(DownloadBookService.this.getApplicationContext(), bookId, chapterId,true,chaptername);
                            stu[0] = 1;
                        } catch (Exception ex) {
                            stu[0] = 0;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())//在主线程
                .subscribe(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        onNextStream(inputStream);
                    }

                    public void onNextStream(InputStream inputStream) throws Exception{

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // On a request error, the chapter counts as failed; the book's task goes on
                    // and finishDownload starts the next book.
                    public void handleError(Throwable e) throws Exception{
                        System.out.println("-----=" + e.getMessage());
                        stu[0] = 0;
                    }

                });
        // Kept in the composite so onDestroy can dispose a request that is still running.
        addSubscrebe(d);
        // 阻塞等待写入结果
        while (stu[0] == -1) {
            try {
                // The result is checked every 350 ms, so each chapter waits in steps of that size.
                Thread.sleep(350);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return stu[0];
    }

    /**
     * Builds the remote path and local file name for one chapter, then downloads it. With bookId
     * b1, chapterId c7 and a null isRead, the request path is b1/ followed by the upper-case MD5
     * of b1 + c7 + DOWNLOAD_BOOK_KEY and then .epub, and the file is saved as c7.epub in the b1
     * external files directory. A non-null isRead replaces .epub as the suffix in both.
     */
    public int downLoadBook(Context context, String bookId, String chapterId, String isRead,String chaptername) {
        String downloadpath = "";
        String fileName = "";
        if (isRead == null) {
            downloadpath = bookId + File.separator + MD5Util.Md5(bookId + chapterId + DOWNLOAD_BOOK_KEY).toUpperCase() + DOWNLOAD_BOOK_FOMAT;
            fileName = chapterId + DOWNLOAD_BOOK_FOMAT;
        } else {
            downloadpath = bookId + File.separator + MD5Util.Md5(bookId + chapterId + DOWNLOAD_BOOK_KEY).toUpperCase() + isRead;
            fileName = chapterId + isRead;
        }

        final String dirPath = context.getExternalFilesDir(bookId).getAbsolutePath();
        return downloadFile(downloadpath, dirPath, fileName, bookId, chapterId,chaptername);
    }

    /**
     * On Android O and above, creates the download channel that the builder needs, then posts a
     * notification that does not auto-cancel. It shows the size of the whole chapter list rather
     * than of the start..end range, so a 120-chapter list with range 0..9 shows 共120章.
     */
    private void showProgressNotification(String bookName, int count,int notificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2("download", "下载", NotificationManager.IMPORTANCE_HIGH);
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(this, "download");
        }else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }
        notificationBuilder.setContentTitle(bookName)
                .setSmallIcon(R.mipmap.icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon))
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentText("共" + count + "章正在下载...");
        notification = notificationBuilder.build();
        notificationManager.notify(notificationId, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel2(String channelId, String channelName, int importance) {
        // Re-creating an existing channel id does not duplicate it, so this can run for every
        // book.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Retrofit requires mBaseUrl to be non-null and to end with a slash; the client retries failed
     * connections and stops connecting after 15 seconds.
     */
    private void initRetrofit() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
