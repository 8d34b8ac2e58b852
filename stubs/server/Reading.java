/*
 * Stand-in for the app's backend (business API, report and upload hosts): the reader's endpoints:
 * catalog, chapter prices and purchases, reading progress, barrage, underlines, chapter ends.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Reading {
    /** buybook: not enough balance (the app opens the top-up screen). */
    static final int BALANCE_NOT_ENOUGH = 20;

    private Reading() {
    }

    static void register(BackendServer s) {
        s.on("querycatalog2", Reading::querycatalog2);
        s.on("querychaptercoins2", Reading::querychaptercoins);
        s.on("bookCatalog", r -> {
            JsonObject b = Books.book(r, r.p("bookid"));
            JsonObject catalog = querycatalog2(r);
            JsonArray chapters = catalog.getAsJsonArray("partList").get(0).getAsJsonObject().getAsJsonArray("juanList").get(0)
                    .getAsJsonObject().getAsJsonArray("chapters");
            return J.o("list", chapters, "downloadurl", r.base + "books/", "borrowUserid", "",
                    "startfeeChapter", String.valueOf(J.n(b, "startFeechapter")), "perThousandCoins", 0, "oriPerThousandCoins", 0,
                    "discount", 1.0, "discountType", "");
        });
        s.on("buybook", Reading::buybook);
        s.on("querybuybook", Reading::querybuybook);
        s.on("queryBoughtBookChapters", Reading::queryBoughtBookChapters);
        s.on("addbookdownrecord", r -> {
            r.store.add("downloads", J.o("userid", r.uid(), "bookid", r.p("bookid"), "chapterid", r.p("chapterid"), "time", Store.now()));
            return null;
        });
        s.on("addreadprogress", Reading::addreadprogress);
        s.on("querySubscribeStatus", r -> J.o("result",
                r.store.find("subs", "userid", r.uid(), "bookid", r.p("bookid")) == null ? "1" : "2"));
        s.on("querybookfootinfo", Reading::querybookfootinfo);
        s.on("addbookchapterpraisestar", Reading::addbookchapterpraisestar);
        s.on("finishreadertask", r -> {
            r.store.add("readerTasks", J.o("userid", r.uid(), "bookid", r.p("bookid"), "sceneNo", r.p("sceneNo"), "time", Store.now()));
            return null;
        });
        s.on("sendbarrage", Reading::sendbarrage);
        s.on("queryBarrageList", Reading::queryBarrageList);
        s.on("querybarragelistnew", r -> barrageSets(r, "1"));
        s.on("lineDrawingStatement", Reading::lineDrawingStatement);
        s.on("deletelinedrawing", r -> {
            if (r.store.remove("barrages", "barrageid", r.p("barrageid"), "userid", r.uid()) == 0) {
                throw Req.fail("划线不存在");
            }
            return null;
        });
        s.on("queryReaderShare", r -> J.o("name", J.s(Books.book(r, r.p("bookid")), "bookName"), "type", 1,
                "showShareButton", false, "sceneInfo", ""));
        s.on("buybookforshare", Reading::buybookforshare);
        s.on("queryreadbookrecommend", Reading::queryreadbookrecommend);
    }

    /** The user's progress row for the book, or null. */
    static JsonObject progress(Req r, String userid, String bookid) {
        return r.store.find("progress", "userid", userid, "bookid", bookid);
    }

    /** The catalog: one part, one volume, the chapters with their price and my fee status. */
    private static JsonObject querycatalog2(Req r) throws Exception {
        JsonObject b = Books.book(r, r.p("bookid"));
        String me = r.myId();
        JsonObject progress = progress(r, me, J.s(b, "bookid"));
        JsonArray chapters = new JsonArray();
        for (JsonObject c : Books.chapters(b)) {
            int fee = Books.chapterFee(b, c);
            chapters.add(J.o("chapterid", J.s(c, "chapterid"), "chaptername", J.s(c, "chaptername"), "volumeid", 1,
                    "volumename", "正文", "totalwords", J.s(c, "text").length(), "feeStatus", Books.feeStatus(r.store, me, b, c),
                    "chapterFee", fee, "orichapterFee", fee, "totalfee", fee, "update", 0,
                    "isReading", J.s(c, "chapterid").equals(J.s(progress, "chapterid"))));
        }
        JsonArray volumes = new JsonArray();
        volumes.add(J.o("volumeid", 1, "volumeName", "正文", "chapters", chapters));
        JsonArray parts = new JsonArray();
        parts.add(J.o("partid", 1, "partName", J.s(b, "bookName"), "juanList", volumes));
        JsonObject reply = J.o("downloadurl", r.base + "books/", "borrowUserid", "", "chargeType", J.s(b, "chargeType"),
                "discountType", "", "price", J.n(b, "price"), "oriPrice", J.n(b, "price"));
        if (r.p("useGzip").isEmpty()) {
            reply.add("partList", parts);
        } else {
            reply.addProperty("partList", Codec.gzipLatin1(parts.toString()));
        }
        return reply;
    }

    private static boolean vip(JsonObject user) {
        return J.n(user, "vipFlag") > 0;
    }

    /** What the chapter costs me; VIP members get paid chapters given (vipSend). */
    private static JsonObject querychaptercoins(Req r) {
        JsonObject me = r.user();
        JsonObject b = Books.book(r, r.p("bookid"));
        JsonObject c = Books.chapter(b, r.p("chapterid"));
        if (c == null) {
            throw Req.fail("章节不存在");
        }
        boolean toBuy = "2".equals(Books.feeStatus(r.store, J.s(me, "userid"), b, c));
        int fee = toBuy ? Books.chapterFee(b, c) : 0;
        return J.o("coins", vip(me) ? 0 : fee, "oriCoins", Books.chapterFee(b, c), "vipSend", toBuy && vip(me),
                "sysBuyFlag", false, "shareFlag", false, "showShareButton", false, "showUnlockAll", toBuy,
                "remindMsg", toBuy ? "本章需" + fee + "阅读豆" : "", "sceneInfo", "", "unlockChapters", "", "shareFee", false,
                "verifyFlag", false, "sceneNo", "", "ext1", "", "shareid", 0);
    }

    /** Buys chapters (or the whole book when it is sold whole) with the in-app KaDou balance. */
    private static JsonObject buybook(Req r) {
        JsonObject me = r.user();
        String uid = J.s(me, "userid");
        JsonObject b = Books.book(r, r.p("bookid"));
        String bookid = J.s(b, "bookid");
        List<String> toBuy = new ArrayList<>();
        int price = 0;
        if ("2".equals(J.s(b, "chargeType"))) {
            if (r.store.find("purchases", "userid", uid, "bookid", bookid, "chapterid", "*") == null) {
                toBuy.add("*");
                price = (int) J.n(b, "price");
            }
        } else {
            for (String id : Books.split(r.p("chapterids"))) {
                JsonObject c = Books.chapter(b, id);
                if (c != null && "2".equals(Books.feeStatus(r.store, uid, b, c)) && !toBuy.contains(id)) {
                    toBuy.add(id);
                    price += Books.chapterFee(b, c);
                }
            }
        }
        if (J.n(me, "KaDou") < price) {
            throw new Req.Fail(BALANCE_NOT_ENOUGH, "阅读豆余额不足，请充值");
        }
        me.addProperty("KaDou", J.n(me, "KaDou") - price);
        for (String id : toBuy) {
            r.store.add("purchases", J.o("userid", uid, "bookid", bookid, "chapterid", id, "coins", price, "time", Store.now()));
        }
        if (price > 0) {
            r.store.add("costs", J.o("userid", uid, "costType", "1", "bookid", bookid, "bookName", J.s(b, "bookName"),
                    "coins", price, "chapterNum", toBuy.size(), "time", Store.now()));
        }
        return J.o("actualCoins", price);
    }

    /** Unlocks a paid chapter for a share of the book that I made (shareRecodeId), one chapter a share. */
    private static JsonObject buybookforshare(Req r) {
        String me = r.uid();
        JsonObject b = Books.book(r, r.p("bookid"));
        JsonObject c = Books.chapter(b, r.p("chapterid"));
        JsonObject share = r.store.find("shares", "shareRecodeId", r.p("shareRecodeId"), "userid", me, "ext1", J.s(b, "bookid"));
        if (c == null || share == null || J.b(share, "used")) {
            throw Req.fail("请先分享本书");
        }
        share.addProperty("used", true);
        JsonArray unlocked = new JsonArray();
        if ("2".equals(Books.feeStatus(r.store, me, b, c))) {
            r.store.add("purchases", J.o("userid", me, "bookid", J.s(b, "bookid"), "chapterid", J.s(c, "chapterid"), "coins", 0,
                    "time", Store.now()));
            unlocked.add(J.s(c, "chapterid"));
        }
        return J.o("unlockChapters", unlocked);
    }

    /** The price of buying the book (whole, or its unbought chapters) and my status. */
    private static JsonObject querybuybook(Req r) {
        String me = r.uid();
        JsonObject b = Books.book(r, r.p("bookid"));
        int price = 0;
        for (JsonObject c : Books.chapters(b)) {
            if ("2".equals(Books.feeStatus(r.store, me, b, c))) {
                price += Books.chapterFee(b, c);
            }
        }
        boolean whole = "2".equals(J.s(b, "chargeType"));
        boolean owned = r.store.find("purchases", "userid", me, "bookid", J.s(b, "bookid"), "chapterid", "*") != null;
        if (whole) {
            price = owned ? 0 : (int) J.n(b, "price");
        }
        return J.o("buyBookMap", J.o("price", price, "oriPrice", price, "discount", 1.0, "discountType", "",
                "downloadurl", r.base + "books/", "feeStatus", price == 0 ? "3" : "2", "borrowUserid", "",
                "chargeType", J.s(b, "chargeType")));
    }

    private static JsonObject queryBoughtBookChapters(Req r) {
        String me = r.uid();
        List<String> bought = new ArrayList<>();
        for (JsonObject p : r.store.where("purchases", "userid", me, "bookid", r.p("bookid"))) {
            bought.add(J.s(p, "chapterid"));
        }
        return J.o("message", String.join(",", bought), "buyMessage", bought.isEmpty() ? "" : "已购买" + bought.size() + "项");
    }

    /** Keeps the reading position and adds the reading time to the user's total. */
    private static JsonObject addreadprogress(Req r) {
        JsonObject me = r.user();
        JsonObject b = Books.book(r, r.p("bookid"));
        JsonObject p = progress(r, J.s(me, "userid"), J.s(b, "bookid"));
        if (p == null) {
            p = r.store.add("progress", J.o("userid", J.s(me, "userid"), "bookid", J.s(b, "bookid")));
        }
        int seconds = Math.max(0, r.num("readTime", 0));
        p.addProperty("chapterid", r.p("chapterid"));
        p.addProperty("position", r.num("position", 0));
        p.addProperty("readPages", r.num("readPages", 0));
        p.addProperty("readTime", J.n(p, "readTime") + seconds);
        p.addProperty("clubid", r.p("clubid"));
        p.addProperty("deskmateid", r.p("deskmateid"));
        p.addProperty("time", Store.now());
        me.addProperty("totalReadTime", J.n(me, "totalReadTime") + seconds);
        me.addProperty("todayReadTime", (Store.today().equals(J.s(me, "readDay")) ? J.n(me, "todayReadTime") : 0) + seconds);
        me.addProperty("readDay", Store.today());
        return J.o("drawJinDuMap", J.o("drawReadTime", J.n(me, "todayReadTime") / 60, "drawFinishTimes", 0,
                "drawAllReadTime", 30, "drawMaxFinishTimes", 3));
    }

    /** The chapter's end: the book's counts, my star and praise, a club that reads it. */
    private static JsonObject querybookfootinfo(Req r) {
        JsonObject b = Books.book(r, r.p("bookid"));
        String key = J.s(b, "bookid") + ":" + r.p("chapterid");
        List<JsonObject> stars = r.store.where("chapterStars", "key", key, "type", "2");
        double star = 0;
        for (JsonObject s : stars) {
            star += J.n(s, "complet");
        }
        JsonObject counts = J.o("totalBarrages", r.store.where("barrages", "bookid", J.s(b, "bookid")).size(),
                "totalNews", r.store.where("dynamics", "bookid", J.s(b, "bookid")).size(), "totalVotes", J.n(b, "totalVotes"),
                "totalRewards", r.store.where("rewards", "bookid", J.s(b, "bookid")).size(),
                "totalclubNum", clubsReading(r, J.s(b, "bookid")).size(), "clubTypeName", "",
                "agreeNum", r.store.where("chapterStars", "key", key, "type", "1").size(),
                "starNum", stars.isEmpty() ? 0 : star / stars.size(),
                "isAgree", r.store.find("chapterStars", "key", key, "type", "1", "userid", r.myId()) != null ? "1" : "2",
                "isStar", r.store.find("chapterStars", "key", key, "type", "2", "userid", r.myId()) != null ? "2" : "1");
        JsonObject reply = J.o("bookCountResp", counts);
        List<JsonObject> clubs = clubsReading(r, J.s(b, "bookid"));
        if (!clubs.isEmpty()) {
            JsonObject c = Views.club(r, clubs.get(0));
            c.addProperty("totalBookNum", J.arr(clubs.get(0), "books").size());
            c.addProperty("clubLevel", "1");
            reply.add("clubReap", c);
        }
        return reply;
    }

    static List<JsonObject> clubsReading(Req r, String bookid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.table("clubs")) {
            if (J.has(c, "books", bookid) || J.has(c, "together", bookid)) {
                out.add(c);
            }
        }
        return out;
    }

    /** type 1 praises the chapter, type 2 rates it (complet = stars). */
    private static JsonObject addbookchapterpraisestar(Req r) {
        String me = r.uid();
        JsonObject b = Books.book(r, r.p("bookid"));
        String key = J.s(b, "bookid") + ":" + r.p("chapterid");
        String type = "2".equals(r.p("type")) ? "2" : "1";
        r.store.remove("chapterStars", "key", key, "type", type, "userid", me);
        r.store.add("chapterStars", J.o("key", key, "type", type, "userid", me, "complet", r.num("complet", 5)));
        List<JsonObject> stars = r.store.where("chapterStars", "key", key, "type", "2");
        double sum = 0;
        for (JsonObject s : stars) {
            sum += J.n(s, "complet");
        }
        return J.o("agreeNum", r.store.where("chapterStars", "key", key, "type", "1").size(),
                "starNum", stars.isEmpty() ? 0 : sum / stars.size());
    }

    /** A barrage comment (type 2) or an underline (type 1) at a position of a chapter. */
    private static JsonObject sendbarrage(Req r) {
        JsonObject me = r.user();
        if (J.s(me, "phoneNo").isEmpty()) {
            throw Req.fail("请先绑定手机号");
        }
        JsonObject b = Books.book(r, r.p("bookid"));
        JsonObject c = Books.chapter(b, r.p("chapterid"));
        String id = r.store.newId();
        r.store.add("barrages", J.o("barrageid", id, "userid", J.s(me, "userid"), "bookid", J.s(b, "bookid"),
                "chapterid", r.p("chapterid"), "chaptername", J.s(c, "chaptername"), "position", r.p("position"),
                "initialPosition", r.p("initialPosition"), "content", r.text("content"), "type", r.p("type"),
                "visibility", r.p("visibility"), "time", Store.now()));
        return J.o("barrageid", id);
    }

    private static JsonObject barrageView(Req r, JsonObject row) {
        JsonObject o = Views.user(r, J.s(row, "userid"));
        for (String k : new String[]{"barrageid", "chapterid", "chaptername", "content", "position", "initialPosition"}) {
            o.addProperty(k, J.s(row, k));
        }
        o.addProperty("chapterName", J.s(row, "chaptername"));
        o.addProperty("barrageTime", J.s(row, "time"));
        o.addProperty("type", (int) J.n(row, "type"));
        return o;
    }

    /** The barrage of a chapter (everyone's comments). */
    private static JsonObject queryBarrageList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : r.store.where("barrages", "bookid", r.p("bookid"), "chapterid", r.p("chapterid"))) {
            if (!"1".equals(J.s(row, "type"))) {
                out.add(barrageView(r, row));
            }
        }
        return J.o("list", J.list(out));
    }

    /** My barrage (type 2) grouped by chapter. */
    private static JsonObject barrageSets(Req r, String skipType) {
        String me = r.uid();
        JsonObject b = Books.book(r, r.p("bookid"));
        JsonArray sets = new JsonArray();
        int count = 0;
        for (JsonObject c : Books.chapters(b)) {
            JsonArray items = new JsonArray();
            for (JsonObject row : r.store.where("barrages", "bookid", J.s(b, "bookid"), "chapterid", J.s(c, "chapterid"), "userid", me)) {
                if (!skipType.equals(J.s(row, "type"))) {
                    items.add(barrageView(r, row));
                }
            }
            if (items.size() > 0) {
                count += items.size();
                sets.add(J.o("chapterid", J.s(c, "chapterid"), "chapterName", J.s(c, "chaptername"), "barrgeList", items));
            }
        }
        return J.o("count", String.valueOf(count), "list", sets);
    }

    /** My underlines in the book. */
    private static JsonObject lineDrawingStatement(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : r.store.where("barrages", "bookid", r.p("bookid"), "userid", me, "type", "1")) {
            out.add(barrageView(r, row));
        }
        return J.o("count", String.valueOf(out.size()), "list", J.list(out));
    }

    /** The book's end: the author's other books, similar books, clubs that read it. */
    private static JsonObject queryreadbookrecommend(Req r) {
        JsonObject b = Books.book(r, r.p("bookid"));
        JsonArray authors = new JsonArray();
        for (JsonObject w : r.store.where("books", "authorid", J.s(b, "authorid"))) {
            if (w != b) {
                authors.add(Views.book(r, w));
            }
        }
        List<JsonObject> similar = Books.similar(r, b);
        JsonArray clubs = new JsonArray();
        for (JsonObject c : clubsReading(r, J.s(b, "bookid"))) {
            clubs.add(Views.club(r, c));
        }
        return J.o("recommendMap", J.o("bookNews", r.store.where("dynamics", "bookid", J.s(b, "bookid")).size(),
                "createStatus", J.s(b, "createStatus"), "authorList", authors,
                "similarBookList", J.list(Views.books(r, similar.subList(0, Math.min(3, similar.size())))), "clubList", clubs));
    }
}
