/*
 * Hands the context and view to BaseCommonPresenter for a winners list; both refresh and load-more
 * hooks have empty bodies, so this class sends no request.
 */
package com.dravitro.mochareader.ui.circle.present;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;

/**
 * 获奖名单列表
 */
public class WinnersListPresent extends BaseCommonPresenter<BaseCommonContract.View> implements BaseCommonContract.Presenter{
    public WinnersListPresent(Context mActivity, BaseCommonContract.View baseView) {
        super(mActivity, baseView);
    }

    @Override
    public void onRefreshData(int pageNo) {

    }

    @Override
    public void onLoadMoreData() {

    }
}
