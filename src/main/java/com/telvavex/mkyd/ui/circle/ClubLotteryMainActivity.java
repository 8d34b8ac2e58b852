/*
 * Hosts the club lottery screen. It reads clubId, isMaster and isJoin from the launching intent,
 * sets up the title bar, and places one ClubLotteryFragment into the main_lottery_fragment
 * container. The title bar's image action opens a popup menu that is built on first tap and reused
 * after that. Its three rows all route to onClick, which opens the create page through ARouter,
 * the joined-lotteries list, or a help web page, and then dismisses the popup. initUI must run
 * before any popup appears, because the popup and its handlers read the clubId and isMaster values
 * set there.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ActivityManagerUtil;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.fragment.ClubLotteryFragment;

@Route(path = "/app/activity/ClubLotteryMain")
public class ClubLotteryMainActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarLayout titleBar;
    private String clubId;
    private boolean isMaster;
    private boolean isJoin;
    private FragmentManager fragmentManager;
    private ClubLotteryFragment lotteryFragment;
    /**
     * Created by the first showPopup call and kept until onDestroy, so the row listeners in
     * initPopupItems are attached once per popup instance.
     */
    private EasyPopup popup;
    /**
     * Kept as a field so showPopup can find this action's view and use it as the popup anchor.
     */
    private TitleBarLayout.ImageAction moreAction;
    @BindView(R.id.main_lottery_fragment)
    FrameLayout mainLotteryFragment;
    private int selectedIndex = -1;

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
        // Missing extras give a null clubId and false for both flags, and those values are passed
        // on unchanged to the fragment and to the click targets.
        clubId = getIntent().getStringExtra("clubId");
        isMaster = getIntent().getBooleanExtra("isMaster", false);
        isJoin=getIntent().getBooleanExtra("isJoin", false);
        initTitleBar();
        fragmentManager = getSupportFragmentManager();
        lotteryFragment = ClubLotteryFragment.newInstance(clubId, isJoin);
        // Adds the fragment under the tag "lottery_fragment" into the FrameLayout that is also
        // bound to mainLotteryFragment.
        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, lotteryFragment, R.id.main_lottery_fragment, "lottery_fragment");
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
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
        // The right-hand image action in the title bar; each tap goes through showPopup.
        moreAction = new TitleBarLayout.ImageAction(R.drawable.icon_add_black_big) {
            @Override
            public void performAction(View view) {
                showPopup();
            }
        };
        titleBar.addAction(moreAction);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void showPopup() {
        // Builds the popup only on the first tap; later taps skip this block and reuse the
        // instance with its listeners already wired.
        if (popup == null) {
            popup = EasyPopup.create()
                    .setContentView(getActivity(), R.layout.layout_popup_club_lottery_item)
                    .setAnimationStyle(R.style.RightTop2PopAnim)
                    .setOnViewListener(new EasyPopup.OnViewListener() {

                        // setBackground needs API 16, hence the annotation; the arrow view gets a
                        // white TriangleDrawable built with TriangleDrawable.TOP.
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void initViews(View view) {
                            View view_arrow = view.findViewById(R.id.v_arrow);
                            view_arrow.setBackground(new TriangleDrawable(TriangleDrawable.TOP, getResources().getColor(R.color.white)));
                        }
                    })
//if setting background dimming
                    .setBackgroundDimEnable(true)
//dimming value
                    .setDimValue(0.2f)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            // Called only inside the null check, right after the popup is built, so the row
            // listeners are set once rather than on every tap.
            initPopupItems();
        }
        // Posting to the anchor view's message queue defers showing the popup until pending layout
        // work has run, so the anchor has a measured position.
        titleBar.getViewByAction(moreAction).post(new Runnable() {
            @Override
            public void run() {
                popup.showAtAnchorView(
                        titleBar.getViewByAction(moreAction),//anchor
                        2,
                        0,
                        0,
                        0
                );
            }
        });
    }

    private void initPopupItems() {
        LinearLayout llCreate = popup.findViewById(R.id.ll_create);
        LinearLayout llJoin = popup.findViewById(R.id.ll_join);
        LinearLayout llHelp = popup.findViewById(R.id.ll_help);
        llCreate.setOnClickListener(this);
        llJoin.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        // The create row shows only for a club master; the join and help rows are always visible.
        llCreate.setVisibility(isMaster ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The create and help rows report a click event before navigating; the join row navigates
        // without reporting.
        switch (v.getId()) {
            case R.id.ll_create:
                ReportShareEventUtils.reportCreateDrawClick(thisActivity,clubId);
                ARouter.getInstance().build("/app/activity/ClubLotteryCreate")
                        .withString("clubId", clubId)
                        .navigation();
                break;
            case R.id.ll_join:
                ClubLotteryMineActivity.startActivity(thisActivity, clubId, isMaster);
                break;
            case R.id.ll_help:
                ReportShareEventUtils.reportHelpDrawClick(thisActivity,clubId);
                WebViewActivity.startActivity(thisActivity, "抽奖说明", "http://h5.reader.example/app/helpCenter/drawHelp");
                break;
        }
        // Reached after any click on this listener, including ids the switch does not handle, so
        // the menu always closes once a row is chosen.
        if (popup!=null) {
            popup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the popup reference when the activity is destroyed.
        if (popup != null) {
            popup = null;
        }
    }
}
