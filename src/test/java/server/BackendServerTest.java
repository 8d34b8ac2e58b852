package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.mokafree.mkxs.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import singapore.alpha.wzb.tlibrary.net.listener.FileDownloadListener;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryCategoryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryTagListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PhoneCodeLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;
import singapore.alpha.wzb.tlibrary.net.net.DownloadUtils;
import singapore.alpha.wzb.tlibrary.utils.MD5Util;

/**
 * The app's network calls against the server stand-in: log in with a texted code, list the
 * bookstore, put a book on the desk and see it there, download one of its chapters and read it
 * decrypted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendServerTest {
    private static final String PHONE = "13900000077";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private RxAppCompatActivity activity;

    /** A plain screen to run the requests from. */
    public static class Host extends RxAppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void start() throws Exception {
        server = new BackendServer();
        server.start(0);
        for (int type = 1; type <= 3; type++) {
            System.setProperty("mkyd.host." + type, server.baseUrl());
        }
        activity = Robolectric.buildActivity(Host.class).setup().get();
        Utils.init(activity.getApplication());
        singapore.alpha.wzb.tlibrary.net.utils.Utils.init(activity.getApplication());
    }

    @After
    public void stop() {
        for (int type = 1; type <= 3; type++) {
            System.clearProperty("mkyd.host." + type);
        }
        server.stop();
    }

    @Test
    public void logInListSubscribeAndReadAChapter() throws Exception {
        BaseResponse sent = call(new Request<BaseResponse>() {
            @Override
            public void send(DefaultObserver<BaseResponse> observer) {
                ApiUtils.getphonecode(activity, PHONE, observer);
            }
        });
        assertEquals(1, sent.getCode());
        final String code = server.phoneCode(PHONE);
        PhoneCodeLoginResponse login = call(new Request<PhoneCodeLoginResponse>() {
            @Override
            public void send(DefaultObserver<PhoneCodeLoginResponse> observer) {
                ApiUtils.phonecodelogin(activity, PHONE, code, null, observer);
            }
        });
        assertFalse(login.getUserInfo().getSign().isEmpty());
        SPConfig.saveUserInfo(activity, login.getUserInfo());

        BookLibraryTagListResponse tags = call(new Request<BookLibraryTagListResponse>() {
            @Override
            public void send(DefaultObserver<BookLibraryTagListResponse> observer) {
                ApiUtils.querylibrarytaglist(activity, observer);
            }
        });
        final String tagId = tags.libraryTagList.get(0).librarytagid;
        BookLibraryCategoryListResponse shelf = call(new Request<BookLibraryCategoryListResponse>() {
            @Override
            public void send(DefaultObserver<BookLibraryCategoryListResponse> observer) {
                ApiUtils.querybooklibrarycategory(activity, tagId, observer);
            }
        });
        final BookLibraryBookEntity book = shelf.categorylist.get(0).bookList.get(0);

        call(new Request<BaseResponse>() {
            @Override
            public void send(DefaultObserver<BaseResponse> observer) {
                ApiUtils.usersubscribe(activity, book.bookid, null, "1", null, observer);
            }
        });
        QueryBookShelvesResponse desk = call(new Request<QueryBookShelvesResponse>() {
            @Override
            public void send(DefaultObserver<QueryBookShelvesResponse> observer) {
                ApiUtils.querybookshelves(activity, observer);
            }
        });
        assertEquals(1, desk.getBookShelveslist().size());
        assertEquals(book.bookid, desk.getBookShelveslist().get(0).getObjectid());

        BookCatalogNewResponse catalog = call(new Request<BookCatalogNewResponse>() {
            @Override
            public void send(DefaultObserver<BookCatalogNewResponse> observer) {
                ApiUtils.bookCatalog2(activity, book.bookid, null, observer);
            }
        });
        BookChaptersInfo chapter = catalog.getPartList().get(0).getJuanList().get(0).getChapters().get(0);
        File dir = folder.newFolder(book.bookid);
        String url = book.bookid + "/" + MD5Util.Md5(book.bookid + chapter.getChapterid() + "YOUR_CHAPTER_SIGN_SALT").toUpperCase()
                + "/chapter?bookid=" + book.bookid + "&chapterid=" + chapter.getChapterid() + "&userid="
                + login.getUserInfo().getUserid() + "&feeStatus=" + chapter.getFeeStatus();
        final AtomicReference<String> outcome = new AtomicReference<>();
        new DownloadUtils(catalog.getDownloadurl(), new FileDownloadListener() {
            @Override
            public void onStartDownload() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinishDownload() {
                outcome.set("done");
            }

            @Override
            public void onFail(String errorInfo, int errorCode) {
                outcome.set("failed " + errorCode + " " + errorInfo);
            }
        }).downloadYueWenBook(url, dir.getAbsolutePath(), chapter.getChapterid() + ".txt", book.bookid,
                chapter.getChapterid(), chapter.getChaptername(), false);
        waitFor(outcome);
        assertEquals("done", outcome.get());
        String text = new String(Files.readAllBytes(new File(dir, chapter.getChapterid() + ".txt").toPath()), "UTF-8");
        assertTrue(text, text.startsWith(chapter.getChaptername()) && text.contains("山海图"));
    }

    private interface Request<T extends BaseResponse> {
        void send(DefaultObserver<T> observer);
    }

    /** Sends the request and runs the main looper until it answers; a failure fails the test. */
    private <T extends BaseResponse> T call(Request<T> request) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        request.send(new DefaultObserver<T>(activity) {
            @Override
            public void onSuccess(T response) {
                result.set(response);
            }

            @Override
            public void onFail(T response) {
                result.set("code " + (response == null ? "none" : response.getCode() + " " + response.getErrorMsg()));
            }
        });
        waitFor(result);
        assertNotNull(result.get());
        if (result.get() instanceof String) {
            throw new AssertionError("request failed: " + result.get());
        }
        @SuppressWarnings("unchecked")
        T response = (T) result.get();
        return response;
    }

    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
