/*
 * Lets the user pick one book and returns its name and id to the caller with result code 3. On
 * start it asks the presenter for subscribed books: showBookSubscribeList sorts and shows them in
 * a three-column grid, or, when there are none, requests hot books, which showHotBookList shows
 * under a 热门书籍 header. Typing switches the right-hand button to 搜索; tapping it starts a search
 * whose pages come back through setSearchBook, which hides the grid and fills a paged list whose
 * load-more calls onLoadMore. Choosing an item in either list ends in returnBookResult.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.mokafree.mkxs.R;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.adapter.read.DeskmateSearchAdapter;
import com.telvavex.mkyd.adapter.read.MineDeskAdapter;
import com.telvavex.mkyd.callback.OnItemClickListener;
import com.telvavex.mkyd.ui.read.presenter.impl.ChooseReadBookPresenterImpl;
import com.telvavex.mkyd.ui.read.view.ChooseReadBookView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

/**
 * 选书
 * 书架上有书时显示书架上的书本，否则显示热门书籍
 */

public class ChooseReadBookActivity extends BaseActivity<ChooseReadBookPresenterImpl> implements TextWatcher, RecyclerArrayAdapter.OnLoadMoreListener, ChooseReadBookView {
    @BindView(R.id.tv_search_cancel)
    TextView mTvSearchCancel;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.img_delete)
    ImageView img_delete;
    @BindView(R.id.erv_search)
    EasyRecyclerView mErvSearch;
    @BindView(R.id.ll_my_desk)
    LinearLayout ll_my_desk;
    @BindView(R.id.rl_search_root)
    RelativeLayout rl_search_root;

    @BindView(R.id.tv_text)
    TextView mTvText;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.initiate_book)
    RecyclerView mInitiateBook;

    private MineDeskAdapter mineDeskAdapter;
    /**
     * Backing list shared with mineDeskAdapter; it is refilled in place with clear and addAll so
     * the adapter keeps reading the same list.
     */
    private List<BookSubscribeListResponse.ListEntity> subscribeList;

    private DeskmateSearchAdapter searchAdapter;
    /**
     * Mirrors what searchAdapter holds: replaced on a fresh search, appended on each further page.
     */
    private List<SearchBookResponse.ListEntity> searchResults = new ArrayList<>();

    /**
     * Set in createPresenter and used for the subscription and search calls.
     */
    private ChooseReadBookPresenterImpl presenter;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_read_book;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_search_root.getLayoutParams();
        // Pushes the search bar down by the status bar height.
        params.setMargins(0, getStatusBarHeight(), 0, 0);

        loadSubscribeList();
        initSearchList();
        initSubscribeGrid();

        mEtSearch.addTextChangedListener(this);
    }

    private void loadSubscribeList() {
        presenter.getBookSubscribeList();
    }

    //初始化搜索列表
    private void initSearchList() {
        searchAdapter = new DeskmateSearchAdapter(context, mEtSearch, null);
        mErvSearch.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        mErvSearch.setAdapterWithProgress(searchAdapter);
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        searchAdapter.setMore(R.layout.view_more, this);
        searchAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Resuming on a tap lets load-more fire again later instead of staying stopped.
                searchAdapter.resumeMore();
            }
        });
        searchAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // An error footer tap resumes load-more the same way a no-more footer tap does.
                searchAdapter.resumeMore();
            }
        });
        mErvSearch.setLayoutManager(new FullyLinearLayoutManager(context));
        searchAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchBookResponse.ListEntity bean = searchAdapter.getItem(position);
                // Search rows return the item's bookName and bookid fields directly.
                returnBookResult(bean.bookName, bean.bookid);
            }
        });
    }

    private void initSubscribeGrid() {
        subscribeList = new ArrayList<>();
        // Three columns with vertical scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        mInitiateBook.setLayoutManager(layoutManager);
        mineDeskAdapter = new MineDeskAdapter(getActivity(), subscribeList);
        mInitiateBook.setAdapter(mineDeskAdapter);
        mineDeskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The index into subscribeList equals the adapter position because the adapter was
                // built on this same list.
                BookSubscribeListResponse.ListEntity info = subscribeList.get(position);
                String bookname = info.getBookname();
                String bookid = info.getBookid();
                returnBookResult(bookname, bookid);
            }
        });
    }

    //返回结果
    private void returnBookResult(String bookname, String bookid) {
        // Extras are "bookName" and "bookid"; the caller reads them under result code 3.
        Intent intent = new Intent();
        intent.putExtra("bookName", bookname);
        intent.putExtra("bookid", bookid);
        setResult(3, intent);
        finish();
    }

    @Override
    protected ChooseReadBookPresenterImpl createPresenter() {
        presenter = new ChooseReadBookPresenterImpl(thisActivity, this);
        return presenter;
    }

    @Override
    public void showBookSubscribeList(List<BookSubscribeListResponse.ListEntity> subscribeList) {
        // A null or empty list falls back to the hot-book request instead of showing an empty
        // grid.
        if (subscribeList == null || subscribeList.size() <= 0) {
            mvpPresenter.getHotBook();
        } else {
            this.subscribeList.clear();
            this.subscribeList.addAll(subscribeList);
            sortSubscribeList();
        }
    }

    @Override
    public void showHotBookList(List<BookSubscribeListResponse.ListEntity> subscribeList) {
        // Hot books replace the grid content unsorted and swap the header icon and title.
        image.setImageDrawable(getResources().getDrawable(R.drawable.icon_hot_comment));
        mTvText.setText("热门书籍");
        this.subscribeList.clear();
        this.subscribeList.addAll(subscribeList);
        mineDeskAdapter.notifyDataSetChanged();
    }

    /**
     * 对订阅的书单进行排序
     */
    private void sortSubscribeList() {
        // Raw Comparator with casts: every element must be a BookSubscribeListResponse.ListEntity.
        Collections.sort(subscribeList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByReportTime((BookSubscribeListResponse.ListEntity) o1, (BookSubscribeListResponse.ListEntity) o2);
            }

            public int compareByReportTime(BookSubscribeListResponse.ListEntity a, BookSubscribeListResponse.ListEntity b) {
                // Comparing b to a sorts in descending order: report times 1, 3, 2 end up as 3, 2,
                // 1.
                return b.getReporTime().compareTo(a.getReporTime());
            }
        });
        mineDeskAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_search_cancel)
    public void onTvCancelClick() {
        // Empty text closes the screen; label 搜索 runs a first-page search and flips the label to
        // 取消; otherwise the search is cleared and the grid returns. Any edit sets the label back
        // to 搜索, so each new keyword needs a fresh tap.
        String trim = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            finish();
        } else {
            if ("搜索".equals(mTvSearchCancel.getText().toString())) {
                // Results arrive later through setSearchBook.
                presenter.requestSearchBook(trim, "1", "");
                mTvSearchCancel.setText("取消");
            } else {
                // Clearing the text also fires afterTextChanged, which sets the label to 取消.
                mEtSearch.setText("");
                searchAdapter.clear();
                searchAdapter.notifyDataSetChanged();
                mErvSearch.setVisibility(View.GONE);
                ll_my_desk.setVisibility(View.VISIBLE);
                mInitiateBook.setVisibility(View.VISIBLE);
                img_delete.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.img_delete)
    public void onSearchDelete() {
        // Unlike the cancel path, searchAdapter is not cleared, so old results stay in the hidden
        // list until the next fresh search replaces them.
        mEtSearch.setText("");
        mErvSearch.setVisibility(View.GONE);
        ll_my_desk.setVisibility(View.VISIBLE);
        mInitiateBook.setVisibility(View.VISIBLE);
        img_delete.setVisibility(View.GONE);
    }

    @Override
    public void setSearchBook(List<SearchBookResponse.ListEntity> list, int from, boolean isMore) {
        // Every call, whatever the code, switches the screen to search mode before handling the
        // page.
        mErvSearch.setVisibility(View.VISIBLE);
        img_delete.setVisibility(View.VISIBLE);
        ll_my_desk.setVisibility(View.GONE);
        mInitiateBook.setVisibility(View.GONE);
        this.isMore = isMore;
        switch (from) {
            // Code 1 is a fresh search: hide the keyboard and replace all results.
            case 1:
                KeyboardUtils.hideSoftInput(thisActivity);
                searchAdapter.clear();
                searchResults.clear();
                searchResults.addAll(list);
                searchAdapter.addAll(searchResults);
                searchAdapter.notifyDataSetChanged();
                break;
            // Codes 2 and 4 only stop the load-more footer.
            case 2:
                searchAdapter.stopMore();
                break;
            case 3:
                // Code 3 appends a further page; an empty page ends paging.
                if (list.size() != 0) {
                    searchResults.addAll(list);
                    searchAdapter.addAll(list);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    searchAdapter.stopMore();
                }
                break;
            case 4:
                searchAdapter.stopMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {

        // Reads the current editor text, so editing the box between pages changes the keyword for
        // the next page; empty text closes the screen.
        String trim = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            finish();
        } else {
            presenter.loadMoreSearchBook(trim, "1", "");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // The label follows the raw length, so text of only spaces still shows 搜索, though
        // onTvCancelClick trims it to empty and closes.
        if (s.length() > 0) {
            mTvSearchCancel.setText("搜索");
        } else {
            mTvSearchCancel.setText("取消");
        }
    }
}
