/*
 * Sends a barrage from the reader menu and follows it into the server's table and onto the barrage
 * strip. The test then goes from the reader's settings to the barrage settings and picks a speed.
 * Book 1001 is opened through AppTestRule, and the input is the dialog fragment tagged dialog,
 * whose edit field is found with find. Each later screen is built by hand from the intent the
 * previous one started.
 */
package org.geometerplus.android.fbreader;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.google.gson.JsonObject;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.geometerplus.android.fanleui.FbreaderBarrageActivity;
import org.geometerplus.android.fanleui.FbreaderSettingActivity;
import org.geometerplus.android.fanleui.view.barrage.BarrageView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;

/**
 * Barrage: in the reader's menu the user opens the barrage input, types a comment and
 * sends it; the server keeps it as a barrage of the chapter being read, and it runs over the text.
 * The reader's settings lead to the barrage settings.
 */
@RunWith(RobolectricTestRunner.class)
public class BarrageJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void sendsABarrageOnTheChapter() throws Exception {
        MainActivity main = AppTestRule.next(app.logIn(AppTestRule.PHONE));
        // openInReader opens book 1001 with an empty map of extras and returns the controller of
        // the running FBReader.
        ActivityController<FBReader> controller = AppTestRule.openInReader(main, "1001", new HashMap<>());
        FBReader reader = controller.get();

        // The fast-barrage button lives in the reader's menu, so the menu is opened first.
        ReaderPage.openMenu(reader);
        AppTestRule.click(reader.findViewById(R.id.layout_fast_barrage));
        DialogFragment input = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("dialog");
        View content = input.getDialog().getWindow().getDecorView();
        // The input's edit field is found by its class, as the first EditText in the dialog's view
        // tree.
        find(content, EditText.class).setText("鹿会说话？");
        AppTestRule.click(AppTestRule.withText(content, "发送"));

        // Waits until exactly one barrage row exists for the user, then checks that it is tied to
        // book 1001, chapter 1 and the typed text.
        waitFor(() -> app.server.rows("barrages", "userid", AppTestRule.USER_ID).size() == 1);
        List<JsonObject> rows = app.server.rows("barrages", "userid", AppTestRule.USER_ID);
        assertEquals("1001", rows.get(0).get("bookid").getAsString());
        assertEquals("1", rows.get(0).get("chapterid").getAsString());
        assertEquals("鹿会说话？", rows.get(0).get("content").getAsString());
        BarrageView strip = reader.findViewById(R.id.main_menu_barrage_layout);
        // Each poll runs one main-looper task, so work posted to the main looper moves on between
        // checks until the text appears in the strip.
        waitFor(() -> {
            ShadowLooper.runMainLooperOneTask();
            return AppTestRule.withText(strip, "鹿会说话？") != null;
        });
        // The bubble is one row of avatar, tail and text: the text keeps to one line.
        TextView bubble = (TextView) AppTestRule.withText(strip, "鹿会说话？");
        // A line count of 1 shows that the text did not wrap inside the bubble.
        assertEquals(1, bubble.getLineCount());

        // The settings button opens a dialog; the click then goes to the parent of the 阅读设置 label,
        // the row that holds it.
        AppTestRule.click(reader.findViewById(R.id.main_menu_bottom_ll_setting));
        AppTestRule.click((View) AppTestRule.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "阅读设置").getParent());
        // Waits for the started intent, because Robolectric does not launch the settings screen
        // itself.
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        FbreaderSettingActivity settings = Robolectric.buildActivity(FbreaderSettingActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        AppTestRule.click(settings.findViewById(R.id.tv_fbreader_setting_barrage));
        // There a tap on a speed (快) is kept.
        FbreaderBarrageActivity barrage = Robolectric.buildActivity(FbreaderBarrageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView choices = barrage.findViewById(R.id.rv_fbreader_barrage_setting);
        // Row 1 of the settings list is tapped on its value3 choice, and the stored barrageSpeed
        // becomes 3.
        AppTestRule.click(choices.getLayoutManager().findViewByPosition(1).findViewById(R.id.item_barrage_setting_rb_value3));
        assertEquals("3", SPConfig.getUserSettingInfo(barrage, "barrageSpeed"));
    }

    /**
     * Depth-first and pre-order: the root itself is tested first, then each child in index order,
     * and the first match is returned, with null when no view of the type exists. E.g. a layout
     * holding a TextView and then an EditText returns that EditText.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
