/*
 * Builds a two-chapter book on the device and drives the FBReader activity through it.
 * openStoredBook writes each chapter as an AES-encrypted EPUB file, stores the book row and its
 * catalog through onDisk, starts the reader, and hands the intent that BookReadingUtils starts
 * back to the same activity. The tests then turn pages with runAction, read the cursors from the
 * text view, and poll the database through awaitStoredBook until the reader's background save
 * shows up. Each test first points the three host settings at a closed loopback port, and clears
 * them afterwards.
 */
package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.util.SizeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.geometerplus.android.fanleui.dialog.ReaderSettingDialog;
import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.ui.android.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reading a stored book: BookReadingUtils opens a book of two chapters whose encrypted chapter
 * files are already on the device, the FBReader activity shows the first chapter, a page is
 * turned, the reader moves on to the second chapter, and the position is read back from the
 * reader and from the stored book. The reader's settings dialog changes the font size in place.
 */
@RunWith(RobolectricTestRunner.class)
public class FBReaderOpenBookTest {
    /**
     * Used for both the ZIP entries and the key bytes, so the cipher key is built from the same
     * bytes as in the chapter download code.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * One id ties together the database row, the catalog entries, the chapter directory and the
     * cipher key.
     */
    private static final String BOOK_ID = "1001";

    @Before
    public void noServer() throws IOException {
        // The end-of-chapter info request goes to a loopback port nobody listens on, so it fails
        // and the chapter opens without it.
        ServerSocket socket = new ServerSocket(0);
        // Binding to port 0 lets the system pick a free port. The socket is closed right away, so
        // nothing is listening when the reader connects.
        int port = socket.getLocalPort();
        socket.close();
        // Host settings 1 to 3 all get the same dead address, so no request can reach a real host.
        for (int type = 1; type <= 3; type++) {
            System.setProperty("mkyd.host." + type, "http://127.0.0.1:" + port + "/");
        }
    }

    /**
     * Clearing the properties keeps the dead address from leaking into later tests that run in the
     * same JVM.
     */
    @After
    public void clearHosts() {
        for (int type = 1; type <= 3; type++) {
            System.clearProperty("mkyd.host." + type);
        }
    }

    /** Stores the two-chapter book and opens it through BookReadingUtils in the reader. */
    private static ActivityController<FBReader> openStoredBook(final Context context) throws Exception {
        StringBuilder longText = new StringBuilder();
        // 120 paragraphs make the first chapter several pages long. The tests rely on this when
        // they assert more than one page and turn three pages.
        for (int i = 1; i <= 120; i++) {
            longText.append("<p>第一章第").append(i).append("段，这是一段用来排满好几页的正文。</p>");
        }
        storeChapter(context, "1", "第一章 出发", longText.toString());
        storeChapter(context, "2", "第二章 到达", "<p>第二章的第一段。</p>");
        // The database work runs on another thread, and the caller waits for the result.
        onDisk(new Callable<Void>() {
            @Override
            public Void call() {
                // The database outlives a single test in this process, so the book is stored
                // afresh whether or not an earlier test left it there.
                AppDatabase db = AppDatabase.getInstance(context);
                Book book = db.bookDao().queryBookInfoById(BOOK_ID);
                boolean isNew = book == null;
                if (isNew) {
                    book = new Book();
                }
                book.setBookid(BOOK_ID);
                book.setBookName("两章书");
                // The position is reset to the start of chapter 1, so a position saved by an
                // earlier test does not change where the reader opens.
                book.setChapterid("1");
                book.setParagraphIndex(0);
                book.setElementIndex(0);
                book.setCharIndex(0);
                book.setAuthorizeid("1");
                book.setDownloadUrl("http://127.0.0.1:1/");
                if (isNew) {
                    db.bookDao().insert(book);
                } else {
                    db.bookDao().update(book);
                }
                // Old catalog rows are deleted before the insert, so a rerun leaves exactly two
                // entries rather than duplicates.
                db.bookCatalogDao().deleteBookCatalogByBookId(BOOK_ID);
                db.bookCatalogDao().insert(catalog("1", "第一章 出发"), catalog("2", "第二章 到达"));
                return null;
            }
        });

        // setup() takes the activity through create, start and resume before the book is opened in
        // it.
        ActivityController<FBReader> controller = Robolectric.buildActivity(FBReader.class).setup();
        BookReadingUtils.openBook(controller.get(), BOOK_ID, "", "", "");
        // The started intent is delivered to the same controller, so that activity loads the
        // chapter.
        controller.newIntent(awaitStartedReader(controller.get()));
        return controller;
    }

