/*
 * Shows a paged list of reward records and opens the destination that each record carries when
 * tapped. onCreateView inflates the layout, binds views, sets up the adapter and loads page 0. The
 * adapter's load-more callback advances pageIndex and calls loadRecords again. Every response goes
 * into applyRecords with a state code: 1 for the first page, 3 for later pages and 2 for a
 * failure. hasMore then decides whether later load-more requests fetch again or simply end the
 * list.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.IntentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.CarryRecordAdapter;
import com.google.gson.Gson;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardRecordListResponse;

/**
 * 获奖记录: 分页加载，点击条目按接口返回的 appScheme 跳转
 */
public class CarryRecordActivity extends BaseContainerActivity
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_carry) RecyclerView rvCarry;
    private CarryRecordAdapter adapter;
    /**
     * Zero-based page number sent to the server as a string; only onLoadMoreRequested increments
     * it.
     */
    private int pageIndex;
    private boolean hasMore;
    /**
     * True until the first load-more, so only the first response replaces the list or shows the
     * empty view.
     */
    private boolean firstPage = true;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CarryRecordActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreateView(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.activity_carry_record, parent);
        // Binding must follow the inflate so that rvCarry exists before setupAdapter uses it.
        ButterKnife.bind(this);
        setTitleText("获奖记录", false);
        setupAdapter();
        loadRecords();
    }

    private void setupAdapter() {
        adapter = new CarryRecordAdapter();
        rvCarry.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCarry.setAdapter(adapter);
        // Load-more is attached to rvCarry; reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvCarry);
        adapter.setOnItemClickListener(this);
    }

    private void loadRecords() {
        ApiUtils.getRewardRecordList(this, String.valueOf(pageIndex),
                new DefaultObserver<GetRewardRecordListResponse>(this) {
                    @Override
                    public void onFail(GetRewardRecordListResponse model) {
                        handleFail(model);
                    }

                    @Override public void onSuccess(GetRewardRecordListResponse model) {
                        handleSuccess(model);
                    }

                    public void handleSuccess(GetRewardRecordListResponse model) {
                        List<GetRewardRecordListResponse.ListEntry> list = model.list;
                        // An empty page means there are no more records. For example, a first page
                        // of 10 entries gives state 1 with hasMore true, and an empty later page
                        // gives state 3 with hasMore false.
                        final boolean hasMore = list.size() != 0;
                        // 1: first page, 3: next page
                        final int state = firstPage ? 1 : 3;
                        applyRecords(list, state, hasMore);
                    }

                    public void handleFail(GetRewardRecordListResponse model) {
                        // The observer's own failure handling runs first, then the load-more
                        // footer is ended with no data added.
                        super.onFail(model);
                        applyRecords(null, 2, false);
                    }

                });
    }

    private void applyRecords(List<GetRewardRecordListResponse.ListEntry> list, int state,
            boolean hasMore) {
        this.hasMore = hasMore;
        switch (state) {
            case 1:
                // On the first page a non-empty result replaces the adapter data, and an empty one
                // shows view_empty instead.
                if (hasMore) {
                    adapter.getData().clear();
                    adapter.addData(list);
                } else {
                    adapter.setEmptyView(R.layout.view_empty);
                }
                break;
            case 2:
                adapter.loadMoreEnd();
                break;
            case 3:
                if (list.size() != 0) {
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                } else {
                    // Reset here as well, so later load-more requests stop without fetching.
                    this.hasMore = false;
                    adapter.loadMoreEnd();
                }
                break;
            case 4:
                adapter.loadMoreEnd();
                break;
        }
    }

    @Override public void onLoadMoreRequested() {
        // Example: after page 0 loads, scrolling to the end requests page 1 as state 3; once a
        // page comes back empty, hasMore is false and further requests only end the footer.
        if (hasMore) {
            firstPage = false;
            ++pageIndex;
            loadRecords();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        GetRewardRecordListResponse.ListEntry entry = (GetRewardRecordListResponse.ListEntry) adapter.getItem(i);
        // appScheme is JSON that Gson parses into a GetUiBean, which IntentUtil.dispatchGTIntent
        // acts on; tapping a row with a null or empty appScheme does nothing.
        String data = entry.appScheme;
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            GetUiBean getUiBean = gson.fromJson(data, GetUiBean.class);
            IntentUtil.dispatchGTIntent(this, getUiBean);
        }
    }
}
