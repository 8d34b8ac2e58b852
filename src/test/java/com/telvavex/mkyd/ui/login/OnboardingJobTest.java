package com.telvavex.mkyd.ui.login;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.google.gson.JsonObject;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.InterestChooseActivity;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.login.activity.PersonInfoActivity;
import com.telvavex.mkyd.ui.login.activity.UsersRecommendActivity;

import android.support.v7.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * New-user onboarding: a visitor on the log-in screen picks a sex and an age (a visitor
 * account is made), then interests (saved to the profile), then keeps the recommended books but
 * the first (unticked by a tap on its row) and the recommended users (subscribed and followed on
 * the server), and lands on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {
    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void visitorChoosesSexAgeInterestsAndRecommendations() throws Exception {
        PersonInfoActivity person = app.enterAsVisitor();
        String userid = SPConfig.getUserInfo(person, "userid");
        JsonObject user = app.server.rows("users", "userid", userid).get(0);
        assertEquals("1", user.get("sex").getAsString());
        assertEquals("13", user.get("ageArea").getAsString());

        InterestChooseActivity interests = next(person);
        ViewGroup tags = interests.findViewById(R.id.fl_tags);
        waitFor(() -> tags.getChildCount() > 0);
        click(tags.getChildAt(0));
        // The chosen interest shows it is chosen.
        assertNotEquals(((TextView) tags.getChildAt(1)).getCurrentTextColor(), ((TextView) tags.getChildAt(0)).getCurrentTextColor());
        click(interests.findViewById(R.id.tv_confirm));
        waitFor(interests::isFinishing);
        assertEquals("玄幻", app.server.rows("users", "userid", userid).get(0).get("tags").getAsString());

        UsersRecommendActivity recommend = next(interests);
        RecyclerView books = recommend.findViewById(R.id.rv_read);
        waitFor(() -> books.getAdapter().getItemCount() > 0);
        assertEquals("山海旧事", ((TextView) books.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_book_name)).getText().toString());
        // A tap on the first book's row unticks it: that book is left out.
        click(books.getLayoutManager().findViewByPosition(0));
        click(recommend.findViewById(R.id.btn_in));
        waitFor(() -> shadowOf(recommend).peekNextStartedActivity() != null);
        assertEquals(books.getAdapter().getItemCount() - 1, app.server.rows("subs", "userid", userid).size());
        RecyclerView users = recommend.findViewById(R.id.rv_popularity);
        assertEquals(users.getAdapter().getItemCount(), app.server.rows("follows", "userid", userid).size());

        MainActivity main = next(recommend);
        assertTrue(SPConfig.getIsLogin(main));
        assertFalse(main.isFinishing());
    }

    /** When making the visitor account fails (no network), another age choice tries again (it sent nothing more). */
    @Test
    public void visitorPicksAgainAfterTheAccountCouldNotBeMade() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_visitor));
        PersonInfoActivity person = next(login);
        int port = app.server.getPort();
        app.server.stop();
        click(person.findViewById(R.id.rl_man));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(person.findViewById(R.id.text_20));
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));

        app.server.start(port);
        click(person.findViewById(R.id.text_25));
        waitFor(() -> shadowOf(person).peekNextStartedActivity() != null);
        assertEquals("14", app.server.rows("users", "userid", SPConfig.getUserInfo(person, "userid")).get(0).get("ageArea").getAsString());
    }
}
