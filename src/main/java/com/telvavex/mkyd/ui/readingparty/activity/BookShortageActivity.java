/*
 * Shows a paged list of reading clubs of one type, fetched with ApiUtils.queryclubclassfylist
 * using the type id and name that startActivity passes as intent extras. Pull-to-refresh resets
 * page to 0 and marks the request as a refresh, while the load-more footer clears that flag and
 * advances page; the response handler then either replaces or appends rows. Tapping a row opens
 * the club detail route through ARouter, and the follow button joins or leaves the club. After a
 * join or exit the row is updated and ReadingPartyEvent and NotifyDeskEven are posted, so this
 * screen and others can update their rows.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.telvavex.mkyd.ui.read.adapter.BookShortageAdapter;
import com.telvavex.mkyd.ui.read.viewholder.BookShortageHolder;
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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryClubClassfyListResponse;

/**
 * Acts both as the adapter's load-more listener and as the row holder's listener, so rows report
 * item taps and follow taps back here by position.
 */
public class BookShortageActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, BookShortageHolder.OnBookShortageListener {

    @BindView(R.id.erv_joinclub)
    EasyRecyclerView mErvJoinclub;

    private RefreshLayout refreshLayout;
    private BookShortageAdapter adapter;
    /**
     * Club type id read from the intent; every list request is filtered by it.
     */
    private String clubTypeId;
    /**
     * Used only as the title bar text.
     */
    private String clubTypeName;
    /**
     * Zero-based page index sent as a string; raised before each load-more request and lowered
     * again when that request fails.
     */
    private int page = 0;
    /**
     * True for a first load or pull-to-refresh, so results replace the rows; false for load-more,
     * so results are appended.
     */
    private boolean refreshing;

    /**
     * The extra keys "clubtypeid" and "clubTypeName" must match the ones read in initUI; a missing
     * extra reads back as null.
     */
    public static void startActivity(Context context, String clubTypeId, String clubTypeName) {
        Intent intent = new Intent(context, BookShortageActivity.class);
        intent.putExtra("clubtypeid", clubTypeId);
        intent.putExtra("clubTypeName", clubTypeName);
        context.startActivity(intent);
    }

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
        EventBus.getDefault().register(this);
        // Extras are read before initTitleBar and loadClassfyList, which use clubTypeName and
        // clubTypeId.
        clubTypeId = getIntent().getStringExtra("clubtypeid");
        clubTypeName = getIntent().getStringExtra("clubTypeName");
        initTitleBar();
        initRefreshLayout();
        refreshing = true;
        // The first fetch counts as a refresh, so an empty first page shows the empty view.
        loadClassfyList();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new BookShortageAdapter(context, this);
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

    private void loadClassfyList() {
        ApiUtils.queryclubclassfylist(thisActivity, clubTypeId, String.valueOf(page), new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleClassfyList((QueryClubClassfyListResponse) response);
            }

            public void handleClassfyList(QueryClubClassfyListResponse response) {
                // The refresh indicator is stopped before the list is inspected, so it ends
                // whether or not the page has rows.
                refreshLayout.finishRefresh();
                List<QueryClubClassfyListResponse.ClassfyListEntity> list = response.getClassfyList();
                isMore = (list != null && list.size() != 0);
                if (list == null || list.size() == 0) {
                    // stopMore shows the no-more footer so scrolling to the end stops fetching; an
                    // empty later page keeps the rows already shown.
                    adapter.stopMore();
                    if (refreshing) {
                        mErvJoinclub.showEmpty();
                    }
                    return;
                }
                // For example, a refresh returning 8 rows over 20 shown ends with 8, while a
                // load-more returning 8 ends with 28.
                if (refreshing) {
                    adapter.clear();
                }
                adapter.addAll(list);
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                // A failed refresh only stops the indicator; page stays 0 and the old rows remain.
                refreshLayout.finishRefresh();
                if (!refreshing) {
                    // The failed page is asked for again when the error footer is tapped.
                    page--;
                    // pauseMore shows the error footer; for example, if page 3 fails, page drops
                    // to 2 and the next onLoadMore raises it back to 3.
                    adapter.pauseMore();
                }
            }
        });
    }

    private void initTitleBar() {
        TitleBarLayout titlebar = findViewById(R.id.title_bar);
        titlebar.setTitle(clubTypeName);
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
                // Both fields are set before the request so its handler replaces the rows with the
                // first page.
                refreshing = true;
                page = 0;
                loadClassfyList();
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
        loadClassfyList();
    }


    @Override
    public void onItemClick(int position) {
        // Reports the tap, then opens the detail route with the tag "reading_party_shortage" and
        // the row position, the same tag and position that onMainEventBus checks for remove
        // events.
        ReportShareEventUtils.reportClickReadClubAction(thisActivity,adapter.getAllData().get(position).getClubName(),String.valueOf(position));
        ARouter.getInstance().build("/app/activity/CircleDetail")
                .withString("clubId", adapter.getAllData().get(position).getClubid())
                .withString("type", "reading_party_shortage")
                .withInt("position", position)
                .navigation();
    }

    @Override
    public void onFollowClick(View v, int position) {
        // The row's isJoinClub value picks the action: exit when it is true, join otherwise.
        if (adapter.getAllData().get(position).isJoinClub()) {
            exitClub(position);
        } else {
            joinClub(position);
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
        if ("reading_party_shortage".equals(event.getType()) && "remove_reading_club".equals(event.getMsg())) {
            int postion = event.getNotifyPosition();
            adapter.remove(postion);
        }
    }

    private void exitClub(final int position) {
        ApiUtils.exitClub(thisActivity, adapter.getAllData().get(position).getClubid(), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The local row is cleared and redrawn before the event goes out to other lists.
                adapter.getAllData().get(position).setPostType("");
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", adapter.getAllData().get(position).getClubid(), false));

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
                // events.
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
