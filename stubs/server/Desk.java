/*
 * Stand-in for the app's backend (business API, report and upload hosts): the desk (bookshelf):
 * subscriptions, pinning, removal, reminders, the book lamp and reading history.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Desk {
    private Desk() {
    }

    static void register(BackendServer s) {
        s.on("usersubscribe", Desk::usersubscribe);
        s.on("querybookshelves", Desk::querybookshelves);
        s.on("bookSubscribeList", Desk::bookSubscribeList);
        s.on("hotbooks", Desk::hotbooks);
        s.on("operateusersub", Desk::operateusersub);
        s.on("updatebookshelvestop", Desk::updatebookshelvestop);
        s.on("batchexitdeskorclub", Desk::batchexitdeskorclub);
        s.on("querybooklamp", Desk::querybooklamp);
        s.on("querymsgremind", r -> {
            JsonObject me = r.user();
            return J.o("shelvesRemindMap", J.o("serialRemind", or(J.s(me, "serialRemind"), "1"),
                    "msgRemind", or(J.s(me, "msgRemind"), "1"), "fastInRead", or(J.s(me, "fastInRead"), "1")));
        });
        s.on("modifymsgremind", r -> {
            JsonObject me = r.user();
            JsonObject attrs = Accounts.attrs(r.p("modifyAttrs"));
            for (String k : new String[]{"serialRemind", "msgRemind", "fastInRead"}) {
                if (attrs.has(k)) {
                    me.addProperty(k, J.s(attrs, k));
                }
            }
            return null;
        });
        s.on("queryHistoryLog", Desk::queryHistoryLog);
    }

    static String or(String v, String def) {
        return v.isEmpty() ? def : v;
    }

    /** Puts the book on the user's desk (once). */
    static void subscribe(Req r, String userid, String bookid, String subscribeType) {
        if (r.store.find("subs", "userid", userid, "bookid", bookid) == null) {
            r.store.add("subs", J.o("userid", userid, "bookid", bookid, "isTop", "1", "isPrivate", "2",
                    "subscribeType", subscribeType, "time", Store.now()));
            r.store.add("events", J.o("actor", userid, "kind", "read", "objectid", bookid, "time", Store.now()));
        }
    }

    /** subscribeStatus 1 puts the book on my desk, 2 takes it off. */
    private static JsonObject usersubscribe(Req r) {
        String me = r.uid();
        JsonObject b = Books.book(r, r.p("bookid"));
        if ("2".equals(r.p("subscribeStatus"))) {
            r.store.remove("subs", "userid", me, "bookid", J.s(b, "bookid"));
        } else {
            subscribe(r, me, J.s(b, "bookid"), r.p("subscribeType"));
        }
        return null;
    }

    /** The desk: my books (type 1), my clubs (type 2) and my deskmate groups (type 3). */
    private static JsonObject querybookshelves(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sub : Books.sorted(r.store.where("subs", "userid", me), "time")) {
            JsonObject b = r.store.find("books", "bookid", J.s(sub, "bookid"));
            if (b == null) {
                continue;
            }
            JsonObject o = Views.book(r, b);
            JsonObject progress = Reading.progress(r, me, J.s(b, "bookid"));
            JsonObject chapter = Books.chapter(b, J.s(progress, "chapterid"));
            o.addProperty("type", "1");
            o.addProperty("objectid", J.s(b, "bookid"));
            o.addProperty("isTop", J.s(sub, "isTop"));
            o.addProperty("isPrivate", J.s(sub, "isPrivate"));
            o.addProperty("editTime", J.s(sub, "time"));
            o.addProperty("chapterid", J.s(chapter, "chapterid"));
            o.addProperty("chapterName", J.s(chapter, "chaptername"));
            o.addProperty("position", (int) J.n(progress, "position"));
            o.addProperty("unReadNum", 0);
            o.addProperty("publish", "");
            o.addProperty("bookCache", false);
            out.add(o);
        }
        for (JsonObject c : r.store.table("clubs")) {
            if (J.has(c, "members", me)) {
                JsonObject o = Views.club(r, c);
                JsonObject pin = r.store.find("pins", "userid", me, "type", "2", "objectid", J.s(c, "clubid"));
                o.addProperty("type", "2");
                o.addProperty("objectid", J.s(c, "clubid"));
                o.addProperty("isTop", pin == null ? "1" : "2");
                o.addProperty("readTogetherNum", J.arr(c, "together").size());
                // the club's reading book, which its 阅读 button opens: the one I last joined
                // reading together there, else the club's latest
                List<JsonObject> mine = Books.sorted(r.store.where("together", "clubid", J.s(c, "clubid"), "userid", me), "time");
                JsonArray reading = J.arr(c, "together");
                o.addProperty("bookid", !mine.isEmpty() ? J.s(mine.get(0), "bookid")
                        : reading.size() > 0 ? reading.get(reading.size() - 1).getAsString() : "");
                o.addProperty("editTime", J.s(c, "createTime"));
                o.addProperty("notice", "");
                o.addProperty("unReadNum", 0);
                out.add(o);
            }
        }
        for (JsonObject d : r.store.table("deskmates")) {
            if (J.has(d, "members", me)) {
                JsonObject b = r.store.find("books", "bookid", J.s(d, "bookid"));
                JsonObject o = Views.book(r, b);
                JsonObject pin = r.store.find("pins", "userid", me, "type", "3", "objectid", J.s(d, "deskmateid"));
                o.addProperty("type", "3");
                o.addProperty("objectid", J.s(d, "deskmateid"));
                o.addProperty("isTop", pin == null ? "1" : "2");
                o.addProperty("deskPic", r.url("img/cover-" + J.s(d, "bookid") + ".png"));
                o.addProperty("editTime", J.s(d, "createTime"));
                o.addProperty("unReadNum", 0);
                out.add(o);
            }
        }
        return J.o("bookShelveslist", J.list(out));
    }

    /** Another user's (or my) desk books; private ones are left out for others. */
    private static JsonObject bookSubscribeList(Req r) {
        String who = r.p("otheruserid").isEmpty() ? r.uid() : r.p("otheruserid");
        boolean self = who.equals(r.myId());
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject sub : Books.sorted(r.store.where("subs", "userid", who), "time")) {
            JsonObject b = r.store.find("books", "bookid", J.s(sub, "bookid"));
            if (b != null && (self || !"1".equals(J.s(sub, "isPrivate")))) {
                books.add(Views.book(r, b));
            }
        }
        JsonObject u = r.store.find("users", "userid", who);
        return J.o("list", J.list(books), "totalDeskNum", books.size(), "totalReadBooks", r.store.where("progress", "userid", who).size(),
                "totalReadTime", J.n(u, "totalReadTime") / 60, "isSign", r.store.find("signs", "userid", who, "date", Store.today()) != null);
    }

    /** The books to pick from when writing: my desk books, then the most read. */
    private static JsonObject hotbooks(Req r) {
        String me = r.uid();
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject sub : r.store.where("subs", "userid", me)) {
            books.add(r.store.find("books", "bookid", J.s(sub, "bookid")));
        }
        for (JsonObject b : Books.byHeat(r, r.store.table("books"))) {
            if (!books.contains(b)) {
                books.add(b);
            }
        }
        books.remove(null);
        return J.o("list", J.list(Views.books(r, books)));
    }

    /** modifyAttrs {isPrivate, bookid}: hides a desk book from others (1) or shows it (2). */
    private static JsonObject operateusersub(Req r) {
        String me = r.uid();
        JsonObject attrs = Accounts.attrs(r.p("modifyAttrs"));
        JsonObject sub = r.store.find("subs", "userid", me, "bookid", J.s(attrs, "bookid"));
        if (sub == null) {
            throw Req.fail("书籍不在书桌上");
        }
        sub.addProperty("isPrivate", J.s(attrs, "isPrivate"));
        return null;
    }

    /** topFlag 2 pins the desk item (book, club or deskmate group), 1 unpins it. */
    private static JsonObject updatebookshelvestop(Req r) {
        String me = r.uid();
        String id = r.p("objectid");
        String type = or(r.p("type"), "1");
        boolean pin = "2".equals(r.p("topFlag"));
        if ("1".equals(type)) {
            JsonObject sub = r.store.find("subs", "userid", me, "bookid", id);
            if (sub == null) {
                throw Req.fail("书籍不在书桌上");
            }
            sub.addProperty("isTop", pin ? "2" : "1");
            JsonObject b = r.store.find("books", "bookid", id);
            JsonObject info = Views.book(r, b);
            info.addProperty("createStatus", J.s(b, "createStatus"));
            info.addProperty("downloadUrl", r.base + "books/");
            return J.o("bookBaeInfo", info);
        }
        r.store.remove("pins", "userid", me, "type", type, "objectid", id);
        if (pin) {
            r.store.add("pins", J.o("userid", me, "type", type, "objectid", id));
        }
        return J.o("bookBaeInfo", new JsonObject());
    }

    /** exitAttrs {bookids, clubids, deskids}: takes books off the desk, leaves clubs and groups. */
    private static JsonObject batchexitdeskorclub(Req r) {
        String me = r.uid();
        JsonObject attrs = Accounts.attrs(r.p("exitAttrs"));
        for (String id : Books.split(J.s(attrs, "bookids"))) {
            r.store.remove("subs", "userid", me, "bookid", id);
        }
        for (String id : Books.split(J.s(attrs, "clubids"))) {
            JsonObject c = r.store.find("clubs", "clubid", id);
            if (c != null && !me.equals(J.s(c, "ownerid"))) {
                J.removeFrom(c, "members", me);
                J.removeFrom(c, "admins", me);
            }
        }
        for (String id : Books.split(J.s(attrs, "deskids"))) {
            JsonObject d = r.store.find("deskmates", "deskmateid", id);
            if (d != null) {
                J.removeFrom(d, "members", me);
            }
        }
        return null;
    }

    /** The desk marquee: books I do not have yet, most read first. */
    private static JsonObject querybooklamp(Req r) {
        String me = r.uid();
        JsonArray lamp = new JsonArray();
        for (JsonObject b : Books.byHeat(r, r.store.table("books"))) {
            if (r.store.find("subs", "userid", me, "bookid", J.s(b, "bookid")) == null && lamp.size() < 3) {
                lamp.add(J.o("bookid", J.s(b, "bookid"), "bookName", J.s(b, "bookName"), "subscribeType", "",
                        "lampTitle", "大家都在读《" + J.s(b, "bookName") + "》"));
            }
        }
        return J.o("bookLamplist", lamp);
    }

    /** The books I read, the most recent first. */
    private static JsonObject queryHistoryLog(Req r) {
        String me = r.uid();
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject p : Books.sorted(r.store.where("progress", "userid", me), "time")) {
            JsonObject b = r.store.find("books", "bookid", J.s(p, "bookid"));
            if (b != null) {
                JsonObject o = Views.book(r, b);
                o.addProperty("describe", J.s(b, "desc"));
                o.addProperty("reporTime", J.s(p, "time"));
                books.add(o);
            }
        }
        return J.o("list", J.list(r.page(books)));
    }
}
