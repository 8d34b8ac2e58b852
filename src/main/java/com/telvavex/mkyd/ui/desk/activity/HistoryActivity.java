/*
 * Shows the reading-history list and keeps it in step with a presenter. initUI asks the presenter
 * for the first page and then builds the title bar, the list with its load-more, no-more and error
 * footers, and the pull-to-refresh header. The presenter answers through setHistoryList with a
 * type code that decides how the list changes, and stores an isMore flag that onLoadMore reads
 * before asking for another page. Pull-to-refresh and taps on the footers lead back into presenter
 * requests, so every list change arrives through setHistoryList.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.bookstore.HistoryAdapter;
import com.telvavex.mkyd.ui.desk.presenter.impl.HistoryPresenter;
import com.telvavex.mkyd.ui.desk.view.HistoryView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;

public class HistoryActivity extends BaseActivity<HistoryPresenter> implements RecyclerArrayAdapter.OnLoadMoreListener, HistoryView {
    @BindView(R.id.erv_history)
    EasyRecyclerView mErvHistory;

    private HistoryAdapter adapter;
    private RefreshLayout refreshLayout;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_history;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The first page is requested before the views are built, and setHistoryList uses adapter
        // and refreshLayout, which the three calls below create. The reply must therefore arrive
        // after initUI has returned.
        mvpPresenter.requestHistoryList();
        initTitleBar();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initTitleBar() {
        TitleBarLayout title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle("阅读历史记录");    /*设置标题*/
        title_bar.setTitleSize(18f);     /*设置标题字号*/
        title_bar.setImmersive(true);    /*标题栏沉浸*/
        title_bar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));   /*设置标题背景颜色*/
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));    /*设置标题颜色*/
        title_bar.setLeftImageResource(R.drawable.icon_black_back); /*设置左按钮的资源文件*/
        title_bar.setLeftClickListener(new View.OnClickListener() {/*设置左按钮的点击事件*/
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The presenter is checked for null before each refresh, so a pull with no
                // presenter ends without any request.
                if (mvpPresenter != null) {
                    mvpPresenter.requestHistoryList();
                }
            }
        });
        refreshLayout.setHeaderHeight(70f);
    }

    private void initRecyclerView() {
        adapter = new HistoryAdapter(context);
        mErvHistory.getSwipeToRefresh().setColorSchemeColors(this.getResources().getColor(R.color.color_main_tone));
        // setAdapterWithProgress shows the progress view until the adapter gets data or showEmpty
        // is called.
        mErvHistory.setAdapterWithProgress(adapter);

        // 加载中界面
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);/*加载更多*/
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {/*没有更多*/
            @Override
            public void onNoMoreShow() {//显示没有更多
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer resumes loading, so the footer asks onLoadMore again;
                // onLoadMore then stops it when isMore is false.
                adapter.resumeMore();
            }
        });

        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes loading, so a failed page is retried.
                adapter.resumeMore();
            }
        });

        mErvHistory.setLayoutManager(new FullyLinearLayoutManager(context));

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) { /*RecyclerView内部的点击事件*/
                // An onlineflag of "1" only shows the "book removed" toast. Any other value, null
                // included, opens DeskBookDetailsActivity with the row's book id under the
                // "bookid" key.
                if(adapter.getAllData().get(position).getOnlineflag()!=null&&"1".equals(adapter.getAllData().get(position).getOnlineflag())){
                    ToastUtils.showShort("此书已下架");
                }else{
                    Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
                    intent.putExtra("bookid", adapter.getAllData().get(position).getBookid());
                    thisActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter(thisActivity, this);
    }

    @Override
    public void setHistoryList(List<QueryHistoryLogResponse.ListEntity> list, int type, boolean isMore) {
        // Every reply except type 10 ends the pull-to-refresh animation; type 10 leaves the header
        // as it is.
        if (type != 10) {
            refreshLayout.finishRefresh();
        }
        // Stored before the switch so that onLoadMore sees it; case 3 may still turn it to false.
        this.isMore = isMore;
        switch (type) {
            // First page: when isMore is true the rows are replaced. When it is false the empty
            // view is shown and the list is ignored, even if it is not empty.
            case 1:
                if (isMore) {
                    adapter.clear();
                    adapter.addAll(list);
                } else {
                    mErvHistory.showEmpty();
                }
                break;
            // Types 2 and 4 only stop the load-more footer and leave the rows as they are.
            case 2:
                adapter.stopMore();
                break;
            // Appended page: an empty list means paging is over. For example, a size of 0 sets
            // isMore to false, so later footer taps reach onLoadMore and stop again.
            case 3:
                if (list.size() != 0) {
                    adapter.addAll(list);

                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
            // Other types, 10 included, change only isMore.
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Another page is asked for only while isMore is true. Otherwise the footer is stopped,
        // which shows the no-more view.
        if (mvpPresenter != null && isMore) {
            mvpPresenter.loadMoreHistoryList();
        } else {
            adapter.stopMore();
        }

    }
}
