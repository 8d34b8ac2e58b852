/*
 * Runs the task and welfare screen: a prize wheel with single and ten-draw buttons, sign-in
 * progress with a calendar, a server-driven task list, rewarded video ads and share-for-reward
 * flows. The presenter reports results back through setRewardList, setRewardResult and
 * setSignInStatusResult, while task rewards go through ApiUtils calls whose observers update the
 * screen directly. Every flow that grants draws adds to remainingDraws, rewrites the
 * remaining-count text and restyles the buttons through updateLotteryButtons. A draw is guarded by
 * isLotteryRunning and routed by drawType, and it ends when LotteryView calls stopLottery or when
 * the ten-draw dialog calls resultAnimFinish. Share results are routed by shareTaskId, and video
 * rewards depend on isVideoRewarded being set before the ad closes.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.adlibrary.domain.AD;
import com.dravitro.adlibrary.domain.ADEvent;
import com.dravitro.adlibrary.domain.ADPPlat;
import com.dravitro.adlibrary.listener.IPlugVideoADCallBack;
import com.dravitro.adlibrary.manager.ADPlugManager;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.event.UpdateSignInStatusEven;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.HorizontalProgressBar;
import com.dravitro.baselibrary.widget.LotteryData;
import com.dravitro.baselibrary.widget.LotteryView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.ShowNumTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.HasShareDialog;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.share.ShareResultCallBack;
import com.dravitro.calendarview.Calendar;
import com.dravitro.calendarview.CalendarLayout;
import com.dravitro.calendarview.CalendarView;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.LoginThirdEvent;
import com.telvavex.mkyd.ui.mine.adapter.MyTaskAdapter2;
import com.telvavex.mkyd.ui.mine.adapter.TaskCenterAdapter;
import com.telvavex.mkyd.ui.mine.presenter.TaskCenterPresenter;
import com.telvavex.mkyd.ui.mine.view.TaskCenterView;
import com.telvavex.mkyd.ui.mine.viewholder.TaskCenterViewHolder;
import com.telvavex.mkyd.util.DialogCommonUtils;
import com.telvavex.mkyd.widget.dialog.EveryDaySignInDialog;
import com.telvavex.mkyd.widget.dialog.RedPacketShareDialog;
import com.telvavex.mkyd.widget.dialog.TaskSuccessDialog;
import com.telvavex.mkyd.widget.dialog.TenLotteryLoadingDialog;
import com.telvavex.mkyd.widget.dialog.TenLotterySuccessDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInDateStatusBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * 任务中心
 */
@Route(path = "/app/activity/TaskCenter")
public class TaskCenterActivity extends BaseActivity<TaskCenterPresenter> implements View.OnClickListener, LotteryView.LotteryClickListener, ShareResultCallBack, TaskCenterView, TaskCenterViewHolder.TaskItemCallBackListener, TenLotteryLoadingDialog.LotteryResultListener{
    private TitleBarLayout titleBarLayout;
    AppBarLayout appBarLayout;
    private LotteryView lotteryView;
    private RelativeLayout lotteryRootLayout;//抽奖区域盒子
    private ImageView topImageView;//头部背景图片
    private ImageView lotteryBgImageView;//抽奖背景
    private RecyclerView recyclerView;
    private TaskCenterAdapter taskCenterAdapter;
    private MyTaskAdapter2 myTaskAdapter2;
    private LinearLayout lotteryButtonLayout;//抽奖按钮
    private LinearLayout tenLotteryButtonLayout;//十连抽按钮
    private List<GetRewardListResponse.ListEntry> rewardList;
    private ShadowLayout lotteryShadowButton;//抽奖
    private ShadowLayout tenLotteryShadowButton;//十连抽
    private TextView shopText;//碎片商店
    private TextView rewardRecordText;//中奖记录
    private TextView lotteryTitleText;
    private TextView tenLotteryTitleText;
    private TextView lotteryNumText;
    /**
     * Local count of draws left. setRewardList replaces it with the server's drawCount, draws
     * subtract from it, and task, share and video rewards add to it. A value of 0 disables both
     * draw buttons, and 10 or more shows the ten-draw button.
     */
    private int remainingDraws;
    /**
     * True from the moment a draw starts until its result is fully handled. Both draw buttons
     * ignore taps while it is set. It is cleared at the end of stopLottery, after a ten-draw
     * summary, on an empty ten-draw result, on a failed draw, and when initLotteryAwards finishes.
     */
    private boolean isLotteryRunning;
    /**
     * Task id of the last share that was started, either "shareincome2" or "luckhongbao2".
     * onUMShareSuccess reads it to decide which reward endpoint the returned share id is sent to.
     */
    private String shareTaskId;
    private MyShareDialog shareDialog;
    private TaskSuccessDialog taskSuccessDialog;
    private RedPacketShareDialog redPacketShareDialog;
    /**
     * Footnote text for the next TaskSuccessDialog. Several reward handlers overwrite it, and the
     * coin branch of reportTaskComplete shows whatever value was set last.
     */
    private String shareContent;
    private boolean hasPendingTask;
    /**
     * Server result of the current single draw. setRewardResult stores it, and stopLottery reads
     * it once the wheel halts. It is reset to null at the start of every draw so an older result
     * is never shown again.
     */
    private RewardResultResponse rewardResponse;
    private AnimationDrawable lotteryBgAnimation;
    private ScaleAnimation scaleAnimation;//缩放效果
    private MediaPlayerUtil mediaPlayerUtil;//音乐播放器
    private HasShareDialog hasShareDialog;
    /**
     * Pixel size of the wheel, computed once in adjustLayoutSizes. Both button layout methods
     * divide the width into fifths to place the buttons.
     */
    private int lotteryWidth,lotteryHeight;
    /**
     * Set just before the request is sent, then reset to "" at the end of setRewardResult, so a
     * response that arrives with no pending draw matches neither branch.
     */
    private String drawType;//抽奖类型：1单抽、10连抽
    private TenLotteryLoadingDialog tenLotteryLoadingDialog;
    /**
     * Prize list from the last ten-draw response. It is kept here until the loading dialog's
     * animation ends and calls resultAnimFinish.
     */
    private List<RewardResultResponse.RespListEntity> tenLotteryRespList;
    private TextView signTextView;
    private LinearLayout signRootLinearLayout;//签到文本根布局
    private RelativeLayout signRootLayout;//签到根布局
    private LinearLayout topRootLayout;//顶部整个根布局
    private TextView signContinueText;//连续签到
    private TextView redPointText;//红点
    private TextView signInText;//签到按钮
    private ShowNumTextView giftProgressText;//礼包进度
    private ShowNumTextView moneyProgressText;//拆红包进度
    private HorizontalProgressBar giftProgressBar;
    private HorizontalProgressBar moneyProgressBar;
    private TextView videoText;//看视频
    /**
     * Set only by onADComplete. It is cleared each time an ad starts loading, so closing an ad
     * early never claims a reward.
     */
    private boolean isVideoRewarded;//视频是否完成
    /**
     * Task id of the daily video task. updateVideoTask sets it, and the video button sends it to
     * showTaskVideoAd.
     */
    private String videoTaskId;
    /**
     * Task id sent to the coin endpoint when a task video is closed after finishing.
     */
    private String rewardTaskId;
    /**
     * Red packet response that asked for an ad first (showAd == 1). It is kept so
     * receiveAdViewReward can show it again once the ad reward is granted.
     */
    private LuckHongBaoResponse redPacketResponse;
    private View bottomView;
    private ShadowLayout signShadowLayout;//签到
    private CalendarView calendarView;//日历
    private CalendarLayout calendarLayout;//签到日历整个
    private ShadowLayout videoShadowLayout;//看视频

