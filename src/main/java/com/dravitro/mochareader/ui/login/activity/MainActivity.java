/*
 * Runs the app's main screen: a bottom tab bar that swaps four tab fragments in one container, a
 * floating lucky red packet button with a server-driven countdown, new-message badges above the
 * mine tab, and a chain of startup popups. Launch extras (skip_position, mw_bean, gt_bean) are
 * read in onCreate and onNewIntent to pick the starting tab and hand deep links to IntentUtil. A
 * tab change goes from the tab bar listener into onSelectChanged and then switchFragment, which
 * hides every known fragment and shows or adds the chosen one by tag; lastTabPosition and
 * currentFragment record what is visible. EventBus events from other screens select tabs, toggle
 * badges, close reward dialogs and drive desk management mode; registration happens in onCreate
 * and unregistration in onDestroy. Startup runs the upgrade check first and asks for activity
 * popups only when no upgrade is offered.
 */
package com.dravitro.mochareader.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.event.MyTaskEvent;
import com.dravitro.baselibrary.event.desk.ManagementDeskEvent;
import com.dravitro.baselibrary.event.main.BatchExitDeskEvent;
import com.dravitro.baselibrary.event.main.DeskCheckTextEvent;
import com.dravitro.baselibrary.event.main.LoginStatusOutEvent;
import com.dravitro.baselibrary.event.main.TaskPocketShareEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.dravitro.baselibrary.roomdatabase.entity.LocalPostData;
import com.dravitro.baselibrary.util.ActivityManagerUtil;
import com.dravitro.baselibrary.util.DoubleClickExitHelper;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.tooltips.SimpleTooltip;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.callback.FreshmanDialogCallback;
import com.dravitro.mochareader.event.ScrollEvent;
import com.dravitro.mochareader.event.desk.ActPrizeEvent;
import com.dravitro.mochareader.event.read.DeskMateChooseEvent;
import com.dravitro.mochareader.service.DownloadBookService;
import com.dravitro.mochareader.ui.bookstore.fragment.BookLibraryFragment;
import com.dravitro.mochareader.ui.desk.fragment.DeskFragment;
import com.dravitro.mochareader.ui.dynamic.fragment.DynamicFragment;
import com.dravitro.mochareader.ui.login.presenter.MainPresenter;
import com.dravitro.mochareader.ui.login.view.MainView;
import com.dravitro.mochareader.ui.mine.activity.MyNotificationActivity;
import com.dravitro.mochareader.ui.mine.fragment.MineFragment;
import com.dravitro.mochareader.ui.mine.fragment.MyFragment;
import com.dravitro.mochareader.ui.mine.model.UpgradeAppModel;
import com.dravitro.mochareader.ui.read.fragment.ReadFriendFragment;
import com.dravitro.mochareader.util.CountDownUtils;
import com.dravitro.mochareader.util.DownloadUtils;
import com.dravitro.mochareader.widget.MainBottomTabBar;
import com.dravitro.mochareader.widget.dialog.ActActivityDialog;
import com.dravitro.mochareader.widget.dialog.OpenRedPacketDialog;
import com.dravitro.mochareader.widget.dialog.RedPacketShareDialog;
import com.dravitro.mochareader.widget.dialog.RedPacketToastDialog;
import com.dravitro.mochareader.widget.dialog.TaskSuccessDialog;
import com.dravitro.mochareader.widget.dialog.main.FreshManGifBaoDialog;
import com.dravitro.mochareader.widget.popup.TriangleDrawable;
import com.dravitro.mochareader.widget.popup.lib.EasyPopup;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ActPrizeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MWIntentBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MineInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReaderMsgNumResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;

/**
 * 首页
 */
@Route(path = "/app/activity/main_activity")
public class MainActivity extends BaseActivity<MainPresenter> implements UMShareUtils.UMShareResultCallBack,MainView,MainBottomTabBar.OnSelectChangedListener {
    /**
     * Assigned in initFragmentManager, which initUI calls before restoreFragments and before any
     * tab is selected, because both of those read it.
     */
    private FragmentManager fragmentManager;

    /**
     * Bound by ButterKnife from the layout; onNewIntent and the event handlers still check it for
     * null before selecting a tab.
     */
    @BindView(R.id.main_tab)
    MainBottomTabBar main_tab;
    /**
     * Hint text returned with a claimed lucky red packet; showLuckRedPacketResult stores it, and
     * the cash success dialog shows it later.
     */
    public String nextShowContent;
    /**
     * The most recently requested tab. Deep links in onCreate set it before initUI selects it,
     * onSelectChanged updates it, and onSaveInstanceState stores it under "currentItem" so a
     * recreated activity reopens the same tab.
     */
    private int currentTabPosition = 0;

    /**
     * Each tag constant is passed when its fragment is first added and used again in
     * restoreFragments with findFragmentByTag, so after recreation the existing fragment is
     * reattached to its field and not created a second time.
     */
    private static final String readFriendFragmentTag = "ReadFriendFragment";
    private ReadFriendFragment readFriendFragment;
    /**
     * Popup built by initMsgPopup; the like, comment, fans, reward and vote views below are looked
     * up inside it, so they stay null until initMsgPopup has run.
     */
    private EasyPopup msgPopup;
    private ImageView likeImage;
    private TextView likeText;
    private ImageView commentImage;
    private TextView commentText;
    private ImageView fansImage;
    private TextView fansText;
    //付费
    private ImageView payCoffeeImage;
    private TextView payCoffeeText;
    //投票
    private ImageView voteImage;
    private TextView voteText;
    //分享
    private MyShareDialog shareDialog;
    //幸运红包
    private RelativeLayout redPacketLayout;
    /**
     * Floating lucky red packet views, bound in initRedPacketViews. The text view carries either
     * the live countdown or a fixed label, and the layout's click listener is switched between the
     * wait prompt and the claim action as the countdown state changes.
     */
    private TextView redPacketCountDownText;
    private ImageView redPacketCloseImage;
    /**
     * At most one timer is kept here. Each new countdown replaces the reference, and
     * stopCountDowner cancels it and sets it to null, which onPause does on every pause.
     */
    private CountDownUtils countDownUtils;
    /**
     * True while the first-of-day countdown runs. showLuckRedPacketResult reads it to choose the
     * coin dialog's button text.
     */
    private boolean luckCountingDown;
    private OpenRedPacketDialog openRedPacketDialog;
    private UpgradeAppModel upgradeAppModel;
    //重启App
    private int homeAction = 0;

    private static final String dynamicFragmentTag = "DynamicFragment";
    private DynamicFragment dynamicFragment;

    private static final String deskFragmentTag = "DeskFragment";
    private DeskFragment deskFragment;



    private static final String bookStoreFragmentTag = "BookStoreFragment";
    private BookLibraryFragment bookLibraryFragment;

    private static final String mineFragmentTag = "MineFragment";
    private MineFragment mineFragment;


    /**
     * The fragment last shown by switchFragment. The red packet countdown and the
     * show_main_red_packet event reveal the floating button only when this is the desk or library
     * fragment, and onResume refreshes myFragment only when it is current.
     */
    private Fragment currentFragment;
    /**
     * Position whose fragment is on screen, -1 until the first switch. switchFragment compares
     * against it to tell a reselect from a real change, and event handlers skip setSelect when the
     * target already equals it.
     */
    private int lastTabPosition = -1;
    /**
     * The fragment shown for position 3 and stored under mineFragmentTag. The mineFragment field
     * above is never assigned in this class.
     */
    private MyFragment myFragment;

    /**
     * Sub-tab hint for the read-friend screen: 0 is set for the desk-mate list links and events, 1
     * for the club event value.
     */
    private int readFriendTabType = 1;
    /**
     * Holds select_fragment data that matches none of the known read-friend values, so the data is
     * kept and not dropped.
     */
    private String pendingSelectData = "";
    /**
     * Book details from a desk-mate selection event, built only when the event carries a non-empty
     * book id.
     */
    private DeskMateChooseEvent deskMateChooseEvent;
    /**
     * Last message counts shown. checkMineInfo compares fresh server counts with it so an
     * unchanged result does not pop the tooltip again.
     */
    private MineInfoResponse.MineInfoEntity mineInfo;

