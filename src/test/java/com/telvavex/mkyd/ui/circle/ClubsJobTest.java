/*
 * Tests the club square under Robolectric against the test rule's local server: joining a
 * recommended club, creating a club from the square and finding it in its category, keeping the
 * no-more footer after a join at the end of a list, and ending a refresh that cannot reach the
 * server. Two private helpers each hold a check shared by the category screen and the active clubs
 * screen, so one flow is tested on both screens. Each test logs in first through the AppTestRule
 * field.
 */
package com.telvavex.mkyd.ui.circle;

import static com.telvavex.mkyd.testing.AppTestRule.albumHasPicture;
import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.nextFromApp;
import static com.telvavex.mkyd.testing.AppTestRule.pickFirstPicture;
import static com.telvavex.mkyd.testing.AppTestRule.returnTo;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.readingparty.activity.AliveActivity;
import com.telvavex.mkyd.ui.readingparty.activity.BookShortageActivity;
import com.telvavex.mkyd.ui.readingparty.activity.CreateReadingPartyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The clubs' square lists the recommended clubs and the user joins one there; then the user
 * creates a club from the square's create entry (name, introduction, a logo from the album, a
 * category), whose home then opens, and the square's category lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubsJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void joinsAClubOnTheSquareAndCreatesOne() throws Exception {
        app.logIn("13800000004");
        // Opens the square by its router path; the started activity is then taken from the
        // application.
        ARouter.getInstance().build("/app/activity/CircleSquare").navigation();
        CircleSquareActivity square = nextFromApp();
        EasyRecyclerView list = square.findViewById(R.id.erv_circle);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter();
        waitAsTimePasses(() -> adapter.getCount() > 0);
        // Position 0 is the first club row; the square's first recommended club comes from the
        // server's data.
        View row = list.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("山海读书会", ((TextView) row.findViewById(R.id.tv_club_name)).getText().toString());
        TextView join = row.findViewById(R.id.tv_follow);
        click(join);
        // Row 0 is looked up again on each poll, because the join redraws the list and may rebind
        // the old row view.
        waitAsTimePasses(() -> "已加入".equals(((TextView) list.getRecyclerView().getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_follow)).getText().toString()));

        // Creating a club: name, introduction, a logo from the album and a category.
        albumHasPicture("logo.png");
        // The square's recommendation label names the same club as its first row.
        assertEquals("推荐书会：山海读书会", ((TextView) square.findViewById(R.id.tv_recommend_club)).getText().toString());
        click(square.findViewById(R.id.tv_create_club));
        CreateReadingPartyActivity create = next(square);
        ((EditText) create.findViewById(R.id.et_title)).setText("海边书房");
        ((EditText) create.findViewById(R.id.et_content)).setText("周末一起读海的故事。");
        RecyclerView logo = create.findViewById(R.id.recyclerView);
        // The logo grid lays out its first cell later, so it is polled for before the tap.
        waitAsTimePasses(() -> logo.getLayoutManager().findViewByPosition(0) != null);
        click(logo.getLayoutManager().findViewByPosition(0).findViewById(R.id.fiv));
        // The picker's chosen picture is handed back to the create screen as its result.
        returnTo(create, pickFirstPicture(next(create)));
        click(create.findViewById(R.id.rl_select_type));
        Activity types = next(create);
        EasyRecyclerView typeList = types.findViewById(R.id.easyRecyclerview);
        waitAsTimePasses(() -> typeList.getRecyclerView().getLayoutManager().findViewByPosition(0) != null);
        // Picks the first category offered; returnTo then hands the choice back to the create
        // screen.
        click(typeList.getRecyclerView().getLayoutManager().findViewByPosition(0));
        returnTo(create, types);
        // Advances the main looper by one second so that delayed work runs before the confirm tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The confirm button has no id here and is found by its text inside the title bar.
        click(withText(create.findViewById(R.id.title_bar), "确认"));
        waitAsTimePasses(create::isFinishing);
        // The new club's home opens.
        CircleDetailActivity home = nextFromApp();
        TextView title = home.findViewById(R.id.tvTitle);
        waitAsTimePasses(() -> "海边书房".equals(title.getText().toString()));
        // The square's 读书 category must list the newly created club, which shows the creation
        // reached the server.
        click(withText(square.findViewById(R.id.ll_categories), "读书"));
        EasyRecyclerView clubs = next(square).findViewById(R.id.erv_joinclub);
        waitAsTimePasses(() -> withText(clubs, "海边书房") != null);
    }

    /**
     * Scrolled to the end of a category's clubs, the footer says there are no more; joining a
     * club there redraws the list, and the footer still says so.
     */
    @Test
    public void joiningAClubAtTheEndOfACategoryKeepsNoMore() throws Exception {
        app.logIn("13800000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookShortageActivity.class)
                .putExtra("clubtypeid", "1").putExtra("clubTypeName", "读书");
        // Opens the category screen directly for category 1, named 读书, and runs the shared footer
        // check on its list.
        joinFirstKeepsNoMore(Robolectric.buildActivity(BookShortageActivity.class, intent).setup().get()
                .findViewById(R.id.erv_joinclub));
    }

    /** The same on the list of today's active clubs. */
    @Test
    public void joiningAnActiveClubAtTheEndKeepsNoMore() throws Exception {
        app.logIn("13800000004");
        joinFirstKeepsNoMore(Robolectric.buildActivity(AliveActivity.class).setup().get().findViewById(R.id.erv_joinclub));
    }

    /** A refresh of a category's clubs that cannot reach the server ends; the spinner does not spin on. */
    @Test
    public void aFailedRefreshOfACategoryEnds() throws Exception {
        app.logIn("13800000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookShortageActivity.class)
                .putExtra("clubtypeid", "1").putExtra("clubTypeName", "读书");
        failedRefreshEnds(Robolectric.buildActivity(BookShortageActivity.class, intent).setup().get());
    }

    /** The same on the list of today's active clubs. */
    @Test
    public void aFailedRefreshOfTheActiveClubsEnds() throws Exception {
        app.logIn("13800000004");
        failedRefreshEnds(Robolectric.buildActivity(AliveActivity.class).setup().get());
    }

    /**
     * Refresh failure check shared by the category and active screens; the server is stopped only
     * after the first load has filled the list, so only the refresh fails.
     */
    private void failedRefreshEnds(Activity clubs) throws Exception {
        RecyclerView.LayoutManager rows = ((EasyRecyclerView) clubs.findViewById(R.id.erv_joinclub)).getRecyclerView().getLayoutManager();
        waitAsTimePasses(() -> rows.getItemCount() > 1);
        app.server.stop();
        SmartRefreshLayout refresh = clubs.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Checked at once after autoRefresh, to show the refresh really started before its end is
        // awaited.
        assertEquals(RefreshState.Refreshing, refresh.getState());
        waitAsTimePasses(() -> refresh.getState() == RefreshState.None);
    }

    /**
     * Footer check shared by the category and active screens: scrolls to the last row, waits for
     * the no-more footer, joins the first club, then requires the footer to still show.
     */
    private static void joinFirstKeepsNoMore(EasyRecyclerView list) throws Exception {
        RecyclerView.LayoutManager rows = list.getRecyclerView().getLayoutManager();
        waitAsTimePasses(() -> rows.getItemCount() > 1);
        list.getRecyclerView().scrollToPosition(rows.getItemCount() - 1);
        waitAsTimePasses(() -> noMoreShown(list));
        // Row 0 must still be laid out after scrolling to the end, since findViewByPosition
        // returns null otherwise; the list from the server must be short enough for that.
        click(rows.findViewByPosition(0).findViewById(R.id.tv_follow));
        waitAsTimePasses(() -> "已加入".equals(((TextView) rows.findViewByPosition(0).findViewById(R.id.tv_follow)).getText().toString()));
        assertTrue(noMoreShown(list));
    }

    /**
     * The footer view comes from the IM library's resources; isShown is false when it or any
     * ancestor is hidden or detached.
     */
    private static boolean noMoreShown(View list) {
        View noMore = list.findViewById(com.dravitro.imsdk.R.id.t_nomore_state);
        return noMore != null && noMore.isShown();
    }
}
