package singapore.alpha.wzb.tlibrary.net.net.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Helpers for request data.
 */
public class HttpUtil {

    /**
     * Decompresses gzip data and decodes it with the given charset (UTF-8 when null).
     */
    public static String unGzipToString(byte[] data, String charset) throws IOException {
        // Reads the gzip header at once, so data that is not gzip throws an IOException here.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are collected keeps a multi-byte character whose bytes
            // are split across two reads intact.
            return out.toString(charset == null ? "UTF-8" : charset);
        } finally {
            in.close();
        }
    }
}
