/*
 * Shows system notices in a paged list fed by NotificationPresenter, and opens a notice's target
 * when it carries one. initUI sets up the adapter with footers, attaches the view and requests the
 * first page; the presenter answers through setNotificationList with a load type, which also sets
 * the inherited isMore flag that onLoadMore checks before asking for more. A tap on a notice
 * parses its appScheme JSON into a GetUiBean and hands it to IntentUtil.dispatchGTIntent.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.NotificationAdapter;
import com.telvavex.mkyd.ui.mine.presenter.NotificationPresenter;
import com.telvavex.mkyd.ui.mine.view.NotificationView;
import com.telvavex.mkyd.ui.mine.viewholder.NotificationViewHolder;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.NotificationResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/**
 * 通知
 * The system notices, newest first, a page at a time; a notice that links somewhere opens it.
 */
public class NotificationActivity extends BaseActivity<NotificationPresenter> implements NotificationView,
        NotificationViewHolder.ItemClick, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView recyclerView;
    private NotificationAdapter adapter;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationActivity.class));
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notification;
    }

    @Override
    protected NotificationPresenter createPresenter() {
        return new NotificationPresenter(thisActivity);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("通知");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.erv_notification);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        // The adapter gets this activity as both context and ItemClick listener, so row taps reach
        // notificationClick.
        adapter = new NotificationAdapter(this, this);
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore);
        // Attaching before the request gives the presenter a target for setNotificationList.
        mvpPresenter.attachView(this);
        // Neither this call nor loadMoreNotificationList takes a page number, so the paging
        // position is kept in the presenter.
        mvpPresenter.requestNotificationList();
    }

    /**
     * loadType: 1 first page, 2 first page failed, 3 next page, 4 next page failed.
     */
    @Override
    public void setNotificationList(List<NotificationResponse.ListEntity> list, int loadType, boolean hasData) {
        // isMore takes hasData from every answer, failed ones included, so the presenter's hasData
        // on a failure decides whether the next scroll asks again.
        isMore = hasData;
        switch (loadType) {
            // Page one clears the list first, so a reload does not duplicate notices; an empty
            // first page shows the empty view.
            case 1:
                adapter.clear();
                if (hasData) {
                    adapter.addAll(list);
                } else {
                    recyclerView.showEmpty();
                }
                break;
            case 2:
                recyclerView.showError();
                break;
            // A later page appends, and an empty one ends paging with the no-more footer.
            case 3:
                if (hasData) {
                    adapter.addAll(list);
                } else {
                    adapter.stopMore();
                }
                break;
            // Type 4 and any unknown value pause the footer, keeping loaded notices for a retry.
            default:
                adapter.pauseMore();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Once an answer had no data, further scrolls only call stopMore and send nothing.
        if (isMore) {
            mvpPresenter.loadMoreNotificationList();
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void notificationClick(int pos, NotificationResponse.ListEntity entity) {
        // Notices with no appScheme, or a null entity, do nothing on tap.
        if (entity != null && !TextUtils.isEmpty(entity.appScheme)) {
            // appScheme is read as JSON for GetUiBean; text that is not valid JSON makes fromJson
            // throw.
            GetUiBean bean = new Gson().fromJson(entity.appScheme, GetUiBean.class);
            IntentUtil.dispatchGTIntent(thisActivity, bean);
        }
    }
}
