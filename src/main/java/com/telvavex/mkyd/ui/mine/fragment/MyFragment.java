/*
 * Builds the "mine" tab. It reads cached user profile values, fetches a profile summary and
 * task-system data from the server, and binds balances, follower counts, message badges and VIP
 * state into the views. initUI sizes the toolbar and title bar for the status bar, then wires the
 * share dialog, the app-bar collapse listener and pull-to-refresh before the first initMyData
 * call. A refresh, un-hiding the fragment or a finished countdown runs the same fetches again.
 * Task clicks, sign-in and reward responses open TaskSuccessDialog or PromptCenterDialog variants,
 * whose buttons navigate with ARouter, post MainEvent over EventBus or open the share dialog.
 * EventBus registration happens in initUI and is undone in onDestroyView.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.event.MyTaskEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.EasyBlur;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.MongoliaImageView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.share.ShareResultCallBack;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.ui.desk.activity.HistoryActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.mine.activity.MyBalanceActivity;
import com.telvavex.mkyd.ui.mine.activity.MyCollectionActivity;
import com.telvavex.mkyd.ui.mine.activity.MyNotificationActivity;
import com.telvavex.mkyd.ui.mine.activity.NotificationActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.activity.SettingActivity;
import com.telvavex.mkyd.ui.mine.adapter.MyTaskAdapter2;
import com.telvavex.mkyd.ui.mine.adapter.MyTaskSignInDayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.MyTaskSignInViewHolder;
import com.telvavex.mkyd.ui.mine.viewholder.MyTaskViewHolder2;
import com.telvavex.mkyd.widget.dialog.OpenRedPacketDialog;
import com.telvavex.mkyd.widget.dialog.TaskSuccessDialog;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MineInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskSignInResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SigninStatusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

/**
 * @Description: 我的fragment
 */

