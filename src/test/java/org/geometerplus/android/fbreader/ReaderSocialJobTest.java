/*
 * One test logs in through AppTestRule, opens book 1001 in the reader and drives its menu. It
 * checks each action in the test server's rows where the action writes one, and otherwise in the
 * dialog or fragment it shows. The steps share one reader and one popup, so their order matters:
 * the share row is clicked on the same "more" popup that took the vote.
 */
package org.geometerplus.android.fbreader;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.geometerplus.android.fanleui.dialog.ShareBookDialog;
import org.geometerplus.android.fanleui.fragment.JoinClubFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/**
 * Social features inside the reader: from the menu's "more" popup the user votes for the
 * book (the server counts the vote) and opens the book's share sheet; the menu's chat button shows
 * the clubs that read the book, to join one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderSocialJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void votesForTheBookFromTheMenu() throws Exception {
        MainActivity main = AppTestRule.next(app.logIn(AppTestRule.PHONE));
        ActivityController<FBReader> controller = AppTestRule.openInReader(main, "1001", new HashMap<>());
        FBReader reader = controller.get();
        // The count is read before voting, so the check after it can demand exactly one more vote
        // whatever the seeded count is.
        int votes = app.server.rows("books", "bookid", "1001").get(0).get("totalVotes").getAsInt();

        ReaderPage.openMenu(reader);
        AppTestRule.click(reader.findViewById(R.id.main_menu_top_iv_more));
        // The popup's rows are not among the activity's views, so they are reached through the
        // latest popup window Robolectric recorded for the application.
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The rows stand on the popup's background.
        assertSame(more.findViewById(R.id.layout_select), more.findViewById(R.id.layout_vote).getParent());
        AppTestRule.click(more.findViewById(R.id.layout_vote));

        waitFor(() -> app.server.rows("bookVotes", "userid", AppTestRule.USER_ID, "bookid", "1001").size() == 1);
        assertEquals(votes + 1, app.server.rows("books", "bookid", "1001").get(0).get("totalVotes").getAsInt());

        AppTestRule.click(more.findViewById(R.id.layout_share));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareBookDialog);

        AppTestRule.click(reader.findViewById(R.id.main_menu_bottom_ll_barrage));
        // The clubs count as shown only once JoinClubFragment's page, its list and an adapter with
        // at least one item all exist; the null checks keep the wait going while the page loads.
        waitFor(() -> {
            View page = AppTestRule.pageOf(reader, JoinClubFragment.class);
            RecyclerView clubs = page == null ? null : page.findViewById(R.id.rv_recommend);
            return clubs != null && clubs.getAdapter() != null && clubs.getAdapter().getItemCount() > 0;
        });
    }
}
