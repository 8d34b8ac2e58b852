/*
 * Drives the club chat keyboard dialog inside a bare FragmentActivity and checks @-mentions from
 * typing to sending. openKeyboard shows the dialog and installs a send listener that stores the
 * sent text and blocks in this test's fields. find walks the dialog's view tree to reach the input
 * and the send button, and picked builds the result the member picker returns. Each test types
 * "@", hands the picker result straight to the dialog's onActivityResult, edits the text, taps
 * send and checks what the listener received.
 */
package com.dravitro.imsdk.ait;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravitro.imsdk.ait.ui.SelectAitPersonActivity;
import com.dravitro.imsdk.ui.ChatKeyBoardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * @-mentions in the club chat keyboard (as ChatClubFragment opens it): "@" opens the member
 * picker, the member picked is written after it and sent along with the text; a mention that
 * loses a character goes as a whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AitManagerTest {

    /**
     * Filled by the send listener. JUnit makes a new instance for each test method, so each test
     * starts with an empty list and a null text.
     */
    private final List<AitBlock> sentBlocks = new ArrayList<>();
    private String sentText;

    private ChatKeyBoardDialog openKeyboard(FragmentActivity activity) {
        // The "301" argument reaches the picker intent as its clubId extra, as the first test
        // asserts.
        ChatKeyBoardDialog dialog = ChatKeyBoardDialog.newInstance(0xFFFFFFFF, false, true, "", "301", "3", null, null);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // Runs the pending show transaction and then the main looper, so getDialog() and its
        // window's views exist before callers look them up.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        dialog.setSendListener(new ChatKeyBoardDialog.SendListener() {
            @Override
            public void sendComment(String input, List<AitBlock> aitBlocks) {
                sentText = input;
                sentBlocks.addAll(aitBlocks);
            }

            @Override
            public void onKeyboardTextChange(CharSequence s, int start, int before, int count, List<AitBlock> aitBlocks) {
            }

            @Override
            public void onKeyboardDismiss(List<AitBlock> aitBlocks) {
            }

            @Override
            public void onVoiceClick() {
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onEmojiClick() {
            }
        });
        return dialog;
    }

    /**
     * Depth-first search in child order that returns the first view of the given type. A null text
     * matches any such view; otherwise the text must equal it exactly, and the cast means type
     * must then be a TextView class.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds the intent the member picker returns, with the chosen member under RESULT_DATA.
     */
    private static Intent picked(String userId, String name) {
        AitMember member = new AitMember();
        member.setUserId(userId);
        member.setName(name);
        return new Intent().putExtra(SelectAitPersonActivity.RESULT_DATA, member);
    }

    @Test
    public void typedAtPicksAMemberWhoIsSentWithTheText() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatKeyBoardDialog dialog = openKeyboard(activity);
        View root = dialog.getDialog().getWindow().getDecorView();
        EditText input = find(root, EditText.class, null);
        assertNotNull(input);

        // Typing "@" alone must make the dialog start the picker for a result.
        input.getText().append("@");

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(SelectAitPersonActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals("301", picker.intent.getStringExtra("clubId"));

        // The pick goes straight to the dialog, which writes the name and a space after the "@",
        // so "来读这本" lands after that space.
        dialog.onActivityResult(SelectAitPersonActivity.REQUEST_CODE, Activity.RESULT_OK, picked("88", "小明"));
        input.getText().append("来读这本");
        assertEquals("@小明 来读这本", input.getText().toString());

        find(root, TextView.class, "发送").performClick();

        assertEquals("@小明 来读这本", sentText);
        assertEquals(1, sentBlocks.size());
        AitBlock block = sentBlocks.get(0);
        assertEquals("88", block.userid);
        // In "@小明 来读这本" the mention sits at indices 0 to 2: '@' at 0, 小 at 1, 明 at 2. So end is
        // the mention's last index, not one past it.
        assertEquals(0, block.segments.get(0).start);
        assertEquals(2, block.segments.get(0).end);
    }

    @Test
    public void aMentionLosingACharacterGoesWhole() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatKeyBoardDialog dialog = openKeyboard(activity);
        EditText input = find(dialog.getDialog().getWindow().getDecorView(), EditText.class, null);
        Editable text = input.getText();
        text.append("好 ");
        text.append("@");
        dialog.onActivityResult(SelectAitPersonActivity.REQUEST_CODE, Activity.RESULT_OK, picked("88", "小明"));
        text.append("@");
        dialog.onActivityResult(SelectAitPersonActivity.REQUEST_CODE, Activity.RESULT_OK, picked("99", "阿红"));
        assertEquals("好 @小明 @阿红 ", text.toString());

        // Backspace on the "明" of the first mention.
        text.delete(4, 5);

        // Before the delete, the characters are 好 at 0, a space at 1, @ at 2, 小 at 3, 明 at 4, a
        // space at 5 and @阿红 from 6. Removing 明 takes "@小" with it, leaving two spaces, so "@阿红"
        // moves from 6 to 3.
        assertEquals("好  @阿红 ", text.toString());
        find(dialog.getDialog().getWindow().getDecorView(), TextView.class, "发送").performClick();
        // Only the untouched mention is sent; the broken one leaves no block.
        assertEquals(1, sentBlocks.size());
        assertEquals("99", sentBlocks.get(0).userid);
        assertEquals(3, sentBlocks.get(0).segments.get(0).start);
        assertTrue(sentText.substring(3).startsWith("@阿红"));
    }
}
