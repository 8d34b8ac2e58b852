/*
 * Lazily builds a club list screen whose recycler view is filled with nine placeholder rows when
 * the fragment's view is first created. newInstance packs clubId and type into the arguments, and
 * onCreateViewLazy unpacks them before wiring the list to this fragment's refresh and load-more
 * listeners.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.YouLiaoManageAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.Arrays;

public class YouLiaoFragment2 extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    private String clubId, type;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private YouLiaoManageAdapter adapter;

    /**
     * Stores clubId and type as fragment arguments under the same keys onCreateViewLazy reads, so
     * they are available when the view is built.
     */
    public static YouLiaoFragment2 newInstance(String clubId, String type) {
        YouLiaoFragment2 fragment = new YouLiaoFragment2();
        Bundle args = new Bundle();
        args.putString("clubId", clubId);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_read_together);

        Bundle arguments = getArguments();
        // Without arguments both fields stay null and the list still shows its placeholder rows.
        if (arguments != null) {
            clubId = arguments.getString("clubId");
            type = arguments.getString("type");
        }
        initViews(contentView);
        initListeners();
    }

    private void initViews(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(andes.android.net.R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new YouLiaoManageAdapter();
        adapter.openLoadAnimation(3);
        recyclerView.setAdapter(adapter);
        // Nine empty strings give the adapter nine rows to draw without any loaded data.
        adapter.addData(Arrays.asList("", "", "", "", "", "", "", "", ""));
    }

    /**
     * Both listeners are this fragment, so refresh and load-more gestures arrive at the two
     * overrides below.
     */
    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMoreRequested() {

    }
}