    /**
     * Held in a field so its own confirm callback can dismiss it.
     */
    PromptCenterDialog promptCenterDialog;
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_task_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reused across refreshes: initLotteryAwards clears it and fills it again, then hands it to
     * lotteryView.
     */
    private List<LotteryData> lotteryDataList = new ArrayList<>();
    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registers the two onMainEventBus subscribers. onDestroy unregisters them.
        EventBus.getDefault().register(this);
        initTitleBar();
        // Views must be bound before adjustLayoutSizes, which reads and changes their layout
        // params.
        initViews();
        // Bound here because initRecyclerView, called a few lines below, uses it straight away.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_task);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        //分享弹窗
        initShareDialog();
        //初始化RecyclerView
        initRecyclerView();
        //调整布局
        adjustLayoutSizes();
        //请求任务
        loadTaskCenter();
        // Result arrives in setSignInStatusResult. The reward list is not requested here because
        // onResume, which follows creation, calls refreshRewardList.
        mvpPresenter.querySignInStatus();
        //本地音乐播放器
        mediaPlayerUtil = new MediaPlayerUtil();
        //十连抽loading弹窗
        tenLotteryLoadingDialog = new TenLotteryLoadingDialog(thisActivity);
        tenLotteryLoadingDialog.setLotteryResultListener(this);
        // Callers can pass autoSign=true to open the sign-in dialog as soon as the screen is
        // built.
        if(getIntent().getBooleanExtra("autoSign",false)){
            showSignInDialog();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        lotteryView = (LotteryView) findViewById(R.id.lottery_view);
        lotteryButtonLayout = (LinearLayout) findViewById(R.id.ll_btn);
        tenLotteryButtonLayout = (LinearLayout) findViewById(R.id.ll_ten_btn);
        lotteryRootLayout = (RelativeLayout) findViewById(R.id.rl_lottery);
        topImageView = (ImageView) findViewById(R.id.img_top);
        lotteryBgImageView = (ImageView) findViewById(R.id.img_lottery_bg);
        bottomView = (View) findViewById(R.id.v_bottom);
        lotteryShadowButton = (ShadowLayout) findViewById(R.id.shadow_btn);
        tenLotteryShadowButton = (ShadowLayout) findViewById(R.id.shadow_ten_btn);
        shopText = (TextView) findViewById(R.id.t_shop);
        rewardRecordText = (TextView) findViewById(R.id.t_reward_record);
        lotteryTitleText = (TextView) findViewById(R.id.t_lottery_title);
        tenLotteryTitleText = (TextView) findViewById(R.id.t_ten_lottery_title);
        lotteryNumText = (TextView) findViewById(R.id.t_lottery_num);
        signRootLayout = (RelativeLayout) findViewById(R.id.rl_sign_root);
        // This view id comes from a different resource class than the other lookups.
        topRootLayout = (LinearLayout) findViewById(com.dravitro.imsdk.R.id.ll_top_root);
        calendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        signRootLinearLayout = (LinearLayout) findViewById(R.id.ll_sign_root);
        signContinueText = (TextView) findViewById(R.id.t_sign_continue);
        signTextView = (TextView) findViewById(R.id.t_sign_text);
        signShadowLayout = (ShadowLayout) findViewById(R.id.shadow_sign);
        redPointText = (TextView) findViewById(R.id.tv_red_point);
        signInText = (TextView) findViewById(R.id.tv_sign_in);
        giftProgressText = (ShowNumTextView) findViewById(R.id.t_gift_progress);
        giftProgressBar = (HorizontalProgressBar) findViewById(R.id.pb_gift_progress);
        moneyProgressBar = (HorizontalProgressBar) findViewById(R.id.pb_money_progress);
        moneyProgressText = (ShowNumTextView) findViewById(R.id.t_money_progress);
        videoShadowLayout = (ShadowLayout) findViewById(R.id.shadow_video);
        videoText = (TextView) findViewById(R.id.t_video);
        videoShadowLayout = (ShadowLayout) findViewById(R.id.shadow_video);
        shopText.setOnClickListener(this);
        rewardRecordText.setOnClickListener(this);
        signShadowLayout.setOnClickListener(this);
        lotteryShadowButton.setOnClickListener(this);
        tenLotteryShadowButton.setOnClickListener(this);
        videoShadowLayout.setOnClickListener(this);
        lotteryView.setLotteryClickListener(this);
        // Opens the calendar on today's month before any sign-in data is loaded.
        calendarView.scrollToCurrent();
        // The surface callbacks only log lifecycle steps; nothing is drawn or paused from here.
        lotteryView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtils.d("MainActivity--调用surfaceCreated");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtils.d("MainActivity--调用surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LogUtils.d("MainActivity--调用surfaceDestroyed");
            }
        });
    }

    /**
     * 分享弹窗
     */
    private void initShareDialog() {
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
    }

    /**
     * 读取任务列表
     */
    private void loadTaskCenter() {
        // thisActivity is set to null in onDestroy, so a reload that happens after destruction
        // does nothing.
        if(thisActivity != null) {
            ApiUtils.querytasksystem2(thisActivity, "1", "0", null, null, new DefaultObserver(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    QueryTaskSystem2Response response = (QueryTaskSystem2Response) baseResponse;
                    handleTaskList(response);
                }
                public void handleTaskList(QueryTaskSystem2Response taskCenterResponse){
                    // An empty or missing list leaves the current rows and the video button as
                    // they are, so the list is never blanked by an empty reply.
                    if (taskCenterResponse.taskList == null || taskCenterResponse.taskList.size() == 0)
                        return;
                    // The video button is refreshed before the rows are replaced, using the same
                    // response.
                    updateVideoTask(taskCenterResponse.videoTaskMap);
                    taskCenterAdapter.clear();
                    taskCenterAdapter.addAll(taskCenterResponse.taskList);
                }
            });
        }
    }

    /**
     * 更新看视频
     */
    private void updateVideoTask(QueryTaskSystem2Response.VideoTaskMapEntity videoTask) {
        // The button is shown only when the server sends a video task worth a non-zero number of
        // coins. For example, coins = 50 shows the button with 50 in its text and stores that task
        // id. If the task is missing or worth 0, the button is hidden and videoTaskId keeps its
        // old value.
        boolean hasVideo = false;
        if(videoTask != null && videoTask.coins != 0){
            hasVideo = true;
            videoText.setText("每日看视频，再领"+videoTask.coins+"书豆");
            videoTaskId = videoTask.taskid;
        }
        videoShadowLayout.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(thisActivity));
        // Focus and nested scrolling are turned off on the list itself, so it neither takes focus
        // nor drives nested scrolling with other views.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter gets this activity as its callback, so taps on rows come back through
        // taskGoToFinish and taskGetReward.
        taskCenterAdapter = new TaskCenterAdapter(thisActivity,this);
        recyclerView.setAdapter(taskCenterAdapter);
    }

    /**
     * 刷新转盘中奖数据
     */
    private void refreshRewardList() {
        // The result comes back later in setRewardList. Nothing happens if the presenter is not
        // set.
        if(mvpPresenter != null){
            mvpPresenter.getRewardList();
        }
    }

    /**
     * 调整布局尺寸
     */
    private void adjustLayoutSizes() {
        //抽奖区域宽高
        lotteryWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60);
        // The wheel is three rows tall. Each row is one fifth of the width scaled by 70/63, and
        // the integer steps run left to right. For example, a screen 1080 px wide at density 3
        // gives 1080 - 180 = 900. Then 900*70 = 63000, /5 = 12600, /63 = 200, and *3 = 600 px. One
        // row is therefore lotteryHeight/3 = 200 px, and the button margins below use that value.
        lotteryHeight = lotteryWidth * 70 / 5 / 63 * 3;
        //抽奖区域盒子高度
        int lotteryBgHei = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) * 230 / 335;
        int lotteryRootLayoutHeight = lotteryBgHei + SizeUtils.dp2px(13);
        //顶部背景高度
        int topImageViewHeight = ScreenUtils.getScreenWidth() * 570 / 1125;
        //顶部背景
        RelativeLayout.LayoutParams topIamgeLp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(),topImageViewHeight);
        topImageView.setLayoutParams(topIamgeLp);
        //签到数据显示区域
        int signAreaWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);//左右距离屏幕边缘20dp
        int signAreaSmallHeight = signAreaWidth * 75 / 335;
        int signAreaHeight = signAreaWidth * 156 / 335;//背景图高度
        RelativeLayout.LayoutParams topRootLayoutLp = (RelativeLayout.LayoutParams) topRootLayout.getLayoutParams();
        topRootLayoutLp.width = signAreaWidth;
        topRootLayoutLp.height = signAreaHeight;
        RelativeLayout.LayoutParams lineLp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        // The bottom strip is pushed down by one wheel row plus 24dp. With the numbers above: 200
        // + 72 = 272 px.
        lineLp.setMargins(0,lotteryHeight/3+SizeUtils.dp2px(24),0,0);
        //抽奖盒子view
        RelativeLayout.LayoutParams lotteryRootLayoutLp = (RelativeLayout.LayoutParams) lotteryRootLayout.getLayoutParams();
        lotteryRootLayoutLp.height = lotteryRootLayoutHeight;//设置盒子高度
        // The top margin is the header height minus 14dp, so the box overlaps the bottom of the
        // header image by 14dp.
        lotteryRootLayoutLp.setMargins(SizeUtils.dp2px(10),topImageViewHeight - SizeUtils.dp2px(14),SizeUtils.dp2px(10),0);//设置盒子左右间距
        //抽奖区域view
        RelativeLayout.LayoutParams lotteryViewLp = (RelativeLayout.LayoutParams) lotteryView.getLayoutParams();
        lotteryViewLp.width = lotteryWidth;
        lotteryViewLp.height = lotteryHeight;
        //抽奖按钮
        layoutSingleButton();
        //十连抽
        int tenLotteryButtonWidth = lotteryWidth / 5  +SizeUtils.dp2px(15);
        int tenLotteryButtonHeight = (lotteryWidth / 5 * 3 ) * 70 / 189 + SizeUtils.dp2px(28);
        RelativeLayout.LayoutParams tenLotteryButtonLp = new RelativeLayout.LayoutParams(tenLotteryButtonWidth,tenLotteryButtonHeight);
        // Its left edge starts at the fourth column. With w = 900: 540 + 39 = 579 px left and 200
        // + 30 = 230 px down. This places it next to the two-column single button that
        // layoutTenButton sets up.
        tenLotteryButtonLp.setMargins(lotteryWidth / 5  * 3  + SizeUtils.dp2px(13),lotteryHeight/3 + SizeUtils.dp2px(10),0,0);
        tenLotteryShadowButton.setLayoutParams(tenLotteryButtonLp);
    }

    /**
     * 设置成单抽时的布局
     */
    private void layoutSingleButton(){
        // The single button spans three columns plus 16dp and starts one column plus 12dp from the
        // left. With w = 900: 588 px wide at x = 216 px, which covers the middle three columns of
        // the wheel's middle row.
        int lotteryButtonWidth = lotteryWidth / 5 * 3  +SizeUtils.dp2px(16);
        int lotteryButtonHeight = (lotteryWidth / 5 * 3) * 70 / 189 + SizeUtils.dp2px(28);
        RelativeLayout.LayoutParams lotteryButtonLp = new RelativeLayout.LayoutParams(lotteryButtonWidth,lotteryButtonHeight);
        lotteryButtonLp.setMargins(lotteryWidth / 5   + SizeUtils.dp2px(12),lotteryHeight/3+SizeUtils.dp2px(10),0,0);
        lotteryShadowButton.setLayoutParams(lotteryButtonLp);
        tenLotteryShadowButton.setVisibility(View.GONE);
    }

    /**
     * 设置成十连抽时的布局
     */
    private void layoutTenButton(){
        // Same height and left edge as the single layout, but only two columns wide (360 + 48 =
        // 408 px with w = 900). This frees the fourth column for the ten-draw button, which is
        // made visible here.
        int lotteryButtonWidth = lotteryWidth / 5 * 2  +SizeUtils.dp2px(16);
        int lotteryButtonHeight = (lotteryWidth / 5 * 3) * 70 / 189 + SizeUtils.dp2px(28);
        RelativeLayout.LayoutParams lotteryButtonLp = new RelativeLayout.LayoutParams(lotteryButtonWidth,lotteryButtonHeight);
        lotteryButtonLp.setMargins(lotteryWidth / 5   + SizeUtils.dp2px(12),lotteryHeight/3+SizeUtils.dp2px(10),0,0);
        lotteryShadowButton.setLayoutParams(lotteryButtonLp);
        tenLotteryShadowButton.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle("福利中心");
        titleBarLayout.setTitleSize(18f);
        titleBarLayout.setImmersive(true);
        // The white color is read from a different resource class than the title color.
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarLayout.setActionTextColor(getResources().getColor(R.color.color_text1));
        titleBarLayout.addAction(new TitleBarLayout.TextAction("规则说明") {
            @Override
            public void performAction(View view) {
                // Shows the rules text with a single acknowledge button. Both callbacks are left
                // empty, so closing the dialog triggers nothing on this screen.
                new PromptCenterDialog(thisActivity, "规则说明", getResources().getString(R.string.text_my_lottery_rule), true, "type_rule", false, "我知道了",
                        new Complete() {
                            @Override
                            public void confirm() {

                            }
                            @Override
                            public void cancel() {

                            }
                        }
                ).show();
            }
        });
    }

    /**
     * 事件总线
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(LoginThirdEvent event) {
        // Only the phone branch acts. A successful phone binding reports the "new-share-phone"
        // task as done, which is the same task id that taskGoToFinish uses to open
        // BindPhoneActivity.
        switch (event.getType()) {
            case "weixin":
                break;

            case "qq":
                break;

            case "weibo"://微博
                break;

            case "phone"://手机登录
                LogUtils.e("zjz","绑定手机成功");
                if("success".equals(event.getMsg())){
                    reportTaskComplete("new-share-phone");
                }
                break;

            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(UpdateSignInStatusEven event) {
        // Both a null event and an event without a status response are ignored.
        if(event != null){
            if(event.getStatusResponse() != null) updateSignInStatus(event.getStatusResponse());
        }
    }
    @Override
    protected TaskCenterPresenter createPresenter() {
        // The presenter receives this activity as its view, so its results arrive in
        // setRewardList, setRewardResult and setSignInStatusResult.
        return new TaskCenterPresenter(thisActivity,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.t_shop://碎片商店
                jumpToActivity(DebrisMallActivity.class);
                break;
            case R.id.t_reward_record://抽奖记录
                jumpToActivity(CarryRecordActivity.class);
                break;
            case R.id.shadow_btn://抽奖
                startSingleLottery();
                break;
            case R.id.shadow_ten_btn://十连抽
                startTenLottery();
                break;
            case R.id.shadow_sign://签到
                // The button's own label records today's sign-in state. updateSignInStatus sets it
                // to "签到日历" once today's entry has status "2", and that label opens the calendar
                // screen. Any other label, including the layout default before the status arrives,
                // runs the sign-in dialog.
                if(signInText.getText().toString().equals("签到日历")) {//日历界面
                    startActivity(new Intent(getActivity(), EveryDaySignInActivity.class));
                }else{//签到界面
                    showSignInDialog();
                }
                break;
            case R.id.shadow_video://看视频
                // videoTaskId is filled only by updateVideoTask, so a tap does nothing until the
                // task list has loaded a video task.
                if(!TextUtils.isEmpty(videoTaskId)) showTaskVideoAd(videoTaskId);
                break;
        }
    }

    /**
     * 开始抽奖（点抽奖盘中心使用）
     */
    @Override
    public void startLottery() {
        // A tap on the wheel's center only logs. Draws are started from the two buttons.
        LogUtils.e("zjz","点击了");
    }

    /**
     * 开始单抽
     */
    private void startSingleLottery() {
        // A draw starts only when draws remain and no other draw is running. drawType "1" sends
        // setRewardResult into its spin-and-stop branch.
        if(remainingDraws != 0 && !isLotteryRunning){
            isLotteryRunning = true;
            rewardResponse = null;
            drawType = "1";
            if(mvpPresenter != null){
                mvpPresenter.startReward(null);
            }
        }
    }

    /**
     * 开始十连抽
     */
    private void startTenLottery() {
        // The ten-draw button is visible only while remainingDraws is 10 or more, because
        // layoutTenButton is chosen on that count. This check therefore only blocks a zero count
        // or a draw already running.
        if(remainingDraws != 0 && !isLotteryRunning){
            isLotteryRunning = true;
            rewardResponse = null;
            drawType = "10";
            // The loading dialog opens and the buttons are dimmed right away. The request itself
            // is posted on the main thread 2000 ms later, so the loading dialog plays for at least
            // that long before a result can arrive.
            tenLotteryLoadingDialog.showDialog();
            updateLotteryButtons(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mvpPresenter != null){
                        mvpPresenter.startReward("1");
                    }
                }
            },2000);
        }
    }


    @Override
    public void startResultAnim() {
        // LotteryView calls this back when its result animation starts, and local sound 2 is
        // played at that point.
        LogUtils.e("zjz","播放2的音效");
        if(mediaPlayerUtil != null)mediaPlayerUtil.playLocalMusic(this,2);
    }
    //更新按钮宽度、是否闪动、颜色
    private void updateLotteryButtons(boolean isOpen){
        if(isOpen){
            if(remainingDraws >= 10){
                layoutTenButton();
                lotteryShadowButton.post(new Runnable() {
                    @Override
                    public void run() {
                        lotteryShadowButton.clearAnimation();
                    }
                });
            }else{
                layoutSingleButton();
                scaleAnimation = new ScaleAnimation(1,.95f,1,.95f,Animation.RELATIVE_TO_SELF
                        ,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                scaleAnimation.setDuration(360);
                scaleAnimation.setRepeatCount(-1);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                lotteryShadowButton.post(new Runnable() {
                    @Override
                    public void run() {
                        lotteryShadowButton.startAnimation(scaleAnimation);
                    }
                });
            }
            lotteryTitleText.setTextColor(getResources().getColor(andes.android.net.R.color.white));
            tenLotteryTitleText.setTextColor(getResources().getColor(andes.android.net.R.color.white));
            lotteryNumText.setTextColor(getResources().getColor(andes.android.net.R.color.white));
            lotteryButtonLayout.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_lottery_btn);
            tenLotteryButtonLayout.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_lottery_btn_ten);
        }else{
            if(remainingDraws >= 10){
                layoutTenButton();
            }else{
                layoutSingleButton();
            }
            lotteryTitleText.setTextColor(getResources().getColor(R.color.white_60));
            tenLotteryTitleText.setTextColor(getResources().getColor(R.color.white_60));
            lotteryNumText.setTextColor(getResources().getColor(R.color.white_60));
            lotteryButtonLayout.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_lottery_btn_false);
            tenLotteryButtonLayout.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_lottery_btn_ten_false);
            lotteryShadowButton.post(new Runnable() {
                @Override
                public void run() {
                    lotteryShadowButton.clearAnimation();
                }
            });
        }
    }
    @Override
    public void stopLottery(LotteryData data) {
        LogUtils.e("zjz","播放1的音效");
        if(mediaPlayerUtil != null)mediaPlayerUtil.playLocalMusic(this,1);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mediaPlayerUtil != null)mediaPlayerUtil.stopLocalMediaPlay();
            }
        }, 1500);
        // rewardResponse is set only by the single-draw branch of setRewardResult. Without it, or
        // after onDestroy, nothing below runs, including the button restyle and the
        // isLotteryRunning reset.
        if(rewardResponse == null|| thisActivity == null){
            return;
        }
        // Server data is copied onto the stopped cell's data, so the dialog shows what the server
        // granted rather than only the cell's own fields.
        data.setAppScheme(rewardResponse.appScheme);
        data.setType(rewardResponse.type);
        data.setImgUrl(rewardResponse.imgUrl);
        data.setActTitle(rewardResponse.title);
        // Types "1" to "4" use the reward success dialog. Any other type uses a result dialog
        // whose left button parses appScheme as JSON into a GetUiBean and dispatches it.
        switch (data.getType()){
            case "1"://碎片
            case "2"://书豆
            case "3"://现金红包
            case "4":
                showTaskSuccess(data);
                break;
            default:
                new DialogCommonUtils.Builder(thisActivity).setWidth(10).setLeftClickistener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳链接
                        if(rewardResponse != null && !TextUtils.isEmpty(rewardResponse.appScheme)){
                            Gson gson = new Gson();
                            GetUiBean getUiBean = gson.fromJson(rewardResponse.appScheme,GetUiBean.class);
                            IntentUtil.dispatchGTIntent(thisActivity, getUiBean);
                        }
                    }
                }).createRewardResultDialog(data);
                break;
        }
        // The buttons are enabled again only when the decremented count is still above zero. After
        // that the next draw is allowed.
        if(remainingDraws == 0){
            updateLotteryButtons(false);
        }else{
            updateLotteryButtons(true);
        }
        isLotteryRunning = false;
    }

    /**
     * 展示任务领取成功
     * @param data
     */
    private void showTaskSuccess(LotteryData data) {
        // Any previous dialog that is still showing is closed first, so taskSuccessDialog always
        // refers to the one on screen.
        dismissTaskSuccessDialog();
        taskSuccessDialog = new TaskSuccessDialog(thisActivity);
        taskSuccessDialog.showDialog(data);
        taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
            @Override
            public void taskSuccessButtonClick() {
                taskSuccessDialog.dismiss();
            }
            @Override
            public void taskSuccessCloseClick() {
                taskSuccessDialog.dismiss();
            }
        });
    }

    /**
     * 刷新抽奖界面信息
     * @param respList
     * @param status
     * @param response
     */
    @Override
    public void setRewardList(List<GetRewardListResponse.ListEntry> respList, String status,GetRewardListResponse response) {
        // Applied only on "load_success", only while the screen is alive, and only when exactly 12
        // prizes arrive. In every other case the wheel, the count and the progress bar keep their
        // current values.
        if(status .equals("load_success") && !isFinishing()){
            if(respList.size() == 12){
                rewardList = respList;
                //初始化数据
                initLotteryAwards(rewardList);
                // The server's count replaces the local one. Because onResume refreshes the list,
                // every return to this screen reloads the count from the server.
                remainingDraws = response.drawCount;
                moneyProgressBar.setMax(response.singleLimit);
                moneyProgressBar.setProgress(response.singleCount);
                moneyProgressText.setText(response.singleCount,response.singleLimit);
                lotteryNumText.setText(String.format("(剩余%d次)",remainingDraws));
                if(remainingDraws == 0){
                    updateLotteryButtons(false);
                }else{
                    updateLotteryButtons(true);
                }
                // The background animation is restarted on every successful refresh.
                startLotteryBgAnimation();
            }
        }
    }

    /**
     * 抽奖结果
     * @param response
     * @param status
     */
    @Override
    public void setRewardResult(RewardResultResponse response,String status) {
        // The cash progress is updated for both draw kinds, and this time it animates to the new
        // count.
        if(status .equals("load_success")){
            moneyProgressBar.setMax(response.singleLimit);
            moneyProgressBar.setProgressWithAnim(response.singleCount);
            moneyProgressText.setText(response.singleCount,response.singleLimit);
            // For a single draw: the wheel is reset if it is in state 2, the spin sound plays, the
            // wheel starts and one draw is taken off the local count. The buttons stay dimmed
            // until stopLottery.
            if(drawType.equals("1")){//单抽
                if(lotteryView.getLotteryState() == 2) lotteryView.resetLottery();
                LogUtils.e("zjz","播放3的音效");
                if(mediaPlayerUtil != null)mediaPlayerUtil.playLocalMusic(this,3);
                lotteryView.startLottery();
                remainingDraws--;
                lotteryNumText.setText(String.format("(剩余%d次)",remainingDraws));
                updateLotteryButtons(false);
                // Stored before searching the prize list, so stopLottery can read it even if the
                // search below exits early.
                rewardResponse = response;
                if(rewardList == null) return;
                // The server's rewardId is matched against the 12 giftIds to find the wheel index.
                // One second after the spin starts, the wheel is given that index and told to
                // stop. The wheel then calls stopLottery.
                for (int i = 0; i < rewardList.size(); i++) {
                    if (response.rewardId.equals(rewardList.get(i).giftId)) {
                        final int position = i;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (thisActivity != null) {
                                    lotteryView.setResult(position);
                                    lotteryView.stopLottery();
                                }
                            }
                        }, 1000);
                        break;
                    }
                }
            }else if(drawType.equals("10")){//十连抽
                // Ten draws are subtracted at once. For example, a count of 13 becomes 3, which
                // returns the buttons to the single layout in the enabled style.
                remainingDraws = remainingDraws - 10;
                lotteryNumText.setText(String.format("(剩余%d次)",remainingDraws));
                updateLotteryButtons(remainingDraws == 0 ? false : true);
                // A non-empty prize list is kept and the dialog plays its result animation, which
                // ends in resultAnimFinish. An empty list closes the dialog and unlocks drawing at
                // once.
                if(response.respList != null && response.respList.size() != 0) {
                    tenLotteryRespList = response.respList;
                    if(tenLotteryLoadingDialog != null)tenLotteryLoadingDialog.showResultAnimation();
                }else {
                    if(tenLotteryLoadingDialog != null && tenLotteryLoadingDialog.isShowing()) tenLotteryLoadingDialog.dismiss();
                    isLotteryRunning = false;
                }
            }
        }else{//抽奖失败
            // Any status other than "load_success" unlocks drawing and closes the ten-draw dialog.
            // The local count and the buttons are left as they were.
            isLotteryRunning = false;
            if(tenLotteryLoadingDialog != null && tenLotteryLoadingDialog.isShowing()) tenLotteryLoadingDialog.dismiss();
        }
        drawType = "";
    }

    /**
     * 转圈动画完成
     */
    @Override
    public void resultAnimFinish() {
        // TenLotteryLoadingDialog calls this when its result animation ends.
        if(tenLotteryRespList != null)
            showTenLotteryResult(tenLotteryRespList);
    }

    /**
     * 展示十连抽结果
     * @param respList
     */
    private void showTenLotteryResult(List<RewardResultResponse.RespListEntity> respList) {
        // The prizes are summed by type using the wheel cell titles as amounts. lotteryView's
        // award list follows rewardList's order because initLotteryAwards builds it that way, so
        // index j maps to the same prize in both. For example, two debris cells titled "5" and a
        // coin cell titled "100" give debrisCount 10 and bookCoinCount 100. A cash title "2元" has
        // 元 removed and adds 2. Type "4" adds nothing.
        if(lotteryView.getAwardList() == null) return;
        List<LotteryData> resulList = new ArrayList<>();
        int debrisCount = 0;//碎片数量
        int bookCoinCount = 0;//书豆数量
        int cashCount = 0;//现金数量
        for (int i = 0; i < respList.size(); i++) {
            for (int j = 0; rewardList != null && j < rewardList.size(); j++) {
                if (respList.get(i).rewardId.equals(rewardList.get(j).giftId)) {
                    LotteryData lotteryData = lotteryView.getAwardList().get(j);
                    switch (respList.get(i).type){
                        case "1": debrisCount = debrisCount + Integer.parseInt(lotteryData.getTitle());break;
                        case "2": bookCoinCount = bookCoinCount + Integer.parseInt(lotteryData.getTitle());break;
                        case "3": String cash = lotteryData.getTitle().contains("元") ? lotteryData.getTitle().replaceAll("元",""):lotteryData.getTitle();
                            cashCount = cashCount + Integer.parseInt(cash);
                            break;
                        case "4": break;
                    }
                }
            }
        }
        // Summary entries are added in the order coins, then cash, then debris, and only for
        // non-zero totals.
        if(bookCoinCount != 0){
            LotteryData data = new LotteryData();
            data.setType("2");
            data.setTitle("书豆");
            data.setSubTitle("x"+bookCoinCount);
            resulList.add(data);
        }
        if(cashCount != 0){
            LotteryData data = new LotteryData();
            data.setType("3");
            data.setTitle("现金");
            data.setSubTitle("x"+cashCount+"元");
            resulList.add(data);
        }
        if(debrisCount != 0){
            LotteryData data = new LotteryData();
            data.setType("1");
            data.setTitle("碎片");
            data.setSubTitle("x" + debrisCount);
            data.setDesc("* 该碎片可在福利中心的“碎片商店”中兑换你需要的物品");
            resulList.add(data);
        }
        // The summary dialog appears only if some total is non-zero, but drawing is unlocked in
        // every case.
        if(resulList.size() != 0)
            new TenLotterySuccessDialog(thisActivity).showDialog(resulList);
        isLotteryRunning = false;
    }

    /**
     * 设置签到状态
     * @param response
     */
    @Override
    public void setSignInStatusResult(SignInStatusResponse response) {
        updateSignInStatus(response);
    }

    /**
     * Both the presenter result and the sign-in dialog callback pass through here, so the
     * calendar, the progress, the streak text and the button label are refreshed together.
     */
    private void updateSignInStatus(SignInStatusResponse response){
        //设置日历数据
        updateSignInCalendar(response);
        //礼包进度
        if(response.getSerialDays() <= 7){
            giftProgressBar.setMax(7);
            giftProgressBar.setProgress(response.getSerialDays());
            giftProgressText.setText(response.getSerialDays(),7);
        }else if(response.getSerialDays() < 15){
            giftProgressBar.setMax(15);
            giftProgressBar.setProgress(response.getSerialDays());
            giftProgressText.setText(response.getSerialDays(),15);
        }else{
            giftProgressBar.setMax(15);
            giftProgressBar.setProgress(15);
            giftProgressText.setText(15,15);
        }

        //已连续签到天数
        String contuDays = String.valueOf(response.getSerialDays());
        // The prefix before the number is six characters long, so the spans cover exactly the
        // digits. For a streak of "12", characters 6 to 8 get a 24dp size and the red color.
        SpannableString spannableString = new SpannableString("您已连续签到"+contuDays+"天");
        spannableString.setSpan(new AbsoluteSizeSpan(24,true)
                ,6,(6+contuDays.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.dravitro.imsdk.R.color.color_red)),
                6,(6+contuDays.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signContinueText.setText(spannableString);
        signTextView.setVisibility(View.VISIBLE);
        //红点
        if(response.isHasNotRecPrize() ||response.isHasNotRecPrize1() ||response.isHasNotRecPrize2() ){
            redPointText.setVisibility(View.VISIBLE);
        }else{
            redPointText.setVisibility(View.GONE);
        }
        // Today's entry is found by formatting the current date with TimeUtils.format5 and
        // comparing it to each entry's date. Status "2" sets the label that onClick treats as
        // already signed in. Any other status shows the coins for signing in. If no entry matches
        // today, the label is left unchanged.
        List<SignInDateStatusBean> signList = response.getSigninStatusList();
        for (SignInDateStatusBean bean:signList) {
            if(TimeUtils.getNowString(TimeUtils.format5).equals(bean.getDate())){
                if(bean.getStatus().equals("2")){//已签到
                    signInText.setText("签到日历");
                }else{//未签到
                    signInText.setText("签到+"+bean.getCoins()+"书豆");
                }
            }
        }

    }

    /**
     * 更新签到日历
     * @param response
     */
    private void updateSignInCalendar(SignInStatusResponse response) {
        // Each date is keyed by the string of a Calendar built from the same fields as the value,
        // and the value carries the whole entry as JSON in its scheme. A repeated date overwrites
        // the earlier entry.
        Map<String, Calendar> map = new HashMap<>();
        List<SignInDateStatusBean> signList = response.getSigninStatusList();
        for (SignInDateStatusBean b: signList) {
            int year = TimeUtils.getYear(b.getDate());
            int moth = TimeUtils.getMoth(b.getDate());
            int day = TimeUtils.getDay(b.getDate());
            map.put(createCalendar(year,moth,day,new Gson().toJson(b)).toString(),
                    createCalendar(year,moth,day,new Gson().toJson(b)));
        }
        //设置日期限制
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(),1, calendarView.getCurYear(), calendarView.getCurMonth(),31);
        calendarView.setSchemeDate(map);
    }
    private Calendar createCalendar(int year, int month, int day, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(scheme);
        return calendar;
    }

    /**
     * 开始抽奖背景动画
     */
    private void startLotteryBgAnimation() {
        // A fresh drawable is loaded on every call. It must be an AnimationDrawable for the cast
        // to work, and it is kept in a field so it can be stopped later.
        lotteryBgImageView.setImageDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.animation_lottery_bg));
        lotteryBgAnimation = (AnimationDrawable) lotteryBgImageView.getDrawable();
        lotteryBgAnimation.start();
    }

    /**
     * 停止抽奖背景动画
     */
    private void stopLotteryBgAnimation() {
        if (lotteryBgAnimation != null) {
            lotteryBgAnimation.stop();
            lotteryBgAnimation = null;
        }
        lotteryBgImageView.setImageResource(com.dravitro.imsdk.R.drawable.img_lottery_bg);
    }

    /**
     * 初始化抽奖奖品
     * @param rewardsList
     */
    private void initLotteryAwards(List<GetRewardListResponse.ListEntry> rewardsList) {
        // 每次刷新都重建奖品列表，避免重复追加
        lotteryDataList.clear();
        for (int i = 0; i < rewardsList.size(); i++) {
            // The first entry with an empty giftDesc, or with fewer than two "|"-separated parts,
            // ends the method. The list keeps only the entries before it, and setAwardList and the
            // isLotteryRunning reset below do not run for that refresh.
            if (TextUtils.isEmpty(rewardsList.get(i).giftDesc)) {
                return;
            }
            // "[|]" is a character class, so the split is on a literal pipe rather than regex
            // alternation. The first part, or null if it is empty, the second part and the giftId
            // go into each LotteryData.
            String[] giftDescList = rewardsList.get(i).giftDesc.split("[|]");
            if (giftDescList.length < 2) {
                return;
            }
            if (!TextUtils.isEmpty(giftDescList[0])) {
                lotteryDataList.add(new LotteryData(giftDescList[0], giftDescList[1], rewardsList.get(i).giftId));
            } else {
                lotteryDataList.add(new LotteryData(null, giftDescList[1], rewardsList.get(i).giftId));
            }
        }
        lotteryView.setAwardList(lotteryDataList);
        // A wheel that is not in state 0 is reset after the new prizes are set.
        if (lotteryView.getLotteryState() != 0) {
            lotteryView.resetLottery();
        }

        isLotteryRunning = false;
    }

    /**
     * 请求收益
     *
     * @param shareId:分享后的id
     */
    private void requestIncome(final String shareId) {
        // Called only from onUMShareSuccess for the "shareincome2" task, using the share id that
        // the share callback returned.
        if (thisActivity== null) {
            return;
        }
        ApiUtils.showIncome(thisActivity,shareId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LuckHongBaoResponse response = (LuckHongBaoResponse) baseResponse;
                handleResponse(response);
            }
            public void handleResponse(LuckHongBaoResponse response){
                // A reply with zero draws, or one that arrives while the screen is finishing,
                // shows nothing and changes nothing.
                if(response == null || response.draw == 0 || isFinishing())return;
                dismissTaskSuccessDialog();
                taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                String subTitleDraw = "+" + response.draw;
                String drawText = "抽奖次数" + subTitleDraw;
                shareContent = "* 恭喜你获得" + subTitleDraw + "次抽奖机会，可以前往福利中心进行抽奖";
                taskSuccessDialog.showDialog("恭喜获得", drawText, subTitleDraw, shareContent, "立即前往", "type_rmb", true);
                taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                    @Override
                    public void taskSuccessButtonClick() {
                        taskSuccessDialog.dismiss();
                    }
                    @Override
                    public void taskSuccessCloseClick() {
                        taskSuccessDialog.dismiss();
                    }
                });
                // The task list is reloaded so the rows show the claimed state. The new draws are
                // then added locally, for example 2 + 3 = 5 remaining, and the buttons are
                // enabled.
                resetPendingState();
                loadTaskCenter();
                //抽奖次数
                remainingDraws = remainingDraws + response.draw;
                lotteryNumText.setText(String.format("(剩余%d次)",remainingDraws));
                if(remainingDraws == 0){
                    updateLotteryButtons(false);
                }else{
                    updateLotteryButtons(true);
                }
            }
        });
    }

    /**
     * 任务去完成
     */
    @Override
    public void taskGoToFinish(QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskInfoListEntity) {
        if(thisActivity == null) {
            return;
        }
        // The red packet task has no "go" action here; its reward is handled in taskGetReward.
        if(taskInfoListEntity.taskid.equals("luckhongbao2")){
            return;
        }
        switch (taskInfoListEntity.taskid){
            case "daydraw"://每日抽奖
                // Expanding the app bar brings the wheel back into view.
                if(appBarLayout != null) appBarLayout.setExpanded(true);
                break;
            case "readtime"://阅读时长
                // Posts a MainEvent to change the main tab, using index 2 when the bookshelf is
                // empty and 0 otherwise, then closes this screen.
                if(AppConstants.DESK_ISEMPTY) {//书架为空
                    EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                }else{
                    EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                }
                finish();
                break;
            case "new-share-phone"://绑定手机号
                Intent intent = new Intent(thisActivity, BindPhoneActivity.class);
                intent.putExtra("fromType","bindPhone");
                thisActivity.startActivity(intent);
                break;
            case "login-read-one":
            case "login-read-two":
            case "login-read-three":
                EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                finish();
                break;

            case "day-video"://每日看视频
                showTaskVideoAd(taskInfoListEntity.taskid);
                break;


            default://去完成
                // Unknown tasks first try appScheme, which is JSON parsed into a GetUiBean and
                // dispatched. Without it, a task that has a shareid opens the share dialog.
                // shareTaskId and the static compare id are recorded first, so the later share
                // callback can be matched to this task. A task with neither does nothing.
                if(!TextUtils.isEmpty(taskInfoListEntity.appScheme)){
                    Gson gson = new Gson();
                    GetUiBean getUiBean = gson.fromJson(taskInfoListEntity.appScheme,GetUiBean.class);
                    IntentUtil.dispatchGTIntent(thisActivity, getUiBean);
                }else if(TextUtils.isEmpty(taskInfoListEntity.shareid)){

                }else{//分享
                    shareTaskId = taskInfoListEntity.taskid;
                    UMShareUtils.shareCompareId = taskInfoListEntity.shareid;
                    if (null != shareDialog) {
                        shareDialog.showDialog(taskInfoListEntity.shareid,taskInfoListEntity.ext1);
                    }
                }
                break;
        }
    }

    /**
     * 广告
     * 每日看视频
     */
    private void showTaskVideoAd(String taskId){
        // rewardTaskId is recorded here so that receiveVideoCoins, which runs when the ad closes,
        // claims coins for this task. The loading indicator stays up until the ad shows, fails or
        // has no data.
        ProgressUtils.showProgress(this,"加载中...");
        isVideoRewarded = false;
        rewardTaskId=taskId;
        ADPlugManager.plug().loadVideoAD(this, ADPPlat.TASKCENTER, new IPlugVideoADCallBack() {
            @Override
            public void onVideoLoad() {
                // The ad is shown only after it has loaded. On error or no data, nothing is shown,
                // and the loading progress is dismissed there; here it stays until the ad shows.
                ADPlugManager.plug().showVideoAD(TaskCenterActivity.this);
            }

            @Override
            public void onVideoClose() {
                // Coins are claimed only if onADComplete fired before the close. Closing the ad
                // early claims nothing.
                if(isVideoRewarded){
                    receiveVideoCoins();
                }
            }

            @Override
            public void onVideoReward(boolean isVerify, int rewardAmount, String rewardName) {

            }

            @Override
            public void onADComplete() {
                isVideoRewarded = true;
            }

            @Override
            public void onADError(int code, String msg) {
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onADNoData() {
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onADShow(AD ad) {
                ProgressUtils.dismissProgress();
                // Tag "1" marks a task video in the show and click reports. showRedPacketVideoAd
                // uses "2".
                ReportShareEventUtils.reportTaskRewardVideoShow(thisActivity,ad.adPid,ad.adEvent,"1");
            }

            @Override
            public void onADClick(AD ad) {
                ReportShareEventUtils.reportTaskRewardVideoClick(thisActivity,ad.adPid,ad.adEvent,"1");
            }

            @Override
            public void onADEvent(ADEvent adEvent, Object... objects) {

            }
        });
    }
    private void receiveVideoCoins(){
        if(thisActivity == null) {
            return;
        }
        // Coins take priority over draws. If the reply carries both, only the coin dialog appears
        // and no draws are added. The task list is reloaded whichever branch runs, including when
        // the reply grants nothing.
        ApiUtils.recvideotaskcoins(thisActivity, rewardTaskId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LuckHongBaoResponse response = (LuckHongBaoResponse) baseResponse;
                handleResponse(response);
            }
            public void handleResponse(LuckHongBaoResponse response){
                if(thisActivity == null) {
                    return;
                }
                if (response.coins != 0) {
                    taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                    String subTitleCoin = String.valueOf(response.coins);
                    String drawText = "获得奖励" + subTitleCoin + "个书豆";
                    shareContent = "*恭喜获得书豆奖励，可用于阅读精选书籍";
                    taskSuccessDialog.showDialog("领取成功", drawText, subTitleCoin, shareContent, "确定", "type_coins", true);
                    taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                        @Override
                        public void taskSuccessButtonClick() {
                            taskSuccessDialog.dismiss();
                        }
                        @Override
                        public void taskSuccessCloseClick() {
                            taskSuccessDialog.dismiss();
                        }
                    });
                }else if (response.draw != 0) {
                    if (isFinishing())
                        return;
                    taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                    String subTitleDraw = "+" + response.draw;
                    String drawText = "抽奖次数" + subTitleDraw;
                    shareContent = "* 恭喜你获得" + subTitleDraw + "次抽奖机会，可以前往福利中心进行抽奖";
                    taskSuccessDialog.showDialog("恭喜获得", drawText, subTitleDraw, shareContent, "立即前往", "type_rmb", true);
                    taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                        @Override
                        public void taskSuccessButtonClick() {
                            taskSuccessDialog.dismiss();
                        }
                        @Override
                        public void taskSuccessCloseClick() {
                            taskSuccessDialog.dismiss();
                        }
                    });
                    resetPendingState();
                    remainingDraws = remainingDraws + response.draw;
                    lotteryNumText.setText(String.format("(剩余%d次)",remainingDraws));
                    if(remainingDraws == 0){
                        updateLotteryButtons(false);
                    }else{
                        updateLotteryButtons(true);
                    }
                }
                loadTaskCenter();
            }

        });
    }

    /**
     * 领取任务奖励
     *
     */
    @Override
    public void taskGetReward(QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskInfoListEntity, LuckHongBaoResponse response) {
        // Each task id has its own claim path. The red packet task shows the response already
        // fetched. Reading time asks its own endpoint for draws. The share-income task opens the
        // share dialog, but only when it has a shareid. Every other task is reported as complete.
        if(thisActivity == null) return;
        if(taskInfoListEntity.taskid.equals("luckhongbao2")){
            shareTaskId = taskInfoListEntity.taskid;
            showRedPacketDialog(response);
        }else if("readtime".equals(taskInfoListEntity.taskid)){//阅读时长
            receiveReadTimeDraw();
        }else if("shareincome2".equals(taskInfoListEntity.taskid)){//分享得收益
            if(!TextUtils.isEmpty(taskInfoListEntity.shareid)){
                shareTaskId = taskInfoListEntity.taskid;
                UMShareUtils.shareCompareId = taskInfoListEntity.shareid;
                if (null != shareDialog) {
                    shareDialog.showDialog(taskInfoListEntity.shareid,taskInfoListEntity.ext1);
                }
            }
        }else{
            reportTaskComplete(taskInfoListEntity.taskid);
        }

    }
    private void reportTaskComplete(String taskId){
        // The reply is handled like receiveVideoCoins, with the same coins-over-draws priority and
        // a reload at the end. The coin dialog's main button also switches the main tab, using the
        // same bookshelf check as taskGoToFinish, and closes this screen.
        ApiUtils.taskCompleteReport(thisActivity, taskId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LuckHongBaoResponse response = (LuckHongBaoResponse) baseResponse;
                handleResponse(response);
            }
            public void handleResponse(LuckHongBaoResponse response){
                dismissTaskSuccessDialog();
                if (response.coins != 0) {
                    taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                    String subTitleCoin = String.valueOf(response.coins);
                    String drawText = "获得奖励" + subTitleCoin + "个书豆";
                    taskSuccessDialog.showDialog("领取成功", drawText, subTitleCoin, shareContent, "去看书", "type_coins", true);
                    taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                        @Override
                        public void taskSuccessButtonClick() {
                            if(AppConstants.DESK_ISEMPTY) {//书架为空
                                EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                            }else{
                                EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                            }
                            taskSuccessDialog.dismiss();
                            finish();
                        }
                        @Override
                        public void taskSuccessCloseClick() {
                            taskSuccessDialog.dismiss();
                        }
                    });
                }else if (response.draw != 0) {
                    if (isFinishing())
                        return;
                    taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                    String subTitleDraw = "+" + response.draw;
                    String drawText = "抽奖次数" + subTitleDraw;
                    shareContent = "* 恭喜你获得" + subTitleDraw + "次抽奖机会，可以前往福利中心进行抽奖";
                    taskSuccessDialog.showDialog("恭喜获得", drawText, subTitleDraw, shareContent, "立即前往", "type_rmb", true);
                    taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                        @Override
                        public void taskSuccessButtonClick() {
                            taskSuccessDialog.dismiss();
                        }
                        @Override
                        public void taskSuccessCloseClick() {
                            taskSuccessDialog.dismiss();
                        }
                    });
                    resetPendingState();
                    remainingDraws = remainingDraws + response.draw;
                    lotteryNumText.setText(String.format("(剩余%d次)",remainingDraws));
                    if(remainingDraws == 0){
                        updateLotteryButtons(false);
                    }else{
                        updateLotteryButtons(true);
                    }
                }
                loadTaskCenter();
            }

        });
    }
    /**
     * 领取阅读时长任务奖励
     */
    private void receiveReadTimeDraw(){
        if(thisActivity == null) return;
        // Grants only draws. A zero-draw reply, or a reply that arrives while finishing, is
        // ignored. Otherwise it shows the draw dialog, reloads the tasks and adds the draws, as
        // requestIncome does.
        ApiUtils.readTimeDraw(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LuckHongBaoResponse response = (LuckHongBaoResponse) baseResponse;
                handleResponse(response);
            }
            public void handleResponse(LuckHongBaoResponse response){
                if(response == null || response.draw == 0 || isFinishing())return;
                dismissTaskSuccessDialog();
                taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                String subTitleDraw = "+" + response.draw;
                String drawText = "抽奖次数" + subTitleDraw;
                shareContent = "* 恭喜你获得" + subTitleDraw + "次抽奖机会，可以前往福利中心进行抽奖";
                taskSuccessDialog.showDialog("恭喜获得", drawText, subTitleDraw, shareContent, "立即前往", "type_rmb", true);
                taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                    @Override
                    public void taskSuccessButtonClick() {
                        taskSuccessDialog.dismiss();
                    }
                    @Override
                    public void taskSuccessCloseClick() {
                        taskSuccessDialog.dismiss();
                    }
                });
                resetPendingState();
                loadTaskCenter();
                //抽奖次数
                remainingDraws = remainingDraws + response.draw;
                lotteryNumText.setText(String.format("(剩余%d次)",remainingDraws));
                if(remainingDraws == 0){
                    updateLotteryButtons(false);
                }else{
                    updateLotteryButtons(true);
                }
            }
        });
    }
    /**
     * 显示红包弹框
     */
    private void showRedPacketDialog(final LuckHongBaoResponse response) {
        // Dialog style depends on the response. showAd == 1 uses style "3", whose button plays an
        // ad first. Otherwise cash, or coins with an appScheme, use style "1" with a share prompt
        // on confirm. Coins without an appScheme use style "2" with a "去看书" button. Draws alone
        // also use style "2".
        if(response == null) return;
        // Taken before the activity check, so shareContent is updated even when no dialog is
        // shown.
        shareContent = response.nextShowContent;
        if(thisActivity == null || isFinishing()) return;
        if(response.showAd == 1){//看视频获得红包
            // Kept so receiveAdViewReward can show this packet again after the ad. The second pass
            // has showAd set to 0 and takes the else branch.
            redPacketResponse = response;
            redPacketShareDialog = new RedPacketShareDialog(thisActivity,"3");
            redPacketShareDialog.showDialog(response,false);
            redPacketShareDialog.setUmShareResultCallBack(this);
            redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                @Override
                public void shareConfirm() {

                }

                @Override
                public void buttonClick(String str) {
                    showRedPacketVideoAd();
                }
            });
        }else{
            if (response.rmb != 0) {//现金红包
                String money = String.valueOf(response.rmb / 100.0);
                String redPacketText = "现金红包" + money + "元";
                redPacketShareDialog = new RedPacketShareDialog(thisActivity,"1");
                redPacketShareDialog.showDialog(response,false);
                redPacketShareDialog.setUmShareResultCallBack(this);
                redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                    @Override
                    public void shareConfirm() {
                        showCancelRedPacketDialog(response);
                    }
                    @Override
                    public void buttonClick(String str) {

                    }
                });
            } else if (response.coins != 0) {//书豆
                String coin = "书豆+" + String.valueOf(response.coins);
                if (!TextUtils.isEmpty(response.appScheme)) {
                    redPacketShareDialog = new RedPacketShareDialog(thisActivity,"1");
                    redPacketShareDialog.showDialog(response,false);
                    redPacketShareDialog.setUmShareResultCallBack(this);
                    redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                        @Override
                        public void shareConfirm() {
                            showCancelRedPacketDialog(response);
                        }

                        @Override
                        public void buttonClick(String str) {

                        }
                    });
                }else{
                    redPacketShareDialog = new RedPacketShareDialog(thisActivity,"2");
                    if(shareContent != null && shareContent.startsWith("5分钟后")){
                    }
                    redPacketShareDialog.showDialog(response,false);
                    redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                        @Override
                        public void shareConfirm() {

                        }

                        @Override
                        public void buttonClick(String str) {
                            // Only a button labeled "去看书" changes the main tab and closes this
                            // screen. Every label dismisses the dialog.
                            if(str.equals("去看书")) {
                                if(AppConstants.DESK_ISEMPTY) {//书架为空
                                    EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                                }else{
                                    EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                                }
                                finish();
                            }
                            redPacketShareDialog.dismiss();
                        }
                    });
                }
            }else if(response.draw != 0){//抽奖次数
                // The draws are added and the buttons updated before the dialog appears, so the
                // count is already correct while the dialog is open.
                remainingDraws = remainingDraws + response.draw;
                if(remainingDraws == 0){
                    updateLotteryButtons(false);
                }else{
                    updateLotteryButtons(true);
                }
                lotteryNumText.setText(String.format("(剩余%d次)",remainingDraws));
                String coin = "+" + String.valueOf(response.draw) ;
                String drawText = coin + "抽奖次数";
                redPacketShareDialog = new RedPacketShareDialog(thisActivity,"2");
                redPacketShareDialog.showDialog(response,false);
                redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                    @Override
                    public void shareConfirm() {

                    }
                    @Override
                    public void buttonClick(String str) {
                        redPacketShareDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 显示中奖视频广告
     */
    private void showRedPacketVideoAd(){
        // Works like showTaskVideoAd but claims through receiveAdViewReward, with no task id. The
        // red packet dialog is closed once the ad is on screen.
        ProgressUtils.showProgress(this,"加载中...");
        isVideoRewarded = false;
        ADPlugManager.plug().loadVideoAD(this, ADPPlat.TASKCENTER, new IPlugVideoADCallBack() {
            @Override
            public void onVideoLoad() {
                ADPlugManager.plug().showVideoAD(TaskCenterActivity.this);
            }

            @Override
            public void onVideoClose() {
                if(isVideoRewarded){
                    receiveAdViewReward();
                }
            }

            @Override
            public void onVideoReward(boolean isVerify, int rewardAmount, String rewardName) {

            }
            @Override
            public void onADComplete() {
                isVideoRewarded = true;
            }

            @Override
            public void onADError(int code, String msg) {
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onADNoData() {
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onADShow(AD ad) {
                ReportShareEventUtils.reportTaskRewardVideoShow(thisActivity,ad.adPid,ad.adEvent,"2");
                if(redPacketShareDialog != null && redPacketShareDialog.isShowing()) redPacketShareDialog.dismiss();
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onADClick(AD ad) {
                ReportShareEventUtils.reportTaskRewardVideoClick(thisActivity,ad.adPid,ad.adEvent,"2");
            }

            @Override
            public void onADEvent(ADEvent adEvent, Object... objects) {

            }
        });
    }

    /**
     * 看视频获取奖励
     */
    private void receiveAdViewReward(){
        // redPacketResponse is the packet that asked for the ad. Clearing showAd makes the next
        // showRedPacketDialog call show the actual prize, and the tasks are then reloaded.
        ApiUtils.recAdViewReward(thisActivity, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse s) {
                if (redPacketResponse != null) {
                    redPacketResponse.showAd = 0;
                    showRedPacketDialog(redPacketResponse);
                    loadTaskCenter();
                }
            }
        });
    }
    /**
     * 显示取消红包弹框
     */
    private void showCancelRedPacketDialog(final LuckHongBaoResponse response) {
        // Confirming closes the prompt and opens the share dialog with share id "18" and an empty
        // extra. Cancelling closes it with no other action.
        if(thisActivity == null) return;
        promptCenterDialog = new PromptCenterDialog(thisActivity, "提示", getResources().getString(R.string.text_task_cancel_redpacket), false, "type_task_redpacket_notice", true, "赏脸，分享",
                "有钱，放弃", new Complete() {
            @Override
            public void confirm() {
                promptCenterDialog.dismiss();
                if (null != shareDialog) {
                    shareDialog.showDialog("18","");
                }
            }
            @Override
            public void cancel() {
            }
        });
        promptCenterDialog.show();
    }

    /**
     * 签到
     */
    private void showSignInDialog() {
        // signIn starts the sign-in. The callback then refreshes the card through
        // updateSignInStatus.
        EveryDaySignInDialog dailySignInDialog = new EveryDaySignInDialog(thisActivity);
        dailySignInDialog.setSignInDateCallBackListener(new EveryDaySignInDialog.SignInDateCallBackListener() {
            @Override
            public void callback(SignInStatusResponse statusResponse) {
                updateSignInStatus(statusResponse);
            }
        });
        dailySignInDialog.signIn();
    }
    private void resetPendingState(){
    }
    @Override
    public void taskCountDownFinish() {
        // A stored false is switched back to true and the main screen is told to show its red
        // packet again. A missing key defaults to true, so it does nothing here. The task list is
        // reloaded in every case.
        if (!SPUtils.getInstance(Utils.getContext()).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
            SPUtils.getInstance(Utils.getContext()).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
            EventBus.getDefault().post(new MainEvent(0,"show_main_red_packet"));
        }
        //重新请求数据
        loadTaskCenter();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so the share library can finish a share that returns
        // through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        LogUtils.e("zjz","分享成功--------");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform, String shareId) {
        LogUtils.e("zjz","分享成功"+shareId);
        // shareTaskId chooses which reward a successful share claims. If no task set it, no
        // reward is claimed. An empty shareId claims nothing.
        if (!TextUtils.isEmpty(shareId) && "shareincome2".equals(shareTaskId)) {
            requestIncome(shareId);
        }else if(!TextUtils.isEmpty(shareId) && "luckhongbao2".equals(shareTaskId)){
            reportLuckBagRmb(shareId);
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareReport(String shareId) {

    }

    /**
     * 上传红包是否提现
     */
    private void reportLuckBagRmb(String shareId) {
        if(thisActivity == null) return;
        // A successful report closes any reward dialog that is still open. A failure leaves the
        // screen as it is.
        ApiUtils.reportLuckBagRmb(thisActivity, shareId, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse s) {
                dismissTaskSuccessDialog();
            }
        });
    }
    private void dismissTaskSuccessDialog() {
        // The field is cleared only when the dialog was showing. A dialog that was already closed
        // stays referenced until the next one replaces it.
        if (taskSuccessDialog != null && taskSuccessDialog.isShowing()) {
            taskSuccessDialog.dismiss();
            taskSuccessDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the prizes and the server's draw count, which also restarts the
        // background animation.
        refreshRewardList();
        // If a ten-draw dialog is still open when the screen returns, it is closed.
        if(isLotteryRunning && tenLotteryLoadingDialog != null && tenLotteryLoadingDialog.isShowing()){
            tenLotteryLoadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The local sound is stopped and any open share dialog is closed when the screen leaves
        // the foreground.
        if(mediaPlayerUtil != null)mediaPlayerUtil.stopLocalMediaPlay();
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The share library and the event bus are released first. thisActivity is set to null
        // after the base cleanup so that network callbacks which still arrive hit their null
        // guards. The media player is released and cleared last, so later sound calls see null and
        // skip.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        resetPendingState();
        thisActivity = null;
        if(mediaPlayerUtil != null){
            mediaPlayerUtil.releaseLocalMediaPlay();
            mediaPlayerUtil = null;
        }
    }
}
