package singapore.alpha.wzb.tlibrary.net.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decryption of downloaded chapter text. The server sends the chapter as Base64 of AES (CBC,
 * PKCS5 padding) over its UTF-8 text; the 16-character key is padLeft(bookId + chapterId, 16) and
 * its UTF-8 bytes serve as both the AES key and the IV. The reader's AESUtils reads chapter files
 * the same way.
 */
public class AESUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Decrypts Base64 ciphertext with the given key. Returns "" when the data is empty or does not
     * decrypt with this key.
     */
    public static String decryptStringUniversal(String key, String data) {
        if (key == null || data == null || data.length() == 0) {
            return "";
        }
        try {
            byte[] keyBytes = key.getBytes(UTF8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Key and IV are the same bytes. The IV must be 16 bytes, so the key must encode to
            // exactly 16 bytes; any other length fails here and yields "".
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, UTF8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Right-aligns s in a field of the given length, filling with '0' on the left; a longer s
     * keeps its first length characters. For example padLeft("1234", 8) is "00001234".
     */
    public static String padLeft(String s, int length) {
        if (s == null) {
            s = "";
        }
        if (s.length() >= length) {
            // A longer s is cut, not shifted: padLeft("123456789", 4) is "1234".
            return s.substring(0, length);
        }
        StringBuilder sb = new StringBuilder(length);
        for (int i = s.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }
}
