/*
 * Shows one club's posts of a given type as a paged list inside ReadingPartyDetailActivity and
 * opens a post's detail screen on tap. ReadPartyPostPresent.queryClubPostList returns results
 * through the ReadPartyPostView callbacks, which fill the adapter and advance pageNo. A
 * FreshDiscussEvent for this type resets pageNo to 0 and reloads with the event's sort order. The
 * host activity owns pull-to-refresh, and finishRefresh tells it to stop.
 */
package com.telvavex.mkyd.ui.readingparty.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.event.FreshPostEvent;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.FreshDiscussEvent;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadPartyDiscussAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadPartyPostPresent;
import com.telvavex.mkyd.ui.readingparty.view.ReadPartyPostView;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;

@Deprecated
public class ReadPartyDiscussChildFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ReadPartyPostView {

    private RecyclerView recyclerView;
    private ReadPartyDiscussAdapter adapter;
    /**
     * Next page to request: 0 for the first load, then raised by addPageNo after each page result.
     */
    private int pageNo;
    private ReadingPartyDetailActivity activity;
    private ReadPartyPostPresent presenter;
    private String clubId;
    private String type;
    private String orderType = "1";

    public static ReadPartyDiscussChildFragment newInstance(String type, String clubId) {
        ReadPartyDiscussChildFragment fragment = new ReadPartyDiscussChildFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("clubId", clubId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException unless the host is a ReadingPartyDetailActivity.
        activity = (ReadingPartyDetailActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_discuss_child);
        // Registered before the argument check so it pairs with the unconditional unregister in
        // onDestroyViewLazy.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            clubId = arguments.getString("clubId");
            type = arguments.getString("type");
            // The list id comes from another library's R class, so fragment_discuss_child must use
            // that id.
            recyclerView = (RecyclerView) contentView.findViewById(andes.android.net.R.id.recyclerView);
            adapter = new ReadPartyDiscussAdapter();
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            presenter = new ReadPartyPostPresent(activity, this);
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
        // pageNo advances even when the page is empty.
        addPageNo();
        int size = posts.size();
        if (isRefresh) {
            adapter.setNewData(posts);
            if (size == 0) setNoData();
        } else if (size > 0) adapter.addData(posts);
        // Only a nonzero multiple of 10 keeps load-more open, so 10 posts allow another request
        // while 6 or 0 end it. The end call gets isRefresh, so a short first page ends differently
        // from a short later page.
        if (size != 0 && size % 10 == 0) {
            loadMoreComplete();
        } else {
            //第一页如果不够一页就不显示没有更多数据布局
            setLoadNoMore(isRefresh);
        }
    }

    /**
     * This fragment never asks the presenter to pin or delete, and it ignores these results.
     */
    @Override
    public void setTopResult(boolean success, int position) {

    }

    @Override
    public void setDeleteResult(boolean success, int position) {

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
        // The refresh indicator belongs to the host activity, so it is stopped there before
        // load-more is turned back on.
        if (null != activity)
            activity.stopRefresh();
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped post's detail screen, marked as coming from the reading-party detail
        // page, and passes its row.
        ReadingPartyPostDetailActivity.startActivity(activity, this.adapter.getData().get(position).getClubpostid(), FreshPostEvent.POST_FROM_READING_PARTY_DETAIL, position);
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
        // Only the child whose type matches the event's post type reloads, starting again at page
        // 0 with the event's sort order.
        if (type.equals(event.getPostType())) {
            pageNo = 0;
            orderType = event.getOrderType();
            presenter.queryClubPostList(pageNo, clubId, type, orderType);
        }
    }
}
