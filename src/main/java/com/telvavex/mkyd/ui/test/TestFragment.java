package com.telvavex.mkyd.ui.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravitro.baselibrary.container.BaseRecyclerFragment;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;

public class TestFragment extends BaseRecyclerFragment<TestPresenter, TestAdapter, FansResponse.FansListEntity> {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 256: refresh with the loading layout shown
        getPresenter().onRefreshData(256);
    }

    @Override
    protected TestPresenter providePresenter(Context mContext) {
        return new TestPresenter(mContext, this);
    }


    @Override
    protected TestAdapter generateAdapter(Context context) {
        return new TestAdapter();
    }
}
