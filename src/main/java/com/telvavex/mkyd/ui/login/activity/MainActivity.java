/*
 * Hosts the app's main screen: a bottom tab bar that swaps four fragments (desk, dynamic, book
 * library and MyFragment) in one container, plus a floating lucky red-packet button and a chain of
 * startup popups. Entry data arrives as intent extras or as the global AppConstants.APP_SCHEME
 * string. It is parsed with Gson into GetUiBean, routed through dispatchGTBean, and may preselect
 * a tab before initUI applies it. Tab changes flow from MainBottomTabBar into onSelectChanged and
 * then showFragment, which hides every known fragment and then shows or adds the target. Other
 * screens steer the activity through EventBus events, while ApiUtils calls drive the message
 * tooltip, the red-packet countdown and reward dialogs, and an upgrade check that decides whether
 * prize popups are queried.
 */
package com.telvavex.mkyd.ui.login.activity;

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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.adlibrary.domain.AD;
import com.dravitro.adlibrary.domain.ADEvent;
import com.dravitro.adlibrary.domain.ADPPlat;
import com.dravitro.adlibrary.listener.IPlugVideoADCallBack;
import com.dravitro.adlibrary.manager.ADPlugManager;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.event.MyTaskEvent;
import com.dravitro.baselibrary.event.RecommBookEvent;
import com.dravitro.baselibrary.event.desk.ManagementDeskEvent;
import com.dravitro.baselibrary.event.main.BatchExitDeskEvent;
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
import com.dravitro.baselibrary.util.DownloadUtils;
import com.dravitro.baselibrary.util.HookClickUtils;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;
import com.dravitro.baselibrary.widget.tooltips.SimpleTooltip;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.callback.FreshmanDialogCallback;
import com.telvavex.mkyd.event.ScrollEvent;
import com.telvavex.mkyd.event.read.DeskMateChooseEvent;
import com.telvavex.mkyd.service.DownloadBookService;
import com.telvavex.mkyd.ui.bookstore.fragment.BookLibraryFragment;
import com.telvavex.mkyd.ui.desk.fragment.DeskFragment;
import com.telvavex.mkyd.ui.dynamic.fragment.DynamicFragment;
import com.telvavex.mkyd.ui.login.presenter.MainPresenter;
import com.telvavex.mkyd.ui.login.view.MainView;
import com.telvavex.mkyd.ui.mine.activity.MyNotificationActivity;
import com.telvavex.mkyd.ui.mine.fragment.MineFragment;
import com.telvavex.mkyd.ui.mine.fragment.MyFragment;
import com.telvavex.mkyd.ui.mine.model.UpgradeAppModel;
import com.telvavex.mkyd.ui.read.fragment.ReadFriendFragment;
import com.telvavex.mkyd.util.CountDownUtils;
import com.telvavex.mkyd.widget.MainBottomTabBar;
import com.telvavex.mkyd.widget.dialog.ActActivityDialog;
import com.telvavex.mkyd.widget.dialog.OpenRedPacketDialog;
import com.telvavex.mkyd.widget.dialog.RedPacketShareDialog;
import com.telvavex.mkyd.widget.dialog.RedPacketToastDialog;
import com.telvavex.mkyd.widget.dialog.TaskSuccessDialog;
import com.telvavex.mkyd.widget.dialog.main.FreshManGifBaoDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.geometerplus.android.fanleui.dialog.RecommBookDialog;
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
 * 主UI界面，业务逻辑由MainPresenter处理
 */
@Route(path = "/app/activity/main_activity")
public class MainActivity extends BaseActivity<MainPresenter> implements UMShareUtils.UMShareResultCallBack, MainView, MainBottomTabBar.OnSelectChangedListener {
    /**
     * Bottom tab bar bound by ButterKnife. initUI sets this activity as its select listener, so
     * selections reach onSelectChanged; setSelect is the usual way code here changes tabs.
     */
    @BindView(R.id.main_tab)
    MainBottomTabBar main_tab;
    /**
     * Window-relative position of the latest touch, overwritten in dispatchTouchEvent for every
     * motion event and truncated to int. It is public and static, so it can be read without a
     * reference to this activity.
     */
    public static int lastTouchX, lastTouchY;
    /**
     * Tags are passed when a fragment is added in showFragment and looked up again in
     * restoreFragments after recreation. The two uses must stay identical, or a restored fragment
     * is not found and a second copy is added on top of it. The book library fragment is stored
     * under FRAGMENT_TAG_BOOK_STORE and MyFragment under FRAGMENT_TAG_MINE.
     */
    private static final String FRAGMENT_TAG_DYNAMIC = "DynamicFragment";
    private static final String FRAGMENT_TAG_READ_FRIEND = "ReadFriendFragment";
    private static final String FRAGMENT_TAG_DESK = "DeskFragment";
    private static final String FRAGMENT_TAG_BOOK_STORE = "BookStoreFragment";
    private static final String FRAGMENT_TAG_MINE = "MineFragment";

