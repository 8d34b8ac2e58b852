/*
 * Shows a club's activity list in a paged, pull-to-refresh RecyclerView and opens an activity's
 * screen when a row is tapped. initUI attaches the screen to its presenter and asks for page 0.
 * Results come back through the ClubCenterView callbacks, mainly setPageData, which fills the
 * adapter and moves the page counter. Pull-to-refresh and load-more both send clubId and pageNo to
 * the same presenter query, and load-more stays off during a refresh until finishRefresh turns it
 * back on.
 */
package com.dravitro.mochareader.ui.circle;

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
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.circle.ClubActiCenterAdapter;
import com.dravitro.mochareader.ui.circle.present.ClubCenterPresent;
import com.dravitro.mochareader.ui.circle.view.ClubCenterView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;

/**
 * 活动中心
 */
@Route(path = "/app/activity/clubActiveCenter")
public class ClubActiveCenterActivity extends BaseActivity<ClubCenterPresent> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ClubCenterView, OnRefreshListener {

    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ClubActiCenterAdapter adapter;
    /**
     * Next page to request. refreshData resets it to 0 and setPageData raises it by one for each
     * page received, so the first load-more after a refresh asks for page 1.
     */
    private int pageNo;
    /**
     * Read from the launching intent's "clubId" extra and sent unchanged with every query. It
     * stays null if the extra is missing.
     */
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
        clubId = getIntent().getStringExtra("clubId");
        // The presenter must be attached before bindListeners, because that call starts the first
        // query through refreshData.
        mvpPresenter.attachView(this);
        initTitleBar();
        initRecyclerView();
        bindListeners();
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClubActiCenterAdapter();
        recyclerView.setAdapter(adapter);
        adapter.addFooterView(createFooterView());
        adapter.setOnItemClickListener(this);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        refreshData();
    }

    private void initTitleBar() {
        title_bar.setTitle("活动中心");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_333));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected ClubCenterPresent createPresenter() {
        return new ClubCenterPresent();
    }

    @Override
    public void setNoData() {
        adapter.setEmptyView(R.layout.view_empty_no_scrollview, recyclerView);
    }

    @Override
    public void setLoadNoMore(boolean isClearLoadMoreEndGone) {
        adapter.loadMoreEnd(isClearLoadMoreEndGone);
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
        // Undoes the load-more disable done in onRefresh, so paging resumes only once the refresh
        // has finished.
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
    public void operateResult(boolean b, String msg) {

    }

    /**
     * Load-more is turned off first so that no paging request runs alongside the refresh that
     * resets pageNo to 0.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        adapter.setEnableLoadMore(false);//禁用上拉
        refreshData();

    }


    @Override
    public void onLoadMoreRequested() {
        // Asks for whatever page pageNo now holds; the counter itself only moves when setPageData
        // receives the result.
        mvpPresenter.queryclubuserreadstats(thisActivity, clubId, pageNo);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each item's url holds JSON text that Gson turns into a GetUiBean, which IntentUtil uses
        // to open the target screen. this.adapter is used because the parameter of the same name
        // is the untyped base adapter.
        GetUiBean getUiBean = new Gson().fromJson(this.adapter.getItem(position).getUrl(), GetUiBean.class);
        IntentUtil.dispatchGTIntent(thisActivity, getUiBean);
    }

    public void refreshData() {
        pageNo = 0;
        mvpPresenter.queryclubuserreadstats(thisActivity, clubId, pageNo);
    }

    private View footerView;


    private View createFooterView() {
        // Inflated against the RecyclerView's parent for its layout parameters but not attached to
        // it; the adapter takes it as a footer.
        footerView = getLayoutInflater().inflate(R.layout.footer_center_active, (ViewGroup) recyclerView.getParent(), false);
        return footerView;
    }

    @Override
    public void setPageData(boolean isFresh, List<ClubActivitysResponse.ClubActivity> vaildMsgListBeans) {
        addPageNo();
        int size = vaildMsgListBeans.size();
        if (isFresh) {
            adapter.setNewData(vaildMsgListBeans);
            // Only a refresh with no rows shows the empty view; an empty load-more page leaves the
            // current rows in place.
            if (size == 0) {
                setNoData();
            }
        } else {
            if (size > 0) {
                adapter.addData(vaildMsgListBeans);
            }
        }

        // A full page suggests more may follow: 10 or 20 rows call loadMoreComplete, while 0 or 7
        // rows end paging. The end call passes isFresh, so isClearLoadMoreEndGone is true only for
        // a refresh result.
        if (size != 0 && size % 10 == 0) {
            loadMoreComplete();
        } else {
            setLoadNoMore(isFresh);
        }
    }


}
