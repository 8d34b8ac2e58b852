/*
 * Book category grid. The presenter, built from the typeId and bookFlag arguments, loads
 * categories into a two-column staggered grid. Tapping a category reports the click and opens
 * BookClassifyListActivity for it. The click listener is attached after the base setup in
 * onActivityCreated, and bookFlag is read again from the arguments when a category opens.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.telvavex.mkyd.ui.bookstore.activity.BookClassifyListActivity;
import com.telvavex.mkyd.ui.bookstore.adapter.BookClassifyAdapter;
import com.telvavex.mkyd.ui.bookstore.decoration.BookClassifyItemDeccoration;
import com.telvavex.mkyd.ui.bookstore.presenter.BookClassifyPresenter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClassifyResponse;

/**
 * Description 图书分类
 */
public class BookClassifyFragment extends BaseRecyclerFragment<BookClassifyPresenter, BookClassifyAdapter, QueryBookClassifyResponse> {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the load with the loading layout before clicks are hooked up.
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);

        // The listener is attached only when mAdapter already exists after the base setup.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    openClassifyList(mAdapter.getItem(position));
                }
            });
        }
    }

    @Override
    protected BookClassifyPresenter providePresenter(Context activity) {
        String typeId = getArguments().getString("typeId");
        String bookFlag = getArguments().getString("bookFlag");
        return new BookClassifyPresenter(activity, this, typeId, bookFlag);
    }

    @Override
    protected BookClassifyAdapter generateAdapter(Context context) {
        return new BookClassifyAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager generateLayoutManager(Context context) {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected RecyclerView.ItemDecoration generateSpaceDecoration(Context context) {
        // Uses 13dp and 1px side offsets, mirrored between even and odd items, with no top or
        // bottom gap.
        return new BookClassifyItemDeccoration(context, getSpanCount(), DensityUtil.dp2px(13), 1, 0, 0);
    }

    private void openClassifyList(QueryBookClassifyResponse.ListEntity list) {
        // The click is reported with the category name before the list screen starts.
        ReportShareEventUtils.reportClickLibrarySortAction(mContext, list.getTypeName());
        BookClassifyListActivity.startActivity(mContext, list.getTypeid(), getArguments().getString("bookFlag"));
    }
}
