/*
 * Stand-in for the app's backend (business API, report and upload hosts): the Mine tab: my
 * summary, wallet and records, top-up, VIP and withdrawal orders (billing: they stay unpaid),
 * tasks and daily sign-in, rewards, feedback and file upload.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class Mine {
    private Mine() {
    }

    static void register(BackendServer s) {
        s.on("querymineinfo", Mine::querymineinfo);
        s.on("queryMineBalance", Mine::queryMineBalance);
        s.on("exchangetokfd", Mine::exchangetokfd);
        s.on("queryexchangerecords", Mine::queryexchangerecords);
        s.on("querypaymianer", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : r.store.table("payItems")) {
                // the app reads the amount in fen (QueryPayMianerResonse.getMoney divides by 100)
                list.add(J.o("money", J.n(p, "money") * 100, "sendNums", J.n(p, "coins"), "msg", J.s(p, "desc"),
                        "recommendFlag", list.size() == 1, "check", list.size() == 0, "change", false));
            }
            return J.o("payMianErList", list, "autoExchange", false, "payActImgUrl", "", "payActDesc", "");
        });
        s.on("pay", r -> unpaidOrder(r, "pay", r.p("money")));
        s.on("payforvip", r -> unpaidOrder(r, "vip", r.p("vipid")));
        s.on("querypayrecords", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : Books.sorted(r.store.where("orders", "userid", r.uid(), "status", "paid"), "time")) {
                out.add(J.o("orderTime", J.s(o, "time"), "money", J.n(o, "money"), "coins", J.n(o, "coins")));
            }
            return J.o("payRecordsList", J.list(r.page(out)));
        });
        s.on("querycostrecords", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Books.sorted(r.store.where("costs", "userid", r.uid()), "time")) {
                // costType 0 (or none) is every record; 1 书豆, 3 书币, 2 cash, which the records show as C1, C3, C2
                if (r.p("costType").isEmpty() || "0".equals(r.p("costType")) || r.p("costType").equals(J.s(c, "costType"))) {
                    out.add(J.o("desc", Desk.or(J.s(c, "desc"), costText(c)), "time", J.s(c, "time"), "moneyType", "C" + J.s(c, "costType"),
                            "money", J.n(c, "coins")));
                }
            }
            return J.o("costRecordsList", J.list(r.page(out)));
        });
        s.on("queryrewardrecords", r -> {
            List<JsonObject> out = new ArrayList<>();
            // a spending record (MyConsumeActivity): the rewards I gave, "打赏 <receiver> <n>书币"
            for (JsonObject x : Books.sorted(r.store.where("rewards", "userid", r.uid()), "time")) {
                out.add(J.o("userid", J.s(x, "touserid"), "nickname", J.s(r.store.find("users", "userid", J.s(x, "touserid")), "nickName"),
                        "cupNum", J.n(x, "coins"), "kadouNum", J.n(x, "coins"), "rewardTime", J.s(x, "time")));
            }
            return J.o("rewardRecordsList", J.list(r.page(out)));
        });
        s.on("queryincomerecords2", Mine::queryincomerecords);
        s.on("canfasttixian", r -> J.o("canFastTiXian", J.n(r.user(), "RMB") >= 1, "isClubRecomendActive", "2"));
        s.on("applytixianbyapp", Mine::applytixianbyapp);
        s.on("queryreadtimecoins", Mine::queryreadtimecoins);
        s.on("recreadtimecoins", Mine::recreadtimecoins);
        s.on("queryVipList", Mine::queryVipList);
        s.on("queryrewarditems", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject x : r.store.table("rewardItems")) {
                list.add(J.o("itemid", J.s(x, "itemid"), "itemName", J.s(x, "itemName"), "itemImg", r.url(J.s(x, "itemImg")),
                        "coins", J.n(x, "coins")));
            }
            return J.o("rewardItems", list);
        });
        s.on("reward", Mine::reward);
        s.on("feedbackreport", Mine::feedbackreport);
        s.on("fileupload", Mine::fileupload);
        s.on("querytasksystem2", Mine::querytasksystem2);
        s.on("taskCompleteReport", r -> completeTask(r, r.p("taskId")));
        s.on("recvideotaskcoins", r -> completeTask(r, r.p("taskid")));
        s.on("recAdViewReward", r -> {
            throw Req.fail("暂无可观看的广告");
        });
        s.on("readTimeDraw", Mine::readTimeDraw);
        s.on("recLuckBag", r -> luckBag(r, "luckhongbao2"));
        s.on("recluckhongbaormb", r -> luckBag(r, "luckhongbao"));
        s.on("querysigninstatus", r -> signStatus(r, r.user()));
        s.on("daysignin2", r -> {
            sign(r, Store.today());
            return signStatus(r, r.user());
        });
        s.on("dayresignin2", Mine::dayresignin);
        s.on("daysignin", Mine::daysignin);
        s.on("signRewardDouble", Mine::signRewardDouble);
        s.on("queryChipShopList", Mine::queryChipShopList);
        s.on("queryactivity", Mine::queryactivity);
        s.on("chipToReward", Mine::chipToReward);
        s.on("act_queryactprize", Mine::queryactprize);
        s.on("querytasksystem", Mine::querytasksystem);
        s.on("queryGroupTask", r -> {
            JsonObject me = r.user();
            JsonArray list = new JsonArray();
            for (JsonObject t : r.store.where("tasks", "group", Desk.or(r.p("group"), "new"))) {
                list.add(J.o("taskId", J.s(t, "taskId"), "icon", r.url("img/task-" + J.s(t, "taskId") + ".png"), "prizeNum", J.n(t, "coins"),
                        "isComplete", done(r, J.s(me, "userid"), J.s(t, "taskId"))));
            }
            return J.o("list", list);
        });
        s.on("getRewardList", Mine::getRewardList);
        s.on("randomReward", Mine::randomReward);
        s.on("getRewardRecordList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : Books.sorted(r.store.where("giftDraws", "userid", r.uid()), "time")) {
                out.add(J.o("rewardTime", J.s(x, "time"), "recordDesc", J.s(x, "giftDesc"), "appScheme", ""));
            }
            return J.o("list", J.list(r.page(out)));
        });
        s.on("recdaysigninrmb", r -> luckBag(r, "signinrmb"));
        s.on("recserialsignin", Mine::recserialsignin);
        s.on("signReward", r -> {
            JsonObject me = r.user();
            String date = Desk.or(r.p("signDate"), Store.today());
            JsonObject sign = r.store.find("signs", "userid", J.s(me, "userid"), "date", date);
            // a day signed in: what it paid; the missed day the status offers: what its make-up (dayresignin2) pays
            if (sign == null && !date.equals(J.s(signStatus(r, me), "reSignDate"))) {
                throw Req.fail("当天未签到");
            }
            return J.o("coin", sign == null ? SIGN_COINS : J.n(sign, "coins"), "luckDraw", 0, "vipCoin", 0, "vipFlag", J.n(me, "vipFlag"));
        });
        s.on("reportLuckBagRmb", r -> Accounts.report(r, "luckbagshare"));
        s.on("showIncome", r -> {
            JsonObject me = r.user();
            return J.o("coins", J.n(me, "KaDou"), "rmb", J.n(me, "RMB"), "draw", 0, "showAd", 0, "waitHongBaoSeconds", 0,
                    "joinNum", 0, "shareNum", 0, "appScheme", "", "imgUrl", "", "nextShowContent", "");
        });
        s.on("reportvipuserroamimg", r -> {
            JsonObject me = r.user();
            me.add("roamImgs", J.el(Books.split(r.p("roamImgs"))));
            return null;
        });
        s.on("queryadv", r -> {
            // the app's own ads, as many as asked for
            JsonArray list = new JsonArray();
            for (JsonObject a : r.store.table("ads")) {
                if (list.size() < r.num("needCount", 1)) {
                    list.add(J.o("brushId", J.n(a, "brushId"), "title", J.s(a, "title"), "content", J.s(a, "content"),
                            "pic", r.url(J.s(a, "pic")), "appScheme", J.s(a, "appScheme")));
                }
            }
            return J.o("advList", list);
        });
    }

    private static JsonObject querytasksystem(Req r) {
        JsonObject me = r.user();
        String id = J.s(me, "userid");
        List<String> wanted = Books.split(r.p("taskids"));
        JsonArray list = new JsonArray();
        for (JsonObject t : r.store.table("tasks")) {
            if (wanted.isEmpty() || wanted.contains(J.s(t, "taskId"))) {
                boolean d = done(r, id, J.s(t, "taskId"));
                list.add(J.o("taskid", J.s(t, "taskId"), "taskName", J.s(t, "taskName"), "desc1", "+" + J.n(t, "coins") + "阅读豆",
                        "desc2", "", "status", d ? "1" : "2", "buttonName", d ? "已完成" : "去完成", "needLogin", true, "appScheme", "",
                        "ext1", "", "shareid", "", "waitHongBaoSeconds", 0, "weekReadTime", String.valueOf(readToday(me)),
                        "isTodaySignin", r.store.find("signs", "userid", id, "date", Store.today()) != null));
            }
        }
        return J.o("taskList", list, "taskNoticeList", new JsonArray(), "currPoolRmb", 0);
    }

    /** One lucky draw a day in the task centre. */
    private static JsonObject getRewardList(Req r) {
        JsonObject me = r.user();
        JsonArray list = new JsonArray();
        for (JsonObject g : r.store.table("gifts")) {
            list.add(J.o("giftId", J.s(g, "giftId"), "giftDesc", J.s(g, "giftDesc"), "giftNum", String.valueOf(J.n(g, "coins")),
                    "displayOrder", J.s(g, "giftId")));
        }
        int used = r.store.where("giftDraws", "userid", J.s(me, "userid"), "date", Store.today()).size();
        return J.o("list", list, "drawCount", Math.max(0, 1 - used), "singleCount", used, "singleLimit", 1);
    }

    private static JsonObject randomReward(Req r) {
        JsonObject me = r.user();
        if (!r.store.where("giftDraws", "userid", J.s(me, "userid"), "date", Store.today()).isEmpty()) {
            throw Req.fail("今天的抽奖次数已用完");
        }
        List<JsonObject> gifts = r.store.table("gifts");
        JsonObject g = gifts.get(new java.util.Random().nextInt(gifts.size()));
        String desc = J.s(g, "giftDesc").replace("|", "");
        r.store.add("giftDraws", J.o("userid", J.s(me, "userid"), "giftId", J.s(g, "giftId"), "giftDesc", desc,
                "date", Store.today(), "time", Store.now()));
        me.addProperty("KaDou", J.n(me, "KaDou") + J.n(g, "coins"));
        // type: 1 chips, 2 reading beans, 3 cash, 4 coupons (TaskCenterActivity.stopLottery)
        return J.o("rewardId", J.s(g, "giftId"), "title", desc, "type", "2", "imgUrl", r.url("img/gift-" + J.s(g, "giftId") + ".png"),
                "appScheme", "", "singleCount", 1, "singleLimit", 1, "respList", new JsonArray());
    }

    /** The first serial sign-in prize waiting in this series (the 7-day before the 15-day): its beans and VIP days. */
    private static JsonObject recserialsignin(Req r) throws Exception {
        JsonObject me = r.user();
        JsonObject status = signStatus(r, me);
        List<JsonObject> prizes = r.store.table("signPrizes");
        JsonObject p = null;
        for (int i = 0; p == null && i < prizes.size(); i++) {
            p = J.b(status, "hasNotRecPrize" + (i + 1)) ? prizes.get(i) : null;
        }
        if (p == null) {
            String first = J.s(prizes.get(0), "days");
            throw Req.fail(J.n(status, "serialDays") >= Long.parseLong(first) ? "已领取" : "连续签到" + first + "天可领取");
        }
        r.store.add("serialPrizes", J.o("userid", J.s(me, "userid"), "from", day(1 - (int) J.n(status, "serialDays")), "days", J.s(p, "days")));
        me.addProperty("KaDou", J.n(me, "KaDou") + J.n(p, "coins"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        if (J.s(me, "vipExpireTime").compareTo(Store.now()) > 0) {
            c.setTime(f.parse(J.s(me, "vipExpireTime")));
        }
        c.add(Calendar.DAY_OF_MONTH, (int) J.n(p, "vipDays"));
        me.addProperty("vipFlag", 1);
        me.addProperty("vipExpireTime", f.format(c.getTime()));
        return J.o("coins", J.n(p, "coins"), "vipDay", J.n(p, "vipDays"), "vipFlag", 1, "vipExpireTime", J.s(me, "vipExpireTime"),
                "luckDraw", J.n(p, "draws"));
    }

    private static String costText(JsonObject c) {
        return "购买《" + J.s(c, "bookName") + "》" + (J.n(c, "chapterNum") > 0 ? J.n(c, "chapterNum") + "项" : "");
    }

    /** Counts of unread notifications by kind. */
    private static JsonObject querymineinfo(Req r) {
        JsonObject me = r.user();
        String id = J.s(me, "userid");
        JsonObject reading = Books.sorted(r.store.where("progress", "userid", id), "time").stream().findFirst().orElse(null);
        JsonObject book = reading == null ? null : r.store.find("books", "bookid", J.s(reading, "bookid"));
        JsonObject info = J.o("balanceCoins", J.n(me, "KaDou"), "balanceCoinsMoKa", J.n(me, "MoKa"), "withdrawCoins", J.n(me, "RMB"),
                "focusNum", r.store.where("follows", "userid", id).size(), "fansNum", r.store.where("follows", "targetid", id).size(),
                "newFansNum", Social.unread(r, id, "follow"), "newPraises", Social.unread(r, id, "praise"),
                "newComments", Social.unread(r, id, "comment"), "newRewardNum", Social.unread(r, id, "reward"),
                "newVoteNum", Social.unread(r, id, "vote"), "sysMsgNum", Social.unread(r, id, "system"), "newTalkNum", 0, "noSeeNum", 0,
                "totalPraiseNum", Social.praisesOf(r, id), "dynamicNum", r.store.where("dynamics", "userid", id).size(),
                "joinClubNum", Clubs.clubsOf(r, id).size(), "totalCollections", r.store.where("collects", "userid", id).size(),
                "totalReadTime", J.n(me, "totalReadTime") / 60, "totalReadBooks", r.store.where("progress", "userid", id).size(),
                "totalReadings", r.store.where("subs", "userid", id).size(), "totalWorks", r.store.where("books", "authorid", id).size(),
                "bookid", J.s(book, "bookid"), "bookName", J.s(book, "bookName"), "author", J.s(book, "author"),
                "coverImg", book == null ? "" : r.url("img/cover-" + J.s(book, "bookid") + ".png"), "birth", J.s(me, "birth"),
                "vipFlag", J.n(me, "vipFlag"), "vipExpireTime", J.s(me, "vipExpireTime"), "vipDesc", J.n(me, "vipFlag") > 0 ? "会员" : "开通会员",
                "vipBackground", "", "showLike", "1", "activeMap", J.o("activeDoc", "", "showRedDot", false));
        return J.o("mineInfo", info);
    }

    /** type: KaDou (reading beans), MoKa, RMB (income) or Piao (votes); the map has all. */
    private static JsonObject queryMineBalance(Req r) {
        JsonObject me = r.user();
        String type = Desk.or(r.p("type"), "KaDou");
        return J.o("balance", J.n(me, type), "balanceMap", J.o("KaDou", J.n(me, "KaDou"), "MoKa", J.n(me, "MoKa"),
                "RMB", J.n(me, "RMB"), "Piao", J.n(me, "Piao")));
    }

    /** Exchanges MoKa (or income, moneyType RMB) into reading beans, one to one. */
    private static JsonObject exchangetokfd(Req r) {
        JsonObject me = r.user();
        int coins = r.num("coins", 0);
        String from = "RMB".equals(r.p("moneyType")) || "2".equals(r.p("moneyType")) ? "RMB" : "MoKa";
        if (coins <= 0 || J.n(me, from) < coins) {
            throw new Req.Fail(Reading.BALANCE_NOT_ENOUGH, "余额不足");
        }
        me.addProperty(from, J.n(me, from) - coins);
        me.addProperty("KaDou", J.n(me, "KaDou") + coins);
        r.store.add("coinExchanges", J.o("orderid", r.store.newId(), "userid", J.s(me, "userid"), "moneyType", from,
                "coins", coins, "time", Store.now()));
        return null;
    }

    /** The user's exchanges into reading beans (exchangetokfd), latest first. */
    private static JsonObject queryexchangerecords(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Books.sorted(r.store.where("coinExchanges", "userid", me), "time")) {
            out.add(J.o("orderid", J.s(x, "orderid"), "userid", me, "moneyType", J.s(x, "moneyType"), "coins", J.n(x, "coins"),
                    "kafeidouNum", J.n(x, "coins"), "status", "1", "editTime", J.s(x, "time")));
        }
        return J.o("exchangeRecordsList", J.list(r.page(out)));
    }

    /**
     * An order for real money (top-up, VIP, challenge fee): recorded and left unpaid. The
     * chargeinfo names the order for the payment service, which is not reachable here.
     */
    static JsonObject unpaidOrder(Req r, String kind, String what) {
        JsonObject me = r.user();
        String id = r.store.newId();
        r.store.add("orders", J.o("orderid", id, "userid", J.s(me, "userid"), "kind", kind, "item", what, "money", r.p("money"),
                "chargeType", r.p("chargeType"), "status", "unpaid", "time", Store.now()));
        JsonObject pay = J.o("appid", "", "partnerid", "", "prepayid", "order-" + id, "noncestr", Long.toHexString(System.nanoTime()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "");
        return J.o("chargeinfo", BackendServer.encode(pay.toString()));
    }

    private static JsonObject queryincomerecords(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Books.sorted(r.store.where("rewards", "touserid", me), "time")) {
            JsonObject v = Views.user(r, J.s(x, "userid"));
            v.addProperty("desc", "收到 " + J.s(v, "nickName") + " 的打赏");
            v.addProperty("money", J.n(x, "coins"));
            v.addProperty("moneyType", "KaDou");
            v.addProperty("time", J.s(x, "time"));
            out.add(v);
        }
        return J.o("incomeRecordsList", J.list(r.page(out)));
    }

    /** A withdrawal pays out real money: recorded as an application; nothing is paid here. */
    private static JsonObject applytixianbyapp(Req r) {
        JsonObject me = r.user();
        int money = r.num("money", 0);
        if (money <= 0 || J.n(me, "RMB") < money) {
            throw new Req.Fail(Reading.BALANCE_NOT_ENOUGH, "可提现余额不足");
        }
        r.store.add("withdrawals", J.o("userid", J.s(me, "userid"), "money", money, "status", "pending", "time", Store.now()));
        return J.o("wxName", J.s(me, "wxName"), "actList", new JsonArray());
    }

    private static final int[][] READ_LEVELS = {{30, 10}, {60, 20}, {120, 50}};

    private static JsonObject queryreadtimecoins(Req r) {
        JsonObject me = r.user();
        long minutes = J.n(me, "todayReadTime") / 60;
        JsonArray list = new JsonArray();
        for (int i = 0; i < READ_LEVELS.length; i++) {
            boolean got = r.store.find("readTimeCoins", "userid", J.s(me, "userid"), "date", Store.today(), "level", String.valueOf(i + 1)) != null;
            list.add(J.o("level", i + 1, "name", "阅读" + READ_LEVELS[i][0] + "分钟", "desc", READ_LEVELS[i][1] + "阅读豆",
                    "status", got ? "3" : minutes >= READ_LEVELS[i][0] ? "2" : "1"));
        }
        return J.o("weekReadTime", minutes, "readTimeCoinsList", list);
    }

    /** Collects the coins of a reading-time level reached today. */
    private static JsonObject recreadtimecoins(Req r) {
        JsonObject me = r.user();
        int level = r.num("level", 0);
        if (level < 1 || level > READ_LEVELS.length || J.n(me, "todayReadTime") / 60 < READ_LEVELS[level - 1][0]) {
            throw Req.fail("阅读时长未达到");
        }
        if (r.store.find("readTimeCoins", "userid", J.s(me, "userid"), "date", Store.today(), "level", String.valueOf(level)) != null) {
            throw Req.fail("今天已领取");
        }
        r.store.add("readTimeCoins", J.o("userid", J.s(me, "userid"), "date", Store.today(), "level", String.valueOf(level)));
        me.addProperty("KaDou", J.n(me, "KaDou") + READ_LEVELS[level - 1][1]);
        return J.o("coins", READ_LEVELS[level - 1][1]);
    }

    private static JsonObject queryVipList(Req r) {
        JsonObject me = r.user();
        JsonArray list = new JsonArray();
        for (JsonObject v : r.store.table("vipItems")) {
            // the seed gives yuan; the app reads prices in fen
            list.add(J.o("vipId", J.s(v, "vipid"), "vipDesc", J.s(v, "vipName"), "discountPrice", J.n(v, "money") * 100,
                    "originalPrice", J.n(v, "money") * 100, "vipCount", J.n(v, "days"), "vipUnit", "天", "defaultChoose", list.size() == 0 ? 1 : 0,
                    "buyVip", 0, "sendInfo", "", "sendDesc", "", "discountDesc", ""));
        }
        JsonArray privileges = new JsonArray();
        privileges.add(J.o("id", 1, "name", "付费章节畅读", "coin", ""));
        return J.o("vipExpireTime", J.s(me, "vipExpireTime"), "vipPrivilege", privileges, "list", list);
    }

    /** Rewards a user (uid) with one item (itemid) paid from my 书币. */
    private static JsonObject reward(Req r) {
        JsonObject me = r.user();
        JsonObject to = r.store.find("users", "userid", r.p("uid"));
        if (to == null) {
            throw new Req.Fail(Social.USER_NOT_FOUND, "用户不存在");
        }
        JsonObject item = r.store.find("rewardItems", "itemid", r.p("itemid"));
        // the screens send the chosen item's price in 书币 (MoKa, checked against the MoKa balance)
        // as cupNum; the receiver earns it as income (RMB, in fen: 1 书币 = 1 fen, as in top-ups)
        long coins = r.num("cupNum", item == null ? 100 : (int) J.n(item, "coins"));
        if (coins <= 0 || J.n(me, "MoKa") < coins) {
            throw new Req.Fail(Reading.BALANCE_NOT_ENOUGH, "余额不足");
        }
        me.addProperty("MoKa", J.n(me, "MoKa") - coins);
        to.addProperty("RMB", J.n(to, "RMB") + coins);
        r.store.add("rewards", J.o("userid", J.s(me, "userid"), "touserid", J.s(to, "userid"), "itemid", r.p("itemid"), "coins", coins,
                "bookid", r.p("bookid"), "time", Store.now()));
        r.store.add("costs", J.o("userid", J.s(me, "userid"), "costType", "3", "desc", "打赏" + J.s(to, "nickName"), "coins", coins,
                "time", Store.now()));
        Social.notify(r, J.s(to, "userid"), "reward", J.s(me, "userid"), "打赏了你" + (item == null ? coins + "书币" : J.s(item, "itemName")));
        return null;
    }

    /** Feedback and reports of content are kept. */
    private static JsonObject feedbackreport(Req r) {
        r.user();
        return Accounts.report(r, "feedback");
    }

    /** Upload (multipart, field fileName): kept and served back under files/. */
    private static JsonObject fileupload(Req r) {
        r.user();
        byte[] data = r.files.get("fileName");
        if (data == null && !r.files.isEmpty()) {
            data = r.files.values().iterator().next();
        }
        if (data == null || data.length == 0) {
            throw Req.fail("文件为空");
        }
        String suffix = r.p("suffix").replaceAll("[^A-Za-z0-9]", "");
        String name = r.store.newId() + (suffix.isEmpty() ? "" : "." + suffix);
        r.store.files.put(name, data);
        r.store.add("uploads", J.o("name", name, "userid", r.p("userid"), "type", r.p("type"), "size", data.length,
                "original", r.files.containsKey("fileName.name") ? new String(r.files.get("fileName.name"), StandardCharsets.UTF_8) : ""));
        return J.o("fileName", r.base + "files/" + name);
    }

    // ------------------------------------------------------------------ tasks, sign-in

    /** Whether the user took a task's reward: today, or ever for a task done once; the red packet's is a lucky bag. */
    private static boolean done(Req r, String userid, String taskId) {
        String date = J.b(r.store.find("tasks", "taskId", taskId), "once") ? "" : Store.today();
        return r.store.find("taskDone", "userid", userid, "taskId", taskId, "date", date) != null
                || r.store.find("luckBags", "userid", userid, "kind", taskId, "date", date) != null;
    }

    private static long readToday(JsonObject me) {
        return Store.today().equals(J.s(me, "readDay")) ? J.n(me, "todayReadTime") : 0;
    }

    /** Whether the user did what a task asks (its kind): read its minutes today, shared its share today (reported sent), bound a phone. */
    private static boolean reached(Req r, JsonObject me, JsonObject t) {
        switch (J.s(t, "kind")) {
            case "read":
                return readToday(me) >= J.n(t, "minutes") * 60;
            case "share":
                return r.store.where("shares", "userid", J.s(me, "userid"), "shareid", J.s(t, "shareid")).stream()
                        .anyMatch(x -> J.s(x, "sharedTime").startsWith(Store.today()));
            case "phone":
                return !J.s(me, "phoneNo").isEmpty();
            default:
                return true;
        }
    }

    private static JsonObject querytasksystem2(Req r) {
        JsonObject me = r.user();
        String id = J.s(me, "userid");
        List<String> wanted = Books.split(r.p("taskIds"));
        JsonArray groups = new JsonArray();
        boolean waiting = false;
        // the task centre's groups, or one group of the tasks asked for (the main screen's red packet)
        for (String group : wanted.isEmpty() ? new String[]{"daily", "new"} : new String[]{""}) {
            JsonArray tasks = new JsonArray();
            for (JsonObject t : r.store.table("tasks")) {
                if (wanted.isEmpty() ? !group.equals(J.s(t, "group")) : !wanted.contains(J.s(t, "taskId"))) {
                    continue;
                }
                // the rows read "1" to do, "2" done with the reward waiting, "3" reward taken
                String status = done(r, id, J.s(t, "taskId")) ? "3" : reached(r, me, t) ? "2" : "1";
                waiting |= "2".equals(status);
                tasks.add(J.o("taskid", J.s(t, "taskId"), "taskName", J.s(t, "taskName"), "desc1", "+" + J.n(t, "coins") + "阅读豆",
                        "desc2", "", "buttonName", "1".equals(status) ? "去完成" : "2".equals(status) ? "领取" : "已领取",
                        "status", status, "needLogin", true, "appScheme", J.s(t, "appScheme"), "shareid", J.s(t, "shareid"), "ext1", J.s(t, "ext1"),
                        "showAd", "2", "waitHongBaoSeconds", 0, "weekReadTime", J.n(me, "todayReadTime") / 60));
            }
            groups.add(J.o("taskTitle", "daily".equals(group) ? "每日任务" : "new".equals(group) ? "新手任务" : "", "taskInfoList", tasks));
        }
        return J.o("taskList", groups, "isSign", r.store.find("signs", "userid", id, "date", Store.today()) != null,
                "coins", J.n(me, "KaDou"), "showRedDot", waiting, "videoTaskMap", J.o("coins", 0, "taskid", ""));
    }

    /** Marks a task done (today, or for good) and pays its coins once, when its deed is done. */
    private static JsonObject completeTask(Req r, String taskId) {
        JsonObject me = r.user();
        JsonObject t = r.store.find("tasks", "taskId", taskId);
        if (t == null) {
            throw Req.fail("任务不存在");
        }
        if (done(r, J.s(me, "userid"), taskId)) {
            throw Req.fail("任务已完成");
        }
        if (!reached(r, me, t)) {
            throw Req.fail("任务未完成");
        }
        r.store.add("taskDone", J.o("userid", J.s(me, "userid"), "taskId", taskId, "date", J.b(t, "once") ? "" : Store.today()));
        me.addProperty("KaDou", J.n(me, "KaDou") + J.n(t, "coins"));
        return J.o("coins", J.n(t, "coins"), "rmb", 0, "draw", 0, "showAd", 0, "waitHongBaoSeconds", 0, "joinNum", 0, "shareNum", 0,
                "appScheme", "", "imgUrl", "", "nextShowContent", "");
    }

    /** A draw for 30 minutes read today, once a day. */
    private static JsonObject readTimeDraw(Req r) {
        JsonObject me = r.user();
        if (J.n(me, "todayReadTime") < 30 * 60) {
            throw Req.fail("今日阅读满30分钟可抽奖");
        }
        return luckBag(r, "readtimedraw");
    }

    /** A lucky bag, once a day: a few reading beans, and the luck red packet's (luckhongbao2) wait of a minute. */
    private static JsonObject luckBag(Req r, String kind) {
        JsonObject me = r.user();
        if (r.store.find("luckBags", "userid", J.s(me, "userid"), "kind", kind, "date", Store.today()) != null) {
            throw Req.fail("今天已经领过了");
        }
        int coins = 5 + new java.util.Random().nextInt(16);
        r.store.add("luckBags", J.o("userid", J.s(me, "userid"), "kind", kind, "date", Store.today(), "coins", coins));
        me.addProperty("KaDou", J.n(me, "KaDou") + coins);
        return J.o("coins", coins, "rmb", 0, "draw", 0, "showAd", 0, "waitHongBaoSeconds", "luckhongbao2".equals(kind) ? 60 : 0, "joinNum", 0, "shareNum", 0,
                "appScheme", "", "imgUrl", "", "nextShowContent", "");
    }

    private static final int SIGN_COINS = 10;

    private static void sign(Req r, String date) {
        JsonObject me = r.user();
        if (r.store.find("signs", "userid", J.s(me, "userid"), "date", date) != null) {
            throw Req.fail("已经签到过了");
        }
        r.store.add("signs", J.o("userid", J.s(me, "userid"), "date", date, "coins", SIGN_COINS));
        me.addProperty("KaDou", J.n(me, "KaDou") + SIGN_COINS);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The last seven days with my sign-ins, the serial days and the day I may sign again. */
    private static JsonObject signStatus(Req r, JsonObject me) {
        String id = J.s(me, "userid");
        JsonArray days = new JsonArray();
        String missed = "";
        for (int i = -6; i <= 0; i++) {
            boolean signed = r.store.find("signs", "userid", id, "date", day(i)) != null;
            missed = !signed && i < 0 ? day(i) : missed;
            // the calendars read "2" signed in, "1" a missed day (make-up icon), anything else still to sign
            days.add(J.o("date", day(i), "status", signed ? "2" : i < 0 ? "1" : "0", "coins", SIGN_COINS, "rmb", 0, "specialShowName", "", "specialIcon", ""));
        }
        int serial = 0;
        for (int i = 0; r.store.find("signs", "userid", id, "date", day(-i)) != null; i++) {
            serial++;
        }
        JsonObject out = J.o("signinStatusList", days, "serialDays", serial, "maxSerialDays", serial, "coins", SIGN_COINS, "vipFlag", J.n(me, "vipFlag"),
                "reSignDate", missed, "reSignCoins", SIGN_COINS / 2, "canReSignFlag", !missed.isEmpty(), "hasNotRecPrize", false,
                "showMsg", serial > 0 ? "已连续签到" + serial + "天" : "今日未签到", "luckDraw", 0, "reSignDraw", 0, "vipCoin", 0);
        // the calendar's two red packets (7 and 15 days in a row): what each gives, and whether it waits in this series
        List<JsonObject> prizes = r.store.table("signPrizes");
        for (int i = 0; i < prizes.size(); i++) {
            JsonObject p = prizes.get(i);
            out.addProperty("serialCoins" + (i + 1), J.n(p, "coins"));
            out.addProperty("serialDrawTimes" + (i + 1), J.n(p, "draws"));
            out.addProperty("serialVip" + (i + 1), J.n(p, "vipDays"));
            out.addProperty("hasNotRecPrize" + (i + 1), serial >= J.n(p, "days")
                    && r.store.find("serialPrizes", "userid", id, "from", day(1 - serial), "days", J.s(p, "days")) == null);
        }
        return out;
    }

    /**
     * The sign-in calendar's share card (calendarInfo): my days signed in and books read, the
     * book I read last (else the day's book) with its blurb, and the greeting and colour of the hour.
     */
    static JsonObject signCard(Req r) {
        String id = r.uid();
        JsonObject reading = Books.sorted(r.store.where("progress", "userid", id), "time").stream().findFirst().orElse(null);
        List<JsonObject> books = r.store.table("books");
        JsonObject book = reading != null ? r.store.find("books", "bookid", J.s(reading, "bookid"))
                : books.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % books.size());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return J.o("days", r.store.where("signs", "userid", id).size(), "readBookNum", r.store.where("progress", "userid", id).size(),
                "bookName", J.s(book, "bookName"), "img", r.url("img/cover-" + J.s(book, "bookid") + ".png"), "digest", J.s(book, "desc"),
                "wenhou", hour < 11 ? "早安" : hour < 18 ? "午安" : "晚安", "colour", hour < 11 ? "#FFF4E0" : hour < 18 ? "#E6F2FF" : "#ECE6F7");
    }

    private static JsonObject dayresignin(Req r) {
        JsonObject me = r.user();
        String missed = J.s(signStatus(r, me), "reSignDate");
        if (missed.isEmpty()) {
            throw Req.fail("没有可以补签的日期");
        }
        sign(r, missed);
        return signStatus(r, me);
    }

    private static JsonObject daysignin(Req r) {
        sign(r, Store.today());
        JsonObject status = signStatus(r, r.user());
        status.addProperty("rmb", 0);
        status.addProperty("currPoolRmb", 0);
        return status;
    }

    /** Doubles the coins of a day's sign-in, once. */
    private static JsonObject signRewardDouble(Req r) {
        JsonObject me = r.user();
        JsonObject s = r.store.find("signs", "userid", J.s(me, "userid"), "date", Desk.or(r.p("signDate"), Store.today()));
        if (s == null || J.b(s, "doubled")) {
            throw Req.fail("不能翻倍");
        }
        s.addProperty("doubled", true);
        me.addProperty("KaDou", J.n(me, "KaDou") + J.n(s, "coins"));
        return J.o("allCoin", J.n(s, "coins") * 2, "vipCoin", 0, "vipFlag", J.n(me, "vipFlag"), "luckDraw", 0);
    }

    /**
     * The activity centre: the special topics as activities (cover, scheme to the topic, how many
     * readers joined: subscribers of its books); a topicid keeps that one.
     */
    private static JsonObject queryactivity(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store.table("specials")) {
            if (!r.p("topicid").isEmpty() && !r.p("topicid").equals(J.s(t, "topicid"))) {
                continue;
            }
            int joined = 0;
            for (com.google.gson.JsonElement id : J.arr(t, "bookids")) {
                joined += r.store.where("subs", "bookid", id.getAsString()).size();
            }
            out.add(J.o("coverImg", r.url(J.s(t, "coverImg")), "joinNum", joined, "shareNum", r.store.where("shares", "ext1", J.s(t, "topicid")).size(),
                    "appScheme", "{\"schemeName\":\"bookLibrarySpecialDetail\",\"topicid\":\"" + J.s(t, "topicid") + "\"}"));
        }
        return J.o("list", J.list(r.page(out)), "topicBanner", "");
    }

    /**
     * The chip mall: my count of each kind of chip the rewards ask for, and the rewards with their
     * state: 1 not enough chips yet, 2 may be exchanged, 3 exchanged.
     */
    private static JsonObject queryChipShopList(Req r) {
        String me = r.uid();
        JsonArray own = new JsonArray();
        List<String> kinds = new ArrayList<>();
        JsonArray list = new JsonArray();
        for (JsonObject x : r.store.table("chipShop")) {
            long have = chips(r, me, J.s(x, "chipId"));
            if (!kinds.contains(J.s(x, "chipId"))) {
                kinds.add(J.s(x, "chipId"));
                own.add(J.o("chipId", J.s(x, "chipId"), "chipName", J.s(x, "chipName"), "chipNum", have));
            }
            boolean done = r.store.find("chipExchanges", "userid", me, "rewardId", J.s(x, "rewardId")) != null;
            String status = done ? "3" : have >= J.n(x, "chipNum") ? "2" : "1";
            list.add(J.o("rewardId", J.s(x, "rewardId"), "rewardName", J.s(x, "rewardName"), "type", J.s(x, "type"),
                    "objectId", J.s(x, "objectId"), "chipId", J.s(x, "chipId"), "chipName", J.s(x, "chipName"), "chipNum", J.n(x, "chipNum"),
                    "coverImg", r.url(J.s(x, "coverImg")), "startTime", J.s(x, "startTime"), "endTime", J.s(x, "endTime"),
                    "exchangeStatus", status, "exchangeFlag", "2".equals(status), "chipPer", Math.min(100, 100.0 * have / J.n(x, "chipNum"))));
        }
        return J.o("ownList", own, "list", list);
    }

    private static long chips(Req r, String userid, String chipId) {
        return J.n(r.store.find("chips", "userid", userid, "chipId", chipId), "chipNum");
    }

    /** Exchanges my chips for a reward, once: a book goes on my desk, bought whole. */
    private static JsonObject chipToReward(Req r) {
        String me = r.uid();
        JsonObject x = r.store.find("chipShop", "rewardId", r.p("rewardId"));
        if (x == null) {
            throw Req.fail("奖品不存在");
        }
        if (r.store.find("chipExchanges", "userid", me, "rewardId", J.s(x, "rewardId")) != null) {
            throw Req.fail("已兑换");
        }
        JsonObject mine = r.store.find("chips", "userid", me, "chipId", J.s(x, "chipId"));
        if (J.n(mine, "chipNum") < J.n(x, "chipNum")) {
            throw Req.fail("碎片不足");
        }
        mine.addProperty("chipNum", J.n(mine, "chipNum") - J.n(x, "chipNum"));
        r.store.add("chipExchanges", J.o("userid", me, "rewardId", J.s(x, "rewardId"), "time", Store.now()));
        if (!"4".equals(J.s(x, "type"))) {
            Desk.subscribe(r, me, J.s(x, "objectId"), "");
            r.store.add("purchases", J.o("userid", me, "bookid", J.s(x, "objectId"), "chapterid", "*", "coins", 0, "time", Store.now()));
        }
        return null;
    }

    /**
     * The pop-ups of the main screen: the freshman gift bag to a user in the first days after
     * sign-up, until the user asks not to see it again (freshmanPop); other pop-ups until they end.
     */
    private static JsonObject queryactprize(Req r) {
        JsonObject me = r.user();
        JsonArray list = new JsonArray();
        for (JsonObject p : r.store.table("actPopups")) {
            boolean show = "freshman".equals(J.s(p, "popType"))
                    ? J.s(me, "regTime").compareTo(day(-(int) J.n(p, "days"))) > 0 && !J.b(me, "freshmanPopOff")
                    : J.s(p, "endTime").compareTo(Store.now()) > 0;
            if (show) {
                JsonObject v = p.deepCopy();
                v.addProperty("backGround", r.url(J.s(p, "backGround")));
                list.add(v);
            }
        }
        return J.o("actPrizeList", list);
    }
}
