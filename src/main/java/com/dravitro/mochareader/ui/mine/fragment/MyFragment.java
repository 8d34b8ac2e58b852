/*
 * Drives the user's profile tab inside MainActivity: it fills the header from cached user fields
 * in SPConfig, then asks the server for profile counters and the task list and binds the results
 * into the views. Pull-to-refresh and showing the fragment again both rerun initMyData, and the
 * refresh header stops when the profile request ends. Task-row callbacks and sign-in callbacks
 * either navigate, open the share dialog or claim a reward, and each reward reply is shown in a
 * freshly built TaskSuccessDialog. The collapsing app bar decides the title bar style and whether
 * pulling to refresh is allowed. EventBus registration in initUI must be paired with the
 * unregister in onDestroyView.
 */
package com.dravitro.mochareader.ui.mine.fragment;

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
import android.support.v7.widget.RecyclerView;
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
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.share.ShareResultCallBack;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.EditUserInfoEvent;
import com.dravitro.mochareader.ui.login.activity.MainActivity;
import com.dravitro.mochareader.ui.mine.activity.MyBalanceActivity;
import com.dravitro.mochareader.ui.mine.activity.MyCollectionActivity;
import com.dravitro.mochareader.ui.mine.activity.MyNotificationActivity;
import com.dravitro.mochareader.ui.mine.activity.NotificationActivity;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.mine.activity.SettingActivity;
import com.dravitro.mochareader.ui.mine.adapter.MyTaskAdapter2;
import com.dravitro.mochareader.ui.mine.adapter.MyTaskSignInDayAdapter;
import com.dravitro.mochareader.ui.mine.viewholder.MyTaskSignInViewHolder;
import com.dravitro.mochareader.ui.mine.viewholder.MyTaskViewHolder2;
import com.dravitro.mochareader.widget.dialog.OpenRedPacketDialog;
import com.dravitro.mochareader.widget.dialog.TaskSuccessDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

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

/**
 * Acts as the listener for share results from MyShareDialog, countdown ends from MyTaskAdapter2,
 * sign-in taps, and task-row buttons, so those widgets call straight back into the methods below.
 */
