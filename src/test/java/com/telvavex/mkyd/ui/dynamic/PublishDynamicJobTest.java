/*
 * One test publishes a dynamic end to end. It puts shore.png in the album, logs in, opens the
 * create dialog on the dynamics tab, picks the album entry, and fills in the publish screen. The
 * picture picker and the club chooser are separate activities whose results come back through
 * returnTo, while the book is picked from a list on the publish screen itself. After 发布 the screen
 * finishes, and the tab is tapped again to refresh the feed. The new dynamic is then found by its
 * text, and its book, club and uploaded picture path are checked.
 */
package com.telvavex.mkyd.ui.dynamic;

import static com.telvavex.mkyd.testing.AppTestRule.albumHasPicture;
import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.pickFirstPicture;
import static com.telvavex.mkyd.testing.AppTestRule.returnTo;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicPublishActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * From the dynamics tab the user publishes a picture from the album with a text, a book
 * and a club; the upload and the post reach the server, and the feed shows the new dynamic.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    @SuppressWarnings("unchecked")
    public void publishesAlbumPictureWithBookAndClub() throws Exception {
        // The album must hold the picture before the picker opens, so this is the first step.
        albumHasPicture("shore.png");

        MainActivity main = next(app.logIn(AppTestRule.PHONE));
        click(((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1));
        Fragment dynamics = main.getSupportFragmentManager().findFragmentByTag("DynamicFragment");
        click(dynamics.getView().findViewById(R.id.img_create));
        // The create button opens a dialog whose grid lists the ways to publish.
        Dialog choices = ShadowDialog.getLatestDialog();
        GridView grid = choices.findViewById(R.id.gridview);
        grid.performItemClick(null, 2, 2);   // 相册
        // Idling the looper lets the grid click start the publish screen.
        ShadowLooper.idleMainLooper();

        DynamicPublishActivity publish = next(main);
        // The picker is the activity that the publish screen started. Its first picture is handed
        // back to publish.
        returnTo(publish, pickFirstPicture(next(publish)));
        // Text typed and deleted again leaves the picture, which can still be published alone.
        ((EditText) publish.findViewById(R.id.et_content)).setText("海");
        ((EditText) publish.findViewById(R.id.et_content)).setText("");
        // Once the text is cleared, 发布 keeps the color color_text1, because the picture alone is
        // enough to publish.
        assertEquals(publish.getResources().getColor(R.color.color_text1),
                ((TextView) withText(publish.findViewById(R.id.title_bar), "发布")).getCurrentTextColor());

        ((EditText) publish.findViewById(R.id.et_content)).setText("海边读完了最后一章");
        // ll_book opens the book list inside the publish screen, not as a new activity.
        click(publish.findViewById(R.id.ll_book));
        EasyRecyclerView books = publish.findViewById(R.id.easyRecyclerview);
        RecyclerArrayAdapter<?> bookAdapter = (RecyclerArrayAdapter<?>) books.getRecyclerView().getAdapter();
        waitAsTimePasses(() -> books.getRecyclerView().getLayoutManager().findViewByPosition(1) != null);
        // The row at layout position 1 is tapped. The checks at the end expect it to be 古井奇谈.
        click(books.getRecyclerView().getLayoutManager().findViewByPosition(1));
        TextView book = publish.findViewById(R.id.t_input_book);

        click(publish.findViewById(R.id.ll_location));
        Activity clubs = next(publish);
        // A top of 0 means the chooser's title bar starts at the very top of its parent.
        assertEquals(0, clubs.findViewById(R.id.title_bar).getTop());
        EasyRecyclerView clubList = clubs.findViewById(R.id.easyRecyclerview);
        RecyclerArrayAdapter<?> clubAdapter = (RecyclerArrayAdapter<?>) clubList.getRecyclerView().getAdapter();
        waitAsTimePasses(() -> clubList.getRecyclerView().getLayoutManager().findViewByPosition(1) != null);
        // The row at layout position 1 is tapped again. The checks at the end expect club 2001.
        click(clubList.getRecyclerView().getLayoutManager().findViewByPosition(1));
        // The chooser's result goes back to publish before 发布 is tapped.
        returnTo(publish, clubs);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(withText(publish.findViewById(R.id.title_bar), "发布"));
        // The publish screen finishing marks the upload and the post as done.
        waitAsTimePasses(publish::isFinishing);

        // Tapping the dynamics tab again refreshes the feed, which now holds the new dynamic.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1));
        // The child fragment is fetched after the tab tap, so the refreshed feed's view is used.
        Fragment recommend = dynamics.getChildFragmentManager().getFragments().get(0);
        EasyRecyclerView feed = recommend.getView().findViewById(R.id.easyRecyclerview);
        RecyclerArrayAdapter<DynamicListResponse.ListEntity> feedAdapter =
                (RecyclerArrayAdapter<DynamicListResponse.ListEntity>) feed.getRecyclerView().getAdapter();
        // A one-element array lets the lambda store what it finds. If the text were repeated, the
        // last match would win.
        DynamicListResponse.ListEntity[] mine = new DynamicListResponse.ListEntity[1];
        waitAsTimePasses(() -> {
            for (DynamicListResponse.ListEntity d : feedAdapter.getAllData()) {
                if ("海边读完了最后一章".equals(d.content)) {
                    mine[0] = d;
                }
            }
            return mine[0] != null;
        });
        // The entry carries the chosen book's name and the club id 2001. Its picture URL holds the
        // /files/ path of the upload.
        assertEquals("古井奇谈", mine[0].bookname);
        assertEquals("2001", mine[0].clubid);
        assertTrue(mine[0].img, mine[0].img.contains("/files/"));
    }
}
