/*
 * Shows the signed-in user's own lotteries across clubs, using the same ClubLotteryPresenter flow
 * as the club list but requesting requestMyLotteryList and loadMoreMyLotteryList, which take no
 * club. The clubId and isMaster arguments instead shape the rows: isMaster is passed to the
 * adapter, and clubId is compared with each row's club when a row is tapped. Pull-to-refresh, the
 * first load and LOTTERY_CREATE events reload the list; setLotteryListData applies results by load
 * type exactly as the club list does. The fragment also acts as the rows'
 * LotteryItemClickListener, handling copy clicks, which fetch the draw detail and open the create
 * page prefilled, and club clicks, which open that club.
 */
package com.dravitro.mochareader.ui.circle.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.event.LotteryEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.circle.adapter.ClubLotteryAdapter;
import com.dravitro.mochareader.ui.circle.present.ClubLotteryPresenter;
import com.dravitro.mochareader.ui.circle.view.ClubLotteryView;
import com.dravitro.mochareader.ui.circle.viewholder.ClubLotteryViewHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class ClubLotteryMineFragment extends BaseFragment<ClubLotteryPresenter> implements ClubLotteryView, ClubLotteryViewHolder.LotteryItemClickListener, RecyclerArrayAdapter.OnLoadMoreListener{

    private ClubLotteryAdapter adapter;
    private EasyRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private View emptyView;
    private TextView emptyText;
    private ImageView emptyImage;
    private String clubId;
    /**
     * Read from the arguments with a default of false and handed only to the adapter.
     */
    private boolean isMaster;//判断是否是群主


    public static ClubLotteryMineFragment newInstance(String clubId,boolean isMaster){
        ClubLotteryMineFragment fragment = new ClubLotteryMineFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMaster",isMaster);
        bundle.putString("clubId",clubId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_vote_mine;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
        Bundle data = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        clubId = data.getString("clubId");
        isMaster = data.getBoolean("isMaster", false);
        // Balanced by the unregister in onDestroyView; EventBus rejects a second registration of
        // the same subscriber.
        EventBus.getDefault().register(this);
        initEmptyView();
        initRefreshLayout(view);
        initRecyclerView(view);
        // The request carries no clubId; clubId is only used for reporting, copying and the
        // isFinish comparison.
        loadMyLotteryList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryEventBus(LotteryEvent event) {
        if (LotteryEvent.LOTTERY_CREATE.equals(event.getType())) {
            loadMyLotteryList();
        }
    }

    private void initEmptyView(){
        emptyView = LayoutInflater.from(thisActivity).inflate(R.layout.view_empty_center, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.img_null);
        emptyImage.setImageResource(R.drawable.img_no_club_lottery);
        emptyText.setText("您还没有参与抽奖哦，手慢无，快快去参与吧！");
     }

    private void loadMyLotteryList(){
        if(mvpPresenter != null){
            mvpPresenter.requestMyLotteryList();
        }
    }

    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMyLotteryList();
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    private void initRecyclerView(View view) {
        // Passing this makes copyLotteryClick and clubClick receive the row actions.
        adapter = new ClubLotteryAdapter(thisActivity,"1",isMaster,this);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        recyclerView.setAdapterWithProgress(adapter);

        // Empty view picked once from the connection state at setup.
        if(!NetworkUtils.isConnected()){
            recyclerView.setEmptyView(R.layout.view_no_net);
        } else{
            recyclerView.setEmptyView(emptyView);
        }
        if (recyclerView.getRecyclerView().getItemAnimator() != null) {

            ((SimpleItemAnimator)recyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter.setMore(R.layout.view_more, this);

        adapter.setNoMore(R.layout.view_nomore,new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the "no more" footer re-arms loading, so reaching the end requests
                // again.
                adapter.resumeMore();
            }
        });

        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each row carries its own club, so that club is sent; isFinish is true only when
                // it matches this fragment's clubId, e.g. row "A" with fragment "A" gives true and
                // row "B" gives false. Every row must have a non-null clubid for equals to run.
                ARouter.getInstance().build("/app/activity/DrawAwardDetailActivity")
                        .withString("luckDrawerid",adapter.getAllData().get(position).luckDrawerid)
                        .withString("clubId",adapter.getAllData().get(position).clubid)
                        .withBoolean("isFinish",adapter.getAllData().get(position).clubid.equals(clubId))
                        .navigation();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected ClubLotteryPresenter createPresenter() {
        return new ClubLotteryPresenter(thisActivity,this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onLoadMore() {
        // Offline pauses loading resumably; a cleared isMore stops it with no request; otherwise
        // the next page of the user's lotteries is fetched.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        } else if (!isMore) {
            adapter.stopMore();
        } else {
            if(mvpPresenter != null){
                mvpPresenter.loadMoreMyLotteryList();
            }
        }

    }



    @Override
    public void setLotteryListData(List<DrawListResponse> list, int LoadType, boolean isLastPage) {
        // Stops the refresh spinner for every load type; refreshLayout must already be set by
        // initRefreshLayout.
        refreshLayout.finishRefresh();
        if(recyclerView != null){
            recyclerView.showRecycler();
        }

        // 1: refresh, 2: clear, 3: load more, 4: error
        switch (LoadType) {

            case 1:
                // A refresh re-enables paging that an earlier empty page switched off.
                isMore = true;
                adapter.clear();
                adapter.addAll(list);
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                if (list.size() != 0) {
                    adapter.addAll(list);
                }else {
                    // An empty page ends paging, so later onLoadMore calls reach stopMore without
                    // a request.
                    isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }

    @Override
    public void setLotteryCreateResult(String luckDrawerid, String binding) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void copyLotteryClick(int position, DrawListResponse data) {
        // Reports the click, then fetches the full draw detail for the row's luckDrawerid under
        // this fragment's clubId; on success the response is cast to QueryclubdrawsdetailResponse
        // and its detail map prefills the create page, which also gets this fragment's clubId
        // rather than the row's.
        ReportShareEventUtils.reportMyDrawCopyClick(thisActivity,clubId); //我的抽奖列表，抽奖转发点击量
        ApiUtils.queryclubdrawsdetail(thisActivity, clubId, data.luckDrawerid, new DefaultObserver(ClubLotteryMineFragment.this.getActivity()) {
            @Override
            public void onSuccess(BaseResponse t) {
                openCreatePage((QueryclubdrawsdetailResponse) t);
            }

            private void openCreatePage(QueryclubdrawsdetailResponse t) {
                ARouter.getInstance().build("/app/activity/ClubLotteryCreate")
                        .withString("clubId", clubId)
                        .withParcelable("data", t.getDrawsDetailMap())
                        .navigation();
            }
        });
    }

    @Override
    public void clubClick(int position, DrawListResponse data) {
        // Reports and navigates with the row's own club, not this fragment's clubId, and passes
        // the row position along.
        ReportShareEventUtils.reportMyDrawClubClick(thisActivity, data.clubid); //跳转至群点击量
        ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId",data.clubid)
                .withInt("position", position ).navigation();
    }
}
