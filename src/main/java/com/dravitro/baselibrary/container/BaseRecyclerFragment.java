/*
 * Adds a pull-to-refresh list with load-more paging to the container fragment. The content layout
 * is inflated into the content container, then the layout manager, decoration, scroll and refresh
 * listeners and header and footer hooks are wired up. The adapter is created in onActivityCreated,
 * after the presenter. Pull refresh checks the network and then asks the presenter with flags 0, a
 * reload from the state layout asks with SHOW_LOADING, and load-more requests go to
 * onLoadMoreData. The presenter reports back through onRefreshComplete and onLoadMoreComplete,
 * which replace or append data and set the paging state through canLoadMore.
 */
package com.dravitro.baselibrary.container;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * @Description: 基础RecyclerFragmentView
 */

public abstract class
BaseRecyclerFragment<P extends BaseCommonContract.Presenter, A extends BaseQuickAdapter, D> extends BaseContainerFragment<P> implements
        BaseCommonContract.View<List<D>> {

    /**
     * Null until onActivityCreated, so it cannot be used while the view is being created.
     */
    protected A mAdapter;

    protected SmartRefreshLayout mRefreshLayout;

    protected RecyclerView mRecyclerView;
    protected ViewGroup mHeaderLayout;
    protected ViewGroup mFooterLayout;
    protected ViewGroup mContainerLayout;
    /**
     * Set true by COMPLETE and FAILED, false by NOMORE and DISABLE, and cleared by ScrollListener
     * once the list end is visible.
     */
    private boolean hasMore = false;

    @Override
    protected View onCreateContentView(LayoutInflater inflater,
                                       @Nullable ViewGroup container) {
        // Attaches to the content container itself, which the base fragment requires because it
        // ignores the returned view.
        View view = inflater.inflate(R.layout.frg_base_recycler, container, true);
        createContentView(inflater, view);
        return view;
    }

    protected void createContentView(LayoutInflater inflater, View view) {
        mContainerLayout = (ViewGroup) view.findViewById(R.id.layout_container);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.layout_base_refresh);
        mHeaderLayout = (ViewGroup) view.findViewById(R.id.layout_base_header);
        mFooterLayout = (ViewGroup) view.findViewById(R.id.layout_base_footer);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_base_recycler);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // mContext was already set by the base onCreateView, so the factory methods can use it.
        mRecyclerView.setLayoutManager(generateLayoutManager(mContext));
        mRecyclerView.addItemDecoration(generateSpaceDecoration(mContext));
        mRecyclerView.addOnScrollListener(new ScrollListener());//RecyclerView滚动监听器
        mRefreshLayout.setOnRefreshListener(new RefreshListener());//刷新监听
        mRefreshLayout.setHeaderHeight(60f);
        // The hook's return value is ignored, so overrides must add their views to the given
        // container themselves.
        onCreateHeaderView(inflater, mHeaderLayout);
        onCreateFooterView(inflater, mFooterLayout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The super call creates the presenter first, so it exists before the adapter and the
        // load-more listener.
        super.onActivityCreated(savedInstanceState);
        getRecyclerView().setAdapter(mAdapter = generateAdapter(mContext));
        getAdapter().setOnLoadMoreListener(new LoadMoreListener(), getRecyclerView());
    }

    protected void onRefreshData() {
        // When offline, the refresh spinner is stopped and a network toast shown without calling
        // the presenter.
        if (!NetworkUtils.isConnected()) {
            onRefreshComplete();
            showErrorToast(new ErrorException(ErrorException.Error.NETWORK));
            return;
        }
        // Flags 0 means no SHOW_LOADING, since the refresh header already shows progress.
        getPresenter().onRefreshData(0);
    }

    @Override
    protected void onReloadData() {
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    public void onLoadMoreData() {
        getPresenter().onLoadMoreData();
    }

    @Override public void onRefreshComplete(List<D> data, LoadMore loadMore) {
        onRefreshComplete();
        // Replaces the whole list, while onLoadMoreComplete appends a page instead.
        getAdapter().setNewData(data);
        canLoadMore(loadMore);
    }

    @Override public void onLoadMoreComplete(List<D> data, LoadMore loadMore) {
        getAdapter().addData(data);
        canLoadMore(loadMore);
    }


    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected void setEnableRefresh(boolean isEnableRefresh) {
        mRefreshLayout.setEnableRefresh(isEnableRefresh);
    }

    protected void onRefreshComplete() {
        mRefreshLayout.finishRefresh();
    }

    protected void canLoadMore(LoadMore loadMore) {
        // Maps the presenter's paging result onto the adapter's load-more footer state and the
        // hasMore flag.
        switch (loadMore) {
            case COMPLETE:
                hasMore = true;
                getAdapter().loadMoreComplete();
                break;
            case NOMORE:
                hasMore = false;
                getAdapter().loadMoreEnd();
                break;
            case DISABLE:
                hasMore = false;
                getAdapter().loadMoreEnd(true);
                break;
            case FAILED:
                hasMore = true;
                getAdapter().loadMoreFail();
                break;
            default:
                break;
        }
    }

    protected A getAdapter() {
        return mAdapter;
    }

    /**
     * The default layout manager is linear; override to return a GridLayoutManager, which
     * getSpanCount reads (1 otherwise).
     */
    protected RecyclerView.LayoutManager generateLayoutManager(Context context) {
        return new FullyLinearLayoutManager(context);
    }

    protected RecyclerView.ItemDecoration generateSpaceDecoration(Context context) {
        return new BaseDefaultItemDecoration(context);
    }


    protected int getSpanCount() {
        RecyclerView.LayoutManager mLayoutManager = getRecyclerView().getLayoutManager();
        int spanCount = 1;
        if (mLayoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) mLayoutManager).getSpanCount();
        }
        return spanCount;
    }

    /***
     * 滚动事件
     * @param firstVisibleItem
     */
    protected void onScrolledEvent(int firstVisibleItem) {
    }

    /***
     * 滚动状态改变事件
     * @param state
     */
    protected void onScrollStateChangedEvent(int state) {
    }

    /**
     * 创建头部部视图
     *
     * @param inflater  inflater
     * @param container container
     * @return view
     */
    public View onCreateHeaderView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }
    protected abstract A generateAdapter(Context context);

    /**
     * 创建底部视图
     *
     * @param inflater  inflater
     * @param container container
     * @return view
     */
    public View onCreateFooterView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }


    /**
     * 自定义滚动监听器
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        /**
         * The private constructors mean only this fragment creates its listeners.
         */
        private ScrollListener() {
        }

        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // GridLayoutManager extends LinearLayoutManager, so grids also take this branch.
            if (getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = linearManager.getItemCount();
                int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                onScrolledEvent(firstVisibleItem);
                // Example: 20 items, first visible 15, 5 children on screen gives 20 <= 20, so the
                // end is in view and hasMore is cleared.
                if (hasMore && itemCount <= firstVisibleItem + visibleItemCount) {
                    hasMore = false;
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            onScrollStateChangedEvent(newState);
        }
    }

    /**
     * 刷新监听
     */
    class RefreshListener implements OnRefreshListener {

         private RefreshListener() {
        }
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Pull-to-refresh gestures go through the same network check as onRefreshData.
            onRefreshData();
        }
    }

    /**
     * 加载下一页
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // The adapter's load-more request goes straight to the presenter.
            onLoadMoreData();
        }
    }
}
