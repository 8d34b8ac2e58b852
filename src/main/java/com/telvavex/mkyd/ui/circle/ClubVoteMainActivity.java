/*
 * Vote hub screen with two tabs, create and mine. Each tab is a fragment in the main_vote_fragment
 * container, and tabs switch by hiding and showing rather than replacing. initUI first looks up
 * the fragments by tag, then selects tab 0; onSelectChanged updates the tab highlight and calls
 * switchFragment only when the index changes. New fragments are built with the club id from the
 * intent and added under the same tags, so a recreated activity finds and reuses them.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.util.ActivityManagerUtil;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.fragment.ClubVoteCreateFragment;
import com.telvavex.mkyd.ui.circle.fragment.ClubVoteMineFragment;

@Route(path = "/app/activity/ClubVoteMain")
/**
 * 投票页面
 */
public class ClubVoteMainActivity extends BaseActivity {
    @BindView(R.id.img_create)
    ImageView imgCreate;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.img_mine)
    ImageView imgMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.rl_create)
    RelativeLayout rlCreate;
    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;

    /**
     * Starts at -1 so that the first onSelectChanged(0) always counts as a change and shows a
     * fragment.
     */
    private int selectedIndex = -1;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private String clubId;
    private ClubVoteCreateFragment createFragment;
    private ClubVoteMineFragment mineFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_vote_main;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();

        clubId = getIntent().getStringExtra("clubId");
        fragmentManager = getSupportFragmentManager();
        // The tag lookups return null on a fresh start. After recreation they return the fragments
        // the manager already holds, which then get shown instead of being built again.
        createFragment = (ClubVoteCreateFragment) fragmentManager.findFragmentByTag("vote_create_fragment");
        mineFragment = (ClubVoteMineFragment) fragmentManager.findFragmentByTag("vote_mine_fragment");
        onSelectChanged(0);
    }

    private void initTitleBar() {//标题栏
        TitleBarLayout titleBarLayout = findViewById(R.id.title_bar);
        titleBarLayout.setTitle("投票");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; the fragments do the work.
        return null;
    }


    @OnClick({R.id.rl_create, R.id.rl_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_create:
                onSelectChanged(0);
                break;
            case R.id.rl_mine:
                onSelectChanged(1);
                break;
        }
    }

    /**
     * 切换选中状态
     */
    public void onSelectChanged(int selected) {
        tvCreate.setSelected(selected == 0);
        imgCreate.setSelected(selected == 0);
        tvMine.setSelected(selected == 1);
        imgMine.setSelected(selected == 1);
        if (selectedIndex != selected) {
            switchFragment(selected);
        }
    }

    private void switchFragment(int position) {
        // Every existing fragment is hidden first. Then the chosen one is either created and added
        // under its tag, or shown again if it already exists, and it becomes currentFragment.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments();
        switch (position) {
            case 0:
                if (createFragment == null) {
                    createFragment = ClubVoteCreateFragment.newInstance(clubId);
                    if (!createFragment.isAdded()) {
                        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, createFragment, R.id.main_vote_fragment, "vote_create_fragment");
                    }
                } else {
                    fragmentTransaction.show(createFragment).commitAllowingStateLoss();//跟commit基本一样，区别是允许丢失状态
                }
                currentFragment = createFragment;
                break;
            case 1:
                if (mineFragment == null) {
                    mineFragment = ClubVoteMineFragment.newInstance(clubId);
                    if (!mineFragment.isAdded()) {
                        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, mineFragment, R.id.main_vote_fragment, "vote_mine_fragment");
                    }
                } else {
                    fragmentTransaction.show(mineFragment).commitAllowingStateLoss();//跟commit基本一样，区别是允许丢失状态
                }
                currentFragment = mineFragment;
                break;
        }
        selectedIndex = position;
    }


    /**
     * Each hide is its own transaction, committed with state loss allowed, so calling this after
     * the state is saved does not throw.
     */
    private void hideFragments() {
        if (createFragment != null) {
            fragmentManager.beginTransaction().hide(createFragment).commitAllowingStateLoss();
        }

        if (mineFragment != null) {
            fragmentManager.beginTransaction().hide(mineFragment).commitAllowingStateLoss();
        }
    }
}
