package com.telvavex.mkyd.ui.search;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;
import com.telvavex.mkyd.ui.search.fragment.SearchUserFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Search: from the bookstore's search bar the user opens search, types a word, is offered
 * the matching titles and searches; the result tabs list the books, clubs and users that match it,
 * and 热门书籍 更多 ranks the books by the searches that found them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void searchListsMatchingBooksAndClubs() throws Exception {
        app.logIn(AppTestRule.PHONE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.startActivity(home);
        SearchActivity search = AppTestRule.next(home);

        EditText box = search.findViewById(R.id.et_search);
        box.setText("山海");
        final View suggestions = search.findViewById(R.id.recycler_keywords);
        waitFor(() -> withText(suggestions, "山海旧事") != null);
        // Typing takes the user a moment; the search action ignores a repeat within 800 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        final View results = search.findViewById(R.id.viewpager);
        waitFor(() -> withText(results, "山海旧事") != null);
        // The club tab loads the same word once it is shown.
        AppTestRule.click(withText(search.findViewById(R.id.magic_indicator), "书会"));
        waitFor(() -> withText(results, "山海读书会") != null);

        // The user tab marks a user who follows the searcher back.
        box.setText("阿青");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestRule.click(withText(search.findViewById(R.id.magic_indicator), "用户"));
        waitFor(() -> withText(results, "互相关注") != null);

        // 热门书籍 更多, on the hot panel that clearing the box brings back: the books by how many
        // searches found them, 山海旧事 by three before and this one.
        AppTestRule.click(search.findViewById(R.id.img_delete));
        AppTestRule.click(search.findViewById(R.id.t_hot_search_more));
        Activity ranking = AppTestRule.nextFromApp();
        waitFor(() -> withText(ranking.getWindow().getDecorView(), "4搜索") != null);
    }

    /** Following two found users in quick succession marks both rows followed, each by its own reply. */
    @Test
    public void followingTwoFoundUsersQuicklyMarksBoth() throws Exception {
        // Two new readers, whom the server names 书友 and their number.
        for (String phone : new String[]{"13900000011", "13900000012"}) {
            app.logIn(phone);
            app.logOut();
        }
        app.logIn(AppTestRule.PHONE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.startActivity(home);
        SearchActivity search = AppTestRule.next(home);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("书友9");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestRule.click(withText(search.findViewById(R.id.magic_indicator), "用户"));
        waitFor(() -> userRows(search, "+ 关注").size() == 2);
        List<View> follow = userRows(search, "+ 关注");
        AppTestRule.reachable(follow.get(0));
        AppTestRule.reachable(follow.get(1));
        follow.get(0).performClick();
        follow.get(1).performClick();
        waitFor(() -> app.server.rows("follows", "userid", AppTestRule.USER_ID).size() == 3);
        waitFor(() -> userRows(search, "已关注").size() == 2);
    }

    /** The follow buttons of the user tab's rows that show the given text. */
    private static List<View> userRows(SearchActivity search, String text) {
        List<View> found = new ArrayList<>();
        View page = AppTestRule.pageOf(search, SearchUserFragment.class);
        if (page != null) {
            ViewGroup rows = ((EasyRecyclerView) page.findViewById(R.id.easyRecyclerview)).getRecyclerView();
            for (int i = 0; i < rows.getChildCount(); i++) {
                View button = rows.getChildAt(i).findViewById(R.id.t_focus);
                if (button != null && button.isShown() && text.contentEquals(((TextView) button).getText())) {
                    found.add(button);
                }
            }
        }
        return found;
    }
}
