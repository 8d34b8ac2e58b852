/*
 * Shows a paged list of lottery draws fetched with ApiUtils.queryMyDraws, with pull-to-refresh,
 * load-more paging and screen navigation on taps. Once the view is built a first refresh runs.
 * Refreshes and load-more both go through queryMyLotteries, whose callbacks pass
 * setMyLotteryListData a mode code that says whether to replace, clear or append the list, or stop
 * paging. The page, isRefreshing and hasMore fields are shared between requests and responses: the
 * request methods set them and the callbacks read them back. A LotteryEvent of type
 * LOTTERY_CREATE, received over EventBus while the view exists, triggers another refresh.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.container.BaseContainerFragment;
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.event.LotteryEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.circle.adapter.ClubLotteryAdapter;
import com.telvavex.mkyd.ui.circle.view.ClubLotteryView;
import com.telvavex.mkyd.ui.circle.viewholder.ClubLotteryViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubMyLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryUserDrawsRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * Implements the adapter's load-more callback, the ClubLotteryView result callbacks and the view
 * holder's copy and club click callbacks, so the adapter and its rows call straight back into this
 * fragment.
 */
public class ClubLotteryMineFragment extends BaseContainerFragment implements RecyclerArrayAdapter.OnLoadMoreListener, ClubLotteryView, ClubLotteryViewHolder.LotteryItemClickListener {
    private String clubId;
    private EasyRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ClubLotteryAdapter adapter;
    private TextView emptyText;
    private ImageView emptyImage;
    private View emptyView;
    /**
     * Set true by every refresh and false only when a load-more page comes back empty; onLoadMore
     * checks it before sending a request.
     */
    private boolean hasMore;
    /**
     * True for a refresh and false for a load-more; the response callbacks read it when the reply
     * arrives, not when the request was sent, to pick the mode.
     */
    private boolean isRefreshing;
    /**
     * Zero-based page index, sent to the server as a string; reset to 0 by a refresh and raised by
     * one for each load-more.
     */
    private int page;
    private boolean isMaster;

