/*
 * Runs a rewards screen that pairs a 12-slot lottery view with a list of server tasks. On resume
 * the presenter loads the prize list and draw count into setRewardList, which turns each entry
 * into a LotteryData for the LotteryView. A tap follows the path startLottery,
 * presenter.startReward, setRewardResult; that spins the view and, a second later, stops it on the
 * matching slot, and the stopLottery callback then shows the prize dialog. Task rows call
 * taskGoToFinish and taskGetReward, which navigate, open the share dialog or report completion
 * through ApiUtils and then reload the task list. The draw counter, the running flag, the current
 * task id and the next-show text are shared by all these asynchronous callbacks.
 */
package com.dravitro.mochareader.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.LotteryData;
import com.dravitro.baselibrary.widget.LotteryView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.share.ShareResultCallBack;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.LoginThirdEvent;
import com.dravitro.mochareader.ui.mine.adapter.MyTaskAdapter2;
import com.dravitro.mochareader.ui.mine.adapter.TaskCenterAdapter;
import com.dravitro.mochareader.ui.mine.presenter.TaskCenterPresenter;
import com.dravitro.mochareader.ui.mine.view.TaskCenterView;
import com.dravitro.mochareader.ui.mine.viewholder.TaskCenterViewHolder;
import com.dravitro.mochareader.util.DialogCommonUtils;
import com.dravitro.mochareader.widget.dialog.RedPacketShareDialog;
import com.dravitro.mochareader.widget.dialog.TaskSuccessDialog;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * Acts as the presenter's view, the lottery listener, the share result callback and the task row
 * callback at once, so all asynchronous results come back into the fields declared below.
 */
@Route(path = "/app/activity/TaskCenter")
public class TaskCenterActivity extends BaseActivity<TaskCenterPresenter> implements View.OnClickListener, LotteryView.LotteryClickListener, ShareResultCallBack, TaskCenterView, TaskCenterViewHolder.TaskItemCallBackListener {
    private TitleBarLayout titleBar;
    private RelativeLayout lotteryLayout;
    private ImageView topImage;
    private View bottomView;
    private ShadowLayout shadowButton;
    private TextView shopText,rewardRecordText,lotteryTitleText,lotteryNumText;
    private LinearLayout btnLayout;
    /**
     * Number of draws left, as shown in lotteryNumText. It is set from the reward list, goes down
     * by one per started draw and goes up by the draw counts that task rewards return; 0 blocks
     * startLottery.
     */
    private int remainingDraws;

    private LotteryView lotteryView;
    /**
     * Award entries handed to the LotteryView, one per reward entry, in the same order as
     * rewardList so a list index is also a slot index.
     */
    private List<LotteryData> lotteryAwards = new ArrayList<>();
    private RecyclerView taskRecycler;
    /**
     * True from a tap until the draw finishes or fails; it stops a second draw from being
     * requested while one is in flight.
     */
    private boolean lotteryRunning;

    private TaskCenterAdapter taskCenterAdapter;
    /**
     * Last accepted reward list, which always holds 12 entries; setRewardResult searches it by
     * giftId to find the slot to stop on.
     */
    private List<GetRewardListResponse.ListEntry> rewardList;
    /**
     * Result of the draw in progress. startLottery clears it so that stopLottery ignores any stop
     * that has no fresh server result behind it.
     */
    private RewardResultResponse lastRewardResponse;
    private TaskSuccessDialog taskSuccessDialog;
    AppBarLayout appBarLayout;
    /**
     * Follow-up text shown in later success dialogs. It is written by the draw-granting reports
     * and by showRewardDialog, and reportTaskComplete reuses whatever value it last held.
     */
    private String nextShowContent;
    /**
     * Task id recorded just before the share dialog opens; onUMShareSuccess reads it to decide
     * which share report to send.
     */
    private String currentTaskId;
    private MyShareDialog shareDialog;
    PromptCenterDialog promptCenterDialog;
    private boolean rewardPending;
    private RedPacketShareDialog redPacketShareDialog;

