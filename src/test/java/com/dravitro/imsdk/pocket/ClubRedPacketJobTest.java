/*
 * Walks the red packet flow through real screens with AppTestRule. The test logs in, opens the
 * club through its route, opens the input's more panel and starts the red packet screen, where an
 * amount and a share count are typed and sent. The club screen is then rebuilt from its first
 * intent, and its new-packet badge leads to the open dialog and to the taker's detail. Each step
 * waits with the app's clock moving, since answers come from the server on other threads and some
 * screens post work for later.
 */
package com.dravitro.imsdk.pocket;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.nextFromApp;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.imsdk.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.circle.CircleDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * In the club's chat a member sends an ordinary red packet (two shares of 50 书豆) from the
 * input's more panel; back in the club the new packet waits in the corner, and opening it gives one
 * share, shown on the taker's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubRedPacketJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void sendsAndOpensARedPacket() throws Exception {
        // The club is opened straight away; the main screen that the log-in started is left aside.
        shadowOf(app.logIn(AppTestRule.PHONE)).getNextStartedActivity();
        // A route opened without a screen is started from the application, so nextFromApp creates
        // the club screen it started.
        ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", "2001").navigation();
        CircleDetailActivity home = nextFromApp();
        // Kept so the same club screen can be built again after the send screen finishes.
        Intent open = home.getIntent();
        TextView title = home.findViewById(com.mokafree.mkxs.R.id.tvTitle);
        // The title shows the club's name only once the club details have come from the server.
        waitAsTimePasses(() -> "山海读书会".equals(title.getText().toString()));
        click(home.findViewById(R.id.btn_add));
        View root = home.findViewById(android.R.id.content);
        RecyclerView more = home.findViewById(R.id.morePanelRecyview);
        // The red packet entry is the panel's last item; RecyclerView creates only rows in view,
        // so scrolling there makes it exist for withText.
        more.scrollToPosition(more.getAdapter().getItemCount() - 1);
        waitAsTimePasses(() -> withText(root, "红包") != null);
        // withText returns the label; the click goes to the item view that holds it.
        click((View) withText(root, "红包").getParent());

        SendRedPocketActivity send = nextFromApp();
        waitAsTimePasses(() -> send.findViewById(R.id.et_amount) != null);
        // An amount past the int range is typed first and then corrected.
        ((EditText) send.findViewById(R.id.et_amount)).setText("12345678901");
        ((EditText) send.findViewById(R.id.et_amount)).setText("50");
        ((EditText) send.findViewById(R.id.et_pocket_num)).setText("2");
        // clickLater lets a second of app time pass so the double-tap guard does not drop this
        // tap.
        clickLater(send.findViewById(R.id.tv_send_pocket));
        waitAsTimePasses(send::isFinishing);

        CircleDetailActivity again = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        View bag = again.findViewById(com.mokafree.mkxs.R.id.ivNewBag);
        waitAsTimePasses(() -> bag.getVisibility() == View.VISIBLE);
        click(bag);
        // Opening the badge starts another screen from the rebuilt club screen; next creates it.
        waitAsTimePasses(() -> shadowOf(again).peekNextStartedActivity() != null);
        PockWarActivity war = next(again);
        // The open button is in the dialog shown by the packet screen, not among its own views.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_open));
        waitAsTimePasses(() -> shadowOf(war).peekNextStartedActivity() != null);
        GetPocketDetailActivity detail = next(war);
        // The taker's detail shows the amount typed on the send screen.
        assertEquals("50", ((TextView) detail.findViewById(R.id.tv_get_coins)).getText().toString());
    }
}