    /**
     * Handles a new launch while this activity already exists. An intent with key_home_action 1
     * restarts through LaunchActivity; any other intent is routed to a tab, a deep link or a club
     * screen from its extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("zjz", "onNewIntent");
        // Replaces the stored intent so that getIntent(), used below for the book extras, reads
        // this intent and not the one that first created the activity.
        setIntent(intent);
        homeAction = intent.getIntExtra("key_home_action", 0);
        if (homeAction == 1) {
            restartApp();
        } else {
            // -1 means no tab was requested. The go and startActivity helpers put this extra.
            int skipPosition = intent.getIntExtra("skip_position", -1);
            if (skipPosition != -1 && main_tab != null) {
                main_tab.setSelect(skipPosition, false);
            }

            // mw_bean carries a URL-encoded scheme. After Uri.decode, only text wrapped in braces
            // is treated as JSON for GetUiBean; anything else is ignored here.
            MWIntentBean mwIntentBean = intent.getParcelableExtra("mw_bean");
            if (mwIntentBean != null && !TextUtils.isEmpty(mwIntentBean.getAppScheme())) {
                String appSchemeData = Uri.decode(mwIntentBean.getAppScheme());
                if (appSchemeData.startsWith("{") && appSchemeData.endsWith("}")) {
                    GetUiBean bean = new Gson().fromJson(appSchemeData, GetUiBean.class);
                    // getSchemeName may return null here, so the literal is compared first, as in
                    // the onCreate path.
                    if ("deskMateList".equals(bean.getSchemeName())) {
                        readFriendTabType = 0;
                    }
                    IntentUtil.dispatchGTIntent(MainActivity.this, bean);
                }
            }
            // gt_bean arrives already parsed and is dispatched only when it names a scheme.
            GetUiBean appScheme = intent.getParcelableExtra("gt_bean");
            if (appScheme != null && !TextUtils.isEmpty(appScheme.getSchemeName())) {
                IntentUtil.dispatchGTIntent(thisActivity, appScheme);
            }
            //通过书桌书友会
            String intentData = intent.getStringExtra("deskMateList");
            // The book extras are forwarded as a select_fragment MainEvent with position -1, which
            // this activity itself receives in onMainEventBus and turns into a
            // DeskMateChooseEvent.
            if (intentData != null && intentData.equals("value_read_friend_deskmate")) {
                EventBus.getDefault().post(new MainEvent(-1, "select_fragment", "value_read_friend_deskmate_with_bookinfo", getIntent().getStringExtra("bookid"), getIntent().getStringExtra("bookName"), getIntent().getStringExtra("coverImg"), getIntent().getStringExtra("author")));
            }
            // For a challenge launch, opens the club detail route with the club id, position -1
            // and the requested selector tab, defaulting to tab 0.
            if ("challenge".equals(intent.getStringExtra("fromType"))) {
                ARouter.getInstance().build("/app/activity/CircleDetail")
                        .withString("clubId", intent.getStringExtra("clubId"))
                        .withInt("position", -1)
                        .withInt("selectorTabPosition", intent.getIntExtra("selectorTabPosition", 0))
                        .navigation();
            }
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * Reads the deep-link extras before super.onCreate, so currentTabPosition and
     * readFriendTabType already hold the linked tab when initUI selects the starting tab.
     * Registers for EventBus and starts the book download service, and onDestroy undoes both.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.e("zjz", "onCreate==" + homeAction);
        if (homeAction != 1) {
            EventBus.getDefault().register(this);
            startService(new Intent(this, DownloadBookService.class));
            MWIntentBean mwIntentBean = getIntent().getParcelableExtra("mw_bean");
            GetUiBean appScheme = getIntent().getParcelableExtra("gt_bean");
            // Resets the shared desk-empty flag to true on each creation. The reward dialogs read
            // this flag to choose between tab 2 and tab 0.
            AppConstants.DESK_ISEMPTY = true;
            if (mwIntentBean != null && !TextUtils.isEmpty(mwIntentBean.getAppScheme())) {
                LogUtils.i("zjz", "Uri.decode(bean.getAppScheme())=" + Uri.decode(mwIntentBean.getAppScheme()));
                String appSchemeData = Uri.decode(mwIntentBean.getAppScheme());

                // The empty if branch skips anything that is not a brace-wrapped JSON object; only
                // the else branch parses and dispatches.
                if (!appSchemeData.startsWith("{") || !appSchemeData.endsWith("}")) {
                } else {
                    GetUiBean bean = new Gson().fromJson(appSchemeData, GetUiBean.class);
                    // Scheme to tab mapping, for example: "deskMateList" gives tab 1 with
                    // read-friend sub-tab 0, "clubList" gives tab 1, "desktop" gives tab 2, and
                    // any other name keeps tab 0. The same mapping is repeated for gt_bean below,
                    // and because gt_bean is checked second, it wins when both extras are present.
                    if ("deskMateList".equals(bean.getSchemeName())) {
                        currentTabPosition = 1;
                        readFriendTabType = 0;
                    } else if ("clubList".equals(bean.getSchemeName())) {
                        currentTabPosition = 1;
                    } else if ("desktop".equals(bean.getSchemeName())) {
                        currentTabPosition = 2;
                    }
                    // Called for each link that is dispatched, before dispatchGTIntent.
                    SPConfig.setIsVersionCodeAppScheme();
                    IntentUtil.dispatchGTIntent(MainActivity.this, bean);
                }
            }
            // Unlike onNewIntent, a gt_bean with an empty scheme name is still dispatched here;
            // the name only affects tab choice.
            if (appScheme != null) {
                if (!TextUtils.isEmpty(appScheme.getSchemeName())) {
                    if ("deskMateList".equals(appScheme.getSchemeName())) {
                        currentTabPosition = 1;
                        readFriendTabType = 0;
                    } else if ("clubList".equals(appScheme.getSchemeName())) {
                        currentTabPosition = 1;
                    } else if ("desktop".equals(appScheme.getSchemeName())) {
                        currentTabPosition = 2;
                    }
                }
                SPConfig.setIsVersionCodeAppScheme();
                IntentUtil.dispatchGTIntent(MainActivity.this, appScheme);
            }
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Startup order: reset the auto sign-in flag, start the upgrade check, build views and
     * dialogs, restore fragments, then select the tab. restoreFragments must come before the
     * selection, because switchFragment creates a new fragment whenever its field is still null.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Cleared on each start; only the sign-in toast's confirm button sets it back to true.
        AppConstants.isMyFragmentAutoSignToday=false;
        // Asynchronous. Its callback either shows an upgrade dialog or goes on to the activity
        // popup chain in showActPrizeDialogs.
        checkAppUpgrade();//根据接口返回信息，判断是否需要更新版本
        initNoop();


        //初始化片段管理器
        initFragmentManager();

        initLocalPosts();
        initRedPacketViews();//初始化幸运红包布局

        initShareDialog();


        restoreFragments(savedInstanceState);

        main_tab.setOnSelectChangedListener(this);
        // Selects the tab from deep links or saved state. The listener is registered on the line
        // above, before this call.
        main_tab.setSelect(currentTabPosition, false);

        //双击返回键退出
        doubleClickExitHelper = new DoubleClickExitHelper(this);
        // An explicit skip_position wins over the tab chosen earlier, because it is selected
        // second.
        int skipPosition = getIntent().getIntExtra("skip_position", -1);
        if (skipPosition != -1 && main_tab != null) {
            main_tab.setSelect(skipPosition, false);
        }
        // The presenter checks whether notifications are enabled for the app.
        mvpPresenter.openNotifyPermision();//检查是否开启通知权限
    }

    /**
     * Starts LaunchActivity and finishes this instance; onNewIntent uses it when key_home_action
     * is 1.
     */
    @Override
    protected void restartApp() {
        LogUtils.e("zjz", "重启app");
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Makes sure one LocalPostData row exists for each of the types "postNew" and "postEdit". Each
     * lookup runs on the IO scheduler and reports on the main thread; a null result and an error
     * both insert a fresh row of that type.
     */
    private void initLocalPosts() {
        AppDatabase.getInstance(thisActivity).localPostDao().queryLocalPostData("postNew")
                //订阅任务执行线程为IO线程
                .subscribeOn(Schedulers.io())
                //观察者执行任务的线程为主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅后会收到Subscriber对象的回调
                .subscribe(localPostData -> {
                    if (localPostData == null) {
                        LocalPostData localPostNewData = new LocalPostData();
                        localPostNewData.setPostType("postNew");
                        CommonMethodManage.insertLocalPostData(thisActivity, localPostNewData);

                    }
                }, throwable -> {
                    // A failed lookup is handled like a missing row, so a row is still inserted
                    // even when the query errors.
                    LocalPostData localPostNewData = new LocalPostData();
                    localPostNewData.setPostType("postNew");
                    CommonMethodManage.insertLocalPostData(thisActivity, localPostNewData);
                });

        AppDatabase.getInstance(thisActivity).localPostDao().queryLocalPostData("postEdit")
                //订阅任务执行线程为IO线程
                .subscribeOn(Schedulers.io())
                //观察者执行任务的线程为主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅后会收到Subscriber对象的回调
                .subscribe(localPostData -> {
                    if (localPostData == null) {
                        LocalPostData localPostNewData = new LocalPostData();
                        localPostNewData.setPostType("postEdit");
                        CommonMethodManage.insertLocalPostData(thisActivity, localPostNewData);
                    }
                }, throwable -> {
                    LocalPostData localPostNewData = new LocalPostData();
                    localPostNewData.setPostType("postEdit");
                    CommonMethodManage.insertLocalPostData(thisActivity, localPostNewData);
                });
    }

    /**
     * On each return to the screen, either refreshes the mine fragment's data in place or runs the
     * throttled message check, restarts the red packet countdown that onPause cancelled, and
     * leaves desk management mode if it was left open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (homeAction != 1 && thisActivity != null) {
            // When the mine tab is showing, its own data refresh runs and the badge tooltip is not
            // needed.
            if (currentFragment != null && myFragment != null && currentFragment == myFragment) {
                LogUtils.i("zjz", "MainActivity_onResume_initMyData");
                myFragment.initMyData();
            } else {
                LogUtils.i("zjz", "MainActivity_onResume_showPop");
                checkMineInfo();
            }
            // Null only before initRedPacketViews has run. The server query rebuilds the countdown
            // from the remaining wait time.
            if (redPacketCountDownText != null) {
                initLuckTaskSystem();
            }
            // INVISIBLE is the state visibleDeleteLayout(true) leaves the tab bar in; this
            // restores the normal bar and resets the delete label.
            if (main_tab.getVisibility() == View.INVISIBLE) {
                main_tab.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.GONE);
                tvDelete.setText("删除");
            }
        }

    }

    //最多每两分钟查询一次个人消息数
    private void checkMineInfo() {
        LogUtils.i("zjz", "System.currentTimeMillis() - AppConstants.MAIN_GET_MSG_TIME=" + (System.currentTimeMillis() - AppConstants.MAIN_GET_MSG_TIME));
        // Queries at most once every 2 * 60 * 1000 = 120000 ms. A stored time of 0 means no query
        // yet; onDestroy writes 0 back, so a new main screen queries at once.
        if (AppConstants.MAIN_GET_MSG_TIME == 0 || (System.currentTimeMillis() - AppConstants.MAIN_GET_MSG_TIME) > 2 * 60 * 1000) {
            // The time is stored before the request, so a failed request also waits two minutes
            // before the next attempt.
            AppConstants.MAIN_GET_MSG_TIME = System.currentTimeMillis();
            ApiUtils.querymineinfo(thisActivity, new DefaultObserver(thisActivity) {
                @Override
                public void onFail(BaseResponse response) {
                    MineInfoResponse mineInfoResponse = (MineInfoResponse) response;
                    super.onFail(mineInfoResponse);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    MineInfoResponse mineInfoResponse = (MineInfoResponse) response;
                    // The tooltip is shown on the first result and later only when one of the five
                    // counts (fans, praises, comments, rewards, votes) changes; sysMsgNum alone
                    // does not trigger it.
                    if (mineInfoResponse != null && mineInfoResponse.mineInfo != null) {
                        //过滤掉相同的数据
                        if (mineInfo == null) {
                            mineInfo = mineInfoResponse.mineInfo;
                            showMineInfoTooltip(mineInfoResponse.mineInfo);
                        } else if (mineInfo.newFansNum != mineInfoResponse.mineInfo.newFansNum ||
                                mineInfo.newPraises != mineInfoResponse.mineInfo.newPraises ||
                                mineInfo.newComments != mineInfoResponse.mineInfo.newComments ||
                                mineInfo.newRewardNum != mineInfoResponse.mineInfo.newRewardNum ||
                                mineInfo.newVoteNum != mineInfoResponse.mineInfo.newVoteNum) {
                            //数据不同则显示新的信息
                            mineInfo = mineInfoResponse.mineInfo;
                            showMineInfoTooltip(mineInfoResponse.mineInfo);
                        }
                    }
                }
            });
        }
    }

    //更新消息弹窗中各项角标的显隐
    private void updateMsgBadges(MineInfoResponse.MineInfoEntity entity) {
        // All five counts zero hides every badge and leaves the popup unshown. Otherwise each icon
        // and number pair is visible only for a nonzero count.
        if (entity.newFansNum == 0 && entity.newPraises == 0 &&
                entity.newComments == 0 && entity.newRewardNum == 0 &&
                entity.newVoteNum == 0) {
            fansImage.setVisibility(View.GONE);
            fansText.setVisibility(View.GONE);
            commentImage.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);
            likeImage.setVisibility(View.GONE);
            likeText.setVisibility(View.GONE);

            payCoffeeImage.setVisibility(View.GONE);
            payCoffeeText.setVisibility(View.GONE);
            voteImage.setVisibility(View.GONE);
            voteText.setVisibility(View.GONE);
        } else {
            fansImage.setVisibility(entity.newFansNum == 0 ? View.GONE : View.VISIBLE);
            fansText.setVisibility(entity.newFansNum == 0 ? View.GONE : View.VISIBLE);
            fansText.setText(String.valueOf(entity.newFansNum));

            commentImage.setVisibility(entity.newComments == 0 ? View.GONE : View.VISIBLE);
            commentText.setVisibility(entity.newComments == 0 ? View.GONE : View.VISIBLE);
            commentText.setText(String.valueOf(entity.newComments));

            likeImage.setVisibility(entity.newPraises == 0 ? View.GONE : View.VISIBLE);
            likeText.setVisibility(entity.newPraises == 0 ? View.GONE : View.VISIBLE);
            likeText.setText(String.valueOf(entity.newPraises));

            payCoffeeImage.setVisibility(entity.newRewardNum == 0 ? View.GONE : View.VISIBLE);
            payCoffeeText.setVisibility(entity.newRewardNum == 0 ? View.GONE : View.VISIBLE);
            payCoffeeText.setText(String.valueOf(entity.newRewardNum));
            voteImage.setVisibility(entity.newVoteNum == 0 ? View.GONE : View.VISIBLE);
            voteText.setVisibility(entity.newVoteNum == 0 ? View.GONE : View.VISIBLE);
            voteText.setText(String.valueOf(entity.newVoteNum));

            if (main_tab != null && main_tab.getImgMine() != null) {
                // Shown only above API 21 and only once initMsgPopup has built the popup; the
                // anchor is the tab bar's mine icon.
                if (Build.VERSION.SDK_INT > 21 && msgPopup != null) {
                    msgPopup.showAtAnchorView(main_tab.getImgMine(), 1, 0, 0, 0);
                }
            }
            // Dismisses the popup after 5000 ms if it is still showing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (msgPopup != null && msgPopup.isShowing()) {
                        msgPopup.dismiss();
                    }
                }
            }, 5000);

        }
    }

    /**
     * Asks the server for the read-friend message count and updates the tab badge and the
     * desk-mate indicators through events.
     */
    private void checkReaderMsgNum() {

        ApiUtils.queryreadermsgnum(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ReaderMsgNumResponse readerMsgNumResponse = (ReaderMsgNumResponse) response;
                // With a positive count the badge stays hidden while tab 1 is current and shows on
                // any other tab; show_reader_deskmate_msg is posted either way. A zero count hides
                // the badge and posts hide_reader_deskmate_msg.
                if (readerMsgNumResponse.msgNum > 0) {
                    if (currentTabPosition == 1) {
                        main_tab.setReaderMsgNumVisible(View.GONE);
                    } else {
                        main_tab.setReaderMsgNumVisible(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new MainEvent(0, "show_reader_deskmate_msg"));
                } else {
                    EventBus.getDefault().post(new MainEvent(0, "hide_reader_deskmate_msg"));
                    main_tab.setReaderMsgNumVisible(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the anchored message popup from layout_main_msg_pop_dialog with no dimming, then
     * looks up the badge views inside it.
     */
    private void initMsgPopup() {
        msgPopup = EasyPopup.create()
                .setContentView(thisActivity, R.layout.layout_main_msg_pop_dialog)
                .setAnimationStyle(R.style.RightBottomAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void initViews(View view) {
                        // Fills the arrow view with a 13-unit triangle drawable in the translucent
                        // dark color.
                        view.findViewById(R.id.v_triangle).setBackground(new TriangleDrawable(13, getResources().getColor(R.color.color_cc000000)));
                    }
                })
                .setBackgroundDimEnable(true)
                .setDimValue(0)
                .setFocusAndOutsideEnable(true)
                .apply();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgPopup.findViewById(R.id.v_triangle).getLayoutParams();
        // Places the arrow over the middle of one fifth of the screen width, then shifts it by 15
        // dp and 6.5 dp. On a 1080-pixel-wide screen the first term is 1080 / 5 / 2 = 108 pixels
        // before the two dp values are subtracted.
        layoutParams.rightMargin = (ScreenUtils.getScreenWidth() / 5 / 2) - SizeUtils.dp2px(15) - SizeUtils.dp2px(6.5f);
        //点赞
        likeImage = msgPopup.findViewById(R.id.img_new_like);
        likeText = msgPopup.findViewById(R.id.t_new_like);
        //评论
        commentImage = msgPopup.findViewById(R.id.img_new_comment);
        commentText = msgPopup.findViewById(R.id.t_new_comment);
        //粉丝
        fansImage = msgPopup.findViewById(R.id.img_new_fans);
        fansText = msgPopup.findViewById(R.id.t_new_fans);
        //支付图标
        payCoffeeImage = msgPopup.findViewById(R.id.img_new_pay_coffee);
        payCoffeeText = msgPopup.findViewById(R.id.t_new_pay_coffee);
        //投票图标
        voteImage = msgPopup.findViewById(R.id.img_new_vote);
        voteText = msgPopup.findViewById(R.id.t_new_vote);
        LinearLayout linearLayout = msgPopup.findViewById(R.id.ll_container);
        // A tap anywhere in the popup content just closes it.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgPopup != null && msgPopup.isShowing()) {
                    msgPopup.dismiss();
                }
            }
        });
    }

    /**
     * Sets the mine-tab red point from sysMsgNum, then, when any of the five counts is nonzero,
     * builds a new tooltip above the mine icon showing only those counts. For example, newFansNum
     * = 3 with the rest 0 shows only the fans icon with "3".
     */
    private void showMineInfoTooltip(MineInfoResponse.MineInfoEntity data) {
        if (data.sysMsgNum == 0) {
            main_tab.setMineRedPointVisible(View.GONE);
        } else {
            main_tab.setMineRedPointVisible(View.VISIBLE);
        }
        // No tooltip is built when all five counts are zero, so only the red point may change.
        if (data.newFansNum != 0 || data.newPraises != 0 || data.newComments != 0 || data.newRewardNum != 0 || data.newVoteNum != 0) {
            SimpleTooltip tooltip = new SimpleTooltip.Builder(thisActivity)
                    .anchorView(main_tab.getImgMine())
                    .margin(R.dimen.d_0)
                    .padding(R.dimen.d_0, R.dimen.d_0, R.dimen.d_30, R.dimen.d_0)
                    .showArrow(true)
                    .arrowWidth(SizeUtils.dp2px(13))
                    .arrowHeight(SizeUtils.dp2px(7))
                    .arrowColor(context.getResources().getColor(R.color.color_main_tone))
                    .gravity(Gravity.TOP)
                    .dismissOnOutsideTouch(true)
                    .dismissOnInsideTouch(false)
                    .contentView(R.layout.layout_main_msg_pop_dialog)
                    .build();
            // The tooltip reuses the popup layout but hides its own arrow view, because
            // SimpleTooltip draws its own arrow.
            View triangleView = tooltip.findViewById(R.id.v_triangle);
            ImageView newLikeImage = tooltip.findViewById(R.id.img_new_like);
            TextView newLikeText = tooltip.findViewById(R.id.t_new_like);
            ImageView newCommentImage = tooltip.findViewById(R.id.img_new_comment);
            TextView newCommentText = tooltip.findViewById(R.id.t_new_comment);
            ImageView newFansImage = tooltip.findViewById(R.id.img_new_fans);
            TextView newFansText = tooltip.findViewById(R.id.t_new_fans);
            ImageView newPayCoffeeImage = tooltip.findViewById(R.id.img_new_pay_coffee);
            TextView newPayCoffeeText = tooltip.findViewById(R.id.t_new_pay_coffee);
            ImageView newVoteImage = tooltip.findViewById(R.id.img_new_vote);
            TextView newVoteText = tooltip.findViewById(R.id.t_new_vote);
            LinearLayout containerLayout = tooltip.findViewById(R.id.ll_container);
            triangleView.setVisibility(View.GONE);
            newFansImage.setVisibility(data.newFansNum == 0 ? View.GONE : View.VISIBLE);
            newFansText.setVisibility(data.newFansNum == 0 ? View.GONE : View.VISIBLE);
            newFansText.setText(String.valueOf(data.newFansNum));

            newCommentImage.setVisibility(data.newComments == 0 ? View.GONE : View.VISIBLE);
            newCommentText.setVisibility(data.newComments == 0 ? View.GONE : View.VISIBLE);
            newCommentText.setText(String.valueOf(data.newComments));

            newLikeImage.setVisibility(data.newPraises == 0 ? View.GONE : View.VISIBLE);
            newLikeText.setVisibility(data.newPraises == 0 ? View.GONE : View.VISIBLE);
            newLikeText.setText(String.valueOf(data.newPraises));

            newPayCoffeeImage.setVisibility(data.newRewardNum == 0 ? View.GONE : View.VISIBLE);
            newPayCoffeeText.setVisibility(data.newRewardNum == 0 ? View.GONE : View.VISIBLE);
            newPayCoffeeText.setText(String.valueOf(data.newRewardNum));

            newVoteImage.setVisibility(data.newVoteNum == 0 ? View.GONE : View.VISIBLE);
            newVoteText.setVisibility(data.newVoteNum == 0 ? View.GONE : View.VISIBLE);
            newVoteText.setText(String.valueOf(data.newVoteNum));

            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the notification screen with the unseen count and tab index 0, then
                    // closes the tooltip.
                    MyNotificationActivity.startActivity(thisActivity, data.noSeeNum, 0);
                    tooltip.dismiss();
                }
            });

