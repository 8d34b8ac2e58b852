/*
 * Tests, run under Robolectric against the test rule's local server, four club flows: a
 * multiple-choice vote is created, voted in and reopened from 我的投票; the vote home shows one page
 * after being recreated; a lottery is published with a picked prize picture and a draw time set on
 * the wheel, then joined by a member; and a saved draw reopened for publishing keeps its
 * friend-help box and its chosen time. Each test logs in first through the AppTestRule field, and
 * screens are reached in order with next(...) from the screen that opened them, so each step
 * depends on the one before.
 */
package com.telvavex.mkyd.ui.circle;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static com.telvavex.mkyd.ui.circle.ClubScreens.openClub;
import static com.telvavex.mkyd.ui.circle.ClubScreens.tapPlug;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dravitro.baselibrary.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;

/**
 * A member starts a multiple-choice vote from the club's vote plug, votes in it and opens
 * it again from the vote home's own list; the owner sets up a lottery (prize picture from the
 * album, draw time tomorrow) and a member takes part in it; a lottery already drawn lists the member
 * who won it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubVotesLotteriesJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text widths, for the voter's name
    public void memberCreatesVoteAndVotes() throws Exception {
        // Logs in as the rule's default member, whose id the server records as the voter.
        app.logIn(AppTestRule.PHONE);
        CircleDetailActivity club = openClub("2001");
        tapPlug(club, "投票");
        ClubVoteMainActivity votes = next(club);
        click(withText(votes.getWindow().getDecorView(), "发起多选投票"));
        ClubVoteCreateActivity create = next(votes);
        ((EditText) create.findViewById(R.id.et_title)).setText("周末去哪读书");
        RecyclerView options = create.findViewById(R.id.recyclerView);
        // Lets queued main-thread work run so the option list lays out its rows; getChildAt
        // returns null for a row that is not yet a child.
        ShadowLooper.idleMainLooper();
        ((EditText) options.getChildAt(0).findViewById(R.id.et_option)).setText("图书馆");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_option)).setText("咖啡馆");
        // The title is typed first and the two options go into rows 0 and 1, so 咖啡馆 is the second
        // option when the vote is stored.
        clickLater(create.findViewById(R.id.t_finish));
        waitFor(create::isFinishing);
        VoteDetailActivity detail = next(create);
        RecyclerView choices = detail.findViewById(R.id.recycler_option);
        // The options come from the server after the detail opens, so the row is polled for
        // instead of being read at once.
        waitFor(() -> withText(choices, "咖啡馆") != null);
        View cafe = choices.findContainingItemView(withText(choices, "咖啡馆"));
        click(cafe.findViewById(R.id.rl_option_root));
        // Publishing the choice needs the option row tapped first, which selects 咖啡馆 as the
        // member's one vote.
        clickLater(detail.findViewById(R.id.t_finish));
        waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reloaded detail counts the vote, and the server keeps the voter on that option.
        waitFor(() -> "1票".equals(((TextView) choices.findContainingItemView(withText(choices, "咖啡馆")).findViewById(R.id.t_vote_num)).getText().toString()));
        // With one vote in all, cast for 咖啡馆, its share works out to 1 / 1 = 100.0%.
        assertEquals("100.0%", ((TextView) choices.findContainingItemView(withText(choices, "咖啡馆")).findViewById(R.id.t_percent)).getText().toString());
        // The vote is named: its voter shows under the option.
        waitFor(() -> choices.findContainingItemView(withText(choices, "咖啡馆")).findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        // Reads the stored vote back by its title; index 1 of its titles is 咖啡馆, the second option
        // typed, and its voters hold just the logged-in member's id.
        JsonObject vote = app.server.rows("votes", "voteTitle", "周末去哪读书").get(0);
        assertEquals("[\"10001\"]", vote.getAsJsonArray("titles").get(1).getAsJsonObject().get("voters").toString());
        // 显示详情 reads from the start and opens the voters, each name whole on its line.
        TextView show = detail.findViewById(R.id.t_show);
        assertEquals("显示详情", show.getText().toString());
        // Opens the per-option voter lists, where the voter's display name must fit on one line,
        // which needs the native graphics mode's real text widths.
        click(show);
        waitFor(() -> withText(choices, "书友小满") != null);
        assertEquals(1, ((TextView) withText(choices, "书友小满")).getLineCount());

        // Under 我的投票 a tap on the vote's row opens its panel, whose 详情 opens the vote again.
        click(votes.findViewById(R.id.rl_mine));
        // The mine list sits inside an EasyRecyclerView, so its inner RecyclerView is taken for
        // the item lookups.
        RecyclerView mine = ((com.jude.easyrecyclerview.EasyRecyclerView) votes.findViewById(R.id.easyRecyclerview)).getRecyclerView();
        waitFor(() -> withText(mine, "周末去哪读书") != null);
        click(mine.findContainingItemView(withText(mine, "周末去哪读书")));
        // The row is looked up again after the tap because the tap can rebind it; its bottom panel
        // must then be visible.
        View panel = mine.findContainingItemView(withText(mine, "周末去哪读书")).findViewById(R.id.ll_bottom);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // 详情 is a label inside a clickable parent, so the click goes to that parent.
        click((View) withText(panel, "详情").getParent());
        VoteDetailActivity again = next(votes);
        // The reopened detail must carry the stored vote's id as its voteid extra, tying the list
        // row to the same vote.
        assertEquals(vote.get("voteid").getAsString(), again.getIntent().getStringExtra("voteid"));
    }

    @Test
    public void voteHomeShowsOnePageAfterRotation() throws Exception {
        app.logIn(AppTestRule.PHONE);
        // Opens the vote home directly for club 2001, skipping the club screen, so only the
        // recreation is under test.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClubVoteMainActivity.class).putExtra("clubId", "2001");
        org.robolectric.android.controller.ActivityController<ClubVoteMainActivity> votes =
                Robolectric.buildActivity(ClubVoteMainActivity.class, open).setup();
        // Turned to landscape: the screen is made again from its saved state.
        votes.recreate();
        // Runs work posted while the activity was rebuilt, so fragments added after recreate are
        // counted too.
        ShadowLooper.idleMainLooper();
        int shown = 0;
        for (android.support.v4.app.Fragment page : votes.get().getSupportFragmentManager().getFragments()) {
            // Counts non-null fragments that are not hidden; a count of 2 would mean a page
            // restored from saved state and a page added again are both visible.
            shown += page != null && !page.isHidden() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /** The title-bar button showing that picture. */
    private static View titleAction(View root, int drawable) {
        // Searches the view tree depth-first, root before children, for a view whose tag is a
        // title-bar action showing this drawable; the first match in that order wins and null
        // means no such button.
        if (root.getTag() instanceof com.dravitro.baselibrary.widget.TitleBarLayout.Action
                && ((com.dravitro.baselibrary.widget.TitleBarLayout.Action) root.getTag()).getDrawable() == drawable) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                // A match deep in one child stops the loop at once, so later siblings are never
                // searched.
                View found = titleAction(((android.view.ViewGroup) root).getChildAt(i), drawable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void ownerSetsUpLotteryAndMemberJoins() throws Exception {
        // Logs in as the club's owner, who may create lotteries; the member flow later logs out
        // and back in as the default member.
        app.logIn("13800000002");
        // Puts a picture in the album before the picker opens, so pickFirstPicture has one to
        // choose.
        AppTestRule.albumHasPicture("prize.png");
        CircleDetailActivity club = openClub("2001");
        tapPlug(club, "抽奖");
        ClubLotteryMainActivity lotteries = next(club);
        click(titleAction(lotteries.getWindow().getDecorView(), R.drawable.icon_add_black_big));
        ShadowLooper.idleMainLooper();
        // The add button opens a popup window instead of a screen, so its content is taken from
        // the application's latest popup.
        View menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(menu.findViewById(R.id.ll_create));
        ClubLotteryCreateActivity create = AppTestRule.nextFromApp();
        RecyclerView prizes = create.findViewById(R.id.recyclerView);
        ShadowLooper.idleMainLooper();
        // The prize list starts with one row, laid out by the idle above.
        View prize = prizes.getChildAt(0);
        click(prize.findViewById(R.id.rl_img_root));
        android.app.Activity picker = AppTestRule.pickFirstPicture(next(create));
        AppTestRule.returnTo(create, picker);
        // The row is fetched again after the picker returns, because the picked image can rebind
        // the list.
        View prizeRow = prizes.getChildAt(0);
        ((EditText) prizeRow.findViewById(R.id.et_lottery_title)).setText("一等奖");
        ((EditText) prizeRow.findViewById(R.id.et_lottery_name)).setText("山海旧事签名本");
        // A count past the int range is held at the top of 2000, then the count of 1 is typed.
        EditText count = prizeRow.findViewById(R.id.et_lottery_num);
        // 30000000000 is above the int maximum of 2147483647, and the field shows 2000 in its
        // place; 1 is then typed as the real count.
        count.setText("30000000000");
        assertEquals("2000", count.getText().toString());
        count.setText("1");
        click(create.findViewById(R.id.ll_time));
        android.app.Dialog time = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The draw is tomorrow: the day wheel is swiped up by one row.
        View days = ((android.view.ViewGroup) time.findViewById(R.id.wheel_time)).getChildAt(0);
        // Converts the wheel's 40dp row height to pixels, so at a density of 2.0 a row is 80 px.
        float row = 40 * days.getResources().getDisplayMetrics().density;
        // A down at two rows' height, a move to one row and an up there drag the day wheel up by
        // one row, at 0, 10 and 20 ms.
        days.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
        days.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 10, row, 0));
        days.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 10, row, 0));
        click(time.findViewById(R.id.t_time_ok));
        clickLater(create.findViewById(R.id.t_finish));
        // "Once published the draw cannot be changed": confirmed.
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.t_ok));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first draw stored for club 2001 is the one just published; its first option holds
        // the prize name typed above.
        JsonObject draw = app.server.rows("draws", "clubid", "2001").get(0);
        assertEquals("山海旧事签名本", draw.getAsJsonArray("options").get(0).getAsJsonObject().get("drawerGoodName").getAsString());

        // A member opens the club's draws and takes part.
        app.logOut();
        app.logIn(AppTestRule.PHONE);
        CircleDetailActivity memberClub = openClub("2001");
        tapPlug(memberClub, "抽奖");
        ClubLotteryMainActivity memberLotteries = next(memberClub);
        RecyclerView list = memberLotteries.findViewById(R.id.recyclerView);
        // getData counts data rows only, so a size of 1 means the published draw has loaded,
        // whatever header rows the adapter holds.
        waitFor(() -> list.getAdapter() != null && ((com.dravitro.baselibrary.adapter.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // The first data row sits after the header rows, so its layout position equals the header
        // count.
        View first = list.getLayoutManager().findViewByPosition(((com.dravitro.baselibrary.adapter.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        click(first);
        DrawAwardDetailActivity detail = AppTestRule.nextFromApp();
        waitFor(() -> withText(detail.getWindow().getDecorView(), "立即参与") != null);
        click(withText(detail.getWindow().getDecorView(), "立即参与"));
        // Taking part gives the member a lottery code; the button then shows the chance to win.
        waitFor(() -> withText(detail.getWindow().getDecorView(), "中奖率 100%") != null);
        // Exactly one lottery code row for this draw and this member proves the single tap joined
        // once.
        assertEquals(1, app.server.rows("lotteryCodes", "luckDrawerid", draw.get("luckDrawerid").getAsString(), "userid", AppTestRule.USER_ID).size());

        // A lottery the member won (drawn already, opened from its card) lists the member among its winners.
        Intent card = new Intent(RuntimeEnvironment.getApplication(), DrawAwardDetailActivity.class)
                .putExtra("clubId", "2002").putExtra("luckDrawerid", "7501");
        // Opens the drawn lottery 7501 of club 2002 straight from its card's extras, as an already
        // drawn lottery held by the server.
        DrawAwardDetailActivity drawn = Robolectric.buildActivity(DrawAwardDetailActivity.class, card).setup().get();
        RecyclerView winners = drawn.findViewById(R.id.rv_winners);
        waitFor(() -> withText(winners, "书友小满") != null);
        View winner = winners.findContainingItemView(withText(winners, "书友小满"));
        assertEquals("长夜书店签名本", ((TextView) winner.findViewById(R.id.t_draw_name)).getText().toString());
        // The winner row must really be on screen: shown, with a height above 0 and a visible
        // rectangle, not just present in the tree.
        assertTrue(winner.isShown() && winner.getHeight() > 0 && winner.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void drawOpenedAgainKeepsFriendHelpOff() throws Exception {
        app.logIn("13800000002");
        // A saved draw without friend help, opened again to be published anew (as 我的抽奖's copy does).
        QueryclubdrawsdetailResponse.DrawsDetailMapEntity saved = new Gson().fromJson("{\"isHelp\": \"1\", \"drawerDesc\": \"读满七天可参与\","
                + " \"drawsOptionList\": [{\"drawsOptionName\": \"一等奖\", \"drawerGoodName\": \"山海旧事签名本\", \"drawsGoodNum\": 1, \"drawsOptionImg\": \"\"}]}",
                QueryclubdrawsdetailResponse.DrawsDetailMapEntity.class);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ClubLotteryCreateActivity.class)
                .putExtra("clubId", "2001").putExtra("data", saved);
        ClubLotteryCreateActivity create = Robolectric.buildActivity(ClubLotteryCreateActivity.class, edit).setup().get();
        // The check runs right after setup, so the box state comes from the intent's data extra
        // alone.
        assertFalse(((CheckBox) create.findViewById(R.id.cb_friend_help)).isChecked());
    }

    @Test
    public void drawPublishedOnSecondTryAfterNoNetworkKeepsItsTime() throws Exception {
        app.logIn("13800000002");
        QueryclubdrawsdetailResponse.DrawsDetailMapEntity saved = new Gson().fromJson("{\"isHelp\": \"2\", \"drawsOptionList\": [{\"drawsOptionName\": \"一等奖\","
                + " \"drawerGoodName\": \"山海旧事签名本\", \"drawsGoodNum\": 1, \"drawsOptionImg\": \"http://img.example/prize.png\"}]}",
                QueryclubdrawsdetailResponse.DrawsDetailMapEntity.class);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ClubLotteryCreateActivity.class)
                .putExtra("clubId", "2001").putExtra("data", saved);
        ClubLotteryCreateActivity create = Robolectric.buildActivity(ClubLotteryCreateActivity.class, edit).setup().get();
        // The time dialog's OK hands over a time tomorrow.
        String time = TimeUtils.millis2String(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1), TimeUtils.format18);
        // Sets the time through the screen's selectTime, skipping the wheel dialog.
        create.selectTime(time);
        // Published without network, it fails; published again, it goes through.
        int port = app.server.getPort();
        app.server.stop();
        clickLater(create.findViewById(R.id.t_finish));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.t_ok));
        // The publish with the server stopped must fail and say so in a toast before the server
        // comes back.
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        app.server.start(port);
        clickLater(create.findViewById(R.id.t_finish));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.t_ok));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The time chosen before the failure must survive to the second publish, stored with ":00"
        // added.
        assertEquals(time + ":00", app.server.rows("draws", "clubid", "2001").get(0).get("lotteryTime").getAsString());
    }
}
