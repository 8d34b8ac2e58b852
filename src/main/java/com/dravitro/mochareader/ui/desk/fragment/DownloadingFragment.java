/*
 * Shows a vertical list of downloading items in mRvDownloadIng. In initUI it is filled with four
 * empty BaseResponse entries through DownloadingAdapter. The base fragment's hooks for the
 * adapter, header scrolling, data loading and values are left empty, and no presenter is created.
 * The item callback receives delete and download-status taps with the row position, and neither
 * handler changes the list.
 */
package com.dravitro.mochareader.ui.desk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseParallaxFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.desk.DownloadingAdapter;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DownloadingFragment extends BaseParallaxFragment {
    @BindView(R.id.rv_download_ing)
    RecyclerView mRvDownloadIng;
    private DownloadingAdapter downloadingAdapter;
    private List <BaseResponse> downloadList;

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void scrollHeader(int fmPosition) {

    }

    @Override
    protected Fragment getFragment() {
        return DownloadingFragment.this;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this fragment has no presenter, so nothing here may call one.
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayout() {
        // The layout must contain rv_download_ing, because the bound RecyclerView field is used
        // directly in initUI.
        return R.layout.fragment_downlaod_ing;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {
        //测试数据
        downloadList=new ArrayList<>();
        downloadList.add(new BaseResponse());
        downloadList.add(new BaseResponse());
        downloadList.add(new BaseResponse());
        downloadList.add(new BaseResponse());
        // The layout manager is set before the adapter, so the list is laid out as soon as it has
        // rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvDownloadIng.setLayoutManager(mLayoutManager);
        downloadingAdapter = new DownloadingAdapter(getActivity(),downloadList);
        mRvDownloadIng.setAdapter(downloadingAdapter);
        // Both callbacks get the tapped row's position; delete and downloadStatus leave
        // downloadList and the adapter untouched.
        downloadingAdapter.setItemViewClickListener(new DownloadingAdapter.OnItemViewClickListener() {
            @Override
            public void delete(int position) {

            }

            @Override
            public void downloadStatus(boolean isVip, int position) {

            }
        });


    }

    @Override
    protected void initValues() {

    }
}
