package org.geometerplus.android.fbreader;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.geometerplus.android.fanleui.dialog.RecommBookDialog;
import org.geometerplus.android.fanleui.fragment.ReaderEndRecommFragment;
import org.geometerplus.android.fanleui.tailextension.TailExtensionManager;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Chapter end and book end: the page after a chapter's text is the end-of-chapter panel,
 * drawn at the page's bottom, where the user likes the chapter and gives it four stars (the server
 * counts both); reading on past the last chapter shows the end-of-book recommendations from the
 * server, and leaving the reader (the book is on the desk) offers books like it on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterAndBookEndJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void likesAChapterEndAndReachesTheBookEnd() throws Exception {
        MainActivity main = AppTestRule.next(app.logIn(AppTestRule.PHONE));
        ActivityController<FBReader> reader = AppTestRule.openInReader(main, "1006", new HashMap<>());
        FBReaderApp engine = ReaderPage.engineWithoutAnimation();
        waitFor(() -> engine.getTextView().getBookFootInfo() != null);
        while (!engine.getTextView().isTailPage()) {
            engine.runAction(FBReader.ACTION_NEXT_PAGE);
        }
        TailExtensionManager tail = (TailExtensionManager) field(reader.get(), "tailExtension");
        View liked = tail.getTailExtansionView(false).findViewById(R.id.ll_total_liked);
        ReaderPage.tap(ReaderPage.drawn(reader.get()), liked);
        waitFor(() -> app.server.rows("chapterStars", "key", "1006:1", "type", "1", "userid", AppTestRule.USER_ID).size() == 1);
        View star = tail.getTailExtansionView(false).findViewById(R.id.ll_total_star);
        ReaderPage.tap(ReaderPage.drawn(reader.get()), star);
        AppTestRule.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fl_star_four));
        waitFor(() -> app.server.rows("chapterStars", "key", "1006:1", "type", "2", "userid", AppTestRule.USER_ID).size() == 1);
        assertEquals(4, app.server.rows("chapterStars", "key", "1006:1", "type", "2").get(0).get("complet").getAsInt());

        ReaderPage.readOnToNextChapter(reader);
        assertEquals("2", engine.getCurrentBook().getChapterId());
        while (!engine.getTextView().isLastPage()) {
            engine.runAction(FBReader.ACTION_NEXT_PAGE);
        }
        engine.runAction(FBReader.ACTION_NEXT_PAGE);
        waitFor(() -> {
            RecyclerView list = endOfBookList(reader.get());
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
        });

        reader.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reader.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecommBookDialog);
        // It offers the one book like this one (its author's) that is not on the desk.
        RecyclerView offered = ShadowDialog.getLatestDialog().findViewById(R.id.rv_recycler);
        waitFor(() -> offered.getAdapter().getItemCount() == 1);
        assertNotNull(AppTestRule.withText(offered, "城南雨巷"));
        assertTrue(reader.get().isFinishing());
    }

    /** The list of the end-of-book recommendations, once shown. */
    private static RecyclerView endOfBookList(FBReader reader) {
        View page = AppTestRule.pageOf(reader, ReaderEndRecommFragment.class);
        return page == null ? null : ReaderPage.find(page, RecyclerView.class);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
