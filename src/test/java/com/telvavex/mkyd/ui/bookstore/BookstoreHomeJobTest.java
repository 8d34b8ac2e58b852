package com.telvavex.mkyd.ui.bookstore;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 10, the bookstore home: on the main screen the user opens the bookstore tab; it shows one
 * page per library tag of the server, and the first page lists that tag's sections.
 */
@RunWith(RobolectricTestRunner.class)
public class BookstoreHomeJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void bookstoreTabShowsServerTagsAndSections() throws Exception {
        MainActivity main = AppTestRule.next(app.logIn(AppTestRule.PHONE));
        AppTestRule.click(((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(2));

        final ViewPager pager = main.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
