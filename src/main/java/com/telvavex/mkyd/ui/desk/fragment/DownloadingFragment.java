/*
 * Displays a downloading list in a vertical RecyclerView through DownloadingAdapter, with no
 * presenter and no data loading. initUI builds a list of four BaseResponse objects, gives it to
 * the adapter, and registers delete and download-status callbacks whose bodies are empty. The
 * remaining base-class hooks are also empty.
 */
package com.telvavex.mkyd.ui.desk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseParallaxFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.desk.DownloadingAdapter;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DownloadingFragment extends BaseParallaxFragment {
    /**
     * Filled by DownloadingFragment_ViewBinding from rv_download_ing; it is null before binding
     * and after unbind.
     */
    @BindView(R.id.rv_download_ing)
    RecyclerView mRvDownloadIng;

    private DownloadingAdapter downloadAdapter;
    private List<BaseResponse> responseList;

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected void scrollHeader(int y) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_downlaod_ing;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
        // The four entries are newly created BaseResponse objects with default field values, so
        // the adapter receives a four-element list.
        responseList = new ArrayList<>();
        responseList.add(new BaseResponse());
        responseList.add(new BaseResponse());
        responseList.add(new BaseResponse());
        responseList.add(new BaseResponse());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvDownloadIng.setLayoutManager(manager);
        downloadAdapter = new DownloadingAdapter(getActivity(),responseList);
        mRvDownloadIng.setAdapter(downloadAdapter);
        downloadAdapter.setItemViewClickListener(new DownloadingAdapter.OnItemViewClickListener() {
            @Override
            public void delete(int position) {

            }

            @Override
            public void downloadStatus(boolean isDownloading, int position) {

            }
        });
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Returns null, so the base class gets no presenter for this fragment.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
