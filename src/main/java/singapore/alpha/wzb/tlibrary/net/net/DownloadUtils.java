/*
 * Fetches book files over a Retrofit client built per instance and reports start and failure to a
 * FileDownloadListener, which is also handed to a download interceptor and to FileUtils.
 * downLoadBook signs a path from the directory, file name and DOWNLOAD_BOOK_KEY, resolves a
 * directory under the app's external files area and calls downloadToFile, which streams the body
 * to disk on the computation scheduler. downloadYueWenBook instead reads the body as text, unwraps
 * an optional JSON envelope, decrypts it with a key made from the book and chapter ids and writes
 * the result. Both request methods dereference the client and listener the constructor sets.
 */
package singapore.alpha.wzb.tlibrary.net.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.interceptor.FileDownloadInterceptor;
import singapore.alpha.wzb.tlibrary.net.listener.FileDownloadListener;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.YueWenBookResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AESUtils;
import singapore.alpha.wzb.tlibrary.net.utils.FileUtils;
import singapore.alpha.wzb.tlibrary.utils.MD5Util;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 文件下载工具类
 */

public class DownloadUtils {

    //下载地址签名用的key
    public static final String DOWNLOAD_BOOK_KEY = "YOUR_DOWNLOAD_BOOK_KEY";
    /**
     * Extension used for both the signed request path and the saved file name when downLoadBook is
     * given a null format.
     */
    public static final String DOWNLOAD_BOOK_FOMAT = ".epub";
    public static final String DOWNLOAD_BOOK_FOMAT_TXT = ".txt";
    public static final String DOWNLOAD_PAY_BOOK_FOMAT = ".txt";

    private static final String TAG = DownloadUtils.class.getSimpleName();

    /**
     * Stays null when the constructor gets an empty base URL; downloadToFile and
     * downloadYueWenBook call create on it without a check.
     */
    private Retrofit retrofit;
    private String baseUrl;
    /**
     * Must be non-null when a download starts, because onStartDownload is called on it directly;
     * the failure callbacks are skipped when it is null.
     */
    private FileDownloadListener listener;
    /**
     * Connect timeout in seconds; read and write timeouts keep OkHttp's defaults.
     */
    private static final int CONNECT_TIMEOUT = 15;


