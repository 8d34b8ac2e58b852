/*
 * Runs the desk screen: a refreshable list that mixes books, reading clubs and desk mates, a title
 * bar with several actions and a more popup, and a rotating lamp of book titles. DeskPresenter
 * serves the reminder switches, and SubscribeReadPresenterImpl loads the shelf from the local
 * cache and the server and answers through the view callbacks. Rows live in allBooks, split by
 * listType into three group lists that are rejoined before the adapter is refilled. EventBus
 * carries management, batch exit, reminder and prize events; initUI registers and onDestroy
 * unregisters.
 */
package com.telvavex.mkyd.ui.desk.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.BaseView;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.desk.ManagementDeskEvent;
import com.dravitro.baselibrary.event.main.BatchExitDeskEvent;
import com.dravitro.baselibrary.event.main.DeskCheckTextEvent;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.callback.OnSubscribeReadListener;
import com.telvavex.mkyd.event.desk.ActPrizeEvent;
import com.telvavex.mkyd.event.desk.DeskMsgNoticeEvent;
import com.telvavex.mkyd.ui.desk.activity.BorrowFriendActivity;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.desk.activity.DownloadChooseActivity;
import com.telvavex.mkyd.ui.desk.activity.DownloadRecordActivity;
import com.telvavex.mkyd.ui.desk.activity.HistoryActivity;
import com.telvavex.mkyd.ui.desk.activity.MateDetailActivity;
import com.telvavex.mkyd.ui.desk.adapter.SubscribeRead2Adapter;
import com.telvavex.mkyd.ui.desk.presenter.impl.DeskPresenter;
import com.telvavex.mkyd.ui.desk.presenter.impl.SubscribeReadPresenterImpl;
import com.telvavex.mkyd.ui.desk.view.DeskView;
import com.telvavex.mkyd.ui.desk.view.SubscribeReadView;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyShareActivity;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;
import com.telvavex.mkyd.util.ToastUtil;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookLampResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMsgRemindResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

/**
 * 桌面
 */
public class DeskFragment extends BaseFragment<DeskPresenter> implements View.OnClickListener, DeskView, BaseView, SubscribeReadView, UMShareUtils.UMShareResultCallBack, OnSubscribeReadListener {

    //更多Popup
    private EasyPopup morePopup;

    /**
     * These popup row views stay null until initMorePopupViews runs. queryMsgRemindResult and
     * msgRemindResult both write to them, so the popup has to be built first.
     */
    private ImageView ivCreatorState;
    private ImageView ivMsg;
    private ImageView ivQuickInRead;

    private TextView tvCreatorState;
    private TextView tvMsg;
    private TextView tvQuickInRead;

    /**
     * Holds the last reminder switches received from the server. Popup taps read it to work out
     * the flipped value, and msgRemindResult writes the confirmed value back.
     */
    private QueryMsgRemindResponse.ShelvesRemindMapEntity shelvesRemindMap;

    //写作
    private WriteFragment writeFragment;

    //阅读记录
    private RecordReadFragment recordReadFragment;

    /**
     * Stays null when the host activity is not MainActivity, and every caller checks it before
     * use.
     */
    private MainActivity mainActivity;

