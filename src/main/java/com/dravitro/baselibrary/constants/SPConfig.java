/*
 * Stores and reads the app's small persistent values (login state, user profile fields, device
 * identifiers, guide flags, server ad and reader settings, invite data) through Android
 * SharedPreferences. Each group lives in its own named preference file, and every method opens
 * that file, reads or writes one or more keys, and returns. Writers end with apply(), so the
 * in-memory values change at once and the disk write runs in the background. Most methods take a
 * Context but open the file through Utils.getContext() instead; clearUserInfo is the only one that
 * uses the Context it is given.
 */
package com.dravitro.baselibrary.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravitro.baselibrary.util.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;

import singapore.alpha.wzb.tlibrary.net.module.GuideBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConfigEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * All members are static and hold no fields beyond key and file-name strings, so any state lives
 * only in the preference files. Two calls that touch the same file and key share that value,
 * whichever screen makes them.
 */
public class SPConfig {
    /**
     * The same text is used as a literal key by setIsLogin and getIsLogin in the USER_INFO file,
     * so renaming one without the other splits the login flag across two keys.
     */
    private static final String IS_LOGIN_KEY = "isLogin";//是否登录
    private static final String IS_FIRST_OPEN_READER_KEY = "isFistOpenReader";//是否第一次打开阅读器
    /**
     * File name for free-form settings read and written by the getUserSettingInfo and
     * editUserSettingInfo families, and also for the first-reader flag.
     */
    private static final String USER_SETTING_FILE = "user_setting";//用户设置
    /**
     * These public strings match the literal keys that saveUserInfo and the flag methods write
     * into the USER_INFO file, so callers can pass them to getUserInfo or editUserInfo.
     */
    public static final String ISNEW = "isNew";
    public static final String VIP_FLAG = "vipFlag";
    public static final String VIP_EXPIRE_TIME = "vipExpireTime";
    public static final String VIP_LEVEL = "vipLevel";
    public static final String VIP_BACKGROUND = "vipBackground";
    public static final String SESSION_ID = "sessionid";
    public static final String NICK_NAME = "nickName";
    public static final String USER_TYPE = "userType";
    public static final String HEAD_PIC = "headPic";//头像
    public static final String RMB = "rmb";
    public static final String LEVEL = "level";
    public static final String DYNAMIC_NUM = "dynamicNum";
    public static final String MOKA = "moka";
    public static final String USER_ID = "userid";
    public static final String SHOWLIKE = "showLike";
    public static final String AUTHOR_FLAG = "authorFlag";
    public static final String BIGTAGS = "bigTags";
    public static final String SIGN = "sign";
    public static final String IDENTIFY_NAME = "identifyName";
    public static final String IDENTIFY_FLAG = "identifyFlag";
    public static final String RECOMMEND = "recommend";
    public static final String TAGS = "tags";
    public static final String AGE_AREA = "ageArea";
    public static final String CITY = "city";
    public static final String BIRTH = "birth";
    public static final String LOCATION = "location";
    public static final String REGTIME = "regTime";
    public static final String QQNAME = "qqName";
    public static final String WXNAME = "wxName";
    public static final String WBNAME = "wbName";
    public static final String PHONE_NO = "phoneNo";
    public static final String MY_YQ_CODE = "myYQCode";
    public static final String VERIFY_FLAG = "verifyFlag";
    public static final String SIGNA_TURE = "signature";
    public static final String SEX = "sex";
    /**
     * TOKEN, REGID, CLIENTID and DEVICE_TOKEN match the four keys setDeviceNo writes, so they are
     * the values to pass to getDeviceNo.
     */
    public static final String TOKEN = "token";
    public static final String REGID = "regId";
    public static final String CLIENTID = "clientid";
    public static final String DEVICE_TOKEN = "deviceToken";
    public static final String BALANCE = "balance";
    /**
     * Only DEVICE_INFO and REPORT_DEVICE_NO below are used here as file names; DEVICE_INFO is the
     * file behind saveDeviceInfo and getDeviceInfo.
     */
    public static final String DEVICE_INFO_EMULATOR_CHECK = "device_emulator_check_value";
    public static final String DEVICE_INFO = "device_information";
    public static final String REPORT_DEVICE_NO = "report_device_no";
    /**
     * File name for the logged-in user's data; clearUserInfo wipes this whole file, so every key
     * stored in it (including the auto-read and new-user flags) goes with a logout.
     */
    public static final String USER_INFO = "login_user";
    /**
     * File name for the server configuration written by saveSystemConfigInfo; the SYSTEM_AD_* and
     * SYSTEM_READER_* strings below are the keys inside it.
     */
    public static final String SYSTEM_CONFIG_INFO = "system_config_info";

