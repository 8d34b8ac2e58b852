/*
 * Hosts one OtherUserConversationFragment under a title bar whose back arrow closes the screen,
 * and passes every launch extra to the fragment as its arguments. There is no presenter; all the
 * work happens in the fragment.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.fragment.OtherUserConversationFragment;

/**
 * 留言
 * The messages on another user's page ("otheruserid"; "focusFlag" tells whether one follows
 * them), where one can leave a message too.
 */
@Route(path = "/app/activity/myConversation")
public class ConversationActivity extends BaseActivity {

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("留言");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On re-creation the fragment manager restores the existing fragment, so adding one again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            OtherUserConversationFragment fragment = new OtherUserConversationFragment();
            // The extras bundle is handed over whole, so the fragment reads the same keys the
            // route was opened with.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
