package com.dravitro.baselibrary.constants;

/**
 * App-wide constants: the SP_ keys the app stores settings under (in SPUtils), the ids the
 * third-party services are set up with, and a few values the screens share while the process
 * lives (the non-final fields).
 */
public class AppConstants {
    // ---- third-party service ids (the services run as stand-ins here) ----
    public static final String WeiXinAppId = "wx_app_id";
    public static final String WeiXinSecret = "wx_app_secret";
    public static final String QQAppId = "qq_app_id";
    public static final String QQSecret = "qq_app_secret";
    public static final String SinaAppId = "sina_app_id";
    public static final String SinaSecret = "sina_app_secret";
    public static final String UMengAppId = "umeng_app_id";
    public static final String UMengAppkey = "umeng_app_key";
    public static final String UMengAppSecret = "umeng_app_secret";
    public static final String BuglyAppId = "bugly_app_id";
    public static final String GDT_APP_ID = "gdt_app_id";
    public static final String GDT_APP_SECRET_KEY = "gdt_app_secret";
    public static final String PUSH_OPPO_KEY = "oppo_push_key";
    public static final String PUSH_OPPO_APPSECRET = "oppo_push_secret";
    public static final String PUSH_MEIZU_APPID = "meizu_push_app_id";
    public static final String PUSH_MEIZU_APPKEY = "meizu_push_app_key";

    // ---- upload types (the "type" of a fileupload request) ----
    public static final String File_Common = "1";
    /**
     * These are strings because they are sent as request parameters, which are string maps.
     */
    public static final String File_Head = "2";
    public static final String File_Readingfile = "3";

    // ---- suffixes appended to image urls (none: images are fetched as stored) ----
    public static final String IMAGE_URL_BOOK_PARAM = "";
    public static final String IMAGE_URL_HEADER_PARAM = "";
    public static final String IMAGE_URL_DYNAMIC_PARAM = "";
    /** Appended to a picture's url when it is saved; empty means save it without a watermark. */
    public static final String IMAGE_URL_WATERMASK_URL = "";

    /** Beans (KaDou) one unit of money buys. */
    public static final int MONEY_EXCHANGE_BEAN_UNIT = 100;

    // ---- keys in SPUtils ----
    public static final String SP_ISFIRST = "sp_isfirst";
    public static final String SP_ISFIRST_INSTALL = "sp_isfirst_install";
    public static final String SP_ISFIRST_MASTER = "sp_isfirst_master";
    public static final String SP_ISFIRST_NORMAL = "sp_isfirst_normal";
    public static final String SP_ISFIRST_SHOW_OTHER_USER_INFO_GUIDE = "sp_isfirst_show_other_user_info_guide";
    public static final String SP_ISFIRST_SHOW_VOICE_DYNAMIC_GUIDE = "sp_isfirst_show_voice_dynamic_guide";
    public static final String SP_MAC = "sp_mac";
    public static final String SP_CLICK_EVENT_TOAST = "sp_click_event_toast";
    public static final String SP_FROM_OPENINSTALL_CID = "sp_from_openinstall_cid";
    public static final String SP_MAIN_LUCK_RED_PACKET_VISIBLE = "sp_main_luck_red_packet_visible";
    public static final String SP_MAIN_DAY_FIRST_REDPACKET = "sp_main_day_first_redpacket";
    public static final String SP_MAIN_SIGNIN_DIALOG_TIME = "sp_main_signin_dialog_time";
    public static final String SP_DYNAMIC_REQUEST_NUM = "sp_dynamic_request_num";
    public static final String SP_DYNAMIC_PUSH_INVITATION = "sp_dynamic_push_invitation";
    public static final String SP_DYNAMIC_PUSH_INVITATION_DATE = "sp_dynamic_push_invitation_date";
    public static final String SP_DYNAMIC_OPERATE_DELETEIDS = "sp_dynamic_operate_deleteids";
    public static final String SP_DYNAMIC_OPERATE_PRESHOWID = "sp_dynamic_operate_preshowid";
    public static final String SP_USER_SHOW_RAIN_VIEW_IDS = "sp_user_show_rain_view_ids";
    public static final String SP_VIP_POPUP_IS_OVER_BOOK_NUM = "sp_vip_popup_is_over_book_num";

    // ---- shared while the process lives ----
    /** The app's version name, set at start-up. */
    public static String VersionName = "";
    /** A pending deep link (GetUiBean json) to open once the main screen is up; "" when none. */
    public static String APP_SCHEME = "";
    /** The city code of the last location fix. */
    public static String sCityCode = "";
    /** Set on a fresh launch until the shelf has been shown once. */
    public static boolean IS_LAUNCH = false;
    /** Whether the user's shelf is empty, as the shelf last loaded it. */
    public static boolean DESK_ISEMPTY = false;
    /** Whether the app was opened from a push notification. */
    public static boolean isFromGT = false;
    /** Whether the "mine" page already signed the user in for today. */
    public static boolean isMyFragmentAutoSignToday = false;
    /** Times in milliseconds; 0 means not yet. */
    public static long ACTIVITY_STOP_TIME = 0;
    public static long MAIN_GET_MSG_TIME = 0;
    public static long MAIN_PUBLISH_COMMENT_TIME = 0;
    public static long MAIN_PUBLISH_DYNAMIC_TIME = 0;
    /** Foreground seconds counted since the last launch report, and the ids of the reports. */
    public static int REPORT_TIMES = 0;
    public static String REPORT_UUID = "";
    public static String REPORT_LAST_UUID = "";
}
