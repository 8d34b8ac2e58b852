/*
 * Activity center list screen on BaseRecyclerFragment. It supplies a presenter built for the topic
 * id in its arguments, an ActiveCenterAdapter and the spacing decoration. It starts the first load
 * once the activity is created.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.telvavex.mkyd.ui.bookstore.adapter.ActiveCenterAdapter;
import com.telvavex.mkyd.ui.bookstore.decoration.ActiveCenterItemDecoration;
import com.telvavex.mkyd.ui.bookstore.presenter.impl.ActiveCenterPresenterImpl;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryActivityResponse;

/**
 * 活动中心
 */

public class ActiveCenterFragment extends BaseRecyclerFragment<ActiveCenterPresenterImpl, ActiveCenterAdapter, QueryActivityResponse.ListEntity> {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the first page as soon as the fragment is ready.
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    @Override
    protected ActiveCenterPresenterImpl providePresenter(Context activity) {
        // The arguments must be set and should carry topicid, since getArguments returns null when
        // none were given.
        String topicid = getArguments().getString("topicid");
        return new ActiveCenterPresenterImpl(activity, this, topicid);
    }

    @Override
    protected ActiveCenterAdapter generateAdapter(Context context) {
        return new ActiveCenterAdapter(context);
    }

    @Override
    protected RecyclerView.ItemDecoration generateSpaceDecoration(Context context) {
        // Uses 5dp left spacing and 5dp top spacing, and the decoration applies the top spacing to
        // the first item.
        return new ActiveCenterItemDecoration(context, getSpanCount(), DensityUtil.dp2px(5), DensityUtil.dp2px(5));
    }
}
