/*
 * Opens the VIP library through the app's scheme dispatch and goes on to the plan screen. There it
 * checks that buying the second plan needs the terms accepted. When payment cannot be opened,
 * exactly one unpaid order must be left and the user's VIP state must be unchanged. The server's
 * orders table is read both after the refused tap and after the accepted one.
 */
package com.telvavex.mkyd.ui.vip;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.bookstore.activity.VIPBookListActivity;
import com.telvavex.mkyd.ui.vip.activity.OpenVipActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/**
 * VIP: the VIP library (app scheme vipLibrary) lists the paid books by category; its
 * "open VIP" leads to the plans. Paying for the yearly plan needs the terms ticked; it records an
 * order, WeChat pay cannot be opened here, so the order stays unpaid and the user is no VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class VipJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void vipLibraryLeadsToAnUnpaidVipOrder() throws Exception {
        app.logIn(AppTestRule.PHONE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // dispatchGTIntent receives a GetUiBean parsed from JSON whose schemeName is vipLibrary,
        // and nextFromApp takes the library screen it starts.
        IntentUtil.dispatchGTIntent(home, new Gson().fromJson("{\"schemeName\":\"vipLibrary\"}", GetUiBean.class));
        VIPBookListActivity library = AppTestRule.nextFromApp();
        final View shelf = library.getWindow().getDecorView();
        // Waiting for both the count line and a book title makes sure the header and the list have
        // both loaded.
        waitFor(() -> withText(shelf, "2本VIP专享书籍") != null && withText(shelf, "城南雨巷") != null);

        click(library.findViewById(R.id.rl_vip));
        OpenVipActivity vip = AppTestRule.nextFromApp();
        final RecyclerView plans = vip.findViewById(R.id.rv_pay);
        final View page = vip.getWindow().getDecorView();
        // Two plans have to be loaded, and the extra idle lets their rows lay out before child 1
        // is tapped.
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        click(plans.getChildAt(1));
        // Child 1 is the plan priced 128.0.
        assertEquals("128.0", ((TextView) vip.findViewById(R.id.t_price)).getText().toString());

        // With the terms unticked the payment does not start.
        click(vip.findViewById(R.id.iv_check));
        // The terms box starts ticked, so the tap above unticks it; a second of looper time passes
        // before the open tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(vip.findViewById(R.id.t_open));
        assertEquals("请同意会员服务协议", ShadowToast.getTextOfLatestToast());
        // An empty orders table for this user shows that the refused tap never reached the server.
        assertTrue(app.server.rows("orders", "userid", AppTestRule.USER_ID).isEmpty());

        // The second tap ticks the terms again.
        click(vip.findViewById(R.id.iv_check));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(vip.findViewById(R.id.t_open));
        // This toast marks the point where the order exists and payment failed to open.
        waitFor(() -> "打开微信支付失败!".equals(ShadowToast.getTextOfLatestToast()));

        List<JsonObject> orders = app.server.rows("orders", "userid", AppTestRule.USER_ID, "kind", "vip");
        assertEquals(1, orders.size());
        // The order records item 2 for the plan picked from child 1, and its status stays unpaid.
        assertEquals("2", orders.get(0).get("item").getAsString());
        assertEquals("unpaid", orders.get(0).get("status").getAsString());
        assertEquals("暂未开通VIP免广告", ((TextView) vip.findViewById(R.id.tv_status)).getText().toString());
        // vipFlag in the saved user info stays 0, so the app does not treat the user as VIP
        // locally either.
        assertEquals("0", SPConfig.getUserInfo(vip, "vipFlag"));
    }
}
