/*
 * Tests the batch download screen under Robolectric against the test rule's local server: picking
 * chapters by touch, selecting all and downloading them for free into the book's files directory,
 * grouping a catalog by part, and the free filter's effect on a group's box. Every test opens the
 * screen the same way through openChooser after logging in; two tests then replace the catalog
 * with their own JSON through setBookCatalog2.
 */
package com.telvavex.mkyd.ui.desk.activity;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.service.downbook.DownLoadBookServiceNew;
import com.telvavex.mkyd.testing.AppTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;

/**
 * Downloading chapters for offline reading: the batch download screen opened from the desk
 * lists the book's catalog; the user selects all chapters and downloads them for free. The
 * download service stores each chapter file, the book goes on the user's desk, and the screen
 * marks the chapters downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadChaptersJobTest {
    /**
     * Used as the bookid extra and as the name of the external files directory where chapter files
     * land.
     */
    private static final String BOOK_ID = "1003";

    @Rule
    public AppTestRule app = new AppTestRule();

    /** Opens the download chooser of the book, as the desk does. */
    private static DownloadChooseActivity openChooser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadChooseActivity.class);
        intent.putExtra("bookid", BOOK_ID);
        intent.putExtra("authorizeid", "1");
        intent.putExtra("fromType", "desk");
        // setup runs the activity through create, start and resume, so the catalog load begins
        // before the screen is returned.
        return Robolectric.buildActivity(DownloadChooseActivity.class, intent).setup().get();
    }

    @Test
    public void selectsAllChaptersAndDownloadsThem() throws Exception {
        app.logIn(AppTestRule.PHONE);
        DownloadChooseActivity screen = openChooser();
        ExpandableListView catalog = screen.findViewById(R.id.elv_chapter);
        // The title filter is not shown when the chooser first opens.
        assertFalse(screen.findViewById(R.id.title_filter).isShown());
        // The server's catalog for this book is one group holding two chapters.
        waitFor(() -> catalog.getExpandableListAdapter().getGroupCount() == 1
                && catalog.getExpandableListAdapter().getChildrenCount(0) == 2);
        // A finger on the group row opens it; one on a chapter's box chooses that chapter.
        AppTestRule.waitAsTimePasses(() -> catalog.getChildCount() == 1);
        AppTestRule.touch(catalog.getChildAt(0).findViewById(R.id.tv_chapter_range));
        assertTrue(catalog.isGroupExpanded(0));
        // Once expanded, child 1 is the group's first chapter row, just below the group row at 0.
        CheckBox box = catalog.getChildAt(1).findViewById(R.id.iv_check);
        AppTestRule.touch(box);
        // Both the box and the chapter's model must be checked, and the header counts one chosen
        // chapter.
        assertTrue(box.isChecked() && ((BookChaptersInfo) catalog.getExpandableListAdapter().getChild(0, 0)).isChapterCheck());
        assertNotNull(AppTestRule.withText(screen.getWindow().getDecorView(), "已选1章"));

        // The title bar's third child holds its action buttons; the first of them opens the
        // selection popup.
        ViewGroup actions = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.title_bar)).getChildAt(2);
        AppTestRule.click(actions.getChildAt(0));
        AppTestRule.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pig_all));
        AppTestRule.click(screen.findViewById(R.id.btn_free_download));

        // Runs the download service the free download button started.
        AppTestRule.startedService(DownLoadBookServiceNew.class);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(BOOK_ID);
        // Polls until both chapter files exist with some content in the book's directory.
        waitFor(() -> new File(dir, "1.epub").length() > 0 && new File(dir, "2.epub").length() > 0);
        waitFor(() -> ((BookChaptersInfo) catalog.getExpandableListAdapter().getChild(0, 0)).isDownloaded()
                && ((BookChaptersInfo) catalog.getExpandableListAdapter().getChild(0, 1)).isDownloaded());
        // The download also puts the book on the user's desk, as a subs row for this user and
        // book.
        waitFor(() -> !app.server.rows("subs", "userid", AppTestRule.USER_ID, "bookid", BOOK_ID).isEmpty());
    }

    @Test
    public void catalogWithSeveralPartsListsEachPartOnce() throws Exception {
        app.logIn(AppTestRule.PHONE);
        DownloadChooseActivity screen = openChooser();
        ExpandableListView catalog = screen.findViewById(R.id.elv_chapter);
        AppTestRule.waitAsTimePasses(() -> catalog.getChildCount() == 1);
        // A catalog in two parts, the first of them in two volumes: one group per part.
        screen.setBookCatalog2(new Gson().fromJson("{\"partList\": ["
                + "{\"partid\": 1, \"partName\": \"上部\", \"juanList\": ["
                + "{\"volumeid\": 1, \"volumeName\": \"第一卷\", \"chapters\": [{\"chapterid\": \"1\", \"feeStatus\": \"1\"}]},"
                + "{\"volumeid\": 2, \"volumeName\": \"第二卷\", \"chapters\": [{\"chapterid\": \"2\", \"feeStatus\": \"1\"}]}]},"
                + "{\"partid\": 2, \"partName\": \"下部\", \"juanList\": ["
                + "{\"volumeid\": 3, \"volumeName\": \"第三卷\", \"chapters\": [{\"chapterid\": \"3\", \"feeStatus\": \"1\"}]}]}]}",
                BookCatalogNewResponse.class));
        // Two parts give two groups, so two collapsed rows; the first part's two volumes merge
        // into one group of two chapters.
        AppTestRule.waitAsTimePasses(() -> catalog.getChildCount() == 2);
        assertEquals(2, catalog.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, catalog.getExpandableListAdapter().getChildrenCount(1));
        // The second group holds only the second part's chapter, chapter 3.
        assertEquals("3", ((BookChaptersInfo) catalog.getExpandableListAdapter().getChild(1, 0)).getChapterid());
    }

    @Test
    public void freeFilterLeavesAGroupWithAPaidChapterUnchecked() throws Exception {
        app.logIn(AppTestRule.PHONE);
        DownloadChooseActivity screen = openChooser();
        ExpandableListView catalog = screen.findViewById(R.id.elv_chapter);
        AppTestRule.waitAsTimePasses(() -> catalog.getChildCount() == 1);
        // One group: a paid chapter, then a free one.
        screen.setBookCatalog2(new Gson().fromJson("{\"partList\": [{\"partid\": 1, \"partName\": \"上部\", \"juanList\": ["
                + "{\"volumeid\": 1, \"volumeName\": \"第一卷\", \"chapters\": ["
                + "{\"chapterid\": \"11\", \"feeStatus\": \"2\"}, {\"chapterid\": \"12\", \"feeStatus\": \"1\"}]}]}]}",
                BookCatalogNewResponse.class));
        // Waits until the replaced catalog, paid chapter 11 first, is the one shown.
        AppTestRule.waitAsTimePasses(() -> "11".equals(((BookChaptersInfo) catalog.getExpandableListAdapter().getChild(0, 0)).getChapterid()));

        ViewGroup actions = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.title_bar)).getChildAt(2);
        AppTestRule.click(actions.getChildAt(0));
        // Picks the free filter in the popup; the one-second idle after it lets the selection
        // reach the list.
        AppTestRule.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pig_free));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only chapter 12, the free one at child 1, is selected by the filter.
        assertTrue(((BookChaptersInfo) catalog.getExpandableListAdapter().getChild(0, 1)).isChapterCheck());
        // Child 0 is the collapsed group row, whose box stays unchecked because the paid chapter
        // in its group is not selected.
        assertFalse(((CheckBox) catalog.getChildAt(0).findViewById(R.id.iv_check)).isChecked());
    }
}
