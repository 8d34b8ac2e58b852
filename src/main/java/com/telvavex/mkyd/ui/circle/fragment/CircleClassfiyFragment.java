/*
 * Shows club categories in a two-column grid inside the base recycler fragment. The base class
 * gets its parts through the provide and generate hooks: a CircleClassfiyPresent bound to this
 * fragment, a CircleCateAdapter, a GridLayoutManager and a ClassfiyItemDecoration. Once the
 * activity exists, the adapter receives the clubtypeid argument and the presenter makes its first
 * load.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.telvavex.mkyd.adapter.circle.CircleCateAdapter;
import com.telvavex.mkyd.ui.circle.decoration.ClassfiyItemDecoration;
import com.telvavex.mkyd.ui.circle.module.CircleClassfiyBean;
import com.telvavex.mkyd.ui.circle.present.CircleClassfiyPresent;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CircleClassfiyFragment extends BaseRecyclerFragment<CircleClassfiyPresent, CircleCateAdapter, CircleClassfiyBean> {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter gets clubtypeid before the load below starts. getArguments() is null if the
        // fragment was created without arguments, and then this line throws.
        getAdapter().setClubtypeid(getArguments().getString("clubtypeid"));
        // The presenter loads its data as soon as the activity is created; SHOW_LOADING is passed
        // to onRefreshData.
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    @Override
    protected CircleClassfiyPresent providePresenter(Context context) {
        return new CircleClassfiyPresent(context, this);
    }

    @Override
    protected CircleCateAdapter generateAdapter(Context context) {
        return new CircleCateAdapter(context);
    }

    @Override
    protected RecyclerView.LayoutManager generateLayoutManager(Context context) {
        // Two columns; the decoration takes its span count from getSpanCount() rather than from
        // this value.
        return new GridLayoutManager(context, 2);
    }

    @Override
    protected RecyclerView.ItemDecoration generateSpaceDecoration(Context context) {
        // 14 dp is converted to pixels and used as both the left and top gaps passed to the
        // decoration.
        return new ClassfiyItemDecoration(context, getSpanCount(), DensityUtil.dp2px(14), DensityUtil.dp2px(14));
    }
}
