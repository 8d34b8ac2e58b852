/*
 * Shows the books a user follows in a scrolling list, with pull-to-refresh, footer-driven paging,
 * a tap that opens a book's details and a per-row action that unfollows a book. Requests go to
 * FocusPresenter, which answers through the FocusView callbacks; only setFocusBookList and
 * setOperaFocusState act on those answers here. setFocusBookList reads a page code to replace,
 * append or end the list, and it stores the isMore flag that onLoadMore checks before asking for
 * another page. The unfollow click records the row index in cancelPosition, and the success
 * callback removes that row.
 */
package com.dravitro.mochareader.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.mine.adapter.FocusBookAdapter;
import com.dravitro.mochareader.ui.mine.presenter.FocusPresenter;
import com.dravitro.mochareader.ui.mine.view.FocusView;
import com.dravitro.mochareader.ui.mine.viewholder.FocusBookViewHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class FocusBookFragment extends BaseFragment<FocusPresenter> implements FocusView, FocusBookViewHolder.FocusBookClickListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView easyRecyclerView;
    private RefreshLayout refreshLayout;
    private FocusBookAdapter focusBookAdapter;
    private String userId, targetUserId;
    /**
     * Index of the row whose unfollow request is in flight. cancelFocusClick sets it and
     * setOperaFocusState reads it, so only the latest click is remembered.
     */
    private int cancelPosition = 0;

    public static FocusBookFragment newInstance(String userId) {
        FocusBookFragment fragment = new FocusBookFragment();
        fragment.targetUserId = userId;
        return fragment;
    }

    @Override
    protected Fragment getFragment() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_focus_book;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View contentView) {
        initRecyclerView(contentView);
        requestData();
        initRefreshLayout(contentView);
    }

    private void initRefreshLayout(View contentView) {
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mvpPresenter != null) {
                    // Repeats the initial list request. Its answer reaches setFocusBookList, which
                    // calls finishRefresh to close the header.
                    mvpPresenter.requestFocusBookList("2", userId, null, targetUserId);
                }
            }
        });
        refreshLayout.setHeaderHeight(60.0f);
    }

    private void requestData() {
        mvpPresenter.attachView(this);
        mvpPresenter.requestFocusBookList("2", userId, null, targetUserId);
    }

    private void initRecyclerView(View contentView) {
        focusBookAdapter = new FocusBookAdapter(getActivity(), this);
        easyRecyclerView = contentView.findViewById(R.id.easyRecyclerview);
        easyRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        // Shows the progress view until the adapter gets its first data.
        easyRecyclerView.setAdapterWithProgress(focusBookAdapter);
        // Connectivity is checked only once, here. If the device is offline, the empty state uses
        // the no-network layout for the life of this view.
        if (!NetworkUtils.isConnected()) {
            easyRecyclerView.setEmptyView(R.layout.view_no_net);
        }
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        focusBookAdapter.setMore(R.layout.view_more, this);
        focusBookAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Resuming when the "no more" footer is tapped lets onLoadMore fire again.
                // onLoadMore then checks isMore and the network itself.
                focusBookAdapter.resumeMore();
            }
        });
        focusBookAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer, which pauseMore in onLoadMore leads to when offline,
                // restarts loading so onLoadMore runs again.
                focusBookAdapter.resumeMore();
            }
        });
        // 设置点击事件
        focusBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                // The tapped row's bookid goes to the details screen under the "bookid" extra key.
                intent.putExtra("bookid", focusBookAdapter.getAllData().get(position).bookid);
                startActivity(intent);
            }
        });
        easyRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
    }

    @Override
    protected FocusPresenter createPresenter() {
        return new FocusPresenter(thisActivity);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    @Override
    public void setFocusBookList(List<FocusBookResponse.FocusListEntity> list, int page, boolean isMore) {
        // Runs for every code, so the header closes whether a pull-to-refresh or a load-more
        // produced this answer.
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        switch (page) {
            case 1:
                focusBookAdapter.clear();
                focusBookAdapter.addAll(list);
                focusBookAdapter.notifyDataSetChanged();
                break;
            case 3:
                if (list.size() != 0) {
                    focusBookAdapter.addAll(list);
                    focusBookAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    focusBookAdapter.stopMore();
                }
                break;
            case 4:
                focusBookAdapter.stopMore();
                break;
        }
    }

    @Override
    public void setFocusPeopleList(List<FocusPeopleResponse.FocusListEntity> list, int page, boolean isMore) {
    }

    @Override
    public void setOperaFocusState(BaseResponse response, boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShort("取消关注成功");
            // Only a successful call removes the row, at the index saved in cancelPosition; a
            // failure leaves the list unchanged.
            focusBookAdapter.remove(cancelPosition);
        }
    }

    @Override
    public void addOperaFocusSuccess(OperateFocusResponse operateFocusResponse) {
    }

    @Override
    public void cancelFocusClick(int position) {
        cancelPosition = position;
        // Sends the row's bookid and bookName with the "remove" action. The answer comes back
        // through setOperaFocusState.
        mvpPresenter.operateFocus("2", focusBookAdapter.getAllData().get(position).bookid, "remove", focusBookAdapter.getAllData().get(position).bookName);
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            focusBookAdapter.pauseMore();
        } else if (!isMore) {
            focusBookAdapter.stopMore();
        } else if (mvpPresenter != null) {
            mvpPresenter.loadMoreFocusBookList("2", userId, null, targetUserId);
        }
    }
}
