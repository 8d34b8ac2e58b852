/*
 * Hosts two tabs for a club's lottery feature, a lottery list and a "mine" view, in one frame
 * container, under a title bar whose actions open a help page and, for a club master, the creation
 * screen. initUI reads clubId and isMaster from the intent, builds the title bar, then selects tab
 * 0. Each tab tap goes through onSelectChanged, which updates highlighting and title and calls
 * showFragment only when the index changes. showFragment hides the existing fragments, then
 * creates the target fragment on its first visit or shows the kept one, so each tab's fragment is
 * created once and reused.
 */
package com.dravitro.mochareader.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ActivityManagerUtil;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.circle.fragment.ClubLotteryFragment;
import com.dravitro.mochareader.ui.circle.fragment.ClubLotteryMineFragment;

@Route(path = "/app/activity/ClubLotteryMain")
public class ClubLotteryMainActivity extends BaseActivity {

    @BindView(R.id.img_lottery)
    ImageView imgLottery;
    @BindView(R.id.img_mine)
    ImageView imgMine;
    @BindView(R.id.main_lottery_fragment)
    FrameLayout mainLotteryFragment;
    @BindView(R.id.rl_lottery)
    RelativeLayout rlLottery;
    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;

    @BindView(R.id.tv_lottery)
    TextView tvLottery;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    private ClubLotteryFragment lotteryFragment;
    private ClubLotteryMineFragment mineFragment;
    /**
     * -1 means nothing is shown yet, so the first onSelectChanged(0) from initUI passes the index
     * check and loads a fragment.
     */
    private int selectedTab = -1;
    private String clubId;
    /**
     * Set in initUI before onSelectChanged runs; showFragment and hideFragments both depend on it.
     */
    private FragmentManager fragmentManager;
    private TitleBarLayout titleBar;

    //是否是社长
    private boolean isMaster;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_lottery_main;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Both extras are read before initTitleBar, because the title bar's actions capture clubId
        // and isMaster decides whether the add action exists.
        clubId = getIntent().getStringExtra("clubId");
        isMaster = getIntent().getBooleanExtra("isMaster",false);
        initTitleBar();
        fragmentManager = getSupportFragmentManager();

        onSelectChanged(0);


    }


    private void initTitleBar() {
        titleBar =  (TitleBarLayout)findViewById(R.id.title_bar);
        titleBar.setTitle("抽奖活动");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.addAction(new TitleBarLayout.ImageAction(R.drawable.icon_help_black_big) {
            @Override
            public void performAction(View view) {
                ReportShareEventUtils.reportHelpDrawClick(thisActivity,clubId);
                WebViewActivity.startActivity(thisActivity, "抽奖说明", "http://h5.readerapp.example/app/helpCenter/drawHelp");
            }
        });

        // Only a master gets the add action; the flag is read once in initUI, so the action set
        // does not change while this screen lives.
        if(isMaster){
            titleBar.addAction(new TitleBarLayout.ImageAction(R.drawable.icon_add_black_big) {
                @Override
                public void performAction(View view) {
                    //创建抽奖活动页面
                    ReportShareEventUtils.reportCreateDrawClick(thisActivity,clubId);
                    // Opens the creation screen through the router, passing the same clubId this
                    // screen was started with.
                    ARouter.getInstance().build("/app/activity/ClubLotteryCreate")
                            .withString("clubId", clubId)
                            .navigation();
                }
            });
        }

    }

    /**
     * Any id other than the two tab rows falls through the switch and does nothing.
     */
    @OnClick({R.id.rl_lottery, R.id.rl_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_lottery:
                onSelectChanged(0);
                break;
            case R.id.rl_mine:
                onSelectChanged(1);
                break;
        }
    }

    /**
     * Highlight and title are refreshed on every call, even a repeat tap on the current tab. For
     * example, with selectedTab 0, tapping rl_mine selects tvMine and imgMine, sets the title and
     * calls showFragment(1); a second tap on rl_mine stops at the index check.
     */
    public void onSelectChanged(int index) {
        tvLottery.setSelected(index == 0);
        imgLottery.setSelected(index == 0);
        tvMine.setSelected(index == 1);
        imgMine.setSelected(index == 1);

        titleBar.setTitle(index == 0?"抽奖活动":"我的");

        if (selectedTab != index) {
            showFragment(index);
        }
    }

    /**
     * Example: the first visit to tab 1 hides the lottery fragment, creates the mine fragment with
     * clubId and isMaster and adds it under its tag; a later return to tab 0 hides both and shows
     * the kept lottery fragment.
     */
    private void showFragment(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments();
        switch (index) {
            case 0:
                if (lotteryFragment == null) {
                    lotteryFragment = ClubLotteryFragment.newInstance(clubId);
                    if (!lotteryFragment.isAdded()) {
                        // A new fragment is added through the helper rather than through this
                        // transaction, with a tag distinct from the other tab's.
                        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, lotteryFragment,
                                R.id.main_lottery_fragment, "lottery_fragment");
                    }
                } else {
                    fragmentTransaction.show(lotteryFragment).commitAllowingStateLoss();
                }
                break;
            case 1:
                if (mineFragment == null) {
                    mineFragment = ClubLotteryMineFragment.newInstance(clubId,isMaster);
                    if (!mineFragment.isAdded()) {
                        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, mineFragment,
                                R.id.main_lottery_fragment, "lottery_mine_fragment");
                    }
                } else {
                    fragmentTransaction.show(mineFragment).commitAllowingStateLoss();
                }
                break;
        }
        // Recorded after the switch, so an index other than 0 or 1 still updates selectedTab while
        // leaving every fragment hidden.
        this.selectedTab = index;
    }

    private void hideFragments() {
        if (lotteryFragment != null) {
            // Each hide is committed in its own transaction; allowing state loss lets the commit
            // go through even after the activity's state has been saved.
            fragmentManager.beginTransaction().hide(lotteryFragment).commitAllowingStateLoss();
        }
        if (mineFragment != null) {
            fragmentManager.beginTransaction().hide(mineFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen works without a presenter.
        return null;
    }
}
