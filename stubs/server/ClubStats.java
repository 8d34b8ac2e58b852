/*
 * Stand-in for the app's backend (business API, report and upload hosts): club statistics,
 * the club bookstore and recommendations, radio, push settings, the owner's gift bag and the
 * points shop.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ClubStats {
    /** The most books a club bookstore holds (the app shows it as count/limit); more than any seed store. */
    private static final int STORE_LIMIT = 20;

    private ClubStats() {
    }

    static void register(BackendServer s) {
        s.on("querybookstore", ClubStats::querybookstore);
        s.on("queryclubrecommend", ClubStats::queryclubrecommend);
        s.on("queryrecommendbook", r -> J.o("list", J.list(r.page(recommendations(r, Clubs.club(r, r.p("clubid"))))),
                "isJoin", J.has(Clubs.club(r, r.p("clubid")), "members", r.myId())));
        s.on("queryclublist", r -> J.o("clubList", Clubs.views(r, r.page(r.store.table("clubs")))));
        s.on("queryclubbookstats", ClubStats::queryclubbookstats);
        s.on("queryclubuserreadstats", ClubStats::queryclubuserreadstats);
        s.on("queryclubdayreadstats", ClubStats::queryclubdayreadstats);
        s.on("queryclubsignranklist", ClubStats::queryclubsignranklist);
        s.on("querymineclubradiolist", ClubStats::querymineclubradiolist);
        s.on("mofdifyclubradio", r -> {
            JsonObject x = radio(r, Clubs.manage(r, false));
            JsonObject attrs = Accounts.attrs(r.p("modifyAttrs"));
            for (String k : new String[]{"radioTitle", "radioUrl", "isRadio"}) {
                if (attrs.has(k)) {
                    x.addProperty(k, Req.decodeAll(J.s(attrs, k)));
                }
            }
            return null;
        });
        s.on("removeclubradio", r -> {
            JsonObject x = radio(r, Clubs.manage(r, false));
            r.store.remove("radios", "radioid", J.s(x, "radioid"));
            return null;
        });
        s.on("removeannounc", r -> {
            JsonObject c = Clubs.manage(r, false);
            if (r.store.remove("announcements", "announcid", r.p("announcid"), "clubid", J.s(c, "clubid")) == 0) {
                throw Req.fail("公告不存在");
            }
            return null;
        });
        s.on("reportclubpush", r -> {
            JsonObject c = Clubs.member(r, r.p("clubid"));
            c.addProperty("push-" + r.uid(), r.p("pushFlag"));
            return null;
        });
        s.on("queryclubrecommendactive", r -> {
            JsonObject c = Clubs.club(r, r.p("clubid"));
            return J.o("isClubRecomendActive", Desk.or(J.s(c, "recommendActive"), "2"), "canFastTiXian", false);
        });
        s.on("operateclubactive", r -> {
            JsonObject c = Clubs.manage(r, false);
            if ("1".equals(r.p("type"))) {
                J.removeFrom(c, "recommendActives", r.p("activeid"));
            } else {
                J.addTo(c, "recommendActives", r.p("activeid"));
            }
            c.addProperty("recommendActive", J.arr(c, "recommendActives").size() == 0 ? "1" : "2");
            return null;
        });
        s.on("querynewuserhongbaonum", r -> {
            String me = r.uid();
            int n = 0;
            for (JsonObject h : r.store.where("hongbao", "clubid", r.p("clubid"), "status", "1")) {
                boolean opened = false;
                for (JsonElement e : J.arr(h, "claims")) {
                    opened |= me.equals(J.s(e.getAsJsonObject(), "userid"));
                }
                n += opened ? 0 : 1;
            }
            return J.o("hongBaoNum", n);
        });
        s.on("receiveClubHeadGift", ClubStats::receiveClubHeadGift);
        s.on("integralToReward", ClubStats::integralToReward);
        s.on("integralExchangeList", ClubStats::integralExchangeList);
        s.on("quitSeasonAdvance", r -> {
            JsonObject c = Clubs.manage(r, true);
            if (r.store.remove("seasons", "clubid", J.s(c, "clubid")) == 0) {
                throw Req.fail("当前没有赛季");
            }
            return null;
        });
        s.on("queryuserdrawsrecord", ClubStats::queryuserdrawsrecord);
        s.on("clubdividreport", r -> Accounts.report(r, "clubdivid"));
        s.on("reportshelvestime", r -> Accounts.report(r, "shelvestime"));
    }

    /** The club bookstore: its books, with who recommended them and how many members read them. */
    private static JsonObject querybookstore(Req r) {
        JsonObject c = Clubs.club(r, r.p("clubid"));
        String me = r.myId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : J.arr(c, "books")) {
            JsonObject b = r.store.find("books", "bookid", id.getAsString());
            if (b == null) {
                continue;
            }
            out.add(bookWithReaders(r, c, b));
        }
        boolean head = me.equals(J.s(c, "ownerid"));
        return J.o("list", J.list(r.page(out)), "totalNum", STORE_LIMIT, "bookNum", out.size(), "isJoin", J.has(c, "members", me),
                "isClubHead", head, "discount", 1.0);
    }

    private static JsonObject bookWithReaders(Req r, JsonObject c, JsonObject b) {
        JsonObject v = Views.book(r, b);
        int readers = 0;
        for (JsonElement m : J.arr(c, "members")) {
            readers += Reading.progress(r, m.getAsString(), J.s(b, "bookid")) != null ? 1 : 0;
        }
        JsonObject rec = r.store.find("clubRecommends", "clubid", J.s(c, "clubid"), "bookid", J.s(b, "bookid"));
        JsonObject by = r.store.find("users", "userid", J.s(rec, "userid"));
        v.addProperty("readBookNum", readers);
        v.addProperty("reason", J.s(rec, "reason"));
        v.addProperty("recommenid", J.s(rec, "recommenid"));
        v.addProperty("userid", J.s(rec, "userid"));
        v.addProperty("nickName", J.s(by, "nickName"));
        v.addProperty("headPic", r.url(J.s(by, "headPic")));
        v.addProperty("isJoin", J.has(c, "together", J.s(b, "bookid")));
        return v;
    }

    private static List<JsonObject> recommendations(Req r, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : Books.sorted(r.store.where("clubRecommends", "clubid", J.s(c, "clubid")), "time")) {
            JsonObject b = r.store.find("books", "bookid", J.s(rec, "bookid"));
            if (b != null) {
                out.add(bookWithReaders(r, c, b));
            }
        }
        return out;
    }

    private static JsonObject queryclubrecommend(Req r) {
        JsonObject c = Clubs.club(r, r.p("clubid"));
        JsonArray hot = new JsonArray();
        for (JsonElement id : J.arr(c, "together")) {
            JsonObject b = r.store.find("books", "bookid", id.getAsString());
            if (b != null) {
                hot.add(bookWithReaders(r, c, b));
            }
        }
        return J.o("recommendMap", J.o("clubHotRead", hot, "recommendList", J.list(r.page(recommendations(r, c)))));
    }

    /** Per club book: members who read it and their total time. */
    private static JsonObject queryclubbookstats(Req r) {
        JsonObject c = Clubs.club(r, r.p("clubid"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : J.arr(c, "books")) {
            JsonObject b = r.store.find("books", "bookid", id.getAsString());
            if (b == null) {
                continue;
            }
            int readers = 0;
            long time = 0;
            for (JsonElement m : J.arr(c, "members")) {
                JsonObject p = Reading.progress(r, m.getAsString(), J.s(b, "bookid"));
                readers += p != null ? 1 : 0;
                time += J.n(p, "readTime");
            }
            out.add(J.o("bookid", J.s(b, "bookid"), "bookName", J.s(b, "bookName"), "coverImg", r.url("img/cover-" + J.s(b, "bookid") + ".png"),
                    "readNum", readers, "readTime", time));
        }
        return J.o("bookReadStatsList", J.list(r.page(out)));
    }

    /** Members by their reading time (seconds). */
    private static List<JsonObject> readers(Req r, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement m : J.arr(c, "members")) {
            JsonObject v = Views.user(r, m.getAsString());
            v.addProperty("readTime", J.n(r.store.find("users", "userid", m.getAsString()), "totalReadTime"));
            out.add(v);
        }
        out.sort((a, b) -> Long.compare(J.n(b, "readTime"), J.n(a, "readTime")));
        return out;
    }

    private static JsonObject queryclubuserreadstats(Req r) {
        JsonObject c = Clubs.club(r, r.p("clubid"));
        List<JsonObject> list = readers(r, c);
        long total = 0;
        int reading = 0;
        for (JsonObject v : list) {
            total += J.n(v, "readTime");
            reading += J.n(v, "readTime") > 0 ? 1 : 0;
        }
        return J.o("clubAllReadTimeNum", total, "allUserReadNum", reading, "clubUserReadList", J.list(r.page(list)),
                "clubDayReadList", J.list(r.page(list)));
    }

    /** The day's reading board: the members by reading time, and how many of them read that day and that month. */
    private static JsonObject queryclubdayreadstats(Req r) {
        JsonObject c = Clubs.club(r, r.p("clubid"));
        String date = Desk.or(r.p("queryDate"), Store.today());
        int day = 0;
        int month = 0;
        for (JsonElement m : J.arr(c, "members")) {
            day += readOn(r, m.getAsString(), date) ? 1 : 0;
            month += readOn(r, m.getAsString(), date.substring(0, 7)) ? 1 : 0;
        }
        return J.o("clubDayReadList", J.list(r.page(readers(r, c))), "dayReadNum", day, "monthReadNum", month);
    }

    /** Whether the member's last reading of some book fell in that period ("yyyy-MM-dd" or "yyyy-MM"). */
    private static boolean readOn(Req r, String userid, String period) {
        return r.store.where("progress", "userid", userid).stream().anyMatch(p -> J.s(p, "time").startsWith(period));
    }

    /** The sign board: the same SignListResponse as today's sign list (rank, today's signers, month). */
    private static JsonObject queryclubsignranklist(Req r) {
        return ClubExtras.querytodaysignlist(r);
    }

    private static JsonObject radio(Req r, JsonObject c) {
        JsonObject x = r.store.find("radios", "radioid", r.p("radioid"), "clubid", J.s(c, "clubid"));
        if (x == null) {
            throw Req.fail("电台不存在");
        }
        return x;
    }

    private static JsonObject querymineclubradiolist(Req r) {
        JsonObject c = Clubs.club(r, r.p("clubid"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Books.sorted(r.store.where("radios", "clubid", J.s(c, "clubid")), "time")) {
            if (!x.has("radioid")) {
                x.addProperty("radioid", r.store.newId());
            }
            out.add(J.o("radioid", J.s(x, "radioid"), "clubid", J.s(c, "clubid"), "userid", J.s(x, "userid"),
                    "radioUrl", r.url(J.s(x, "radioUrl")), "radioTitle", J.s(x, "radioTitle"), "radioLen", J.n(x, "radioLen"),
                    "isRadio", Desk.or(J.s(x, "isRadio"), "1"), "playNum", "0", "showTips", false));
        }
        return J.o("clubRadioList", J.list(r.page(out)));
    }

    /** The owner takes the month's gift of a level the club's points reached, once. */
    private static JsonObject receiveClubHeadGift(Req r) {
        JsonObject c = Clubs.manage(r, true);
        JsonObject me = r.user();
        int level = r.num("level", 0);
        JsonObject gifts = ClubExtras.headGifts(r, c);
        JsonObject gift = null;
        for (JsonElement g : J.arr(gifts, "giftList")) {
            gift = J.n(g.getAsJsonObject(), "level") == level ? g.getAsJsonObject() : gift;
        }
        String month = Store.today().substring(0, 7);
        if (gift == null || J.n(gift, "isGet") != 1) {
            throw Req.fail("积分未达到该等级");
        }
        if (r.store.find("headGifts", "clubid", J.s(c, "clubid"), "level", String.valueOf(level), "month", month) != null) {
            throw Req.fail("本月已领取");
        }
        r.store.add("headGifts", J.o("clubid", J.s(c, "clubid"), "level", String.valueOf(level), "month", month));
        me.addProperty("KaDou", J.n(me, "KaDou") + J.n(gift, "coins"));
        return ClubExtras.headGifts(r, c);
    }

    /** Exchanges my club points for a shop item: 301 not enough points, 302 none left. */
    private static JsonObject integralToReward(Req r) {
        JsonObject me = r.user();
        JsonObject c = Clubs.member(r, r.any("clubId", "clubid"));
        JsonObject item = r.store.find("integralStore", "rewardId", r.p("rewardId"));
        if (item == null) {
            throw Req.fail("奖品不存在");
        }
        long have = J.n(c.getAsJsonObject("integral"), J.s(me, "userid"));
        if (have < J.n(item, "integral")) {
            throw new Req.Fail(301, "积分不足");
        }
        if (r.store.where("exchanges", "clubid", J.s(c, "clubid"), "rewardId", J.s(item, "rewardId")).size() >= J.n(item, "leftNum")) {
            throw new Req.Fail(302, "奖品已兑完");
        }
        ClubExtras.addIntegral(c, J.s(me, "userid"), -J.n(item, "integral"));
        me.addProperty("KaDou", J.n(me, "KaDou") + J.n(item, "coins"));
        String code = "EX" + r.store.newId();
        r.store.add("exchanges", J.o("orderid", code, "clubid", J.s(c, "clubid"), "userid", J.s(me, "userid"), "rewardId", J.s(item, "rewardId"),
                "name", J.s(item, "name"), "integral", J.n(item, "integral"), "coins", J.n(item, "coins"), "address", r.text("address"),
                "redeemCode", code, "time", Store.now()));
        return J.o("type", J.n(item, "type"), "redeemCode", code, "appScheme", J.s(item, "appScheme"));
    }

    private static JsonObject integralExchangeList(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Books.sorted(r.store.where("exchanges", "clubid", r.any("clubId", "clubid"), "userid", me), "time")) {
            out.add(J.o("orderid", J.s(x, "orderid"), "userid", me, "name", J.s(x, "name"), "integral", J.s(x, "integral"),
                    "coins", J.n(x, "coins"), "kafeidouNum", J.n(x, "coins"), "moneyType", "KaDou", "status", "1", "redeemCode",
                    J.s(x, "redeemCode"), "addTime", J.s(x, "time"), "editTime", J.s(x, "time"), "appScheme", ""));
        }
        List<JsonObject> page = r.page(out);
        return J.o("list", J.list(page), "exchangeRecordsList", J.list(page));
    }

    /** The club's lottery winners. */
    private static JsonObject queryuserdrawsrecord(Req r) {
        JsonObject c = Clubs.club(r, r.p("clubid"));
        JsonArray out = new JsonArray();
        for (JsonObject d : r.store.where("draws", "clubid", J.s(c, "clubid"))) {
            for (JsonElement w : J.arr(d, "winners")) {
                JsonObject v = Views.user(r, w.getAsString());
                JsonObject code = r.store.find("lotteryCodes", "luckDrawerid", J.s(d, "luckDrawerid"), "userid", w.getAsString());
                JsonObject prize = ClubExtras.prizeOf(d, w.getAsString());
                v.addProperty("lotteryCodeid", J.s(code, "lotteryCodeid"));
                v.addProperty("drawerGoodName", J.s(prize, "drawerGoodName"));
                v.addProperty("drawsGoodNum", J.n(prize, "drawsGoodNum"));
                v.addProperty("createTime", J.s(d, "lotteryTime"));
                out.add(v);
            }
        }
        return J.o("LuckDrawsRecordList", out);
    }
}
