/*
 * Shows the list of an author's other works, which the caller passes in through the intent as a
 * parcelable list, so no network request is made and no presenter is created. initUI reads the
 * list, sets up the title bar and the recycler view, and then loadWorks fills the list once.
 * Tapping an item opens the details screen for that book id.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.adapter.BookOtherWorksAdapter;

import java.util.ArrayList;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * description: 作者其他作品
 */

public class BookDynamicOtherWorksActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener{
    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private BookOtherWorksAdapter adapter;
    /**
     * Filled from the "data" extra in initUI; it is the only data source for the list.
     */
    private ArrayList<QueryBookDetailResponse.AuthorWorksEntity> works;

    public static void startActivity(Context context, ArrayList<QueryBookDetailResponse.AuthorWorksEntity> works){
        Intent intent = new Intent(context,BookDynamicOtherWorksActivity.class);
        intent.putParcelableArrayListExtra("data", works);
        context.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_book_dynamic_other_works;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Read before loadWorks, which depends on it; it is null when the extra is absent.
        works = getIntent().getParcelableArrayListExtra("data");
        initTitleBar();
        initRecyclerView();
        loadWorks();
    }

    private void loadWorks() {
        // A null or empty list shows the empty view instead, which is the no-network layout if the
        // device was offline during setup.
        if (works != null && works.size() != 0){
            recyclerView.showRecycler();
            adapter.clear();
            adapter.addAll(works);
            // The whole list is already present, so paging stops at once and the footer shows its
            // no-more state.
            adapter.stopMore();
        }else{
            recyclerView.showEmpty();
        }
    }

    private void initRecyclerView() {
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        adapter = new BookOtherWorksAdapter(thisActivity);
        recyclerView.setAdapterWithProgress(adapter);
        if(!NetworkUtils.isConnected()){
            // Checked only once, at setup, so a later change in connectivity does not swap the
            // empty view.
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Re-arms loading, which calls onLoadMore again and stops it at once, since there
                // is nothing more to fetch.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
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
                Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                // The position indexes the adapter's data, which here is the passed-in works list.
                intent.putExtra("bookid",adapter.getAllData().get(position).getBookid());
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout)findViewById(R.id.title_bar);
        titleBar.setTitle("作者其他作品");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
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
    protected BasePresenter createPresenter() {
        // This screen has no presenter, since all its data arrives through the intent.
        return null;
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * 加载更多的接口
     */
    @Override
    public void onLoadMore() {
        // There are never further pages, so any load-more request is stopped at once.
        adapter.stopMore();
    }
}
