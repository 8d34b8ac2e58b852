package org.geometerplus.android.fbreader;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.geometerplus.android.fanleui.fragment.ReaderEndRecommFragment;
import org.geometerplus.android.fanleui.tailextension.TailExtensionManager;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Job 23, chapter end and book end: the page after a chapter's text is the end-of-chapter panel,
 * where the user likes the chapter (the server counts the like); reading on past the last chapter
 * shows the end-of-book recommendations from the server.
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
        ReaderPage.drawn(reader.get());
        ReaderPage.tap(ReaderPage.drawn(reader.get()), tail.getTailExtansionView(false).findViewById(R.id.ll_total_liked));
        waitFor(() -> app.server.rows("chapterStars", "key", "1006:1", "type", "1", "userid", AppTestRule.USER_ID).size() == 1);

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
    }

    /** The list of the end-of-book recommendations, once shown. */
    private static RecyclerView endOfBookList(FBReader reader) {
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReaderEndRecommFragment && fragment.getView() != null) {
                return ReaderPage.find(fragment.getView(), RecyclerView.class);
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
