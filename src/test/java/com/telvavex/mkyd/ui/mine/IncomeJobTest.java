/*
 * Plays two users in one run. The seed reader logs in, rewards user 10003 and checks the spending
 * records; then the test logs out, logs in as that author, reads the income and income records,
 * and tries a withdrawal. The server's rewards, users and withdrawals rows are checked alongside
 * the screens. Screens opened by a click on the income page are taken with next(income). The
 * income page itself, reached through ARouter, is taken with nextFromApp, since it is started from
 * the application and not from an activity.
 */
package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.nextFromApp;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.mine.activity.MyConsumeActivity;
import com.telvavex.mkyd.ui.mine.activity.MyIncomeActivity;
import com.telvavex.mkyd.ui.mine.activity.MyIncomeRecordActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.activity.WithDrawCashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * A reader rewards an author on the author's profile, which the reader's spending records
 * show; the author's income screen shows the income, its records name the reader, and a withdrawal needs WeChat, which is not on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeJobTest {
    private static final String AUTHOR_PHONE = "13800000003";

    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void rewardShowsAsIncomeAndWithdrawalWaitsForWeChat() throws Exception {
        app.logIn(AppTestRule.PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class)
                .putExtra("otherUserid", "10003");
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        // The reward button is tapped only after the profile has loaded its nickname.
        waitFor(() -> ((TextView) profile.findViewById(R.id.t_nickname)).getText().length() > 0);
        click(profile.findViewById(R.id.img_pay_coffee));
        // The reward dialog is the latest dialog shown after the tap.
        Dialog reward = ShadowDialog.getLatestDialog();
        RecyclerView items = reward.findViewById(R.id.gridview);
        waitFor(() -> withText(items, "鲜花") != null);
        // The click goes to the parent of the matching text, which is the grid item.
        click((View) withText(items, "鲜花").getParent());
        waitFor(() -> app.server.rows("rewards", "touserid", "10003").size() == 1);
        // After the reward, the reader's MoKa balance must be 20.
        assertEquals(20, app.server.rows("users", "userid", AppTestRule.USER_ID).get(0).get("MoKa").getAsInt());
        // The reader's spending records show the reward.
        MyConsumeActivity spent = Robolectric.buildActivity(MyConsumeActivity.class).setup().get();
        waitFor(() -> withText(spent.getWindow().getDecorView(), "打赏林晚") != null);
        // The same record shows the amount as -100书币.
        assertTrue(withText(spent.getWindow().getDecorView(), "-100书币") != null);

        // Logging out first lets the author's log-in replace the reader's stored user.
        app.logOut();
        app.logIn(AUTHOR_PHONE);
        // The income screen is opened by its route path.
        ARouter.getInstance().build("/app/activity/my_income").navigation();
        MyIncomeActivity income = nextFromApp();
        TextView total = income.findViewById(R.id.tvTotalMoney);
        // contentEquals compares against the CharSequence directly; the author's total is expected
        // to read "1".
        waitFor(() -> "1".contentEquals(total.getText()));

        clickLater(income.findViewById(R.id.tvCreateCircle));
        MyIncomeRecordActivity records = next(income);
        // The income record names the reader by nickname.
        waitFor(() -> withText(records.getWindow().getDecorView(), "收到 书友小满 的打赏") != null);

        clickLater(income.findViewById(R.id.btn_exchange_pocket));
        WithDrawCashActivity withdraw = next(income);
        clickLater(withdraw.findViewById(R.id.tvWithDraw));
        // The toast is read right after the tap; under Robolectric, WeChat is not installed.
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        // The withdrawals table stays empty, so no withdrawal reached the server.
        assertTrue(app.server.rows("withdrawals").isEmpty());
    }
}
