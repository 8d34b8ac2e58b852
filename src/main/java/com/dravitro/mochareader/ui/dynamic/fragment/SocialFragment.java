/*
 * Shows one of three feeds of user posts (recommended, nearby, followed) in a pull-to-refresh,
 * load-more list, chosen by the type argument that newInstance puts in the fragment arguments.
 * onCreateViewLazy builds the views and dialogs, reads the type, then initData maps it to request
 * and tracking keys and calls the presenter's matching getLocal method; results come back through
 * the DynamicView callbacks, chiefly setRecommendList, whose flag selects replace, prepend, append
 * or stop-more handling. Row callbacks from SocialViewHolder record the tapped position in shared
 * fields and currentDynamic, which later network replies, EventBus events and dialog callbacks
 * read through updateItemState to patch and redraw that row. The recommend feed can also show a
 * dismissable banner header whose rotation and dismissals persist in SPUtils. The fragment also
 * reports visible and clicked post ids and shares, and a one-time location fix requested through
 * startLocation triggers a refresh.
 */
package com.dravitro.mochareader.ui.dynamic.fragment;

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
import android.text.TextUtils;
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
import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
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
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.PopupWindowClickListener;
import com.dravitro.baselibrary.util.PopupWindowListData;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.tab.AnimationUtils;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.ScrollEvent;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.dynamic.activity.DynamicDetailActivity;
import com.dravitro.mochareader.ui.dynamic.activity.DynamicDetailShareActivity;
import com.dravitro.mochareader.ui.dynamic.adapter.SocialAdapter;
import com.dravitro.mochareader.ui.dynamic.presenter.DynamicPresenter;
import com.dravitro.mochareader.ui.dynamic.view.DynamicView;
import com.dravitro.mochareader.ui.dynamic.viewholder.SocialViewHolder;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.dravitro.mochareader.util.BDMapUtil;
import com.dravitro.mochareader.util.SendCustomMessageUtils;
import com.dravitro.mochareader.widget.dialog.Complete;
import com.dravitro.mochareader.widget.dialog.PromptDialog;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicOperateListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * @Description: 动态
 */
