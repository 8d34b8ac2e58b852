/*
 * Shows one book list, picked by the "schemeName" intent extra, as a paged list with
 * pull-to-refresh. initUI maps the scheme to a title and an analytics source, asks the presenter
 * for the first page, and builds the recycler, refresh header and title bar. Replies arrive in
 * setResult or setOriginBookList, which use a result code to replace the list, append to it or
 * stop paging, and store isMore. onLoadMore reads isMore to decide whether to request the next
 * page with the same schemeName. Tapping a book reports the click with reportSource and opens the
 * book detail screen.
 */
package com.dravitro.mochareader.ui.bookstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.bookstore.adapter.BookstoreNewestAdapter;
import com.dravitro.mochareader.ui.bookstore.presenter.impl.BookstoreNewestPrensenterImpl;
import com.dravitro.mochareader.ui.bookstore.view.BookstoreNewestView;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * ARouter registers the screen under this path, so it can be opened by path as well as by an
 * explicit intent.
 */
@Route(path = "/app/activity/BookstoreNewest")
public class BookstoreNewestActivity extends BaseActivity<BookstoreNewestPrensenterImpl> implements BookstoreNewestView, RecyclerArrayAdapter.OnLoadMoreListener, ScreenAutoTracker {

    /**
     * Looked up in initRefreshLayout rather than bound; both result callbacks call finishRefresh
     * on it to close the pull header.
     */
    private RefreshLayout refreshLayout;
    private BookstoreNewestAdapter adapter;
    @BindView(R.id.erv_newest)
    EasyRecyclerView mErvNewest;
    /**
     * Has no binding annotation; initTitleBar looks it up by id.
     */
    TitleBarLayout titleBar;

