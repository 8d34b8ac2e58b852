/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.text.model.ZLTextModel (outside
 * renderer): the paragraphs of one chapter, read from the file the app stored. A zip file is read
 * as an EPUB (container.xml -> OPF spine -> XHTML; headings and <p> become paragraphs), any other
 * file as UTF-8 text with one paragraph per non-empty line. It also carries the payment panel the
 * app draws over a chapter that is not readable.
 */
package org.geometerplus.zlibrary.text.model;

import org.geometerplus.android.fanleui.payment.IPaymentWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A concrete class that holds a chapter's paragraphs as plain strings, whereas the engine's
 * ZLTextModel is an interface over paragraphs of text and control elements that its format plugins
 * fill in.
 */
public class ZLTextModel {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern ROOTFILE = Pattern.compile("<rootfile[^>]*full-path\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern ITEM = Pattern.compile("<item\\s[^>]*>");
    private static final Pattern ITEMREF = Pattern.compile("<itemref[^>]*idref\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern BLOCK = Pattern.compile("<(h[1-6]|p)(\\s[^>]*)?>(.*?)</\\1\\s*>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");
    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(x?)([0-9a-fA-F]+);");

    private final List<String> paragraphs;
    private final String title;
    private IPaymentWrapper paymentManager;

    public ZLTextModel(List<String> paragraphs, String title) {
        this.paragraphs = Collections.unmodifiableList(new ArrayList<>(paragraphs));
        this.title = title == null ? "" : title;
    }

    public int getParagraphsNumber() {
        return paragraphs.size();
    }

    public String getParagraph(int index) {
        return paragraphs.get(index);
    }

    public String getTitle() {
        return title;
    }

    public IPaymentWrapper getIPaymentManager() {
        return paymentManager;
    }

    public void setIPaymentManager(IPaymentWrapper paymentManager) {
        this.paymentManager = paymentManager;
    }

    /** Reads a stored chapter file; a missing or unreadable file gives an empty model. */
    public static ZLTextModel read(String path, String defaultTitle) {
        List<String> paragraphs = new ArrayList<>();
        String title = null;
        File file = path == null ? null : new File(path);
        if (file != null && file.isFile()) {
            try {
                // A file counts as EPUB only when its first two bytes are 'P' and 'K'. Any other
                // file, an empty one included, is split into UTF-8 lines.
                if (isZip(file)) {
                    title = readEpub(file, paragraphs);
                } else {
                    for (String line : new String(readAll(new FileInputStream(file)), UTF8).split("\r?\n|\r")) {
                        String text = line.trim();
                        if (text.length() > 0) {
                            paragraphs.add(text);
                        }
                    }
                }
            } catch (IOException e) {
                // An I/O failure part way through drops every paragraph read so far, so the reader
                // gets an empty model whose title is defaultTitle, or "" when there is none.
                paragraphs.clear();
            }
        }
        if (title == null) {
            title = defaultTitle != null && defaultTitle.length() > 0 ? defaultTitle
                    : paragraphs.isEmpty() ? "" : paragraphs.get(0);
        }
        return new ZLTextModel(paragraphs, title);
    }

    private static boolean isZip(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return in.read() == 'P' && in.read() == 'K';
        } finally {
            in.close();
        }
    }

    private static String readEpub(File file, List<String> paragraphs) throws IOException {
        ZipFile zip = new ZipFile(file);
        try {
            List<String> documents = new ArrayList<>();
            String container = entryText(zip, "META-INF/container.xml");
            Matcher root = container == null ? null : ROOTFILE.matcher(container);
            if (root != null && root.find()) {
                String opfPath = root.group(1);
                String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
                String opf = entryText(zip, opfPath);
                if (opf != null) {
                    Map<String, String> hrefs = new HashMap<>();
                    Matcher item = ITEM.matcher(opf);
                    while (item.find()) {
                        String id = attribute(item.group(), "id");
                        String href = attribute(item.group(), "href");
                        if (id != null && href != null) {
                            hrefs.put(id, base + href);
                        }
                    }
                    Matcher ref = ITEMREF.matcher(opf);
                    while (ref.find()) {
                        String href = hrefs.get(ref.group(1));
                        if (href != null) {
                            documents.add(href);
                        }
                    }
                }
            }
            if (documents.isEmpty()) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String name = entry.getName().toLowerCase();
                    if (name.endsWith(".xhtml") || name.endsWith(".html") || name.endsWith(".htm")) {
                        documents.add(entry.getName());
                    }
                }
            }
            String title = null;
            for (String document : documents) {
                String xhtml = entryText(zip, document);
                if (xhtml == null) {
                    continue;
                }
                Matcher block = BLOCK.matcher(xhtml);
                while (block.find()) {
                    // Tags inside a block are stripped, and only numeric entities and six named
                    // ones are decoded; for example "<p><b>A&#65;</b>&amp;</p>" becomes "AA&".
                    // Because &amp; is replaced last, "&amp;lt;" ends as "&lt;" and not "<".
                    String text = unescape(TAG.matcher(block.group(3)).replaceAll("")).trim();
                    if (text.length() == 0) {
                        continue;
                    }
                    if (title == null && block.group(1).toLowerCase().startsWith("h")) {
                        title = text;
                    }
                    paragraphs.add(text);
                }
            }
            return title;
        } finally {
            zip.close();
        }
    }

    private static String attribute(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static String entryText(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        return entry == null ? null : new String(readAll(zip.getInputStream(entry)), UTF8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String unescape(String text) {
        Matcher m = NUMERIC_ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int code = Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16);
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(code))));
        }
        m.appendTail(sb);
        return sb.toString().replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
