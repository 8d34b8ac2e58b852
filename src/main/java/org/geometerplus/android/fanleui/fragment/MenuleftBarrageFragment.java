/*
 * Lists barrage entries for one book by combining BaseRecyclerFragment with
 * MenuleftBraggePresenter and MenuleftBarrageAdapter, which both get the "bookid" argument. Once
 * the activity is created, pull-to-refresh is switched off and the presenter is asked for a single
 * load with a loading indicator. The total-count callback does nothing, and update only redraws
 * the adapter's current data.
 */
package org.geometerplus.android.fanleui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;

import java.util.List;

import org.geometerplus.android.fanleui.adapter.MenuleftBarrageAdapter;
import org.geometerplus.android.fanleui.contract.MenuleftBarrageContract;
import org.geometerplus.android.fanleui.presenter.MenuleftBraggePresenter;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BarrageSetResponse;

public class MenuleftBarrageFragment extends BaseRecyclerFragment<MenuleftBraggePresenter, MenuleftBarrageAdapter, BarrageSetResponse.ListSet>
        implements MenuleftBarrageContract.View<List<BarrageSetResponse.ListSet>> {

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With attachToRoot true and a non-null container, inflate adds the layout to container
        // and returns container itself, so that parent is what createContentView receives.
        View view = inflater.inflate(R.layout.fragment_menu_left_barrage, container,true);
        createContentView(inflater,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refresh is disabled, so this load is the only one this fragment starts.
        mRefreshLayout.setEnableRefresh(false);
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    @Override
    public void onShowTotalView(int count) {

    }

    @Override
    public MenuleftBraggePresenter providePresenter(Context mContext) {
        // The "bookid" argument must be set before the base class asks for the presenter, or
        // getArguments() is null here.
        return new MenuleftBraggePresenter(mContext,this,getArguments().getString("bookid"));
    }

    @Override
    protected MenuleftBarrageAdapter generateAdapter(Context mContext) {
        return new MenuleftBarrageAdapter(mContext,getArguments().getString("bookid"));
    }

    @Override
    public void update() {
        if(getAdapter() != null){
            getAdapter().notifyDataSetChanged();
        }
    }
}
