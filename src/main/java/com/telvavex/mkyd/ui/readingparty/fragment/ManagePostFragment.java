/*
 * Shows one club's posts of a given type in a paged pull-to-refresh list and lets a manager act on
 * a tapped post. ReadPartyPostPresent.queryClubPostList sends its results back through the
 * ReadPartyPostView callbacks, which fill the adapter and advance pageNo. Pull-to-refresh, a
 * matching FreshDiscussEvent and a successful pin each reset pageNo to 0 before querying again. A
 * tap saves the post's id and row, then opens a manage dialog offering open, pin or unpin, or a
 * report dialog whose choice dissolves the post; the presenter reports back through setTopResult
 * and setDeleteResult.
 */
package com.telvavex.mkyd.ui.readingparty.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.event.FreshPostEvent;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.FreshDiscussEvent;
import com.telvavex.mkyd.ui.readingparty.activity.ManagePostActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadPartyDiscussAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadPartyPostPresent;
import com.telvavex.mkyd.ui.readingparty.view.ReadPartyPostView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;

@Deprecated
public class ManagePostFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ReadPartyPostView, OnRefreshListener {

    private RecyclerView recyclerView;
    private ReadPartyDiscussAdapter adapter;
    /**
     * Next page index to request: 0 for the first load, then raised by addPageNo after every page
     * result, so the first load-more asks for page 1.
     */
    private int pageNo;
    /**
     * Host activity set in onAttach; it is the presenter's context and the context for both
     * dialogs and the detail screen.
     */
    private ManagePostActivity activity;
    private ReadPartyPostPresent presenter;
    private String clubId;
    private String type;
    /**
     * Sort order sent with every query; a FreshDiscussEvent for this type replaces it.
     */
    private String orderType = "1";
    /**
     * Id and adapter row of the last tapped post, captured in onItemClick and read later by the
     * dialog callbacks, so they must be set before either dialog is shown.
     */
    private String clubPostId;
    private int position;
    private CommonDialog manageDialog;
    private CommonDialog reportDialog;
    private SmartRefreshLayout refreshLayout;

