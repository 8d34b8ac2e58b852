package com.telvavex.mkyd.ui.circle;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.recordInto;
import static com.telvavex.mkyd.testing.AppTestRule.recordTwoParts;
import static com.telvavex.mkyd.testing.AppTestRule.returnTo;
import static com.telvavex.mkyd.testing.AppTestRule.runQueued;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withNoRoomForClips;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static com.telvavex.mkyd.ui.circle.ClubScreens.openClub;
import static com.telvavex.mkyd.ui.circle.ClubScreens.tapPlug;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.readingparty.activity.EditBookStoreActivity;
import com.telvavex.mkyd.ui.readingparty.activity.EditBookStoreSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;

/**
 * The owner mutes the club chat, turns on approval of new members, sets the welcome
 * text and adds a book to the club's bookstore in the club settings, and on leaving is offered to
 * hand the club over to a member; a reader applies to join and the owner lets them in from the
 * requests list.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubManagementJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private JsonObject club() {
        return app.server.rows("clubs", "clubid", "2001").get(0);
    }

    private static EditText firstEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The owner opens the voice recording of club 2001, with the microphone and storage allowed. */
    private AddAudioActivity ownerRecordsForClub() throws Exception {
        app.logIn("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AddAudioActivity audio = Robolectric.buildActivity(AddAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAudioActivity.class).putExtra("clubId", "2001")).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return audio;
    }

    /** Publishes the clip and returns the size of the file that the club's voice links to. */
    private int publishedClipSize(AddAudioActivity audio) throws Exception {
        ((EditText) audio.findViewById(R.id.et_content)).setText("夜读山海旧事");
        clickLater(withText(audio.findViewById(R.id.title_bar), "完成"));
        waitFor(audio::isFinishing);
        String clip = app.server.rows("radios", "clubid", "2001").get(0).get("radioUrl").getAsString();
        return app.server.rows("uploads", "name", clip.substring(clip.lastIndexOf('/') + 1)).get(0).get("size").getAsInt();
    }

    @Test
    public void ownerRecordsAVoiceInTwoPartsAndPublishesBoth() throws Exception {
        AddAudioActivity audio = ownerRecordsForClub();
        // Record, pause, go on recording and pause again: the clip is both parts.
        recordTwoParts(audio);
        click(audio.findViewById(R.id.iv_reading));
        assertEquals(3000, publishedClipSize(audio));
    }

    @Test
    public void voiceWhoseSecondPartCannotBeConvertedPublishesTheFirst() throws Exception {
        AddAudioActivity audio = ownerRecordsForClub();
        recordTwoParts(audio);
        // The second part's conversion fails.
        withNoRoomForClips(audio, () -> click(audio.findViewById(R.id.iv_reading)));
        assertEquals(1000, publishedClipSize(audio));
    }

    @Test
    public void voiceWhoseJoinFailsJoinsAllPartsAtTheNextPause() throws Exception {
        AddAudioActivity audio = ownerRecordsForClub();
        recordTwoParts(audio);
        // The pause converts the second part; joining it to the first then fails.
        audio.findViewById(R.id.iv_reading).performClick();
        withNoRoomForClips(audio, ShadowLooper::idleMainLooper);
        assertEquals("音频转码失败", ShadowToast.getTextOfLatestToast());
        click(audio.findViewById(R.id.iv_reading));
        recordInto(audio, "00:09", new byte[500]);
        click(audio.findViewById(R.id.iv_reading));
        assertEquals(3500, publishedClipSize(audio));
    }

    @Test
    public void voiceRecordedAgainWhileItsPartsAreJoinedPublishesTheNewPart() throws Exception {
        AddAudioActivity audio = ownerRecordsForClub();
        // Conversions and joins wait in a queue until runQueued.
        ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        recordTwoParts(audio);
        click(audio.findViewById(R.id.iv_reading));
        runQueued(tasks);
        // The owner records again before the two parts are joined; the join that ends afterwards
        // leaves the new recording alone, whose one part is the clip.
        click(audio.findViewById(R.id.ll_re_record));
        runQueued(tasks);
        click(audio.findViewById(R.id.iv_reading));
        recordInto(audio, "00:09", new byte[500]);
        click(audio.findViewById(R.id.iv_reading));
        runQueued(tasks);
        assertEquals(500, publishedClipSize(audio));
    }

    @Test
    public void ownerSetsUpClubAndApprovesJoinRequest() throws Exception {
        app.logIn("13800000002");
        CircleDetailActivity home = openClub("2001");
        click(home.findViewById(R.id.rvSetting));
        CircleSettingActivity setting = next(home);
        // The club's 460 points (300 + 40 + 120) on the way to the next level at 500.
        assertNotNull(withText(setting.getWindow().getDecorView(), "等级进度:460/500"));
        clickLater(setting.findViewById(R.id.toggleBtn));
        waitFor(() -> "2".equals(club().get("isForbid").getAsString()));
        clickLater(setting.findViewById(R.id.toggleBtnConfirm));
        waitFor(() -> club().get("needVerify").getAsBoolean());

        clickLater(setting.findViewById(R.id.rlPushManage));
        CirclePushManageActivity push = next(setting);
        clickLater(push.findViewById(R.id.rlWelcome));
        EditWelcomeActivity welcome = next(push);
        assertEquals(0, welcome.findViewById(R.id.title_bar).getTop());
        ((EditText) welcome.findViewById(R.id.etInput)).setText("欢迎新读友，先去签到吧");
        clickLater(withText(welcome.getWindow().getDecorView(), "保存"));
        waitFor(welcome::isFinishing);
        assertEquals("欢迎新读友，先去签到吧", club().get("welcome").getAsString());

        // Switching a plug off in the plug manager is kept for the club.
        clickLater(setting.findViewById(R.id.rlPlugManage));
        PlugManageActivity plugManager = next(setting);
        RecyclerView plugs = plugManager.findViewById(R.id.recyclerView);
        waitFor(() -> withText(plugs, "有料") != null);
        click(plugs.findContainingItemView(withText(plugs, "有料")).findViewById(R.id.ct_switch));
        waitFor(() -> club().has("plugOff") && "10002".equals(club().get("plugOff").getAsString()));

        // The club's bookstore (书店管理) shows its books; + adds one from the owner's desk.
        clickLater(setting.findViewById(R.id.rlReadTogetherManage));
        EditBookStoreActivity store = next(setting);
        RecyclerView books = store.findViewById(R.id.easyRecyclerview);
        waitFor(() -> withText(books, "山海旧事") != null);
        click(((ViewGroup) ((ViewGroup) store.findViewById(R.id.title_bar)).getChildAt(2)).getChildAt(0));
        EditBookStoreSearchActivity pick = next(store);
        RecyclerView desk = ((EasyRecyclerView) pick.findViewById(R.id.easyRecyclerview_my)).getRecyclerView();
        waitFor(() -> withText(desk, "少年与海") != null);
        click(desk.findContainingItemView(withText(desk, "少年与海")));
        returnTo(store, pick);
        waitFor(() -> withText(books, "少年与海") != null);

        // Leaving, the owner is asked to hand the club over: a member's "移交给Ta" asks to confirm.
        clickLater(setting.findViewById(R.id.tvExitClub));
        HandOverCircleActivity handOver = next(setting);
        assertEquals(0, handOver.findViewById(R.id.title_bar).getTop());
        RecyclerView members = handOver.findViewById(R.id.easyRecyclerview);
        waitFor(() -> withText(members, "书友小满") != null);
        View handOverButton = members.findContainingItemView(withText(members, "书友小满")).findViewById(R.id.ll_focus_state);
        assertNotNull(withText(handOverButton, "移交给Ta"));
        click(handOverButton);
        assertNotNull(handOver.getSupportFragmentManager().findFragmentByTag("handover"));

        // A reader who is not a member asks to join: the club now wants a message for the owner.
        app.logOut();
        app.logIn("13800000004");
        CircleDetailActivity visitor = openClub("2001");
        tapPlug(visitor, "签到");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.t_ok));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        firstEditText(ask.getWindow().getDecorView()).setText("我也爱读神话");
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "已提交加入申请，请等待审核".equals(ShadowToast.getTextOfLatestToast()));

        app.logOut();
        app.logIn("13800000002");
        CircleDetailActivity owner = openClub("2001");
        click(owner.findViewById(R.id.rvMessage));
        ClubConfirmMessageActivity requests = next(owner);
        RecyclerView list = requests.findViewById(R.id.recyclerView);
        waitFor(() -> withText(list, "我也爱读神话") != null);
        View request = list.findContainingItemView(withText(list, "我也爱读神话"));
        assertEquals(View.VISIBLE, request.findViewById(R.id.tvAgree).getVisibility());
        clickLater(request.findViewById(R.id.tvAgree));
        waitFor(() -> club().getAsJsonArray("members").toString().contains("10004"));
        waitFor(() -> withText(list, "已同意") != null);
    }
}