            tooltip.show();
            // Auto-dismisses after 5000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Guards against dismissing after the activity is destroyed during the 5
                    // second delay; thisActivity itself is set to null in onDestroy, so it is
                    // checked for null first.
                    if (tooltip.isShowing() && thisActivity != null && !thisActivity.isDestroyed()) {
                        tooltip.dismiss();
                    }
                }
            }, 5000);
        }

    }

    /**
     * One share dialog is kept for the whole activity; it is reused by the cash red packet prompt
     * and dismissed in onPause.
     */
    private void initShareDialog() {
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
    }

    /**
     * Closing the floating red packet hides it and stores false under the visibility key;
     * switchFragment reads that flag for tabs 0 and 2, and a finished countdown sets it back to
     * true.
     */
    private void initRedPacketViews() {
        redPacketCountDownText = findViewById(R.id.t_red_packet_count_down);
        redPacketLayout = findViewById(R.id.rl_red_packet);
        redPacketCloseImage = findViewById(R.id.img_close);
        redPacketCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacketLayout.setVisibility(View.GONE);
                SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, false);
            }
        });
    }

    /**
     * 初始化幸运红包倒计时任务系统
     */
    public void initLuckTaskSystem() {
        // Fetches the luck red packet task. Only the first task and its first info entry are used,
        // and nothing changes when either list is null or empty.
        ApiUtils.querytasksystem2(thisActivity, "1", "0", "luckhongbao2", new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                QueryTaskSystem2Response taskSystem2Response = (QueryTaskSystem2Response) response;
                if (taskSystem2Response.taskList != null && taskSystem2Response.taskList.size() != 0
                        && taskSystem2Response.taskList.get(0).taskInfoList != null
                        && taskSystem2Response.taskList.get(0).taskInfoList.size() != 0) {
                    initLuckTaskCountdown(taskSystem2Response.taskList.get(0).taskInfoList);
                }

            }
        });
    }

    //初始化幸运红包任务的倒计时
    private void initLuckTaskCountdown(List<QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity> taskInfoList) {
        // The entry's status selects the mode. "1" runs a server countdown behind a wait prompt.
        // "2" applies a first-of-day 60-second wait, then claiming. Other values only show the
        // task name.
        QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskInfoListEntity = taskInfoList.get(0);
        if (taskInfoListEntity.status.equals("1")) {
            if (taskInfoListEntity.waitHongBaoSeconds > 0) {
                // The countdown length is in milliseconds with one tick per second, so
                // waitHongBaoSeconds 45 gives 45000 ms and 45 ticks drawn into the countdown text.
                countDownUtils = new CountDownUtils(taskInfoListEntity.waitHongBaoSeconds * 1000, 1000,
                        redPacketCountDownText, "type_default", new CountDownUtils.onFinishCallback() {
                    @Override
                    public void onTickFinish() {
                        // When the countdown ends: show the fixed label, mark counting as
                        // finished, make a tap claim the packet, set the visibility flag back to
                        // true, and show the button only if the desk or library tab is current.
                        redPacketCountDownText.setText("幸运红包");
                        luckCountingDown = false;
                        redPacketLayout.setOnClickListener(luckRedPacketClickListener);
                        if (!SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
                            SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
                        }
                        if (currentFragment == deskFragment || currentFragment == bookLibraryFragment) {
                            redPacketLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                countDownUtils.start();
            } else {
                // No wait left: the task name replaces the countdown text.
                redPacketCountDownText.setText(taskInfoListEntity.taskName);
            }
        } else {
            redPacketCountDownText.setText(taskInfoListEntity.taskName);
        }
        // Status "1" keeps the wait prompt as the click action whether or not a countdown started;
        // the countdown's finish callback later swaps in the claim action.
        if (taskInfoListEntity.status.equals("1")) {
            redPacketLayout.setOnClickListener(promptClickListener);
        } else if (taskInfoListEntity.status.equals("2")) {
            // With status "2" and no server wait, the first view of the day gets a local 60-second
            // wait. The time of that first view is stored in preferences.
            if (taskInfoListEntity.waitHongBaoSeconds == 0) {
                long dayFirstTime = SPUtils.getInstance(thisActivity).getLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, 0);
                //判断是否记录过当天首次时间
                if (dayFirstTime == 0) {//设置默认倒计时

                    // No stored time yet: store now and wait the full 60 seconds.
                    taskInfoListEntity.waitHongBaoSeconds = 60;
                    LogUtils.e("zjz", "currentTime=" + System.currentTimeMillis());
                    SPUtils.getInstance(thisActivity).putLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, System.currentTimeMillis());
                } else {
                    //判断是否是同一天
                    if (!TimeUtils.millis2String(dayFirstTime, TimeUtils.format5).equals(TimeUtils.getNowString(TimeUtils.format5))) {
                        //第二天重置时间
                        SPUtils.getInstance(thisActivity).putLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, System.currentTimeMillis());
                        // The stored and current times formatted with format5 differ, which is
                        // treated as a new day: store now and restart the full 60 seconds.
                        taskInfoListEntity.waitHongBaoSeconds = 60;
                    } else {//说明是同一天
                        long currentTime = System.currentTimeMillis();
                        LogUtils.e("zjz", "dayFirstTime=" + dayFirstTime + ",currentTime=" + currentTime);
                        // Same day: only the rest of the 60 seconds is waited. For example, stored
                        // 20 s ago gives differTime 20 and a wait of 40; after 60 s or more the
                        // wait stays 0. A stored time later than now leaves the wait at 0.
                        if (currentTime > dayFirstTime) {
                            long l = currentTime - dayFirstTime;
                            int differTime = (int) (l / 1000);
                            LogUtils.e("zjz", "时间差=" + differTime);
                            if (differTime < 60) {
                                taskInfoListEntity.waitHongBaoSeconds = 60 - differTime;
                            }

                        }
                    }
                }


                // A positive wait starts the countdown with the wait prompt as the click action; a
                // zero wait makes the packet claimable at once.
                if (taskInfoListEntity.waitHongBaoSeconds > 0) {
                    luckCountingDown = true;
                    countDownUtils = new CountDownUtils(taskInfoListEntity.waitHongBaoSeconds * 1000, 1000,
                            redPacketCountDownText, "type_default", new CountDownUtils.onFinishCallback() {
                        @Override
                        public void onTickFinish() {
                            redPacketCountDownText.setText("幸运红包");
                            redPacketLayout.setOnClickListener(luckRedPacketClickListener);
                            if (!SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
                                SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
                            }
                            if (currentFragment == deskFragment || currentFragment == bookLibraryFragment) {
                                redPacketLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                    countDownUtils.start();
                    redPacketLayout.setOnClickListener(promptClickListener);
                } else {
                    luckCountingDown = false;
                    redPacketLayout.setOnClickListener(luckRedPacketClickListener);
                }
            } else {
                // A positive server wait with status "2" skips the local timer, and the packet is
                // claimable.
                luckCountingDown = false;
                redPacketLayout.setOnClickListener(luckRedPacketClickListener);
            }
        }
    }

    /**
     * Click action while a countdown runs: a centered notice with one button whose callbacks do
     * nothing, so it only informs.
     */
    View.OnClickListener promptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PromptCenterDialog promptCenterDialog = new PromptCenterDialog(thisActivity, "先去看会书，倒计时结束记得回来领红包~", "", true, "1", false, "知道啦", new Complete() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {

                }
            });
            promptCenterDialog.show();
        }
    };

    /**
     * Click action once the packet is claimable. It needs a permitted user and ignores rapid
     * repeat taps, then claims the bag, shows the reward, and starts a new countdown when the
     * server returns a positive wait.
     */
    View.OnClickListener luckRedPacketClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Utils.validateUserPermission(thisActivity)) return;

            if (DoubleUtils.isFastDoubleClick()) return;
            ApiUtils.recLuckBag(thisActivity, new DefaultObserver(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    LuckHongBaoResponse luckHongBaoResponse = (LuckHongBaoResponse) response;
                    //领取成功后重置倒计时并设置倒计时任务
                    showLuckRedPacketResult(luckHongBaoResponse);
                    // Only a positive next wait starts a timer; otherwise the claim action stays
                    // attached.
                    if (luckHongBaoResponse.waitHongBaoSeconds > 0) {
                        countDownUtils = new CountDownUtils(luckHongBaoResponse.waitHongBaoSeconds * 1000, 1000,
                                redPacketCountDownText, "type_default", new CountDownUtils.onFinishCallback() {
                            @Override
                            public void onTickFinish() {
                                redPacketCountDownText.setText("幸运红包");
                                luckCountingDown = false;
                                redPacketLayout.setOnClickListener(luckRedPacketClickListener);
                                if (!SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
                                    SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
                                }
                                if (currentFragment == deskFragment || currentFragment == bookLibraryFragment) {
                                    redPacketLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        countDownUtils.start();
                    }
                }
            });
        }
    };

    /**
     * 幸运红包领取结果弹窗
     */
    private RedPacketShareDialog redPacketShareDialog;

    /**
     * Shows one dialog for the claimed reward, checked in the order cash, coins, then lottery
     * draws; a response with all three zero shows nothing. nextShowContent is stored before the
     * finishing check so it is kept even when no dialog can be shown.
     */
    private void showLuckRedPacketResult(LuckHongBaoResponse luckHongBaoResponse) {
        nextShowContent = luckHongBaoResponse.nextShowContent;
        if (thisActivity == null || isFinishing()) return;
        if (luckHongBaoResponse.rmb != 0) {
            //1.弹窗显示现金
            String saveMoney = String.valueOf((double) luckHongBaoResponse.rmb / 100);
            String rmbContent = "现金红包" + saveMoney + "元";
            redPacketShareDialog = new RedPacketShareDialog(thisActivity, "1");
            redPacketShareDialog.showDialog("红包说明", rmbContent, nextShowContent, "type_none",luckHongBaoResponse.imgUrl, "立即前往");
            // The cash dialog reports share results to this activity, and its share confirm opens
            // the prompt that asks the user to share.
            redPacketShareDialog.setUmShareResultCallBack(this);
            redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                @Override
                public void buttonClick(String data) {

                }

                @Override
                public void shareConfirm() {
                    showCancelRedPacketPrompt(luckHongBaoResponse);
                }
            });
        } else if (luckHongBaoResponse.coins != 0) {
            String coins = "书豆+" + String.valueOf(luckHongBaoResponse.coins);
            // Coins that come with an app scheme use the share-style dialog like cash; coins
            // without one use the simpler coin dialog.
            if (!TextUtils.isEmpty(luckHongBaoResponse.appScheme)) {
                redPacketShareDialog = new RedPacketShareDialog(thisActivity, "1");
                redPacketShareDialog.showDialog("红包说明", coins, nextShowContent, "type_none",luckHongBaoResponse.imgUrl, "立即前往");
                redPacketShareDialog.setUmShareResultCallBack(this);
                redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                    @Override
                    public void buttonClick(String data) {

                    }

                    @Override
                    public void shareConfirm() {
                        showCancelRedPacketPrompt(luckHongBaoResponse);
                    }
                });
            } else {
                redPacketShareDialog = new RedPacketShareDialog(thisActivity, "2");
                String btnText;
                // Button text: while the first-of-day countdown runs, or when nextShowContent
                // starts with the fixed five-minute prefix, the button goes to the task center;
                // otherwise it offers reading.
                if (luckCountingDown) {
                    btnText = "立即前往";
                } else {
                    if (nextShowContent.startsWith("5分钟后")) {
                        btnText = "立即前往";
                    } else {
                        btnText = "去看书";
                    }
                }
                redPacketShareDialog.showDialog("恭喜获得", coins, nextShowContent, "type_bean", luckHongBaoResponse.imgUrl, btnText);
                redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                    @Override
                    public void buttonClick(String data) {
                        // The task-center text opens that route. Any other text selects tab 2 when
                        // the desk is empty, else tab 0, skipping setSelect when that tab is
                        // already shown. The dialog closes in both cases.
                        if (data.equals("立即前往")) {
                            ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                        } else {
                            if (AppConstants.DESK_ISEMPTY) {
                                if (main_tab != null && lastTabPosition != 2) {
                                    main_tab.setSelect(2, false);
                                }
                            } else {
                                if (main_tab != null && lastTabPosition != 0) {
                                    main_tab.setSelect(0, false);
                                }
                            }
                        }
                        redPacketShareDialog.dismiss();
                    }

                    @Override
                    public void shareConfirm() {
                    }
                });
            }

        } else if (luckHongBaoResponse.draw != 0) {
            // Draw counts are shown with a leading plus sign; the button always opens the task
            // center.
            String draw = "+" + luckHongBaoResponse.draw;
            String drawContent = draw + "抽奖次数";
            redPacketShareDialog = new RedPacketShareDialog(thisActivity, "2");
            redPacketShareDialog.showDialog("恭喜获得", drawContent, nextShowContent, "type_lottery", luckHongBaoResponse.imgUrl, "立即前往");
            redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                @Override
                public void buttonClick(String data) {
                    ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                    redPacketShareDialog.dismiss();
                }

                @Override
                public void shareConfirm() {

                }
            });
        }

    }

    //领取现金弹出分享提示
    private PromptCenterDialog promptCenterDialog;

    /**
     * Asks the user to share before taking the cash. Confirm closes the prompt and opens the share
     * dialog with type "18".
     */
    private void showCancelRedPacketPrompt(LuckHongBaoResponse luckHongBaoResponse) {
        promptCenterDialog = new PromptCenterDialog(thisActivity, "提示", getResources().getString(R.string.text_task_cancel_redpacket), false, "type_task_redpacket_notice", true, "赏脸，分享", "有钱，放弃", new Complete() {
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

    /**
     * 接受幸运红包现金的分享事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyTaskEventBus(MyTaskEvent event) {
        // Only "type_redpacket" task events are handled; their share record id is sent to the
        // server.
        if ("type_redpacket".equals(event.getType())) {
            LogUtils.i("zjz", "红包分享领取" + event.getShareRecordId());
            reportRedPacketShare(event);
        }

    }

    /**
     * 幸运红包分享后上报领取现金
     */
    private void reportRedPacketShare(MyTaskEvent event) {
        // Reports the shared record so the cash can be credited; on success the cash dialog closes
        // and its reference is cleared.
        ApiUtils.reportLuckBagRmb(thisActivity, event.getShareRecordId(), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                if (redPacketShareDialog != null && redPacketShareDialog.isShowing()) {
                    redPacketShareDialog.dismiss();//关闭领取现金窗口
                    redPacketShareDialog = null;
                }
            }
        });

    }

    /*
     *口袋分享关闭红包弹窗
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskPocketShareEvent(TaskPocketShareEvent event) {
        // A successful pocket share closes an open cash dialog the same way.
        if (event.shareSuccess && redPacketShareDialog != null && redPacketShareDialog.isShowing()) {
            redPacketShareDialog.dismiss();
            redPacketShareDialog = null;
        }
    }

    /**
     * 领取红包金额
     */
    private void fetchLuckRedPacketRmb(String shareRecordId) {
        // Claims the cash for a share record and shows the success dialog only when the response
        // has a nonzero rmb.
        ApiUtils.recluckhongbaormb(thisActivity, shareRecordId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                LuckHongBaoResponse luckHongBaoResponse = (LuckHongBaoResponse) response;
                if (luckHongBaoResponse != null && luckHongBaoResponse.rmb != 0) {
                    showRmbSuccessDialog(luckHongBaoResponse.rmb);

                }
            }
        });
    }

    /**
     * 成功领取现金弹窗
     */
    private TaskSuccessDialog taskSuccessDialog;

    /**
     * Success dialog for shared cash, with the amount converted from cents as in
     * showLuckRedPacketResult.
     */
    private void showRmbSuccessDialog(int rmb) {
        if (thisActivity == null) return;
        taskSuccessDialog = new TaskSuccessDialog(thisActivity);
        String saveMoney = String.valueOf((double) rmb / 100);
        String rmbContent = "获得现金奖励" + saveMoney + "元";
        taskSuccessDialog.showDialog("分享成功", rmbContent, saveMoney, nextShowContent, "去看书", "type_rmb", true);
        taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
            @Override
            public void taskSuccessButtonClick() {
                // The reading button goes to tab 2 when the desk is empty, else tab 0, then closes
                // the dialog.
                if (AppConstants.DESK_ISEMPTY) {
                    main_tab.setSelect(2, false);
                } else {
                    main_tab.setSelect(0, false);
                }
                taskSuccessDialog.dismiss();
            }

            @Override
            public void taskSuccessCloseClick() {
                taskSuccessDialog.dismiss();
            }
        });

    }

    /**
     * Cancels the running countdown, if any, and clears the reference, so later calls do nothing
     * until a new timer starts.
     */
    public void stopCountDowner() {
        if (countDownUtils != null) {
            countDownUtils.cancel();
            countDownUtils = null;
        }
    }

    /**
     * 检测版本更新
     */
    private void checkAppUpgrade() {
        // Upgrade type "1" shows a dialog with only a confirm button, and its cancel path finishes
        // all activities. Type "2" adds a "later" button whose cancel just closes the dialog. Any
        // other type means no upgrade, and the activity popups run.
        upgradeAppModel = new UpgradeAppModel(thisActivity);
        upgradeAppModel.getUpgradeVersion(new UpgradeAppModel.UpgradeCallBack() {
            @Override
            public void upgradeStatus(String upgradeType, String downLoadUrl) {
                if (upgradeType.equals("1")) {
                    showUpgradeDialog("新版本来了哟是否更新？", "旧版本老得真的断气了，救命，换掉好吗？", false, downLoadUrl, "更新它！", "");
                } else if (upgradeType.equals("2")) {
                    showUpgradeDialog("新版本来了哟是否更新？", "解锁新版就能看到更多免费书籍了！还不更新么？", true, downLoadUrl, "更新它！", "我能忍！");
                } else {//无需升级时查询活动弹窗
                    showActPrizeDialogs();
                }
            }

            @Override
            public void showRedPoint(boolean show) {

            }
        });
    }

    /**
     * 调用弹窗接口
     */

    private FreshManGifBaoDialog freshManGifBaoDialog;
    private ActActivityDialog actActivityDialog;
    private RedPacketToastDialog redPacketToastDialog;
    /**
     * Position passed to the sign-in toast's showDialog, stored by showRedPacketToast.
     */
    private int toastPosition;

    /**
     * Fetches the activity popup list and shows the dialogs in sequence: the freshman gift first,
     * then the configured activity dialog, then the weekly sign-in toast, each one after the
     * previous closes.
     */
    private void showActPrizeDialogs() {
        if (thisActivity == null) {
            return;
        }
        ApiUtils.queryactprize(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ActPrizeResponse actPrizeResponse = (ActPrizeResponse) response;
                // Stops when the activity is finishing, because dialogs cannot be shown then.
                if (isFinishing()) {
                    return;
                }
                // An empty or missing list posts ActPrizeEvent so other screens know no popup will
                // appear.
                if (actPrizeResponse == null || actPrizeResponse.actPrizeList == null || actPrizeResponse.actPrizeList.size() == 0) {
                    EventBus.getDefault().post(new ActPrizeEvent());
                    return;
                }
                List<ActPrizeResponse.ActPrizeListEntity> actPrizeListEntity = actPrizeResponse.actPrizeList;
                // "signin" entries are skipped and "freshman" creates the gift dialog. Each other
                // entry builds a new activity dialog that replaces the previous one, so with
                // [freshman, A, B] the gift shows first and B follows.
                for (int i = 0; i < actPrizeListEntity.size(); i++) {
                    ActPrizeResponse.ActPrizeListEntity actPrizeLists = actPrizeListEntity.get(i);
                    String dialogType = actPrizeLists.popType;
                    if ("signin".equals(dialogType)) {
                        //签到类型此处不处理
                    } else if ("freshman".equals(dialogType)) {
                        //新人福利宝
                        freshManGifBaoDialog = new FreshManGifBaoDialog(thisActivity);
                    } else {
                        //弹窗配置
                        actActivityDialog = new ActActivityDialog(thisActivity);
                        actActivityDialog.setResponse(actPrizeLists);
                    }
                }
                //先弹新人福利gifbao弹否则弹配置弹窗
                if (freshManGifBaoDialog != null) {
                    // The gift dialog shows first; its dismiss callback then moves to the activity
                    // dialog or, if none, the sign-in toast.
                    freshManGifBaoDialog.show();
                    //点击关闭新人福利后弹出配置弹窗
                    freshManGifBaoDialog.setCallback(new FreshmanDialogCallback() {
                        @Override
                        public void dismissDialog() {
                            // showActActivityDialog already shows the dialog when it is not
                            // showing; the isShowing check that follows avoids a second show.
                            if (actActivityDialog != null) {
                                showActActivityDialog();//弹窗配置
                                if (!actActivityDialog.isShowing()) {
                                    actActivityDialog.show();
                                }
                            } else if (redPacketToastDialog != null) {
                                redPacketToastDialog.showDialog(toastPosition);//弹周签到
                            }
                        }
                    });
                } else if (actActivityDialog != null) {
                    // Without a gift dialog, the chain starts at the activity dialog.
                    showActActivityDialog();//弹窗配置
                } else {
                    if (redPacketToastDialog != null) {
                        redPacketToastDialog.showDialog(toastPosition);//弹周签到
                    }
                }
            }
        });
    }

    /**
     * Prepares the weekly sign-in toast and stores the time of this call in preferences. The
     * dialog is shown later by the popup chain at the stored position.
     */
    private void showRedPacketToast(int position, String appScheme) {
        //记录弹窗时间
        SPUtils.getInstance(thisActivity).putLong(AppConstants.SP_MAIN_SIGNIN_DIALOG_TIME, System.currentTimeMillis());
        redPacketToastDialog = new RedPacketToastDialog(thisActivity);
        toastPosition = position;
        redPacketToastDialog.setButtonOnClick(new RedPacketToastDialog.RedPacketToastButtonOnClick() {
            @Override
            public void redPacketOkClick() {
                // 去签到
                if (appScheme != null) {
                    // Confirm sets the flag so the mine fragment can sign in by itself, then
                    // dispatches the JSON scheme. A null scheme only closes the toast.
                    AppConstants.isMyFragmentAutoSignToday = true;
                    GetUiBean bean = new Gson().fromJson(appScheme, GetUiBean.class);
                    IntentUtil.dispatchGTIntent(thisActivity, bean);
                }
                redPacketToastDialog.dismiss();
            }

            @Override
            public void redPacketCloseClick() {
                //关闭弹窗
                redPacketToastDialog.dismiss();
            }
        });

    }

    /**
     * 弹窗配置
     */
    private void showActActivityDialog() {
        // Background taps dispatch the entry's JSON scheme, and dismissal moves on to the sign-in
        // toast.
        actActivityDialog.setClickCallback(new ActActivityDialog.OnActivityClickCallback() {
            @Override
            public void onBackgroundClick(ActPrizeResponse.ActPrizeListEntity actPrizeResponse) {
                String appScheme = actPrizeResponse.appScheme;
                if (appScheme != null) {
                    GetUiBean bean = new Gson().fromJson(appScheme, GetUiBean.class);
                    IntentUtil.dispatchGTIntent(thisActivity, bean);
                }
            }

            @Override
            public void dismissDialog() {
                //弹周签到
                if (redPacketToastDialog != null) {
                    redPacketToastDialog.showDialog(toastPosition);
                }
            }

            // Shows the dialog once its content has loaded; the show call below covers the other
            // order, and the isShowing checks stop a double show.
            @Override
            public void loadSuccess() {
                if (!actActivityDialog.isShowing()) {
                    actActivityDialog.show();
                }
            }
        });
        if (!actActivityDialog.isShowing()) {
            actActivityDialog.show();
        }
    }

    /**
     * Shared upgrade dialog. isForceUpdate is passed to two dialog parameters, and the same flag
     * decides whether cancel finishes all activities.
     */
    private void showUpgradeDialog(String title, String content, boolean isForceUpdate, String downloadUrl, String confirmText, String cancelText) {
        PromptCenterDialog promptCenterDialog = new PromptCenterDialog(thisActivity, title, content, isForceUpdate, "1", isForceUpdate, confirmText, cancelText, new Complete() {
            @Override
            public void confirm() {
                // Confirm starts downloading the app from the URL the server returned.
                DownloadUtils.downloadApp(MainActivity.this, downloadUrl);
            }

            @Override
            public void cancel() {
                if (!isForceUpdate) {
                    finishAllActivity();
                }
            }
        });
        promptCenterDialog.show();
    }

    private void initNoop() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainEvent event) {
        // "select_fragment" switches tabs. Position -1 marks a read-friend request: the event data
        // picks the sub-tab or stores book details, and unknown data is kept in pendingSelectData.
        if (event.getMsg().equals("select_fragment")) {
            LogUtils.i("zjz", "切换界面" + event.getPosition());
            if (main_tab != null) {
                if (event.getPosition() == -1) {
                    readFriendTabType = 0;
                    if (!TextUtils.isEmpty(event.getData())) {
                        if ("value_read_friend_deskmate".equals(event.getData())) {
                            readFriendTabType = 0;
                        } else if ("value_read_friend_club".equals(event.getData())) {
                            readFriendTabType = 1;
                        } else if ("value_read_friend_deskmate_with_bookinfo".equals(event.getData())) {
                            if (!TextUtils.isEmpty(event.getBookId())) {
                                deskMateChooseEvent = new DeskMateChooseEvent(event.getBookId(), event.getBookName(), event.getCoverimg(), event.getAuthor());
                            }
                            readFriendTabType = 0;
                        } else {
                            pendingSelectData = event.getData();
                        }

                    }
                }
                // The tab bar is moved only when the target differs from the shown tab, so repeat
                // events do not reselect it.
                if (lastTabPosition != event.getPosition()) {
                    main_tab.setSelect(event.getPosition(), false);
                }
            }
        } else if ("show_main_red_packet".equals(event.getMsg())) {
            // Other screens can ask to show the red packet, but it appears only over the desk or
            // library tab.
            if (currentFragment == deskFragment || currentFragment == bookLibraryFragment) {
                redPacketLayout.setVisibility(View.VISIBLE);
            }
        } else if ("hide_mine_red_point".equals(event.getMsg())) {
            if (main_tab != null) {
                main_tab.setMineRedPointVisible(View.GONE);
            }
        } else if ("show_mine_red_point".equals(event.getMsg())) {
            if (main_tab != null) {
                main_tab.setMineRedPointVisible(View.VISIBLE);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEventBus(ScrollEvent event) {
        // Switches the tab bar between its refresh look and its normal look as a scrolled list
        // shows or hides content.
        if (event.getType().equals("scroll_show")) {
            main_tab.changeToRefresh();
        } else if (event.getType().equals("scroll_hide")) {
            main_tab.changeToOrigin();
        }
    }

    ////////////////////////////fragment管理///////////////////////
    private void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();
    }

    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the saved tab (0 if the key is missing) and reattaches the fragments
            // already in the manager by their tags.
            currentTabPosition = savedInstanceState.getInt("currentItem");
            dynamicFragment = (DynamicFragment) fragmentManager.findFragmentByTag(dynamicFragmentTag);
            readFriendFragment = (ReadFriendFragment) fragmentManager.findFragmentByTag(readFriendFragmentTag);
            deskFragment = (DeskFragment) fragmentManager.findFragmentByTag(deskFragmentTag);
            bookLibraryFragment = (BookLibraryFragment) fragmentManager.findFragmentByTag(bookStoreFragmentTag);
            myFragment = (MyFragment) fragmentManager.findFragmentByTag(mineFragmentTag);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the requested tab for restoreFragments.
        outState.putInt("currentItem", currentTabPosition);
    }

    /**
     * Shows the fragment for a tab position, creating and adding it with its tag on first use and
     * setting the red packet's visibility for that tab. For example, desk (0) to library (2) hides
     * all fragments, creates the library fragment if null, and leaves lastTabPosition at 2.
     */
    private void switchFragment(int show_position) {
        LogUtils.i("zjz", "show_position=" + show_position + ",lastPosition=" + lastTabPosition);
        // Reselecting the shown tab changes nothing. On tab 1, unless it is a rapid double tap,
        // update_dynamic is posted so the feed can refresh.
        if (lastTabPosition == show_position) {
            if (!DoubleUtils.isFastDoubleClick()) {
                if (lastTabPosition == 1) {
                    EventBus.getDefault().post(new MainEvent(show_position, "update_dynamic"));
                } else if (lastTabPosition == -1) {
                    EventBus.getDefault().post(new MainEvent(show_position, "update_read_friend"));

                }
            }
        } else {
            // The show for an existing fragment is committed in this transaction, after
            // hideAllFragments has committed its own separate hide transactions.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            hideAllFragments();
            switch (show_position) {
                case 0:
                    // Tabs 0 and 2 show the red packet unless the user closed it (stored flag
                    // false, default true); tabs 1 and 3 always hide it.
                    if (SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
                        redPacketLayout.setVisibility(View.VISIBLE);
                    } else {
                        redPacketLayout.setVisibility(View.GONE);
                    }
                    if (deskFragment == null) {
                        deskFragment = new DeskFragment();
                        if (!deskFragment.isAdded()) {
                            // A new fragment is added through the helper with its tag, which lets
                            // restoreFragments find it after recreation. An existing fragment only
                            // needs the show below.
                            ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, deskFragment, R.id.main_fragment, deskFragmentTag);
                        }
                    } else {
                        fragmentTransaction.show(deskFragment).commitAllowingStateLoss();
                    }
                    currentFragment = deskFragment;
                    MKYDEventUtilsBySensor.trackViewScreen("书桌", deskFragmentTag);
                    break;
                case 1:
                    redPacketLayout.setVisibility(View.GONE);
                    if (dynamicFragment == null) {
                        dynamicFragment = DynamicFragment.newInstance();
                        if (!dynamicFragment.isAdded()) {
                            ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, dynamicFragment, R.id.main_fragment, dynamicFragmentTag);
                        }
                    } else {
                        fragmentTransaction.show(dynamicFragment).commitAllowingStateLoss();
                    }
                    currentFragment = dynamicFragment;
                    MKYDEventUtilsBySensor.trackViewScreen("动态", dynamicFragmentTag);
                    break;
                case 2:
                    if (SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
                        redPacketLayout.setVisibility(View.VISIBLE);
                    } else {
                        redPacketLayout.setVisibility(View.GONE);
                    }
                    if (bookLibraryFragment == null) {
                        bookLibraryFragment = BookLibraryFragment.newInstance();
                        if (!bookLibraryFragment.isAdded()) {
                            ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, bookLibraryFragment, R.id.main_fragment, bookStoreFragmentTag);
                        }
                    } else {
                        fragmentTransaction.show(bookLibraryFragment).commitAllowingStateLoss();
                    }
                    currentFragment = bookLibraryFragment;
                    MKYDEventUtilsBySensor.trackViewScreen("书库", bookStoreFragmentTag);
                    break;
                case 3:
                    redPacketLayout.setVisibility(View.GONE);
                    if (myFragment == null) {
                        myFragment = MyFragment.newInstance();
                        if (!myFragment.isAdded()) {
                            ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, myFragment, R.id.main_fragment, mineFragmentTag);
                        }
                    } else {
                        fragmentTransaction.show(myFragment).commitAllowingStateLoss();
                    }
                    currentFragment = myFragment;
                    MKYDEventUtilsBySensor.trackViewScreen("我的", mineFragmentTag);

                    break;
            }
            // Updated only on a real switch, so the reselect check and the event handlers see the
            // new tab.
            lastTabPosition = show_position;
        }
    }


    /**
     * Hides every fragment that exists, each in its own transaction committed with state loss
     * allowed.
     */
    private void hideAllFragments() {
        if (dynamicFragment != null) {
            fragmentManager.beginTransaction().hide(dynamicFragment).commitAllowingStateLoss();
        }
        if (deskFragment != null) {
            fragmentManager.beginTransaction().hide(deskFragment).commitAllowingStateLoss();
        }
        if (bookLibraryFragment != null) {
            fragmentManager.beginTransaction().hide(bookLibraryFragment).commitAllowingStateLoss();
        }
        if (myFragment != null) {
            fragmentManager.beginTransaction().hide(myFragment).commitAllowingStateLoss();
        }
        if (readFriendFragment != null) {
            fragmentManager.beginTransaction().hide(readFriendFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The presenter receives the activity and this class as its MainView.
     */
    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(thisActivity, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK so share callbacks can reach their listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens this activity with only a tab request; onCreate and onNewIntent read skip_position.
     */
    public static void go(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("skip_position", position);
        context.startActivity(intent);
    }

    /**
     * Opens this activity with a tab and both deep-link forms. Keys match the ones read in
     * onCreate and onNewIntent.
     */
    public static void startActivity(Context context, int position, MWIntentBean mwIntentBean, GetUiBean appScheme) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("skip_position", position);
        intent.putExtra("mw_bean", mwIntentBean);
        intent.putExtra("gt_bean", appScheme);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键交给双击退出处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes to the double-click exit helper created in initUI; other keys use
            // the default handling.
            return doubleClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private DoubleClickExitHelper doubleClickExitHelper;

    /**
     * Tab bar callback. It records the requested tab, sends analytics only for user taps, then
     * switches fragments and returns true.
     */
    @Override
    public boolean onSelectChanged(int position, boolean isUser) {
        currentTabPosition = position;

        // Analytics are sent only for user taps, so setSelect calls from code are not counted.
        if (isUser) {
            switch (position) {
                case 4:
                    UMEventUtils.bottomMy();
                    ReportShareEventUtils.reportClickBottomNavigationMy(thisActivity);
                    break;
                case 1:
                    UMEventUtils.bottomReadingFriend();
                    ReportShareEventUtils.reportClickBottomNavigationReadingFriend(thisActivity);
                    break;
                case 0:
                    UMEventUtils.bottomNews();
                    ReportShareEventUtils.reportClickBottomNavigationNews(thisActivity);
                    break;
                case 2:
                    UMEventUtils.bottomDesk();
                    ReportShareEventUtils.reportClickBottomNavigationDesk(thisActivity);
                    break;
                case 3:
                    UMEventUtils.bottomLibrary();
                    ReportShareEventUtils.reportClickBottomNavigationLibrary(thisActivity);
                    break;
            }
        }
        switchFragment(position);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }
        // Stopping the timer here is why onResume asks the server again and rebuilds the
        // countdown.
        stopCountDowner();
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
        // A successful share closes the cash dialog if it is still open; the reference is left in
        // place.
        if (redPacketShareDialog != null && redPacketShareDialog.isShowing()) {
            redPacketShareDialog.dismiss();
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    /**
     * thisActivity is cleared first, so the delayed tooltip dismissal and the null checks in other
     * callbacks skip their work once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (thisActivity != null) {
            thisActivity = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Reset to 0 so the next main screen queries messages at once, without waiting out the
        // two-minute window.
        AppConstants.MAIN_GET_MSG_TIME = 0;
        // Releases the share SDK state held for this activity.
        UMShareAPI.get(this).release();
        if (freshManGifBaoDialog != null) {
            freshManGifBaoDialog = null;
        }
        if (actActivityDialog != null) {
            actActivityDialog = null;
        }
        if (redPacketToastDialog != null) {
            redPacketToastDialog = null;
        }
        // Cancels pending downloads and stops the service started in onCreate.
        DownloadBookService.cancel();
        stopService(new Intent(this, DownloadBookService.class));
    }

    /**
     * A logout event closes every activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusOutEvent(LoginStatusOutEvent loginStatusOutEvent) {
        finishAllActivity();
    }

    //更新删除按钮
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeskCheckTextEvent(DeskCheckTextEvent event) {
        //更新删除按钮的状态;
        updateDeleteCount(event.checkNumber);
    }

    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    /**
     * A count of 0 shows the plain delete label; 3 shows the label followed by "（3）".
     */
    private void updateDeleteCount(int checkNumber) {
        if (checkNumber == 0) {
            tvDelete.setText("删除");
        } else {
            tvDelete.setText("删除（" + checkNumber + "）");
        }
    }

    @BindView(R.id.checkAll)
    TextView checkAll;

    /**
     * Enters or leaves desk management mode. Entering makes the tab bar INVISIBLE, which keeps its
     * space and is the state onResume checks for, shows the delete bar and relabels check-all;
     * leaving restores the tab bar and resets the count. Either way ManagementDeskEvent carries
     * the new state to the desk.
     */
    public void visibleDeleteLayout(boolean visible) {
        if (visible) {
            main_tab.setVisibility(View.INVISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
            checkAll.setText("完成");
        } else {
            main_tab.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.GONE);
            updateDeleteCount(0);

        }
        EventBus.getDefault().post(new ManagementDeskEvent(visible));
    }

    @OnClick({R.id.ll_delete, R.id.checkAll})
    public void onButtomDeleteClick(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                //删除
                if (!DoubleUtils.isFastDoubleClick()) {
                    // Delete posts a batch-exit request for the desk to act on, ignoring rapid
                    // repeat taps.
                    EventBus.getDefault().post(new BatchExitDeskEvent());
                }
                break;
            case R.id.checkAll:
                //完成
                if (layoutBottom.getVisibility() == View.VISIBLE) {
                    // The done button leaves management mode only while the delete bar is visible,
                    // then tells the desk with ManagementDeskEvent(false).
                    layoutBottom.setVisibility(View.GONE);
                    main_tab.setVisibility(View.VISIBLE);
                    tvDelete.setText("删除");
                    EventBus.getDefault().post(new ManagementDeskEvent(false));
                }
                break;
        }
    }

}
