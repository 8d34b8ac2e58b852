package com.telvavex.mkyd.ui.read;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.even.RefreshEvent;
import com.dravitro.imsdk.model.UserInfo;
import com.google.gson.JsonObject;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.desk.activity.MateDetailActivity;
import com.telvavex.mkyd.ui.read.activity.DeskMateSearchActivity;
import com.telvavex.mkyd.ui.read.activity.OriginateDeskMateActivity;
import com.telvavex.mkyd.ui.read.activity.SpellDeskMateActivity;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A reader starts a deskmate desk on a book (the topic comes from the server), lands on
 * the desk and says hello in its chat; another reader finds the desk in the desk list and joins.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskmatesJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void startDeskChatAndAnotherReaderJoins() throws Exception {
        app.logIn(AppTestRule.PHONE);
        // As the book's page and the reader's menu open it (route /originate_deskmate with the book).
        OriginateDeskMateActivity originate = Robolectric.buildActivity(OriginateDeskMateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OriginateDeskMateActivity.class).putExtra("bookid", "1001")).setup().get();
        EditText topic = originate.findViewById(R.id.et_Information);
        waitFor(() -> topic.getText().length() > 0);
        clickLater(originate.findViewById(R.id.tv_right));
        waitFor(originate::isFinishing);
        MateDetailActivity desk = next(originate);
        assertEquals(0, desk.findViewById(R.id.title_bar).getTop());
        waitFor(() -> "山海旧事".contentEquals(((TextView) desk.findViewById(R.id.tvBookName)).getText()));
        assertEquals(View.VISIBLE, desk.findViewById(R.id.llJoined).getVisibility());
        JsonObject created = app.server.rows("deskmates", "userid", AppTestRule.USER_ID).get(0);
        assertEquals(topic.getText().toString(), created.get("description").getAsString());

        // A long talk keeps the input at the bottom, under the list.
        ((EditText) desk.findViewById(R.id.editInput)).setText(new String(new char[80]).replace("\0", "白鹿终于开口说话了。\n"));
        click(desk.findViewById(R.id.tvSend));
        waitFor(() -> ((EditText) desk.findViewById(R.id.editInput)).length() == 0);
        ((EditText) desk.findViewById(R.id.editInput)).setText("今天读到第二章了");
        click(desk.findViewById(R.id.tvSend));
        waitFor(() -> ((EditText) desk.findViewById(R.id.editInput)).length() == 0);

        app.logOut();
        app.logIn("13800000003");
        SpellDeskMateActivity list = Robolectric.buildActivity(SpellDeskMateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpellDeskMateActivity.class)).setup().get();
        View listView = list.findViewById(R.id.erv_deskmate);
        waitFor(() -> withText(listView, "山海旧事") != null);
        View row = withText(listView, "山海旧事");
        while (row.findViewById(R.id.tv_follow) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.tv_follow));
        DialogFragment join = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("joinMate");
        click(join.getView().findViewById(R.id.sure));
        waitFor(() -> app.server.rows("deskmates", "deskmateid", created.get("deskmateid").getAsString()).get(0)
                .get("members").toString().contains("10003"));
    }

    /** The desk list's search bar finds a book and offers to start a desk on it (it crashed: no "fromType"). */
    @Test
    public void searchFromTheDeskListStartsADeskOnTheBookFound() throws Exception {
        app.logIn(AppTestRule.PHONE);
        SpellDeskMateActivity list = Robolectric.buildActivity(SpellDeskMateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpellDeskMateActivity.class)).setup().get();
        // Its filter sheet opens too (it crashed: the sheet's root sat in no LinearLayout).
        click(list.findViewById(R.id.tv_read_sort));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        clickLater(list.findViewById(R.id.rl_search));
        DeskMateSearchActivity search = next(list);
        ((EditText) search.findViewById(R.id.et_search)).setText("山海");
        click(search.findViewById(R.id.tv_search_cancel));
        View results = search.findViewById(R.id.erv_search);
        waitFor(() -> withText(results, "山海旧事") != null);
        View row = withText(results, "山海旧事");
        while (row.getParent() != ((com.jude.easyrecyclerview.EasyRecyclerView) results).getRecyclerView()) {
            row = (View) row.getParent();
        }
        click(row);
        OriginateDeskMateActivity originate = next(search);
        assertEquals("1001", originate.getIntent().getStringExtra("bookid"));
    }

    /** A desk chat opened before the chat service has logged in shows the desk's talk once it has (it stayed empty). */
    @Test
    public void deskChatOpenedBeforeTheChatLogInShowsItsTalkAfterIt() throws Exception {
        app.logIn(AppTestRule.PHONE);
        // As the launch screen sets it up: the chat service asks the chat screens to reload after a log-in.
        TIMManager.getInstance().setUserConfig(RefreshEvent.getInstance().init(new TIMUserConfig()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MateDetailActivity.class).putExtra("deskmateid", "2501");
        ActivityController<MateDetailActivity> first = Robolectric.buildActivity(MateDetailActivity.class, intent).setup();
        waitFor(() -> first.get().findViewById(R.id.llJoined).getVisibility() == View.VISIBLE);
        ((EditText) first.get().findViewById(R.id.editInput)).setText("明天一起读第二章吧");
        click(first.get().findViewById(R.id.tvSend));
        waitFor(() -> ((EditText) first.get().findViewById(R.id.editInput)).length() == 0);
        first.pause().stop().destroy();

        // Later the desk opens while the chat service is not logged in yet.
        TIMManager.getInstance().logout(null);
        ActivityController<MateDetailActivity> desk = Robolectric.buildActivity(MateDetailActivity.class, intent).setup();
        waitFor(() -> desk.get().findViewById(R.id.llJoined).getVisibility() == View.VISIBLE);
        LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
        ShadowLooper.idleMainLooper();
        ListView chat = desk.get().findViewById(R.id.lvChat);
        assertEquals(1, chat.getChildCount());
        assertTrue(((TextView) chat.getChildAt(0).findViewById(R.id.tvmessage)).getText().toString().endsWith(": 明天一起读第二章吧"));
        desk.pause().stop().destroy();
    }
}
