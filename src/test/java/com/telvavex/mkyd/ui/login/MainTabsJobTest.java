/*
 * One test builds MainActivity from the Intent that log-in started, then checks the mine tab's red
 * point and praise bubble against the server's unread state. The messages are then read through
 * NotificationActivity and MyNotificationActivity. The main screen is paused and resumed twice:
 * once inside the two-minute window, where the red point stays, and once after the stored
 * last-query time is moved back two minutes, where it goes. Last, each tab is clicked in turn and
 * only its own page fragment may be visible, and the dynamics search bar is measured.
 */
package com.telvavex.mkyd.ui.login;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.AppConstants;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.mine.activity.MyNotificationActivity;
import com.telvavex.mkyd.ui.mine.activity.NotificationActivity;
import com.telvavex.mkyd.widget.MainBottomTabBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The main screen: the bottom tabs show the desk, dynamics, bookstore and mine pages; the
 * mine tab carries a red point while the user has unread system messages, and a bubble over it
 * counts the unread praises, comments, fans, rewards and votes. The screen asks the
 * server for the unread counts when it comes back, but not again within two minutes (and takes
 * the answer when one of the fan, praise, comment, reward or vote counts changed).
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest {
    /**
     * Page fragment tags in tab order, so entry i belongs to tab i.
     */
    private static final String[] PAGES = {"DeskFragment", "DynamicFragment", "BookStoreFragment", "MineFragment"};

    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void tabsShowTheirPagesAndTheMineRedPointFollowsTheServerEveryTwoMinutes() throws Exception {
        LoginActivity login = app.logIn(AppTestRule.PHONE);
        // The controller is kept so that the same main screen can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        MainBottomTabBar tabs = main.findViewById(R.id.main_tab);
        // seed user 10001 has one unread system message
        View redPoint = ((ViewGroup) ((ViewGroup) tabs.getChildAt(3)).getChildAt(0)).getChildAt(1);
        // Child 1 of tab 3's inner group is the red point, shown once the unread answer arrives.
        waitFor(() -> redPoint.getVisibility() == View.VISIBLE);
        // The desk, tab 0, is selected at first.
        assertEquals(0, tabs.getSelect());
        // and one unread praise: a bubble over 我的 counts it
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bubble.isShowing());
        // t_new_like counts the single unread praise.
        assertEquals("1", ((TextView) bubble.getContentView().findViewById(R.id.t_new_like)).getText().toString());

        // the user reads the messages on another phone: the system messages and the praise
        ActivityController<NotificationActivity> system = Robolectric.buildActivity(NotificationActivity.class).setup();
        // Building the system message list is what reads those messages, so the screen is built,
        // waited on and then torn down.
        waitFor(() -> AppTestRule.withText(system.get().findViewById(R.id.erv_notification), "欢迎来到书友社区，完善资料可领取阅读豆。") != null);
        system.pause().stop().destroy();
        ActivityController<MyNotificationActivity> praise = Robolectric.buildActivity(MyNotificationActivity.class).setup();
        // Opening the praise list marks notice 8001 read. Its isRead turning to 1 on the server is
        // the sign.
        waitFor(() -> "1".equals(app.server.rows("notifications", "noticeid", "8001").get(0).get("isRead").getAsString()));
        praise.pause().stop().destroy();

        // back on this one within two minutes of the last query: the screen does not ask again
        controller.pause().resume();
        // Both real time and looper time pass, so any query the resume started would have
        // answered. The red point staying visible shows that no query was sent.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, redPoint.getVisibility());

        // two minutes later it does, and the red point goes
        AppConstants.MAIN_GET_MSG_TIME -= TimeUnit.MINUTES.toMillis(2);
        // MAIN_GET_MSG_TIME holds the last query time. With it moved two minutes back, this resume
        // is outside the window and asks again.
        controller.pause().resume();
        // This time the server reports nothing unread, so the red point must hide.
        waitFor(() -> redPoint.getVisibility() != View.VISIBLE);

        for (int tab = 0; tab < PAGES.length; tab++) {
            click(tabs.getChildAt(tab));
            assertEquals(tab, tabs.getSelect());
            for (int page = 0; page < PAGES.length; page++) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(PAGES[page]);
                // The page name is the failure message. Only the selected tab's fragment may both
                // exist and be visible.
                assertEquals(PAGES[page], page == tab, fragment != null && fragment.isVisible());
            }
        }
        // On the dynamics tab the hot word reads beside 搜索, not over it.
        click(tabs.getChildAt(1));
        View search = main.findViewById(R.id.ll_search);
        TextView hot = main.findViewById(R.id.t_search_default);
        waitAsTimePasses(() -> search.getWidth() > 0 && hot.length() > 0);
        // The search box must end before the hot-word box begins.
        assertTrue(search.getRight() <= main.findViewById(R.id.ll_search_default).getLeft());
        assertTrue("the hot word has room", hot.getWidth() > 0);
        // Switching tabs must not close the main screen.
        assertFalse(main.isFinishing());
    }
}
