/*
 * Shows a paged list of exchange records, either general records when fromType is 0 or points
 * records for a club, both values read from the launching intent. A presenter fetches pages by
 * pageNo and reports back through the ExchangeRecoedView callbacks; setPageData then decides
 * whether to replace or append rows, show the empty view, or stop paging. Pull-to-refresh resets
 * pageNo to 0 and turns load-more off until finishRefresh turns it back on.
 */
package com.telvavex.mkyd.ui.mine.activity;

import andes.android.net.R;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.telvavex.mkyd.ui.mine.adapter.ExchangeRecordAdapter;
import com.telvavex.mkyd.ui.mine.presenter.ExchangeRecoedPrsent;
import com.telvavex.mkyd.ui.mine.view.ExchangeRecoedView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ExchangeRecordResponse;

@Route(path = "/app/activity/exchange_record")
public class ExchangerEecordActivity extends BaseActivity<ExchangeRecoedPrsent> implements BaseQuickAdapter.RequestLoadMoreListener, ExchangeRecoedView, OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.mokafree.mkxs.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ExchangeRecordAdapter exchangeAdapter;
    /**
     * pageNo is the next page to request: it starts at 0 and goes up by one each time setPageData
     * receives a page.
     */
    private int pageNo;
    /**
     * fromType 0 selects general records and their title; any other value selects points records
     * for clubId.
     */
    private int fromType;
    private String clubId;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.activity_exchange_record;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        fromType = getIntent().getIntExtra("fromType", 0);
        clubId = getIntent().getStringExtra("clubId");
        initTitleBar();
        // The view is attached before initRecyclerView, because that method sends the first
        // request.
        mvpPresenter.attachView(this);
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    protected ExchangeRecoedPrsent createPresenter() {
        return new ExchangeRecoedPrsent(this);
    }

    private void initTitleBar() {
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(com.mokafree.mkxs.R.id.title_bar);
        if (fromType == 0) {
            titleBarLayout.setTitle("兑换记录");
        } else {
            titleBarLayout.setTitle("积分兑换记录");
        }
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
        titleBarLayout.setLeftImageResource(com.mokafree.mkxs.R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setHeaderHeight(60);

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        exchangeAdapter = new ExchangeRecordAdapter(fromType);
        exchangeAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(exchangeAdapter);
        loadRecordList();
    }

    @Override
    public void onLoadMoreRequested() {
        loadRecordList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 0 makes the next page that arrives replace the list from the start.
        // Load-more is disabled so a request triggered by scrolling can't run during the refresh.
        pageNo = 0;
        //禁止掉LoadMore
        exchangeAdapter.setEnableLoadMore(false);
        loadRecordList();
    }

    @Override
    public void setNoData() {
        exchangeAdapter.setEmptyView(com.mokafree.mkxs.R.layout.view_empty, (ViewGroup) recyclerView.getParent());
    }

    @Override
    public void setLoadNoMore(boolean setNewData) {
        exchangeAdapter.loadMoreEnd(setNewData);
    }

    @Override
    public void setLoadMoreFail() {
        exchangeAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        exchangeAdapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        //恢复Loadmore功能
        exchangeAdapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setPageData(boolean isRefresh, List<ExchangeRecordResponse.ExchangeRecordsListBean> data) {
        // pageNo goes up even when the page is empty.
        addPageNo();

        int size = data.size();

        if (isRefresh) {
            // On refresh the rows replace the old data, and an empty refresh also shows the empty
            // view.
            exchangeAdapter.setNewData((data));
            if (size == 0) {
                setNoData();
            }
        } else if (size > 0) {
            exchangeAdapter.addData(data);
        }
        // Worked example: 7 rows gives 7 % 10 = 3, so paging stops; 10 or 20 rows leaves a
        // remainder of 0, so more can load; 0 rows also stops paging.
        if (size == 0 || (size % 10) != 0) {
            setLoadNoMore(isRefresh);
        } else {
            loadMoreComplete();
        }
    }

    private void loadRecordList() {
        // Both branches use the shared pageNo; only the points request also sends clubId.
        if (fromType == 0) {
            mvpPresenter.getRechargeRecordList(pageNo);
        } else {
            mvpPresenter.getIntegralRecordList(clubId, pageNo);
        }

    }
}
