/*
 * Drives the category flow end to end under Robolectric. A scheme intent parsed from JSON launches
 * the category screen. The test waits for the 玄幻 category to render and taps it, then checks two
 * things on the list screen that follows: it shows a seeded book, and its title bar carries the
 * category name.
 */
package com.telvavex.mkyd.ui.bookstore;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;

import android.app.Activity;
import android.view.View;

import com.dravitro.baselibrary.util.IntentUtil;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.bookstore.activity.BookClassifyActivity;
import com.telvavex.mkyd.ui.bookstore.activity.BookClassifyListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/**
 * Book categories: the bookstore's "categories" entry (app scheme bookClassify) opens
 * the category screen with a tab per channel and the channel's categories; tapping a category
 * lists its books.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCategoriesJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void categoryOpensItsBookList() throws Exception {
        // A bare Activity only provides the context that dispatches the scheme intent; the screen
        // under test is the one started from it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.dispatchGTIntent(home, new Gson().fromJson("{\"schemeName\":\"bookClassify\"}", GetUiBean.class));
        BookClassifyActivity classify = AppTestRule.nextFromApp();

        final View screen = classify.getWindow().getDecorView();
        waitFor(() -> withText(screen, "玄幻") != null);
        // The label's parent gets the click, so this depends on the category name staying a direct
        // child of the clickable row.
        click((View) withText(screen, "玄幻").getParent());

        BookClassifyListActivity list = AppTestRule.next(classify);
        final View books = list.getWindow().getDecorView();
        waitFor(() -> withText(books, "山海旧事") != null);
        // Only the title bar is searched here, so the test passes only if the category name
        // reaches the title, not merely some text on the screen.
        waitFor(() -> withText(list.findViewById(R.id.layout_base_title_bar), "玄幻") != null);
    }
}