    // 第二次打开APP
    public static final String IS_SECOND_OPENAPP = "isSecondOpenApp";
    /**
     * Used here as the file name for saveLoginType and getLoginType, not as a key; the key inside
     * that file is "loginType".
     */
    public static final String LOGIN_TYPE = "login_type";
    public static final String NEVER_HINT_OPENNOTIFY = "neverHintOpenNotify";
    public static final String CIRCLE_FIRST_GUIDE = "circleFirstGuide";
    public static final String CIRCLE_SETTING = "circleSetting";
    public static final String CIRCLE_BBPLUG = "circleBBPlug";
    public static final String CIRCLE_BOOK_SETTING = "circleBookSetting";
    public static final String CIRCLE_RANK = "circleRank";
    // 是否开启自动阅读
    public static final String READFRIEND_AUTO = "readfriend_auto";
    // 书籍推荐
    public static final String RECBOOK_IDS = "recBookids";
    // 用户推荐
    public static final String RECUSER_IDS = "recUserids";
    // 书友圈推荐
    public static final String RECCLUB_IDS = "recClubids";
    // 阅读器书页广告
    public static final String SYSTEM_AD_PAGES = "system_ad_pages";
    // 穿山甲广告Appid
    public static final String SYSTEM_AD_CSJ_APPID = "system_ad_csjAppid";
    // 穿山甲书页广告Id
    public static final String SYSTEM_AD_CSJ_READERID = "system_ad_csjReaderid";
    // 广点通广告Appid
    public static final String SYSTEM_AD_GDT_APPID = "system_ad_gdtAppid";
    // 广点通书页广告Id
    public static final String SYSTEM_AD_GDT_READERID = "system_ad_gdtReaderid";
    // 穿山甲视频广告Id
    public static final String SYSTEM_AD_CSJ_VIDEOID = "system_ad_csjVideoid";
    /**
     * Keys for separate reader-video, sign-video and splash ids; saveSystemConfigInfo writes each
     * only when the server sends a non-empty value.
     */
    public static final String SYSTEM_AD_CSJ_READER_VIDEOID = "system_ad_csj_reader_videoid";
    public static final String SYSTEM_AD_CSJ_SIGN_VIDEOID = "system_ad_csj_sign_videoid";
    public static final String SYSTEM_AD_CSJ_SPLASHID = "system_ad_csj_splashid";
    // 广点通视频广告Id
    public static final String SYSTEM_AD_GDT_VIDEOID = "system_ad_gdtVideoid";
    public static final String SYSTEM_AD_GDT_READER_VIDEOID = "system_ad_gdt_reader_videoid";
    public static final String SYSTEM_AD_GDT_SIGN_VIDEOID = "system_ad_gdt_sign_videoid";
    public static final String SYSTEM_AD_GDT_SPLASHID = "system_ad_gdt_splashid";
    // 穿山甲广告比例
    public static final String SYSTEM_AD_CSJ_RATIO = "system_ad_csjRatio";
    /**
     * The splash-ratio keys are not written by saveSystemConfigInfo, so a getSystemConfigIntInfo
     * read of them returns the caller's default, or 0 from the one-argument form.
     */
    public static final String SYSTEM_AD_CSJ_SPLASH_RATIO = "system_ad_splash_csjRatio";
    public static final String SYSTEM_AD_CSJ_VIDEO_RATIO = "system_ad_video_csjRatio";
    // 广点通广告比例
    public static final String SYSTEM_AD_GDT_RATIO = "system_ad_gdtRatio";
    public static final String SYSTEM_AD_GDT_SPLASH_RATIO = "system_ad_splash_gdtRatio";
    public static final String SYSTEM_AD_GDT_VIDEO_RATIO = "system_ad_video_gdtRatio";
    // 墨卡广告比例
    public static final String SYSTEM_AD_MOKA_RATIO = "system_ad_mokaRatio";
    // 视频任务观看时间
    public static final String SYSTEM_AD_TASK_VIDEO_TIME = "system_ad_taskVideoTime";

