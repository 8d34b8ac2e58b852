/*
 * Two Robolectric tests of SchoolActivity. One opens the free column through startActivity with
 * type 2; the other opens topic 9001 through a bookList scheme intent. Both log in a seed user
 * whose desk starts empty and judge success by the test server's subs rows for USER_ID. Each then
 * reopens the screen to check that the claimed or added state persists. The claim path confirms
 * through a DialogFragment found by its tag and pressed with raw touch events via tap.
 */
package com.telvavex.mkyd.ui.bookstore;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravitro.baselibrary.util.IntentUtil;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.bookstore.activity.SchoolActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/**
 * Curated lists and free books: the bookstore's free column lists the books that are free
 * for a limited time; "claim all" offers them for the days they read free, and its confirmation
 * puts them on the user's desk and closes the column, which then has nothing left to claim. A topic list puts all its books on the desk with "add", and shows them as added.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeBooksJobTest {
    /** A seed user with an empty desk. */
    private static final String PHONE = "13800000004";
    /**
     * The server id of the user PHONE logs in; subs rows are filtered by it, so both must name the
     * same seed user.
     */
    private static final String USER_ID = "10004";

    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void claimAllPutsTheFreeBooksOnTheDesk() throws Exception {
        app.logIn(PHONE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolActivity.startActivity(home, 2);
        final SchoolActivity free = AppTestRule.next(home);
        final View screen = free.getWindow().getDecorView();
        waitFor(() -> withText(screen, "古井奇谈") != null);
        // The countdown runs to the end of this free week.
        TextView hours = free.findViewById(R.id.tv_h);
        waitFor(() -> hours.getText().length() > 0);
        // The hours only have to be below one week (7 * 24 = 168); no exact value is asserted.
        assertTrue(Integer.parseInt(hours.getText().toString()) < 7 * 24);

        click(free.findViewById(R.id.tv_get));
        // The confirmation is looked up by the fragment tag getbook; its message view id comes
        // from the andes.android.net R class, not the app's.
        DialogFragment dialog = (DialogFragment) free.getSupportFragmentManager().findFragmentByTag("getbook");
        assertEquals("领取后可免费阅读7天",
                ((TextView) dialog.getView().findViewById(andes.android.net.R.id.tv_content)).getText().toString());
        // The sure button is pressed with tap, which delivers touch events and then drains the
        // main looper, instead of click.
        tap(dialog.getView().findViewById(R.id.sure));

        waitFor(free::isFinishing);
        // Exactly one subs row for this user and book 1006, so a duplicated claim would fail here
        // too.
        assertEquals(1, app.server.rows("subs", "userid", USER_ID, "bookid", "1006").size());

        // Opened again, the column has nothing left to claim.
        SchoolActivity.startActivity(home, 2);
        final SchoolActivity again = AppTestRule.next(home);
        waitFor(() -> withText(again.getWindow().getDecorView(), "古井奇谈") != null);
        click(again.findViewById(R.id.tv_get));
        // The second claim is judged only by the latest toast.
        assertEquals("书籍已经全部领取过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topicAddPutsItsBooksOnTheDesk() throws Exception {
        app.logIn(PHONE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.dispatchGTIntent(home, new Gson().fromJson(
                "{\"schemeName\":\"bookList\",\"type\":\"special\",\"topicid\":\"9001\"}", GetUiBean.class));
        SchoolActivity topic = AppTestRule.nextFromApp();
        final TextView add = topic.findViewById(R.id.tv_add);
        // The text 加入书桌 shows the topic has loaded and is not yet added; the same view is then
        // watched for 已加入书桌.
        waitFor(() -> "加入书桌".contentEquals(add.getText()));

        click(add);
        waitFor(() -> "已加入书桌".contentEquals(add.getText()));
        // Because the desk starts empty, three subs rows for the user count exactly the books the
        // topic added.
        assertEquals(3, app.server.rows("subs", "userid", USER_ID).size());

        // Opened again, the topic shows as added.
        IntentUtil.dispatchGTIntent(home, new Gson().fromJson(
                "{\"schemeName\":\"bookList\",\"type\":\"special\",\"topicid\":\"9001\"}", GetUiBean.class));
        SchoolActivity again = AppTestRule.nextFromApp();
        final TextView addAgain = again.findViewById(R.id.tv_add);
        // Waiting for a topic book first ensures the topic data is in before the button text is
        // read once, without waiting.
        waitFor(() -> withText(again.getWindow().getDecorView(), "城南雨巷") != null);
        assertEquals("已加入书桌", addAgain.getText().toString());
    }

    /** A finger down and up on the view, as a tap delivers it. */
    private static void tap(View view) {
        // Down and up share one down time, with up 50 ms later at local point (1, 1). Idling the
        // main looper then runs what the up posted, including the view's click.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
