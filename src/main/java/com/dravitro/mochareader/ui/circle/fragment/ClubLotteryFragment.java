/*
 * Shows the lottery list of one club, fetched through ClubLotteryPresenter with the clubId taken
 * from the fragment arguments. The first load, pull-to-refresh and any LOTTERY_CREATE event all
 * call requestLotteryList. Reaching the list end calls onLoadMore, which asks for the next page
 * only while the isMore flag is set. Results arrive through the ClubLotteryView callback
 * setLotteryListData, whose load type decides whether the adapter is replaced, cleared, appended
 * to or stopped. EventBus registration in initUI and unregistration in onDestroyView bracket the
 * view's life, and tapping a row opens the draw detail page.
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
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.circle.adapter.ClubLotteryAdapter;
import com.dravitro.mochareader.ui.circle.present.ClubLotteryPresenter;
import com.dravitro.mochareader.ui.circle.view.ClubLotteryView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class ClubLotteryFragment extends BaseFragment<ClubLotteryPresenter> implements ClubLotteryView, RecyclerArrayAdapter.OnLoadMoreListener{

    private ClubLotteryAdapter adapter;
    private EasyRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private View emptyView;
    private TextView emptyText;
    private ImageView emptyImage;
    /**
     * Read from the arguments in initUI and null when none were set; sent with every presenter
     * request and to the detail page.
     */
    private String clubId;


    /**
     * Going through the arguments Bundle rather than a field keeps clubId when Android recreates
     * the fragment, and the "clubId" key must match the one initUI reads.
     */
    public static ClubLotteryFragment newInstance(String clubId){
        ClubLotteryFragment fragment = new ClubLotteryFragment();
        Bundle bundle = new Bundle();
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
        // The layout must contain the refreshLayout and easyRecyclerview ids that the init methods
        // look up.
        return R.layout.fragment_vote_mine;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
        Bundle data = getArguments();
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        if (data != null) {
            clubId = data.getString("clubId");
        }
        // Order matters: emptyView must exist before initRecyclerView hands it to the list, and
        // refreshLayout must be set before a result arrives, because setLotteryListData calls it
        // without a null check.
        initEmptyView();
        initRefreshLayout(view);
        initRecyclerView(view);
        loadLotteryList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryEventBus(LotteryEvent event) {
        // Runs on the main thread; event types other than LOTTERY_CREATE are ignored.
        if (LotteryEvent.LOTTERY_CREATE.equals(event.getType())) {
            loadLotteryList();
        }
    }

    private void initEmptyView(){
        // Inflated with no parent, so it stays detached until setEmptyView attaches it.
        emptyView = LayoutInflater.from(thisActivity).inflate(R.layout.view_empty_center, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.img_null);
        emptyImage.setImageResource(R.drawable.img_no_club_lottery);
        emptyText.setText("您还没有参与抽奖哦，手慢无，快快去参与吧！");
    }

    private void loadLotteryList(){
        // With no presenter the request is silently skipped.
        if(mvpPresenter != null){
            mvpPresenter.requestLotteryList(clubId);
        }
    }

    private void initRefreshLayout(View view) {

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadLotteryList();
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    private void initRecyclerView(View view) {

        // Passes null as the item listener, where ClubLotteryMineFragment passes itself.
        adapter = new ClubLotteryAdapter(thisActivity,"2",false, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        recyclerView.setAdapterWithProgress(adapter);
        // The empty view is chosen once from the connection state at setup and is not re-evaluated
        // later.
        if(!NetworkUtils.isConnected()){
            recyclerView.setEmptyView(R.layout.view_no_net);
        } else{
            recyclerView.setEmptyView(emptyView);
        }
        // Turning off change animations lets an updated row redraw in place without the default
        // cross-fade.
        if (recyclerView.getRecyclerView().getItemAnimator() != null) {
            ((SimpleItemAnimator)recyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Registers this fragment as the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore,new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }
            @Override
            public void onNoMoreClick() {
                // Tapping the "no more" footer re-arms loading, so scrolling to the
                // end asks again instead of stopping for good.
                adapter.resumeMore();
            }
        });

        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer re-arms loading so the next scroll to the end retries.
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes adapter data directly; this list always sends
                // isFinish as true.
                ARouter.getInstance().build("/app/activity/DrawAwardDetailActivity")
                        .withString("luckDrawerid",adapter.getAllData().get(position).luckDrawerid)
                        .withString("clubId",clubId)
                        .withBoolean("isFinish",true)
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
        // Offline: a toast plus pauseMore, which keeps loading resumable. With isMore cleared:
        // stopMore ends paging without a request. Otherwise the presenter fetches the next page.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        } else if (!isMore) {
            adapter.stopMore();
        } else {
            if(mvpPresenter != null){
                mvpPresenter.loadMoreLotteryList(clubId);
            }
        }

    }

    @Override
    public void setLotteryListData(List<DrawListResponse> list, int LoadType, boolean isLastPage) {
        // Called for every load type so the pull-to-refresh spinner always stops.
        refreshLayout.finishRefresh();
        if(recyclerView != null){
            recyclerView.showRecycler();
        }

        // 1: refresh, 2: clear, 3: load more, 4: error
        switch (LoadType) {

            case 1:
                // Refresh re-enables paging; e.g. after an empty page cleared isMore, pulling down
                // sets it back to true.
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
                    // An empty page marks the end: later onLoadMore calls go straight to stopMore.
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
        // Balances the register in initUI, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }


}
