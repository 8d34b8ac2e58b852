/*
 * Lists one income type's records in a lazily created tab, using pull-to-refresh and page-by-page
 * loading. incomeType is read from the arguments and the presenter is created before page 0 is
 * requested. Each result reaches setPageData, which advances pageNo and decides whether more pages
 * may load. A refresh resets pageNo to 0 and turns load-more off until finishRefresh turns it back
 * on.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.LogUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.MyIncomeTabAdapter;
import com.telvavex.mkyd.ui.mine.presenter.IncomeRecordPresenter;
import com.telvavex.mkyd.ui.mine.view.IncomeRecordView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;

/**
 * @Description:我的--收入明细Tab
 */
public class IncomeRecordFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        IncomeRecordView, OnRefreshListener{

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyIncomeTabAdapter adapter;

    private BaseActivity activity;
    /**
     * This is the next page to request. It starts at 0 and is advanced in setPageData after each
     * result, including empty ones.
     */
    private int pageNo;     //页数
    private int incomeType;
    private IncomeRecordPresenter presenter;

    public static IncomeRecordFragment newInstance(int incomeType) {
        IncomeRecordFragment fragment = new IncomeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("incomeType", incomeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context has to be a BaseActivity, otherwise this cast throws. The stored
        // activity is later given to the presenter and adapter.
        activity = (BaseActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_income_record);
        initViews(contentView);

        // Without arguments incomeType stays 0. It must be set before the first request below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            incomeType = bundle.getInt("incomeType");
            LogUtils.i("ljl","incomeType:"+incomeType);
        }

        presenter = new IncomeRecordPresenter(activity, this);
        presenter.getRechargeRecordList(pageNo,incomeType);

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();

    }


    private void initViews(View parentView) {
        recyclerView = (RecyclerView)parentView.findViewById(R.id.easyRecyclerview);
        refreshLayout = (SmartRefreshLayout)parentView.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setHeaderHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new MyIncomeTabAdapter(activity);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);//条目点击
    }

    @Override
    public void onLoadMoreRequested() {
        // This uses pageNo as already advanced by setPageData. After page 0 arrives, for example,
        // it requests page 1.
        presenter.getRechargeRecordList(pageNo,incomeType);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void setNoData() {
        // The empty view is attached to the RecyclerView's parent container.
        adapter.setEmptyView(R.layout.view_empty,(ViewGroup) recyclerView.getParent());
    }

    @Override
    public void setLoadNoMore(boolean isRefresh) {
        adapter.loadMoreEnd(isRefresh);
    }

    @Override
    public void setLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // This turns load-more back on after onRefresh disabled it.
        adapter.setEnableLoadMore(true);//加载更多
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setPageData(boolean isRefresh, List<IncomeRecordResponse.IncomeRecordsList> arrayList) {
        // pageNo moves forward even when the page is empty.
        addPageNo();
        int size = arrayList.size();
        //刷新
        if (isRefresh){
            adapter.setNewData(arrayList);
            if (size == 0) {
                setNoData();//无数据
            }

        }else {
            if (size > 0) {
                adapter.addData(arrayList);
            }
        }
        // 满一页（10条）则还可加载更多，否则结束加载
        if (size != 0 && size % 10 == 0) {
            loadMoreComplete();
        } else {
            setLoadNoMore(isRefresh);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarting from page 0 means setPageData gets this result as the refresh result and
        // replaces the rows.
        pageNo = 0;
        adapter.setEnableLoadMore(false);  //这里的作用是防止下拉刷新的时候还可以上拉加载
        presenter.getRechargeRecordList(pageNo,incomeType);
    }

}
