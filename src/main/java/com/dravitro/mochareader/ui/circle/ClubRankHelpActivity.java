/*
 * Shows a club's ranking rules and season rewards. initUI reads clubId, sets up the title bar and
 * two lists, then loadSeasonInfo fetches season data for that club. On success the rule list fills
 * the scroll adapter and the level list fills the reward adapter, whose open flag and reward come
 * from the season when it has a non-empty seasonId. Otherwise rewards are shown closed with zero
 * and the countdown text tells the user to wait for a new season. A failed request runs the
 * observer's default failure handling and closes the screen.
 */
package com.dravitro.mochareader.ui.circle;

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
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.circle.ClubRankRewardAdapter;
import com.dravitro.mochareader.adapter.circle.ClubRankScroleAdapter;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;

@Route(path = "/app/activity/clubRankHelp")
public class ClubRankHelpActivity extends BaseActivity {



    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.tvCountDown)
    TextView tvCountDown;
    @BindView(R.id.rvReward)
    RecyclerView rvReward;
    @BindView(R.id.rvScrole)
    RecyclerView rvScrole;

    private ClubRankRewardAdapter rewardAdapter;
    private ClubRankScroleAdapter scrollAdapter;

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
        // Adapters must exist before loadSeasonInfo, since the response callback writes into them.
        initRecyclerViews();

        loadSeasonInfo();

    }

    private void initRecyclerViews() {

        rvReward.setLayoutManager(new LinearLayoutManager(thisActivity));
        rewardAdapter = new ClubRankRewardAdapter();
        rvReward.setAdapter(rewardAdapter);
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
    /**
     * Read from the intent in initUI and sent with the season query.
     */
    private String clubId;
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
        // Both callbacks cast the response to ClubRankHelpResponse, so the query must deliver that
        // type.
        ApiUtils.querySeasonInfo(thisActivity, clubId, new DefaultObserver(thisActivity) {

            @Override
            public void onFail(BaseResponse response) {
                onQueryFailed((ClubRankHelpResponse) response);

            }

            @Override
            public void onSuccess(BaseResponse response) {
                showSeasonInfo((ClubRankHelpResponse) response);
            }
            public void showSeasonInfo(ClubRankHelpResponse response) {
                scrollAdapter.setNewData(response.getRule());
                // A season counts only when present with a non-empty seasonId; then seasonEnd 1
                // opens the rewards, and any other value, such as 0, keeps them closed.
                if (response.getSeason() != null && !TextUtils.isEmpty(response.getSeason().getSeasonId())) {
                    rewardAdapter.setOpen(response.getSeason().getSeasonEnd() == 1 ? true : false);
                    rewardAdapter.setReward(response.getSeason().getReward());
                } else {
                    // Without a season, rewards are reset to closed and zero; tvCountDown is set
                    // only on this path.
                    rewardAdapter.setOpen(false);
                    rewardAdapter.setReward(0);
                    tvCountDown.setText("等待新赛季开启");

                }
                // Levels are loaded on both paths, after the open flag and reward have been set.
                rewardAdapter.setNewData(response.getLevel());
            }

            public void onQueryFailed(ClubRankHelpResponse response) {
                // Calls DefaultObserver's own onFail explicitly, since this class overrides it,
                // and then closes the screen.
                super.onFail(response);
                finish();
            }
        });
    }


}
