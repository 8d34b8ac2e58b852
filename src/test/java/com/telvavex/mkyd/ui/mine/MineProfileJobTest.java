package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static com.telvavex.mkyd.testing.AppTestRule.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.mine.activity.MyFansActivity;
import com.telvavex.mkyd.ui.mine.activity.MyFocusActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.activity.UserInfoSettingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The Mine tab shows my header from the server; the header opens my profile page, whose
 * tab pages fill the screen below its header and whose edit button opens the profile editor; a new
 * nickname is saved on the server and shown on return; a fan of my fans list is unfollowed from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class MineProfileJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void mineTabHeaderOpensMyProfileAndEditsNickname() throws Exception {
        MainActivity main = next(app.logIn(AppTestRule.PHONE));
        ViewGroup tabs = main.findViewById(R.id.main_tab);
        click(tabs.getChildAt(tabs.getChildCount() - 1));
        TextView nickname = main.findViewById(R.id.t_nickname);
        TextView focus = main.findViewById(R.id.t_focus_num);
        waitFor(() -> "书友小满".contentEquals(nickname.getText()));
        int follows = app.server.rows("follows", "userid", AppTestRule.USER_ID).size();
        waitFor(() -> String.valueOf(follows).contentEquals(focus.getText()));

        click(main.findViewById(R.id.rl_head_root));
        OtherUserInfoActivity profile = next(main);
        TextView profileName = profile.findViewById(R.id.t_nickname);
        waitFor(() -> "书友小满".contentEquals(profileName.getText()));
        // Below the header the tab pages (my dynamics first) take most of the screen.
        View pages = profile.findViewById(R.id.viewpager);
        assertTrue(pages.getHeight() > pages.getRootView().getHeight() / 2);

        click(profile.findViewById(R.id.t_edit));
        UserInfoSettingActivity editor = next(profile);
        EditText name = editor.findViewById(R.id.et_nickname);
        name.requestFocus();
        name.setText("书友大满");
        click(editor.findViewById(R.id.rl_save));
        waitFor(editor::isFinishing);

        assertEquals("书友大满", app.server.rows("users", "userid", AppTestRule.USER_ID).get(0).get("nickName").getAsString());
        waitFor(() -> "书友大满".contentEquals(profileName.getText()));

        // In my fans list a tap on a fan I follow back unfollows, and the row offers 关注 again.
        clickLater(profile.findViewById(R.id.ll_fans));
        MyFansActivity fans = next(profile);
        View fanList = fans.findViewById(R.id.erv_fans);
        waitFor(() -> withText(fanList, "互相关注") != null);
        clickLater((View) withText(fanList, "互相关注").getParent());
        waitAsTimePasses(() -> withText(fanList, "关注") != null);
    }

    /** Following from another user's profile is stored, the button says so, and their fans list shows me. */
    @Test
    public void followFromProfileShowsInTheirFans() throws Exception {
        app.logIn(AppTestRule.PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class)
                .putExtra("otherUserid", "10003");
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        TextView state = profile.findViewById(R.id.t_focus_state);
        // The button reads 关注 before the profile has come; a tap does nothing until it has.
        waitFor(() -> ((TextView) profile.findViewById(R.id.t_nickname)).getText().length() > 0);
        assertEquals("关注", state.getText().toString());

        click(profile.findViewById(R.id.ll_focus_state));
        waitFor(() -> "已关注".contentEquals(state.getText()));
        assertEquals(1, app.server.rows("follows", "userid", AppTestRule.USER_ID, "targetid", "10003").size());

        clickLater(profile.findViewById(R.id.ll_fans));
        MyFansActivity fans = next(profile);
        waitFor(() -> withText(fans.getWindow().getDecorView(), "书友小满") != null);
    }

    /** A pull-down refresh of my follows that cannot reach the server ends, and the header goes away. */
    @Test
    public void failedRefreshOfMyFollowsEnds() throws Exception {
        app.logIn(AppTestRule.PHONE);
        MyFocusActivity follows = Robolectric.buildActivity(MyFocusActivity.class).setup().get();
        waitFor(() -> withText(follows.getWindow().getDecorView(), "阿青") != null);
        SmartRefreshLayout refresh = follows.findViewById(R.id.refreshLayout);
        app.server.stop();
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.None);
    }

    /** A new avatar picked from the gallery is uploaded, and the profile keeps the uploaded file's address. */
    @Test
    public void newAvatarIsUploadedAndSaved() throws Exception {
        LoginActivity login = app.logIn(AppTestRule.PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(login.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfoSettingActivity.startActivity(login);
        UserInfoSettingActivity editor = next(login);

        click(editor.findViewById(R.id.common_head));
        Activity picker = next(editor);
        GridView grid = (GridView) withText(picker.getWindow().getDecorView(), "拍照").getParent().getParent();
        click(grid.getChildAt(1));
        returnTo(editor, picker);
        clickLater(editor.findViewById(R.id.rl_save));
        waitFor(editor::isFinishing);

        String headPic = app.server.rows("users", "userid", AppTestRule.USER_ID).get(0).get("headPic").getAsString();
        assertTrue(headPic, headPic.startsWith(app.server.baseUrl() + "files/"));
    }
}
