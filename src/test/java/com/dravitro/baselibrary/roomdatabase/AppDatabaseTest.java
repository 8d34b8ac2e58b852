package com.dravitro.baselibrary.roomdatabase;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.roomdatabase.entity.Book;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The shelf's book store: a book added from its detail page (ApiUtils.addBookInfoToDb) is stored in
 * AppDatabase and read back through BookDao; adding it again refreshes its data but keeps the
 * chapter the reader reached. An update over an earlier schema version opens a new database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    @Before
    public void freshInstall() throws Exception {
        // The sandbox keeps the static instance from an earlier test, whose files are gone.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void addBookStoresItAndARefreshKeepsTheReadingChapter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        Book book = new Book();
        book.setBookid("b1");
        book.setBookName("First title");
        book.setChapterid("c1");
        ApiUtils.addBookInfoToDb(context, book);
        awaitDiskIO();

        Book refreshed = new Book();
        refreshed.setBookid("b1");
        refreshed.setBookName("Second title");
        refreshed.setChapterid("c9");
        ApiUtils.addBookInfoToDb(context, refreshed);
        awaitDiskIO();

        final Book[] stored = new Book[1];
        final int[] count = new int[1];
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
                stored[0] = db.bookDao().queryBookInfoById("b1");
                count[0] = db.bookDao().loadAllBookDownload().size();
            }
        });
        awaitDiskIO();

        assertNotNull(stored[0]);
        assertEquals(1, count[0]);
        assertEquals("Second title", stored[0].getBookName());
        assertEquals("c1", stored[0].getChapterid());
    }

    @Test
    public void databaseOfAnEarlierVersionOpens() {
        Context context = RuntimeEnvironment.getApplication();
        // An update over an install whose database is at schema version 25.
        SQLiteDatabase earlier = context.openOrCreateDatabase(AppDatabase.DATABASE_NAME, Context.MODE_PRIVATE, null);
        earlier.setVersion(25);
        earlier.close();

        assertEquals(0, AppDatabase.getInstance(context).bookDao().loadAllBookDownload().size());
    }

    private static void awaitDiskIO() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