    private MyTaskAdapter2 myTaskAdapter;
    /**
     * Closes the share dialog when the screen leaves the foreground so it is not left showing over
     * another screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(shareDialog != null && shareDialog.isShowing()){
            shareDialog.dismiss();
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_task_center;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads prizes and draw count each time the screen returns, for example after a task
        // done elsewhere has granted draws.
        refreshRewardList();
    }
    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registers for LoginThirdEvent delivery to onMainEventBus; onDestroy unregisters it, and
        // the two calls must stay paired.
        EventBus.getDefault().register(this);
        initTitleBar();
        lotteryView = (LotteryView) findViewById(R.id.lottery_view);
        btnLayout = (LinearLayout)findViewById(R.id.ll_btn);
        lotteryLayout = (RelativeLayout) findViewById(R.id.rl_lottery);
        topImage = (ImageView) findViewById(R.id.img_top);
        bottomView = findViewById(R.id.v_bottom);
        shadowButton = (ShadowLayout) findViewById(R.id.shadow_btn);
        shopText =  findViewById(R.id.t_shop);
        rewardRecordText = findViewById(R.id.t_reward_record);
        lotteryTitleText= findViewById(R.id.t_lottery_title);
        lotteryNumText = findViewById(R.id.t_lottery_num);
        taskRecycler = (RecyclerView) findViewById(R.id.recycler_task);
        appBarLayout = (AppBarLayout)findViewById(R.id.appbar_layout);
        //底部零件商城、抽奖记录
        shopText.setOnClickListener(this);
        rewardRecordText.setOnClickListener(this);
        // The share dialog is created once here and reused; its results come back to this activity
        // through the onUMShare callbacks.
        initShareDialog();
        initRecycler();
        // Sizes the lottery views by code from the screen width, so it must run after all the
        // views above have been looked up.
        layoutViews();
        lotteryView.setLotteryClickListener(this);
        // The surface callbacks only log; the LotteryView appears to be a SurfaceView, since
        // getHolder() comes from that class.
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

       // Only the task list loads here; the reward list is loaded by onResume, which runs after
       // initUI.
       loadTaskList();
    }
    private void initShareDialog(){
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
    }
    private void loadTaskList(){
        if (thisActivity != null) {
            // The server answer is cast to QueryTaskSystem2Response, so this call must keep
            // returning that type.
            ApiUtils.querytasksystem2(thisActivity, "1", "0",null, new DefaultObserver(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    onTaskListLoaded((QueryTaskSystem2Response)baseResponse);
                }
                public void onTaskListLoaded(QueryTaskSystem2Response response) {
                    // An empty or missing list returns early and leaves the rows already on screen
                    // in place rather than clearing them.
                    if( response.taskList == null || response.taskList.size() == 0){
                        return;
                    }
                    // Clearing before adding means each successful reload replaces the rows
                    // instead of adding duplicates.
                    taskCenterAdapter.clear();
                    taskCenterAdapter.addAll(response.taskList);
                }
            });
        }
    }
    private void initRecycler() {
        // 任务
        taskRecycler.setLayoutManager(new FullyLinearLayoutManager(thisActivity));
        taskRecycler.setFocusable(false);//防止页面初始时定位在recyclerview的位置
        taskRecycler.setFocusableInTouchMode(false);
        // With nested scrolling off and a FullyLinearLayoutManager, the list appears to lay out at
        // full height and scroll together with the outer page rather than on its own.
        taskRecycler.setNestedScrollingEnabled(false);
        taskCenterAdapter = new TaskCenterAdapter(thisActivity, this);
        taskRecycler.setAdapter(taskCenterAdapter);
    }
    //刷新奖励列表
    private void refreshRewardList(){
        // The presenter answers through setRewardList; the null check covers a call before
        // createPresenter has run.
        if( mvpPresenter != null){
            mvpPresenter.getRewardList();
        }
    }

    /**
     * All sizes use integer arithmetic from the screen width, so each division rounds down.
     * Example with a 1080 px screen and dp2px(1) = 3: lotteryWidth = 1080 - 180 = 900, and
     * lotteryHeight = 900*80 = 72000, /5 = 14400, /63 = 228, *3 = 684.
     */
    private void layoutViews(){
        int lotteryWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60);//奖池宽度
        int lotteryHeight = lotteryWidth * 80 / 5 / 63 * 3;//奖池视图高度
        // Keeps the frame at a 335:260 ratio across the screen width minus 10 dp on each side; for
        // 1080 px this gives 1020*260/335 = 791, plus 30 = 821.
        int rlBaseHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) * 260 / 335;
        int rlHeight = rlBaseHeight + SizeUtils.dp2px(10);//抽奖界面高度
        // The top image keeps a 1125:348 ratio; for 1080 px this is 375840/1125 = 334 px high.
        int topImageHeight = ScreenUtils.getScreenWidth() * 348 / 1125;
        //顶部图片
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(),topImageHeight);
        topImage.setLayoutParams(params);
        //奖池下白色相层
        RelativeLayout.LayoutParams bvParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        // Starts the white layer one third of the way down the lottery view (684/3 = 228 in the
        // example) plus 24 dp.
        bvParams.setMargins(0,lotteryHeight/3 + SizeUtils.dp2px(24),0,0);
        //抽奖界面
        RelativeLayout.LayoutParams rlBgParams = (RelativeLayout.LayoutParams) lotteryLayout.getLayoutParams();
        rlBgParams.height  = rlHeight;
        // A negative top offset of 14 dp below the image height pulls the frame up so it overlaps
        // the bottom of the top image.
        rlBgParams.setMargins(SizeUtils.dp2px(10),topImageHeight - SizeUtils.dp2px(14),SizeUtils.dp2px(10),0);
        //奖池
        RelativeLayout.LayoutParams  lotteyParams = (RelativeLayout.LayoutParams) lotteryView.getLayoutParams();
        lotteyParams.width = lotteryWidth;
        lotteyParams.height  = lotteryHeight;
        //点击抽奖按钮
        int  btnWidth = lotteryWidth/5*3 + SizeUtils.dp2px(16);
        int  btnHeight = lotteryWidth/5*3*240/567 + SizeUtils.dp2px(28);
        RelativeLayout.LayoutParams  btnParams = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        // The left margin of one fifth of the width plus 12 dp (180 + 36 = 216) and the top margin
        // of one third of the height plus 10 dp (228 + 30 = 258) place the button over the middle
        // of the grid.
        btnParams.setMargins(lotteryWidth/5 + SizeUtils.dp2px(12),lotteryHeight/3 + SizeUtils.dp2px(10),  0,0);
        shadowButton.setLayoutParams(btnParams);
    }
    // 顶部titleBar
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("福利中心");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
       titleBar.setActionTextColor(getResources().getColor(R.color.color_text1));
        titleBar.addAction(new TitleBarLayout.TextAction("规则说明") {
            @Override
            public void performAction(View view) {
                // Shows the rule text from resources in a one-button dialog; both Complete
                // callbacks are empty, so closing it has no other effect.
                PromptCenterDialog promptCenterDialog = new PromptCenterDialog(thisActivity, "规则说明",getResources().getString(R.string.text_my_lottery_rule), true, "type_rule", false, "我知道了", new Complete() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
                promptCenterDialog.show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(LoginThirdEvent event) {
        // Only a successful phone binding does anything; it reports the binding task as done,
        // which can pop up the coin reward dialog and reload the tasks.
        switch (event.getType()) {
            case  "phone":
                LogUtils.e("debug", "绑定手机成功");
                if("success".equals(event.getMsg())){
                   reportTaskComplete("new-share-phone");
                }
                break;
            case "weixin":
                break;
            case "qq":
                break;
            case "weibo":
                break;
            default:
                break;
        }
    }

    @Override
    protected TaskCenterPresenter createPresenter() {
        return new TaskCenterPresenter(thisActivity, this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Routes the two bottom links wired in initUI to their own screens; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.t_reward_record://奖励记录
                jumpToActivity(CarryRecordActivity.class);
                break;
            case R.id.t_shop://零件商城
                jumpToActivity(DebrisMallActivity.class);
                break;
            default:
                break;
        }
    }
    //点击抽奖回调方法
    @Override
    public void startLottery() {
        // A tap does nothing when no draws are left or a draw is already running, so repeat taps
        // during a spin send no extra server requests.
        if( remainingDraws  == 0 ||  lotteryRunning == true){
            return;
        }
        lotteryRunning = true;
        lastRewardResponse = null;
        if( mvpPresenter != null){
            // The presenter's reply arrives at setRewardResult; if the presenter is null,
            // lotteryRunning stays true.
            mvpPresenter.startReward();
        }
    }
    /**
     * Only changes colours and the button background; it does not block taps, because startLottery
     * checks remainingDraws itself.
     */
    private void setLotteryEnabled( boolean enabled){
        if( enabled){
            lotteryTitleText.setTextColor(getResources().getColor(R.color.white));
            lotteryNumText.setTextColor(getResources().getColor(R.color.white));
            btnLayout.setBackgroundResource(R.drawable.icon_lottery_btn);
        }else {
            lotteryTitleText.setTextColor(getResources().getColor(R.color.white_60));
            lotteryNumText.setTextColor(getResources().getColor(R.color.white_60));
            btnLayout.setBackgroundResource(R.drawable.icon_lottery_btn_false);
        }
    }

    @Override
    public void stopLottery(LotteryData  data){
        // Without a server result for this draw (cleared in startLottery) there is nothing to
        // show, so the stop is ignored and lotteryRunning is left as it is.
        if( lastRewardResponse == null || thisActivity == null){
            return ;
        }
        // Copies the server result into the slot data, so the dialogs show what the server
        // granted, not only what the slot showed.
        data.setAppScheme(lastRewardResponse.appScheme);
        data.setType(lastRewardResponse.type);
        data.setImgUrl(lastRewardResponse.imgUrl);
        data.setActTitle(lastRewardResponse.title);
        // Types "1" to "4" get the success dialog; any other type gets a result dialog whose left
        // button opens the server's appScheme, which is parsed as GetUiBean JSON.
        switch (data.getType()){
            case "1":
            case "2":
            case "3":
            case "4":
                showLotterySuccess(data);
                break;
                default:
                    new DialogCommonUtils.Builder(thisActivity).setWidth(10)
                            .setLeftClickistener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (lastRewardResponse != null && !TextUtils.isEmpty(lastRewardResponse.appScheme)) {
                                        GetUiBean getUiBean = new Gson().fromJson(lastRewardResponse.appScheme, GetUiBean.class);
                                        IntentUtil.dispatchGTIntent(thisActivity, getUiBean);
                                    }
                                }
                            }).createRewardResultDialog(data);
                    break;
        }
        // Restores the enabled look that setRewardResult turned off during the spin, now that the
        // counter has already been lowered.
        if( remainingDraws == 0){
            setLotteryEnabled(false);
        }else {
            setLotteryEnabled(true);
        }
        // Clearing the flag only after the dialog is shown lets the next tap start a new draw.
        lotteryRunning = false;

    }
    private void showLotterySuccess(LotteryData  data){
        // A new dialog is made for each result and stored in the shared field, which replaces any
        // reference to an earlier dialog.
        taskSuccessDialog =  new TaskSuccessDialog(thisActivity);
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

    @Override
    public void setRewardList(List<GetRewardListResponse.ListEntry> rewardList, String status, int  draws) {
        // Failed loads, a finishing activity and any list whose size is not exactly 12 are all
        // dropped, leaving the current wheel and counter as they were.
        if( !status.equals("load_success")){
            return;
        }
        if( isFinishing()){
            return;
        }
        if( rewardList.size() != 12){
            return;
        }
        this.rewardList = rewardList;
        // Builds the awards before the counter is updated; buildAwardList also resets
        // lotteryRunning and resets the view if it is not in state 0.
        buildAwardList(this.rewardList);
        remainingDraws = draws;
        lotteryNumText.setText( String.format("(剩余%d次)",remainingDraws));
        if( remainingDraws == 0){
            setLotteryEnabled(false);
        }else {
            setLotteryEnabled(true);
        }
    }
    @Override
    public void setRewardResult(RewardResultResponse rewardResult,String status){
        if( !status.equals("load_success")){
            // On failure the running flag is cleared so the user can tap again; the counter is
            // left as it was.
            lotteryRunning = false;
            return ;
        }
        // State 2 is reset before a new spin starts; the shown code does not reveal what the
        // view's states stand for.
        if(  lotteryView.getLotteryState() == 2){
            lotteryView.resetLottery();;
        }
        setLotteryEnabled(false);
        lotteryView.startLottery();
        // The counter goes down on the client right away instead of waiting for a reload; for
        // example 3 becomes 2 and the label reads "(剩余2次)".
        remainingDraws--;
        lotteryNumText.setText( String.format("(剩余%d次)",remainingDraws));

        lastRewardResponse = rewardResult;
        // 查找
        for( int i = 0; rewardList != null && i< rewardList.size() ; i++){
            if( rewardResult.rewardId.equals(rewardList.get(i).giftId)){
                final int position = i;
                // Waits one second so the wheel spins visibly before it is told where to stop; the
                // thisActivity check skips the stop if onDestroy has already cleared it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if( thisActivity != null){
                            lotteryView.setResult(position);
                            lotteryView.stopLottery();
                        }

                    }
                }, 1000);

                // Stops at the first match, so if giftIds repeat, the earliest slot is the one
                // used.
                break;
            }
        }

    }


    /**
     * Turns each entry's giftDesc into an award by splitting it on a literal pipe: "a|b" gives
     * text "a" and "b" with the entry's giftId, and "|b" gives null and "b".
     */
    private void buildAwardList(List<GetRewardListResponse.ListEntry> rewardList){
        // lotteryAwards is cleared here because this runs on every onResume refresh, so each
        // successful load replaces the 12 entries passed to the view.
        lotteryAwards.clear();
        for( int i = 0; i< rewardList.size(); i++){
            // An empty giftDesc, or one with no pipe, returns at once; the awards added so far
            // stay in the list but are never passed to the view, and lotteryRunning is not reset.
            if(  TextUtils.isEmpty(rewardList.get(i).giftDesc)){
                return;
            }
            // "[|]" is a one-character class, so the pipe is taken literally rather than as regex
            // alternation.
            String tasks[] = rewardList.get(i).giftDesc.split("[|]");
            if( tasks.length < 2){
                return;
            }
            if( !TextUtils.isEmpty(tasks[0]) ){
                lotteryAwards.add(new LotteryData(tasks[0],tasks[1],rewardList.get(i).giftId));
            }else {
                lotteryAwards.add(new LotteryData(null,tasks[1],rewardList.get(i).giftId));
            }

        }
        // Passes the list only after all 12 entries have parsed, then resets any state other than
        // 0 so a new list does not keep an old stop position.
        lotteryView.setAwardList(lotteryAwards);
        if(  lotteryView.getLotteryState() != 0){
            lotteryView.resetLottery();;
        }
        lotteryRunning = false;
    }


    /**
     * Reports the share id from a successful shareincome2 share; a non-zero draw in the answer
     * adds draws and shows a dialog.
     */
    private void reportShareIncome(String  shareId){
        if (thisActivity != null) {
            ApiUtils.showIncome(thisActivity, shareId,new DefaultObserver(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    onIncomeReported((LuckHongBaoResponse)baseResponse);
                }
                public void onIncomeReported(LuckHongBaoResponse response ) {
                    // A draw count of 0 or a finishing activity shows nothing and also skips the
                    // task reload and counter update below.
                    if( response != null && response.draw != 0 && !isFinishing()){
                        taskSuccessDialog =  new TaskSuccessDialog(thisActivity);
                        String content = "+"+response.draw;
                        String hint = "抽奖次数"+content;
                        nextShowContent = "* 恭喜你获得"+content+"次抽奖机会，可以前往福利中心进行抽奖";
                        // The draw count text built above goes into a dialog whose button and
                        // close action both just dismiss it.
                        taskSuccessDialog.showDialog("恭喜获得", hint, content, nextShowContent, "立即前往", "type_rmb",true);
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
                        releaseResources();

                        loadTaskList();
                        // Adds the granted draws to the local counter, for example 2 + 3 = 5,
                        // which shows "(剩余5次)" without waiting for the next onResume reload.
                        remainingDraws += response.draw;
                        lotteryNumText.setText( String.format("(剩余%d次)",remainingDraws));
                        if( remainingDraws == 0){
                            setLotteryEnabled(false);
                        }else {
                            setLotteryEnabled(true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void taskGoToFinish(QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskInfo) {
        if (thisActivity == null){
            return;
        }

        if (taskInfo.taskid.equals("luckhongbao2")){
        } else {
            switch (taskInfo.taskid) {
                case "daydraw"://每日首次登录抽奖--不能跳转
                    // 会展开appbar
                    if(appBarLayout != null){
                        appBarLayout.setExpanded( true);
                    }
                    break;
                case "readtime"://阅读抽奖  - 看书
                    // The MainEvent index depends on AppConstants.DESK_ISEMPTY; this screen is
                    // then finished so the main screen's switch shows.
                    if (AppConstants.DESK_ISEMPTY) {
                        EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                    } else {
                        EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                    }
                    finish();
                    break;
                case "new-share-phone":
                    // Binding results come back through LoginThirdEvent to onMainEventBus, which
                    // reports the task.
                    Intent bindPhoneIntent = new Intent(thisActivity, BindPhoneActivity.class);
                    bindPhoneIntent.putExtra("fromType", "bindPhone");
                    thisActivity.startActivity(bindPhoneIntent);
                    break;
                case "login-read-one":
                case "login-read-two":
                case "login-read-three":
                    EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                    finish();
                    break;
                default:
                    // appScheme takes priority over shareid; a task with neither does nothing.
                    if (!TextUtils.isEmpty(taskInfo.appScheme)) {
                        GetUiBean getUiBean = new Gson().fromJson(taskInfo.appScheme, GetUiBean.class);
                        IntentUtil.dispatchGTIntent(thisActivity, getUiBean);
                    } else if (!TextUtils.isEmpty(taskInfo.shareid)) {
                        // The task id and the shared UMShareUtils.shareCompareId are set before
                        // the dialog opens so onUMShareSuccess can match the share result to this
                        // task.
                        currentTaskId =  taskInfo.taskid;
                        UMShareUtils.shareCompareId = taskInfo.shareid;
                        if (shareDialog != null) {
                            shareDialog.showDialog(taskInfo.shareid, taskInfo.ext1);
                        }
                    }
                    break;
            }
        }

    }
    //领奖
    @Override
    public void  taskGetReward(QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskInfo,LuckHongBaoResponse response){
        if (thisActivity == null){
            return;
        }
        if (taskInfo.taskid.equals("luckhongbao2")){
            // Recording luckhongbao2 makes a later successful share from the red packet flow go to
            // reportLuckBagRmb.
            currentTaskId = taskInfo.taskid;
            showRewardDialog(response);
        }else {
            if("readtime".equals(taskInfo.taskid)){
                reportReadTimeDraw();
            }else if("shareincome2".equals(taskInfo.taskid)){
                // Claiming shareincome2 needs a completed share first; the income report is sent
                // from onUMShareSuccess, not here.
                if (!TextUtils.isEmpty(taskInfo.shareid)) {
                    currentTaskId =  taskInfo.taskid;
                    UMShareUtils.shareCompareId = taskInfo.shareid;
                    if (shareDialog != null) {
                        shareDialog.showDialog(taskInfo.shareid, taskInfo.ext1);
                    }
                }
            }else if("new-share-phone".equals(taskInfo.taskid)){
                reportTaskComplete(taskInfo.taskid);
            }else  if("login-read-one".equals(taskInfo.taskid) || "login-read-two".equals(taskInfo.taskid) || "login-read-three".equals(taskInfo.taskid)){
                reportTaskComplete(taskInfo.taskid);
            }
        }
    }

    /**
     * Reports task completion and, when coins are returned, shows a coin dialog whose main button
     * goes back to the main screen and finishes this one.
     */
    private void reportTaskComplete(String  taskid){
        ApiUtils.taskCompleteReport(thisActivity, taskid,new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onTaskReported((LuckHongBaoResponse)baseResponse);
            }
            public void onTaskReported(LuckHongBaoResponse response ) {
                // A zero coin answer returns before the dialog and before the reload, so the task
                // rows are not refreshed.
                if( response.coins == 0){
                    return;
                }
                taskSuccessDialog =  new TaskSuccessDialog(thisActivity);
                String  content = String.valueOf(response.coins);
                String hint = "获得奖励"+content+"个书豆";
                // nextShowContent here is whatever an earlier reward or draw report left in it,
                // which may be null.
                taskSuccessDialog.showDialog("领取成功", hint, content, nextShowContent, "去看书", "type_coins",true);
                taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                    @Override
                    public void taskSuccessButtonClick() {
                        if (AppConstants.DESK_ISEMPTY) {
                            EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                        } else {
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
                // Reloading after the dialog shows the claimed state on the rows.
                loadTaskList();
            }
        });
    }

    /**
     * Claims the readtime task's draws; it follows the same path as reportShareIncome, adding the
     * draws to the counter and reloading tasks.
     */
    private void reportReadTimeDraw(){
        if (thisActivity != null) {
            ApiUtils.readTimeDraw(thisActivity, new DefaultObserver(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    onReadTimeDrawn((LuckHongBaoResponse)baseResponse);
                }
                public void onReadTimeDrawn(LuckHongBaoResponse response ) {
                    if( response != null && response.draw != 0 && !isFinishing()){
                        taskSuccessDialog =  new TaskSuccessDialog(thisActivity);
                        String content = "+"+response.draw;
                        String hint = "抽奖次数"+content;
                        nextShowContent = "* 恭喜你获得"+content+"次抽奖机会，可以前往福利中心进行抽奖";
                        taskSuccessDialog.showDialog("恭喜获得", hint, content, nextShowContent, "立即前往", "type_rmb",true);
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

                        releaseResources();

                        loadTaskList();
                        remainingDraws += response.draw;
                        lotteryNumText.setText( String.format("(剩余%d次)",remainingDraws));
                        if( remainingDraws == 0){
                            setLotteryEnabled(false);
                        }else {
                            setLotteryEnabled(true);
                        }
                    }
                }
            });
        }
    }
    /**
     * Picks one reward kind in a fixed order, cash first, then coins, then draws; a response with
     * all three at 0 shows nothing.
     */
    private void showRewardDialog(LuckHongBaoResponse response ){
        if( response == null){
            return;
        }

        // nextShowContent is stored before the activity checks, so it is updated for later dialogs
        // even when no dialog can be shown.
        nextShowContent = response.nextShowContent;
        if ( thisActivity == null || isFinishing()){
            return;
        }
        if( response.rmb !=  0){//显示 现金红包x元  -立即前往
            // rmb is in hundredths: 150 becomes 1.5 and the hint reads "现金红包1.5元".
            String  hint = "现金红包"+String.valueOf(response.rmb/100.0)+"元";
            redPacketShareDialog = new RedPacketShareDialog(thisActivity,"1");
            redPacketShareDialog.showDialog("红包说明", hint, nextShowContent, "type_none", response.imgUrl, "立即前往");
            // Share results from this dialog also reach this activity's onUMShare callbacks, where
            // currentTaskId luckhongbao2 leads to reportLuckBagRmb.
            redPacketShareDialog.setUmShareResultCallBack(this);
            redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                @Override
                public void buttonClick(String url) {
                }

                @Override
                public void shareConfirm() {
                    // shareConfirm opens the prompt that offers the share dialog again.
                    showCancelRedPacketPrompt(response);
                }
            });
        }else if(response.coins != 0 ){
            // 显示  书豆+x    立即前往/去看书--type_bean
            String  hint = "书豆+"+String.valueOf(response.coins);
            // Coins with an appScheme use the same share-style dialog as cash; without one, a
            // plain congratulation dialog is shown.
            if(!TextUtils.isEmpty(response.appScheme) ){
                redPacketShareDialog = new RedPacketShareDialog(thisActivity,"1");
                redPacketShareDialog.showDialog("红包说明", hint, nextShowContent, "type_none", response.imgUrl, "立即前往");
                redPacketShareDialog.setUmShareResultCallBack(this);
                redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                    @Override
                    public void buttonClick(String url) {
                    }

                    @Override
                    public void shareConfirm() {
                        showCancelRedPacketPrompt(response);
                    }
                });

            }else {
                redPacketShareDialog = new RedPacketShareDialog(thisActivity,"2");
                // The button reads "立即前往" only when the follow-up text starts with "5分钟后";
                // otherwise it reads "去看书", and only that label triggers navigation in
                // buttonClick.
                String  button = nextShowContent != null && nextShowContent.startsWith("5分钟后")?"立即前往":"去看书";
                redPacketShareDialog.showDialog("恭喜获得", hint, nextShowContent, "type_bean", response.imgUrl, button);
                redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                    @Override
                    public void buttonClick(String url) {
                        // The argument is compared against the "去看书" label; if it matches, the
                        // main screen is picked by DESK_ISEMPTY and this screen finishes before
                        // the dismiss.
                        if( url.equals("去看书")){
                            if (AppConstants.DESK_ISEMPTY) {
                                EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                            } else {
                                EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                            }
                            finish();
                        }
                        redPacketShareDialog.dismiss();

                    }

                    @Override
                    public void shareConfirm() {
                    }
                });
            }


        }else if(response.draw != 0){
            // 显示  +x抽奖次数    立即前往--type_lottery
            remainingDraws += response.draw ;
            if( remainingDraws == 0){
                setLotteryEnabled(false);
            }else {
                setLotteryEnabled(true);
            }
            lotteryNumText.setText( String.format("(剩余%d次)",remainingDraws));


            String  hint = "+"+response.draw;
            String content = hint+"抽奖次数";
            redPacketShareDialog = new RedPacketShareDialog(thisActivity,"2");
            redPacketShareDialog.showDialog("恭喜获得", content, nextShowContent, "type_lottery", response.imgUrl, "立即前往");
            redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                @Override
                public void buttonClick(String url) {
                    redPacketShareDialog.dismiss();
                }

                @Override
                public void shareConfirm() {
                }
            });
        }


    }

    /**
     * Asks again before the red packet is given up; only the confirm button acts, reopening the
     * share dialog with id "18".
     */
    private void showCancelRedPacketPrompt(LuckHongBaoResponse response ){
        if( thisActivity == null){
            return;
        }

        // The response argument is not read here; the prompt text comes from resources.
        promptCenterDialog = new PromptCenterDialog(thisActivity, "提示",  getResources().getString(R.string.text_task_cancel_redpacket), false, "type_task_redpacket_notice", true, "赏脸，分享", "有钱，放弃",new Complete() {
            @Override
            public void confirm() {
                promptCenterDialog.dismiss();
                if (shareDialog != null) {
                    shareDialog.showDialog("18", "");
                }
            }

            @Override
            public void cancel() {

            }
        });
        promptCenterDialog.show();
    }
    private void releaseResources(){
    }
    @Override
    public void taskCountDownFinish(){
        // Turns the SP_MAIN_LUCK_RED_PACKET_VISIBLE flag back on, defaulting to true when it is
        // missing, and tells the main screen only when it was off, so repeated countdowns do not
        // post repeat events.
        if(!SPUtils.getInstance(Utils.getContext()).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)){
            SPUtils.getInstance(Utils.getContext()).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
            // 主页又可以点开红包了 之后也要显示
            EventBus.getDefault().post(new MainEvent(0, "show_main_red_packet"));
        }
        // Reloads the tasks so the row whose countdown ended shows its new state.
        loadTaskList();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs activity results forwarded to it to finish share and login flows
        // started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        LogUtils.e("debug", "分享成功--------");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform,String shareid) {
        LogUtils.e("debug", "分享成功" + shareid);
        if(!TextUtils.isEmpty(shareid) && "shareincome2".equals(currentTaskId)){
            reportShareIncome(shareid);
        }

        if(!TextUtils.isEmpty(shareid) && "luckhongbao2".equals(currentTaskId)){
            reportLuckBagRmb(shareid);
        }
    }
    @Override
    public void onUMShareReport(String task) {

    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }
    //分享成功需要上报
    private void reportLuckBagRmb(String shareId) {
        if (thisActivity != null) {
            ApiUtils.reportLuckBagRmb(thisActivity,shareId, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse data) {
                    if (taskSuccessDialog != null && taskSuccessDialog.isShowing()) {
                        taskSuccessDialog.dismiss();
                        taskSuccessDialog = null;
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the share library, unregisters from EventBus and then clears thisActivity, so
        // network callbacks that check thisActivity skip their UI work after the screen is gone.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        releaseResources();
        thisActivity = null;
    }

}
