/*
 * One long test follows a single reader session from opening to leaving. Each step starts from
 * ReaderPage.openMenu and then clicks a menu view by id. The engine singleton
 * FBReaderApp.Instance() gives the chapter id, the model's paragraphs and the base text style.
 * Dialogs are reached through ShadowDialog.getLatestDialog, and started activities through the
 * reader's shadow. The steps rely on their order: the catalog jump leaves chapter 3 open, and the
 * progress bar is moved but not let go, so chapter 3 is still the chapter the server stores when
 * the controller is paused at the end.
 */
package org.geometerplus.android.fbreader;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.readingparty.activity.PageTurnSettingActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import com.dravitro.baselibrary.style.Style;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.text.view.style.ZLTextBaseStyle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/**
 * Reading and navigating: a book from the server opens in the reader at its first chapter
 * (the loading dialog closes); from the menu the user opens the catalog drawer and picks the third
 * chapter, drags the progress bar back to the first chapter (the bar's label names that chapter
 * and its share of the book), switches to night mode, widens the line spacing in the settings,
 * opens the page-turn settings from the reader's settings, and leaves the reader: the book is not
 * on the desk, so the reader asks to add it, and the server holds the reading progress in the
 * third chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadAndNavigateJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void catalogJumpNightModeAndProgressSync() throws Exception {
        MainActivity main = AppTestRule.next(app.logIn(AppTestRule.PHONE));
        ActivityController<FBReader> controller = AppTestRule.openInReader(main, "1001", new HashMap<>());
        FBReader reader = controller.get();
        FBReaderApp engine = (FBReaderApp) FBReaderApp.Instance();
        // The book opens at chapter 1, and paragraph 0 of its model is the chapter heading.
        assertEquals("1", engine.getCurrentBook().getChapterId());
        assertEquals("第一章 山海图", engine.getTextView().getModel().getParagraph(0));
        // The latest dialog here is the loading dialog shown while the book opened; by now it must
        // be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ReaderPage.openMenu(reader);
        AppTestRule.click(reader.findViewById(R.id.main_menu_bottom_ll_catalog));
        ListView catalog = reader.findViewById(R.id.menu_left_list_view);
        // The catalog lists 3 chapters; waiting until all 3 rows are laid out as children makes
        // sure getChildAt(2), the third chapter, exists.
        waitFor(() -> catalog.getAdapter() != null && catalog.getAdapter().getCount() == 3 && catalog.getChildCount() == 3);
        AppTestRule.click(catalog.getChildAt(2));
        // After nextChapter the engine holds chapter 3, the row clicked, with its heading as
        // paragraph 0.
        AppTestRule.nextChapter(controller);
        assertEquals("3", engine.getCurrentBook().getChapterId());
        assertEquals("第三章 守井人", engine.getTextView().getModel().getParagraph(0));

        ReaderPage.openMenu(reader);
        AppTestRule.click(reader.findViewById(R.id.main_menu_bottom_ll_progress));
        Dialog progress = ShadowDialog.getLatestDialog();
        ((SeekBar) progress.findViewById(R.id.chapter_progress_sb_progree)).setProgress(1);
        // Position 1 of 3 chapters gives 1/3 = 33.33% in the label, and the name row shows chapter
        // 1's heading.
        assertEquals("1 / 3章 (33.33%)", ((TextView) progress.findViewById(R.id.chapter_progress_tv_reder_progress)).getText().toString());
        assertEquals("第一章 山海图", ((TextView) progress.findViewById(R.id.chapter_progress_tv_curent_name)).getText().toString());
        progress.dismiss();

        ReaderPage.openMenu(reader);
        // The style is read just before the tap, so the check holds whichever style the test
        // starts in: DARK becomes LIGHT, and any other style becomes DARK.
        Style before = ThemeStyle.getStyle();
        AppTestRule.click(reader.findViewById(R.id.layout_fast_night));
        assertEquals(before == Style.DARK ? Style.LIGHT : Style.DARK, ThemeStyle.getStyle());
        AppTestRule.click(reader.findViewById(R.id.main_menu_bottom_ll_setting));
        // The settings open as the latest dialog, and the row labelled "宽松" is found by its text
        // among the views of the dialog's window.
        AppTestRule.click(AppTestRule.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "宽松"));
        // The choice lands in the engine's base text style, whose spacing option now holds PINE.
        assertEquals(ZLTextBaseStyle.SpacingType.PINE, engine.ViewOptions.getTextStyleCollection().getBaseStyle().SpacingTypeOption.getValue());

        ReaderPage.openMenu(reader);
        AppTestRule.click(reader.findViewById(R.id.main_menu_bottom_ll_setting));
        // The click goes to the label's parent, the whole row, not to the label itself.
        AppTestRule.click((View) AppTestRule.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "翻页设置").getParent());
        // The page-turn settings are a separate activity; peek in the wait leaves the recorded
        // intent in place, and getNextStartedActivity then takes it off the shadow's queue.
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        assertEquals(PageTurnSettingActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

        ReaderPage.openMenu(reader);
        AppTestRule.click(reader.findViewById(R.id.main_menu_iv_back));
        // Book 1001 is not on the desk, so leaving shows the fragment tagged joinDesk instead of
        // closing the reader.
        waitFor(() -> reader.getSupportFragmentManager().findFragmentByTag("joinDesk") != null);

        // Pausing the reader sends the progress; the server row must name chapter 3, the chapter
        // still open because the progress bar was never let go.
        controller.pause();
        waitFor(() -> !app.server.rows("progress", "userid", AppTestRule.USER_ID, "bookid", "1001").isEmpty()
                && "3".equals(app.server.rows("progress", "userid", AppTestRule.USER_ID, "bookid", "1001").get(0).get("chapterid").getAsString()));
    }
}
