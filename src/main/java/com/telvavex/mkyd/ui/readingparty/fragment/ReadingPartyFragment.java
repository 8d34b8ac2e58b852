/*
 * Lists reading clubs with pull-to-refresh and paged load-more, and patches single rows when
 * EventBus events report changes. On the first lazy view creation it builds the presenter, the
 * list and the refresh layout. It then asks the presenter for the local list and starts an
 * automatic refresh. The presenter answers through setReadingPartyList with a loadType code that
 * decides whether rows are replaced, cleared or appended. The isMore value stored from each answer
 * decides in onLoadMore whether another page is requested.
 */
package com.telvavex.mkyd.ui.readingparty.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyDetailActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 读书汇
 */


public class ReadingPartyFragment extends LazyFragment implements RecyclerArrayAdapter.OnLoadMoreListener
        , ReadingPartyListView {
    private EasyRecyclerView easyRecyclerView;
    private RefreshLayout mRefreshLayout;
    private ReadingPartyAdapter readingPartyAdapter;
    private ReadingPartyPresenter presenter;
    private BaseActivity activity;

    public static ReadingPartyFragment newInstance() {
        return new ReadingPartyFragment();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity; the presenter and
        // adapter both take this reference.
        activity = (BaseActivity) context;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Paired with the unregister in onDestroyViewLazy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_reading_party);

        // Created before initRecycler and initRefresh because their listeners call into the
        // presenter.
        presenter = new ReadingPartyPresenter(activity, this);

        initRecycler(contentView);
        initRefresh(contentView);
        loadInitialData();

    }

    /**
     * 当前界面重置到顶部并刷新
     */
    public void refreshData(){
        // Scrolls to the top, then starts an automatic refresh after 100 ms only when the layout
        // is idle, so a call during a running refresh does not start another.
        if(easyRecyclerView != null){
            easyRecyclerView.scrollToPosition(0);
        }
        if(mRefreshLayout!=null&&mRefreshLayout.getState()== RefreshState.None){
            mRefreshLayout.autoRefresh(100);
        }
    }

    private void loadInitialData() {
        // Shows the local list first; the auto refresh 500 ms later fires onRefresh, which
        // requests the list from the server side of the presenter.
        presenter.getLocalReadingParty();
        mRefreshLayout.autoRefresh(500);
    }


    /**
     * 初始化下拉刷新。
     *
     * @param contentView The content view.
     */
    private void initRefresh(View contentView) {
        mRefreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (presenter != null) {
                    presenter.requestReadingPartyList();
                }

            }
        });
        mRefreshLayout.setHeaderHeight(60);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent readingPartyEvent) {
        // Create or dissolve events reload the whole list; every other handled message patches the
        // row at getNotifyPosition, where a negative position means no row to update.
        if (readingPartyEvent.getMsg().equals("create_club_success") || readingPartyEvent.getMsg().equals("dissolveclub_success")) {
            if (presenter != null) {
                presenter.requestReadingPartyList();
            }
        } else if (readingPartyEvent.getMsg().equals("edit_banner_success")) {//编辑banner成功

            LogUtils.i("ReadingParty", "编辑banner成功");
            int position = readingPartyEvent.getNotifyPosition();
            if (position >= 0) {
                readingPartyAdapter.getAllData().get(position).imgs = readingPartyEvent.getImgs();
                readingPartyAdapter.notifyItemChanged(position);
            }

        } else if (readingPartyEvent.getType().equals("reading_party_main")&&readingPartyEvent.getMsg().equals("join_or_exit_success")) {//加入我的圈子或者退出我的圈子
            int position = readingPartyEvent.getNotifyPosition();
            if(position>=0){
                readingPartyAdapter.getAllData().get(position).isJoin = readingPartyEvent.isJoin();
                readingPartyAdapter.notifyItemChanged(position);
            }
        } else if (readingPartyEvent.getMsg().equals("edit_club_success")) {//编辑读书会成功
            LogUtils.i("ReadingParty", "修改读书会成功");
            String clubName = readingPartyEvent.getClubName();
            String clubLogo = readingPartyEvent.getClubLogo();
            String clubDesc = readingPartyEvent.getClubDesc();
            int position = readingPartyEvent.getNotifyPosition();
            if(position>=0){
                readingPartyAdapter.getAllData().get(position).clubName = clubName;
                readingPartyAdapter.getAllData().get(position).clubLogo = clubLogo;
                readingPartyAdapter.getAllData().get(position).clubDesc = clubDesc;
                readingPartyAdapter.notifyItemChanged(position);
            }
        }else if(readingPartyEvent.getMsg().equals("edit_membernum_success")){//修改读书会成员数目成功
            int position = readingPartyEvent.getNotifyPosition();
            if(position>=0){
                readingPartyAdapter.getAllData().get(position).memberNum = readingPartyEvent.getMemberNum();
                readingPartyAdapter.notifyItemChanged(position);
            }
        }
    }

    private void initRecycler(View view) {
        readingPartyAdapter = new ReadingPartyAdapter(activity);
        easyRecyclerView = view.findViewById(R.id.easyRecyclerview);
        easyRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        // Attaches the adapter through EasyRecyclerView, which handles the progress view while the
        // first data loads.
        easyRecyclerView.setAdapterWithProgress(readingPartyAdapter);
        // The no-network empty view is chosen only from the connection state at setup time.
        if (!NetworkUtils.isConnected()) {
            easyRecyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }

        // Turns off change animations so the notifyItemChanged calls in onMainEventBus redraw a
        // row without the change animation; the cast assumes the animator is a SimpleItemAnimator.
        if (easyRecyclerView.getRecyclerView().getItemAnimator() != null) {
            ((SimpleItemAnimator) easyRecyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Reaching the load-more footer calls onLoadMore on this fragment.
        readingPartyAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        readingPartyAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer resumes loading, so reaching the end again
                // asks the server again.
                readingPartyAdapter.resumeMore();
            }
        });
        // The error footer resumes loading by itself when it appears with the network back, and
        // always when tapped.
        readingPartyAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

                if (NetworkUtils.isConnected()) {
                    readingPartyAdapter.resumeMore();
                }

            }

            @Override
            public void onErrorClick() {

                readingPartyAdapter.resumeMore();
            }
        });
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        readingPartyAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Sends the "reading_party_main" tag and the row position so later events can name
                // the row to patch.
                ReadingPartyDetailActivity.startActivity(activity,"reading_party_main",
                        readingPartyAdapter.getAllData().get(position).clubid, position,readingPartyAdapter.getAllData().get(position).clubName);

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Waits 1000 ms, then pauses loading with a toast when offline, stops it when isMore is
        // false, and otherwise asks the presenter for the next page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    readingPartyAdapter.pauseMore();
                } else if (!isMore) {
                    readingPartyAdapter.stopMore();
                } else {
                    if (presenter != null) {
                        presenter.loadMoreReadingPartyList();
                    }
                }
            }
        }, 1000);

    }


    /*************************************view回调****************************************/

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    @Override
    public void setReadingPartyList(List<ReadingPartyResponse.ClubListEntity> readingPartys, int loadType, boolean isMore) {
        // Every loadType except 10 ends the pull refresh; type 10 replaces the rows like type 1
        // but leaves the refresh header as it is.
        this.isMore = isMore;
        if (loadType != 10) {
            mRefreshLayout.finishRefresh();
        }

        // 1 and 10 replace all rows, 2 clears them, 3 appends or stops paging on an empty page,
        // and 4 stops paging.
        switch (loadType) {
            case 1://刷新
                readingPartyAdapter.clear();
                readingPartyAdapter.addAll(readingPartys);
                readingPartyAdapter.notifyDataSetChanged();
                break;
            case 2:

                readingPartyAdapter.clear();
                break;
            case 3://加载更多
                if (readingPartys.size() != 0) {
                    readingPartyAdapter.addAll(readingPartys);
                    readingPartyAdapter.notifyDataSetChanged();
                } else {
                    // An empty load-more page overrides the isMore just stored, so onLoadMore
                    // stops instead of asking again.
                    this.isMore = false;
                    readingPartyAdapter.stopMore();
                }
                break;
            case 4:
                readingPartyAdapter.stopMore();
                break;
            case 10:
                readingPartyAdapter.clear();
                readingPartyAdapter.addAll(readingPartys);
                readingPartyAdapter.notifyDataSetChanged();
            default:
                break;
        }
    }

    /**
     * True only when the list has rows and the first row's postType is "1"; a missing adapter or
     * an empty list gives false.
     */
    public boolean isCreatedClub() {
        if (readingPartyAdapter != null && readingPartyAdapter.getAllData().size() != 0) {
            return readingPartyAdapter.getAllData().get(0).postType.equals("1");
        }
        return false;
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();

        // Matches the register in onCreateViewLazy so the view-less fragment gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