    /**
     * onCreateViewLazy reads these arguments back; without them no views are bound and no query
     * runs.
     */
    public static ManagePostFragment newInstance(String type, String clubId) {
        ManagePostFragment fragment = new ManagePostFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("clubId", clubId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ManagePostActivity, otherwise this cast throws ClassCastException.
        activity = (ManagePostActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_income_record);
        // Registered before the argument check so the unconditional unregister in
        // onDestroyViewLazy has a matching registration.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            clubId = arguments.getString("clubId");
            type = arguments.getString("type");
            // Dialogs are built here because onItemClick ignores taps while manageDialog is still
            // null.
            initDialogs();
            refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setHeaderHeight(60);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.easyRecyclerview);
            adapter = new ReadPartyDiscussAdapter();
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            presenter = new ReadPartyPostPresent(activity, this);
            // First load, with pageNo still at 0.
            presenter.queryClubPostList(pageNo, clubId, type, orderType);
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPageData(boolean isRefresh, List<ReadingPartyPostResponse.PostList> posts, int totalCount) {
        // The page counts as consumed before it is inspected, so even an empty result moves pageNo
        // forward.
        addPageNo();
        int size = posts.size();
        if (isRefresh) {
            adapter.setNewData(posts);
            if (size == 0) setNoData();
        } else if (size > 0) adapter.addData(posts);
        // Any nonzero multiple of 10 counts as a full page and keeps load-more open, so 10 or 20
        // posts allow another request while 7 or 0 end paging. The end call gets isRefresh, so a
        // short first page ends differently from a short later page.
        if (size != 0 && size % 10 == 0) {
            loadMoreComplete();
        } else {
            //第一页如果不够一页就不显示没有更多数据布局
            setLoadNoMore(isRefresh);
        }
    }

    @Override
    public void setTopResult(boolean success, int position) {
        if (success) {
            // A pin changes the ordering, so the list reloads from page 0; load-more stays off
            // until finishRefresh turns it back on.
            pageNo = 0;
            adapter.setEnableLoadMore(false);
            presenter.queryClubPostList(pageNo, clubId, type, orderType);
        }
    }

    @Override
    public void setDeleteResult(boolean success, int position) {
        if (success) {
            //删除成功
            adapter.remove(position);
        }
    }

    @Override
    public void setNoData() {
        adapter.setEmptyView(R.layout.view_empty_no_scrollview);
    }

    @Override
    public void setLoadNoMore(boolean showNoMoreLayout) {
        adapter.loadMoreEnd(showNoMoreLayout);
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
        // Turns load-more back on after onRefresh or setTopResult switched it off for a reload.
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMoreRequested() {
        presenter.queryClubPostList(pageNo, clubId, type, orderType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(FreshDiscussEvent event) {
        // Every instance receives the event, but only the one whose type matches the event's post
        // type reloads from page 0 with the event's sort order.
        if (type.equals(event.getPostType())) {
            pageNo = 0;
            orderType = event.getOrderType();
            presenter.queryClubPostList(pageNo, clubId, type, orderType);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 0;
        // Load-more is switched off so the adapter asks for no further pages during the reload;
        // finishRefresh turns it on again.
        adapter.setEnableLoadMore(false);
        presenter.queryClubPostList(pageNo, clubId, type, orderType);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        if (manageDialog != null) {
            // The chosen post's id and row are saved for the dialog callbacks.
            clubPostId = this.adapter.getItem(position).getClubpostid();
            this.position = position;
            // A post whose level is "0" gets the manage_post labels and any other level gets
            // manage_post2; the second label's text later decides pin or unpin.
            if (this.adapter.getItem(position).getLevel().equals("0")) {
                manageDialog.setNewListData(Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.manage_post)));
            } else {
                manageDialog.setNewListData(Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.manage_post2)));
            }
            manageDialog.showDialog();
        }
    }

    private void initDialogs() {
        List<String> listData = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.manage_post));
        // This starting list is replaced on every tap in onItemClick.
        manageDialog = new CommonDialog(activity, listData, true);
        manageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String msg) {
                onDialogItemSelected(position, msg);
            }

            // Neither dialog uses this callback; both act only through selectPosition.
            @Override
            public void selectReportPosition(int position, String msg) {
            }
        });
        List<String> data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.report_string));
        reportDialog = new CommonDialog(activity, data);
        reportDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String msg) {
                dismissReportDialog();
                // The chosen report label is sent as msg, along with the post id and row saved in
                // onItemClick.
                presenter.dissolveclubpost(clubPostId, msg, ManagePostFragment.this.position);
            }

            @Override
            public void selectReportPosition(int position, String msg) {
            }
        });
    }

    private void onDialogItemSelected(int index, String msg) {
        dismissManageDialog();
        // Index 0 opens the post detail marked as coming from the manage screen, 1 pins or unpins,
        // and 2 opens the report dialog; any other index does nothing.
        switch (index) {
            case 0:
                ReadingPartyPostDetailActivity.startActivity(activity, clubPostId, FreshPostEvent.POST_FROM_MANAGE, position);
                break;
            case 1:
                // The request depends on the label text, so a label that matches neither string
                // sends nothing.
                if (msg.equals("置顶")) {
                    presenter.topclubpost(clubPostId, "top", position);
                } else if (msg.equals("取消置顶")) {
                    presenter.topclubpost(clubPostId, "cancel", position);
                }
                break;
            case 2:
                if (reportDialog != null)
                    reportDialog.showDialog();
                break;
        }
    }

    private void dismissManageDialog() {
        if (manageDialog != null && manageDialog.isShowing()) {
            manageDialog.dismiss();
        }
    }

    private void dismissReportDialog() {
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }
}
