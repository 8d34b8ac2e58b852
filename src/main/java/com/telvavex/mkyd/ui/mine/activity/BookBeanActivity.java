/*
 * Shows a screen that lists read-time coin reward tiers, with the week's reading total in a
 * collapsing header, and lets the user claim a tier or go read. initUI sizes the title bar and
 * adds the app bar offset listener, which fades the title and turns pull-to-refresh on or off. It
 * also builds the list adapter over the shared readTimeCoins list and starts the first load.
 * loadReadTimeCoins fetches the tiers, and applyReadTimeCoins refills that same list in place so
 * the adapter sees the change; pulling to refresh repeats the fetch. The adapter calls back into
 * onLookBook and onGetAward, which check the user's permission before acting; onGetAward updates
 * one row and shows the award dialog after a successful claim.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.mine.adapter.BookBeanAdapter;
import com.telvavex.mkyd.widget.dialog.CommonHitDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryReadTimeCoinsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.RecReadTimeCoinsResponse;

/**
 * 书豆界面
 */
public class BookBeanActivity extends BaseActivity implements BookBeanAdapter.OnGetAwardListener {

    @BindView(R.id.container)
    CoordinatorLayout mContainer;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_read_time)
    TextView mTvTotalReadTime;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.t_title_name)
    TextView tTitleName;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    /**
     * Built once in initUI from the three rule fields below and shown each time the rule text is
     * tapped.
     */
    private CommonHitDialog ruleDialog;
    private String ruleTitle;
    private String ruleContent;
    private String ruleButtonText;

    private RefreshLayout refreshLayout;
    private BookBeanAdapter adapter;
    /**
     * Last state passed to updateTitleStyle: 1 is fully expanded, 2 is fully collapsed and 0 is in
     * between; it starts at 1 to match an expanded header.
     */
    private int scrollState = 1;
    private CommonHitDialog awardDialog;

    /**
     * Backing list shared with the adapter; it is cleared and refilled rather than replaced, so
     * the adapter keeps the same reference.
     */
    private List<QueryReadTimeCoinsResponse.ReadTimeCoinsListEntry> readTimeCoins = new ArrayList<>();

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_book_bean;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        StatusBarDarkMode = true;
        // The toolbar and the title bar both get 44dp plus the status bar height, so the two
        // always have the same height.
        int height = SizeUtils.dp2px(44f) + getStatusBarHeight();
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        toolbar.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mRlTitle.setLayoutParams(rl);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // percent is how far the header has collapsed, 0 when expanded and 1 when fully
                // collapsed; for an offset of -150 with a scroll range of 300 it is 0.5.
                float percent = Math.abs(verticalOffset) * 1f / (appBarLayout.getTotalScrollRange());
                // The title background becomes white with its alpha scaled by percent, so 0.5
                // gives (int) 127.5 = 127.
                int argb = Color.argb((int) (255 * percent), 255, 255, 255);
                mRlTitle.setBackgroundColor(argb);
                // The two ends get fixed styles, and only the range in between passes the fraction
                // through.
                if (percent == 0) {
                    updateTitleStyle(1f, 1);
                } else if (percent == 1f) {
                    updateTitleStyle(1f, 2);
                } else {
                    updateTitleStyle(percent, 0);
                }
            }
        });
        initRefreshLayout();
        // The adapter starts with the empty list and is redrawn by notifyDataSetChanged once the
        // first fetch succeeds.
        adapter = new BookBeanAdapter(thisActivity, readTimeCoins);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(thisActivity,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(adapter);
        // Registers this activity for the adapter's claim and read callbacks, onGetAward and
        // onLookBook.
        adapter.setAwardListener(this);
        loadReadTimeCoins();
        ruleTitle = "规则说明";

        ruleContent = getResources().getString(R.string.text_book_bean_rule);
        ruleButtonText = "我知道了";
        // Both dialogs are created up front; the award dialog's content text is replaced with the
        // coin amount before each show.
        ruleDialog = CommonHitDialog.getInstance(ruleTitle, ruleContent, ruleButtonText);
        awardDialog = CommonHitDialog.getInstance("恭喜获得", "书豆奖励", "知道啦");
        mTvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ruleDialog != null) {
                    ruleDialog.show(getSupportFragmentManager(), "rou");
                }
            }
        });
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获得阅读时间列表书豆
     */
    private void loadReadTimeCoins() {
        // Only onSuccess is overridden, so any failure handling is left to DefaultObserver and the
        // list keeps its previous contents.
        ApiUtils.queryreadtimecoins(thisActivity, new DefaultObserver<QueryReadTimeCoinsResponse>(thisActivity) {
            @Override
            public void onSuccess(QueryReadTimeCoinsResponse model) {
                applyReadTimeCoins(model);
            }
        });
    }

    private void applyReadTimeCoins(QueryReadTimeCoinsResponse model) {
        // Ends the refresh animation whether this load came from a pull or from initUI.
        refreshLayout.finishRefresh();
        // The week read time is divided by 60 and truncated, so 150 gives 2 and 59 gives 0.
        int time = (int) (model.getWeekReadTime() / 60f);
        mTvTotalReadTime.setText(Utils.formatTosepara(time));
        // Clearing and then using addAll keeps the adapter's list reference, and the whole list is
        // redrawn.
        readTimeCoins.clear();
        readTimeCoins.addAll(model.getReadTimeCoinsList());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; this screen calls ApiUtils directly.
        return null;
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload is posted 200 ms after the pull through a Handler made on the UI
                // thread, so the fetch and its callback start from that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadReadTimeCoins();
                    }
                }, 200);

            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    /**
     * Sets the title bar's look for a collapse state. State 1 (expanded) gives a white back icon
     * and white text over a transparent bar, with refresh on. State 2 (collapsed) gives a black
     * icon and dark text over white, with refresh off. State 0 keeps the faded background set by
     * the offset listener, makes the title text white and turns refresh off.
     */
    private void updateTitleStyle(float percent, int state) {
        scrollState = state;
        switch (state) {
            case 0:
                if (scrollState == 0) {
                }else {
                    mImgBack.setImageResource(R.drawable.icon_black_back);
                }
                tTitleName.setTextColor(getResources().getColor(R.color.white));
                // Pull-to-refresh works only while the header is fully expanded; any collapse
                // turns it off.
                refreshLayout.setEnableRefresh(false);
                break;
            case 1:
                mImgBack.setImageResource(R.drawable.icon_white_back);
                mRlTitle.setBackgroundColor(getResources().getColor(R.color.translate));
                refreshLayout.setEnableRefresh(true);
                tTitleName.setTextColor(getResources().getColor(R.color.white));
                mTvRule.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                mImgBack.setImageResource(R.drawable.icon_black_back);
                mRlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                refreshLayout.setEnableRefresh(false);
                tTitleName.setTextColor(getResources().getColor(R.color.back));
                mTvRule.setTextColor(getResources().getColor(R.color.black_80));
                break;
        }
    }

    @Override
    public void onLookBook(int position) {
        // Only when Utils.validateUserPermission passes does it open MainActivity with argument 2;
        // position is not used.
        if (Utils.validateUserPermission(thisActivity)) {
            MainActivity.go(thisActivity, 2);
        }
    }


    @Override
    public void onGetAward(final int position) {
        if (Utils.validateUserPermission(thisActivity)) {
            // The level of the tapped row is sent as a string and picks which tier is claimed.
            final int level = readTimeCoins.get(position).getLevel();
            ApiUtils.recreadtimecoins(thisActivity, String.valueOf(level), new DefaultObserver<RecReadTimeCoinsResponse>(thisActivity) {
                @Override
                public void onSuccess(RecReadTimeCoinsResponse model) {
                    applyAward(model);
                }

                private void applyAward(RecReadTimeCoinsResponse model) {
                    // On success the row's status becomes "3" and only that row is redrawn,
                    // instead of reloading the list.
                    readTimeCoins.get(position).setStatus("3");
                    adapter.notifyItemChanged(position);
                    // %1$d takes model.coins, so 50 coins gives "书豆奖励 50书豆" as the dialog's
                    // content.
                    String text = String.format("书豆奖励 %1$d书豆", model.coins);
                    if (awardDialog != null) {
                        awardDialog.setContentTextView(text);
                        awardDialog.show(getSupportFragmentManager(), "getAward");
                    }
                }
            });
        }
    }

}
