/*
 * Stand-in for the app's backend (business API, report and upload hosts): the JSON forms of the
 * store's rows as the app's response beans read them. One form per kind of row carries the
 * field names that the different beans use for the same value.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Views {
    private Views() {
    }

    static JsonObject user(Req r, String userid) {
        return user(r, r.store.find("users", "userid", userid));
    }

    /** A user as lists show one (author of a dynamic, member, fan ...). */
    static JsonObject user(Req r, JsonObject u) {
        if (u == null) {
            return new JsonObject();
        }
        String id = J.s(u, "userid");
        String focus = focusStatus(r, id);
        return J.o("userid", id, "userId", id, "uid", id, "nickName", J.s(u, "nickName"), "nickname", J.s(u, "nickName"),
                "headPic", r.url(J.s(u, "headPic")), "headpic", r.url(J.s(u, "headPic")), "sex", J.s(u, "sex"), "signature", J.s(u, "signature"),
                "level", J.n(u, "level"), "authorFlag", J.s(u, "authorFlag"), "identifyFlag", "2".equals(J.s(u, "identifyFlag")) ? "2" : "1",
                "identifyName", J.s(u, "identifyName"), "vipFlag", J.n(u, "vipFlag"), "city", J.s(u, "city"),
                "userFocusStatus", focus, "focusStatus", focus, "eachFlag", focus,
                "fansNum", r.store.where("follows", "targetid", id).size(),
                "focusNum", r.store.where("follows", "userid", id).size());
    }

    /** An app scheme (JSON) with its page url, where it names a page of this server, made absolute. */
    static String scheme(Req r, String appScheme) {
        if (!appScheme.contains("\"url\"")) {
            return appScheme;
        }
        JsonObject o = new com.google.gson.JsonParser().parse(appScheme).getAsJsonObject();
        o.addProperty("url", r.url(J.s(o, "url")));
        return o.toString();
    }

    /** "0" not followed, "1" followed, "2" following each other (by the requesting user). */
    static String focusStatus(Req r, String otherId) {
        String me = r.myId();
        if (me.isEmpty() || r.store.find("follows", "userid", me, "targetid", otherId) == null) {
            return "0";
        }
        return r.store.find("follows", "userid", otherId, "targetid", me) != null ? "2" : "1";
    }

    /** The full user record that log-in returns (UserInfoEntity). */
    static JsonObject userInfo(Req r, JsonObject u, String sessionid) {
        JsonObject o = user(r, u);
        String id = J.s(u, "userid");
        for (String k : new String[]{"phoneNo", "birth", "ageArea", "tags", "regTime", "userType", "wxName", "qqName",
                "weiBoName", "vipExpireTime", "location"}) {
            o.addProperty(k, J.s(u, k));
        }
        o.addProperty("sessionid", sessionid);
        // The chat service signature of this user (the chat log-in refuses an empty one).
        o.addProperty("sign", Codec.md5("U" + id + "&" + sessionid));
        o.addProperty("myYQCode", "YQ" + id);
        o.addProperty("isCheck", true);
        o.addProperty("vipLevel", J.n(u, "vipFlag") > 0 ? "1" : "0");
        o.addProperty("showLike", "1");
        return o;
    }

    /** A book as lists and details show one. */
    static JsonObject book(Req r, JsonObject b) {
        if (b == null) {
            return new JsonObject();
        }
        String id = J.s(b, "bookid");
        List<JsonObject> chapters = Books.chapters(b);
        int words = 0;
        for (JsonObject c : chapters) {
            words += J.s(c, "text").length();
        }
        JsonObject last = chapters.isEmpty() ? null : chapters.get(chapters.size() - 1);
        JsonObject type = r.store.find("categories", "typeid", J.s(b, "typeid"));
        long subs = J.n(b, "baseSubscribes") + r.store.where("subs", "bookid", id).size();
        String cover = r.url("img/cover-" + id + ".png");
        return J.o("bookid", id, "bookId", id, "bookName", J.s(b, "bookName"), "bookname", J.s(b, "bookName"),
                "author", J.s(b, "author"), "authorid", J.s(b, "authorid"), "authorImg", r.url("img/user-" + J.s(b, "authorid") + ".png"),
                "coverImg", cover, "coverimg", cover, "desc", J.s(b, "desc"), "description", J.s(b, "desc"),
                "typeid", J.s(b, "typeid"), "typeName", J.s(type, "typeName"), "bookTypeName", J.s(type, "typeName"),
                "tags", J.s(b, "tags").replace(",", "|"), "totalWords", words, "totalwords", words, "createStatus", J.n(b, "createStatus"),
                "feeFlag", J.s(b, "feeFlag"), "feeflag", J.s(b, "feeFlag"), "chargeType", J.s(b, "chargeType"),
                "authorizeid", J.s(b, "authorizeid"), "authorizeName", J.s(b, "authorizeName"), "authorizename", J.s(b, "authorizeName"),
                "subscribeType", "", "totalSubscribes", subs, "totalsubscribes", subs, "totalVotes", J.n(b, "totalVotes"),
                "totalvotes", J.n(b, "totalVotes"), "totalReadCount", subs * 3, "totalChapter", chapters.size(), "lastRelease", J.s(b, "lastRelease"),
                "newChapterid", J.s(last, "chapterid"), "newChapterName", J.s(last, "chaptername"),
                "price", J.n(b, "price"), "startFeechapter", J.n(b, "startFeechapter"), "pingFenPer", 8 + (J.n(b, "totalVotes") % 20) / 10.0,
                "isOriginal", J.s(b, "isOriginal"));
    }

    static List<JsonObject> books(Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : rows) {
            out.add(book(r, b));
        }
        return out;
    }

    /** Praises (or collects) of an object; ids are unique across kinds, so the id alone names it. */
    static int count(Req r, String table, String typeid) {
        return r.store.where(table, "typeid", typeid).size();
    }

    static boolean mine(Req r, String table, String typeid) {
        String me = r.myId();
        return !me.isEmpty() && r.store.find(table, "userid", me, "typeid", typeid) != null;
    }

    /** A dynamic (feed item) with its author, book, club, counts and my marks. */
    static JsonObject dynamic(Req r, JsonObject d) {
        String id = J.s(d, "dynamicid");
        JsonObject o = user(r, J.s(d, "userid"));
        o.remove("level");
        JsonObject b = r.store.find("books", "bookid", J.s(d, "bookid"));
        if (b != null) {
            JsonObject bv = book(r, b);
            for (String k : new String[]{"bookid", "bookName", "bookname", "author", "coverImg", "coverimg", "bookTypeName"}) {
                o.add(k, bv.get(k));
            }
            o.addProperty("bookStatus", J.s(bv, "createStatus"));
        }
        JsonObject club = r.store.find("clubs", "clubid", J.s(d, "clubid"));
        if (club != null) {
            o.addProperty("clubid", J.s(club, "clubid"));
            o.addProperty("clubId", J.s(club, "clubid"));
            o.addProperty("clubName", J.s(club, "clubName"));
            o.addProperty("clubLogo", r.url(J.s(club, "clubLogo")));
            o.addProperty("clubMemberNum", J.arr(club, "members").size());
            o.addProperty("joinClubFlag", J.has(club, "members", r.myId()) ? "2" : "1");
        }
        int praises = count(r, "praises", id);
        int comments = r.store.where("comments", "target", "dynamic", "targetid", id).size();
        String img = J.s(d, "img");
        List<String> imgs = new ArrayList<>();
        for (String one : img.isEmpty() ? new String[0] : img.split("[,|]")) {
            imgs.add(r.url(one));
        }
        J.put(o, "dynamicid", id);
        J.put(o, "content", J.s(d, "content"));
        // the app joins a dynamic's pictures with "|" and splits them there again
        J.put(o, "img", String.join("|", imgs));
        J.put(o, "imgsRatio", J.s(d, "imgsRatio"));
        J.put(o, "type", J.s(d, "type"));
        J.put(o, "typeid", J.s(d, "typeid").isEmpty() ? J.s(d, "bookid") : J.s(d, "typeid"));
        J.put(o, "bigType", J.s(d, "bigType"));
        J.put(o, "audioLink", r.url(J.s(d, "audioLink")));
        J.put(o, "voiceTime", J.n(d, "voiceTime"));
        J.put(o, "visibility", J.s(d, "visibility"));
        J.put(o, "isClubRecommend", "2".equals(J.s(d, "isClubRecommend")) ? "2" : "1");
        J.put(o, "position", J.s(d, "position"));
        J.put(o, "chapterid", J.s(d, "chapterid"));
        J.put(o, "chaptername", J.s(d, "chaptername"));
        J.put(o, "chapterName", J.s(d, "chaptername"));
        J.put(o, "posttitle", J.s(d, "posttitle"));
        J.put(o, "wordentry", J.s(d, "wordentry"));
        J.put(o, "creatdate", J.s(d, "createTime"));
        J.put(o, "creatDate", J.s(d, "createTime"));
        J.put(o, "praisetimes", praises);
        J.put(o, "praiseTimes", praises);
        J.put(o, "commenttimes", comments);
        J.put(o, "commentTimes", comments);
        J.put(o, "praiseStatus", mine(r, "praises", id) ? 1 : 0);
        boolean collected = mine(r, "collects", id);
        J.put(o, "userCollectStatus", collected ? "2" : "1");
        J.put(o, "isCollection", collected);
        J.put(o, "readNum", J.n(d, "readNum"));
        J.put(o, "shareNum", J.n(d, "shareNum"));
        JsonArray praisers = new JsonArray();
        for (JsonObject p : r.store.where("praises", "typeid", id)) {
            praisers.add(user(r, J.s(p, "userid")));
        }
        o.add("praiseUserList", praisers);
        List<JsonObject> hot = Social.hotComments(r, id);
        if (!hot.isEmpty()) {
            o.add("hotComment", comment(r, hot.get(0)));
        }
        return o;
    }

    /** A comment (on a dynamic, post or talk) with its author and counts. */
    static JsonObject comment(Req r, JsonObject c) {
        String id = J.s(c, "commentid");
        JsonObject o = user(r, J.s(c, "userid"));
        int praises = count(r, "praises", id);
        int replies = r.store.where("comments", "replyTo", id).size();
        JsonObject to = r.store.find("users", "userid", J.s(c, "touserid"));
        J.put(o, "commentid", id);
        J.put(o, "commentId", id);
        J.put(o, "dynamiccommentid", id);
        J.put(o, "objectid", id);
        J.put(o, "typeid", J.s(c, "targetid"));
        J.put(o, "content", J.s(c, "content"));
        J.put(o, "img", r.url(J.s(c, "img")));
        J.put(o, "imgRatio", J.s(c, "imgratio"));
        J.put(o, "createTime", J.s(c, "createTime"));
        J.put(o, "creatdate", J.s(c, "createTime"));
        J.put(o, "creatDate", J.s(c, "createTime"));
        J.put(o, "praisetimes", praises);
        J.put(o, "praiseTimes", praises);
        J.put(o, "praiseNum", praises);
        J.put(o, "commenttimes", replies);
        J.put(o, "commentTimes", replies);
        J.put(o, "replyNum", replies);
        J.put(o, "praiseStatus", mine(r, "praises", id) ? 1 : 0);
        J.put(o, "isPraise", mine(r, "praises", id) ? "1" : "2");
        J.put(o, "touserid", J.s(c, "touserid"));
        J.put(o, "toUserid", J.s(c, "touserid"));
        J.put(o, "toNickName", J.s(to, "nickName"));
        J.put(o, "tonickName", J.s(to, "nickName"));
        return o;
    }

    /** A club with its owner, counts and my role. */
    static JsonObject club(Req r, JsonObject c) {
        String id = J.s(c, "clubid");
        JsonObject owner = r.store.find("users", "userid", J.s(c, "ownerid"));
        JsonObject type = r.store.find("clubTypes", "clubtypeid", J.s(c, "clubtypeid"));
        int members = J.arr(c, "members").size();
        int posts = r.store.where("posts", "clubid", id).size();
        String logo = r.url(J.s(c, "clubLogo"));
        return J.o("clubid", id, "clubId", id, "clubName", J.s(c, "clubName"), "clubLogo", logo, "clubPic", logo,
                "clubDesc", J.s(c, "clubDesc"), "clubtypeid", J.s(c, "clubtypeid"), "clubTypeName", J.s(type, "typeName"),
                "tags", J.s(c, "tags"), "ownerid", J.s(c, "ownerid"), "userid", J.s(c, "ownerid"),
                "nickName", J.s(owner, "nickName"), "headPic", r.url(J.s(owner, "headPic")),
                "memberNum", members, "clubMemberNum", members, "totalMembers", members, "totalPostNum", posts,
                "postNum", posts, "newPostNum", 0, "createTime", J.s(c, "createTime"), "welcome", J.s(c, "welcome"),
                "isForbidMsg", J.s(c, "isForbid"), "verify", J.b(c, "needVerify") ? "2" : "1", "maxMemberNum", 500,
                "isJoin", J.has(c, "members", r.myId()), "isJoinClub", J.has(c, "members", r.myId()),
                "postType", role(c, r.myId()), "userRole", role(c, r.myId()), "clubLevel", "1", "imgs", "");
    }

    /** "1" owner, "2" admin, "20" member, "" not a member. */
    static String role(JsonObject club, String userid) {
        if (userid.equals(J.s(club, "ownerid"))) {
            return "1";
        }
        if (J.has(club, "admins", userid)) {
            return "2";
        }
        return J.has(club, "members", userid) ? "20" : "";
    }

    /** A club post with its author, club and counts. */
    static JsonObject post(Req r, JsonObject p) {
        String id = J.s(p, "clubpostid");
        JsonObject o = user(r, J.s(p, "userid"));
        JsonObject club = r.store.find("clubs", "clubid", J.s(p, "clubid"));
        int praises = count(r, "praises", id);
        int comments = r.store.where("comments", "target", "post", "targetid", id).size();
        List<String> imgs = new ArrayList<>();
        for (String one : J.s(p, "postImg").isEmpty() ? new String[0] : J.s(p, "postImg").split("[,|]")) {
            imgs.add(r.url(one));
        }
        J.put(o, "clubpostid", id);
        J.put(o, "clubPostid", id);
        J.put(o, "postid", id);
        J.put(o, "clubid", J.s(p, "clubid"));
        J.put(o, "clubName", J.s(club, "clubName"));
        J.put(o, "clubLogo", r.url(J.s(club, "clubLogo")));
        J.put(o, "postTitle", J.s(p, "postTitle"));
        J.put(o, "posttitle", J.s(p, "postTitle"));
        J.put(o, "content", J.s(p, "content"));
        J.put(o, "postImg", String.join("|", imgs));
        J.put(o, "img", String.join("|", imgs));
        J.put(o, "imgsRatio", J.s(p, "imgsRatio"));
        J.put(o, "bookid", J.s(p, "bookid"));
        J.put(o, "isTop", J.s(p, "isTop").isEmpty() ? "1" : J.s(p, "isTop"));
        J.put(o, "createTime", J.s(p, "createTime"));
        J.put(o, "creatdate", J.s(p, "createTime"));
        J.put(o, "praiseNum", praises);
        J.put(o, "praisetimes", praises);
        J.put(o, "praiseTimes", praises);
        J.put(o, "commentNum", comments);
        J.put(o, "commenttimes", comments);
        J.put(o, "commentTimes", comments);
        J.put(o, "praiseStatus", mine(r, "praises", id) ? 1 : 0);
        J.put(o, "userCollectStatus", mine(r, "collects", id) ? "2" : "1");
        J.put(o, "userRole", club == null ? "" : role(club, J.s(p, "userid")));
        return o;
    }
}
