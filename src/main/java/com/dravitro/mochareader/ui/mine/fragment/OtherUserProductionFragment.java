/*
 * Lists another user's published works through OtherUserProductionPresenter, which reports each
 * result back through setOtherUserProductionList with a mode code. onCreateViewLazy creates the
 * presenter, sends the first request, inflates the empty view and builds the list. Reaching the
 * footer asks the presenter for another page while isMore stays true, and tapping a work opens
 * DeskBookDetailsActivity.
 */
package com.dravitro.mochareader.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.mine.adapter.OtherUserProductionAdapter;
import com.dravitro.mochareader.ui.mine.presenter.OtherUserProductionPresenter;
import com.dravitro.mochareader.ui.mine.view.OtherUserProductionView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * @func: 他人主页作品Fragment
 */
public class OtherUserProductionFragment extends LazyFragment
        implements OtherUserProductionView,
        RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView recyclerView;
    private OtherUserProductionAdapter adapter;
    private BaseActivity activity;
    private OtherUserProductionPresenter presenter;
    private String otherUserId;
    private View emptyView;

    /**
     * The "otheruserid" key must match the one onCreateViewLazy reads.
     */
    public static OtherUserProductionFragment newInstance(String userId) {
        OtherUserProductionFragment fragment = new OtherUserProductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("otheruserid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_focus_book);
        Bundle bundle = getArguments();
        // Created before the first request because loadProductionList calls it; it is given this
        // fragment as the view that receives results.
        presenter = new OtherUserProductionPresenter(activity, this);
        if (bundle != null) {
            otherUserId = bundle.getString("otheruserid");
            // The result is applied through adapter, which initRecyclerView assigns just after
            // this call.
            loadProductionList();
        }
        initEmptyView();
        initRefreshLayout(contentView);
        initRecyclerView(contentView);
    }

    private void initEmptyView() {
        // Inflated without a parent so that the recycler can host it as its empty view.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.view_empty_works, null);
    }

    private void loadProductionList() {
        presenter.requestProductionList(otherUserId);
    }

    private void initRefreshLayout(View view) {
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void initRecyclerView(View view) {
        adapter = new OtherUserProductionAdapter(activity);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // Chosen once at setup: with no network the no-network layout is used, otherwise the works
        // empty view appears when the adapter holds no items.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(R.layout.view_no_net);
        }else{
            recyclerView.setEmptyView(emptyView);
        }
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //书籍详情点击
                AuthorWorksListResponse.AuthorWorksListEntity listEntity = adapter.getAllData().get(position);
                DeskBookDetailsActivity.startActivity(activity, listEntity.bookid);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        } else if (!isMore) {
            adapter.stopMore();
        } else {
            if (presenter != null) {
                presenter.loadMoreProductionList(otherUserId);
            }
        }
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
    public void setOtherUserProductionList(List<AuthorWorksListResponse.AuthorWorksListEntity> dataList, int isInit, boolean isMore) {
        // Stored before the switch because mode 3 may override it.
        this.isMore = isMore;
        switch (isInit) {
            case 1:
                adapter.clear();
                adapter.addAll(dataList);
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                // An empty page ends paging even if the presenter reported isMore true; for
                // example, 0 items with isMore true sets isMore to false and stops the footer, so
                // the next onLoadMore stops immediately.
                if (dataList.size() != 0) {
                    adapter.addAll(dataList);
                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
    }


}
