/*
 * Stand-in for the app's backend (business API, report and upload hosts): club plugs (sign-in,
 * statistics, points, ranks and seasons, activities, announcements, radio), votes, lotteries,
 * challenges, red packets, deskmate groups and find-reader cards.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class ClubExtras {
    /** The vote was deleted. */
    static final int VOTE_DELETED = 142;

    private static final Random RANDOM = new Random();
    private static final String[][] LEVELS = {{"0", "书童"}, {"50", "书生"}, {"200", "秀才"}, {"500", "举人"}, {"1000", "进士"}};
    private static final String[][] RULES = {{"签到", "2"}, {"发帖", "5"}, {"聊天", "1"}, {"发红包", "3"}, {"评论", "1"}, {"点赞", "1"}};

    private ClubExtras() {
    }

    static void register(BackendServer s) {
        s.on("createclubsign", ClubExtras::createclubsign);
        s.on("querytodaysignlist", ClubExtras::querytodaysignlist);
        s.on("queryclubsigndatelist", r -> {
            // the range the statistics calendars open on: the club's first day (its creation, or an
            // earlier sign-in) to today
            JsonObject c = Clubs.club(r, r.p("clubid"));
            String first = Desk.or(J.s(c, "createTime"), Store.today()).substring(0, 10);
            for (JsonObject x : r.store.where("clubSigns", "clubid", J.s(c, "clubid"))) {
                first = J.s(x, "date").compareTo(first) < 0 ? J.s(x, "date") : first;
            }
            return J.o("dateList", J.el(Books.list(first, Store.today())));
        });
        s.on("queryclubstats", ClubExtras::queryclubstats);
        s.on("queryintegralstatslist", ClubExtras::queryintegralstatslist);
        s.on("queryIntegralRankList2", ClubExtras::queryIntegralRankList);
        s.on("querySeasonInfo", ClubExtras::querySeasonInfo);
        s.on("addSeason", ClubExtras::addSeason);
        s.on("addIntegeral", ClubExtras::addIntegeral);
        s.on("queryClubActivitys", ClubExtras::queryClubActivitys);
        s.on("queryclubannounclist", ClubExtras::queryclubannounclist);
        s.on("createannounc", r -> {
            JsonObject c = Clubs.manage(r, false);
            if (r.text("content").trim().isEmpty()) {
                throw Req.fail("公告不能为空");
            }
            r.store.add("announcements", J.o("announcid", r.store.newId(), "clubid", J.s(c, "clubid"), "userid", r.uid(),
                    "content", r.text("content"), "createTime", Store.now()));
            return null;
        });
        s.on("createclubradio", r -> {
            JsonObject c = Clubs.manage(r, false);
            r.store.add("radios", J.o("clubid", J.s(c, "clubid"), "userid", r.uid(), "radioUrl", r.text("radioUrl"),
                    "radioTitle", r.text("radioTitle"), "radioLen", r.num("radioLen", 0), "time", Store.now()));
            return null;
        });
        s.on("queryClubHeadGift", ClubExtras::queryClubHeadGift);
        s.on("queryIntegralStore", ClubExtras::queryIntegralStore);
        s.on("integralToCash", ClubExtras::integralToCash);
        s.on("extendrelationreport", r -> Accounts.report(r, "extendrelation"));
        // votes
        s.on("addclubvote", ClubExtras::addclubvote);
        s.on("queryclubvotelist", ClubExtras::queryclubvotelist);
        s.on("queryclubvote", ClubExtras::queryclubvote);
        s.on("addclubuservote", ClubExtras::addclubuservote);
        s.on("operateclubvote", ClubExtras::operateclubvote);
        s.on("queryvoteuserlist", ClubExtras::queryvoteuserlist);
        // lotteries
        s.on("createclubdraws", ClubExtras::createclubdraws);
        s.on("queryClubDraws", r -> J.o("clubDrawList", drawViews(r, r.store.where("draws", "clubid", r.p("clubid"))),
                "totalDraws", String.valueOf(r.store.where("draws", "clubid", r.p("clubid")).size())));
        s.on("queryMyDraws", ClubExtras::queryMyDraws);
        s.on("queryclubdrawsdetail", ClubExtras::queryclubdrawsdetail);
        s.on("luckDraw", ClubExtras::luckDraw);
        s.on("queryluckdrawsuserlist", ClubExtras::queryluckdrawsuserlist);
        s.on("queryjoindrawsuserlist", r -> J.o("joinDrawsList", drawUsers(r, draw(r, r.p("luckDrawerid")), false)));
        s.on("queryMyLotteryCode", ClubExtras::queryMyLotteryCode);
        // challenges
        s.on("querymytiaozhanstatus", ClubExtras::querymytiaozhanstatus);
        s.on("querytiaozhanlist", ClubExtras::querytiaozhanlist);
        s.on("createtiaozhan", ClubExtras::createtiaozhan);
        s.on("querytiaozhandetail", ClubExtras::querytiaozhandetail);
        s.on("jointiaozhan", ClubExtras::jointiaozhan);
        s.on("exittiaozhan", r -> {
            JsonObject t = challenge(r);
            if (!J.removeFrom(t, "members", r.uid())) {
                throw Req.fail("你未报名该挑战");
            }
            return null;
        });
        s.on("zanzhutiaozhan", ClubExtras::zanzhutiaozhan);
        s.on("queryzanzhupaihang", ClubExtras::queryzanzhupaihang);
        s.on("querytiaozhanpaihang", ClubExtras::querytiaozhanpaihang);
        s.on("querytiaozhanscore", ClubExtras::querytiaozhanscore);
        s.on("payfortiaozhan", r -> Mine.unpaidOrder(r, "tiaozhan", r.p("tiaoZhanid")));
        // red packets
        s.on("addhongbao", ClubExtras::addhongbao);
        s.on("queryhongbaodetail", r -> hongbaoDetail(r, hongbao(r)));
        s.on("lingquhongbao", ClubExtras::lingquhongbao);
        s.on("queryclubnewuserhongbaolist", ClubExtras::queryclubnewuserhongbaolist);
        s.on("cancelhongbao", ClubExtras::cancelhongbao);
        // deskmate groups
        s.on("querydesklist", ClubExtras::querydesklist);
        s.on("queryBookDeskList", ClubExtras::queryBookDeskList);
        s.on("spelldeskmate", ClubExtras::spelldeskmate);
        s.on("attendfrienddesk", ClubExtras::attendfrienddesk);
        s.on("quitdesk", r -> {
            JsonObject d = desk(r, r.p("deskmateid"));
            if (!J.removeFrom(d, "members", r.uid())) {
                throw Req.fail("你不在该同桌中");
            }
            return J.o("currentPrice", 0);
        });
        s.on("modifydesk", ClubExtras::modifydesk);
        s.on("querydesktopic", ClubExtras::querydesktopic);
        s.on("queryDeskFilter", ClubExtras::queryDeskFilter);
        s.on("noticeuser", ClubExtras::noticeuser);
        s.on("querydeskprogress", ClubExtras::querydeskprogress);
        s.on("getdeskaward", ClubExtras::getdeskaward);
        s.on("querynewimdeskmsg", ClubExtras::querynewimdeskmsg);
        s.on("reportdeskmsg", r -> Accounts.report(r, "deskmsg"));
        s.on("querydeskdetail", r -> {
            String me = r.uid();
            for (JsonObject d : r.store.where("deskmates", "bookid", r.p("bookid"))) {
                if (J.has(d, "members", me)) {
                    return J.o("deskInfoResp", J.o("deskmateid", J.s(d, "deskmateid")));
                }
            }
            return J.o("deskInfoResp", J.o("deskmateid", ""));
        });
        // find-reader cards, read aloud
        s.on("queryreaders", ClubExtras::queryreaders);
        s.on("reportreadersitem", ClubExtras::queryreaders);
        s.on("readersdetail", r -> J.o("info", readerView(r, reader(r))));
        s.on("querymyreaderslist", r -> J.o("list", J.list(r.page(readerViews(r, r.store.where("readers", "userid", r.uid()))))));
        s.on("dissolvemyreaders", r -> {
            JsonObject x = reader(r);
            if (!J.s(x, "userid").equals(r.uid())) {
                throw new Req.Fail(Req.NOT_LOGGED_IN, "无权操作");
            }
            r.store.remove("readers", "readersid", J.s(x, "readersid"));
            return null;
        });
        s.on("queryreaderlineorclassic", ClubExtras::queryreaderlineorclassic);
        s.on("querybgm", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : r.store.table("bgm")) {
                list.add(J.o("bgmid", J.s(b, "bgmid"), "bgmName", J.s(b, "bgmName"), "bgmUrl", r.url(J.s(b, "bgmUrl")), "isSelect", false));
            }
            return J.o("list", list);
        });
    }

    // ------------------------------------------------------------------ points, levels

    static String level(long integral) {
        String name = LEVELS[0][1];
        for (String[] l : LEVELS) {
            name = integral >= Long.parseLong(l[0]) ? l[1] : name;
        }
        return name;
    }

    /** The level's number (1 for the first) as "tens-units", the two digit pictures the app draws (LevelImageUtils). */
    static String levelPair(long integral) {
        int n = 0;
        for (String[] l : LEVELS) {
            n += integral >= Long.parseLong(l[0]) ? 1 : 0;
        }
        return n / 10 + "-" + n % 10;
    }

    /** The points of the next level (the top one's when all are reached). */
    static long nextLevel(long integral) {
        for (String[] l : LEVELS) {
            if (Long.parseLong(l[0]) > integral) {
                return Long.parseLong(l[0]);
            }
        }
        return Long.parseLong(LEVELS[LEVELS.length - 1][0]);
    }

    static void addIntegral(JsonObject club, String userid, long n) {
        JsonObject integral = club.getAsJsonObject("integral");
        if (integral == null) {
            integral = new JsonObject();
            club.add("integral", integral);
        }
        integral.addProperty(userid, J.n(integral, userid) + n);
    }

    /** actionId (app's codes): 2 dynamic, 3 recommended, 4 chat, 5 red packet, 6 comment, 7 praise, 8 comment praise, 9 share. */
    private static JsonObject addIntegeral(Req r) {
        JsonObject c = Clubs.member(r, r.p("clubId"));
        String who = Desk.or(r.p("addUserId"), r.uid());
        int points = "4".equals(r.p("actionId")) || "7".equals(r.p("actionId")) || "8".equals(r.p("actionId")) ? 1 : 2;
        addIntegral(c, who, points);
        r.store.add("integralLog", J.o("clubid", J.s(c, "clubid"), "userid", who, "actionId", r.p("actionId"), "points", points,
                "date", Store.today()));
        return null;
    }

    private static JsonObject memberView(Req r, JsonObject c, String userid) {
        JsonObject v = Views.user(r, userid);
        JsonObject u = r.store.find("users", "userid", userid);
        v.addProperty("signNum", String.valueOf(r.store.where("clubSigns", "clubid", J.s(c, "clubid"), "userid", userid).size()));
        v.addProperty("readTime", J.n(u, "totalReadTime") / 60);
        return v;
    }

    /** Signs in to the club today (once a day; 2 points). */
    private static JsonObject createclubsign(Req r) {
        String me = r.uid();
        JsonObject c = Clubs.member(r, r.p("clubid"));
        if (r.store.find("clubSigns", "clubid", J.s(c, "clubid"), "userid", me, "date", Store.today()) != null) {
            throw Req.fail("今天已经签到过了");
        }
        r.store.add("clubSigns", J.o("clubid", J.s(c, "clubid"), "userid", me, "date", Store.today(), "time", Store.now()));
        addIntegral(c, me, 2);
        return null;
    }

    static JsonObject querytodaysignlist(Req r) {
        String me = r.uid();
        JsonObject c = Clubs.club(r, r.p("clubid"));
        String date = Desk.or(r.p("queryDate"), Store.today());
        List<JsonObject> today = r.store.where("clubSigns", "clubid", J.s(c, "clubid"), "date", date);
        JsonArray todayList = new JsonArray();
        for (JsonObject x : today) {
            todayList.add(memberView(r, c, J.s(x, "userid")));
        }
        List<JsonObject> rank = new ArrayList<>();
        for (JsonElement m : J.arr(c, "members")) {
            rank.add(memberView(r, c, m.getAsString()));
        }
        rank.sort((a, b) -> Integer.parseInt(J.s(b, "signNum")) - Integer.parseInt(J.s(a, "signNum")));
        int month = 0;
        for (JsonObject x : r.store.where("clubSigns", "clubid", J.s(c, "clubid"), "userid", me)) {
            month += J.s(x, "date").startsWith(date.substring(0, 7)) ? 1 : 0;
        }
        boolean first = !today.isEmpty() && me.equals(J.s(today.get(0), "userid"));
        // nextType as SignDialog acts on it: activity (the activity centre), store (有料), dynamic, bbwall
        boolean act = !r.store.where("challenges", "clubid", J.s(c, "clubid")).isEmpty();
        return J.o("toDaySignList", todayList, "toDaySignNum", today.size(), "monthSignNum", month, "toMonthSignNum", month,
                "firstSign", first, "dayReadNum", 0, "monthReadNum", 0, "clubSignRankList", J.list(rank), "clubDayReadList", J.list(rank),
                "nextGo", act ? J.o("nextTitle", "去参加挑战", "nextType", "activity") : J.o("nextTitle", "去看有料", "nextType", "store"));
    }

    private static JsonObject queryclubstats(Req r) {
        JsonObject c = Clubs.club(r, r.p("clubid"));
        long read = 0;
        for (JsonElement m : J.arr(c, "members")) {
            read += J.n(r.store.find("users", "userid", m.getAsString()), "totalReadTime");
        }
        long points = 0;
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("integral").entrySet()) {
            points += e.getValue().getAsLong();
        }
        return J.o("clubStatsMap", J.o("browseClubNum", r.store.where("reports", "clubid", J.s(c, "clubid")).size(),
                "money", 0, "monthIntegralNum", points, "userReadTimeNum", read, "integralStatsNum", points,
                "userSignDayNum", r.store.where("clubSigns", "clubid", J.s(c, "clubid")).size()));
    }

    /** Points earned per action on a day (isMine 1: mine only). */
    private static JsonObject queryintegralstatslist(Req r) {
        JsonObject c = Clubs.club(r, r.p("clubid"));
        String date = Desk.or(r.p("queryDate"), Store.today());
        String me = r.uid();
        long day = 0;
        JsonArray list = new JsonArray();
        for (String[] rule : RULES) {
            int n = 0;
            int pts = 0;
            for (JsonObject x : r.store.where("integralLog", "clubid", J.s(c, "clubid"), "date", date)) {
                if (actionName(J.s(x, "actionId")).equals(rule[0]) && (!"1".equals(r.p("isMine")) || me.equals(J.s(x, "userid")))) {
                    n++;
                    pts += J.n(x, "points");
                }
            }
            if ("签到".equals(rule[0])) {
                n = r.store.where("clubSigns", "clubid", J.s(c, "clubid"), "date", date).size();
                pts = n * 2;
            }
            day += pts;
            list.add(J.o("acName", rule[0], "finshNum", n, "isfinsh", n > 0 ? "2" : "1", "integralNum", pts));
        }
        return J.o("clubIntegralStatsMap", J.o("totalIntegral", J.n(c.getAsJsonObject("integral"), me), "dayIntegral", day,
                "integralStatsList", list));
    }

    private static String actionName(String actionId) {
        switch (actionId) {
            case "4":
                return "聊天";
            case "5":
                return "发红包";
            case "6":
                return "评论";
            case "7":
            case "8":
                return "点赞";
            default:
                return "发帖";
        }
    }

    private static JsonObject season(Req r, JsonObject c) {
        List<JsonObject> seasons = Books.sorted(r.store.where("seasons", "clubid", J.s(c, "clubid")), "time");
        return seasons.isEmpty() ? null : seasons.get(0);
    }

    private static JsonObject seasonView(JsonObject s) {
        return s == null ? null : J.o("seasonId", J.s(s, "seasonId"), "name", J.s(s, "name"), "cycle", J.n(s, "cycle"),
                "reward", J.n(s, "reward"), "createBy", J.s(s, "userid"), "seasonEnd", 0, "remainTime", J.n(s, "cycle") + "天");
    }

    /** Members by club points. */
    private static JsonObject queryIntegralRankList(Req r) {
        String me = r.uid();
        JsonObject c = Clubs.club(r, r.any("clubId", "clubid"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement m : J.arr(c, "members")) {
            String id = m.getAsString();
            long pts = J.n(c.getAsJsonObject("integral"), id);
            JsonObject v = memberView(r, c, id);
            v.addProperty("total_integral", String.valueOf(pts));
            v.addProperty("clubUserLevel", levelPair(pts));
            v.addProperty("levelName", level(pts));
            v.addProperty("isMe", id.equals(me));
            list.add(v);
        }
        list.sort((a, b) -> Long.compare(J.n(b, "total_integral"), J.n(a, "total_integral")));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("rank", i + 1);
        }
        JsonArray seasons = new JsonArray();
        for (JsonObject s : r.store.where("seasons", "clubid", J.s(c, "clubid"))) {
            seasons.add(J.o("seasonId", J.s(s, "seasonId"), "seasonName", J.s(s, "name"), "check", J.s(s, "seasonId").equals(r.p("seasonId"))));
        }
        return J.o("list", J.list(r.page(list)), "in", J.has(c, "members", me), "season", seasonView(season(r, c)), "seasonList", seasons);
    }

    private static JsonObject querySeasonInfo(Req r) {
        JsonObject c = Clubs.club(r, r.any("clubId", "clubid"));
        JsonArray levels = new JsonArray();
        for (String[] l : LEVELS) {
            levels.add(J.o("name", l[1], "integral", Integer.parseInt(l[0]), "iconUrl", r.url("img/level-" + l[0] + ".png")));
        }
        JsonArray rules = new JsonArray();
        for (String[] rule : RULES) {
            rules.add(J.o("name", rule[0], "integral", Integer.parseInt(rule[1]), "note", "每次" + rule[1] + "分"));
        }
        return J.o("season", seasonView(season(r, c)), "level", levels, "rule", rules);
    }

    private static JsonObject addSeason(Req r) {
        JsonObject c = Clubs.manage(r, true);
        r.store.add("seasons", J.o("seasonId", r.store.newId(), "clubid", J.s(c, "clubid"), "userid", r.uid(), "name", r.text("name"),
                "cycle", r.num("cycle", 30), "reward", r.num("reward", 0), "coinType", r.p("coinType"), "time", Store.now()));
        return null;
    }

    /** The club's running activities: its challenges, votes and lotteries. */
    private static JsonObject queryClubActivitys(Req r) {
        JsonObject c = Clubs.club(r, r.any("clubId", "clubid"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store.where("challenges", "clubid", J.s(c, "clubid"))) {
            out.add(J.o("activeid", J.s(t, "tiaoZhanid"), "title", "百天挑战：" + J.s(r.store.find("books", "bookid", J.s(t, "bookid")), "bookName"), "imageUrl",
                    r.url("img/act-challenge.png"), "url", J.o("schemeName", "clubChallengeDetail", "challengeid", J.s(t, "tiaoZhanid")).toString(),
                    "actUrl", "", "isRecommend", J.has(c, "recommendActives", J.s(t, "tiaoZhanid")) ? "2" : "1", "peopleNumList", new JsonArray()));
        }
        for (JsonObject v : r.store.where("votes", "clubid", J.s(c, "clubid"))) {
            out.add(J.o("activeid", J.s(v, "voteid"), "title", J.s(v, "voteTitle"), "imageUrl", r.url("img/act-vote.png"), "url",
                    J.o("schemeName", "voteDetail", "voteid", J.s(v, "voteid")).toString(), "actUrl", "",
                    "isRecommend", J.has(c, "recommendActives", J.s(v, "voteid")) ? "2" : "1", "peopleNumList", new JsonArray()));
        }
        return J.o("activityList", J.list(r.page(out)));
    }

    private static JsonObject queryclubannounclist(Req r) {
        JsonObject c = Clubs.club(r, r.p("clubid"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Books.sorted(r.store.where("announcements", "clubid", J.s(c, "clubid")), "createTime")) {
            JsonObject v = Views.user(r, J.s(a, "userid"));
            v.addProperty("announcid", J.s(a, "announcid"));
            v.addProperty("content", J.s(a, "content"));
            v.addProperty("createTime", J.s(a, "createTime"));
            out.add(v);
        }
        return J.o("clubAnnouncList", J.list(r.page(out)));
    }

    /** The owner's gift bag: coins by the club's level of points (3 not reached, 1 to take, 2 taken this month). */
    private static JsonObject queryClubHeadGift(Req r) {
        return headGifts(r, Clubs.club(r, r.p("clubid")));
    }

    static JsonObject headGifts(Req r, JsonObject c) {
        long points = 0;
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("integral").entrySet()) {
            points += e.getValue().getAsLong();
        }
        String month = Store.today().substring(0, 7);
        JsonArray gifts = new JsonArray();
        for (int i = 1; i < LEVELS.length; i++) {
            int min = Integer.parseInt(LEVELS[i][0]);
            boolean taken = r.store.find("headGifts", "clubid", J.s(c, "clubid"), "level", String.valueOf(i), "month", month) != null;
            gifts.add(J.o("level", i, "minIntegral", min, "coins", min / 10, "isGet", taken ? 2 : points >= min ? 1 : 3));
        }
        return J.o("giftList", gifts, "noticeList", new JsonArray(), "newIntegralThisMonth", points);
    }

    private static JsonObject queryIntegralStore(Req r) {
        String me = r.uid();
        JsonObject c = Clubs.club(r, r.any("clubId", "clubid"));
        JsonArray list = new JsonArray();
        for (JsonObject x : r.store.table("integralStore")) {
            long used = r.store.where("exchanges", "clubid", J.s(c, "clubid"), "rewardId", J.s(x, "rewardId")).size();
            list.add(J.o("rewardId", J.s(x, "rewardId"), "name", J.s(x, "name"), "coverImg", r.url("img/reward-" + J.s(x, "rewardId") + ".png"),
                    "integral", J.n(x, "integral"), "type", J.n(x, "type"), "leftNum", J.n(x, "leftNum") - used,
                    "exchangeFlag", J.n(x, "leftNum") > used, "beginTime", J.s(x, "beginTime"), "endTime", J.s(x, "endTime")));
        }
        return J.o("integral", J.n(c.getAsJsonObject("integral"), me), "exchangeRate", "10", "isChairman", me.equals(J.s(c, "ownerid")),
                "open", true, "list", list);
    }

    /** Turns the owner's club points into reading beans, 10 points a bean. */
    private static JsonObject integralToCash(Req r) {
        JsonObject c = Clubs.manage(r, true);
        JsonObject me = r.user();
        int points = r.num("integral", 0);
        long have = J.n(c.getAsJsonObject("integral"), J.s(me, "userid"));
        if (points <= 0 || points > have) {
            throw new Req.Fail(301, "积分不足");
        }
        addIntegral(c, J.s(me, "userid"), -points);
        me.addProperty("KaDou", J.n(me, "KaDou") + points / 10);
        return null;
    }

    // ------------------------------------------------------------------ votes

    private static JsonObject vote(Req r) {
        JsonObject v = r.store.find("votes", "voteid", r.p("voteid"));
        if (v == null || "3".equals(J.s(v, "status"))) {
            throw new Req.Fail(VOTE_DELETED, "投票已被删除");
        }
        return v;
    }

    /** titleAttrs: a JSON array of option texts (or objects with a title/content). */
    private static JsonObject addclubvote(Req r) {
        String me = r.uid();
        JsonObject c = Clubs.member(r, r.p("clubid"));
        JsonArray titles = new JsonArray();
        String attrs = Req.decodeAll(r.p("titleAttrs")).trim();
        List<String> options = new ArrayList<>();
        if (attrs.startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(attrs).getAsJsonArray()) {
                options.add(e.isJsonObject() ? Desk.or(J.s(e.getAsJsonObject(), "title"), J.s(e.getAsJsonObject(), "content")) : e.getAsString());
            }
        } else {
            options.addAll(Books.split(attrs));
        }
        if (options.size() < 2 || r.text("voteTitle").trim().isEmpty()) {
            throw Req.fail("请填写标题和至少两个选项");
        }
        for (int i = 0; i < options.size(); i++) {
            titles.add(J.o("titleid", String.valueOf(i + 1), "title", options.get(i), "voters", new JsonArray()));
        }
        JsonObject v = r.store.add("votes", J.o("voteid", r.store.newId(), "clubid", J.s(c, "clubid"), "userid", me,
                "voteTitle", r.text("voteTitle"), "voteTopic", r.text("voteTopic"), "validDays", r.num("validDays", 7),
                "radioStatus", Desk.or(r.p("radioStatus"), "1"), "shareLimit", r.p("shareLimit"), "isAnonymous", r.p("isAnonymous"),
                "status", "1", "titles", titles, "createTime", Store.now()));
        return J.o("voteid", J.s(v, "voteid"));
    }

    /** The votes of my clubs. */
    private static JsonObject queryclubvotelist(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : Books.sorted(r.store.table("votes"), "createTime")) {
            JsonObject c = r.store.find("clubs", "clubid", J.s(v, "clubid"));
            if (c != null && J.has(c, "members", me) && !"3".equals(J.s(v, "status"))) {
                out.add(J.o("voteid", J.s(v, "voteid"), "voteTitle", J.s(v, "voteTitle"), "voteType", J.s(v, "status"),
                        "editTime", J.s(v, "createTime"), "incNum", voters(v).size(), "isExpand", false));
            }
        }
        return J.o("joinClubVoteList", J.list(r.page(out)));
    }

    private static List<String> voters(JsonObject v) {
        List<String> out = new ArrayList<>();
        for (JsonElement t : J.arr(v, "titles")) {
            for (JsonElement u : J.arr(t.getAsJsonObject(), "voters")) {
                if (!out.contains(u.getAsString())) {
                    out.add(u.getAsString());
                }
            }
        }
        return out;
    }

    private static JsonObject queryclubvote(Req r) {
        String me = r.myId();
        JsonObject v = vote(r);
        int total = 0;
        for (JsonElement t : J.arr(v, "titles")) {
            total += J.arr(t.getAsJsonObject(), "voters").size();
        }
        JsonArray options = new JsonArray();
        for (JsonElement e : J.arr(v, "titles")) {
            JsonObject t = e.getAsJsonObject();
            int n = J.arr(t, "voters").size();
            options.add(J.o("titleid", J.s(t, "titleid"), "content", J.s(t, "title"), "voteNum", n, "userVote", J.has(t, "voters", me),
                    "votePer", total == 0 ? 0 : 100.0 * n / total));
        }
        JsonObject owner = r.store.find("users", "userid", J.s(v, "userid"));
        java.time.format.DateTimeFormatter at = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return J.o("clubVoteMap", J.o("userid", J.s(v, "userid"), "nickName", J.s(owner, "nickName"), "headPic", r.url(J.s(owner, "headPic")),
                "clubid", J.s(v, "clubid"), "voteTitle", J.s(v, "voteTitle"), "voteTopic", J.s(v, "voteTopic"), "validDays", J.n(v, "validDays"),
                "isAnonymous", J.s(v, "isAnonymous"), "radioStatus", J.s(v, "radioStatus"), "shareLimit", J.s(v, "shareLimit"),
                "isUse", J.s(v, "status"), "expireTime", java.time.LocalDateTime.parse(J.s(v, "createTime"), at)
                        .plusDays(J.n(v, "validDays")).format(at), "isVote", voters(v).contains(me) ? "2" : "1", "incNum", voters(v).size(),
                "optionList", options));
    }

    /** Votes for an option (titleid, several joined by commas when the vote allows more). Members only. */
    private static JsonObject addclubuservote(Req r) {
        String me = r.uid();
        JsonObject v = vote(r);
        JsonObject c = r.store.find("clubs", "clubid", J.s(v, "clubid"));
        if (c == null || !J.has(c, "members", me)) {
            throw new Req.Fail(Clubs.NOT_MEMBER, "请先加入书会");
        }
        if (!"1".equals(J.s(v, "status"))) {
            throw Req.fail("投票已结束");
        }
        if (voters(v).contains(me)) {
            throw Req.fail("你已经投过票了");
        }
        List<String> picks = Books.split(r.p("titleid"));
        if (picks.isEmpty() || "1".equals(J.s(v, "radioStatus")) && picks.size() > 1) {
            throw Req.fail("请选择一个选项");
        }
        for (JsonElement e : J.arr(v, "titles")) {
            if (picks.contains(J.s(e.getAsJsonObject(), "titleid"))) {
                J.addTo(e.getAsJsonObject(), "voters", me);
            }
        }
        Social.notify(r, J.s(v, "userid"), "vote", J.s(v, "voteid"), "参与了你的投票");
        return null;
    }

    /** operateType: 1 end the vote, 2 delete it, 3 modify (modifyAttrs); the creator or the club's managers. */
    private static JsonObject operateclubvote(Req r) {
        String me = r.uid();
        JsonObject v = vote(r);
        JsonObject c = r.store.find("clubs", "clubid", J.s(v, "clubid"));
        String role = c == null ? "" : Views.role(c, me);
        if (!me.equals(J.s(v, "userid")) && !"1".equals(role) && !"2".equals(role)) {
            throw new Req.Fail(Req.NOT_LOGGED_IN, "无权操作");
        }
        switch (r.p("operateType")) {
            case "1":
                v.addProperty("status", "2");
                break;
            case "2":
                v.addProperty("status", "3");
                break;
            default:
                JsonObject attrs = Accounts.attrs(r.p("modifyAttrs"));
                for (String k : new String[]{"voteTitle", "voteTopic", "validDays"}) {
                    if (attrs.has(k)) {
                        v.addProperty(k, Req.decodeAll(J.s(attrs, k)));
                    }
                }
        }
        return null;
    }

    private static JsonObject queryvoteuserlist(Req r) {
        JsonObject v = vote(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : J.arr(v, "titles")) {
            JsonObject t = e.getAsJsonObject();
            if (!r.p("titleid").isEmpty() && !r.p("titleid").equals(J.s(t, "titleid"))) {
                continue;
            }
            JsonArray users = new JsonArray();
            if ("1".equals(J.s(v, "isAnonymous"))) {
                for (JsonElement u : J.arr(t, "voters")) {
                    users.add(Views.user(r, u.getAsString()));
                }
            }
            out.add(J.o("titleid", J.s(t, "titleid"), "userInfoList", users));
        }
        return J.o("voteUserInfoList", out);
    }

    // ------------------------------------------------------------------ lotteries

    private static JsonObject draw(Req r, String id) {
        JsonObject d = r.store.find("draws", "luckDrawerid", id);
        if (d == null) {
            throw Req.fail("抽奖不存在");
        }
        openIfDue(r, d);
        return d;
    }

    /** Draws the winners once the lottery time has come: one code per prize, at random; each winner keeps the tier drawn for. */
    private static void openIfDue(Req r, JsonObject d) {
        if (!"1".equals(J.s(d, "isOpened")) || J.s(d, "lotteryTime").compareTo(Store.now()) > 0) {
            return;
        }
        List<JsonObject> codes = r.store.where("lotteryCodes", "luckDrawerid", J.s(d, "luckDrawerid"));
        JsonArray options = J.arr(d, "options");
        JsonObject tiers = new JsonObject();
        for (int tier = 0; tier < options.size(); tier++) {
            for (int i = 0; i < J.n(options.get(tier).getAsJsonObject(), "drawsGoodNum") && !codes.isEmpty(); i++) {
                JsonObject won = codes.remove(RANDOM.nextInt(codes.size()));
                if (!J.has(d, "winners", J.s(won, "userid"))) {
                    J.addTo(d, "winners", J.s(won, "userid"));
                    tiers.addProperty(J.s(won, "userid"), tier);
                    Social.notify(r, J.s(won, "userid"), "system", J.s(d, "luckDrawerid"), "恭喜你在抽奖中中奖");
                }
            }
        }
        d.add("tiers", tiers);
        d.addProperty("isOpened", "2");
    }

    /** The prize of the tier the user won, or the first prize. */
    static JsonObject prizeOf(JsonObject d, String userid) {
        JsonArray options = J.arr(d, "options");
        JsonObject tiers = d.getAsJsonObject("tiers");
        int tier = tiers != null && tiers.has(userid) ? tiers.get(userid).getAsInt() : 0;
        return tier < options.size() ? options.get(tier).getAsJsonObject() : new JsonObject();
    }

    /** drawsOptionJson: the prizes, a JSON array of {drawsOptionName, drawsGoodNum, drawsOptionImg}. */
    private static JsonObject createclubdraws(Req r) {
        JsonObject c = Clubs.manage(r, false);
        String json = Req.decodeAll(r.p("drawsOptionJson")).trim();
        JsonArray options = json.startsWith("[") ? new JsonParser().parse(json).getAsJsonArray() : new JsonArray();
        if (options.size() == 0) {
            throw Req.fail("请设置奖品");
        }
        JsonObject d = r.store.add("draws", J.o("luckDrawerid", r.store.newId(), "clubid", J.s(c, "clubid"), "userid", r.uid(),
                "isHelp", r.p("isHelp"), "lotteryTime", Req.decodeAll(r.p("lotteryTime")), "openDrawsType", r.p("openDrawsType"),
                "drawerDesc", r.text("drawerDesc"), "options", options, "isOpened", "1", "winners", new JsonArray(), "createTime", Store.now()));
        return J.o("drawsid", J.s(d, "luckDrawerid"));
    }

    private static JsonArray drawViews(Req r, List<JsonObject> draws) {
        JsonArray out = new JsonArray();
        for (JsonObject d : r.page(draws)) {
            out.add(drawView(r, d));
        }
        return out;
    }

    private static JsonObject drawView(Req r, JsonObject d) {
        String me = r.myId();
        {
            openIfDue(r, d);
            JsonObject c = r.store.find("clubs", "clubid", J.s(d, "clubid"));
            JsonObject first = J.arr(d, "options").size() > 0 ? J.arr(d, "options").get(0).getAsJsonObject() : new JsonObject();
            int joined = joiners(r, d).size();
            JsonObject v = Views.user(r, J.s(d, "userid"));
            for (String k : new String[]{"clubName", "clubDesc"}) {
                v.addProperty(k, J.s(c, k));
            }
            v.addProperty("clubLogo", r.url(J.s(c, "clubLogo")));
            v.addProperty("clubid", J.s(d, "clubid"));
            v.addProperty("luckDrawerid", J.s(d, "luckDrawerid"));
            v.addProperty("drawerDesc", J.s(d, "drawerDesc"));
            v.addProperty("drawerGoodName", J.s(first, "drawerGoodName"));
            v.addProperty("drawsGoodNum", String.valueOf(J.n(first, "drawsGoodNum")));
            v.addProperty("prizeImg", r.url(J.s(first, "drawsOptionImg")));
            v.addProperty("drawerMethod", J.s(d, "openDrawsType"));
            v.addProperty("lotteryTime", J.s(d, "lotteryTime"));
            v.addProperty("isOpened", J.s(d, "isOpened"));
            v.addProperty("isHelp", J.s(d, "isHelp"));
            v.addProperty("isJoinDraws", joiners(r, d).contains(me) ? "2" : "1");
            v.addProperty("isGetDraws", J.has(d, "winners", me) ? "2" : "1");
            v.addProperty("prizeFlag", J.has(d, "winners", me) ? "2" : "1");
            v.addProperty("totalJoinNum", joined);
            v.addProperty("drawsPer", joined == 0 ? 0 : Math.min(100.0, 100.0 * J.n(first, "drawsGoodNum") / joined));
            return v;
        }
    }

    private static List<String> joiners(Req r, JsonObject d) {
        List<String> out = new ArrayList<>();
        for (JsonObject code : r.store.where("lotteryCodes", "luckDrawerid", J.s(d, "luckDrawerid"))) {
            if (!out.contains(J.s(code, "userid"))) {
                out.add(J.s(code, "userid"));
            }
        }
        return out;
    }

    private static JsonObject queryMyDraws(Req r) {
        String me = r.uid();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject d : r.store.table("draws")) {
            if (joiners(r, d).contains(me)) {
                mine.add(d);
            }
        }
        return J.o("myDrawList", drawViews(r, mine));
    }

    /** A page of the draw's winners, or of those who took part (pageNo). */
    private static JsonArray drawUsers(Req r, JsonObject d, boolean winners) {
        JsonArray out = new JsonArray();
        List<String> ids = winners ? new ArrayList<String>() : joiners(r, d);
        if (winners) {
            for (JsonElement w : J.arr(d, "winners")) {
                ids.add(w.getAsString());
            }
        }
        JsonObject c = r.store.find("clubs", "clubid", J.s(d, "clubid"));
        for (String id : r.page(ids)) {
            JsonObject v = Views.user(r, id);
            v.addProperty("lotteryCodeNum", r.store.where("lotteryCodes", "luckDrawerid", J.s(d, "luckDrawerid"), "userid", id).size());
            JsonObject prize = prizeOf(d, id);
            v.addProperty("postType", c == null ? "" : Views.role(c, id));
            v.addProperty("drawsOptionName", J.s(prize, "drawsOptionName"));
            v.addProperty("drawerGoodName", J.s(prize, "drawerGoodName"));
            out.add(v);
        }
        return out;
    }

    private static JsonObject queryclubdrawsdetail(Req r) {
        String me = r.myId();
        JsonObject d = draw(r, r.p("luckDrawerid"));
        JsonObject v = drawView(r, d);
        JsonArray options = new JsonArray();
        for (JsonElement e : J.arr(d, "options")) {
            JsonObject o = e.getAsJsonObject();
            options.add(J.o("drawsOptionName", J.s(o, "drawsOptionName"), "drawerGoodName", J.s(o, "drawerGoodName"),
                    "drawsGoodNum", J.n(o, "drawsGoodNum"), "drawsOptionImg", r.url(J.s(o, "drawsOptionImg"))));
        }
        JsonObject c = r.store.find("clubs", "clubid", J.s(d, "clubid"));
        v.addProperty("postType", c == null ? "" : Views.role(c, me));
        v.addProperty("openDrawsStatus", J.s(d, "isOpened"));
        v.addProperty("totalLuckUser", J.arr(d, "winners").size());
        v.add("drawsOptionList", options);
        v.add("joinDrawsUserList", drawUsers(r, d, false));
        v.add("luckDrawsUserList", drawUsers(r, d, true));
        v.add("drawsLuckUserMap", J.o("isRead", "1", "isGetDraws", J.has(d, "winners", me) ? "2" : "1",
                "msg", J.has(d, "winners", me) ? "恭喜中奖" : ""));
        return J.o("drawsDetailMap", v);
    }

    /** Takes part: a lottery code for me (members only); type 2 with helpUserid gives the helper's friend one more. */
    private static JsonObject luckDraw(Req r) {
        String me = r.uid();
        JsonObject d = draw(r, r.p("luckDrawId"));
        JsonObject c = r.store.find("clubs", "clubid", J.s(d, "clubid"));
        if (c == null || !J.has(c, "members", me)) {
            throw new Req.Fail(Clubs.NOT_MEMBER, "请先加入书会");
        }
        if (!"1".equals(J.s(d, "isOpened"))) {
            throw Req.fail("抽奖已开奖");
        }
        String owner = "2".equals(r.p("type")) && !r.p("helpUserid").isEmpty() ? r.p("helpUserid") : me;
        if (owner.equals(me) && r.store.find("lotteryCodes", "luckDrawerid", J.s(d, "luckDrawerid"), "userid", me, "fromType", "1") != null) {
            throw Req.fail("你已参与该抽奖");
        }
        JsonObject code = r.store.add("lotteryCodes", J.o("lotteryCodeid", r.store.newId(), "luckDrawerid", J.s(d, "luckDrawerid"),
                "userid", owner, "helpUserid", owner.equals(me) ? "" : me, "fromType", owner.equals(me) ? "1" : "2", "createTime", Store.now()));
        int joined = joiners(r, d).size();
        return J.o("lotteryCode", J.s(code, "lotteryCodeid"), "drawsPer", joined == 0 ? 0 : 100.0 / joined);
    }

    private static JsonObject queryluckdrawsuserlist(Req r) {
        String me = r.myId();
        JsonObject d = draw(r, r.p("luckDrawerid"));
        JsonObject prize = prizeOf(d, me);
        JsonObject mine = r.store.find("lotteryCodes", "luckDrawerid", J.s(d, "luckDrawerid"), "userid", me);
        return J.o("luckDrawMap", J.o("drawerGoodName", J.s(prize, "drawerGoodName"), "drawsOptionName", J.s(prize, "drawsOptionName"),
                "lotteryCodeid", J.s(mine, "lotteryCodeid"), "luckDrawImg", r.url(J.s(prize, "drawsOptionImg")),
                "isOpened", J.s(d, "isOpened"), "lotteryTime", J.s(d, "lotteryTime")),
                "luckDrawsUserList", drawUsers(r, d, true));
    }

    private static JsonObject queryMyLotteryCode(Req r) {
        String me = r.uid();
        JsonObject d = draw(r, r.p("luckDrawId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject code : r.store.where("lotteryCodes", "luckDrawerid", J.s(d, "luckDrawerid"), "userid", me)) {
            JsonObject helper = r.store.find("users", "userid", J.s(code, "helpUserid"));
            out.add(J.o("lotteryCodeid", J.s(code, "lotteryCodeid"), "fromType", J.s(code, "fromType"), "helpUserid", J.s(code, "helpUserid"),
                    "helpUserName", J.s(helper, "nickName"), "clubid", J.s(d, "clubid"), "drawerDesc", J.s(d, "drawerDesc"),
                    "createTime", J.s(code, "createTime"), "isOpen", "2".equals(J.s(d, "isOpened"))));
        }
        return J.o("myLotteryCodeList", J.list(r.page(out)));
    }

    // ------------------------------------------------------------------ challenges

    private static JsonObject challenge(Req r) {
        JsonObject t = r.store.find("challenges", "tiaoZhanid", r.p("tiaoZhanid"));
        if (t == null) {
            throw Req.fail("挑战不存在");
        }
        return t;
    }

    /** Spends coins (moneyType 2: income balance, otherwise reading beans) or refuses. */
    static void spend(Req r, JsonObject user, String moneyType, long amount) {
        String field = "2".equals(moneyType) ? "RMB" : "KaDou";
        if (amount < 0 || J.n(user, field) < amount) {
            throw new Req.Fail(Reading.BALANCE_NOT_ENOUGH, "余额不足");
        }
        user.addProperty(field, J.n(user, field) - amount);
    }

    private static JsonObject challengeView(Req r, JsonObject t) {
        JsonObject c = r.store.find("clubs", "clubid", J.s(t, "clubid"));
        JsonObject b = r.store.find("books", "bookid", J.s(t, "bookid"));
        long sponsored = 0;
        for (JsonElement s : J.arr(t, "sponsors")) {
            sponsored += J.n(s.getAsJsonObject(), "money");
        }
        // A book challenge reads that book; a target challenge reads 30, 60, 90 or 120 minutes a day.
        long minutes = 30 * Math.max(1, J.n(t, "target"));
        String targetName = b != null ? J.s(b, "bookName") : "每天阅读" + minutes + "分钟";
        String title = b != null ? "《" + J.s(b, "bookName") + "》" + J.n(t, "days") + "天挑战" : J.n(t, "days") + "天阅读挑战";
        String start = J.s(t, "startTime").length() == 10 ? J.s(t, "startTime") + " 00:00:00" : J.s(t, "startTime");
        long startAt;
        try {
            startAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start).getTime();
        } catch (java.text.ParseException e) {
            startAt = System.currentTimeMillis();
        }
        long endAt = startAt + J.n(t, "days") * 86400000L;
        long now = System.currentTimeMillis();
        boolean started = startAt <= now;
        String me = r.myId();
        JsonObject user = r.store.find("users", "userid", me);
        long readToday = Store.today().equals(J.s(user, "readDay")) ? J.n(user, "todayReadTime") : 0;
        // "2": a challenger of a running challenge who has not read the day's time yet
        boolean dayLeft = J.has(t, "members", me) && started && endAt > now && readToday < minutes * 60;
        return J.o("tiaoZhanid", J.s(t, "tiaoZhanid"), "title", title,
                "clubid", J.s(t, "clubid"), "clubName", J.s(c, "clubName"), "moneyType", J.s(t, "moneyType"), "money", J.n(t, "money"),
                "totalCoin", J.n(t, "money") + sponsored, "totalRmb", 0, "baoMingNum", J.arr(t, "members").size(),
                "zanZhuNum", J.arr(t, "sponsors").size(), "startTime", start,
                "endTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(endAt)),
                "startLeftTime", Math.max(0, (startAt - now) / 1000), "endLeftTime", Math.max(0, (endAt - now) / 1000),
                "status", endAt <= now ? "5" : !J.has(t, "members", me) ? "1" : started ? "4" : "3", "dayReadTimes", minutes * 60,
                "finishTask", dayLeft ? "2" : "1", "targetid", b != null ? J.s(t, "bookid") : String.valueOf(J.n(t, "target")), "targetName", targetName, "days", J.n(t, "days"),
                "needCheck", J.s(t, "needCheck"), "isBaoMing", J.has(t, "members", me) ? "1" : "2",
                "isJoin", J.has(t, "members", me) ? "1" : "2", "zanZhuCoin", sponsored, "desc", b != null ? "每天阅读《" + J.s(b, "bookName") + "》" : targetName);
    }

    /** Whether one of my running challenges still waits for today's reading (its list shows a red dot). */
    private static JsonObject querymytiaozhanstatus(Req r) {
        String me = r.uid();
        boolean waiting = false;
        for (JsonObject t : r.store.table("challenges")) {
            waiting |= J.has(t, "members", me) && "2".equals(J.s(challengeView(r, t), "finishTask"));
        }
        return J.o("needShareFinishTask", waiting);
    }

    private static JsonObject querytiaozhanlist(Req r) {
        String me = r.myId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : Books.sorted(r.store.table("challenges"), "createTime")) {
            boolean ok = r.p("clubid").isEmpty() || r.p("clubid").equals(J.s(t, "clubid"));
            ok &= r.p("tiaoZhanid").isEmpty() || r.p("tiaoZhanid").equals(J.s(t, "tiaoZhanid"));
            ok &= !"1".equals(r.p("noBaoMing")) || !J.has(t, "members", me);
            if (ok) {
                out.add(challengeView(r, t));
            }
        }
        JsonObject c = r.store.find("clubs", "clubid", r.p("clubid"));
        String role = c == null ? "" : Views.role(c, me);
        return J.o("tiaoZhanList", J.list(r.page(out)), "clubName", J.s(c, "clubName"), "imgUrl", r.url("img/challenge.png"),
                "isManager", "1".equals(role) || "2".equals(role), "remindType", "", "officialActUrl", "");
    }

    /**
     * The owner or an admin starts a challenge: read targetid (1 to 4: 30, 60, 90 or 120 minutes)
     * a day for some days from startTime, putting up the prize from their balance (moneyType C1
     * reading beans, C2 money).
     */
    private static JsonObject createtiaozhan(Req r) {
        JsonObject c = Clubs.manage(r, false);
        JsonObject me = r.user();
        int target = r.num("targetid", 0);
        if (target < 1 || target > 4) {
            throw Req.fail("请选择挑战目标");
        }
        int money = Math.max(0, r.num("money", 0));
        spend(r, me, "C2".equals(r.p("moneyType")) ? "2" : "1", money);
        JsonObject t = r.store.add("challenges", J.o("tiaoZhanid", r.store.newId(), "clubid", J.s(c, "clubid"), "userid", J.s(me, "userid"),
                "target", target, "days", r.num("days", 100), "money", money, "moneyType", r.p("moneyType"),
                "startTime", Desk.or(Req.decodeAll(r.p("startTime")), Store.today()), "needCheck", r.p("needCheck"),
                "members", new JsonArray(), "sponsors", new JsonArray(), "createTime", Store.now()));
        JsonObject v = challengeView(r, t);
        return J.o("tiaoZhanid", J.s(t, "tiaoZhanid"), "clubid", J.s(c, "clubid"), "title", J.s(v, "title"),
                "moneyType", J.s(t, "moneyType"), "money", money, "desc", J.s(v, "desc"), "startTime", J.s(v, "startTime"));
    }

    private static long readTime(Req r, String userid, String bookid) {
        JsonObject p = Reading.progress(r, userid, bookid);
        return J.n(p, "readTime");
    }

    private static JsonObject querytiaozhandetail(Req r) {
        JsonObject t = challenge(r);
        JsonObject v = challengeView(r, t);
        String leader = "";
        long best = -1;
        long mine = readTime(r, r.myId(), J.s(t, "bookid"));
        // my place as the rank list orders the challengers: by time, ties in the order they joined
        int rank = 1;
        boolean seen = false;
        for (JsonElement m : J.arr(t, "members")) {
            long time = readTime(r, m.getAsString(), J.s(t, "bookid"));
            seen |= m.getAsString().equals(r.myId());
            rank += time > mine || time == mine && !seen ? 1 : 0;
            if (time > best) {
                best = time;
                leader = m.getAsString();
            }
        }
        JsonObject first = r.store.find("users", "userid", leader);
        v.addProperty("firstUserId", leader);
        v.addProperty("firstNickName", J.s(first, "nickName"));
        v.addProperty("firstHeadPic", r.url(J.s(first, "headPic")));
        v.addProperty("firstSex", J.s(first, "sex"));
        v.addProperty("firstReadTime", Math.max(0, best) / 60);
        v.addProperty("totalReadTime", readTime(r, r.myId(), J.s(t, "bookid")) / 60);
        v.addProperty("currDays", 1);
        v.addProperty("verify", "1");
        v.addProperty("zanZhuFlag", J.arr(t, "sponsors").size() > 0);
        v.addProperty("paiHang", rank);
        v.addProperty("desc1", "挑战时间：" + J.s(v, "startTime") + " 至 " + J.s(v, "endTime") + "\n挑战目标：" + J.s(v, "desc")
                + "，每天读满" + J.n(v, "dayReadTimes") / 60 + "分钟即完成当天挑战\n排名：按累计阅读时长");
        return J.o("tiaoZhanDetail", v, "imgUrl", r.url("img/challenge.png"));
    }

    /** Signs up: club members only (2 otherwise, which the screen shows as a failed join). */
    private static JsonObject jointiaozhan(Req r) {
        String me = r.uid();
        JsonObject t = challenge(r);
        JsonObject c = r.store.find("clubs", "clubid", J.s(t, "clubid"));
        if (c == null || !J.has(c, "members", me)) {
            throw new Req.Fail(Req.NOT_LOGGED_IN, "请先加入书会");
        }
        if (!J.addTo(t, "members", me)) {
            throw Req.fail("你已报名该挑战");
        }
        return null;
    }

    private static JsonObject zanzhutiaozhan(Req r) {
        JsonObject me = r.user();
        JsonObject t = challenge(r);
        int money = r.num("money", 0);
        if (money <= 0) {
            throw Req.fail("请选择赞助金额");
        }
        spend(r, me, r.p("moneyType"), money);
        J.arr(t, "sponsors").add(J.o("userid", J.s(me, "userid"), "money", money, "moneyType", r.p("moneyType")));
        return null;
    }

    private static JsonObject queryzanzhupaihang(Req r) {
        JsonObject t = challenge(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : J.arr(t, "sponsors")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject v = Views.user(r, J.s(s, "userid"));
            v.add("moneyTypes", J.o("C1", "2".equals(J.s(s, "moneyType")) ? 0 : J.n(s, "money"), "C2", "2".equals(J.s(s, "moneyType")) ? J.n(s, "money") : 0));
            out.add(v);
        }
        out.sort((a, b) -> Long.compare(J.n(b.getAsJsonObject("moneyTypes"), "C1"), J.n(a.getAsJsonObject("moneyTypes"), "C1")));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("rankNumber", i + 1);
        }
        return J.o("paiHangList", J.list(out));
    }

    /** The challengers by the time they read the book. */
    private static JsonObject querytiaozhanpaihang(Req r) {
        JsonObject t = challenge(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement m : J.arr(t, "members")) {
            JsonObject v = Views.user(r, m.getAsString());
            long time = readTime(r, m.getAsString(), J.s(t, "bookid"));
            v.addProperty("totalReadTimes", time);
            v.addProperty("finishDays", time > 0 ? 1 : 0);
            out.add(v);
        }
        out.sort((a, b) -> Long.compare(J.n(b, "totalReadTimes"), J.n(a, "totalReadTimes")));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("rankNumber", i + 1);
        }
        return J.o("paiHangList", J.list(out), "gzipFlag", "2");
    }

    private static JsonObject querytiaozhanscore(Req r) {
        JsonObject me = r.user();
        JsonObject t = challenge(r);
        JsonObject v = challengeView(r, t);
        long time = readTime(r, J.s(me, "userid"), J.s(t, "bookid"));
        return J.o("imgUrl", r.url("img/challenge.png"), "tiaoZhanScore", J.o("headPic", r.url(J.s(me, "headPic")),
                "nickName", J.s(me, "nickName"), "sex", J.s(me, "sex"), "desc", J.s(v, "desc"), "clubName", J.s(v, "clubName"),
                "backUrl", r.url("img/challenge-bg.png"), "needCheck", J.s(t, "needCheck"), "status", J.s(v, "status"),
                "days", J.n(t, "days"), "finishDays", time > 0 ? 1 : 0, "bookNum", 1, "readTimes", time, "paiHang", 1, "pass", 0,
                "rmb", 0, "coin", 0));
    }

    // ------------------------------------------------------------------ red packets

    private static JsonObject hongbao(Req r) {
        JsonObject h = r.store.find("hongbao", "hongBaoid", r.p("hongBaoid"));
        if (h == null) {
            throw Req.fail("红包不存在");
        }
        return h;
    }

    /** Sends a red packet: nums shares of money taken from my balance; hongBaoType 3 is for toUserid only. */
    private static JsonObject addhongbao(Req r) {
        JsonObject me = r.user();
        JsonObject c = Clubs.member(r, r.p("clubid"));
        int nums = r.num("nums", 1);
        int money = r.num("money", 0);
        if (nums <= 0 || money < nums) {
            throw Req.fail("红包金额不能少于个数");
        }
        spend(r, me, r.p("moneyType"), money);
        JsonObject h = r.store.add("hongbao", J.o("hongBaoid", r.store.newId(), "clubid", J.s(c, "clubid"), "userid", J.s(me, "userid"),
                "nums", nums, "money", money, "left", money, "moneyType", r.p("moneyType"), "msg", r.text("msg"), "type", r.p("type"),
                "validDays", r.num("validDays", 1), "hongBaoType", r.p("hongBaoType"), "toUserid", r.p("toUserid"), "status", "1",
                "claims", new JsonArray(), "createTime", Store.now()));
        addIntegral(c, J.s(me, "userid"), 3);
        return J.o("hongBaoid", J.s(h, "hongBaoid"));
    }

    private static JsonObject hongbaoDetail(Req r, JsonObject h) {
        String me = r.myId();
        JsonArray list = new JsonArray();
        int mine = 0;
        for (JsonElement e : J.arr(h, "claims")) {
            JsonObject cl = e.getAsJsonObject();
            JsonObject v = Views.user(r, J.s(cl, "userid"));
            v.addProperty("coins", J.n(cl, "coins"));
            v.addProperty("lingQuTime", J.s(cl, "time"));
            list.add(v);
            mine += me.equals(J.s(cl, "userid")) ? J.n(cl, "coins") : 0;
        }
        JsonObject c = r.store.find("clubs", "clubid", J.s(h, "clubid"));
        // ownStatus as the chat reads it: 4 taken by me, 1 still to take, 2 all taken, 3 taken back or expired.
        String own = mine > 0 ? "4" : "1".equals(J.s(h, "status")) ? "1" : "2".equals(J.s(h, "status")) ? "2" : "3";
        return J.o("ownStatus", own, "coins", mine, "lingQuList", list, "nums", J.n(h, "nums"),
                "leftNums", J.n(h, "nums") - list.size(), "money", J.n(h, "money"), "postType", c == null ? "" : Views.role(c, me));
    }

    /**
     * Opens a red packet: a random share of what is left (type 1, a lucky packet) or an equal
     * share (type 2); the last share takes the rest.
     */
    private static JsonObject lingquhongbao(Req r) {
        JsonObject me = r.user();
        String uid = J.s(me, "userid");
        JsonObject h = hongbao(r);
        JsonArray claims = J.arr(h, "claims");
        for (JsonElement e : claims) {
            if (uid.equals(J.s(e.getAsJsonObject(), "userid"))) {
                throw Req.fail("你已领过该红包");
            }
        }
        if (!"1".equals(J.s(h, "status")) || claims.size() >= J.n(h, "nums")) {
            throw Req.fail("红包已领完");
        }
        if ("3".equals(J.s(h, "hongBaoType")) && !uid.equals(J.s(h, "toUserid"))) {
            throw Req.fail("这是专属红包");
        }
        long left = J.n(h, "left");
        long sharesLeft = J.n(h, "nums") - claims.size();
        long coins = sharesLeft == 1 ? left : 1 + RANDOM.nextInt((int) Math.max(1, 2 * left / sharesLeft - 1));
        if ("2".equals(J.s(h, "type"))) {
            // type 2 (an ordinary packet): every share is the same, money / nums.
            coins = sharesLeft == 1 ? left : J.n(h, "money") / J.n(h, "nums");
        }
        coins = Math.min(coins, left - (sharesLeft - 1));
        h.addProperty("left", left - coins);
        claims.add(J.o("userid", uid, "coins", coins, "time", Store.now()));
        String field = "2".equals(J.s(h, "moneyType")) ? "RMB" : "KaDou";
        me.addProperty(field, J.n(me, field) + coins);
        if (claims.size() >= J.n(h, "nums")) {
            h.addProperty("status", "2");
        }
        return hongbaoDetail(r, h);
    }

    /** New members' red packets of the club that I have not opened. */
    private static JsonObject queryclubnewuserhongbaolist(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : r.store.where("hongbao", "clubid", r.p("clubid"), "status", "1")) {
            boolean opened = false;
            for (JsonElement e : J.arr(h, "claims")) {
                opened |= me.equals(J.s(e.getAsJsonObject(), "userid"));
            }
            if (!opened) {
                JsonObject v = Views.user(r, J.s(h, "userid"));
                for (String k : new String[]{"hongBaoid", "hongBaoType", "moneyType", "status"}) {
                    v.addProperty(k, J.s(h, k));
                }
                v.addProperty("hongBaoMsg", J.s(h, "msg"));
                v.addProperty("money", J.n(h, "money"));
                v.addProperty("validDays", J.n(h, "validDays"));
                v.addProperty("sendTime", J.s(h, "createTime"));
                v.addProperty("randomType", J.s(h, "type"));
                v.addProperty("vipUser", J.n(v, "vipFlag") > 0);
                out.add(v);
            }
        }
        return J.o("clubNewUserHongBaoList", J.list(r.page(out)));
    }

    /** The sender takes back an unfinished red packet; what is left returns to the balance. */
    private static JsonObject cancelhongbao(Req r) {
        JsonObject me = r.user();
        JsonObject h = hongbao(r);
        if (!J.s(me, "userid").equals(J.s(h, "userid")) || !"1".equals(J.s(h, "status"))) {
            throw Req.fail("不能撤回该红包");
        }
        String field = "2".equals(J.s(h, "moneyType")) ? "RMB" : "KaDou";
        me.addProperty(field, J.n(me, field) + J.n(h, "left"));
        h.addProperty("left", 0);
        h.addProperty("status", "3");
        return null;
    }

    // ------------------------------------------------------------------ deskmate groups

    static JsonObject desk(Req r, String id) {
        JsonObject d = r.store.find("deskmates", "deskmateid", id);
        if (d == null) {
            throw Req.fail("同桌已解散");
        }
        return d;
    }

    /** The latest chat lines of a deskmate group (pageSize of them), for one who has not joined it. */
    private static JsonObject querynewimdeskmsg(Req r) {
        List<JsonObject> lines = r.store.where("deskMsgs", "deskmateid", J.s(desk(r, r.p("deskmateid")), "deskmateid"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : lines.subList(Math.max(0, lines.size() - r.num("pageSize", 10)), lines.size())) {
            out.add(J.o("nickName", J.s(r.store.find("users", "userid", J.s(m, "userid")), "nickName"), "text", J.s(m, "text")));
        }
        return J.o("imRespList", J.list(out));
    }

    static JsonObject deskView(Req r, JsonObject d) {
        JsonObject b = r.store.find("books", "bookid", J.s(d, "bookid"));
        JsonObject v = Views.book(r, b);
        JsonArray members = new JsonArray();
        for (JsonElement m : J.arr(d, "members")) {
            members.add(Views.user(r, m.getAsString()));
        }
        v.addProperty("deskmateid", J.s(d, "deskmateid"));
        v.addProperty("userid", J.s(d, "userid"));
        v.addProperty("description", J.s(d, "description"));
        v.addProperty("publicity", J.s(d, "publicity"));
        v.addProperty("deskmateTime", J.s(d, "createTime"));
        v.addProperty("expiredTime", "");
        v.addProperty("yqCode", J.s(d, "yqCode"));
        v.addProperty("downloadUrl", r.base + "books/");
        v.addProperty("currentPrice", "0");
        v.addProperty("minPrice", "0");
        v.addProperty("creatTatus", J.s(b, "createStatus"));
        v.addProperty("sleepNum", 0);
        v.add("memberList", members);
        return v;
    }

    private static List<JsonObject> deskViews(Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : rows) {
            out.add(deskView(r, d));
        }
        return out;
    }

    /** Open groups to join (publicity 1), filtered by book, category or tag; isSearch 2 lists mine. */
    private static JsonObject querydesklist(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : Books.sorted(r.store.table("deskmates"), "createTime")) {
            JsonObject b = r.store.find("books", "bookid", J.s(d, "bookid"));
            boolean ok = "2".equals(r.p("isSearch")) ? J.has(d, "members", me) : !"2".equals(J.s(d, "publicity"));
            ok &= r.p("bookid").isEmpty() || r.p("bookid").equals(J.s(d, "bookid"));
            ok &= r.p("deskMateid").isEmpty() || r.p("deskMateid").equals(J.s(d, "deskmateid"));
            ok &= r.p("typeid").isEmpty() || r.p("typeid").equals(J.s(b, "typeid"));
            ok &= r.text("tag").isEmpty() || J.s(b, "tags").contains(r.text("tag"));
            if (ok) {
                out.add(d);
            }
        }
        return J.o("list", J.list(r.page(deskViews(r, out))), "info", "");
    }

    /** Groups whose description mentions the topic. */
    private static JsonObject queryBookDeskList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : r.store.table("deskmates")) {
            if (J.s(d, "description").contains(r.text("topicName"))) {
                out.add(d);
            }
        }
        return J.o("list", J.list(r.page(deskViews(r, out))));
    }

    /** Starts a group on a book (one of mine per book). */
    private static JsonObject spelldeskmate(Req r) {
        String me = r.uid();
        JsonObject b = Books.book(r, r.p("bookid"));
        for (JsonObject d : r.store.where("deskmates", "bookid", J.s(b, "bookid"))) {
            if (J.has(d, "members", me)) {
                throw Req.fail("你已在这本书的同桌中");
            }
        }
        JsonObject d = r.store.add("deskmates", J.o("deskmateid", r.store.newId(), "bookid", J.s(b, "bookid"), "userid", me,
                "description", r.text("description"), "publicity", Desk.or(r.p("publicity"), "1"), "yqCode", "D" + r.store.newId(),
                "members", J.el(Books.list(me)), "createTime", Store.now()));
        Desk.subscribe(r, me, J.s(b, "bookid"), "");
        return J.o("deskmateid", J.s(d, "deskmateid"), "yqCode", J.s(d, "yqCode"), "remainTime", "7天");
    }

    private static JsonObject attendfrienddesk(Req r) {
        String me = r.uid();
        JsonObject d = desk(r, r.p("deskmateid"));
        if (J.arr(d, "members").size() >= 4) {
            throw Req.fail("同桌人数已满");
        }
        if (!J.addTo(d, "members", me)) {
            throw Req.fail("你已在该同桌中");
        }
        Desk.subscribe(r, me, J.s(d, "bookid"), "");
        return J.o("remainTime", "7天", "currentPrice", 0);
    }

    /** type 1 changes description and publicity; type 2 removes the member uid (starter only). */
    private static JsonObject modifydesk(Req r) {
        String me = r.uid();
        JsonObject d = desk(r, r.p("deskmateid"));
        if (!me.equals(J.s(d, "userid"))) {
            throw new Req.Fail(Req.NOT_LOGGED_IN, "只有发起人可以修改");
        }
        if ("2".equals(r.p("type"))) {
            J.removeFrom(d, "members", r.p("uid"));
        } else {
            if (!r.p("description").isEmpty()) {
                d.addProperty("description", r.text("description"));
            }
            if (!r.p("publicity").isEmpty()) {
                d.addProperty("publicity", r.p("publicity"));
            }
        }
        return J.o("currentPrice", 0);
    }

    private static JsonObject querydesktopic(Req r) {
        JsonObject b = Books.book(r, r.p("bookid"));
        List<String> topics = new ArrayList<>();
        for (String tag : J.s(b, "tags").split(",")) {
            topics.add("一起读" + tag);
        }
        topics.add("每天一章《" + J.s(b, "bookName") + "》");
        return J.o("topicList", J.el(topics));
    }

    private static JsonObject queryDeskFilter(Req r) {
        JsonArray list = new JsonArray();
        List<String> tags = new ArrayList<>();
        for (JsonObject t : r.store.table("categories")) {
            list.add(J.o("typeid", J.s(t, "typeid"), "titleName", J.s(t, "typeName")));
        }
        for (JsonObject b : r.store.table("books")) {
            for (String tag : J.s(b, "tags").split(",")) {
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        return J.o("list", list, "tags", String.join(",", tags));
    }

    /** Invites a user (uid) to my group or club: a notification. */
    private static JsonObject noticeuser(Req r) {
        r.user();
        if (r.store.find("users", "userid", r.p("uid")) == null) {
            throw new Req.Fail(Social.USER_NOT_FOUND, "用户不存在");
        }
        Social.notify(r, r.p("uid"), "system", Desk.or(r.p("deskmateid"), r.p("clubid")),
                "邀请你一起读《" + r.text("bookName") + "》" + r.text("description"));
        return null;
    }

    /** The group's progress: each member's reading of the book. */
    private static JsonObject querydeskprogress(Req r) {
        String me = r.uid();
        JsonObject d = null;
        if (!r.p("deskmateid").isEmpty()) {
            d = desk(r, r.p("deskmateid"));
        } else {
            for (JsonObject x : r.store.where("deskmates", "bookid", r.p("bookid"))) {
                d = J.has(x, "members", me) ? x : d;
            }
            if (d == null) {
                throw Req.fail("你还没有这本书的同桌");
            }
        }
        JsonObject b = r.store.find("books", "bookid", J.s(d, "bookid"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement m : J.arr(d, "members")) {
            JsonObject p = Reading.progress(r, m.getAsString(), J.s(b, "bookid"));
            JsonObject chapter = Books.chapter(b, J.s(p, "chapterid"));
            int index = Books.chapters(b).indexOf(chapter) + 1;
            JsonObject v = Views.user(r, m.getAsString());
            v.addProperty("deskmateid", J.s(d, "deskmateid"));
            v.addProperty("readTime", J.n(p, "readTime") / 60);
            v.addProperty("chapterid", J.s(p, "chapterid"));
            v.addProperty("position", (int) J.n(p, "position"));
            v.addProperty("progress", Books.chapters(b).isEmpty() ? "0%" : index * 100 / Books.chapters(b).size() + "%");
            v.addProperty("reporTime", J.s(p, "time"));
            v.addProperty("praiseNum", 0);
            v.addProperty("dynamicNum", r.store.where("dynamics", "userid", m.getAsString(), "bookid", J.s(b, "bookid")).size());
            v.addProperty("isSleep", p == null);
            list.add(v);
        }
        list.sort((x, y) -> Long.compare(J.n(y, "readTime"), J.n(x, "readTime")));
        int rank = 0;
        for (int i = 0; i < list.size(); i++) {
            rank = me.equals(J.s(list.get(i), "userid")) ? i + 1 : rank;
        }
        JsonObject award = r.store.find("deskAwards", "deskmateid", J.s(d, "deskmateid"), "userid", me);
        return J.o("deskuserid", J.s(d, "userid"), "description", J.s(d, "description"), "publicity", J.s(d, "publicity"),
                "bookRespMap", J.o("bookid", J.s(b, "bookid"), "bookName", J.s(b, "bookName"), "author", J.s(b, "author"),
                        "bookImg", r.url("img/cover-" + J.s(b, "bookid") + ".png"), "typeid", J.s(b, "typeid"),
                        "totalWords", String.valueOf(J.n(Views.book(r, b), "totalWords"))),
                "list", J.list(list), "ranking", rank, "expiredDay", "7", "webIM", false, "wakeReward", 5, "readReward", 10,
                "deskReward", award == null ? 10 : 0);
    }

    /** The reading reward of a group, once per member, when the member has read the book. */
    private static JsonObject getdeskaward(Req r) {
        JsonObject me = r.user();
        JsonObject d = desk(r, r.p("deskmateid"));
        if (!J.has(d, "members", J.s(me, "userid"))) {
            throw Req.fail("你不在该同桌中");
        }
        if (r.store.find("deskAwards", "deskmateid", J.s(d, "deskmateid"), "userid", J.s(me, "userid")) != null) {
            throw Req.fail("奖励已领取");
        }
        if (Reading.progress(r, J.s(me, "userid"), J.s(d, "bookid")) == null) {
            throw Req.fail("读一读这本书再来领取吧");
        }
        r.store.add("deskAwards", J.o("deskmateid", J.s(d, "deskmateid"), "userid", J.s(me, "userid"), "time", Store.now()));
        me.addProperty("KaDou", J.n(me, "KaDou") + 10);
        return J.o("awardMap", J.o("deskCoins", 10, "wakeCoins", 0, "deskRewardTime", System.currentTimeMillis(), "isGet", true));
    }

    // ------------------------------------------------------------------ find-reader cards, read aloud

    static JsonObject reader(Req r) {
        JsonObject x = r.store.find("readers", "readersid", r.p("readersid"));
        if (x == null) {
            throw Req.fail("内容已删除");
        }
        return x;
    }

    static JsonObject readerView(Req r, JsonObject x) {
        JsonObject b = r.store.find("books", "bookid", J.s(x, "bookid"));
        JsonObject v = Views.book(r, b);
        JsonObject u = Views.user(r, J.s(x, "userid"));
        for (String k : new String[]{"userid", "nickName", "headPic", "headpic"}) {
            v.add(k, u.get(k));
        }
        String id = J.s(x, "readersid");
        v.addProperty("readersid", id);
        v.addProperty("desc", J.s(x, "desc"));
        v.addProperty("audioLink", r.url(J.s(x, "audioLink")));
        v.addProperty("voiceTime", J.s(x, "voiceTime"));
        v.addProperty("bookCoverImg", J.s(v, "coverImg"));
        v.addProperty("approvalNum", Views.count(r, "praises", id));
        v.addProperty("agree", Views.mine(r, "praises", id));
        v.addProperty("commentNum", r.store.where("comments", "targetid", id).size());
        return v;
    }

    static List<JsonObject> readerViews(Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Books.sorted(rows, "createTime")) {
            out.add(readerView(r, x));
        }
        return out;
    }

    /** Find-reader cards, filtered by category (typeid) and the author's sex. */
    private static JsonObject queryreaders(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : r.store.table("readers")) {
            JsonObject b = r.store.find("books", "bookid", J.s(x, "bookid"));
            JsonObject u = r.store.find("users", "userid", J.s(x, "userid"));
            boolean ok = r.p("typeid").isEmpty() || r.p("typeid").equals(J.s(b, "typeid"));
            ok &= r.p("sex").isEmpty() || "0".equals(r.p("sex")) || r.p("sex").equals(J.s(u, "sex"));
            if (ok) {
                rows.add(x);
            }
        }
        return J.o("list", J.list(r.page(readerViews(r, rows))), "info", "");
    }

    /** Passages to read aloud: the paragraphs of the book's first chapter. */
    private static JsonObject queryreaderlineorclassic(Req r) {
        JsonObject b = Books.book(r, r.p("bookid"));
        List<String> lines = new ArrayList<>();
        for (JsonObject c : Books.chapters(b)) {
            for (String line : J.s(c, "text").split("\n")) {
                if (!line.trim().isEmpty() && lines.size() < 5) {
                    lines.add(line.trim());
                }
            }
        }
        return J.o("list", J.el(lines));
    }
}
