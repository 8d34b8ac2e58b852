/*
 * Stand-in for the app's backend (business API, report and upload hosts): the encodings that the
 * app's protocol needs (chapter encryption, chapter EPUB files, the gzip catalog, sign check,
 * placeholder images).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Codec {
    /** The key the app's request signature ends with (SignUtil). */
    static final String SIGN_KEY = "mkyd.sign.v1";
    /** The key in the path of an EPUB chapter (DownloadUtils.DOWNLOAD_BOOK_KEY). */
    static final String DOWNLOAD_BOOK_KEY = "YOUR_DOWNLOAD_BOOK_KEY";
    /** The salt in the path of a text chapter (BookReadingUtils). */
    static final String CHAPTER_SIGN_SALT = "YOUR_CHAPTER_SIGN_SALT";

    private Codec() {
    }

    /** The request signature as the app computes it (SignUtil.getSign). */
    static String sign(Map<String, String> params, String endpoint) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey())) {
                continue;
            }
            if (joined.length() > 0) {
                joined.append('&');
            }
            joined.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return md5(endpoint + "&" + joined + "&key=" + SIGN_KEY);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : d) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** s left-padded with '0' to n characters; a longer s keeps its first n. */
    static String padLeft(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = s.length(); i < n; i++) {
            b.append('0');
        }
        return (b + s).substring(0, n);
    }

    /** AES/CBC/PKCS5Padding with key and IV = padLeft(bookId + chapterId, 16). */
    static byte[] encrypt(String bookId, String chapterId, byte[] plain) {
        try {
            byte[] key = padLeft(bookId + chapterId, 16).getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return c.doFinal(plain);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String encryptText(String bookId, String chapterId, String text) {
        return Base64.getEncoder().encodeToString(encrypt(bookId, chapterId, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** An EPUB of one chapter: container.xml, the OPF with its spine, one XHTML page. */
    static byte[] epub(String title, String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        entry(zip, "mimetype", "application/epub+zip");
        entry(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
                + "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
                + "</rootfiles></container>");
        entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package "
                + "xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\"><metadata><dc:title "
                + "xmlns:dc=\"http://purl.org/dc/elements/1.1/\">" + xml(title) + "</dc:title></metadata>"
                + "<manifest><item id=\"c\" href=\"chapter.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                + "<spine><itemref idref=\"c\"/></spine></package>");
        StringBuilder page = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + xml(title) + "</title></head><body><h1>"
                + xml(title) + "</h1>");
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                page.append("<p>").append(xml(line.trim())).append("</p>");
            }
        }
        entry(zip, "OEBPS/chapter.xhtml", page.append("</body></html>").toString());
        zip.close();
        return out.toByteArray();
    }

    /** A zip of one text file. */
    static byte[] zip(String name, String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        entry(zip, name, text);
        zip.close();
        return out.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The gzip of the UTF-8 text, as a string of ISO-8859-1 characters (the catalog's partList). */
    static String gzipLatin1(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(text.getBytes(StandardCharsets.UTF_8));
        gz.close();
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** A plain w x h PNG of one colour (0xRRGGBB): the placeholder for covers and avatars. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z);
        raw.writeTo(d);
        d.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
