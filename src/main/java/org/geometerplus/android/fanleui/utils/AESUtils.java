package org.geometerplus.android.fanleui.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts downloaded chapter files. A chapter file is AES (CBC, PKCS5 padding) over the plain
 * file; the 16-character key is padLeft(bookId + chapterId, 16), and its UTF-8 bytes are both the
 * AES key and the IV.
 */
public class AESUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Writes the decryption of srcPath to destPath. The result is written under a temporary name
     * and renamed when complete, so a failed decryption leaves no file at destPath.
     */
    public static void decryptFileUniversal(String key, String srcPath, String destPath) throws IOException, GeneralSecurityException {
        byte[] keyBytes = key.getBytes(UTF8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The same bytes serve as key and IV. AES needs a 16, 24 or 32 byte key and a 16 byte IV,
        // otherwise init throws. Sixteen ASCII characters give 16 bytes, but non-ASCII characters
        // take more than one byte in UTF-8.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        File dest = new File(destPath);
        File temp = new File(destPath + ".tmp");
        InputStream in = new CipherInputStream(new FileInputStream(srcPath), cipher);
        try {
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        } finally {
            in.close();
        }
        // An existing destPath is deleted before the rename. If the delete or the rename fails,
        // the temporary file is removed and an IOException is thrown; by then the old file at
        // destPath may already be gone.
        if (dest.exists() && !dest.delete() || !temp.renameTo(dest)) {
            temp.delete();
            throw new IOException("cannot write " + destPath);
        }
    }

    /**
     * Right-aligns s in a field of the given length, filling with '0' on the left; a longer s
     * keeps its first length characters.
     */
    public static String padLeft(String s, int length) {
        // Null counts as empty, giving length zeros.
        if (s == null) {
            s = "";
        }
        if (s.length() >= length) {
            return s.substring(0, length);
        }
        StringBuilder sb = new StringBuilder(length);
        // Adds length - s.length() zeros. For example, bookId "12" plus chapterId "345" padded to
        // 16 gives "0000000000012345".
        for (int i = s.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }
}
