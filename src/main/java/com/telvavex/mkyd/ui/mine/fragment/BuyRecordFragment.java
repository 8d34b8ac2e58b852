/*
 * Shows purchase records as a paged list with pull-to-refresh and load-more, for the type string
 * given to newInstance; every request sends that string to the presenter. The content is built
 * lazily: onCreateViewLazy wires the recycler view and the refresh header, creates a
 * BuyRecordPresenter, attaches this fragment as its view and requests the first page. Results come
 * back through setBuyRecordList. Its int code decides whether the adapter is replaced, cleared,
 * appended to or told there is no more. It also stores the isMore flag that onLoadMore checks
 * before asking for the next page.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.BuyRecordAdapter;
import com.telvavex.mkyd.ui.mine.presenter.BuyRecordPresenter;
import com.telvavex.mkyd.ui.mine.view.BuyRecordView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class BuyRecordFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener,BuyRecordView{

    private RefreshLayout refreshLayout;
    private EasyRecyclerView recyclerView;
    private BuyRecordAdapter adapter;
    private BuyRecordPresenter presenter;

    private String type;
    private BaseActivity activity;

    /**
     * The type is kept in the arguments bundle so it is restored when the fragment is recreated;
     * onCreateView reads it back under the same "type" key.
     */
    public static BuyRecordFragment newInstance(String type) {
        BuyRecordFragment fragment = new BuyRecordFragment();
        Bundle args = new Bundle();
        args.putString("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity; the presenter is later
        // built with this activity.
        activity = (BaseActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before calling super so type is already set if the lazy content is created inside
        // that call.
        Bundle bundle = getArguments();
        if(bundle != null) {
            type = bundle.getString("type");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must contain the refreshLayout and easyRecyclerview ids looked up below. The
        // views are wired before the presenter exists, which is why the header and load-more
        // callbacks check presenter for null.
        setContentView(R.layout.fragment_focus_book);
        initRecyclerView(contentView);
        initRefreshLayout(contentView);
        presenter = new BuyRecordPresenter(activity);
        loadBuyRecords();
    }

    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Waits 1000 ms before re-requesting the first page; setBuyRecordList calls
                // finishRefresh to close this header.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null) {
                            presenter.requestBuyRecordList(type);
                        }
                    }
                }, 1000);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void loadBuyRecords() {
        presenter.attachView(this);
        presenter.requestBuyRecordList(type);
    }

    private void initRecyclerView(View view) {
        adapter = new BuyRecordAdapter(getActivity());
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // The no-network empty view is chosen once, at creation; a connection that comes back
        // later does not replace it.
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
                // Resuming on a tap lets load-more fire again after the no-more footer appears.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Resuming from the error footer retries load-more, which restarts a load paused
                // for lack of network.
                adapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onLoadMore() {
        // handler and isMore are inherited fields. After 500 ms there are three outcomes. With no
        // network, load-more is paused. If the last response set isMore false, the footer switches
        // to no-more. Otherwise the next page is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                } else {
                    if (!isMore) {
                        adapter.stopMore();
                    } else {
                        if (null !=  presenter) {
                            presenter.loadMoreBuyRecordList(type);
                        }
                    }
                }
            }
        }, 500);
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
    public void setBuyRecordList(List<BuyRecordResponse.QueryBuyBookList> list, int type, boolean isMore) {
        this.isMore = isMore;
        // Closes the refresh header for every code, whether the result came from a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        switch (type) {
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
                } else {
                    this.isMore = false;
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
        // Swipe-to-refresh on the recycler view reloads the first page after 1000 ms, the same
        // delay as the refresh header.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.requestBuyRecordList(type);
            }
        }, 1000);
    }
}
