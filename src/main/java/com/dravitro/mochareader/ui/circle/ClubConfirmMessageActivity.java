/*
 * Lists a club's membership verification messages in a paged, pull-to-refresh RecyclerView. The
 * user can accept or refuse each request or open the requester's profile. Paging works like the
 * activity-center list: refreshData and load-more send clubId and pageNo to the presenter, and
 * setPageData replaces or appends rows and moves pageNo. Accept and refuse go to the presenter
 * together with the row position, and operateResult later uses that position to update the row's
 * validStatus in place.
 */
package com.dravitro.mochareader.ui.circle;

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
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.circle.ClubConfirmMessageAdapter;
import com.dravitro.mochareader.ui.circle.present.ConfirmMessagePresent;
import com.dravitro.mochareader.ui.circle.view.ConfirmMessageView;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.VerifyMessageResponse;

/**
 * 验证消息中心
 */
@Route(path = "/app/activity/confirmMessage")
public class ClubConfirmMessageActivity extends BaseActivity<ConfirmMessagePresent> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, ConfirmMessageView, OnRefreshListener {
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ClubConfirmMessageAdapter adapter;
    /**
     * Next page to request: 0 after refreshData, and one higher after each setPageData.
     */
    private int pageNo;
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
        // Attached before bindListeners, whose refreshData call queries through the presenter
        // right away.
        mvpPresenter.attachView(this);
        // Null when the intent carries no "clubId" extra; it is passed unchanged to each query.
        clubId = getIntent().getStringExtra("clubId");
        initTitleBar();
        initRecyclerView();
        bindListeners();
    }

    @Override
    protected ConfirmMessagePresent createPresenter() {
        return new ConfirmMessagePresent();
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClubConfirmMessageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        refreshData();
    }

    private void initTitleBar() {
        title_bar.setTitle("验证消息");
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

    /**
     * Paging is disabled until finishRefresh, so no load-more request can use pageNo while the
     * refresh resets it.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        adapter.setEnableLoadMore(false);//禁用上拉
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        mvpPresenter.queryclubverifymsglist(thisActivity, clubId, pageNo);
    }

    public void refreshData() {
        pageNo = 0;
        mvpPresenter.queryclubverifymsglist(thisActivity, clubId, pageNo);
    }

    @Override
    public void setPageData(boolean isFresh, List<VerifyMessageResponse.ValidMsgListBean> vaildMsgListBeans) {
        // pageNo moves for every page received, empty ones included, before the rows are applied.
        addPageNo();
        int size = vaildMsgListBeans.size();
        if (isFresh) {
            adapter.setNewData(vaildMsgListBeans);
            if (size == 0) {
                setNoData();
            }
        } else {
            if (size > 0) {
                adapter.addData(vaildMsgListBeans);
            }
        }

        // Only a non-empty multiple of 10 rows keeps paging open: 10 rows call loadMoreComplete,
        // while 4 rows end paging with isFresh passed as isClearLoadMoreEndGone.
        if (size != 0 && size % 10 == 0) {
            loadMoreComplete();
        } else {
            setLoadNoMore(isFresh);
        }
    }

    /**
     * Maps the presenter's action back to a row status: "refuse" sets "1", "pass" sets "2", and
     * any other value leaves the item unchanged. The row is redrawn in every case.
     */
    @Override
    public void operateResult(int position, String validStatus) {
        if (validStatus.equals("refuse")) {
            adapter.getItem(position).setValidStatus("1");
        } else if (validStatus.equals("pass")) {
            adapter.getItem(position).setValidStatus("2");
        }
        this.adapter.notifyItemChanged(position);
    }

    /**
     * Clicks come from child views inside a row; the avatar and name cases fall through to the
     * same profile screen.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ivCover://头像
            case R.id.tvname:
                OtherUserInfoActivity2.startActivity(thisActivity, this.adapter.getItem(position).getUserid());
                break;
            case R.id.tvRefuse://拒绝
                // Rapid repeat taps are ignored, so one tap sends one request. The position
                // travels with the request so that operateResult can update that row.
                if (!DoubleUtils.isFastDoubleClick()) {
                    mvpPresenter.operateclubverifymsg(thisActivity, clubId, "", "refuse", this.adapter.getItem(position).getUserid(), position);

                }
                break;
            case R.id.tvAgree://同意
                if (!DoubleUtils.isFastDoubleClick()) {
                    mvpPresenter.operateclubverifymsg(thisActivity, clubId, "", "pass", this.adapter.getItem(position).getUserid(), position);
                }
                break;
            default:
                break;
        }
    }

}
