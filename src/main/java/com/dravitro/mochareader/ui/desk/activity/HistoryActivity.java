/*
 * Shows the user's reading history as a paged list, backed by HistoryPresenter. initUI asks for
 * the first page, and the presenter answers through setHistoryList with a type code and a flag.
 * The flag decides whether more pages may be requested. Pull-to-refresh asks for the first page
 * again. The list footer calls onLoadMore for the next page, or stops when no more are expected.
 * Tapping an entry opens its detail screen unless the book is flagged as off the shelf.
 */
package com.dravitro.mochareader.ui.desk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.bookstore.HistoryAdapter;
import com.dravitro.mochareader.ui.desk.presenter.impl.HistoryPresenter;
import com.dravitro.mochareader.ui.desk.view.HistoryView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;

/**
 * @Description 阅读历史记录Activity
 */
public class HistoryActivity extends BaseActivity<HistoryPresenter> implements HistoryView, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.erv_history)
    EasyRecyclerView mErvHistory;
    private HistoryAdapter adapter;
    private RefreshLayout refreshLayout;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_history;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        mvpPresenter.requestHistoryList();
        initTitleBar();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initTitleBar() {
        TitleBarLayout title_bar = (TitleBarLayout) findViewById(R.id.title_bar);
        title_bar.setTitle("阅读历史记录");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh reloads from the first page through the same presenter call that
                // initUI uses.
                if (mvpPresenter != null) {
                    ((HistoryPresenter) mvpPresenter).requestHistoryList();
                }
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    private void initRecyclerView() {
        adapter = new HistoryAdapter(context);
        mErvHistory.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        mErvHistory.setAdapterWithProgress(adapter);

        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping no-more or error resumes loading, so the footer can ask for the next
                // page again.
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
        mErvHistory.setLayoutManager(new FullyLinearLayoutManager(context));
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An onlineflag of "1" shows the off-shelf toast and skips the detail screen.
                if (adapter.getAllData().get(position).getOnlineflag() != null &&
                        "1".equals(adapter.getAllData().get(position).getOnlineflag())) {
                    ToastUtils.showShort("此书已下架");
                    return;
                }
                Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
                // The detail screen receives the book's id under the key "bookid".
                intent.putExtra("bookid", adapter.getAllData().get(position).getBookid());
                thisActivity.startActivity(intent);

            }
        });
    }

    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter(thisActivity,this);
    }

    /**
     * 阅读历史记录
     */
    @Override
    public void setHistoryList(List<QueryHistoryLogResponse.ListEntity> result,int type,boolean isOnRefresh) {
        // Every callback except type 10 ends the pull-to-refresh animation.
        if (type != 10){
            refreshLayout.finishRefresh();
        }
        // isOnRefresh is stored as the load-more flag for every type. Type 3 can then clear it
        // when a page comes back empty.
        isMore = isOnRefresh;
        switch (type) {
            case 1:
                // For type 1, a true flag replaces the list with the result, and a false flag
                // shows the empty view instead.
                if (isOnRefresh){
                    adapter.clear();
                    adapter.addAll(result);
                }else {
                    mErvHistory.showEmpty();
                }
                break;

            case 2:

                adapter.stopMore();
                break;

            case 3:
                // For type 3, an empty page stops paging and ends the footer, and a non-empty page
                // is appended.
                if(result.size()==0){
                    isMore = false;
                    adapter.stopMore();
                }else {
                    adapter.addAll(result);
                }
                break;

            case 4:

                adapter.stopMore();
                break;
        }
    }
    /**
     * RecyclerView加载更多
     */
    @Override
    public void onLoadMore() {
        // The next page is requested only while isMore is set. Otherwise the footer is stopped so
        // it does not keep asking.
        if (mvpPresenter!=null &&isMore){
            mvpPresenter.loadMoreHistoryList();
        }else {
            adapter.stopMore();
        }

    }


}
