/*
 * Shows the post feed of one reading club inside a lazily created tab, with a latest list and a
 * recommended list, pull-to-refresh, paged loading, audio playback and actions on each post.
 * loadData and onLoadMore request lists through DynamicPresenter, and the results come back
 * through setRecommendList, which fills SocialAdapter; taps on rows come back through the
 * SocialViewHolder callbacks. Like, collect, share, delete and detail actions first store the row
 * index and post in fields such as currentIndex, itemPosition, commentIndex and currentDynamic.
 * The later network callback, EventBus event or share result reads those fields to change that row
 * through refreshItem. Publishing needs club membership, which joinClub requests, and EventBus
 * registration lasts from view creation to view destruction.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.PopupWindowClickListener;
import com.dravitro.baselibrary.util.PopupWindowListData;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.swipe.SwipeRefreshLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.behavior.HidingScrollReadListener;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.event.bookstore.DynamicDeleteEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailShareActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicPublishActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.SocialAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.dynamic.viewholder.SocialViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.read.activity.VoiceReleaseActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyAddPostActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.telvavex.mkyd.widget.dialog.Complete;
import com.telvavex.mkyd.widget.dialog.DynamicPublishDialog;
import com.telvavex.mkyd.widget.dialog.PromptDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shizhefei.fragment.LazyFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * @description 圈子动态Fragment
 */