    /**
     * The reader's settings dialog: "A+" makes the text one size larger, and the reader stays on
     * the passage it was showing.
     */
    @Test
    public void largerFontKeepsThePassageInView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FBReader reader = openStoredBook(context).get();
        FBReaderApp app = (FBReaderApp) FBReaderApp.Instance();
        ZLTextView view = app.getTextView();
        // Three page turns move the view away from the chapter start, so keeping the passage in
        // view is a real check.
        for (int i = 0; i < 3; i++) {
            assertTrue(app.runAction(FBReader.ACTION_NEXT_PAGE));
        }
        ZLTextWordCursor before = view.getStartCursor();
        int pages = view.getPagesNumber();
        int fontPx = app.ViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.getValue();
        // A stored size of 0 is taken as 18 sp. For example, with 0 stored, the assertion below
        // expects sp2px(19).
        int fontSp = fontPx == 0 ? 18 : SizeUtils.px2sp(fontPx);

        // The settings dialog opens as the latest dialog, and the test reads it back from
        // ShadowDialog.
        reader.showVisionView();
        ReaderSettingDialog dialog = (ReaderSettingDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ib_font_add).performClick();
        // Running the main looper lets the relayout posted by the click finish before the view is
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals(SizeUtils.sp2px(fontSp + 1), (int) app.ViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.getValue());
        // A larger font fits less text on a page. The old start must stay on screen: the new start
        // is at or before it, and the new end is after it.
        assertTrue(view.getPagesNumber() >= pages);
        assertTrue(view.getStartCursor().compareTo(before) <= 0);
        assertTrue(view.getEndCursor().compareTo(before) > 0);
    }

    @Test
    public void opensStoredBookTurnsPageAndMovesToSecondChapter() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        ActivityController<FBReader> controller = openStoredBook(context);
        FBReader reader = controller.get();

        FBReaderApp app = (FBReaderApp) FBReaderApp.Instance();
        ZLTextView view = app.getTextView();
        assertEquals("1", app.getCurrentBook().getChapterId());
        // Paragraph 0 is the chapter title, because storeChapter writes the title as the page's
        // h1.
        assertEquals("第一章 出发", view.getModel().getParagraph(0));
        assertTrue(view.getPagesNumber() > 1);
        assertEquals(0, view.getPageIndex());

        assertTrue(app.runAction(FBReader.ACTION_NEXT_PAGE));
        assertEquals(1, view.getPageIndex());
        final ZLTextWordCursor second = view.getStartCursor();
        // The second page must start past paragraph 0, element 0. Otherwise the page turn did not
        // move the cursor.
        assertTrue(second.getParagraphIndex() > 0 || second.getElementIndex() > 0);
        // Leaving the reader stores the position, which the next opening of the book starts at.
        controller.pause().resume();
        Book stored = awaitStoredBook(context, new Condition() {
            @Override
            public boolean holds(Book book) {
                return book.getParagraphIndex() == second.getParagraphIndex()
                        && book.getElementIndex() == second.getElementIndex();
            }
        });
        assertEquals("1", stored.getChapterid());

        // Asks the reader for the next chapter. Like the first opening, this starts a reader
        // intent, which is then delivered to the same controller.
        reader.updateNextChapter(true, 0);
        controller.newIntent(awaitStartedReader(reader));

        assertEquals("2", app.getCurrentBook().getChapterId());
        assertEquals("第二章 到达", view.getModel().getParagraph(0));
        // The second chapter's only body paragraph comes right after its title.
        assertEquals("第二章的第一段。", view.getModel().getParagraph(1));
        assertEquals(0, view.getStartCursor().getParagraphIndex());
        assertEquals(0, view.getStartCursor().getElementIndex());

        // The reader stores chapter 2's position in the background, so the test waits for the row
        // to name chapter 2 before checking that the stored position is 0, 0.
        stored = awaitStoredBook(context, new Condition() {
            @Override
            public boolean holds(Book book) {
                return "2".equals(book.getChapterid());
            }
        });
        assertEquals(0, stored.getParagraphIndex());
        assertEquals(0, stored.getElementIndex());
    }

    /**
     * A test passes this predicate to awaitStoredBook as the point at which the stored row counts
     * as saved.
     */
    private interface Condition {
        boolean holds(Book book);
    }

    /** The stored book once it holds the condition (the reader saves its position in the background). */
    private static Book awaitStoredBook(final Context context, Condition condition) throws Exception {
        Book stored = null;
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            stored = onDisk(new Callable<Book>() {
                @Override
                public Book call() {
                    return AppDatabase.getInstance(context).bookDao().queryBookInfoById(BOOK_ID);
                }
            });
            if (stored != null && condition.holds(stored)) {
                return stored;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the reading position was not stored");
    }

    /**
     * The fee status and book id are set on every entry. The chapter id and name come from the
     * caller.
     */
    private static BookCatalog catalog(String chapterId, String name) {
        BookCatalog catalog = new BookCatalog();
        catalog.setBookId(BOOK_ID);
        catalog.setChapterId(chapterId);
        catalog.setChapterName(name);
        catalog.setFeeStatus("1");
        return catalog;
    }

    /** Waits for the reader intent that BookReadingUtils starts once the chapter is ready. */
    private static Intent awaitStartedReader(FBReader reader) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(reader).getNextStartedActivity();
            if (intent != null) {
                assertEquals(FBReader.class.getName(), intent.getComponent().getClassName());
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the reader was not started");
    }

    /**
     * Each call makes its own single-thread executor. get() blocks until the work is done, and
     * rethrows any failure wrapped in an ExecutionException.
     */
    private static <T> T onDisk(Callable<T> work) throws Exception {
        Future<T> future = java.util.concurrent.Executors.newSingleThreadExecutor().submit(work);
        return future.get();
    }

    /**
     * Stores a chapter as the download leaves it: an EPUB encrypted with the book and chapter ids
     * (AES/CBC, key and IV = the ids left-padded with '0' to 16 characters).
     */
    private static void storeChapter(Context context, String chapterId, String title, String body) throws Exception {
        // The EPUB is built in memory: container.xml points to content.opf, and its manifest and
        // spine list the one chapter.xhtml.
        ByteArrayOutputStream epub = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(epub);
        put(zip, "mimetype", "application/epub+zip");
        put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
                + "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
                + "</rootfiles></container>");
        put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                + "<manifest><item id=\"c\" href=\"chapter.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                + "<spine><itemref idref=\"c\"/></spine></package>");
        put(zip, "OEBPS/chapter.xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\">"
                + "<head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
        zip.close();

        // For chapter "1": 11 zeros, plus "1001", plus "1" gives 16 characters. That is 16 ASCII
        // bytes, the size of an AES-128 key.
        String key = "00000000000" + BOOK_ID + chapterId;
        byte[] keyBytes = key.getBytes(UTF8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The same 16 bytes serve as both the AES key and the CBC IV.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        // The file goes in the app's external files directory named after the book id, as
        // <chapterId>.epub.
        File file = new File(context.getExternalFilesDir(BOOK_ID), chapterId + ".epub");
        FileOutputStream out = new FileOutputStream(file);
        out.write(cipher.doFinal(epub.toByteArray()));
        out.close();
    }

    /**
     * Each call writes the text as one UTF-8 entry and closes it before the next entry starts.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(UTF8));
        zip.closeEntry();
    }
}
