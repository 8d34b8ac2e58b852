/*
 * Shows the people a user follows by hosting FocusPeopleFragment, which receives the "userid"
 * extra unchanged; the activity itself only sets the title and the back button. A null or empty id
 * means the caller's own list.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.fragment.FocusPeopleFragment;

/**
 * 关注
 * The people the user (or another user, given "userid") follows.
 */
public class MyFocusActivity extends BaseActivity {

    public static void startActivity(Activity activity) {
        startActivity(activity, null);
    }

    /**
     * A null or empty userId opens the caller's own list; the title is chosen from that.
     */
    public static void startActivity(Activity activity, String userId) {
        Intent intent = new Intent(activity, MyFocusActivity.class);
        intent.putExtra("userid", userId);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_focus;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Unlike the fans screen there is no fallback to the stored id here; the raw extra,
        // possibly null, goes to the fragment.
        String userId = getIntent().getStringExtra("userid");
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(TextUtils.isEmpty(userId) ? "我的关注" : "TA的关注");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, FocusPeopleFragment.newInstance(userId))
                    .commit();
        }
    }
}
