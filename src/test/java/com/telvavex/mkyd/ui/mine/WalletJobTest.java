/*
 * Tests the wallet screens for the PHONE user. openBalance logs in, opens the balance screen and
 * waits for the MoKa figure of 120, so both tests start from that value. One test exchanges MoKa
 * for KaDou through a dialog, and checks the change on screen and on the server. The other places
 * a top-up order that cannot be paid without WeChat and checks that nothing was credited.
 */
package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.mine.activity.MyBalanceActivity;
import com.telvavex.mkyd.ui.mine.activity.MyRechargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The balance screen, exchanging MoKa for KaDou, and a WeChat Pay top-up. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Both tests rely on this starting balance of 120 MoKa.
     */
    private MyBalanceActivity openBalance() throws Exception {
        app.logIn(AppTestRule.PHONE);
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        // The MoKa label's id comes from the imsdk library's R class.
        TextView moka = balance.findViewById(com.dravitro.imsdk.R.id.t_balance);
        waitFor(() -> "120".contentEquals(moka.getText()));
        return balance;
    }

    @Test
    public void balanceShowsAndMokaExchangesForKaDou() throws Exception {
        MyBalanceActivity balance = openBalance();
        TextView kaDou = balance.findViewById(R.id.t_coffee_balance);
        // KaDou is read at once, after MoKa has shown, and starts at 500.
        assertEquals("500", kaDou.getText().toString());

        click(balance.findViewById(R.id.btn_exchange_coffee));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText("20");
        click(dialog.findViewById(R.id.btn_exchange));

        // The screen updates after the server replies, so KaDou is polled.
        waitFor(() -> "520".contentEquals(kaDou.getText()));
        assertEquals("100", ((TextView) balance.findViewById(com.dravitro.imsdk.R.id.t_balance)).getText().toString());
        // The same sums must hold in the server's users row.
        JsonObject me = app.server.rows("users", "userid", AppTestRule.USER_ID).get(0);
        assertEquals(100, me.get("MoKa").getAsInt());
        assertEquals(520, me.get("KaDou").getAsInt());
    }

    /** With no WeChat on the device the order is made but stays unpaid and the balance is the same. */
    @Test
    public void weChatTopUpStaysUnpaid() throws Exception {
        MyBalanceActivity balance = openBalance();
        clickLater(balance.findViewById(R.id.btn_recharge));
        MyRechargeActivity recharge = next(balance);
        RecyclerView options = recharge.findViewById(R.id.rv_recharge);
        // The option showing =30元 is picked through its parent row.
        waitFor(() -> withText(options, "=30元") != null);
        clickLater((View) withText(options, "=30元").getParent());
        click(recharge.findViewById(R.id.t_commit));

        // With no WeChat app on the device, paying ends in this toast.
        waitFor(() -> "打开微信支付失败!".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> orders = app.server.rows("orders", "userid", AppTestRule.USER_ID);
        assertEquals(1, orders.size());
        // The 30元 option is stored as money 3000, which is 100 units per yuan.
        assertEquals("3000", orders.get(0).get("money").getAsString());
        // The order exists but stays unpaid.
        assertEquals("unpaid", orders.get(0).get("status").getAsString());
        // MoKa is unchanged at 120.
        assertEquals(120, app.server.rows("users", "userid", AppTestRule.USER_ID).get(0).get("MoKa").getAsInt());
    }
}
