/*
 * Shows a paged list of today's active reading clubs fetched with ApiUtils.queryDayHeatClubList,
 * and lets the user open a club or join or leave it from its row. Pull-to-refresh resets page to 0
 * and sets refreshing, while the adapter's load-more footer clears refreshing and advances page;
 * the shared response handler reads refreshing to decide whether to replace the rows or append to
 * them. Join and exit calls update the row's postType, where an empty value means not joined and
 * "20" means joined. They then broadcast a ReadingPartyEvent so other screens, and this one
 * through its EventBus subscription, can mark the same club.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.readingparty.adapter.AliveAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.AliveHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;

import java.util.List;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHeatcClubListResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * Acts both as the adapter's load-more listener and as the row holder's listener, so rows report
 * item taps and follow taps back here by position.
 */
public class AliveActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, AliveHolder.OnAliveListener {

    @BindView(R.id.erv_joinclub)
    EasyRecyclerView mErvJoinclub;

    private RefreshLayout refreshLayout;
    private AliveAdapter adapter;
    /**
     * Zero-based page index sent to the server as a string; it is raised before each load-more
     * request and lowered again when that request fails.
     */
    private int page = 0;
    /**
     * True while the pending request is a first load or a pull-to-refresh, so its result replaces
     * the list; false for load-more, so results are appended.
     */
    private boolean refreshing;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_join_club;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so join/exit events posted from any
        // screen reach onMainEventBus while this activity exists.
        EventBus.getDefault().register(this);
        initTitleBar();
        initRefreshLayout();
        // The first fetch counts as a refresh, so an empty first page shows the empty view instead
        // of only stopping load-more.
        refreshing = true;
        loadClubList();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new AliveAdapter(context, this);
        mErvJoinclub.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        mErvJoinclub.setAdapterWithProgress(adapter);
        // The more footer calls onLoadMore when it comes into view, which requests the next page.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Re-arms load-more when the no-more footer is tapped, so the footer can ask the
                // server again.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        mErvJoinclub.setLayoutManager(new FullyLinearLayoutManager(context));
    }

    private void loadClubList() {
        ApiUtils.queryDayHeatClubList(thisActivity, String.valueOf(page), new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleClubList((QueryHeatcClubListResponse) response);
            }

            public void handleClubList(QueryHeatcClubListResponse response) {
                if (null == response) {
                    return;
                }
                List<ClubInfoBean> list = response.getDayHeatClubList();
                // isMore follows whether this page had any rows, so an empty page ends paging.
                isMore = (list != null && list.size() != 0);
                refreshLayout.finishRefresh();
                if (list == null || list.size() == 0) {
                    // stopMore replaces the more footer with the no-more footer, so reaching the
                    // end no longer fetches until that footer's tap re-arms it.
                    adapter.stopMore();
                    // Only a refresh with no rows shows the empty view; an empty later page keeps
                    // the rows already shown.
                    if (refreshing) {
                        mErvJoinclub.showEmpty();
                    }
                    return;
                }
                // For example, a pull-to-refresh with 5 rows shown and 10 returned clears first
                // and ends with 10 rows, while a load-more returning 10 ends with 15.
                if (refreshing) {
                    adapter.clear();
                }
                adapter.addAll(list);
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                // The refresh indicator is stopped on failure too; a failed refresh leaves page at
                // 0 and the old rows in place.
                refreshLayout.finishRefresh();
                if (!refreshing) {
                    // The failed page is asked for again when the error footer is tapped.
                    page--;
                    // pauseMore shows the error footer in place of the more footer; for example,
                    // if page 2 fails, page drops to 1 and the next onLoadMore raises it back to
                    // 2.
                    adapter.pauseMore();
                }
            }
        });
    }

    private void initTitleBar() {
        TitleBarLayout titlebar = findViewById(R.id.title_bar);
        titlebar.setTitle("今日活跃");
        titlebar.setTitleSize(18f);
        titlebar.setImmersive(true);//沉浸式状态栏
        titlebar.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));
        titlebar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titlebar.setLeftImageResource(R.drawable.icon_black_back);
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // page is reset before the request, so a refresh asks for the first page whatever
                // page load-more had reached.
                page = 0;
                refreshing = true;
                loadClubList();
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go straight through ApiUtils from this activity.
        return null;
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        page++;
        loadClubList();
    }


    @Override
    public void onItemClick(int position) {
        // Reports the tap with the club name and row index, then opens the detail screen with the
        // tag "reading_party_today_active" and the row position, the same tag and position that
        // onMainEventBus checks for remove events.
        ReportShareEventUtils.reportClickActiveReadClubAction(thisActivity,adapter.getAllData().get(position).getClubName(),String.valueOf(position));
        ReadingPartyDetailActivity.startActivity(getActivity(), "reading_party_today_active", adapter.getAllData().get(position).getClubid(), position, adapter.getAllData().get(position).getClubName());
    }

    @Override
    public void onFollowClick(final int position) {
        // An empty postType marks a club the user has not joined, so the tap joins; any other
        // value, such as "20", leaves the club.
        if (StringUtils.isEmpty(adapter.getAllData().get(position).getPostType())) {
            //加入书圈
            joinClub(position);
        } else {
            //退出书圈
            exitClub(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        // Sets postType on the first row whose club id matches the event; events posted by this
        // activity's own joinClub and exitClub also arrive here and set the same value again.
        if ("join_or_exit_success".equals(event.getMsg()) && event.getClubId() != null && adapter != null) {
            for (int i = 0; i < adapter.getAllData().size(); i++) {
                if (adapter.getItem(i).getClubid().equals(event.getClubId())) {
                    if (event.isJoin()) {
                        adapter.getItem(i).setPostType("20");
                    } else {
                        adapter.getItem(i).setPostType("");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Removes the row at the event's position only for events tagged with this screen's type,
        // so remove requests meant for other lists are ignored.
        if ("reading_party_today_active".equals(event.getType()) && "remove_reading_club".equals(event.getMsg())) {
            int postion = event.getNotifyPosition();
            adapter.remove(postion);
        }
    }

    private void exitClub(final int position) {
        ApiUtils.exitClub(thisActivity, adapter.getAllData().get(position).getClubid(), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Lets other lists showing the same club update their rows; the local row is then
                // marked not joined directly.
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", adapter.getAllData().get(position).getClubid(), false));
                adapter.getAllData().get(position).setPostType("");
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new NotifyDeskEven());
            }
        });
    }

    private void joinClub(final int position) {
        ApiUtils.joinclub(thisActivity, adapter.getAllData().get(position).getClubid(), new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleJoinResponse((JoinClubResponse) response);
            }

            public void handleJoinResponse(JoinClubResponse response) {
                // Marks the row joined with "20", the same value onMainEventBus uses for join
                // events, so the next follow tap on this row leaves the club.
                adapter.getAllData().get(position).setPostType("20");
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", adapter.getAllData().get(position).getClubid(), true));
                EventBus.getDefault().post(new NotifyDeskEven());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery and pairs with the register call in initUI.
        EventBus.getDefault().unregister(this);
    }
}