    /**
     * Sent unchanged with every first-page, refresh and load-more request, so all pages come from
     * the same list.
     */
    private String schemeName;//跳转标识

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bookstore_newst;
    }

    /**
     * Both are set once in initUI from schemeName. reportSource is set only for the end, new,
     * commend and matehot schemes and stays null for the others.
     */
    private String title;
    private String reportSource;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // An absent or unknown scheme matches no branch, which leaves title and reportSource null;
        // the request is still sent with that value.
        schemeName = getIntent().getStringExtra("schemeName");
        if ("end".equals(schemeName)) {
            reportSource = "libraryFinish";
            title = "完结";
        } else if ("new".equals(schemeName)) {
            reportSource = "libraryNew";
            title = "发现新书";
        } else if ("commend".equals(schemeName)) {
            reportSource = "libraryRecommend";
            title = "小编推荐";
        } else if ("matehot".equals(schemeName)) {
            reportSource = "libraryDeskHot";
            title = "同桌热门";
        } else if ("boy-book".equals(schemeName)) {
            title = "男生完结";
        } else if ("girl-book".equals(schemeName)) {
            title = "女生完结";
        } else if ("pub-book".equals(schemeName)) {
            title = "出版物完结";
        } else if ("origin_end".equals(schemeName)) {
            title = "原创完结";
        } else if ("origin_free".equals(schemeName)) {
            title = "原创免费";
        } else if ("free_end".equals(schemeName)) {
            title = "免费完结";
        }
        mvpPresenter.requestQuerybooklist(schemeName);
        initRecyclerView();
        initRefreshLayout();
        initTitleBar();
    }

    /**
     * Reads the title field, so it must run after the scheme branch in initUI.
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected BookstoreNewestPrensenterImpl createPresenter() {
        return new BookstoreNewestPrensenterImpl(thisActivity, this);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // A pull asks again for the first page of the same scheme; the null check skips the
        // request when there is no presenter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (mvpPresenter != null) {
                    mvpPresenter.requestQuerybooklist(schemeName);
                }

            }
        });
        refreshLayout.setHeaderHeight(70f);
    }

    private void initRecyclerView() {
        adapter = new BookstoreNewestAdapter(context);
        mErvNewest.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        // setAdapterWithProgress shows the progress view until the adapter receives data or
        // showEmpty is called.
        mErvNewest.setAdapterWithProgress(adapter);
        // Registers this activity as the load-more listener, so reaching the view_more footer
        // calls onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Resuming when the no-more footer is tapped lets a later scroll try loading
                // again; onLoadMore then stops it again while isMore is false.
                adapter.resumeMore();
            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Resumes on a tap, so an error footer does not block further paging for good.
                adapter.resumeMore();
            }
        });
        mErvNewest.setLayoutManager(new FullyLinearLayoutManager(context));
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            // Reads the tapped item from the adapter's full data list by position. It reports the
            // book's id, name and type with the zero-based position as text, then opens
            // DeskBookDetailsActivity with the bookid and subscribeType extras.
            @Override
            public void onItemClick(int position) {
                //上报书库书籍点击事件
                ReportShareEventUtils.reportClickLibraryBookAction(thisActivity,
                        adapter.getAllData().get(position).getBookid(),
                        adapter.getAllData().get(position).getBookName(),
                        String.valueOf(position),
                        adapter.getAllData().get(position).getTypeName(), reportSource);
                Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
                intent.putExtra("bookid", adapter.getAllData().get(position).getBookid());
                intent.putExtra("subscribeType", adapter.getAllData().get(position).getSubscribeType());
                thisActivity.startActivity(intent);
            }
        });
    }

    /**
     * 设置网络接口调用结果
     *
     * @param bookInfoResponse
     */
    @Override
    public void setResult(BookInfoResponse bookInfoResponse, int result, boolean isMore) {
        // Code 10 leaves the refresh header open, and every other code closes it. Code 1 replaces
        // the list when isMore is true, but adds nothing and shows the empty view when it is
        // false. Codes 2 and 4 stop the load-more footer. Code 3 appends a non-empty page; an
        // empty page sets isMore to false and stops the footer. Other codes only update isMore.
        if (result != 10) {
            refreshLayout.finishRefresh();
        }
        // Stored before the switch, so onLoadMore sees the new flag even for codes that leave the
        // adapter untouched.
        this.isMore = isMore;
        switch (result) {
            case 1:
                if (isMore) {
                    adapter.clear();
                    adapter.addAll(bookInfoResponse.getList());
                } else {
                    mErvNewest.showEmpty();
                }
                break;
            case 2:
                adapter.stopMore();
                break;
            case 3:
                if (bookInfoResponse.getList().size() != 0) {
                    adapter.addAll(bookInfoResponse.getList());
                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
    }
    /**
     * These free-book callbacks from the view interface do nothing on this screen.
     */
    @Override
    public void setAddfreebookResult(boolean b, String freeDays) {

    }

    @Override
    public void setAddAllfreebookResult(boolean b) {

    }

    @Override
    public void changeBtnAddState() {

    }

    /**
     * Handles a plain entity list the same way as setResult, except that the refresh header is
     * closed for every code, 10 included.
     */
    @Override
    public void setOriginBookList(List<BookListEntity> listEntities, int result, boolean isMore) {
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        switch (result) {
            case 1:
                if (isMore) {
                    adapter.clear();
                    adapter.addAll(listEntities);
                } else {
                    mErvNewest.showEmpty();
                }
                break;
            case 2:
                adapter.stopMore();
                break;
            case 3:
                if (listEntities.size() != 0) {
                    adapter.addAll(listEntities);
                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Example: after a code 3 reply with an empty list, isMore is false, so the next time the
        // footer is reached paging just stops and the presenter is not called.
        if (mvpPresenter != null && isMore) {
            mvpPresenter.loadMoreQuerybooklist(schemeName);
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public String getScreenUrl() {
        // Reports the simple class name as the screen name to the auto tracker.
        return this.getClass().getSimpleName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Android's JSONObject removes the key when the value is null, so an unknown scheme yields
        // an object without "title".
        JSONObject object = new JSONObject();
        object.put("title", title);
        return object;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
