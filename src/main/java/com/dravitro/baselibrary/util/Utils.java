package com.dravitro.baselibrary.util;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.constants.ARouterPathConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * General helpers of the base library: the application handle and the activities it has open,
 * request parameter encoding, the log-in and bound-phone gates, and the number and text formats
 * the lists show.
 */
public class Utils {

    /**
     * Set by init; null before that, which the helpers using it check for.
     */
    private static Application sApp;
    /** Activities created and not yet destroyed, oldest first. */
    static final List<Activity> ACTIVITIES = new ArrayList<>();
    /**
     * Activities started minus stopped; above zero while any activity is visible.
     */
    private static int sStartedCount;

    /**
     * Captures the src value between single or double quotes; the value can contain neither quote,
     * and tag names match in any case.
     */
    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]*)['\"][^>]*>",
            Pattern.CASE_INSENSITIVE);

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // The application context must be the Application, or the cast throws ClassCastException.
        Application app = (Application) context.getApplicationContext();
        // A second call with the same application registers no second set of callbacks, which
        // would count every activity twice.
        if (sApp == app) {
            return;
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create, moved to the end on each resume, removed on destroy, so the end
                // holds the last resumed.
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity moves to the top of the list.
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    public static Application getApp() {
        return sApp;
    }

    public static Context getContext() {
        return sApp;
    }

    /** The activity that was resumed last and is still alive, or null. */
    static Activity topActivity() {
        // Newest first; finishing activities are skipped.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static boolean isAppOnForeground() {
        // Counts only activities started after init registered the callbacks.
        return sStartedCount > 0;
    }

    public static boolean isAppRunning(Context context) {
        // True while any activity tracked since init is still alive.
        return !ACTIVITIES.isEmpty();
    }

    // ---------------------------------------------------------------- request parameters

    /**
     * Returns a copy of the map with every value URL-encoded (UTF-8); the services declare their
     * query maps as already encoded. A null value is sent as "".
     */
    public static Map<String, String> encodeMapValue(Map<String, String> map) {
        // LinkedHashMap keeps the caller's key order.
        Map<String, String> encoded = new LinkedHashMap<>();
        if (map == null) {
            return encoded;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            encoded.put(entry.getKey(), encodeString(entry.getValue()));
        }
        return encoded;
    }

    /** URL-encodes a user-entered text (UTF-8). */
    public static String encodeString(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding: a space becomes "+", not "%20".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Joins the map into a form body "k1=v1&k2=v2". */
    public static String getPostParam(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys and values are joined as given; nothing here encodes them.
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }

    /** The query parameters of a URL, decoded. */
    public static Map<String, String> getParameters(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        Uri uri = Uri.parse(url);
        // For an opaque URI such as "mailto:", getQueryParameterNames throws
        // UnsupportedOperationException.
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter decodes and returns the first value of a repeated name.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * The "json" value the H5 pages read: the common user parameters plus the given ones, as JSON,
     * URL-encoded.
     */
    public static String getInviteCommonParam(Context context, Map<String, String> extra) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userid", SPConfig.getUserInfo(context, SPConfig.USER_ID));
        params.put("sessionid", SPConfig.getUserInfo(context, SPConfig.SESSION_ID));
        params.put("nickName", SPConfig.getUserInfo(context, SPConfig.NICK_NAME));
        params.put("headPic", SPConfig.getUserInfo(context, SPConfig.HEAD_PIC));
        params.put("myYQCode", SPConfig.getUserInfo(context, SPConfig.MY_YQ_CODE));
        if (extra != null) {
            // Extra entries replace common ones with the same key.
            params.putAll(extra);
        }
        return encodeString(new Gson().toJson(params));
    }

    // ---------------------------------------------------------------- exposure reports

    /**
     * Merges one exposure tag group ("action,b_id-position-type") into the map: the key is the
     * action and the value keeps three comma-separated fields, each collecting its part of the
     * group followed by "|". A group whose first part was already collected is skipped.
     */
    public static void bookAddReportParam(Map<String, String> map, String[] group) {
        // At least the action and the tag part are needed.
        if (map == null || group == null || group.length < 2) {
            return;
        }
        String key = group[0];
        // Parts 0, 1 and 2 feed the three fields; a missing part adds an empty entry.
        String[] parts = group[1].split("-");
        String[] fields = new String[]{"", "", ""};
        String old = map.get(key);
        if (old != null) {
            // -1 keeps trailing empty strings, so all three fields are read back.
            String[] oldFields = old.split(",", -1);
            for (int i = 0; i < 3 && i < oldFields.length; i++) {
                fields[i] = oldFields[i];
            }
            // Duplicates are judged on part 0 only, so an item is collected once per action.
            for (String seen : fields[0].split("\\|")) {
                if (seen.equals(parts[0])) {
                    return;
                }
            }
        }
        for (int i = 0; i < 3; i++) {
            // ["a", "1-2-3"] then ["a", "4-5-6"] leave "a" mapped to "1|4|,2|5|,3|6|".
            fields[i] = fields[i] + (i < parts.length ? parts[i] : "") + "|";
        }
        map.put(key, fields[0] + "," + fields[1] + "," + fields[2]);
    }

    /** Drops the trailing "|" of a collected report field. */
    public static String bookParamSubstring(String value) {
        if (value == null) {
            return "";
        }
        if (value.endsWith("|")) {
            // Only one trailing "|" goes: "1|4|" gives "1|4".
            return value.substring(0, value.length() - 1);
        }
        return value;
    }

    // ---------------------------------------------------------------- user gates

    /**
     * True when a user is logged in with an account (not the guest type "5"). Otherwise the log-in
     * screen is opened and false returned, so the caller stops.
     */
    public static boolean validateUserPermission(Context context) {
        // All three must hold: the log-in flag, a stored user id, and a type other than the guest
        // "5".
        boolean loggedIn = SPConfig.getIsLogin(context)
                && !TextUtils.isEmpty(SPConfig.getUserInfo(context, SPConfig.USER_ID))
                && !"5".equals(SPConfig.getUserInfo(context, SPConfig.USER_TYPE));
        if (!loggedIn) {
            // Every failed check opens the log-in screen.
            ARouter.getInstance().build(ARouterPathConstants.ACTIVITY_DOWNLOAD_LOGIN).navigation(context);
        }
        return loggedIn;
    }

    /** True when the logged-in user has a phone number bound. */
    public static boolean validateBindPhone(Context context) {
        return !TextUtils.isEmpty(SPConfig.getUserInfo(context, SPConfig.PHONE_NO));
    }

    /** Asks the user to bind a phone; confirming opens the binding screen. */
    public static void showBindPhoneDialog(final Activity activity) {
        // A dialog on a finishing activity would have no window to attach to.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new PromptCenterDialog(activity, "绑定手机", "为了您的账号安全，请先绑定手机号", "1", new Complete() {
            @Override
            public void confirm() {
                ARouter.getInstance().build(ARouterPathConstants.ACTIVITY_ACCOUNT_BIND).navigation(activity);
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    /** Stores the account type after a binding changes it. */
    public static void changeUserType(Context context, String userType) {
        SPConfig.editUserInfo(context, SPConfig.USER_TYPE, userType);
    }

    /** The channel config fetched at start-up is present. */
    public static boolean validateChannelConfig() {
        return !TextUtils.isEmpty(SPConfig.getVersionCodeChannelConfig());
    }

    /** The book recommendation dialog shows only on the screen the user is looking at. */
    public static boolean isShowCommendBook(Activity activity, String className) {
        Activity top = topActivity();
        // Matches the simple class name, so same-named classes in different packages count alike.
        return top != null && top == activity && top.getClass().getSimpleName().equals(className);
    }

    public static String getUMENGChannel(Context context) {
        return UMengChannelUtil.getChannel(context);
    }

    // ---------------------------------------------------------------- number formats

    /** 12345 -> "1.2万", below ten thousand unchanged. */
    public static String formatNum2TenThousand(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Truncates: 19999 gives "1.9万", 10000 gives "1万".
        return new DecimalFormat("0.#").format(new BigDecimal(num).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)) + "万";
    }

    public static String formatNum2TenThousand(String num) {
        return formatNum2TenThousand(parseLong(num));
    }

    public static String formatLongNum2TenThousand(long num) {
        return formatNum2TenThousand(num);
    }

    public static String formatLongNum2TenThousand(String num) {
        return formatNum2TenThousand(parseLong(num));
    }

    public static String formatIntegerNum2TenThousand(int num) {
        return formatNum2TenThousand(num);
    }

    public static String formatIntegerNum2TenThousand(String num) {
        return formatNum2TenThousand(parseLong(num));
    }

    /** A book's word count: "8000字", "12.5万字". */
    public static String formatNum(long words) {
        if (words < 10000) {
            return words + "字";
        }
        // 125000 words give 12.5 and "12.5万字".
        return new DecimalFormat("0.#").format(new BigDecimal(words).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)) + "万字";
    }

    public static String formatNum(String words) {
        return formatNum(parseLong(words));
    }

    /** Thousands separators: 1234567 -> "1,234,567". */
    public static String formatTosepara(long num) {
        // Groups by three with the default locale's separator.
        return new DecimalFormat("#,###").format(num);
    }

    public static String formatTosepara(String num) {
        return formatTosepara(parseLong(num));
    }

    public static String formatDoubleToSeparate(double num) {
        // DecimalFormat rounds half-even by default: 0.125 shows as "0.12".
        return new DecimalFormat("#,##0.00").format(num);
    }

    public static String formatDouble1(double num) {
        // Always one decimal: 3 shows as "3.0".
        return new DecimalFormat("0.0").format(num);
    }

    public static String formatPrice(double price) {
        // Half-even as well: 2.125 shows as "2.12".
        return new DecimalFormat("0.00").format(price);
    }

    /** A member count: below ten thousand as is, above as "1.2w". */
    public static String decimalNumber2Sort(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Truncates like formatNum2TenThousand, with "w" as the unit.
        return new DecimalFormat("0.#").format(new BigDecimal(num).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)) + "w";
    }

    public static String decimalNumber2Sort(String num) {
        return decimalNumber2Sort(parseLong(num));
    }

    public static String secondToMinute(long seconds) {
        return TimeUtils.secondToMinute(seconds);
    }

    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Decimal text is cut to its whole part; text that is not a number gives 0.
            return new BigDecimal(value.trim()).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** -1, 0 or 1 as version a is lower, equal or higher than version b ("1.2.10" > "1.2.9"). */
    public static int compareVersion(String a, String b) {
        // Missing or non-numeric segments count as 0, so "1.2" equals "1.2.0"; segments compare as
        // numbers, so 10 beats 9.
        String[] pa = (a == null ? "" : a).split("\\.");
        String[] pb = (b == null ? "" : b).split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long va = i < pa.length ? parseLong(pa[i]) : 0;
            long vb = i < pb.length ? parseLong(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- text

    /** Keeps the first {@code length} characters and marks the cut with "...". */
    public static String replaceStringEnd(int length, String text) {
        if (text == null) {
            return "";
        }
        if (text.length() <= length) {
            return text;
        }
        // "..." comes on top, so the result is length + 3 chars; a negative length throws here.
        return text.substring(0, length) + "...";
    }

    /** Trims the text and collapses runs of blank lines into one line break. */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        // Two or more line breaks, with any whitespace between, become one "\n"; the indentation
        // of the following line goes too. "a\n\n\nb" gives "a\nb".
        return content.trim().replaceAll("(\r?\n\\s*){2,}", "\n");
    }

    /** Turns carriage returns and escaped line breaks into real line feeds. */
    public static String replaceAllEnterToLineFee(String content) {
        if (content == null) {
            return "";
        }
        // "\r\n" goes first so it becomes one line feed, not two; the last replace turns a
        // backslash followed by n into a line feed.
        return content.replace("\r\n", "\n").replace("\r", "\n").replace("\\n", "\n");
    }

    /** The content as HTML with the first occurrence of {@code highlight} in the given colour. */
    public static String getHtmlForTextColor(String content, String highlight, String color) {
        if (content == null) {
            return "";
        }
        if (TextUtils.isEmpty(highlight) || !content.contains(highlight)) {
            return content;
        }
        int start = content.indexOf(highlight);
        // Only the first occurrence is wrapped.
        return content.substring(0, start) + "<font color=\"" + color + "\">" + highlight + "</font>"
                + content.substring(start + highlight.length());
    }

    /** The img tags of an editor's HTML, each tag mapped to its src, in document order. */
    public static Map<String, String> getHtmlImgStr(String html) {
        Map<String, String> images = new LinkedHashMap<>();
        if (TextUtils.isEmpty(html)) {
            return images;
        }
        Matcher matcher = IMG_TAG.matcher(html);
        while (matcher.find()) {
            // Identical tags collapse into one entry, keyed by the whole tag text.
            images.put(matcher.group(), matcher.group(1));
        }
        return images;
    }

    /** Replaces the src of the n-th img tag with the n-th URL. */
    public static String replaceAllHtmlImgSrc(String html, List<String> urls) {
        if (TextUtils.isEmpty(html) || urls == null) {
            return html;
        }
        Matcher matcher = IMG_TAG.matcher(html);
        StringBuffer out = new StringBuffer();
        int index = 0;
        while (matcher.find()) {
            String tag = matcher.group();
            if (index < urls.size()) {
                String src = matcher.group(1);
                // String.replace changes every occurrence of the src text within the tag.
                tag = tag.replace(src, urls.get(index));
            }
            // Tags past the end of the list keep their src.
            index++;
            // quoteReplacement stops "$" and "\" in the tag from being read as group references.
            matcher.appendReplacement(out, Matcher.quoteReplacement(tag));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    public static boolean isContainsMerryChristmas(String content) {
        return content != null && (content.contains("圣诞快乐") || content.toLowerCase().contains("merry christmas"));
    }

    public static boolean isContainsNewYears(String content) {
        return content != null && (content.contains("新年快乐") || content.toLowerCase().contains("happy new year"));
    }

    /** A dynamic that wishes a merry Christmas or a happy new year gets the red packet rain. */
    public static boolean validateDynamicShowRainView(String content) {
        return isContainsMerryChristmas(content) || isContainsNewYears(content);
    }

    // ---------------------------------------------------------------- files and images

    public static boolean isGif(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        // A query string is ignored, so "a.GIF?x=1" counts as a GIF.
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        return lower.endsWith(".gif");
    }

    /** The still (first frame) version of a GIF on the image server. */
    public static String replaceGIFtoPNG(String url) {
        if (!isGif(url)) {
            return url;
        }
        // Any existing query is dropped first, so the URL ends with this single processing
        // parameter.
        return validateImageUrl(url) + "?x-oss-process=image/format,png";
    }

    /** The file suffix with its dot, lower case (".jpg"), or "" when there is none. */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a directory: "a.b/c" has no suffix.
        if (dot < 0 || dot < slash) {
            return "";
        }
        return path.substring(dot).toLowerCase();
    }

    /** The image URL without processing parameters, so a size suffix can be appended. */
    public static String validateImageUrl(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }

    /** Width and height of a local image, read from its header. */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the header is read and no bitmap allocated; outWidth and outHeight are -1 when the
        // file can't be decoded.
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    // ---------------------------------------------------------------- screen and clipboard

    /** Height of the navigation bar that covers the bottom of the screen, or 0. */
    public static int getVirtualKeyboardHeight() {
        // Real minus usable height; 0 when they agree or the real size is unavailable.
        return Math.max(0, ScreenUtils.getRealScreenHeight() - ScreenUtils.getScreenHeight());
    }

    /**
     * The share of a view of the given height that lies above the bottom of the screen, given its
     * top on screen: 1 when it is fully visible, 0 when it is below.
     */
    public static double calculateVisiblePartOfPercent(int viewHeight, int topOnScreen) {
        if (viewHeight <= 0) {
            return 0;
        }
        int screenHeight = ScreenUtils.getScreenHeight();
        // Clipped at both screen edges. Screen 2000, top 1800, height 400: 2000 - 1800 = 200
        // visible, 0.5. Top -100: 300 visible, 0.75.
        int visible = Math.min(screenHeight, topOnScreen + viewHeight) - Math.max(0, topOnScreen);
        if (visible <= 0) {
            return 0;
        }
        return Math.min(1.0, (double) visible / viewHeight);
    }

    public static void copyToClipboard(Context context, String text) {
        copyToClipboard(context, text, true);
    }

    public static void copyToClipboard(Context context, String text, boolean showToast) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        // Null text is copied as an empty string.
        manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        if (showToast) {
            ToastUtils.showShort("已复制到剪贴板");
        }
    }

    public static void clearClipBoard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // Clears by replacing the clip with an empty one.
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
