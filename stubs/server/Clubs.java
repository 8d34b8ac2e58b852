/*
 * Stand-in for the app's backend (business API, report and upload hosts): clubs: discovery,
 * creation, joining and leaving, members and management, club home, club posts and comments,
 * the club bookstore and reading together.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Clubs {
    /** joinclub: already a member (DefaultObserver.StatusCode.CLUBMEMBER). */
    static final int ALREADY_MEMBER = 203;
    /** The club was dissolved or does not exist. */
    static final int CLUB_GONE = 204;
    /** joinclub: the owner approves members (DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY). */
    static final int NEED_VERIFY = 205;
    /** Not a member of the club. */
    static final int NOT_MEMBER = 206;

    private static final String[][] PLUGS = {{"10001", "签到"}, {"10002", "有料"}, {"10003", "榜单"}, {"10004", "活动"},
            {"10005", "公告"}, {"10006", "投票"}, {"10007", "挑战"}, {"10008", "抽奖"}};

    private Clubs() {
    }

    static void register(BackendServer s) {
        s.on("queryrecommendclublist", Clubs::queryrecommendclublist);
        s.on("querydayheatclublist", Clubs::querydayheatclublist);
        s.on("queryclubclassfylist", r -> J.o("classfyList", views(r, r.page(r.p("clubtypeid").isEmpty() ? r.store.table("clubs")
                : r.store.where("clubs", "clubtypeid", r.p("clubtypeid"))))));
        s.on("querysysrecommendclub", Clubs::querysysrecommendclub);
        s.on("queryclassfyclubtypelist", r -> J.o("clubTypeList", clubTypes(r)));
        s.on("createclub", Clubs::createclub);
        s.on("modifyclub", Clubs::modifyclub);
        s.on("queryminejoinclublist", Clubs::queryminejoinclublist);
        s.on("joinclub", Clubs::joinclub);
        s.on("exitclub", Clubs::exitclub);
        s.on("operateclubverifymsg", Clubs::operateclubverifymsg);
        s.on("queryclubverifymsglist", Clubs::queryclubverifymsglist);
        s.on("queryclubdetails", Clubs::queryclubdetails);
        s.on("queryclubpluglist", Clubs::queryclubpluglist);
        s.on("operateclubplug", Clubs::operateclubplug);
        s.on("queryclubmember", Clubs::queryclubmember);
        s.on("kickclubmember", Clubs::kickclubmember);
        s.on("dissolveclub", Clubs::dissolveclub);
        s.on("changeclubowner", Clubs::changeclubowner);
        s.on("modifyclubforbidmsg", r -> {
            manage(r, false).addProperty("isForbid", "2".equals(r.p("isForbid")) ? "2" : "1");
            return null;
        });
        s.on("addclubmsg", Clubs::addclubmsg);
        s.on("queryclubmsglist", Clubs::queryclubmsglist);
        s.on("reportclubreadmsg", r -> {
            String me = r.uid();
            for (JsonObject m : r.store.where("clubMsgs", "clubid", r.p("clubid"), "touserid", me)) {
                m.addProperty("isRead", "1");
            }
            return null;
        });
        s.on("querybbrecommendlist", Clubs::querybbrecommendlist);
        s.on("queryClubReadingList", Clubs::queryClubReadingList);
        s.on("joinClubTogetherReading", r -> together(r, true));
        s.on("cancelClubTogetherReading", r -> together(r, false));
        s.on("editbookstore", Clubs::editbookstore);
        s.on("createrecommendbook", Clubs::createrecommendbook);
        s.on("querytinbookidclublist", Clubs::querytinbookidclublist);
        s.on("querybookrecomendclublist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Reading.clubsReading(r, r.p("bookid"))) {
                JsonObject v = Views.club(r, c);
                v.addProperty("readTogetherNum", J.arr(c, "together").size());
                out.add(v);
            }
            return J.o("clubList", J.list(out));
        });
        s.on("queryvipuserroamimg", r -> {
            JsonObject me = r.user();
            JsonArray groups = new JsonArray();
            groups.add(J.o("groupName", "收藏", "imgs", J.arr(me, "roamImgs")));
            return J.o("roamImgPath", r.base + "files/", "roamImgs", groups, "vipFlag", J.n(me, "vipFlag"));
        });
        s.on("createclubpost", Clubs::createclubpost);
        s.on("modifyclubpost", Clubs::modifyclubpost);
        s.on("queryclubpostdetails", Clubs::queryclubpostdetails);
        s.on("queryclubpostcomment", Clubs::queryclubpostcomment);
        s.on("addclubpostcomment", Clubs::addclubpostcomment);
        s.on("dissolveclubpost", Clubs::dissolveclubpost);
        s.on("topclubpost", Clubs::topclubpost);
        s.on("queryClubPostList", Clubs::queryClubPostList);
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject club(Req r, String clubid) {
        JsonObject c = r.store.find("clubs", "clubid", clubid);
        if (c == null) {
            throw new Req.Fail(CLUB_GONE, "书会已解散");
        }
        return c;
    }

    /** The club, when I am its owner (or, unless ownerOnly, an admin). */
    static JsonObject manage(Req r, boolean ownerOnly) {
        String me = r.uid();
        JsonObject c = club(r, r.any("clubid", "clubId"));
        String role = Views.role(c, me);
        if (!"1".equals(role) && (ownerOnly || !"2".equals(role))) {
            throw new Req.Fail(Req.NOT_LOGGED_IN, "只有会长或管理员可以操作");
        }
        return c;
    }

    /** The club, when I am a member. */
    static JsonObject member(Req r, String clubid) {
        JsonObject c = club(r, clubid);
        if (!J.has(c, "members", r.uid())) {
            throw new Req.Fail(NOT_MEMBER, "请先加入书会");
        }
        return c;
    }

    static JsonArray views(Req r, List<JsonObject> clubs) {
        JsonArray a = new JsonArray();
        for (JsonObject c : clubs) {
            a.add(Views.club(r, c));
        }
        return a;
    }

    private static JsonArray clubTypes(Req r) {
        JsonArray types = new JsonArray();
        for (JsonObject t : r.store.table("clubTypes")) {
            types.add(J.o("clubtypeid", J.s(t, "clubtypeid"), "clubTypeName", J.s(t, "typeName"),
                    "clubTypeIcon", r.url(J.s(t, "icon")), "newTypeIcon", r.url(J.s(t, "icon"))));
        }
        return types;
    }

    static void addMember(Req r, JsonObject c, String userid) {
        if (J.addTo(c, "members", userid)) {
            r.store.add("clubJoins", J.o("clubid", J.s(c, "clubid"), "userid", userid, "time", Store.now()));
            r.store.add("events", J.o("actor", userid, "kind", "club", "objectid", J.s(c, "clubid"), "time", Store.now()));
        }
    }

    // ------------------------------------------------------------------ discovery and membership

    /** Clubs I am not in, the most members first, less those already shown. */
    private static JsonObject queryrecommendclublist(Req r) {
        String me = r.myId();
        List<String> shown = Books.split(r.p("clubids"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.table("clubs")) {
            if (!J.has(c, "members", me) && !shown.contains(J.s(c, "clubid"))) {
                out.add(c);
            }
        }
        out.sort((a, b) -> J.arr(b, "members").size() - J.arr(a, "members").size());
        return J.o("recommendClubList", views(r, r.page(out)));
    }

    /** Clubs by today's activity (sign-ins and posts of the day), then by members. */
    private static JsonObject querydayheatclublist(Req r) {
        final Map<String, Integer> heat = new HashMap<>();
        for (JsonObject c : r.store.table("clubs")) {
            String id = J.s(c, "clubid");
            int n = r.store.where("clubSigns", "clubid", id, "date", Store.today()).size();
            for (JsonObject p : r.store.where("posts", "clubid", id)) {
                n += J.s(p, "createTime").startsWith(Store.today()) ? 1 : 0;
            }
            heat.put(id, n * 1000 + J.arr(c, "members").size());
        }
        List<JsonObject> out = new ArrayList<>(r.store.table("clubs"));
        out.sort((a, b) -> heat.get(J.s(b, "clubid")) - heat.get(J.s(a, "clubid")));
        return J.o("dayHeatClubList", views(r, r.page(out)));
    }

    private static JsonObject querysysrecommendclub(Req r) {
        String me = r.myId();
        JsonObject pick = null;
        for (JsonObject c : r.store.table("clubs")) {
            if (pick == null && !J.has(c, "members", me)) {
                pick = c;
            }
        }
        boolean owns = !me.isEmpty() && r.store.find("clubs", "ownerid", me) != null;
        return J.o("clubTypeList", clubTypes(r), "clubInfo", pick == null ? null : Views.club(r, pick), "isCreateClub", owns ? "1" : "2");
    }

    private static JsonObject createclub(Req r) {
        String me = r.uid();
        String name = r.text("clubName").trim();
        if (name.isEmpty()) {
            throw Req.fail("请填写书会名称");
        }
        if (r.store.find("clubs", "clubName", name) != null) {
            throw Req.fail("书会名称已被使用");
        }
        if (r.store.find("clubs", "ownerid", me) != null) {
            throw Req.fail("每人只能创建一个书会");
        }
        JsonObject c = J.o("clubid", r.store.newId(), "clubName", name, "clubLogo", r.text("clubLogo"),
                "clubDesc", r.text("clubDesc"), "clubtypeid", r.p("clubtypeid"), "tags", r.text("tags"), "ownerid", me,
                "members", J.el(Books.list(me)), "admins", new JsonArray(), "books", new JsonArray(), "together", new JsonArray(),
                "needVerify", false, "isForbid", "1", "welcome", "", "createTime", Store.now(), "integral", new JsonObject());
        r.store.add("clubs", c);
        return J.o("clubid", J.s(c, "clubid"));
    }

    /** modifyAttrs: the club fields to change (name, logo, desc, tags, welcome, verify ...). */
    private static JsonObject modifyclub(Req r) {
        JsonObject c = manage(r, false);
        JsonObject attrs = Accounts.attrs(r.p("modifyAttrs"));
        for (String k : attrs.keySet()) {
            String v = Req.decodeAll(J.s(attrs, k));
            switch (k) {
                case "verify":
                    c.addProperty("needVerify", "2".equals(v));
                    break;
                case "welcomeMsg":
                    c.addProperty("welcome", v);
                    break;
                case "clubName":
                case "clubLogo":
                case "clubDesc":
                case "tags":
                case "welcome":
                case "clubtypeid":
                    c.addProperty(k, v);
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    static List<JsonObject> clubsOf(Req r, String userid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.table("clubs")) {
            if (J.has(c, "members", userid)) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject queryminejoinclublist(Req r) {
        String who = r.p("otheruserid").isEmpty() ? r.uid() : r.p("otheruserid");
        JsonArray list = new JsonArray();
        for (JsonObject c : clubsOf(r, who)) {
            JsonObject v = Views.club(r, c);
            JsonObject join = r.store.find("clubJoins", "clubid", J.s(c, "clubid"), "userid", who);
            v.addProperty("joinTime", join == null ? J.s(c, "createTime") : J.s(join, "time"));
            v.addProperty("postType", Views.role(c, who));
            list.add(v);
        }
        return J.o("joinClubList", list);
    }

    /** Joins: a member already (203); a club that approves members first (205, send a request). */
    private static JsonObject joinclub(Req r) {
        String me = r.uid();
        JsonObject c = club(r, r.p("clubid"));
        if (J.has(c, "members", me)) {
            throw new Req.Fail(ALREADY_MEMBER, "你已是书会成员");
        }
        if (J.b(c, "needVerify")) {
            throw new Req.Fail(NEED_VERIFY, "该书会需要会长审核");
        }
        boolean first = clubsOf(r, me).isEmpty();
        addMember(r, c, me);
        return J.o("isFirstJoinClub", first ? "1" : "2");
    }

    private static JsonObject exitclub(Req r) {
        String me = r.uid();
        JsonObject c = club(r, r.p("clubid"));
        if (me.equals(J.s(c, "ownerid"))) {
            throw Req.fail("会长不能退出书会，请先转让");
        }
        if (!J.removeFrom(c, "members", me)) {
            throw new Req.Fail(NOT_MEMBER, "你不是书会成员");
        }
        J.removeFrom(c, "admins", me);
        return null;
    }

    /** validType add: I ask to join (validMsg); pass or refuse: the owner decides on otherid. */
    private static JsonObject operateclubverifymsg(Req r) {
        String me = r.uid();
        String type = r.p("validType");
        if ("add".equals(type)) {
            JsonObject c = club(r, r.p("clubid"));
            if (J.has(c, "members", me)) {
                throw new Req.Fail(ALREADY_MEMBER, "你已是书会成员");
            }
            r.store.remove("verifyMsgs", "clubid", J.s(c, "clubid"), "userid", me);
            r.store.add("verifyMsgs", J.o("clubid", J.s(c, "clubid"), "userid", me, "validMsg", r.text("validMsg"),
                    "validStatus", "0", "time", Store.now()));
            return null;
        }
        JsonObject c = manage(r, false);
        JsonObject msg = r.store.find("verifyMsgs", "clubid", J.s(c, "clubid"), "userid", r.p("otherid"), "validStatus", "0");
        if (msg == null) {
            throw Req.fail("申请已处理");
        }
        boolean pass = "pass".equals(type);
        // As the requests screen marks them: 0 open, 2 let in, 1 turned down.
        msg.addProperty("validStatus", pass ? "2" : "1");
        if (pass) {
            addMember(r, c, r.p("otherid"));
        }
        return null;
    }

    private static JsonObject queryclubverifymsglist(Req r) {
        JsonObject c = manage(r, false);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Books.sorted(r.store.where("verifyMsgs", "clubid", J.s(c, "clubid")), "time")) {
            JsonObject v = Views.user(r, J.s(m, "userid"));
            v.addProperty("validMsg", J.s(m, "validMsg"));
            v.addProperty("validStatus", J.s(m, "validStatus"));
            out.add(v);
        }
        return J.o("validMsgList", J.list(r.page(out)));
    }

    private static JsonObject queryclubdetails(Req r) {
        JsonObject c = club(r, r.p("clubid"));
        String me = r.myId();
        JsonObject v = Views.club(r, c);
        JsonObject u = r.store.find("users", "userid", me);
        JsonObject radio = Books.sorted(r.store.where("radios", "clubid", J.s(c, "clubid")), "time").stream().findFirst().orElse(null);
        JsonObject join = r.store.find("clubJoins", "clubid", J.s(c, "clubid"), "userid", me);
        long mine = J.n(c.getAsJsonObject("integral"), me);
        long total = 0;
        for (java.util.Map.Entry<String, JsonElement> e : c.getAsJsonObject("integral").entrySet()) {
            total += e.getValue().getAsLong();
        }
        v.addProperty("clubPostNum", r.store.where("posts", "clubid", J.s(c, "clubid")).size());
        v.addProperty("welcomeMsg", J.s(c, "welcome"));
        v.addProperty("joinTime", join == null ? "" : J.s(join, "time"));
        v.addProperty("isPush", Desk.or(J.s(c, "push-" + me), "1"));
        v.addProperty("radioUrl", radio == null ? "" : r.url(J.s(radio, "radioUrl")));
        v.addProperty("radioTitle", J.s(radio, "radioTitle"));
        v.addProperty("radioLen", J.n(radio, "radioLen"));
        v.addProperty("memberUsableIntegral", mine);
        v.addProperty("totalIntegral", total);
        v.addProperty("memberNickName", J.s(u, "nickName"));
        v.addProperty("memberHeadPic", r.url(J.s(u, "headPic")));
        v.addProperty("memberUserLevel", ClubExtras.levelPair(mine));
        v.addProperty("clubFristIntegral", total);
        v.addProperty("clubLastIntegral", ClubExtras.nextLevel(total));
        v.addProperty("userVipFlag", J.n(u, "vipFlag"));
        v.addProperty("totalPraiseNum", 0);
        v.addProperty("newClubDynamicNum", r.store.where("dynamics", "clubid", J.s(c, "clubid")).size());
        v.addProperty("unIMMsgNum", r.store.where("clubMsgs", "clubid", J.s(c, "clubid"), "touserid", me, "isRead", "2").size());
        v.add("clubAdminList", J.arr(c, "admins"));
        v.add("vipList", new JsonArray());
        v.add("identifyList", new JsonArray());
        return J.o("clubInfo", v);
    }

    private static JsonObject queryclubpluglist(Req r) {
        JsonObject c = club(r, r.p("clubid"));
        JsonArray plugs = new JsonArray();
        for (String[] p : PLUGS) {
            String off = J.s(c, "plugOff");
            // isUse as the plug manager shows it: "2" on, "1" off; the club home (type 2) gets only those on.
            if (off.contains(p[0]) && "2".equals(r.p("type"))) {
                continue;
            }
            plugs.add(J.o("plugid", p[0], "plugName", p[1], "isUse", off.contains(p[0]) ? "1" : "2",
                    "plugIcon", r.url("img/plug-" + p[0] + ".png"), "blackIcon", r.url("img/plug-" + p[0] + "-b.png"),
                    "newDrawsNum", "10008".equals(p[0]) ? r.store.where("draws", "clubid", J.s(c, "clubid"), "isOpened", "1").size() : 0));
        }
        return J.o("plugList", plugs);
    }

    /** Saves the plug manager's list (modifyAttrs: [{plugid, isUse, sort}]), keeping the plugs switched off. */
    private static JsonObject operateclubplug(Req r) {
        JsonObject c = manage(r, false);
        List<String> off = new ArrayList<>();
        for (JsonElement e : new com.google.gson.JsonParser().parse(Req.decodeAll(r.p("modifyAttrs"))).getAsJsonArray()) {
            if (!"2".equals(J.s(e.getAsJsonObject(), "isUse"))) {
                off.add(J.s(e.getAsJsonObject(), "plugid"));
            }
        }
        c.addProperty("plugOff", String.join(",", off));
        return null;
    }

    private static JsonObject queryclubmember(Req r) {
        JsonObject c = club(r, r.p("clubid"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : J.arr(c, "members")) {
            String uid = id.getAsString();
            JsonObject v = Views.user(r, uid);
            JsonObject join = r.store.find("clubJoins", "clubid", J.s(c, "clubid"), "userid", uid);
            long integral = J.n(c.getAsJsonObject("integral"), uid);
            v.addProperty("postType", Views.role(c, uid));
            v.addProperty("joinTime", join == null ? J.s(c, "createTime") : J.s(join, "time"));
            v.addProperty("usableIntegral", integral);
            v.addProperty("clubUserLevel", ClubExtras.level(integral));
            // "tens-units": the app draws the level as two digit images (LevelImageUtils)
            v.addProperty("userLevel", J.n(v, "level") / 10 + "-" + J.n(v, "level") % 10);
            v.addProperty("signNum", String.valueOf(r.store.where("clubSigns", "clubid", J.s(c, "clubid"), "userid", uid).size()));
            out.add(v);
        }
        return J.o("memberNum", out.size(), "clubMemberList", J.list(r.page(out)));
    }

    private static JsonObject kickclubmember(Req r) {
        JsonObject c = manage(r, false);
        String who = r.p("memberUserid");
        if (who.equals(J.s(c, "ownerid")) || who.equals(r.uid())) {
            throw Req.fail("不能移出该成员");
        }
        if (!J.removeFrom(c, "members", who)) {
            throw new Req.Fail(NOT_MEMBER, "该用户不是书会成员");
        }
        J.removeFrom(c, "admins", who);
        Social.notify(r, who, "system", J.s(c, "clubid"), "你已被移出书会" + J.s(c, "clubName") + "：" + r.text("exitReason"));
        return null;
    }

    private static JsonObject dissolveclub(Req r) {
        JsonObject c = manage(r, true);
        for (JsonElement m : J.arr(c, "members")) {
            Social.notify(r, m.getAsString(), "system", J.s(c, "clubid"), "书会" + J.s(c, "clubName") + "已解散");
        }
        r.store.remove("clubs", "clubid", J.s(c, "clubid"));
        return null;
    }

    /** Hands the club to a member; the owner confirms with a code sent to their phone. */
    private static JsonObject changeclubowner(Req r) {
        JsonObject c = manage(r, true);
        JsonObject me = r.user();
        String code = r.store.phoneCodes.get(r.p("phoneNo"));
        if (!r.p("phoneNo").equals(J.s(me, "phoneNo")) || code == null || !code.equals(r.p("phoneCode"))) {
            throw Req.fail("验证码错误");
        }
        String to = r.p("touserid");
        if (!J.has(c, "members", to) || to.equals(J.s(me, "userid"))) {
            throw new Req.Fail(NOT_MEMBER, "只能转让给书会成员");
        }
        r.store.phoneCodes.remove(r.p("phoneNo"));
        c.addProperty("ownerid", to);
        J.removeFrom(c, "admins", to);
        Social.notify(r, to, "system", J.s(c, "clubid"), "你已成为书会" + J.s(c, "clubName") + "的会长");
        return null;
    }

    /** A chat message that mentions members (@): kept so they see it in the mention list. */
    private static JsonObject addclubmsg(Req r) {
        String me = r.uid();
        JsonObject c = member(r, r.p("clubid"));
        int seq = r.store.where("clubMsgs", "clubid", J.s(c, "clubid")).size() + 1;
        for (String to : Books.split(r.p("touserid"))) {
            r.store.add("clubMsgs", J.o("clubid", J.s(c, "clubid"), "userid", me, "touserid", to, "clubmsgJson",
                    r.text("clubmsgJson"), "content", r.text("content"), "seqid", seq, "isRead", "2", "sentMsgTime", Store.now()));
        }
        return null;
    }

    private static JsonObject queryclubmsglist(Req r) {
        String me = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.store.where("clubMsgs", "clubid", r.p("clubid"), "touserid", me, "isRead", "2")) {
            out.add(J.o("clubid", J.s(m, "clubid"), "userid", J.s(m, "userid"), "clubmsgJson", J.s(m, "clubmsgJson"),
                    "seqid", J.n(m, "seqid"), "sentMsgTime", J.s(m, "sentMsgTime")));
        }
        return J.o("list", J.list(out));
    }

    /**
     * The club wall: the chat's kept messages (imRespList, which the app puts in place of its local
     * history) and the red packets I may open. The chat's messages live in the chat service
     * (the in-process Tencent IM stand-in), not here, so imRespList stays empty and the app keeps
     * the history the chat service holds.
     */
    private static JsonObject querybbrecommendlist(Req r) {
        JsonObject c = club(r, r.p("clubid"));
        List<JsonObject> items = new ArrayList<>();
        JsonArray packets = new JsonArray();
        String me = r.myId();
        for (JsonObject h : r.store.where("hongbao", "clubid", J.s(c, "clubid"), "status", "1")) {
            boolean opened = false;
            for (JsonElement e : J.arr(h, "claims")) {
                opened |= me.equals(J.s(e.getAsJsonObject(), "userid"));
            }
            if (opened || "3".equals(J.s(h, "hongBaoType")) && !me.equals(J.s(h, "toUserid"))) {
                continue;
            }
            JsonObject v = Views.user(r, J.s(h, "userid"));
            v.addProperty("hongBaoid", J.s(h, "hongBaoid"));
            v.addProperty("hongBaoType", J.s(h, "hongBaoType"));
            v.addProperty("hongBaoMsg", J.s(h, "msg"));
            v.addProperty("toUserid", J.s(h, "toUserid"));
            v.addProperty("vipUser", J.n(v, "vipFlag") > 0);
            packets.add(v);
        }
        return J.o("imRespList", J.list(items), "oneOnOneHongBaoList", packets, "isGetNewRedPot", "2");
    }

    /** The club's books to read together; queryType 2 gives the ones I read, bookName filters. */
    private static JsonObject queryClubReadingList(Req r) {
        JsonObject c = club(r, r.any("clubId", "clubid"));
        String me = r.myId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : J.arr(c, "books")) {
            JsonObject b = r.store.find("books", "bookid", id.getAsString());
            if (b == null || !r.text("bookName").isEmpty() && !J.s(b, "bookName").contains(r.text("bookName"))) {
                continue;
            }
            List<String> readers = new ArrayList<>();
            List<String> heads = new ArrayList<>();
            for (JsonObject j : r.store.where("together", "clubid", J.s(c, "clubid"), "bookid", J.s(b, "bookid"))) {
                readers.add(J.s(j, "userid"));
                heads.add(r.url(J.s(r.store.find("users", "userid", J.s(j, "userid")), "headPic")));
            }
            if ("2".equals(r.p("queryType")) && !readers.contains(me)) {
                continue;
            }
            JsonObject info = Views.book(r, b);
            // the screens join the cover as downloadurl + coverimg
            info.addProperty("downloadurl", r.base);
            info.addProperty("coverimg", "img/cover-" + J.s(b, "bookid") + ".png");
            info.addProperty("typename", J.s(info, "typeName"));
            info.addProperty("createstatus", J.s(b, "createStatus"));
            out.add(J.o("bookId", J.s(b, "bookid"), "bookInfo", info, "coverImgs", String.join("|", heads),
                    "isJoin", readers.contains(me), "isMineRead", readers.contains(me), "readTogetherNum", readers.size(),
                    "joinUserIds", String.join(",", readers)));
        }
        if ("all".equals(r.p("queryType"))) {
            // the "all" tab: the books I read together, the ones most read together, and the bookstore
            List<JsonObject> mine = new ArrayList<>();
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject v : out) {
                if (J.b(v, "isMineRead")) {
                    mine.add(v);
                }
                if (J.n(v, "readTogetherNum") > 0) {
                    hot.add(v);
                }
            }
            hot.sort((a, b) -> (int) (J.n(b, "readTogetherNum") - J.n(a, "readTogetherNum")));
            boolean first = r.num("pageNo", 0) == 0;
            return J.o("totalBookNum", out.size(), "clubAllBookMap", J.o("mineReadList", J.list(first ? mine : new ArrayList<JsonObject>()),
                    "hotList", J.list(first ? hot : new ArrayList<JsonObject>()), "storeList", J.list(r.page(out))));
        }
        return J.o("totalBookNum", out.size(), "readingList", J.list(r.page(out)));
    }

    private static JsonObject together(Req r, boolean join) {
        String me = r.uid();
        JsonObject c = member(r, r.any("clubId", "clubid"));
        String bookid = r.any("bookId", "bookid");
        Books.book(r, bookid);
        r.store.remove("together", "clubid", J.s(c, "clubid"), "bookid", bookid, "userid", me);
        if (join) {
            r.store.add("together", J.o("clubid", J.s(c, "clubid"), "bookid", bookid, "userid", me, "time", Store.now()));
            J.addTo(c, "together", bookid);
        }
        return null;
    }

    /** editAttrs: a JSON array (or list) of book ids; type 1 adds them to the club bookstore, 2 removes. */
    private static JsonObject editbookstore(Req r) {
        JsonObject c = manage(r, false);
        String value = Req.decodeAll(r.p("editAttrs")).trim();
        List<String> ids = new ArrayList<>();
        if (value.startsWith("[")) {
            for (JsonElement e : new com.google.gson.JsonParser().parse(value).getAsJsonArray()) {
                ids.add(e.isJsonObject() ? J.s(e.getAsJsonObject(), "bookid") : e.getAsString());
            }
        } else {
            ids.addAll(Books.split(value));
        }
        for (String id : ids) {
            if ("2".equals(r.p("type"))) {
                J.removeFrom(c, "books", id);
            } else if (r.store.find("books", "bookid", id) != null) {
                J.addTo(c, "books", id);
            }
        }
        return null;
    }

    private static JsonObject createrecommendbook(Req r) {
        String me = r.uid();
        JsonObject c = member(r, r.p("clubid"));
        Books.book(r, r.p("bookid"));
        r.store.add("clubRecommends", J.o("recommenid", r.store.newId(), "clubid", J.s(c, "clubid"), "bookid", r.p("bookid"),
                "userid", me, "reason", r.text("reason"), "time", Store.now()));
        J.addTo(c, "books", r.p("bookid"));
        return null;
    }

    /** The clubs that read this book. */
    private static JsonObject querytinbookidclublist(Req r) {
        List<JsonObject> clubs = Reading.clubsReading(r, r.p("bookid"));
        JsonArray list = views(r, r.page(clubs));
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("clubTypeName", J.s(e.getAsJsonObject(), "clubTypeName"));
        }
        return J.o("list", list, "totalClubNum", clubs.size(), "clubTypeName", "");
    }

    // ------------------------------------------------------------------ posts

    private static JsonObject post(Req r) {
        JsonObject p = r.store.find("posts", "clubpostid", r.p("clubpostid"));
        if (p == null) {
            throw Req.fail("帖子已删除");
        }
        return p;
    }

    private static JsonObject createclubpost(Req r) {
        String me = r.uid();
        JsonObject c = member(r, r.p("clubid"));
        if (r.text("postTitle").trim().isEmpty() && r.text("content").trim().isEmpty()) {
            throw Req.fail("内容不能为空");
        }
        JsonObject p = r.store.add("posts", J.o("clubpostid", r.store.newId(), "clubid", J.s(c, "clubid"), "userid", me,
                "postTitle", r.text("postTitle"), "content", r.text("content"), "postImg", r.text("postImg"),
                "imgsRatio", r.p("imgsRatio"), "bookid", r.p("bookid"), "wordentry", r.text("wordentry"), "isTop", "1",
                "isSynDynamic", r.p("isSynDynamic"), "createTime", Store.now()));
        if ("1".equals(r.p("isSynDynamic"))) {
            // In the feed a post is a dynamic of bigType 3 under the post's id (the feed opens the
            // post's detail, and praises it, by that id).
            r.store.add("dynamics", J.o("dynamicid", J.s(p, "clubpostid"), "userid", me, "content", r.text("content"),
                    "posttitle", r.text("postTitle"), "img", r.text("postImg"), "clubid", J.s(c, "clubid"), "bookid", r.p("bookid"),
                    "type", "3", "bigType", "3", "typeid", J.s(p, "clubpostid"), "visibility", "1", "createTime", Store.now()));
        }
        ClubExtras.addIntegral(c, me, 5);
        return J.o("clubpostid", J.s(p, "clubpostid"));
    }

    /** modifyAttrs: the post fields to change (postTitle, content, postImg ...). */
    private static JsonObject modifyclubpost(Req r) {
        JsonObject p = post(r);
        if (!J.s(p, "userid").equals(r.uid())) {
            throw new Req.Fail(Req.NOT_LOGGED_IN, "只能编辑自己的帖子");
        }
        JsonObject attrs = Accounts.attrs(r.p("modifyAttrs"));
        for (String k : new String[]{"postTitle", "content", "postImg", "imgsRatio", "bookid", "wordentry"}) {
            if (attrs.has(k)) {
                p.addProperty(k, Req.decodeAll(J.s(attrs, k)));
            }
        }
        return null;
    }

    private static JsonObject queryclubpostdetails(Req r) {
        JsonObject p = post(r);
        p.addProperty("readNum", J.n(p, "readNum") + 1);
        JsonObject c = r.store.find("clubs", "clubid", J.s(p, "clubid"));
        JsonObject v = Views.post(r, p);
        JsonArray praisers = new JsonArray();
        for (JsonObject x : r.store.where("praises", "typeid", J.s(p, "clubpostid"))) {
            praisers.add(Views.user(r, J.s(x, "userid")));
        }
        v.addProperty("isAgree", Views.mine(r, "praises", J.s(p, "clubpostid")));
        v.addProperty("isCollect", Views.mine(r, "collects", J.s(p, "clubpostid")));
        v.addProperty("agreeNum", J.n(v, "praiseNum"));
        v.addProperty("readNum", J.n(p, "readNum"));
        v.addProperty("shareNum", 0);
        // the viewer's role in the post's club (1 head, 2 manager, 20 member, "" none)
        v.addProperty("postType", c == null ? "" : Views.role(c, r.myId()));
        v.addProperty("isLeader", "1".equals(J.s(v, "postType")) || "2".equals(J.s(v, "postType")));
        v.addProperty("memberNum", c == null ? 0 : J.arr(c, "members").size());
        v.addProperty("clubDesc", J.s(c, "clubDesc"));
        v.addProperty("verify", c != null && J.b(c, "needVerify") ? "2" : "1");
        v.addProperty("isSynDynamic", J.s(p, "isSynDynamic"));
        if (!"web".equals(r.p("clubPostType"))) {
            // the detail shows the post's text as a page; "web" (editing) asks for the text itself
            v.addProperty("content", r.url("posts/" + J.s(p, "clubpostid")));
        }
        v.add("praiseUserList", praisers);
        return J.o("clubPostDetails", v);
    }

    private static JsonObject postComment(Req r, JsonObject c, List<JsonObject> floors) {
        JsonObject v = Views.comment(r, c);
        v.addProperty("createDate", J.s(c, "createTime"));
        v.addProperty("agree", Views.mine(r, "praises", J.s(c, "commentid")));
        v.addProperty("floor", floors.indexOf(c) + 1);
        v.addProperty("toUserName", J.s(v, "toNickName"));
        return v;
    }

    /** A post's comments: the top level ones with their first replies, or the replies of a comment. */
    private static JsonObject queryclubpostcomment(Req r) {
        JsonObject p = post(r);
        List<JsonObject> top = r.store.where("comments", "target", "post", "targetid", J.s(p, "clubpostid"), "replyTo", "");
        List<JsonObject> out = new ArrayList<>();
        // queryType: post (objectid is the post: all its comments), user (objectid is a user: the
        // comments that user wrote), comment (objectid is a comment: its replies); sort positive
        // or reverse.
        if ("comment".equals(r.p("queryType"))) {
            for (JsonObject c : r.store.where("comments", "replyTo", r.p("objectid"))) {
                out.add(postComment(r, c, top));
            }
        } else {
            List<JsonObject> ordered = new ArrayList<>();
            for (JsonObject c : top) {
                if (!"user".equals(r.p("queryType")) || J.s(c, "userid").equals(r.p("objectid"))) {
                    ordered.add(c);
                }
            }
            if ("reverse".equals(r.p("sort")) || "2".equals(r.p("sort"))) {
                java.util.Collections.reverse(ordered);
            }
            for (JsonObject c : ordered) {
                JsonObject v = postComment(r, c, top);
                JsonArray replies = new JsonArray();
                for (JsonObject reply : r.store.where("comments", "replyTo", J.s(c, "commentid"))) {
                    if (replies.size() < 3) {
                        replies.add(postComment(r, reply, top));
                    }
                }
                v.add("commentListOfComment", replies);
                out.add(v);
            }
        }
        return J.o("commentList", J.list(r.page(out)));
    }

    private static JsonObject addclubpostcomment(Req r) {
        JsonObject me = r.user();
        JsonObject p = post(r);
        String content = r.text("content");
        if (content.trim().isEmpty() && r.p("img").isEmpty()) {
            throw Req.fail("评论不能为空");
        }
        String replyTo = Desk.or(r.p("replycommentid"), r.p("objectid"));
        JsonObject replied = replyTo.isEmpty() ? null : r.store.find("comments", "commentid", replyTo);
        String top = replied == null ? "" : Desk.or(J.s(replied, "replyTo"), replyTo);
        JsonObject c = r.store.add("comments", J.o("commentid", r.store.newId(), "target", "post", "targetid", J.s(p, "clubpostid"),
                "userid", J.s(me, "userid"), "content", content, "img", r.text("img"), "imgratio", r.p("imgratio"), "replyTo", top,
                "touserid", replied != null ? J.s(replied, "userid") : r.p("touserid"), "createTime", Store.now()));
        Social.notify(r, replied != null ? J.s(replied, "userid") : J.s(p, "userid"), "comment", J.s(p, "clubpostid"), content);
        return J.o("dynamiccommentid", J.s(c, "commentid"),
                "floorNum", r.store.where("comments", "target", "post", "targetid", J.s(p, "clubpostid"), "replyTo", "").size());
    }

    /** The writer, or the club's owner or admins, delete a post. */
    private static JsonObject dissolveclubpost(Req r) {
        String me = r.uid();
        JsonObject p = post(r);
        JsonObject c = r.store.find("clubs", "clubid", J.s(p, "clubid"));
        String role = c == null ? "" : Views.role(c, me);
        if (!me.equals(J.s(p, "userid")) && !"1".equals(role) && !"2".equals(role)) {
            throw new Req.Fail(Req.NOT_LOGGED_IN, "无权删除该帖子");
        }
        r.store.remove("posts", "clubpostid", J.s(p, "clubpostid"));
        r.store.remove("dynamics", "dynamicid", J.s(p, "clubpostid"));
        r.store.remove("comments", "targetid", J.s(p, "clubpostid"));
        return null;
    }

    /** type top pins the post, cancel unpins it (owner or admins). */
    private static JsonObject topclubpost(Req r) {
        String me = r.uid();
        JsonObject p = post(r);
        JsonObject c = club(r, J.s(p, "clubid"));
        String role = Views.role(c, me);
        if (!"1".equals(role) && !"2".equals(role)) {
            throw new Req.Fail(Req.NOT_LOGGED_IN, "只有会长或管理员可以置顶");
        }
        p.addProperty("isTop", "cancel".equals(r.p("type")) ? "1" : "2");
        return null;
    }

    /**
     * A club's posts: pinned first, the last replied first (order 2: the newest first); postids picks given ones;
     * postType 2 (精华) the essence ones, 3 (热门) the liked or commented ones, the most first.
     */
    private static JsonObject queryClubPostList(Req r) {
        List<JsonObject> posts = r.p("clubid").isEmpty() ? r.store.table("posts") : r.store.where("posts", "clubid", r.p("clubid"));
        List<String> ids = Books.split(r.p("postids"));
        String type = r.p("postType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Books.sorted(posts, "createTime")) {
            if ((ids.isEmpty() || ids.contains(J.s(p, "clubpostid"))) && (!"2".equals(type) || J.b(p, "essence"))
                    && (!"3".equals(type) || heat(r, p) > 0)) {
                out.add(p);
            }
        }
        if (!"2".equals(r.p("order"))) {
            out.sort((a, b) -> replyTime(r, b).compareTo(replyTime(r, a)));
        }
        if ("3".equals(type)) {
            out.sort((a, b) -> heat(r, b) - heat(r, a));
        }
        out.sort((a, b) -> J.s(b, "isTop").compareTo(J.s(a, "isTop")));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : r.page(out)) {
            JsonObject v = Views.post(r, p);
            v.addProperty("agreeNum", J.n(v, "praiseNum"));
            v.addProperty("readNum", J.n(p, "readNum"));
            v.addProperty("replyTime", replyTime(r, p));
            // the pin mark: "0" plain, else 顶
            v.addProperty("level", "2".equals(J.s(p, "isTop")) ? "1" : "0");
            views.add(v);
        }
        return J.o("count", out.size(), "postList", J.list(views));
    }

    /** When the post was last commented on, or else written. */
    private static String replyTime(Req r, JsonObject p) {
        String last = J.s(p, "createTime");
        for (JsonObject c : r.store.where("comments", "target", "post", "targetid", J.s(p, "clubpostid"))) {
            last = J.s(c, "createTime").compareTo(last) > 0 ? J.s(c, "createTime") : last;
        }
        return last;
    }

    private static int heat(Req r, JsonObject p) {
        return r.store.where("praises", "typeid", J.s(p, "clubpostid")).size()
                + r.store.where("comments", "targetid", J.s(p, "clubpostid")).size();
    }
}
