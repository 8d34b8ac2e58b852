/*
 * Tests DownloadUtils against a loopback HttpServer that answers every request with the JSON held
 * in reply. download builds a DownloadUtils on the server's address and calls downloadYueWenBook.
 * It blocks on a latch that either listener callback releases, and records any failure in a
 * Result. encrypt produces the Base64 chapter body that the success case expects to find decrypted
 * on disk.
 */
package singapore.alpha.wzb.tlibrary.net.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import singapore.alpha.wzb.tlibrary.net.listener.FileDownloadListener;

/**
 * DownloadUtils.downloadYueWenBook as the reader calls it (url, directory, file name, book id,
 * chapter id, chapter name, preview): an encrypted chapter is decrypted with the book and chapter
 * ids and written into the directory; a refusal code reaches the listener and writes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterDownloadTest {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    /**
     * Set by the test thread and read by the server's handler thread, so each test must set it
     * before it calls download.
     */
    private volatile String reply;

    @Before
    public void startServer() throws IOException {
        // Port 0 on the loopback address takes a free port. download reads it back through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Every path gets a 200 status, so the only signal of refusal is the code inside
                // the JSON.
                byte[] body = reply.getBytes(UTF8);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void encryptedChapterIsDecryptedIntoTheGivenDirectory() throws Exception {
        // Code 1 with Base64 ciphertext in data. The key "0000000000001203" is book id "12" plus
        // chapter id "03", left-padded with '0' to 16 characters.
        reply = "{\"code\":1,\"msg\":\"\",\"data\":\"" + encrypt("第一段\n第二段", "0000000000001203") + "\"}";
        File dir = folder.newFolder("12");
        Result result = download(dir, "03.txt", "12", "03", "第一章");

        assertEquals(null, result.failure);
        File chapter = new File(dir, "03.txt");
        assertTrue("chapter not written into the directory", chapter.isFile());
        // The written file holds the chapter name, then CRLF, then the decrypted text, with its
        // own "\n" unchanged.
        assertEquals("第一章\r\n第一段\n第二段", new String(Files.readAllBytes(chapter.toPath()), UTF8));
    }

    @Test
    public void refusalCodeReachesTheListenerAndWritesNothing() throws Exception {
        // A nonzero code with an empty data field is the refusal case.
        reply = "{\"code\":6,\"msg\":\"no permission\",\"data\":\"\"}";
        File dir = folder.newFolder("12");
        Result result = download(dir, "03.txt", "12", "03", "第一章");

        // The failure string is errorInfo + "/" + errorCode as onFail records it, so this shows
        // the message and code 6 arrived.
        assertEquals("no permission/6", result.failure);
        assertFalse(new File(dir, "03.txt").exists());
    }

    /**
     * A latch of one is released by either onFinishDownload or onFail. If neither arrives within
     * 10 seconds, the assertion fails instead of hanging.
     */
    private Result download(File dir, String fileName, String bookId, String chapterId, String chapterName)
            throws InterruptedException {
        final Result result = new Result();
        final CountDownLatch done = new CountDownLatch(1);
        DownloadUtils utils = new DownloadUtils("http://127.0.0.1:" + server.getAddress().getPort() + "/",
                new FileDownloadListener() {
                    @Override
                    public void onStartDownload() {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFinishDownload() {
                        done.countDown();
                    }

                    @Override
                    public void onFail(String errorInfo, int errorCode) {
                        result.failure = errorInfo + "/" + errorCode;
                        done.countDown();
                    }
                });
        // The relative path carries the book and chapter ids, and the base URL set above is the
        // server's address. The last argument passes false for preview.
        utils.downloadYueWenBook(bookId + "/SIGN/chapter?bookid=" + bookId + "&chapterid=" + chapterId,
                dir.getAbsolutePath(), fileName, bookId, chapterId, chapterName, false);
        assertTrue("download did not finish", done.await(10, TimeUnit.SECONDS));
        return result;
    }

    /**
     * Encrypts with AES/CBC using the key bytes as the IV too. NO_WRAP keeps line breaks out of
     * the Base64, so it fits inside the JSON string.
     */
    private static String encrypt(String text, String key) throws Exception {
        byte[] keyBytes = key.getBytes(UTF8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    /**
     * Written on the thread that calls the listener and read by the test after the latch, hence
     * volatile.
     */
    private static class Result {
        volatile String failure;
    }
}
