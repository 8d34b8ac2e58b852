/*
 * Shows a club's sign-in members for today as a paged list, with pull-to-refresh, load-more and a
 * follow toggle on each row. initUI reads the club id, sets up the title bar and list, registers
 * for EventBus and loads page 0 through the presenter. The presenter reports back through the
 * SignDateListView methods such as setPageData, setAddFocus and setRemoveFocus. pageNo is shared
 * between the load calls and setPageData: a reload resets it to 0 and each delivered page advances
 * it. Follow changes made on other screens arrive as DeleteMemberEvent and patch the matching row
 * in place.
 */
package com.telvavex.mkyd.ui.circle.fragment;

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
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.telvavex.mkyd.adapter.circle.SignDateListAdapter;
import com.telvavex.mkyd.event.DeleteMemberEvent;
import com.telvavex.mkyd.ui.circle.present.SignDateListPresent;
import com.telvavex.mkyd.ui.circle.view.SignDateListView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

/**
 * Reached by router path; the caller is expected to supply a "clubId" string extra, which is sent
 * with every page query.
 */
@Route(path = "/app/activity/todaySign")
public class SingTodayDataActiivty extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, SignDateListView, OnRefreshListener {
    /**
     * Index of the next page to request; it is set to 0 by loadFirstPage and incremented once per
     * page delivered to setPageData.
     */
    private int pageNo;
    /**
     * Created lazily in loadFirstPage rather than through createPresenter, which returns null.
     */
    private SignDateListPresent presenter;
    private SignDateListAdapter adapter;
    private String clubId;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.mokafree.mkxs.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.mokafree.mkxs.R.id.title_bar)
    TitleBarLayout title_bar;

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
        // Read before initListeners so the first query in loadFirstPage carries the club id; it is
        // null if the extra is absent.
        this.clubId = getIntent().getStringExtra("clubId");
        initTitleBar();
        initRecyclerView();
        initListeners();
        EventBus.getDefault().register(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initTitleBar() {
        title_bar.setTitle("今日签到");
        title_bar.setTitleSize(18.0F);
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

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the current user's id, read from stored preferences.
        adapter = new SignDateListAdapter(SPConfig.getUserInfo(thisActivity, "userid"));
        recyclerView.setAdapter(adapter);
        //设置item里子控件的点击事件监听
        adapter.setOnItemChildClickListener(this);

    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Runs synchronously inside initUI, so the presenter exists before any refresh or
        // load-more callback can use it.
        loadFirstPage();
    }

    /**
     * 没有数据
     */
    @Override
    public void setNoData() {
        adapter.setEmptyView(com.mokafree.mkxs.R.layout.view_empty_no_scrollview, recyclerView);
    }

    @Override
    public void setLoadNoMore(boolean loadNoMore) {
        adapter.loadMoreEnd(loadNoMore);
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
        // Turns load-more back on after onRefresh switched it off for the duration of the reload.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setPageData(boolean isFirstPage, List<SignListResponse.ClubMember> memberList) {
        // Advanced before the page is applied, so once page 0 arrives the next load-more asks for
        // page 1.
        addPageNo();
        int size = memberList.size();
        if (isFirstPage) {
            adapter.setNewData(memberList);
            if (size == 0) {
                setNoData();
            }
        } else {
            if (size > 0) {
                adapter.addData(memberList);
            }
        }
        // A page whose size is a nonzero multiple of 10 keeps load-more open: 10 rows lead to
        // loadMoreComplete, while 7 rows or 0 rows end loading.
        if (size != 0 && size % 10 == 0) {
            loadMoreComplete();
        } else {
            // The end-of-list call receives isFirstPage as its flag, so a short first page passes
            // true and a short later page passes false.
            setLoadNoMore(isFirstPage);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        loadFirstPage();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page that the previous setPageData advanced pageNo to.
        presenter.queryclubsigndatelist(clubId, "", pageNo);
    }

    private void loadFirstPage() {
        if (null == presenter) {
            presenter = new SignDateListPresent(thisActivity, this);
        }
        // Resetting to 0 makes a refresh start again from the first page.
        pageNo = 0;
        presenter.queryclubsigndatelist(clubId, "", pageNo);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SignListResponse.ClubMember member;
        switch (view.getId()) {
            case com.mokafree.mkxs.R.id.common_head:
                openUserInfo(position);
                break;
            case com.mokafree.mkxs.R.id.ll_focus_state:
                // The field is named explicitly because the adapter parameter shadows it.
                member = this.adapter.getItem(position);
                toggleFocus(position, member);
                break;
            default:
                break;
        }
    }

    /**
     * 打开个人信息页
     */
    private void openUserInfo(int position) {
        OtherUserInfoActivity.startActivity(getActivity(), this.adapter.getItem(position).getUserid());
    }

    /**
     * 关注、取关
     */
    private void toggleFocus(int position, SignListResponse.ClubMember member) {
        // Focus status "1" and "2" both count as followed and send "remove"; any other value sends
        // "add". The "1" argument is the same for both directions.
        if (member.getUserFocusStatus().equals("1") || member.getUserFocusStatus().equals("2")) {//已关注，做取关操作
            presenter.operateFocus(position, "1", member.getUserid(), "remove");
        } else {//未关注，关注
            presenter.operateFocus(position, "1", member.getUserid(), "add");
        }
    }

    @Override
    public void setAddFocus(boolean isSuccess, int position) {
        if (isSuccess) {
            ToastUtils.showShort("关注成功");
            // Local state is patched to match the server result instead of reloading; "1" here and
            // "0" in setRemoveFocus are the values toggleFocus reads.
            adapter.getItem(position).setUserFocusStatus("1");
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void setRemoveFocus(boolean isSuccess, int position) {
        if (isSuccess) {
            ToastUtils.showShort("取消关注成功");
            adapter.getItem(position).setUserFocusStatus("0");
            adapter.notifyItemChanged(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DeleteMemberEvent event) {
        // Only events tagged as focus changes are handled; other tags of this event type are
        // ignored.
        if (event.getTag().equals(DeleteMemberEvent.TAG_FOCUS)) {
            updateFocusStatus(event.getMemberId(), event.getFocusStatus());
        }
    }

    /**
     * 更新当前列表的关注状态
     *
     * @param userId      其他人userid
     * @param focusStatus 关注状态
     */
    private void updateFocusStatus(String userId, String focusStatus) {
        // Linear scan that updates and redraws only the first row whose user id matches; with no
        // match the list is left untouched.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (this.adapter.getItem(i).getUserid().equals(userId)) {
                this.adapter.getItem(i).setUserFocusStatus(focusStatus);
                this.adapter.notifyItemChanged(i);
                break;
            }
        }
    }


}
