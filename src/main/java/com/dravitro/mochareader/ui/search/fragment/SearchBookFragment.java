/*
 * Shows book search results for the hosting SearchActivity and pages through them. A search starts
 * with searchData, which stores the keyword and optional subscribe type, clears the list and shows
 * the loading layout; loadData gives the keyword to the adapter for highlighting and asks
 * PublishSearchPresenter for the first page. The presenter answers through setSearchBook, whose
 * type code decides whether the list is replaced, cleared, appended to or stopped, and which
 * stores isMore for onLoadMore to read before asking for the next page. Tapping a result reports
 * the click and opens DeskBookDetailsActivity.
 */
package com.dravitro.mochareader.ui.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.dynamic.presenter.PublishSearchPresenter;
import com.dravitro.mochareader.ui.dynamic.view.PublishSearchView;
import com.dravitro.mochareader.ui.search.activity.SearchActivity;
import com.dravitro.mochareader.ui.search.adapter.SearchBookAdapter;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class SearchBookFragment extends BaseFragment<PublishSearchPresenter> implements PublishSearchView, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView recyclerView;
    private SearchBookAdapter adapter;
    private LinearLayout loadingLayout;

    private String keyWords;//搜索关键字
    /**
     * Set by searchData; only used when the tapped book's name equals keyWords exactly.
     */
    private String subscribeType;

    /**
     * Supplies isSearchHotBook and reportKeywords for click reporting.
     */
    private SearchActivity searchActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be attached to a SearchActivity; any other host makes this cast throw.
        searchActivity = (SearchActivity) context;
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View v) {
        loadingLayout = (LinearLayout) v.findViewById(R.id.layout_loading);
        // Hidden at start and shown again only when searchData begins a new search.
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.white));
        initRecyclerView(v);
        // Attached after the views exist, because setSearchBook uses loadingLayout and adapter
        // without null checks.
        mvpPresenter.attachView(this);
    }

    public void searchData(String word, String subscribeType, boolean isRefresh) {
        this.keyWords = word;
        this.subscribeType = subscribeType;
        // Marks loading as not done for the new keyword until loadData runs.
        isLoadDataCompleted = false;
        // Old results are dropped at once so rows from the previous keyword are not shown while
        // the new request runs.
        if(adapter != null)adapter.clear();
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
        // Without isRefresh the keyword is only stored, and no request is sent until loadData is
        // called.
        if (isRefresh) loadData();
    }

    private void initRecyclerView(View v) {
        recyclerView = (EasyRecyclerView) v.findViewById(R.id.easyRecyclerview);
        adapter = new SearchBookAdapter(getActivity());
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        // The list shows a progress view until data arrives, and view_empty when the adapter ends
        // up with no items.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setEmptyView(R.layout.view_empty);
        // Scrolling to the end calls this fragment's onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // When the no-more footer is tapped, loading is resumed, so scrolling can ask again;
        // onLoadMore then stops it if isMore is false.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        // Tapping the error footer resumes loading, so the next scroll retries.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A negative position is ignored, so no report is sent and nothing opens.
                if (position >= 0) {
                    Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
                    intent.putExtra("bookid", adapter.getAllData().get(position).bookid);
                    intent.putExtra("enterway", "searchHotFirstEnterBookDetail");
                     // In a hot-book search the first row is reported with type "1" instead of its
                     // own subscribeType; every other case reports the row's subscribeType.
                     if (searchActivity.isSearchHotBook) {
                            if (position == 0) {
                                ReportShareEventUtils.reportSearchHotFirstEnterBookDetail(thisActivity, adapter.getAllData().get(position).bookid, "1", searchActivity.reportKeywords);
                            } else {
                                ReportShareEventUtils.reportSearchHotFirstEnterBookDetail(thisActivity, adapter.getAllData().get(position).bookid, adapter.getAllData().get(position).subscribeType, searchActivity.reportKeywords);
                            }
                        } else {
                            ReportShareEventUtils.reportSearchHotFirstEnterBookDetail(thisActivity, adapter.getAllData().get(position).bookid, adapter.getAllData().get(position).subscribeType, searchActivity.reportKeywords);
                        }

                    // The subscribe type passed to searchData wins only for an exact name match.
                    // Example: after searchData("Dune", "2", true), tapping a book named "Dune"
                    // sends "2", and tapping "Dune Messiah" sends that book's own subscribeType;
                    // with an empty stored type the exact match also falls back to the book's own.
                    if (adapter.getItem(position).bookName.equals(keyWords)) {
                        if (!TextUtils.isEmpty(subscribeType)) {
                            intent.putExtra("subscribeType", subscribeType);
                        } else {
                            intent.putExtra("subscribeType", adapter.getAllData().get(position).subscribeType);
                        }
                    } else {
                        intent.putExtra("subscribeType", adapter.getAllData().get(position).subscribeType);
                    }
                    thisActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected PublishSearchPresenter createPresenter() {
        return new PublishSearchPresenter(thisActivity);
    }

    @Override
    protected void loadData() {
        LogUtils.i("zjz","searchBook");
        if(adapter != null)
        adapter.setKeyWords(keyWords);
        // An empty keyword sends no request, yet loading is still marked done below.
        if (mvpPresenter != null && !TextUtils.isEmpty(keyWords)) {
            mvpPresenter.requestSearchBook(keyWords);
        }
        isLoadDataCompleted = true;
    }

    /**
     * Loading state is shown through loadingLayout in searchData and setSearchBook, so these
     * presenter callbacks do nothing here.
     */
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

    /**
     * Subscription and hot lists are not shown by this fragment, so these results are ignored.
     */
    @Override
    public void setBookSubscribeList(List<BookSubscribeListResponse.ListEntity> result, int type, boolean isMore) {

    }

    @Override
    public void setHotBookList(List<BookSubscribeListResponse.ListEntity> result, int type, boolean isMore) {

    }

    @Override
    public void setSearchBook(List<SearchBookResponse.ListEntity> result, int type, boolean isMore) {
        // Hidden for every type code, including ones that change nothing else.
        loadingLayout.setVisibility(View.GONE);
        // Stored first so that case 3 can override it and onLoadMore reads the latest value.
        this.isMore = isMore;
        switch (type) {
            // Type 1 replaces the whole list with result and hides the keyboard.
            case 1:
                KeyboardUtils.hideSoftInput(thisActivity);
                adapter.clear();
                adapter.addAll(result);
                adapter.notifyDataSetChanged();
                break;
            // Type 2 only clears the list; result is not used.
            case 2:
                adapter.clear();
                break;
            // Type 3 appends a page; an empty page ends paging by forcing isMore false and
            // stopping the footer.
            case 3:
                if (result.size() != 0) {
                    adapter.addAll(result);
                    adapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            // Type 4 stops loading more without touching the list.
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Offline, the request is skipped and loading is paused; the error footer's click resumes
        // it for a retry.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        } else {
            // With no more pages the footer is stopped instead of sending a request.
            if (!isMore) {
                adapter.stopMore();
            } else {
                if (mvpPresenter != null) {
                    // Results of this request come back through setSearchBook, normally as type 3
                    // or 4.
                    mvpPresenter.loadMoreSearchBook(keyWords);
                }
            }
        }
    }
}
