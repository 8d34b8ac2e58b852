/*
 * Shows a ranked book list in a recycler fragment, with BookRankingPresenterImpl supplying data
 * and BookRankingAdapter rendering each QueryBookListResponse.ListEntity.
 */
package com.dravitro.mochareader.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.mochareader.ui.bookstore.adapter.BookRankingAdapter;
import com.dravitro.mochareader.ui.bookstore.presenter.impl.BookRankingPresenterImpl;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;

public class BookRankingFragment extends BaseRecyclerFragment<BaseCommonContract.Presenter, BookRankingAdapter, QueryBookListResponse.ListEntity> {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load once the activity exists, using the presenter built by
        // providePresenter.
        getPresenter().onRefreshData(256);
    }

    @Override
    protected BookRankingAdapter generateAdapter(Context context) {
        return new BookRankingAdapter(context);
    }

    @Override
    protected BaseCommonContract.Presenter providePresenter(Context context) {
        // Needs an arguments Bundle holding the list id, or getArguments() returns null and this
        // throws; isFree defaults to false when absent.
        return new BookRankingPresenterImpl(context, this, getArguments().getString("id"), getArguments().getBoolean("isFree",false));
    }

}
