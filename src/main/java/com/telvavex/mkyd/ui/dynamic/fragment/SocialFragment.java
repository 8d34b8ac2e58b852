/*
 * Drives one tab of a feed of user posts, whose mode (recommend, nearby or focus) comes from the
 * "type" argument that both newInstance overloads write. onCreateViewLazy builds the list, dialogs
 * and tip views, then initData attaches a DynamicPresenter, asks it for cached data and starts a
 * network refresh. The presenter answers through setRecommendList with a numeric result type, and
 * pull-to-refresh and onLoadMore send further requests back through it. Item callbacks from
 * SocialViewHolder record the touched row in selectedPosition, collectPosition, commentPosition or
 * removePosition and in selectedEntity, and later network callbacks and EventBus events read those
 * fields through updateItemState, so each must be set before its request goes out. Shared
 * preferences keep state between runs: banner rotation and dismissals, the load-more counter and
 * daily cap behind push tips, and the post ids stored under the rain-view key.
 */
package com.telvavex.mkyd.ui.dynamic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.event.DynamicEvent;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.PopupWindowClickListener;
import com.dravitro.baselibrary.util.PopupWindowListData;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.tab.AnimationUtils;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ScrollEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailShareActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicHotTopicRecyclerAdapter;
import com.telvavex.mkyd.ui.dynamic.adapter.SocialAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.dynamic.viewholder.SocialViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.telvavex.mkyd.util.BDMapUtil;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.telvavex.mkyd.widget.dialog.Complete;
import com.telvavex.mkyd.widget.dialog.PromptDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicOperateListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicPushResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 文件描述：发现-->社交
 */

