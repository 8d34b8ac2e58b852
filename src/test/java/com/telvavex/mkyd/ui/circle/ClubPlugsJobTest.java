package com.telvavex.mkyd.ui.circle;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static com.telvavex.mkyd.ui.circle.ClubScreens.openClub;
import static com.telvavex.mkyd.ui.circle.ClubScreens.tapPlug;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The plug row of a club. A member signs in (the sign board counts the day), sees the
 * points rank and the activity centre; the owner posts an announcement, copies and deletes it
 * from its long-press menu and reads the club's statistics, and a member's menu only copies; the
 * owner of a club without activities finds none to recommend, and the owner of one with activities
 * recommends the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubPlugsJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void memberSignsInAndSeesRankAndActivities() throws Exception {
        app.logIn(AppTestRule.PHONE);
        CircleDetailActivity club = openClub("2001");

        tapPlug(club, "签到");
        ClubSignInActivity sign = next(club);
        waitFor(() -> sign.getSupportFragmentManager().findFragmentByTag("sign") != null);
        View board = sign.getSupportFragmentManager().findFragmentByTag("sign").getView();
        assertEquals("本月您已累计签到1天", ((TextView) board.findViewById(R.id.tvSignDays)).getText().toString());
        assertEquals("今天共有1位读友在此签到", ((TextView) board.findViewById(R.id.tvTotalSign)).getText().toString());
        assertEquals(1, app.server.rows("clubSigns", "userid", AppTestRule.USER_ID).size());

        // The sign-in earned two points: 40 + 2 puts the member third on the podium.
        tapPlug(club, "榜单");
        ClubRankListActivity rank = next(club);
        RecyclerView ranks = rank.findViewById(R.id.recyclerView);
        LinearLayout podium = ((BaseQuickAdapter<?, ?>) ranks.getAdapter()).getHeaderLayout();
        waitFor(() -> podium != null && podium.getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals("书友小满", ((TextView) podium.findViewById(R.id.tvName3)).getText().toString());
        assertEquals("42分", ((TextView) podium.findViewById(R.id.tvScrole3)).getText().toString());

        tapPlug(club, "活动");
        ClubActiveCenterActivity active = next(club);
        // The club's challenge and its vote, as picture cards.
        RecyclerView activities = active.findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) activities.getAdapter()).getData().size() == 2);
        click(activities.getLayoutManager().findViewByPosition(0));
        assertEquals("6001", AppTestRule.nextFromApp().getIntent().getStringExtra("challengeId"));
    }

    @Test
    public void ownerAnnouncesAndReadsStatistics() throws Exception {
        app.logIn("13800000002");
        CircleDetailActivity club = openClub("2001");

        tapPlug(club, "公告");
        CircleAnnounceActivity announce = next(club);
        assertEquals(0, announce.findViewById(R.id.title_bar).getTop());
        ((EditText) announce.findViewById(R.id.editInput)).setText("周六晚八点共读第三章");
        clickLater(announce.findViewById(R.id.tvSend));
        RecyclerView announcements = announce.findViewById(R.id.recyclerView);
        waitFor(() -> withText(announcements, "周六晚八点共读第三章") != null);
        assertEquals(1, app.server.rows("announcements", "clubid", "2001").size());
        // A long press on it offers the owner 复制, which copies its text, and 删除.
        ClipboardManager clips = (ClipboardManager) announce.getSystemService(Context.CLIPBOARD_SERVICE);
        click(withText(longPress(announcements, "周六晚八点共读第三章"), "复制"));
        assertEquals("周六晚八点共读第三章", clips.getPrimaryClip().getItemAt(0).getText().toString());
        click(withText(longPress(announcements, "周六晚八点共读第三章"), "删除"));
        waitFor(() -> withText(announcements, "周六晚八点共读第三章") == null);
        assertEquals(0, app.server.rows("announcements", "clubid", "2001").size());
        // Posted again, for a member to find below.
        ((EditText) announce.findViewById(R.id.editInput)).setText("周六晚八点共读第三章");
        clickLater(announce.findViewById(R.id.tvSend));

        click(club.findViewById(R.id.rvSetting));
        CircleSettingActivity setting = next(club);
        click(setting.findViewById(R.id.rlDateCountInfo));
        CircleDateCountActivity stats = next(setting);
        // The owner sees the points the members earned this month: 300 + 40 + 120.
        waitFor(() -> "460分".equals(((TextView) stats.findViewById(R.id.tvIntegralNum)).getText().toString()));
        // Reading time comes in seconds: 阿青 read 98000 of them.
        click(stats.findViewById(R.id.rlReadInfo));
        CircleSignCountActivity reading = AppTestRule.nextFromApp();
        waitFor(() -> withText(reading.findViewById(R.id.recyclerView), "1633分钟") != null);
        // The statistics open on this month, the end of the club's range.
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
                ((TextView) reading.findViewById(R.id.tvDate)).getText().toString());

        // A member's long press offers 复制 alone.
        app.logOut();
        app.logIn(AppTestRule.PHONE);
        CircleDetailActivity memberClub = openClub("2001");
        tapPlug(memberClub, "公告");
        CircleAnnounceActivity memberAnnounce = next(memberClub);
        RecyclerView memberList = memberAnnounce.findViewById(R.id.recyclerView);
        // A member can't publish: no 发送 stands under the list.
        assertNull(withText(memberAnnounce.getWindow().getDecorView(), "发送"));
        waitFor(() -> withText(memberList, "周六晚八点共读第三章") != null);
        clips.clearPrimaryClip();
        View menu = longPress(memberList, "周六晚八点共读第三章");
        assertNull(withText(menu, "删除"));
        click(withText(menu, "复制"));
        assertEquals("周六晚八点共读第三章", clips.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Long-presses the announcement with that text, as a finger does, and returns the menu it opens. */
    private static View longPress(RecyclerView list, String text) {
        View row = list.findContainingItemView(withText(list, text));
        AppTestRule.reachable(row);
        row.performLongClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void clubWithoutActivitiesHasNoneToRecommend() throws Exception {
        ClubRecommendActiveActivity recommend = openRecommendActivities("13800000003", "2002");
        waitFor(() -> withText(recommend.findViewById(R.id.recyclerView), "暂无数据") != null);
    }

    @Test
    public void ownerRecommendsTheTappedActivity() throws Exception {
        ClubRecommendActiveActivity recommend = openRecommendActivities("13800000002", "2001");
        RecyclerView list = recommend.findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        // The challenge is tapped; after the refresh it alone shows checked.
        click(list.getLayoutManager().findViewByPosition(0));
        waitFor(() -> "已推荐".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> checkIcon(list, 0) == R.drawable.iv_check_pre);
        assertEquals(R.drawable.iv_check_nor, checkIcon(list, 1));
    }

    /** The club's owner, logged in by phone, opens its activities to recommend from the push settings. */
    private ClubRecommendActiveActivity openRecommendActivities(String phone, String clubId) throws Exception {
        app.logIn(phone);
        CircleDetailActivity club = openClub(clubId);
        click(club.findViewById(R.id.rvSetting));
        CircleSettingActivity setting = next(club);
        clickLater(setting.findViewById(R.id.rlPushManage));
        CirclePushManageActivity push = next(setting);
        clickLater(push.findViewById(R.id.rlRecommendActive));
        ClubRecommendActiveActivity recommend = next(push);
        return recommend;
    }

    private static int checkIcon(RecyclerView list, int position) {
        ImageView check = list.getLayoutManager().findViewByPosition(position).findViewById(R.id.ivCheck);
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }
}