public class MyFragment extends BaseFragment implements ShareResultCallBack, MyTaskAdapter2.CountDownCallBack,
        MyTaskSignInDayAdapter.SignInClick, MyTaskSignInViewHolder.SignTodayListener, MyTaskViewHolder2.TaskClickListener {
    /**
     * The annotated fields below are injected from the layout returned by getLayout. Several
     * network callbacks null-check some of them before use, because those callbacks run
     * asynchronously after the request is issued.
     */
    @BindView(com.mokafree.mkxs.R.id.common_head)
    CommonHeaderView common_head;
    @BindView(com.mokafree.mkxs.R.id.t_nickname)
    TextView tNickname;
    @BindView(com.mokafree.mkxs.R.id.t_id)
    TextView tId;
    @BindView(com.mokafree.mkxs.R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(com.mokafree.mkxs.R.id.t_book_bean)
    TextView tBookBean;
    @BindView(com.mokafree.mkxs.R.id.t_book_bean_text)
    TextView tBookBeanText;
    @BindView(com.mokafree.mkxs.R.id.t_book_coin)
    TextView tBookCoin;
    @BindView(com.mokafree.mkxs.R.id.t_book_coin_text)
    TextView tBookCoinText;
    @BindView(com.mokafree.mkxs.R.id.t_vip)
    TextView t_vip;
    @BindView(com.mokafree.mkxs.R.id.t_vip_text)
    TextView t_vip_text;
    @BindView(com.mokafree.mkxs.R.id.t_vip_tag)
    TextView t_vip_tag;
    @BindView(com.mokafree.mkxs.R.id.t_focus_num)
    BoldTypeFaceNumberTextView tFocusNum;
    @BindView(com.mokafree.mkxs.R.id.t_fans_num)
    BoldTypeFaceNumberTextView tFansNum;
    @BindView(com.mokafree.mkxs.R.id.t_like_num)
    BoldTypeFaceNumberTextView tLikeNum;
    @BindView(com.mokafree.mkxs.R.id.t_task_red_point)
    TextView tTaskRedPoint;
    @BindView(com.mokafree.mkxs.R.id.t_activity_doc)
    TextView tActivityDoc;
    @BindView(com.mokafree.mkxs.R.id.t_activity_red_point)
    TextView tActivityRedPoint;
    @BindView(com.mokafree.mkxs.R.id.t_message_num)
    TextView tMessageNum;
    @BindView(com.mokafree.mkxs.R.id.t_notification_num)
    TextView tNotificationNum;
    @BindView(com.mokafree.mkxs.R.id.container)
    CoordinatorLayout container;
    @BindView(com.dravitro.imsdk.R.id.t_title)
    TextView t_title;
    @BindView(com.mokafree.mkxs.R.id.img_setting)
    ImageView imgSetting;
    @BindView(com.dravitro.imsdk.R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(com.mokafree.mkxs.R.id.shadow_head)
    ShadowLayout shadow_head;
    @BindView(andes.android.net.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.mokafree.mkxs.R.id.ll_notification_msg)
    LinearLayout llNotificationMsg;
    @BindView(com.mokafree.mkxs.R.id.img_head_bg)
    MongoliaImageView imgHeadBg;
    @BindView(com.mokafree.mkxs.R.id.rl_head_root)
    RelativeLayout rlHeadRoot;
    @BindView(com.mokafree.mkxs.R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(com.mokafree.mkxs.R.id.nestedScrollview)
    NestedScrollView nestedScrollview;
    /**
     * Collapse states passed to updateTitleStyle. STATES_EXPANDED_DIFF covers every partial offset
     * strictly between fully expanded and fully collapsed.
     */
    private static final int STATES_EXPANDED = 1;//展开
    private static final int STATES_COLLAPSED = 2;//收缩
    private static final int STATES_EXPANDED_DIFF = 0;//中间
    /**
     * Overwritten by updateTitleStyle on every app-bar offset change, so it always holds the state
     * of the latest offset.
     */
    private int currentState = STATES_EXPANDED;// 当前状态默认初始化为展开
    /**
     * Found in initRefreshLayout. Every loadMineInfo callback calls finishRefresh on it, so
     * initRefreshLayout must run before the first initMyData; initUI keeps that order.
     */
    private RefreshLayout refreshLayout;
    /**
     * Last profile summary from a successful querymineinfo call. It stays null until then, and
     * while it is null the notification click branch does nothing.
     */
    private MineInfoResponse.MineInfoEntity mineInfo;
    /**
     * Cast from the attaching context in onAttach; a host that is not a MainActivity makes that
     * cast throw ClassCastException.
     */
    private MainActivity mainActivity;
    /**
     * True when the cached userType equals "5". Such users get the circular avatar but never the
     * blurred bitmap request in initMyData.
     */
    private boolean isSpecialUser = false;
    /**
     * Guards bindMineInfo so the delayed "hook_view" event is posted once per fragment instance,
     * even though every refresh rebinds.
     */
    private boolean hookViewPosted;

    public MyFragment() {
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    /**
     * Keeps a typed reference to the host. handleLuckResponse uses it to push reward text into the
     * activity and trigger its own task-system reload.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }


    /**
     * Created once in initUI through initShareDialog, and reused by every reward and share-task
     * path. Those paths null-check it before showing.
     */
    private MyShareDialog shareDialog;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Leaving the screen closes an open share dialog and stops any task countdowns held by the
     * adapter.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        resetPending();
        stopCountDown();
    }

    /**
     * Covers show/hide transactions, where onResume and onPause do not fire. Data is reloaded only
     * when the fragment becomes visible after its view exists. Every other case, including
     * becoming visible before view creation, goes to the pause path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isViewCreated) {
            LogUtils.i("MyFragment", "MyFragment=" + hidden);
            initMyData();
        } else {//pause
            resetPending();
            stopCountDown();
        }
    }

    private void resetPending() {
    }

    /**
     * A no-op while taskAdapter is null; otherwise it asks the adapter to stop its countdown
     * timers.
     */
    private void stopCountDown() {
        if (taskAdapter != null) {
            taskAdapter.stopCountDowner();
        }
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.fragment_my;
    }

    /**
     * Registers with EventBus before anything else, so events posted while the first data load is
     * in flight are delivered to this fragment.
     */
    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
        EventBus.getDefault().register(this);
        // The toolbar and title bar both get 44dp plus the status bar height. For example, a 72px
        // status bar at density 3 gives 132 + 72 = 204px, so the title row sits below the status
        // bar.
        int statusBarHeight = getStatusBarHeight();
        int height = SizeUtils.dp2px(44) + statusBarHeight;
        CollapsingToolbarLayout.LayoutParams toolbarParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        toolbar.setLayoutParams(toolbarParams);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        rlTitle.setLayoutParams(titleParams);

        // The existing layout params object is changed in place. The card gets 17dp side margins
        // and a top margin of 39dp plus the status bar height, keeping the same gap under the
        // taller toolbar.
        RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) shadow_head.getLayoutParams();
        int topMargin = SizeUtils.dp2px(39) + getStatusBarHeight();
        shadowParams.setMargins(SizeUtils.dp2px(17), topMargin, SizeUtils.dp2px(17), 0);
        // The share dialog, app-bar listener and refresh layout are all set up before initMyData,
        // because its async callbacks touch refreshLayout and the reward paths expect shareDialog
        // to exist.
        initShareDialog();
        initAppBarListener();
        initRefreshLayout(view);
        initMyData();
    }



    private void initShareDialog() {
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
    }

    /**
     * Does nothing when thisActivity is null. Otherwise it fills the header from cached SPConfig
     * values, fires the profile and task-system requests, and loads the avatar last.
     */
    public void initMyData() {
        if (thisActivity != null) {
            isSpecialUser = "5".equals(SPConfig.getUserInfo(getActivity(), "userType"));
            String sex = SPConfig.getUserInfo(getActivity(), "sex");
            String headPic = SPConfig.getUserInfo(getActivity(), "headPic");
            if ("1".equals(sex) || !"2".equals(sex)) {
                //男
            } else {
                //女
            }
            // The ID line is written only when a user id is cached; otherwise the view keeps
            // whatever text it already had.
            if (!TextUtils.isEmpty(SPConfig.getUserInfo(getActivity(), "userid"))) {//已登录
                tId.setText("ID:" + SPConfig.getUserInfo(getActivity(), "userid"));
            }
            int screenW = ScreenUtils.getScreenWidth();
            // Caps the nickname width at the screen width minus 153dp. For example, a 1080px
            // screen at density 3 leaves 1080 − 459 = 621px.
            int nameW = screenW - SizeUtils.dp2px(153);
            tNickname.setMaxWidth(nameW);
            if (!TextUtils.isEmpty(SPConfig.getUserInfo(getActivity(), "nickName"))) {
                tNickname.setText(SPConfig.getUserInfo(getActivity(), "nickName"));
            }

            String   signature = SPConfig.getUserInfo(getActivity(), "signature");
            String identifyName = SPConfig.getUserInfo(getActivity(), "identifyName");
            if ("1".equals(SPConfig.getUserInfo(getActivity(), "identifyFlag")))
                common_head.setIsIdentify(0);         //显示身份认证标识
            else
                common_head.setIsIdentify(1);         //不显示身份认证标识

            // Both requests are issued before the avatar code. This matters because the
            // default-avatar check below returns early, and the fetches must not be skipped for
            // default avatars.
            loadMineInfo();
            loadTaskSystem();
            // An empty cached headPic leaves the header image and the background untouched.
            if (!TextUtils.isEmpty(headPic)) {
                GlideImageLoader.loadImageToCircleHeader(headPic, common_head.getImgHead());
                // Only non-special users reach the bitmap request, and the two default avatar file
                // names return early with no bitmap request.
                if (!isSpecialUser) {
                    if (headPic.endsWith("default-male.png") || headPic.endsWith("default-female.png")) {
                        return;
                    }
                    // Glide decodes the avatar as a bitmap into an untyped SimpleTarget, so
                    // onResourceReady casts the resource back to Bitmap before handing it on.
                    Glide.with(thisActivity).asBitmap().load(headPic).into(new SimpleTarget() {

                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            Bitmap bitmap = (Bitmap) resource;
                            applyBlur(bitmap, transition);
                        }

                        // Runs the fast blur policy with radius 8 and scale 20 on the decoded
                        // avatar, using the application context from Utils.getContext.
                        public void applyBlur(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                            EasyBlur.with(Utils.getContext())
                                    .bitmap(bitmap)
                                    .radius(8)
                                    .scale(20)
                                    .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                                    .blur();
                        }
                    });
                }
            }
        }
    }

    /**
     * Queries the task system with fixed arguments "1", "1", null, null. The only shown effect of
     * the response is the task red dot.
     */
    private void loadTaskSystem() {
        ApiUtils.querytasksystem2(thisActivity, "1", "1", null, null, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(final BaseResponse response) {
                handleTaskSystem(((QueryTaskSystem2Response) response));
            }

            public void handleTaskSystem(QueryTaskSystem2Response response) {
                // A null or empty task list returns early, leaving the red dot in whatever state a
                // previous response set.
                if (response.taskList == null || response.taskList.size() == 0) {
                    return;
                }

                //任务红点
                if (tTaskRedPoint != null) {
                    // INVISIBLE rather than GONE keeps the dot's layout space, so the surrounding
                    // row does not shift when the dot toggles.
                    tTaskRedPoint.setVisibility(response.showRedDot ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Scans in order and hands only the first entry whose taskid is "daysignin" to
     * processSignInTask. Every taskid must be non-null, or equals throws before a match is found.
     */
    private void checkSignInTask(List<MyTaskResponse.TaskListEntity> taskList) {
        for (int i = 0; i < taskList.size(); i++) {
            MyTaskResponse.TaskListEntity taskListEntity = taskList.get(i);
            if (taskListEntity.taskid.equals("daysignin")) {
                processSignInTask(taskListEntity);
                break;
            }
        }
    }

    private void processSignInTask(MyTaskResponse.TaskListEntity taskListEntity) {
    }

    /**
     * Posts the day sign-in request and passes the parsed response straight to signTodaySuccess,
     * which builds the reward dialog.
     */
    private void loadDaySignIn() {
        ApiUtils.daysignin(new DefaultObserver(getContext()) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleDaySignIn(((MyTaskSignInResponse) response));
            }

            public void handleDaySignIn(MyTaskSignInResponse response) {
                if (response.signinStatusList != null && response.signinStatusList.size() != 0) {
                }
                signTodaySuccess(response);
            }
        });
    }

    private void bindStringList(List<String> taskNoticeList) {
    }

    /**
     * Fetches the profile summary. finishRefresh is called on success, on failure and on
     * completion, so the pull-to-refresh header closes whichever terminal callback the observer
     * delivers.
     */
    private void loadMineInfo() {
        ApiUtils.querymineinfo(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse response) {
                handleMineInfoFailure((MineInfoResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleMineInfo((MineInfoResponse) response);
            }

            // The response entity is stored before binding, so click handlers such as the
            // notification branch read the same data that is on screen.
            public void handleMineInfo(MineInfoResponse response) {
                refreshLayout.finishRefresh();
                mineInfo = response.mineInfo;
                bindMineInfo(mineInfo);
            }

            // Delegates to the base observer's onFail for its default failure handling, then
            // closes the refresh header.
            public void handleMineInfoFailure(MineInfoResponse response) {
                super.onFail(response);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Set when the user lets go of the refresh header and cleared when the header finishes. While
     * it is set, the non-dragging branch of onHeaderMoving leaves the title bar hidden.
     */
    private boolean headerReleased;

    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(com.mokafree.mkxs.R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Ties the title bar's visibility to the pull gesture, and triggers a full data reload on
        // refresh.
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // While dragging, the title bar is shown only when the pull percent is exactly 0
                // and hidden at any other value.
                if (isDragging) {
                    //0.0-1
                    if (percent == 0) {
                        rlTitle.setVisibility(View.VISIBLE);
                    } else {
                        rlTitle.setVisibility(View.GONE);
                    }
                } else {
                    // After release, the header animates back with isDragging false. The title
                    // stays hidden until onHeaderFinish clears headerReleased.
                    if (headerReleased) {

                    } else {
                        // A header that springs back without being released as a refresh shows the
                        // title again once percent drops below 0.3, for example at 0.25.
                        if (percent < 0.3) {
                            rlTitle.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Marks the release first, so the following non-dragging moves keep the title hidden
            // for the whole refresh animation.
            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                headerReleased = true;
                rlTitle.setVisibility(View.GONE);
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                headerReleased = false;
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            // A refresh re-runs initMyData. The header closes only when the loadMineInfo callbacks
            // call finishRefresh.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initMyData();
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            }
        });
        refreshLayout.setHeaderHeight(70f);//自定义下拉距离
    }

    /**
     * 根据AppBarLayout的折叠程度切换标题栏的背景、标题和设置图标样式
     */
    private void initAppBarListener() {
        // Maps the app-bar offset to one of three title styles, and sets the title bar background
        // before updateTitleStyle runs.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fraction is the absolute offset divided by the total scroll range. For
                // example, an offset of −150 with a range of 300 gives 0.5, the middle state. A
                // zero range with a zero offset gives NaN, which matches neither equality test and
                // takes the middle branch.
                float alphaFraction = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                // The fraction is computed before this check, but nothing is touched unless both
                // views are bound.
                if (imgSetting == null || rlTitle == null) {
                    return;
                }

                // Only exactly 0 and exactly 1 select the expanded and collapsed styles. In those
                // two cases updateTitleStyle then sets the background again, so its colour wins;
                // in the middle case the white set here stays.
                if (alphaFraction == 0) {// 标题栏背景完全透明,展开状态
                    rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    updateTitleStyle(1f, STATES_EXPANDED);
                    t_title.setVisibility(View.GONE);
                } else if (alphaFraction == 1) {// 收缩状态
                    rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    updateTitleStyle(1f, STATES_COLLAPSED);
                    t_title.setVisibility(View.VISIBLE);
                } else {// 中间状态
                    rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    updateTitleStyle(alphaFraction, STATES_EXPANDED_DIFF);
                    t_title.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Records the state, then swaps the settings icon, the ID text colour and, in the end states,
     * the title bar background.
     */
    private void updateTitleStyle(float alphaFraction, int currentState) {
        this.currentState = currentState;
        switch (currentState) {
            case STATES_EXPANDED:
                imgSetting.setImageResource(com.mokafree.mkxs.R.drawable.icon_setting_white2);
                tId.setTextColor(getResources().getColor(andes.android.net.R.color.white));
                rlTitle.setBackgroundColor(getResources().getColor(com.mokafree.mkxs.R.color.translate));
                // Pull-to-refresh is enabled only in the fully expanded state and disabled in the
                // other two.
                refreshLayout.setEnableRefresh(true);
                break;
            case STATES_COLLAPSED:
                imgSetting.setImageResource(com.mokafree.mkxs.R.drawable.icon_setting_black2);
                tId.setTextColor(getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
                rlTitle.setBackgroundColor(getResources().getColor(andes.android.net.R.color.white));
                refreshLayout.setEnableRefresh(false);
                break;
            case STATES_EXPANDED_DIFF://滑动状态
                tId.setTextColor(getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
                imgSetting.setImageResource(com.mokafree.mkxs.R.drawable.icon_setting_black2);
                refreshLayout.setEnableRefresh(false);
                break;
        }
    }

    private void clearTitleState() {
    }

    /**
     * The handled views are told apart by the switch on getId; an id with no matching case does
     * nothing.
     */
    @OnClick({2131823093, 2131823083, 2131823273, 2131823284, 2131823278, 2131823289, 2131823221, 2131823271,
            2131823293, 2131823181, 2131823299})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.mokafree.mkxs.R.id.rl_setting:
                // DoubleUtils.isFastDoubleClick suppresses a second tap that follows too closely,
                // so only one settings screen opens.
                if (!DoubleUtils.isFastDoubleClick()) {
                    SettingActivity.startActivity(getActivity());
                }
                break;
            case com.mokafree.mkxs.R.id.rl_head_root:
                // This branch and the other guarded branches proceed only when
                // Utils.validateUserPermission returns true for the current activity.
                if (com.dravitro.baselibrary.util.Utils.validateUserPermission(thisActivity)) {
                    OtherUserInfoActivity.startActivity(thisActivity, SPConfig.getUserInfo(thisActivity, "userid"));
                }
                break;
            case com.mokafree.mkxs.R.id.ll_read_history:
                jumpToActivity(HistoryActivity.class);
                break;
            case com.mokafree.mkxs.R.id.rl_message:
                if (com.dravitro.baselibrary.util.Utils.validateUserPermission(thisActivity)) {
                    NotificationActivity.startActivity(thisActivity);
                }
                break;
            // Nothing opens while mineInfo is still null. Otherwise a mode is passed along with
            // noSeeNum.
            case com.mokafree.mkxs.R.id.ll_notification_msg:
                if (com.dravitro.baselibrary.util.Utils.validateUserPermission(thisActivity)) {
                    if (mineInfo != null) {
                        // Mode 0 is chosen when any of the five new-interaction counts is nonzero.
                        // Otherwise mode 1 is chosen only when noSeeNum is nonzero, for example
                        // all five counts 0 and noSeeNum 3 give mode 1. All six counts at zero
                        // fall back to mode 0.
                        if (mineInfo.newFansNum != 0
                                || mineInfo.newPraises != 0
                                || mineInfo.newComments != 0
                                || mineInfo.newRewardNum != 0
                                || mineInfo.newVoteNum != 0) {
                            MyNotificationActivity.startActivity(getActivity(), mineInfo.noSeeNum, 0);
                        } else {
                            if (mineInfo.noSeeNum != 0) {
                                MyNotificationActivity.startActivity(getActivity(), mineInfo.noSeeNum, 1);
                            } else {
                                MyNotificationActivity.startActivity(getActivity(), mineInfo.noSeeNum, 0);
                            }
                        }
                    }
                }
                break;
            case com.mokafree.mkxs.R.id.ll_my_balance:
                if (com.dravitro.baselibrary.util.Utils.validateUserPermission(thisActivity)) {
                    MyBalanceActivity.startActivity(thisActivity);
                }
                break;
            case com.mokafree.mkxs.R.id.rl_activity:
                // Route-based navigation through ARouter; the target is resolved from the path
                // string, not from a class reference.
                ARouter.getInstance().build("/app/activity/activeCenter").navigation();
                break;
            case com.mokafree.mkxs.R.id.rl_task_center:
                ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                break;
            case com.mokafree.mkxs.R.id.ll_my_collect:
                if (com.dravitro.baselibrary.util.Utils.validateUserPermission(thisActivity)) {
                    MyCollectionActivity.startActivity(thisActivity);
                }
                break;
            case com.mokafree.mkxs.R.id.ll_my_help:
                // Opens a fixed help page in the in-app web view, with a fixed title and no login
                // check.
                WebViewActivity.startActivity(thisActivity, "帮助中心", "http://h5.example/app/helpCenter/");
                break;
            case com.mokafree.mkxs.R.id.rl_vip:
                ARouter.getInstance().build("/app/activity/OpenVipActivity").navigation();

                break;
        }
    }

    /**
     * Pairs with the register call in initUI. After this the fragment no longer receives
     * MyTaskEvent or EditUserInfoEvent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When the stored visibility flag is false, it is set back to true and "show_main_red_packet"
     * is posted. An unset flag defaults to true, so nothing is posted. The task system is reloaded
     * in both cases.
     */
    @Override
    public void onCountDownFinish() {
        if (!SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
            SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
            EventBus.getDefault().post(new MainEvent(0, "show_main_red_packet"));
        }
        loadTaskSystem();
    }


    /**
     * Stores the wait time and follow-up text, forwards the text to the host activity, and opens
     * one reward dialog. Priority is cash, then book beans, then draws; a response with all three
     * at zero shows no dialog.
     */
    private void handleLuckResponse(final LuckHongBaoResponse response) {
        // Stored in a field so that showRmbRewardDialog reuses the subtitle from the latest
        // lucky-bag response.
        waitHongBaoSeconds = response.waitHongBaoSeconds;
        nextShowContent = response.nextShowContent;
        if (mainActivity != null) {
            mainActivity.nextShowContent = response.nextShowContent;
            mainActivity.initLuckTaskSystem();
        }
        // rmb is divided by 100 for display. For example, 150 becomes "1.5" and 100 becomes "1.0",
        // because String.valueOf prints the double form.
        if (response.rmb != 0) {
            if (thisActivity != null) {
                taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                String text = String.valueOf((double) response.rmb / 100);
                String title = "现金红包" + text + "元";
                taskSuccessDialog.showDialog("恭喜获得", title, text, nextShowContent, "立即分享", "type_rmb", true, response.imgUrl);
                // The primary button opens the share dialog with type "18". Closing does not
                // simply drop the reward: it opens the cancel prompt, which offers the same share
                // again.
                taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                    @Override
                    public void taskSuccessButtonClick() {
                        if (shareDialog != null) {
                            shareDialog.showDialog("18", "");
                        }
                    }

                    @Override
                    public void taskSuccessCloseClick() {
                        taskSuccessDialog.dismiss();
                        showCancelRedPacketPrompt(response);
                    }
                });
            }
        } else if (response.coins != 0) {
            // A bean reward sends the user to reading. The fragment chosen depends on whether the
            // desk is empty.
            if (thisActivity != null) {
                taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                final String text = String.valueOf(response.coins);
                String title = "获得奖励" + text + "个书豆";
                taskSuccessDialog.showDialog("领取成功", title, text, nextShowContent, "去看书", "type_coins", true);
                taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                    @Override
                    public void taskSuccessButtonClick() {
                        // MainEvent index 2 is posted when AppConstants.DESK_ISEMPTY is set and
                        // index 0 otherwise, always with the "select_fragment" tag.
                        if (AppConstants.DESK_ISEMPTY) {
                            EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                        } else {
                            EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                        }
                        taskSuccessDialog.dismiss();
                    }

                    @Override
                    public void taskSuccessCloseClick() {
                        taskSuccessDialog.dismiss();
                    }
                });
            }
        } else if (response.draw != 0) {//抽奖次数
            // A draw reward shows "+N" draws, and its button opens the task center route.
            if (thisActivity != null) {
                taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                String text = "+" + response.draw;
                String title = "抽奖次数" + text;
                taskSuccessDialog.showDialog("恭喜获得", title, text, nextShowContent, "立即前往", "type_rmb", true);
                taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                    @Override
                    public void taskSuccessButtonClick() {
                        ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                        taskSuccessDialog.dismiss();
                    }

                    @Override
                    public void taskSuccessCloseClick() {
                        taskSuccessDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Shared by the cancel-red-packet prompt and the re-sign prompt. Each confirm callback
     * dismisses through this field, so a newer prompt replaces the reference.
     */
    PromptCenterDialog promptDialog;

    /**
     * The confirm button dismisses and opens the share dialog with type "18". Cancel leaves the
     * dialog's own behaviour unchanged.
     */
    private void showCancelRedPacketPrompt(final LuckHongBaoResponse response) {
        promptDialog = new PromptCenterDialog(thisActivity, "提示",
                getResources().getString(com.mokafree.mkxs.R.string.text_task_cancel_redpacket), false,
                "type_task_redpacket_notice", true,
                "赏脸，分享", "有钱，放弃",
                new Complete() {
                    @Override
                    public void confirm() {
                        promptDialog.dismiss();
                        if (shareDialog != null) {
                            shareDialog.showDialog("18", "");
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
        promptDialog.show();
    }

    /**
     * Clicking a missed sign-in day offers a re-sign by sharing. Confirm opens the share dialog
     * with type "17"; neither index nor signInEntity is read here.
     */
    @Override
    public void signClick(int index, SigninStatusResponse signInEntity) {
        promptDialog = new PromptCenterDialog(thisActivity, "",
                getResources().getString(com.mokafree.mkxs.R.string.text_my_task_resign), false,
                "type_task_resign", true,
                "立即分享", "放弃补签",
                new Complete() {
                    @Override
                    public void confirm() {
                        promptDialog.dismiss();
                        if (shareDialog != null) {
                            shareDialog.showDialog("17", "");
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
        promptDialog.show();
    }

    /**
     * Builds the sign-in reward dialog. Book beans take priority over cash, and a response with
     * neither keeps empty reward text and the "type_coins" style.
     */
    @Override
    public void signTodaySuccess(MyTaskSignInResponse response) {
        // A null response, for example from a failed parse, shows nothing.
        if (response == null) {
            return;
        }
        String rewardType = "type_coins";
        String signInText = "";
        String signInRewardText = "";
        // When both coins and rmb are nonzero, only the coins are shown.
        if (response.coins != 0) {
            rewardType = "type_coins";
            signInRewardText = String.valueOf(response.coins);
            signInText = "获得奖励" + response.coins + "个书豆";
        } else if (response.rmb != 0) {
            rewardType = "type_rmb";
            signInRewardText = String.valueOf((double) response.rmb / 100);
            signInText = "获得现金奖励" + signInRewardText + "元";
        }
        // The default title includes the streak length, for example "签到成功3天" for a serialDays of
        // 3.
        String  signInTitle = "签到成功" + response.serialDays + "天";
        // isResign is consumed here. A pending re-sign relabels only this one dialog and is then
        // reset.
        if (isResign) {
            signInTitle = "补签成功";
            isResign = false;
        }
        String signInSubtitle;
        String signInButtonText;
        // Below the maximum, the remaining days are maxSerialDays − serialDays. For example, 3 of
        // 7 asks for 4 more days. Reaching the maximum exactly offers the cash claim.
        if (response.serialDays < response.maxSerialDays) {
            int i = response.maxSerialDays - response.serialDays;
            signInSubtitle = "* 已连续签到" + response.serialDays + "天，再坚持" + i + "天可获得奖金池现金奖励。";
            signInButtonText = "更多任务奖励";
        } else if (response.serialDays == response.maxSerialDays) {
            signInSubtitle = "* 已连续签到" + response.serialDays + "天，可领取奖金池现金奖励。";
            signInButtonText = "领取现金奖励";
        } else {
            // Past the maximum the streak is treated cyclically. For example, 10 with a maximum of
            // 7 gives 3, so 4 more days are needed, while 14 gives 0 and offers the claim. A
            // maxSerialDays of 0 with a positive serialDays reaches this modulo and throws
            // ArithmeticException.
            int i = response.serialDays % response.maxSerialDays;
            if (i != 0) {
                int j = response.maxSerialDays - i;
                signInSubtitle = "* 已连续签到" + response.serialDays + "天，再坚持"
                        + j + "天可获得奖金池现金奖励。";
                signInButtonText = "更多任务奖励";
            } else {
                signInSubtitle = "* 已连续签到" + response.serialDays + "天，可领取奖金池现金奖励。";
                signInButtonText = "领取现金奖励";
            }
        }
        if (thisActivity != null) {
            // The last showDialog flag is false exactly when the button reads 领取现金奖励, and true for
            // every other label.
            boolean visible = !signInButtonText.equals("领取现金奖励") ? true : false;
            taskSuccessDialog = new TaskSuccessDialog(thisActivity);
            taskSuccessDialog.showDialog(signInTitle, signInText, signInRewardText, signInSubtitle, signInButtonText, rewardType, visible);
            taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                @Override
                public void taskSuccessButtonClick() {
                    taskSuccessDialog.dismiss();
                    // The button action is chosen by comparing the label text. The cash label
                    // requests the cash reward, and the more-tasks label collapses the app bar.
                    if (signInButtonText.equals("领取现金奖励")) {
                        receiveSignInRmb();
                    } else if (signInButtonText.equals("更多任务奖励")) {
                        appbarLayout.setExpanded(false);
                    }
                }

                @Override
                public void taskSuccessCloseClick() {
                    taskSuccessDialog.dismiss();
                }
            });
        }
    }


    private boolean isSignToday;
    /**
     * When true, the next signTodaySuccess titles its dialog as a re-sign and resets this flag to
     * false.
     */
    private boolean isResign;

    /**
     * Requests the streak cash reward. The success dialog opens only for a non-null response with
     * a nonzero rmb.
     */
    private void receiveSignInRmb() {
        ApiUtils.recdaysigninrmb(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleLuckResult(((LuckHongBaoResponse) response));
            }

            public void handleLuckResult(LuckHongBaoResponse response) {
                if (response == null || response.rmb == 0) {
                    return;
                }
                showSignInRmbDialog(response.rmb);
            }
        });
    }

    /**
     * Skipped when thisActivity is null. The button collapses the app bar rather than navigating
     * away.
     */
    private void showSignInRmbDialog(int rmb) {
        if (thisActivity != null) {
            // The same division by 100 as elsewhere, for example 250 becomes "2.5".
            String text = String.valueOf((double) rmb / 100);
            String title = "获得现金奖励" + text + "元";
            taskSuccessDialog = new TaskSuccessDialog(thisActivity);
            taskSuccessDialog.showDialog("领取成功", title, text,
                    "* 只有5%的人获得这笔财富，继续坚持签到打卡，能赚更多的钱", "更多任务奖励", "type_rmb", true);
            taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                @Override
                public void taskSuccessButtonClick() {
                    taskSuccessDialog.dismiss();
                    appbarLayout.setExpanded(false);
                }

                @Override
                public void taskSuccessCloseClick() {
                    taskSuccessDialog.dismiss();
                }
            });
        }
    }


    private void handleShareText(String shareText) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(EditUserInfoEvent event) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    private int waitHongBaoSeconds;
    private OpenRedPacketDialog openRedPacketDialog;

    /**
     * Returns before binding anything when the count views are gone, so a response that arrives
     * late writes nothing.
     */
    private void bindMineInfo(final MineInfoResponse.MineInfoEntity mineInfo) {
        // Only these three views are null-checked; everything after assumes the rest of the layout
        // is still bound.
        if (tFansNum == null || tFocusNum == null || tLikeNum == null) {
            return;
        }


        tFansNum.setText(com.dravitro.baselibrary.util.Utils.formatTosepara(mineInfo.fansNum));
        tFocusNum.setText(com.dravitro.baselibrary.util.Utils.formatTosepara(mineInfo.focusNum));
        tLikeNum.setText(com.dravitro.baselibrary.util.Utils.formatTosepara(mineInfo.totalPraiseNum));
        // Either balance being zero means at most one row is shown. Both being zero shows the coin
        // row with "0".
        if (mineInfo.balanceCoins == 0 || mineInfo.balanceCoinsMoKa == 0) {//只有1个类型的书币
            // A nonzero MoKa balance, with the other balance zero, shows only the coin row under
            // the 书币 label.
            if (mineInfo.balanceCoinsMoKa != 0) {
                tBookCoinText.setText("书币");
                tBookCoinText.setVisibility(View.VISIBLE);
                tBookCoin.setVisibility(View.VISIBLE);
                tBookCoin.setText(com.dravitro.baselibrary.util.Utils.formatNum2TenThousand(mineInfo.balanceCoinsMoKa));
                tBookBeanText.setVisibility(View.GONE);
                tBookBean.setVisibility(View.GONE);
            } else {//如果都为零则显示书币 0
                if (mineInfo.balanceCoins != 0) {
                    tBookBeanText.setVisibility(View.VISIBLE);
                    tBookBean.setVisibility(View.VISIBLE);
                    tBookBean.setText(com.dravitro.baselibrary.util.Utils.formatNum2TenThousand(mineInfo.balanceCoins));
                    tBookCoinText.setVisibility(View.GONE);
                    tBookCoin.setVisibility(View.GONE);
                } else {
                    tBookBeanText.setVisibility(View.GONE);
                    tBookBean.setVisibility(View.GONE);
                    tBookCoinText.setText("书币");
                    tBookCoinText.setVisibility(View.VISIBLE);
                    tBookCoin.setVisibility(View.VISIBLE);
                    tBookCoin.setText("0");
                }
            }
        } else {
            // Reached only when both balances are nonzero. Both rows are shown, and the coin label
            // carries a separator so the two amounts read as one line.
            if (mineInfo.balanceCoins != 0) {
                tBookBeanText.setVisibility(View.VISIBLE);
                tBookBean.setVisibility(View.VISIBLE);
                tBookBean.setText(com.dravitro.baselibrary.util.Utils.formatNum2TenThousand(mineInfo.balanceCoins));
                tBookCoinText.setText("书币 | ");
                tBookCoinText.setVisibility(View.VISIBLE);
                tBookCoin.setVisibility(View.VISIBLE);
                tBookCoin.setText(com.dravitro.baselibrary.util.Utils.formatNum2TenThousand(mineInfo.balanceCoinsMoKa));
            }
        }
        // The activity line is updated only when activeMap is present. An empty activeDoc keeps
        // the previous text, while the red point is always set from showRedDot.
        if (mineInfo.activeMap != null) {
            boolean hasRedDot = mineInfo.activeMap.showRedDot;
            // An empty or null activeDoc keeps the text already on screen.
            if (!TextUtils.isEmpty(mineInfo.activeMap.activeDoc)) {
                tActivityDoc.setText(mineInfo.activeMap.activeDoc);
            }
            tActivityRedPoint.setVisibility(hasRedDot ? View.VISIBLE : View.GONE);
        }
        //系统消息数量
        tMessageNum.setVisibility(mineInfo.sysMsgNum == 0 ? View.GONE : View.VISIBLE);
        // Posted on every bind, so the main screen's tab badge follows the system message count
        // after each refresh.
        String state = mineInfo.sysMsgNum == 0 ? "hide_mine_red_point" : "show_mine_red_point";
        EventBus.getDefault().post(new MainEvent(0, state));
        tMessageNum.setText(String.valueOf(mineInfo.sysMsgNum));
        // The notification row is hidden only when all six counts are zero.
        if (mineInfo.newFansNum == 0 && mineInfo.newPraises == 0 && mineInfo.newComments == 0
                && mineInfo.newRewardNum == 0 && mineInfo.newVoteNum == 0 && mineInfo.noSeeNum == 0) {
            llNotificationMsg.setVisibility(View.GONE);
        } else {
            // The six counts are summed for the label. For example, 60 + 50 = 110 exceeds 99 and
            // shows "99+条新消息".
            int totalCount = mineInfo.newFansNum + mineInfo.newPraises + mineInfo.newComments
                    + mineInfo.newRewardNum + mineInfo.newVoteNum + mineInfo.noSeeNum;
            if (totalCount > 99) {
                tNotificationNum.setText("99+条新消息");
            } else {
                tNotificationNum.setText(totalCount + "条新消息");
            }
            llNotificationMsg.setVisibility(View.VISIBLE);
        }
        // Posts "hook_view" 500ms later through imgSetting's message queue. The flag is set
        // immediately, so later binds skip this even if the post has not run yet.
        if (!hookViewPosted) {
            // The delay lets the freshly bound layout be drawn before listeners of the event act
            // on it.
            imgSetting.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MainEvent(0, "hook_view"));
                }
            }, 500);
            hookViewPosted = true;
        }

        String vipFlag = SPConfig.getUserInfo(getActivity(), "vipFlag");
        String vipExpireTime = SPConfig.getUserInfo(getActivity(), "vipExpireTime");
        // VIP styling applies only when the cached vipFlag is "1", the cached expiry string is
        // non-null, and the current time in milliseconds is at or before TimeUtil.dateToMin of
        // that string.
        if ("1".equals(vipFlag)) {
            if (vipExpireTime != null) {
                // The expiry comes from cached user info, not from the mineInfo response, so it
                // reflects the last time the cache was written.
                long vipExpire = TimeUtil.dateToMin(vipExpireTime);
                if (System.currentTimeMillis() <= vipExpire) {
                    common_head.setIsVip(1);
                    String vipBackground = SPConfig.getUserInfo(thisActivity, "vipBackground");
                    if (!TextUtils.isEmpty(vipBackground)) {
                        GlideImageLoader.display(vipBackground, imgHeadBg);
                        imgHeadBg.setIsShowCover(true);
                    }
                    common_head.setIsVip(1);
                    t_vip_tag.setVisibility(View.VISIBLE);
                    t_vip.setText("去续费");
                    t_vip_text.setText("已开通，有效期至" + TimeUtils.millis2String(TimeUtils.string2Millis(vipExpireTime), TimeUtils.format5));
                } else {
                    // Expired, missing-expiry and non-VIP users all get the same default header
                    // image, no cover, a hidden tag and mineInfo.vipDesc as the subtitle.
                    GlideImageLoader.loadLocalImage(com.dravitro.imsdk.R.drawable.image_head_backgroud, imgHeadBg);
                    imgHeadBg.setIsShowCover(false);
                    common_head.setIsVip(0);
                    t_vip_tag.setVisibility(View.GONE);
                    t_vip.setText("立即开通");
                    t_vip_text.setText(mineInfo.vipDesc);
                }
            } else {
                GlideImageLoader.loadLocalImage(com.dravitro.imsdk.R.drawable.image_head_backgroud, imgHeadBg);
                imgHeadBg.setIsShowCover(false);
                common_head.setIsVip(0);
                t_vip_tag.setVisibility(View.GONE);
                t_vip.setText("立即开通");
                t_vip_text.setText(mineInfo.vipDesc);
            }
        } else {
            GlideImageLoader.loadLocalImage(com.dravitro.imsdk.R.drawable.image_head_backgroud, imgHeadBg);
            imgHeadBg.setIsShowCover(false);
            common_head.setIsVip(0);
            t_vip_tag.setVisibility(View.GONE);
            t_vip.setText("立即开通");
            t_vip_text.setText(mineInfo.vipDesc);
        }
    }

    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal, and the unit view is
     * made visible.
     */
    private void setCountText(int count, TextView countTextView, TextView unitTextView) {
        // For example, 12345 becomes 1.2345 and is formatted "1.2", while exactly 10000 is shown
        // as "10000" without a unit.
        if (count > 1*10000) {
            //has unit
            countTextView.setText(new DecimalFormat("##0.0").format((float) count / (1*10000)));
            unitTextView.setVisibility(View.VISIBLE);
        } else {
            //no unit
            countTextView.setText(String.valueOf(count));
            unitTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A readTime of 0 yields the zero-minute text. Any other value only selects the branch, and
     * the text is then computed from mineInfo.totalReadTime, so mineInfo must be set.
     */
    private String formatReadTime(int readTime) {
        if (readTime == 0) {
            return "累计阅读0分钟";
        } else {
            // totalReadTime is in seconds and uses integer division. For example, 7300 gives 2
            // hours and 1800 gives 30 minutes.
            if (mineInfo.totalReadTime / 60 / 60 > 0) {
                return "累计阅读" + mineInfo.totalReadTime / 60 / 60 + "个小时";
            } else {
                return "累计阅读" + mineInfo.totalReadTime / 60 + "分钟";
            }
        }

    }

    /**
     * Replaced each time a reward dialog opens. Button listeners dismiss through this field, so
     * they always act on the most recently created dialog.
     */
    private TaskSuccessDialog taskSuccessDialog;
    /**
     * stopCountDown relies on this field; it is a no-op while the field is null.
     */
    private MyTaskAdapter2 taskAdapter;
    /**
     * Written by handleLuckResponse and overwritten by the draw handlers. showRmbRewardDialog uses
     * it as the subtitle, so it may be null before any of them run.
     */
    private String nextShowContent;

    private LinearLayoutManager layoutManager;

    /**
     * Recorded when a share task opens the share dialog, so that later share callbacks can tell
     * which task the share belonged to.
     */
    private String shareTaskId;


    /**
     * Runs on the main thread. Only the "type_resignin" type has a shown effect, which is a log
     * line with the share record id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyTaskEventBus(MyTaskEvent event) {
        if ("type_resignin".equals(event.getType())) {
            LogUtils.i("MyFragment", "补签分享成功返回" + event.getShareRecordId());
        } else if ("type_share".equals(event.getType())) {
        }
    }

    /**
     * 友盟分享返回
     *
     * @param shareMedia
     * @param shareId    -不一定有值
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA shareMedia, String shareId) {
        if (!TextUtils.isEmpty(shareId) && "shareincome2".equals(shareTaskId)) {
        }
    }

    /**
     * 友盟分享返回
     *
     * @param shareId    -不一定有值
     */
    @Override
    public void onUMShareReport(String shareId){

    }

    /**
     * Reports a share id to the income endpoint. A null response or a zero draw count shows
     * nothing.
     */
    private void showIncomeDialog(String shareId) {
        ApiUtils.showIncome(thisActivity, shareId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleLuckResult(((LuckHongBaoResponse) response));
            }

            public void handleLuckResult(LuckHongBaoResponse response) {
                // On a nonzero draw it overwrites nextShowContent, shows the draw dialog and
                // reloads the task system so the red dot reflects the claimed reward.
                if (response == null || response.draw == 0) {
                    return;
                } else {
                    taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                    String text = "+" + response.draw;
                    String title = "抽奖次数" + text;
                    nextShowContent = "* 恭喜你获得" + text + "次抽奖机会，可以前往福利中心进行抽奖";
                    taskSuccessDialog.showDialog("恭喜获得", title, text, nextShowContent, "立即前往", "type_rmb", true);
                    taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                        @Override
                        public void taskSuccessButtonClick() {
                            ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                            taskSuccessDialog.dismiss();
                        }

                        @Override
                        public void taskSuccessCloseClick() {
                            taskSuccessDialog.dismiss();
                        }
                    });
                    //重新拉取任务中心数据
                    loadTaskSystem();
                }
            }
        });
    }

    private void showCoinsToast(int coins) {
        ToastUtils.showLong("成功领取" + coins + "书豆");
    }

    /**
     * Claims the lucky red packet for a share id. Only a non-null response with a nonzero rmb
     * reaches the dialog.
     */
    private void receiveLuckRedPacket(String shareId) {
        ApiUtils.recluckhongbaormb(thisActivity, shareId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleLuckResult(((LuckHongBaoResponse) response));
            }

            public void handleLuckResult(LuckHongBaoResponse response) {
                if (response == null || response.rmb == 0) {
                    return;
                }
                // The dialog subtitle reuses nextShowContent from the last lucky-bag or draw
                // response.
                showRmbRewardDialog(response.rmb);
            }
        });
    }

    /**
     * Skipped when thisActivity is null. The button then goes to reading using the same
     * DESK_ISEMPTY choice as the bean reward.
     */
    private void showRmbRewardDialog(int rmb) {
        if (thisActivity != null) {
            taskSuccessDialog = new TaskSuccessDialog(thisActivity);
            String text = String.valueOf((double) rmb / 100);
            String title = "获得现金奖励" + text + "元";
            // Amounts use the same division by 100, for example 300 becomes "3.0".
            taskSuccessDialog.showDialog("分享成功", title, text, nextShowContent, "去看书", "type_rmb", true);
            taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                @Override
                public void taskSuccessButtonClick() {
                    if (AppConstants.DESK_ISEMPTY) {
                        EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                    } else {
                        EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                    }
                    taskSuccessDialog.dismiss();
                }

                @Override
                public void taskSuccessCloseClick() {
                    taskSuccessDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
    }

    /**
     * Handles the "go" action of a task row. The lucky-bag task is ignored here because
     * getTaskReward claims it, and taskid must be non-null.
     */
    @Override
    public void goFinishTask(int position, QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskInfo) {
        // readtime switches the main tab, daydraw opens the task center, and every other id falls
        // to the scheme-or-share branch.
        if (!taskInfo.taskid.equals("luckhongbao2")) {
            switch (taskInfo.taskid) {
                case "readtime":
                    if (AppConstants.DESK_ISEMPTY) {
                        EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                    } else {
                        EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                    }
                    break;
                case "daydraw":
                    ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                    break;
                default:
                    // A non-empty appScheme wins over shareid. When both are empty nothing
                    // happens.
                    if (!TextUtils.isEmpty(taskInfo.appScheme)) {
                        // appScheme must be JSON matching GetUiBean; malformed JSON makes Gson
                        // throw before any dispatch.
                        GetUiBean bean = new Gson().fromJson(taskInfo.appScheme, GetUiBean.class);
                        IntentUtil.dispatchGTIntent(thisActivity, bean);
                    } else if (!TextUtils.isEmpty(taskInfo.shareid)) {//分享任务
                        // The task id and the static UMShareUtils.shareCompareId are set before
                        // the dialog opens, so they are already in place when share callbacks
                        // arrive.
                        shareTaskId = taskInfo.taskid;
                        UMShareUtils.shareCompareId = taskInfo.shareid;
                        if (shareDialog != null) {
                            shareDialog.showDialog(taskInfo.shareid, taskInfo.ext1);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Handles the "claim" action of a task row. Only three task ids are handled; any other id does
     * nothing.
     */
    @Override
    public void getTaskReward(int position, QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskInfo) {
        // The lucky-bag claim reloads the task system before showing the result, so the red dot
        // refreshes even while the reward dialog is open.
        if (taskInfo.taskid.equals("luckhongbao2")) {
            //领取红包
            ApiUtils.recLuckBag(thisActivity, new DefaultObserver(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    handleLuckResult(((LuckHongBaoResponse) response));
                }

                public void handleLuckResult(LuckHongBaoResponse response) {
                    // handleLuckResponse receives the response unchecked; unlike the other claim
                    // handlers, there is no null test on this path.
                    loadTaskSystem();
                    handleLuckResponse(response);
                }
            });
        } else if ("readtime".equals(taskInfo.taskid)) {//阅读时长领取
            requestReadTimeDraw();
        } else if ("shareincome2".equals(taskInfo.taskid)) {//分享领取
            // A share-income claim without a shareid does nothing. Otherwise it sets up the share
            // the same way goFinishTask does.
            if (!TextUtils.isEmpty(taskInfo.shareid)) {//分享任务
                shareTaskId = taskInfo.taskid;
                UMShareUtils.shareCompareId = taskInfo.shareid;
                if (shareDialog != null) {
                    shareDialog.showDialog(taskInfo.shareid, taskInfo.ext1);
                }
            }

        }
    }

    /**
     * Claims the reading-time reward. The draw dialog and the task reload happen only for a
     * non-null response with a nonzero draw count, the same as showIncomeDialog.
     */
    private void requestReadTimeDraw() {
        ApiUtils.readTimeDraw(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleLuckResult(((LuckHongBaoResponse) response));
            }

            public void handleLuckResult(LuckHongBaoResponse response) {
                if (response == null || response.draw == 0) {
                    return;
                } else {
                    taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                    String text = "+" + response.draw;
                    String title = "抽奖次数" + text;
                    nextShowContent = "* 恭喜你获得" + text + "次抽奖机会，可以前往福利中心进行抽奖";
                    taskSuccessDialog.showDialog("恭喜获得", title, text, nextShowContent, "立即前往", "type_rmb", true);
                    taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                        @Override
                        public void taskSuccessButtonClick() {
                            ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                            taskSuccessDialog.dismiss();
                        }

                        @Override
                        public void taskSuccessCloseClick() {
                            taskSuccessDialog.dismiss();
                        }
                    });
                    //重新拉取任务中心数据
                    loadTaskSystem();
                }
            }
        });
    }
}