    // 行为上报时间
    public static final String SYSTEM_READER_REPORT_SECONDS = "system_reader_reportSeconds";
    /**
     * Both reader keys hold ints written by saveSystemConfigInfo and must be read with
     * getSystemConfigIntInfo.
     */
    public static final String SYSTEM_READER_SECOND_PERPAGE = "system_reader_secondPerPage";

//------------------------------------设备唯一标识码相关设置------------------------------------------
    /**
     * 保存设备唯一标识码
     * @param context
     * @param token
     */
    public static void setDeviceNo(Context context, String token, String regId, String clientid, String deviceToken) {
        // Device identifiers go to their own file, so clearUserInfo on logout leaves them in
        // place.
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(REPORT_DEVICE_NO,
                Context.MODE_PRIVATE).edit();
        // Each identifier is written only when non-empty. A call with just a new regId therefore
        // keeps the stored token, clientid and deviceToken, and an empty or null argument cannot
        // erase a stored value.
        if (!TextUtils.isEmpty(token)) {
            settings.putString("token", token);
        }
        if (!TextUtils.isEmpty(regId)) {
            settings.putString("regId", regId);
        }
        if (!TextUtils.isEmpty(clientid)) {
            settings.putString("clientid", clientid);
        }
        if (!TextUtils.isEmpty(deviceToken)) {
            settings.putString("deviceToken", deviceToken);
        }
        // A call where all four arguments are empty still applies, with no change to the file.
        settings.apply();
    }

    /**
     * Returns "" for a key that was never stored, so callers test with isEmpty rather than for
     * null.
     */
    public static String getDeviceNo(Context context, String key) {
        String result = null;
        SharedPreferences settings = Utils.getContext().getSharedPreferences(REPORT_DEVICE_NO, Context.MODE_PRIVATE);
        result = settings.getString(key, "");
        return result;
    }

//  自动阅读
    public static void setReadFriendAuto(Context ctx, boolean flag) {
        // The flag sits in the USER_INFO file, so it is removed by clearUserInfo along with the
        // profile.
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit();
        settings.putBoolean("readfriend_auto", flag);
        settings.apply();
    }

    public static boolean getReadFriendAuto(Context ctx) {
        SharedPreferences settings = Utils.getContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // Defaults to true: with no stored value, including just after a logout clears the file,
        // auto-reading is reported as on.
        return settings.getBoolean("readfriend_auto",true);
    }

//  是否登陆
    public static void setIsLogin(Context ctx, boolean flag) {
        // The flag is stored in the USER_INFO file alongside the profile fields.
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit();
        settings.putBoolean("isLogin", flag);
        settings.apply();
    }

    public static boolean getIsLogin(Context ctx) {
        SharedPreferences settings = Utils.getContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // An absent key reads as false, so a fresh install or a cleared file counts as logged out.
        return settings.getBoolean("isLogin", false);
    }

//  是否新用户
    public static void setIsNew(Context ctx, boolean flag) {
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit();
        settings.putBoolean("isNew", flag);
        settings.apply();
    }

    public static boolean getIsNew(Context ctx) {
        SharedPreferences settings = Utils.getContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // Defaults to false, and like the login flag it lives in USER_INFO, so it is lost on
        // clearUserInfo.
        return settings.getBoolean("isNew", false);
    }

//  是否VIP
    public static boolean isVip() {
        // Mode 0 is the value of Context.MODE_PRIVATE, so this opens the same file as the other
        // USER_INFO methods.
        SharedPreferences settings = Utils.getContext().getSharedPreferences(USER_INFO, 0);
        // "vipFlag" is stored as a string by saveUserInfo; only the exact text "1" counts as VIP,
        // and a missing key reads as "" and gives false.
        return  settings.getString("vipFlag", "").equals("1");
    }

    public static boolean isVipExpire() {
        SharedPreferences settings = Utils.getContext().getSharedPreferences(USER_INFO, 0);
        // The string "2" marks an expired VIP. Any other value, including "1" and a missing key,
        // gives false, so isVip and isVipExpire are never both true.
        return settings.getString("vipFlag", "").equals("2");
    }


