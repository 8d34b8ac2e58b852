/*
 * Shows the current user's reward records as a paged list loaded through a presenter.
 * onCreateViewLazy builds the list and refresh layout first, then attaches this view to the
 * presenter and asks for the first page. Pull-down refresh reloads the first page after a
 * one-second delay, and reaching the end of the list runs the load-more checks after a one-second
 * delay too. The presenter answers through setRewardRecordList, whose type code decides whether
 * the adapter is replaced, cleared, appended to or stopped, and which records whether more pages
 * exist for onLoadMore.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.RewardRecordAdapter;
import com.telvavex.mkyd.ui.mine.presenter.RewardRecordPresenter;
import com.telvavex.mkyd.ui.mine.view.RewardRecordView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardRecordResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 打赏记录
 */
public class RewardRecordFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener,RewardRecordView{

    private BaseActivity activity;
    private EasyRecyclerView recyclerView;
    private RewardRecordAdapter adapter;
    private RefreshLayout refreshLayout;
    private RewardRecordPresenter presenter;
    /**
     * Takes no arguments, since the presenter's requests are made without a user id.
     */
    public static RewardRecordFragment newInstance() {

        return new RewardRecordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=(BaseActivity)context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_focus_book);
        // The list and refresh layout are set up before the presenter sends its request, so
        // adapter and refreshLayout are already assigned when setRewardRecordList uses them.
        initRecyclerView(contentView);
        initRefreshLayout(contentView);
        presenter=new RewardRecordPresenter(activity);
        loadData();
    }

    private void initRefreshLayout(View view) {
        refreshLayout= (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The first page is reloaded one second after the pull; the refresh header is
                // closed in setRewardRecordList, not here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter!=null){
                            presenter.requestRewardRecordList();
                        }
                    }
                },1000);
            }

        });

        refreshLayout.setHeaderHeight(60);
    }

    private void loadData() {
        // The view is attached before the first request is sent.
        presenter.attachView(this);
        presenter.requestRewardRecordList();

    }

    private void initRecyclerView(View view) {
        adapter=new RewardRecordAdapter(getActivity());
        recyclerView= (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // An empty view is set here only when there is no network at setup time.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }

        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Resuming when "no more" is tapped lets a later scroll to the end reach
                // onLoadMore, where isMore decides.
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
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    @Override
    public void setRewardRecordList(List<RewardRecordResponse.RewardRecordsListEntity> list, int type, boolean isMore) {
        this.isMore=isMore;
        // The refresh header is finished on every result, whatever the type code.
        refreshLayout.finishRefresh();
        // The type codes match the ones above: 1 replaces, 2 clears and also stops the swipe
        // spinner, 3 appends or ends paging on an empty page, 4 stops load-more.
        switch (type){
            case 1:
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                adapter.clear();
                break;
            case 3:
                if (list.size() != 0) {
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                }else {
                    this.isMore=false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Reloads the first page one second later; unlike the pull-down listener, this path does
        // not check presenter for null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.requestRewardRecordList();
            }
        },1000);
    }

    @Override
    public void onLoadMore() {

        // Connectivity and isMore are read when the delayed task runs, one second after the end of
        // the list is reached, not at the moment it is reached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                } else if (!isMore) {
                    adapter.stopMore();
                } else {
                    if (presenter!=null){
                        presenter.loadMoreRewardRecordList();
                    }
                }
            }
        },1000);
    }
}
