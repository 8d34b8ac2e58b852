/*
 * Drives the reading-club home page, a single recommend list whose inflated header holds the
 * category strip, hot-post carousel, joined, browsed and active-today clubs and a banner strip.
 * Data loads as a chain through the presenter: each load starts with the classify request,
 * showClassifyData asks for hot posts, showBannerData asks for active-today clubs, and
 * showActiveTodayData asks for page recommendations, which end the pull-to-refresh.
 * Pull-to-refresh, refreshData, the user-change event and club create, dissolve, join or exit
 * events reset the presenter page to 0 and restart the chain. Clicks open detail or list screens
 * and report analytics. The hot-post carousel timer follows visibility and pause/resume.
 */
package com.telvavex.mkyd.ui.readingparty.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.loadmore.SimpleLoadMoreView;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ChangeUserEvent;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.readingparty.activity.AliveActivity;
import com.telvavex.mkyd.ui.readingparty.activity.BookShortageActivity;
import com.telvavex.mkyd.ui.readingparty.activity.JoinClubActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyDetailActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyHomePageActiveTodayAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyHomePageBannerAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyHomePageBrowseAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyHomePageClassifyAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyHomePageHotPostAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyHomePageJoinAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyHomePageRecommendAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyHomePageRvBannerAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyHomePagePresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyHomePageView;
import com.telvavex.mkyd.widget.group.ReadingPartyHomePageGroupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.HotPostResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/**
 * @Descibe 书友会主页
 */

