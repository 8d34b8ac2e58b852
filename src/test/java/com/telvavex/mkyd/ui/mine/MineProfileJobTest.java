package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.activity.UserInfoSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 37: the Mine tab shows my header from the server; the header opens my profile page, whose
 * edit button opens the profile editor; a new nickname is saved on the server and shown on return.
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

        click(profile.findViewById(R.id.t_edit));
        UserInfoSettingActivity editor = next(profile);
        EditText name = editor.findViewById(R.id.et_nickname);
        name.requestFocus();
        name.setText("书友大满");
        click(editor.findViewById(R.id.rl_save));
        waitFor(editor::isFinishing);

        assertEquals("书友大满", app.server.rows("users", "userid", AppTestRule.USER_ID).get(0).get("nickName").getAsString());
        waitFor(() -> "书友大满".contentEquals(profileName.getText()));
    }
}