    /**
     * 获取用户信息，从SPConfig中key为USER_INFO
     *
     * @param ctx
     * @return
     */
    public static String getUserInfo(Context ctx, String key) {
        // Missing keys read as "". The key must hold a string: "level" is stored with putInt by
        // saveUserInfo, and reading it through this getString would throw ClassCastException.
        SharedPreferences settings = Utils.getContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * Same lookup as the Context overload, for callers without a Context.
     */
    public static String getUserInfo(String key) {
        SharedPreferences settings = Utils.getContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * 修改某一个用户信息字段，从SPConfig中key为USER_INFO
     *
     * @param ctx
     * @param key
     * @param val
     */
    public static void editUserInfo(Context ctx, String key, String val) {
        // Overwrites one string field in USER_INFO; unlike saveUserInfo, an empty or null val is
        // written as given rather than skipped.
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit();
        editor.putString(key, val);
        editor.apply();
    }

    /**
     * 保存user的信息
     *
     * @param context
     * @param userInfo
     */
    public static void saveUserInfo(Context context, UserInfoEntity userInfo) {
        // The crash reporter is tagged with the user id before any field is checked, so this runs
        // even when getUserid() is empty.
        CrashReport.setUserId(context, userInfo.getUserid());
        // Fields are merged into the existing USER_INFO file rather than replacing it. Any field
        // that is empty in userInfo keeps its previously stored value, so a partial profile update
        // cannot blank out the nickname or head picture.
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(
                USER_INFO, Context.MODE_PRIVATE).edit();
        if(!TextUtils.isEmpty(userInfo.getBirth())) {
            settings.putString("birth", userInfo.getBirth());
        }
        if(!TextUtils.isEmpty(userInfo.getHeadPic())) {
            settings.putString("headPic", userInfo.getHeadPic());
        }
        // "level" is stored as an int and written on every call with no empty check, unlike the
        // string fields around it.
        settings.putInt("level", userInfo.getLevel());
        if(!TextUtils.isEmpty(userInfo.getNickName())) {
            settings.putString("nickName", userInfo.getNickName());
        }
        if(!TextUtils.isEmpty(userInfo.getPhoneNo())) {
            settings.putString("phoneNo", userInfo.getPhoneNo());
        }
        if(!TextUtils.isEmpty(userInfo.getSessionid())) {
            settings.putString("sessionid", userInfo.getSessionid());
        }
        if (!TextUtils.isEmpty(userInfo.getSex())) {
            settings.putString("sex", userInfo.getSex());
        }
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            settings.putString("signature", userInfo.getSignature());
        }
        if (!TextUtils.isEmpty(userInfo.getUserid())) {
            settings.putString("userid", userInfo.getUserid());
        }
        if (!TextUtils.isEmpty(userInfo.getUserType())) {
            settings.putString("userType", userInfo.getUserType());
        }
        if (!TextUtils.isEmpty(userInfo.getMyYQCode())) {
            settings.putString("myYQCode", userInfo.getMyYQCode());
        }
        if (!TextUtils.isEmpty(userInfo.getWeiBoName())) {
            settings.putString("wbName", userInfo.getWeiBoName());
        }
        if (!TextUtils.isEmpty(userInfo.getWxName())) {
            settings.putString("wxName", userInfo.getWxName());
        }
        if (!TextUtils.isEmpty(userInfo.getQqName())) {
            settings.putString("qqName", userInfo.getQqName());
        }
        if (!TextUtils.isEmpty(userInfo.getRegTime())) {
            settings.putString("regTime", userInfo.getRegTime());
        }
        if (!TextUtils.isEmpty(userInfo.getLocation())) {
            settings.putString("location", userInfo.getLocation());
        }
        if (!TextUtils.isEmpty(userInfo.getCity())) {
            settings.putString("city", userInfo.getCity());
        }
        if (!TextUtils.isEmpty(userInfo.getAgeArea())) {
            settings.putString("ageArea", userInfo.getAgeArea());
        }
        if (!TextUtils.isEmpty(userInfo.getTags())) {
            settings.putString("tags", userInfo.getTags());
        }
        if (!TextUtils.isEmpty(userInfo.getIdentifyFlag())) {
            settings.putString("identifyFlag", userInfo.getIdentifyFlag());
        }
        if (!TextUtils.isEmpty(userInfo.getIdentifyName())) {
            settings.putString("identifyName", userInfo.getIdentifyName());
        }
        if (!TextUtils.isEmpty(userInfo.getSign())) {
            settings.putString("sign", userInfo.getSign());
        }
        if (!TextUtils.isEmpty(userInfo.getAuthorFlag())) {
            settings.putString("authorFlag", userInfo.getAuthorFlag());
        }
        if (!TextUtils.isEmpty(userInfo.getBigTags())) {
            settings.putString("bigTags", userInfo.getBigTags());
        }
        if(!TextUtils.isEmpty(userInfo.getShowLike())) {
            settings.putString("showLike", userInfo.getShowLike());
        }
        if(!TextUtils.isEmpty(userInfo.getVipExpireTime())) {
            settings.putString("vipExpireTime", userInfo.getVipExpireTime());
        }
        if(!TextUtils.isEmpty(userInfo.getVipLevel())) {
            settings.putString("vipLevel", userInfo.getVipLevel());
        }
        if(!TextUtils.isEmpty(userInfo.getVipBackground())) {
            settings.putString("vipBackground", userInfo.getVipBackground());
        }

        // vipFlag is always written, as the String.valueOf text of getVipFlag(). isVip then
        // compares it to "1" and isVipExpire to "2"; for example a flag of 2 is stored as "2", and
        // isVipExpire returns true.
        settings.putString("vipFlag", String.valueOf(userInfo.getVipFlag()));//是否是VIP

        // One apply() commits all the puts above together, so readers never see half of a profile
        // update.
        settings.apply();
    }

    /**
     * 清除userInfo 信息，包括用户登录状态
     *
     * @param context
     */
    public static void clearUserInfo(Context context) {
        // This is the only method that opens its file through the passed context rather than
        // Utils.getContext(), so context must not be null here.
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
        // Runs after the clear has been applied and writes an explicit false for isLogin into the
        // now-empty USER_INFO file. getIsLogin reads false either way.
        setIsLogin(context, false);
    }

    /**
     * 设置是否是第一次进入阅读器
     * @param ctx
     * @param isFistOpenReader
     */
    public static void setFistOpenReader(Context ctx, boolean isFistOpenReader) {
        // The first-reader flag lives in USER_SETTING_FILE, so logging out does not reset it.
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(USER_SETTING_FILE, Context.MODE_PRIVATE).edit();
        settings.putBoolean(IS_FIRST_OPEN_READER_KEY, isFistOpenReader);
        settings.apply();
    }

    /**
     * 判断是否是第一次进入阅读器
     *
     * @param context
     * @return
     */
    public static boolean getFistOpenReader(Context context) {
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(USER_SETTING_FILE, Context.MODE_PRIVATE);
        // Defaults to true, so the reader is treated as opened for the first time until
        // setFistOpenReader(false) is called.
        return preferences.getBoolean(IS_FIRST_OPEN_READER_KEY, true);
    }

    /**
     * 获取用户设置信息，USER_SETTING_FILE
     *
     * @param ctx
     * @return
     */
    public static String getUserSettingInfo(Context ctx, String key) {
        SharedPreferences settings = Utils.getContext().getSharedPreferences(USER_SETTING_FILE, Context.MODE_PRIVATE);
        // Unlike the USER_INFO and system-config getters, this returns null for a missing key, so
        // callers must check for null before using the string.
        return settings.getString(key, null);
    }

    /**
     * The int, long and boolean getters default to 0, 0 and false. Each must be read with the type
     * it was written with through the matching editUserSettingInfo overload, or SharedPreferences
     * throws ClassCastException.
     */
    public static int getUserSettingInfoByInt(Context ctx, String key) {
        SharedPreferences settings = Utils.getContext().getSharedPreferences(USER_SETTING_FILE, Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    public static long getUserSettingInfoByLong(Context ctx, String key) {
        SharedPreferences settings = Utils.getContext().getSharedPreferences(USER_SETTING_FILE, Context.MODE_PRIVATE);
        return settings.getLong(key, 0);
    }

    public static boolean getUserSettingInfoByBoolean(Context ctx, String key) {
        SharedPreferences settings = Utils.getContext().getSharedPreferences(USER_SETTING_FILE, Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

    /**
     * 修改某一个用户信息字段,USER_SETTING_FILE
     *
     * @param ctx
     * @param key
     * @param val
     */
    public static void editUserSettingInfo(Context ctx, String key, String val) {
        // The four editUserSettingInfo overloads differ only in the stored type; Java picks one by
        // the static type of val, so passing an int literal stores an int, not a long.
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(USER_SETTING_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(key, val);
        editor.apply();
    }

    public static void editUserSettingInfo(Context ctx, String key, int val) {
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(USER_SETTING_FILE, Context.MODE_PRIVATE).edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public static void editUserSettingInfo(Context ctx, String key, long val) {
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(USER_SETTING_FILE, Context.MODE_PRIVATE).edit();
        editor.putLong(key, val);
        editor.apply();
    }

    public static void editUserSettingInfo(Context ctx, String key, boolean val) {
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(USER_SETTING_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public static void saveLoginType(Context ctx, int loginType) {
        // The login type is kept in a file of its own, so clearUserInfo does not reset it.
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(LOGIN_TYPE, Context.MODE_PRIVATE).edit();
        editor.putInt("loginType", loginType);
        editor.apply();
    }

    public static int getLoginType(Context ctx) {
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(LOGIN_TYPE, Context.MODE_PRIVATE);
        // Returns 0 when no login type has been saved.
        return preferences.getInt("loginType", 0);
    }

    public static void saveDeskSortType(Context ctx, int type) {
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(
                "sort_type", Context.MODE_PRIVATE).edit();
        editor.putInt("sortType", type);
        editor.apply();
    }

    public static int getDeskSortType(Context ctx) {
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(
                "sort_type", Context.MODE_PRIVATE);
        // Defaults to 1, not 0, so a user who never chose a shelf sort order gets sort type 1.
        return preferences.getInt("sortType", 1);
    }

    public static void saveBigType(Context ctx, String bigType) {
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(
                "bigtype", Context.MODE_PRIVATE).edit();
        // This "bigTags" key lives in the "bigtype" file and is separate from the "bigTags" that
        // saveUserInfo stores in USER_INFO; the two are never synced here.
        editor.putString("bigTags", bigType);
        editor.apply();
    }

    public static String getBigType(Context ctx) {
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(
                "bigtype", Context.MODE_PRIVATE);
        // Returns null when nothing has been saved.
        return preferences.getString("bigTags", null);
    }

    /**
     * 保存设备信息
     * @param context
     * @param key
     * @param value
     */
    public static void saveDeviceInfo(Context context, String key, String value) {
        // Writes any string under any key; nothing here limits the key set of the DEVICE_INFO
        // file.
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(
                DEVICE_INFO, Context.MODE_PRIVATE).edit();
        settings.putString(key, value);
        settings.apply();
    }

    public static String getDeviceInfo(Context context, String key) {
        String result = null;
        SharedPreferences settings = Utils.getContext().getSharedPreferences(DEVICE_INFO,
                Context.MODE_PRIVATE);
        // A missing key returns null, unlike getDeviceNo, which returns "".
        result = settings.getString(key, null);
        return result;
    }

    public static void saveAndroidDeviceId(Context context, String androidId) {
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences("androidId",
                Context.MODE_PRIVATE).edit();
        // The Android id is stored in its own file, so it survives clearUserInfo.
        settings.putString("device", androidId);
        settings.apply();
    }

    public static String getAndroidDeviceId(Context context) {
        String result = null;
        SharedPreferences settings = Utils.getContext().getSharedPreferences("androidId",
                Context.MODE_PRIVATE);
        result = settings.getString("device", null);
        // Returns null until saveAndroidDeviceId has been called.
        return result;
    }

    //----------------------------------首次引导相关设置------------------------------------------

    public final static String GUIDE = "guide";

    /**
     * 保存首次引导
     * @param guideBean 首次引导信息
     */
    public static void setIsFirstGuide(GuideBean guideBean) {
        // The guide flags use the GUIDE file, and their keys match IS_SECOND_OPENAPP,
        // NEVER_HINT_OPENNOTIFY and the CIRCLE_* constants, which callers pass to getIsFirstGuide.
        // A guideBean with every field false still applies, with no change to the file.
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(
                GUIDE, Context.MODE_PRIVATE).edit();
        // 只写入为true的引导标记，已有的标记不会被重置为false
        if (guideBean.circleBBPlug) {
            settings.putBoolean("circleBBPlug", true);
        }
        if (guideBean.circleBookSetting) {
            settings.putBoolean("circleBookSetting", true);
        }
        if (guideBean.circleFirstGuide) {
            settings.putBoolean("circleFirstGuide", true);
        }
        if (guideBean.circleRank) {
            settings.putBoolean("circleRank", true);
        }
        if (guideBean.circleSetting) {
            settings.putBoolean("circleSetting", true);
        }
        if (guideBean.neverHintOpenNotify) {
            settings.putBoolean("neverHintOpenNotify", true);
        }
        if (guideBean.isSecondOpenApp) {
            settings.putBoolean("isSecondOpenApp", true);
        }
        settings.apply();
    }

    /**
     * Pass one of the keys written by setIsFirstGuide; any other key, or one never set, returns
     * false.
     */
    public static boolean getIsFirstGuide(String key){
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(GUIDE, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    public static void setSessionLoginTime(){
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(
                "sessionlogin", Context.MODE_PRIVATE).edit();
        // Records the wall-clock time in milliseconds when the session login happened.
        settings.putLong("session", System.currentTimeMillis());
        settings.apply();
    }

    public static long getSessionLoginTime(){
        SharedPreferences preferences = Utils.getContext().getSharedPreferences("sessionlogin", Context.MODE_PRIVATE);
        // With no saved time the default is the current time, so a caller that subtracts the
        // result from now gets about 0 ms. For example, if nothing is stored and now is 5000, this
        // returns 5000 and the elapsed time is 0.
        return preferences.getLong("session", System.currentTimeMillis());
    }

    public static String getVersionCodeAppScheme() {
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(
                "versionCodeAppScheme", Context.MODE_PRIVATE);
        // The "versionCodeAppScheme" file holds three keys: "appScheme" and "channelConfig" as
        // strings and "launchAppScheme" as a boolean. Missing strings read as "".
        return preferences.getString("appScheme", "");
    }

    public static void setVersionCodeAppScheme(String scheme) {
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(
                "versionCodeAppScheme", Context.MODE_PRIVATE).edit();
        // Overwrites the stored scheme, including with null or "".
        settings.putString("appScheme", scheme);
        settings.apply();
    }

    public static String getVersionCodeChannelConfig() {
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(
                "versionCodeAppScheme", Context.MODE_PRIVATE);
        // Shares the file with the app scheme but uses a separate key, so the two setters do not
        // overwrite each other.
        return preferences.getString("channelConfig", "");
    }

    public static void setVersionCodeChannelConfig(String config) {
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(
                "versionCodeAppScheme", Context.MODE_PRIVATE).edit();
        settings.putString("channelConfig", config);
        settings.apply();
    }


    public static void setIsVersionCodeAppScheme() {
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences(
                "versionCodeAppScheme", Context.MODE_PRIVATE).edit();
        // Only ever sets true; no method here writes false, so once set the flag stays until the
        // file is cleared by other means.
        settings.putBoolean("launchAppScheme", true);
        settings.apply();
    }

    public static boolean getIsVersionCodeAppScheme() {
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(
                "versionCodeAppScheme", Context.MODE_PRIVATE);
        // Defaults to false until setIsVersionCodeAppScheme has been called.
        return preferences.getBoolean("launchAppScheme", false);
    }

    /**
     * 记录分享次数
     */
    public static void setLotteryShareTime(int shareTime){
        // Stores the given count as-is; any counting up (read, add one, write back) has to be done
        // by the caller with getLotteryShareTime.
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences("lotteryShareTime", Context.MODE_PRIVATE).edit();
        settings.putInt("shareTime", shareTime);
        settings.apply();
    }

    public static int getLotteryShareTime(){
        SharedPreferences preferences = Utils.getContext().getSharedPreferences("lotteryShareTime", Context.MODE_PRIVATE);
        // Returns 0 when no share count has been stored.
        return preferences.getInt("shareTime", 0);
    }

    /**
     * 获取推广人的userid
     */
    public static String getUserBindInviteCodeUserId() {
        // The inviter's user id and club id share the "userBindInviteCode" file under keys
        // "shareuserid" and "clubid"; each defaults to "".
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(
                "userBindInviteCode", Context.MODE_PRIVATE);
        return preferences.getString("shareuserid", "");
    }

    /**
     * 保存推广人的userid
     */
    public static void setUserBindInviteCodeUserId(String sharePerson) {
        // Logs the value at error level under the tag "devlog" before storing it.
        LogUtils.e("devlog", "保存setUserBindInviteCodeUserId.shareuserid=" + sharePerson);
        // Stores the value without an empty check, so passing "" or null replaces any earlier
        // inviter id.
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences("userBindInviteCode", Context.MODE_PRIVATE).edit();
        settings.putString("shareuserid", sharePerson);
        settings.apply();
    }
    /**
     * 获取推广人的clubid
     */
    public static String getUserBindInviteCodeClubId() {
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(
                "userBindInviteCode", Context.MODE_PRIVATE);
        return preferences.getString("clubid", "");
    }

    /**
     * 保存推广人的clubid
     */
    public static void setUserBindInviteCodeClubId(String shareClubid) {
        // This log line names the user-id setter but reports the club id being saved.
        LogUtils.e("devlog", "保存setUserBindInviteCodeUserId.clubid=" + shareClubid);
        SharedPreferences.Editor settings = Utils.getContext().getSharedPreferences("userBindInviteCode", Context.MODE_PRIVATE).edit();
        settings.putString("clubid", shareClubid);
        settings.apply();
    }

    /**
     * Copies the server's ConfigEntity into SYSTEM_CONFIG_INFO, merging with whatever was saved
     * before.
     */
    public static void saveSystemConfigInfo(ConfigEntity configEntity) {
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(
                SYSTEM_CONFIG_INFO, Context.MODE_PRIVATE).edit();

        // A null configEntity, or a null ad or reader block, skips those keys. apply() still runs,
        // and the values already stored stay as they were.
        if(configEntity != null) {
            if(configEntity.ad != null) {
                // The int ad settings are written whenever the ad block is present, so a value
                // sent as 0 overwrites an earlier non-zero one.
                editor.putInt(SYSTEM_AD_PAGES, configEntity.ad.pages);
                editor.putInt(SYSTEM_AD_CSJ_RATIO, configEntity.ad.csjRatio);
                editor.putInt(SYSTEM_AD_GDT_RATIO, configEntity.ad.gdtRatio);
                editor.putInt(SYSTEM_AD_MOKA_RATIO, configEntity.ad.mkRatio);
                editor.putInt(SYSTEM_AD_GDT_VIDEO_RATIO, configEntity.ad.gdtVideoRatio);
                editor.putInt(SYSTEM_AD_CSJ_VIDEO_RATIO, configEntity.ad.csjVideoRatio);
                editor.putInt(SYSTEM_AD_TASK_VIDEO_TIME, configEntity.ad.taskVideoTime);

                // Each id string is written only when non-empty, so an empty id from the server
                // keeps the last id saved; unlike the ints, these cannot be cleared through this
                // method.
                if(!TextUtils.isEmpty(configEntity.ad.csjAppid)) {
                    editor.putString(SYSTEM_AD_CSJ_APPID, configEntity.ad.csjAppid);
                }
                if(!TextUtils.isEmpty(configEntity.ad.csjReaderid)) {
                    editor.putString(SYSTEM_AD_CSJ_READERID, configEntity.ad.csjReaderid);
                }
                if(!TextUtils.isEmpty(configEntity.ad.csjVideoid)) {
                    editor.putString(SYSTEM_AD_CSJ_VIDEOID, configEntity.ad.csjVideoid);
                }
                if(!TextUtils.isEmpty(configEntity.ad.csjReaderVideoid)) {
                    editor.putString(SYSTEM_AD_CSJ_READER_VIDEOID, configEntity.ad.csjReaderVideoid);
                }
                if(!TextUtils.isEmpty(configEntity.ad.csjSignVideoid)) {
                    editor.putString(SYSTEM_AD_CSJ_SIGN_VIDEOID, configEntity.ad.csjSignVideoid);
                }
                if(!TextUtils.isEmpty(configEntity.ad.csjSplashid)) {
                    editor.putString(SYSTEM_AD_CSJ_SPLASHID, configEntity.ad.csjSplashid);
                }
                if(!TextUtils.isEmpty(configEntity.ad.gdtAppid)) {
                    editor.putString(SYSTEM_AD_GDT_APPID, configEntity.ad.gdtAppid);
                }
                if(!TextUtils.isEmpty(configEntity.ad.gdtReaderid)) {
                    editor.putString(SYSTEM_AD_GDT_READERID, configEntity.ad.gdtReaderid);
                }
                if(!TextUtils.isEmpty(configEntity.ad.gdtVideoid)) {
                    editor.putString(SYSTEM_AD_GDT_VIDEOID, configEntity.ad.gdtVideoid);
                }
                if(!TextUtils.isEmpty(configEntity.ad.gdtReaderVideoid)) {
                    editor.putString(SYSTEM_AD_GDT_READER_VIDEOID, configEntity.ad.gdtReaderVideoid);
                }
                if(!TextUtils.isEmpty(configEntity.ad.gdtSignVideoid)) {
                    editor.putString(SYSTEM_AD_GDT_SIGN_VIDEOID, configEntity.ad.gdtSignVideoid);
                }
                if(!TextUtils.isEmpty(configEntity.ad.gdtSplashid)) {
                    editor.putString(SYSTEM_AD_GDT_SPLASHID, configEntity.ad.gdtSplashid);
                }
            }
            if(configEntity.reader != null) {
                // Reader timing values are written only when the reader block is present, under
                // the two SYSTEM_READER_* keys.
                editor.putInt(SYSTEM_READER_REPORT_SECONDS, configEntity.reader.reportSeconds);
                editor.putInt(SYSTEM_READER_SECOND_PERPAGE, configEntity.reader.secondPerPage);
            }
        }

        // One apply() commits the ad and reader values together.
        editor.apply();
    }

    /**
     * Missing keys return "". Keys written with putInt, such as SYSTEM_AD_PAGES, must be read with
     * getSystemConfigIntInfo instead, or getString throws ClassCastException.
     */
    public static String getSystemConfigStringInfo(String key) {
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(SYSTEM_CONFIG_INFO, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * Lets the caller choose the fallback for a string key that saveSystemConfigInfo has not
     * written.
     */
    public static String getSystemConfigStringInfo(String key, String defaultValue){
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(SYSTEM_CONFIG_INFO, Context.MODE_PRIVATE);
        return preferences.getString(key,defaultValue);
    }

    /**
     * Returns 0 when the key is absent, for example before any configuration has been saved.
     */
    public static int getSystemConfigIntInfo(String key) {
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(SYSTEM_CONFIG_INFO, Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    /**
     * Use this form when 0 is a meaningful stored value and the caller needs a different fallback
     * for a missing key.
     */
    public static int getSystemConfigIntInfo(String key, int defaultValue) {
        SharedPreferences preferences = Utils.getContext().getSharedPreferences(SYSTEM_CONFIG_INFO, Context.MODE_PRIVATE);
        return preferences.getInt(key,defaultValue);
    }
}
