/*
 * One end-to-end test drives the desk inside MainActivity after log-in. It waits for the shelf to
 * hold three rows and checks their order, then sorts, pins the first row through its long-press
 * dialog, opens the club row's read action and measures a popup row. Every step reads the same
 * adapter reference `items`, so later assertions see the sort and the pin applied in place. Each
 * view-holder lookup is preceded by main-looper time, because rows exist only after a layout pass.
 */
package com.telvavex.mkyd.ui.desk;

import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;

/**
 * The desk: after log-in the main screen opens on the desk, which lists the user's
 * deskmate group, book and club from the server, the latest first. Sorting puts the book first
 * and is kept; pinning the book from its long-press menu pins it on the server; the club's 阅读
 * opens its book.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DeskJobTest {
    /**
     * A fresh rule for each test provides the log-in and the server whose rows are read back
     * through app.server.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    @SuppressWarnings("unchecked")
    @Test
    public void deskListsTheUsersItemsAndPinsABook() throws Exception {
        MainActivity main = AppTestRule.next(app.logIn(AppTestRule.PHONE));
        RecyclerView shelf = main.findViewById(R.id.rv_desk);
        // The adapter is attached only after the server answers, so the null check must come
        // before the cast. The count of 3 is the group, the book and the club together.
        waitFor(() -> shelf.getAdapter() != null && ((RecyclerArrayAdapter<?>) shelf.getAdapter()).getCount() == 3);
        RecyclerArrayAdapter<QueryBookShelvesResponse.BookShelveslist> items =
                (RecyclerArrayAdapter<QueryBookShelvesResponse.BookShelveslist>) shelf.getAdapter();
        // Latest first: the group 2501, then the book 1006, then the club 2001.
        assertEquals("2501", items.getItem(0).getObjectid());
        assertEquals("1006", items.getItem(1).getObjectid());
        assertEquals("2001", items.getItem(2).getObjectid());

        // Sorting moves the book 1006 to the top, and the sort type stored in SPConfig reads 0
        // afterwards.
        clickLater(main.findViewById(R.id.rl_sort));
        assertEquals("1006", items.getItem(0).getObjectid());
        assertEquals(0, SPConfig.getDeskSortType(main));

        // Lets a frame pass, so the list lays out its rows.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After the sort, position 0 is the book, so this long press opens the book's menu.
        shelf.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The first entry of the menu is the pin action that the next wait checks.
        AppTestRule.click(menu.findViewHolderForAdapterPosition(0).itemView);

        // Pinning completes asynchronously. The row's isTop must first turn to "2", and then the
        // server's subs row for this user and book 1006 must carry the same value.
        waitFor(() -> "2".equals(items.getItem(0).getIsTop()));
        assertEquals("2", app.server.rows("subs", "userid", AppTestRule.USER_ID, "bookid", "1006").get(0).get("isTop").getAsString());

        // The club's 阅读 opens the book that the club reads together.
        int club = 0;
        // The club's position is searched for rather than assumed, because sorting and pinning
        // both reorder the rows.
        while (!"2001".equals(items.getItem(club).getObjectid())) {
            club++;
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AppTestRule.click(shelf.findViewHolderForAdapterPosition(club).itemView.findViewById(R.id.tv_continue_read));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The read action of club 2001 starts a screen whose bookid extra is 1001.
        assertEquals("1001", shadowOf(main).getNextStartedActivity().getStringExtra("bookid"));

        // The more popup is as wide as its rows ask, so their words show.
        clickLater(main.findViewById(R.id.iv_desk_more));
        TextView history = (TextView) withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "阅读记录");
        // The laid-out width of the first line must fit within the view's width, so 阅读记录 is not
        // cut off.
        assertTrue(history.getWidth() > 0 && history.getLayout().getLineWidth(0) <= history.getWidth());
    }
}
