/*
 * Runs a challenge across two accounts in club 2001. The owner creates it from the 挑战 plug, paying
 * in beans, then logs out; the member opens the same plug, finds it and signs up. Choices in
 * dialogs go through tapInDialog. Results are checked on screen through toasts and panels, and in
 * the test server's users and challenges rows. The halves must run in order, since the member's
 * list needs the challenge the owner just made.
 */
package com.telvavex.mkyd.ui.challenge;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static com.telvavex.mkyd.ui.circle.ClubScreens.openClub;
import static com.telvavex.mkyd.ui.circle.ClubScreens.tapPlug;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.challenge.activity.ChallengeCreateActivity;
import com.telvavex.mkyd.ui.challenge.activity.ChallengeTabActivity;
import com.telvavex.mkyd.ui.challenge.activity.ClubChallengeDetailActivity;
import com.telvavex.mkyd.ui.circle.CircleDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The owner starts a reading challenge from the club's challenge plug, paying its prize in
 * beans; a member finds it in the club's list, opens it and signs up after agreeing to the rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengesJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** Taps the entry of that text in the dialog shown last. */
    private static void tapInDialog(String text) {
        // Finds the text in the newest dialog and climbs until the parent is a RecyclerView or not
        // a View. Under a RecyclerView it clicks the whole item row, otherwise the text view
        // itself, so both list and plain dialogs work.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View found = withText(root, text);
        View row = found;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row.getParent() instanceof RecyclerView ? row : found);
    }

    @Test
    public void ownerStartsChallengeAndMemberJoins() throws Exception {
        // This login is the owner; the bean balance asserted later is read from user 10002's row.
        app.logIn("13800000002");
        CircleDetailActivity club = openClub("2001");
        tapPlug(club, "挑战");
        ChallengeTabActivity tab = next(club);
        waitFor(() -> tab.findViewById(R.id.iv_create).getVisibility() == View.VISIBLE);
        click(tab.findViewById(R.id.iv_create));
        ChallengeCreateActivity create = next(tab);
        click(create.findViewById(R.id.tv_challenge_target));
        tapInDialog("每天阅读30分钟");
        click(create.findViewById(R.id.tv_challenge_days));
        tapInDialog("7天");
        click(create.findViewById(R.id.tv_challenge_times));
        // The time picker is confirmed as it opens, so the challenge keeps the picker's initial
        // times.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.t_time_ok));
        // The prize's currency: in cash the total reads in yuan; a tap on 书豆 makes it beans.
        click(create.findViewById(R.id.rb_challenge_type_rmb));
        ((EditText) create.findViewById(R.id.et_challenge_money)).setText("10");
        // 70 is the 10 entered times the 7 days chosen. Cash shows ¥70.0元 with a decimal and beans
        // show 70书豆 as a whole number. The total follows the currency switch without re-entering
        // the amount.
        assertEquals("共¥70.0元", ((TextView) create.findViewById(R.id.tvTotalFee)).getText().toString());
        click(create.findViewById(R.id.rb_challenge_type_bean));
        assertEquals("共70书豆", ((TextView) create.findViewById(R.id.tvTotalFee)).getText().toString());
        ((CheckBox) create.findViewById(R.id.cb_challenge_user_agreement)).setChecked(true);
        clickLater(create.findViewById(R.id.tv_challenge_confirm));
        // The confirm is queued and the main looper idled for 10 seconds, so the create request
        // runs and its dialog appears before t_ok is tapped.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.t_ok));
        waitFor(() -> "挑战创建成功".equals(ShadowToast.getTextOfLatestToast()));
        ClubChallengeDetailActivity made = AppTestRule.nextFromApp();
        waitFor(() -> "每天阅读30分钟".contentEquals(((TextView) made.findViewById(R.id.tvTarget)).getText()));
        // 10 beans a day for 7 days, taken from the owner's 2000.
        assertEquals(1930, app.server.rows("users", "userid", "10002").get(0).get("KaDou").getAsInt());

        // A member finds the new challenge (it starts tomorrow) in the club's list and signs up.
        app.logOut();
        app.logIn(AppTestRule.PHONE);
        CircleDetailActivity memberClub = openClub("2001");
        tapPlug(memberClub, "挑战");
        ChallengeTabActivity memberTab = next(memberClub);
        // Of the tab screen's fragments, the one whose arguments set showHead is taken as the club
        // list; if none does, clubTab stays null and the next line fails.
        View clubTab = null;
        for (android.support.v4.app.Fragment f : memberTab.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getBoolean("showHead")) {
                clubTab = f.getView();
            }
        }
        RecyclerView list = clubTab.findViewById(R.id.rv_base_recycler);
        waitFor(() -> withText(list, "7天阅读挑战") != null);
        // findContainingItemView turns the title text into its RecyclerView item, so the tap lands
        // on the whole row.
        click(list.findContainingItemView(withText(list, "7天阅读挑战")));
        ClubChallengeDetailActivity detail = next(memberTab);
        waitFor(() -> "每天阅读30分钟".contentEquals(((TextView) detail.findViewById(R.id.tvTarget)).getText()));
        // llNoEnter is expected before signing up; afterwards llNoStart is, since the challenge
        // starts tomorrow.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llNoEnter).getVisibility());
        click(detail.findViewById(R.id.tvUserProtocal));
        // The rules link is checked only through the url extra of the intent it starts; that
        // screen is not run.
        assertEquals("http://h5.reader.example/app/helpCenter/challengeProtocol", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
        click(detail.findViewById(R.id.tvEnter));
        // Signing up unticked is refused with a toast, which is why the box is set before the
        // second attempt.
        assertEquals("请先同意挑战赛规则", ShadowToast.getTextOfLatestToast());
        ((CheckBox) detail.findViewById(R.id.checkBox)).setChecked(true);
        clickLater(detail.findViewById(R.id.tvEnter));
        waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> detail.findViewById(R.id.llNoStart).getVisibility() == View.VISIBLE);
        // The members field must equal a one-element array of 10001, so any other entry, the owner
        // included, fails it.
        assertEquals("[\"10001\"]", app.server.rows("challenges", "days", "7").get(0).get("members").toString());
        // The sponsor amount drops its leading zeros.
        click(detail.findViewById(R.id.tvSponsor));
        EditText amount = ShadowDialog.getLatestDialog().findViewById(R.id.etReward);
        // Typing 005 must read back as 5, so the field strips leading zeros as its text changes.
        amount.setText("005");
        assertEquals("5", amount.getText().toString());
    }
}
