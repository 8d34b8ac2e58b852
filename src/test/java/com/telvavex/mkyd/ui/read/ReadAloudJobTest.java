package com.telvavex.mkyd.ui.read;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.read.activity.MyFindReadFriendActivity;
import com.telvavex.mkyd.ui.read.activity.VoiceReleaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Job 36: read-aloud opens on a passage of the book the server picks and records (start, pause);
 * the user's "find reader" cards are listed and one is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void readAloudAndManageFindReaderCards() throws Exception {
        app.logIn("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The reader's menu opens read-aloud for the open book (route /voice_release, fromType 1).
        VoiceReleaseActivity voice = Robolectric.buildActivity(VoiceReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoiceReleaseActivity.class).putExtra("bookid", "1001").putExtra("fromType", 1)).setup().get();
        EditText passage = voice.findViewById(R.id.et_read_content);
        waitFor(() -> passage.getText().length() > 0);
        assertEquals("清晨的雾还没有散，阿远在祖父的箱底找到一张发黄的山海图。", passage.getText().toString());
        TextView state = voice.findViewById(R.id.tv_start_reading);
        click(voice.findViewById(R.id.iv_reading));
        assertEquals("录音中", state.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click(voice.findViewById(R.id.iv_reading));
        assertEquals("暂停录音", state.getText().toString());
        // Under Robolectric the recorder takes no sound and the converter has no codec, so there
        // is no clip to publish: the flow stops here.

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
}