    @BindView(R.id.ll_title_root)
    LinearLayout mLlTitleRoot;
    @BindView(R.id.tv_read_time)
    BoldTypeFaceNumberTextView mTvReadTime;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_club_home)
    ImageView mIvClubHome;
    @BindView(R.id.iv_desk_sort)
    ImageView mIvDeskSort;
    @BindView(R.id.iv_desk_more)
    ImageView mIvDeskMore;
    @BindView(R.id.rv_desk)
    RecyclerView mRvDesk;
    @BindView(R.id.animation_gift)
    LottieAnimationView animation_gift;
    @BindView(R.id.rl_center)
    RelativeLayout rl_center;
    @BindView(R.id.rl_sort)
    RelativeLayout rl_sort;
    @BindView(R.id.animation_sort)
    LottieAnimationView animation_sort;

    private LinearLayout llCreatorState;
    private LinearLayout llMsg;
    private LinearLayout llQuickInRead;

    /**
     * Set when the club square is opened from the desk. It is only written in this class.
     */
    private int lastEntry = 1;//区分用户从哪个入口进入

    private int initialEntry = 1;

    // The desk list: books, clubs and desk mates the user keeps on the desk.
    private SubscribeReadPresenterImpl presenter;
    private TextView tv_desk_sort;
    private TextView runtext;
    /**
     * Lamp titles from querybooklamp. lampIndex selects the title on screen and wraps back to 0
     * after the last entry.
     */
    List<QueryBookLampResponse.BookLamplistEntity> lampList;

    private RefreshLayout refreshLayout;
    /**
     * hasClubMessages turns true when refreshBookList meets a club row, and pendingGuide turns
     * true after a pause or a prize event. The guide shows only when both hold and the desk is
     * visible, and showing it resets both.
     */
    private boolean hasClubMessages;
    private boolean pendingGuide;
    /**
     * True while the management checkboxes are shown. Pull-to-refresh then only ends the refresh,
     * and the next shelf result clears the flag.
     */
    private boolean inManagementMode;
    private CommonDialog longClickDialog;

    private List<String> menuItems;
    private SubscribeRead2Adapter bookAdapter;
    private MyShareDialog shareDialog;
    private int lampIndex;
    /**
     * selectedPosition and tabType are set by the long-click handlers and read later by the menu
     * and share code. tabType is 0 for a club, 1 for a desk mate and 2 for a book.
     */
    private int selectedPosition;
    private int tabType;
    private String shareObjectId;
    private boolean hidden;
    /**
     * allBooks is the display order and must match bookAdapter position for position: pinned rows
     * first, then the book-type group, then the rest. Each row's listType names its group (2
     * pinned, 3 book type, 1 normal), so a removal knows which group list to touch.
     */
    private List<QueryBookShelvesResponse.BookShelveslist> allBooks = new ArrayList<>();
    private List<QueryBookShelvesResponse.BookShelveslist> topBooks = new ArrayList<>();
    private List<QueryBookShelvesResponse.BookShelveslist> normalBooks = new ArrayList<>();
    private List<QueryBookShelvesResponse.BookShelveslist> bookTypeBooks = new ArrayList<>();
    /**
     * Rows ticked in management mode, in the order they were ticked. Batch exit sends this list to
     * the presenter.
     */
    private List<QueryBookShelvesResponse.BookShelveslist> checkedBooks = new ArrayList<>();
    // 0-书籍优先 1-最新优先
    private int sortType = 1;

    private ObjectAnimator lampAlphaAnimator;
    private ObjectAnimator lampTranslateAnimator;
    private AnimatorSet lampAnimatorSet;
    /**
     * Bound to the main looper, so each lamp rotation starts on the UI thread. Message 101 is the
     * only one it acts on.
     */
    private Handler lampHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                startLampRotation();
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // In any other host, mainActivity stays null and the popup and management actions skip
        // their calls to it.
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    public static DeskFragment newInstance() {
        return new DeskFragment();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is told about hide and show changes only after the view exists, because it is
        // set up in initUI.
        if (isViewCreated) {
            setHidden(hidden);
        }
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_desk;
    }

    @Override
    protected void initUI(Bundle bundle, View rootView) {
        //设置状态栏
        int topMargin = SizeUtils.dp2px(20);

        // Moves the title row below the status bar. For example, 20dp on a screen with density 3
        // gives a top margin of 60 pixels plus the status bar height.
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) mLlTitleRoot.getLayoutParams();
        lps.setMargins(SizeUtils.dp2px(10), topMargin + getStatusBarHeight(), 0, SizeUtils.dp2px(16));

        setupClickListeners();

        //查询桌面显示提醒（订阅更新提醒、桌面消息提醒、快速进入阅读近期阅读内容）
        mvpPresenter.querymsgremind();

        // 书桌列表
        tv_desk_sort = (TextView) rootView.findViewById(R.id.tv_desk_sort);
        runtext = (TextView) rootView.findViewById(R.id.runtext);
        // The @Subscribe methods below depend on this registration, and onDestroy removes it.
        EventBus.getDefault().register(this);
        presenter = new SubscribeReadPresenterImpl(thisActivity, this);
        presenter.start();
        // The adapter must exist before the local list loads, because shelf results are written
        // straight into bookAdapter.
        initRecyclerView();
        initRefreshLayout(rootView);
        //从本地数据库获取订阅书籍
        presenter.getLocalBookSubscribeList();
        presenter.querybooklamp();
        // The saved sort mode is read before updateSortLabel, so the label matches the mode
        // restored from preferences.
        sortType = SPConfig.getDeskSortType(thisActivity);
        updateSortLabel();
        initMenuDialog();
    }

    private void setupClickListeners() {
        mIvSearch.setOnClickListener(this);
        mIvClubHome.setOnClickListener(this);
        rl_sort.setOnClickListener(this);
        mIvDeskMore.setOnClickListener(this);
        rl_center.setOnClickListener(this);
    }

    @Override
    protected DeskPresenter createPresenter() {
        return new DeskPresenter(thisActivity, this);
    }

    @Override
    protected void loadData() {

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
    public void getBookList() {

    }

    @Override
    public void queryMsgRemindResult(QueryMsgRemindResponse response) {
        //实例化更多popup
        initMorePopup();

        // The popup is built first because its row views are only looked up while it is built;
        // without this step the updates below would hit null views. For each switch, a value of
        // "2" shows the row's indicator and selects its text, and any other value hides the
        // indicator.
        shelvesRemindMap = response.getShelvesRemindMap();
        boolean isSerialRemind = "2".equals(shelvesRemindMap.getSerialRemind());
        ivCreatorState.setVisibility(isSerialRemind ? View.VISIBLE : View.INVISIBLE);
        tvCreatorState.setSelected(isSerialRemind);

        boolean isMsgRemind = "2".equals(shelvesRemindMap.getMsgRemind());
        ivMsg.setVisibility(isMsgRemind ? View.VISIBLE : View.INVISIBLE);
        tvMsg.setSelected(isMsgRemind);

        boolean isFastInRead = "2".equals(shelvesRemindMap.getFastInRead());
        ivQuickInRead.setVisibility(isFastInRead ? View.VISIBLE : View.INVISIBLE);
        tvQuickInRead.setSelected(isFastInRead);
    }

    @Override
    public void msgRemindResult(int type, String msgStatus) {
        // type selects the switch: 0 for subscription updates, 1 for notices and 2 for quick
        // reading. The local map is updated as well, so the next popup tap flips from the new
        // value.
        boolean isOpen = "2".equals(msgStatus);
        switch (type) {
            case 0://订阅更新推送
                shelvesRemindMap.setSerialRemind(msgStatus);
                ivCreatorState.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                tvCreatorState.setSelected(isOpen);
                break;

            case 1://公告消息
                shelvesRemindMap.setMsgRemind(msgStatus);
                ivMsg.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                tvMsg.setSelected(isOpen);
                break;

            case 2://快速进入阅读
                shelvesRemindMap.setFastInRead(msgStatus);
                ivQuickInRead.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                tvQuickInRead.setSelected(isOpen);
                break;
            default:
                break;
        }
        // onDeskMsgNoticeEvent in this class applies types 1 and 2 to every list row. Type 0
        // reaches no row field there.
        EventBus.getDefault().post(new DeskMsgNoticeEvent(type, msgStatus));
    }

    private void initMorePopup() {
        // The popup is created only once; later calls do nothing while morePopup is set, so its
        // row views are looked up a single time.
        if (morePopup == null) {
            morePopup = EasyPopup.create()
                    .setContentView(getActivity(), R.layout.layout_desk_more_popup_item)
                    .setAnimationStyle(R.style.RightTop2PopAnim)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        public void initViews(View view) {
                            // The arrow view gets a white triangle background built at runtime.
                            view.findViewById(R.id.v_arrow).
                                    setBackground(new TriangleDrawable(TriangleDrawable.TOP, getResources().getColor(R.color.white)));
                        }
                    })
                    .setBackgroundDimEnable(true)//背景是否变暗
                    .setDimValue(0.2f)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            initMorePopupViews();
        }

    }

    /**
     * Every popup row is routed to this fragment's onClick, which tells the rows apart by view id.
     */
    private void initMorePopupViews() {
        LinearLayout llRead = (LinearLayout) morePopup.findViewById(R.id.ll_read_history);
        LinearLayout llDown = (LinearLayout) morePopup.findViewById(R.id.ll_downloaded);

        llCreatorState = (LinearLayout) morePopup.findViewById(R.id.ll_creator_state);
        llMsg = (LinearLayout) morePopup.findViewById(R.id.ll_msg);
        llQuickInRead = (LinearLayout) morePopup.findViewById(R.id.ll_quick_in_read);

        LinearLayout llTxManger = (LinearLayout) morePopup.findViewById(R.id.ll_management);

        ivCreatorState = (ImageView) morePopup.findViewById(R.id.iv_creator_state);
        ivMsg = (ImageView) morePopup.findViewById(R.id.iv_msg);
        ivQuickInRead = (ImageView) morePopup.findViewById(R.id.iv_quick_in_read);

        tvCreatorState = (TextView) morePopup.findViewById(R.id.tv_creator_state);
        tvMsg = (TextView) morePopup.findViewById(R.id.tv_msg);
        tvQuickInRead = (TextView) morePopup.findViewById(R.id.tv_quick_in_read);

        llRead.setOnClickListener(this);
        llDown.setOnClickListener(this);
        llCreatorState.setOnClickListener(this);
        llMsg.setOnClickListener(this);
        llQuickInRead.setOnClickListener(this);
        llTxManger.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One handler serves the title buttons and the items of the more popup. Popup items
        // dismiss the popup after acting.
        switch (v.getId()) {
            case R.id.iv_search:
                jumpToActivity(SearchActivity.class);
                break;
            case R.id.iv_desk_more:
                if (mainActivity != null) {
                    // The main screen's delete layout is hidden before the popup opens anchored to
                    // the more button.
                    mainActivity.visibleDeleteLayout(false);
                }
                if (morePopup == null) {
                    initMorePopup();
                }
                morePopup.showAtAnchorView(mIvDeskMore, 2, 0, 0, 0);
                break;
            case R.id.iv_club_home://进入 圈子 广场
                lastEntry = 1;
                ARouter.getInstance().build("/app/activity/CircleSquare").navigation();
                break;
            case R.id.rl_sort:
                // Fast repeated taps are ignored. Otherwise the mode flips (0 becomes 1, 1 becomes
                // 0) and is saved before the label animates and the list is regrouped.
                if (!DoubleUtils.isFastDoubleClick()) {
                    sortType = sortType == 0 ? 1 : 0;
                    SPConfig.saveDeskSortType(thisActivity, sortType);
                    toggleSortAnimation();
                    reorderBySortMode();
                }
                break;
            case R.id.rl_center:
                // The task centre opens only when the user check passes. Opening it hides the gift
                // until setQueryTaskSystem2 shows it again.
                if (Utils.validateUserPermission(thisActivity)) {
                    ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                    animation_gift.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ll_read_history://阅读记录
                ReportShareEventUtils.reportClickDeskHistory(thisActivity);
                jumpToActivity(HistoryActivity.class);
                morePopup.dismiss();
                break;
            case R.id.ll_downloaded://已下载
                ReportShareEventUtils.reportClickDeskDownloaded(thisActivity);
                jumpToActivity(DownloadRecordActivity.class);
                morePopup.dismiss();
                break;
            case R.id.ll_creator_state://订阅更新
                if (shelvesRemindMap != null) {
                    // The current value flips, "2" to "1" and anything else to "2". It is sent
                    // alone, with the other two switches passed as null, and the popup row changes
                    // only when msgRemindResult reports back. The two cases below work the same
                    // way.
                    String status = "2".equals(shelvesRemindMap.getSerialRemind()) ? "1" : "2";
                    mvpPresenter.modifymsgremind(status, null, null);
                }
                morePopup.dismiss();
                break;
            case R.id.ll_msg://消息提醒
                if (shelvesRemindMap != null) {
                    String status = "2".equals(shelvesRemindMap.getMsgRemind()) ? "1" : "2";
                    mvpPresenter.modifymsgremind(null, status, null);
                }
                morePopup.dismiss();
                break;
            case R.id.ll_quick_in_read:
                if (shelvesRemindMap != null) {
                    String status = "2".equals(shelvesRemindMap.getFastInRead()) ? "1" : "2";
                    mvpPresenter.modifymsgremind(null, null, status);
                }
                morePopup.dismiss();
                break;
            case R.id.ll_management://管理
                if (mainActivity != null) {
                    mainActivity.visibleDeleteLayout(true);
                }
                morePopup.dismiss();
                break;
            default:
                break;
        }

    }

    private void initMenuDialog() {
        // The dialog starts out with the club menu. Each long-click handler swaps in the menu for
        // its own row before showing the dialog.
        menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_club_longclick2));
        longClickDialog = new CommonDialog(thisActivity, menuItems, true);
        longClickDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int data, String str) {
                // data is the tapped index within whichever menu list was last shown, so the
                // meaning of each case depends on that list.
                handleMenuSelection(data, str);
                // 关闭弹窗
                longClickDialog.dismiss();
            }

            @Override
            public void selectReportPosition(int data, String str) {

            }
        });
    }


    private void handleMenuSelection(int data, String str) {
        // Both fields come from the long-pressed row. selectedPosition must still point at that
        // row in allBooks when the menu is tapped.
        String postType = allBooks.get(selectedPosition).postType;
        String userRole = allBooks.get(selectedPosition).userRole;
        switch (data) {
            case 0:
                // 置顶
                QueryBookShelvesResponse.BookShelveslist book = allBooks.get(selectedPosition);
                // A pinned row asks for "1" and any other row asks for "2". upDateBookShelvesTop
                // moves the row once the presenter answers.
                String isTop = "2".equals(book.getIsTop()) ? "1" : "2";
                presenter.updatebookshelvestop(isTop, book.getObjectid(), book.getType(), book);
                break;
            case 1:
                // 退出书友会/同桌，书籍为私密阅读设置
                if (tabType == 0) {
                    if (!TextUtils.isEmpty(postType) && "1".equals(postType)) {
                        showShareDialog();
                    } else {
                        presenter.exitClub(allBooks.get(selectedPosition));
                    }
                } else if (tabType == 1) {
                    if (!TextUtils.isEmpty(userRole) && "1".equals(userRole)) {
                        showShareDialog();
                    } else {
                        presenter.quitDesk(allBooks.get(selectedPosition));
                    }
                } else {
                    presenter.operateusersub(allBooks.get(selectedPosition).getIsPrivate(), allBooks.get(selectedPosition).getObjectid(), selectedPosition);
                }
                break;
            case 2:
                // 取消订阅
                if (tabType == 2) {
                    // Only books unsubscribe here. userSubscribe removes the row once the
                    // presenter reports success.
                    presenter.userSubscribe(allBooks.get(selectedPosition), "2");
                } else {
                    showShareDialog();
                }
                break;
            case 3:
                // 分享
                showShareDialog();
                break;
            case 4:
                // 下载
                QueryBookShelvesResponse.BookShelveslist bookShelves = allBooks.get(selectedPosition);
                // An authorize id of "9" blocks the download. Otherwise the charge type decides:
                // "1" opens the chapter choice screen, "2" first asks the presenter about the
                // purchase, and any other value does nothing.
                if (bookShelves.getAuthorizeid() != null && "9".equals(bookShelves.getAuthorizeid())) {
                    ToastUtils.showShort("该书籍暂不支持下载");
                } else {
                    String authorizeid = bookShelves.getChargeType();
                    String bookid = bookShelves.getObjectid();
                    if ("1".equals(authorizeid)) {
                        Intent intent = new Intent(thisActivity, DownloadChooseActivity.class);
                        intent.putExtra("bookid", bookid);
                        intent.putExtra("authorizeid", authorizeid);
                        intent.putExtra("fromType", "desk");
                        startActivity(intent);
                    } else if ("2".equals(authorizeid)) {
                        presenter.querybuybook(bookid, bookShelves.getAuthorizeid());
                    }
                }
                break;
            case 5:
                // 借书
                UMEventUtils.borrowEllipsis();
                ReportShareEventUtils.reportBorrowBookSourceClick(thisActivity);
                // Opens the friend screen for lending the long-pressed book, tagged with the desk
                // share source.
                Intent borrowIntent = new Intent(getContext(), BorrowFriendActivity.class);
                borrowIntent.putExtra("bookid", allBooks.get(selectedPosition).getObjectid());
                borrowIntent.putExtra("fromType", "bookDeskShare");
                startActivity(borrowIntent);
                break;
        }
    }

    private void showShareDialog() {
        String shareType;
        String typending;
        // tabType selects the share type code and the dialog style. Only clubs use the card style,
        // and any value outside 0 to 2 falls back to code "2".
        if (tabType == 0) {
            shareType = "7";
            typending = "type_with_card";
        } else if (tabType == 1) {
            shareType = "3";
            typending = "type_normal";
        } else if (tabType == 2) {
            shareType = "24";
            typending = "type_normal";
        } else {
            shareType = "2";
            typending = "type_normal";
        }
        String shareId = allBooks.get(selectedPosition).getObjectid();
        shareDialog = new MyShareDialog(thisActivity, typending);
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.showDialog(shareType, shareId, typending);
        // The card button opens the reading party share screen with the club's logo and name. It
        // reads allBooks at selectedPosition when tapped, not when the dialog opens.
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int postion) {
                ReadingPartyShareActivity.startActivity(thisActivity, allBooks.get(selectedPosition).getClubLogo(), shareId, allBooks.get(selectedPosition).getClubName());
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // While hidden, onResume skips the reload. setHidden reloads once the fragment is shown
        // again.
        if (!hidden) {
            refreshAllData();
        }
    }

    private void refreshAllData() {
        // 刷新任务信息、书架数据和福利中心状态
        if (presenter != null) {
            presenter.querymytaskinfo();
            presenter.querybookshelves();
            presenter.querytasksystem2();
        }
    }

    /**
     * Becoming visible reloads data, the same as onResume does.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (!this.hidden) {
            refreshAllData();
        }
    }

    private void initRefreshLayout(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With a network, the refresh indicator stays until the server result reaches
                // setQueryBookShelves. Offline, the local cache is loaded instead. In management
                // mode the refresh just ends.
                if (!inManagementMode) {
                    if (NetworkUtils.isConnected()) {   //有网络
                        presenter.querybookshelves();
                        refreshLayout.setDisableContentWhenRefresh(true);
                        //在网络请求后再finishRefresh()；
                    } else {  //无网络
                        //读取本地数据
                        presenter.getLocalBookSubscribeList();
                    }
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setHeaderHeight(70);
    }


    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvDesk.setLayoutManager(layoutManager);
        bookAdapter = new SubscribeRead2Adapter(getActivity(), this);
        mRvDesk.setAdapter(bookAdapter);
        // With no item animator, the frequent clear-and-refill rebuilds redraw without change
        // animations.
        mRvDesk.setItemAnimator(null);
    }

    /**
     * Regroups allBooks after the sort toggle. Mode 0 splits rows into pinned, book type ("1") and
     * normal, keeping their order inside each group. Mode 1 puts every unpinned row into
     * normalBooks, sorted newest first. For example, with A pinned, B a book and C a club, mode 0
     * gives A, B, C, while mode 1 gives A, then B and C by edit time.
     */
    private void reorderBySortMode() {
        topBooks.clear();
        bookTypeBooks.clear();
        normalBooks.clear();
        switch (sortType) {
            case 0:
                for (QueryBookShelvesResponse.BookShelveslist book : allBooks) {
                    if ("2".equals(book.getIsTop())) {
                        book.listType = 2;
                        topBooks.add(book);
                    } else {
                        if ("1".equals(book.getType())) {
                            book.listType = 3;
                            bookTypeBooks.add(book);
                        } else {
                            book.listType = 1;
                            normalBooks.add(book);
                        }
                    }
                }
                break;
            case 1:
                for (QueryBookShelvesResponse.BookShelveslist book : allBooks) {
                    if ("2".equals(book.getIsTop())) {
                        book.listType = 2;
                        topBooks.add(book);
                    } else {
                        book.listType = 1;
                        normalBooks.add(book);
                    }
                }
                sortByEditTime(normalBooks);
                break;
            default:
                break;
        }
        // The groups are joined pinned, book type, normal, and the adapter is refilled from
        // allBooks so positions stay aligned.
        allBooks.clear();
        allBooks.addAll(topBooks);
        allBooks.addAll(bookTypeBooks);
        allBooks.addAll(normalBooks);
        bookAdapter.clear();
        bookAdapter.addAll(allBooks);
    }

    private void toggleSortAnimation() {
        // The label slides 20 pixels up while fading out over 400 ms, gets its other text, then
        // slides in from 20 below while fading in. The new text is chosen from the current text,
        // not from sortType.
        if (!animation_sort.isAnimating()) {
            animation_sort.playAnimation();
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(tv_desk_sort,
                    "translationY", 0,
                    -20);
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(tv_desk_sort, "alpha", 1, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimator1).with(alpha1);
            animatorSet.setDuration(400);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    String typeStr = "最新优先".equals(tv_desk_sort.getText().toString()) ? "书籍优先" : "最新优先";
                    tv_desk_sort.setText(typeStr);
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(tv_desk_sort,
                            "translationY", 20, 0);
                    ObjectAnimator alpha2 = ObjectAnimator.ofFloat(tv_desk_sort, "alpha", 0, 1);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(objectAnimator2).with(alpha2);
                    animatorSet.setDuration(400);
                    animatorSet.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Groups freshly loaded rows the same way reorderBySortMode does. Ordering inside each group
     * is left to refreshBookList, which sorts every group by edit time and also requests unread
     * counts.
     */
    private void reorderLoadedBooks() {
        topBooks.clear();
        bookTypeBooks.clear();
        normalBooks.clear();
        switch (sortType) {
            case 0:
                for (QueryBookShelvesResponse.BookShelveslist book : allBooks) {
                    if ("2".equals(book.getIsTop())) {
                        book.listType = 2;
                        topBooks.add(book);
                    } else {
                        if ("1".equals(book.getType())) {
                            book.listType = 3;
                            bookTypeBooks.add(book);
                        } else {
                            book.listType = 1;
                            normalBooks.add(book);
                        }
                    }
                }
                break;
            case 1:
                for (QueryBookShelvesResponse.BookShelveslist book : allBooks) {
                    if ("2".equals(book.getIsTop())) {
                        book.listType = 2;
                        topBooks.add(book);
                    } else {
                        book.listType = 1;
                        normalBooks.add(book);
                    }
                }
                break;
            default:
                break;
        }
        refreshBookList();
    }

    private void updateSortLabel() {
        // Mode 0 shows the book-first label and mode 1 the newest-first label. Any other value
        // leaves the text unchanged.
        switch (sortType) {
            case 0:
                tv_desk_sort.setText("书籍优先");
                break;
            case 1:
                tv_desk_sort.setText("最新优先");
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void sortByEditTime(List<QueryBookShelvesResponse.BookShelveslist> dataList) {
        // Sorts in place, newest first, by comparing the edit time strings with b before a. The
        // order is text order, so it follows time order only while all edit times share one
        // fixed-width format. The raw Comparator is why each element is cast.
        Collections.sort(dataList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByEditTime((QueryBookShelvesResponse.BookShelveslist) o1, (QueryBookShelvesResponse.BookShelveslist) o2);
            }

            public int compareByEditTime(QueryBookShelvesResponse.BookShelveslist a, QueryBookShelvesResponse.BookShelveslist b) {
                return b.getEditTime().compareTo(a.getEditTime());
            }
        });
    }

    /**
     * The shelf list here comes from the server and the local cache only; download marks are not
     * reported to the desk.
     */
    @Override
    public void localDownloadBookIds(String ids) {
    }

    /**
     * A club or desk mate whose last message could not be read keeps the text it shows.
     */
    @Override
    public void getLastMessageFail() {
    }

    @Override
    public void setQueryBookShelves(QueryBookShelvesResponse queryBookShelvesResponse, int type, boolean hasMore) {
        //收到书架数据后退出管理模式
        inManagementMode = false;
        // Every shelf result clears the management flag, even an error result.
        if (type != 10) {  //查询类型等于10的时候不需要取消下拉刷新
            refreshLayout.finishRefresh();
        }
        // Type codes: 1 is the first page, 2 is an error, 3 is the next page, 4 pauses loading
        // more, 10 replaces allBooks without touching the adapter, and 11 empties the list only
        // when offline.
        switch (type) {
            case 1:
                //初始化数据
                if (queryBookShelvesResponse.getBookShelveslist() != null && queryBookShelvesResponse.getBookShelveslist().size() != 0) {
                    AppConstants.DESK_ISEMPTY = false;
                    allBooks.clear();
                    allBooks.addAll(queryBookShelvesResponse.getBookShelveslist());
                    reorderLoadedBooks();
                } else {
                    //显示空页面
                    AppConstants.DESK_ISEMPTY = true;
                    allBooks.clear();
                    topBooks.clear();
                    bookTypeBooks.clear();
                    normalBooks.clear();
                    bookAdapter.clear();
                    //启动后书桌为空时跳转到加书页面
                    if(AppConstants.IS_LAUNCH){
                        MainActivity.go(thisActivity, 2);
                        AppConstants.IS_LAUNCH = false;
                    }
                }
                break;
            case 2:
                // The list keeps what the local copy showed.
                AppConstants.DESK_ISEMPTY = true;
                break;
            case 3:
                //加载下一页书籍
                if (queryBookShelvesResponse.getBookShelveslist().size() != 0) {
                    allBooks.addAll(queryBookShelvesResponse.getBookShelveslist());
                    bookAdapter.addAll(queryBookShelvesResponse.getBookShelveslist());
                } else {
                    bookAdapter.stopMore();
                }
                break;
            case 4:
                //停止加载书籍
                bookAdapter.pauseMore();
                break;
            case 10:
                //全量重新设置最新数据
                allBooks.clear();
                // Only allBooks changes. The adapter keeps its rows and the group lists keep their
                // old grouping until the next rebuild.
                allBooks.addAll(queryBookShelvesResponse.getBookShelveslist());

                break;
            case 11:
                // Offline the adapter is emptied; online its rows stay.
                if (!NetworkUtils.isConnected()) {
                    bookAdapter.clear();
                }
                break;
            default:
                break;
        }
    }

    private void refreshBookList() {
        // Each club row (type "2") and CP row ("3") asks the presenter for its unread count,
        // passing its index before sorting. A club row also sets hasClubMessages. After that each
        // group is sorted newest first, the groups are joined and the adapter is refilled.
        for (int i = 0; i < allBooks.size(); i++) {
            QueryBookShelvesResponse.BookShelveslist book = allBooks.get(i);
            switch (book.getType()) {
                case "2":
                    hasClubMessages = true;
                    //书友会未读消息数目
                    presenter.getClubUnReadMessageNum(book.getObjectid(), i);
                    break;
                case "3":
                    //CP未读消息数目
                    presenter.getCPUnReadMessageNum(book.getObjectid(), i);
                    break;
                default:
                    break;
            }
        }
        sortByEditTime(topBooks);
        sortByEditTime(bookTypeBooks);
        sortByEditTime(normalBooks);
        allBooks.clear();
        allBooks.addAll(topBooks);
        allBooks.addAll(bookTypeBooks);
        allBooks.addAll(normalBooks);
        bookAdapter.clear();
        bookAdapter.addAll(allBooks);
        // The guide shows on this pass only if it was armed by a pause or a prize event, a club
        // row was seen and the desk is visible. Resetting both flags limits it to one showing per
        // arming.
        if (pendingGuide && hasClubMessages && !hidden) {
            presenter.showGuideView();
            pendingGuide = false;
            hasClubMessages = false;
        }
    }

    @Override
    public void userSubscribe(QueryBookShelvesResponse.BookShelveslist book, boolean isSubSuccess) {
        // Only a successful unsubscribe removes the row, which is located in allBooks with
        // indexOf.
        if (isSubSuccess) {   // 操作成功后移除该项
            removeBookAt(allBooks.indexOf(book));
        }
    }

    /**
     * The database delete runs on the disk IO thread, while the removals from allBooks, the group
     * lists and bookAdapter run on the UI thread. itemPosition is read from allBooks before that
     * position is removed, so the same index must still address the same book in both lists.
     */
    private void removeBookAt(int itemPosition) {
        final QueryBookShelvesResponse.BookShelveslist shelveslist = allBooks.get(itemPosition);
        final String deleteId = shelveslist.getObjectid();
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(getActivity()).bookSubscribeDao().delete(deleteId);
            }
        });
        // listType names the group that holds the row, so only that group list is searched. A row
        // with another listType is removed from allBooks and the adapter only.
        switch (shelveslist.listType) {
            case 1:
                normalBooks.remove(shelveslist);
                break;
            case 2:
                topBooks.remove(shelveslist);
                break;
            case 3:
                bookTypeBooks.remove(shelveslist);
                break;
            default:
                break;
        }
        allBooks.remove(itemPosition);
        //删除成功
        bookAdapter.remove(itemPosition);
        // An empty desk clears IS_LAUNCH, so a later empty first page does not open the add-book
        // page.
        if (allBooks == null || allBooks.size() == 0) {
            AppConstants.IS_LAUNCH = false;
        }
    }


    @Override
    public void querybooklamp(QueryBookLampResponse queryBookLampResponse) {
        lampList = queryBookLampResponse.getBookLamplist();
        // The title at lampIndex shows at once. With two or more titles the first rotation starts
        // after 5000 ms, and startLampRotation schedules each one after that. A single title never
        // rotates.
        if (lampList != null && lampList.size() > 0) {
            runtext.setText(lampList.get(lampIndex).getLampTitle());
            if (lampList.size() > 1) {
                lampHandler.sendEmptyMessageDelayed(101, 5000);
            }
        }
        // A tap opens the book of whichever title is current at tap time, reading lampIndex then,
        // and reports the tap first.
        runtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lampList != null && lampList.size() > lampIndex) {
                    QueryBookLampResponse.BookLamplistEntity bookLamplistEntity = lampList.get(lampIndex);
                    ReportShareEventUtils.reportDeskHorseLampEnterBookDetail(getContext(), bookLamplistEntity.getBookid());
                    DeskBookDetailsActivity.startActivity(getContext(), bookLamplistEntity.getBookid(), false, bookLamplistEntity.getSubscribeType(), "deskHorseLampEnterBookDetail");
                }
            }
        });
    }

    /**
     * Leaving a desk and leaving a club both remove the row found with indexOf in allBooks.
     */
    @Override
    public void quitDeskSuccess(QueryBookShelvesResponse.BookShelveslist book) {
        removeBookAt(allBooks.indexOf(book));
    }

    @Override
    public void exitClubSuccess(QueryBookShelvesResponse.BookShelveslist book) {
        removeBookAt(allBooks.indexOf(book));
    }


    @Override
    public void upDateBookShelvesTop(QueryBaseBookResponse.BookBaeInfoEntity temp, boolean isNew, QueryBookShelvesResponse.BookShelveslist item) {
        //置顶或取消置顶后更新列表
        int itemPosition = allBooks.indexOf(item);
        if (isNew) {
            QueryBookShelvesResponse.BookShelveslist book = allBooks.remove(itemPosition);
            int type = book.listType;
            if (type == 3) {
                bookTypeBooks.remove(book);
            } else if (type == 1) {
                normalBooks.remove(book);
            }
            book.setIsTop("2");
            book.listType = 2;
            book.setEditTime(TimeUtil.getYYMdHms());
            topBooks.add(0, book);
            allBooks.add(0,book);
            bookAdapter.clear();
            bookAdapter.addAll(allBooks);
        } else {
            QueryBookShelvesResponse.BookShelveslist book = allBooks.get(itemPosition);
            book.setIsTop("1");
            topBooks.remove(book);
            if (sortType == 0) {
                if ("1".equals(book.getType())) {
                    bookTypeBooks.add(0, book);
                    book.listType = 3;
                } else {
                    normalBooks.add(0, book);
                    book.listType = 1;
                }
                allBooks.clear();
                allBooks.addAll(topBooks);
                allBooks.addAll(bookTypeBooks);
                allBooks.addAll(normalBooks);
                bookAdapter.clear();
                bookAdapter.addAll(allBooks);
            } else {
                normalBooks.add(0, book);
                book.listType = 1;
                allBooks.clear();
                allBooks.addAll(topBooks);
                allBooks.addAll(normalBooks);
                allBooks.addAll(bookTypeBooks);
                bookAdapter.clear();
                bookAdapter.addAll(allBooks);
            }
        }
    }

    @Override
    public void queryreadtimecoins(String readtimecoins) {
        // The value is parsed as a float and divided by 60, and the int cast drops the fraction:
        // "150" gives 2.5 and then 2.
        int readtimeMins = (int) (Float.valueOf(readtimecoins) / 60);  //转成分钟
        //设置阅读时间
        mTvReadTime.setText(Utils.formatTosepara(readtimeMins));
    }


    /**
     * 接收到最新的群消息刷新列表对应的item
     */
    @Override
    public void refreshLastMessage(final CharSequence lastMessage, final String objectId, final long msgCount, final long msgCreatedTime, final boolean isShowUnread, boolean isAtMsg) {
        // An empty message, an empty id or a message that is a single space changes nothing.
        if (TextUtils.isEmpty(lastMessage) || TextUtils.isEmpty(objectId) || " ".equals(lastMessage)) {
            return;
        }
        // The lock is held only while the task is handed to the UI thread, not while it runs, so
        // the scan and the resort below run outside this monitor.
        synchronized (this) {
            thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (allBooks == null || allBooks.size() == 0) {
                        return;
                    }

                    // objectId only has to contain the row's id, so the first row whose id is a
                    // substring of objectId gets the message. A null row or null id ends the whole
                    // task, and the resort is skipped too.
                    for(int position=0;position<allBooks.size();position++){
                        QueryBookShelvesResponse.BookShelveslist book = allBooks.get(position);
                        if(book == null ){
                            return;
                        }

                        String bookId = book.getObjectid();
                        if(bookId == null ){
                            return;
                        }

                        if(objectId.contains(bookId)){
                            book.lastMessage = lastMessage;
                            // For an @ message whose content is empty, the last @ entry gets the
                            // club id and any other entry gets the message text. A row without an
                            // @ entry ends the task.
                            if (isAtMsg) {
                                QueryBookShelvesResponse.AtMsgEntry atMsg = book.getAtMsg();
                                if (atMsg == null) {
                                    return;
                                }
                                if (TextUtils.isEmpty(atMsg.getContent())) {
                                    if (atMsg.isLastAtMsg()) {
                                        atMsg.setClubid(book.getObjectid());
                                    } else {
                                        atMsg.setContent(lastMessage.toString());
                                    }
                                }
                            }
                            // A row with no unread count but more than one new message shows a
                            // temporary 1 and has its server count cleared. Otherwise the count
                            // becomes msgCount plus that temporary value; for example, 3 new
                            // messages after a temporary 1 give 4.
                            if (book.getUnReadNum() == 0 && msgCount > 1 && isShowUnread) {
                                book.setUnReadNum(1);
                                //当msgCount大于1，设置临时显示未读消息数量1条
                                book.setTempUnReadNum(1);
                                if (presenter != null) {
                                    presenter.clearClubUnReadMsgNum(objectId);
                                }
                            } else {
                                book.setUnReadNum((int) msgCount + book.getTempUnReadNum());
                            }
                            String editTime = book.getEditTime();
                            // msgCreatedTime is in seconds and is multiplied by 1000 before
                            // formatting. The edit time moves only when the message is later at
                            // minute precision, which lifts the row in the resort below.
                            String dateTime = TimeUtil.getYYMdHms(msgCreatedTime * 1000);
                            long timeStamp = TimeUtil.dateToMin(dateTime);
                            long timeStamp2 = TimeUtil.dateToMin(editTime);
                            if (timeStamp > timeStamp2) {
                                book.setEditTime(dateTime);
                            }
                            break;
                        }
                    }
                    //排序
                    sortByEditTime(topBooks);
                    sortByEditTime(bookTypeBooks);
                    sortByEditTime(normalBooks);
                    allBooks.clear();
                    if (topBooks != null) {
                        allBooks.addAll(topBooks);
                    }
                    if (bookTypeBooks != null) {
                        allBooks.addAll(bookTypeBooks);
                    }
                    if (normalBooks != null) {
                        allBooks.addAll(normalBooks);
                    }
                    // This task already runs on the UI thread, so runOnUiThread runs the refill at
                    // once rather than queuing it.
                    thisActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bookAdapter.clear();
                            bookAdapter.addAll(allBooks);
                        }
                    });
                }
            });


        }

    }

    @Override
    public void batchExitDeskSuccess() {
        // Checked rows leave every list and the adapter. The selection is cleared and announced
        // with a count of 0, and IS_LAUNCH is cleared as for single removals.
        allBooks.removeAll(checkedBooks);
        topBooks.removeAll(checkedBooks);
        bookTypeBooks.removeAll(checkedBooks);
        normalBooks.removeAll(checkedBooks);
        bookAdapter.clear();
        bookAdapter.addAll(allBooks);
        checkedBooks.clear();
        AppConstants.IS_LAUNCH = false;
        EventBus.getDefault().post(new DeskCheckTextEvent(0));
    }

    /**
     * 书籍隐私阅读设置
     *
     * @param position
     */
    @Override
    public void operateusersubSuccess(int position) {
        // The flag flips between "1" and "2". A row that was "1" becomes "2" and the toast reports
        // private reading on. position must still index the same row in allBooks and the adapter.
        boolean isOn = "1".equals(allBooks.get(position).getIsPrivate());
        allBooks.get(position).setIsPrivate(isOn ? "2" : "1");
        bookAdapter.getItem(position).setIsPrivate(isOn ? "2" : "1");
        bookAdapter.update(bookAdapter.getItem(position), position);
        if (isOn) {
            ToastUtil.showToast(thisActivity, "已开启私密阅读，阅读记录将不再公开");
        } else {
            ToastUtil.showToast(thisActivity, "已关闭私密阅读");
        }
    }


    /**
     * The gift on the welfare centre shows while the task system has something waiting.
     */
    @Override
    public void setQueryTaskSystem2(QueryTaskSystem2Response response) {
        if (response.showRedDot) {
            animation_gift.setVisibility(View.VISIBLE);
        } else {
            animation_gift.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA shareMedia) {
        //上报数据
        shareObjectId = allBooks.get(selectedPosition).getObjectid();
        switch (shareMedia) {
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareObjectId, "weiBo", "bookDeskShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareObjectId, "weChat", "bookDeskShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareObjectId, "moments", "bookDeskShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareObjectId, "QQZone", "bookDeskShare");
                break;
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, shareObjectId, "QQ", "bookDeskShare");
                break;
            default:
                break;
        }
        ToastUtils.showShort("分享成功");
        presenter.reportshelvestime(shareObjectId, allBooks.get(selectedPosition).getType());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showShort(t.getMessage());
    }


    @Override
    public void onBookItemClickListener(View view, int position, String objectId) {
        if (position != -1) {
            // The reader opens without club or desk-mate extras.
            ReportShareEventUtils.reportClickDeskBookEnterReader(thisActivity, objectId);
            openReader(objectId, null, null);
        }
    }

    @Override
    public void onClubItemClickListener(int position, String objectId) {
        if (position != -1) {
            ReportShareEventUtils.reportClickDeskMessageEnterBookClub(thisActivity, objectId);
            // The unread count goes to the club screen before it is cleared locally, in both
            // allBooks and the adapter item, and the row is redrawn.
            ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", objectId).withInt("position", 0).withInt("unReadNum", allBooks.get(position).getUnReadNum()).navigation();
            allBooks.get(position).setUnReadNum(0);
            bookAdapter.getItem(position).setUnReadNum(0);
            bookAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDeskMateItemClickListener(int position, String objectId) {
        if (position != -1) {
            Intent mateIntent = new Intent(getActivity(), MateDetailActivity.class);
            mateIntent.putExtra("deskmateid", objectId);
            startActivity(new Intent(mateIntent));
            // 清除CP未读
            if (presenter != null) {
                presenter.clearCpUnReadMsgNum(objectId);
            }
            allBooks.get(position).setUnReadNum(0);
            bookAdapter.getItem(position).setUnReadNum(0);
            bookAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onBookItemLongClickListener(int position) {
        // Records the row and marks it as a book, then picks one of four menus from the pinned and
        // private flags. The club and desk-mate handlers below follow the same pattern with
        // postType and userRole.
        selectedPosition = position;
        tabType = 2;
        QueryBookShelvesResponse.BookShelveslist book = allBooks.get(position);
        String isTop = book.getIsTop();
        String isPrivate = book.getIsPrivate();
        if ("2".equals(isTop)) {
            if ("1".equals(isPrivate)) {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_book_longclick3));
            } else {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_book_longclick2));
            }
        } else {
            if ("1".equals(isPrivate)) {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_book_longclick1));
            } else {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_book_longclick4));
            }
        }
        if (longClickDialog != null) {
            longClickDialog.setNewListData(menuItems);
            longClickDialog.showDialog();
        }
    }

    @Override
    public void onClubItemLongClickListener(int position) {
        selectedPosition = position;
        tabType = 0;
        QueryBookShelvesResponse.BookShelveslist book = allBooks.get(position);
        String isTop = book.getIsTop();
        String postType = book.postType;
        if ("2".equals(isTop)) {
            if (!TextUtils.isEmpty(postType) && "1".equals(postType)) {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_club_longclick4));
            } else {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_club_longclick2));
            }
        } else {
            if (!TextUtils.isEmpty(postType) && "1".equals(postType)) {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_club_longclick3));
            } else {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_club_longclick1));
            }
        }
        if (longClickDialog != null) {
            longClickDialog.setNewListData(menuItems);
            longClickDialog.showDialog();
        }
    }

    @Override
    public void onDeskMateItemLongClickListener(int position) {
        selectedPosition = position;
        tabType = 1;
        QueryBookShelvesResponse.BookShelveslist book = allBooks.get(position);
        String isTop = book.getIsTop();
        String userRole = book.userRole;
        if ("2".equals(isTop)) {
            if (!TextUtils.isEmpty(userRole) && "1".equals(userRole)) {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_mate_longclick4));
            } else {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_mate_longclick2));
            }
        } else {
            if (!TextUtils.isEmpty(userRole) && "1".equals(userRole)) {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_mate_longclick3));
            } else {
                menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_mate_longclick1));
            }
        }
        if (longClickDialog != null) {
            longClickDialog.setNewListData(menuItems);
            longClickDialog.showDialog();
        }
    }

    @Override
    public void addBook() {
        MainActivity.go(thisActivity, 2);
    }

    @Override
    public void onClubContinueReadClick(int position, boolean isContinue, String objectId) {
        if (isContinue) {
            // Continue reading opens the club's book with the club id as an extra and reports
            // shelf time. Otherwise the club screen opens on tab 1.
            openReader(allBooks.get(position).getBookid(), objectId, null);
            ReportShareEventUtils.reportClickDeskClubContinueToReader(thisActivity, objectId);
            presenter.reportshelvestime(objectId, bookAdapter.getItem(position).getType());
        } else {
            ReportShareEventUtils.reportClickDeskMessageEnterBookClub(thisActivity, objectId);
            ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", objectId).withInt("selectorTabPosition", 1).navigation();
        }
    }

    private void openReader(String bookid, String objectId, String deskmateid) {
        //上报点击书籍
        presenter.reportclickbook(bookid);
        // Only non-empty ids go into extras, so a plain book tap opens the reader with an empty
        // map.
        Map<String, String> extras = new HashMap<>();
        if (!TextUtils.isEmpty(objectId)) {
            extras.put("clubId", objectId);
        }
        if (!TextUtils.isEmpty(deskmateid)) {
            extras.put("deskmateid", deskmateid);
        }
        BookReadingUtils.openBook(thisActivity, bookid, extras);
    }

    @Override
    public void onDeskMateContinueReadClick(int position, String objectId) {
        //清除CP消息的未读
        if (presenter != null) {
            // The unread count is cleared on the server and in allBooks, and the reader opens with
            // the desk mate id as an extra.
            presenter.clearCpUnReadMsgNum(objectId);
        }
        allBooks.get(position).setUnReadNum(0);
        String bookid = allBooks.get(position).getBookid();
        ReportShareEventUtils.reportClickDeskCPContinueToReader(thisActivity, objectId);
        presenter.reportshelvestime(objectId, bookAdapter.getItem(position).getType());
        openReader(bookid, null, objectId);
    }

    @Override
    public void onItemCheckListener(int itemPosition) {
        // Flips the adapter item's check and posts the new total, counted over all adapter items.
        // checkedBooks is then kept in step: a check adds the row and an uncheck removes it.
        QueryBookShelvesResponse.BookShelveslist book = bookAdapter.getItem(itemPosition);
        boolean lastCheck = book.isCheck();
        book.setCheck(!lastCheck);
        bookAdapter.update(book, itemPosition);
        EventBus.getDefault().post(new DeskCheckTextEvent(countCheckedBooks()));
        if (!lastCheck) {
            checkedBooks.add(book);
        } else {
            checkedBooks.remove(book);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        // Leaving the desk arms the guide, which refreshBookList shows on a later load that has
        // club rows.
        pendingGuide = true;
    }

    /**
     * The main screen's desk management bar turns the shelf's management mode on or off.
     */
    public void onManagementDesk(ManagementDeskEvent event) {
        onManagementDeskEvent(event);
    }

    /**
     * The shelf takes the batch exit from the BatchExitDeskEvent that the main screen posts along
     * with this call, so nothing is left to do here.
     */
    public void onBatchExitDesk(BatchExitDeskEvent event) {
    }

    /**
     * Scrolls the desk list back to its first item.
     */
    public void scrollToTop() {
        mRvDesk.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onManagementDeskEvent(ManagementDeskEvent managementDeskEvent) {
        // Showing or hiding the checkboxes resets every check, and checkedBooks is emptied to
        // match.
        setManagementMode(managementDeskEvent.isShow);
        inManagementMode = managementDeskEvent.isShow;
        checkedBooks.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchExitDeskEvent(BatchExitDeskEvent batchExitDeskEvent) {
        // The presenter exits every checked row, and batchExitDeskSuccess then removes them from
        // the list.
        presenter.batchExitDesk(checkedBooks);
    }

    private void setManagementMode(boolean show) {
        // Every row gets the checkbox flag and loses its check, and the adapter is refilled so the
        // rows redraw.
        for (QueryBookShelvesResponse.BookShelveslist book : allBooks) {
            book.setShowCheck(show);
            book.setCheck(false);
        }
        bookAdapter.clear();
        bookAdapter.addAll(allBooks);
    }

    private int countCheckedBooks() {
        int count = 0;
        List<QueryBookShelvesResponse.BookShelveslist> items = bookAdapter.getAllData();
        int len = items.size();
        for (int i = 0; i < len; i++) {
            QueryBookShelvesResponse.BookShelveslist book = bookAdapter.getItem(i);
            if (book.isCheck()) {
                ++count;
            }
        }
        return count;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeskMsgNoticeEvent(DeskMsgNoticeEvent deskMsgNoticeEvent) {
        // Notice type 1 copies the value into every row's message reminder, and type 2 into every
        // row's quick-read flag. Other types are ignored.
        switch (deskMsgNoticeEvent.noticeType) {
            case 1:
                for (QueryBookShelvesResponse.BookShelveslist book : allBooks) {
                    book.setMsgRemind(deskMsgNoticeEvent.value);
                }
                bookAdapter.clear();
                bookAdapter.addAll(allBooks);
                break;
            case 2:
                for (QueryBookShelvesResponse.BookShelveslist book : allBooks) {
                    book.setFastInRead(deskMsgNoticeEvent.value);
                }
                bookAdapter.clear();
                bookAdapter.addAll(allBooks);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActPrizeEvent(ActPrizeEvent event) {
        // Arms the guide and shows it at once if club rows have already been seen and the desk is
        // visible.
        pendingGuide = true;
        if (pendingGuide && hasClubMessages && !hidden) {
            presenter.showGuideView();
            pendingGuide = false;
            hasClubMessages = false;
        }
    }

    private void startLampRotation() {
        // The animators are built once and reused. Each run moves the lamp 30 pixels up while
        // fading it out over 400 ms, advances lampIndex, fades the next title in from 30 below,
        // and schedules the next run 5400 ms later (400 ms of fade-in plus 5000 ms on screen).
        // With three titles the index goes 0, 1, 2, 0.
        if (lampTranslateAnimator == null || lampAlphaAnimator == null) {
            lampTranslateAnimator = ObjectAnimator.ofFloat(runtext, "translationY", 0, -30);
            lampAlphaAnimator = ObjectAnimator.ofFloat(runtext, "alpha", 1, 0);
            lampAnimatorSet = new AnimatorSet();
            lampAnimatorSet.play(lampTranslateAnimator).with(lampAlphaAnimator);
            lampAnimatorSet.setDuration(400);
            lampAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lampIndex = lampIndex + 1;
                    if (lampIndex >= lampList.size()) {
                        lampIndex = 0;
                    }
                    if (runtext != null)
                        runtext.setText(lampList.get(lampIndex).getLampTitle());

                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(runtext, "translationY", 30, 0);
                    ObjectAnimator alpha2 = ObjectAnimator.ofFloat(runtext, "alpha", 0, 1);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(objectAnimator2).with(alpha2);
                    animatorSet.setDuration(400);
                    // After onDestroy lampHandler is null, so the fade-in and the next run are
                    // skipped and the rotation stops.
                    if (lampHandler != null) {
                        animatorSet.start();
                        lampHandler.sendEmptyMessageDelayed(101, 5400);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        if (lampAnimatorSet != null)
            lampAnimatorSet.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped. The popup is not dismissed here.
        if (morePopup != null) {
            // Only the reference is dropped here; the popup itself is not dismissed.
            morePopup = null;
        }
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.stop();
            presenter.detachView();
            presenter = null;
        }
        if (lampHandler != null) {
            // Removing the queued message cancels a rotation that was scheduled but has not
            // started.
            lampHandler.removeMessages(101);
            lampHandler = null;
        }
    }
}
