/*
 * The test finds the first line of the current page in the engine's text view, works out the
 * screen point of that line, and sends a long press to the page widget as raw touch events,
 * advancing the main looper between them. The selection popup that follows is reached through the
 * application shadow. Its underline entry must produce exactly one server barrage row of type "1"
 * whose content is the pressed line. Last, the drawer opens at its underline tab and its list is
 * waited for.
 */
package org.geometerplus.android.fbreader;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.gson.JsonObject;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Underlines: a long press on a line of the page selects it; "划线" in the selection menu
 * underlines it on the server, and the drawer's underline tab lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnderlineJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void underlinesALineAndListsIt() throws Exception {
        MainActivity main = AppTestRule.next(app.logIn(AppTestRule.PHONE));
        ActivityController<FBReader> controller = AppTestRule.openInReader(main, "1001", new HashMap<>());
        FBReader reader = controller.get();
        ZLTextView text = ((FBReaderApp) FBReaderApp.Instance()).getTextView();
        // getPageLines gives the lines of the current page; the first names its paragraph and its
        // start and end character positions in it.
        ZLTextView.Line first = text.getPageLines().get(0);
        // The expected text is that slice of the paragraph, the range a selection of this line
        // covers.
        String line = text.getModel().getParagraph(first.paragraph).substring(first.start, first.end);

        ZLAndroidWidget page = ReaderPage.find(reader.getWindow().getDecorView(), ZLAndroidWidget.class);
        // topMargin is private in ZLAndroidWidget, so it is read by reflection.
        Field top = ZLAndroidWidget.class.getDeclaredField("topMargin");
        top.setAccessible(true);
        // The press lands halfway down the first line: with a top margin of 40 and a line height
        // of 30, y = 40 + 15 = 55.
        float y = top.getInt(page) + text.getLineHeight() / 2f;
        // Both events share this down time, so they form one gesture.
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() / 2f, y, 0));
        // Idling the main looper past the long-press timeout, plus 100 ms, lets the long press
        // fire before the finger lifts; an earlier UP would make it a tap.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        page.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, page.getWidth() / 2f, y, 0));

        AppTestRule.click(AppTestRule.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "划线"));
        // Exactly one barrage row of type "1" must appear for the user after the tap on "划线".
        waitFor(() -> app.server.rows("barrages", "userid", AppTestRule.USER_ID, "type", "1").size() == 1);
        List<JsonObject> rows = app.server.rows("barrages", "userid", AppTestRule.USER_ID, "type", "1");
        assertEquals(line, rows.get(0).get("content").getAsString());
        // Chapter "1" is the chapter the book opened at.
        assertEquals("1", rows.get(0).get("chapterid").getAsString());

        // Tab 1 of the drawer is the underline list.
        reader.openLeftDrawLayout(1);
        RecyclerView underlines = reader.findViewById(R.id.menu_left_rv_underline);
        waitFor(() -> underlines.getAdapter() != null && underlines.getAdapter().getItemCount() >= 1);
    }
}