    /**
     * Both arguments are read back in onCreateContentView, which expects them to be present.
     */
    public static ClubLotteryMineFragment newInstance(String clubId, boolean isMaster) {
        ClubLotteryMineFragment fragment = new ClubLotteryMineFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMaster", isMaster);
        args.putString("clubId", clubId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the main thread, so it may touch the adapter directly; every other event type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryEventBus(LotteryEvent event) {
        if (LotteryEvent.LOTTERY_CREATE.equals(event.getType())) {
            reloadLotteryList();
        }
    }

    @Override
    protected BaseContract.Presenter providePresenter(Context context) {
        // No presenter is used; requests go straight through ApiUtils in this class.
        return null;
    }

    /**
     * Built once per view and handed to the recycler as its empty view when the device was online
     * at setup.
     */
    private void initEmptyView() {
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_center, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.img_null);
        emptyImage.setImageResource(R.drawable.img_no_club_lottery);
        emptyText.setText("您还没有参与抽奖哦，手慢无，快快去参与吧！");
    }

    private void reloadLotteryList() {
        requestMyLotteryList();
    }

    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(com.mokafree.mkxs.R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull resets paging to page 0 and replaces the list once the reply arrives.
                reloadLotteryList();
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    private void initRecyclerView(View view) {
        adapter = new ClubLotteryAdapter(mContext, "1", isMaster, this);
        recyclerView = (EasyRecyclerView) view.findViewById(com.mokafree.mkxs.R.id.easyRecyclerview);
        recyclerView.setAdapterWithProgress(adapter);
        // Connectivity is checked only here, so the chosen empty layout stays until the view is
        // rebuilt.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(R.layout.view_no_net);
        } else {
            recyclerView.setEmptyView(emptyView);
        }
        // Turning off change animations makes item updates redraw in place instead of
        // cross-fading.
        if ((recyclerView.getRecyclerView().getItemAnimator() != null)) {
            ((SimpleItemAnimator) recyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Calling resumeMore when the "no more" or error footer is tapped lets the
                // next scroll try to load again.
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
                // The position indexes the adapter's full data list, so every item must be a
                // DrawListResponse; isFinish is always true from this screen.
                ARouter.getInstance().build("/app/activity/DrawAwardDetailActivity")
                        .withString("luckDrawerid", ((DrawListResponse) adapter.getAllData().get(position)).luckDrawerid)
                        .withString("clubId", clubId)
                        .withBoolean("isFinish", true)
                        .navigation();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With attachToRoot true the call returns the container itself when it is non-null, and
        // the lookups below search within it.
        View view = inflater.inflate(com.mokafree.mkxs.R.layout.fragment_vote_mine, container, true);
        // Assumes arguments were set, as newInstance does; a fragment built without them fails
        // here.
        clubId = getArguments().getString("clubId");
        isMaster = getArguments().getBoolean("isMaster", false);
        // Registered once per created view and unregistered in onDestroyView; EventBus throws if
        // the same object registers twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        initEmptyView();
        initRefreshLayout(view);
        initRecyclerView(view);
        // The first load runs as a refresh, which sets page 0 and hasMore true.
        reloadLotteryList();
        return view;
    }

    @Override
    public void onLoadMore() {
        // Connectivity is checked first, then hasMore, so an offline device never sends a request.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            // pauseMore rather than stopMore, so tapping the error footer can call resumeMore and
            // retry once the device is back online.
            adapter.pauseMore();
        } else if (!hasMore) {
            adapter.stopMore();
        } else {
            loadMoreMyLotteryList();
        }
    }

    @Override
    public void setLotteryListData(ClubLotteryListResponse clubLotteryListResponse, int resutCode, boolean isHaveDara) {

    }

    // mode: 1 refreshed, 2 refresh failed, 3 loaded more, 4 load more failed
    @Override
    public void setMyLotteryListData(List<DrawListResponse> list, int
            mode, boolean hasData) {
        // finishRefresh runs for every mode, including load-more results, and showRecycler
        // replaces the progress view shown by setAdapterWithProgress.
        refreshLayout.finishRefresh();
        if (recyclerView != null) {
            recyclerView.showRecycler();
        }
        switch (mode) {
            case 1:
                // A successful refresh replaces the whole list with page 0.
                adapter.clear();
                adapter.addAll(list);
                break;
            case 2:
                // A failed refresh empties the list instead of keeping the old items.
                adapter.clear();
                break;
            case 3:
                // An empty page is the only signal that paging is done; hasMore stays false until
                // the next full refresh resets it.
                if (list.size() != 0) {
                    adapter.addAll(list);
                } else {
                    hasMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                // A failed load-more ends paging at the footer. The page has already been stepped
                // back in onMyLotteriesFailed, so tapping the footer retries the same page.
                adapter.stopMore();
                break;
        }
    }

    @Override
    public void setLotteryCreateResult(String errorCode, String errorMsg) {

    }

    @Override
    public void setLotteryUserRecord(List<QueryUserDrawsRecordResponse.LuckDrawsRecordListEntity> list) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void copyLotteryClick(int index, DrawListResponse bean) {
        // The tap is reported before the detail request is sent.
        ReportShareEventUtils.reportMyDrawCopyClick(mContext, clubId);

        // Casts mContext to RxAppCompatActivity, so the host must be one. The draw's full detail
        // is fetched first, then the create screen opens prefilled with it.
        ApiUtils.queryclubdrawsdetail((RxAppCompatActivity) mContext, clubId, bean.luckDrawerid, new DefaultObserver(getActivity()) {
            @Override
            public void onSuccess(BaseResponse response) {
                openClubLotteryCreate((QueryclubdrawsdetailResponse) response);
            }

            private void openClubLotteryCreate(QueryclubdrawsdetailResponse response) {
                ARouter.getInstance().build("/app/activity/ClubLotteryCreate")
                        .withString("clubId", clubId)
                        .withParcelable("data", response.getDrawsDetailMap())
                        .navigation();
            }
        });

    }

    @Override
    public void clubClick(int index, DrawListResponse bean) {
        ReportShareEventUtils.reportMyDrawClubClick(mContext, clubId);

        // The row index is passed on as position, together with this fragment's clubId.
        ARouter.getInstance().build("/app/activity/CircleDetail")
                .withString("clubId", clubId)
                .withInt("position", index)
                .navigation();
    }

    /**
     * Resets paging so the reply replaces the list with mode 1 and later load-mores start again
     * from page 1.
     */
    public void requestMyLotteryList() {
        isRefreshing = true;
        hasMore = true;
        page = 0;
        queryMyLotteries(String.valueOf(page));
    }

    /**
     * The page number goes up before the request and goes back down if the request fails.
     */
    public void loadMoreMyLotteryList() {
        isRefreshing = false;
        page++;
        queryMyLotteries(String.valueOf(page));
    }


    /**
     * The parameter shadows the field and keeps the page exactly as it was sent, which the failure
     * path compares with the field.
     */
    private void queryMyLotteries(final String page) {
        ApiUtils.queryMyDraws((RxAppCompatActivity) mContext, page, new DefaultObserver(mContext) {

            @Override
            public void onFail(BaseResponse response) {
                onMyLotteriesFailed((ClubMyLotteryListResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                onMyLotteriesLoaded((ClubMyLotteryListResponse) response);
            }

            private void onMyLotteriesLoaded(ClubMyLotteryListResponse response) {
                List<DrawListResponse> myDrawList = response.myDrawList;

                boolean hasData = myDrawList.size() != 0;
                // The mode comes from isRefreshing as it stands when the reply arrives: 1 replaces
                // the list, 3 appends to it.
                int mode = isRefreshing ? 1 : 3;

                setMyLotteryListData(myDrawList, mode, hasData);
            }

            private void onMyLotteriesFailed(ClubMyLotteryListResponse response) {
                // Calls super.onFail first so DefaultObserver still does its own failure handling.
                super.onFail(response);
                // Example: a load-more raises page from 1 to 2 and sends "2". If that request
                // fails while page is still 2, page goes back to 1 and the next load-more asks for
                // 2 again. A refresh started in the meantime sets isRefreshing and page 0, so no
                // step back happens.
                if (!isRefreshing && String.valueOf(ClubLotteryMineFragment.this.page).equals(page))
                    ClubLotteryMineFragment.this.page--;
                int mode = isRefreshing ? 2 : 4;

                // The list can be null because modes 2 and 4 never read it.
                setMyLotteryListData(null, mode, false);
            }
        });

    }

}