public class SocialFragment extends LazyFragment implements UMShareUtils.UMShareResultCallBack,
        MyShareDialog.ShareDialogClickClubListener, CommonDialog.CommonCallBackListener, DynamicView,
        SocialViewHolder.DynamicItemClickListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Feed type keys passed to newInstance and stored under the "type" argument; initData and the
     * refresh and load-more handlers switch on them, so any other value issues no request.
     */
    public static final String TYPE_RECOMMEND = "type_recommend";
    public static final String TYPE_RECENT = "type_recent";
    public static final String TYPE_FOCUS = "type_focus";

    /**
     * Banner header views; headerItemView is the instance later passed to removeHeader, so it must
     * stay the one added in addActivityHeader.
     */
    private View headerLayout;
    private RecyclerArrayAdapter.ItemView headerItemView;
    private ImageView deleteHeaderButton;
    private ImageView activityImage;

    private SocialAdapter adapter;
    private BaseActivity activity;
    private DynamicPresenter presenter;
    private RefreshLayout refreshLayout;
    private EasyRecyclerView recyclerView;
    private CommonDialog commonDialog;

    /**
     * type is read from the arguments in onCreateViewLazy; requestType is the feed name sent with
     * visibility and click tracking, distinct from the "recommend", "near" and "focus" keys passed
     * to the presenter.
     */
    private String type;//"type_recommend"  "type_recent"  "type_focus"
    private String requestType;//"recommend" "nearby" "my"
    private MediaPlayerUtil mediaPlayer;

    /**
     * Row positions remembered between a tap and its asynchronous result. They index
     * adapter.getAllData() without the banner header, and updateItemState adds one when a header
     * is present. Each is overwritten by the next tap or event, so a late reply patches whichever
     * row was set last.
     */
    private int clickPosition;
    private int collectPosition;
    private int deletePosition;
    private int detailPosition;

    /**
     * dynamicType is "1", "2" or "3" per feed; only DynamicChangePraiseEvents carrying the same
     * type update this list, and it is passed along to detail, share and comment screens.
     * loadDirection is "up" for recommend refreshes and "down" for recommend load-more.
     */
    private String dynamicType;
    private String loadDirection;//加载方向

    /**
     * 分享弹窗
     */
    private MyShareDialog shareDialog;
    /**
     * Set in shareClick: "12" when the post's bigType is "3", otherwise "5"; the share dialog's
     * card click uses it to choose the reading-party or the regular share screen. It stays null
     * until a share button has been tapped.
     */
    String shareType;
    /**
     * 统计分享
     */
    private String shareContentId;
    /**
     * Read once in initData and sent with the scroll and click tracking events; other calls fetch
     * the user id from SPConfig again at the point of use.
     */
    private String userId;

    /**
     * layoutManager is created in initRecyclerView and read for visible positions; currentDynamic
     * is the post last targeted by the more menu or share button, and the delete, unlike, report,
     * share-success and club-share paths all read it.
     */
    private TextView newDynamicTip;
    private LinearLayoutManager layoutManager;
    private DynamicListResponse.ListEntity currentDynamic;

    /**
     * 是否数据刷新完毕
     */
    private boolean listLoaded;

    /**
     * 是否已加载过数据
     */
    private boolean hasLoadedOnce;

    /**
     * Set true just before a pull-to-refresh request and cleared at the end of every
     * setRecommendList call, whatever the flag.
     */
    private boolean requestingRefresh;
    /*是否定位过*/
    private boolean locationAcquired;
    //是否正在请求定位权限
    private boolean locating;
    /*是否已请求到首页数据*/
    private boolean firstPageLoaded;
    /**
     * 经纬度
     */
    private String longitude = "0";
    /**
     * Both coordinates start as "0" and are replaced by the location listener with String.valueOf
     * of the fix.
     */
    private String latitude = "0";
    /**
     * 百度定位客户端
     */
    public LocationClient mLocationClient = null;
    /**
     * 自定义百度定位监听器
     */
    private MyLocationListener locationListener = new MyLocationListener();

    /**
     * Stores the coordinates alongside the type in the arguments bundle; onCreateViewLazy reads
     * back only the type key.
     */
    public static SocialFragment newInstance(String type, String longitude, String latitude) {
        SocialFragment socialFragment = new SocialFragment();
        Bundle bundle = new Bundle();
        LData.i("SocialFragment longitude:" + longitude + ",latitude" + latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("latitude", latitude);
        bundle.putString("type", type);
        socialFragment.setArguments(bundle);
        return socialFragment;
    }

    /**
     * A missing type leaves the field null after onCreateViewLazy, and the string switch in
     * initData would then throw NullPointerException, so callers must pass one of the TYPE_
     * constants.
     */
    public static SocialFragment newInstance(String type) {
        SocialFragment socialFragment = new SocialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        socialFragment.setArguments(bundle);
        return socialFragment;
    }

    /**
     * Keeps the host as BaseActivity for dialogs, API calls and SPUtils; a host of any other class
     * fails this cast with ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    /**
     * Playback is paused whenever the page is not both visible and initialised (isInit), so
     * leaving the tab stops any playing audio.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInit) {
            if (TYPE_RECENT.equals(type)) {
                if (!locationAcquired) {
                }
            }
        } else {
            onPausePlay();
        }
    }

    /**
     * Order matters here: mediaPlayer must exist before initRecyclerView hands it to
     * SocialAdapter, refreshLayout must be set up before initData may call autoRefresh, and type
     * must be read before initData switches on it. EventBus registration comes last and is undone
     * in onDestroyViewLazy.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_social);
        newDynamicTip = contentView.findViewById(R.id.t_new_dynamic);
        mediaPlayer = new MediaPlayerUtil();
        initRefreshLayout(contentView);
        initRecyclerView(contentView);
        commonDialog = new CommonDialog(activity, null);
        commonDialog.setCommentCallBackListener(this);
        shareDialog = new MyShareDialog(activity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        // The card-style share option opens a share screen for the post in shareContentId,
        // choosing the reading-party version when shareType is "12"; nothing opens if no post was
        // chosen through shareClick.
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int type) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (!TextUtils.isEmpty(shareContentId)) {
                    if (shareType.equals("12")) {
                        ReadingPartyPostDetailShareActivity.startActivity(activity, shareContentId, null, dynamicType, clickPosition);
                    } else {
                        DynamicDetailShareActivity.startActivity(activity, null, dynamicType, clickPosition, shareContentId);
                    }
                }
            }
        });
        shareDialog.setShareDialogClickClubListener(SocialFragment.this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        initData();
        EventBus.getDefault().register(this);
    }

    private void initRefreshLayout(View contentView) {
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh first posts an update_hot_search MainEvent, then, only when online and
        // the presenter exists, requests the first page of the current feed. The recommend feed
        // sends every id already shown, joined by "|", with direction "up"; nearby and focus send
        // empty direction and ids.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new MainEvent(-1, "update_hot_search"));
                if (NetworkUtils.isConnected() && presenter != null) {
                    requestingRefresh = true;
                    switch (type) {
                        case SocialFragment.TYPE_RECOMMEND:
                            lastDynamicIds = joinDynamicIds(adapter.getAllData());
                            loadDirection = "up";
                            presenter.requestDynamicList("recommend", loadDirection, lastDynamicIds);
                            break;
                        case SocialFragment.TYPE_RECENT:
                            presenter.requestDynamicList("near", "", "");
                            break;
                        case SocialFragment.TYPE_FOCUS:
                            presenter.requestDynamicList("focus", "", "");
                            break;
                    }
                }
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    /**
     * Fetches the banner configuration; a null or empty list shows no banner. Its only caller is
     * the recommend branch of initData.
     */
    private void loadOperationConfig() {
        ApiUtils.queryOperationConfigList(activity, new DefaultObserver<DynamicOperateListResponse>(activity) {
            @Override
            public void onSuccess(DynamicOperateListResponse bean) {
                if (bean.list != null && bean.list.size() > 0) {
                    showOperationBanner(bean.list);
                }
            }
        });
    }

    /**
     * Picks which banner entry to show, rotating past the one recorded as last shown and skipping
     * dismissed ones. Both records live in SPUtils: the last-shown id as a plain string, and
     * dismissed ids as an "id|id|" string checked with String.contains. With no last-shown record
     * the first entry is shown without consulting the dismissed ids.
     */
    private void showOperationBanner(List<DynamicOperateListResponse.ListEntity> list) {
        //获取上一次显示的id和本地记录删除的id作比较
        String preId = SPUtils.getInstance(activity).getString(AppConstants.SP_DYNAMIC_OPERATE_PRESHOWID, "");
        String deleteIds = SPUtils.getInstance(activity).getString(AppConstants.SP_DYNAMIC_OPERATE_DELETEIDS, "");
        LogUtils.i("zjz", "preId=" + preId);
        LogUtils.i("zjz", "deleteIds=" + deleteIds);
        int curPosition = -1;
        //拿到上次显示的id下一个要显示的id
        if (!TextUtils.isEmpty(preId)) {
            // One pass over the list: entries before the last-shown id set curPosition to the
            // first eligible index as a fallback, and on reaching that id the loop picks the next
            // eligible index and stops. Example with ids A, B, C, none dismissed, last shown B:
            // curPosition becomes 2 and C is shown. If the last-shown id is absent, the fallback
            // stands.
            for (int i = 0; i < list.size(); i++) {
                if (preId.equals(list.get(i).operationId)) {
                    if (TextUtils.isEmpty(deleteIds)) {//没有被删除过的情况
                        curPosition = i + 1;
                    } else {
                        // With dismissals recorded, the first later entry not in the record wins;
                        // if every later entry is dismissed, curPosition becomes list.size() to
                        // force the wrap-around below. If the match is the last entry this loop
                        // does not run and the earlier fallback stays.
                        for (int j = i + 1; j < list.size(); j++) {
                            if (!deleteIds.contains(list.get(j).operationId)) {
                                curPosition = j;
                                break;
                            } else {
                                curPosition = list.size();
                            }
                        }
                    }
                    break;
                } else {//不是上次显示的id
                    if (!TextUtils.isEmpty(deleteIds)) {//假设有本地被删除的记录,则记录当前未被删除过的第一个
                        if (!TextUtils.isEmpty(list.get(i).operationId)
                                && !deleteIds.contains(list.get(i).operationId)) {
                            if (curPosition == -1) {
                                curPosition = i;
                            }
                        }
                    } else {//否则默认记录第一个
                        if (curPosition == -1) {
                            curPosition = i;
                        }
                    }
                }
            }
            LogUtils.i("zjz", "curPosition=" + curPosition);
            int curShowPosition = curPosition;
            //假设没有下一个要显示的了,就显示第一个未被删除的
            if (curPosition >= list.size()) {
                for (int j = 0; j < list.size(); j++) {
                    if (TextUtils.isEmpty(deleteIds) || !deleteIds.contains(list.get(j).operationId)) {
                        curShowPosition = j;
                        break;
                    }
                    curShowPosition = -1;
                }
            }
            LogUtils.i("zjz", "curShowPosition=" + curShowPosition);
            // -1 also arrives when the first pass found nothing eligible, for example when every
            // entry is dismissed and the last-shown id is not in the list.
            if (curShowPosition != -1) {
                LogUtils.i("zjz", "curShowId=" + list.get(curShowPosition).operationId);
                addActivityHeader(list.get(curShowPosition));
            }
        } else {
            addActivityHeader(list.get(0));
        }

    }

    /**
     * Public entry for starting a location fix; it does nothing once a fix has been received,
     * because the listener sets locationAcquired.
     */
    public void startLocation() {
        if (!locationAcquired) {
            requestLocation();
        }
    }

    /**
     * 滚动到顶部并刷新数据
     */
    public void refreshData() {
        // Auto-refresh starts 100 ms later and only when the layout is idle, so a call during a
        // running refresh scrolls to the top without starting a second request.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.None) {
            refreshLayout.autoRefresh(100);
        }
    }

    /**
     * Maps the feed type to the tracking name (requestType) and the event type (dynamicType), then
     * calls the presenter's local-data method for that feed. Recommend also loads the banner
     * config and starts no refresh here; setRecommendList starts one on flags 10 and 11.
     */
    private void initData() {
        userId = SPConfig.getUserInfo(activity, "userid");
        presenter = new DynamicPresenter(activity);
        presenter.attachView(this);
        switch (type) {
            case SocialFragment.TYPE_RECOMMEND:
                requestType = "recommend";
                dynamicType = "1";
                loadOperationConfig();
                presenter.getLocalRecommend();
                break;
            case SocialFragment.TYPE_RECENT:
                requestType = "nearby";
                dynamicType = "3";
                presenter.getLocalNearby();
                // The nearby feed refreshes on open only when online, like the focus feed.
                if (NetworkUtils.isConnected()) {
                    refreshLayout.autoRefresh(500);
                }
                break;
            case SocialFragment.TYPE_FOCUS:
                requestType = "my";
                dynamicType = "2";
                presenter.getLocalFocus();
                if (NetworkUtils.isConnected()) {
                    refreshLayout.autoRefresh(500);
                }
                break;
        }
    }

    /**
     * The null check covers calls after onDestroyViewLazy has released the player and set it to
     * null.
     */
    public void onPausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }

    /**
     * 开始定位
     */
    private void requestLocation() {
        // locating blocks a second permission request while one is pending and is cleared on
        // either outcome. When granted, the LocationClient is created once and reused, and
        // BDMapUtil starts the fix with this fragment's listener, whose callback then triggers a
        // refresh.
        if (!locating) {
            locating = true;
            PermissionHelper.requestLocation(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    locating = false;
                    if (mLocationClient == null) {
                        mLocationClient = new LocationClient(getActivity());
                    }
                    BDMapUtil.startLocate(mLocationClient, locationListener);
                }
            }, new PermissionHelper.OnPermissionDeniedListener() {
                @Override
                public void onPermissionDenied() {
                    locating = false;
                }
            });
        }
    }

    /**
     * Builds a fresh LocationClient with explicit options: high-accuracy mode, bd09ll coordinates,
     * GPS on, simulated GPS off, and a Wi-Fi cache timeout of 5 * 60 * 1000 = 300000 ms.
     */
    private void startLocating() {
        mLocationClient = new LocationClient(getActivity());
        // 设置百度定位回调接口
        mLocationClient.registerLocationListener(locationListener);
        // 设置百度定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        // 开启百度定位
        mLocationClient.start();
    }

    /**
     * Relies on moreClick having set currentDynamic and deletePosition. The delete request runs
     * only after the prompt is confirmed, and on success removes the row at deletePosition as read
     * when the reply arrives, a data index without the header.
     */
    private void confirmDeleteDynamic() {
        new PromptDialog(activity, "确定删除这条动态？", new Complete() {
            @Override
            public void confirm() {
                ApiUtils.deleteDynamic(activity, SPConfig.getUserInfo(activity, "userid"), SPConfig.getUserInfo(activity, "sessionid"), currentDynamic.dynamicid, "", new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        ToastUtils.showShort("删除成功");
                        adapter.remove(deletePosition);
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        ToastUtils.showShort("删除失败");
                        super.onFail(response);
                    }
                });
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    @Override
    public void onUMShareStart(final SHARE_MEDIA share_Media) {
        LogUtils.i("zjz", "开始分享");
    }

    /**
     * After a successful third-party share, the share is reported for currentDynamic and the row's
     * count is raised through updateItemState(5), which uses clickPosition from shareClick; club
     * points are added when the post has a clubid. The switch then reports the channel name for
     * QQ, SINA, QZONE, WEIXIN and WEIXIN_CIRCLE; other platforms report nothing.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_Media) {
        ToastUtils.showShort("分享成功");
        LogUtils.i("zjz", "分享成功");
        if (currentDynamic != null) {
            DynamicShareReportUtils.reportDynamicShare(activity, currentDynamic.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse bean) {
                    updateItemState(5);
                }
            });
            if (!TextUtils.isEmpty(currentDynamic.clubid)) {
                ReportAddIntegeral.addIntegeral(activity, currentDynamic.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(activity, "userid"));
            }
        }
        switch (share_Media) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareContentId, "QQ", "dynamicShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareContentId, "weiBo", "dynamicShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareContentId, "QQZone", "dynamicShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareContentId, "weChat", "dynamicShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(activity, shareContentId, "moments", "dynamicShare");
                break;
            default:
                break;
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_Media, Throwable throwable) {
        LogUtils.i("zjz", "分享失败" + throwable.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_Media) {
        LogUtils.i("zjz", "分享取消");
    }

    /**
     * Item animations are switched off both by setItemAnimator(null) and, if an animator is still
     * present, by disabling change animations, so notifyItemChanged from updateItemState redraws a
     * row in place without a change animation.
     */
    private void initRecyclerView(View contentView) {
        adapter = new SocialAdapter(getActivity(), this, mediaPlayer);
        recyclerView = (EasyRecyclerView) contentView.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapterWithProgress(adapter);
        // The no-network empty view is chosen once, from connectivity at creation time.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(R.layout.view_no_net);
        }
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visible ids are reported only when scrolling settles, and only after a list has
                // been loaded and is non-empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (listLoaded && adapter.getAllData().size() != 0) {
                        reportVisibleDynamics();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollTopButton();//判断返回顶部按钮是否显示
                // Every scroll step posts a ScrollEvent for the host; a dy of 0 counts as
                // "scroll_up".
                if (dy > 0) {
                    EventBus.getDefault().post(new ScrollEvent("scroll_down"));
                } else {
                    EventBus.getDefault().post(new ScrollEvent("scroll_up"));
                }
            }
        });
        if (recyclerView.getRecyclerView().getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Tapping the no-more or error footer calls resumeMore to re-enable loading more through
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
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
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 第一个可见item的位置不小于4时显示返回顶部按钮,否则隐藏
     */
    private void updateScrollTopButton() {
        // Example: a first visible position of 4 or more posts scroll_show, positions 0 to 3 post
        // scroll_hide. The position comes from the layout manager, so it counts the banner header
        // when one is present.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePosition >= 4) {
            EventBus.getDefault().post(new ScrollEvent("scroll_show"));
        } else {
            EventBus.getDefault().post(new ScrollEvent("scroll_hide"));
        }
    }

    /**
     * Reports the ids of on-screen rows, using the first visible position plus the child count as
     * data indices. Example: first 5 with 3 children reports items 5, 6 and 7 as "a|b|c" once the
     * trailing "|" is cut; indices past the data size are skipped. It also stops audio when the
     * playing position lies outside the first-to-last visible range.
     */
    private void reportVisibleDynamics() {
        final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        final int visibleItemCount = layoutManager.getChildCount();
        // NO_POSITION (-1) means nothing is laid out, so nothing is reported and playback is left
        // alone.
        if (firstVisibleItem < 0) {
            return;
        }
        StringBuilder idBuilder = new StringBuilder("");
        for (int i = 0; i < visibleItemCount; i++) {
            if (adapter.getAllData().size() > firstVisibleItem + i) {
                idBuilder.append(adapter.getAllData().get(firstVisibleItem + i).dynamicid).append("|");
            }
        }
        //最后会多一个分隔符号,去掉最后的分隔符号
        if (idBuilder.toString().length() != 0) {
            String blist = idBuilder.toString().substring(0, idBuilder.toString().length() - 1);
            MKYDEventUtilsBySensor.tractScrollNewsEvent(userId, requestType, blist);
        }
        //处理当前位置如果不在可视区域，停止播放音乐
        if (mediaPlayer != null) {
            LogUtils.i("zjz", "mMediaPlayerUtil.getPosition()=" + mediaPlayer.getPosition() + ",firstVisibleItem=" + firstVisibleItem
                    + ",lastVisibleItem=" + lastVisibleItem);
            if (firstVisibleItem > mediaPlayer.getPosition() || lastVisibleItem < mediaPlayer.getPosition()) {
                if (mediaPlayer.isPlaying()) {
                    onPausePlay();
                }
            }
        }
    }

    /**
     * Builds the exposure list for a tap: each on-screen SocialViewHolder whose root view scores
     * at least 0.8 from Utils.calculateVisiblePartOfPercent, plus the tapped row itself whatever
     * its visibility. An index past the data ends the method with no report at all. The tracking
     * call sends the tapped post's id and the "|"-joined list.
     */
    private void reportVisibleClick(int position) {
        if (adapter.getAllData().size() < position) {
            return;
        }
        final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        final int visibleItemCount = layoutManager.getChildCount();
        StringBuilder idBuilder = new StringBuilder("");
        for (int i = 0; i < visibleItemCount; i++) {
            final View child = layoutManager.getChildAt(i);
            if (child != null && recyclerView.getRecyclerView().getChildViewHolder(child) instanceof SocialViewHolder) {
                SocialViewHolder holder = (SocialViewHolder) recyclerView.getRecyclerView().getChildViewHolder(child);
                int[] location = new int[2];
                holder.ll_root.getLocationOnScreen(location);
                if (Utils.calculateVisiblePartOfPercent(holder.ll_root.getHeight(), location[1]) >= 0.8) {
                    if (firstVisibleItem + i >= adapter.getAllData().size()) {
                        return;
                    }
                    idBuilder.append(adapter.getAllData().get(firstVisibleItem + i).dynamicid).append("|");
                } else if (firstVisibleItem + i == position) {
                    if (firstVisibleItem + i >= adapter.getAllData().size()) {
                        return;
                    }
                    idBuilder.append(adapter.getAllData().get(firstVisibleItem + i).dynamicid).append("|");
                }
                if (firstVisibleItem + i == position) {
                    int positionY = location[1];
                }
            }
        }
        //最后会多一个分隔符号,去掉最后的分隔符号
        if (idBuilder.toString().length() > 2) {
            String blist = idBuilder.toString().substring(0, idBuilder.toString().length() - 1);
            MKYDEventUtilsBySensor.tractBookNewsClickEvent(requestType, userId, adapter.getAllData().get(position).dynamicid, blist);
        }
    }

    /**
     * The "|"-joined ids of every loaded item, rebuilt before each recommend refresh and load-more
     * and sent with them.
     */
    private String lastDynamicIds = "";

    /**
     * Handles every list result by flag. isMore is forced true for recommend, so that feed stops
     * loading more only on an empty flag-3 page or flag 4; other feeds take the more argument.
     * Every flag except 10 ends the pull-to-refresh animation, and requestingRefresh is cleared at
     * the end in all cases.
     */
    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> recommendlist, int flag, boolean more) {
        if (type.equals(TYPE_RECOMMEND)) {
            this.isMore = true;
        } else {
            this.isMore = more;
        }
        if (flag != 10) {
            refreshLayout.finishRefresh();
        }
        switch (flag) {
            // Flag 1 replaces the list for nearby and focus. For recommend it scrolls to the top,
            // shows the new-content tip when items arrived, and prepends them once a list exists,
            // so repeated refreshes grow the list upward; the first result is appended instead.
            // Own posts are checked for seasonal effects in recommend and nearby.
            case 1:
                listLoaded = true;
                firstPageLoaded = true;
                LogUtils.i("zjz", "size=" + recommendlist.size());
                if (!type.equals(TYPE_RECOMMEND)) {
                    if (type.equals(TYPE_RECENT)) {
                        showRainViewForOwnDynamic(recommendlist);//如果有本人的动态,展示节日效果
                    }
                    adapter.clear();
                    adapter.addAll(recommendlist);

                } else {
                    recyclerView.scrollToPosition(0);
                    showRainViewForOwnDynamic(recommendlist);
                    if (recommendlist.size() != 0) {
                        showNewContentTip(recommendlist.size());
                    }
                    if (hasLoadedOnce && recommendlist.size() != 0) {
                        adapter.insertAll(recommendlist, 0);
                    } else {
                        hasLoadedOnce = true;
                        adapter.addAll(recommendlist);
                    }
                }
                break;
            // Flag 2 stops the swipe indicator and clears the list only while hasLoadedOnce is
            // false, so old items stay once a list has been shown.
            case 2:
                if (recyclerView.getSwipeToRefresh().isRefreshing()) {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                }
                if (!hasLoadedOnce) {
                    adapter.clear();
                }
                break;
            // Flag 3 appends a load-more page; an empty page ends loading more for every feed
            // type, overriding the forced isMore.
            case 3:
                if (recommendlist.size() != 0) {
                    adapter.addAll(recommendlist);
                } else {
                    isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
            // Flag 10 replaces the whole list and marks it loaded; for recommend, when online, it
            // then starts a network refresh after 500 ms. Flag 11 starts that refresh without
            // touching the list.
            case 10:
                hasLoadedOnce = true;
                listLoaded = true;
                adapter.clear();
                adapter.addAll(recommendlist);
                if (type.equals(TYPE_RECOMMEND) && NetworkUtils.isConnected()) {
                    refreshLayout.autoRefresh(500);
                }
                break;
            case 11:
                if (type.equals(TYPE_RECOMMEND) && NetworkUtils.isConnected()) {
                    refreshLayout.autoRefresh(500);
                }
                break;
        }
        requestingRefresh = false;
    }

    //显示活动图片
    private void addActivityHeader(final DynamicOperateListResponse.ListEntity operationListEntity) {
        LogUtils.i("zjz", "adapter.getHeaderCount=" + adapter.getHeaderCount());
        //没有添加才添加
        if (adapter.getHeaderCount() <= 0) {
            headerLayout = LayoutInflater.from(activity).inflate(R.layout.layout_dynamic_activity_header, null);
            int screenWidth = ScreenUtils.getScreenWidth();
            int height = screenWidth * 100 / 375;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
            deleteHeaderButton = (ImageView) headerLayout.findViewById(R.id.img_head_delete);
            activityImage = (ImageView) headerLayout.findViewById(R.id.img_activity);
            activityImage.setLayoutParams(layoutParams);
            GlideImageLoader.display(operationListEntity.imgUrl, activityImage);
            // Dismissing appends "id|" to the dismissed record, so showOperationBanner skips this
            // entry from then on, then removes the header at once.
            deleteHeaderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //活动本地记录删除的id
                    String deleteIds = SPUtils.getInstance(activity).getString(AppConstants.SP_DYNAMIC_OPERATE_DELETEIDS, "");
                    deleteIds = deleteIds + operationListEntity.operationId + "|";
                    SPUtils.getInstance(activity).putString(AppConstants.SP_DYNAMIC_OPERATE_DELETEIDS, deleteIds);
                    removeActivityHeader();
                }
            });
            // With a non-empty appScheme, a tap reports the click, parses the scheme as JSON into
            // GetUiBean, tags the entry way and lets IntentUtil dispatch it; an empty scheme does
            // nothing. Malformed JSON makes Gson throw.
            activityImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(operationListEntity.appScheme)) {
                        ReportShareEventUtils.reportDynamicBannerClick(activity, operationListEntity.appScheme);
                        GetUiBean getUiBean = new Gson().fromJson(operationListEntity.appScheme, GetUiBean.class);
                        getUiBean.setEnterWay("dynamicAdvertAppSchemeEnterBookDetail");
                        IntentUtil.dispatchGTIntent(activity, getUiBean);
                    }
                }
            });
            // The ItemView returns the same inflated view every time and binds nothing, since its
            // content was set up once above.
            headerItemView = new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return headerLayout;
                }

                @Override
                public void onBindView(View headerView) {

                }
            };
            adapter.addHeader(headerItemView);
            //把当前显示的活动id记录到本地
            SPUtils.getInstance(activity).putString(AppConstants.SP_DYNAMIC_OPERATE_PRESHOWID, operationListEntity.operationId);
        }
    }

    //删除活动图片
    private void removeActivityHeader() {
        // Works only with the headerItemView saved by addActivityHeader.
        adapter.removeHeader(headerItemView);
    }

    /*找到列表中第一条本人的动态,按其内容显示节日效果*/
    private void showRainViewForOwnDynamic(List<DynamicListResponse.ListEntity> recommendlist) {
        // Stops at the first post by the signed-in user: if its id is not in the shown-ids record,
        // its content plus book name is checked for greetings. Example: an empty record and own
        // post 42 pass "42|" as the new record; a record "17|" passes "17|42|". An already
        // recorded id ends the scan with no effect.
        for (int m = 0; m < recommendlist.size(); m++) {
            //如果不是本人的动态   继续遍历
            if (!recommendlist.get(m).userid.equals(SPConfig.getUserInfo(activity, "userid"))) {
                continue;
            }
            String ids = SPUtils.getInstance(activity).getString(AppConstants.SP_USER_SHOW_RAIN_VIEW_IDS, "");
            LogUtils.i("zjz", "ids=" + ids);
            if (TextUtils.isEmpty(ids)) {
                showSeasonalView(recommendlist.get(m).content + recommendlist.get(m).bookname, recommendlist.get(m).dynamicid + "|");
                break;
            }
            if (!ids.contains(recommendlist.get(m).dynamicid)) {//如果这条动态id没有被标记过
                showSeasonalView(recommendlist.get(m).content + recommendlist.get(m).bookname, ids + recommendlist.get(m).dynamicid + "|");
            }
            break;
        }
    }

    /**
     * The record is saved only when a check matched, so an own post without a greeting is checked
     * again on later loads. When both isContainsMerryChristmas and isContainsNewYears hold it
     * posts show_random_view, the first alone show_tree_view, the second alone show_snow_view,
     * each as a MainEvent with code 0.
     */
    private void showSeasonalView(String content, String localRecord) {
        if (Utils.isContainsMerryChristmas(content) && Utils.isContainsNewYears(content)) {
            //将这个动态id做标记
            SPUtils.getInstance(activity).putString(AppConstants.SP_USER_SHOW_RAIN_VIEW_IDS, localRecord);
            EventBus.getDefault().post(new MainEvent(0, "show_random_view"));
        } else if (Utils.isContainsMerryChristmas(content)) {
            SPUtils.getInstance(activity).putString(AppConstants.SP_USER_SHOW_RAIN_VIEW_IDS, localRecord);
            EventBus.getDefault().post(new MainEvent(0, "show_tree_view"));
        } else if (Utils.isContainsNewYears(content)) {
            SPUtils.getInstance(activity).putString(AppConstants.SP_USER_SHOW_RAIN_VIEW_IDS, localRecord);
            EventBus.getDefault().post(new MainEvent(0, "show_snow_view"));
        }
    }

    /**
     * Puts the item count into the tip text, slides it in from the top, and when that animation
     * ends queues message 1 on hideTipHandler for 2000 ms later, which slides it out and hides it.
     */
    private void showNewContentTip(int size) {
        newDynamicTip.setText(String.format("为你推荐%d条新内容", size));
        newDynamicTip.setVisibility(View.VISIBLE);
        newDynamicTip.setAnimation(AnimationUtils.showFromTop(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideTipHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }));
    }

    /**
     * Joins ids with "|" and no trailing separator: ids 11, 12, 13 give "11|12|13"; an empty list
     * gives an empty string.
     */
    private String joinDynamicIds(List<DynamicListResponse.ListEntity> datas) {
        if (datas.size() == 0) {
            return "";
        }
        StringBuilder idBuilder = new StringBuilder("");
        for (int i = 0; i < datas.size(); i++) {
            if (i == datas.size() - 1) {
                idBuilder.append(datas.get(i).dynamicid);
            } else {
                idBuilder.append(datas.get(i).dynamicid).append("|");
            }
        }
        String dids = idBuilder.toString();
        return dids;
    }

    /**
     * Bound to the main looper so the hide animation runs on the UI thread; only message 1 is
     * handled.
     */
    private Handler hideTipHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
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
            }
        }
    };

    /**
     * Applies changes made on other screens, only for events whose type equals this feed's
     * dynamicType. A non-empty comment id bumps the comment count of the row at detailPosition,
     * set by detailClick, not the event's position. Statuses 0 to 5 map to unlike, like, remove,
     * collect, uncollect and share, each taking its row from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent dynamicChangePraiseEvent) {
        if (dynamicChangePraiseEvent.getType().equals(dynamicType)) {
            //dynamicCommentid 不为空代表是评论动态后的结果
            if (!TextUtils.isEmpty(dynamicChangePraiseEvent.getDynamicCommentid())) {
                updateItemState(2);
            } else if (dynamicChangePraiseEvent.getStatus() == 1) {
                //点赞
                LogUtils.i("zjz", dynamicType + "类型动态点赞成功");
                clickPosition = dynamicChangePraiseEvent.getPosition();
                updateItemState(1);
            } else if (dynamicChangePraiseEvent.getStatus() == 0) {
                //取消点赞
                LogUtils.i("zjz", dynamicType + "类型动态取消点赞成功");
                clickPosition = dynamicChangePraiseEvent.getPosition();
                updateItemState(0);
            } else if (dynamicChangePraiseEvent.getStatus() == 2) {
                //删除,移除出当前列表
                LogUtils.i("zjz", dynamicType + "删除" + dynamicChangePraiseEvent.getPosition());
                removeItemAt(dynamicChangePraiseEvent.getPosition());
            } else if (dynamicChangePraiseEvent.getStatus() == 3) {
                //收藏
                collectPosition = dynamicChangePraiseEvent.getPosition();
                updateItemState(3);
            } else if (dynamicChangePraiseEvent.getStatus() == 4) {
                //取消收藏
                collectPosition = dynamicChangePraiseEvent.getPosition();
                updateItemState(4);
            } else if (dynamicChangePraiseEvent.getStatus() == 5) {
                //分享
                clickPosition = dynamicChangePraiseEvent.getPosition();
                updateItemState(5);
            }
        } else if (dynamicChangePraiseEvent.getType().equals("20") || dynamicChangePraiseEvent.getType().equals("21")) {
            if (!TextUtils.isEmpty(dynamicChangePraiseEvent.getDynamicCommentid())) {
                updateItemState(2);
            }
        }
    }

    private void removeItemAt(int posistion) {
        adapter.remove(posistion);
    }

    /**
     * A dynamic_from_main event scrolls the nearby feed to the top and refreshes it; the other
     * feeds ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainDynamicEventBus(DynamicEvent dynamicEvent) {
        if (dynamicEvent.getMsg().equals("dynamic_from_main")) {
            if (TYPE_RECENT.equals(type)) {
                refreshData();
            }
        }
    }

    /**
     * Runs after likeClick's add request, with clickPosition still pointing at the liked row. Club
     * points are added only for posts with a clubid, and the count is raised locally rather than
     * reloaded.
     */
    @Override
    public void addPraiseResult(boolean isSuccess) {
        if (isSuccess) {
            if (!TextUtils.isEmpty(adapter.getAllData().get(clickPosition).clubid)) {
                ReportAddIntegeral.addIntegeral(activity, adapter.getAllData().get(clickPosition).clubid,
                        ReportAddIntegeral.TYPE_DYNAMIC_PRAISE,
                        adapter.getAllData().get(clickPosition).userid,
                        adapter.getAllData().get(clickPosition).dynamicid);
            }
            updateItemState(1);
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    /**
     * Edits the cached item in place and redraws just that row. Codes: 1 like (praise +1), 0
     * unlike (-1), 2 comment count +1 at detailPosition, 3 collect (userCollectStatus "2"), 4
     * uncollect ("1"), 5 share count +1. Adapter positions count the banner header, so with a
     * header data index 3 is redrawn as position 4.
     */
    private void updateItemState(int types) {
        //点赞成功
        if (types == 1) {
            adapter.getAllData().get(clickPosition).praiseStatus = 1;
            adapter.getAllData().get(clickPosition).praisetimes++;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(clickPosition + 1);
            } else {
                adapter.notifyItemChanged(clickPosition);
            }
        } else if (types == 0) {
            //取消点赞
            adapter.getAllData().get(clickPosition).praiseStatus = 0;
            adapter.getAllData().get(clickPosition).praisetimes--;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(clickPosition + 1);
            } else {
                adapter.notifyItemChanged(clickPosition);
            }
        } else if (types == 2) {
            //增加评论总数
            adapter.getAllData().get(detailPosition).commenttimes++;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(detailPosition + 1);
            } else {
                adapter.notifyItemChanged(detailPosition);
            }

        } else if (types == 3) {
            //收藏
            adapter.getAllData().get(collectPosition).userCollectStatus = "2";
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(collectPosition + 1);
            } else {
                adapter.notifyItemChanged(collectPosition);
            }
        } else if (types == 4) {
            //取消收藏
            adapter.getAllData().get(collectPosition).userCollectStatus = "1";
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(collectPosition + 1);
            } else {
                adapter.notifyItemChanged(collectPosition);
            }
        } else if (types == 5) {
            //修改item中分享数
            adapter.getAllData().get(clickPosition).shareNum++;
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(clickPosition + 1);
            } else {
                adapter.notifyItemChanged(clickPosition);
            }
        }
    }

    /**
     * Counterpart of addPraiseResult for unliking; the count is lowered locally and no points call
     * is made.
     */
    @Override
    public void deletePraiseResult(boolean isSuccess) {
        if (isSuccess) {
            updateItemState(0);
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * The recommend feed snapshots its loaded ids now, before the 100 ms delay. After the delay,
     * offline pauses loading more with a toast, a false isMore stops it, and otherwise the
     * presenter fetches the next page; recommend sends direction "down" with the ids, the others
     * send empty strings.
     */
    @Override
    public void onLoadMore() {
        if (type.equals(TYPE_RECOMMEND)) {
            lastDynamicIds = joinDynamicIds(adapter.getAllData());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                } else {
                    if (!isMore) {
                        adapter.stopMore();
                    } else {
                        if (presenter != null) {
                            switch (type) {
                                case SocialFragment.TYPE_RECOMMEND:
                                    loadDirection = "down";
                                    presenter.loadMoreDynamicList("recommend", loadDirection, lastDynamicIds);
                                    break;
                                case SocialFragment.TYPE_RECENT:
                                    presenter.loadMoreDynamicList("near", "", "");
                                    break;
                                case SocialFragment.TYPE_FOCUS:
                                    presenter.loadMoreDynamicList("focus", "", "");
                                    break;
                            }
                        }

                    }
                }
            }
        }, 100);
    }

    @Override
    public void showLoading() {

    }

    /**
     * Ends the pull-to-refresh animation; the other loading callbacks do nothing here.
     */
    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    /**
     * Tears down what onCreateViewLazy set up: detaches the presenter, releases and clears the
     * player, releases the share API and unregisters from EventBus. The location client is stopped
     * later, in onDestroy.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        if (presenter != null) {
            presenter.detachView();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        UMShareAPI.get(activity).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void headClick(DynamicListResponse.ListEntity dynamicListEntity) {
        if (activity != null) {
            OtherUserInfoActivity2.startActivity(activity, dynamicListEntity.userid);
        }
    }

    /**
     * clickPosition is recorded before the fast-double-click check, so a rejected second tap still
     * updates it. Posts with bigType "3" use praise type "5", others "1"; the current praiseStatus
     * decides between add and delete, and results arrive in addPraiseResult or deletePraiseResult.
     */
    @Override
    public void likeClick(DynamicListResponse.ListEntity dynamicListEntity, int position) {
        LogUtils.i("zjz", "likeposition=" + position);
        clickPosition = position;
        //点赞
        if (!DoubleUtils.isFastDoubleClick()) {
            if (dynamicListEntity.praiseStatus == 1) {
                //取消点赞
                if ("3".equals(dynamicListEntity.bigType)) {
                    presenter.deletePraise("5", dynamicListEntity.dynamicid, "");
                } else {
                    presenter.deletePraise("1", dynamicListEntity.dynamicid, "");
                }
            } else {
                //点赞
                if ("3".equals(dynamicListEntity.bigType)) {
                    presenter.addPraise("5", dynamicListEntity.dynamicid, "");
                } else {
                    presenter.addPraise("1", dynamicListEntity.dynamicid, "");
                }
            }

        }
    }

    /**
     * operationType -101 toggles collection: userCollectStatus "2" means collected, so it sends a
     * delete, otherwise an add, and updateItemState 4 or 3 patches the row on success. -100 opens
     * the more menu, remembering the post in currentDynamic and deletePosition for the menu's
     * actions.
     */
    @Override
    public void moreClick(final DynamicListResponse.ListEntity dynamicListEntity, View v, int position, int operationType) {
        if (operationType == -101) {
            collectPosition = position;
            if (dynamicListEntity.userCollectStatus.equals("2")) {
                //取消收藏
                ApiUtils.deleteCollect(activity, "2", dynamicListEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        ToastUtils.showShort("取消收藏");
                        updateItemState(4);
                    }
                });

            } else {
                ApiUtils.addCollect(activity, "2", dynamicListEntity.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        ToastUtils.showShort("收藏成功");
                        updateItemState(3);
                    }
                });
            }
        } else if (operationType == -100) {

            currentDynamic = dynamicListEntity;
            List<PopupWindowListData> listDatas = new ArrayList<>();
            deletePosition = position;
            // The author sees only delete (key "101"); others see unlike reasons keyed "1" to "4"
            // and report ("100").
            if (currentDynamic.userid.equals(SPConfig.getUserInfo(activity, "userid"))) {
                listDatas.add(new PopupWindowListData("删除", "101"));
            } else {
                listDatas.add(new PopupWindowListData("不喜欢此内容", "1"));
                listDatas.add(new PopupWindowListData("不喜欢此人", "2"));
                if (!TextUtils.isEmpty(dynamicListEntity.clubid) && !TextUtils.isEmpty(dynamicListEntity.clubName)) {
                    String clubName = dynamicListEntity.clubName;
                    // Club names not already ending in 读书会 or 书会 get 读书会 appended: 晨读 becomes
                    // 晨读读书会, while 诗书会 stays as it is.
                    if (!clubName.endsWith("读书会") && !clubName.endsWith("书会")) {
                        clubName = clubName + "读书会";
                    }
                    listDatas.add(new PopupWindowListData("不喜欢" + clubName, "3"));
                }

                if (!TextUtils.isEmpty(dynamicListEntity.wordentry)) {
                    // wordentry is split on "|", one type-4 entry per topic carrying the topic as
                    // its extra value: "a|b" gives two entries.
                    String[] wordEntries = dynamicListEntity.wordentry.split("[|]");
                    for (String wordEntry : wordEntries) {
                        listDatas.add(new PopupWindowListData("不喜欢" + wordEntry + "话题", "4", wordEntry));
                    }
                }
                listDatas.add(new PopupWindowListData("内容太差", "1"));
                listDatas.add(new PopupWindowListData("举报", "100"));
            }
            // "100" opens the report dialog, whose choice comes back in selectReportPosition;
            // "101" asks to confirm deletion; every other key becomes an unlike report.
            PopupWindowUtils.showPopWindow(activity, v, listDatas, new PopupWindowClickListener() {
                @Override
                public void itemClick(int position, String content, String type, String followUserId) {
                    PopupWindowUtils.dismiss();
                    if (type.equals("100")) {
                        if (commonDialog != null) {
                            commonDialog.showReportDialog();
                        }
                    } else if (type.equals("101")) {
                        confirmDeleteDynamic();
                    } else {
                        reportUnlike(content, type, followUserId);
                    }
                }
            });
        }
    }


    /**
     * 不喜欢
     * content
     * type
     * 1(了无新意)
     * 2(不喜欢此人)
     * 3(不喜欢读书会)
     * 4(不喜欢关键词)
     * followUserId
     */
    private void reportUnlike(String content, String type, String followUserId) {
        // Sends an unlike for currentDynamic with only the field matching the reason filled: type
        // 1 the book id when the post has one, 2 the author's user id, 3 the club id. followUserId
        // is kept only for type 4 and blanked for all others. Content and followUserId go through
        // Utils.encodeString, and success removes the row at deletePosition.
        if (currentDynamic != null) {
            String clubid = "";
            String userid = "";
            String bookid = "";
            switch (type) {
                case "1":
                    //了无新意
                    if (TextUtils.isEmpty(currentDynamic.bookid)){
                        followUserId = "";
                        break;
                    }else {
                        bookid = currentDynamic.bookid;
                        followUserId = "";
                    }
                    break;
                case "2":
                    //不喜欢此人
                    userid = currentDynamic.userid;
                    followUserId = "";
                    break;
                case "3":
                    //不喜欢读书会
                    clubid = currentDynamic.clubid;
                    followUserId = "";
                    break;
                case "4":
                    //不喜欢关键词
                    break;
                default:
                    followUserId = "";
                    break;
            }
            ApiUtils.addunlikedynamic(activity, currentDynamic.dynamicid, clubid,
                    type, Utils.encodeString(content), userid, bookid, Utils.encodeString(followUserId), new DefaultObserver<BaseResponse>(activity) {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            adapter.remove(deletePosition);
                        }
                    });
        }
    }

    @Override
    public void selectPosition(int position, String content) {

    }

    /**
     * Files a report for currentDynamic with the chosen reason text, then closes the dialog at
     * once without waiting for the reply; only success shows a toast.
     */
    @Override
    public void selectReportPosition(int position, String content) {
        ApiUtils.report(activity, currentDynamic.dynamicid, currentDynamic.userid, "1", "3",
                Utils.encodeString(content), new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        ToastUtils.showShort("举报成功");
                    }
                });
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    @Override
    public void imgClick(List<LocalMedia> data, String path, int position) {
        PicturePreviewActivity.startActivity(activity, position, data);
    }

    /**
     * Records the row, post, share type and content id that the share dialog's callbacks read
     * later, then opens the dialog with the club option; clickPosition is the row that
     * onUMShareSuccess and the club share patch.
     */
    @Override
    public void shareClick(DynamicListResponse.ListEntity dynamicListEntity, int position) {
        clickPosition = position;
        UMEventUtils.shareNewsList();
        if (shareDialog != null) {
            currentDynamic = dynamicListEntity;
            if ("3".equals(dynamicListEntity.bigType)) {
                shareType = "12";
            } else {
                shareType = "5";
            }
            String typeId = dynamicListEntity.dynamicid;
            shareContentId = dynamicListEntity.dynamicid;
            shareDialog.showDialogWithClub("5", typeId);
        }
    }

    /**
     * Sends the post to the chosen club as a custom message: fields from currentDynamic are copied
     * into CustomDynamicInfo, serialized with Gson, and typed "2" for bigType "3" posts, "1"
     * otherwise. On code 0 the share is reported and counted as in onUMShareSuccess, plus a
     * club-message report.
     */
    @Override
    public void shareDialogClickClub(int type, QueryminejoinclublistResponse.JoinClubListEntity clubListEntity) {
        CustomDynamicInfo info = new CustomDynamicInfo();
        info.setAudioLink(currentDynamic.audioLink);
        info.setDynamicid(currentDynamic.dynamicid);
        info.setImg(currentDynamic.img);
        info.setNickName(currentDynamic.nickName);
        info.setPostTitle(currentDynamic.posttitle);
        info.setPreread(currentDynamic.content);
        info.setVersion(AppVersionUtils.getVerName(activity));
        info.setExt(String.valueOf("2"));
        if (currentDynamic.bigType.equals("3")) {
            info.setType("2");
        } else {
            info.setType("1");
        }
        LogUtils.i("zjz", "data=" + new Gson().toJson(info) + ",clubid=" + clubListEntity.getClubid());
        SendCustomMessageUtils.sendCustomMessage(clubListEntity.getClubid(), new Gson().toJson(info), "2", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int code) {
                // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                if (code != 0) {
                    return;
                }
                DynamicShareReportUtils.reportDynamicShare(activity, currentDynamic.dynamicid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        updateItemState(5);
                    }
                });
                ReportShareEventUtils.reportSendMessageInBookClub(activity, clubListEntity.getClubid(), "4");
                if (!TextUtils.isEmpty(currentDynamic.clubid)) {
                    ReportAddIntegeral.addIntegeral(activity, currentDynamic.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(activity, "userid"));
                }
            }
        });
    }

    /**
     * Leaving the page stops audio and closes any open share dialog.
     */
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        onPausePlay();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }


    /**
     * Opens the book detail screen with the post's book id and subscribeType as extras.
     */
    @Override
    public void bookClick(DynamicListResponse.ListEntity dynamicListEntity) {
        Intent intent = new Intent(activity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", dynamicListEntity.bookid);
        intent.putExtra("subscribeType", dynamicListEntity.subscribeType);
        activity.startActivity(intent);
    }

    /**
     * detailPosition is recorded on both paths, since a later comment event bumps that row.
     * Comment taps open a comment sheet inside this fragment, the reading-party version for
     * bigType "3". Other taps report the entry and the visible rows, then open the detail screen
     * chosen by the bigType of the adapter item at position, passing dynamicType and position
     * along.
     */
    @Override
    public void detailClick(DynamicListResponse.ListEntity dynamicListEntity, int position, boolean clickComment,boolean isHot) {

        detailPosition = position;
        if (clickComment) {
            if ("3".equals(dynamicListEntity.bigType)) {
                DynamicReadingPartyCommentDialogFrament.newInstance(activity, position, dynamicListEntity,
                        dynamicListEntity.nickName, dynamicType, dynamicListEntity.commenttimes).show(getChildFragmentManager(), "dynamicClubComment");
            } else {
                DynamicCommentDialogFragment.newInstance(activity, position, dynamicListEntity, dynamicType,
                        dynamicListEntity.userid, dynamicListEntity.nickName, dynamicListEntity.commenttimes).show(getChildFragmentManager(), "dynamicComment");
            }
        } else {
            ReportShareEventUtils.reportFindPageEnterDynamicDetailPage(activity, dynamicListEntity.dynamicid);
            reportVisibleClick(position);
            if ("3".equals(adapter.getAllData().get(position).bigType)) {
                ReadingPartyPostDetailActivity.startActivity(activity, dynamicListEntity.dynamicid, dynamicType, position);
            } else {
                DynamicDetailActivity.startActivity(getActivity(), dynamicListEntity.dynamicid, position, dynamicType,isHot);
            }
        }
    }

    /**
     * Stops the location client and clears the field, so a later requestLocation would build a new
     * one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * 实现定位监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (!firstPageLoaded) {
                locationAcquired = true;
                //定位精度
                float radius = location.getRadius();
                //坐标类型、定位类型返回码
                String coorType = location.getCoorType();
                int errorCode = location.getLocType();
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                LogUtils.i("zjz", "latitude=" + latitude + ",longitude=" + longitude + ",radius=" + radius + ",coorType=" + coorType + ",errorCode=" + errorCode + ",city_code=" + location.getCityCode());
                AppConstants.sCityCode = location.getCityCode();
                refreshLayout.autoRefresh(500);
            }
        }
    }

}
