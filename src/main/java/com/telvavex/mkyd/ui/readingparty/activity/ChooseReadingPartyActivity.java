/*
 * Shows the clubs the user has joined as a pull-to-refresh list and returns the tapped club's id,
 * logo and name to the launching activity. startActivity passes the current club id and a dynamic
 * flag. initUI reads them and then requests the list from the presenter. The presenter answers
 * through setJoinClubList, which fills or clears the adapter. A tap on an item sets result code 2
 * with the club's fields and closes the screen.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.readingparty.adapter.ChooseReadingPartyAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyJoinedPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyJoinedView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class ChooseReadingPartyActivity extends BaseActivity<ReadingPartyJoinedPresenter> implements ReadingPartyJoinedView{

    private RefreshLayout refreshLayout;
    private EasyRecyclerView recyclerView;
    private ChooseReadingPartyAdapter adapter;
    private String clubId;
    private boolean isDynamic;

    /**
     * Launches with request code 2, so the caller's onActivityResult should match on 2 and read
     * the extras "clubId", "clubLogo" and "clubName".
     */
    public static void startActivity(Activity activity, String clubId, boolean isDynamic){
        Intent intent = new Intent(activity, ChooseReadingPartyActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("isDynamic", isDynamic);
        activity.startActivityForResult(intent, 2);
    }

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
        return R.layout.activity_choose_reading_party;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The extras must be read before initRecyclerView, because the adapter is built with
        // clubId; isDynamic defaults to false when the caller did not set it.
        clubId = getIntent().getStringExtra("clubId");
        isDynamic = getIntent().getBooleanExtra("isDynamic", false);
        initTitleBar();
        initRecyclerView();
        initRefreshLayout();
        // The first load runs only after the refresh layout exists, since setJoinClubList calls
        // finishRefresh on it.
        loadJoinedClubs();
    }


    private void loadJoinedClubs(){
        mvpPresenter.requestJoinReadingParty();
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The presenter is checked here because the listener can fire at any time the
                // layout is live; the first load in loadJoinedClubs calls it without a check.
                if (mvpPresenter != null) {
                    mvpPresenter.requestJoinReadingParty();
                }
            }
        });
        refreshLayout.setHeaderHeight(60);

    }

    private void initTitleBar() {
        TitleBarLayout titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("选择书会");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new ChooseReadingPartyAdapter(getActivity(), clubId);
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // The no-network empty view is chosen once, at setup, from the connection state at that
        // moment; it is not re-evaluated on later refreshes.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                // Calling resumeMore as soon as the no-more or error footer appears resets the
                // adapter's load-more state, so the footer does not block later loads.
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items are read by position from getAllData, so when isDynamic is true, position
                // 0 is the extra entry added in setJoinClubList and returns its empty club id.
                Intent intent = new Intent();
                intent.putExtra("clubId", adapter.getAllData().get(position).getClubid());
                intent.putExtra("clubLogo", adapter.getAllData().get(position).getClubLogo());
                intent.putExtra("clubName", adapter.getAllData().get(position).getClubName());
                // Result code 2 matches the request code used in startActivity.
                setResult(2, intent);
                finish();
            }
        });

        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
    }

    @Override
    protected ReadingPartyJoinedPresenter createPresenter() {
        return new ReadingPartyJoinedPresenter(thisActivity, this);
    }

    @Override
    public void setJoinClubList(List<QueryminejoinclublistResponse.JoinClubListEntity> list, int deleteProcess, boolean refresh) {
        // The refresh spinner is stopped first, for every deleteProcess value, so a reply that
        // changes nothing still ends the pull-to-refresh.
        refreshLayout.finishRefresh();
        // A deleteProcess of 2 empties the list and 1 replaces it with the new data; any other
        // value leaves the adapter as it was. The refresh flag does not change which branch runs.
        switch (deleteProcess) {
            case 2:
                adapter.clear();
                break;
            case 1:
                // In dynamic mode, an entry with the fixed label and an empty club id is placed at
                // index 0 of the presenter's list, ahead of the joined clubs.
                if(isDynamic) {
                    QueryminejoinclublistResponse.JoinClubListEntity defaultEntity = new QueryminejoinclublistResponse.JoinClubListEntity();
                    defaultEntity.setClubid("");
                    defaultEntity.setClubName("不发到任何书会");
                    list.add(0, defaultEntity);
                }
                // The adapter is cleared before addAll, so each response replaces the rows instead
                // of appending to them.
                adapter.clear();
                adapter.addAll(list);
                break;
        }
    }
}
