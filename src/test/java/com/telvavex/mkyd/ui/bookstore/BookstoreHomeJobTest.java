/*
 * Two Robolectric tests of the bookstore tab, each logging in and tapping the third child of
 * main_tab. The first checks several things: one pager page per tag served, the first page's
 * section headings and books, the three tags landing in Room, and 换一换 swapping a batch. The second
 * seeds two tags through CommonMethodManage and stops the test server. It then checks that the
 * pager is built from that cache with no load-failed view.
 */
package com.telvavex.mkyd.ui.bookstore;

import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.widget.group.BookstoreGroupView;

import io.reactivex.schedulers.Schedulers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryTagListResponse;

/**
 * The bookstore home: on the main screen the user opens the bookstore tab; it shows one
 * page per library tag of the server, the first page lists that tag's sections with their books,
 * whose 换一换 brings other books, and the tags are kept in Room; when the server cannot be reached, the cached tags make the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BookstoreHomeJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void bookstoreTabShowsServerTagsAndSections() throws Exception {
        MainActivity main = AppTestRule.next(app.logIn(AppTestRule.PHONE));
        // Child index 2 of main_tab is taken as the bookstore tab, so reordering the bottom tabs
        // redirects this click.
        AppTestRule.click(((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(2));

        final ViewPager pager = main.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // Three pages match the three tags the test server returns; the cache test expects two,
        // which tells the sources apart.
        assertEquals(3, pager.getAdapter().getCount());

        final View page = main.findViewById(R.id.main_fragment);
        waitFor(() -> withText(page, "编辑推荐") != null && withText(page, "完本佳作") != null);
        waitFor(() -> withText(page, "山海旧事") != null);
        // The 精选专题 heading sits above its topic cards.
        final View topics = page.findViewById(R.id.recycler_recommend_topic);
        // The position check below only means something once the topic list has items, so it waits
        // for at least one child.
        waitAsTimePasses(() -> ((ViewGroup) topics).getChildCount() > 0);
        assertTrue(page.findViewById(R.id.group_special).getBottom() <= page.findViewById(R.id.ll_recommend_topic).getTop());

        // The DAO query is subscribed on the io scheduler and blocked on, giving a synchronous row
        // count that must match the three pages.
        assertEquals(3, AppDatabase.getInstance(main).bookLibraryTagListDao().queryBookLibraryTagList()
                .subscribeOn(Schedulers.io()).blockingGet().size());

        // 换一换 of 编辑推荐 brings another batch of the tag's books.
        waitFor(() -> withText(page, "长夜书店") != null);
        View group = withText(page, "编辑推荐");
        // Climbs from the heading text to its enclosing BookstoreGroupView, so the 换一换 lookup and
        // the later absence check are scoped to this section rather than the whole page.
        while (!(group instanceof BookstoreGroupView)) {
            group = (View) group.getParent();
        }
        final View batch = group;
        AppTestRule.clickLater((View) withText(group, "换一换").getParent());
        waitFor(() -> withText(batch, "长夜书店") == null);
    }

    @Test
    public void unreachableServerFallsBackToCachedTags() throws Exception {
        MainActivity main = AppTestRule.next(app.logIn(AppTestRule.PHONE));
        // An earlier visit cached two tags; now the server cannot be reached.
        List<BookLibraryTagListResponse.LibraryTagListEntity> earlier = new ArrayList<>();
        // Each pair is a librarytagid and a libraryTag, built into the entity shape the DAO
        // stores.
        for (String[] t : new String[][]{{"10001", "精选"}, {"10003", "女生"}}) {
            BookLibraryTagListResponse.LibraryTagListEntity tag = new BookLibraryTagListResponse.LibraryTagListEntity();
            tag.librarytagid = t[0];
            tag.libraryTag = t[1];
            earlier.add(tag);
        }
        CommonMethodManage.insertBookLibraryTagList(main, earlier);
        // Waits until both rows read back, so the cache exists before the server is stopped.
        waitFor(() -> AppDatabase.getInstance(main).bookLibraryTagListDao().queryBookLibraryTagList()
                .subscribeOn(Schedulers.io()).blockingGet().size() == 2);
        app.server.stop();

        AppTestRule.click(((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(2));
        final ViewPager pager = main.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // Two pages with 女生 second show the pager follows the cached order; a GONE rl_load_failed
        // shows the failure was not shown to the user.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("女生", pager.getAdapter().getPageTitle(1));
        assertEquals(View.GONE, main.findViewById(R.id.rl_load_failed).getVisibility());
    }
}
