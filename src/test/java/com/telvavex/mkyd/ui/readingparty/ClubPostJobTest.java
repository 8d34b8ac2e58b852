/*
 * Walks one member through writing a club post and the club's owner through managing its posts,
 * checking each step on screen. The member opens the article editor from the dynamics tab's create
 * dialog. The editor is destroyed mid-edit and rebuilt from the same intent to show that the draft
 * comes back. The member then picks a club, publishes, finds the post at the top of the refreshed
 * feed, opens its detail and comments. A rebuilt detail screen then shows the comment again.
 * Finally the owner's manage-post tabs are compared through titles before and after unpinning,
 * while pageLoads and hasComment serve both detail screens.
 */
package com.telvavex.mkyd.ui.readingparty;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.returnTo;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ManagePostActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyAddPostActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;

/**
 * From the dynamics tab ("+" > 文章) a member starts a post, leaves it in the draft box,
 * comes back to it and publishes it in a club; the post also goes out to the feed, from where its
 * detail opens; there the member comments on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubPostJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    @SuppressWarnings("unchecked")
    public void writesAPostAndCommentsOnIt() throws Exception {
        // next yields the main screen opened after login, which the rest of the test drives.
        MainActivity main = next(app.logIn(AppTestRule.PHONE));
        // Tab child 1 is the dynamics tab; its fragment is then found by the tag DynamicFragment.
        click(((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1));
        Fragment dynamics = main.getSupportFragmentManager().findFragmentByTag("DynamicFragment");
        click(dynamics.getView().findViewById(R.id.img_create));
        // The create button has just shown this dialog; item 4 of its grid starts the article
        // editor.
        Dialog choices = ShadowDialog.getLatestDialog();
        ((GridView) choices.findViewById(R.id.gridview)).performItemClick(null, 4, 4);   // 文章

        // The member starts a post and leaves it; it waits in the draft box and comes back.
        Intent writing = shadowOf(main).getNextStartedActivity();
        // The editor intent is captured once and reused, so the second editor starts exactly as
        // the first did and has only the draft to bring the text back from.
        ActivityController<ReadingPartyAddPostActivity> first = Robolectric.buildActivity(ReadingPartyAddPostActivity.class, writing).setup();
        ((EditText) first.get().findViewById(R.id.et_title)).setText("第二章读后");
        ((EditText) first.get().findViewById(R.id.et_content)).setText("白鹿终于开口说话了。");
        // Pausing, stopping and destroying the first editor leaves the typed text unpublished,
        // waiting as a draft.
        first.pause().stop().destroy();
        ReadingPartyAddPostActivity write = Robolectric.buildActivity(ReadingPartyAddPostActivity.class, writing).setup().get();
        TextView titleEdit = write.findViewById(R.id.et_title);
        // The title comes back only after time passes, so the test waits on it and then checks the
        // body directly.
        waitAsTimePasses(() -> "第二章读后".equals(titleEdit.getText().toString()));
        assertEquals("白鹿终于开口说话了。", ((TextView) write.findViewById(R.id.et_content)).getText().toString());

        // Tapping the club field starts a club picker activity, which next takes.
        click(write.findViewById(R.id.tv_club));
        Activity clubs = next(write);
        EasyRecyclerView clubList = clubs.findViewById(R.id.easyRecyclerview);
        // Position 0 is the load-more footer until the clubs come.
        waitAsTimePasses(() -> ((RecyclerArrayAdapter<?>) clubList.getRecyclerView().getAdapter()).getCount() > 0
                && clubList.getRecyclerView().getLayoutManager().findViewByPosition(0) != null);
        // Choosing the first club and returning with returnTo must leave 山海读书会 as the editor's
        // chosen club.
        click(clubList.getRecyclerView().getLayoutManager().findViewByPosition(0));
        returnTo(write, clubs);
        assertEquals("山海读书会", ((TextView) write.findViewById(R.id.tv_club)).getText().toString());
        // The editor finishing shows that publishing went through.
        click(write.findViewById(R.id.tv_publish));
        waitAsTimePasses(write::isFinishing);

        // The feed shows the post (tapping the tab again refreshes it); tapping it opens its detail.
        clickLater(((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1));
        // The first child fragment of the dynamics tab is the feed that the repeated tab tap
        // refreshes.
        Fragment recommend = dynamics.getChildFragmentManager().getFragments().get(0);
        EasyRecyclerView feed = recommend.getView().findViewById(R.id.easyRecyclerview);
        RecyclerArrayAdapter<DynamicListResponse.ListEntity> feedAdapter =
                (RecyclerArrayAdapter<DynamicListResponse.ListEntity>) feed.getRecyclerView().getAdapter();
        // The new post must be item 0 of the adapter's data, with the typed posttitle.
        waitAsTimePasses(() -> feedAdapter.getCount() > 0 && "第二章读后".equals(feedAdapter.getItem(0).posttitle));
        // Adapter positions count the header rows first, so getHeaderCount() is the position of
        // the first data item; e.g. with one header the post sits at position 1.
        feed.getRecyclerView().scrollToPosition(feedAdapter.getHeaderCount());
        waitAsTimePasses(() -> feed.getRecyclerView().getLayoutManager().findViewByPosition(feedAdapter.getHeaderCount()) != null);
        clickLater(feed.getRecyclerView().getLayoutManager().findViewByPosition(feedAdapter.getHeaderCount()).findViewById(R.id.ll_root));
        // Robolectric does not launch started activities, so the detail screen is built by hand
        // from the intent the tap started.
        Intent opening = shadowOf(main).getNextStartedActivity();
        ReadingPartyPostDetailActivity detail = Robolectric.buildActivity(ReadingPartyPostDetailActivity.class, opening).setup().get();
        // The title and comments are awaited only after pageLoads has reported the page as loaded.
        pageLoads(detail);
        // endsWith lets the title bar show other text before the post's title.
        waitAsTimePasses(() -> detail.findViewById(com.dravitro.imsdk.R.id.t_title) != null
                && ((TextView) detail.findViewById(com.dravitro.imsdk.R.id.t_title)).getText().toString().endsWith("第二章读后"));

        ((EditText) detail.findViewById(com.dravitro.imsdk.R.id.et_comment)).setText("我也读到这里了");
        // hasComment reads the adapter's data rather than the views, so the comment counts even
        // before its row is laid out.
        clickLater(detail.findViewById(com.dravitro.imsdk.R.id.t_send));
        waitAsTimePasses(() -> hasComment(detail, "我也读到这里了"));
        // A fresh detail screen lists the comment the server kept.
        ReadingPartyPostDetailActivity again = Robolectric.buildActivity(ReadingPartyPostDetailActivity.class, opening).setup().get();
        // The second screen is built from the same intent and keeps nothing from the send, so the
        // comment it lists must come from the server.
        pageLoads(again);
        waitAsTimePasses(() -> hasComment(again, "我也读到这里了"));

        // The club's owner manages its posts (管理帖子): 全部 lists them all, 顶 on the pinned one
        // only, 精华 the essence post, 热门 the commented ones; 取消置顶 takes the 顶 away.
        app.logOut();
        // The club is managed by another account, so the member logs out first.
        app.logIn("13800000002");
        // The manage screen is opened by its ARouter path with club 2001, and nextFromApp takes
        // the activity it started.
        ARouter.getInstance().build("/app/activity/manage_post").withString("clubId", "2001").navigation();
        ManagePostActivity manage = AppTestRule.nextFromApp();
        RecyclerView posts = manage.findViewById(R.id.easyRecyclerview);
        // On the first tab the pinned post comes first with its 顶 prefix, then 第二章读后 before 第一章读后.
        waitAsTimePasses(() -> titles(posts).equals(Arrays.asList("顶 本月共读：山海旧事", "第二章读后", "第一章读后")));
        click(manage.findViewById(R.id.tab2));
        waitAsTimePasses(() -> titles(posts).equals(Arrays.asList("第一章读后")));
        click(manage.findViewById(R.id.tab3));
        waitAsTimePasses(() -> titles(posts).equals(Arrays.asList("顶 本月共读：山海旧事", "第二章读后")));
        // Tapping the pinned row opens a dialog, where 取消置顶 is found by its text.
        click(posts.findContainingItemView(withText(posts, "顶 本月共读：山海旧事")));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消置顶"));
        // The list is still on tab3: the old pinned post loses its 顶 prefix and now comes after
        // 第二章读后.
        waitAsTimePasses(() -> titles(posts).equals(Arrays.asList("第二章读后", "本月共读：山海旧事")));
    }

    /** The titles of the post rows, top to bottom, as the list shows them scrolled through. */
    private static List<String> titles(RecyclerView posts) {
        // A TreeMap keyed by adapter position keeps the rows in list order and drops repeats,
        // because a row seen in two passes is put twice under the same key.
        Map<Integer, String> shown = new TreeMap<>();
        // The jump far up makes collection start at the top; the same jump at the end leaves the
        // list scrolled back to the top.
        posts.scrollBy(0, -100000);
        // Each pass reads the attached children and then scrolls half a height, so consecutive
        // windows overlap and no row is skipped; the loop ends after the pass in which the list
        // can no longer scroll down.
        for (boolean more = true; more; posts.scrollBy(0, posts.getHeight() / 2)) {
            for (int i = 0; i < posts.getChildCount(); i++) {
                TextView title = posts.getChildAt(i).findViewById(R.id.tv_discuss_title);
                // Children without a tv_discuss_title view are skipped.
                if (title != null) {
                    shown.put(posts.getChildAdapterPosition(posts.getChildAt(i)), title.getText().toString());
                }
            }
            more = posts.canScrollVertically(1);
        }
        posts.scrollBy(0, -100000);
        // Values come out in ascending position order, e.g. positions 0, 1 and 2 give the top
        // row's title first.
        return new ArrayList<>(shown.values());
    }

    /** The post's text comes as a page of the server in a WebView; the host reports it loaded. */
    private static void pageLoads(Activity detail) throws Exception {
        // Waits until the WebView exists and has been asked to load a URL.
        waitAsTimePasses(() -> detail.findViewById(com.dravitro.imsdk.R.id.webView) != null
                && shadowOf((WebView) detail.findViewById(com.dravitro.imsdk.R.id.webView)).getLastLoadedUrl() != null);
        WebView page = detail.findViewById(com.dravitro.imsdk.R.id.webView);
        // Robolectric's WebView renders nothing, so the test delivers the completed-progress
        // callback to the page's chrome client itself.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
    }

    /**
     * Scans all of the adapter's data, not just the visible rows, and matches the content exactly;
     * an empty list gives false.
     */
    @SuppressWarnings("unchecked")
    private static boolean hasComment(Activity detail, String content) {
        EasyRecyclerView list = detail.findViewById(R.id.easyRecyclerview);
        for (PostCommentResponse.CommentListEntity comment
                : ((RecyclerArrayAdapter<PostCommentResponse.CommentListEntity>) list.getRecyclerView().getAdapter()).getAllData()) {
            if (content.equals(comment.content)) {
                return true;
            }
        }
        return false;
    }
}
