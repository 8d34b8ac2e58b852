/*
 * Lists hot books similar to a given book, fetched through BookDetailPresenterImpl. initUI sets up
 * the title bar, reads the book id, builds the list and requests the first page. The presenter
 * then calls back into querySimilarBooks, which replaces the list contents. onLoadMore stops
 * paging at once, so the list shows a single page. The club-related BookDetailsView callbacks do
 * nothing here.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.desk.SimilarWorksAdapter;
import com.telvavex.mkyd.ui.desk.presenter.impl.BookDetailPresenterImpl;
import com.telvavex.mkyd.ui.desk.view.BookDetailsView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * description: 同类热门 activity
 */

public class BookDetailSimilarActivity extends BaseActivity<BookDetailPresenterImpl>
        implements RecyclerArrayAdapter.OnLoadMoreListener, BookDetailsView {

    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private SimilarWorksAdapter adapter;
    private String bookId;

    public static void startActivity(Context context, String bookid){
        Intent intent = new Intent(context,BookDetailSimilarActivity.class);
        intent.putExtra("bookid", bookid);
        context.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_book_detail_similar;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();
        // Read before loadSimilarBooks, because the request uses it; it is null if the activity
        // was started without the extra.
        bookId = getIntent().getStringExtra("bookid");
        initRecyclerView();
        loadSimilarBooks();
    }

    private void loadSimilarBooks() {
        // When no presenter is set, the request is skipped and the list stays in its progress
        // state.
        if (mvpPresenter != null){
            mvpPresenter.querySimilarBooks(bookId, true);
        }
    }

    private void initRecyclerView() {
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        adapter = new SimilarWorksAdapter(thisActivity);
        recyclerView.setAdapterWithProgress(adapter);
        // Connectivity is checked only once, here, so the no-network layout replaces the empty
        // view only when the screen opens offline.
        if(!NetworkUtils.isConnected()){
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        // This activity is the load-more listener, so reaching the footer calls onLoadMore.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer re-arms loading, so a later scroll calls
                // onLoadMore again.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer re-arms loading the same way the no-more footer does.
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                // The position indexes the adapter's current data, and the book id is passed on as
                // the "bookid" extra to the details screen.
                intent.putExtra("bookid",adapter.getAllData().get(position).getBookid());
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout)findViewById(R.id.title_bar);
        titleBar.setTitle("同类热门");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        // The white background color comes from another module's R class.
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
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
    protected BookDetailPresenterImpl createPresenter() {
        return new BookDetailPresenterImpl(thisActivity,this);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // Only forwards to the base class; setup happens in initUI.
        super.onCreate(bundle);
    }

    @Override
    public void showBookClubNum(int num) {

    }

    @Override
    public void setBookClubList(List<BookClubResponse.ListEntity> listEntities) {

    }

    @Override
    public void querySimilarBooks(List<QuerySimilarBooksResponse.ListEntity> listEntities, int page, boolean isSucess) {
        // Switches the view from progress or empty to the list before the data changes.
        recyclerView.showRecycler();
        // Only page 1 changes the list, clearing it and adding the new entries; any other page
        // number and the isSucess flag are ignored.
        switch (page){
            case 1:
                adapter.clear();
                adapter.addAll(listEntities);
                break;
        }
    }

    /**
     * 加载更多的接口
     */
    @Override
    public void onLoadMore() {
        // Stops loading right away so the footer shows its no-more state and no further page is
        // requested.
        adapter.stopMore();
    }
}