public class MyFragment extends BaseFragment implements ShareResultCallBack, MyTaskAdapter2.CountDownCallBack, MyTaskSignInDayAdapter.SignInClick,
        MyTaskSignInViewHolder.SignTodayListener, MyTaskViewHolder2.TaskClickListener
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.t_title)
    TextView t_title;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.img_identify)
    ImageView imgIdentify;
    @BindView(R.id.ll_notification_msg)
    LinearLayout llNotificationMsg;
    @BindView(R.id.nestedScrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.recycler_task)
    RecyclerView recyclerTask;
    /**
     * Found by hand in initRefreshLayout rather than bound by ButterKnife, so it is null until
     * initUI has run; the mine-info callbacks and setTitleStyle both dereference it.
     */
    private RefreshLayout refreshLayout;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.container)
    CoordinatorLayout container;
    @BindView(R.id.t_notification_num)
    TextView tNotificationNum;
    @BindView(R.id.shadow_head)
    ShadowLayout shadow_head;
    @BindView(R.id.img_head_bg)
    ImageView imgHeadBg;
    @BindView(R.id.rl_head_root)
    RelativeLayout rlHeadRoot;
    @BindView(R.id.t_message_num)
    TextView tMessageNum;
    @BindView(R.id.t_id)
    TextView tId;
    @BindView(R.id.t_nickname)
    TextView tNickname;
    @BindView(R.id.t_fans_num)
    BoldTypeFaceNumberTextView tFansNum;
    @BindView(R.id.t_focus_num)
    BoldTypeFaceNumberTextView tFocusNum;
    @BindView(R.id.t_like_num)
    BoldTypeFaceNumberTextView tLikeNum;
    @BindView(R.id.t_income)
    TextView tIncome;
    @BindView(R.id.t_book_bean)
    TextView tBookBean;
    @BindView(R.id.t_book_coin)
    TextView tBookCoin;
    @BindView(R.id.t_book_bean_text)
    TextView tBookBeanText;
    @BindView(R.id.t_book_coin_text)
    TextView tBookCoinText;
    @BindView(R.id.view_red)
    View view_red;
    private int titleState = 1;//1 展开，白色图标；2 收起，黑色图标；0 滑动中，黑色图标
    /**
     * Recomputed on every initMyData call from the cached userType, so it tracks the latest stored
     * login.
     */
    private boolean isGuest = false;
    /**
     * Stays null until the first successful querymineinfo reply; the notification click handler
     * checks for null before reading it.
     */
    private MineInfoResponse.MineInfoEntity mineInfo;
    private MyTaskAdapter2 taskAdapter;
    /**
     * Shared by showRedPacketNotice and signClick; each call replaces the previous instance, and
     * the confirm handlers dismiss whichever one the field holds at that moment.
     */
    private PromptCenterDialog promptDialog;
    /**
     * Set in onAttach; handleLuckResponse pushes text into it and asks it to reload its own luck
     * task state.
     */
    private MainActivity mainActivity;
    private MyShareDialog shareDialog;
    private int waitHongBaoSeconds;
    /**
     * Footnote text shared between dialogs: handleLuckResponse, showIncomeDialog and
     * drawReadTimeLottery write it, and showRmbRewardDialog and the luck dialogs show whatever was
     * stored last.
     */
    private String nextShowContent;
    /**
     * Task id remembered just before the share dialog opens, so the share-success callback can
     * tell which task started the share.
     */
    private String pendingTaskId;
    /**
     * One-shot flag read and cleared by signTodaySuccess to choose the make-up sign-in title
     * instead of the day-count title.
     */
    private boolean resignPending;

    /**
     * Every reward path builds a new dialog into this one field; click listeners dismiss through
     * the field, so they act on the most recently created dialog.
     */
    private TaskSuccessDialog taskSuccessDialog;
    private OpenRedPacketDialog openRedPacketDialog;
    /**
     * True from onHeaderReleased until onHeaderFinish; while set, the header moving back does not
     * bring the title bar back.
     */
    private boolean headerReleased;
    private boolean pendingFlag;
    private LinearLayoutManager layoutManager;

    public MyFragment()
    {
    }

    /**
     * Plain factory; no arguments are put into a Bundle, so the fragment reads all its state from
     * SPConfig and the network.
     */
    public static MyFragment newInstance()
    {
        return new MyFragment();

    }

    /**
     * The cast throws ClassCastException if the fragment is attached to any host other than
     * MainActivity.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    protected Fragment getFragment()
    {
        return this;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * Leaving the screen closes an open share dialog and stops the adapter's countdowns so no
     * timer keeps firing while the page is not visible.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (shareDialog != null && shareDialog.isShowing()) shareDialog.dismiss();
        onHiddenCleanup();
        stopCountDown();
    }

    /**
     * Called when the host shows or hides this fragment. Data reloads only when it becomes visible
     * after its view exists; the else branch runs both when hidden and when shown before the view
     * is created, and in both cases just stops countdowns.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden && isViewCreated)
        {
            LogUtils.i("zjz", "MyFragment=" + hidden);
            initMyData();

        } else
        {
            onHiddenCleanup();
            stopCountDown();
        }

    }

    private void onHiddenCleanup()
    {
        // 页面不可见/离开时
    }

    /**
     * Does nothing while the task adapter has not been created.
     */
    private void stopCountDown()
    {
        if (taskAdapter != null)
        {
            taskAdapter.stopCountDowner();
        }
    }

    @Override
    protected int getLayout()
    {
        return R.layout.fragment_my;
    }


    /**
     * No presenter is used; every request in this fragment goes through ApiUtils with an inline
     * DefaultObserver.
     */
    @Override
    protected BasePresenter createPresenter()
    {
        return null;
    }

    @Override
    protected void loadData()
    {

    }

    /**
     * Runs once the layout is bound. EventBus throws if the same subscriber registers twice, so
     * this register relies on onDestroyView unregistering before the view is rebuilt.
     */
    @Override
    protected void initUI(Bundle savedInstanceState, View contentView)
    {
        EventBus.getDefault().register(this);

        // The toolbar and title bar both get 44dp plus the status bar height so their content sits
        // below the status bar; for example, at density 3 with a 72px status bar that is 132 + 72
        // = 204px.
        int height = SizeUtils.dp2px(44f) + getStatusBarHeight();
        CollapsingToolbarLayout.LayoutParams para = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        toolbar.setLayoutParams(para);
        RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        rlTitle.setLayoutParams(para1);

        // The header card is pushed down by 54dp plus the status bar, which leaves it 10dp below
        // the 44dp title bar; the margins are set on the LayoutParams object the view already
        // holds.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shadow_head.getLayoutParams();
        int mtop = SizeUtils.dp2px(54f) + getStatusBarHeight();
        params.setMargins(SizeUtils.dp2px(13f), mtop, SizeUtils.dp2px(13f), 0);

        // The share dialog and refresh layout must exist before initMyData, because the request
        // callbacks it starts call refreshLayout.finishRefresh and the task handlers open
        // shareDialog.
        initShareDialog();
        initAppBarListener();
        initRefreshLayout(contentView);

        initMyData();
    }

    /**
     * 初始化分享
     */
    private void initShareDialog()
    {
        // Share outcomes come back through this fragment's ShareResultCallBack methods.
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
    }

    /**
     * The adapter gets this fragment both as task-click listener and as countdown callback. Nested
     * scrolling is turned off so the list scrolls with the surrounding NestedScrollView instead of
     * by itself.
     */
    private void initTaskRecycler()
    {
        layoutManager = new LinearLayoutManager(thisActivity);
        recyclerTask.setLayoutManager(layoutManager);
        taskAdapter = new MyTaskAdapter2(thisActivity, this, "1");
        taskAdapter.setCountDownCallBack(this);
        recyclerTask.setAdapter(taskAdapter);
        recyclerTask.setNestedScrollingEnabled(false);
    }


    /**
     * 我的页面初始化数据
     */
    public void initMyData()
    {
        if (thisActivity != null)
        {
            String userType = SPConfig.getUserInfo(getActivity(), "userType");
            // A stored userType of "5" marks the user as a guest; any other value, including a
            // missing one, does not.
            isGuest = "5".equals(userType);
            String sex = SPConfig.getUserInfo(getActivity(), "sex");
            String headPic = SPConfig.getUserInfo(getActivity(), "headPic");
            if ("1".equals(sex))
            {
            } else if ("2".equals(sex))
            {
            }
            // ID and nickname are only written when non-empty, so an empty cached value leaves
            // whatever text the views already showed.
            if (!TextUtils.isEmpty(SPConfig.getUserInfo(getActivity(), "userid")))
            {
                tId.setText("ID:" + SPConfig.getUserInfo(getActivity(), "userid"));
            }
            if (!TextUtils.isEmpty(SPConfig.getUserInfo(getActivity(), "nickName")))
            {
                tNickname.setText(SPConfig.getUserInfo(getActivity(), "nickName"));
            }
            String signature = SPConfig.getUserInfo(getActivity(), "signature");
            String identifyName = SPConfig.getUserInfo(getActivity(), "identifyName");
            if (isGuest)
            {
                LogUtils.i("zjz", "是游客");
                imgHeadBg.setImageBitmap(null);//游客
            }
            String identifyFlag = SPConfig.getUserInfo(getActivity(), "identifyFlag");
            // identifyFlag "1" hides the badge; every other value, empty included, shows it.
            if ("1".equals(identifyFlag))
            {
                imgIdentify.setVisibility(View.GONE);
            } else
            {
                imgIdentify.setVisibility(View.VISIBLE);
            }
            // Both requests run at the same time; only the profile request ends the
            // pull-to-refresh animation.
            loadMineInfo();
            loadTaskSystem();

            // The avatar is always drawn as a circle when a URL exists, but the bitmap is fetched
            // and blurred only for non-guests whose URL does not end in one of the two default
            // avatar file names.
            if (!TextUtils.isEmpty(headPic))
            {
                GlideImageLoader.loadImageToCircleHeader(headPic, imgHead);
                if (!isGuest && !headPic.endsWith("default-male.png") && !headPic.endsWith("default-female.png"))
                {
                    Glide.with(thisActivity).asBitmap().load(headPic).into(new SimpleTarget()
                    {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition)
                        {
                            applyBlur((Bitmap) resource, transition);
                        }

                        public void applyBlur(@NonNull final Bitmap bitmap,
                                              @Nullable Transition<? super Bitmap> transition)
                        {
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
     * Fetches the task system and uses only its red-dot flag. Reward handlers and
     * onCountDownFinish call it again so the dot follows the latest server state.
     */
    private void loadTaskSystem()
    {
        ApiUtils.querytasksystem2(thisActivity, "1", "1", null, new DefaultObserver(thisActivity)
        {
            @Override
            public void onSuccess(BaseResponse baseResponse)
            {
                QueryTaskSystem2Response rsp = (QueryTaskSystem2Response) baseResponse;
                updateRedDot(rsp);
            }

            public void updateRedDot(QueryTaskSystem2Response rsp)
            {
                // An empty or missing task list leaves the dot exactly as it was instead of hiding
                // it.
                if (rsp.taskList == null || rsp.taskList.size() == 0) return;
                if (view_red != null)
                {
                    view_red.setVisibility(rsp.showRedDot ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Linear scan that hands the first entry whose taskid is daysignin to handleSignInTask and
     * stops; later duplicates are ignored and nothing happens when no entry matches.
     */
    private void findDaySignInTask(List<MyTaskResponse.TaskListEntity> taskList)
    {
        for (int i = 0; i < taskList.size(); i++)
        {
            if (taskList.get(i).taskid.equals("daysignin"))
            {
                handleSignInTask(taskList.get(i));
                break;
            }
        }
    }

    private void handleSignInTask(MyTaskResponse.TaskListEntity entity)
    {

    }


    /**
     * 每日签到加载
     */
    private void loadDaySignIn()
    {
        ApiUtils.daysignin(new DefaultObserver(getContext())
        {
            @Override
            public void onSuccess(BaseResponse baseResponse)
            {
                MyTaskSignInResponse rsp = (MyTaskSignInResponse) baseResponse;
                handleSignInResponse(rsp);
            }

            public void handleSignInResponse(MyTaskSignInResponse rsp)
            {
                if (rsp.signinStatusList != null && rsp.signinStatusList.size() != 0)
                {
                }

                signTodaySuccess(rsp);
            }
        });
    }


    private void handleTaskIds(List<String> ids)
    {
    }

    /**
     * Stores the reply in mineInfo and binds it. finishRefresh is called from success, failure and
     * completion, so the refresh header stops whichever path the observer takes.
     */
    private void loadMineInfo()
    {
        ApiUtils.querymineinfo(thisActivity, new DefaultObserver(thisActivity)
        {
            @Override
            public void onFail(BaseResponse baseResponse)
            {
                MineInfoResponse rsp = (MineInfoResponse) baseResponse;
                handleMineInfoFail(rsp);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse)
            {
                MineInfoResponse rsp = (MineInfoResponse) baseResponse;
                handleMineInfoSuccess(rsp);
            }

            public void handleMineInfoSuccess(MineInfoResponse rsp)
            {
                refreshLayout.finishRefresh();
                mineInfo = rsp.mineInfo;
                bindMineInfo(mineInfo);
            }

            public void handleMineInfoFail(MineInfoResponse rsp)
            {
                // Calls the DefaultObserver failure handling first so its default reaction still
                // runs before the header is stopped.
                super.onFail(rsp);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onComplete()
            {
                super.onComplete();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Pull-to-refresh starts enabled, but the app bar listener turns it off whenever the bar is
     * not fully expanded.
     */
    private void initRefreshLayout(View view)
    {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        RefreshListener refreshListener = new RefreshListener();
        refreshLayout.setOnMultiPurposeListener(refreshListener);
        refreshLayout.setHeaderHeight(70f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(EditUserInfoEvent event)
    {
    }

    /**
     * Delivered on the main thread, so view work here needs no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyTaskEventBus(MyTaskEvent event)
    {
        if ("type_resignin".equals(event.getType()))
        {
            LogUtils.i("zjz", "补签分享成功返回" + event.getShareRecordId());
        } else if ("type_share".equals(event.getType()))
        {
        }
    }


    //分享回调
    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform, String detailShareId)
    {
        // An empty share record id means there is nothing to match, so the callback returns at
        // once.
        if (TextUtils.isEmpty(detailShareId)) return;
        if ("shareincome2".equals(pendingTaskId))
        {
        }
    }

    @Override
    public void onUMShareReport(String report)
    {

    }

    /**
     * Reports the lottery draws earned by a share. A null reply or zero draws shows nothing;
     * otherwise the count is prefixed with a plus, so draw 3 gives "+3", and the footnote text is
     * overwritten before the dialog appears.
     */
    private void showIncomeDialog(String shareId)
    {
        ApiUtils.showIncome(thisActivity, shareId, new DefaultObserver(thisActivity)
        {
            @Override
            public void onSuccess(BaseResponse baseResponse)
            {
                LuckHongBaoResponse rmbResponse = (LuckHongBaoResponse) baseResponse;
                handleIncomeResponse(rmbResponse);
            }

            public void handleIncomeResponse(LuckHongBaoResponse rmbResponse)
            {
                if (rmbResponse == null || rmbResponse.draw == 0) return;
                taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                String rmb = "+" + rmbResponse.draw;
                String text = "抽奖次数" + rmb;
                nextShowContent = "* 恭喜你获得" + rmb + "次抽奖机会，可以前往福利中心进行抽奖";
                taskSuccessDialog.showDialog("恭喜获得", text, rmb, nextShowContent, "立即前往", "type_rmb", true);
                taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener()
                {
                    @Override
                    public void taskSuccessButtonClick()
                    {
                        ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                        taskSuccessDialog.dismiss();
                    }

                    @Override
                    public void taskSuccessCloseClick()
                    {
                        taskSuccessDialog.dismiss();
                    }
                });

                // Reloads the task list after the dialog is shown so the red dot reflects the
                // reward just granted.
                loadTaskSystem();
            }
        });
    }

    private void showCoinToast(int rmb)
    {
        ToastUtils.showLong("成功领取" + rmb + "书豆");
    }


    /**
     * Claims the lucky red packet tied to a share id; a null reply or a zero amount shows no
     * dialog.
     */
    private void receiveLuckRedPacket(String shareId)
    {
        ApiUtils.recluckhongbaormb(thisActivity, shareId, new DefaultObserver(thisActivity)
        {
            @Override
            public void onSuccess(BaseResponse baseResponse)
            {
                LuckHongBaoResponse rmbResponse = (LuckHongBaoResponse) baseResponse;
                handleReceiveResponse(rmbResponse);
            }

            public void handleReceiveResponse(LuckHongBaoResponse rmbResponse)
            {
                if (rmbResponse == null || rmbResponse.rmb == 0) return;
                showRmbRewardDialog(rmbResponse.rmb);
            }
        });
    }

    /**
     * The amount is divided by 100.0 before display, so 150 shows as "1.5" and 100 as "1.0"
     * because String.valueOf keeps one decimal place. Nothing is shown once the fragment has no
     * activity.
     */
    private void showRmbRewardDialog(int rmb)
    {
        if (thisActivity == null) return;
        taskSuccessDialog = new TaskSuccessDialog(thisActivity);
        String rmbS = String.valueOf(rmb / 100.0);
        String text = "获得现金奖励" + rmbS + "元";
        taskSuccessDialog.showDialog("分享成功", text, rmbS, nextShowContent, "去看书", "type_rmb", true);
        taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener()
        {
            @Override
            public void taskSuccessButtonClick()
            {
                // Posts a select_fragment MainEvent with index 2 when AppConstants.DESK_ISEMPTY is
                // set and index 0 otherwise, letting MainActivity switch tabs.
                if (AppConstants.DESK_ISEMPTY)
                {
                    EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                } else
                {
                    EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                }

                taskSuccessDialog.dismiss();
            }

            @Override
            public void taskSuccessCloseClick()
            {
                taskSuccessDialog.dismiss();
            }
        });
    }

    private void handleShareText(String shareId)
    {

    }


    /**
     * Keeps the title bar from overlapping the refresh header: it hides while the header is pulled
     * or refreshing and returns once the header is back near the top.
     */
    class RefreshListener implements OnMultiPurposeListener
    {
        @Override
        public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight)
        {
            // While the finger is down, any pull above zero hides the title and a return to zero
            // shows it. After the finger lifts, the title comes back once the header drops below
            // 30 percent, unless a refresh was triggered; for example, letting go at 20 percent
            // restores it at once.
            if (isDragging)
            {
                if (percent == 0f)
                {
                    rlTitle.setVisibility(View.VISIBLE);

                } else
                {
                    rlTitle.setVisibility(View.GONE);
                }
            } else
            {
                if (!headerReleased && percent < 0.3)
                {
                    rlTitle.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * 刷新头完成释放
         */
        @Override
        public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight)
        {
            // Marks the pull as committed so the rebound branch above leaves the title hidden
            // until onHeaderFinish clears the flag.
            headerReleased = true;
            rlTitle.setVisibility(View.GONE);
        }

        @Override
        public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight)
        {
        }

        @Override
        public void onHeaderFinish(RefreshHeader header, boolean success)
        {
            headerReleased = false;
        }


        @Override
        public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight)
        {

        }

        @Override
        public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight)
        {
        }

        @Override
        public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight)
        {
        }

        @Override
        public void onFooterFinish(RefreshFooter footer, boolean success)
        {
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout)
        {

        }

        /**
         * Reruns the full load; the refresh animation ends in the profile request's callbacks.
         */
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout)
        {
            initMyData();
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState)
        {
        }
    }

    /**
     * Turns the app bar's scroll position into a 0 to 1 fraction: an offset of -150 with a range
     * of 300 gives 0.5, a middle state. A zero scroll range gives 0/0, which is NaN, matches
     * neither test and falls into the middle branch.
     */
    private void initAppBarListener()
    {
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                float val = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                // The offset callback can arrive when these views are not bound, so it returns
                // before touching them.
                if (imgSetting == null || rlTitle == null) return;
                if (val == 0.0)//展开
                {
                    // The colours set here are replaced by setTitleStyle, which sets the
                    // background again from colour resources in states 1 and 2.
                    rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    setTitleStyle(1f, 1);
                    t_title.setVisibility(View.GONE);
                } else if (val == 1.0)//收缩
                {
                    rlTitle.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                    setTitleStyle(1f, 2);
                    t_title.setVisibility(View.VISIBLE);
                } else//中间
                {
                    rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    setTitleStyle(val, 0);
                    t_title.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Records the state and swaps the settings icon. State 1 (expanded) gets the white icon, a
     * transparent bar and enabled refresh; states 0 and 2 get the black icon with refresh
     * disabled, and state 2 also paints the bar white. The state 0 case sets no background of its
     * own.
     */
    private void setTitleStyle(float val, int state)
    {
        titleState = state;
        switch (state)
        {
            case 0:
                imgSetting.setImageResource(R.drawable.icon_setting_black2);
                refreshLayout.setEnableRefresh(false);
                break;
            case 1:
                imgSetting.setImageResource(R.drawable.icon_setting_white2);
                rlTitle.setBackgroundColor(getResources().getColor(R.color.translate));
                refreshLayout.setEnableRefresh(true);
                break;
            case 2:
                imgSetting.setImageResource(R.drawable.icon_setting_black2);
                rlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                refreshLayout.setEnableRefresh(false);
                break;
        }
    }


    private void initPlaceholder()
    {

    }

    /**
     * Binds the profile reply. It returns early if any of the three counter views is unbound, so
     * all later views are assumed bound once those are.
     */
    private void bindMineInfo(MineInfoResponse.MineInfoEntity mineInfo)
    {
        if (tFansNum == null || tFocusNum == null || tLikeNum == null) return;

        tFansNum.setText(com.dravitro.baselibrary.util.Utils.formatTosepara(mineInfo.fansNum));
        tFocusNum.setText(com.dravitro.baselibrary.util.Utils.formatTosepara(mineInfo.focusNum));
        tLikeNum.setText(com.dravitro.baselibrary.util.Utils.formatTosepara(mineInfo.totalPraiseNum));

        // Divided by 100.0 before formatting, so a withdrawCoins of 12345 becomes 123.45 for the
        // income label.
        double data = mineInfo.withdrawCoins / 100.0;
        tIncome.setText(com.dravitro.baselibrary.util.Utils.formatDoubleNum2TenThousand(data));

        // Picks which balances to show. With both non-zero, both appear with a separator in the
        // coin label; with only one non-zero, only that one appears; with both zero, the coin
        // balance is shown as "0". For example, balanceCoins 0 and balanceCoinsMoKa 500 shows only
        // the coin row.
        if (mineInfo.balanceCoins == 0 || mineInfo.balanceCoinsMoKa == 0)
        {
            if (mineInfo.balanceCoinsMoKa != 0)
            {
                tBookCoinText.setText("书币");
                tBookCoinText.setVisibility(View.VISIBLE);
                tBookCoin.setVisibility(View.VISIBLE);
                tBookCoin.setText(com.dravitro.baselibrary.util.Utils.formatNum2TenThousand(mineInfo.balanceCoinsMoKa));
                tBookBeanText.setVisibility(View.GONE);
                tBookBean.setVisibility(View.GONE);
            } else if (mineInfo.balanceCoins != 0)
            {
                tBookBeanText.setVisibility(View.VISIBLE);
                tBookBean.setVisibility(View.VISIBLE);
                tBookBean.setText(com.dravitro.baselibrary.util.Utils.formatNum2TenThousand(mineInfo.balanceCoins));
                tBookCoinText.setVisibility(View.GONE);
                tBookCoin.setVisibility(View.GONE);
            } else
            {
                tBookBeanText.setVisibility(View.GONE);
                tBookBean.setVisibility(View.GONE);
                tBookCoinText.setText("书币");
                tBookCoinText.setVisibility(View.VISIBLE);
                tBookCoin.setVisibility(View.VISIBLE);
                tBookCoin.setText("0");
            }
        } else
        {
            tBookBeanText.setVisibility(View.VISIBLE);
            tBookBean.setVisibility(View.VISIBLE);
            tBookBean.setText(com.dravitro.baselibrary.util.Utils.formatNum2TenThousand(mineInfo.balanceCoins));
            tBookCoinText.setText("书币 | ");
            tBookCoinText.setVisibility(View.VISIBLE);
            tBookCoin.setVisibility(View.VISIBLE);
            tBookCoin.setText(com.dravitro.baselibrary.util.Utils.formatNum2TenThousand(mineInfo.balanceCoinsMoKa));
        }

        // Badge visibility and the MainEvent follow the same sysMsgNum check, so the host's red
        // point stays in step with this badge.
        tMessageNum.setVisibility(mineInfo.sysMsgNum == 0 ? View.GONE : View.VISIBLE);
        String type = mineInfo.sysMsgNum == 0 ? "hide_mine_red_point" : "show_mine_red_point";
        EventBus.getDefault().post(new MainEvent(0, type));
        tMessageNum.setText(String.valueOf(mineInfo.sysMsgNum));

        // Six unread counters decide the banner; it hides only when all are zero. Their sum is
        // capped in the text, so 60 new fans plus 50 praises shows "99+".
        if (mineInfo.newFansNum == 0 && mineInfo.newPraises == 0 && mineInfo.newComments == 0
                && mineInfo.newRewardNum == 0 && mineInfo.newVoteNum == 0 && mineInfo.noSeeNum == 0)
        {
            llNotificationMsg.setVisibility(View.GONE);
        } else
        {
            int sum = mineInfo.newFansNum + mineInfo.newPraises + mineInfo.newComments
                    + mineInfo.newRewardNum + mineInfo.newVoteNum + mineInfo.noSeeNum;
            if (sum > 99)
            {
                tNotificationNum.setText("99+" + "条新消息");
            } else
            {
                tNotificationNum.setText(((Integer) sum).toString() + "条新消息");
            }
            llNotificationMsg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Counts above 10000 are shown in tens of thousands with one decimal and the unit label
     * visible: 12345 becomes "1.2". Exactly 10000 or less is printed as is with the unit hidden.
     */
    private void setFormattedCount(int count, TextView textView, TextView unit)
    {
        if (count > 10000)
        {
            DecimalFormat df = new DecimalFormat("##0.0");
            textView.setText(df.format(count / 10000f));
            unit.setVisibility(View.VISIBLE);
        } else
        {
            textView.setText(String.valueOf(count));
            unit.setVisibility(View.GONE);
        }
    }

    /**
     * The argument only decides the zero case; the value shown comes from mineInfo.totalReadTime
     * in seconds, so mineInfo must be non-null whenever time is non-zero. For example, 7200 gives
     * 2 hours and 1800 gives 30 minutes.
     */
    private String formatReadTime(int time)
    {
        String str;
        if (time == 0)
            str = "累计阅读0分钟";
        else
        {
            int timeHour = mineInfo.totalReadTime / 60 / 60;
            if (timeHour > 0)
                str = "累计阅读" + mineInfo.totalReadTime / 60 / 60 + "个小时";
            else
                str = "累计阅读" + mineInfo.totalReadTime / 60 + "分钟";
        }
        return str;
    }

    /**
     * One handler for all header and menu taps. Most targets first pass validateUserPermission;
     * the task center, settings and help entries do not, and settings also ignores fast double
     * taps.
     */
    @OnClick({R.id.ll_task_center, R.id.rl_setting, R.id.rl_head_root, R.id.ll_notification_msg, R.id.ll_my_balance
            , R.id.ll_my_income, R.id.rl_message, R.id.ll_my_collect, R.id.ll_my_help})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_task_center:
                ARouter.getInstance()
                        .build("/app/activity/TaskCenter")
                        .navigation();
                break;
            case R.id.rl_setting:
                if (DoubleUtils.isFastDoubleClick()) return;
                SettingActivity.startActivity(getActivity());
                break;
            case R.id.rl_head_root:
                if (com.dravitro.baselibrary.util.Utils.validateUserPermission(thisActivity))
                {
                    OtherUserInfoActivity2.startActivity(thisActivity, SPConfig.getUserInfo(thisActivity, "userid"));
                }
                break;
            case R.id.ll_notification_msg:
                if (com.dravitro.baselibrary.util.Utils.validateUserPermission(thisActivity))
                {
                    if (mineInfo == null) return;
                    // The third argument is 1 only when the five new-activity counters are all
                    // zero and noSeeNum is not; every other case passes 0.
                    if (mineInfo.newFansNum == 0 && mineInfo.newPraises == 0 && mineInfo.newComments == 0
                            && mineInfo.newRewardNum == 0 && mineInfo.newVoteNum == 0)
                    {
                        if (mineInfo.noSeeNum == 0)
                            MyNotificationActivity.startActivity(getActivity(), mineInfo.noSeeNum, 0);
                        else
                            MyNotificationActivity.startActivity(getActivity(), mineInfo.noSeeNum, 1);
                    } else
                    {
                        MyNotificationActivity.startActivity(getActivity(), mineInfo.noSeeNum, 0);
                    }
                }
                break;
            case R.id.ll_my_balance:
                if (com.dravitro.baselibrary.util.Utils.validateUserPermission(thisActivity))
                {
                    MyBalanceActivity.startActivity(thisActivity);
                }
                break;
            case R.id.ll_my_income:
                if (com.dravitro.baselibrary.util.Utils.validateUserPermission(thisActivity))
                {
                    ARouter.getInstance()
                            .build("/app/activity/my_income")
                            .navigation();
                }
                break;
            case R.id.rl_message:
                if (com.dravitro.baselibrary.util.Utils.validateUserPermission(thisActivity))
                {
                    NotificationActivity.startActivity(thisActivity);

                }
                break;
            case R.id.ll_my_collect:
                if (com.dravitro.baselibrary.util.Utils.validateUserPermission(thisActivity))
                {
                    MyCollectionActivity.startActivity(thisActivity);
                }
                break;
            case R.id.ll_my_help:
                WebViewActivity.startActivity(thisActivity, "帮助中心", "http://h5.bookapp.example/app/helpCenter/");
                break;
        }
    }

    /**
     * Pairs with the register in initUI so EventBus no longer holds this fragment once its view is
     * gone.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when an adapter countdown ends. The main red packet flag defaults to true when
     * missing, so the show event is posted only after something stored false; the flag is reset to
     * true first, so one expiry posts at most once. The task list is reloaded either way.
     */
    @Override
    public void onCountDownFinish()
    {
        boolean visible = SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
        if (!visible)
        {
            SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
            EventBus.getDefault().post(new MainEvent(0, "show_main_red_packet"));
        }
        loadTaskSystem();
    }

    /**
     * Handles a lucky bag reply. The wait time and footnote are stored and passed to MainActivity
     * before any dialog, then the first non-zero of rmb, coins and draw picks the dialog; rmb 0
     * with coins 20, for example, shows the "20" coins dialog and ignores draw.
     */
    private void handleLuckResponse(LuckHongBaoResponse rsp)
    {
        waitHongBaoSeconds = rsp.waitHongBaoSeconds;
        nextShowContent = rsp.nextShowContent;
        if (mainActivity != null)
        {
            mainActivity.nextShowContent = rsp.nextShowContent;
            mainActivity.initLuckTaskSystem();
        }
        if (rsp.rmb != 0)
        {
            if (thisActivity == null) return;
            taskSuccessDialog = new TaskSuccessDialog(thisActivity);
            String rmb = String.valueOf(rsp.rmb / 100.0);
            String text = "现金红包" + rmb + "元";
            taskSuccessDialog.showDialog("恭喜获得", text, rmb, nextShowContent, "立即分享", "type_rmb", true, rsp.imgUrl);
            taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener()
            {
                @Override
                public void taskSuccessButtonClick()
                {
                    // Opening the share dialog does not dismiss the success dialog, which stays
                    // behind it.
                    if (shareDialog != null)
                    {
                        shareDialog.showDialog("18", "");
                    }
                }

                @Override
                public void taskSuccessCloseClick()
                {
                    taskSuccessDialog.dismiss();
                    // Closing the cash dialog without sharing is followed by a prompt that offers
                    // the share again.
                    showRedPacketNotice(rsp);
                }
            });

        } else if (rsp.coins != 0)
        {
            if (thisActivity == null) return;
            taskSuccessDialog = new TaskSuccessDialog(thisActivity);
            String bookCoin = String.valueOf(rsp.coins);
            String text = "获得奖励" + bookCoin + "个书豆";
            taskSuccessDialog.showDialog("领取成功", text, bookCoin, nextShowContent, "去看书", "type_coins", true);
            taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener()
            {
                @Override
                public void taskSuccessButtonClick()
                {
                    if (AppConstants.DESK_ISEMPTY)
                    {
                        EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                    } else
                    {
                        EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                    }
                    taskSuccessDialog.dismiss();
                }

                @Override
                public void taskSuccessCloseClick()
                {
                    taskSuccessDialog.dismiss();
                }
            });

        } else if (rsp.draw != 0)
        {
            if (thisActivity == null) return;
            taskSuccessDialog = new TaskSuccessDialog(thisActivity);
            String rmb = "+" + rsp.draw;
            String text = "抽奖次数" + rmb;
            taskSuccessDialog.showDialog("恭喜获得", text, rmb, nextShowContent, "立即前往", "type_rmb", true);
            taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener()
            {
                @Override
                public void taskSuccessButtonClick()
                {
                    ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                    taskSuccessDialog.dismiss();
                }

                @Override
                public void taskSuccessCloseClick()
                {
                    taskSuccessDialog.dismiss();
                }
            });
        }
    }

    /**
     * Builds a new prompt into promptDialog; only confirm closes it and opens the share dialog.
     */
    private void showRedPacketNotice(LuckHongBaoResponse rsp)
    {
        promptDialog = new PromptCenterDialog(thisActivity, "提示", getResources().getString(R.string.text_task_cancel_redpacket),
                false, "type_task_redpacket_notice", true, "赏脸，分享", "有钱，放弃", new Complete()
        {
            @Override
            public void confirm()
            {
                promptDialog.dismiss();
                if (shareDialog != null)
                {
                    shareDialog.showDialog("18", "");
                }
            }

            @Override
            public void cancel()
            {

            }
        });
        promptDialog.show();
    }

    //补签
    @Override
    public void signClick(int day, SigninStatusResponse signinStatusResponse)
    {
        promptDialog = new PromptCenterDialog(thisActivity, "", getResources().getString(R.string.text_my_task_resign),
                false, "type_task_resign", true, "立即分享", "放弃补签", new Complete()
        {
            @Override
            public void confirm()
            {
                promptDialog.dismiss();
                if (shareDialog != null)
                {
                    shareDialog.showDialog("17", "");
                }
            }

            @Override
            public void cancel()
            {

            }
        });
        promptDialog.show();

    }

    //签到成功
    @Override
    public void signTodaySuccess(MyTaskSignInResponse rsp)
    {
        if (rsp == null) return;
        String type;
        String content = "";
        String currency = "";
        if (rsp.coins != 0)
        {
            type = "type_coins";
            currency = String.valueOf(rsp.coins);
            content = "获得奖励" + rsp.coins + "个书豆";
        } else if (rsp.rmb != 0)
        {
            type = "type_rmb";
            currency = String.valueOf(rsp.rmb / 100.0);
            content = "获得现金奖励" + currency + "元";
        } else
        {
            type = "type_coins";
        }
        String title;
        if (resignPending)
        {
            title = "补签成功";
            resignPending = false;
        } else
        {
            title = "签到成功" + rsp.serialDays + "天";
        }
        String nextContent;
        String button;
        // With maxSerialDays 7: serialDays 3 asks for 4 more days, 7 offers the claim, 10 gives 10
        // % 7 = 3 and asks for 4 more, and 14 offers the claim again. A maxSerialDays of zero with
        // a positive serialDays reaches the modulo and throws ArithmeticException, so the value
        // must be positive.
        if (rsp.serialDays < rsp.maxSerialDays)
        {
            int diffDays = rsp.maxSerialDays - rsp.serialDays;
            nextContent = "* 已连续签到" + rsp.serialDays + "天，再坚持" + diffDays + "天可获得奖金池现金奖励。";
            button = "更多任务奖励";
        } else if (rsp.serialDays == rsp.maxSerialDays)
        {
            nextContent = "* 已连续签到" + rsp.serialDays + "天，可领取奖金池现金奖励。";
            button = "领取现金奖励";
        } else
        {
            if (rsp.serialDays % rsp.maxSerialDays != 0)
            {
                int diff = (rsp.maxSerialDays - (rsp.serialDays % rsp.maxSerialDays));
                nextContent = "* 已连续签到" + rsp.serialDays + "天，再坚持" + diff + "天可获得奖金池现金奖励。";
                button = "更多任务奖励";
            } else
            {
                nextContent = "* 已连续签到" + rsp.serialDays + "天，可领取奖金池现金奖励。";
                button = "领取现金奖励";
            }
        }
        if (thisActivity != null)
        {
            taskSuccessDialog = new TaskSuccessDialog(thisActivity);
            // The dialog's last flag is false only when the claim button is offered.
            boolean isMore = !button.equals("领取现金奖励");
            taskSuccessDialog.showDialog(title, content, currency, nextContent, button, type, isMore);
            taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener()
            {
                @Override
                public void taskSuccessButtonClick()
                {
                    taskSuccessDialog.dismiss();
                    // The claim button calls the cash claim request; the other button collapses
                    // the app bar.
                    if (button.equals("领取现金奖励"))
                    {
                        claimSignInReward();//直接领取奖励
                    } else if (button.equals("更多任务奖励"))
                    {
                        appbarLayout.setExpanded(false);
                    }
                }

                @Override
                public void taskSuccessCloseClick()
                {
                    taskSuccessDialog.dismiss();
                }
            });
        }
    }

    /**
     * A null reply or zero amount shows nothing; otherwise the amount goes to the cash dialog.
     */
    private void claimSignInReward()
    {
        ApiUtils.recdaysigninrmb(thisActivity, new DefaultObserver(thisActivity)
        {
            @Override
            public void onSuccess(BaseResponse baseResponse)
            {
                LuckHongBaoResponse rmbResponse = (LuckHongBaoResponse) baseResponse;
                handleClaimResponse(rmbResponse);
            }

            public void handleClaimResponse(LuckHongBaoResponse rmbResponse)
            {
                if (rmbResponse == null || rmbResponse.rmb == 0) return;
                showCashRewardDialog(rmbResponse.rmb);
            }
        });
    }

    /**
     * Same division by 100.0 as the other cash dialogs; its button collapses the app bar after
     * dismissing.
     */
    private void showCashRewardDialog(int rmb)
    {
        if (thisActivity == null) return;
        String rmbS = String.valueOf(rmb / 100.0);
        String content = "获得现金奖励" + rmbS + "元";
        taskSuccessDialog = new TaskSuccessDialog(thisActivity);
        taskSuccessDialog.showDialog("领取成功", content, rmbS, "* 只有5%的人获得这笔财富，继续坚持签到打卡，能赚更多的钱", "更多任务奖励", "type_rmb", true);
        taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener()
        {
            @Override
            public void taskSuccessButtonClick()
            {
                taskSuccessDialog.dismiss();
                appbarLayout.setExpanded(false);
            }

            @Override
            public void taskSuccessCloseClick()
            {
                taskSuccessDialog.dismiss();
            }
        });
    }


    @Override
    public void onUMShareStart(SHARE_MEDIA platform)
    {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform)
    {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t)
    {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform)
    {

    }

    /**
     * 去完成任务
     */
    @Override
    public void goFinishTask(int position, QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskList)
    {
        if (taskList.taskid.equals("luckhongbao2"))
        {

        } else
        {
            switch (taskList.taskid)
            {
                case "readtime":
                    if (AppConstants.DESK_ISEMPTY)
                    {
                        EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                    } else
                    {
                        EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                    }
                    break;
                case "daydraw":
                    ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                    break;
                default:
                    if (!TextUtils.isEmpty(taskList.appScheme))
                    {
                        Gson gson = new Gson();
                        GetUiBean bean = gson.fromJson(taskList.appScheme, GetUiBean.class);
                        IntentUtil.dispatchGTIntent(thisActivity, bean);
                    } else if (!TextUtils.isEmpty(taskList.shareid))
                    {
                        pendingTaskId = taskList.taskid;
                        UMShareUtils.shareCompareId = taskList.shareid;//分享的id
                        if (shareDialog != null)
                        {
                            shareDialog.showDialog(taskList.shareid, taskList.ext1);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * 领取任务奖励
     */
    @Override
    public void getTaskReward(int position, QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskList)
    {
        if (taskList.taskid.equals("luckhongbao2"))
        {
            ApiUtils.recLuckBag(thisActivity, new DefaultObserver(thisActivity)
            {
                @Override
                public void onSuccess(BaseResponse baseResponse)
                {
                    LuckHongBaoResponse rmbResponse = (LuckHongBaoResponse) baseResponse;
                    handleLuckBagResponse(rmbResponse);
                }

                public void handleLuckBagResponse(LuckHongBaoResponse rmbResponse)
                {
                    loadTaskSystem();
                    handleLuckResponse(rmbResponse);
                }
            });
        } else if ("readtime".equals(taskList.taskid))
        {
            drawReadTimeLottery();
        } else if ("shareincome2".equals(taskList.taskid))
        {
            if (!TextUtils.isEmpty(taskList.shareid))
            {
                pendingTaskId = taskList.taskid;
                UMShareUtils.shareCompareId = taskList.shareid;//分享的id
                if (shareDialog != null)
                {
                    shareDialog.showDialog(taskList.shareid, taskList.ext1);
                }
            }
        }
    }

    /**
     * Requests the reading-time lottery; a null reply or zero draws shows nothing. Otherwise it
     * overwrites the shared footnote, shows a dialog whose button opens the task center, and
     * reloads the task list.
     */
    private void drawReadTimeLottery()
    {
        ApiUtils.readTimeDraw(thisActivity, new DefaultObserver(thisActivity)
        {
            @Override
            public void onSuccess(BaseResponse baseResponse)
            {
                LuckHongBaoResponse rmbResponse = (LuckHongBaoResponse) baseResponse;
                handleDrawResponse(rmbResponse);
            }

            public void handleDrawResponse(LuckHongBaoResponse rmbResponse)
            {
                if (rmbResponse == null || rmbResponse.draw == 0) return;
                taskSuccessDialog = new TaskSuccessDialog(thisActivity);
                String rmb = "+" + rmbResponse.draw;
                String text = "抽奖次数" + rmb;
                nextShowContent = "* 恭喜你获得" + rmb + "次抽奖机会，可以前往福利中心进行抽奖";
                taskSuccessDialog.showDialog("恭喜获得", text, rmb, nextShowContent, "立即前往", "type_rmb", true);
                taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener()
                {
                    @Override
                    public void taskSuccessButtonClick()
                    {
                        ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                        taskSuccessDialog.dismiss();
                    }

                    @Override
                    public void taskSuccessCloseClick()
                    {
                        taskSuccessDialog.dismiss();
                    }
                });

                loadTaskSystem();
            }
        });
    }

}
