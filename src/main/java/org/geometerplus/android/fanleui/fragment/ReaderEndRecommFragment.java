/*
 * Displays ReaderEndRecomm items for one book, with the presenter and adapter both built from the
 * "bookid" argument. The id is cached, refresh is turned off, and the presenter is asked for one
 * load with a loading indicator.
 */
package org.geometerplus.android.fanleui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;

import java.util.List;

import org.geometerplus.android.fanleui.adapter.ReaderEndRecommAdapter;
import org.geometerplus.android.fanleui.bean.ReaderEndRecomm;
import org.geometerplus.android.fanleui.contract.ReaderEndRecommContract;
import org.geometerplus.android.fanleui.presenter.ReaderEndRecommPresenter;

public class ReaderEndRecommFragment extends BaseRecyclerFragment<ReaderEndRecommPresenter, ReaderEndRecommAdapter, ReaderEndRecomm> implements ReaderEndRecommContract.View<List<ReaderEndRecomm>> {

    private String bookId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // bookId is read before super so that generateAdapter and providePresenter get a non-null
        // id if the base class calls them during onActivityCreated.
        bookId = getArguments().getString("bookid");
        super.onActivityCreated(savedInstanceState);
        setEnableRefresh(false);
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);

    }

    @Override
    protected ReaderEndRecommAdapter generateAdapter(Context mContext) {
        return new ReaderEndRecommAdapter(mContext,bookId);
    }

    @Override
    public ReaderEndRecommPresenter providePresenter(Context mContext) {
        return new ReaderEndRecommPresenter(mContext,bookId,this);
    }
}
