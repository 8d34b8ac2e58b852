package singapore.alpha.wzb.tlibrary.net.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import singapore.alpha.wzb.tlibrary.net.listener.FileDownloadListener;
import singapore.alpha.wzb.tlibrary.net.net.ServiceConstants;

/**
 * Writes downloaded chapter files. A file is first written under a temporary name and renamed
 * when complete, so an interrupted write never leaves a file that isExist would take as
 * downloaded. A chapter text file holds the chapter name on its first line, then the text.
 */
public class FileUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Writes the stream to dirPath/fileName and tells the listener (if any) when done. A failed
     * write throws and leaves no file.
     */
    public static void writeFile(InputStream inputStream, String dirPath, String fileName,
                                 FileDownloadListener listener) throws IOException {
        File target = new File(dirPath, fileName);
        // The temp file sits in the same directory as the target, so moveTo is a rename within one
        // directory.
        File temp = new File(dirPath, fileName + ".tmp");
        try {
            mkdirs(target.getParentFile());
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The caller's stream is closed here too, on success and on failure alike.
                out.close();
                inputStream.close();
            }
            // The rename happens only after both streams are closed, so the target receives
            // complete bytes.
            moveTo(temp, target);
        } catch (IOException e) {
            // Removes the partial temp file so a retry starts clean. A failure before moveTo
            // leaves an earlier target untouched.
            temp.delete();
            throw e;
        }
        // Called only after success; a failure throws instead and the listener hears nothing.
        if (listener != null) {
            listener.onFinishDownload();
        }
    }

    /**
     * Writes a decrypted chapter: chapterName on the first line, then content.
     */
    public static void writeFile(String content, String chapterName, String fileName, String dirPath,
                                 FileDownloadListener listener) {
        writeChapter(content, chapterName, fileName, dirPath, listener);
    }

    /**
     * Writes the free preview part of a paid chapter, in the same form as a chapter.
     */
    public static void writeYueWenPayPreviewFile(String content, String chapterName, String fileName,
                                                 String dirPath, FileDownloadListener listener) {
        writeChapter(content, chapterName, fileName, dirPath, listener);
    }

    /**
     * Writes content to path and returns the path, or null when it cannot be written.
     */
    public static String wirteErrorPreview(String content, String path) {
        try {
            writeText(new File(path), content);
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeChapter(String content, String chapterName, String fileName, String dirPath,
                                     FileDownloadListener listener) {
        // "\r\n" ends the name line. A null name gives an empty first line, so the text still
        // starts on line two.
        String text = (chapterName == null ? "" : chapterName) + "\r\n" + content;
        try {
            writeText(new File(dirPath, fileName), text);
        } catch (IOException e) {
            if (listener != null) {
                // A failure is reported only through the listener and is not thrown; with no
                // listener the caller is not told.
                listener.onFail("写入失败", ServiceConstants.DownloadBookStatus.STAUS_APP_CUSTOM_ERROR);
            }
            return;
        }
        if (listener != null) {
            listener.onFinishDownload();
        }
    }

    private static void writeText(File target, String text) throws IOException {
        File temp = new File(target.getPath() + ".tmp");
        try {
            mkdirs(target.getParentFile());
            OutputStream out = new FileOutputStream(temp);
            try {
                out.write(text.getBytes(UTF8));
            } finally {
                out.close();
            }
            moveTo(temp, target);
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
    }

    private static void mkdirs(File dir) throws IOException {
        // An existing directory passes. A null parent needs nothing created.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private static void moveTo(File temp, File target) throws IOException {
        // This reads as (exists && !delete) || !renameTo. A target that exists and cannot be
        // deleted fails without a rename. Between the delete and the rename no file is at target.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
    }
}
