/*
 * Shows a paged recycler list of fan entries; the base fragment gets its presenter and adapter
 * from the two factory methods, and this class starts the first load once the activity exists.
 */
package com.telvavex.mkyd.ui.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;

public class TestFragment extends BaseRecyclerFragment<TestPresenter, TestAdapter, FansResponse.FansListEntity> {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing SHOW_LOADING makes the presenter show the loading layout before the first page
        // request.
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    @Override
    protected TestPresenter providePresenter(Context mContext) {
        // The fragment passes itself as the contract view, so the presenter's layout and list
        // callbacks render into this screen.
        return new TestPresenter(mContext, this);
    }


    @Override
    protected TestAdapter generateAdapter(Context context) {
        return new TestAdapter();
    }
}
