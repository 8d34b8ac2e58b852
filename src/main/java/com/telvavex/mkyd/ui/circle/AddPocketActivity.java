/*
 * Lists a club's new-member red packets and lets the user refresh, page through, open, cancel and
 * add them. initUI reads clubId from the intent, registers for EventBus events and asks the
 * presenter for the first page. The presenter answers through setClubNewUserHongbaoList,
 * hongbaoDetail and cancelHongbaoSuccess, and these update the adapter. clubId and the isMore flag
 * are shared between these callbacks and the refresh, load-more and click handlers. Registering in
 * initUI is paired with unregistering in onDestroy.
 */
package com.telvavex.mkyd.ui.circle;

import andes.android.net.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.event.circle.PocketEvent;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.pocket.PocketDetailActivity;
import com.telvavex.mkyd.adapter.circle.PocketListAdapter;
import com.telvavex.mkyd.ui.circle.present.AddPocketPresent;
import com.telvavex.mkyd.ui.circle.view.AddPocketView;
import com.telvavex.mkyd.widget.dialog.PocketDetailDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

/**
 * 新人红包列表
 */
@Route(path = "/app/activity/addPocket")
public class AddPocketActivity extends BaseActivity<AddPocketPresent> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, AddPocketView, OnRefreshListener {
    /**
     * Created in initRecyclerView; every presenter callback writes into it.
     */
    private PocketListAdapter pocketListAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.mokafree.mkxs.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Read once from the launching intent and passed unchanged to every presenter request and to
     * the send-packet screen; it is null when the intent carries no such extra.
     */
    private String clubId;

    /**
     * Builds an explicit intent that carries the id under the key "clubId", the same key initUI
     * reads back.
     */
    public static void startActivity(Activity activity, String clubId) {
        Intent intent = new Intent(activity, AddPocketActivity.class);
        intent.putExtra("clubId", clubId);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.activity_add_pocket;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy limits PocketEvent delivery to the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        mvpPresenter.attachView(this);
        clubId = getIntent().getStringExtra("clubId");
        // Asks for the first page right away; the answer arrives through
        // setClubNewUserHongbaoList.
        mvpPresenter.requestClubNewUserHongbaolist(clubId);
        initTitleBar();
        initRecyclerView();
        initRefreshListeners();
    }

    @Override
    protected AddPocketPresent createPresenter() {
        return new AddPocketPresent(this);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        pocketListAdapter = new PocketListAdapter();
        pocketListAdapter.openLoadAnimation(3);
        recyclerView.setAdapter(pocketListAdapter);
        pocketListAdapter.setOnItemClickListener(this);
        pocketListAdapter.setOnItemChildClickListener(this);
        // The adapter shows this layout in place of rows while its data list is empty, for example
        // after a first page with no packets.
        pocketListAdapter.setEmptyView(com.mokafree.mkxs.R.layout.emptyview_no_pocket, recyclerView);
    }

    private void initRefreshListeners() {
        // Pull-to-refresh and load-more are wired separately: the refresh layout calls onRefresh,
        // and the adapter calls onLoadMoreRequested when the list is scrolled to its end.
        refreshLayout.setOnRefreshListener(this);
        pocketListAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void initTitleBar() {
        TitleBarLayout titleBar = findViewById(com.mokafree.mkxs.R.id.title_bar);
        titleBar.setTitle("新人红包");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
        titleBar.setLeftImageResource(com.mokafree.mkxs.R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clears any actions before adding the add button, so the bar holds only this one action.
        titleBar.removeAllActions();
        titleBar.addAction(new TitleBarLayout.ImageAction(com.mokafree.mkxs.R.drawable.icon_add_black) {
            @Override
            public void performAction(View view) {
                // Opens the send-packet screen through ARouter with this club's id and hongBaoType
                // "1"; this screen reloads its list when a PocketEvent with fromType 0 arrives.
                ARouter.getInstance()
                        .build("/im/activity/freshSendPocket")
                        .withString("clubId", clubId)
                        .withString("hongBaoType", "1")
                        .navigation();
            }
        });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh reloads from the first page through the same request initUI uses; the spinner
        // is stopped in setClubNewUserHongbaoList.
        mvpPresenter.requestClubNewUserHongbaolist(clubId);
    }

    @Override
    public void onLoadMoreRequested() {
        // isMore holds the value the last list callback stored; while it is false, load-more
        // requests are ignored.
        if (mvpPresenter != null && isMore) {
            mvpPresenter.loadMoreClubNewUserHongbaolist(clubId);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list directly, and the raw entry is cast to
        // ClubNewUserHongBaoListBean.
        ClubNewUserHongBaoListBean clubListBean = (ClubNewUserHongBaoListBean) pocketListAdapter.getData().get(position);
        // Only packets whose status is "2" open the detail screen; taps on a packet with any other
        // status do nothing.
        if ("2".equals(clubListBean.getStatus())) {
            PocketDetailActivity.startActivity(thisActivity, clubId, clubListBean.getHongBaoType(), clubListBean.getHongBaoid(), clubListBean, true);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the btn_send_bag child reacts. The presenter gets the row position so that
        // cancelHongbaoSuccess can remove that same row.
        switch (view.getId()) {
            case com.mokafree.mkxs.R.id.btn_send_bag:
                //可取消红包
                mvpPresenter.cancelhongbao(clubId, pocketListAdapter.getItem(position).getHongBaoid(), position);
                break;
            default:
                break;
        }
    }

    @Override
    public void setClubNewUserHongbaoList(ClubNewUserHongBaoListResponse response, int type, boolean isMore) {
        // Called for every type, so the refresh spinner stops no matter which request produced
        // this answer.
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        // type selects how the answer is applied: 1 replaces the whole list, 2 closes load-more
        // without adding rows, 3 appends a further page and 4 marks load-more as failed. Any other
        // value only updates isMore. Example: a type 3 answer with 0 rows is treated like type 2
        // and ends load-more, while one with 5 rows appends them and resets the footer for the
        // next page.
        switch (type) {
            case 1:
                pocketListAdapter.setNewData(response.getClubNewUserHongBaoList());
                break;
            case 2:
                pocketListAdapter.loadMoreEnd();
                break;
            case 3:
                if (response.getClubNewUserHongBaoList().size() == 0) {
                    pocketListAdapter.loadMoreEnd();
                } else {
                    pocketListAdapter.addData(response.getClubNewUserHongBaoList());
                    pocketListAdapter.loadMoreComplete();
                }
                break;
            case 4:
                //加载失败
                pocketListAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void hongbaoDetail(QueryHongbaoDetailResponse response) {
        // The dialog is created only once; every call fills the same instance with the latest
        // response before showing it.
        if (null == detailDialog) {
            detailDialog = new PocketDetailDialog(thisActivity);
        }
        detailDialog.setPocketDetail(response);
        detailDialog.show();
    }

    private PocketDetailDialog detailDialog;

    @Override
    public void cancelHongbaoSuccess(int position) {
        // Removes only the row at the position that was passed to cancelhongbao; nothing is
        // reloaded from the server.
        pocketListAdapter.remove(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPocketEventBus(PocketEvent event) {
        // Only events with fromType 0 reload the list from the first page; other fromType values
        // are ignored here.
        if( event.fromType == 0){
            mvpPresenter.requestClubNewUserHongbaolist(clubId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
