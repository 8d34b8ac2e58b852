/*
 * Shows a feed of reader posts either as a vertical, page-snapping video list or as a three-column
 * asymmetric grid, and both views are filled from the same presenter results.
 * FindReadFriendPresenter loads, refreshes and pages the feed using the filter fields, and
 * showFindReadFriendList pushes each batch into both adapters after giving every item a global
 * position and grid span. In the list, a top-gravity pager snap starts playback of the video item
 * that is at least 80% visible; in the grid, a finished video moves on to the next item when
 * autoPlay is on. Likes go through a separate DynamicPresenter, and likes and comments made on
 * other screens arrive over EventBus; both paths change counts at the stored likePosition or
 * commentPosition. EventBus registration in initUI is paired with unregistration in onDestroy,
 * where the shared MediaPlayerUtil is also released and cleared.
 */
package com.telvavex.mkyd.ui.read.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.GravityPagerSnapHelper;
import com.dravitro.baselibrary.widget.GravitySnapHelper;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.SpacesItemDecoration;
import com.felipecsl.asymmetricgridview.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.AsymmetricGridViewAdapter;
import com.felipecsl.asymmetricgridview.AsymmetricRecyclerView;
import com.felipecsl.asymmetricgridview.AsymmetricRecyclerViewAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.FindReadEvent;
import com.telvavex.mkyd.event.QueryReaderEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.read.activity.DeskReadFriendSortActivity;
import com.telvavex.mkyd.ui.read.activity.FindReadFriendCommentDialogActivity;
import com.telvavex.mkyd.ui.read.activity.FindReadFriendDetailActivity;
import com.telvavex.mkyd.ui.read.activity.MyFindReadFriendActivity;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendAGVAdapter;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendAGVRecyclerAdapter;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendAdapter;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendListAdapter;
import com.telvavex.mkyd.ui.read.presenter.impl.FindReadFriendPresenter;
import com.telvavex.mkyd.ui.read.view.FindReadFriendView;
import com.telvavex.mkyd.ui.read.viewholder.FindReadFriendListViewLargeHolder;
import com.telvavex.mkyd.ui.read.viewholder.FindReadFriendListViewSmallHolder;
import com.telvavex.mkyd.ui.read.viewholder.VideoViewHolder;
import com.telvavex.mkyd.widget.dialog.MessageMoreDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.lucasr.twowayview.widget.DividerItemDecoration;
import org.lucasr.twowayview.widget.TwoWayView;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * 发现书友
 */
