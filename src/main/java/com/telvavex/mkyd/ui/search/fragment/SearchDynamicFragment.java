/*
 * Shows the dynamic-post results of a search, plays their audio and lets the user like, collect,
 * comment on, report and share each post. SearchActivity calls searchData with a keyword; loadData
 * asks the PublishSearchPresenter for the list, and setRecommendList fills the SocialAdapter. Taps
 * on items reach this class through the item-click callbacks, which store the tapped index in
 * praisePosition, commentPosition or collectPosition. Results that come back later, whether
 * network callbacks, share callbacks or EventBus events, read that stored index in
 * refreshItemState to patch one row. After the list settles, a shared visibility helper computes
 * which rows are really on screen and hands them to onRealVisible for exposure reports.
 */
package com.telvavex.mkyd.ui.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.PopupWindowClickListener;
import com.dravitro.baselibrary.util.PopupWindowListData;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailShareActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.SocialAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.presenter.PublishSearchPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.dynamic.viewholder.SocialViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * One fragment fills many listener roles: the presenter view, the adapter's load-more and item
 * callbacks, the share dialog and result callbacks, the report dialog callback and the visibility
 * listener. Most of these callbacks share the current-item fields below.
 */
public class SearchDynamicFragment extends BaseFragment<PublishSearchPresenter> implements RealVisibleInterface.OnRealVisibleListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, CommonDialog.CommonCallBackListener, RecyclerArrayAdapter.OnLoadMoreListener, DynamicView, SocialViewHolder.DynamicItemClickListener {

    private EasyRecyclerView easyRecyclerView;
    private SocialAdapter socialAdapter;
    /**
     * The last keyword given to searchData; loadData and onLoadMore both send it to the presenter.
     */
    private String keyWords;
    //点赞的位置
    private int praisePosition;
    //评论的动态位置
    private int commentPosition;
    //加载中
    private LinearLayout loadingLayout;
    //点赞presenter
    private DynamicPresenter dynamicPresenter;
    //分享弹窗
    private MyShareDialog shareDialog;
    //当前的数据
    private DynamicListResponse.ListEntity currentEntity;

    /**
     * One player shared with the adapter, which gets it in its constructor; set to null in
     * onDestroyView, so later calls must check for null.
     */
    private MediaPlayerUtil mediaPlayerUtil;

    private LinearLayoutManager layoutManager;

    //动态的type
    String dynamicType;
    /**
     * Id of the post whose share dialog is open; used by the card-share click and by the
     * per-platform success reports.
     */
    private String shareDynamicId;

    private CommonDialog commonDialog;
    //动态收藏的位置
    private int collectPosition;

    private SearchActivity searchActivity;
    private RelativeLayout topicLayout;
    private ImageView topicImage;
    private TextView topicText;
    private View headerLayout;
    /**
     * Wraps the inflated topic header so the adapter can add or remove it; while it is attached,
     * adapter positions are one more than data indexes.
     */
    private RecyclerArrayAdapter.ItemView headerItemView;
    /**
     * Topic text with its '#' marks, or empty when the keyword is not a topic; it is passed on to
     * the publish screen and to the publish-click report.
     */
    private String dynamicTopic;

    private ImageView createImage;
    /**
     * Tracks the last requested state of the create button, so the scroll listener starts an
     * animation only when that state flips.
     */
    private boolean createShown;
    private int createHideOffset;

    /**
     * Created in initUI before the adapter, which receives it; released and set to null in
     * onDestroyView.
     */
    private BaseRealVisibleUtil realVisibleUtil;

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires that the host is a SearchActivity; any other host throws
        // ClassCastException. updateTopicHeader later reads that activity's searchHotList.
        searchActivity = (SearchActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        calculateRealVisibility();
    }

