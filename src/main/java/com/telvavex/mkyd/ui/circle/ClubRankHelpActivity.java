/*
 * Shows the club ranking rules screen. initUI sets up the title bar and two vertical lists, then
 * fetches the season info for the intent's clubId once. On success, the rule list goes to the
 * scroll adapter and the level list goes to the reward adapter, whose open flag and reward amount
 * come from the season. A missing season, or one without an id, counts as no running season and
 * shows a waiting text. On failure, the base observer's failure handling runs and then the screen
 * closes.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.ClubRankRewardAdapter;
import com.telvavex.mkyd.adapter.circle.ClubRankScroleAdapter;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;

@Route(path = "/app/activity/clubRankHelp")
public class ClubRankHelpActivity extends BaseActivity {
    private String clubId;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.tvCountDown)
    TextView tvCountDown;
    @BindView(R.id.rvReward)
    RecyclerView rvReward;
    @BindView(R.id.rvScrole)
    RecyclerView rvScrole;
    private ClubRankScroleAdapter scrollAdapter;
    private ClubRankRewardAdapter rewardAdapter;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_rank_help;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        clubId = getIntent().getStringExtra("clubId");
        initTitleBar();
        // The adapters are created before loadSeasonInfo, so the callback always has both adapters
        // to fill.
        initRecyclerViews();
        loadSeasonInfo();
    }

    private void initRecyclerViews() {
        rvReward.setLayoutManager(new LinearLayoutManager(thisActivity));
        rewardAdapter = new ClubRankRewardAdapter();
        rvReward.setAdapter(rewardAdapter);
        // Nested scrolling is turned off on both lists so that they scroll with their parent
        // rather than on their own.
        rvReward.setNestedScrollingEnabled(false);

        rvScrole.setLayoutManager(new LinearLayoutManager(thisActivity));
        scrollAdapter = new ClubRankScroleAdapter();
        rvScrole.setAdapter(scrollAdapter);
        rvScrole.setNestedScrollingEnabled(false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initTitleBar() {
        title_bar.setTitle("排行榜说明");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_333));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadSeasonInfo() {
        ApiUtils.querySeasonInfo(thisActivity, clubId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleFailure((ClubRankHelpResponse)baseResponse);
            }


            @Override
            public void onSuccess(BaseResponse baseResponse) {
                renderSeasonInfo((ClubRankHelpResponse) baseResponse);
            }

            private void renderSeasonInfo(ClubRankHelpResponse response) {
                scrollAdapter.setNewData(response.getRule());
                // A null season, or a season whose id is null or empty, is treated as no season:
                // the reward adapter is set closed with reward 0, and the countdown text shows a
                // waiting message.
                if (response.getSeason() == null || TextUtils.isEmpty(response.getSeason().getSeasonId())) {
                    rewardAdapter.setOpen(false);
                    rewardAdapter.setReward(0);
                    tvCountDown.setText("等待新赛季开启");
                } else {
                    // The season counts as open only when seasonEnd equals 1; any other value,
                    // such as 0, leaves it closed.
                    rewardAdapter.setOpen(response.getSeason().getSeasonEnd() == 1);
                    rewardAdapter.setReward(response.getSeason().getReward());
                }
                // The level data is set after setOpen and setReward, so the adapter already holds
                // those values when it binds the new rows.
                rewardAdapter.setNewData(response.getLevel());
            }
            private void handleFailure(ClubRankHelpResponse baseResponse) {
                // Calls DefaultObserver's own onFail rather than the override above, so the usual
                // failure handling runs before the activity closes.
                super.onFail(baseResponse);
                finish();
            }
        });
    }
}
