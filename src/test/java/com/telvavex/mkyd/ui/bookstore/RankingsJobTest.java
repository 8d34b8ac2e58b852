/*
 * Opens the rankings screen through a rankbooklist scheme intent and checks its tabs from the
 * rendered view tree. It expects five pager pages, a seeded book from four categories, one 人气榜
 * label per tab and a reading figure. countText walks the whole decor view, so it sees every page
 * the pager keeps attached.
 */
package com.telvavex.mkyd.ui.bookstore;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.IntentUtil;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.bookstore.activity.BookRankingTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/**
 * Rankings: the bookstore's "rankings" entry (app scheme rankbooklist) opens a tab per
 * category with its rankings; each tab lists the category's books under its first ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingsJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void rankingListsBooksOfTheCategory() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.dispatchGTIntent(home, new Gson().fromJson("{\"schemeName\":\"rankbooklist\"}", GetUiBean.class));
        BookRankingTabActivity ranking = AppTestRule.nextFromApp();

        final ViewPager pager = ranking.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Five pages, one per category tab the server returns.
        assertEquals(5, pager.getAdapter().getCount());

        // Every tab is kept, and each lists the books of its category under the first ranking.
        final View screen = ranking.getWindow().getDecorView();
        waitFor(() -> withText(screen, "山海旧事") != null && withText(screen, "城南雨巷") != null
                && withText(screen, "长夜书店") != null && withText(screen, "古井奇谈") != null);
        // The count covers every attached page, so it falls below five if the pager drops
        // off-screen tabs.
        assertEquals(5, countText(screen, "人气榜"));
        // 人气榜 shows each book's figures, such as the readings of 山海旧事.
        waitFor(() -> withText(screen, "3603阅读") != null);
    }

    private static int countText(View root, String text) {
        // Depth-first count: 1 if root is a TextView whose text equals text exactly, plus the
        // counts of all children when root is a group. For example, a group holding two 人气榜 labels
        // and one other label yields 2.
        int n = root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += countText(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return n;
    }
}
