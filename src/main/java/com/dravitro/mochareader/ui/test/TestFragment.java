/*
 * Recycler fragment that wires TestPresenter and TestAdapter to show a fans list; it supplies both
 * through providePresenter and generateAdapter, and starts a refresh once its activity is created.
 */
package com.dravitro.mochareader.ui.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravitro.baselibrary.container.BaseRecyclerFragment;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;

public class TestFragment extends BaseRecyclerFragment<TestPresenter,TestAdapter,FansResponse.FansListEntity> {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing 256 sets the 0x100 bit that TestPresenter.onRefreshData tests, so the first load
        // shows the loading layout.
        getPresenter().onRefreshData(256);
    }

    @Override
    protected TestPresenter providePresenter(Context context) {
        return new TestPresenter(context, this);
    }

    @Override
    protected TestAdapter generateAdapter(Context context) {
        return new TestAdapter();
    }


}
