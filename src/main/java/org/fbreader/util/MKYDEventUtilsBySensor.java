package org.fbreader.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The app's analytics events, reported through the Sensors Analytics SDK: page views and the
 * login, search, praise, follow, reward, comment and feed events, each with its properties.
 */
public class MKYDEventUtilsBySensor {
    private static final String EVENT_USER_LOGIN = "UserLogin";
    private static final String EVENT_USER_SEARCH = "UserSearch";
    private static final String EVENT_USER_CARE = "UserCare";
    private static final String EVENT_BOOK_PRAISE = "BookPraise";
    private static final String EVENT_BOOK_REWARD = "BookReward";
    private static final String EVENT_BOOK_COMMENT = "BookComment";
    private static final String EVENT_SCROLL_NEWS = "ScrollNews";
    private static final String EVENT_BOOK_NEWS_CLICK = "BookNewsClick";

    /** A page (or a tab of a page) was shown. */
    public static void trackViewScreen(String title, String screenName) {
        trackViewScreen(title, screenName, null);
    }

    /**
     * screenName is both the SDK's screen argument and the $screen_name property.
     */
    public static void trackViewScreen(String title, String screenName, Map<String, String> properties) {
        JSONObject json = new JSONObject();
        put(json, "$title", title);
        put(json, "$screen_name", screenName);
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                // Extra properties are put after the preset ones, so a "$title" or "$screen_name"
                // key here replaces them.
                put(json, entry.getKey(), entry.getValue());
            }
        }
        SensorsDataAPI.sharedInstance().trackViewScreen(screenName, json);
    }

    /** loginType "1" for a log-in, "0" for a session taken up again. */
    public static void tractUserLoginEvent(String userId, String loginType) {
        track(EVENT_USER_LOGIN, "userid", userId, "loginType", loginType);
    }

    public static void tractUserSearchEvent(String keyword, String userId) {
        track(EVENT_USER_SEARCH, "keyword", keyword, "userid", userId);
    }

    /** A book was put on (status "1") or taken off (status "0") the user's desk. */
    public static void tractUserCareEvent(String bookId, String userId, String careType, String status) {
        track(EVENT_USER_CARE, "bookid", bookId, "userid", userId, "careType", careType, "status", status);
    }

    /** praise "1" likes a post, "0" takes the like back. */
    public static void tractBookPraiseEvent(String typeId, String userId, String praise) {
        track(EVENT_BOOK_PRAISE, "typeid", typeId, "userid", userId, "praise", praise);
    }

    /** rewardType "1" votes tickets, "2" rewards coins; amount is how many. */
    public static void tractBookRewardEvent(String bookId, String userId, String rewardType, String amount) {
        track(EVENT_BOOK_REWARD, "bookid", bookId, "userid", userId, "rewardType", rewardType, "amount", amount);
    }

    public static void tractBookCommentEvent(String bookId, String userId, String bookName) {
        track(EVENT_BOOK_COMMENT, "bookid", bookId, "userid", userId, "bookName", bookName);
    }

    /** The feed was scrolled; dynamicIds are the posts shown, separated by commas. */
    public static void tractScrollNewsEvent(String userId, String requestType, String dynamicIds) {
        // dynamicIds is sent as one string, as given.
        track(EVENT_SCROLL_NEWS, "userid", userId, "requestType", requestType, "dynamicids", dynamicIds);
    }

    public static void tractBookNewsClickEvent(String requestType, String userId, String dynamicId, String dynamicIds) {
        track(EVENT_BOOK_NEWS_CLICK, "requestType", requestType, "userid", userId, "dynamicid", dynamicId, "dynamicids", dynamicIds);
    }

    private static void track(String event, String... keysAndValues) {
        JSONObject json = new JSONObject();
        // Keys and values alternate. A trailing key without a value is dropped: five arguments
        // give two properties.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            put(json, keysAndValues[i], keysAndValues[i + 1]);
        }
        SensorsDataAPI.sharedInstance().track(event, json);
    }

    private static void put(JSONObject json, String key, String value) {
        try {
            // JSONObject drops a key whose value is null, so null becomes "" and every property is
            // always sent.
            json.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            // JSONObject.put rejects a null key. That surfaces at the caller as an unchecked
            // exception.
            throw new IllegalArgumentException(e);
        }
    }
}
