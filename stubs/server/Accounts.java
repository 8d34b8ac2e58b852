/*
 * Stand-in for the app's backend (business API, report and upload hosts): start-up, log-in
 * (phone code, visitor, session), account binding and profile endpoints.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

final class Accounts {
    /** bindphoneno: there is no account of this session to bind to; the app logs in instead. */
    static final int NO_ACCOUNT_TO_BIND = 14;
    /** bindphoneno: the phone already belongs to another account (offer to merge or switch). */
    static final int PHONE_OF_OTHER_ACCOUNT = 136;

    /** The version on offer and its package, which the upgrade downloads. */
    static final String CUR_VERSION = "2.7.0";
    static final String APK = "files/app-release.apk";

    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register(BackendServer s) {
        s.on("getversion", Accounts::getversion);
        s.on("reportuserstart", r -> report(r, "reportuserstart"));
        s.on("report", r -> report(r, r.p("event")));
        s.on("reportdeviceno", Accounts::reportDeviceNo);
        s.on("queryStartupAdv", Accounts::queryStartupAdv);
        s.on("getphonecode", Accounts::getphonecode);
        s.on("checkphonecode", r -> {
            checkCode(r);
            return null;
        });
        s.on("phonecodelogin", Accounts::phonecodelogin);
        s.on("yklogin", Accounts::yklogin);
        s.on("sessionlogin", Accounts::sessionlogin);
        s.on("bindphoneno", Accounts::bindphoneno);
        s.on("combineAccount", Accounts::combineAccount);
        s.on("querybindinfo", r -> {
            JsonObject u = r.user();
            return J.o("phoneNo", J.s(u, "phoneNo"), "wxName", J.s(u, "wxName"), "qqName", J.s(u, "qqName"),
                    "weiBoName", J.s(u, "weiBoName"));
        });
        s.on("bindyqcode", Accounts::bindyqcode);
        s.on("modifyuserinfo", Accounts::modifyuserinfo);
        s.on("queryUserLabels", Accounts::queryUserLabels);
        s.on("queryUserRecommendInfo", Accounts::queryUserRecommendInfo);
        s.on("addUserRecommend", Accounts::addUserRecommend);
        // the freshman gift bag is not to pop up again
        s.on("freshmanPop", r -> {
            r.user().addProperty("freshmanPopOff", true);
            return null;
        });
    }

    /** The version on offer; the app compares its own version with these. */
    private static JsonObject getversion(Req r) {
        JsonObject android = J.o("minVersion", "2.0.0", "notifyVersion", "2.4.0", "curVersion", CUR_VERSION,
                "downloadUrl", r.url(APK), "watermark", "", "checkVersion", "",
                "ad", J.o("mkRatio", 0, "gdtRatio", 0, "csjRatio", 0, "pages", 0, "taskVideoTime", 0),
                "reader", J.o("secondPerPage", 30, "reportSeconds", 60),
                "imgSuffix", J.o("headPic", "", "face", "", "dynamic", "", "book", "", "watermark", ""));
        return J.o("android", android, "ios", android, "channelConfig", "", "launchConfig", "");
    }

    /** The startup ad: the first one still running (picture, scheme a tap opens, end). */
    private static JsonObject queryStartupAdv(Req r) {
        for (JsonObject a : r.store.table("startupAds")) {
            if (J.s(a, "invalidtime").compareTo(Store.now()) > 0) {
                return J.o("result", J.o("picUrl", r.url(J.s(a, "picUrl")), "appScheme", J.s(a, "appScheme"), "invalidtime", J.s(a, "invalidtime")));
            }
        }
        return J.o("result", J.o("picUrl", "", "appScheme", "", "invalidtime", ""));
    }

    /** Report endpoints keep what they receive. */
    static JsonObject report(Req r, String kind) {
        JsonObject row = J.o("path", r.path, "time", Store.now(), "kind", kind);
        for (java.util.Map.Entry<String, String> e : r.params.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                row.addProperty(e.getKey(), e.getValue());
            }
        }
        r.store.add("reports", row);
        return null;
    }

    private static JsonObject reportDeviceNo(Req r) {
        JsonObject u = r.user();
        u.addProperty("deviceNo", r.p("deviceNo"));
        u.addProperty("channelid", r.p("channelid"));
        return report(r, "deviceNo");
    }

    private static JsonObject getphonecode(Req r) {
        String phone = r.p("phoneNo");
        if (!phone.matches("1\\d{10}")) {
            throw Req.fail("手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.store.phoneCodes.put(phone, code);
        r.store.add("smsOutbox", J.o("phoneNo", phone, "code", code, "time", Store.now()));
        return null;
    }

    private static void checkCode(Req r) {
        String code = r.store.phoneCodes.get(r.p("phoneNo"));
        if (code == null || !code.equals(r.p("phoneCode"))) {
            throw Req.fail("验证码错误");
        }
    }

    /** A new session for the user: the session id the later calls carry. */
    static String newSession(Req r, JsonObject u) {
        String sessionid = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        r.store.add("sessions", J.o("sessionid", sessionid, "userid", J.s(u, "userid"), "time", Store.now()));
        return sessionid;
    }

    static JsonObject newUser(Req r, String userType) {
        String id = r.store.newId();
        JsonObject u = J.o("userid", id, "nickName", "书友" + id, "sex", "", "headPic", "img/user-" + id + ".png",
                "level", 1, "authorFlag", "1", "userType", userType, "regTime", Store.now(), "KaDou", 100, "MoKa", 0,
                "RMB", 0, "vipFlag", 0, "totalReadTime", 0, "integral", 0);
        return r.store.add("users", u);
    }

    private static JsonObject loggedIn(Req r, JsonObject u, boolean isNew) {
        return J.o("isNew", isNew, "userInfo", Views.userInfo(r, u, newSession(r, u)));
    }

    private static JsonObject phonecodelogin(Req r) {
        checkCode(r);
        r.store.phoneCodes.remove(r.p("phoneNo"));
        JsonObject u = r.store.find("users", "phoneNo", r.p("phoneNo"));
        boolean isNew = false;
        if (u == null) {
            JsonObject visitor = r.store.find("users", "userid", r.p("userid"));
            u = visitor != null && J.s(visitor, "phoneNo").isEmpty() ? visitor : newUser(r, "1");
            u.addProperty("phoneNo", r.p("phoneNo"));
            u.addProperty("userType", "1");
            isNew = visitor == null;
        }
        return loggedIn(r, u, isNew);
    }

    /** One-key (visitor) log-in by device id. */
    private static JsonObject yklogin(Req r) {
        JsonObject u = r.p("mac").isEmpty() ? null : r.store.find("users", "mac", r.p("mac"));
        boolean isNew = u == null;
        if (isNew) {
            u = newUser(r, "5");
            u.addProperty("mac", r.p("mac"));
            if (!r.p("sex").isEmpty()) {
                u.addProperty("sex", r.p("sex"));
            }
            u.addProperty("ageArea", r.p("ageArea"));
            u.addProperty("yqCode", r.p("yqCode"));
        }
        return loggedIn(r, u, isNew);
    }

    private static JsonObject sessionlogin(Req r) {
        JsonObject u = r.user();
        return J.o("userInfo", Views.userInfo(r, u, r.p("sessionid")));
    }

    private static JsonObject bindphoneno(Req r) {
        JsonObject me = r.me();
        if (me == null) {
            throw new Req.Fail(NO_ACCOUNT_TO_BIND, "请直接用手机号登录");
        }
        checkCode(r);
        JsonObject owner = r.store.find("users", "phoneNo", r.p("phoneNo"));
        if (owner != null && owner != me) {
            r.store.phoneCodes.remove(r.p("phoneNo"));
            r.store.add("bindCodes", J.o("userid", J.s(me, "userid"), "bindUserId", J.s(owner, "userid"),
                    "bindCode", r.p("phoneCode"), "phoneNo", r.p("phoneNo")));
            // 1: the phone may move to this account (the other keeps no way to log in); 2: the
            // other account has a social log-in and this one none, so log in there instead;
            // 3: both have one and cannot be merged.
            String result = hasSocialLogin(me) ? (hasSocialLogin(owner) ? "3" : "1") : (hasSocialLogin(owner) ? "2" : "1");
            JsonObject reply = J.o("bindInfo", J.o("bindResult", result, "bindResultMsg", "该手机号已绑定其他账号",
                    "bindUserId", J.s(owner, "userid"), "bindNickName", J.s(owner, "nickName"), "bindCode", r.p("phoneCode"),
                    "bindType", "手机号"));
            throw new Req.Fail(PHONE_OF_OTHER_ACCOUNT, "该手机号已绑定其他账号", reply);
        }
        r.store.phoneCodes.remove(r.p("phoneNo"));
        me.addProperty("phoneNo", r.p("phoneNo"));
        me.addProperty("userType", "1");
        return J.o("isNew", false, "userInfo", Views.userInfo(r, me, r.p("sessionid")));
    }

    private static boolean hasSocialLogin(JsonObject u) {
        return !(J.s(u, "wxName") + J.s(u, "qqName") + J.s(u, "weiBoName")).isEmpty();
    }

    /**
     * The merge a phone bind offered (bindResult 1): the phone leaves the account that had it and
     * this account keeps it as its main account; the data of the two accounts stays apart.
     */
    private static JsonObject combineAccount(Req r) {
        JsonObject me = r.user();
        JsonObject offer = r.store.find("bindCodes", "userid", J.s(me, "userid"), "bindUserId", r.p("bindUserId"),
                "bindCode", r.p("bindCode"));
        JsonObject other = r.store.find("users", "userid", r.p("bindUserId"));
        if (offer == null || other == null) {
            throw Req.fail("合并信息已失效");
        }
        r.store.remove("bindCodes", "userid", J.s(me, "userid"));
        other.remove("phoneNo");
        me.addProperty("phoneNo", J.s(offer, "phoneNo"));
        me.addProperty("userType", "1");
        return J.o("isNew", false, "userInfo", Views.userInfo(r, me, r.p("sessionid")));
    }

    private static JsonObject bindyqcode(Req r) {
        JsonObject me = r.user();
        String code = r.p("yqCode").trim();
        JsonObject inviter = code.startsWith("YQ") ? r.store.find("users", "userid", code.substring(2)) : null;
        if (inviter == null || inviter == me) {
            throw Req.fail("邀请码无效");
        }
        if (!J.s(me, "inviterid").isEmpty()) {
            throw Req.fail("已绑定过邀请码");
        }
        me.addProperty("inviterid", J.s(inviter, "userid"));
        return J.o("yqInfo", J.o("id", J.s(inviter, "userid"), "spreadid", J.s(inviter, "userid"), "yqType", "1"));
    }

    /** modifyAttrs: a JSON object (or key:value list) of the profile fields to change. */
    private static JsonObject modifyuserinfo(Req r) {
        JsonObject me = r.user();
        JsonObject attrs = attrs(r.p("modifyAttrs"));
        for (String k : attrs.keySet()) {
            if (k.equals("userid") || k.equals("KaDou") || k.equals("MoKa") || k.equals("vipFlag")) {
                continue;
            }
            me.addProperty(k, Req.decodeAll(J.s(attrs, k)));
        }
        return null;
    }

    /** A modifyAttrs/editAttrs value: JSON object, or "k:v,k2:v2". */
    static JsonObject attrs(String value) {
        String v = Req.decodeAll(value).trim();
        if (v.startsWith("{")) {
            return new com.google.gson.JsonParser().parse(v).getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        for (String pair : v.split(",")) {
            int c = pair.indexOf(':');
            if (c > 0) {
                o.addProperty(pair.substring(0, c).trim(), pair.substring(c + 1).trim());
            }
        }
        return o;
    }

    /** Interest labels: the book categories and tags, for reading; the club types, for friends. */
    private static JsonObject queryUserLabels(Req r) {
        JsonArray reading = new JsonArray();
        JsonArray labels = new JsonArray();
        for (JsonObject t : r.store.table("categories")) {
            if (r.p("sex").isEmpty() || J.s(t, "sex").equals(r.p("sex"))) {
                labels.add(J.o("label", J.s(t, "typeName"), "labelid", J.s(t, "typeid")));
            }
        }
        reading.add(J.o("title", "阅读兴趣", "content", labels));
        JsonArray friends = new JsonArray();
        JsonArray clubLabels = new JsonArray();
        for (JsonObject t : r.store.table("clubTypes")) {
            clubLabels.add(J.o("label", J.s(t, "typeName"), "labelid", J.s(t, "clubtypeid")));
        }
        friends.add(J.o("title", "交友兴趣", "content", clubLabels));
        return J.o("result", J.o("yueduList", reading, "jiaoyouList", friends));
    }

    /** Users, books and clubs that match the chosen labels (category names). */
    private static JsonObject queryUserRecommendInfo(Req r) {
        String me = r.myId();
        String labels = r.text("labelid");
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : r.store.table("books")) {
            JsonObject type = r.store.find("categories", "typeid", J.s(b, "typeid"));
            if (labels.isEmpty() || labels.contains(J.s(type, "typeName")) || labels.contains(J.s(b, "typeid"))) {
                books.add(Views.book(r, b));
            }
        }
        JsonArray users = new JsonArray();
        for (JsonObject u : r.store.table("users")) {
            if (!J.s(u, "userid").equals(me) && J.s(u, "phoneNo").length() > 0) {
                users.add(Views.user(r, u));
            }
        }
        JsonArray clubs = new JsonArray();
        for (JsonObject c : r.store.table("clubs")) {
            clubs.add(Views.club(r, c));
        }
        return J.o("userinfos", users, "bookinfos", J.list(books), "clubs", clubs);
    }

    /**
     * Follows the chosen users, subscribes the chosen books, joins the chosen clubs. The lists
     * are joined by "|"; a book is "bookid,subscribeType".
     */
    private static JsonObject addUserRecommend(Req r) {
        String me = r.uid();
        for (String id : r.p("recUserids").split("[|,]")) {
            if (!id.equals(me) && r.store.find("users", "userid", id) != null
                    && r.store.find("follows", "userid", me, "targetid", id) == null) {
                r.store.add("follows", J.o("userid", me, "targetid", id));
            }
        }
        for (String item : r.p("recBookids").split("\\|")) {
            String id = item.split(",")[0];
            if (r.store.find("books", "bookid", id) != null) {
                Desk.subscribe(r, me, id, "");
            }
        }
        for (String id : r.p("recClubids").split("[|,]")) {
            JsonObject c = r.store.find("clubs", "clubid", id);
            if (c != null && !J.b(c, "needVerify")) {
                J.addTo(c, "members", me);
            }
        }
        return null;
    }
}
