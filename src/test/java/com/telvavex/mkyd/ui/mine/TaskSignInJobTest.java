package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.nextFromApp;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.calendarview.Calendar;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.calendarview.CalendarView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.mine.activity.DebrisMallActivity;
import com.telvavex.mkyd.ui.mine.activity.EveryDaySignInActivity;
import com.telvavex.mkyd.ui.mine.activity.TaskCenterActivity;
import com.telvavex.mkyd.widget.dialog.SignShareDiaog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConfigEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;

/**
 * The task centre (route /app/activity/TaskCenter) offers today's sign-in; signing in is
 * stored with its reading beans, and the button then opens the sign-in calendar, whose share icon
 * shows the sign-in card. In the chip mall the user's chips are exchanged for a book, which goes on
 * the desk.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSignInJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void signsInFromTaskCentreThenOpensCalendar() throws Exception {
        app.logIn(AppTestRule.PHONE);
        ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
        TaskCenterActivity tasks = nextFromApp();
        TextView sign = tasks.findViewById(R.id.tv_sign_in);
        waitFor(() -> "签到+10书豆".contentEquals(sign.getText()));
        // the draw wheel takes its twelve gifts and today's draw
        waitFor(() -> "(剩余1次)".contentEquals(((TextView) tasks.findViewById(R.id.t_lottery_num)).getText()));
        // 分享一本书: WeChat is not on the device, so the share fails and is not counted.
        View screen = tasks.getWindow().getDecorView();
        waitFor(() -> withText(screen, "分享一本书") != null);
        click(taskButton(screen, "分享一本书"));
        clickLater((View) withText(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_share), "微信").getParent());
        waitFor(() -> !app.server.rows("shares", "userid", AppTestRule.USER_ID).isEmpty());

        click(tasks.findViewById(R.id.shadow_sign));
        waitFor(() -> "签到日历".contentEquals(sign.getText()));
        assertEquals(1, app.server.rows("signs", "userid", AppTestRule.USER_ID).size());
        assertEquals(510, app.server.rows("users", "userid", AppTestRule.USER_ID).get(0).get("KaDou").getAsInt());

        clickLater(tasks.findViewById(R.id.shadow_sign));
        EveryDaySignInActivity calendar = next(tasks);
        waitFor(() -> withText(calendar.getWindow().getDecorView(), "已连续签到1天") != null);

        // Its share icon shows the sign-in card.
        clickLater(calendar.findViewById(R.id.iv_share));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignShareDiaog && ShadowDialog.getLatestDialog().isShowing());

        // The chip mall: the user's 12 chips are exchanged for the book that takes 10.
        clickLater(tasks.findViewById(R.id.t_shop));
        DebrisMallActivity mall = next(tasks);
        View rewards = mall.findViewById(R.id.recyclerView);
        waitFor(() -> withText(rewards, "兑换") != null);
        click(withText(rewards, "兑换"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.t_ok));
        waitFor(() -> app.server.rows("chips", "userid", AppTestRule.USER_ID).get(0).get("chipNum").getAsInt() == 2);
        assertEquals(1, app.server.rows("subs", "userid", AppTestRule.USER_ID, "bookid", "1002").size());

        // The calendar's 我要补签 offers a missed day with what its make-up pays.
        clickLater(withText(calendar.getWindow().getDecorView(), "我要补签"));
        waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "看视频补签") != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "10书豆") != null);

        // Back in the task centre, the failed share left 分享一本书 to do.
        ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
        TaskCenterActivity again = nextFromApp();
        waitFor(() -> withText(again.getWindow().getDecorView(), "分享一本书") != null);
        assertEquals("去完成", taskButton(again.getWindow().getDecorView(), "分享一本书").getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real pixels, to see which icon a day shows
    public void calendarShowsTheSpecialIconOfADay() throws Exception {
        app.logIn(AppTestRule.PHONE);
        ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
        TaskCenterActivity tasks = nextFromApp();
        TextView sign = tasks.findViewById(R.id.tv_sign_in);
        waitFor(() -> "签到+10书豆".contentEquals(sign.getText()));
        click(tasks.findViewById(R.id.shadow_sign));
        waitFor(() -> "签到日历".contentEquals(sign.getText()));
        clickLater(tasks.findViewById(R.id.shadow_sign));
        EveryDaySignInActivity calendar = next(tasks);
        waitFor(() -> withText(calendar.getWindow().getDecorView(), "已连续签到1天") != null);

        // Today's reward comes with a special icon (the stand-in's days have none): the month
        // shows it once it has loaded.
        showsOnceLoaded(calendar.findViewById(R.id.calendarView), "img/sign-special-month.png");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real pixels, to see which icon a day shows
    public void taskCentreWeekShowsTheSpecialIconOfADay() throws Exception {
        app.logIn(AppTestRule.PHONE);
        ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
        TaskCenterActivity tasks = nextFromApp();
        waitFor(() -> "签到+10书豆".contentEquals(((TextView) tasks.findViewById(R.id.tv_sign_in)).getText()));

        // As in the calendar, the week of the task centre shows today's special icon once loaded.
        showsOnceLoaded(tasks.findViewById(R.id.calendarView), "img/sign-special-week.png");
    }

    /** The claimed luck red packet counts down its minute; its row drawn again goes on from the time left. */
    @Test
    public void luckRedPacketDrawnAgainGoesOnCountingDown() throws Exception {
        app.logIn(AppTestRule.PHONE);
        // the day's first red packet came up a minute ago, so it is ready to claim
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, System.currentTimeMillis() - 60000);
        ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
        TaskCenterActivity tasks = nextFromApp();
        View screen = tasks.getWindow().getDecorView();
        waitFor(() -> withText(screen, "幸运红包") != null);
        clickLater(taskButton(screen, "幸运红包"));
        waitFor(() -> "01:00".contentEquals(taskButton(screen, "幸运红包").getText()));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("00:50", taskButton(screen, "幸运红包").getText().toString());

        // its list draws its rows again, as when told they changed
        View row = withText(screen, "幸运红包");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ((RecyclerView) row.getParent()).getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertEquals("00:50", taskButton(screen, "幸运红包").getText().toString());
    }

    /** With no channel set for video ads, the daily video task's loading ends as a failed load. */
    @Test
    public void videoTaskWithNoAdChannelEndsItsLoading() throws Exception {
        Dialog loading = startVideoTask(0, 0);
        waitFor(() -> !loading.isShowing());
    }

    /** A GDT video that fails to load ends the daily video task's loading. */
    @Test
    public void videoTaskWhoseGdtVideoFailsEndsItsLoading() throws Exception {
        Dialog loading = startVideoTask(1, 0);
        waitFor(() -> !loading.isShowing());
    }

    /**
     * Sets the weights of the GDT and CSJ video channels, opens the task centre and starts the
     * daily video task (每日看视频); the loading dialog it shows.
     */
    private Dialog startVideoTask(int gdtVideoRatio, int csjVideoRatio) throws Exception {
        ConfigEntity config = new ConfigEntity();
        config.ad = new ConfigEntity.AdBean();
        config.ad.gdtVideoRatio = gdtVideoRatio;
        config.ad.csjVideoRatio = csjVideoRatio;
        SPConfig.saveSystemConfigInfo(config);
        app.logIn(AppTestRule.PHONE);
        ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
        TaskCenterActivity tasks = nextFromApp();
        waitFor(() -> "签到+10书豆".contentEquals(((TextView) tasks.findViewById(R.id.tv_sign_in)).getText()));
        QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity video = new QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity();
        video.taskid = "day-video";
        tasks.taskGoToFinish(video);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(withText(loading.getWindow().getDecorView(), "加载中..."));
        return loading;
    }

    /**
     * Gives today a reward with the special icon at path, then draws the calendar's shown view as
     * the screen does, whenever it asks to be drawn again, until the icon shows in it.
     */
    private void showsOnceLoaded(CalendarView days, String path) throws Exception {
        String url = app.server.baseUrl() + path;
        int colour;
        try (InputStream in = new URL(url).openStream()) {
            colour = BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = new Calendar();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        today.setScheme("{\"status\":\"0\",\"coins\":10,\"specialIcon\":\"" + url + "\"}");
        days.setSchemeDate(Collections.singletonMap(today.toString(), today));
        View shown = days.getChildAt(0).getVisibility() == View.VISIBLE ? days.getChildAt(0) : days.getChildAt(1);
        waitFor(() -> shown.isDirty() && drawnWith(shown, colour));
    }

    /** Draws the view and tells whether any of its pixels has that colour. */
    private static boolean drawnWith(View view, int colour) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        for (int pixel : pixels) {
            if (pixel == colour) {
                return true;
            }
        }
        return false;
    }

    /** The button of the task row of that name. */
    private static TextView taskButton(View screen, String task) {
        View row = withText(screen, task);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(com.dravitro.imsdk.R.id.t_button);
    }
}