public class CircleDynamicFragment extends LazyFragment implements View.OnClickListener, RealVisibleInterface.OnRealVisibleListener,
                                                                   UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, CommonDialog.CommonCallBackListener,
                                                                   RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, DynamicView,
                                                                   SocialViewHolder.DynamicItemClickListener {
    /**
     * Pull-to-refresh container; its listener reloads the current tab, and setRecommendList ends
     * the refresh animation when the result arrives.
     */
    private RefreshLayout refreshLayout;
    private EasyRecyclerView easyRecyclerView;
    /**
     * Holds the posts after one header view, so refreshItem adds getHeaderCount() to a data index
     * to get the adapter position it redraws.
     */
    private SocialAdapter socialAdapter;
    private LinearLayoutManager layoutManager;
    
    //推荐最新Header
    private View headerView;
    /**
     * Second copy of the tab buttons, placed in the list header; switchTab keeps their selected
     * state equal to allButton and recommendButton.
     */
    private TextView allTextHead, recommendTextHead;
    private LinearLayout selectHeadLayout;
    /**
     * Empty-state view inside the header, shown for the no-data result (type 2) of
     * setRecommendList and hidden for refresh and load-more results.
     */
    private NestedScrollView emptyScrollView;
    
    //推荐最新布局
    private LinearLayout selectLayout;
    /**
     * Tab buttons of the floating bar over the list, which hideSelectBar slides away and
     * showSelectBar brings back as the list scrolls.
     */
    private TextView allButton, recommendButton;
    
    //发布按钮
    private ImageView createButton;
    
    /**
     * Created on the first loadData call; onLoadMore requests nothing while it is still null, and
     * onDestroyViewLazy detaches it.
     */
    private DynamicPresenter dynamicPresenter;
    private String tabType;//推荐(25)最新(24)
    /**
     * Shared with SocialAdapter for audio posts; onDestroyViewLazy releases it and sets it to
     * null, and checkPlayingVisibility and onPausePlay check for that.
     */
    private MediaPlayerUtil mediaPlayer;
    
    /**
     * Club identity from the arguments, passed on to the list requests, the publish screens and
     * the join calls.
     */
    private String clubId, clubName, clubLogo;//圈子ID
    /**
     * Gates the publish button; set true when a join request succeeds or the server answers that
     * the user is already a member.
     */
    private boolean isJoined;
    
    /**
     * Tracks which rows are really on screen; it is shared with SocialAdapter and calls
     * onRealVisible with the tags of those rows.
     */
    private BaseRealVisibleUtil visibleUtil;
    
    /**
     * Host activity stored in onAttach and used as the context for dialogs, requests and
     * navigation.
     */
    private BaseActivity baseActivity;
    
    //举报
    private CommonDialog reportDialog;
    //分享
    private MyShareDialog shareDialog;
    
    /**
     * Whether the publish button is currently shown. It starts false, so the first scroll event
     * with dy <= 0 runs the show animation.
     */
    private boolean titleVisible;
    /**
     * Row indexes kept between an action and its asynchronous result: currentIndex for like and
     * share, itemPosition for collect, commentIndex for the opened detail page and deleteIndex for
     * delete. clubPosition goes back out in ReadingPartyEvent after joining, and titleOffset is
     * how far in pixels the publish button slides down when hidden.
     */
    private int titleOffset, itemPosition, currentIndex, commentIndex, deleteIndex, clubPosition;
    //分享类型
    private String shareType, pendingSource, shareDynamicId, pendingTag;
    
    /**
     * The post that the open menu, share or report refers to; moreClick (type -100) and shareClick
     * set it, and the share, report and delete callbacks read it.
     */
    private DynamicListResponse.ListEntity currentDynamic;
    /**
     * Built on the first call to showPublishDialog and reused on every later call.
     */
    private DynamicPublishDialog publishDialog;
    
    /**
     * Stores the club data under the keys that onCreateViewLazy reads back; position becomes
     * clubPosition, which is sent in the join event.
     */
    public static CircleDynamicFragment newInstance(String clubId, String clubLogo, String clubName, boolean isJoin, int position) {
        CircleDynamicFragment fragment = new CircleDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("clubId", clubId);
        bundle.putString("clubName", clubName);
        bundle.putString("clubLogo", clubLogo);
        bundle.putBoolean("isJoin", isJoin);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        baseActivity = (BaseActivity) context;
    }
    
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Leaving the page stops audio and closes an open share dialog, so neither stays active
        // for a tab that is not shown.
        onPausePlay();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }
    
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Undone by the unregister call in onDestroyViewLazy, so onMainEventBus receives events
        // only while the view exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.circle_dynamic_fragment);
        selectLayout = (LinearLayout) contentView.findViewById(R.id.ll_select);
        allButton = (TextView) contentView.findViewById(R.id.t_all);
        recommendButton = (TextView) contentView.findViewById(R.id.t_recommend);
        createButton = contentView.findViewById(R.id.img_create);
        createButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        recommendButton.setOnClickListener(this);
    
        // visibleUtil, and mediaPlayer below, must exist before initRecyclerView, because the
        // SocialAdapter constructor takes both.
        visibleUtil = new BaseRealVisibleUtil();
        visibleUtil.setOnRealVisibleListener(this);
        // 73dp converted to pixels; showHideTitle slides the publish button down by this amount
        // when it hides the button.
        titleOffset = SizeUtils.dp2px(73);
        Bundle bundle = getArguments();
        // Without arguments the club fields stay null and isJoined stays false, so tapping publish
        // shows the join prompt.
        if (bundle != null) {
            clubId = bundle.getString("clubId");
            clubName = bundle.getString("clubName");
            clubLogo = bundle.getString("clubLogo");
            isJoined = bundle.getBoolean("isJoin", false);
            clubPosition = bundle.getInt("position", 0);
        }
    
        // Opens on the latest list (24); switchTab changes this, and loadData and onLoadMore pick
        // their request from it.
        tabType = "24";
        // The report dialog calls back into selectReportPosition, which reports currentDynamic
        // with the chosen reason.
        reportDialog = new CommonDialog(baseActivity, null);
        reportDialog.setCommentCallBackListener(this);
        // The share dialog drives three flows. The click listener below opens the share screens,
        // this fragment's UMShare callbacks handle shares to other apps, and shareDialogClickClub
        // handles sending to a club.
        shareDialog = new MyShareDialog(baseActivity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int position) {
                // Closed first so the next screen does not open behind the dialog.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            
                // shareClick sets shareDynamicId and shareType together, so a non-empty id means
                // shareType is set. "12" is used for bigType "3" posts and opens the post share
                // screen; any other value opens the dynamic share screen.
                if (!TextUtils.isEmpty(shareDynamicId)) {
                    if (shareType.equals("12")) {
                        ReadingPartyPostDetailShareActivity.startActivity(baseActivity, shareDynamicId, null, tabType, currentIndex);
                    } else {
                        DynamicDetailShareActivity.startActivity(baseActivity, null, tabType, currentIndex, shareDynamicId);
                    }
                }
            }
        });
        shareDialog.setShareDialogClickClubListener(this);
        mediaPlayer = new MediaPlayerUtil();
    
        // Order matters: initRecyclerView creates socialAdapter, which initHeader needs for
        // addHeader, and initHeader assigns allTextHead, which is selected just below.
        initRecyclerView(contentView);
        initHeader();
        initRefreshLayout(contentView);
    
        // The latest tab starts selected on both button copies to match tabType "24".
        allButton.setSelected(true);
        allTextHead.setSelected(true);
    
        // First request for the latest list; the data arrives through setRecommendList.
        loadData();
    }

    private void initHeader() {
        // Inflated with no parent, because the adapter attaches this view through the ItemView
        // returned below.
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.layout_circle_dynamic_header, null);
        emptyScrollView = headerView.findViewById(com.dravitro.imsdk.R.id.scroll_empty);
        // Starts hidden; only an empty result makes it visible.
        emptyScrollView.setVisibility(View.GONE);
        selectHeadLayout = headerView.findViewById(R.id.ll_select_head);
        allTextHead = headerView.findViewById(R.id.t_all_head);
        recommendTextHead = headerView.findViewById(R.id.t_recommend_head);
        allTextHead.setOnClickListener(this);
        recommendTextHead.setOnClickListener(this);
        
        // onBindView stays empty because the header content is set once, through the fields above,
        // and needs nothing per bind.
        socialAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerView;
            }
    
            @Override
            public void onBindView(View headerView) {
        
            }
        });
    }

    private void initRecyclerView(View view) {
        // this is passed as the row click listener, so the SocialViewHolder callbacks below arrive
        // in this fragment.
        socialAdapter = new SocialAdapter(getActivity(), this, "1", mediaPlayer, visibleUtil);
        easyRecyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        easyRecyclerView.setBackgroundColor(getResources().getColor(com.dravitro.imsdk.R.color.color_background));
        easyRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        // With the progress variant a loading view is shown until the adapter gets its first data.
        easyRecyclerView.setAdapterWithProgress(socialAdapter);
        easyRecyclerView.getRecyclerView().addOnScrollListener(new HidingScrollReadListener() {
            @Override
            public void onHide() {
                hideSelectBar();
            }
        
            @Override
            public void onShow() {
                showSelectBar();
            }
        
            @Override
            public void onFirstVisible() {
                // Hides the floating tab bar at once, with no slide animation; the header holds
                // its own copy of the tabs.
                if (selectLayout != null) {
                    selectLayout.setVisibility(View.GONE);
                }
            }
        
            @Override
            public void onScrollStateChangedCallBack(int state) {
                // Work runs only once scrolling has stopped, and not for an empty list, so the
                // playback check and the visibility report run once each time the list settles.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    if (socialAdapter.getAllData().size() == 0) {
                        return;
                    }
                    // Playback is checked first, so audio that scrolled out of range is paused
                    // before visibility is reported.
                    checkPlayingVisibility();
                    calculateRealVisible();
                }
            }
        
            @Override
            public void onScrolledCallBack(int dx, int dy) {
                // dy > 0 means the content moves up as the user scrolls down the list, which hides
                // the publish button; any other dy shows it. Checking titleVisible first keeps a
                // new animation from starting on every scroll event.
                if (dy > 0) {
                    if (titleVisible) {
                        showHideTitle(false);
                    }
                } else {
                    if (!titleVisible) {
                        showHideTitle(true);
                    }
                }
            }
        });
        // The no-network empty view is chosen only here at setup; a connection lost later is
        // handled in onLoadMore.
        if (!NetworkUtils.isConnected()) {
            easyRecyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
    
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        socialAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        // The no-more footer is shown by stopMore, which onLoadMore and setRecommendList call once
        // the server has no further pages.
        socialAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }
        
            @Override
            public void onNoMoreClick() {
                // Calling resumeMore when the "no more" footer is tapped re-arms loading, so a
                // later scroll to the bottom calls onLoadMore again and re-checks isMore.
                socialAdapter.resumeMore();
            }
        });
        socialAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }
        
            @Override
            public void onErrorClick() {
                // After an error, tapping the error footer re-arms loading so the
                // next scroll can retry.
                socialAdapter.resumeMore();
            }
        });
    
        // The same layoutManager gives checkPlayingVisibility its first and last visible
        // positions.
        layoutManager = new LinearLayoutManager(getActivity());
        easyRecyclerView.setLayoutManager(layoutManager);
    }
    
    public void showHideTitle(boolean show) {
        // Slides the button down by titleOffset while fading it out, or back to 0 at full opacity;
        // titleVisible records the new state so the scroll callback only acts when the state
        // changes.
        if (show) {
            //恢复偏移值
            createButton.animate().translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(2));
            titleVisible = true;
        } else {
            //偏移值应该是头部不可见
            createButton.animate().translationY(titleOffset)
                    .alpha(0)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator(2));
            titleVisible = false;
        }
    }
    
    private void hideSelectBar() {
        // GONE is set after 300 ms, the same length as the slide, so the bar first moves 44dp up
        // and only then leaves the layout.
        selectLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectLayout.setVisibility(View.GONE);
            }
        }, 300);
        selectLayout.animate().translationY(-DensityUtil.dp2px(44))
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator(2));
    }
    
    private void showSelectBar() {
        // Made visible before the animation starts, so the slide back to 0 can be seen.
        selectLayout.setVisibility(View.VISIBLE);
        selectLayout.animate().translationY(0)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator(2));
    }
    
    //滑动时如果超出停止的区域暂停播放
    private void checkPlayingVisibility() {
        // Compares the player's stored position with the visible range. Example: rows 3 to 6
        // visible and the player at 8, so 8 > 6 and playing audio is paused; at 5 it keeps
        // playing.
        int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
        if (mediaPlayer != null && (firstVisibleIndex > mediaPlayer.getPosition() || lastVisibleIndex < mediaPlayer.getPosition())) {
            if (mediaPlayer.isPlaying()) {
                onPausePlay();
            }
        }
    }
    
    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Reloads after 200 ms; the refresh animation ends in setRecommendList when the
                // result arrives, not here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 200);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }
    
    //加载网络数据
    private void loadData() {
        // The presenter is created on the first call and reused for every later request.
        if (dynamicPresenter == null) {
            dynamicPresenter = new DynamicPresenter(baseActivity, this);
        }
        // Only "25" (recommended) and "24" (latest) send a request; any other tabType does
        // nothing.
        switch (tabType) {
            case "25":
                dynamicPresenter.requestReadingPartyRecommendDynamicList(clubId);
                break;
            case "24":
                dynamicPresenter.requestReadingPartyDynamicList(clubId);
                break;

        }
    }
    
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Coming back to the page reports the rows now visible again.
        calculateRealVisible();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view is created; onPausePlay and calculateRealVisible then do
        // nothing because their objects are still null.
        if (!isVisibleToUser) {
            //不是显示状态，停止播放
            onPausePlay();
        } else {
            // Delayed 200 ms so the page is laid out before visibility is measured.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calculateRealVisible();
                }
            }, 200);
        }
    }
    
    private void clearRealVisibleTag() {
        if (visibleUtil != null) {
            visibleUtil.clearRealVisibleTag();
        }
    }
    
    private void calculateRealVisible() {
        if (visibleUtil != null) {
            // Passes 86dp plus the status bar height, in pixels, as the offset for the visibility
            // calculation.
            visibleUtil.calculateRealVisible(SizeUtils.dp2px(86) + TitleBarLayout.getStatusBarHeight());
        }
    }
    
    public void onPausePlay() {
        if (mediaPlayer != null) {
            // Pauses, then stops, then clears the visibility tags held by visibleUtil.
            mediaPlayer.pause();
            mediaPlayer.stop();
            clearRealVisibleTag();
        }
    }
    
    @Override
    public void showLoading() {
    
    }
    
    @Override
    public void hideLoading() {
    
    }
    
    @Override
    public void fail() {
    
    }
    
    @Override
    public void success() {
    
    }
    
    @Override
    public void setRecommendList(final List<DynamicListResponse.ListEntity> data, int type, boolean isMore) {
        // Called for every result type, so a pull-to-refresh ends here whatever the server
        // returns; isMore is kept for onLoadMore.
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        switch (type) {
            case 1:
                //刷新
                emptyScrollView.setVisibility(View.GONE);
                // A refresh replaces the whole list, so after a tab switch only the new tab's
                // posts remain.
                socialAdapter.clear();
                socialAdapter.addAll(data);
                break;
            case 2:
                //无数据
                emptyScrollView.setVisibility(View.VISIBLE);
                // The list is emptied so no posts from the previous tab stay under the empty view.
                socialAdapter.clear();
                break;
            case 3:
                //更多数据
                emptyScrollView.setVisibility(View.GONE);
                // An empty load-more page counts as the end of the list even when the server
                // reported more, so isMore is cleared and the footer stops.
                if (data.size() != 0) {
                    socialAdapter.addAll(data);
                } else {
                    this.isMore = false;
                    socialAdapter.stopMore();
                }
                break;
            case 4:
                //无更多数据
                socialAdapter.stopMore();
                break;
        }
        // Delayed so the new rows are laid out before visibility is measured and reported.
        easyRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateRealVisible();
            }
        }, 200);
    }
    
    private void removeItem(int position) {
        socialAdapter.remove(position);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Handles only events whose type equals this fragment's tabType, the same value given to
        // the detail screens; status then picks the row change.
        if (event.getType().equals(tabType)) {
            // A comment event updates the row at commentIndex, which detailClick set, not the row
            // at the event's position.
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                refreshItem(2);
            } else if (event.getStatus() == 1) {
                LogUtils.i("zjz", "书籍动态点赞成功");
                currentIndex = event.getPosition();
                refreshItem(1);
            } else if (event.getStatus() == 0) {
                LogUtils.i("zjz", "书籍动态取消点赞成功");
                currentIndex = event.getPosition();
                refreshItem(0);
            } else if (event.getStatus() == 2) {
                // Removes the row at the event's position from the list.
                removeItem(event.getPosition());
            } else if (event.getStatus() == 3) {
                itemPosition = event.getPosition();
                refreshItem(3);
            } else if (event.getStatus() == 4) {
                itemPosition = event.getPosition();
                refreshItem(4);
            } else if (event.getStatus() == 5) {
                currentIndex = event.getPosition();
                refreshItem(5);
            }
        }
    }
    
    /**
     * Applies one change to a row's data and redraws it: 1 like, 0 unlike, 2 comment count +1, 3
     * mark collected ("2"), 4 mark not collected ("1"), 5 share count +1. The adapter position is
     * the data index plus getHeaderCount(), so with one header, data index 3 redraws adapter
     * position 4.
     */
    private void refreshItem(int type) {
        if (type == 1) {
            socialAdapter.getAllData().get(currentIndex).praiseStatus = 1;
            socialAdapter.getAllData().get(currentIndex).praisetimes++;
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(currentIndex + socialAdapter.getHeaderCount());
            } else {
                socialAdapter.notifyItemChanged(currentIndex);
            }
        } else if (type == 0) {
            socialAdapter.getAllData().get(currentIndex).praiseStatus = 0;
            socialAdapter.getAllData().get(currentIndex).praisetimes--;
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(currentIndex + socialAdapter.getHeaderCount());
            } else {
                socialAdapter.notifyItemChanged(currentIndex);
            }
        } else if (type == 2) {
            socialAdapter.getAllData().get(commentIndex).commenttimes++;
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(commentIndex + socialAdapter.getHeaderCount());
            } else {
                socialAdapter.notifyItemChanged(commentIndex);
            }
        } else if (type == 3) {
            socialAdapter.getAllData().get(itemPosition).userCollectStatus = "2";
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(itemPosition + socialAdapter.getHeaderCount());
            } else {
                socialAdapter.notifyItemChanged(itemPosition);
            }
        } else if (type == 4) {
            socialAdapter.getAllData().get(itemPosition).userCollectStatus = "1";
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(itemPosition + socialAdapter.getHeaderCount());
            } else {
                socialAdapter.notifyItemChanged(itemPosition);
            }
        } else if (type == 5) {
            socialAdapter.getAllData().get(currentIndex).shareNum++;
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(currentIndex + socialAdapter.getHeaderCount());
            } else {
                socialAdapter.notifyItemChanged(currentIndex);
            }
        }
    }
    
    @Override
    public void addPraiseResult(boolean success) {
        // likeClick set currentIndex before the request, so the points report and refreshItem(1)
        // target the tapped row; points are reported only for posts that have a club id.
        if (success) {
            //上报积分
            if (!TextUtils.isEmpty(socialAdapter.getAllData().get(currentIndex).clubid)) {
                ReportAddIntegeral.addIntegeral(baseActivity, socialAdapter.getAllData().get(currentIndex).clubid, ReportAddIntegeral.TYPE_DYNAMIC_PRAISE,
                        socialAdapter.getAllData().get(currentIndex).userid, socialAdapter.getAllData().get(currentIndex).dynamicid);
            }
            
            refreshItem(1);
            ToastUtils.showShort("点赞成功");
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }
    
    @Override
    public void deletePraiseResult(boolean success) {
        if (success) {
            // Same row as addPraiseResult: currentIndex from likeClick.
            refreshItem(0);
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }
    
    @Override
    public void onRealVisible(int position, String tag) {
        LogUtils.e("cpv", "club_dynamic_tag=" + tag);
        //上报当前屏幕可见圈子动态的CPV
        if (!TextUtils.isEmpty(tag)) {
            Map<String, String> paramsMap = new HashMap<>();
            // The tag is split on '|' into groups and each group on ',' before
            // Utils.bookAddReportParam adds it to paramsMap; for example "a,b|c,d" gives the
            // groups [a, b] and [c, d].
            String[] tags = tag.split("[|]");
            LogUtils.e("cpv", "上报的组数" + tags.length);
            for (int i = 0; i < tags.length; i++) {
                Utils.bookAddReportParam(paramsMap, tags[i].split(","));
            }
            
            LogUtils.e("cpv", "paramsMap=" + paramsMap.size());
            // An empty map sends no report.
            if (paramsMap.size() != 0) {
                Iterator iter = paramsMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
                    
                    // Each map value must hold at least three comma-separated parts, which become
                    // ext1 to ext3, with the map key as ext0.
                    String[] values = ((String) entry.getValue()).split(",");
                    LogUtils.e("cpv", "开始上报clubDynamic==" + "ext0=" + entry.getKey()
                            + ",ext1=" + Utils.bookParamSubstring(values[0])
                            + ",ext2=" + Utils.bookParamSubstring(values[1])
                            + ",ext3=" + Utils.bookParamSubstring(values[2]));
                    ReportShareEventUtils.reportcpv(getActivity(), (String) entry.getKey(), Utils.bookParamSubstring(values[0]),
                            Utils.bookParamSubstring(values[1]), Utils.bookParamSubstring(values[2]), null);
                }
            }
        }
    }
    
    @Override
    public void shareDialogClickClub(int position, QueryminejoinclublistResponse.JoinClubListEntity data) {
        // Builds the IM message from currentDynamic, which shareClick set before the dialog
        // opened; bigType "3" posts are sent with type "2", all others with "1".
        CustomDynamicInfo customDynamicInfo = new CustomDynamicInfo();
        customDynamicInfo.setAudioLink(currentDynamic.audioLink);
        customDynamicInfo.setDynamicid(currentDynamic.dynamicid);
        customDynamicInfo.setImg(currentDynamic.img);
        customDynamicInfo.setNickName(currentDynamic.nickName);
        customDynamicInfo.setPostTitle(currentDynamic.posttitle);
        customDynamicInfo.setPreread(currentDynamic.content);
        customDynamicInfo.setVersion(AppVersionUtils.getVerName(baseActivity));
        customDynamicInfo.setExt(String.valueOf("2"));
        if (currentDynamic.bigType.equals("3")) {
            customDynamicInfo.setType("2");
        } else {
            customDynamicInfo.setType("1");
        }
        LogUtils.i("zjz", "data=" + new Gson().toJson(customDynamicInfo) + ",clubid=" + data.getClubid());
        // The message is serialized with Gson and sent to the club the user picked in the share
        // dialog.
        SendCustomMessageUtils.sendCustomMessage(data.getClubid(), new Gson().toJson(customDynamicInfo), "2", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int code) {
                // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                if (code != 0) {
                    return;
                }
                // The share count at currentIndex goes up only after the server accepts the share
                // report.
                DynamicShareReportUtils.reportDynamicShare(baseActivity, currentDynamic.dynamicid, new DefaultObserver<BaseResponse>(baseActivity) {
                    @Override
                    public void onSuccess(BaseResponse o) {
                        refreshItem(5);
                    }
                });
                ReportShareEventUtils.reportSendMessageInBookClub(baseActivity, data.getClubid(), "4");
                //上报积分
                if (!TextUtils.isEmpty(currentDynamic.clubid)) {
                    // Points are reported only when the post belongs to a club.
                    ReportAddIntegeral.addIntegeral(baseActivity, currentDynamic.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(baseActivity, "userid"));
                }
            }
        });
    }
    
    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
    
    }
    
    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        //动态分享上报
        if (currentDynamic != null) {
            //刷新UI
            DynamicShareReportUtils.reportDynamicShare(baseActivity, currentDynamic.dynamicid, new DefaultObserver<BaseResponse>(baseActivity) {
                @Override
                public void onSuccess(BaseResponse o) {
                    refreshItem(5);
                }
            });
            //上报积分
            if (!TextUtils.isEmpty(currentDynamic.clubid)) {
                ReportAddIntegeral.addIntegeral(baseActivity, currentDynamic.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(baseActivity, "userid"));
            }
        }
    
        // Only the five listed channels are reported; any other SHARE_MEDIA only gets the success
        // toast below.
        switch (share_media) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(baseActivity, shareDynamicId, "QQ", "dynamicShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(baseActivity, shareDynamicId, "weiBo", "dynamicShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(baseActivity, shareDynamicId, "QQZone", "dynamicShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(baseActivity, shareDynamicId, "weChat", "dynamicShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(baseActivity, shareDynamicId, "moments", "dynamicShare");
                break;
        }
        ToastUtils.showShort("分享成功");
    }
    
    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
    
    }
    
    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
    
    }
    
    @Override
    public void headClick(DynamicListResponse.ListEntity data) {
        // The null check skips navigation when the fragment is no longer attached.
        if (getActivity() != null) {
            OtherUserInfoActivity.startActivity(getActivity(), data.userid);
        }
    }
    
    @Override
    public void likeClick(DynamicListResponse.ListEntity data, int position) {
        // Stored before the request, so addPraiseResult and deletePraiseResult update this row.
        currentIndex = position;
        // isFastDoubleClick drops a repeated tap. praiseStatus 1 means the post is already liked,
        // so the tap removes the like, otherwise it adds one; bigType "3" posts use praise type
        // "5", others "1".
        if (!DoubleUtils.isFastDoubleClick()) {
            if (data.praiseStatus == 1) {
                if ("3".equals(data.bigType)) {
                    dynamicPresenter.deletePraise("5", data.dynamicid, "");
                } else {
                    dynamicPresenter.deletePraise("1", data.dynamicid, "");
                }
            } else {
                if ("3".equals(data.bigType)) {
                    dynamicPresenter.addPraise("5", data.dynamicid, "");
                } else {
                    dynamicPresenter.addPraise("1", data.dynamicid, "");
                }
            }
        }
    }
    
    @Override
    public void moreClick(final DynamicListResponse.ListEntity data, View view, final int position, final int type) {
        // type -101 toggles collection directly, and -100 opens the post menu. userCollectStatus
        // "2" marks a collected post, which is what refreshItem(3) writes.
        if (type == -101) {
            itemPosition = position;
            if (data.userCollectStatus.equals("2")) {
                ApiUtils.deleteCollect(baseActivity, "2", data.dynamicid, new DefaultObserver<BaseResponse>(baseActivity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("取消收藏");
                        refreshItem(4);
                    }
                });
            } else {
                ApiUtils.addCollect(baseActivity, "2", data.dynamicid, new DefaultObserver<BaseResponse>(baseActivity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("收藏成功");
                        refreshItem(3);
                    }
                });
            }
        } else if (type == -100) {
            itemPosition = position;
            currentDynamic = data;
            List<PopupWindowListData> listData = new ArrayList<>();
            deleteIndex = position;
            // The author of the post is offered delete and everyone else report; collect or
            // uncollect is added according to userCollectStatus.
            if (currentDynamic.userid.equals(SPConfig.getUserInfo(baseActivity, "userid"))) {
                listData.add(new PopupWindowListData("删除", "101"));
            } else {
                listData.add(new PopupWindowListData("举报", "100"));
            }
    
            if (data.userCollectStatus.equals("2")) {
                listData.add(new PopupWindowListData("取消收藏", "109"));
            } else {
                listData.add(new PopupWindowListData("收藏", "103"));
            }
            PopupWindowUtils.showPopWindow(baseActivity, view, listData, "popup_common", new PopupWindowClickListener() {
                @Override
                public void itemClick(int position, String name, String value, String ext) {
                    PopupWindowUtils.dismiss();
                    // The values are the ones placed in listData above: 100 report, 103 collect,
                    // 109 uncollect, 101 delete.
                    if (value.equals("100")) {
                        //举报
                        if (reportDialog != null) {
                            reportDialog.showReportDialog();
                        }
                    } else if (value.equals("103")) {
                        // Uses currentDynamic and, on success, refreshItem on itemPosition, both
                        // set when the menu was opened.
                        ApiUtils.addCollect(baseActivity, "2", currentDynamic.dynamicid, new DefaultObserver<BaseResponse>(baseActivity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("收藏成功");
                                refreshItem(3);
                            }
                        });

                    } else if (value.equals("109")) {
                        ApiUtils.deleteCollect(baseActivity, "2", currentDynamic.dynamicid, new DefaultObserver<BaseResponse>(baseActivity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("取消收藏");
                                refreshItem(4);
                            }
                        });
                    }else if (value.equals("101")) {
                        showDeleteDialog();
                    }
                }
            });
        }
    }
    
    private void showDeleteDialog() {
        // Deletion runs only after the user confirms in this dialog; cancel does nothing.
        PromptDialog dialog = new PromptDialog(baseActivity, "确定删除这条动态？", new Complete() {
            @Override
            public void confirm() {
                ApiUtils.deleteDynamic(baseActivity, SPConfig.getUserInfo(baseActivity, "userid"), SPConfig.getUserInfo(baseActivity, "sessionid"), currentDynamic.dynamicid, "", new DefaultObserver<BaseResponse>(baseActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("删除成功");
                        // Removes the row at deleteIndex, set when the menu opened, then posts
                        // DynamicDeleteEvent so other screens can update.
                        socialAdapter.remove(deleteIndex);
                        EventBus.getDefault().post(new DynamicDeleteEvent());
                    }
                    
                    @Override
                    public void onFail(BaseResponse response) {
                        // The failure toast is shown before the default failure handling runs.
                        ToastUtils.showShort("删除失败");
                        super.onFail(response);
                    }
                });
            }
            
            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }
    
    @Override
    public void shareClick(DynamicListResponse.ListEntity data, int position) {
        // Stores the row, post and share type before the dialog opens, because every share
        // callback reads them later.
        UMEventUtils.shareNewsDetails();
        currentIndex = position;
        currentDynamic = data;
        if (shareDialog != null) {
            // shareType "12" for bigType "3" posts and "5" for others; the share dialog listener
            // reads it.
            if ("3".equals(data.bigType)) {
                shareType = "12";
            } else {
                shareType = "5";
            }
            String dynamicid = data.dynamicid;
            shareDynamicId = data.dynamicid;
            // Opens the dialog with the option to send to a joined club, which leads to
            // shareDialogClickClub.
            shareDialog.showDialogWithClub("5", dynamicid);
        }
    }
    
    //书架书籍点击事件
    @Override
    public void bookClick(DynamicListResponse.ListEntity data) {
        // Opens the book detail screen with the post's book id and subscribe type.
        Intent intent = new Intent(baseActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", data.bookid);
        intent.putExtra("subscribeType", data.subscribeType);
        baseActivity.startActivity(intent);
    }
    
    @Override
    public void detailClick(DynamicListResponse.ListEntity data, int position, boolean jump, boolean isList) {
        // Stored so a later comment event refreshes this row. bigType "3" opens the post detail
        // screen and others the dynamic detail screen; both receive tabType and position, which
        // come back in the events.
        commentIndex = position;
        if ("3".equals(data.bigType)) {
            //进入帖子详情
            ReadingPartyPostDetailActivity.startActivity(getActivity(), data.dynamicid, tabType, position);
        } else {
            //进入动态详情
            DynamicDetailActivity.startActivity(getActivity(), data.dynamicid, position, tabType, isList);
        }
    }
    
    @Override
    public void onLoadMore() {
        // Offline, loading is paused and nothing is requested; when isMore is false the footer
        // switches to no more; otherwise the next page of the current tab is requested.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            socialAdapter.pauseMore();
            return;
        }
        if (!isMore) {
            socialAdapter.stopMore();
            return;
        }
        
        if (dynamicPresenter != null) {
            switch (tabType) {
                case "25":
                    dynamicPresenter.loadMoreReadingPartyRecommendDynamicList(clubId);
                    break;
                case "24":
                    dynamicPresenter.loadMoreReadingPartyDynamicList(clubId);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        
    }

    @Override
    public void selectPosition(int position, String reason) {
    
    }

    @Override
    public void selectReportPosition(int position, String reason) {
        if (currentDynamic != null) {
            // The reason is encoded with Utils.encodeString before sending; the dialog is closed
            // whether or not a post was set.
            ApiUtils.report(baseActivity, currentDynamic.dynamicid, currentDynamic.userid, "1", "3", Utils.encodeString(reason), new DefaultObserver<BaseResponse>(baseActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("举报成功");
                }
            });
        }
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }
    
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Released and set to null, so later onPausePlay calls skip it.
        mediaPlayer.release();
        mediaPlayer = null;
        if (dynamicPresenter != null) {
            dynamicPresenter.detachView();
        }
        // Matches the register call in onCreateViewLazy.
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_create:
                // Non-members get the join prompt. Members also need permission and a bound phone,
                // then a gap of more than 30 s since AppConstants.MAIN_PUBLISH_DYNAMIC_TIME, where
                // 0 means no earlier publish. Example: published 20 s ago gives 20000, not >
                // 30000, so the too-fast toast shows.
                if (!isJoined) {
                    showJoinClubDialog();
                } else {
                    if (!Utils.validateUserPermission(baseActivity)) {
                        return;
                    }
                    if (!Utils.validateBindPhone(baseActivity)) {
                        Utils.showBindPhoneDialog(baseActivity);
                    } else if (AppConstants.MAIN_PUBLISH_DYNAMIC_TIME == 0 || (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_DYNAMIC_TIME) > 30 * 1000) {
                        //30s后可再发布
                        showPublishDialog();
                    } else {
                        ToastUtils.showShort("您的操作过快，请稍后再试");
                    }
                }
                break;
            // The floating button and the header button of a tab run the same switch.
            case R.id.t_recommend:
            case R.id.t_recommend_head:
                switchTab("25", false, true);
                break;
            case R.id.t_all:
            case R.id.t_all_head:
                switchTab("24", true, false);
                break;
        }
    }
    
    /**
     * Updates the selected state of both button copies, stores the tab and reloads;
     * setRecommendList then replaces the list with the new tab's posts.
     */
    private void switchTab(String type, boolean all, boolean recommend) {
        allButton.setSelected(all);
        allTextHead.setSelected(all);
        recommendButton.setSelected(recommend);
        recommendTextHead.setSelected(recommend);
        tabType = type;
        loadData();
    }
    
    //发布
    private void showPublishDialog() {
        if (publishDialog == null) {
            publishDialog = new DynamicPublishDialog(baseActivity);
            publishDialog.setDynamicPublishClickListener(new DynamicPublishDialog.DynamicPublishClickListener() {
                @Override
                public void dynamicPublishClick(int position) {
                    // 0 text post, 1 photo, 2 album, 3 voice reading, 4 club post; cases 1 to 3 go
                    // through openPublish, which requests a permission first.
                    switch (position) {
                        case 0:
                            ReportShareEventUtils.reportClickDynamicReleaseTextButton(baseActivity);
                            // The text post screen gets the club data, so the new post belongs to
                            // this club.
                            DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(baseActivity, "userid"), "dynamic_from_main", "", clubId, clubName, clubLogo);
                            publishDialog.dismiss();
                            break;
                        case 1:
                            ReportShareEventUtils.reportClickDynamicReleaseTakePhotoButton(baseActivity);
                            openPublish("2");
                            break;
                        case 2:
                            ReportShareEventUtils.reportClickDynamicReleaseAlbumButton(baseActivity);
                            openPublish("1");
                            break;
                        case 3:
                            ReportShareEventUtils.reportClickDynamicReleaseReadAloudButton(baseActivity);
                            openPublish("3");
                            break;
                        case 4:
                            ReadingPartyAddPostActivity.startActivity(baseActivity, clubId, clubName, clubLogo);
                            publishDialog.dismiss();
                            break;
                    }
                }
            });
        }
        // Shows the dialog, whether it was created just now or reused.
        publishDialog.showDialog();
    }
    
    /**
     * 发布类型：1相册，2拍照，3语音
     */
    private void openPublish(final String type) {
        // Voice needs the microphone, photo and album need the camera; the dialog is dismissed
        // only inside the granted callback.
        if (type.equals("3")) {
            //语音获取麦克风权限
            PermissionHelper.requestMicrophone(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    UMEventUtils.readingFriendLaunchSearchReadingFriend();
                    Intent intent = new Intent(baseActivity, VoiceReleaseActivity.class);
                    intent.putExtra("fromType", 1);
                    intent.putExtra("clubId", clubId);
                    intent.putExtra("clubName", clubName);
                    startActivity(intent);
                    if (publishDialog != null) {
                        publishDialog.dismiss();
                    }
                }
            });
        } else {
            //拍照和图片获取相机权限
            PermissionHelper.requestCamera(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    // Album ("1") passes false, true and photo passes true, false as the two flags
                    // to DynamicPublishActivity.
                    if (type.equals("1")) {
                        DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(baseActivity, "userid"), false, true, "dynamic_from_main", clubId, clubName, clubLogo);
                    } else {
                        //拍照
                        DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(baseActivity, "userid"), true, false, "dynamic_from_main", clubId, clubName, clubLogo);
                    }
                    if (publishDialog != null) {
                        publishDialog.dismiss();
                    }
                }
            });
        }
    }
    
    /**
     * //没有加入书会弹出提示
     */
    private void showJoinClubDialog() {
        // Confirming sends the join request through joinClub; cancel does nothing.
        new PromptCenterDialog(baseActivity, "加入书会才能参与互动", "", true, "1", true, "加入", new com.dravitro.baselibrary.widget.dialog.Complete() {
            @Override
            public void confirm() {
                joinClub();
            }
            
            @Override
            public void cancel() {
            
            }
        }).show();
    }
    
    private void joinClub() {
        // A failure with code CLUBMEMBER is handled like success: the user is marked joined and
        // the same two events are posted. JOIN_CLUB_NEED_VERIFY opens the verification dialog,
        // other codes use the default handling, and a null response does nothing.
        ApiUtils.joinclub(baseActivity, clubId, new DefaultObserver<JoinClubResponse>(baseActivity) {
            
            @Override
            public void onFail(JoinClubResponse response) {
                if (response != null) {
                    if (response.getCode() == StatusCode.CLUBMEMBER.getCode()) {
                        isJoined = true;
                        EventBus.getDefault().post(new ReadingPartyEvent("", "join_or_exit_success", clubId, clubPosition, true, response.getIsFirstJoinClub().equals("2")));
                        EventBus.getDefault().post(new NotifyDeskEven());
                    } else if (response.getCode() == StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                        showJoinVerifyDialog(clubId);
                    } else {
                        super.onFail(response);
                    }
                }
            }
            
            @Override
            public void onSuccess(JoinClubResponse response) {
                // Marks the user as joined so the next publish tap passes the check, then posts
                // the club and desk events; the last ReadingPartyEvent argument is true when
                // isFirstJoinClub is "2".
                isJoined = true;
                EventBus.getDefault().post(new ReadingPartyEvent("", "join_or_exit_success", clubId, clubPosition, true, response.getIsFirstJoinClub().equals("2")));
                EventBus.getDefault().post(new NotifyDeskEven());
            }
        });
    }
    
    private void showJoinVerifyDialog(final String clubId) {
        // The text entered in this dialog becomes the join request message sent by
        // operateclubverifymsg.
        new DialogCommonUtils.Builder(baseActivity)
                .setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String result) {
                        operateclubverifymsg(result, clubId);
                    }
                })
                .createJoinClubConfirmDialog();
    }
    
    public void operateclubverifymsg(String result, String clubId) {
        // Sends the entered text for this club with the action "add" and shows a toast once the
        // request succeeds.
        ApiUtils.operateclubverifymsg(baseActivity, clubId, "add", result, "", new DefaultObserver<BaseResponse>(baseActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort(com.dravitro.imsdk.R.string.apply_join_club);
            }
        });
    }
}
