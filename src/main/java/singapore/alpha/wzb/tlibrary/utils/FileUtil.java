package singapore.alpha.wzb.tlibrary.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * Saves downloaded bodies (the start-up ad picture) in the app's cache directory, pathPath.
 */
public class FileUtil {

    /**
     * The directory files are saved in, ending with a separator.
     */
    public static String pathPath = Utils.getContext() == null ? ""
            : Utils.getContext().getCacheDir().getAbsolutePath() + File.separator;

    /**
     * Writes the body to pathPath + fileName; false when it cannot be written.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String fileName) {
        // pathPath is computed once, when the class loads. If that happens before Utils.init, it
        // stays "" and fileName is used as given.
        File file = new File(pathPath + fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            // Written in place, with no temp file, so a failed write can leave a partial file
            // under this name.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