public class FindReadFriendFragment2 extends BaseFragment<FindReadFriendPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, UMShareUtils.UMShareResultCallBack,
        DynamicView, FindReadFriendAdapter.OnIconClickListener, FindReadFriendAdapter.OnPlayVideoListener, FindReadFriendListAdapter.OnIconClickListener,
        FindReadFriendView, MessageMoreDialog.ClickMessageMoreListener {

    TwoWayView twoWayView;
    /**
     * Adapter for the vertical list; its data index is the adapter position that likePosition and
     * commentPosition point at.
     */
    FindReadFriendListAdapter listAdapter;

    FindReadFriendAdapter twoWayAdapter;

    /**
     * Adapter for the grid, wrapped by asymmetricGridAdapter; it gets the same items as
     * listAdapter in the same order, so one index addresses the same post in both.
     */
    FindReadFriendAGVAdapter agvAdapter;
    FindReadFriendAGVRecyclerAdapter agvRecyclerAdapter;

    AsymmetricRecyclerViewAdapter asymmetricRecyclerAdapter;
    AsymmetricGridViewAdapter asymmetricGridAdapter;

    private AsymmetricGridView asymmetricGridView;
    private AsymmetricRecyclerView asymmetricRecyclerView;

    private RecyclerView recyclerView;

    private RefreshLayout refreshLayout;

    private ImageView readSortIcon;
    private ImageView sortImage;
    private ImageView myPublishImage;
    private TextView infoText;

    private LinearLayoutManager layoutManager;

    /**
     * Adapter position (first visible position plus child index) of the list video last started by
     * playCenteredVideo.
     */
    private int playPosition;// 当前屏幕内播放的视频位置
    /**
     * Child index inside recyclerView, not adapter position, of the last started list video;
     * onListPlayComplete replays the child at this index.
     */
    private int playIndex;// 播放视频的位置

    /**
     * Starts false, so the first tap on img_sort shows the grid and hides the list.
     */
    private boolean showGrid;// 是否显示Grid布局
    /**
     * Set when a load-more request is scheduled and cleared when a type 3 or 4 result arrives, so
     * only one load-more runs at a time.
     */
    private boolean loadingMore;//是否正在加载更多
    private MediaPlayerUtil mediaPlayer;
    /**
     * Field default; initUI replaces it with the saved preference and a QueryReaderEvent can
     * replace it again. It only controls auto-advance in the grid.
     */
    private boolean autoPlay = true;

    private boolean isPauseView;// 是否不可见
    /**
     * True while play icons are shown on list items; the list scroll listener uses it to hide them
     * once when scrolling starts.
     */
    private boolean videoShowing;// 播放图标显示状态,滑动时隐藏
    /**
     * Filter fields start null and are set only by deskReaderSortEvent; every query, refresh and
     * load-more passes them to the presenter as they are.
     */
    private String voiceType;
    private String typeId;
    private String sex;
    private String startAge;
    private String endAge;
    private String site;
    private String releaseTime;
    private MyShareDialog shareDialog;
    private MessageMoreDialog messageMoreDialog;
    private DynamicPresenter dynamicPresenter;
    /**
     * Index into both adapters' data; it must be valid in both before updateInteractionCount runs
     * with type 1 or 0.
     */
    private int likePosition;// 点赞位置
    /**
     * Index into listAdapter data whose comment count goes up when a comment event arrives.
     */
    private int commentPosition;// 评论位置

    /**
     * Post whose more-menu was opened last; itemReportClick and itemCollectClick act on it.
     */
    private ReaderInfo selectedInfo;

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_find_read_friend2;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View fragmentRootView) {
        // Reads the saved auto-play preference through SPConfig before any adapter can call back
        // into onPlayComplete.
        autoPlay = SPConfig.getReadFriendAuto(thisActivity);
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
        messageMoreDialog = new MessageMoreDialog(thisActivity);
        messageMoreDialog.setClickMessageMoreListener(this);
        // Must come before any event can arrive; onDestroy unregisters, so each fragment instance
        // stays registered only for its lifetime.
        EventBus.getDefault().register(this);
        initRefreshLayout(fragmentRootView);
        // The player has to exist before initAsymmetricGrid and initListView run, because both
        // adapters receive it in their constructors; the refresh listeners set up above only touch
        // it later, behind null checks.
        mediaPlayer = new MediaPlayerUtil();
        readSortIcon = fragmentRootView.findViewById(R.id.iv_read_sort);
        sortImage = fragmentRootView.findViewById(R.id.img_sort);
        myPublishImage = fragmentRootView.findViewById(R.id.img_my_publish);
        infoText = fragmentRootView.findViewById(R.id.tv_info);
        readSortIcon.setOnClickListener(this);
        sortImage.setOnClickListener(this);
        myPublishImage.setOnClickListener(this);
        initAsymmetricGrid(fragmentRootView);
        initListView(fragmentRootView);
        // Runs last because its results are written into refreshLayout, listAdapter and
        // agvAdapter, which all have to be set up by this point.
        requestInitialLoad();
    }

    private void initTwoWayView(View view) {
        twoWayAdapter = new FindReadFriendAdapter(FindReadFriendFragment2.this, mediaPlayer, this);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.find_read_friend_divide);
        twoWayView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        twoWayView.setAdapter(twoWayAdapter);
        twoWayView.setHasFixedSize(true);
        twoWayView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Sets up the vertical list, where each item snaps to the top like a page and the video on the
     * settled page is played.
     */
    private void initListView(View fragmentRootView) {
        recyclerView = fragmentRootView.findViewById(R.id.recycler_view);
        listAdapter = new FindReadFriendListAdapter(thisActivity, mediaPlayer, this);
        // 竖向列表
        layoutManager = new LinearLayoutManager(thisActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        // While play icons are shown, any scroll movement hides them once; later calls to
        // setPlayIconVisible(true) show them again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (videoShowing) {
                    setPlayIconVisible(false);
                }
            }
        });
        // After each settled page, the current video is paused first and then playCenteredVideo
        // picks the item that is visible enough, so two list videos are never started by one snap.
        GravityPagerSnapHelper pagerSnapHelper = new GravityPagerSnapHelper(Gravity.TOP, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                LogUtils.e("zjz", "onSnap" + position);
            }

            @Override
            public void onPageSelect(int position) {
                LogUtils.e("zjz", "onPageSelect" + position);
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                playCenteredVideo();
            }
        });
        pagerSnapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * 滑动结束后播放已显示80%以上的视频
     */
    private void playCenteredVideo() {
        // Adapter position of child 0; adding the child index i to it gives the adapter position
        // of child i, e.g. first 7 and i = 1 give playPosition 8.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        layoutManager.findLastVisibleItemPosition();
        // Loops over the attached children only; an empty list (no children) returns at once.
        int size = layoutManager.getChildCount();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            View view = layoutManager.getChildAt(i);
            if (view == null) {
                continue;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            //处理VideoViewHolder类型
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder vh = (VideoViewHolder) holder;
                int[] loc = new int[2];
                vh.ll_root.getLocationOnScreen(loc);
                // Fraction of the item's root that is on screen, from its height and its top y on
                // screen; 0.8 or more counts as the playable item.
                double h = Utils.calculateVisiblePartOfPercent(vh.ll_root.getHeight(), loc[1]);
                //可见部分达到80%则播放
                if (h >= 0.8) {
                    // Records both the adapter position and the child index; playVideoAt takes the
                    // child index, since it looks the view up with recyclerView.getChildAt.
                    playPosition = firstPosition + i;
                    playIndex = i;
                    playVideoAt(i);
                    // Both branches hide the background and play icon and clear videoShowing; only
                    // alpha differs, 0 for the item that plays and 1 for the others, so a later
                    // show of the background covers only items that are not playing.
                    vh.viewBg.setVisibility(View.GONE);
                    vh.viewBg.setAlpha(0f);
                    vh.img_play.setVisibility(View.GONE);
                    videoShowing = false;
                } else {
                    vh.viewBg.setVisibility(View.GONE);
                    vh.viewBg.setAlpha(1f);
                    vh.img_play.setVisibility(View.GONE);
                    videoShowing = false;
                }
            }
        }
    }

    /**
     * Shows or hides the play icon on list video items using the same 80% visibility test as
     * playCenteredVideo; items below the threshold always have the icon hidden. videoShowing
     * changes only when at least one item passes the test, so with none it keeps its old value.
     */
    private void setPlayIconVisible(boolean show) {
        layoutManager.findFirstVisibleItemPosition();
        layoutManager.findLastVisibleItemPosition();
        int size = layoutManager.getChildCount();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            View view = layoutManager.getChildAt(i);
            if (view == null) {
                continue;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            //处理VideoViewHolder类型
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder vh = (VideoViewHolder) holder;
                int[] loc = new int[2];
                vh.ll_root.getLocationOnScreen(loc);
                double h = Utils.calculateVisiblePartOfPercent(vh.ll_root.getHeight(), loc[1]);
                //这里如果大于80%显示图片
                if (h >= 0.8) {
                    vh.img_play.setVisibility(show ? View.VISIBLE : View.GONE);
                    videoShowing = show;
                } else {
                    vh.img_play.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * i is a child index in recyclerView, so after scrolling the same i can refer to a different
     * post. Nothing plays once mediaPlayer has been cleared in onDestroy, and non-video holders
     * are ignored.
     */
    private void playVideoAt(int i) {
        View view = recyclerView.getChildAt(i);
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder != null && holder instanceof VideoViewHolder) {
            if (mediaPlayer != null) {
                // 发出冲突事件
                mediaPlayer.onConflict(i);
                ((VideoViewHolder) holder).play();
            }
        }
    }

    private void initAsymmetricRecycler(View view) {
        // 构造关联普通 recyclerView 的 AsymmetricRecyclerView
        asymmetricRecyclerView = view.findViewById(R.id.recyclerView);

        agvRecyclerAdapter = new FindReadFriendAGVRecyclerAdapter(thisActivity, this, mediaPlayer, this);
        //  设置列数
        asymmetricRecyclerView.setRequestedColumnCount(3);
        asymmetricRecyclerView.setDebugging(false);
        asymmetricRecyclerView.setRequestedHorizontalSpacing(SizeUtils.dp2px(3));
        asymmetricRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(3)));
        //  构造适配器对象，传入一个普通的 adapter
        asymmetricRecyclerAdapter = new AsymmetricRecyclerViewAdapter<>(thisActivity, asymmetricRecyclerView, agvRecyclerAdapter);
        //  设置适配器
        asymmetricRecyclerView.setAdapter(asymmetricRecyclerAdapter);
    }

    /**
     * Builds the grid: agvAdapter is created first because the AsymmetricGridViewAdapter wrapper
     * takes it as its source, and the wrapper places items by the row and column spans set in
     * assignPositionsAndSpans, across 3 columns 3 dp apart.
     */
    private void initAsymmetricGrid(View view) {
        agvAdapter = new FindReadFriendAGVAdapter(thisActivity, this, mediaPlayer, this);
        asymmetricGridView = view.findViewById(R.id.listview);
        //  设置列数
        asymmetricGridView.setRequestedColumnCount(3);
        asymmetricGridView.setRequestedHorizontalSpacing(SizeUtils.dp2px(3));
        // 构造适配器对象，传入一个普通的 adapter
        asymmetricGridAdapter = new AsymmetricGridViewAdapter(thisActivity, asymmetricGridView, agvAdapter);
        asymmetricGridView.setAdapter(asymmetricGridAdapter);
        asymmetricGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the clicked index so a comment event sent back from the detail screen
                // raises the count on that post; the "9" tag is one of the types onMainEventBus
                // accepts.
                commentPosition = position;
                FindReadFriendDetailActivity.startActivity(thisActivity, agvAdapter.getAllData().get(position).getReadersid(), position, "9");
            }
        });
    }

    /**
     * Shows the locally stored list first, then starts the refresh header after 500 ms; that runs
     * the refresh listener, which sends the network query 1 s later, so the first server request
     * comes at least 1.5 s after setup.
     */
    private void requestInitialLoad() {
        mvpPresenter.getLocalReaderList();
        refreshLayout.autoRefresh(500);
    }

    /**
     * Scrolls both views back to the top, and starts an auto refresh only when the layout is idle
     * (state None), so a refresh or load-more already in progress is not restarted.
     */
    public void refreshData() {
        if (asymmetricGridView != null) {
            asymmetricGridView.setSelection(0);
        }
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.None) {
            refreshLayout.autoRefresh(100);
        }
    }

    private void initRefreshLayout(View parentView) {
        refreshLayout = parentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Playback is paused before new data replaces the items, so no video keeps playing
                // in a row that is about to change.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                // The query runs 1 s later on the handler field; the presenter null check covers
                // the case where it is gone by the time the runnable fires.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter != null) {
                            mvpPresenter.queryReadersList(voiceType, typeId, sex, startAge, endAge, site,releaseTime);
                        }
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Starts a load-more only when none is already running and the last result
                // reported more data; loadingMore is cleared again by a type 3 or 4 result in
                // showFindReadFriendList.
                if (!loadingMore && isMore) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    LogUtils.i("zjz", "正在加载更多");
                    loadingMore = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mvpPresenter.loadMoreReaderList(voiceType, typeId, sex, startAge, endAge, site,releaseTime);
                        }
                    }, 1000);
                }
                // With no more data the footer is closed at once, so it does not wait for a
                // request that was never sent.
                if (!isMore) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        refreshLayout.setHeaderHeight(60f);
    }

    /**
     * Grid auto-advance: position is the index of the finished item in agvAdapter data. Nothing
     * happens when autoPlay is off or the item is the last one, e.g. with 20 items position 19
     * stops, while position 4 looks at item 5.
     */
    @Override
    public void onPlayComplete(int position) {
        LogUtils.i("zjz", "播放结束" + position);
        if (autoPlay && agvAdapter.getAllData().size() - 1 != position) {// 如果为自动播放且不是最后一位则播放下一个
            // View type 1 uses the small holder and types 2 and 3 use the large one; any other
            // type plays nothing. If no holder is recorded for the next index, only a log is
            // written.
            switch (agvAdapter.getItemViewType(position + 1)) {
                case 1:
                    final FindReadFriendListViewSmallHolder smallHolder = (FindReadFriendListViewSmallHolder) agvAdapter.getMapViewHolder(position + 1);
                    if (smallHolder != null) {
                        smallHolder.play();
                    } else {
                        LogUtils.i("zjz", "smallHolder空");
                    }
                    break;
                case 2:
                case 3:
                    final FindReadFriendListViewLargeHolder largeHolder = (FindReadFriendListViewLargeHolder) agvAdapter.getMapViewHolder(position + 1);
                    if (largeHolder != null) {
                        largeHolder.play();
                    } else {
                        LogUtils.i("zjz", "largeHolder空");
                    }
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // "9" and "11" are the tags this class passes when it opens the detail screen and the
        // comment dialog. A non-empty comment id is checked first, so an event for a comment never
        // changes likes; otherwise status 1 is a like and 0 an unlike at the event's position.
        if (event.getType().equals("11") || event.getType().equals("9")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {//评论
                updateInteractionCount(2);
            } else if (event.getStatus() == 1) {// 点赞
                LogUtils.i("zjz", "读友动态首页点赞成功");
                likePosition = event.getPosition();
                updateInteractionCount(1);
            } else if (event.getStatus() == 0) {// 取消点赞
                LogUtils.i("zjz", "读友动态首页取消点赞成功");
                likePosition = event.getPosition();
                updateInteractionCount(0);
            }
        }
        // Types "22" and "23" always count as one new comment at commentPosition.
        if (event.getType().equals("22") || event.getType().equals("23")) {
            updateInteractionCount(2);
        }
    }

    @Override
    protected FindReadFriendPresenter createPresenter() {
        // Made alongside the main presenter so praise calls have a presenter; its results come
        // back through addPraiseResult and deletePraiseResult.
        dynamicPresenter = new DynamicPresenter(thisActivity, this);// 点赞需要
        return new FindReadFriendPresenter(thisActivity, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playback and marks the view paused when the host pauses; the share dialog is
        // dismissed as well.
        onPausePlay();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * tab导致fragment的可见状态变化
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            onPausePlay();
        } else {
            // Becoming visible clears the pause flag; play icons are shown only once the view
            // exists, because this callback can arrive before the views are created.
            setIsPauseView(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            LogUtils.i("zjz", "当前不可见");
        } else {
            LogUtils.i("zjz", "当前可见");
        }
    }

    /**
     * Sets the pause flag, then pauses and stops the shared player; after onDestroy clears the
     * player only the flag changes.
     */
    public void onPausePlay() {
        setIsPauseView(true);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }

    public void setIsPauseView(boolean isPauseView) {
        this.isPauseView = isPauseView;
        if (!isPauseView) {
            if (isViewCreated) {
                setPlayIconVisible(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The grid adapter and the player are released, and the player field is set to null so
        // every null check elsewhere then skips playback; unregistering ends event delivery.
        super.onDestroy();
        agvAdapter.release();
        mediaPlayer.release();
        mediaPlayer = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void showLoading() {
        ProgressUtils.showProgress(getActivity());
    }

    @Override
    public void hideLoading() {
        // Ends the refresh header; fail does the same, so a failed query does not leave the header
        // spinning.
        refreshLayout.finishRefresh();
    }

    @Override
    public void fail() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void success() {

    }

    /**
     * type 1 replaces the data after a refresh, 3 appends a page, 4 ends load-more with nothing to
     * add, and 10 replaces the data without closing the refresh header; any other type only
     * updates isMore and the info text.
     */
    @Override
    public void showFindReadFriendList(ArrayList<ReaderInfo> list, int type, boolean isMore, String info) {
        if (type != 10) {
            refreshLayout.finishRefresh();
        }
        // The info text is set only while the view is empty, so the first non-empty info stays on
        // screen.
        if (!TextUtils.isEmpty(info) && TextUtils.isEmpty(infoText.getText().toString())) {
            infoText.setText(info);
        }
        LData.i("showFindReadFriendList");
        this.isMore = isMore;
        // Tells the footer whether more pages exist, matching the isMore check in the load-more
        // listener.
        refreshLayout.setNoMoreData(!isMore);
        switch (type) {
            case 1:
                // The list is cleared and refilled, and the grid gets the same items with spans
                // counted from 0, so the span pattern restarts.
                listAdapter.getAllData().clear();
                listAdapter.addAll(list);
                listAdapter.notifyDataSetChanged();
                agvAdapter.setItems(assignPositionsAndSpans(list, 0));
                // The 200 ms delay lets the list lay out its new children first, because
                // setPlayIconVisible measures attached children on screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPlayIconVisible(true);
                    }
                }, 200);
                break;
            case 3:
                loadingMore = false;
                refreshLayout.finishLoadMore();
                // Positions and spans continue from the grid's current count, e.g. count 18 makes
                // the first new item index 18, and 18 % 18 == 0 gives it 2x2. The same mutated
                // list goes to listAdapter, so each item's stored position equals its index in
                // both adapters.
                agvAdapter.appendItems(assignPositionsAndSpans(list, agvAdapter.getCount()));
                listAdapter.addAll(list);
                break;
            case 4:
                // End of paging with no new items: only the load-more guard and footer are reset.
                loadingMore = false;
                refreshLayout.finishLoadMore();
                break;
            case 10:
                // Same as type 1, except the grid is filled first and the refresh header is left
                // open.
                agvAdapter.setItems(assignPositionsAndSpans(list, 0));
                listAdapter.getAllData().clear();
                listAdapter.addAll(list);
                listAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPlayIconVisible(true);
                    }
                }, 200);
                break;
        }
    }

    /**
     * Writes each item's global index and grid span into the items themselves and returns the same
     * list. Within each block of 18 indices, offsets 0 and 10 are 2x2 and all others 1x1, e.g.
     * from start 0 a list of 20 gets 2x2 at indices 0, 10 and 18. An empty list comes back
     * unchanged.
     */
    private ArrayList assignPositionsAndSpans(ArrayList<ReaderInfo> list, int startPosition) {

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPosition(startPosition + i);
            if ((startPosition + i) % 18 == 0) {
                list.get(i).setRowSpan(2);
                list.get(i).setColumnSpan(2);
            } else if ((startPosition + i) % 18 == 10) {
                list.get(i).setRowSpan(2);
                list.get(i).setColumnSpan(2);
            } else {
                list.get(i).setRowSpan(1);
                list.get(i).setColumnSpan(1);
            }
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deskReaderSortEvent(QueryReaderEvent queryReaderEvent) {
        // Stores the new filters, which every later query, refresh and load-more reads, and the
        // auto-play choice used by onPlayComplete, then sends them to the presenter.
        voiceType = queryReaderEvent.voiceType;
        typeId = queryReaderEvent.typeid;
        sex = queryReaderEvent.sex;
        startAge = queryReaderEvent.startAge;
        endAge = queryReaderEvent.endAge;
        site = queryReaderEvent.site;
        releaseTime = queryReaderEvent.releaseTime;
        autoPlay = queryReaderEvent.isAutoPlay;
        mvpPresenter.reportreadersitem(voiceType, typeId, sex, startAge, endAge, site,releaseTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void findReadEventEvent(FindReadEvent findReadEvent) {
        // Queries again with the stored filters right away, without the header or the 1 s delay
        // used by the refresh listener.
        mvpPresenter.queryReadersList(voiceType, typeId, sex, startAge, endAge, site,releaseTime);
    }

    @Override
    public void onRefresh() {
        mvpPresenter.queryReadersList(voiceType, typeId, sex, startAge, endAge, site,releaseTime);
    }

    @Override
    public void onPraiseClick(ReaderInfo readerInfo, int position) {
        LogUtils.i("zjz", "info.getPosition()=" + readerInfo.getPosition() + ",position=" + position);
        // Uses the item's stored global position, not the position argument, as the index for
        // updateInteractionCount. Fast double taps are dropped, and the current isAgree state
        // decides between removing and adding the like.
        likePosition = readerInfo.getPosition();
        if (!DoubleUtils.isFastDoubleClick()) {
            if (readerInfo.isAgree()) {
                dynamicPresenter.deletePraise("4", readerInfo.getReadersid(), "");
            } else {
                dynamicPresenter.addPraise("4", readerInfo.getReadersid(), "");
            }
        }
    }

    @Override
    public void onBookdetailsClick(ReaderInfo readerInfo) {
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", readerInfo.getBookid());
        thisActivity.startActivity(intent);
    }

    @Override
    public void onCommentClick(ReaderInfo readerInfo, int position) {
        // The stored global position is kept as commentPosition so the comment count update hits
        // the matching list row.
        int position1 = readerInfo.getPosition();
        commentPosition = position1;
        FindReadFriendDetailActivity.startActivity(thisActivity, readerInfo.getReadersid(), position1, "9");
    }

    @Override
    public void onPersonalHomePageClick(ReaderInfo readerInfo) {
        // Tapping one's own avatar opens nothing; only other users' pages are started.
        if (!SPConfig.getUserInfo(thisActivity, "userid").equals(readerInfo.getUserid())) {
            OtherUserInfoActivity.startActivity(thisActivity, readerInfo.getUserid());
        }
    }

    @Override
    public void onShareClick(ReaderInfo readerInfo) {
        // Records the share event before the dialog opens, with share type "6" and the post id.
        UMEventUtils.shareSearchReadingFriendList();
        if (shareDialog != null) {
            String readersid = readerInfo.getReadersid();
            shareDialog.showDialog("6", readersid);
        }
    }


    @Override
    public void onListPraiseClick(ReaderInfo readerInfo, int position) {
        // In the list the adapter passes the row position, which is already the index
        // updateInteractionCount needs.
        likePosition = position;
        LogUtils.e("zjz", "likePosition=" + likePosition);
        if (!DoubleUtils.isFastDoubleClick()) {
            if (readerInfo.isAgree()) {
                dynamicPresenter.deletePraise("4", readerInfo.getReadersid(), "");
            } else {
                dynamicPresenter.addPraise("4", readerInfo.getReadersid(), "");
            }
        }
    }

    @Override
    public void onListCommentClick(ReaderInfo readerInfo, int position) {
        commentPosition = position;
        // Opens the comment dialog with tag "11", which onMainEventBus accepts for comment and
        // like events.
        FindReadFriendCommentDialogActivity.startActivity(thisActivity, readerInfo, "11");
    }

    @Override
    public void onListShareClick(ReaderInfo readerInfo) {
        UMEventUtils.shareSearchReadingFriendList();
        if (shareDialog != null) {
            String readersid = readerInfo.getReadersid();
            shareDialog.showDialog("6", readersid);
        }
    }

    @Override
    public void onListPlayComplete() {
        // Plays the child at playIndex again, so a finished list video restarts in the same row
        // unless the list has scrolled since.
        playVideoAt(playIndex);
    }

    @Override
    public void onListHeadClick(ReaderInfo readerInfo) {
        if (!SPConfig.getUserInfo(thisActivity, "userid").equals(readerInfo.getUserid())) {
            OtherUserInfoActivity.startActivity(thisActivity, readerInfo.getUserid());
        }
    }

    @Override
    public void onListMoreClick(ReaderInfo readerInfo, int position) {
        // The chosen post is kept for the report and collect actions the dialog calls back into.
        selectedInfo = readerInfo;
        if (messageMoreDialog != null) {
            messageMoreDialog.showDialog();
        }
    }

    @Override
    public void onListBookDetailClick(ReaderInfo readerInfo) {
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", readerInfo.getBookid());
        thisActivity.startActivity(intent);
    }

    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> list, int type, boolean isMore) {

    }

    @Override
    public void addPraiseResult(boolean result) {
        // Counts are changed only on success; a failure just shows a toast and leaves the UI as it
        // was.
        if (result) {
            updateInteractionCount(1);
            ToastUtils.showShort("点赞成功");
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean result) {
        if (result) {
            updateInteractionCount(0);
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * type 1 adds a like and type 0 removes one at likePosition in both adapters; any other value
     * adds one comment at commentPosition in listAdapter only.
     */
    private void updateInteractionCount(int type) {
        LogUtils.e("zjz", "点赞" + type);
        if (type == 1) {
            listAdapter.getAllData().get(likePosition).setAgree(true);
            listAdapter.getAllData().get(likePosition).setApprovalNum(listAdapter.getAllData().get(likePosition).getApprovalNum() + 1);
            listAdapter.notifyItemChanged(likePosition);
            // Change animations are turned off after the row update so the changed row is redrawn
            // without the default cross-fade.
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setSupportsChangeAnimations(false);//解决动画闪烁
            }

            agvAdapter.getAllData().get(likePosition).setAgree(true);
            // The grid count is copied from the list item's new value, e.g. 5 becomes 6 in the
            // list and the grid is set to 6, so both views show the same number.
            agvAdapter.getAllData().get(likePosition).setApprovalNum(listAdapter.getAllData().get(likePosition).getApprovalNum());
            agvAdapter.notifyDataSetChanged();
        } else if (type == 0) {
            int approvalNum = listAdapter.getAllData().get(likePosition).getApprovalNum();
            listAdapter.getAllData().get(likePosition).setAgree(false);
            listAdapter.getAllData().get(likePosition).setApprovalNum(approvalNum-1);
            listAdapter.notifyItemChanged(likePosition);
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setSupportsChangeAnimations(false);//解决动画闪烁
            }

            agvAdapter.getAllData().get(likePosition).setAgree(false);
            agvAdapter.getAllData().get(likePosition).setApprovalNum(listAdapter.getAllData().get(likePosition).getApprovalNum());
            agvAdapter.notifyDataSetChanged();
        }else{
            // Comment counts change only in the list; the grid is not updated here.
            listAdapter.getAllData().get(commentPosition).setCommentNum(listAdapter.getAllData().get(commentPosition).getCommentNum() + 1);
            listAdapter.notifyItemChanged(commentPosition);
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_sort:
                // Each tap switches between grid and list and swaps the icon; play icons are shown
                // only when going back to the list.
                showGrid = !showGrid;
                asymmetricGridView.setVisibility(showGrid ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(showGrid ? View.GONE : View.VISIBLE);
                sortImage.setImageResource(showGrid ? R.drawable.icon_sort_picture : R.drawable.icon_sort_grid);
                if (!showGrid) {// 列表时设置播放状态
                    setPlayIconVisible(true);
                }
                // Runs in both directions, so whatever was playing stops and isPauseView is set
                // when the layout changes.
                onPausePlay();
                break;
            case R.id.iv_read_sort:
                jumpToActivity(DeskReadFriendSortActivity.class);
                break;
            case R.id.img_my_publish:
                MyFindReadFriendActivity.startActivity(thisActivity);
                break;
        }
    }

    @Override
    public void itemReportClick(final String reason) {
        if (selectedInfo != null) {
            // Reports the selected post with its reader id, user id and the encoded reason; a
            // toast appears only on success.
            ApiUtils.report(thisActivity, selectedInfo.getReadersid(), selectedInfo.getUserid(), "3", "3",
                    Utils.encodeString(reason), new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            ToastUtils.showShort("举报成功");
                        }
                    });
        }
        // The menu is dismissed even when no post is selected, so it never stays open after a
        // choice.
        if (messageMoreDialog != null && messageMoreDialog.isShowing()) {
            messageMoreDialog.dismiss();
        }
    }

    @Override
    public void itemCollectClick() {
        if (selectedInfo != null) {
            // Collects the selected post with type "3" and shows a toast only on success; the menu
            // is dismissed afterwards either way.
            ApiUtils.addCollect(thisActivity, "3", selectedInfo.getReadersid(), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtils.showShort("收藏成功");
                }
            });
        }
        if (messageMoreDialog != null && messageMoreDialog.isShowing()) {
            messageMoreDialog.dismiss();
        }
    }
}
