/*
 * A screen listing a club's activities, each of which can be recommended to the club or withdrawn
 * by a tap. Data comes from ClubCenterPresent: the screen asks for a page with the club id and a
 * page number, and the presenter calls back through the ClubCenterView methods to fill the list or
 * close the load-more footer. Paging state is only pageNo, which every result advances and every
 * refresh resets. A tap sends the toggled flag, and a successful result reloads the list from page
 * 0 so each row's flag comes from the server.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telvavex.mkyd.adapter.circle.ClubRecommendActiveAdapter;
import com.telvavex.mkyd.ui.circle.present.ClubCenterPresent;
import com.telvavex.mkyd.ui.circle.view.ClubCenterView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;

/**
 * 推荐活动
 * The activities a club ("clubId") can recommend to its members; a tap recommends an activity
 * (isRecommend "2") or withdraws the recommendation ("1").
 */
@Route(path = "/app/activity/RecommendActive")
public class ClubRecommendActiveActivity extends BaseActivity<ClubCenterPresent> implements ClubCenterView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    private String clubId;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ClubRecommendActiveAdapter adapter;
    /**
     * Starts at 0 and is advanced by addPageNo on every result, so the next request asks for the
     * following page. For example, the first result makes it 1, and the next load-more requests
     * page 1.
     */
    private int pageNo;
    /**
     * Stays at -1 until the first tap, so operateResult ignores any result that no tap on this
     * screen caused.
     */
    private int clickedPosition = -1;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_recommend_active;
    }

    @Override
    protected ClubCenterPresent createPresenter() {
        return new ClubCenterPresent();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        clubId = getIntent().getStringExtra("clubId");
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("推荐活动");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClubRecommendActiveAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        mvpPresenter.attachView(this);
        // The view is attached before the first request so the presenter has a view to call back
        // with page 0.
        mvpPresenter.queryclubuserreadstats(thisActivity, clubId, pageNo);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Reset before querying, so the answer is page 0 again. setPageData then moves pageNo back
        // to 1.
        pageNo = 0;
        mvpPresenter.queryclubuserreadstats(thisActivity, clubId, pageNo);
    }

    @Override
    public void onLoadMoreRequested() {
        // No increment here: pageNo was already advanced by the previous result.
        mvpPresenter.queryclubuserreadstats(thisActivity, clubId, pageNo);
    }

    @Override
    public void setPageData(boolean isRefresh, List<ClubActivitysResponse.ClubActivity> list) {
        // Counts every answered page, including an empty one.
        addPageNo();
        if (isRefresh) {
            adapter.setNewData(list);
            if (list == null || list.isEmpty()) {
                setNoData();
            }
        } else if (list != null && !list.isEmpty()) {
            adapter.addData(list);
        }
        // A page of fewer than 10 rows is taken as the last one. For example, 7 rows end loading,
        // while 10 rows leave load-more open for another request.
        if (list == null || list.size() < 10) {
            setLoadNoMore(isRefresh);
        } else {
            loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        clickedPosition = position;
        ClubActivitysResponse.ClubActivity activity = adapter.getItem(position);
        // Toggles the flag: a row marked "2" sends "1" to withdraw it, and any other value, null
        // included, sends "2" to recommend.
        String type = "2".equals(activity.getIsRecommend()) ? "1" : "2";
        mvpPresenter.operateclubactive(thisActivity, clubId, activity.getActiveid(), type);
    }

    @Override
    public void operateResult(boolean result, String type) {
        if (result && clickedPosition >= 0) {
            ToastUtils.showShort("2".equals(type) ? "已推荐" : "已取消推荐");
            // Reloads from page 0 instead of editing the row, so the toggled flag shown is the
            // server's.
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void setNoData() {
        adapter.setEmptyView(R.layout.view_empty_no_scrollview, recyclerView);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void setLoadNoMore(boolean isNodata) {
        // The refresh flag from setPageData arrives here as isNodata and is passed unchanged to
        // the adapter.
        adapter.loadMoreEnd(isNodata);
    }

    @Override
    public void setLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }
}