    /**
     * @param baseUrl  url地址
     * @param listener 下载监听
     */
    public DownloadUtils(String baseUrl, FileDownloadListener listener) {
        // When StringUtils.isEmpty(baseUrl) is true nothing is assigned, so listener and retrofit
        // stay null and a later download call fails with a NullPointerException.
        if (!StringUtils.isEmpty(baseUrl)) {
            this.baseUrl = baseUrl;
            this.listener = listener;
            //日志拦截器处理
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    try {
                        // Each log line is URL-decoded so percent-escaped query values print
                        // readably and '+' turns into a space; a line ending in "rate=100%" has an
                        // incomplete escape and makes decode throw IllegalArgumentException.
                        String text = URLDecoder.decode(message, "utf-8");
                        LData.e("OKHttp-----" + text);

                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                        // If decoding fails, the raw line is logged instead of being
                        // dropped.
                        LData.e("OKHttp-----" + message);
                    }
                }
            });
            //日志显示级别
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            //进度拦截器，在拦截中实现下载进度的监听
            FileDownloadInterceptor fileInterceptor = new FileDownloadInterceptor(listener);
            // The file interceptor is added before the logging one, so it is the outer of the two
            // and gets the response after the logging interceptor passes it back; HEADERS level
            // logs request lines and headers without reading the body, leaving the stream intact
            // for the download.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(fileInterceptor)
                    .addInterceptor(logging)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            // Retrofit.Builder.baseUrl throws IllegalArgumentException if the URL cannot be parsed
            // or its path does not end in a slash; with no converter added, service methods can
            // only hand back raw ResponseBody objects wrapped in an Observable.
            retrofit = new Retrofit.Builder()
                    .baseUrl(this.baseUrl)
                    .client(httpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //请求的返回值是一个Observable对象
                    .build();
        }
    }

    /**
     * 下载文件并写入本地
     *
     * @param url      下载地址
     * @param dirPath  保存目录
     * @param fileName 保存文件名
     */
    private void downloadToFile(@NonNull String url, final String dirPath, final String fileName) {
        //开始下载
        listener.onStartDownload();
        //创建网络请求接口对象
        ApiService service = retrofit.create(ApiService.class);
        //对发送请求进行封装
        Observable<ResponseBody> req = service.downloadBook(url);
        //发送网络请求
        req.unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .debounce(200, TimeUnit.MILLISECONDS)//防抖
                .map(new Function<ResponseBody, InputStream>() {
                    // Runs on the main thread because of the observeOn above, but only opens the
                    // body's byte stream; the bytes are read later, inside FileUtils.writeFile on
                    // the computation thread.
                    @Override
                    public InputStream apply(@io.reactivex.annotations.NonNull ResponseBody responseBody) throws Exception {
                        return toInputStream(responseBody);
                    }

                    public InputStream toInputStream(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())//切换到计算线程去处理写入文件
                .subscribe(new Subject() {

                    @Override
                    public void onNext(Object o) {
                        // The emitted stream is written to fileName inside dirPath through
                        // FileUtils.writeFile, which also receives the listener.
                        writeToFile((InputStream) o) ;
                    }

                    @Override
                    public boolean hasObservers() {
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        return false;
                    }

                    @Override
                    public boolean hasComplete() {
                        return false;
                    }

                    @Override
                    public Throwable getThrowable() {
                        return null;
                    }

                    @Override
                    protected void subscribeActual(Observer observer) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void writeToFile(InputStream inputStream) {
                        try {
                            FileUtils.writeFile(inputStream, dirPath, fileName, listener);
                        } catch (Exception e) {
                            // A write failure is only logged under the tag "fail"; the listener
                            // gets no onFail for it, unlike a network error.
                            Log.i("fail","--"+e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors and non-2xx HTTP responses arrive here as exceptions; the
                        // reported code is STAUS_APP_CUSTOM_ERROR (999), the same code used for
                        // the other failures this class detects itself.
                        if (listener != null) {
                            // The network error message is appended to the fixed text.
                            listener.onFail("\u4e0b\u8f7d\u5931\u8d25,\u65e0\u8fd4\u56de\u5185\u5bb9" + e.getMessage(), ServiceConstants.DownloadBookStatus.STAUS_APP_CUSTOM_ERROR);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }


    /**
     * 阅文文件下载
     *
     * @param yuewenbaseUrl 下载地址
     * @param dirPath
     * @param fileName
     * @param bookId        书籍id，与章节id拼接为解密key
     * @param chapterId     章节id
     * @param key
     * @param isPreview     是否为付费预览
     */
    public void downloadYueWenBook(@NonNull String yuewenbaseUrl, final String dirPath, final String fileName, final String bookId, final String chapterId, final String key, final boolean isPreview) {
        //开始下载
        listener.onStartDownload();
        //创建网络请求接口对象
        ApiService service = retrofit.create(ApiService.class);
        //对发送请求进行封装
        Observable<ResponseBody> req = service.downloadBook(yuewenbaseUrl);

        //发送网络请求
        req.unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return readBody(responseBody);
                    }

                    public String readBody(ResponseBody body) throws Exception {
                        // The whole body is buffered into one String on the IO thread, and
                        // string() also closes the body; a null body becomes "", which
                        // handleResponse reports as a failure.
                        return body == null ? "" : body.string();
                    }
                })
                .observeOn(Schedulers.computation())//切换到计算线程去处理写入文件
                .subscribe( new Subject() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o) ;
                    }

                    @Override
                    public boolean hasObservers() {
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        return false;
                    }

                    @Override
                    public boolean hasComplete() {
                        return false;
                    }

                    @Override
                    public Throwable getThrowable() {
                        return null;
                    }

                    @Override
                    protected void subscribeActual(Observer observer) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Picks the plaintext in three ways: an envelope with code 1 yields its
                    // decrypted data field, any other code is forwarded to onFail with the
                    // server's own message and code, and a body that Gson cannot parse, or parses
                    // to null, is decrypted whole. An empty decrypted string ends in the
                    // decryption-failure callback.
                    public void handleResponse(String body) {
                        if (body == null || body.equals("")) {
                            if (listener != null)
                                listener.onFail("\u4e0b\u8f7d\u5931\u8d25,\u65e0\u8fd4\u56de\u5185\u5bb9", ServiceConstants.DownloadBookStatus.STAUS_APP_CUSTOM_ERROR);
                        } else {
                            String bodyString;
                            // The ids are concatenated, e.g. bookId "1001" and chapterId "7" give
                            // "10017", which is passed with length 16 to AESUtils.padLeft to form
                            // the decryption key.
                            String mixKey = bookId + chapterId;
                            // Gson throws for a body that is not JSON, such as raw ciphertext, and
                            // an exception from the first decryption lands here too; in both cases
                            // the catch retries by decrypting the whole body, and a blank body
                            // parses to null and takes the same route.
                            try {
                                YueWenBookResponse yueWenBookResponse = new Gson().fromJson(body, YueWenBookResponse.class);
                                if (yueWenBookResponse != null) {
                                    if (yueWenBookResponse.getCode() == 1) {//状态成功
                                        // A null data field decrypts the empty string instead of
                                        // throwing.
                                        bodyString = AESUtils.decryptStringUniversal(AESUtils.padLeft(mixKey, 16), yueWenBookResponse.getData() != null ? yueWenBookResponse.getData() : "");
                                    } else {
                                        // The return skips the write path once the server's
                                        // message and code are reported; with no listener,
                                        // bodyString stays empty and the later check ends without
                                        // writing anything.
                                        if (listener != null) {
                                            listener.onFail(yueWenBookResponse.getMsg(), yueWenBookResponse.getCode());
                                            return;
                                        } else {
                                            bodyString = "";
                                        }
                                    }
                                } else {
                                    //解密
                                    bodyString = AESUtils.decryptStringUniversal(AESUtils.padLeft(mixKey, 16), body);
                                }
                            } catch (Exception e) {
                                //解密
                                bodyString = AESUtils.decryptStringUniversal(AESUtils.padLeft(mixKey, 16), body);

                            }

                            // Previews go through writeYueWenPayPreviewFile and full chapters
                            // through writeFile; both receive the caller's key, file name and
                            // directory in that order.
                            if (!TextUtils.isEmpty(bodyString)) {
                                if (isPreview) {
                                    FileUtils.writeYueWenPayPreviewFile(bodyString, key, fileName, dirPath, listener);
                                } else {
                                    FileUtils.writeFile(bodyString, key, fileName, dirPath, listener);
                                }
                            } else {
                                if (listener != null) {
                                    // Reached when decryption produced an empty string; reported
                                    // with code 999.
                                    listener.onFail("\u89e3\u5bc6\u5931\u8d25", ServiceConstants.DownloadBookStatus.STAUS_APP_CUSTOM_ERROR);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike downloadToFile, the error message is not appended, so every
                        // network failure reports the same text with code 999.
                        if (listener != null)
                            listener.onFail("\u4e0b\u8f7d\u5931\u8d25,\u65e0\u8fd4\u56de\u5185\u5bb9", ServiceConstants.DownloadBookStatus.STAUS_APP_CUSTOM_ERROR);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Example: dirPath "books", fileName "42" and a null fileFomat give the url "books/" plus the
     * uppercased Md5 of "books42" + DOWNLOAD_BOOK_KEY plus ".epub", and the file is saved as
     * "42.epub"; fileFomat is appended as is, so it must carry its leading dot.
     */
    public void downLoadBook(Context context, String dirPath, String fileName, String fileFomat) {
        String url;
        String fileNameString;
        if (fileFomat == null) {
            // The signature covers dirPath and fileName but not the extension, so every format of
            // one book shares the same hashed name.
            url = dirPath + File.separator + MD5Util.Md5(dirPath + fileName + DOWNLOAD_BOOK_KEY).toUpperCase() + DOWNLOAD_BOOK_FOMAT;

            fileNameString = fileName + DOWNLOAD_BOOK_FOMAT;
        } else {
            url = dirPath + File.separator + MD5Util.Md5(dirPath + fileName + DOWNLOAD_BOOK_KEY).toUpperCase() + fileFomat;
            fileNameString = fileName + fileFomat;
        }
        // dirPath names both the remote folder in the url and the subfolder of
        // getExternalFilesDir, which returns null when shared storage is unavailable; in that case
        // the fixed failure text and 999 are reported and no request starts.
        File dir = context.getExternalFilesDir(dirPath);
        if (dir == null) {
            if (listener != null) {
                listener.onFail("\u4e0b\u8f7d\u5931\u8d25,\u65e0\u8fd4\u56de\u5185\u5bb9", ServiceConstants.DownloadBookStatus.STAUS_APP_CUSTOM_ERROR);
            }
            return;
        }
        // downloadToFile receives the absolute local directory and the name with its extension,
        // and later passes both to FileUtils.writeFile.
        this.downloadToFile(url, dir.getAbsolutePath(), fileNameString);

    }
}
