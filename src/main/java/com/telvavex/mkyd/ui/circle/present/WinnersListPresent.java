/*
 * Connects a winners-list view to BaseCommonPresenter by handing it the context and view. The
 * refresh-by-type and load-more hooks required by BaseCommonContract.Presenter have empty bodies.
 */
package com.telvavex.mkyd.ui.circle.present;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;

public class WinnersListPresent extends BaseCommonPresenter<BaseCommonContract.View> implements BaseCommonContract.Presenter {


    public WinnersListPresent(Context context, BaseCommonContract.View view) {
        super(context, view);
    }

    @Override
    public void onRefreshData(int type) {

    }

    @Override
    public void onLoadMoreData() {

    }

}
