package com.telvavex.mkyd.ui.read;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.recordInto;
import static com.telvavex.mkyd.testing.AppTestRule.recordTwoParts;
import static com.telvavex.mkyd.testing.AppTestRule.runQueued;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withNoRoomForClips;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravitro.imsdk.util.VoiceManager;
import com.google.gson.JsonObject;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.read.activity.FindReadFriendDetailActivity;
import com.telvavex.mkyd.ui.read.activity.MyFindReadFriendActivity;
import com.telvavex.mkyd.ui.read.activity.VoiceReleaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;

/**
 * Read-aloud opens on a passage of the book the server picks, records (start, pause) and
 * publishes the voice as a dynamic; the user's "find reader" cards are listed and one is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void readAloudAndManageFindReaderCards() throws Exception {
        VoiceReleaseActivity voice = openReadAloud();
        EditText passage = voice.findViewById(R.id.et_read_content);
        waitFor(() -> passage.getText().length() > 0);
        assertEquals("清晨的雾还没有散，阿远在祖父的箱底找到一张发黄的山海图。", passage.getText().toString());
        // The book row shows more than its first item, 不读书.
        RecyclerView books = voice.findViewById(R.id.rv_select_book);
        waitAsTimePasses(() -> books.getLayoutManager().findViewByPosition(1) != null);
        TextView state = voice.findViewById(R.id.tv_start_reading);
        click(voice.findViewById(R.id.iv_reading));
        assertEquals("录音中", state.getText().toString());
        TextView time = voice.findViewById(R.id.tv_start_time);
        waitAsTimePasses(() -> "00:10".contentEquals(time.getText()));
        // The elapsed and the total time read apart.
        assertTrue(time.getRight() < voice.findViewById(R.id.tv_total_time).getLeft());
        // The test host's recorder writes no file: the test writes the sound where it was told to.
        MediaRecorder recorder = ReflectionHelpers.getField(VoiceManager.getInstance(voice), "recorder");
        byte[] sound = new byte[3000];
        Files.write(Paths.get(shadowOf(recorder).getOutputPath()), sound);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(voice.findViewById(R.id.iv_reading));
        assertEquals("暂停录音", state.getText().toString());
        // 发布 uploads the converted clip and publishes it as a voice dynamic of the book.
        clickLater(withText(voice.findViewById(R.id.title_bar), "发布"));
        waitFor(voice::isFinishing);
        JsonObject dynamic = app.server.rows("dynamics", "userid", "10002", "bookid", "1001", "bigType", "2").get(0);
        assertEquals(passage.getText().toString(), dynamic.get("content").getAsString());
        assertEquals(10, dynamic.get("voiceTime").getAsInt());
        String clip = dynamic.get("audioLink").getAsString();
        assertEquals(sound.length, app.server.rows("uploads", "name", clip.substring(clip.lastIndexOf('/') + 1)).get(0).get("size").getAsInt());

        // The user's find-reader cards: the seeded one is listed and can be deleted.
        MyFindReadFriendActivity mine = Robolectric.buildActivity(MyFindReadFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFindReadFriendActivity.class)).setup().get();
        View cards = mine.findViewById(R.id.easyRecyclerview);
        waitFor(() -> withText(cards, "找人一起读山海旧事，喜欢神话的来") != null);
        View card = withText(cards, "找人一起读山海旧事，喜欢神话的来");
        while (card.findViewById(R.id.iv_delete) == null) {
            card = (View) card.getParent();
        }
        clickLater(card.findViewById(R.id.iv_delete));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.t_ok));
        waitFor(() -> "删除成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, app.server.rows("readers", "readersid", "2601").size());
    }

    /** A reader, with the microphone and storage allowed, opens read-aloud for book 1001. */
    private VoiceReleaseActivity openReadAloud() throws Exception {
        app.logIn("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The reader's menu opens read-aloud for the open book (route /voice_release, fromType 1).
        return Robolectric.buildActivity(VoiceReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoiceReleaseActivity.class).putExtra("bookid", "1001").putExtra("fromType", 1)).setup().get();
    }

    /** Publishes the reading and returns the size of the file that its dynamic links to. */
    private int publishedClipSize(VoiceReleaseActivity voice) throws Exception {
        clickLater(withText(voice.findViewById(R.id.title_bar), "发布"));
        waitFor(voice::isFinishing);
        String clip = app.server.rows("dynamics", "userid", "10002", "bookid", "1001", "bigType", "2").get(0).get("audioLink").getAsString();
        return app.server.rows("uploads", "name", clip.substring(clip.lastIndexOf('/') + 1)).get(0).get("size").getAsInt();
    }

    @Test
    public void voiceWhoseSecondPartCannotBeConvertedPublishesTheFirst() throws Exception {
        VoiceReleaseActivity voice = openReadAloud();
        EditText passage = voice.findViewById(R.id.et_read_content);
        waitFor(() -> passage.getText().length() > 0);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        recordTwoParts(voice);
        // The second part's conversion fails.
        withNoRoomForClips(voice, () -> click(voice.findViewById(R.id.iv_reading)));
        assertEquals(1000, publishedClipSize(voice));
    }

    @Test
    public void voicePausedAgainBeforeItsFirstPartIsConvertedPublishesBothParts() throws Exception {
        VoiceReleaseActivity voice = openReadAloud();
        EditText passage = voice.findViewById(R.id.et_read_content);
        waitFor(() -> passage.getText().length() > 0);
        // Conversions and joins wait in a queue until runQueued: the reader pauses, goes on and
        // pauses again before the first part is converted.
        ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        recordTwoParts(voice);
        click(voice.findViewById(R.id.iv_reading));
        runQueued(tasks);
        runQueued(tasks);
        assertEquals(3000, publishedClipSize(voice));
    }

    @Test
    public void theAvatarOnAFindReaderCardOpensItsAuthor() throws Exception {
        app.logIn(AppTestRule.PHONE);
        FindReadFriendDetailActivity detail = Robolectric.buildActivity(FindReadFriendDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindReadFriendDetailActivity.class)
                        .putExtra("readersId", "2601").putExtra("position", 0).putExtra("dynamicType", "9")).setup().get();
        waitFor(() -> withText(detail.findViewById(android.R.id.content), "阿青") != null);
        // The author's avatar in the header opens the author's profile.
        shadowOf(detail).clearNextStartedActivities();
        click(detail.findViewById(R.id.iv_head));
        assertTrue(next(detail) instanceof OtherUserInfoActivity);
    }
}
