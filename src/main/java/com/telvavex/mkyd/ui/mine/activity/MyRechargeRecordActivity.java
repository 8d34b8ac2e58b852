/*
 * Pages through the user's recharge records by calling ApiUtils.querypayrecords directly, without
 * a presenter. pageNo starts at 0 and rises by one after each page that adds rows, so the same
 * counter picks the next request and tells loadPage whether an answer belongs to the first page
 * (empty or error view) or to a later one (footer states). initUI loads page 0; onLoadMore loads
 * the rest.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.MyRechargeRecordAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;

/**
 * 充值记录
 * The user's recharges, newest first, a page at a time.
 */
public class MyRechargeRecordActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView recordView;
    private MyRechargeRecordAdapter adapter;
    /**
     * Next page to ask for; it rises only after a page adds rows, so a failed or empty page is
     * requested again with the same number.
     */
    private int pageNo;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyRechargeRecordActivity.class));
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_recharge_record;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("充值记录");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recordView = findViewById(R.id.erv_record);
        recordView.setLayoutManager(new FullyLinearLayoutManager(this));
        adapter = new MyRechargeRecordAdapter(this);
        recordView.setAdapterWithProgress(adapter);
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore);
        loadPage();
    }

    private void loadPage() {
        // The page number is sent as a decimal string, "0" for the first call.
        ApiUtils.querypayrecords(thisActivity, String.valueOf(pageNo), new DefaultObserver<PayRecordResponse>(thisActivity) {
            @Override
            public void onSuccess(PayRecordResponse response) {
                List<PayRecordResponse.PayRecordsListEntity> records = response.payRecordsList;
                // A null list counts as empty too.
                boolean empty = records == null || records.isEmpty();
                // With pageNo 0 and no records the empty view replaces the list; with pageNo 2 and
                // no records the no-more footer is shown and loaded rows stay.
                if (pageNo == 0 && empty) {
                    recordView.showEmpty();
                    return;
                }
                if (empty) {
                    adapter.stopMore();
                    return;
                }
                adapter.addAll(records);
                // The counter moves only after rows are added, so onFail and the next request
                // still treat a page that failed as unloaded.
                pageNo++;
            }

            @Override
            public void onFail(PayRecordResponse response) {
                // The inherited failure handling runs first, then the list state is set.
                super.onFail(response);
                // Before any page loads, a failure shows the error view; afterwards it pauses the
                // footer so loaded rows stay and the user can retry the same page.
                if (pageNo == 0) {
                    recordView.showError();
                } else {
                    adapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // No guard here: which page loads comes from pageNo, and the end of the list is marked by
        // stopMore inside loadPage.
        loadPage();
    }
}
