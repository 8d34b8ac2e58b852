/*
 * Lists a club's join-verification requests in a paged, pull-to-refresh list, and lets the user
 * accept or refuse each request or open the requester's profile. initUI attaches the presenter and
 * loads page 0; the presenter replies through the ConfirmMessageView methods. setPageData fills
 * the adapter and advances pageNo. A refuse or agree tap sends the row's user id and position to
 * the presenter. The presenter's reply through operateResult then updates only that row.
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
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.mkyd.adapter.circle.ClubConfirmMessageAdapter;
import com.telvavex.mkyd.ui.circle.present.ConfirmMessagePresent;
import com.telvavex.mkyd.ui.circle.view.ConfirmMessageView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.VerifyMessageResponse;

/**
 * Opened by router path; the club whose requests are listed comes from the "clubId" string extra.
 */
@Route(path = "/app/activity/confirmMessage")
public class ClubConfirmMessageActivity extends BaseActivity<ConfirmMessagePresent> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener,  ConfirmMessageView, OnRefreshListener {
    @BindView(com.mokafree.mkxs.R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.mokafree.mkxs.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ClubConfirmMessageAdapter adapter;
    private String clubId;
    /**
     * Page to request next: refreshData sets it to 0, and each page passed to setPageData raises
     * it by one.
     */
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
        mvpPresenter.attachView(this);
        // Must be set before initRefresh, because the first request sends it.
        clubId=getIntent().getStringExtra("clubId");
        initTitleBar();
        initRecyclerView();
        initRefresh();
    }

    @Override
    protected ConfirmMessagePresent createPresenter() {
        return new ConfirmMessagePresent();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new ClubConfirmMessageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this,recyclerView);
        refreshData();
    }

    private void initTitleBar() {
        title_bar.setTitle("验证消息");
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
    }
    @Override
    public void setNoData() {
        adapter.setEmptyView(com.mokafree.mkxs.R.layout.view_empty_no_scrollview,recyclerView);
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more stays off until finishRefresh, so no later page is requested while page 0
        // reloads.
        adapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        mvpPresenter.queryclubverifymsglist(thisActivity,clubId,pageNo);
    }

    public void refreshData(){
        pageNo=0;
        mvpPresenter.queryclubverifymsglist(thisActivity,clubId,pageNo);
    }

    @Override
    public void setPageData(boolean isLoadMore, List<VerifyMessageResponse.ValidMsgListBean> list) {
        // pageNo advances even when the page is empty.
        addPageNo();
        int num=list.size();
        // With isLoadMore true the list replaces all rows and an empty result shows the empty
        // view; otherwise a non-empty list is appended.
        if(isLoadMore){
            adapter.setNewData(list);
            if(num==0){
                setNoData();
            }
        }else{
            if(num>0){
                adapter.addData(list);
            }
        }
        // A count of 10 or 20 keeps paging open, while 0 or 7 ends it through loadMoreEnd.
        if(num!=0 && num%10==0){
            loadMoreComplete();
        }else{
            setLoadNoMore(isLoadMore);
        }
    }

    @Override
    public void operateResult(int position,String type) {
        // A refused request gets validStatus "1" and a passed one "2". Any other type leaves the
        // item as it is, though the row is still redrawn.
        if(type.equals("refuse")){
            adapter.getItem(position).setValidStatus("1");
        }else if(type.equals("pass")){
            adapter.getItem(position).setValidStatus("2");
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case com.mokafree.mkxs.R.id.ivCover:
            case com.mokafree.mkxs.R.id.tvname:
                // The avatar and the name both open the requester's profile. The adapter parameter
                // shadows the field, so this.adapter is used to read the item.
                OtherUserInfoActivity.startActivity(thisActivity,this.adapter.getItem(position).getUserid());
                break;
            case com.mokafree.mkxs.R.id.tvRefuse:
                // Fast repeated taps are dropped, so one tap sends one request. The position goes
                // along so the presenter can hand it back to operateResult.
                if (!DoubleUtils.isFastDoubleClick()) {
                    mvpPresenter.operateclubverifymsg(thisActivity,clubId,"","refuse",this.adapter.getItem(position).getUserid(),position);
                }
                break;
            case com.mokafree.mkxs.R.id.tvAgree:
                if (!DoubleUtils.isFastDoubleClick()) {
                    mvpPresenter.operateclubverifymsg(thisActivity,clubId,"","pass",this.adapter.getItem(position).getUserid(),position);
                }
                break;
        }
    }
}
