package com.telvavex.mkyd.ui.dynamic;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.muteInClubChat;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.shareToClubUnsent;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicCommentDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The dynamics tab lists the recommended feed from the server; the user takes back a like
 * in the feed, opens the dynamic, comments on it, collects it and reports it, and replies to the
 * comment in its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DynamicsFeedJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** Opens the dynamics tab; returns its recommended list once its three dynamics are in. */
    private static EasyRecyclerView recommendedFeed(MainActivity main) throws Exception {
        click(((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1));
        Fragment dynamics = main.getSupportFragmentManager().findFragmentByTag("DynamicFragment");
        Fragment recommend = dynamics.getChildFragmentManager().getFragments().get(0);
        EasyRecyclerView list = recommend.getView().findViewById(R.id.easyRecyclerview);
        waitAsTimePasses(() -> ((RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter()).getCount() == 3);
        return list;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // real text widths
    public void feedLikeDetailCommentAndCollect() throws Exception {
        MainActivity main = next(app.logIn(AppTestRule.PHONE));
        EasyRecyclerView list = recommendedFeed(main);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter();
        View first = list.getRecyclerView().getLayoutManager().findViewByPosition(adapter.getHeaderCount());
        // The hottest dynamic comes first; this user has liked it already, so the tap takes it back.
        assertEquals("重读《山海旧事》，白鹿那一章还是很动人。", ((TextView) first.findViewById(R.id.t_content)).getText().toString());
        assertEquals("书友小满：白鹿要听故事那段太可爱了！", ((TextView) first.findViewById(R.id.t_hot_comment)).getText().toString());
        TextView likes = first.findViewById(R.id.t_like);
        assertEquals("2", likes.getText().toString());
        click(first.findViewById(R.id.img_like));
        waitFor(() -> "1".equals(likes.getText().toString()));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(first.findViewById(R.id.ll_root));
        Intent open = shadowOf(main).getNextStartedActivity();
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        TextView detailLikes = detail.findViewById(R.id.t_like);
        TextView comments = detail.findViewById(R.id.t_comment);
        waitFor(() -> "1".equals(detailLikes.getText().toString()) && "1".equals(comments.getText().toString()));

        ((EditText) detail.findViewById(com.dravitro.imsdk.R.id.et_comment)).setText("白鹿那段我也喜欢");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(detail.findViewById(com.dravitro.imsdk.R.id.t_send));
        waitAsTimePasses(() -> "2".equals(comments.getText().toString()));

        ImageView collect = detail.findViewById(R.id.img_collect);
        click(collect);
        waitAsTimePasses(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == com.dravitro.imsdk.R.drawable.icon_collect_main_true);

        // A fresh detail screen reads the stored like, comment and collection back from the server.
        DynamicDetailActivity again = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        // The header that holds the counts is built when the server's answer comes.
        waitAsTimePasses(() -> again.findViewById(R.id.t_comment) != null
                && "2".equals(((TextView) again.findViewById(R.id.t_comment)).getText().toString()));
        assertEquals("1", ((TextView) again.findViewById(R.id.t_like)).getText().toString());
        ImageView collected = again.findViewById(R.id.img_collect);
        assertEquals(com.dravitro.imsdk.R.drawable.icon_collect_main_true, shadowOf(collected.getDrawable()).getCreatedFromResId());

        // 举报 in the more menu of the title bar (after share) lists the reasons; the one picked
        // reaches the server.
        ViewGroup actions = (ViewGroup) ((ViewGroup) again.findViewById(R.id.title_bar)).getChildAt(2);
        click(actions.getChildAt(1));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(withText(menu, "举报"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(withText(menu, "广告营销"));
        waitFor(() -> !app.server.rows("reports", "childType", "1").isEmpty());

        // Scrolled down, the loaded comment rows show their text.
        RecyclerView commentList = ((EasyRecyclerView) again.findViewById(R.id.easyRecyclerview)).getRecyclerView();
        waitAsTimePasses(() -> {
            commentList.scrollToPosition(commentList.getAdapter().getItemCount() - 1);
            return withText(commentList, "白鹿那段我也喜欢") != null;
        });

        // A tap on the comment's text opens its detail: the title bar at the top, the comment, and
        // a reply sent from the input under the list shows on the screen.
        AppTestRule.touch(withText(commentList, "白鹿那段我也喜欢"));
        DynamicCommentDetailActivity commentDetail = next(again);
        assertEquals(0, commentDetail.findViewById(R.id.title_bar).getTop());
        waitFor(() -> commentDetail.findViewById(com.dravitro.imsdk.R.id.webView) != null
                && shadowOf((WebView) commentDetail.findViewById(com.dravitro.imsdk.R.id.webView)).getLastLoadedUrl() != null);
        WebView page = commentDetail.findViewById(com.dravitro.imsdk.R.id.webView);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        ((EditText) commentDetail.findViewById(com.dravitro.imsdk.R.id.et_comment)).setText("我也是");
        Thread.sleep(3000);   // the app holds back a comment for 3 s after the last one
        click(commentDetail.findViewById(com.dravitro.imsdk.R.id.t_send));
        View replies = commentDetail.findViewById(R.id.easyRecyclerview);
        waitAsTimePasses(() -> withText(replies, "我也是") != null);
        assertTrue(withText(replies, "我也是").getGlobalVisibleRect(new Rect()));

        // Share → 制作书卡 opens the card, its title bar (分享卡片, back) at the window's top.
        AppTestRule.clickLater(actions.getChildAt(0));
        AppTestRule.clickLater((View) withText(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_share), "制作书卡").getParent());
        android.app.Activity card = next(again);
        int[] at = new int[2];
        card.findViewById(R.id.title_bar).getLocationInWindow(at);
        assertEquals(0, at[1]);

        // Liked by this user alone, the third dynamic's detail names its liker whole.
        list.getRecyclerView().scrollToPosition(adapter.getHeaderCount() + 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(list.getRecyclerView().findContainingItemView(withText(list, "夜里读完《古井奇谈》前两章，有点不敢关灯。")).findViewById(R.id.ll_root));
        DynamicDetailActivity third = next(main);
        waitFor(() -> withText(third.getWindow().getDecorView(), "夜里读完《古井奇谈》前两章，有点不敢关灯。") != null);
        click(third.findViewById(R.id.img_like));
        waitFor(() -> withText(third.findViewById(R.id.ll_like_child), "书友小满") != null);
        TextView liker = (TextView) withText(third.findViewById(R.id.ll_like_child), "书友小满");
        assertEquals(1, liker.getLineCount());
        // Unliked again, nobody likes it: the count reads 0 and the liker row goes with it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(third.findViewById(R.id.img_like));
        waitFor(() -> "0".equals(((TextView) third.findViewById(R.id.t_like)).getText().toString()));
        assertFalse(liker.isShown());
    }

    /**
     * A dynamic in the feed shared into a club where the user is muted is not sent there, so it
     * is not counted as shared either.
     */
    @Test
    public void feedDynamicNotSentToAClubIsNotCounted() throws Exception {
        MainActivity main = next(app.logIn(AppTestRule.PHONE));
        muteInClubChat("H2001");

        EasyRecyclerView list = recommendedFeed(main);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter();
        View first = list.getRecyclerView().getLayoutManager().findViewByPosition(adapter.getHeaderCount());
        assertEquals("重读《山海旧事》，白鹿那一章还是很动人。", ((TextView) first.findViewById(R.id.t_content)).getText().toString());
        assertEquals("0", ((TextView) first.findViewById(R.id.t_share)).getText().toString());
        shareToClubUnsent(first, "山海读书会");

        // A fresh detail screen reads the share count back from the server.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("dynamicId", "3001");
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        waitAsTimePasses(() -> detail.findViewById(R.id.t_share) != null
                && "1".equals(((TextView) detail.findViewById(R.id.t_comment)).getText().toString()));
        assertEquals("0", ((TextView) detail.findViewById(R.id.t_share)).getText().toString());
        View row = list.getRecyclerView().getLayoutManager().findViewByPosition(adapter.getHeaderCount());
        assertEquals("0", ((TextView) row.findViewById(R.id.t_share)).getText().toString());
    }
}
