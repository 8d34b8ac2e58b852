/*
 * Callers add download batches to a static queue, and the started service drains it on a single
 * worker thread, so batches download one at a time in the order they were added. Each batch builds
 * its own Retrofit client on the bean's base URL. It fetches the chapters one by one, skipping any
 * already on disk, and writes the count of successes and the failed positions back into the bean
 * before posting it on EventBus. When the queue is empty, the worker clears the busy flag and
 * stops the service.
 */
package com.telvavex.mkyd.service.downbook;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.telvavex.mkyd.event.desk.DownLoadBookComplete;
import com.telvavex.mkyd.service.DownloadBookService;
import com.telvavex.mkyd.service.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;
import singapore.alpha.wzb.tlibrary.net.net.ApiService;
import singapore.alpha.wzb.tlibrary.net.utils.FileUtils;
import singapore.alpha.wzb.tlibrary.utils.MD5Util;

/**
 * Downloads batches of chapters one book at a time, in the order they were added, into the book's
 * files directory (the layout DownloadBookService uses), and posts DownLoadBookComplete with the
 * outcome of each batch.
 */
public class DownLoadBookServiceNew extends Service {

    /**
     * Shared by every caller and the worker; the queue and busy are only read or changed while
     * holding this list's monitor.
     */
    private static final LinkedList<DownloadBookBean> QUEUE = new LinkedList<>();
    /**
     * True while a worker thread exists; it is checked and set under the QUEUE lock, so repeated
     * start commands cannot spawn a second worker.
     */
    private static boolean busy;

    public static void addDownload(Context context, DownloadBookBean bean) {
        synchronized (QUEUE) {
            QUEUE.add(bean);
        }
        // If a worker is already running, onStartCommand only returns, and the worker picks up the
        // new bean on its next poll.
        context.startService(new Intent(context, DownLoadBookServiceNew.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (QUEUE) {
            if (!busy && !QUEUE.isEmpty()) {
                busy = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        drainQueue();
                    }
                }, "DownLoadBookServiceNew").start();
            }
        }
        // The queue lives only in memory, and the service is not restarted after its process dies.
        return START_NOT_STICKY;
    }

    private void drainQueue() {
        while (true) {
            DownloadBookBean bean;
            synchronized (QUEUE) {
                bean = QUEUE.poll();
                // Clearing busy inside the same lock as the poll means a bean added after this
                // point sees busy false, and its start command starts a new worker.
                if (bean == null) {
                    busy = false;
                    stopSelf();
                    return;
                }
            }
            download(bean);
            // Posted even when every chapter failed; subscribers read the success count and the
            // failed positions from the bean to judge the result.
            EventBus.getDefault().post(new DownLoadBookComplete(bean));
        }
    }

    private void download(DownloadBookBean bean) {
        List<BookChaptersInfo> chapters = bean.getList();
        String bookId = bean.getBookId();
        String dirPath = getExternalFilesDir(bookId).getAbsolutePath();
        ApiService api = new Retrofit.Builder()
                .baseUrl(bean.getBaseDownUrl())
                .client(new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        int success = 0;
        StringBuilder failed = new StringBuilder();
        // Failures are recorded by their position in the list, not by chapter id: if chapters 1
        // and 4 of six fail, the bean gets 4 successes and "1|4".
        for (int i = 0; i < chapters.size(); i++) {
            BookChaptersInfo chapter = chapters.get(i);
            if (downloadChapter(api, dirPath, bookId, chapter)) {
                success++;
            } else {
                if (failed.length() > 0) {
                    failed.append('|');
                }
                failed.append(i);
            }
        }
        bean.setSuccessCount(success);
        bean.setDownFailChatperIndex(failed.toString());
    }

    private boolean downloadChapter(ApiService api, String dirPath, String bookId, BookChaptersInfo chapter) {
        String chapterId = chapter.getChapterid();
        String fileName = chapterId + DownloadBookService.DOWNLOAD_BOOK_FOMAT;
        // A chapter file already present counts as a success without any network call.
        if (FileUtils.isExist(dirPath + File.separator + fileName)) {
            return true;
        }
        if (!NetworkUtils.isAvailable(getApplicationContext())) {
            return false;
        }
        // The server path is the book id folder, then the upper-cased MD5 of book id, chapter id
        // and DOWNLOAD_BOOK_KEY, then DOWNLOAD_BOOK_FOMAT.
        String path = bookId + File.separator
                + MD5Util.Md5(bookId + chapterId + DownloadBookService.DOWNLOAD_BOOK_KEY).toUpperCase()
                + DownloadBookService.DOWNLOAD_BOOK_FOMAT;
        try {
            // blockingFirst would dispose the call (and close the stream) as soon as the body arrives.
            ResponseBody body = api.downloadBook(path).blockingSingle();
            FileUtils.writeFile(body.byteStream(), dirPath, fileName, null);
            CommonMethodManage.updateBook(getApplicationContext(), bookId, 1, 1);
            CommonMethodManage.insertBookCatalog(getApplicationContext(), bookId, chapterId, true, chapter.getChaptername());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
