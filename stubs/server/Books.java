/*
 * Stand-in for the app's backend (business API, report and upload hosts): the bookstore (library
 * tags, categories, lists, rankings, topics, search) and book details.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Books {
    private Books() {
    }

    static void register(BackendServer s) {
        s.on("querylibrarytaglist", Books::querylibrarytaglist);
        s.on("querylibrarychildtag", Books::querylibrarychildtag);
        s.on("querybooklibrarycategory", Books::querybooklibrarycategory);
        s.on("querytagbooklist", Books::querytagbooklist);
        s.on("querylibraryrecomendbook", Books::querylibraryrecomendbook);
        s.on("querychangebooklist", Books::querychangebooklist);
        s.on("querylimittimefreebook", Books::querylimittimefreebook);
        s.on("querybookspecial", Books::querybookspecial);
        s.on("queryrecommendtopic", Books::queryrecommendtopic);
        s.on("batchaddbook", Books::batchaddbook);
        s.on("addfreebook", Books::addfreebook);
        s.on("querynewestbooks", r -> J.o("list", J.list(r.page(Views.books(r, sorted(r.store.table("books"), "lastRelease"))))));
        s.on("queryendbooks", r -> J.o("list", J.list(r.page(Views.books(r, r.store.where("books", "createStatus", "1"))))));
        s.on("querydeskhotbooks", r -> J.o("list", J.list(r.page(Views.books(r, byHeat(r, r.store.table("books")))))));
        s.on("queryrecommendtop", r -> J.o("list", J.list(r.page(Views.books(r, byVotes(r.store.table("books")))))));
        s.on("querytitle", Books::querytitle);
        s.on("querybookclassify", Books::querybookclassify);
        s.on("querytypetaglist", Books::querytypetaglist);
        s.on("queryonetypebooklist", r -> J.o("list", J.list(r.page(Views.books(r, filtered(r, r.p("tag")))))));
        s.on("queryoriginalbooklist", r -> J.o("originalBookList", J.list(r.page(Views.books(r, original(r, filtered(r, r.p("bookTag"))))))));
        s.on("queryoriginalbookranklist", r -> J.o("originalBookList", J.list(r.page(Views.books(r, byHeat(r, original(r, r.store.table("books"))))))));
        s.on("querybookranklistclassfy", Books::querybookranklistclassfy);
        s.on("querybooklist", Books::querybooklist);
        s.on("queryfreebooklist", r -> J.o("list", J.list(r.page(Views.books(r, ofType(r.store.where("books", "feeFlag", "1"), r.p("typeid")))))));
        s.on("searchContent", Books::searchContent);
        s.on("queryHotSearchList", Books::queryHotSearchList);
        s.on("queryHotClickList", Books::queryHotClickList);
        s.on("querykeywordcontent", Books::querykeywordcontent);
        s.on("querybookdetail", Books::querybookdetail);
        s.on("querybasebook", r -> J.o("bookBaeInfo", Views.book(r, book(r, r.p("bookid")))));
        s.on("querySimilarBooks", r -> J.o("list", J.list(Views.books(r, similar(r, book(r, r.p("bookid")))))));
        s.on("queryLikeBooks", r -> J.o("list", J.list(r.page(Views.books(r, similar(r, book(r, r.p("bookid"))))))));
        s.on("queryauthorworks", Books::queryauthorworks);
        s.on("votebook", Books::votebook);
        s.on("reportclickbook", r -> Accounts.report(r, "clickbook"));
        s.on("reportsendbook", r -> Accounts.report(r, "sendbook"));
        s.on("addBookBorrowMessage", Books::borrow);
        s.on("addBookBorrowRecode", Books::borrow);
        s.on("queryvipbookcategory", Books::queryvipbookcategory);
    }

    // ------------------------------------------------------------------ helpers shared by the areas

    static List<JsonObject> chapters(JsonObject book) {
        List<JsonObject> out = new ArrayList<>();
        if (book != null) {
            for (JsonElement e : J.arr(book, "chapters")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject chapter(JsonObject book, String chapterId) {
        for (JsonObject c : chapters(book)) {
            if (J.s(c, "chapterid").equals(chapterId)) {
                return c;
            }
        }
        return null;
    }

    /** The book or a refusal. */
    static JsonObject book(Req r, String bookid) {
        JsonObject b = r.store.find("books", "bookid", bookid);
        if (b == null) {
            throw Req.fail("书籍不存在");
        }
        return b;
    }

    /** Coins a chapter costs (0 when free). */
    static int chapterFee(JsonObject book, JsonObject chapter) {
        int start = (int) J.n(book, "startFeechapter");
        if ("1".equals(J.s(book, "feeFlag")) || start <= 0) {
            return 0;
        }
        return chapters(book).indexOf(chapter) + 1 >= start ? (int) J.n(book, "chapterFee") : 0;
    }

    /** "1" free, "2" to be bought, "3" bought by this user. */
    static String feeStatus(Store store, String userid, JsonObject book, JsonObject chapter) {
        if (chapterFee(book, chapter) == 0) {
            return "1";
        }
        String bookid = J.s(book, "bookid");
        if (store.find("purchases", "userid", userid, "bookid", bookid, "chapterid", J.s(chapter, "chapterid")) != null
                || store.find("purchases", "userid", userid, "bookid", bookid, "chapterid", "*") != null) {
            return "3";
        }
        return "2";
    }

    static List<JsonObject> sorted(List<JsonObject> rows, final String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> J.s(b, key).compareTo(J.s(a, key)));
        return out;
    }

    static List<JsonObject> byVotes(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject b) -> -J.n(b, "totalVotes")));
        return out;
    }

    /** By readers: base readers plus the users who put it on their desk. */
    static List<JsonObject> byHeat(Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject b) -> -(J.n(b, "baseSubscribes")
                + r.store.where("subs", "bookid", J.s(b, "bookid")).size())));
        return out;
    }

    static List<JsonObject> ofType(List<JsonObject> rows, String typeid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : rows) {
            if (typeid.isEmpty() || "0".equals(typeid) || J.s(b, "typeid").equals(typeid)) {
                out.add(b);
            }
        }
        return out;
    }

    static List<JsonObject> byIds(Req r, Iterable<JsonElement> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject b = r.store.find("books", "bookid", id.getAsString());
            if (b != null) {
                out.add(b);
            }
        }
        return out;
    }

    static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : Req.decodeAll(ids).split("[,|]")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static List<JsonObject> without(List<JsonObject> rows, String ids) {
        List<String> skip = split(ids);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : rows) {
            if (!skip.contains(J.s(b, "bookid"))) {
                out.add(b);
            }
        }
        return out;
    }

    /** The books of a category with the filters the category screens send. */
    private static List<JsonObject> filtered(Req r, String tagParam) {
        String tag = Req.decodeAll(tagParam);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : ofType(r.store.table("books"), r.p("typeid"))) {
            boolean ok = tag.isEmpty() || "全部".equals(tag) || J.s(b, "tags").contains(tag);
            ok &= r.p("createStatus").isEmpty() || "0".equals(r.p("createStatus")) || J.s(b, "createStatus").equals(r.p("createStatus"));
            ok &= r.p("feeFlag").isEmpty() || "0".equals(r.p("feeFlag")) || J.s(b, "feeFlag").equals(r.p("feeFlag"));
            if (ok) {
                out.add(b);
            }
        }
        return "1".equals(r.p("orderFlag")) ? sorted(out, "lastRelease") : byHeat(r, out);
    }

    private static List<JsonObject> original(Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : rows) {
            if ("1".equals(J.s(b, "isOriginal"))) {
                out.add(b);
            }
        }
        return out;
    }

    private static JsonObject libraryTag(Req r) {
        JsonObject tag = r.store.find("libraryTags", "librarytagid", r.p("librarytagid"));
        return tag != null ? tag : r.store.table("libraryTags").get(0);
    }

    /** The books of a library tag (its sections' books, then the rest of its channel). */
    private static List<JsonObject> tagBooks(Req r, JsonObject tag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement s : J.arr(tag, "sections")) {
            for (JsonObject b : byIds(r, J.arr(s.getAsJsonObject(), "bookids"))) {
                if (!out.contains(b)) {
                    out.add(b);
                }
            }
        }
        for (JsonObject b : r.store.table("books")) {
            JsonObject type = r.store.find("categories", "typeid", J.s(b, "typeid"));
            if (!out.contains(b) && (J.s(tag, "sex").isEmpty() || J.s(tag, "sex").equals(J.s(type, "sex")))) {
                out.add(b);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ bookstore home

    private static JsonObject querylibrarytaglist(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : r.store.table("libraryTags")) {
            list.add(J.o("librarytagid", J.s(t, "librarytagid"), "libraryTag", J.s(t, "libraryTag")));
        }
        return J.o("libraryTagList", list);
    }

    private static JsonObject querylibrarychildtag(Req r) {
        JsonObject tag = libraryTag(r);
        JsonArray children = new JsonArray();
        for (JsonElement e : J.arr(tag, "childTags")) {
            JsonObject c = e.getAsJsonObject();
            children.add(J.o("childtag", J.s(c, "childtag"), "childIcon", r.url(J.s(c, "childIcon")), "appScheme", J.s(c, "appScheme")));
        }
        JsonArray banners = new JsonArray();
        for (JsonElement e : J.arr(tag, "banners")) {
            JsonObject b = e.getAsJsonObject();
            banners.add(J.o("activityImg", r.url(J.s(b, "activityImg")), "appScheme", Views.scheme(r, J.s(b, "appScheme")), "subscribeType", "",
                    "endTime", "2099-12-31 23:59:59"));
        }
        int free = r.store.where("books", "feeFlag", "1").size();
        return J.o("libraryTagMap", J.o("libraryChildTagList", children, "figureList", banners, "totalFreeBook", free,
                "weekFreeBook", r.store.where("books", "limitFree", "1").size()));
    }

    private static JsonObject querybooklibrarycategory(Req r) {
        JsonObject tag = libraryTag(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : J.arr(tag, "sections")) {
            JsonObject s = e.getAsJsonObject();
            list.add(J.o("categoryid", J.s(s, "categoryid"), "titleName", J.s(s, "titleName"),
                    "bookList", J.list(Views.books(r, byIds(r, J.arr(s, "bookids")))), "figureList", new JsonArray()));
        }
        return J.o("categorylist", list);
    }

    /** The books of a library tag, filtered by a book tag, less the ones already shown. */
    private static JsonObject querytagbooklist(Req r) {
        JsonObject tag = libraryTag(r);
        String bookTag = r.text("tags");
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : without(tagBooks(r, tag), r.p("bookids"))) {
            if (bookTag.isEmpty() || J.s(b, "tags").contains(bookTag)) {
                books.add(b);
            }
        }
        List<JsonObject> views = Views.books(r, books);
        List<JsonObject> top = views.subList(0, Math.min(4, views.size()));
        return J.o("tags", J.s(tag, "libraryTag"), "tagBooksMap", J.o("showTag", bookTag.isEmpty() ? J.s(tag, "libraryTag") : bookTag,
                "isFreeTag", false, "typeid", books.isEmpty() ? "" : J.s(books.get(0), "typeid"),
                "tagBookList", J.list(top), "bookList", J.list(views)));
    }

    /** Books like the given one (same category or author), or the author's, or the tag's books. */
    private static List<JsonObject> related(Req r) {
        JsonObject b = r.store.find("books", "bookid", r.text("bookid"));
        if (b != null) {
            return similar(r, b);
        } else if (!r.text("author").isEmpty()) {
            return r.store.where("books", "author", r.text("author"));
        }
        return tagBooks(r, libraryTag(r));
    }

    /**
     * 猜你喜欢 of a library tag, a group a heading: for each book on my desk (latest first) the tag's
     * other books of its author (根据作家…推荐) or, with none, the books like it (根据《…》推荐), each
     * book once and none of mine. A group's 更多 (queryFlag with bookid or author), or a desk that
     * makes no group, gets one group: the books like that book, that author's, or the tag's that I
     * have not got (为你推荐). None is on my desk or among the books the page shows (bookids), and
     * none matches 0%.
     */
    private static JsonObject querylibraryrecomendbook(Req r) {
        List<JsonObject> pool = without(related(r), r.p("bookids"));
        List<JsonObject> desk = new ArrayList<>();
        for (JsonObject s : sorted(r.store.where("subs", "userid", r.myId()), "time")) {
            desk.add(r.store.find("books", "bookid", J.s(s, "bookid")));
        }
        pool.removeAll(desk);
        if (r.p("queryFlag").isEmpty()) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject d : desk) {
                List<JsonObject> like = new ArrayList<>();
                for (JsonObject b : pool) {
                    if (J.s(b, "author").equals(J.s(d, "author"))) {
                        like.add(b);
                    }
                }
                boolean byAuthor = !like.isEmpty();
                for (JsonObject b : pool) {
                    if (!byAuthor && matchPer(d, b) > 0) {
                        like.add(b);
                    }
                }
                if (!like.isEmpty()) {
                    pool.removeAll(like);
                    all.add(likeGroup(r, d, byAuthor, like));
                }
            }
            if (!all.isEmpty()) {
                return J.o("bookList", J.list(r.page(all)));
            }
        }
        JsonArray groups = new JsonArray();
        JsonObject b = r.store.find("books", "bookid", r.text("bookid"));
        JsonObject seed = b != null ? b : J.o("author", r.text("author"), "tags", J.s(r.me(), "tags"));
        List<JsonObject> like = new ArrayList<>();
        for (JsonObject x : pool) {
            if (matchPer(seed, x) > 0) {
                like.add(x);
            }
        }
        List<JsonObject> books = r.page(like);
        if (!books.isEmpty()) {
            groups.add(likeGroup(r, seed, b == null, books));
        }
        return J.o("bookList", groups);
    }

    /** A recommendation group: its seed book, or its author, and its books with how far each is like the seed. */
    private static JsonObject likeGroup(Req r, JsonObject seed, boolean byAuthor, List<JsonObject> books) {
        JsonArray list = new JsonArray();
        for (JsonObject b : books) {
            JsonObject v = Views.book(r, b);
            v.addProperty("matchPer", matchPer(seed, b));
            list.add(v);
        }
        return J.o("bookid", byAuthor ? "" : J.s(seed, "bookid"), "bookName", byAuthor ? "" : J.s(seed, "bookName"),
                "author", byAuthor ? J.s(seed, "author") : "", "list", list);
    }

    /** In percent, how far a book is like the seed: its category, its author and each of its tags count alike. */
    private static int matchPer(JsonObject seed, JsonObject b) {
        List<String> tags = Arrays.asList(J.s(seed, "tags").split(","));
        String[] own = J.s(b, "tags").split(",");
        int n = (J.s(b, "typeid").equals(J.s(seed, "typeid")) ? 1 : 0) + (J.s(b, "author").equals(J.s(seed, "author")) ? 1 : 0);
        for (String t : own) {
            n += tags.contains(t) ? 1 : 0;
        }
        return 100 * n / (2 + own.length);
    }

    /**
     * Books like the given one: of its category or author first, then those sharing a tag; none
     * that is on my desk or among the books the app names (bookids).
     */
    static List<JsonObject> similar(Req r, JsonObject book) {
        List<JsonObject> like = new ArrayList<>();
        for (JsonObject b : without(byHeat(r, r.store.table("books")), r.p("bookids"))) {
            if (b != book && matchPer(book, b) > 0 && r.store.find("subs", "userid", r.myId(), "bookid", J.s(b, "bookid")) == null) {
                like.add(b);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : like) {
            if (J.s(b, "typeid").equals(J.s(book, "typeid")) || J.s(b, "author").equals(J.s(book, "author"))) {
                out.add(b);
            }
        }
        for (JsonObject b : like) {
            if (!out.contains(b)) {
                out.add(b);
            }
        }
        return out;
    }

    /**
     * Another batch of a section's books (the section's, then the rest of its tag's; without a
     * tag, the paid books of a VIP library category): each change moves the user on by a batch
     * through them, and of that turn the books not shown on the page (bookids) come first. The
     * page may show every book of the pool, so the turn is what makes the batch change.
     */
    private static JsonObject querychangebooklist(Req r) {
        List<JsonObject> pool = new ArrayList<>();
        if (r.p("librarytagid").isEmpty()) {
            pool.addAll(ofType(r.store.where("books", "feeFlag", "2"), r.p("categoryid")));
        } else {
            for (JsonElement e : J.arr(libraryTag(r), "sections")) {
                if (J.s(e.getAsJsonObject(), "categoryid").equals(r.p("categoryid"))) {
                    pool.addAll(byIds(r, J.arr(e.getAsJsonObject(), "bookids")));
                }
            }
            for (JsonObject b : tagBooks(r, libraryTag(r))) {
                if (!pool.contains(b)) {
                    pool.add(b);
                }
            }
        }
        JsonObject turn = r.store.find("changeTurns", "userid", r.myId(), "librarytagid", r.p("librarytagid"), "categoryid", r.p("categoryid"));
        if (turn == null) {
            turn = r.store.add("changeTurns", J.o("userid", r.myId(), "librarytagid", r.p("librarytagid"), "categoryid", r.p("categoryid")));
        }
        int offset = (int) ((J.n(turn, "offset") + 4) % Math.max(1, pool.size()));
        turn.addProperty("offset", offset);
        List<JsonObject> turned = new ArrayList<>(pool.subList(offset, pool.size()));
        turned.addAll(pool.subList(0, offset));
        List<JsonObject> batch = without(turned, r.p("bookids"));
        for (JsonObject b : turned) {
            if (!batch.contains(b)) {
                batch.add(b);
            }
        }
        return J.o("changBookList", J.list(Views.books(r, batch.subList(0, Math.min(4, batch.size())))));
    }

    private static JsonObject querybookspecial(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : r.page(r.store.table("specials"))) {
            List<JsonObject> books = byIds(r, J.arr(t, "bookids"));
            long subs = 0;
            List<String> names = new ArrayList<>();
            List<String> covers = new ArrayList<>();
            for (JsonObject b : books) {
                subs += J.n(b, "baseSubscribes");
                names.add(J.s(b, "bookName"));
                covers.add(J.s(Views.book(r, b), "coverImg"));
            }
            // the cards split the topic's book names and covers on "|"
            list.add(J.o("topicid", J.s(t, "topicid"), "topicName", J.s(t, "topicName"), "coverImg", String.join("|", covers),
                    "totalbookNum", books.size(), "totalSubcribes", subs, "bookName", String.join("|", names)));
        }
        return J.o("bookSpecialList", list);
    }

    private static JsonObject queryrecommendtopic(Req r) {
        JsonObject t = r.store.find("specials", "topicid", r.p("topicid"));
        if (t == null) {
            throw Req.fail("专题不存在");
        }
        List<JsonObject> books = byIds(r, J.arr(t, "bookids"));
        boolean all = true;
        for (JsonObject b : books) {
            all &= !r.myId().isEmpty() && r.store.find("subs", "userid", r.myId(), "bookid", J.s(b, "bookid")) != null;
        }
        List<JsonObject> views = r.page(Views.books(r, books));
        for (JsonObject v : views) {
            v.addProperty("appScheme", "{\"schemeName\":\"bookDetail\",\"bookid\":\"" + J.s(v, "bookid") + "\"}");
            v.addProperty("shareNum", 0);
        }
        return J.o("list", J.list(views), "topicName", J.s(t, "topicName"), "topicBanner", r.url(J.s(t, "coverImg")),
                "specialBookNum", String.valueOf(books.size()), "addSpecial", all ? "2" : "1", "endTime", "");
    }

    /** Puts all books of a topic on my desk. */
    private static JsonObject batchaddbook(Req r) {
        String me = r.uid();
        JsonObject t = r.store.find("specials", "topicid", r.p("topicid"));
        if (t == null) {
            throw Req.fail("专题不存在");
        }
        for (JsonObject b : byIds(r, J.arr(t, "bookids"))) {
            Desk.subscribe(r, me, J.s(b, "bookid"), "");
        }
        return null;
    }

    /** The books free for a limited time, with the days a claim reads free and whether I claimed each. */
    private static JsonObject querylimittimefreebook(Req r) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject b : r.page(r.store.where("books", "limitFree", "1"))) {
            JsonObject v = Views.book(r, b);
            v.addProperty("validDay", String.valueOf(J.n(b, "freeDays")));
            v.addProperty("isGet", r.store.find("freeClaims", "userid", r.myId(), "bookid", J.s(b, "bookid")) != null);
            views.add(v);
        }
        return J.o("list", J.list(views), "endTime", weekEnd());
    }

    /** The end of the current free week (the week's free books, weekFreeBook): Sunday 23:59:59. */
    private static String weekEnd() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, (8 - c.get(Calendar.DAY_OF_WEEK)) % 7);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 23:59:59";
    }

    /** Claims free books onto my desk. */
    private static JsonObject addfreebook(Req r) {
        String me = r.uid();
        for (String id : split(r.p("bookids"))) {
            JsonObject b = r.store.find("books", "bookid", id);
            if (b != null && ("1".equals(J.s(b, "feeFlag")) || "1".equals(J.s(b, "limitFree")))) {
                Desk.subscribe(r, me, id, "");
                if (r.store.find("freeClaims", "userid", me, "bookid", id) == null) {
                    r.store.add("freeClaims", J.o("userid", me, "bookid", id, "time", Store.now()));
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ categories and rankings

    private static final String[] CHANNELS = {"1", "男生", "2", "女生"};

    /** The channels (level 1: typeid = the readers' sex), with their book counts. */
    private static JsonObject querytitle(Req r) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (int i = 0; i < CHANNELS.length; i += 2) {
            int n = 0;
            for (JsonObject t : r.store.where("categories", "sex", CHANNELS[i])) {
                n += r.store.where("books", "typeid", J.s(t, "typeid")).size();
            }
            total += n;
            list.add(J.o("typeid", CHANNELS[i], "titleName", CHANNELS[i + 1], "bookNum", String.valueOf(n)));
        }
        return J.o("list", list, "bookNum", String.valueOf(total), "totalBookNum", String.valueOf(total));
    }

    /** The categories of a channel (typeid = the channel of querytitle), with their book counts and a cover. */
    private static JsonObject querybookclassify(Req r) {
        JsonArray list = new JsonArray();
        int all = 0;
        int serial = 0;
        for (JsonObject t : r.store.where("categories", "sex", r.p("typeid"))) {
            List<JsonObject> books = r.store.where("books", "typeid", J.s(t, "typeid"));
            if (!r.p("feeFlag").isEmpty()) {
                books = r.store.where("books", "typeid", J.s(t, "typeid"), "feeFlag", r.p("feeFlag"));
            }
            all += books.size();
            for (JsonObject b : books) {
                serial += "2".equals(J.s(b, "createStatus")) ? 1 : 0;
            }
            List<JsonObject> views = Views.books(r, books);
            list.add(J.o("typeid", J.s(t, "typeid"), "typeName", J.s(t, "typeName"), "bookNum", String.valueOf(books.size()),
                    "coverimg", views.isEmpty() ? r.url(J.s(t, "icon")) : J.s(views.get(0), "coverimg"), "tags", J.s(t, "typeName")));
        }
        return J.o("list", list, "allBookNum", String.valueOf(all), "newBookNum", String.valueOf(serial));
    }

    private static JsonObject querytypetaglist(Req r) {
        List<String> tags = new ArrayList<>();
        for (JsonObject b : ofType(r.store.table("books"), r.p("typeid"))) {
            for (String t : J.s(b, "tags").split(",")) {
                if (!t.isEmpty() && !tags.contains(t)) {
                    tags.add(t);
                }
            }
        }
        JsonArray words = new JsonArray();
        words.add(J.o("title", "全部", "type", "0"));
        words.add(J.o("title", "30万字以下", "type", "1"));
        words.add(J.o("title", "30万字以上", "type", "2"));
        return J.o("typeName", J.s(r.store.find("categories", "typeid", r.p("typeid")), "typeName"), "tagList", J.el(tags), "bookWordsTypeList", words);
    }

    /** The rankings under the ids by which the app shows each one's figures and its links pick one (1012, 1016, 1013). */
    private static final String[] RANKS = {"1012", "人气榜", "1015", "新书榜", "1011", "推荐榜", "1016", "原创榜", "1013", "热搜榜"};

    private static JsonObject querybookranklistclassfy(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : r.store.table("categories")) {
            JsonArray ranks = new JsonArray();
            for (int i = 0; i < RANKS.length; i += 2) {
                ranks.add(J.o("ranklistid", RANKS[i], "ranglistName", RANKS[i + 1], "typeid", J.s(t, "typeid"), "isSelected", i == 0));
            }
            list.add(J.o("typeid", J.s(t, "typeid"), "typeName", J.s(t, "typeName"), "rankList", ranks));
        }
        return J.o("list", list);
    }

    /**
     * A ranking: 1012 by readers, 1015 by release, 1011 by votes, 1016 originals by readers, 1013 the
     * books the searches found by how many found each; within a category when typeid is sent.
     */
    private static JsonObject querybooklist(Req r) {
        List<JsonObject> books = ofType(r.store.table("books"), r.p("typeid"));
        String rank = r.p("ranklistid");
        // only the search ranking (1013) shows how many searches found each book
        Map<String, Integer> searched = "1013".equals(rank) ? searchCounts(r) : new HashMap<>();
        if ("1013".equals(rank)) {
            books.removeIf(b -> !searched.containsKey(J.s(b, "bookid")));
            books.sort(Comparator.comparingInt((JsonObject b) -> -searched.get(J.s(b, "bookid"))));
        }
        books = "1015".equals(rank) ? sorted(books, "lastRelease") : "1011".equals(rank) ? byVotes(books)
                : "1013".equals(rank) ? books : byHeat(r, "1016".equals(rank) ? original(r, books) : books);
        List<JsonObject> views = Views.books(r, books);
        for (int i = 0; i < views.size(); i++) {
            views.get(i).addProperty("ranking", i + 1);
            views.get(i).addProperty("searchCount", searched.getOrDefault(J.s(views.get(i), "bookid"), 0));
        }
        return J.o("list", J.list(r.page(views)));
    }

    // ------------------------------------------------------------------ search

    /** searchContent: type 2 dynamics, 3 users, 4 clubs, 6 word suggestions, otherwise books. */
    private static JsonObject searchContent(Req r) {
        final String key = r.text("keyWords").trim().toLowerCase();
        if (r.num("pageNo", 0) == 0) {
            // a search is kept once: its later pages are the same search
            r.store.add("searches", J.o("userid", r.myId(), "keyWords", key, "type", r.p("type"), "time", Store.now()));
        }
        switch (r.p("type")) {
            case "2": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject d : Social.visibleDynamics(r)) {
                    if (J.s(d, "content").toLowerCase().contains(key)) {
                        out.add(Views.dynamic(r, d));
                    }
                }
                return J.o("list", J.list(r.page(out)));
            }
            case "3": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject u : r.store.table("users")) {
                    if (J.s(u, "nickName").toLowerCase().contains(key) || J.s(u, "userid").equals(key)) {
                        JsonObject v = Views.user(r, u);
                        v.addProperty("totalWorks", r.store.where("books", "authorid", J.s(u, "userid")).size());
                        v.addProperty("totalReadings", r.store.where("subs", "userid", J.s(u, "userid")).size());
                        out.add(v);
                    }
                }
                return J.o("list", J.list(r.page(out)));
            }
            case "4": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : r.store.table("clubs")) {
                    if ((J.s(c, "clubName") + J.s(c, "clubDesc") + J.s(c, "tags")).toLowerCase().contains(key)) {
                        out.add(Views.club(r, c));
                    }
                }
                return J.o("list", J.list(r.page(out)));
            }
            case "6": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject b : searchBooks(r, key)) {
                    out.add(J.o("name", J.s(b, "bookName"), "typeId", "1", "queryId", J.s(b, "bookid")));
                }
                // typeId 1 book, 2 topic, 3 user, 4 club: people go to the user tab, each once
                for (JsonObject u : r.store.table("users")) {
                    if (J.s(u, "nickName").toLowerCase().contains(key) && !key.isEmpty()) {
                        out.add(J.o("name", J.s(u, "nickName"), "typeId", "3", "queryId", J.s(u, "userid")));
                    }
                }
                return J.o("list", J.list(r.page(out)));
            }
            default:
                return J.o("list", J.list(r.page(Views.books(r, searchBooks(r, key)))));
        }
    }

    /** Books whose name, author, tags or category contain the key. */
    static List<JsonObject> searchBooks(Req r, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : byHeat(r, r.store.table("books"))) {
            JsonObject type = r.store.find("categories", "typeid", J.s(b, "typeid"));
            String hay = (J.s(b, "bookName") + " " + J.s(b, "author") + " " + J.s(b, "tags") + " " + J.s(type, "typeName")).toLowerCase();
            if (!key.isEmpty() && hay.contains(key)) {
                out.add(b);
            }
        }
        return out;
    }

    /** A search of books (type 1, or none); the dynamics' are type 2. */
    private static boolean bookSearch(JsonObject search) {
        return J.s(search, "type").isEmpty() || "1".equals(J.s(search, "type"));
    }

    /** How many book searches found each book (by bookid). */
    private static Map<String, Integer> searchCounts(Req r) {
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject s : r.store.table("searches")) {
            if (bookSearch(s)) {
                for (JsonObject b : searchBooks(r, J.s(s, "keyWords"))) {
                    counts.merge(J.s(b, "bookid"), 1, Integer::sum);
                }
            }
        }
        return counts;
    }

    /**
     * Hot words: the words of the book searches, or (queryType 2, the dynamics' hot topics) of the
     * dynamics searches without their "#", the most searched first; the two most searched are hot.
     */
    private static JsonObject queryHotSearchList(Req r) {
        boolean topics = "2".equals(r.p("queryType"));
        Map<String, Integer> counts = new HashMap<>();
        List<String> words = new ArrayList<>();
        for (JsonObject s : r.store.table("searches")) {
            String w = J.s(s, "keyWords").replace("#", "").trim();
            if (!w.isEmpty() && (topics ? "2".equals(J.s(s, "type")) : bookSearch(s))) {
                if (counts.merge(w, 1, Integer::sum) == 1) {
                    words.add(w);
                }
            }
        }
        words.sort(Comparator.comparingInt((String w) -> -counts.get(w)));
        JsonArray list = new JsonArray();
        for (String w : r.page(words)) {
            list.add(J.o("name", w, "type", topics ? "2" : "1", "isHot", words.indexOf(w) < 2 ? "2" : "1", "img", "", "isSpecial", 0));
        }
        return J.o("list", list);
    }

    private static JsonObject queryHotClickList(Req r) {
        List<JsonObject> views = Views.books(r, byHeat(r, r.store.table("books")));
        for (int i = 0; i < views.size(); i++) {
            views.get(i).addProperty("rank", i + 1);
            views.get(i).addProperty("searchCount", J.n(views.get(i), "totalSubscribes"));
        }
        return J.o("list", J.list(r.page(views)));
    }

    private static JsonObject querykeywordcontent(Req r) {
        List<JsonObject> books = without(searchBooks(r, r.text("keyWord").toLowerCase()), r.p("bookids"));
        return J.o("list", J.list(r.page(Views.books(r, books))), "totalNum", books.size(), "bookNum", books.size());
    }

    // ------------------------------------------------------------------ detail

    private static JsonObject querybookdetail(Req r) {
        JsonObject b = book(r, r.p("bookid"));
        JsonObject info = Views.book(r, b);
        String me = r.myId();
        info.addProperty("subscribeStatus", !me.isEmpty() && r.store.find("subs", "userid", me, "bookid", J.s(b, "bookid")) != null ? "1" : "2");
        // the follow button and the fans figure are the author's
        info.addProperty("userFocusStatus", Views.focusStatus(r, J.s(b, "authorid")));
        info.addProperty("fansNum", r.store.where("follows", "targetid", J.s(b, "authorid")).size());
        info.addProperty("downloadUrl", r.base + "books/");
        List<JsonObject> chapters = chapters(b);
        info.addProperty("chapterid", chapters.isEmpty() ? "" : J.s(chapters.get(0), "chapterid"));
        info.addProperty("totalFee", J.n(b, "price"));
        info.addProperty("currentPrice", String.valueOf(J.n(b, "price")));
        info.addProperty("minPrice", (int) J.n(b, "chapterFee"));
        info.addProperty("totalNews", r.store.where("dynamics", "bookid", J.s(b, "bookid")).size());
        List<JsonObject> ranked = byHeat(r, r.store.table("books"));
        info.addProperty("ranking", ranked.indexOf(b) + 1);
        info.addProperty("rankName", "人气榜");
        JsonArray works = new JsonArray();
        for (JsonObject w : r.store.where("books", "authorid", J.s(b, "authorid"))) {
            if (w != b) {
                works.add(Views.book(r, w));
            }
        }
        return J.o("bookInfo", info, "authorWorks", works, "authorImg", J.s(info, "authorImg"));
    }

    private static JsonObject queryauthorworks(Req r) {
        return J.o("authorWorksList", J.list(r.page(Views.books(r, r.store.where("books", "authorid", r.p("otheruserid"))))));
    }

    /** Gives the book votes (monthly tickets), one per vote, from my balance of tickets. */
    private static JsonObject votebook(Req r) {
        JsonObject me = r.user();
        JsonObject b = book(r, r.p("bookid"));
        int n = Math.max(1, r.num("voteNum", 1));
        b.addProperty("totalVotes", J.n(b, "totalVotes") + n);
        r.store.add("bookVotes", J.o("userid", J.s(me, "userid"), "bookid", J.s(b, "bookid"), "voteNum", n, "time", Store.now()));
        return null;
    }

    /** Lending a book to a friend: a borrow code the friend opens the book with. */
    private static JsonObject borrow(Req r) {
        String me = r.uid();
        JsonObject b = book(r, r.p("bookid"));
        JsonObject row = r.store.add("borrows", J.o("yqCode", "B" + r.store.newId(), "userid", me, "bookid", J.s(b, "bookid"),
                "borrowUserid", r.p("borrowUserid"), "message", r.text("message"), "time", Store.now()));
        return J.o("yqCode", J.s(row, "yqCode"));
    }

    /** The VIP library: the paid books, one section per category. */
    private static JsonObject queryvipbookcategory(Req r) {
        JsonArray sections = new JsonArray();
        int count = 0;
        for (JsonObject t : r.store.table("categories")) {
            List<JsonObject> books = without(ofType(r.store.where("books", "feeFlag", "2"), J.s(t, "typeid")), r.p("bookids"));
            count += books.size();
            if (!books.isEmpty()) {
                sections.add(J.o("categoryid", J.s(t, "typeid"), "titleName", J.s(t, "typeName"), "list", J.list(Views.books(r, books))));
            }
        }
        return J.o("vipDesc", "会员畅读全部付费书", "vipBookCount", count, "categoryList", sections);
    }

    static List<String> list(String... s) {
        return Arrays.asList(s);
    }
}
