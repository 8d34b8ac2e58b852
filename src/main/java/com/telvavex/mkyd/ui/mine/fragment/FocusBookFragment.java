/*
 * Lists the books the user follows, with pull-to-refresh, paging, unfollow and opening a book's
 * details. FocusPresenter fetches the list with queryId and the queryType given to newInstance,
 * and reports back through setFocusBookList with a type code. An unfollow goes through
 * operateFocus and returns to setOperaFocusState, which removes the row remembered in
 * cancelPosition. isMore, saved from each reply, decides whether onLoadMore asks for another page.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.mine.adapter.FocusBookAdapter;
import com.telvavex.mkyd.ui.mine.presenter.FocusPresenter;
import com.telvavex.mkyd.ui.mine.view.FocusView;
import com.telvavex.mkyd.ui.mine.viewholder.FocusBookViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 关注书籍fragment页
 *
 */
public class FocusBookFragment extends BaseFragment<FocusPresenter> implements RecyclerArrayAdapter.OnLoadMoreListener,
        FocusView, FocusBookViewHolder.FocusBookClickListener {

    private EasyRecyclerView bookRecyclerView;
    private RefreshLayout bookRefreshLayout;
    private FocusBookAdapter bookAdapter;
    private String queryId;
    private String queryType;
    /**
     * Adapter position of the book being unfollowed. It is set in cancelFocusClick and read when
     * the result arrives, so it must still point at that row.
     */
    private int cancelPosition = 0;

    public static FocusBookFragment newInstance(String queryType) {
        FocusBookFragment fragment = new FocusBookFragment();
        // queryType is set straight on the instance and passed to every list request.
        fragment.queryType = queryType;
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
    protected void initUI(Bundle savedInstanceState, View view) {
        // The adapter is built before the first request so replies have a list to fill; the
        // refresh layout is set up after that request has started.
        initRecyclerView(view);
        loadFocusBookList();
        initRefreshLayout(view);

    }

    /**
     * 下拉刷新
     *
     * @param view
     */
    private void initRefreshLayout(View view) {
        bookRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        bookRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh repeats the first-page request with the same arguments, and its reply
                // closes the header through finishRefresh.
                if (mvpPresenter != null) {
                    mvpPresenter.requestFocusBookList("2", queryId, null, queryType);
                }
            }
        });
        bookRefreshLayout.setHeaderHeight(60);
    }

    /**
     * 请求关注书籍列表
     */
    private void loadFocusBookList() {
        mvpPresenter.attachView(this);
        mvpPresenter.requestFocusBookList("2", queryId, null, queryType);
    }

    /**
     * 关注的书籍列表初始化
     */
    private void initRecyclerView(View view) {
        bookAdapter = new FocusBookAdapter(getActivity(), this);
        bookRecyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        bookRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        bookRecyclerView.setAdapterWithProgress(bookAdapter);
        // The no-network empty view is picked once, when the list is built.
        if (!NetworkUtils.isConnected()) {
            bookRecyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        //正在加载
        bookAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        //没有更多的数据
        bookAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                bookAdapter.resumeMore();
            }
        });

        bookAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // The error footer appears when onLoadMore calls pauseMore for lack of network;
                // resumeMore makes the adapter try loading again.
                bookAdapter.resumeMore();
            }
        });

        //条目点击的事件回调
        bookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                // The clicked position indexes the adapter's data list directly to get the book
                // id.
                intent.putExtra("bookid", bookAdapter.getAllData().get(position).bookid);
                startActivity(intent);
            }
        });

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        bookRecyclerView.setLayoutManager(layoutManager);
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
    public void setFocusBookList(List<FocusBookResponse.FocusListEntity> beanList, int type, boolean isMore) {
        // Type 1 replaces the list, 3 appends a page and 4 stops paging; any other type only
        // closes the header and stores isMore. A type 3 reply with 0 items also ends paging and
        // clears isMore, so later onLoadMore calls show the no-more footer instead of requesting.
        bookRefreshLayout.finishRefresh();
        this.isMore = isMore;
        switch (type) {
            case 1:
                bookAdapter.clear();
                bookAdapter.addAll(beanList);
                bookAdapter.notifyDataSetChanged();
                break;
            case 3:
                if (beanList.size() != 0) {
                    bookAdapter.addAll(beanList);
                    bookAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    bookAdapter.stopMore();
                }
                break;
            case 4:                                   //滑动到底部暂停加载更多
                bookAdapter.stopMore();
                break;
        }
    }


    @Override
    public void setFocusPeopleList(List<FocusPeopleResponse.FocusListEntity> beanList, int type, boolean isMore) {

    }

    @Override
    public void setOperaFocusState(BaseResponse response, boolean isSuccess) {
        // A failed unfollow leaves the list unchanged and shows nothing.
        if (isSuccess) {
            ToastUtils.showShort("取消关注成功");
            bookAdapter.remove(cancelPosition);
        }
    }

    @Override
    public void addOperaFocusSuccess(OperateFocusResponse response) {
    }

    @Override
    public void cancelFocusClick(int position) {
        // The row supplies its book id and name for the "remove" operation. The row itself is only
        // removed once setOperaFocusState reports success.
        cancelPosition = position;
        mvpPresenter.operateFocus("2", bookAdapter.getAllData().get(position).bookid, "remove",
                bookAdapter.getAllData().get(position).bookName);
    }

    @Override
    public void onLoadMore() {
        // Load-more runs at once here. Without a network, pauseMore shows the error footer. If the
        // last reply said there is no more, stopMore shows the no-more footer. Otherwise the next
        // page is requested with the same arguments as the first.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            bookAdapter.pauseMore();
        } else {
            if (!isMore)
                bookAdapter.stopMore();
            else {
                if (mvpPresenter != null){
                    mvpPresenter.loadMoreFocusBookList("2", queryId, null, queryType);
                }
            }
        }
    }
}
