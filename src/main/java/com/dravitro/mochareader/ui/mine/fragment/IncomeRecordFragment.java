/*
 * Shows a paged list of income records for one income type, in a fragment whose view is created
 * lazily, with pull-to-refresh and loading at the end of the scroll. pageNo holds the next page to
 * ask IncomeRecordPresenter for. A refresh resets it to 0, and setPageData, the presenter's
 * callback, adds one for each page received before it replaces or appends rows and decides whether
 * more can load. A refresh turns load-more off until finishRefresh turns it back on, and tapping a
 * row opens that row's user profile unless it is the current user.
 */
package com.dravitro.mochareader.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.mine.adapter.MyIncomeTabAdapter;
import com.dravitro.mochareader.ui.mine.presenter.IncomeRecordPresenter;
import com.dravitro.mochareader.ui.mine.view.IncomeRecordView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyIncomeRecoedResponse;

public class IncomeRecordFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, IncomeRecordView, OnRefreshListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private MyIncomeTabAdapter incomeTabAdapter;
    private BaseActivity activity;
    /**
     * Starts at 0, the page the first request asks for.
     */
    private int pageNo;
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
        // The host must be a BaseActivity, or this cast throws ClassCastException. The presenter,
        // adapter and layout manager all receive it.
        activity = (BaseActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_income_record);
        initViews(contentView);
        // Reads the type that newInstance stored in the arguments.
        incomeType = getArguments().getInt("incomeType");
        presenter = new IncomeRecordPresenter(activity, this);
        // initViews has already created the views and adapter, so the answer has somewhere to go.
        // pageNo is still 0 here.
        presenter.getRechargeRecordList(pageNo, incomeType);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.easyRecyclerview);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setHeaderHeight(60.0f);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        incomeTabAdapter = new MyIncomeTabAdapter(activity);
        incomeTabAdapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(incomeTabAdapter);

        incomeTabAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 0;
        // Load-more stays off during the refresh, so a scroll cannot request a page while pageNo
        // is reset. finishRefresh turns it back on.
        incomeTabAdapter.setEnableLoadMore(false);
        presenter.getRechargeRecordList(pageNo, incomeType);
    }

    @Override
    public void onLoadMoreRequested() {
        // The last setPageData call already advanced pageNo, so this asks for the following page.
        presenter.getRechargeRecordList(pageNo, incomeType);
    }

    @Override
    public void setNoData() {
        // The empty view is set on the adapter, with the RecyclerView's parent given as its
        // container.
        incomeTabAdapter.setEmptyView(R.layout.view_empty, (ViewGroup) recyclerView.getParent());
    }

    @Override
    public void setLoadNoMore(boolean isFresh) {
        incomeTabAdapter.loadMoreEnd(isFresh);
    }

    @Override
    public void setLoadMoreFail() {
        incomeTabAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        incomeTabAdapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        smartRefreshLayout.finishRefresh();
        incomeTabAdapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setPageData(boolean isFresh, List<MyIncomeRecoedResponse.IncomeRecordsListBean> incomeRecordsList) {
        // pageNo advances before the rows are checked, so an empty page also moves it forward. For
        // example, a refresh that gets 10 rows sets pageNo to 1 and loading continues; if the next
        // call gets 7 rows, pageNo becomes 2, and because 7 % 10 is not 0, loading ends.
        addPageNo();
        int count = incomeRecordsList.size();
        if (isFresh) {
            // A refresh replaces all rows; a load-more appends rows only when the page has some.
            incomeTabAdapter.setNewData(incomeRecordsList);
            if (count == 0) {
                //当前列表无数据
                setNoData();
            }
        } else {
            if (count > 0) {
                incomeTabAdapter.addData(incomeRecordsList);
            }
        }
        //是否可以继续加载，如果当前数据不是每页加载个数（10条）的整数倍，不再继续加载
        if (count == 0 || count % 10 != 0) {
            setLoadNoMore(isFresh);
        } else {
            loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The current user's own row, matched against the userid in SPConfig, opens nothing.
        if (!SPConfig.getUserInfo(getActivity(), "userid").equals(incomeTabAdapter.getItem(position).getUserid())) {
            OtherUserInfoActivity2.startActivity(getActivity(), incomeTabAdapter.getItem(position).getUserid());
        }
    }
}
