/*
 * Stand-in for the app's backend (business API, report and upload hosts): dynamics (feed,
 * publishing, praise, comments, collections), following, notifications, the profile message
 * board ("talks") and user profiles.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Social {
    /** queryotherinfo: no such user. */
    static final int USER_NOT_FOUND = 55;

    private Social() {
    }

    static void register(BackendServer s) {
        s.on("querydynamiclist", Social::querydynamiclist);
        s.on("recommendDynamic", r -> dynamics(r, byHeat(r, visibleDynamics(r))));
        s.on("queryDynamicOfFocusList", r -> dynamics(r, focusDynamics(r)));
        s.on("queryUserOfDynamic", r -> dynamics(r, ofUser(r, r.any("otherUserid", "otheruserid"))));
        s.on("queryclubdynamic", r -> dynamics(r, where(visibleDynamics(r), "clubid", r.p("clubid"))));
        s.on("queryminelikedynamiclist", Social::queryminelikedynamiclist);
        s.on("queryDynamicDetails", Social::queryDynamicDetails);
        s.on("addDynamic", Social::addDynamic);
        s.on("deleteDynamic", Social::deleteDynamic);
        s.on("modifydynamic", Social::modifydynamic);
        s.on("addPraise", r -> praise(r, true));
        s.on("deletePraise", r -> praise(r, false));
        s.on("addDynamicComment", Social::addDynamicComment);
        s.on("queryDynamicOfComment", Social::queryDynamicOfComment);
        s.on("queryHotComment", r -> {
            List<JsonObject> top = hotComments(r, r.p("typeid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : top.subList(0, Math.min(3, top.size()))) {
                out.add(commentView(r, c));
            }
            return J.o("list", J.list(out));
        });

        s.on("queryDynamicCommentOfComment", Social::queryDynamicCommentOfComment);
        s.on("queryCommentDetailService", Social::queryCommentDetailService);
        s.on("querydynamicpraiseuserlist", Social::querydynamicpraiseuserlist);
        s.on("addCollect", r -> collect(r, true));
        s.on("deleteCollect", r -> collect(r, false));
        s.on("queryCollectList", Social::queryCollectList);
        s.on("addunlikedynamic", Social::addunlikedynamic);
        s.on("querydynamicpush", Social::querydynamicpush);
        s.on("reportuserlookdynamic", r -> {
            r.store.remove("dynamicLooks", "userid", r.uid(), "bookid", r.p("bookid"));
            r.store.add("dynamicLooks", J.o("userid", r.uid(), "bookid", r.p("bookid"), "time", Store.now()));
            return null;
        });
        s.on("queryOperationConfigList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : r.store.table("operations")) {
                list.add(J.o("operationId", J.s(o, "operationId"), "imgUrl", r.url(J.s(o, "imgUrl")), "appScheme", J.s(o, "appScheme")));
            }
            return J.o("list", list);
        });
        s.on("operatefocus", Social::operatefocus);
        s.on("queryfocuslist", Social::queryfocuslist);
        s.on("queryfanslist", Social::queryfanslist);
        s.on("queryInform", r -> notices(r, MY, "queryInform"));
        s.on("queryInformForOther", Social::queryInformForOther);
        s.on("querylikedynamicorcommendmsg", r -> notices(r, LIKE, "like"));
        s.on("queryusernotice", Social::queryusernotice);
        s.on("queryreadermsgnum", r -> J.o("msgNum", unread(r, r.uid(), null)));
        s.on("querytalk", Social::querytalk);
        s.on("querytalkinfo", Social::querytalkinfo);
        s.on("querycomment", Social::querycomment);
        s.on("addcomment", Social::addcomment);
        s.on("addtalk", Social::addtalk);
        s.on("deleteTalk", Social::deleteTalk);
        s.on("queryotherinfo", Social::queryotherinfo);
        s.on("shareSuccessRecode", r -> {
            if (!r.p("dynamicid").isEmpty()) {
                JsonObject d = dynamic(r, r.p("dynamicid"));
                d.addProperty("shareNum", J.n(d, "shareNum") + 1);
            }
            // the share loaded for the dialog (queryShareContent) counts once it has gone out
            JsonObject share = r.store.find("shares", "shareRecodeId", r.p("shareRecodeId"), "userid", r.myId());
            if (share != null) {
                share.addProperty("sharedTime", Store.now());
            }
            return Accounts.report(r, "share");
        });
        s.on("queryShareContent", Social::queryShareContent);
    }

    // ------------------------------------------------------------------ dynamics

    /** The dynamics I may see: not deleted, public or mine, not marked "not interested". */
    static List<JsonObject> visibleDynamics(Req r) {
        String me = r.myId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : Books.sorted(r.store.table("dynamics"), "createTime")) {
            boolean visible = !"2".equals(J.s(d, "visibility")) || J.s(d, "userid").equals(me);
            if (visible && r.store.find("unlikes", "userid", me, "dynamicid", J.s(d, "dynamicid")) == null) {
                out.add(d);
            }
        }
        return out;
    }

    static List<JsonObject> where(List<JsonObject> rows, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : rows) {
            if (J.s(d, key).equals(value)) {
                out.add(d);
            }
        }
        return out;
    }

    private static List<JsonObject> ofUser(Req r, String userid) {
        return where(visibleDynamics(r), "userid", userid.isEmpty() ? r.uid() : userid);
    }

    private static List<JsonObject> focusDynamics(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : visibleDynamics(r)) {
            if (r.store.find("follows", "userid", me, "targetid", J.s(d, "userid")) != null) {
                out.add(d);
            }
        }
        return out;
    }

    private static List<JsonObject> byHeat(Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> Integer.compare(heat(r, b), heat(r, a)));
        return out;
    }

    private static int heat(Req r, JsonObject d) {
        String id = J.s(d, "dynamicid");
        return r.store.where("praises", "typeid", id).size() + r.store.where("comments", "targetid", id).size();
    }

    static JsonObject dynamics(Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : r.page(rows)) {
            out.add(Views.dynamic(r, d));
        }
        return J.o("list", J.list(out));
    }

    /**
     * queryType: recommend, focus, near, book, club, user, hot; dynamicids picks given ones, or,
     * with a refreshType (up: pull to refresh, down: load more), names the ones the feed shows
     * already, and the answer is the first page of the others.
     */
    private static JsonObject querydynamiclist(Req r) {
        List<JsonObject> rows = visibleDynamics(r);
        List<String> shown = new ArrayList<>();
        if (!r.p("refreshType").isEmpty()) {
            shown = Books.split(r.p("dynamicids"));
        } else if (!r.p("dynamicids").isEmpty()) {
            List<JsonObject> picked = new ArrayList<>();
            for (String id : Books.split(r.p("dynamicids"))) {
                picked.addAll(where(rows, "dynamicid", id));
            }
            return dynamics(r, picked);
        }
        switch (r.p("queryType")) {
            case "focus":
                rows = focusDynamics(r);
                break;
            case "book":
                rows = where(rows, "bookid", r.p("bookid"));
                break;
            case "club":
                rows = where(rows, "clubid", r.p("clubid"));
                break;
            case "clubrecommend":
                rows = where(where(rows, "clubid", r.p("clubid")), "isClubRecommend", "2");
                break;
            case "user":
                rows = where(rows, "userid", r.p("otherUserid").isEmpty() ? r.uid() : r.p("otherUserid"));
                break;
            case "recommend":
            case "hot":
                rows = byHeat(r, rows);
                break;
            default:
                break;
        }
        if ("1".equals(r.p("hotFlag"))) {
            rows = byHeat(r, rows);
        }
        if (!r.p("refreshType").isEmpty()) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : rows) {
                if (!shown.contains(J.s(d, "dynamicid")) && out.size() < r.num("pageSize", 10)) {
                    out.add(Views.dynamic(r, d));
                }
            }
            return J.o("list", J.list(out));
        }
        return dynamics(r, rows);
    }

    private static JsonObject queryminelikedynamiclist(Req r) {
        String who = r.p("otheruserid").isEmpty() ? r.uid() : r.p("otheruserid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : visibleDynamics(r)) {
            if (r.store.find("praises", "userid", who, "typeid", J.s(d, "dynamicid")) != null) {
                out.add(d);
            }
        }
        return dynamics(r, out);
    }

    static JsonObject dynamic(Req r, String id) {
        JsonObject d = r.store.find("dynamics", "dynamicid", id);
        if (d == null) {
            throw Req.fail("动态已删除");
        }
        return d;
    }

    private static JsonObject queryDynamicDetails(Req r) {
        JsonObject d = dynamic(r, r.p("dynamicid"));
        d.addProperty("readNum", J.n(d, "readNum") + 1);
        JsonObject info = Views.dynamic(r, d);
        info.addProperty("verify", "1");
        JsonObject club = r.store.find("clubs", "clubid", J.s(d, "clubid"));
        info.addProperty("postType", club == null ? "" : Views.role(club, r.myId()));
        return J.o("dynamicInfo", info);
    }

    /** Publishes a dynamic (text, pictures, a voice clip; with a book, club or topic). */
    private static JsonObject addDynamic(Req r) {
        JsonObject me = r.user();
        String content = r.text("content");
        if (content.trim().isEmpty() && r.p("img").isEmpty() && r.p("audioLink").isEmpty()) {
            throw Req.fail("内容不能为空");
        }
        JsonObject row = J.o("dynamicid", r.store.newId(), "userid", J.s(me, "userid"), "content", content,
                "img", r.text("img"), "imgsRatio", r.p("imgsRatio"), "type", r.p("type"), "typeid", r.p("typeid"),
                "bigType", r.p("bigType"), "voiceType", r.p("voiceType"), "audioLink", r.text("audioLink"),
                "voiceTime", r.num("voiceTime", 0), "bgmid", r.p("bgmid"), "visibility", Desk.or(r.p("visibility"), "1"),
                "position", r.text("position"), "bookid", r.p("bookid"), "chapterid", r.p("chapterid"),
                "chaptername", r.text("chaptername"), "clubid", r.p("clubid"), "wordentry", r.text("wordentry"),
                "createTime", Store.now());
        r.store.add("dynamics", row);
        return J.o("dynamicid", J.s(row, "dynamicid"));
    }

    private static JsonObject mineOrFail(Req r, String table, String key, String id) {
        JsonObject row = r.store.find(table, key, id);
        if (row == null) {
            throw Req.fail("内容不存在");
        }
        if (!J.s(row, "userid").equals(r.uid())) {
            throw new Req.Fail(Req.NOT_LOGGED_IN, "无权操作");
        }
        return row;
    }

    private static JsonObject deleteDynamic(Req r) {
        mineOrFail(r, "dynamics", "dynamicid", r.p("dynamicid"));
        r.store.remove("dynamics", "dynamicid", r.p("dynamicid"));
        r.store.remove("comments", "targetid", r.p("dynamicid"));
        return null;
    }

    /** modifyAttrs: the fields to change (visibility, content ...). */
    private static JsonObject modifydynamic(Req r) {
        JsonObject attrs = Accounts.attrs(r.p("modifyAttrs"));
        if (attrs.has("isClubRecommend")) {
            // a club's president or admin recommends (2) a dynamic of the club or takes that back (1)
            JsonObject d = r.store.find("dynamics", "dynamicid", r.p("dynamicid"));
            if (d == null) {
                throw Req.fail("内容不存在");
            }
            String role = Views.role(Clubs.club(r, J.s(d, "clubid")), r.uid());
            if (!"1".equals(role) && !"2".equals(role)) {
                throw Req.fail("只有会长或管理员可以操作");
            }
            d.addProperty("isClubRecommend", J.s(attrs, "isClubRecommend"));
            return null;
        }
        JsonObject d = mineOrFail(r, "dynamics", "dynamicid", r.p("dynamicid"));
        for (String k : new String[]{"visibility", "content", "img", "position"}) {
            if (attrs.has(k)) {
                d.addProperty(k, Req.decodeAll(J.s(attrs, k)));
            }
        }
        return null;
    }

    /** The owner of a praised, commented or collected object, or null. */
    static JsonObject owner(Req r, String id) {
        String[][] kinds = {{"dynamics", "dynamicid"}, {"posts", "clubpostid"}, {"comments", "commentid"}, {"talks", "talkid"},
                {"readers", "readersid"}, {"deskmates", "deskmateid"}};
        for (String[] k : kinds) {
            JsonObject row = r.store.find(k[0], k[1], id);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** Praises (or takes back the praise of) an object: typeid names it, type says its kind. */
    private static JsonObject praise(Req r, boolean add) {
        String me = r.uid();
        String id = r.p("typeid");
        JsonObject target = owner(r, id);
        if (target == null) {
            throw Req.fail("内容不存在");
        }
        r.store.remove("praises", "userid", me, "typeid", id);
        if (add) {
            r.store.add("praises", J.o("userid", me, "typeid", id, "type", r.p("type"), "time", Store.now()));
            notify(r, J.s(target, "userid"), "praise", id, "赞了你");
        }
        return null;
    }

    /** A notification for userid from the requesting user (none to oneself). */
    static void notify(Req r, String userid, String kind, String typeid, String content) {
        String me = r.myId();
        if (!userid.isEmpty() && !userid.equals(me)) {
            r.store.add("notifications", J.o("noticeid", r.store.newId(), "userid", userid, "fromUserid", me, "kind", kind,
                    "typeid", typeid, "content", content, "isRead", "2", "createTime", Store.now()));
        }
    }

    /** A comment on a dynamic or reader card (typeid), or a reply to one of its comments. */
    private static JsonObject addDynamicComment(Req r) {
        JsonObject me = r.user();
        String content = r.text("content");
        JsonObject target = owner(r, r.p("typeid"));
        if (target == null) {
            throw Req.fail("内容不存在");
        }
        if (content.trim().isEmpty() && r.p("img").isEmpty()) {
            throw Req.fail("评论不能为空");
        }
        String replyTo = Req.decodeAll(r.p("commentid"));
        JsonObject replied = replyTo.isEmpty() ? null : r.store.find("comments", "commentid", replyTo);
        String top = !r.p("dynamiccommentid").isEmpty() ? r.p("dynamiccommentid")
                : replied == null ? "" : Desk.or(J.s(replied, "replyTo"), replyTo);
        JsonObject row = r.store.add("comments", J.o("commentid", r.store.newId(), "target", "dynamic",
                "targetid", r.p("typeid"), "type", r.p("type"), "userid", J.s(me, "userid"), "content", content,
                "img", r.text("img"), "imgratio", r.p("imgratio"), "replyTo", top,
                "touserid", replied != null ? J.s(replied, "userid") : r.p("talkToUserid"), "createTime", Store.now()));
        notify(r, replied != null ? J.s(replied, "userid") : J.s(target, "userid"), "comment", r.p("typeid"), content);
        return J.o("dynamiccommentid", J.s(row, "commentid"));
    }

    private static JsonObject commentView(Req r, JsonObject c) {
        JsonObject o = Views.comment(r, c);
        o.addProperty("createdate", J.s(c, "createTime"));
        o.addProperty("createDate", J.s(c, "createTime"));
        o.addProperty("dynamicCommentId", J.s(c, "commentid"));
        o.addProperty("toUserId", J.s(c, "touserid"));
        o.addProperty("toNickname", J.s(o, "toNickName"));
        // the comment rows show their text from preread
        o.addProperty("preread", J.s(c, "content"));
        return o;
    }

    /** The top-level comments of an object, the most praised first. */
    static List<JsonObject> hotComments(Req r, String typeid) {
        List<JsonObject> top = r.store.where("comments", "targetid", typeid, "replyTo", "");
        top.sort((a, b) -> r.store.where("praises", "typeid", J.s(b, "commentid")).size()
                - r.store.where("praises", "typeid", J.s(a, "commentid")).size());
        return top;
    }

    /** The top-level comments of an object, each with its first replies. */
    private static JsonObject queryDynamicOfComment(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.where("comments", "targetid", r.p("typeid"), "replyTo", "")) {
            JsonObject o = commentView(r, c);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : r.store.where("comments", "replyTo", J.s(c, "commentid"))) {
                if (replies.size() < 3) {
                    replies.add(commentView(r, reply));
                }
            }
            o.add("commentListOfComment", replies);
            out.add(o);
        }
        return J.o("list", J.list(r.page(out)));
    }

    private static JsonObject queryDynamicCommentOfComment(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject reply : r.store.where("comments", "replyTo", r.p("commentid"))) {
            out.add(commentView(r, reply));
        }
        return J.o("list", J.list(r.page(out)));
    }

    private static JsonObject queryCommentDetailService(Req r) {
        JsonObject c = r.store.find("comments", "commentid", r.p("commentId"));
        if (c == null) {
            throw Req.fail("评论已删除");
        }
        JsonObject o = commentView(r, c);
        List<JsonObject> siblings = r.store.where("comments", "targetid", J.s(c, "targetid"), "replyTo", "");
        o.addProperty("typeId", J.s(c, "targetid"));
        o.addProperty("userId", J.s(c, "userid"));
        o.addProperty("touserId", J.s(c, "touserid"));
        o.addProperty("type", J.s(c, "type"));
        o.addProperty("floor", siblings.indexOf(c) + 1);
        return J.o("commentInfo", o);
    }

    private static JsonObject querydynamicpraiseuserlist(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store.where("praises", "typeid", r.p("dynamicid"))) {
            out.add(Views.user(r, J.s(p, "userid")));
        }
        return J.o("userInfoList", J.list(r.page(out)));
    }

    /** Collect types: 1 talk, 2 dynamic, 3 reader card, 4 deskmate group, 5 club post. */
    private static JsonObject collect(Req r, boolean add) {
        String me = r.uid();
        String id = r.p("typeid");
        if (owner(r, id) == null) {
            throw Req.fail("内容不存在");
        }
        r.store.remove("collects", "userid", me, "typeid", id);
        if (add) {
            r.store.add("collects", J.o("userid", me, "type", r.p("type"), "typeid", id, "time", Store.now()));
        }
        return null;
    }

    private static JsonObject queryCollectList(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Books.sorted(r.store.where("collects", "userid", me, "type", r.p("type")), "time")) {
            JsonObject row = owner(r, J.s(c, "typeid"));
            if (row == null) {
                continue;
            }
            JsonObject v;
            switch (r.p("type")) {
                case "1":
                    v = talkView(r, row);
                    break;
                case "2":
                    v = Views.dynamic(r, row);
                    break;
                case "3":
                    v = ClubExtras.readerView(r, row);
                    break;
                case "4":
                    v = ClubExtras.deskView(r, row);
                    break;
                default:
                    v = Views.post(r, row);
                    v.addProperty("agreeNum", J.n(v, "praiseNum"));
                    v.addProperty("replyTime", J.s(row, "createTime"));
                    break;
            }
            v.addProperty("isCollection", true);
            out.add(v);
        }
        return J.o("list", J.list(r.page(out)));
    }

    private static JsonObject addunlikedynamic(Req r) {
        String me = r.uid();
        dynamic(r, r.p("dynamicid"));
        r.store.add("unlikes", J.o("userid", me, "dynamicid", r.p("dynamicid"), "unLikeType", r.p("unLikeType"),
                "unLikeReason", r.text("unLikeReason"), "time", Store.now()));
        return null;
    }

    /**
     * yqFlag 2 asks for an invitation (queryType 1): the newest dynamic of someone I follow; else the
     * unread comments on my dynamics (queryType 2), with the newest one's dynamic.
     */
    private static JsonObject querydynamicpush(Req r) {
        boolean invite = "2".equals(r.p("yqFlag"));
        List<JsonObject> news = invite ? focusDynamics(r) : new ArrayList<>();
        if (!invite) {
            for (JsonObject x : Books.sorted(r.store.where("notifications", "userid", r.uid(), "kind", "comment", "isRead", "2"),
                    "createTime")) {
                news.addAll(r.store.where("dynamics", "dynamicid", J.s(x, "typeid"), "userid", r.uid()));
            }
        }
        if (news.isEmpty()) {
            return J.o("pushMap", J.o("num", 0));
        }
        JsonObject d = news.get(0);
        JsonObject u = r.store.find("users", "userid", J.s(d, "userid"));
        return J.o("pushMap", J.o("num", news.size(), "nickName", J.s(u, "nickName"), "content", J.s(d, "content"),
                "queryType", invite ? "1" : "2",
                "appScheme", "{\"schemeName\":\"dynamicDetail\",\"dynamicid\":\"" + J.s(d, "dynamicid") + "\"}"));
    }

    // ------------------------------------------------------------------ following

    /** focusType 1 user, 2 book; operateType add or remove. */
    private static JsonObject operatefocus(Req r) {
        String me = r.uid();
        String id = r.p("focusid");
        boolean add = !"remove".equals(r.p("operateType"));
        if ("2".equals(r.p("focusType"))) {
            Books.book(r, id);
            r.store.remove("bookFocus", "userid", me, "bookid", id);
            if (add) {
                r.store.add("bookFocus", J.o("userid", me, "bookid", id, "time", Store.now()));
            }
            return J.o("userFocusStatus", add ? "1" : "0");
        }
        if (r.store.find("users", "userid", id) == null || id.equals(me)) {
            throw Req.fail("不能关注该用户");
        }
        r.store.remove("follows", "userid", me, "targetid", id);
        if (add) {
            r.store.add("follows", J.o("userid", me, "targetid", id, "time", Store.now()));
            notify(r, id, "follow", me, "关注了你");
            r.store.add("events", J.o("actor", me, "kind", "follow", "objectid", id, "time", Store.now()));
        }
        return J.o("userFocusStatus", Views.focusStatus(r, id));
    }

    private static JsonObject focusView(Req r, String userid, String idKey) {
        JsonObject o = Views.user(r, userid);
        o.addProperty(idKey, userid);
        o.addProperty("vipLevel", (int) J.n(o, "vipFlag"));
        o.addProperty("overdueDate", "");
        return o;
    }

    /** Whom (or which books) the user follows; onlyEachFlag 1 keeps mutual follows. */
    private static JsonObject queryfocuslist(Req r) {
        String who = r.p("otheruserid").isEmpty() ? r.uid() : r.p("otheruserid");
        List<JsonObject> out = new ArrayList<>();
        if ("2".equals(r.p("focusType"))) {
            for (JsonObject f : r.store.where("bookFocus", "userid", who)) {
                out.add(Views.book(r, r.store.find("books", "bookid", J.s(f, "bookid"))));
            }
        } else {
            for (JsonObject f : r.store.where("follows", "userid", who)) {
                String id = J.s(f, "targetid");
                boolean each = r.store.find("follows", "userid", id, "targetid", who) != null;
                if (!"1".equals(r.p("onlyEachFlag")) || each) {
                    JsonObject o = focusView(r, id, "focusUserid");
                    o.addProperty("isInvite", isInvited(r, id));
                    out.add(o);
                }
            }
        }
        return J.o("focusList", J.list(r.page(out)));
    }

    /** Whether the user is already in the club or deskmate group the invite list is for. */
    private static boolean isInvited(Req r, String userid) {
        JsonObject club = r.store.find("clubs", "clubid", r.p("clubid"));
        JsonObject desk = r.store.find("deskmates", "deskmateid", r.p("deskmateid"));
        return club != null && J.has(club, "members", userid) || desk != null && J.has(desk, "members", userid);
    }

    private static JsonObject queryfanslist(Req r) {
        String who = r.p("otheruserid").isEmpty() ? r.uid() : r.p("otheruserid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.store.where("follows", "targetid", who)) {
            out.add(focusView(r, J.s(f, "userid"), "fansUserid"));
        }
        if (who.equals(r.myId())) {
            markRead(r, who, "follow");
        }
        return J.o("fansList", J.list(r.page(out)));
    }

    // ------------------------------------------------------------------ notifications

    /** Filter codes of the notification tabs: mine, and praise/comment. */
    private static final String[][] MY = {{"1", "follow"}, {"2", "praise"}, {"3", "comment"}, {"6", "vote"}, {"7", "reward"}};
    private static final String[][] LIKE = {{"2", "praise"}, {"1", "comment"}};

    static int unread(Req r, String userid, String kind) {
        int n = 0;
        for (JsonObject x : r.store.where("notifications", "userid", userid, "isRead", "2")) {
            n += kind == null || kind.equals(J.s(x, "kind")) ? 1 : 0;
        }
        return n;
    }

    static void markRead(Req r, String userid, String kind) {
        for (JsonObject x : r.store.where("notifications", "userid", userid, "kind", kind)) {
            x.addProperty("isRead", "1");
        }
    }

    private static JsonObject notices(Req r, String[][] codes, String what) {
        String me = r.uid();
        String filter = Accounts.attrs(r.p("filterAttrs")).has("type") ? J.s(Accounts.attrs(r.p("filterAttrs")), "type")
                : Req.decodeAll(r.p("filterAttrs"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Books.sorted(r.store.where("notifications", "userid", me), "createTime")) {
            String code = null;
            for (String[] c : codes) {
                code = c[1].equals(J.s(x, "kind")) ? c[0] : code;
            }
            if (code == null || !filter.isEmpty() && !filter.equals(code)) {
                continue;
            }
            JsonObject from = r.store.find("users", "userid", J.s(x, "fromUserid"));
            JsonObject target = owner(r, J.s(x, "typeid"));
            JsonObject o = J.o("type", code, "objectid", J.s(x, "typeid"), "content", J.s(x, "content"),
                    "replyContent", J.s(target, "content"), "date", J.s(x, "createTime"), "viewdate", J.s(x, "createTime"),
                    "enduserid", J.s(from, "userid"), "endUserNickName", J.s(from, "nickName"),
                    "endUserHeadPic", r.url(J.s(from, "headPic")),
                    "viewstatus", J.s(x, "isRead"), "status", "1", "num", "1", "informMsg", J.s(x, "content"),
                    "userFocusStatus", Views.focusStatus(r, J.s(from, "userid")), "bookid", J.s(target, "bookid"),
                    "img", r.url(J.s(target, "img").split(",")[0]));
            x.addProperty("isRead", "1");
            out.add(o);
        }
        return J.o("list", J.list(r.page(out)));
    }

    /** What the people I follow did: 5 read a book, 8 joined a club, 1 followed someone. */
    private static JsonObject queryInformForOther(Req r) {
        String me = r.uid();
        String filter = Req.decodeAll(r.p("filterAttrs"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : Books.sorted(r.store.table("events"), "time")) {
            String actor = J.s(e, "actor");
            String code = "read".equals(J.s(e, "kind")) ? "5" : "club".equals(J.s(e, "kind")) ? "8" : "1";
            if (r.store.find("follows", "userid", me, "targetid", actor) == null || !filter.isEmpty() && !filter.equals(code)) {
                continue;
            }
            JsonObject from = r.store.find("users", "userid", actor);
            JsonObject book = r.store.find("books", "bookid", J.s(e, "objectid"));
            JsonObject club = r.store.find("clubs", "clubid", J.s(e, "objectid"));
            JsonObject other = r.store.find("users", "userid", J.s(e, "objectid"));
            String text = book != null ? "在读《" + J.s(book, "bookName") + "》" : club != null ? "加入了" + J.s(club, "clubName")
                    : "关注了" + J.s(other, "nickName");
            out.add(J.o("type", code, "objectid", J.s(e, "objectid"), "content", text, "date", J.s(e, "time"),
                    "startuserid", actor, "startUserNickName", J.s(from, "nickName"), "startUserHeadPic", r.url(J.s(from, "headPic")),
                    "bookid", J.s(book, "bookid"), "bookname", J.s(book, "bookName"), "informMsg", text, "viewstatus", "1",
                    "status", "1", "userFocusStatus", Views.focusStatus(r, actor)));
        }
        return J.o("list", J.list(r.page(out)));
    }

    /** System messages. */
    private static JsonObject queryusernotice(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Books.sorted(r.store.where("notifications", "userid", me, "kind", "system"), "createTime")) {
            out.add(J.o("messageType", "1", "messageTitle", "系统消息", "messageContent", J.s(x, "content"),
                    "messageTime", J.s(x, "createTime"), "appScheme", "", "noticeAttrs", ""));
            x.addProperty("isRead", "1");
        }
        return J.o("list", J.list(r.page(out)));
    }

    // ------------------------------------------------------------------ talks (profile message board)

    static JsonObject talkView(Req r, JsonObject t) {
        String id = J.s(t, "talkid");
        JsonObject o = Views.user(r, J.s(t, "startuserid"));
        List<JsonObject> comments = r.store.where("talkComments", "talkid", id);
        JsonArray first = new JsonArray();
        for (JsonObject c : comments) {
            if (first.size() < 3) {
                JsonObject cv = Views.user(r, J.s(c, "userid"));
                cv.addProperty("content", J.s(c, "content"));
                cv.addProperty("creatdate", J.s(c, "createTime"));
                first.add(cv);
            }
        }
        J.put(o, "talkid", id);
        J.put(o, "talkUserid", J.s(t, "startuserid"));
        J.put(o, "startuserid", J.s(t, "startuserid"));
        J.put(o, "enduserid", J.s(t, "enduserid"));
        J.put(o, "talkContent", J.s(t, "content"));
        J.put(o, "content", J.s(t, "content"));
        J.put(o, "talkDate", J.s(t, "createTime"));
        J.put(o, "createTime", J.s(t, "createTime"));
        J.put(o, "praisetimes", Views.count(r, "praises", id));
        J.put(o, "praiseNum", Views.count(r, "praises", id));
        J.put(o, "commenttimes", comments.size());
        J.put(o, "commentNum", comments.size());
        J.put(o, "comment", first);
        J.put(o, "isCollection", Views.mine(r, "collects", id));
        return o;
    }

    /** The talks on a user's board (mine when otherUserid is empty). */
    private static JsonObject querytalk(Req r) {
        String who = r.p("otherUserid").isEmpty() ? r.uid() : r.p("otherUserid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : Books.sorted(r.store.where("talks", "enduserid", who), "createTime")) {
            out.add(talkView(r, t));
        }
        return J.o("list", J.list(r.page(out)));
    }

    private static JsonObject talk(Req r) {
        JsonObject t = r.store.find("talks", "talkid", r.p("talkid"));
        if (t == null) {
            throw Req.fail("留言已删除");
        }
        return t;
    }

    private static JsonObject querytalkinfo(Req r) {
        return J.o("talkMap", talkView(r, talk(r)));
    }

    private static JsonObject querycomment(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.where("talkComments", "talkid", talk(r).get("talkid").getAsString())) {
            JsonObject o = Views.user(r, J.s(c, "userid"));
            o.addProperty("content", J.s(c, "content"));
            o.addProperty("creatdate", J.s(c, "createTime"));
            out.add(o);
        }
        return J.o("list", J.list(r.page(out)));
    }

    private static JsonObject addcomment(Req r) {
        String me = r.uid();
        JsonObject t = talk(r);
        if (r.text("content").trim().isEmpty()) {
            throw Req.fail("内容不能为空");
        }
        r.store.add("talkComments", J.o("talkid", J.s(t, "talkid"), "userid", me, "content", r.text("content"), "createTime", Store.now()));
        notify(r, J.s(t, "startuserid"), "comment", J.s(t, "talkid"), r.text("content"));
        return null;
    }

    /** Leaves a talk on another user's board. */
    private static JsonObject addtalk(Req r) {
        String me = r.uid();
        String to = r.p("enduserid");
        if (r.store.find("users", "userid", to) == null) {
            throw new Req.Fail(USER_NOT_FOUND, "用户不存在");
        }
        if (r.text("content").trim().isEmpty()) {
            throw Req.fail("内容不能为空");
        }
        r.store.add("talks", J.o("talkid", r.store.newId(), "userid", me, "startuserid", me, "enduserid", to,
                "content", r.text("content"), "type", r.p("type"), "createTime", Store.now()));
        notify(r, to, "comment", "", r.text("content"));
        return null;
    }

    /** The writer, or the owner of the board, removes a talk. */
    private static JsonObject deleteTalk(Req r) {
        String me = r.uid();
        JsonObject t = talk(r);
        if (!me.equals(J.s(t, "startuserid")) && !me.equals(J.s(t, "enduserid"))) {
            throw new Req.Fail(Req.NOT_LOGGED_IN, "无权操作");
        }
        r.store.remove("talks", "talkid", J.s(t, "talkid"));
        r.store.remove("talkComments", "talkid", J.s(t, "talkid"));
        return null;
    }

    // ------------------------------------------------------------------ profiles

    static int praisesOf(Req r, String userid) {
        int n = 0;
        for (JsonObject p : r.store.table("praises")) {
            JsonObject target = owner(r, J.s(p, "typeid"));
            n += target != null && userid.equals(J.s(target, "userid")) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject queryotherinfo(Req r) {
        JsonObject u = r.store.find("users", "userid", r.p("otherUserid"));
        if (u == null) {
            throw new Req.Fail(USER_NOT_FOUND, "用户不存在");
        }
        String id = J.s(u, "userid");
        JsonObject o = Views.user(r, u);
        JsonObject reading = Books.sorted(r.store.where("progress", "userid", id), "time").stream().findFirst().orElse(null);
        JsonObject book = reading == null ? null : r.store.find("books", "bookid", J.s(reading, "bookid"));
        o.addProperty("totalPraiseNum", praisesOf(r, id));
        o.addProperty("dynamicNum", r.store.where("dynamics", "userid", id).size());
        o.addProperty("joinClubNum", Clubs.clubsOf(r, id).size());
        o.addProperty("tags", J.s(u, "tags"));
        o.addProperty("birth", J.s(u, "birth"));
        o.addProperty("bookid", J.s(book, "bookid"));
        o.addProperty("bookName", J.s(book, "bookName"));
        o.addProperty("author", J.s(book, "author"));
        o.addProperty("coverImg", book == null ? "" : r.url("img/cover-" + J.s(book, "bookid") + ".png"));
        o.addProperty("deskmateFlag", "2");
        o.addProperty("vipLevel", (int) J.n(u, "vipFlag"));
        o.addProperty("showLike", "1");
        o.addProperty("vipExpireTime", J.s(u, "vipExpireTime"));
        return J.o("otherInfo", o);
    }

    /** What a share shows: the book, dynamic, club or post named by shareid/ext1. */
    private static JsonObject queryShareContent(Req r) {
        JsonObject book = r.store.find("books", "bookid", r.p("ext1"));
        String title = book != null ? "《" + J.s(book, "bookName") + "》" : "来读书吧";
        String id = r.store.newId();
        r.store.add("shares", J.o("shareRecodeId", id, "userid", r.myId(), "shareid", r.p("shareid"), "ext1", r.p("ext1"),
                "time", Store.now()));
        return J.o("result", J.o("title", title, "content", book != null ? J.s(book, "desc") : "一起读书，一起聊天。",
                "logo", book != null ? r.url("img/cover-" + J.s(book, "bookid") + ".png") : r.url("img/logo.png"),
                "shareUrl", r.base + "share/" + id, "shareRecodeId", id, "shareType", "1", "pageName", "",
                // the sign-in calendar's share (shareid 35) draws its card from calendarInfo
                "calendarInfo", "35".equals(r.p("shareid")) ? Mine.signCard(r) : null));
    }
}