    /**
     * Clears the visibility tags, so rows count as newly visible the next time
     * calculateRealVisibility runs.
     */
    private void clearRealVisibleState() {
        if (realVisibleUtil != null) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    private void calculateRealVisibility() {
        if (realVisibleUtil != null) {
            // The top offset passed to the helper is 152 dp plus the status bar height, both in
            // pixels. The helper is skipped when it is null, which it is after onDestroyView.
            int searchHeaderHeight = SizeUtils.dp2px(152.0F) + getStatusBarHeight();
            realVisibleUtil.calculateRealVisible(searchHeaderHeight);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_dynamic_search;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment stops any audio. Showing it triggers a visibility recount, posted to
        // run 200 ms after this call returns.
        if (!isVisibleToUser) {
            onPausePlay();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calculateRealVisibility();
                }
            }, 200);
        }
    }

    /**
     * fragment不可见时暂停播放
     */
    public void onPausePlay() {
        // Pause then stop, then reset the visibility tags. Nothing happens once the player has
        // been released and set to null.
        if (mediaPlayerUtil != null) {
            mediaPlayerUtil.pause();
            mediaPlayerUtil.stop();
            //重置播放状态
            clearRealVisibleState();
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View v) {
        // The player and visibility helper must exist before initRecyclerView, which hands both to
        // the adapter constructor.
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        mediaPlayerUtil = new MediaPlayerUtil();
        createImage = v.findViewById(R.id.img_create);
        createImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportShareEventUtils.reportSearchDynamicPublishClick(getContext(), dynamicTopic);
                // Opens the publish screen with the current user's id, empty club fields, and
                // dynamicTopic prefilled when the search was a topic.
                ARouter.getInstance()
                        .build("/app/activity/dynamic_publish")
                        .withString("type", "2")
                        .withString("typeId", SPConfig.getUserInfo(thisActivity, "userid"))
                        .withString("fromType", "dynamic_from_search")
                        .withString("clubId", "")
                        .withString("clubName", "")
                        .withString("clubLogo", "")
                        .withString("dynamicTopic", dynamicTopic)
                        .navigation();
            }
        });
        // The create button slides down by 73 dp when it hides.
        createHideOffset = SizeUtils.dp2px(73);
        initHeaderView();
        initRecyclerView(v);
        loadingLayout = v.findViewById(com.dravitro.imsdk.R.id.layout_loading);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setBackgroundColor(getResources().getColor(andes.android.net.R.color.white));
        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // view exists.
        EventBus.getDefault().register(this);
        commonDialog = new CommonDialog(thisActivity, null);
        commonDialog.setCommentCallBackListener(this);

        shareDialog = new MyShareDialog(thisActivity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        // Card-share option: closes the dialog and opens a share-detail screen for the post picked
        // in shareClick. A dynamicType of "12" picks the reading-party screen, and praisePosition
        // goes along as the item index.
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int position) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (!TextUtils.isEmpty(shareDynamicId)) {
                    if (dynamicType.equals("12")) {
                        ReadingPartyPostDetailShareActivity.startActivity(thisActivity, shareDynamicId, null, "4", praisePosition);
                    } else {
                        DynamicDetailShareActivity.startActivity(thisActivity, null, "4", praisePosition, shareDynamicId);
                    }
                }
            }
        });
        shareDialog.setShareDialogClickClubListener(this);
        dynamicPresenter = new DynamicPresenter(thisActivity);
        dynamicPresenter.attachView(this);
    }

    private void initHeaderView() {
        // The header view is inflated once and reused; it is attached only while the keyword is a
        // topic.
        headerLayout = LayoutInflater.from(thisActivity).inflate(R.layout.layout_search_dynamic_header, null);
        topicLayout = headerLayout.findViewById(R.id.rl_topic);
        topicImage = headerLayout.findViewById(R.id.img_topic);
        topicText = headerLayout.findViewById(R.id.t_topic);

        headerItemView = new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                return headerLayout;
            }

            @Override
            public void onBindView(View headerView) {
            }
        };
    }

    /**
     * Shows the topic header only when the keyword holds a '#...#' run with no backslash, '#', '|'
     * or '.' between the marks. An empty keyword removes the header. If the host's hot list is
     * missing or empty, the method returns before any change, so the previous header state and
     * dynamicTopic stay as they were.
     */
    private void updateTopicHeader(String keyWords) {
        if (!TextUtils.isEmpty(keyWords)) {
            if (searchActivity == null || searchActivity.searchHotList == null || searchActivity.searchHotList.size() == 0) {
                return;
            }
            // Pattern.find matches anywhere in the keyword, so "see #books# now" also counts as a
            // topic.
            String regex = "#([^\\\\#|.]+)#";
            boolean isPatternTopic = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(keyWords).find();
            LogUtils.i("zjz", "isKeywordTopic=" + isPatternTopic);
            if (isPatternTopic) {
                dynamicTopic = keyWords;
                setTopicTextSize(keyWords);
                // The count check keeps the header from being added twice on repeated topic
                // searches.
                if (socialAdapter.getHeaderCount() <= 0) {
                    socialAdapter.addHeader(headerItemView);
                }
                topicLayout.setVisibility(View.VISIBLE);
                // The default icon is set first; it is replaced only when a hot entry matches and
                // has an image.
                topicImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_search_topic_default);
                for (int i = 0; i < searchActivity.searchHotList.size(); i++) {
                    // A hot entry matches when its type is "2" and its name wrapped in '#' equals
                    // the whole keyword. For example, the name "books" matches "#books#".
                    if (searchActivity.searchHotList.get(i).type.equals("2") && ("#" + searchActivity.searchHotList.get(i).name + "#").equals(keyWords)) {
                        if (!TextUtils.isEmpty(searchActivity.searchHotList.get(i).img)) {
                            GlideImageLoader.display(searchActivity.searchHotList.get(i).img, topicImage);
                        }
                        break;
                    }
                }
            } else {
                dynamicTopic = "";
                if (socialAdapter.getHeaderCount() > 0) {
                    socialAdapter.removeHeader(headerItemView);
                }
                topicLayout.setVisibility(View.GONE);
            }
        } else {
            dynamicTopic = "";
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.removeHeader(headerItemView);
            }
            topicLayout.setVisibility(View.GONE);
        }
    }

    private void setTopicTextSize(String topicText) {
        this.topicText.setText(topicText);
        // Font size by length: up to 7 characters gives 30 sp, 8 to 12 gives 23 sp, longer gives
        // 17 sp. "#books#" has 7 characters and gets 30 sp.
        if (topicText.length() <= 7) {
            this.topicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        } else if (topicText.length() > 7 && topicText.length() <= 12) {
            this.topicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        } else {
            this.topicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    /**
     * Resets the list for a new keyword and shows the loading layout. The request runs here only
     * when isLoadNow is true; otherwise loadData must be called later.
     */
    public void searchData(String keyWords, boolean isLoadNow) {
        this.keyWords = keyWords;
        updateTopicHeader(keyWords);
        // Cleared here; loadData sets it back to true after sending the request.
        isLoadDataCompleted = false;
        if (socialAdapter != null) {
            socialAdapter.clear();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (isLoadNow) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only events of type "4" are handled; this fragment opens its detail screens with "4". A
        // non-empty comment id means a comment was added, and the row updated is commentPosition,
        // stored by detailClick.
        if (event.getType().equals("4")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                //评论成功
                refreshItemState(2);
            } else {
                if (event.getStatus() == 1) {
                    //点赞
                    LogUtils.i("zjz", "别的用户动态点赞成功");
                    praisePosition = event.getPosition();
                    refreshItemState(1);
                } else if (event.getStatus() == 0) {
                    //取消点赞
                    LogUtils.i("zjz", "别的用户动态取消点赞成功");
                    praisePosition = event.getPosition();
                    refreshItemState(0);
                } else if (event.getStatus() == 2) {
                    // Status 2 removes the row at the event's data index, with no header shift
                    // applied.
                    socialAdapter.remove(event.getPosition());
                } else if (event.getStatus() == 3) {
                    //收藏
                    collectPosition = event.getPosition();
                    refreshItemState(3);
                } else if (event.getStatus() == 4) {
                    //取消收藏
                    collectPosition = event.getPosition();
                    refreshItemState(4);
                }
            }
        }
    }

    private void initRecyclerView(View v) {
        easyRecyclerView = v.findViewById(R.id.easyRecyclerview);
        // 初始化适配器
        socialAdapter = new SocialAdapter(thisActivity, this, mediaPlayerUtil, realVisibleUtil);
        easyRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        easyRecyclerView.setAdapterWithProgress(socialAdapter);
        easyRecyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_empty_club);

        easyRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull android.support.v7.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is the idle state. Once scrolling stops on a non-empty list, off-screen
                // audio is stopped and the visible rows are counted again.
                if (newState == 0 && socialAdapter.getAllData().size() != 0) {
                    pauseIfOffscreen();
                    calculateRealVisibility();
                }
            }

            @Override
            public void onScrolled(@NonNull android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the create button; scrolling up or a zero delta shows it
                // again.
                if (dy > 0) {
                    //向下滚动
                    if (createShown) {
                        showHideCreate(false);
                    }
                } else {
                    //向上滚动或未滚动
                    if (!createShown) {
                        showHideCreate(true);
                    }
                }
            }
        });

        // onLoadMore runs when the list reaches the bottom.
        socialAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        // Tapping the "no more" footer resumes load-more. The next scroll to the end calls
        // onLoadMore again, where isMore decides the outcome.
        socialAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                socialAdapter.resumeMore();
            }
        });
        socialAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes load-more, the same way as the no-more footer.
                socialAdapter.resumeMore();
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        easyRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Both branches animate over 300 ms. Showing returns the button to offset 0 and full alpha
     * with deceleration; hiding moves it down createHideOffset and fades it out with acceleration.
     */
    public void showHideCreate(boolean isShowImg) {
        if (isShowImg) {
            createImage.animate().translationY(0).alpha(1.0f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(2.0f));
            createShown = true;
        } else {
            createImage.animate().translationY(createHideOffset).alpha(0.0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator(2.0f));
            createShown = false;
        }
    }

    /**
     * 滑动时判断正在播放的item是否可见，不可见则停止播放
     */
    private void pauseIfOffscreen() {
        //获取当前显示的第一个可见item的位置
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //获取最后一个可见item的位置
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (mediaPlayerUtil != null) {
            // The player's stored position is compared with the visible range. For example, with
            // rows 2 to 5 on screen and a stored position of 7, playing audio is stopped.
            if (firstPosition > mediaPlayerUtil.getPosition() || lastPosition < mediaPlayerUtil.getPosition()) {
                // item不可见
                if (mediaPlayerUtil.isPlaying()) {
                    onPausePlay();
                }
            }
        }
    }

    @Override
    protected PublishSearchPresenter createPresenter() {
        return new PublishSearchPresenter(thisActivity, this);
    }

    @Override
    protected void loadData() {
        LogUtils.i("zjz", "searchDynamic");
        // The keyword is handed to the adapter even when no request is sent.
        if (socialAdapter != null) {
            socialAdapter.setKeyWords(keyWords);
        }
        //请求搜索动态列表
        if (null != mvpPresenter && !TextUtils.isEmpty(keyWords)) {
            mvpPresenter.requestSearchDynamic(keyWords);
        }

        isLoadDataCompleted = true;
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
    public void onLoadMore() {
        // Offline, load-more is paused so it can resume later. Online, the isMore value from the
        // last result picks between fetching the next page and showing the no-more footer.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            socialAdapter.pauseMore();
        } else {
            if (isMore) {
                if (null != mvpPresenter) {
                    mvpPresenter.loadMoreSearchDynamic(keyWords);
                }
            } else {
                socialAdapter.stopMore();
            }
        }
    }

    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> dataList, int reqType, boolean mIsMore) {
        loadingLayout.setVisibility(View.GONE);
        isMore = mIsMore;
        switch (reqType) {
            case 1:
                KeyboardUtils.hideSoftInput(thisActivity);
                socialAdapter.clear();
                socialAdapter.addAll(dataList);
                socialAdapter.notifyDataSetChanged();
                break;
            case 2:
                socialAdapter.clear();
                break;
            case 3:
                if (dataList.size() != 0) {
                    socialAdapter.addAll(dataList);
                    socialAdapter.notifyDataSetChanged();
                } else {
                    isMore = false;
                    socialAdapter.stopMore();
                }
                break;
            case 4:
                socialAdapter.stopMore();
                break;
            default:
                break;
        }
        // The visibility recount waits 200 ms so it runs after the new rows have been handed to
        // the adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateRealVisibility();
            }
        }, 200);
    }

    @Override
    public void addPraiseResult(boolean result) {
        if (result) {
            if (!TextUtils.isEmpty(socialAdapter.getAllData().get(praisePosition).clubid)) {
                ReportAddIntegeral.addIntegeral(thisActivity, socialAdapter.getAllData().get(praisePosition).clubid,
                        ReportAddIntegeral.TYPE_DYNAMIC_PRAISE, socialAdapter.getAllData().get(praisePosition).userid, socialAdapter.getAllData().get(praisePosition).dynamicid);
            }
            //点赞成功
            refreshItemState(1);
            ToastUtils.showShort("点赞成功");
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean result) {
        if (result) {
            //取消点赞成功
            refreshItemState(0);
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * 根据type更新数据的值
     */
    private void refreshItemState(int type) {
        if (type == 1) {
            //点赞成功
            socialAdapter.getAllData().get(praisePosition).praiseStatus = 1;
            socialAdapter.getAllData().get(praisePosition).praisetimes++;
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(praisePosition + 1);
            } else {
                socialAdapter.notifyItemChanged(praisePosition);
            }
        } else if (type == 0) {
            //取消点赞成功
            socialAdapter.getAllData().get(praisePosition).praiseStatus = 0;
            socialAdapter.getAllData().get(praisePosition).praisetimes--;
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(praisePosition + 1);
            } else {
                socialAdapter.notifyItemChanged(praisePosition);
            }
        } else if (type == 2) {
            //评论成功
            socialAdapter.getAllData().get(commentPosition).commenttimes++;
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(commentPosition + 1);
            } else {
                socialAdapter.notifyItemChanged(commentPosition);
            }
        } else if (type == 3) {
            //收藏
            socialAdapter.getAllData().get(collectPosition).userCollectStatus = "2";
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(collectPosition + 1);
            } else {
                socialAdapter.notifyItemChanged(collectPosition);
            }
        } else if (type == 4) {
            //取消收藏
            socialAdapter.getAllData().get(collectPosition).userCollectStatus = "1";
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(collectPosition + 1);
            } else {
                socialAdapter.notifyItemChanged(collectPosition);
            }
        } else if (type == 5) {
            //分享
            socialAdapter.getAllData().get(praisePosition).shareNum++;
            if (socialAdapter.getHeaderCount() > 0) {
                socialAdapter.notifyItemChanged(praisePosition + 1);
            } else {
                socialAdapter.notifyItemChanged(praisePosition);
            }
        }
    }

    @Override
    public void headClick(final DynamicListResponse.ListEntity entity) {
        if (thisActivity != null) {
            // Tapping your own avatar does nothing; any other author's opens their profile.
            if (!SPConfig.getUserInfo(thisActivity, "userid").equals(entity.userid)) {
                OtherUserInfoActivity.startActivity(thisActivity, entity.userid);
            }
        }
    }

    @Override
    public void likeClick(final DynamicListResponse.ListEntity entity, final int position) {
        // The position is stored before the double-click check, so a filtered tap still updates
        // praisePosition.
        praisePosition = position;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (entity.praiseStatus == 1) {
                // Posts with bigType "3" use praise type "5" and all others "1". The current
                // praiseStatus decides between unlike and like.
                if ("3".equals(entity.bigType)) {
                    dynamicPresenter.deletePraise("5", entity.dynamicid, "");
                } else {
                    dynamicPresenter.deletePraise("1", entity.dynamicid, "");
                }
            } else {
                if ("3".equals(entity.bigType)) {
                    dynamicPresenter.addPraise("5", entity.dynamicid, "");
                } else {
                    dynamicPresenter.addPraise("1", entity.dynamicid, "");
                }
            }
        }
    }

    @Override
    public void moreClick(final DynamicListResponse.ListEntity entity, View v, final int position, int flag) {
        // Flag -101 is the inline collect button and -100 the popup. A userCollectStatus of "2"
        // means the post is already collected, so the action removes it.
        if (flag == -101) {
            //收藏按钮点击
            collectPosition = position;
            if (entity.userCollectStatus.equals("2")) {
                ApiUtils.deleteCollect(thisActivity, "2", entity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("取消收藏");
                        refreshItemState(4);
                    }
                });
            } else {
                ApiUtils.addCollect(thisActivity, "2", entity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("收藏成功");
                        refreshItemState(3);
                    }
                });
            }
        } else if (flag == -100) {
            //显示更多操作弹窗
            collectPosition = position;
            // The popup's item callback reads currentEntity rather than entity, and "举报" opens the
            // report dialog whose result arrives in selectReportPosition.
            currentEntity = entity;
            List<PopupWindowListData> list = new ArrayList<>();
            list.add(new PopupWindowListData("举报", "100"));
            if (entity.userCollectStatus.equals("2")) {
                list.add(new PopupWindowListData("取消收藏", "109"));
            } else {
                list.add(new PopupWindowListData("收藏", "103"));
            }
            PopupWindowUtils.showPopWindow(thisActivity, v, list, "popup_common", new PopupWindowClickListener() {
                @Override
                public void itemClick(int pos, String key, String type, String name) {
                    PopupWindowUtils.dismiss();
                    if (type.equals("100")) {
                        if (commonDialog != null) {
                            commonDialog.showReportDialog();
                        }
                    } else if (type.equals("103")) {
                        ApiUtils.addCollect(thisActivity, "2", currentEntity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("收藏成功");
                                refreshItemState(3);
                            }
                        });
                    } else if (type.equals("109")) {
                        ApiUtils.deleteCollect(thisActivity, "2", currentEntity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("取消收藏");
                                refreshItemState(4);
                            }
                        });
                    } else if (type.equals("101")) {
                    }
                }
            });
        }
    }

    @Override
    public void shareClick(DynamicListResponse.ListEntity entity, int position) {
        currentEntity = entity;
        praisePosition = position;
        if (shareDialog != null) {
            // bigType "3" maps to dynamicType "12", which routes the card share to the
            // reading-party screen; all others map to "5".
            if ("3".equals(entity.bigType)) {
                dynamicType = "12";
            } else {
                dynamicType = "5";
            }
            String dynamicId = entity.dynamicid;
            shareDynamicId = entity.dynamicid;
            shareDialog.showDialogWithClub("5", dynamicId);
        }
    }

    /**
     * 点击分享到书客
     */
    @Override
    public void shareDialogClickClub(int flag, QueryminejoinclublistResponse.JoinClubListEntity joinClubBean) {
        // Builds the card sent into the chosen club from currentEntity, so shareClick must have
        // run first. bigType "3" gives card type "2", others "1".
        CustomDynamicInfo dynamicInfo = new CustomDynamicInfo();
        dynamicInfo.setAudioLink(currentEntity.audioLink);
        dynamicInfo.setDynamicid(currentEntity.dynamicid);
        dynamicInfo.setImg(currentEntity.img);
        dynamicInfo.setNickName(currentEntity.nickName);
        dynamicInfo.setPostTitle(currentEntity.posttitle);
        dynamicInfo.setPreread(currentEntity.content);
        dynamicInfo.setVersion(AppVersionUtils.getVerName(thisActivity));
        dynamicInfo.setExt(String.valueOf("2"));
        if (currentEntity.bigType.equals("3")) {
            dynamicInfo.setType("2");
        } else {
            dynamicInfo.setType("1");
        }
        LogUtils.i("zjz", "data=" + new Gson().toJson(dynamicInfo) + ",clubid=" + joinClubBean.getClubid());
        SendCustomMessageUtils.sendCustomMessage(joinClubBean.getClubid(), new Gson().toJson(dynamicInfo), "2", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int result) {
                // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                if (result != 0) {
                    return;
                }
                // The share count rises only after the report succeeds.
                DynamicShareReportUtils.reportDynamicShare(thisActivity, currentEntity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        refreshItemState(5);
                    }
                });

                ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, joinClubBean.getClubid(), "4");
                if (!TextUtils.isEmpty(currentEntity.clubid)) {
                    ReportAddIntegeral.addIntegeral(thisActivity, currentEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(thisActivity, "userid"));
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the share dialog and stops audio.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        onPausePlay();
    }

    @Override
    public void bookClick(DynamicListResponse.ListEntity entity) {
        //进入书籍详情
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", entity.bookid);
        thisActivity.startActivity(intent);
    }

    @Override
    public void detailClick(DynamicListResponse.ListEntity entity, int position, boolean isHeader, boolean isJump) {
        // Stored so a later comment event can update this row's count. bigType "3" opens the
        // reading-party detail, others the dynamic detail, both tagged "4".
        commentPosition = position;
        if ("3".equals(entity.bigType)) {
            ReadingPartyPostDetailActivity.startActivity(getActivity(), entity.dynamicid, "12", position);
        } else {
            DynamicDetailActivity.startActivity(getActivity(), entity.dynamicid, position, "4", isJump);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared player, then sets it to null so onPausePlay and pauseIfOffscreen
        // skip it afterwards.
        mediaPlayerUtil.release();
        mediaPlayerUtil = null;
        if (dynamicPresenter != null) {
            dynamicPresenter.detachView();
        }
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
        // Matches the register call in initUI.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {
        LogUtils.i("zjz", "开始分享");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
        if (currentEntity != null) {
            //分享后的上报
            DynamicShareReportUtils.reportDynamicShare(thisActivity, currentEntity.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    refreshItemState(5);
                }
            });
            if (!TextUtils.isEmpty(currentEntity.clubid)) {
                ReportAddIntegeral.addIntegeral(thisActivity, currentEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(thisActivity, "userid"));
            }
        }
        LogUtils.i("zjz", "分享成功");
        switch (platform) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareDynamicId, "QQ", "dynamicShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareDynamicId, "weiBo", "dynamicShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareDynamicId, "QQZone", "dynamicShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareDynamicId, "weChat", "dynamicShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareDynamicId, "moments", "dynamicShare");
                break;
            default:
                break;
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {
        LogUtils.i("zjz", "分享失败" + t.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {
        LogUtils.i("zjz", "取消分享");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thisActivity != null) {
            // Frees the share SDK instance tied to the host activity.
            UMShareAPI.get(thisActivity).release();
        }
    }

    @Override
    public void selectPosition(int position, String title) {
    }

    @Override
    public void selectReportPosition(int position, String content) {
        if (currentEntity != null) {
            ApiUtils.report(thisActivity, currentEntity.dynamicid, currentEntity.userid, "1", "3", Utils.encodeString(content), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("举报成功");
                }
            });
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    @Override
    public void onRealVisible(int firstIndex, String itemParam) {
        LogUtils.e("cpv", "SearchDynamic_tag=" + itemParam);
        if (!TextUtils.isEmpty(itemParam)) {
            Map<String, String> paramsMap = new HashMap<>();
            String[] tagValue = itemParam.split("[|]");
            LogUtils.e("cpv", "上报的组数" + tagValue.length);
            for (int i = 0; i < tagValue.length; i++) {
                Utils.bookAddReportParam(paramsMap, tagValue[i].split(","));
            }
            LogUtils.e("cpv", "paramsMap=" + paramsMap.size());
            if (paramsMap.size() != 0) {
                //遍历map的键值对
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
                    String[] paramArray = entry.getValue().split(",");
                    LogUtils.e("cpv", "开始上报SearchDynamic==ext0="+entry.getKey()+",ext1="+Utils.bookParamSubstring(paramArray[0])+",ext2="+Utils.bookParamSubstring(paramArray[1])+",ext3="+Utils.bookParamSubstring(paramArray[2]));
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(paramArray[0]), Utils.bookParamSubstring(paramArray[1]), Utils.bookParamSubstring(paramArray[2]), null);
                }
            }
        }
    }
}
