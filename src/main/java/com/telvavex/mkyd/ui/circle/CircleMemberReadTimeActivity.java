/*
 * Shows a club's member reading-time list, with club totals in a header row and paging driven by
 * pull-to-refresh and scroll-to-end load-more. initUI attaches the presenter before setup, because
 * setupRefresh immediately requests page 0. Both refresh and load-more call queryclubuserreadstats
 * with the shared pageNo counter. The presenter answers through the ReadTimeView callbacks,
 * chiefly setPageData and setHeadPageData. setPageData advances pageNo and decides from the page
 * size whether more pages remain.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.MemberReadTimeAdapter;
import com.telvavex.mkyd.ui.circle.present.ReadTimePresent;
import com.telvavex.mkyd.ui.circle.view.ReadTimeView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubMemberReadTimeDataResponse;

@Route(path = "/app/activity/readTime")
public class CircleMemberReadTimeActivity extends BaseActivity<ReadTimePresent> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ReadTimeView, OnRefreshListener {

    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MemberReadTimeAdapter adapter;
    /**
     * Index of the next page to request. It is reset to 0 by refreshData and advanced by addPageNo
     * each time a page arrives.
     */
    private int pageNo;//页码

    private String clubId;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_book_data;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The presenter must be attached before setupRefresh, because setupRefresh fires the first
        // query.
        mvpPresenter.attachView(this);
        clubId = getIntent().getStringExtra("clubId");
        setupTitleBar();
        // setupRefresh uses the adapter created here, so this order must stay.
        setupRecyclerView();
        setupRefresh();
    }

    @Override
    protected ReadTimePresent createPresenter() {
        return new ReadTimePresent();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberReadTimeAdapter();
        recyclerView.setAdapter(adapter);
        // The header is kept in a field so setHeadPageData can fill in its text views later. It
        // must exist before the first response arrives.
        headerView = createHeaderView();
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(this);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        refreshData();
    }

    private void setupTitleBar() {
        title_bar.setTitle("总计");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_333));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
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
        adapter.setEmptyView(R.layout.view_empty_no_scrollview,recyclerView);
    }

    @Override
    public void setLoadNoMore(boolean flag) {
        adapter.loadMoreEnd(flag);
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
        // Load-more is switched off during a pull-to-refresh (see onRefresh) and switched back on
        // here. This stops a refresh and a load-more from requesting pages at the same time.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    protected void onDestroy() {
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        adapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current pageNo, which setPageData advanced after the previous page.
        mvpPresenter.queryclubuserreadstats(thisActivity, clubId, pageNo);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        pageNo = 0;
        mvpPresenter.queryclubuserreadstats(thisActivity, clubId, pageNo);
    }

    private View createHeaderView() {
        return getLayoutInflater().inflate(R.layout.header_read_time, (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * Set in setupRecyclerView. setHeadPageData assumes it is non-null.
     */
    private View headerView;

    /**
     * The club's totals go into the header row: reading time (seconds, shown in minutes) and
     * readers.
     */
    @Override
    public void setHeadPageData(long clubAllReadTimeNum, long allUserReadNum) {
        ((TextView) headerView.findViewById(R.id.tv_all_read_time)).setText(clubAllReadTimeNum / 60 + "分钟");
        ((TextView) headerView.findViewById(R.id.tv_all_read_num)).setText(allUserReadNum + "人");
    }

    @Override
    public void setPageData(boolean isRefresh, List<ClubMemberReadTimeDataResponse.ClubUserReadListBean> list) {
        // The counter advances even when the page is empty.
        addPageNo();
        int size = list.size();
        if (isRefresh) {
            adapter.setNewData(list);
            if (size == 0)
                setNoData();
        } else {
            if (size > 0)
                adapter.addData(list);
        }
        // 最后一页时
        if (size == 0 || size % 10 != 0) {
            // isRefresh is passed straight to the adapter's loadMoreEnd flag.
            setLoadNoMore(isRefresh);
        } else {
            loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the field adapter rather than the callback parameter, then opens
        // that user's profile by user id.
        OtherUserInfoActivity2.startActivity(getActivity(), this.adapter.getItem(position).getUserid());
    }

}