public class SocialFragment extends LazyFragment implements RealVisibleInterface.OnRealVisibleListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, CommonDialog.CommonCallBackListener
        , RecyclerArrayAdapter.OnLoadMoreListener, DynamicView, SocialViewHolder.DynamicItemClickListener
{

    /**
     * Set only in shareClick, to "12" when the post's bigType is "3" and "5" otherwise; the share
     * dialog's click listener compares it to pick which share screen to open, so shareClick must
     * run before that listener fires.
     */
    String dynamicType;
    /**
     * EasyRecyclerView wrapper; its inner RecyclerView is reached through getRecyclerView() for
     * scroll listening and view-holder lookups in trackBookClick.
     */
    private EasyRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Data indices in this adapter exclude header views (banner and hot-topic row), while
     * RecyclerView positions include them; updateItemState adds getHeaderCount() to convert
     * between the two.
     */
    private SocialAdapter adapter;

    private BaseActivity activity;
    private MediaPlayerUtil mediaPlayer;


    /**
     * Holds a data index, without the header offset; written by likeClick, shareClick and
     * DynamicChangePraiseEvent, and read by addPraiseResult and updateItemState types 0, 1 and 5.
     */
    private int selectedPosition;//选中的动态位置（点赞、分享）
    /**
     * Written together with selectedEntity in shareClick; the share dialog listener opens no share
     * screen while it is empty, and the share-success reports send it as the content id.
     */
    private String shareDynamicId;

    /**
     * Written by moreClick (menu path) and shareClick; the delete, report, not-interested,
     * club-share and share-success paths all read it, so they act on whichever post was last
     * opened through one of those two callbacks.
     */
    private DynamicListResponse.ListEntity selectedEntity;//选中的动态
    /**
     * "up" for a recommend pull-to-refresh and "down" for a recommend load-more; the nearby and
     * focus feeds send an empty direction instead.
     */
    private String loadDirection;//刷新方向（上拉、下拉）

    /**
     * Both coordinates stay "0" until MyLocationListener stores a fix as decimal strings.
     */
    private String longitude = "0";//经度
    private String latitude = "0";//维度
    /**
     * Set on the first location fix that arrives before the network list has loaded; startLocation
     * stops asking for location once it is true.
     */
    private boolean hasLocated;

    private String userId;

    /**
     * Read from the "type" argument in onCreateViewLazy; initData, onRefresh and onLoadMore switch
     * on it, and a switch on a null String throws NullPointerException, so the fragment has to be
     * created through newInstance.
     */
    private String feedType;//feed流类型（关注、推荐、最近）
    /**
     * "recommend", "nearby" or "my" depending on the feed, set in initData and sent with the
     * scroll and click tracking events.
     */
    private String requestType;
    /**
     * "1" for recommend, "2" for focus and "3" for nearby; passed to detail and comment screens,
     * and compared with DynamicChangePraiseEvent.getType() so that only events carrying this
     * feed's code change its rows.
     */
    private String typeCode;
    private DynamicPresenter presenter;

    //统计列表条目的真实曝光
    private BaseRealVisibleUtil realVisibleUtil;

    /**
     * Allowed values of the "type" argument; any other value leaves requestType and typeCode null,
     * because no switch branch matches.
     */
    public static final String TYPE_FOCUS = "type_focus";
    public static final String TYPE_RECOMMEND = "type_recommend";
    public static final String TYPE_RECENT = "type_recent";


    /**
     * 运营头图
     */
    private View bannerView;
    /**
     * Inflated once and reused; showHotTopics only swaps the adapter of the horizontal list inside
     * it on later calls.
     */
    private View hotTopicHeaderView;//热门话题

    /**
     * Kept so removeBannerHeader can remove exactly this header by reference.
     */
    private RecyclerArrayAdapter.ItemView bannerItemView;
    /**
     * Created and added as a header only when still null, so repeated hot-topic loads never add a
     * second header row.
     */
    private RecyclerArrayAdapter.ItemView hotTopicItemView;
    /**
     * Drives the list and supplies first/last visible positions to dispatchScrollState,
     * trackScrollEvents and trackBookClick; those positions count header rows.
     */
    private LinearLayoutManager layoutManager;

    /**
     * True from onLoadMore until setRecommendList returns; hideLoading uses it to close the
     * load-more footer.
     */
    private boolean isLoadingMore;
    /**
     * True while a pull-to-refresh request is in flight; set by onRefresh and cleared by
     * setRecommendList or the offline branch.
     */
    private boolean isPullRefreshing;
    /**
     * Becomes true with the first list result of type 10 or 1; scroll-idle tracking and exposure
     * are skipped until then.
     */
    private boolean isDataReady;//数据第一次ready
    /**
     * Set by the first list result of type 1; after that MyLocationListener ignores further fixes.
     */
    private boolean isListLoaded;//网络列表第一次加载完毕
    /**
     * Decides for the recommend feed whether a fresh page is inserted at the top (true) or
     * appended as the first page (false).
     */
    private boolean isFirstPageLoaded;
    private boolean isUserVisible;
    /**
     * Set after any list result; triggerRecommendPush does nothing before it.
     */
    private boolean isResponseReceived;
    /**
     * Banner entry currently shown; onRealVisible reads its appScheme to fill the exposure report.
     */
    private DynamicOperateListResponse.ListEntity bannerEntry;
    private CommonDialog commentDialog;
    private MyShareDialog shareDialog;
    /**
     * Example: loaded posts with ids a, b and c give "a|b|c"; rebuilt from the whole list before
     * each recommend refresh or load-more.
     */
    private String loadMoreIds = "";//加载更多带的id参数(用|分割)

    private ImageView deleteBannerButton;
    private ImageView bannerImage;
    private RecyclerView hotTopicRecycler;

    private int collectPosition;//收藏的位置
    private int commentPosition;//评论的位置
    private int removePosition;//删除的位置
    /**
     * Sum of signed scroll deltas since the push tip appeared; scrolling back down the list
     * subtracts, so only net travel counts toward hiding the tip.
     */
    private int scrollDistance = 0;//推送提示显示后滑动的距离
    /**
     * Guards against a second permission request while one is pending; both the granted and denied
     * callbacks clear it.
     */
    private boolean isRequestingLocation;

    private TextView newDynamicTip;
    private TextView dynamicPushTip;

    /**
     * Bound to the main looper so the delayed hide animations touch views on the UI thread;
     * message 1 is posted 2000 ms after the new-content tip finishes appearing and message 2 is
     * posted 15000 ms after the push tip finishes appearing.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://更新动态条数
                    // Slides the tip up and only marks it GONE when the animation ends, so the
                    // view stays laid out during the exit animation.
                    newDynamicTip.startAnimation(AnimationUtils.hideToTop(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            newDynamicTip.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    }));
                    break;
                case 2://消息动态
                    // The push tip may already be hidden by hidePushTip or by scrolling before the
                    // 15 s delay elapses; the check avoids running the exit animation on a hidden
                    // view.
                    if (dynamicPushTip.getVisibility()==View.VISIBLE){
                        dynamicPushTip.startAnimation(AnimationUtils.hideToTop(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                dynamicPushTip.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        }));
                    }
                    break;
            }
        }
    };

    /**
     * 推荐、附近、关注
     *
     * @param type 区别
     * @param longitude 经度
     * @param latitude 纬度
     * @return
     */
    public static SocialFragment newInstance(String type, String longitude, String latitude) {
        // Puts longitude, latitude and type into the arguments bundle; only "type" is read back in
        // onCreateViewLazy.
        SocialFragment fragment = new SocialFragment();
        Bundle bundle = new Bundle();
        LData.i("SocialFragment longitude:"+longitude+",latitude"+latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("latitude", latitude);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes only the feed type; location then starts at "0" until a fix arrives.
     */
    public static SocialFragment newInstance(String type) {
        SocialFragment fragment = new SocialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The host activity is cast to BaseActivity, so attaching to any other Activity throws
     * ClassCastException; the stored reference is used as the context for dialogs, API calls and
     * preferences.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    /**
     * The visible branch runs only after the lazy view exists (isInit), and then checks for a push
     * tip and recounts exposure; every other case, including visible-before-init, hides both tips
     * and stops playback, whose helpers null-check their views and player.
     */
    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (isUserVisible && isInit) {
            this.isUserVisible = true;
            triggerRecommendPush();
            if (TYPE_RECENT.equals(feedType)) {
                if (!hasLocated) {
                }
            }
            calculateVisibleItems();
        } else {
            hidePushTip();
            hideNewTip();
            this.isUserVisible = false;
            onPausePlay();

        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_social);
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        newDynamicTip = contentView.findViewById(R.id.t_new_dynamic);
        dynamicPushTip = contentView.findViewById(R.id.t_dynamic_push);
        mediaPlayer = new MediaPlayerUtil();
        initRefreshLayout(contentView);
        initRecyclerView(contentView);
        // Used only for its report dialog; the chosen reason comes back through
        // selectReportPosition.
        commentDialog = new CommonDialog(activity, null);
        commentDialog.setCommentCallBackListener(SocialFragment.this);

        // The "type_with_card" share dialog reports platform results to
        // onUMShareStart/Success/Error/Cancel and club picks to shareDialogClickClub.
        shareDialog = new MyShareDialog(activity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int media) {
                // Closes the sheet before launching the share screen so it is not left open behind
                // the new activity.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (!TextUtils.isEmpty(shareDynamicId)) {
                    // dynamicType and shareDynamicId were both set in shareClick for the same
                    // post, so the screen chosen here matches that post's bigType.
                    if (dynamicType.equals("12")) {
                        ReadingPartyPostDetailShareActivity.startActivity(activity, shareDynamicId, null, typeCode, selectedPosition);
                    } else {
                        DynamicDetailShareActivity.startActivity(activity, null, typeCode, selectedPosition, shareDynamicId);
                    }
                }
            }
        });
        shareDialog.setShareDialogClickClubListener(this);


        Bundle bundle = getArguments();
        if (bundle != null) {
            feedType = bundle.getString("type");
        }
        initData();
        // Registered last and unregistered in onDestroyViewLazy, so EventBus callbacks only arrive
        // while the view and adapter exist.
        EventBus.getDefault().register(this);
    }

    /**
     * Pull-to-refresh entry point; each pull also posts a MainEvent asking elsewhere for fresh
     * hot-search words, even when offline.
     */
    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //更新搜索热词
                EventBus.getDefault().post(new MainEvent(-1, "update_hot_search"));
                // Offline or without a presenter, the header still closes after 500 ms so it does
                // not stay stuck open.
                if (!NetworkUtils.isConnected() || presenter == null) {
                    isPullRefreshing = false;
                    refreshLayout.finishRefresh(500);
                    return;
                }
                isPullRefreshing = true;
                switch (feedType) {
                    case TYPE_RECOMMEND:
                        // The recommend refresh sends every loaded id with direction "up"; its
                        // result arrives in setRecommendList type 1, which inserts the new posts
                        // at the top instead of replacing the list.
                        loadMoreIds = joinDynamicIds(adapter.getAllData());
                        loadDirection = "up";
                        presenter.requestDynamicList("recommend", loadDirection, loadMoreIds);
                        break;
                    case TYPE_RECENT:
                        // Nearby and focus send no ids or direction, and their results replace the
                        // whole list.
                        presenter.requestDynamicList("near", "", "");
                        break;
                    case TYPE_FOCUS:
                        presenter.requestDynamicList("focus", "", "");
                        break;
                }
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    /**
     * 加载运营配置列表
     */
    private void loadOperationConfig() {
        // Requests the banner configuration and, once that request completes, the hot topics; the
        // order matters because showBanner refuses to add a banner once any header exists, so
        // loading hot topics first would suppress the banner.
        ApiUtils.queryOperationConfigList(activity, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleOperationConfig((DynamicOperateListResponse) baseResponse);
            }
            public void handleOperationConfig(DynamicOperateListResponse response) {
                // An empty or missing list leaves the feed without a banner, while onComplete
                // still goes on to the hot-topic request.
                if (response.list != null && response.list.size() > 0) {
                    chooseBanner(response.list);
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                loadHotSearch();
            }
        });
    }

    /**
     * 加载热门话题(首页推荐加载)
     */
    private void loadHotSearch() {
        // Fetches hot topics; an empty or missing list leaves the header untouched and nothing is
        // added.
        ApiUtils.queryHotSearchList(activity, "0", "2", new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleHotSearch((SearchHotListResponse) baseResponse);
            }

            public void handleHotSearch(SearchHotListResponse response) {
                if (response.list == null || response.list.size() == 0) {
                    return;
                }
                showHotTopics(response.list);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 显示热门话题
     *
     * @param listEntities
     */
    private void showHotTopics(List<SearchHotListResponse.ListEntity> listEntities) {
        // Builds the horizontal topic row inside the shared header view and wires a new adapter
        // each call, while the header row itself is added to the feed adapter only once.
        if (hotTopicHeaderView == null) {
            hotTopicHeaderView = LayoutInflater.from(activity).inflate(R.layout.layout_dynamic_hot_topic_header, null);
        }
        hotTopicRecycler = hotTopicHeaderView.findViewById(R.id.recycler_dynamic_hot_topic);
        hotTopicRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // 16 dp gaps between topic cards, with no extra padding at the row edges or start.
        SpaceDecoration itemSpace = new SpaceDecoration(SizeUtils.dp2px(16f));
        itemSpace.setPaddingEdgeSide(false);
        itemSpace.setPaddingStart(false);//设置分割线不绘制头部和底部
        hotTopicRecycler.addItemDecoration(itemSpace);
        DynamicHotTopicRecyclerAdapter hotTopicRecyclerAdapter = new DynamicHotTopicRecyclerAdapter(activity, listEntities);
        hotTopicRecycler.setAdapter(hotTopicRecyclerAdapter);
        if (hotTopicItemView == null) {
            hotTopicItemView = new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return hotTopicHeaderView;
                }

                @Override
                public void onBindView(View headerView) {
                }
            };
            adapter.addHeader(hotTopicItemView);
        }
    }

    /**
     * 取出合适的运营配置
     *
     * @param list
     */
    private void chooseBanner(List<DynamicOperateListResponse.ListEntity> list) {
        // Rotates banners between launches using two stored values: the id shown last time and a
        // "|"-joined list of ids the user dismissed, tested with String.contains. Example with
        // entries [A, B, C] and nothing dismissed: last shown B matches at index 1, so curPosition
        // becomes 2 and C is shown; last shown C gives 3, which is past the end and wraps to A.
        String preId = SPUtils.getInstance(activity).getString(AppConstants.SP_DYNAMIC_OPERATE_PRESHOWID, "");//上次显示的id
        String deleteIds = SPUtils.getInstance(activity).getString(AppConstants.SP_DYNAMIC_OPERATE_DELETEIDS, "");//删除的id
        LogUtils.i("zjz", "preId=" + preId);
        LogUtils.i("zjz", "deleteIds=" + deleteIds);
        int curShowPosition = -1;
        if (!TextUtils.isEmpty(preId)) {
            int curPosition = -1;
            // Entries before the match record the first non-dismissed index as a fallback, used
            // when the stored id is no longer in the list.
            for (int i = 0; i < list.size(); i++) {
                if (preId.equals(list.get(i).operationId)) {
                    // With dismissals, the search goes forward from the match to the next entry
                    // not dismissed. Example: [A, B, C], last shown A, dismissed "B|": B sets
                    // curPosition to the list size, then C sets it to 2 and stops, so C is shown.
                    if (!TextUtils.isEmpty(deleteIds)) {
                        for (int i1 = i + 1; i1 < list.size(); i1++) {
                            if (!deleteIds.contains(list.get(i1).operationId)) {
                                curPosition = i1;
                                break;
                            } else {
                                curPosition = list.size();
                            }
                        }
                        break;
                    }
                    curPosition = i + 1;
                    break;
                } else {
                    //有删除的id时，取第一个未删除的位置
                    if (!TextUtils.isEmpty(deleteIds)) {
                        if (!TextUtils.isEmpty(list.get(i).operationId) && !deleteIds.contains(list.get(i).operationId)) {
                            if (curPosition == -1) {
                                curPosition = i;
                            }
                        }
                    } else {
                        if (curPosition == -1) {
                            curPosition = i;
                        }
                    }
                }
            }
            LogUtils.i("zjz", "curPosition=" + curPosition);
            // A position at or past the end wraps to the first entry not dismissed; if every entry
            // is dismissed, curShowPosition stays -1 and no banner is shown.
            if (curPosition >= list.size()) {
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(deleteIds) && deleteIds.contains(list.get(i).operationId)) {
                        curShowPosition = -1;
                    } else {
                        curShowPosition = i;
                        break;
                    }
                }
            } else {
                curShowPosition = curPosition;
            }
            LogUtils.i("zjz", "curShowPosition=" + curShowPosition);
            if (curShowPosition != -1) {
                LogUtils.i("zjz", "curShowId=" + list.get(curShowPosition).operationId);
                showBanner(list.get(curShowPosition));
            }
        } else {
            // Nothing shown before, so the first entry is used.
            showBanner(list.get(0));
        }
    }

    /**
     * 显示新版头图
     */
    private void showBanner(final DynamicOperateListResponse.ListEntity banner) {
        // Only adds the banner while the adapter has no header at all; the shown id is saved as
        // "last shown" only when the banner is actually added.
        LogUtils.i("zjz", "adapter.getHeaderCount=" + adapter.getHeaderCount());
        if (adapter.getHeaderCount() > 0) {
            return;
        }
        this.bannerEntry = banner;
        bannerView = LayoutInflater.from(activity).inflate(R.layout.layout_dynamic_activity_header, null);
        int screenWidth = ScreenUtils.getScreenWidth();
        // Keeps a 375:100 aspect ratio; a 1080 px wide screen gives 1080 * 100 / 375 = 288 px.
        int screenHeight = screenWidth * 100 / 375;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        // This tag is what onRealVisible later receives as "dynamicBanner" once the registered
        // view counts as really visible.
        bannerView.setTag("dynamicBanner");
        realVisibleUtil.registerView(bannerView);
        deleteBannerButton = bannerView.findViewById(R.id.img_head_delete);
        bannerImage = bannerView.findViewById(R.id.img_activity);
        bannerImage.setLayoutParams(layoutParams);
        GlideImageLoader.display(banner.imgUrl, bannerImage);
        deleteBannerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deleteIds = SPUtils.getInstance(activity).getString(AppConstants.SP_DYNAMIC_OPERATE_DELETEIDS, "");
                // Appends the id plus a separator, so the stored list grows like "X|" then "X|Y|";
                // chooseBanner skips these ids on later launches.
                deleteIds = deleteIds + banner.operationId + "|";
                SPUtils.getInstance(activity).putString(AppConstants.SP_DYNAMIC_OPERATE_DELETEIDS, deleteIds);
                removeBannerHeader();
            }
        });
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // appScheme is a JSON description of the target screen; it is parsed into
                // GetUiBean, tagged with an enter-way string, and handed to IntentUtil for
                // navigation.
                if (!TextUtils.isEmpty(banner.appScheme)) {
                    ReportShareEventUtils.reportcclick(activity, "dynamicBanner", null, null, null, banner.appScheme);
                    GetUiBean bean = new Gson().fromJson(banner.appScheme, GetUiBean.class);
                    bean.setEnterWay("dynamicAdvertAppSchemeEnterBookDetail");
                    IntentUtil.dispatchGTIntent(activity, bean);
                }
            }
        });
        bannerItemView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return bannerView;
            }

            @Override
            public void onBindView(View headerView) {
            }
        };
        adapter.addHeader(bannerItemView);
        SPUtils.getInstance(activity).putString(AppConstants.SP_DYNAMIC_OPERATE_PRESHOWID, banner.operationId);
    }

    /**
     * 删除头图
     */
    private void removeBannerHeader() {
        // Removes by the saved ItemView reference; the banner id stays in the dismissed list
        // written by the delete button.
        adapter.removeHeader(bannerItemView);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Public entry for asking location; skipped once a fix has been taken, and requestLocation
        // itself ignores calls while a permission request is pending.
        if (!hasLocated) {
            requestLocation();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Jumps to the top and starts the refresh animation after 100 ms, but only from the idle
        // state, so a refresh already running is not restarted.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.None) {
            refreshLayout.autoRefresh(100);
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {

        // Attaches the presenter before the first request, then loads cached data for the feed.
        // The recommend cache answers with type 10, which starts the network refresh itself;
        // nearby always auto-refreshes, and focus only when online.
        userId = SPConfig.getUserInfo(activity, "userid");
        presenter = new DynamicPresenter(activity);
        presenter.attachView(this);
        switch (feedType) {
            case TYPE_RECOMMEND:
                //重置推荐的加载更多次数
                SPUtils.getInstance(activity).putInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, 0);
                // The recommend branch first resets the stored load-more counter to 0, the counter
                // requestPush("2") needs to reach 2 before it asks for a push tip.
                requestType = "recommend";
                typeCode = "1";
                loadOperationConfig();
                presenter.getLocalRecommend();
                break;
            case TYPE_RECENT:
                requestType = "nearby";
                typeCode = "3";
                presenter.getLocalNearby();
                refreshLayout.autoRefresh(500);
                break;
            case TYPE_FOCUS:
                requestType = "my";
                typeCode = "2";
                presenter.getLocalFocus();
                if (NetworkUtils.isConnected()) {
                    refreshLayout.autoRefresh(500);
                }
                break;
        }
    }

    /**
     * Visibility set by the parent; unlike setUserVisibleHint it neither stops playback nor
     * recounts exposure.
     */
    public void setVisible(boolean visible) {
        this.isUserVisible = visible;
        if (!visible) {
            hidePushTip();
            hideNewTip();
        } else {
            triggerRecommendPush();
        }
    }

    private void triggerRecommendPush() {
        // 触发推荐页的推送检查
        if (isResponseReceived && TYPE_RECOMMEND.equals(feedType)) {
            // Flag "1" skips the load-more counter and daily cap that flag "2" applies in
            // requestPush.
            requestPush("1");
        }
    }


    /**
     * 停止播放
     */
    public void onPausePlay() {
        // Called on visibility loss, in onPauseLazy, and from trackScrollEvents when the playing
        // item scrolls out of view; it also clears the exposure tags through clearVisibleTags.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            clearVisibleTags();

        }
    }

    /**
     * 请求定位权限
     */
    private void requestLocation() {
        // The LocationClient is created on the first grant and reused for later requests;
        // BDMapUtil.startLocate sends results to locationListener.
        if (isRequestingLocation) {
            return;
        }
        isRequestingLocation = true;

        PermissionHelper.requestLocation(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                isRequestingLocation = false;
                if (mLocationClient == null) {
                    mLocationClient = new LocationClient(getActivity());
                }
                BDMapUtil.startLocate(mLocationClient, locationListener);
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                isRequestingLocation = false;
            }
        });

    }

    //百度定位客户端
    public LocationClient mLocationClient = null;

    /**
     * Created with the fragment, so requestLocation and initLocation share one listener instance.
     */
    private MyLocationListener locationListener = new MyLocationListener();

    /**
     * Handles fixes only until the first network list arrives; it stores the coordinates as
     * strings, publishes the city code in AppConstants.sCityCode, and auto-refreshes after 500 ms.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (!isListLoaded) {
                hasLocated = true;
                float radius = location.getRadius();    //获取定位精度，默认值0.0f
                String coorType = location.getCoorType();
                //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准
                int errorCode = location.getLocType();
                //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
                longitude = String.valueOf(location.getLongitude());
                // String.valueOf on the double values gives decimal text, replacing the initial
                // "0".
                latitude = String.valueOf(location.getLatitude());
                LogUtils.i("zjz", "latitude=" + latitude + ",longitude=" + longitude + ",radius=" + radius + ",coorType=" + coorType + ",errorCode=" + errorCode + ",city_code=" + location.getCityCode());
                AppConstants.sCityCode = location.getCityCode();
                refreshLayout.autoRefresh(500);
            }
        }

    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Creates its own client and registers locationListener before setting options and calling
        // start(), so the first fix reaches MyLocationListener.
        mLocationClient = new LocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();

        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);

        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);

        //可选
        //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setWifiCacheTimeOut(5 * 60 * 1000);

        //可选，设置是否允许模拟GPS结果
        option.setEnableSimulateGps(false);

        //设置定位参数
        mLocationClient.setLocOption(option);
        // 启动定位
        mLocationClient.start();
    }


    /**
     * 显示删除确认弹框
     */
    private void showDeleteDialog() {
        // The confirm action deletes selectedEntity using the stored user id and session id, and
        // removes removePosition on success; moreClick sets both from the same row before opening
        // the menu.
        PromptDialog promptDialog = new PromptDialog(activity, "确定删除这条动态？", new Complete() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                //删除动态
                ApiUtils.deleteDynamic(activity, SPConfig.getUserInfo(activity, "userid"),
                        SPConfig.getUserInfo(activity, "sessionid"), selectedEntity.dynamicid, "", new DefaultObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("删除成功");
                                adapter.remove(removePosition);
                            }

                            @Override
                            public void onFail(BaseResponse baseResponse) {
                                ToastUtils.showShort("删除失败");
                                super.onFail(baseResponse);
                            }
                        });

            }


        });

        promptDialog.show();
    }

    /**
     * The share-result callbacks other than onUMShareSuccess only log.
     */
    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
        LogUtils.i("zjz", "开始分享");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // A share in the recommend feed resets the stored load-more counter, pushing back the next
        // push-tip request triggered by load-more.
        if (TYPE_RECOMMEND.equals(feedType)) {
            SPUtils.getInstance(activity).putInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, 0);
        }
        ToastUtils.showShort("分享成功");
        LogUtils.i("zjz", "分享成功");
        // The share is reported first and the visible count grows via updateItemState(5) at
        // selectedPosition only after that report succeeds; posts in a club also earn club points
        // for the current user.
        if (selectedEntity != null) {
            //分享成功回调接口
            DynamicShareReportUtils.reportDynamicShare(activity, selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    updateItemState(5);
                }
            });
            if (!TextUtils.isEmpty(selectedEntity.clubid)) {
                ReportAddIntegeral.addIntegeral(activity, selectedEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(activity, "userid"));

            }
        }
        // Each supported platform gets its own label in the success report; any other platform
        // sends no report.
        switch (share_media) {
            case QQ:// QQ好友
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "QQ", "dynamicShare");
                break;
            case SINA:// 新浪微博
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "weiBo", "dynamicShare");
                break;
            case QZONE:// QQ空间
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "QQZone", "dynamicShare");
                break;
            case WEIXIN:// 微信好友
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "weChat", "dynamicShare");
                break;
            case WEIXIN_CIRCLE:// 微信朋友圈
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareDynamicId, "moments", "dynamicShare");
                break;
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        LogUtils.i("zjz", "分享失败" + throwable.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
        LogUtils.i("zjz", "分享取消");
    }

    @Override
    public void onRealVisible(int position, String dynamic_tag) {
        LogUtils.e("cpv", "dynamic_tag=" + dynamic_tag);
        if (!TextUtils.isEmpty(dynamic_tag)) {
            //去取出上报参数
            Map<String, String> paramsMap = new HashMap();
            String[] split = dynamic_tag.split("[|]");
            LogUtils.e("cpv", "上报的组数" + split.length);
            for (int i = 0; i < split.length; i++) {

                if (split[i].startsWith("dynamicBanner")) {
                    paramsMap.put(split[i], bannerEntry.appScheme);
                } else if (split[i].startsWith("dynamicListBook")) {
                    Utils.bookAddReportParam(paramsMap, split[i].split(","));
                }
            }
            LogUtils.e("cpv", "paramsMap=" + paramsMap.size());
            if (paramsMap.size() == 0) {
                return;
            }
            Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
                if (entry.getKey().contains("dynamicListBook")) {
                    LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
                    // Book values are split on commas, and reading bookParams[2] requires at least
                    // three parts.
                    String[] bookParams = entry.getValue().split(",");
                    LogUtils.e("cpv", "开始上报SocialFragment==ext0=" + entry.getKey() + ",ext1=" + Utils.bookParamSubstring(bookParams[0]) + ",ext2=" + Utils.bookParamSubstring(bookParams[1]) + ",ext3=" + Utils.bookParamSubstring(bookParams[2]));
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(bookParams[0]), Utils.bookParamSubstring(bookParams[1]), Utils.bookParamSubstring(bookParams[2]), null);
                } else if (entry.getKey().contains("dynamicBanner")) {
                    String ext1 = "";
                    String ext2 = "";
                    String ext3 = "";
                    // Example: a scheme named "bookDetail" with bookid 7, subscribeType s and mid
                    // 9 gives ext1 "b_7|m_9", ext2 "s" and ext3 "bookDetail".
                    if (bannerEntry != null && !TextUtils.isEmpty(bannerEntry.appScheme)) {
                        try {
                            GetUiBean getUiBean = new Gson().fromJson(bannerEntry.appScheme, GetUiBean.class);
                            if (getUiBean != null) {
                                ext3 = getUiBean.getSchemeName();
                                // A null scheme name throws inside the try; the catch then leaves
                                // ext1 and ext2 empty and ext3 holding the null name.
                                switch (getUiBean.getSchemeName()) {
                                    case "dynamicDetail":
                                        ext1 = "d_" + getUiBean.getDynamicid();
                                        break;
                                    case "postDetail":
                                        ext1 = "d_" + getUiBean.getClubpostid();

                                        break;
                                    case "personInfo":
                                        ext1 = "mu_" + getUiBean.getUserid();

                                        break;
                                    case "bookDetail":
                                        ext1 = "b_" + getUiBean.getBookid();
                                        if (!TextUtils.isEmpty(getUiBean.getSubscribeType())) {
                                            ext2 = getUiBean.getSubscribeType();
                                        }

                                        break;
                                    case "clubDetail":
                                        ext1 = "c_" + getUiBean.getClubid();
                                        break;
                                    default:
                                        ext1 = "";
                                        break;
                                }
                                if (!TextUtils.isEmpty(getUiBean.getMid())) {
                                    if (!TextUtils.isEmpty(ext1)) {
                                        ext1 = ext1 + "|m_" + getUiBean.getMid();
                                    } else {
                                        ext1 = "m_" + getUiBean.getMid();
                                    }
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                    ReportShareEventUtils.reportcpv(activity, dynamic_tag, null, ext1, ext2, ext3);
                }

            }
        }


    }

    //初始化RecyclerView
    private void initRecyclerView(View view) {
        // SocialAdapter gets the shared mediaPlayer and realVisibleUtil, which is why
        // onCreateViewLazy creates both before calling this.
        adapter = new SocialAdapter(getActivity(), this, mediaPlayer, realVisibleUtil);
        recyclerView = view.findViewById(R.id.easyRecyclerview);

        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapterWithProgress(adapter);
        // The no-network empty view is chosen only once, from connectivity at creation.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops after data is ready, the visible posts are tracked (only
                // when the list is non-empty) and exposure is recounted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isDataReady) {
                    if (adapter.getAllData().size() != 0) {
                        trackScrollEvents();
                    }
                    calculateVisibleItems();

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step feeds the push-tip distance and posts the list state; a dy of 0
                // is posted as "scroll_up".
                updateScrollDistance(dy);
                dispatchScrollState();
                if (dy > 0) {
                    EventBus.getDefault().post(new ScrollEvent("scroll_down"));
                } else {
                    EventBus.getDefault().post(new ScrollEvent("scroll_up"));
                }
            }
        });

        // 禁用条目变化动画
        if (recyclerView.getRecyclerView().getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getRecyclerView().getItemAnimator())
                    .setSupportsChangeAnimations(false);
        }
        // Registers this fragment's onLoadMore as the footer's load-more callback.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, SocialFragment.this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping no-more or error resumes loading, so load-more can be tried
                // again.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Same recovery as the no-more footer: tapping the error footer resumes loading so
                // load-more can run again.
                adapter.resumeMore();
            }
        });
        // Set after the adapter; the same layoutManager instance is used by the tracking methods
        // for visible positions.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 计算可见元素可见并创建可见标签
     */
    private void calculateVisibleItems() {
        if (realVisibleUtil != null) {
            // Passes 60 + 54 = 114 dp, converted to pixels by SizeUtils, to the exposure
            // calculation.
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(60 + 54));
        }
    }

    /**
     * 清除可见标签
     */
    private void clearVisibleTags() {
        if (realVisibleUtil != null) {
            // 清除所有可见标签
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    /**
     * 处理为你推荐推送逻辑
     *
     * @param scrollDistance
     */
    private void updateScrollDistance(int scrollDistance) {
        // Applies only to the recommend feed while the push tip is shown. Example: on a 2000 px
        // tall screen the limit is 7000 px, so net scrolling of more than 7000 px in either
        // direction hides the tip and restarts the count.
        if (TYPE_RECOMMEND.equals(feedType) && dynamicPushTip.getVisibility()==View.VISIBLE) {
            this.scrollDistance += scrollDistance;
            if (Math.abs(this.scrollDistance) > ScreenUtils.getScreenHeight() * 3.5) {
                hidePushTip();
                this.scrollDistance = 0;
            }
        }
    }

    /**
     * 推送首页当前状态
     */
    private void dispatchScrollState() {
        // Posts "scroll_show" once the first visible position (headers included) reaches 4 and
        // "scroll_hide" below that; nothing is posted while the tab is not visible.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItem >= 4) {
            if (isUserVisible) {
                EventBus.getDefault().post(new ScrollEvent("scroll_show"));
            }
        } else {
            if (isUserVisible) {
                EventBus.getDefault().post(new ScrollEvent("scroll_hide"));
            }
        }
    }

    /**
     * 统计滚动事件
     */
    private void trackScrollEvents() {
        // Joins the ids of the rows starting at the first visible position, as many as there are
        // child views, and stops when the data list runs out.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int count = layoutManager.getChildCount();
        if (firstVisibleItem >= 0) {
            StringBuilder stringBufferExcludeCurPosition = new StringBuilder();
            for (int i = 0; i < count; i++) {
                if (adapter.getAllData().size() > firstVisibleItem + i) {
                    stringBufferExcludeCurPosition.append(adapter.getAllData().get(firstVisibleItem + i).dynamicid);
                    stringBufferExcludeCurPosition.append("|");
                }
            }
            if (stringBufferExcludeCurPosition.toString().length() != 0) {
                // Drops the trailing separator: "a|b|" becomes "a|b"; the length check ensures at
                // least one id was appended.
                String dynamicIdsExcludeCurPositions = stringBufferExcludeCurPosition.toString().substring(0, stringBufferExcludeCurPosition.toString().length() - 1);
                MKYDEventUtilsBySensor.tractScrollNewsEvent(userId, requestType, dynamicIdsExcludeCurPositions);
            }
            //如果滑动之后在当前音乐看不到，这停止播放
            if (mediaPlayer != null) {
                LogUtils.i("zjz", "mMediaPlayerUtil.getPosition()=" + mediaPlayer.getPosition() + ",firstVisibleItem=" + firstVisibleItem + ",lastVisibleItem=" + lastVisibleItem);
                // Playback stops only when the playing position lies outside the first..last
                // visible range and the player is actually playing.
                if ((firstVisibleItem > mediaPlayer.getPosition() || lastVisibleItem < mediaPlayer.getPosition()) && mediaPlayer.isPlaying()) {
                    onPausePlay();
                }
            }
        }
    }

    /**
     * 统计动态点击事件
     */
    private void trackBookClick(int position) {
        // Builds the click report: every on-screen post at least 80% visible is listed, plus the
        // clicked one even when less visible, then the clicked id and that list are sent.
        if (adapter.getAllData().size() >= position) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            layoutManager.findLastVisibleItemPosition();
            int count = layoutManager.getChildCount();

            StringBuilder stringBufferExcludeCurPosition = new StringBuilder();
            for (int i = 0; i < count; i++) {
                View childAt = layoutManager.getChildAt(i);
                // Header and footer children are not SocialViewHolder instances and are skipped,
                // while i still advances for them.
                if (childAt == null || !(recyclerView.getRecyclerView().getChildViewHolder(childAt) instanceof SocialViewHolder)) {
                    continue;
                }
                SocialViewHolder childViewHolder = (SocialViewHolder) recyclerView.getRecyclerView().getChildViewHolder(childAt);
                int[] location = new int[2];
                childViewHolder.ll_root.getLocationOnScreen(location);
                int visibleHeight = childViewHolder.ll_root.getHeight();
                int startY = location[1];
                // Visibility comes from ll_root's on-screen top and height through
                // Utils.calculateVisiblePartOfPercent; 0.8 is the cut-off.
                double visiblePercent = Utils.calculateVisiblePartOfPercent(visibleHeight, startY);
                if (visiblePercent >= 0.8) {
                    // Stops the whole report without sending when the computed index runs past the
                    // loaded data.
                    if (firstVisibleItem + i >= adapter.getAllData().size()) {
                        return;
                    }
                    stringBufferExcludeCurPosition.append(adapter.getAllData().get(firstVisibleItem + i).dynamicid);
                    stringBufferExcludeCurPosition.append("|");
                } else if (firstVisibleItem + i == position) {
                    //可见比例不足80%时，仍拼接当前点击的dynamicId
                    if (firstVisibleItem + i >= adapter.getAllData().size()) {
                        return;
                    }
                    stringBufferExcludeCurPosition.append(adapter.getAllData().get(firstVisibleItem + i).dynamicid);
                    stringBufferExcludeCurPosition.append("|");
                }
                if (firstVisibleItem + i == position) {
                    int distanceFromTop = startY; // 距离屏幕顶部的距离
                }
            }
            // A single short id plus separator of two characters or fewer is not sent; otherwise
            // the trailing "|" is removed before reporting.
            if (stringBufferExcludeCurPosition.toString().length() > 2) {
                String dynamicIdsExcludeCurPositions = stringBufferExcludeCurPosition.toString().substring(0, stringBufferExcludeCurPosition.toString().length() - 1);
                MKYDEventUtilsBySensor.tractBookNewsClickEvent(requestType, userId, adapter.getAllData().get(position).dynamicid, dynamicIdsExcludeCurPositions);
            }
        }

    }

    /**
     * 更新列表
     *
     * @param list
     * @param type
     */
    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> list, int type, boolean isMore) {
        // The recommend feed always keeps isMore true, so its load-more ends only through an empty
        // type 3 result; the other feeds take the presenter's flag.
        if (feedType.equals(TYPE_RECOMMEND)) {
            this.isMore = true;
        } else {
            this.isMore = isMore;
        }
        // Type 10 leaves the refresh header alone, because for the recommend feed it starts an
        // auto refresh right away.
        if (type != 10) {
            refreshLayout.finishRefresh();
        }
        switch (type) {
            case 10:
                // Type 10 replaces the list with the given data and counts as a first page; the
                // recommend feed then chains a network refresh when online.
                isFirstPageLoaded = true;
                isDataReady = true;
                adapter.clear();
                adapter.addAll(list);
                if (feedType.equals(TYPE_RECOMMEND) && NetworkUtils.isConnected()) {
                    refreshLayout.autoRefresh(500);
                }
                break;
            case 1:
                // Type 1 marks the first network list loaded, which also stops MyLocationListener
                // from triggering further refreshes.
                isDataReady = true;
                isListLoaded = true;
                LogUtils.i("zjz", "size=" + list.size());

                /**
                 * 推荐：新数据插入顶部并提示条数
                 */
                if (feedType.equals(TYPE_RECOMMEND)) {
                    // Recommend results go on top: scroll to the top first, check for the user's
                    // own post, and show a count tip when something new arrived. Example: eight
                    // new posts show "为你推荐8条新内容" and are inserted at index 0 when a first page
                    // already exists.
                    recyclerView.scrollToPosition(0);
                    checkRainView(list);
                    if (list.size() != 0) {
                        showNewContentTip(list.size());
                    }
                    if (isFirstPageLoaded && list.size() != 0) {
                        adapter.insertAll(list, 0);
                    } else {
                        isFirstPageLoaded = true;
                        adapter.addAll(list);
                    }
                } else if (feedType.equals(TYPE_RECENT)) {
                    // Nearby results replace the list, after the same own-post check as the
                    // recommend feed.
                    checkRainView(list);
                    adapter.clear();
                    adapter.addAll(list);
                } else {
                    adapter.clear();
                    adapter.addAll(list);
                }
                break;
            case 11:
                // Type 11 only starts a network refresh for the recommend feed when online,
                // without changing the list.
                if (feedType.equals(TYPE_RECOMMEND) && NetworkUtils.isConnected()) {
                    refreshLayout.autoRefresh(500);
                }
                break;
            case 2:// 没有缓存数据
                // Closes the inner swipe indicator, and clears the list only when no first page
                // has been shown.
                if (recyclerView.getSwipeToRefresh().isRefreshing()) {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                }
                if (!isFirstPageLoaded) {
                    adapter.clear();
                }
                break;

            case 3:// 加载更多
                //选择条件
                if (TYPE_RECOMMEND.equals(feedType)) {
                    // Every recommend load-more result may ask for a push tip; requestPush("2")
                    // applies its own counter and daily cap.
                    requestPush("2");
                }
                if (list.size() != 0) {
                    adapter.addAll(list);
                } else {
                    // An empty page ends load-more, even for the recommend feed whose isMore was
                    // forced to true above.
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4://加载更多网络错误
                adapter.stopMore();
                break;


        }
        // Reset for every result type, so hideLoading and triggerRecommendPush see the settled
        // state.
        isLoadingMore = false;
        isResponseReceived = true;
        isPullRefreshing = false;
        //延时计算曝光
        recyclerView.postDelayed(new Runnable() {
            // Run 500 ms later so the added rows are laid out before exposure is measured.
            @Override
            public void run() {
                calculateVisibleItems();
                EventBus.getDefault().post(new MainEvent(0, "hook_view"));
            }
        }, 500);
    }

    /**
     * 处理数据红包雨
     *
     * @param list
     */
    private void checkRainView(List<DynamicListResponse.ListEntity> list) {
        // Looks only at the first post by the current user in the new page. Example: stored ids
        // "a|" and own post b give "a|b|", saved only when b's content plus book name passes
        // Utils.validateDynamicShowRainView; an id already present is not added twice.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).userid.equals(SPConfig.getUserInfo(activity, "userid"))) {
                String ids = SPUtils.getInstance(activity).getString(AppConstants.SP_USER_SHOW_RAIN_VIEW_IDS, "");
                LogUtils.i("zjz", "ids=" + ids);
                if (TextUtils.isEmpty(ids)) {
                    saveRainViewIds(list.get(i).content + list.get(i).bookname, list.get(i).dynamicid + "|");
                } else {
                    if (!ids.contains(list.get(i).dynamicid)) {
                        saveRainViewIds(list.get(i).content + list.get(i).bookname, ids + list.get(i).dynamicid + "|");
                    }
                }
                break;
            }
        }
    }

    /**
     * 处理数据红包雨
     *
     * @param content
     * @param ids
     */
    private void saveRainViewIds(String content, String ids) {
        // Writes the full replacement id list, and only when the content check passes; otherwise
        // the stored list is left as it was.
        if (Utils.validateDynamicShowRainView(content)) {
            SPUtils.getInstance(activity).putString(AppConstants.SP_USER_SHOW_RAIN_VIEW_IDS, ids);

        }
    }

    /**
     * 显示新动态内容tip
     *
     * @param num
     */
    private void showNewContentTip(int num) {
        //取消推荐推送提示
        hidePushTip();
        // The two tips are exclusive: this one hides the push tip first, and showPushTip hides
        // this one. Its hide message is posted only when the show animation ends.
        newDynamicTip.setText(String.format("为你推荐%d条新内容", num));
        newDynamicTip.setVisibility(View.VISIBLE);
        newDynamicTip.setAnimation(AnimationUtils.showFromTop(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                messageHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }));
    }


    /**
     * 请求推送
     *
     * @param yqFlag 邀请标志
     */
    private void requestPush(String yqFlag) {

        // Decides whether to ask the server for a push tip and with which flag. Flag "1" always
        // asks; flag "3" leaves finalYqFlag empty so nothing is sent.
        int finalPushNum = 0;
        String finalYqFlag = "";
        if (yqFlag.equals("2")) {
            // Flag "2" needs at least two load-mores since the last reset, then applies a daily
            // cap of 5 invitations tracked by the stored count and its date.
            int sharenum = SPUtils.getInstance(activity).getInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, 0);
            //加载更多不足2次时不请求
            if (sharenum < 2) {
                LogUtils.e("zjz", "不满足请求推送动态条件");
                return;
            }
            long lastTime = SPUtils.getInstance(activity).getLong(AppConstants.SP_DYNAMIC_PUSH_INVITATION_DATE, 0);
            int lastNum = SPUtils.getInstance(activity).getInt(AppConstants.SP_DYNAMIC_PUSH_INVITATION, 0);
            if (lastTime == 0) {
                SPUtils.getInstance(activity).putInt(AppConstants.SP_DYNAMIC_PUSH_INVITATION, 0);
                SPUtils.getInstance(activity).putLong(AppConstants.SP_DYNAMIC_PUSH_INVITATION_DATE, System.currentTimeMillis());
                finalPushNum = 0;
                finalYqFlag = "2";
            } else {
                // Days are compared as strings in TimeUtils.format5; on a new day the count
                // restarts at 0. Example: same day with count 2 sends flag "2" with finalPushNum
                // 2; count 5 sends nothing.
                if (!TimeUtils.millis2String(lastTime, TimeUtils.format5).equals(TimeUtils.getNowString(TimeUtils.format5))) {
                    SPUtils.getInstance(activity).putInt(AppConstants.SP_DYNAMIC_PUSH_INVITATION, 0);
                    SPUtils.getInstance(activity).putLong(AppConstants.SP_DYNAMIC_PUSH_INVITATION_DATE, System.currentTimeMillis());
                    finalPushNum = 0;
                    finalYqFlag = "2";
                } else {
                    if (SPUtils.getInstance(activity).getInt(AppConstants.SP_DYNAMIC_PUSH_INVITATION, 0) < 5) {
                        finalPushNum = lastNum;
                        finalYqFlag = "2";
                    } else {
                        LogUtils.e("zjz", "当日推送次数已达上限");
                        finalPushNum = lastNum;
                        finalYqFlag = "";
                    }
                }
            }
        } else if (yqFlag.equals("1")) {
            finalYqFlag = "1";
        } else if (yqFlag.equals("3")) {
            int nextInt = new Random().nextInt(2);
            switch (nextInt) {
                case 0:
                    String content = "[" + "某某书友..." + "]邀你参与话题讨论" + "今天是什么一个好日子呢哇...";
                    SpannableString spannable = new SpannableString(content);
                    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main_tone)), ("[" + "某某书友..." + "]邀你参与话题讨论").length(), content.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    String content1 = "你的动态" + "明天的时间会不会更好..." + "有了新评论";
                    SpannableString spannable1 = new SpannableString(content1);
                    spannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main_tone)), ("你的动态").length(), ("你的动态" + "明天的时间会不会更好...").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                default:
                    break;

            }
        }
        if (!TextUtils.isEmpty(finalYqFlag)) {
            LogUtils.e("zjz", "finalPushNum=" + finalPushNum + ",yqFlag=" + finalYqFlag);
            // Effectively final copies, so the anonymous observer can capture them.
            int finalPushNum1 = finalPushNum;
            String finalYqFlag1 = finalYqFlag;
            ApiUtils.querydynamicpush(activity, finalYqFlag1, new DefaultObserver(activity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    handlePushResponse((DynamicPushResponse) baseResponse);
                }

                public void handlePushResponse(DynamicPushResponse response) {
                    // A response without a push map or query type only resets the load-more
                    // counter, and only for flag "2", so two more load-mores are needed before the
                    // next request.
                    if (response.pushMap != null) {
                        if (!TextUtils.isEmpty(response.pushMap.queryType)) {
                            switch (response.pushMap.queryType) {
                                //互动通知
                                case "2": {
                                    LogUtils.e("zjz", "互动通知弹框");
                                    String finalResult = "";
                                    // With several comments, only the count is shown; with one,
                                    // the post text is cut to 10 characters plus "..." and tinted.
                                    // Example: a 15-character text gives a 13-character snippet
                                    // tinted from index 4, right after "你的动态".
                                    if (response.pushMap.num > 1) {
                                        finalResult = "你的多条动态有了" + response.pushMap.num + "条新的评论";
                                        SpannableString spannable = new SpannableString(finalResult);
                                        showPushTip(spannable, response.pushMap.appScheme, "2");
                                    } else {
                                        String result = "";
                                        if (response.pushMap.content.length() > 10) {
                                            result = response.pushMap.content.substring(0, 10) + "...";
                                        } else {
                                            result = response.pushMap.content;
                                        }
                                        finalResult = "你的动态" + result + "有了新评论";
                                        SpannableString spannable = new SpannableString(finalResult);
                                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main_tone)), ("你的动态").length(), ("你的动态" + result).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        showPushTip(spannable, response.pushMap.appScheme, "2");
                                    }
                                    ReportShareEventUtils.reportDynamicInteractionPush(activity, String.valueOf(response.pushMap.num));
                                    break;
                                }
                                //邀请通知
                                case "1": {
                                    LogUtils.e("zjz", "邀请弹框");
                                    // An invitation stores finalPushNum1 + 1 as the day's
                                    // invitation count and resets the load-more counter.
                                    int newPushNumYQ = finalPushNum1 + 1;
                                    SPUtils.getInstance(activity).putInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, 0);
                                    SPUtils.getInstance(activity).putInt(AppConstants.SP_DYNAMIC_PUSH_INVITATION, newPushNumYQ);
                                    String name = "";
                                    // Nicknames longer than 4 characters are cut to 4 plus "..."
                                    // and text longer than 10 to 10 plus "..."; the tint covers
                                    // everything after the fixed invitation phrase.
                                    if (response.pushMap.nickName.length() > 4) {
                                        name = response.pushMap.nickName.substring(0, 4) + "...";
                                    } else {
                                        name = response.pushMap.nickName;
                                    }
                                    String content = "";
                                    if (response.pushMap.content.length() > 10) {
                                        content = response.pushMap.content.substring(0, 10) + "...";
                                    } else {
                                        content = response.pushMap.content;
                                    }
                                    String finalResult = "[" + name + "]邀你参与话题讨论" + content;
                                    SpannableString spannable = new SpannableString(finalResult);
                                    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main_tone)), ("[" + name + "]邀你参与话题讨论").length(), finalResult.length(), Spannable
                                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                                    showPushTip(spannable, response.pushMap.appScheme, "1");
                                    ReportShareEventUtils.reportDynamicInvitationPush(activity);
                                    break;
                                }
                            }
                        } else {
                            if (finalYqFlag1.equals("2")) {
                                SPUtils.getInstance(activity).putInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, 0);
                            }
                        }
                    } else {
                        if (finalYqFlag1.equals("2")) {
                            SPUtils.getInstance(activity).putInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, 0);
                        }
                    }
                }
            });

        }
    }

    /**
     * 显示查看提示信息
     */
    private void showPushTip(SpannableString spannableString, final String appScheme, final String pushFlag) {
        // A tip arriving while one is already visible is dropped, keeping the first text and click
        // target. Showing resets scrollDistance, and the click reports by pushFlag before
        // navigating via appScheme.
        hideNewTip();
        if (dynamicPushTip.getVisibility()!=View.VISIBLE){
            scrollDistance=0;
            dynamicPushTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(appScheme)) {
                        switch (pushFlag) {
                            case "1":
                                ReportShareEventUtils.reportDynamicInvitationPushClick(activity, appScheme);
                                break;
                            case "2":
                                ReportShareEventUtils.reportDynamicInteractionPushClick(activity, appScheme);

                                break;
                        }
                        GetUiBean bean = new Gson().fromJson(appScheme, GetUiBean.class);
                        IntentUtil.dispatchGTIntent(activity, bean);
                    }
                }
            });
            dynamicPushTip.setText(spannableString);
            dynamicPushTip.setVisibility(View.VISIBLE);
            dynamicPushTip.setAnimation(AnimationUtils.showFromTop(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the tip 15 s after it finishes appearing, unless scrolling or a
                    // visibility change hid it first.
                    messageHandler.sendEmptyMessageDelayed(2, 15000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            }));
        }
    }

    /**
     * 隐藏新内容信息
     */
    private void hideNewTip() {
        // Hides at once without animation; a pending delayed hide message is not removed.
        if (newDynamicTip != null && newDynamicTip.getVisibility() == View.VISIBLE && messageHandler != null) {
            newDynamicTip.setVisibility(View.GONE);
        }
    }

    /**
     * Called on tab hide, pause, the new-content tip and scroll distance; also hides at once
     * without animation.
     */
    private void hidePushTip() {
        if (dynamicPushTip != null && dynamicPushTip.getVisibility() == View.VISIBLE && messageHandler != null) {
            dynamicPushTip.setVisibility(View.GONE);
        }
    }

    /**
     * 拼接dynamicId
     *
     * @param list
     * @return
     */
    private String joinDynamicIds(List<DynamicListResponse.ListEntity> list) {
        // Example: ids a, b, c give "a|b|c" with no trailing separator, and an empty list gives
        // "".
        String ids;
        if (list.size() == 0) {
            ids = "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuilder.append(list.get(i).dynamicid);
                } else {
                    stringBuilder.append(list.get(i).dynamicid).append("|");
                }
            }
            ids = stringBuilder.toString();
        }
        return ids;
    }

    /**
     * 首页点击动态详情页跳回或者其它页面弹出页面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only events carrying this feed's typeCode change praise, delete, collect or share state;
        // types "20" and "21" update comment counts only.
        if (event.getType().equals(typeCode)) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                // The comment update uses commentPosition set earlier by detailClick, not the
                // event's position.
                updateItemState(2);
            } else {
                if (event.getStatus() == 1) {//点赞
                    LogUtils.i("zjz", typeCode + "类型动态点赞成功");
                    selectedPosition = event.getPosition();
                    updateItemState(1);
                } else if (event.getStatus() == 0) {//取消点赞
                    LogUtils.i("zjz", typeCode + "类型动态取消点赞成功");
                    selectedPosition = event.getPosition();
                    updateItemState(0);
                } else if (event.getStatus() == 2) {//删除
                    LogUtils.i("zjz", typeCode + "删除" + event.getPosition());
                    removeItem(event.getPosition());
                } else if (event.getStatus() == 3) {//收藏成功
                    collectPosition = event.getPosition();
                    updateItemState(3);
                } else if (event.getStatus() == 4) {//取消收藏成功
                    collectPosition = event.getPosition();
                    updateItemState(4);
                } else if (event.getStatus() == 5) {
                    selectedPosition = event.getPosition();
                    updateItemState(5);
                }
            }
        } else if (event.getType().equals("20") || event.getType().equals("21")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                updateItemState(2);
            }
        }
    }

    /**
     * Takes a data index and calls adapter.remove without the header offset; the delete event
     * supplies the position.
     */
    private void removeItem(int position) {
        adapter.remove(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainDynamicEventBus(DynamicEvent event) {
        // Only the nearby feed reacts, by scrolling to the top and refreshing.
        if (event.getMsg().equals("dynamic_from_main") && TYPE_RECENT.equals(feedType)) {
            refreshData();
        }
    }

    /**
     * 点赞成功
     */
    @Override
    public void addPraiseResult(boolean isSuccess) {
        // Reads the row at selectedPosition set by likeClick; posts in a club also award praise
        // points, passing the post's author and id.
        if (isSuccess) {
            if (!TextUtils.isEmpty(adapter.getAllData().get(selectedPosition).clubid)) {
                ReportAddIntegeral.addIntegeral(activity, adapter.getAllData().get(selectedPosition).clubid, ReportAddIntegeral.TYPE_DYNAMIC_PRAISE, adapter.getAllData().get(selectedPosition)
                        .userid, adapter.getAllData().get(selectedPosition).dynamicid);
            }
            updateItemState(1);
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    /**
     * 更新列表状态
     *
     * @param type 1点赞 0取消点赞 2评论 3收藏 4取消收藏 5分享
     */
    private void updateItemState(int type) {
        // Mutates the stored row, then notifies its RecyclerView position, which includes headers.
        // Example: banner and hot-topic headers (2) with selectedPosition 3 notify position 5;
        // with no headers both branches notify the same index.
        if (type == 1) {
            adapter.getAllData().get(selectedPosition).praiseStatus = 1;
            adapter.getAllData().get(selectedPosition).praisetimes++;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(selectedPosition + adapter.getHeaderCount());
            } else {
                adapter.notifyItemChanged(selectedPosition);
            }
        } else if (type == 0) {
            adapter.getAllData().get(selectedPosition).praiseStatus = 0;
            adapter.getAllData().get(selectedPosition).praisetimes--;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(selectedPosition + adapter.getHeaderCount());
            } else {
                adapter.notifyItemChanged(selectedPosition);
            }
        } else if (type == 2) {
            // Comment counts use commentPosition, collect states use collectPosition, and praise
            // and share use selectedPosition.
            adapter.getAllData().get(commentPosition).commenttimes++;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(commentPosition + adapter.getHeaderCount());
            } else {
                adapter.notifyItemChanged(commentPosition);
            }
        } else if (type == 3) {
            // "2" marks the post as collected and "1" as not collected; moreClick reads the same
            // values to choose the menu label.
            adapter.getAllData().get(collectPosition).userCollectStatus = "2";
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(collectPosition + adapter.getHeaderCount());
            } else {
                adapter.notifyItemChanged(collectPosition);
            }
        } else if (type == 4) {
            adapter.getAllData().get(collectPosition).userCollectStatus = "1";
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(collectPosition + adapter.getHeaderCount());
            } else {
                adapter.notifyItemChanged(collectPosition);
            }
        } else if (type == 5) {
            adapter.getAllData().get(selectedPosition).shareNum++;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(selectedPosition + adapter.getHeaderCount());
            } else {
                adapter.notifyItemChanged(selectedPosition);
            }
        }
    }


    /**
     * 点赞取消
     */
    @Override
    public void deletePraiseResult(boolean isSuccess) {
        // A failed undo leaves the row unchanged and only shows a toast.
        if (isSuccess) {
            updateItemState(0);
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        // Recommend ids are rebuilt first, then: offline pauses the footer, no more data stops it,
        // otherwise the request goes out. The recommend branch bumps the stored counter before
        // sending, e.g. the third load-more writes 3, which lets requestPush("2") proceed once its
        // result arrives.
        isLoadingMore = true;

        if (feedType.equals(TYPE_RECOMMEND)) {
            loadMoreIds = joinDynamicIds(adapter.getAllData());
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        } else if (!isMore) {
            adapter.stopMore();
        } else if (presenter != null) {
            switch (feedType) {
                case TYPE_RECOMMEND:
                    loadDirection = "down";
                    int num = SPUtils.getInstance(activity).getInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, 0);
                    num++;
                    SPUtils.getInstance(activity).putInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, num);
                    presenter.loadMoreDynamicList("recommend", loadDirection, loadMoreIds);
                    break;
                case TYPE_RECENT:
                    presenter.loadMoreDynamicList("near", "", "");
                    break;
                case TYPE_FOCUS:
                    presenter.loadMoreDynamicList("focus", "", "");
                    break;
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        if (isPullRefreshing) {
            refreshLayout.finishRefresh();
        }
        if (isLoadingMore) {
            adapter.stopMore();
        }
    }

    @Override
    public void fail() {
    }

    @Override
    public void success() {

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
        mediaPlayer.release();
        mediaPlayer = null;
        if (activity != null) {
            UMShareAPI.get(activity).release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void headClick(DynamicListResponse.ListEntity entity) {
        // Opens the author's profile by user id.
        if (activity != null) {
            OtherUserInfoActivity.startActivity(activity, entity.userid);
        }
    }

    @Override
    public void likeClick(DynamicListResponse.ListEntity entity, int position) {
        LogUtils.i("zjz", "likeposition=" + position);
        selectedPosition = position;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (entity.praiseStatus == 1) {
                if ("3".equals(entity.bigType)) {
                    presenter.deletePraise("5", entity.dynamicid, "");
                } else {
                    presenter.deletePraise("1", entity.dynamicid, "");
                }

            } else {
                if ("3".equals(entity.bigType)) {
                    presenter.addPraise("5", entity.dynamicid, "");
                } else {
                    presenter.addPraise("1", entity.dynamicid, "");
                }

            }
        }
    }

    @Override
    public void moreClick(final DynamicListResponse.ListEntity entity, View v, final int position, int type) {
        //更多
        if (type == -101) {
            collectPosition = position;
            if (entity.userCollectStatus.equals("2")) {
                ApiUtils.deleteCollect(activity, "2", entity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("取消收藏");
                        updateItemState(4);
                    }
                });
            } else {
                ApiUtils.addCollect(activity, "2", entity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("收藏成功");
                        updateItemState(3);
                    }
                });
            }


        } else if (type == -100) {
            collectPosition = position;
            selectedEntity = entity;
            List<PopupWindowListData> datas = new ArrayList<>();
            removePosition = position;
            // The author's own post only offers delete; other posts offer not-interested choices,
            // an optional club and topic entries, a quality complaint and report.
            if (selectedEntity.userid.equals(SPConfig.getUserInfo(activity, "userid"))) {
                datas.add(new PopupWindowListData("删除", "101"));
            } else {
                datas.add(new PopupWindowListData("不喜欢此内容", "1"));
                datas.add(new PopupWindowListData("不喜欢此人", "2"));
                if (!TextUtils.isEmpty(entity.clubid) && !TextUtils.isEmpty(entity.clubName)) {
                    String name = "";
                    // Example: club name "夜读" becomes "不喜欢夜读读书会", while a name already ending in
                    // "书会" is kept as it is.
                    if (entity.clubName.endsWith("读书会") || entity.clubName.endsWith("书会")) {
                        name = entity.clubName;
                    } else {
                        name = entity.clubName + "读书会";
                    }
                    datas.add(new PopupWindowListData("不喜欢" + name, "3"));
                }
                if (!TextUtils.isEmpty(entity.wordentry)) {
                    // Each "|"-separated topic becomes its own menu item with code "4", carrying
                    // the topic name as ext.
                    String[] split = entity.wordentry.split("[|]");
                    for (int i = 0; i < split.length; i++) {
                        datas.add(new PopupWindowListData("不喜欢" + split[i] + "话题", "4", split[i]));
                    }
                }
                datas.add(new PopupWindowListData("内容太差", "1"));
                datas.add(new PopupWindowListData("举报", "100"));
            }
            if (entity.userCollectStatus.equals("2")) {
                PopupWindowListData data = new PopupWindowListData("取消收藏", "109");
                datas.add(data);
            } else {
                PopupWindowListData data = new PopupWindowListData("收藏", "103");
                datas.add(data);
            }
            PopupWindowUtils.showPopWindow(activity, v, datas, "popup_dynamic", new PopupWindowClickListener() {
                @Override
                public void itemClick(int i, String s, String code, String ext) {
                    PopupWindowUtils.dismiss();
                    //1不喜欢此内容 2不喜欢此人 3不喜欢读书会 4不喜欢某个话题 100举报 101删除 103收藏 109取消收藏
                    if (code.equals("100")) {
                        //举报
                        if (commentDialog != null) {
                            commentDialog.showReportDialog();
                        }
                    } else if (code.equals("101")) {
                        //删除
                        showDeleteDialog();
                    }
                    //收藏
                    else if (code.equals("103")) {

                        ApiUtils.addCollect(activity, "2", selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("收藏成功");
                                updateItemState(3);
                            }
                        });
                    } else if (code.equals("109")) {
                        ApiUtils.deleteCollect(activity, "2", selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtils.showShort("取消收藏");
                                updateItemState(4);
                            }
                        });
                    } else {
                        // The remaining codes 1 to 4 go to reportUnlikeDynamic, which removes the
                        // row on success.
                        reportUnlikeDynamic(s, code, ext);
                    }
                }
            });
        }

    }

    /**
     * 不喜欢动态
     *
     * @param title
     * @param code
     * @param ext
     */
    private void reportUnlikeDynamic(String title, String code, String ext) {
        // Maps the menu code to the id the server needs: code 1 sends the post's book id when
        // present, 2 its author, 3 its club, and 4 keeps the topic name in ext; every other code
        // clears ext. Title and ext go through Utils.encodeString, and success removes
        // removePosition.
        if (selectedEntity != null) {
            String clubid = "";
            String userid = "";
            String bookid = "";
            //1不喜欢此内容 2不喜欢此人 3不喜欢读书会 4不喜欢某个话题
            switch (code) {
                //不喜欢此内容
                case "1":
                    if (!TextUtils.isEmpty(selectedEntity.bookid)) {
                        bookid = selectedEntity.bookid;
                        ext = "";
                    } else {
                        ext = "";
                    }
                    break;
                // 不喜欢此人
                case "2":
                    userid = selectedEntity.userid;
                    ext = "";
                    break;
                //不喜欢读书会
                case "3":
                    clubid = selectedEntity.clubid;
                    ext = "";
                    break;
                //不喜欢某个话题
                case "4":
                    break;
                default:
                    ext = "";
                    break;
            }
            ApiUtils.addunlikedynamic(activity, selectedEntity.dynamicid, clubid, code, Utils.encodeString(title), userid, bookid, Utils.encodeString(ext), new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    adapter.remove(removePosition);
                }
            });
        }
    }

    @Override
    public void selectPosition(int position, String string) {

    }

    @Override
    public void selectReportPosition(int position, String string) {
        // Reports selectedEntity with the chosen reason encoded; the dialog is dismissed right
        // away, without waiting for the response.
        ApiUtils.report(activity, selectedEntity.dynamicid, selectedEntity.userid, "1", "3", Utils.encodeString(string), new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort("举报成功");
            }
        });
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void shareClick(DynamicListResponse.ListEntity entity, int position) {
        // Records row, post, share screen kind and id before showing the dialog, because the
        // dialog's callbacks read all four.
        selectedPosition = position;
        //友盟统计
        UMEventUtils.shareNewsList();
        if (shareDialog != null) {
            this.selectedEntity = entity;
            if ("3".equals(entity.bigType)) {
                dynamicType = "12";
            } else {
                dynamicType = "5";
            }


            String dynamicid = entity.dynamicid;
            shareDynamicId = entity.dynamicid;
            shareDialog.showDialogWithClub("5", dynamicid);
        }

    }

    @Override
    public void shareDialogClickClub(int position, QueryminejoinclublistResponse.JoinClubListEntity clubEntity) {
        // Builds a card message about selectedEntity and sends it as JSON into the chosen club;
        // type "2" marks bigType "3" posts and "1" the others.
        CustomDynamicInfo customDynamicInfo = new CustomDynamicInfo();
        customDynamicInfo.setAudioLink(selectedEntity.audioLink);
        customDynamicInfo.setDynamicid(selectedEntity.dynamicid);
        customDynamicInfo.setImg(selectedEntity.img);
        customDynamicInfo.setNickName(selectedEntity.nickName);
        customDynamicInfo.setPostTitle(selectedEntity.posttitle);
        customDynamicInfo.setPreread(selectedEntity.content);
        customDynamicInfo.setVersion(AppVersionUtils.getVerName(activity));
        customDynamicInfo.setExt("2");
        if (selectedEntity.bigType.equals("3")) {
            customDynamicInfo.setType("2");
        } else {
            customDynamicInfo.setType("1");
        }
        LogUtils.i("zjz", "data=" + new Gson().toJson(customDynamicInfo) + ",clubid=" + clubEntity.getClubid());

        SendCustomMessageUtils.sendCustomMessage(clubEntity.getClubid(), new Gson().toJson(customDynamicInfo), "2", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int result) {
                // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                if (result != 0) {
                    return;
                }
                // On a successful send the share is reported and counted at selectedPosition, the
                // club message is reported, and club posts earn share points.
                DynamicShareReportUtils.reportDynamicShare(activity, selectedEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        updateItemState(5);
                    }
                });
                ReportShareEventUtils.reportSendMessageInBookClub(activity, clubEntity.getClubid(), "4");
                if (!TextUtils.isEmpty(selectedEntity.clubid)) {
                    ReportAddIntegeral.addIntegeral(activity, selectedEntity.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(activity, "userid"));
                }
            }
        });
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Pausing stops playback, hides both tips and closes the share dialog so none of them
        // remain when the fragment comes back.
        onPausePlay();
        hideNewTip();
        hidePushTip();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void bookClick(DynamicListResponse.ListEntity entity) {
        // Opens book details using the post's book id and subscribe type as extras.
        Intent intent = new Intent(activity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", entity.bookid);
        intent.putExtra("subscribeType", entity.subscribeType);
        activity.startActivity(intent);
    }

    @Override
    public void detailClick(DynamicListResponse.ListEntity entity, int position, boolean isComment, boolean isPlay) {
        // commentPosition is set on both paths, so a later comment event increments this row. The
        // comment path opens a dialog by bigType; the other path reports the click and opens the
        // matching detail screen with this position and typeCode.
        commentPosition = position;
        if (isComment) {
            if ("3".equals(entity.bigType)) {
                DynamicReadingPartyCommentDialogFrament.newInstance(activity, position, entity, entity.nickName, typeCode, entity.commenttimes).show(getChildFragmentManager(), "dynamicClubComment");
            } else {
                DynamicCommentDialogFragment.newInstance(activity, position, entity, typeCode, entity.userid, entity.nickName, entity.commenttimes).show(getChildFragmentManager(), "dynamicComment");
            }

        } else {
            ReportShareEventUtils.reportFindPageEnterDynamicDetailPage(activity, entity.dynamicid);
            trackBookClick(position);
            if ("3".equals(adapter.getAllData().get(position).bigType)) {
                ReadingPartyPostDetailActivity.startActivity(activity, entity.dynamicid, typeCode, position);
            } else {
                DynamicDetailActivity.startActivity(getActivity(), entity.dynamicid, position, typeCode, isPlay);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is stopped here rather than in onDestroyViewLazy, and cleared so a
        // later requestLocation would create a new one.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }


}
