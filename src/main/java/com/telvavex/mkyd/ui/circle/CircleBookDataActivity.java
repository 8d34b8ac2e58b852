/*
 * Shows a club's book statistics as a paged list with pull-to-refresh and load-more. The club id
 * comes from the launching intent, and each page is requested through the presenter, which calls
 * back into the view methods here. pageNo is shared state: refreshData resets it to 0, setPageData
 * advances it after every page delivered, and onLoadMoreRequested asks for whatever value it
 * holds. Refresh turns load-more off until finishRefresh turns it back on, so the two kinds of
 * request do not overlap.
 */
package com.telvavex.mkyd.ui.circle;

import andes.android.net.R;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.telvavex.mkyd.adapter.circle.BookDataAdapter;
import com.telvavex.mkyd.ui.circle.present.BookDataPresent;
import com.telvavex.mkyd.ui.circle.view.BookDataView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubBookDataResponse;

@Route(path = "/app/activity/bookData")
public class CircleBookDataActivity extends BaseActivity<BookDataPresent> implements BaseQuickAdapter.RequestLoadMoreListener, BookDataView, OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.mokafree.mkxs.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(com.mokafree.mkxs.R.id.title_bar)
    TitleBarLayout title_bar;

    private String clubId;
    private BookDataAdapter adapter;
    private int pageNo;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.activity_circle_book_data;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Attached before any request is made, since initListeners below already starts the first
        // load.
        mvpPresenter.attachView(this);
        // Read before initListeners because the first request sends clubId; a missing extra leaves
        // it null.
        clubId = getIntent().getStringExtra("clubId");
        initTitleBar();
        initRecyclerView();
        initListeners();
    }

    @Override
    protected BookDataPresent createPresenter() {
        return new BookDataPresent();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookDataAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        // Both listeners are set before refreshData, so the first page already arrives with them
        // in place.
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        refreshData();
    }
    private void initTitleBar() {
        title_bar.setTitle("书籍数据");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(com.dravitro.imsdk.R.color.color_333));
        title_bar.setLeftImageResource(com.mokafree.mkxs.R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_bar.removeAllActions();
    }

    @Override
    public void setNoData() {
        adapter.setEmptyView(com.mokafree.mkxs.R.layout.view_empty_no_scrollview, recyclerView);
    }

    @Override
    public void setLoadNoMore(boolean isFirst) {
        adapter.loadMoreEnd(isFirst);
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
        // Re-enables the load-more that onRefresh turned off.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    protected void onDestroy() {
        if(mvpPresenter!=null){
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends the current pageNo, which setPageData has already moved past the last page shown;
        // once page 0 has arrived, this asks for page 1.
        mvpPresenter.queryclubbookstats(thisActivity, clubId,pageNo);
    }


    public void refreshData() {
        // Pages count from 0, so after this request's setPageData pageNo is 1.
        pageNo = 0;
        mvpPresenter.queryclubbookstats(thisActivity,clubId, pageNo);
    }

    @Override
    public void setPageData(boolean isFresh, List<ClubBookDataResponse.BookReadStatsListBean> beans) {
        // Advances even for an empty page, so pageNo counts delivered responses, not non-empty
        // ones.
        addPageNo();
        // beans is dereferenced here, so a null list throws.
        int size=beans.size();
        if(isFresh){
            // A fresh page replaces all rows, and setNoData shows the empty view only when that
            // page has no rows.
            adapter.setNewData(beans);
            if (size == 0) {
                setNoData();
            }
        }else {
            if(size >0) {
                // Later pages are appended; an empty one leaves the list as it was.
                adapter.addData(beans);
            }
        }
        // a page that is not full means there is nothing more to load
        if(size==0 ||  size%10!=0){
            // Reached with 0 or 7 rows, for example; isFresh tells loadMoreEnd whether the list
            // ended on its first page.
            setLoadNoMore(isFresh);
        }else{
            // Reached with 10 or 20 rows, so one more request is allowed even if the next page
            // turns out empty.
            loadMoreComplete();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more stays off until finishRefresh, so it cannot request a page while pageNo is
        // being reset.
        adapter.setEnableLoadMore(false);
        refreshData();
    }
}