    /**
     * The dynamic, desk, book library and MyFragment references are created on first visit in
     * showFragment or recovered by tag in restoreFragments. A null reference means that tab has
     * not been shown in this instance, and hideAllFragments skips it.
     */
    private DynamicFragment dynamicFragment;
    private ReadFriendFragment readFriendFragment;
    private DeskFragment deskFragment;
    private BookLibraryFragment bookLibraryFragment;
    private MineFragment mineFragment;
    private MyFragment myFragment;
    private FragmentManager fragmentManager;
    /**
     * Fragment currently displayed. The countdown callbacks, the show_main_red_packet event and
     * onResume compare it by identity with deskFragment and bookLibraryFragment to decide whether
     * the floating red packet may appear or the delete mode must be closed.
     */
    private Fragment currentFragment;
    /**
     * Written by scheme handling in onCreate, by restoreFragments, onSelectChanged and
     * mainTabSelectChange, and saved under "currentItem". In showFragment, 0 is desk, 1 dynamic, 2
     * book library and 3 MyFragment; requestReaderMsgNum reads it to hide the reader badge on tab
     * 1.
     */
    private int selectedTab = 0;//当前选择的tab position
    /**
     * Index of the tab that showFragment last displayed. It stays -1 until the first switch, so
     * the first call never takes the early-return path. Dialog handlers compare against it to
     * avoid reselecting the tab already shown.
     */
    private int lastTab = -1;
    private UpgradeAppModel upgradeModel;
    private int readFriendType = 1;//主页跳转到阅友tab 0为阅友圈 1为书友圈
    /**
     * Filled in onMainEventBus only when a select_fragment event at position -1 carries data that
     * is none of the three read-friend values.
     */
    private String pendingTabData = "";//主页跳转各tab的标识
    /**
     * Copied from each luck response in showLuckResultDialog and passed as the follow-up line in
     * showRmbSuccess; public, so it can be read from outside this class.
     */
    public String nextShowContent;
    /**
     * Row views inside msgPopup. They are assigned only in initMsgPopup and filled by
     * showNewMsgBubbles, so they stay null until initMsgPopup has run.
     */
    private ImageView newVoteImage;
    private TextView newVoteText;
    private ImageView newLikeImage;
    private TextView newLikeText;
    private ImageView newCommentImage;
    private TextView newCommentText;
    private ImageView newFansImage;
    private TextView newFansText;
    private ImageView newPayCoffeeImage;
    private TextView newPayCoffeeText;
    /**
     * Created in initUI and given every back key press in onKeyDown, so it is null before initUI
     * runs.
     */
    private DoubleClickExitHelper exitHelper;
    /**
     * Last counts that requestMineInfo displayed. Keeping them lets a later response show the
     * tooltip again only when one of the five new-message counts has changed.
     */
    private MineInfoResponse.MineInfoEntity mineInfo;
    /**
     * Read from the key_home_action extra in onNewIntent. The value 1 restarts through
     * LaunchActivity, and onCreate and onResume skip their setup when it is 1.
     */
    private int homeAction = 0;
    private EasyPopup msgPopup;
    private OpenRedPacketDialog openRedPacketDialog;
    private TaskSuccessDialog taskSuccessDialog;
    private RedPacketShareDialog redPacketShareDialog;
    private PromptCenterDialog promptCenterDialog;
    private MyShareDialog shareDialog;
    private FreshManGifBaoDialog freshManDialog;
    private RedPacketToastDialog redPacketToastDialog;
    private ActActivityDialog actActivityDialog;
    /**
     * Amount stored by showRedPacketToast and passed to redPacketToastDialog.showDialog when the
     * popup chain finally reaches the toast dialog.
     */
    private int toastAmount;
    /**
     * Set to true while the same-day 60 s wait runs in handleLuckTask and passed into
     * RedPacketShareDialog.showDialog. It is set back to false when no wait is needed and in the
     * countdown finish callbacks that reset it.
     */
    private boolean luckCountingDown;//抽福利倒计时开始
    /**
     * Reset before each rewarded video load and set by onADComplete. onVideoClose reports the
     * reward only when it is true, so closing the video before it completes earns nothing.
     */
    boolean videoRewarded;//视频奖励回调
    /**
     * False until the first onResume. The view-stack report in onResume is skipped on that first
     * resume and made on each later return to this screen.
     */
    private boolean hasResumed = false;
    /**
     * Book info captured from a select_fragment event whose data is
     * value_read_friend_deskmate_with_bookinfo and whose book id is non-empty.
     */
    private DeskMateChooseEvent deskMateChooseEvent;
    /**
     * Views of the desk-management bottom bar. visibleDeleteLayout, onButtomDeleteClick and
     * onResume swap this bar with main_tab, and tvDelete shows the number of selected books.
     */
    @BindView(com.dravitro.imsdk.R.id.checkAll)
    TextView checkAll;
    @BindView(com.dravitro.imsdk.R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(com.dravitro.imsdk.R.id.tvDelete)
    TextView tvDelete;
    @BindView(com.dravitro.imsdk.R.id.ll_delete)
    LinearLayout ll_delete;

    /**
     * Starts this activity with only a skip_position extra, which initUI or onNewIntent turns into
     * a tab selection. Whether an existing instance receives it through onNewIntent depends on the
     * activity's launch mode.
     */
    public static void go(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("skip_position", position);
        context.startActivity(intent);
    }

    /**
     * Also carries mw_bean and gt_bean. In onCreate both are parsed for a scheme name that may
     * preselect tab 1 or 2, and both are then routed through dispatchGTBean.
     */
    public static void startActivity(Context context, int position, MWIntentBean mwIntentBean, GetUiBean getUiBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("skip_position", position);
        intent.putExtra("mw_bean", mwIntentBean);
        intent.putExtra("gt_bean", getUiBean);
        context.startActivity(intent);
    }

    /**
     * Handles a new launch into the existing instance. setIntent comes first so that later
     * getIntent calls, including the book extras read for the deskmate event below, see this
     * intent rather than the one that created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("zjz", "onNewIntent");
        setIntent(intent);
        homeAction = intent.getIntExtra("key_home_action", 0);
        if (homeAction == 1) {
            restartApp();
        } else {
            // skip_position defaults to -1, which means no tab change; main_tab is checked because
            // it may not be bound yet.
            int position = intent.getIntExtra("skip_position", -1);
            if (position != -1 && main_tab != null) {
                main_tab.setSelect(position, false);
            }
            // A pending scheme in the global AppConstants.APP_SCHEME is parsed, dispatched and
            // then cleared, so onCreate, onNewIntent or onResume handle it only once. A
            // deskMateList scheme also sets readFriendType to 0 first.
            if (!TextUtils.isEmpty(AppConstants.APP_SCHEME)) {
                Gson gson = new Gson();
                GetUiBean bean = gson.fromJson(AppConstants.APP_SCHEME, GetUiBean.class);
                if (bean.getSchemeName().equals("deskMateList")) {
                    readFriendType = 0;
                }
                dispatchGTBean(bean);
                AppConstants.APP_SCHEME = "";
            }
            // The mw_bean scheme is URL-decoded and parsed only when it looks like a JSON object,
            // that is, when it starts with { and ends with }. Anything else is ignored. Unlike
            // onCreate, this path does not change selectedTab.
            MWIntentBean mwIntentBean = intent.getParcelableExtra("mw_bean");
            if (mwIntentBean != null && !TextUtils.isEmpty(mwIntentBean.getAppScheme())) {
                String appScheme = Uri.decode(mwIntentBean.getAppScheme());
                if (appScheme.startsWith("{") && appScheme.endsWith("}")) {
                    Gson gson = new Gson();
                    GetUiBean bean = gson.fromJson(appScheme, GetUiBean.class);
                    if ("deskMateList".equals(bean.getSchemeName())) {
                        readFriendType = 0;
                    }
                    dispatchGTBean(bean);
                }
            }
            // Here gt_bean is dispatched only when its scheme name is non-empty, and no tab is
            // preselected from it.
            GetUiBean mGetuiBean = intent.getParcelableExtra("gt_bean");
            if (mGetuiBean != null && !TextUtils.isEmpty(mGetuiBean.getSchemeName())) {
                dispatchGTBean(mGetuiBean);
            }
            // When the deskMateList extra equals value_read_friend_deskmate, a select_fragment
            // event at position -1 is posted with the book extras. onMainEventBus on this same
            // activity then turns it into a DeskMateChooseEvent.
            String deskMateList = intent.getStringExtra("deskMateList");
            if (deskMateList != null && deskMateList.equals("value_read_friend_deskmate")) {
                EventBus.getDefault().post(new MainEvent(-1, "select_fragment", "value_read_friend_deskmate_with_bookinfo",
                        getIntent().getStringExtra("bookid"),
                        getIntent().getStringExtra("bookName"),
                        getIntent().getStringExtra("coverImg"),
                        getIntent().getStringExtra("author")));
            }
            // fromType challenge opens the circle detail screen for clubId, passing position -1
            // and the selector tab (default 0). challengeMore opens the challenge tab screen with
            // clubId and clubName. Other values do nothing.
            String fromType = intent.getStringExtra("fromType");
            if ("challenge".equals(fromType)) {
                ARouter.getInstance().build("/app/activity/CircleDetail")
                        .withString("clubId", intent.getStringExtra("clubId"))
                        .withInt("position", -1)
                        .withInt("selectorTabPosition", intent.getIntExtra("selectorTabPosition", 0))
                        .navigation();
            } else if ("challengeMore".equals(fromType)) {
                ARouter.getInstance().build("/app/activity/ChallengeTab")
                        .withString("clubId", intent.getStringExtra("clubId"))
                        .withString("clubName", intent.getStringExtra("clubName"))
                        .navigation();
            }
        }
    }

    /**
     * Routes a parsed GetUiBean through IntentUtil.dispatchGTIntent. Any exception is printed and
     * swallowed, so a malformed or unknown bean leaves the main screen running instead of ending
     * it.
     */
    private void dispatchGTBean(final GetUiBean bean) {
        try {
            IntentUtil.dispatchGTIntent(MainActivity.this, bean);
        } catch (Exception e) {
            e.printStackTrace();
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
     * Setup runs before super.onCreate. This way EventBus is registered and selectedTab has
     * already been chosen from the entry schemes by the time initUI reads selectedTab.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.e("zjz", "onCreate==" + homeAction);
        if (homeAction != 1) {
            EventBus.getDefault().register(this);

            // DownloadBookService is started here and stopped in onDestroy; a failure to start is
            // ignored.
            try {
                startService(new Intent(this, DownloadBookService.class));
            } catch (Exception e) {
            }
            MWIntentBean mwIntentBean = getIntent().getParcelableExtra("mw_bean");
            GetUiBean mGetuiBean = getIntent().getParcelableExtra("gt_bean");
            // Reset to true on each creation. showRmbSuccess and the coin reward dialog read it to
            // choose tab 2 (desk empty) or tab 0.
            AppConstants.DESK_ISEMPTY = true;
            if (!TextUtils.isEmpty(AppConstants.APP_SCHEME)) {
                Gson gson = new Gson();
                GetUiBean bean = gson.fromJson(AppConstants.APP_SCHEME, GetUiBean.class);
                if (bean.getSchemeName().equals("deskMateList")) {
                    readFriendType = 0;
                }
                dispatchGTBean(bean);
                AppConstants.APP_SCHEME = "";
            }
            // Scheme names map to a starting tab. deskMateList and clubList give 1, and
            // deskMateList also sets readFriendType to 0. desktop gives 2, and other names keep 0.
            // restoreFragments can still overwrite this from saved state, and a skip_position
            // extra overrides both in initUI.
            if (mwIntentBean != null && !TextUtils.isEmpty(mwIntentBean.getAppScheme())) {
                LogUtils.i("zjz", "Uri.decode(bean.getAppScheme())=" + Uri.decode(mwIntentBean.getAppScheme()));
                String appScheme = Uri.decode(mwIntentBean.getAppScheme());
                if (appScheme.startsWith("{") && appScheme.endsWith("}")) {
                    Gson gson = new Gson();
                    GetUiBean bean = gson.fromJson(appScheme, GetUiBean.class);
                    if ("deskMateList".equals(bean.getSchemeName())) {
                        selectedTab = 1;
                        readFriendType = 0;
                    } else if ("clubList".equals(bean.getSchemeName())) {
                        selectedTab = 1;
                    } else if ("desktop".equals(bean.getSchemeName())) {
                        selectedTab = 2;
                    }
                    SPConfig.setIsVersionCodeAppScheme();
                    dispatchGTBean(bean);
                }
            }
            // gt_bean is dispatched whenever present, even with an empty scheme name.
            // SPConfig.setIsVersionCodeAppScheme is called on both the mw_bean and the gt_bean
            // path.
            if (mGetuiBean != null) {
                if (!TextUtils.isEmpty(mGetuiBean.getSchemeName())) {
                    if ("deskMateList".equals(mGetuiBean.getSchemeName())) {
                        selectedTab = 1;
                        readFriendType = 0;
                    } else if ("clubList".equals(mGetuiBean.getSchemeName())) {
                        selectedTab = 1;
                    } else if ("desktop".equals(mGetuiBean.getSchemeName())) {
                        selectedTab = 2;
                    }
                }
                SPConfig.setIsVersionCodeAppScheme();
                dispatchGTBean(mGetuiBean);
            }
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Order matters here. fragmentManager must exist before restoreFragments, and restoreFragments
     * may replace selectedTab before main_tab selects it. The listener is attached before
     * setSelect, so a selection that notifies it reaches onSelectChanged. For example, a saved tab
     * 2 with skip_position 3 ends on tab 3.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Cleared on each start; only the OK button of the red packet toast sets it to true, just
        // before dispatching that toast's scheme.
        AppConstants.isMyFragmentAutoSignToday = false;
        checkUpgrade();
        initPlaceholder();
        initFragmentManager();
        initLocalPostData();
        initRedPacketViews();
        initShareDialog();
        restoreFragments(savedInstanceState);
        main_tab.setOnSelectChangedListener(this);
        main_tab.setSelect(selectedTab, false);
        exitHelper = new DoubleClickExitHelper(this);
        int position = getIntent().getIntExtra("skip_position", -1);
        if (position != -1
                && main_tab != null) {
            main_tab.setSelect(position, false);
        }
        mvpPresenter.openNotifyPermision();
    }

    /**
     * Replaces this instance with LaunchActivity and finishes it. onNewIntent calls it when
     * key_home_action is 1.
     */
    @Override
    protected void restartApp() {
        LogUtils.e("zjz", "重启app");
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
        finish();
    }

    //初始化发帖保存草稿箱 查询数据库放到子线程中处理
    private void initLocalPostData() {
        //默认一个新建帖子草稿箱
        AppDatabase.getInstance(thisActivity).localPostDao().queryLocalPostData("postNew")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LocalPostData>() {
                    @Override
                    public void accept(LocalPostData localPostData) throws Exception {
                        // Makes sure a draft row of type postNew exists: a null result inserts an
                        // empty default. The error consumer inserts the same default, so a failed
                        // query also ends with an insert. The query runs on the io scheduler and
                        // the callbacks run on the main thread.
                        if (localPostData == null) {
                            LocalPostData defaultData = new LocalPostData();
                            defaultData.setPostType("postNew");
                            CommonMethodManage.insertLocalPostData(thisActivity, defaultData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LocalPostData defaultData = new LocalPostData();
                        defaultData.setPostType("postNew");
                        CommonMethodManage.insertLocalPostData(thisActivity, defaultData);
                    }
                });
        //默认一个编辑帖子草稿箱
        AppDatabase.getInstance(thisActivity).localPostDao().queryLocalPostData("postEdit")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LocalPostData>() {
                    @Override
                    public void accept(LocalPostData localPostData) throws Exception {
                        // Same check for the postEdit draft. The two queries are independent, and
                        // either may finish first.
                        if (localPostData == null) {
                            LocalPostData defaultData = new LocalPostData();
                            defaultData.setPostType("postEdit");
                            CommonMethodManage.insertLocalPostData(thisActivity, defaultData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LocalPostData defaultData = new LocalPostData();
                        defaultData.setPostType("postEdit");
                        CommonMethodManage.insertLocalPostData(thisActivity, defaultData);
                    }
                });
    }

    @Override
    protected void onResume() {
        // Reports this screen to the view stack on every resume except the first one after
        // creation.
        if (hasResumed) {
            ReportShareEventUtils.reportViewStack(this, ActivitySubStringHelper.taskActivityName(getClass().getSimpleName()));
        }
        // Pending global schemes are also consumed here, because APP_SCHEME may be filled while
        // this activity is in the background. Clearing it prevents a second dispatch.
        if (!TextUtils.isEmpty(AppConstants.APP_SCHEME)) {
            Gson gson = new Gson();
            GetUiBean bean = gson.fromJson(AppConstants.APP_SCHEME, GetUiBean.class);
            if (bean.getSchemeName().equals("deskMateList")) {
                readFriendType = 0;
            }
            dispatchGTBean(bean);
            AppConstants.APP_SCHEME = "";
        }
        hasResumed = true;
        super.onResume();
        // While MyFragment is current, it refreshes its own data. Otherwise requestMineInfo may
        // show the message tooltip, subject to its two-minute throttle.
        if (homeAction != 1 && thisActivity != null) {
            if (currentFragment != null && myFragment != null && currentFragment == myFragment) {
                LogUtils.i("zjz", "MainActivity_onResume_initMyData");
                myFragment.initMyData();
            } else {
                LogUtils.i("zjz", "MainActivity_onResume_showPop");
                requestMineInfo();
            }
            // A non-null redPacketCountDownText means initRedPacketViews has run. The luck task is
            // queried again because onPause cancels the running countdown.
            if (redPacketCountDownText != null) {
                initLuckTaskSystem();
            }
            // If the user left while the desk delete mode had hidden the tab bar, the mode is
            // closed on return, but only when the desk is the current fragment.
            if (main_tab.getVisibility() == View.INVISIBLE && deskFragment != null) {
                if (currentFragment == deskFragment) {
                    main_tab.setVisibility(View.VISIBLE);
                    layoutBottom.setVisibility(View.GONE);
                    tvDelete.setText("删除");
                    deskFragment.onManagementDesk(new ManagementDeskEvent(false));
                }
            }
        }
    }

    private void requestMineInfo() {
        LogUtils.i("zjz", "System.currentTimeMillis() - AppConstants.MAIN_GET_MSG_TIME=" + (System.currentTimeMillis() - AppConstants.MAIN_GET_MSG_TIME));
        // Throttled through the global MAIN_GET_MSG_TIME: a request goes out when it is 0 or more
        // than 120000 ms (2 × 60 × 1000) old. For example, after a fetch at time T, a resume at
        // T+90 s does nothing and one at T+130 s fetches again. The timestamp is stored before the
        // call, so a failed request also holds off retries for two minutes; onDestroy resets it to
        // 0.
        if (AppConstants.MAIN_GET_MSG_TIME == 0 || System.currentTimeMillis() - AppConstants.MAIN_GET_MSG_TIME > 2 * 60 * 1000) {
            AppConstants.MAIN_GET_MSG_TIME = System.currentTimeMillis();
            ApiUtils.querymineinfo(thisActivity, new DefaultObserver(thisActivity) {
                @Override
                public void onSuccess(BaseResponse mBaseResponse) {
                    handleSuccess((MineInfoResponse) mBaseResponse);
                }

                // The first result always shows the tooltip. Later results show it only when fans,
                // praises, comments, rewards or votes differ from the stored counts. A change in
                // sysMsgNum alone therefore does not refresh the mine red dot through this path.
                public void handleSuccess(MineInfoResponse response) {
                    if (response != null && response.mineInfo != null) {
                        if (mineInfo == null) {
                            mineInfo = response.mineInfo;
                            showMineTooltip(response.mineInfo);
                        } else {
                            if ((mineInfo.newFansNum != response.mineInfo.newFansNum)
                                    || (mineInfo.newPraises != response.mineInfo.newPraises)
                                    || (mineInfo.newComments != response.mineInfo.newComments)
                                    || (mineInfo.newRewardNum != response.mineInfo.newRewardNum)
                                    || (mineInfo.newVoteNum != response.mineInfo.newVoteNum)) {
                                mineInfo = response.mineInfo;
                                showMineTooltip(response.mineInfo);
                            }
                        }
                    }
                }

                @Override
                public void onFail(BaseResponse baseResponse) {
                    super.onFail(baseResponse);
                }
            });
        }
    }

    /**
     * Updates the reader badge on the tab bar and broadcasts show or hide deskmate message events.
     * For example, with msgNum 3 while tab 1 is selected, the badge stays hidden but the show
     * event is still posted.
     */
    private void requestReaderMsgNum() {
        ApiUtils.queryreadermsgnum(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse mBaseResponse) {
                handleReaderMsgNum((ReaderMsgNumResponse) mBaseResponse);
            }

            public void handleReaderMsgNum(ReaderMsgNumResponse response) {
                if (response.msgNum > 0) {
                    if (selectedTab == 1) {
                        //当前停留在阅友tab，不再显示阅友tab的气泡数字
                        main_tab.setReaderMsgNumVisible(View.GONE);
                    } else {
                        main_tab.setReaderMsgNumVisible(View.VISIBLE);
                    }
                    //阅友新消息
                    EventBus.getDefault().post(new MainEvent(0, "show_reader_deskmate_msg"));
                } else {
                    EventBus.getDefault().post(new MainEvent(0, "hide_reader_deskmate_msg"));
                    main_tab.setReaderMsgNumVisible(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the msgPopup rows, so initMsgPopup must have run first. Each row hides its icon and
     * number when its count is 0; when all five are 0, nothing is shown. Otherwise the popup is
     * shown only above API level LOLLIPOP. It is posted through the mine icon so it runs after the
     * current frame, and a delayed task closes it after 5000 ms if it is still open.
     */
    private void showNewMsgBubbles(final MineInfoResponse.MineInfoEntity mineInfo) {
        if (mineInfo.newFansNum == 0 && mineInfo.newPraises == 0 && mineInfo.newComments == 0 && mineInfo.newRewardNum == 0 && mineInfo.newVoteNum == 0) {
            newFansImage.setVisibility(View.GONE);
            newFansText.setVisibility(View.GONE);
            newCommentImage.setVisibility(View.GONE);
            newCommentText.setVisibility(View.GONE);
            newLikeImage.setVisibility(View.GONE);
            newLikeText.setVisibility(View.GONE);
            newPayCoffeeImage.setVisibility(View.GONE);
            newPayCoffeeText.setVisibility(View.GONE);
            newVoteImage.setVisibility(View.GONE);
            newVoteText.setVisibility(View.GONE);
        } else {
            newFansImage.setVisibility(mineInfo.newFansNum == 0 ? View.GONE : View.VISIBLE);
            newFansText.setVisibility(mineInfo.newFansNum == 0 ? View.GONE : View.VISIBLE);
            newFansText.setText(String.valueOf(mineInfo.newFansNum));
            newCommentImage.setVisibility(mineInfo.newComments == 0 ? View.GONE : View.VISIBLE);
            newCommentText.setVisibility(mineInfo.newComments == 0 ? View.GONE : View.VISIBLE);
            newCommentText.setText(String.valueOf(mineInfo.newComments));
            newLikeImage.setVisibility(mineInfo.newPraises == 0 ? View.GONE : View.VISIBLE);
            newLikeText.setVisibility(mineInfo.newPraises == 0 ? View.GONE : View.VISIBLE);
            newLikeText.setText(String.valueOf(mineInfo.newPraises));
            newPayCoffeeImage.setVisibility(mineInfo.newRewardNum == 0 ? View.GONE : View.VISIBLE);
            newPayCoffeeText.setVisibility(mineInfo.newRewardNum == 0 ? View.GONE : View.VISIBLE);
            newPayCoffeeText.setText(String.valueOf(mineInfo.newRewardNum));
            newVoteImage.setVisibility(mineInfo.newVoteNum == 0 ? View.GONE : View.VISIBLE);
            newVoteText.setVisibility(mineInfo.newVoteNum == 0 ? View.GONE : View.VISIBLE);
            newVoteText.setText(String.valueOf(mineInfo.newVoteNum));
            if (main_tab != null && main_tab.getImgMine() != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (msgPopup != null) {
                        main_tab.getImgMine().post(new Runnable() {
                            @Override
                            public void run() {
                                msgPopup.showAtAnchorView(main_tab.getImgMine(), 1, 0, 0, 0);
                            }
                        });
                    }
                }
            }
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
     * Builds the reusable popup and caches its row views into fields. The arrow's right margin is
     * a fifth of the screen width halved, minus 15 dp and 6.5 dp. For example, a screen 1080 px
     * wide at density 3 gives 108 minus about 45 minus about 20, roughly 43 px.
     */
    private void initMsgPopup() {
        msgPopup = EasyPopup.create()
                .setContentView(thisActivity, R.layout.layout_main_msg_pop_dialog)
                .setAnimationStyle(com.dravitro.imsdk.R.style.RightBottomAnim).
                        setOnViewListener(new EasyPopup.OnViewListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void initViews(View view) {
                                View triangleView = view.findViewById(R.id.v_triangle);
                                triangleView.setBackground(new TriangleDrawable(TriangleDrawable.BOTTOM, getResources().getColor(com.dravitro.imsdk.R.color.color_cc000000)));
                            }
                        })
                .setBackgroundDimEnable(true)
                .setDimValue(0f)
                .setFocusAndOutsideEnable(true)
                .apply();
        final RelativeLayout.LayoutParams paramsTriangle = (RelativeLayout.LayoutParams) msgPopup.findViewById(R.id.v_triangle).getLayoutParams();
        int width = ScreenUtils.getScreenWidth() / 5 / 2;
        paramsTriangle.rightMargin = width - SizeUtils.dp2px(15f) - SizeUtils.dp2px(6.5f);
        newLikeImage = (ImageView) msgPopup.findViewById(R.id.img_new_like);
        newLikeText = (TextView) msgPopup.findViewById(R.id.t_new_like);
        newCommentImage = (ImageView) msgPopup.findViewById(R.id.img_new_comment);
        newCommentText = (TextView) msgPopup.findViewById(R.id.t_new_comment);
        newFansImage = (ImageView) msgPopup.findViewById(R.id.img_new_fans);
        newFansText = (TextView) msgPopup.findViewById(R.id.t_new_fans);
        newPayCoffeeImage = (ImageView) msgPopup.findViewById(R.id.img_new_pay_coffee);
        newPayCoffeeText = (TextView) msgPopup.findViewById(R.id.t_new_pay_coffee);
        newVoteImage = (ImageView) msgPopup.findViewById(R.id.img_new_vote);
        newVoteText = (TextView) msgPopup.findViewById(R.id.t_new_vote);
        LinearLayout container = (LinearLayout) msgPopup.findViewById(com.dravitro.imsdk.R.id.ll_container);
        // Tapping anywhere on the content closes the popup; outside touches are handled by
        // setFocusAndOutsideEnable above.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgPopup != null && msgPopup.isShowing()) {
                    msgPopup.dismiss();
                }
            }
        });
    }

    //有新消息提示时 在我的tab上显示气泡
    private void showMineTooltip(final MineInfoResponse.MineInfoEntity mineInfo) {
        // The red dot on the mine tab follows sysMsgNum only. The five new-message counts drive a
        // separate tooltip, built fresh on each call from the same layout as msgPopup. Its own
        // triangle view is hidden because SimpleTooltip draws an arrow in the main tone colour.
        if (mineInfo.sysMsgNum == 0) {
            //这里不展示数字 只改红点状态
            main_tab.setMineRedPointVisible(View.GONE);
        } else {
            main_tab.setMineRedPointVisible(View.VISIBLE);
        }
        if (mineInfo.newFansNum != 0
                || mineInfo.newPraises != 0
                || mineInfo.newComments != 0
                || mineInfo.newRewardNum != 0
                || mineInfo.newVoteNum != 0) {
            // Anchored above the mine icon. Outside touches dismiss it and inside touches do not,
            // so the container click below is the way into the notification screen.
            final SimpleTooltip tooltip = new SimpleTooltip.Builder(thisActivity)
                    .anchorView(main_tab.getImgMine())
                    .margin(com.dravitro.imsdk.R.dimen.d_0)
                    .padding(com.dravitro.imsdk.R.dimen.d_0, com.dravitro.imsdk.R.dimen.d_0, com.dravitro.imsdk.R.dimen.d_30, com.dravitro.imsdk.R.dimen.d_0)
                    .showArrow(true)
                    .arrowWidth(SizeUtils.dp2px(13f))
                    .arrowHeight(SizeUtils.dp2px(7f))
                    .arrowColor(context.getResources().getColor(R.color.color_main_tone))
                    .gravity(Gravity.TOP)
                    .dismissOnOutsideTouch(true)
                    .dismissOnInsideTouch(false)
                    .contentView(R.layout.layout_main_msg_pop_dialog)
                    .build();
            View triangleView = tooltip.findViewById(R.id.v_triangle);
            ImageView newLikeImage = (ImageView) tooltip.findViewById(R.id.img_new_like);
            TextView newLikeText = (TextView) tooltip.findViewById(R.id.t_new_like);
            ImageView newCommentImage = (ImageView) tooltip.findViewById(R.id.img_new_comment);
            TextView newCommentText = (TextView) tooltip.findViewById(R.id.t_new_comment);
            ImageView newFansImage = (ImageView) tooltip.findViewById(R.id.img_new_fans);
            TextView newFansText = (TextView) tooltip.findViewById(R.id.t_new_fans);
            ImageView newPayCoffeeImage = (ImageView) tooltip.findViewById(R.id.img_new_pay_coffee);
            TextView newPayCoffeeText = (TextView) tooltip.findViewById(R.id.t_new_pay_coffee);
            ImageView newVoteImage = (ImageView) tooltip.findViewById(R.id.img_new_vote);
            TextView newVoteText = (TextView) tooltip.findViewById(R.id.t_new_vote);
            LinearLayout container = (LinearLayout) tooltip.findViewById(com.dravitro.imsdk.R.id.ll_container);
            triangleView.setVisibility(View.GONE);
            newFansImage.setVisibility(mineInfo.newFansNum == 0 ? View.GONE : View.VISIBLE);
            newFansText.setVisibility(mineInfo.newFansNum == 0 ? View.GONE : View.VISIBLE);
            newFansText.setText(String.valueOf(mineInfo.newFansNum));
            newCommentImage.setVisibility(mineInfo.newComments == 0 ? View.GONE : View.VISIBLE);
            newCommentText.setVisibility(mineInfo.newComments == 0 ? View.GONE : View.VISIBLE);
            newCommentText.setText(String.valueOf(mineInfo.newComments));
            newLikeImage.setVisibility(mineInfo.newPraises == 0 ? View.GONE : View.VISIBLE);
            newLikeText.setVisibility(mineInfo.newPraises == 0 ? View.GONE : View.VISIBLE);
            newLikeText.setText(String.valueOf(mineInfo.newPraises));
            newPayCoffeeImage.setVisibility(mineInfo.newRewardNum == 0 ? View.GONE : View.VISIBLE);
            newPayCoffeeText.setVisibility(mineInfo.newRewardNum == 0 ? View.GONE : View.VISIBLE);
            newPayCoffeeText.setText(String.valueOf(mineInfo.newRewardNum));
            newVoteImage.setVisibility(mineInfo.newVoteNum == 0 ? View.GONE : View.VISIBLE);
            newVoteText.setVisibility(mineInfo.newVoteNum == 0 ? View.GONE : View.VISIBLE);
            newVoteText.setText(String.valueOf(mineInfo.newVoteNum));
            // Opens the notification screen with noSeeNum and 0, then dismisses the tooltip.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //消息中心
                    MyNotificationActivity.startActivity(thisActivity, mineInfo.noSeeNum, 0);
                    tooltip.dismiss();
                }
            });
            tooltip.show();
            // Closes the tooltip after 5000 ms; the isDestroyed check stops it from touching a
            // tooltip whose activity has already gone.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tooltip.isShowing() && !isDestroyed()) {
                        tooltip.dismiss();
                    }
                }
            }, 5000);
        }
    }

    /**
     * Created once in initUI. This activity receives its share results through the
     * UMShareResultCallBack methods, and showCancelRedPacketPrompt reuses the dialog.
     */
    private void initShareDialog() {
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
    }

    /**
     * Floating red-packet views bound in initRedPacketViews. Countdowns write their remaining time
     * into redPacketCountDownText, and onResume checks that field before querying the luck task.
     */
    private TextView redPacketCountDownText;
    private RelativeLayout redPacketLayout;
    private ImageView redPacketCloseImage;
    private void initRedPacketViews() {
        redPacketCountDownText = (TextView) findViewById(R.id.t_red_packet_count_down);
        redPacketLayout = (RelativeLayout) findViewById(R.id.rl_red_packet);
        redPacketCloseImage = (ImageView) findViewById(com.dravitro.imsdk.R.id.img_close);
        // Closing hides the button and stores false under SP_MAIN_LUCK_RED_PACKET_VISIBLE.
        // showFragment reads that flag for tabs 0 and 2, and a countdown finish stores true again.
        redPacketCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacketLayout.setVisibility(View.GONE);
                SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, false);
            }
        });
    }

    /**
     * Countdown currently referenced. Each new countdown replaces the reference, and
     * stopCountDowner cancels whichever one it holds at that moment.
     */
    private CountDownUtils countDownUtils;
    private QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity luckTaskInfo;
    /**
     * Last luck response that asked for a video. reportAdReward reuses it after the reward is
     * confirmed, to show the actual prize and start the next wait.
     */
    private LuckHongBaoResponse luckResponse;

    /**
     * Queries the task system for the luckhongbao2 task and passes the first group's task list to
     * handleLuckTask. A null or empty list leaves the button as it was.
     */
    public void initLuckTaskSystem() {
        ApiUtils.querytasksystem2(thisActivity, "1", "0", "luckhongbao2", null, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse mBaseResponse) {
                handleTaskSystem((QueryTaskSystem2Response) mBaseResponse);
            }

            public void handleTaskSystem(QueryTaskSystem2Response response) {
                if (response.taskList != null && response.taskList.size() != 0
                        && response.taskList.get(0).taskInfoList != null
                        && response.taskList.get(0).taskInfoList.size() != 0) {
                    List<QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity> taskList = response.taskList.get(0).taskInfoList;
                    handleLuckTask(taskList);
                }
            }
        });
    }

    /**
     * Set when visibleDeleteLayout(true) puts the desk into management mode. Hiding the layout
     * later notifies the desk only if the mode was entered that way.
     */
    private boolean deleteMode;

    /**
     * Only the first task of the list is used. With status 1, a positive wait starts a countdown
     * whose finish switches the button to the claim click; otherwise the task name is shown. In
     * both cases the click is first set to the hint dialog. Status 2 means claimable, with a local
     * 60 s wait per day. Other statuses only change the text.
     */
    private void handleLuckTask(List<QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity> taskList) {
        luckTaskInfo = taskList.get(0);
        if (luckTaskInfo.status.equals("1")) {
            if (luckTaskInfo.waitHongBaoSeconds > 0) {
                countDownUtils = new CountDownUtils(
                        (luckTaskInfo.waitHongBaoSeconds) * 1000,
                        1000,
                        redPacketCountDownText,
                        "type_default",
                        new CountDownUtils.onFinishCallback() {
                            @Override
                            public void onTickFinish() {
                                redPacketCountDownText.setText("幸运红包");
                                luckCountingDown = false;
                                redPacketLayout.setOnClickListener(luckRedPacketClick);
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
                redPacketCountDownText.setText(luckTaskInfo.taskName);
            }
        } else {
            redPacketCountDownText.setText(luckTaskInfo.taskName);
        }
        if (luckTaskInfo.status.equals("1")) {
            redPacketLayout.setOnClickListener(redPacketHintClick);
        } else if (luckTaskInfo.status.equals("2")) {
            if (luckTaskInfo.waitHongBaoSeconds == 0) {
                //记录当天第一次领取的时间戳
                long dayFirstTime = SPUtils.getInstance(thisActivity).getLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, 0);
                if (dayFirstTime == 0) {
                    //第一次领取
                    luckTaskInfo.waitHongBaoSeconds = 60;
                    LogUtils.e("zjz", "currentTime=" + System.currentTimeMillis());
                    SPUtils.getInstance(thisActivity).putLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, System.currentTimeMillis());
                } else {
                    //不是当天第一次领取时，按照当前时间减去上次领取时间作为计算领取间隔的依据。
                    if (!TimeUtils.millis2String(dayFirstTime, TimeUtils.format5).equals(TimeUtils.getNowString(TimeUtils.format5))) {
                        // Dates are compared as strings in TimeUtils.format5. A stored time from
                        // another day restarts the 60 s from now.
                        SPUtils.getInstance(thisActivity).putLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, System.currentTimeMillis());
                        luckTaskInfo.waitHongBaoSeconds = 60;
                    } else {
                        long currentTime = System.currentTimeMillis();
                        LogUtils.e("zjz", "dayFirstTime=" + dayFirstTime + ",currentTime=" + currentTime);
                        if (currentTime > dayFirstTime) {
                            // Elapsed whole seconds since the stored time. For example, 25400 ms
                            // gives 25, so 35 s remain. At 60 s or more the wait stays 0, and the
                            // button becomes claimable at once.
                            int timeDiff = (int) ((currentTime - dayFirstTime) / 1000);
                            LogUtils.e("zjz", "时间差=" + timeDiff);
                            if (timeDiff < 60) {
                                //值为剩余秒数
                                luckTaskInfo.waitHongBaoSeconds = 60 - timeDiff;
                            }
                        }
                    }
                }
                // A positive wait shows the hint click until the countdown finishes. A zero wait
                // sets the claim click directly.
                if (luckTaskInfo.waitHongBaoSeconds > 0) {
                    luckCountingDown = true;
                    countDownUtils = new CountDownUtils(
                            (luckTaskInfo.waitHongBaoSeconds) * 1000,
                            1000,
                            redPacketCountDownText,
                            "type_default",
                            new CountDownUtils.onFinishCallback() {
                                @Override
                                public void onTickFinish() {
                                    redPacketCountDownText.setText("幸运红包");
                                    redPacketLayout.setOnClickListener(luckRedPacketClick);
                                    if (!SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
                                        SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
                                    }
                                    if (currentFragment == deskFragment || currentFragment == bookLibraryFragment) {
                                        redPacketLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                    countDownUtils.start();
                    redPacketLayout.setOnClickListener(redPacketHintClick);
                } else {
                    luckCountingDown = false;
                    redPacketLayout.setOnClickListener(luckRedPacketClick);
                }
            } else {
                // Status 2 with a non-zero server wait is claimable immediately; no local
                // countdown is started.
                luckCountingDown = false;
                redPacketLayout.setOnClickListener(luckRedPacketClick);
            }
        }
    }

    /**
     * Click used while a countdown runs: a prompt tells the user to read and return when it ends.
     * Both of its callbacks do nothing.
     */
    View.OnClickListener redPacketHintClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new PromptCenterDialog(thisActivity,
                    "先去看会书，倒计时结束记得回来领红包~",
                    "",
                    true,
                    "1",
                    false,
                    "知道啦",
                    new Complete() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    }).show();
        }
    };

    /**
     * Claims the red packet only when Utils.validateUserPermission passes and the tap is not a
     * fast repeat.
     */
    View.OnClickListener luckRedPacketClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Utils.validateUserPermission(thisActivity)) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    requestLuckBag();
                }
            }
        }
    };

    /**
     * Shows the result dialog, then starts the next countdown from response.waitHongBaoSeconds
     * unless showAd is 1. With showAd 1, the countdown waits for reportAdReward after the video.
     * For example, showAd 0 with a wait of 300 runs a 300000 ms countdown ticking every 1000 ms.
     */
    private void requestLuckBag() {
        ApiUtils.recLuckBag(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse mBaseResponse) {
                handleLuckResponse((LuckHongBaoResponse) mBaseResponse);
            }

            public void handleLuckResponse(final LuckHongBaoResponse response) {
                showLuckResultDialog(response);
                if (response.showAd != 1 && response.waitHongBaoSeconds > 0) {
                    countDownUtils = new CountDownUtils(
                            (response.waitHongBaoSeconds) * 1000,
                            1000,
                            redPacketCountDownText,
                            "type_default",
                            new CountDownUtils.onFinishCallback() {
                                @Override
                                public void onTickFinish() {
                                    redPacketCountDownText.setText("幸运红包");
                                    luckCountingDown = false;
                                    redPacketLayout.setOnClickListener(luckRedPacketClick);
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

    //领取抽福利红包dialog
    private void showLuckResultDialog(final LuckHongBaoResponse response) {
        // Chooses exactly one dialog, checked in order: showAd 1 (video first), then a non-zero
        // rmb, then coins, then draw. If all four are 0, no dialog is shown. For example, rmb 0,
        // coins 50 and no appScheme leads to the type 2 dialog.
        nextShowContent = response.nextShowContent;
        if (thisActivity != null && !isFinishing()) {
            // Video branch: the response is kept in luckResponse, and the dialog button starts
            // loadRewardVideo.
            if (response.showAd == 1) {
                luckResponse = response;
                redPacketShareDialog = new RedPacketShareDialog(thisActivity, "3");
                redPacketShareDialog.showDialog(response, luckCountingDown);
                redPacketShareDialog.setUmShareResultCallBack(this);
                redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                    @Override
                    public void buttonClick(String status) {
                        loadRewardVideo();
                    }

                    @Override
                    public void shareConfirm() {

                    }
                });
            } else if (response.rmb != 0) {
                // Cash branch: response.rmb is divided by 100.0 for display, so 150 becomes 1.5.
                // Confirming the share opens the cancel prompt.
                String rmbTitle = "现金红包" + String.valueOf(response.rmb / 100.0) + "元";
                redPacketShareDialog = new RedPacketShareDialog(thisActivity, "1");
                redPacketShareDialog.showDialog(response, luckCountingDown);
                redPacketShareDialog.setUmShareResultCallBack(this);
                redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                    @Override
                    public void buttonClick(String status) {

                    }

                    @Override
                    public void shareConfirm() {
                        showCancelRedPacketPrompt(response);
                    }
                });
            } else if (response.coins != 0) {
                String coinTitle = "书豆+" + String.valueOf(response.coins);
                // Coins with a scheme use the shareable type 1 dialog. Coins without one use type
                // 2, whose button navigates instead.
                if (!TextUtils.isEmpty(response.appScheme)) {
                    redPacketShareDialog = new RedPacketShareDialog(thisActivity, "1");
                    redPacketShareDialog.showDialog(response, luckCountingDown);
                    redPacketShareDialog.setUmShareResultCallBack(this);
                    redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                        @Override
                        public void buttonClick(String status) {

                        }

                        @Override
                        public void shareConfirm() {
                            showCancelRedPacketPrompt(response);
                        }
                    });
                } else {
                    redPacketShareDialog = new RedPacketShareDialog(thisActivity, "2");
                    if (luckCountingDown || nextShowContent.startsWith("5分钟后")) {

                    }
                    redPacketShareDialog.showDialog(response, luckCountingDown);
                    redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                        @Override
                        public void buttonClick(String status) {
                            // The button text decides the target. The go-now label opens the task
                            // centre. Any other label goes to tab 2 when the desk is empty or to
                            // tab 0 otherwise, and setSelect is skipped if lastTab already
                            // matches.
                            if (status.equals("立即前往")) {
                                //去任务中心
                                ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                            } else {
                                if (AppConstants.DESK_ISEMPTY) {
                                    if (main_tab != null && lastTab != 2) {
                                        main_tab.setSelect(2, false);
                                    }
                                } else {
                                    if (main_tab != null && lastTab != 0) {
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
            } else if (response.draw != 0) {
                // Draw-count rewards lead to the task centre from the dialog button, which also
                // closes the dialog.
                String drawTitle = "+" + String.valueOf(response.draw);
                String drawContent = drawTitle + "抽奖次数";
                redPacketShareDialog = new RedPacketShareDialog(thisActivity, "2");
                redPacketShareDialog.showDialog(response, luckCountingDown);
                redPacketShareDialog.setRedPacketShareDialogClickListener(new RedPacketShareDialog.RedPacketShareDialogClickListener() {
                    @Override
                    public void buttonClick(String status) {
                        ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                        redPacketShareDialog.dismiss();
                    }

                    @Override
                    public void shareConfirm() {

                    }
                });
            }
        }
    }

    /**
     * Shows a progress dialog, then loads a task-centre video. onVideoLoad shows it, onADShow
     * closes the red packet dialog and reports the impression, and error or no-data only clears
     * the progress. A reward is claimed on close only if onADComplete fired first.
     */
    private void loadRewardVideo() {
        ProgressUtils.showProgress(this, "加载中...");
        videoRewarded = false;
        ADPlugManager.plug().loadVideoAD(this, ADPPlat.TASKCENTER, new IPlugVideoADCallBack() {
            @Override
            public void onADShow(AD ad) {
                if (redPacketShareDialog != null) {
                    if (redPacketShareDialog.isShowing()) {
                        redPacketShareDialog.dismiss();
                    }
                }
                //上报数据
                ReportShareEventUtils.reportTaskRewardVideoShow(thisActivity, ad.adPid, ad.adEvent, "2");
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onADError(int code, String msg) {
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onADEvent(ADEvent event, Object... params) {

            }

            @Override
            public void onADNoData() {
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onADComplete() {
                videoRewarded = true;
            }

            @Override
            public void onADClick(AD ad) {
                //上报数据
                ReportShareEventUtils.reportTaskRewardVideoClick(thisActivity, ad.adPid, ad.adEvent, "2");
            }

            @Override
            public void onVideoReward(boolean transId, int awardAmount, String s) {

            }

            @Override
            public void onVideoLoad() {
                ADPlugManager.plug().showVideoAD(MainActivity.this);
            }

            @Override
            public void onVideoClose() {
                if (videoRewarded) {
                    reportAdReward();
                }
            }
        });
    }

    /**
     * After the server confirms the video reward, showAd is set to 0 so showLuckResultDialog falls
     * through to the rmb, coins or draw branch. A positive waitHongBaoSeconds starts the next
     * countdown, just as requestLuckBag does for responses without a video.
     */
    private void reportAdReward() {
        ApiUtils.recAdViewReward(thisActivity, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse mBaseResponse) {
                if (luckResponse != null) {
                    luckResponse.showAd = 0;
                    showLuckResultDialog(luckResponse);

                    if (luckResponse.waitHongBaoSeconds > 0) {
                        countDownUtils = new CountDownUtils(
                                (luckResponse.waitHongBaoSeconds) * 1000,
                                1000,
                                redPacketCountDownText,
                                "type_default",
                                new CountDownUtils.onFinishCallback() {
                                    @Override
                                    public void onTickFinish() {
                                        redPacketCountDownText.setText("幸运红包");
                                        luckCountingDown = false;
                                        redPacketLayout.setOnClickListener(luckRedPacketClick);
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
            }
        });
    }

    /**
     * Prompt shown when the user tries to leave a shareable cash or coin reward. Confirming closes
     * it and opens the share dialog with type 18; cancelling does nothing.
     */
    private void showCancelRedPacketPrompt(LuckHongBaoResponse response) {
        promptCenterDialog = new PromptCenterDialog(
                thisActivity,
                "提示",
                getResources().getString(R.string.text_task_cancel_redpacket),
                false,
                "type_task_redpacket_notice",
                true,
                "赏脸，分享",
                "有钱，放弃",
                new Complete() {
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
                }
        );
        promptCenterDialog.show();
    }

    /**
     * Only type_redpacket events are handled. Their share record id is reported to the server
     * through reportLuckBagRmb.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyTaskEventBus(MyTaskEvent myTaskEvent) {
        if ("type_redpacket".equals(myTaskEvent.getType())) {
            LogUtils.i("zjz", "红包分享领取" + myTaskEvent.getShareRecordId());
            reportLuckBagRmb(myTaskEvent);
        }
    }

    private void reportLuckBagRmb(final MyTaskEvent myTaskEvent) {
        ApiUtils.reportLuckBagRmb(thisActivity, myTaskEvent.getShareRecordId(), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse mBaseResponse) {
                // On success an open share dialog is closed and released; one that is no longer
                // showing is left as it is.
                if (redPacketShareDialog != null) {
                    if (redPacketShareDialog.isShowing()) {
                        redPacketShareDialog.dismiss();
                        redPacketShareDialog = null;
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskPocketShareEvent(TaskPocketShareEvent event) {
        // A successful share reported elsewhere closes the red packet share dialog here, too.
        if (event.shareSuccess) {
            if (redPacketShareDialog != null && redPacketShareDialog.isShowing()) {
                redPacketShareDialog.dismiss();
                redPacketShareDialog = null;
            }
        }
    }

    /**
     * Claims the cash part of a red packet by id and shows the success dialog only when the
     * returned rmb is non-zero.
     */
    private void requestLuckRmb(String id) {
        ApiUtils.recluckhongbaormb(thisActivity, id, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse mBaseResponse) {
                handleRmbResponse((LuckHongBaoResponse) mBaseResponse);
            }

            public void handleRmbResponse(LuckHongBaoResponse response) {
                if (response != null && response.rmb != 0) {
                    showRmbSuccess(response.rmb);
                }
            }
        });
    }

    /**
     * Displays rmb divided by 100.0, so 250 shows as 2.5. The button goes to tab 2 when the desk
     * is empty or to tab 0 otherwise; both buttons close the dialog.
     */
    private void showRmbSuccess(int rmb) {
        if (thisActivity != null) {
            taskSuccessDialog = new TaskSuccessDialog(thisActivity);
            String rmbString = String.valueOf(rmb / 100.0);
            String content = "获得现金奖励" + rmbString + "元";
            taskSuccessDialog.showDialog("分享成功", content, rmbString, nextShowContent, "去看书", "type_rmb", true);
            taskSuccessDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
                @Override
                public void taskSuccessButtonClick() {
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
    }

    /**
     * Cancels and drops the referenced countdown. onPause calls it, so onResume has to query the
     * task again to restart.
     */
    public void stopCountDowner() {
        if (countDownUtils != null) {
            countDownUtils.cancel();
            countDownUtils = null;
        }
    }

    /**
     * Startup popups depend on this result. Type 1 is a forced upgrade and type 2 an optional one.
     * Any other type means no upgrade, and only then are the activity and prize popups queried, so
     * an upgrade prompt never competes with them.
     */
    private void checkUpgrade() {
        upgradeModel = new UpgradeAppModel(thisActivity);
        upgradeModel.getUpgradeVersion(new UpgradeAppModel.UpgradeCallBack() {
            @Override
            public void upgradeStatus(String type, String appUrl) {
                if (type.equals("1")) {
                    String title = "新版本来了哟是否更新？";
                    String content = "旧版本老得真的断气了，救命，换掉好吗？";
                    showUpgradeDialog(title, content, false, appUrl, "更新它！", "");
                } else if (type.equals("2")) {
                    String title = "新版本来了哟是否更新？";
                    String content = "解锁新版就能看到更多免费书籍了！还不更新么？";
                    showUpgradeDialog(title, content, true, appUrl, "更新它！", "我能忍！");
                } else {
                    queryActPrize();
                }
            }

            @Override
            public void showRedPoint(boolean isShow) {
            }
        });
    }

    /**
     * Runs after the freshman dialog closes and continues the popup chain: the activity dialog if
     * one was built, otherwise the red packet toast if one was prepared.
     */
    private FreshmanDialogCallback freshmanDialogCallback = new FreshmanDialogCallback() {
        @Override
        public void dismissDialog() {
            if (actActivityDialog != null) {
                showActActivity();
                if (!actActivityDialog.isShowing()) {
                    actActivityDialog.show();
                }
            } else if (redPacketToastDialog != null) {
                redPacketToastDialog.showDialog(toastAmount);
            }
        }
    };

    /**
     * Builds the startup popups from the prize list. signin entries are skipped, freshman builds
     * the freshman dialog, and any other type builds an activity dialog; with several of those,
     * the last one replaces the earlier. Only the first popup in priority order (freshman,
     * activity, toast) is shown here, and the others follow through the dismiss callbacks.
     */
    private void queryActPrize() {
        if (thisActivity != null) {
            ApiUtils.queryactprize(thisActivity, new DefaultObserver(thisActivity) {
                @Override
                public void onSuccess(BaseResponse mBaseResponse) {
                    handleActPrize((ActPrizeResponse) mBaseResponse);
                }

                public void handleActPrize(ActPrizeResponse response) {
                    if (!isFinishing() && response != null) {
                        if (response.actPrizeList != null && response.actPrizeList.size() != 0) {
                            List<ActPrizeResponse.ActPrizeListEntity> actPrizes = response.actPrizeList;
                            for (int i = 0; i < actPrizes.size(); i++) {
                                ActPrizeResponse.ActPrizeListEntity entity = actPrizes.get(i);
                                String type = entity.popType;
                                if (!"signin".equals(type)) {
                                    if ("freshman".equals(type)) {
                                        freshManDialog = new FreshManGifBaoDialog(MainActivity.this);
                                    } else {
                                        actActivityDialog = new ActActivityDialog(MainActivity.this);
                                        actActivityDialog.setResponse(entity);
                                    }
                                }
                            }
                            if (freshManDialog != null) {
                                if (!isFinishing()) {
                                    freshManDialog.show();
                                    freshManDialog.setCallback(freshmanDialogCallback);
                                }
                            } else if (actActivityDialog != null) {
                                showActActivity();
                            } else if (redPacketToastDialog != null) {
                                redPacketToastDialog.showDialog(toastAmount);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Prepares the toast dialog and records the time under SP_MAIN_SIGNIN_DIALOG_TIME but does not
     * show it. It appears later through the popup chain with toastAmount. OK dispatches the given
     * scheme and marks today's sign-in for MyFragment.
     */
    private void showRedPacketToast(final int amount, final String scheme) {
        SPUtils.getInstance(thisActivity).putLong(AppConstants.SP_MAIN_SIGNIN_DIALOG_TIME, System.currentTimeMillis());
        redPacketToastDialog = new RedPacketToastDialog(thisActivity);
        toastAmount = amount;
        redPacketToastDialog.setButtonOnClick(new RedPacketToastDialog.RedPacketToastButtonOnClick() {
            @Override
            public void redPacketOkClick() {
                if (scheme != null) {
                    AppConstants.isMyFragmentAutoSignToday = true;
                    Gson gson = new Gson();
                    GetUiBean bean = gson.fromJson(scheme, GetUiBean.class);
                    dispatchGTBean(bean);
                }
                redPacketToastDialog.dismiss();
            }

            @Override
            public void redPacketCloseClick() {
                redPacketToastDialog.dismiss();
            }
        });
    }

    /**
     * Wires the activity dialog's callbacks and shows it. A background tap dispatches the entry's
     * scheme, closing moves on to the red packet toast, and a finished load shows the dialog if it
     * is not already visible.
     */
    private void showActActivity() {
        actActivityDialog.setClickCallback(new ActActivityDialog.OnActivityClickCallback() {
            @Override
            public void onBackgroundClick(ActPrizeResponse.ActPrizeListEntity entity) {
                String scheme = entity.appScheme;
                if (scheme != null) {
                    Gson gson = new Gson();
                    GetUiBean bean = gson.fromJson(scheme, GetUiBean.class);
                    dispatchGTBean(bean);
                }
            }

            @Override
            public void dismissDialog() {
                if (redPacketToastDialog != null) {
                    redPacketToastDialog.showDialog(toastAmount);
                }
            }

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
     * With cancelable false (type 1), the dialog cannot be dismissed and its cancel action
     * finishes every activity, so the user must update or leave. Confirm starts
     * DownloadUtils.downloadApp for appUrl.
     */
    private void showUpgradeDialog(String title, String content, boolean cancelable, final String appUrl, String confirm, String cancel) {
        PromptCenterDialog mPromptCenterDialog = new PromptCenterDialog(
                thisActivity,
                title,
                content,
                cancelable,
                "1",
                cancelable,
                confirm,
                cancel,
                new Complete() {
                    @Override
                    public void confirm() {
                        DownloadUtils.downloadApp(MainActivity.this, appUrl, true);
                    }

                    @Override
                    public void cancel() {
                        if (!cancelable) {
                            finishAllActivity();
                        }
                    }
                }
        );
        mPromptCenterDialog.show();
    }

    private void initPlaceholder() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainEvent event) {
        // select_fragment switches tabs. Position -1 is a read-friend request whose data picks the
        // deskmate or club view, may capture book info, or stores other data in pendingTabData.
        // The tab is then selected only if it differs from lastTab.
        if (event.getMsg().equals("select_fragment")) {
            LogUtils.i("zjz", "切换界面" + event.getPosition());
            //切换主页阅友tab 阅友圈 or 书友圈
            if (main_tab != null) {
                if (event.getPosition() == -1) {
                    readFriendType = 0;
                    if (!TextUtils.isEmpty(event.getData())) {
                        if ("value_read_friend_deskmate".equals(event.getData())) {
                            readFriendType = 0;
                        } else if ("value_read_friend_club".equals(event.getData())) {
                            readFriendType = 1;
                        } else if ("value_read_friend_deskmate_with_bookinfo".equals(event.getData())) {
                            if (!TextUtils.isEmpty(event.getBookId())) {
                                deskMateChooseEvent = new DeskMateChooseEvent(
                                        event.getBookId(),
                                        event.getBookName(),
                                        event.getCoverimg(),
                                        event.getAuthor());
                            }
                            readFriendType = 0;
                        } else {
                            pendingTabData = event.getData();
                        }
                    }
                }
                if (lastTab != event.getPosition()) {
                    main_tab.setSelect(event.getPosition(), false);
                }
            }
        } else if ("show_main_red_packet".equals(event.getMsg())) {
            // The red packet is shown on request only while the desk or the book library is
            // current.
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
        } else if ("hook_view".equals(event.getMsg())) {
            // Reapplies the click hook to the whole window when another screen asks for it.
            setHookClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEventBus(ScrollEvent event) {
        // Scroll events swap the tab bar button between the refresh form and the normal form.
        if (event.getType().equals("scroll_show")) {
            //显示刷新按钮
            main_tab.changeToRefresh();
        } else if (event.getType().equals("scroll_hide")) {
            //隐藏刷新按钮
            main_tab.changeToOrigin();
        }
    }

    private void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * After recreation, the saved tab index and any fragments the FragmentManager restored are
     * picked up by tag. Without this, showFragment would add second copies over the restored ones.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("currentItem");
            dynamicFragment = (DynamicFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_DYNAMIC);
            readFriendFragment = (ReadFriendFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_READ_FRIEND);
            deskFragment = (DeskFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_DESK);
            bookLibraryFragment = (BookLibraryFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_BOOK_STORE);
            myFragment = (MyFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_MINE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {//保存当前tab位置
        super.onSaveInstanceState(outState);
        // Saved under "currentItem", the key restoreFragments reads back.
        outState.putInt("currentItem", selectedTab);
    }

    private void showFragment(int position) {
        LogUtils.i("zjz", "show_position=" + position + ",lastPosition=" + lastTab);
        // A repeat selection of the shown tab returns early. For tab 1 it posts update_dynamic,
        // unless this is a fast repeat tap.
        if (lastTab == position) {
            if (!DoubleUtils.isFastDoubleClick()) {
                if (lastTab == 1) {
                    EventBus.getDefault().post(new MainEvent(position, "update_dynamic"));
                } else if (lastTab == -1) {
                    EventBus.getDefault().post(new MainEvent(position, "update_read_friend"));
                }
            }
            return;
        }
        // first hide all fragments
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each known fragment is hidden in its own committed transaction first. The transaction
        // opened above is committed only when an existing fragment is shown again; new fragments
        // are added through ActivityManagerUtil with their tag.
        hideAllFragments();
        switch (position) {
            // Tabs 0 and 2 show the floating red packet unless the stored flag is false because
            // the user closed it; tabs 1 and 3 hide it.
            case 0:
                //默认显示红包
                if (SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
                    redPacketLayout.setVisibility(View.VISIBLE);
                } else {
                    redPacketLayout.setVisibility(View.GONE);
                }

                if (deskFragment == null) {
                    deskFragment = new DeskFragment();
                    if (!deskFragment.isAdded()) {
                        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, deskFragment, R.id.main_fragment, FRAGMENT_TAG_DESK);
                    }
                } else {
                    transaction.show(deskFragment).commitAllowingStateLoss();
                }
                // Each case records the new current fragment, tracks the screen view, and
                // reapplies the click hook so the proxy covers the newly shown fragment.
                currentFragment = deskFragment;
                MKYDEventUtilsBySensor.trackViewScreen("书桌", "DeskFragment");
                setHookClick();
                break;
            case 1:
                redPacketLayout.setVisibility(View.GONE);

                if (dynamicFragment == null) {
                    dynamicFragment = DynamicFragment.newInstance();
                    if (!dynamicFragment.isAdded()) {
                        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, dynamicFragment, R.id.main_fragment, FRAGMENT_TAG_DYNAMIC);
                    }
                } else {
                    transaction.show(dynamicFragment).commitAllowingStateLoss();
                }
                currentFragment = dynamicFragment;
                MKYDEventUtilsBySensor.trackViewScreen("动态", "DynamicFragment");
                setHookClick();
                break;
            case 2:
                //默认显示红包
                if (SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
                    redPacketLayout.setVisibility(View.VISIBLE);
                } else {
                    redPacketLayout.setVisibility(View.GONE);
                }

                if (bookLibraryFragment == null) {
                    bookLibraryFragment = BookLibraryFragment.newInstance();
                    if (!bookLibraryFragment.isAdded()) {
                        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, bookLibraryFragment, R.id.main_fragment, FRAGMENT_TAG_BOOK_STORE);
                    }
                } else {
                    transaction.show(bookLibraryFragment).commitAllowingStateLoss();
                }
                currentFragment = bookLibraryFragment;
                MKYDEventUtilsBySensor.trackViewScreen("书库", "BookStoreFragment");
                setHookClick();
                break;
            case 3:
                redPacketLayout.setVisibility(View.GONE);

                if (myFragment == null) {
                    myFragment = MyFragment.newInstance();
                    if (!myFragment.isAdded()) {
                        ActivityManagerUtil.addFragmentToActivityWithTag(fragmentManager, myFragment, R.id.main_fragment, FRAGMENT_TAG_MINE);
                    }
                } else {
                    transaction.show(myFragment).commitAllowingStateLoss();
                }
                currentFragment = myFragment;
                MKYDEventUtilsBySensor.trackViewScreen("我的", "MineFragment");
                setHookClick();
                break;
        }
        // lastTab is updated after the switch. A position outside 0 to 3 matches no case, so
        // currentFragment stays as before and that fragment is what gets reported.
        lastTab = position;
        String fragmentName = ActivitySubStringHelper.subFragmentName(currentFragment.getClass().getSimpleName());
        ReportShareEventUtils.reportViewStack(this, ActivitySubStringHelper.reportFragmentName(ActivitySubStringHelper.subActivityName(getClass().getSimpleName()), fragmentName));
    }

    /**
     * Passes the whole decor view to HookClickUtils, tagged with this class's simple name.
     */
    private void setHookClick() {
        LogUtils.e("hookClick", "mainActivity_setHook");
        HookClickUtils.setViewProxy(getWindow().getDecorView(), MainActivity.class.getSimpleName());
    }

    /**
     * Uses commitAllowingStateLoss, so a tab switch after onSaveInstanceState does not throw; the
     * hide may then not be saved.
     */
    private void hideAllFragments() {
        if (dynamicFragment != null) {
            final FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.hide(dynamicFragment).commitAllowingStateLoss();
        }
        if (deskFragment != null) {
            final FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.hide(deskFragment).commitAllowingStateLoss();
        }
        if (bookLibraryFragment != null) {
            final FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.hide(bookLibraryFragment).commitAllowingStateLoss();
        }
        if (myFragment != null) {
            final FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.hide(myFragment).commitAllowingStateLoss();
        }
        if (readFriendFragment != null) {
            final FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.hide(readFriendFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(thisActivity, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that the share SDK receives the outcome of screens it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //主界面点击两次退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to DoubleClickExitHelper, which decides between a first-press hint and
        // exiting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return exitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the tab bar. Analytics are reported only for taps by the user, chosen by position,
     * and showFragment then runs for every change. A fast second tap on tab 0 scrolls the desk to
     * the top.
     */
    @Override
    public boolean onSelectChanged(final int position, boolean fromUser) {
        selectedTab = position;

        if (fromUser) {
            switch (position) {
                case 0:
                    UMEventUtils.bottomNews();
                    //上报行为
                    ReportShareEventUtils.reportClickBottomNavigationNews(thisActivity);
                    if (DoubleUtils.isFastDoubleClick()) {
                        if (deskFragment != null) {
                            deskFragment.scrollToTop();
                        }
                    }
                    break;
                case 1:
                    UMEventUtils.bottomReadingFriend();
                    //上报行为
                    ReportShareEventUtils.reportClickBottomNavigationReadingFriend(thisActivity);
                    break;
                case 2:
                    UMEventUtils.bottomDesk();
                    //上报行为
                    ReportShareEventUtils.reportClickBottomNavigationDesk(thisActivity);
                    break;
                case 3:
                    UMEventUtils.bottomLibrary();
                    //上报行为
                    ReportShareEventUtils.reportClickBottomNavigationLibrary(thisActivity);
                    break;
                case 4:
                    UMEventUtils.bottomMy();
                    //上报行为
                    ReportShareEventUtils.reportClickBottomNavigationMy(thisActivity);
                    break;
                default:
                    break;
            }
        }
        showFragment(position);
        return true;
    }

    /**
     * Public entry for selecting a tab from outside. showFragment returns early when the index
     * equals lastTab, so a selection that also reaches onSelectChanged does not switch twice.
     */
    public void mainTabSelectChange(int index) {
        if (main_tab != null) {
            selectedTab = index;
            main_tab.setSelect(index,false);
            showFragment(index);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An open share dialog is closed when the activity pauses, and the countdown is cancelled;
        // onResume queries the task again.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        stopCountDowner();
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA shareMedia) {
        // A successful share shows a toast and closes the red packet share dialog if it is open.
        ToastUtils.showShort("分享成功");
        if (redPacketShareDialog != null) {
            if (redPacketShareDialog.isShowing()) {
                redPacketShareDialog.dismiss();
            }
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA shareMedia, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA shareMedia) {

    }

    @Override
    protected void onDestroy() {
        if (thisActivity != null) {
            // thisActivity is cleared before super.onDestroy so callbacks that check it stop
            // acting.
            thisActivity = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the message throttle so the next main screen fetches counts at once; the startup
        // dialogs are cancelled and the download service is stopped.
        AppConstants.MAIN_GET_MSG_TIME = 0;
        UMShareAPI.get(this).release();
        if (freshManDialog != null) {
            freshManDialog.cancel();
            freshManDialog = null;
        }
        if (actActivityDialog != null) {
            actActivityDialog.cancel();
            actActivityDialog = null;
        }
        if (redPacketToastDialog != null) {
            redPacketToastDialog.cancel();
            redPacketToastDialog = null;
        }
        DownloadBookService.cancel();
        stopService(new Intent(this, DownloadBookService.class));
    }

    /**
     * A logout or expired-login event closes every activity through finishAllActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusOutEvent(LoginStatusOutEvent loginStatusOutEvent) {
        finishAllActivity();
    }

    public void onDeskCheckText(int num) {
        setDeleteCount(num);
    }

    /**
     * Shows the delete label alone for 0 and adds the selected count otherwise, so 3 shows the
     * label followed by (3).
     */
    private void setDeleteCount(int num) {
        if (num == 0) {
            tvDelete.setText("删除");
        } else {
            tvDelete.setText("删除（" + num + "）");
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommBookEvent(RecommBookEvent event){
        // Shows the recommendation dialog for the event's book only when Utils.isShowCommendBook
        // allows it for this screen.
        if(Utils.isShowCommendBook(this,getClass().getSimpleName())){
            new RecommBookDialog(this,event.bookid).show();
        }
    }

    /**
     * True hides the tab bar (INVISIBLE keeps its space), shows the delete bar and tells the desk
     * to enter management mode. False restores the tab bar and clears the count, and notifies the
     * desk only if deleteMode was set.
     */
    public void visibleDeleteLayout(boolean isShow) {
        if (isShow) {
            main_tab.setVisibility(View.INVISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
            checkAll.setText("完成");
            deleteMode = true;
            if (deskFragment != null) {
                deskFragment.onManagementDesk(new ManagementDeskEvent(isShow));
            }
        } else {
            main_tab.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.GONE);
            setDeleteCount(0);
            if (deleteMode) {
                if (deskFragment != null) {
                    deskFragment.onManagementDesk(new ManagementDeskEvent(isShow));
                }
                deleteMode = false;
            }
        }
    }

    //书桌管理底部按钮点击
    @OnClick({com.dravitro.imsdk.R.id.ll_delete, com.dravitro.imsdk.R.id.checkAll})
    public void onButtomDeleteClick(View view) {
        switch (view.getId()) {
            case com.dravitro.imsdk.R.id.ll_delete:
                // Delete posts BatchExitDeskEvent on EventBus and also calls the desk fragment
                // directly; fast repeat taps are ignored.
                if (!DoubleUtils.isFastDoubleClick()) {
                    EventBus.getDefault().post(new BatchExitDeskEvent());

                    if (deskFragment != null) {
                        deskFragment.onBatchExitDesk(new BatchExitDeskEvent());
                    }
                }
                break;
            case com.dravitro.imsdk.R.id.checkAll:
                // The done button leaves management mode only while the delete bar is visible. It
                // restores the tab bar and label and tells the desk to exit.
                if (layoutBottom.getVisibility() == View.VISIBLE) {
                    //隐藏删除整个图层
                    layoutBottom.setVisibility(View.GONE);
                    main_tab.setVisibility(View.VISIBLE);
                    tvDelete.setText("删除");
                    //退出删除界面
                    if (deskFragment != null) {
                        deskFragment.onManagementDesk(new ManagementDeskEvent(false));
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records each touch before normal dispatch, so the stored values are current even for
        // touches that views consume.
        lastTouchX = (int) ev.getX();
        lastTouchY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }
}
