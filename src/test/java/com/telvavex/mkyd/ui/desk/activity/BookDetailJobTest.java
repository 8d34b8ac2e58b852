/*
 * Two tests open the detail of book 1001 through openDetail, the way the bookstore starts it, and
 * drive it against the rule's server. The first adds the book to the desk and checks the subs row
 * on the server. It then opens BorrowFriendActivity from invite, shares to the first club, and
 * reads the newest message of group conversation H2001 back through the IM SDK to find the book
 * card. The second follows the two 更多 links to the similar-books list and to the author's other
 * works. Both tests wait on screen and server conditions rather than fixed delays, since the
 * screens fill in from server answers.
 */
package com.telvavex.mkyd.ui.desk.activity;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.telvavex.mkyd.testing.AppTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Book detail: a book opened from the bookstore shows its detail; "add to desk" puts it
 * on the user's desk, and "invite" opens the page that recommends the book to friends, from which
 * it goes as a card to the chat of one of the user's clubs.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void detailAddsToDeskAndOpensRecommend() throws Exception {
        // Each test opens its own detail, so the desk state left by one test does not carry into
        // the other.
        DeskBookDetailsActivity detail = openDetail();
        final View screen = detail.getWindow().getDecorView();
        waitFor(() -> withText(screen, "山海旧事") != null && withText(screen, "林晚") != null);
        waitFor(() -> withText(screen, "神话") != null);

        final TextView add = detail.findViewById(R.id.tv_add_desk);
        // A second of main-looper time passes before the tap, so any delayed work the screen
        // queued has run first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(add);
        // The button reading tv_cancel_desk shows the add is done on screen. The server must then
        // hold exactly one subs row for this user and book 1001, so a doubled add would fail the
        // count.
        waitFor(() -> detail.getString(R.string.tv_cancel_desk).contentEquals(add.getText()));
        assertEquals(1, app.server.rows("subs", "userid", AppTestRule.USER_ID, "bookid", "1001").size());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(detail.findViewById(R.id.rl_invite));
        BorrowFriendActivity borrow = AppTestRule.nextFromApp();
        final View page = borrow.getWindow().getDecorView();
        // The recommend page must show both the book title and the user's club 山海读书会 before a club
        // is picked.
        waitFor(() -> withText(page, "山海旧事") != null && withText(page, "山海读书会") != null);

        // Recommended to a club the user belongs to, the book goes to the club's chat as a card.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Child 0 of recycler_club is the club that is shared to. The conversation read below is
        // H2001.
        click(((RecyclerView) borrow.findViewById(R.id.recycler_club)).getChildAt(0));
        // The toast 分享成功 marks the share as sent before the chat is read.
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        final List<TIMMessage> chat = new ArrayList<>();
        // getMessage(1, null, ...) asks for the single latest message of the group conversation.
        // The callback can run later, so its result goes into a list that the next wait checks.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "H2001").getMessage(1, null,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        // onError adds nothing, so a failed read shows up as the wait below never
                        // being met.
                        chat.addAll(messages);
                    }
                });
        waitFor(() -> !chat.isEmpty());
        // The card is the first element's custom data decoded as UTF-8. The book title must appear
        // in it, and on failure the assertion prints the whole card.
        String card = new String(((TIMCustomElem) chat.get(0).getElement(0)).getData(), "UTF-8");
        assertTrue(card, card.contains("山海旧事"));
    }

    @Test
    public void moreLinksOpenTheSimilarBooksAndTheAuthorsWorks() throws Exception {
        DeskBookDetailsActivity detail = openDetail();
        final TextView works = detail.findViewById(R.id.tv_other_book_num);
        // Both links must be ready before either is tapped: the similar-books link shown, and the
        // author's link reading 更多(5).
        waitFor(() -> detail.findViewById(R.id.ll_similar_book_more).isShown() && "更多(5)".contentEquals(works.getText()));

        // 类似作品's 更多 lists the five books like 山海旧事, 作者其他作品's 更多(5) the five other works of 林晚.
        click(detail.findViewById(R.id.ll_similar_book_more));
        EasyRecyclerView similar = AppTestRule.<BookDetailSimilarActivity>next(detail).findViewById(R.id.easyRecyclerview);
        // The similar list must load exactly five rows, one of them 少年与海.
        waitFor(() -> ((RecyclerArrayAdapter<?>) similar.getRecyclerView().getAdapter()).getCount() == 5
                && withText(similar, "少年与海") != null);
        click(detail.findViewById(R.id.ll_other_book_more));
        // next(detail) returns the activity the detail started, typed by the explicit type
        // argument.
        EasyRecyclerView other = AppTestRule.<BookDynamicOtherWorksActivity>next(detail).findViewById(R.id.easyRecyclerview);
        // The other-works count is checked straight away. Only the title 星港来信 is waited for.
        assertEquals(5, ((RecyclerArrayAdapter<?>) other.getRecyclerView().getAdapter()).getCount());
        waitFor(() -> withText(other, "星港来信") != null);
    }

    /** The user logs in and opens 山海旧事's detail, as the bookstore does. */
    private DeskBookDetailsActivity openDetail() throws Exception {
        // Log-in comes first, because the desk row checked later belongs to AppTestRule.USER_ID.
        app.logIn(AppTestRule.PHONE);
        // A plain Activity built by Robolectric is the context that starts the detail, as the
        // bookstore screen would be.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Book 1001 is opened with the bookstore's source tag libraryBlockEnterBookDetail.
        DeskBookDetailsActivity.startActivity(home, "1001", true, "", "libraryBlockEnterBookDetail");
        return AppTestRule.next(home);
    }
}