public class ReadingPartyHomePageFragment extends LazyFragment
        implements BaseQuickAdapter.OnItemChildClickListener, ReadingPartyHomePageView {

    /**
     * Outer list. Every other section lives in the header of its adapter, so the whole page
     * scrolls as one list and load-more applies only to recommendations.
     */
    RecyclerView recommendRecyclerView;
    SmartRefreshLayout refreshLayout;
    RecyclerView classifyRecyclerView;
    RecyclerView joinRecyclerView;
    RecyclerView browseRecyclerView;
    RecyclerView activeTodayRecyclerView;
    RecyclerView bannerRecyclerView;
    /**
     * Found inside the header view, not the fragment layout. Shown only when the first recommend
     * page comes back empty.
     */
    RelativeLayout emptyLayout;
    /**
     * Stays null until the lazy view is created, which is why the visibility and lifecycle
     * callbacks check it before starting or stopping its auto-scroll timer.
     */
    LMBanners hotPostBanners;

    /**
     * Section titles inside the header. The joined and active-today titles carry "look more" click
     * listeners, and the recommend title is made visible on the first recommend result.
     */
    ReadingPartyHomePageGroupView joinGroupView;
    ReadingPartyHomePageGroupView activeTodayGroupView;
    ReadingPartyHomePageGroupView browseGroupView;
    ReadingPartyHomePageGroupView recommendGroupView;

    private View browseView;
    private View activeTodayView;
    private View hotPostView;


    private ReadingPartyHomePageBannerAdapter bannerAdapter;
    private ReadingPartyHomePageClassifyAdapter classifyAdapter;
    private ReadingPartyHomePageJoinAdapter joinAdapter;
    private ReadingPartyHomePageActiveTodayAdapter activeTodayAdapter;
    private ReadingPartyHomePageBrowseAdapter browseAdapter;
    private ReadingPartyHomePageRecommendAdapter recommendAdapter;
    private ReadingPartyHomePageRvBannerAdapter rvBannerAdapter;
    private ReadingPartyHomePageHotPostAdapter hotPostAdapter;
    /**
     * Created with the host activity cast to BaseActivity, so the fragment must be attached to a
     * BaseActivity subclass. It holds the recommend page number that the show methods read.
     */
    private ReadingPartyHomePagePresenter presenter;

    /**
     * Inflated with a null parent and handed to recommendAdapter as its header. All section views
     * below are looked up inside it, not in contentView.
     */
    private View headerView;

    public static ReadingPartyHomePageFragment newInstance() {
        return new ReadingPartyHomePageFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Registration happens here and unregistration in onDestroyViewLazy. EventBus throws if
        // the same subscriber registers twice, so the two must stay paired.
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_reading_party_home_page);
        presenter = new ReadingPartyHomePagePresenter((BaseActivity) getActivity(), this);
        // Order matters. initViews creates the adapters and views that the presenter callbacks and
        // setListeners use, so it must run before the first data request and before listeners are
        // attached.
        initViews();
        loadClassifyData();
        setListeners();
        // SmartRefreshLayout reads this value in dp.
        refreshLayout.setHeaderHeight(60.0F);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pausing the carousel timer while the page is not visible to the user keeps it from
        // auto-scrolling in the background. The null checks cover calls that arrive before
        // onCreateViewLazy has built the views.
        if (isVisibleToUser) {
            if (hotPostBanners != null) {
                hotPostBanners.startImageTimerTask();
            }
        } else {
            if (hotPostBanners != null) {
                hotPostBanners.stopImageTimerTask();
            }
        }
    }

    private void setListeners() {
        // Load-more fires only after showRecommendData has called loadMoreComplete, meaning the
        // last page was full. The presenter page is advanced before the request, so the response
        // goes through the appending branch of showRecommendData.
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.setNextPage();
                presenter.getRecommendData();
            }
        }, recommendRecyclerView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the refresh to finish after 10000 ms as a fallback. Normally
                // showRecommendData finishes it earlier, once the whole load chain completes.
                refreshLayout.finishRefresh(10000, true);

                // The page must be reset before the chain restarts so showRecommendData takes the
                // page-0 branch and replaces the list rather than appending to it.
                presenter.setPageNo(0);
                loadClassifyData();
            }
        });

        classifyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items here are category beans, so the cast holds only for classifyAdapter's
                // data. The position goes to the report as a string.
                QueryBookClubListResponse.ClubMapBean.ClubTypeListBean item =
                        (QueryBookClubListResponse.ClubMapBean.ClubTypeListBean) adapter.getItem(position);
                BookShortageActivity.startActivity(getActivity(), item.getClubtypeid(), item.getClubTypeName());
                //上报
                ReportShareEventUtils.reportClickReadClubSortButton(getActivity(), item.getClubTypeName(), String.valueOf(position));
            }
        });

        // Joined-club clicks pass the club's unread post count to the detail screen, then clear
        // that count locally.
        joinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClubInfoBean item = (ClubInfoBean) adapter.getItem(position);
                ReadingPartyDetailActivity.startActivity(getActivity(),
                        "reading_party_main",
                        item.getClubid(), position, item.getClubName(), true, item.getNewPostNum());
                //已经进入后，将新帖置为0
                ClubInfoBean clubInfoBean = joinAdapter.getItem(position);
                // Zeroing the count and notifying the adapter clears the unread badge at once,
                // without reloading from the server.
                clubInfoBean.setNewPostNum(0);
                joinAdapter.notifyDataSetChanged();
            }
        });

        // These three adapters share the fragment's own onItemChildClick, which assumes every item
        // is a ClubInfoBean.
        activeTodayAdapter.setOnItemChildClickListener(this);
        browseAdapter.setOnItemChildClickListener(this);
        recommendAdapter.setOnItemChildClickListener(this);

        // The look-more taps report a fixed section key before opening the full list screen:
        // "joinedClub" for joined clubs, "activeClub" for active clubs.
        joinGroupView.setOnLookMoreListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报
                ReportShareEventUtils.reportClickLibraryMoreButton(getActivity(), "joinedClub");
                Intent intent = new Intent(getActivity(), JoinClubActivity.class);
                startActivity(intent);
            }
        });

        activeTodayGroupView.setOnLookMoreListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报
                ReportShareEventUtils.reportClickLibraryMoreButton(getActivity(), "activeClub");
                Intent intent = new Intent(getActivity(), AliveActivity.class);
                startActivity(intent);
            }
        });

        rvBannerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips both the report and the navigation when the position has no
                // item.
                QueryBookClubListResponse.ClubMapBean.BannerBean item = (QueryBookClubListResponse.ClubMapBean.BannerBean) adapter.getItem(position);
                if (item != null) {
                    //上报
                    ReportShareEventUtils.reportClickReadClubBannerAction(getActivity(), String.valueOf(position), item.getAppScheme());

                    // The banner's app scheme holds JSON that Gson maps to a GetUiBean. IntentUtil
                    // then decides which screen to open from that bean.
                    GetUiBean bean = new Gson().fromJson(item.getAppScheme(), GetUiBean.class);
                    IntentUtil.dispatchGTIntent(getActivity(), bean);
                }
            }
        });

    }


    /**
     * Builds the recommend list first, then attaches the header and wires every header section
     * into its fields. setListeners relies on all of these adapters and views being non-null.
     */
    private void initViews() {
        recommendRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_recommend);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recommendAdapter = new ReadingPartyHomePageRecommendAdapter();
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_reading_party_home_page_headview, null);

        recommendAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // The load-more view is set before the adapter is attached, and the header is added
        // afterwards. Sections inside the header are found through headerView, since the header is
        // not in contentView.
        recommendRecyclerView.setAdapter(recommendAdapter);
        //设置头布局
        recommendAdapter.addHeaderView(headerView);
        //空布局
        emptyLayout = (RelativeLayout) headerView.findViewById(R.id.relative_empty);
        //书友会分类
        initClassifyRecycler(headerView);
        //热帖
        initHotPostView(headerView);
        //已加入圈子
        initJoinRecycler(headerView);
        //浏览过的圈子
        initBrowseRecycler(headerView);
        //正在活跃的圈子
        initActiveTodayRecycler(headerView);
        //初始化标题
        initGroupViews(headerView);
        //初始化运营位
        initBannerRecycler(headerView);
    }

    /**
     * 热帖
     */
    private void initHotPostView(View headerView) {
        // The carousel stays hidden until showHotPostList makes it and its divider view visible.
        hotPostBanners = (LMBanners) headerView.findViewById(R.id.lm_hot_post);
        hotPostView = headerView.findViewById(R.id.v_hot_post);
        // Only created here. The carousel receives it together with the data in showHotPostList.
        hotPostAdapter = new ReadingPartyHomePageHotPostAdapter(getActivity());
    }

    /**
     * All four section titles are made bold. The browse and active-today dividers are kept so the
     * show methods can hide them along with their lists.
     */
    private void initGroupViews(View headerView) {
        joinGroupView = (ReadingPartyHomePageGroupView) headerView.findViewById(R.id.rgv_join);
        joinGroupView.setGroupNameBold();//加粗
        activeTodayGroupView = (ReadingPartyHomePageGroupView) headerView.findViewById(R.id.rgv_active_today);
        activeTodayGroupView.setGroupNameBold();
        browseGroupView = (ReadingPartyHomePageGroupView) headerView.findViewById(R.id.rgv_active_browse);
        browseGroupView.setGroupNameBold();
        recommendGroupView = (ReadingPartyHomePageGroupView) headerView.findViewById(R.id.rgv_active_recommend);
        recommendGroupView.setGroupNameBold();
        browseView = headerView.findViewById(R.id.v_browse);
        activeTodayView = headerView.findViewById(R.id.v_active_today);
    }

    private void initBannerRecycler(View headerView) {
        bannerRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_reading_party_banner);
        bannerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Sets a 12 dp gap, converted to pixels, between banner cards. The flags below turn edge
        // padding off and start padding on. The classify, browse and active-today strips use the
        // same setup with 5, 12 and 8 dp.
        SpaceDecoration itemDecoration =
                new SpaceDecoration(SizeUtils.dp2px(12f));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(true);

        rvBannerAdapter = new ReadingPartyHomePageRvBannerAdapter();
        bannerRecyclerView.setAdapter(rvBannerAdapter);
        bannerRecyclerView.addItemDecoration(itemDecoration);
    }

    private void initClassifyRecycler(View headerView) {
        classifyRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_reading_party_classify);
        classifyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        SpaceDecoration itemDecoration =
                new SpaceDecoration(SizeUtils.dp2px(5f));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(true);

        classifyAdapter = new ReadingPartyHomePageClassifyAdapter();
        classifyRecyclerView.setAdapter(classifyAdapter);
        classifyRecyclerView.addItemDecoration(itemDecoration);
    }

    private void initJoinRecycler(View headerView) {
        joinRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_reading_party_join);
        // Two columns. showJoinData caps the list at 4 clubs, so the grid shows at most two rows.
        joinRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        joinAdapter = new ReadingPartyHomePageJoinAdapter();
        joinRecyclerView.setAdapter(joinAdapter);
    }

    private void initBrowseRecycler(View headerView) {
        browseRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_reading_party_browse);
        browseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        SpaceDecoration itemDecoration =
                new SpaceDecoration(SizeUtils.dp2px(12f));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(true);

        browseAdapter = new ReadingPartyHomePageBrowseAdapter();
        browseRecyclerView.setAdapter(browseAdapter);
        browseRecyclerView.addItemDecoration(itemDecoration);
    }

    private void initActiveTodayRecycler(View headerView) {
        activeTodayRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_reading_party_active_today);
        activeTodayRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        activeTodayAdapter = new ReadingPartyHomePageActiveTodayAdapter();

        SpaceDecoration itemDecoration =
                new SpaceDecoration(SizeUtils.dp2px(8f));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(true);

        activeTodayRecyclerView.setAdapter(activeTodayAdapter);
        activeTodayRecyclerView.addItemDecoration(itemDecoration);

    }

    /**
     * 初始化banner
     */
    private void initBannerAdapter(View headerView) {
        bannerAdapter = new ReadingPartyHomePageBannerAdapter(getActivity());
        bannerAdapter.setBannerClickListener(new ReadingPartyHomePageBannerAdapter.BannerClickListener() {
            @Override
            public void BannerClick(QueryBookClubListResponse.ClubMapBean.BannerBean bannerBean, int position) {
                GetUiBean bean = new Gson().fromJson(bannerBean.getAppScheme(), GetUiBean.class);
                IntentUtil.dispatchGTIntent(getActivity(), bean);
            }
        });
    }

    /**
     * Starts the whole load chain. Every refresh path calls it, or the same presenter method,
     * after resetting the page.
     */
    private void loadClassifyData() {
        presenter.getClassifyData();
    }

    /**
     * Ends the load chain and the pending pull-to-refresh. The branches follow the presenter's
     * page number and the size of the batch.
     */
    @Override
    public void showRecommendData(List<ClubInfoBean> recommendData) {
        recommendGroupView.setVisibility(View.VISIBLE);
        // First page: empty shows the empty layout and stops load-more. Fewer than 20 items, say
        // 15, replace the data and stop load-more, since no further page is expected.
        if (presenter.getPageNo() == 0) {
            if (recommendData == null || recommendData.size() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);

                recommendAdapter.loadMoreEnd();
            } else if (recommendData.size() < 20) {
                emptyLayout.setVisibility(View.GONE);
                recommendAdapter.setNewData(recommendData);
                recommendAdapter.loadMoreEnd();
            } else {
                // A full first page of 20 or more calls loadMoreComplete, so scrolling to the end
                // fires the load-more listener for the next page.
                emptyLayout.setVisibility(View.GONE);
                recommendAdapter.setNewData(recommendData);
                recommendAdapter.loadMoreComplete();
            }
        } else {
            // Later pages never show the empty layout. An empty batch ends paging, and any other
            // batch is appended, with load-more left open even when the batch is short.
            emptyLayout.setVisibility(View.GONE);
            if (recommendData == null || recommendData.size() < 1) {
                recommendAdapter.loadMoreEnd();
            } else {
                recommendAdapter.addData(recommendData);
                recommendAdapter.loadMoreComplete();
            }
        }

        // Finishing here overrides the 10000 ms fallback set in onRefresh.
        refreshLayout.finishRefresh(true);
    }

    /**
     * 显示分类列表
     */
    @Override
    public void showClassifyData(List<QueryBookClubListResponse.ClubMapBean.ClubTypeListBean> classifyData) {
        // Chain step: a classify result is followed directly by the hot-post request.
        classifyAdapter.setNewData(classifyData);
        presenter.getHotPostList();
    }

    /**
     * Empty data hides the section and clears the adapter, which isCreatedClub then reads as
     * false. Otherwise it shows at most the first 4 clubs, and a first club with post type "1"
     * posts the "reading_club_already_create" event.
     */
    @Override
    public void showJoinData(List<ClubInfoBean> joinData) {
        if (joinData == null || joinData.size() < 1) {
            joinGroupView.setVisibility(View.GONE);
            joinRecyclerView.setVisibility(View.GONE);
            joinAdapter.setNewData(null);
        } else {
            joinGroupView.setVisibility(View.VISIBLE);
            joinRecyclerView.setVisibility(View.VISIBLE);
            // Copies only the first 4, so 7 joined clubs show indices 0 to 3. Fewer than 5 are
            // passed through unchanged.
            if (joinData.size() > 4) {
                List<ClubInfoBean> list = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    list.add(joinData.get(i));
                }
                joinAdapter.setNewData(list);
            } else {
                joinAdapter.setNewData(joinData);
            }
            //如果已创建圈子，通知主页刷新圈子创建状态
            if (joinData.get(0).getPostType().equals("1")) {
                //通知主页
                EventBus.getDefault().post(new ReadingPartyEvent("reading_club_already_create"));
            }
        }
    }


    @Override
    public void showActiveTodayData(List<ClubInfoBean> activeTodayData) {
        // The title, divider and list are hidden or shown together, so an empty result leaves no
        // empty section.
        if (activeTodayData == null || activeTodayData.size() < 1) {
            activeTodayGroupView.setVisibility(View.GONE);
            activeTodayView.setVisibility(View.GONE);
            activeTodayRecyclerView.setVisibility(View.GONE);
        } else {
            activeTodayGroupView.setVisibility(View.VISIBLE);
            activeTodayView.setVisibility(View.VISIBLE);
            activeTodayRecyclerView.setVisibility(View.VISIBLE);
            activeTodayAdapter.setNewData(activeTodayData);
        }
        // Chain step: recommendations load only after active-today data arrives, whether or not it
        // was empty.
        presenter.getRecommendData();
    }

    @Override
    public void showBrowseData(List<ClubInfoBean> browseData) {
        if (browseData == null || browseData.size() < 1) {
            browseGroupView.setVisibility(View.GONE);
            browseView.setVisibility(View.GONE);
            browseRecyclerView.setVisibility(View.GONE);
        } else {
            browseGroupView.setVisibility(View.VISIBLE);
            browseView.setVisibility(View.VISIBLE);
            browseRecyclerView.setVisibility(View.VISIBLE);
            browseAdapter.setNewData(browseData);
        }
    }

    /**
     * Each inner list is one carousel page. The indicator appears only with two or more pages, so
     * a single page shows none.
     */
    @Override
    public void showHotPostList(List<List<HotPostResponse.HotPostListEntity>> result) {
        hotPostBanners.setVisibility(View.VISIBLE);
        hotPostView.setVisibility(View.VISIBLE);
        hotPostBanners.setAdapter(hotPostAdapter, result);
        if (result.size() > 1) {
            //显示指示器布局
            hotPostBanners.showIndicatorLayout();
        } else {
            //隐藏指示器布局
            hotPostBanners.hideIndicatorLayout();
        }
    }

    @Override
    public void showBannerData(List<QueryBookClubListResponse.ClubMapBean.BannerBean> bannerList) {
        // Chain step: the banner strip is hidden when empty, and the active-today request follows
        // in both cases.
        if (bannerList == null || bannerList.size() < 1) {
            bannerRecyclerView.setVisibility(View.GONE);
        } else {
            bannerRecyclerView.setVisibility(View.VISIBLE);
            LogUtils.i("ReadingParty", "list.size=" + bannerList.size());
            rvBannerAdapter.setNewData(bannerList);
        }
        presenter.getActivieToday();
    }

    /**
     * 活跃、浏览过和推荐圈子列表的点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Serves the active-today, browse and recommend adapters. The position is the one within
        // whichever adapter raised the click, and the detail screen opens without the extra
        // arguments used for joined clubs.
        ClubInfoBean item = (ClubInfoBean) adapter.getItem(position);
        ReadingPartyDetailActivity.startActivity(getActivity(),
                "reading_party_main",
                item.getClubid(), position, item.getClubName());
    }


    /**
     * 订阅更换用户事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUserEventBus(ChangeUserEvent event) {
        // Only a "success" message reloads, starting again from recommend page 0 so the new user's
        // clubs replace the old list.
        if (event.getMsg().equals("success")) {
            LogUtils.i("ReadingParty", "更换用户");
            presenter.setPageNo(0);
            loadClassifyData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        // Club creation or dissolution changes several sections, so the whole chain restarts from
        // page 0.
        if (event.getMsg() != null && (event.getMsg().equals("create_club_success")
                || event.getMsg().equals("dissolveclub_success"))) {
            presenter.setPageNo(0);
            loadClassifyData();
        } else if (event.getMsg().equals("join_or_exit_success") && event.getClubId() != null) {
            presenter.setPageNo(0);
            presenter.getClassifyData();
            if (recommendAdapter == null) {
                return;
            }
            //更新实时人数
            for (int i = 0; i < recommendAdapter.getData().size(); i++) {
                // Club ids are compared with equals. Only the first match is changed, then the
                // loop breaks: for example, 10 members become 11 on a join or 9 on an exit.
                if (recommendAdapter.getItem(i).getClubid().equals(event.getClubId())) {
                    //更新那个圈子
                    if (event.isJoin()) {
                        recommendAdapter.getItem(i).setMemberNum(recommendAdapter.getItem(i).getMemberNum() + 1);
                    } else {
                        recommendAdapter.getItem(i).setMemberNum(recommendAdapter.getItem(i).getMemberNum() - 1);
                    }
                    recommendAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }


    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Pausing stops the carousel timer, and onResumeLazy restarts it.
        if (hotPostBanners != null) {
            hotPostBanners.stopImageTimerTask();
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (hotPostBanners != null) {
            hotPostBanners.startImageTimerTask();
        }
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with the registration in onCreateViewLazy, so a recreated view can register again
        // without error.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scrolls back to the top, then starts a refresh that reaches the onRefresh listener. It runs
     * only when the layout is idle, so a refresh already in progress is not restarted. The views
     * are null-checked because the lazy view may not exist yet.
     */
    public void refreshData() {
        if (recommendRecyclerView != null) {
            recommendRecyclerView.scrollToPosition(0);
        }
        // autoRefresh waits 100 ms before animating the header and firing onRefresh, which resets
        // the page and reloads.
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.None) {
            refreshLayout.autoRefresh(100);
        }
    }

    /**
     * 是否创建了圈子
     */
    public boolean isCreatedClub() {
        // Answers from what the joined adapter holds now: false before initViews, or when the last
        // joined result was empty.
        if (joinAdapter == null || joinAdapter.getData().size() == 0) {
            return false;
        }
        // Uses the same rule as showJoinData: post type "1" on the first joined club means a club
        // was created.
        return joinAdapter.getItem(0).getPostType().equals("1");
    }


}
