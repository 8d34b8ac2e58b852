/*
 * Checks helpers of this package's Utils: request encoding, the log-in and bound-phone gates fed
 * through SPConfig, report merging across repeated calls on one map, and version comparison. setUp
 * gives the application context to both Utils classes before each test.
 */
package com.dravitro.baselibrary.util;

import android.app.Application;

import com.dravitro.baselibrary.constants.SPConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the base library's helpers that requests and screens rest on: the URL-encoding of
 * request values, the log-in and bound-phone gates read from the stored user, and the merging of
 * exposure tags into report fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The two holders share a simple name, so the library one is named in full.
        singapore.alpha.wzb.tlibrary.net.utils.Utils.init(app);
        Utils.init(app);
    }

    @Test
    public void requestValuesAreUrlEncodedAndKeysKept() {
        // A LinkedHashMap keeps insertion order, which getPostParam follows when it joins the
        // pairs, so the expected body below is fixed.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("content", "好书 & more");
        params.put("sign", "a+b=c");
        params.put("empty", null);
        Map<String, String> encoded = Utils.encodeMapValue(params);
        // Form encoding turns each UTF-8 byte into %XX, a space into '+' and '&' into %26; in
        // "a+b=c" the '+' and '=' are escaped too.
        assertEquals("%E5%A5%BD%E4%B9%A6+%26+more", encoded.get("content"));
        assertEquals("a%2Bb%3Dc", encoded.get("sign"));
        // A null value is sent as an empty string, giving "empty=" in the body.
        assertEquals("", encoded.get("empty"));
        assertEquals("content=%E5%A5%BD%E4%B9%A6+%26+more&sign=a%2Bb%3Dc&empty=", Utils.getPostParam(encoded));
    }

    @Test
    public void gatesFollowTheStoredUser() {
        // Nobody logged in.
        assertFalse(Utils.validateUserPermission(app));

        SPConfig.setIsLogin(app, true);
        SPConfig.editUserInfo(app, SPConfig.USER_ID, "1001");
        SPConfig.editUserInfo(app, SPConfig.USER_TYPE, "5");
        // A guest account does not count as logged in.
        assertFalse(Utils.validateUserPermission(app));

        // Changing only the stored type turns the same logged-in user from rejected to accepted.
        // The phone gate stays false until a number is stored.
        Utils.changeUserType(app, "1");
        assertTrue(Utils.validateUserPermission(app));
        assertFalse(Utils.validateBindPhone(app));
        SPConfig.editUserInfo(app, SPConfig.PHONE_NO, "13800000000");
        assertTrue(Utils.validateBindPhone(app));
    }

    @Test
    public void exposureGroupsMergeIntoThreeFields() {
        Map<String, String> report = new HashMap<>();
        Utils.bookAddReportParam(report, "blNewList,b_11-0-1".split(","));
        Utils.bookAddReportParam(report, "blNewList,b_12-1-2".split(","));
        // The same book again is not counted twice.
        Utils.bookAddReportParam(report, "blNewList,b_11-0-1".split(","));
        Utils.bookAddReportParam(report, "blFreeList,b_7-3-1".split(","));

        String[] fields = report.get("blNewList").split(",");
        assertEquals("b_11|b_12", Utils.bookParamSubstring(fields[0]));
        assertEquals("0|1", Utils.bookParamSubstring(fields[1]));
        assertEquals("1|2", Utils.bookParamSubstring(fields[2]));
        // A group seen once shows the stored form, with each entry followed by '|'.
        // bookParamSubstring returns a field without that last separator, so the two new-list
        // books give "b_11|b_12".
        assertEquals("b_7|,3|,1|", report.get("blFreeList"));
    }

    @Test
    public void versionsCompareByNumberNotText() {
        // Parts compare as numbers, so 10 beats 9 even though "10" sorts first as text, and a
        // missing part counts as 0.
        assertEquals(1, Utils.compareVersion("2.10.0", "2.9.9"));
        assertEquals(0, Utils.compareVersion("2.7", "2.7.0"));
        assertEquals(-1, Utils.compareVersion("2.6.9", "2.7.0"));
    }
}
