/*
 * Shows the books another user subscribes to, loaded in one request. onCreateViewLazy reads the
 * user id, calls ApiUtils.bookSubscribeList and then builds the refresh layout and list. A
 * successful response replaces the adapter's contents. There is no paging, because onLoadMore
 * stops the footer at once, and tapping a book opens DeskBookDetailsActivity.
 */
package com.dravitro.mochareader.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.mine.adapter.OtherUserDeskAdapter;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * @func :  其他用户个人中心 我的书桌
 */

public class OtherUserDeskFragment extends LazyFragment implements RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView recyclerView;
    private OtherUserDeskAdapter adapter;
    /**
     * The host only needs to be a BaseActivity here, and it is passed as context to the API call
     * and the adapter.
     */
    private BaseActivity activity;
    private String otherUserId;

    /**
     * Stores the id under "otheruserid", the key onCreateViewLazy reads back.
     */
    public static OtherUserDeskFragment newInstance(String otherUserId) {
        OtherUserDeskFragment fragment = new OtherUserDeskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("otheruserid", otherUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_focus_book);
        Bundle bundle = getArguments();
        // Without arguments no request is sent, but the views are still built, so the list stays
        // empty.
        if (bundle != null) {
            otherUserId = bundle.getString("otheruserid");
            // The response is applied through adapter, which initRecyclerView assigns a few lines
            // below this call.
            loadSubscribeList();
        }
        initRefreshLayout(contentView);
        initRecyclerView(contentView);

    }

    private void loadSubscribeList() {
        // Both callbacks cast the BaseResponse to BookSubscribeListResponse before handling it.
        ApiUtils.bookSubscribeList(activity, otherUserId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                BookSubscribeListResponse response = (BookSubscribeListResponse) baseResponse;
                handleFail(response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                BookSubscribeListResponse subscribeListResponse = (BookSubscribeListResponse) response;
                handleList(subscribeListResponse);
            }

            public void handleList(BookSubscribeListResponse response) {
                // A null or empty list clears the current contents so the empty view is shown.
                if (response.getList() == null || response.getList().size() == 0) {
                    adapter.clear();
                    return;
                }
                // Clearing before addAll makes each response replace the list instead of adding to
                // it.
                adapter.clear();
                adapter.addAll(response.getList());
            }

            // Adds no handling of its own and falls back to DefaultObserver's failure behaviour.
            public void handleFail(BookSubscribeListResponse response) {
                super.onFail(response);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    private void initRefreshLayout(View view) {
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is disabled, and the listener closes the header at once if a refresh is
        // ever triggered.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void initRecyclerView(View view) {
        adapter = new OtherUserDeskAdapter(activity);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // The no-network empty view is chosen once at setup and is not updated later.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(R.layout.view_no_net);
        }
        adapter.setMore(R.layout.view_more, this);
        // Tapping the no-more footer resumes loading, which calls onLoadMore and stops again.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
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
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //书籍详情点击
                BookSubscribeListResponse.ListEntity listEntity = (BookSubscribeListResponse.ListEntity) adapter.getAllData().get(position);
                // The tap position indexes getAllData() directly, and the entry's book id opens
                // the detail screen.
                DeskBookDetailsActivity.startActivity(activity, listEntity.getBookid());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    public void onLoadMore() {
        if (adapter != null) {
            adapter.stopMore();
        }
    }
}
