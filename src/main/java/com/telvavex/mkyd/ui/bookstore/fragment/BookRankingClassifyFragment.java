/*
 * Shows a column of ranking categories next to a pull-to-refresh, paged list of the books in the
 * selected ranking, and reports the book rows that become really visible. The category list and
 * the initially chosen ranking come from the "data" and "type" arguments. A category tap or a
 * pull-down calls refreshData, which passes the chosen ranklistid to both the book adapter and the
 * presenter before asking for a reload. The presenter answers through onRefreshComplete,
 * onLoadMoreComplete or showEmptyDataLayout. The shared realVisibleUtil is recalculated after
 * resume, visibility, idle scroll and refresh, cleared on pause, hide and reload, and its
 * onRealVisible callback turns tags into report calls.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseContainerFragment;
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.adapter.BookRankingAdapter;
import com.telvavex.mkyd.ui.bookstore.adapter.BookRankingClassifyAdapter;
import com.telvavex.mkyd.ui.bookstore.presenter.impl.BookRankingPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookRankClassifyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;

public class BookRankingClassifyFragment
        extends BaseContainerFragment<BookRankingPresenterImpl>
        implements BaseQuickAdapter.RequestLoadMoreListener, BaseCommonContract.View<List<QueryBookListResponse.ListEntity>>, RealVisibleInterface.OnRealVisibleListener {
    @BindView(R.id.recycler_classify)
    RecyclerView recyclerClassify;
    @BindView(R.id.recycler_book)
    EasyRecyclerView recyclerBook;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private BookRankingClassifyAdapter classifyAdapter;
    private BookRankingAdapter bookAdapter;
    private List<BookRankClassifyResponse.ListEntity.RankListEntity> rankList;
    /**
     * Index into rankList of the highlighted category; refreshData reads the ranklistid at this
     * index, so it must stay within the list's bounds.
     */
    private int lastCheckPosition;
    private String rankType;
    private BaseRealVisibleUtil realVisibleUtil;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The calculation runs 200 ms later through a Handler on the calling thread's looper
            // rather than at once; the null check in calculateVisible makes it a no-op if the view
            // has been destroyed by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calculateVisible();
                }
            }, 200);
        } else {
            clearVisibleTag();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        calculateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearVisibleTag();
    }

    private void calculateVisible() {
        if (realVisibleUtil != null) {
            // 108 dp converted to pixels is the value handed to the visibility calculation;
            // BookRankingFragment passes 88 dp for its own layout.
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(108.0f));
        }
    }

    private void clearVisibleTag() {
        if (realVisibleUtil != null) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        // With attachToRoot set to true, inflate returns parent rather than the inflated layout,
        // so ButterKnife binds against the parent, which still finds the views because they are
        // now its descendants.
        View view = inflater.inflate(R.layout.fragment_book_ranking_classify, parent, true);
        unbinder = ButterKnife.bind(this, view);
        // The tracker must exist before initBookList, because that method hands it to the book
        // adapter at construction.
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If there are no arguments, rankList stays null and rankType unset; the following
            // init calls index rankList, so the "data" list must be present and non-empty.
            rankList = bundle.getParcelableArrayList("data");
            rankType = bundle.getString("type", "");
        }
        initRefreshLayout();
        initClassifyList();
        initBookList();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits until the views and adapters built in onCreateContentView exist,
        // since refreshData uses bookAdapter and rankList.
        refreshData();
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refreshLayout.setHeaderHeight(70.0f);
    }

    private void refreshData() {
        // Visibility tags from the previous list are dropped before the list is reloaded.
        clearVisibleTag();
        LogUtils.e("zjz", "lastCheckPosition=" + lastCheckPosition);
        recyclerBook.showProgress();
        // Adapter and presenter get the same ranklistid; the presenter uses it for this refresh
        // and for later load-more pages.
        bookAdapter.setRanklistid(rankList.get(lastCheckPosition).ranklistid);
        getPresenter().setmRanklistid(rankList.get(lastCheckPosition).ranklistid);
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    private void initBookList() {
        // This passes false as the last adapter argument, whereas BookRankingFragment passes the
        // "isFree" argument there.
        bookAdapter = new BookRankingAdapter(getContext(), realVisibleUtil, getArguments().getString("id"), false);
        recyclerBook.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerBook.setAdapterWithProgress(bookAdapter);
        // Load-more is attached to the inner RecyclerView of the EasyRecyclerView, so reaching the
        // end calls onLoadMoreRequested.
        bookAdapter.setOnLoadMoreListener(this, recyclerBook.getRecyclerView());
        recyclerBook.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                // Visibility is measured only once scrolling stops, not on every scroll frame.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculateVisible();
                }
            }
        });
    }

    private void initClassifyList() {
        classifyAdapter = new BookRankingClassifyAdapter(getContext());
        recyclerClassify.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerClassify.setAdapter(classifyAdapter);
        classifyAdapter.setNewData(rankList);
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the category already selected does nothing and triggers no reload.
                // Example: with 0 selected, tapping 2 flags item 2, unflags item 0, redraws both
                // rows, sets lastCheckPosition to 2 and reloads.
                if (lastCheckPosition != position) {
                    classifyAdapter.getData().get(position).isSelected = true;
                    classifyAdapter.notifyItemChanged(position);
                    classifyAdapter.getData().get(lastCheckPosition).isSelected = false;
                    classifyAdapter.notifyItemChanged(lastCheckPosition);
                    lastCheckPosition = position;
                    refreshData();
                }
            }
        });
        // Selection defaults to the first category; a non-empty rankType moves it to the first
        // entry whose ranklistid equals it. Example: type matching entry 3 gives 3, no match
        // leaves 0.
        lastCheckPosition = 0;
        if (!TextUtils.isEmpty(rankType)) {
            for (int i = 0; i < rankList.size(); i++) {
                if (rankList.get(i).ranklistid.equals(rankType)) {
                    lastCheckPosition = i;
                    break;
                }
            }
        }
        // Marks the initial choice so it is highlighted before any tap; with an empty list this
        // get(0) throws.
        classifyAdapter.getData().get(lastCheckPosition).isSelected = true;
        classifyAdapter.notifyItemChanged(lastCheckPosition);
    }


    @Override
    protected BookRankingPresenterImpl providePresenter(Context context) {
        // The presenter gets the "id" and "isFree" arguments; the ranklistid is supplied later by
        // refreshData.
        return new BookRankingPresenterImpl(context, this, getArguments().getString("id"), getArguments().getBoolean("isFree", false));
    }

    @Override
    public void onRefreshComplete(List<QueryBookListResponse.ListEntity> newDatas, LoadMore loadMore) {
        // Swaps the progress view for the list, stops the pull-down animation and replaces the
        // rows; the loadMore state is not used on refresh.
        recyclerBook.showRecycler();
        refreshLayout.finishRefresh();
        bookAdapter.setNewData(newDatas);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateVisible();
            }
        }, 200);
    }

    @Override
    public void onLoadMoreComplete(List<QueryBookListResponse.ListEntity> newDatas, LoadMore loadMore) {
        // COMPLETE appends the page and re-arms load-more, NOMORE shows the end state; any other
        // value only finishes the refresh layout's load-more.
        refreshLayout.finishLoadMore();
        if (loadMore == LoadMore.COMPLETE) {
            bookAdapter.addData(newDatas);
            bookAdapter.loadMoreComplete();
        } else if (loadMore == LoadMore.NOMORE) {
            bookAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showEmptyDataLayout() {
        refreshLayout.finishRefresh();
        recyclerBook.showEmpty();
    }

    /**
     * Left empty because refreshData already shows the list's own progress view.
     */
    @Override
    public void showLoadingLayout() {

    }

    @Override
    public void onLoadMoreRequested() {
        Log.e("ttt", "onLoadMoreRequested");
        getPresenter().onLoadMoreData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; the tracker is released and nulled so pending
        // delayed calls and the guards in calculateVisible and clearVisibleTag skip it.
        unbinder.unbind();
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }

    @Override
    public void onRealVisible(int index, String clickTag) {
        LogUtils.e("cpv", "Rank_Tag=" + clickTag);
        if (!TextUtils.isEmpty(clickTag)) {
            Map<String, String> paramsMap = new HashMap<>();
            // The pattern [|] matches a literal pipe; a bare "|" regex is an empty alternation and
            // would split between every character. Example: "a,b,c|d,e,f" gives groups "a,b,c" and
            // "d,e,f".
            String[] temps = clickTag.split("[|]");
            LogUtils.e("cpv", "上报的组数" + temps.length);
            for (int j = 0; j < temps.length; j++) {
                // Each group is split on commas and handed to Utils.bookAddReportParam, which
                // fills paramsMap.
                String[] data = temps[j].split(",");
                Utils.bookAddReportParam(paramsMap, data);
            }
            LogUtils.e("cpv", "paramsMap=" + paramsMap.size());
            if (paramsMap.size() != 0) {
                Iterator iter = paramsMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                    LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
                    String value = entry.getValue();
                    // Each map value must hold at least three comma-separated pieces, since the
                    // first three are trimmed by Utils.bookParamSubstring and sent with the entry
                    // key as one report.
                    String[] realData = value.split(",");
                    LogUtils.e("cpv", "开始上报BookRank==ext0=" + entry.getKey() + ",ext1=" + Utils.bookParamSubstring(realData[0])
                            + ",ext2=" + Utils.bookParamSubstring(realData[1])
                            + ",ext3=" + Utils.bookParamSubstring(realData[2]));
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(),
                            Utils.bookParamSubstring(realData[0]), Utils.bookParamSubstring(realData[1]),
                            Utils.bookParamSubstring(realData[2]), null);
                }
            }
        }
    }
}
