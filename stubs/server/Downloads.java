/*
 * Stand-in for the app's backend (business API, report and upload hosts): the downloads whose
 * URLs the server hands out: chapter files (the forms DownloadUtils reads), placeholder images,
 * uploaded files, the upgrade package, the pages of club posts and the invitation page.
 */
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Downloads {
    /** Chapter download codes (ServiceConstants.DownloadBookStatus). */
    static final int PARAM_ERROR = 2;
    static final int BOOK_NO_EXIST = 3;
    static final int CHAPTER_NO_EXIST = 5;
    static final int CHAPTER_NO_AUTHORIZATION = 6;

    private Downloads() {
    }

    /** The body for a download path, or null when the path is an API endpoint. */
    static byte[] serve(Req r) throws IOException {
        String path = r.path;
        if (path.startsWith("img/")) {
            int h = path.hashCode();
            return Codec.png(48, 64, 0x404040 | (h & 0xbfbfbf));
        }
        if (path.startsWith("files/")) {
            byte[] data = r.store.files.get(path.substring(6));
            if (data == null && path.equals(Accounts.APK)) {
                // the package the upgrade offers: a zip that names its version
                return Codec.zip("assets/version.txt", Accounts.CUR_VERSION);
            }
            return data != null ? data : new byte[0];
        }
        if (path.equals("pages/invite")) {
            return invitePage(r).getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("posts/")) {
            // A club post's page, which the post's detail shows in a WebView.
            JsonObject p = r.store.find("posts", "clubpostid", path.substring(6));
            return p == null ? new byte[0] : ("<html><head><meta charset=\"utf-8\"/></head><body><p>"
                    + J.s(p, "content").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (!path.startsWith("books/")) {
            return null;
        }
        String[] parts = path.split("/");
        if (parts.length == 4 && "chapter".equals(parts[3])) {
            return textChapter(r, parts[1], parts[2]).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (parts.length == 3) {
            return fileChapter(r, parts[1], parts[2]);
        }
        return new byte[0];
    }

    /** The invitation page (json: the user and session): my invite code and the friends who bound it. */
    private static String invitePage(Req r) {
        JsonObject who = Accounts.attrs(r.p("json"));
        JsonObject session = r.store.find("sessions", "sessionid", J.s(who, "sessionid"), "userid", J.s(who, "userid"));
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"/></head><body><h1>邀请好友</h1>");
        if (session == null || J.s(who, "sessionid").isEmpty()) {
            return page.append("<p>请先登录</p></body></html>").toString();
        }
        List<String> friends = new ArrayList<>();
        for (JsonObject u : r.store.where("users", "inviterid", J.s(who, "userid"))) {
            friends.add(J.s(u, "nickName").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        return page.append("<p>我的邀请码：YQ").append(J.s(who, "userid")).append("</p><p>已邀请").append(friends.size())
                .append("位好友").append(friends.isEmpty() ? "" : "：" + String.join("、", friends)).append("</p></body></html>").toString();
    }

    /** books/BOOKID/MD5/chapter?bookid&chapterid&userid&feeStatus: {code, msg, data}. */
    private static JsonObject textChapter(Req r, String bookId, String md5) {
        String chapterId = r.p("chapterid");
        if (!md5.equalsIgnoreCase(Codec.md5(bookId + chapterId + Codec.CHAPTER_SIGN_SALT))) {
            return J.o("code", PARAM_ERROR, "msg", "参数错误");
        }
        JsonObject book = r.store.find("books", "bookid", bookId);
        if (book == null) {
            return J.o("code", BOOK_NO_EXIST, "msg", "书籍不存在");
        }
        JsonObject chapter = Books.chapter(book, chapterId);
        if (chapter == null) {
            return J.o("code", CHAPTER_NO_EXIST, "msg", "章节不存在");
        }
        String text = J.s(chapter, "text");
        JsonObject user = r.store.find("users", "userid", r.p("userid"));
        if ("2".equals(Books.feeStatus(r.store, r.p("userid"), book, chapter)) && J.n(user, "vipFlag") == 0) {
            if (!"2".equals(r.p("feeStatus"))) {
                return J.o("code", CHAPTER_NO_AUTHORIZATION, "msg", "该章节暂无阅读权限");
            }
            text = text.split("\n")[0];
        }
        return J.o("code", 1, "msg", "", "data", Codec.encryptText(bookId, chapterId, text));
    }

    /** books/BOOKID/MD5.epub (encrypted EPUB) or .txt (plain preview text). */
    private static byte[] fileChapter(Req r, String bookId, String file) throws IOException {
        JsonObject book = r.store.find("books", "bookid", bookId);
        int dot = file.lastIndexOf('.');
        if (book == null || dot < 0) {
            return new byte[0];
        }
        String md5 = file.substring(0, dot);
        for (JsonObject c : Books.chapters(book)) {
            String id = J.s(c, "chapterid");
            if (md5.equalsIgnoreCase(Codec.md5(bookId + id + Codec.DOWNLOAD_BOOK_KEY))) {
                if (file.endsWith(".txt")) {
                    return (J.s(c, "chaptername") + "\r\n" + J.s(c, "text").split("\n")[0]).getBytes(StandardCharsets.UTF_8);
                }
                return Codec.encrypt(bookId, id, Codec.epub(J.s(c, "chaptername"), J.s(c, "text")));
            }
        }
        return new byte[0];
    }
}
