/*
 * Shows the user's desk as one list of books, book clubs and desk-mate entries, and keeps that
 * list in sync with presenter results, EventBus events and user gestures. On start it asks the
 * presenter for the locally stored subscription list, the lamp titles and the saved sort mode;
 * each resume or unhide then re-queries tasks, shelves and the welfare state. Entries live in
 * allBooks, whose order always mirrors the adapter, and in three group lists (pinned, book-type,
 * normal) whose concatenation rebuilds allBooks after every regroup, pin change, removal or
 * message update. A long-press stores selectedPosition and tabType, which the shared menu dialog,
 * share dialog and share-success reporting read later. EventBus registration in initUI must be
 * matched by the unregistration in onDestroy.
 */
package com.dravitro.mochareader.ui.desk.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.desk.ManagementDeskEvent;
import com.dravitro.baselibrary.event.main.BatchExitDeskEvent;
import com.dravitro.baselibrary.event.main.DeskCheckTextEvent;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.animator.ContentScaleAnimation;
import com.dravitro.mochareader.animator.Rotate3DAnimation;
import com.dravitro.mochareader.callback.OnSubscribeReadListener;
import com.dravitro.mochareader.event.desk.ActPrizeEvent;
import com.dravitro.mochareader.event.desk.DeskMsgNoticeEvent;
import com.dravitro.mochareader.ui.desk.activity.BorrowFriendActivity;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.desk.activity.DownloadChooseActivity;
import com.dravitro.mochareader.ui.desk.activity.MateDetailActivity;
import com.dravitro.mochareader.ui.desk.adapter.SubscribeRead2Adapter;
import com.dravitro.mochareader.ui.desk.presenter.impl.SubscribeReadPresenterImpl;
import com.dravitro.mochareader.ui.desk.view.SubscribeReadView;
import com.dravitro.mochareader.ui.login.activity.MainActivity;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyShareActivity;
import com.dravitro.mochareader.util.ToastUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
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

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookLampResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

/**
 * @Package com.dravitro.mochareader.ui.desk.fragment
 * @Description: 已订阅阅读
 */
public class SubscribeReadFragment extends BaseFragment<SubscribeReadPresenterImpl> implements Animation.AnimationListener, UMShareUtils.UMShareResultCallBack, OnSubscribeReadListener, SubscribeReadView {
    /**
     * Used only by the log line in onNotifyDeskBus.
     */
    private static final String TAG = "SubscribeReadFragment";

    @BindView(R.id.erv_read_book)
    EasyRecyclerView mRvReadBook;
    @BindView(R.id.tv_read_time)
    TextView tv_read_time;
    /**
     * Red dot on the welfare entry: shown or hidden by setQueryTaskSystem2, and hidden after
     * navigating to the task center.
     */
    @BindView(R.id.view_red)
    View redView;
    @BindView(R.id.tv_desk_sort)
    TextView tv_desk_sort;
    /**
     * Shows the lamp title at lampIndex; tapping it opens the details of that same lamp entry.
     */
    @BindView(R.id.runtext)
    TextView runtext;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    /**
     * Played once for each sort toggle; while it is still running, toggleSortAnimation skips the
     * label animation.
     */
    @BindView(R.id.animation_view)
    LottieAnimationView mAnimationView;
    /**
     * Replaced by every querybooklamp response and indexed by lampIndex in both the click handler
     * and the rotation.
     */
    List<QueryBookLampResponse.BookLamplistEntity> lampList;

    /**
     * Pull-to-refresh container; setQueryBookShelves ends the refresh for every result type except
     * 10.
     */
    private RefreshLayout refreshLayout;
    /**
     * Set by refreshBookList when any entry has type "2". Together with pendingGuide and a visible
     * fragment it triggers the guide view once, after which both flags are reset.
     */
    private boolean hasClubMessages;
    /**
     * Set on every onPause and by ActPrizeEvent, so the guide can appear on the next shelf load
     * that finds club entries.
     */
    private boolean pendingGuide;
    /**
     * Set when the host unhides the fragment, and cleared when the sign reminder dialog is
     * confirmed.
     */
    private boolean signReminderPending;
    /**
     * Window-to-layout offset subtracted from the tapped cover's y position in openBook; it stays
     * -1 when the platform dimen cannot be found.
     */
    private int statusBarHeight;
    /**
     * While true, a pull-to-refresh finishes at once without reloading; it is set from
     * ManagementDeskEvent and reset whenever shelf data arrives.
     */
    private boolean inManagementMode;
    /**
     * One dialog reused for every long-press; its item list is swapped in before each show.
     */
    private CommonDialog longClickDialog;

    private List<String> menuItems;
    private SubscribeRead2Adapter bookAdapter;
    private MyShareDialog shareDialog;
    /**
     * Index into lampList of the title currently shown; the rotation wraps it back to 0.
     */
    private int lampIndex;
    /**
     * Position of the last long-pressed entry. Menu actions, the share dialog and share-success
     * reporting all read allBooks at this index, so it must still address the same book when they
     * run.
     */
    private int selectedPosition;
    /**
     * Set by the long-press handlers: 0 for clubs, 1 for desk mates, 2 for books. It decides what
     * each menu index means and which share type is used.
     */
    private int tabType;
    private String shareObjectId;
    /**
     * Set by the host through setHidden; onResume refreshes only while this is false.
     */
    private boolean hidden;
    /**
     * Display order, index for index with bookAdapter; it is rebuilt as pinned + book-type +
     * normal entries.
     */
    private List<QueryBookShelvesResponse.BookShelveslist> allBooks = new ArrayList<>();
    /**
     * Group lists. Each entry's listType (2 pinned, 3 book-type, 1 normal) records which of them
     * holds it, and removeBookAt relies on that.
     */
    private List<QueryBookShelvesResponse.BookShelveslist> topBooks = new ArrayList<>();
    private List<QueryBookShelvesResponse.BookShelveslist> normalBooks = new ArrayList<>();
    private List<QueryBookShelvesResponse.BookShelveslist> bookTypeBooks = new ArrayList<>();
    /**
     * Entries ticked in management mode; cleared when the mode changes and after a successful
     * batch exit.
     */
    private List<QueryBookShelvesResponse.BookShelveslist> checkedBooks = new ArrayList<>();
    // 0-书籍优先 1-最新优先
    private int sortType = 1;
    /**
     * 书籍封面
     */
    private ImageView firstImage, contentImage;
    /**
     * 开门动画
     */
    private ContentScaleAnimation contentAnimation;
    /**
     * 旋转动画
     */
    private Rotate3DAnimation flipAnimation;

    /**
     * Window coordinates of the tapped cover. openBook fills them, and prepareOpenAnimation uses
     * them as the animation pivot.
     */
    private int[] location = new int[2];
    private boolean loaded = false;

    /**
     * Lamp exit animators, created on the first rotation and reused for every later one.
     */
    private ObjectAnimator lampAlphaAnimator;
    private ObjectAnimator lampTranslateAnimator;
    private AnimatorSet lampAnimatorSet;
    /**
     * Message 101 starts the next lamp rotation. The first one is sent 5000 ms after lamp data
     * arrives, and each later one 5400 ms after an exit animation ends. onDestroy removes pending
     * messages and nulls the handler, which stops the chain because the end listener checks for
     * null.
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
    protected Fragment getFragment() {
        return this;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_subscribe_read;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {
        // Registers for the desk EventBus events handled below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mvpPresenter.start();
        initRecyclerView();
        initRefreshLayout(rootView);
        initBookImages(rootView);
        //从本地数据库获取订阅书籍
        mvpPresenter.getLocalBookSubscribeList();
        mvpPresenter.querybooklamp();
        // The saved sort mode is loaded here, and the label is set to match it.
        sortType = SPConfig.getDeskSortType(thisActivity);
        updateSortLabel();
        // Builds the dialog with the default club items; each long-press replaces them before
        // showing.
        initMenuDialog();
    }

    private void initBookImages(View rootView) {
        contentImage = (ImageView) rootView.findViewById(R.id.img_content);
        firstImage = (ImageView) rootView.findViewById(R.id.img_first);
        // -1 stays when getIdentifier returns 0, meaning the platform dimen was not found.
        statusBarHeight = -1;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    private void initMenuDialog() {
        menuItems = Arrays.asList(getResources().getStringArray(R.array.desk_club_longclick2));
        longClickDialog = new CommonDialog(thisActivity, menuItems, true);
        longClickDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int data, String str) {
                // The action runs before the dismiss, while selectedPosition and tabType still
                // describe the pressed entry.
                handleMenuSelection(data, str);
                // 关闭弹窗
                longClickDialog.dismiss();
            }

            @Override
            public void selectReportPosition(int data, String str) {

            }
        });
    }


    /**
     * Turns a menu index into an action on the entry at selectedPosition. Index 1 and index 2
     * depend on tabType. For example, on a book (tabType 2) index 1 toggles private reading, while
     * on a club whose postType is "1" it opens the share dialog instead of leaving the club.
     */
    private void handleMenuSelection(int data, String str) {
        String postType = allBooks.get(selectedPosition).postType;
        String userRole = allBooks.get(selectedPosition).userRole;
        switch (data) {
            case 0:
                // 置顶
                QueryBookShelvesResponse.BookShelveslist book = allBooks.get(selectedPosition);
                // Toggles the pin: "2" becomes "1" and any other value becomes "2". The position
                // is passed so upDateBookShelvesTop can find the entry again.
                String isTop = "2".equals(book.getIsTop()) ? "1" : "2";
                mvpPresenter.updatebookshelvestop(isTop, book.getObjectid(), book.getType(), selectedPosition);
                break;
            case 1:
                // 退出书友会/同桌，书籍为私密阅读设置
                if (tabType == 0) {
                    // A club whose postType is "1" gets the share dialog here instead of an exit
                    // request.
                    if (!TextUtils.isEmpty(postType) && "1".equals(postType)) {
                        showShareDialog();
                    } else {
                        mvpPresenter.exitClub(allBooks.get(selectedPosition).getObjectid(), selectedPosition);
                    }
                } else if (tabType == 1) {
                    // A desk-mate entry whose userRole is "1" gets the share dialog here instead
                    // of a quit request.
                    if (!TextUtils.isEmpty(userRole) && "1".equals(userRole)) {
                        showShareDialog();
                    } else {
                        mvpPresenter.quitDesk(allBooks.get(selectedPosition).getObjectid(), selectedPosition);
                    }
                } else {
                    // Sends the current isPrivate value; operateusersubSuccess flips it locally
                    // after the server accepts.
                    mvpPresenter.operateusersub(allBooks.get(selectedPosition).getIsPrivate(), allBooks.get(selectedPosition).getObjectid(), selectedPosition);
                }
                break;
            case 2:
                // 取消订阅
                if (tabType == 2) {
                    mvpPresenter.userSubscribe(allBooks.get(selectedPosition).getObjectid(), "2", selectedPosition);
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
                // An authorizeid of "9" blocks download with a toast.
                if (bookShelves.getAuthorizeid() != null && "9".equals(bookShelves.getAuthorizeid())) {
                    ToastUtils.showShort("该书籍暂不支持下载");
                } else {
                    // The charge type decides the path. "1" opens the chooser and passes the
                    // charge type under the "authorizeid" key; "2" asks the presenter to check the
                    // purchase with the real authorizeid; any other value does nothing.
                    String authorizeid = bookShelves.getChargeType();
                    String bookid = bookShelves.getObjectid();
                    if ("1".equals(authorizeid)) {
                        Intent intent = new Intent(thisActivity, DownloadChooseActivity.class);
                        intent.putExtra("bookid", bookid);
                        intent.putExtra("authorizeid", authorizeid);
                        intent.putExtra("fromType", "desk");
                        startActivity(intent);
                    } else if ("2".equals(authorizeid)) {
                        mvpPresenter.querybuybook(bookid, bookShelves.getAuthorizeid());
                    }
                }
                break;
            case 5:
                // 借书
                UMEventUtils.borrowEllipsis();
                ReportShareEventUtils.reportBorrowBookSourceClick(thisActivity);
                Intent borrowIntent = new Intent(getContext(), BorrowFriendActivity.class);
                borrowIntent.putExtra("bookid", allBooks.get(selectedPosition).getObjectid());
                borrowIntent.putExtra("fromType", "bookDeskShare");
                startActivity(borrowIntent);
                break;
        }
    }

    /**
     * Maps tabType to a share type and dialog style: 0 gives "7" with a card, 1 gives "3", 2 gives
     * "24", and anything else gives "2", all in the normal style. Share results come back to the
     * onUMShare callbacks of this fragment.
     */
    private void showShareDialog() {
        String shareType;
        String typending;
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
        // The share id is captured when the dialog opens. The card click reads the club logo and
        // name from allBooks at selectedPosition when it fires.
        String shareId = allBooks.get(selectedPosition).getObjectid();
        shareDialog = new MyShareDialog(thisActivity, typending);
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.showDialog(shareType, shareId, typending);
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
        // While hidden, refreshing is left to setHidden(false).
        if (!hidden) {
            refreshAllData();
        }
    }

    private void refreshAllData() {
        // 刷新任务信息、书架数据和福利中心状态
        if (mvpPresenter != null) {
            mvpPresenter.querymytaskinfo();
            mvpPresenter.querybookshelves();
            mvpPresenter.querytasksystem2();
        }
    }

    /**
     * Called by the host when the tab visibility changes. Becoming visible reloads all data and
     * marks the sign reminder as pending.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (!this.hidden) {
            refreshAllData();
            signReminderPending = true;
        }
    }

    private void initRefreshLayout(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // In management mode the refresh ends at once, so ticked entries are not replaced
                // under the user.
                if (!inManagementMode) {
                    if (NetworkUtils.isConnected()) {   //有网络
                        // With a network, the refresh stays open until setQueryBookShelves calls
                        // finishRefresh; the list is not touchable while it runs.
                        mvpPresenter.querybookshelves();
                        refreshLayout.setDisableContentWhenRefresh(true);
                        //在网络请求后再finishRefresh()；
                    } else {  //无网络
                        //读取本地数据
                        mvpPresenter.getLocalBookSubscribeList();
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
        mRvReadBook.setLayoutManager(layoutManager);
        bookAdapter = new SubscribeRead2Adapter(getActivity(), this);
        mRvReadBook.setAdapter(bookAdapter);
        // No item animator, so the full clear-and-addAll rebuilds used throughout do not animate
        // every row.
        mRvReadBook.setItemAnimator(null);
    }


    @Override
    protected SubscribeReadPresenterImpl createPresenter() {
        return new SubscribeReadPresenterImpl(thisActivity, this);
    }


    @Override
    protected void loadData() {

    }

    @OnClick({R.id.btn_add_book})
    public void onAddBookClick() {
        // Same navigation as addBook and as the empty-desk redirect after launch.
        MainActivity.go(thisActivity, 2);
    }

    @OnClick(R.id.rl_sign)
    public void onSignClick() {
        // Navigates only when the permission check passes; only then is the red dot hidden.
        if (Utils.validateUserPermission(thisActivity)) {
            ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
            redView.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick({
            R.id.ll_desk_sort
    })
    public void viewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_desk_sort:
                // The fast double-click filter keeps rapid taps from flipping the mode twice. The
                // mode flips between 0 and 1, is saved, and then the label and the list are
                // updated.
                if (!DoubleUtils.isFastDoubleClick()) {
                    sortType = sortType == 0 ? 1 : 0;
                    SPConfig.saveDeskSortType(thisActivity, sortType);
                    toggleSortAnimation();
                    reorderBySortMode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Regroups allBooks for the current sort mode. Mode 0 keeps pinned, then type "1", then the
     * rest, each in current order. Mode 1 puts pinned first, then everything else newest first.
     * Example: [A pinned, B type "1" 09:00, C type "2" 10:00, D type "3" 11:00] gives [A, B, C, D]
     * in mode 0 and [A, D, C, B] in mode 1.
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
        // Each entry was added to exactly one group above, so the rebuild neither drops nor
        // duplicates entries.
        allBooks.clear();
        allBooks.addAll(topBooks);
        allBooks.addAll(bookTypeBooks);
        allBooks.addAll(normalBooks);
        bookAdapter.clear();
        bookAdapter.addAll(allBooks);
    }

    /**
     * Slides the label up and fades it out over 400 ms, swaps the text, then slides it back in.
     * While the Lottie view is still playing, the whole label animation is skipped.
     */
    private void toggleSortAnimation() {
        if (!mAnimationView.isAnimating()) {
            mAnimationView.playAnimation();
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
                    // The new text comes from the current label text, not from sortType.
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
     * Uses the same grouping as reorderBySortMode but without sorting here. refreshBookList then
     * sorts all three groups by edit time, requests unread counts and rebuilds the list. This is
     * the path taken after a full shelf load.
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

    /**
     * Any mode other than 0 or 1 leaves the label unchanged.
     */
    private void updateSortLabel() {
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

    /**
     * Sorts in place, newest first, by comparing editTime strings with String.compareTo. The order
     * is chronological only as far as that string format sorts that way. Every compared entry
     * needs a non-null editTime. Collections.sort is stable, so entries with equal times keep
     * their relative order.
     */
    @SuppressWarnings("unchecked")
    private void sortByEditTime(List<QueryBookShelvesResponse.BookShelveslist> dataList) {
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
    public void setQueryBookShelves(QueryBookShelvesResponse queryBookShelvesResponse, int type, boolean hasMore) {
        //收到书架数据后退出管理模式
        inManagementMode = false;
        if (type != 10) {  //查询类型等于10的时候不需要取消下拉刷新
            refreshLayout.finishRefresh();
        }
        switch (type) {
            case 1:
                //初始化数据
                if (queryBookShelvesResponse.getBookShelveslist() != null && queryBookShelvesResponse.getBookShelveslist().size() != 0) {
                    AppConstants.DESK_ISEMPTY = false;
                    allBooks.clear();
                    // The full load replaces allBooks and regroups it; the groups and the adapter
                    // are rebuilt from it.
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
                    mRvReadBook.showEmpty();
                    //启动后书桌为空时跳转到加书页面
                    if(AppConstants.IS_LAUNCH){
                        // IS_LAUNCH is cleared right after, so this redirect happens at most once
                        // per launch.
                        MainActivity.go(thisActivity, 2);
                        AppConstants.IS_LAUNCH = false;
                    }
                }
                break;
            case 2:
                //显示错误页面
                AppConstants.DESK_ISEMPTY = true;
                mRvReadBook.setErrorView(com.dravitro.mochareader.R.layout.view_error);
                mRvReadBook.showError();
                break;
            case 3:
                //加载下一页书籍
                if (queryBookShelvesResponse.getBookShelveslist().size() != 0) {
                    // Page items are appended to allBooks and the adapter only. They are not in
                    // any group list until the next full load regroups them.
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
                allBooks.addAll(queryBookShelvesResponse.getBookShelveslist());

                break;
            case 11:
                // Shows the empty view only when the device is offline.
                if (!NetworkUtils.isConnected()) {
                    mRvReadBook.showEmpty();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the unread counts and then rebuilds the list. Club entries (type "2") and desk-mate
     * entries (type "3") get unread-count requests carrying their index i from allBooks before the
     * resort below. After the resort, the guide view is shown if it is pending, club entries exist
     * and the fragment is visible.
     */
    private void refreshBookList() {
        for (int i = 0; i < allBooks.size(); i++) {
            QueryBookShelvesResponse.BookShelveslist book = allBooks.get(i);
            switch (book.getType()) {
                case "2":
                    // This flag is never reset here, so it stays set from an earlier load until
                    // the guide is actually shown.
                    hasClubMessages = true;
                    //书友会未读消息数目
                    mvpPresenter.getClubUnReadMessageNum(book.getObjectid(), i);
                    break;
                case "3":
                    //CP未读消息数目
                    mvpPresenter.getCPUnReadMessageNum(book.getObjectid(), i);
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
        if (pendingGuide && hasClubMessages && !hidden) {
            mvpPresenter.showGuideView();
            pendingGuide = false;
            hasClubMessages = false;
        }
    }

    @Override
    public void userSubscribe(BaseResponse baseResponse, boolean isSubSuccess, int itemPosition) {
        // Only a successful operation removes the entry.
        if (isSubSuccess) {   // 操作成功后移除该项
            removeBookAt(itemPosition);
        }
    }

    /**
     * The database delete runs on the disk IO thread, while the removals from allBooks, the group
     * lists and bookAdapter run afterwards on the UI thread. itemPosition is read from
     * allBooks before that position is removed, so the same index must still address the same book
     * in both lists.
     */
    private void removeBookAt(int itemPosition) {
        // The entry is captured before the asynchronous work, so the group removal below works on
        // the object, not the index.
        final QueryBookShelvesResponse.BookShelveslist shelveslist = allBooks.get(itemPosition);
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance(getActivity()).bookSubscribeDao().delete(shelveslist.getObjectid());
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // listType chooses the group list that holds this entry.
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
                        // allBooks and the adapter share indexes, so the same position is removed
                        // from both.
                        allBooks.remove(itemPosition);
                        //删除成功
                        bookAdapter.remove(itemPosition);
                        // Once the last entry is gone, the empty view is shown and IS_LAUNCH is
                        // cleared, so no add-book redirect follows.
                        if (allBooks == null || allBooks.size() == 0) {
                            //显示空页面
                            mRvReadBook.showEmpty();
                            AppConstants.IS_LAUNCH = false;
                        }
                    }
                });
            }
        });
    }


    @Override
    public void querybooklamp(QueryBookLampResponse queryBookLampResponse) {
        lampList = queryBookLampResponse.getBookLamplist();
        if (lampList != null && lampList.size() > 0) {
            runtext.setText(lampList.get(lampIndex).getLampTitle());
            if (lampList.size() > 1) {
                lampHandler.sendEmptyMessageDelayed(101, 5000);
            }
        }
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

    @Override
    public void quitDeskSuccess(int postion) {
        // Same removal path as unsubscribing and leaving a club.
        removeBookAt(postion);
    }

    @Override
    public void exitClubSuccess(int postion) {
        removeBookAt(postion);
    }


    @Override
    public void upDateBookShelvesTop(QueryBaseBookResponse.BookBaeInfoEntity temp, int itemPosition, boolean isNew) {
        //置顶或取消置顶后更新列表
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
            // Mode 0 sends an unpinned type "1" entry back to the book-type group; anything else
            // goes to the normal group.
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
                // In mode 1 the book-type group is empty after regrouping, so adding it last keeps
                // the same shape as the other rebuilds.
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
        // The value is divided by 60 and truncated to whole minutes, so "150" gives 2. A null or
        // non-numeric string makes Float.valueOf throw.
        int readtimeMins = (int) (Float.valueOf(readtimecoins) / 60);  //转成分钟
        //设置阅读时间
        tv_read_time.setText(Utils.formatTosepara(readtimeMins));
    }


    /**
     * 接收到最新的群消息刷新列表对应的item
     */
    @Override
    public void refreshLastMessage(final CharSequence lastMessage, final String objectId, final long msgCount, final long msgCreatedTime, final boolean isShowUnread, boolean isAtMsg) {
        // Empty ids, empty messages and a message of a single space are ignored.
        if (TextUtils.isEmpty(lastMessage) || TextUtils.isEmpty(objectId) || " ".equals(lastMessage)) {
            return;
        }
        // The lock is held only while the task is posted to the UI thread, not while it runs, so
        // the scan and the resort below run on the UI thread outside this monitor.
        synchronized (this) {
            thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // All list work happens in this UI-thread task, after the posting thread has
                    // released the monitor.
                    if (allBooks == null || allBooks.size() == 0) {
                        return;
                    }

                    // Updates the first entry whose objectId appears inside the given objectId;
                    // this is a substring test, not equality. A null entry or a null id ends the
                    // whole task without resorting.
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
                            // For an @-message, a missing atMsg ends the task before the unread
                            // count and edit time are updated.
                            if (isAtMsg) {
                                QueryBookShelvesResponse.AtMsgEntry atMsg = book.getAtMsg();
                                if (atMsg == null) {
                                    return;
                                }
                                // An @-message with empty content gets a club id if it is the last
                                // @-message, and otherwise gets this message text as content.
                                if (TextUtils.isEmpty(atMsg.getContent())) {
                                    if (atMsg.isLastAtMsg()) {
                                        atMsg.setClubid(book.getObjectid());
                                    } else {
                                        atMsg.setContent(lastMessage.toString());
                                    }
                                }
                            }
                            // With no unread messages but more than one new one, the unread count
                            // is set to 1, a temporary count of 1 is kept, and the presenter is
                            // asked to clear the server count. Otherwise unread = msgCount +
                            // temporary count; for example, 3 messages plus 1 temporary gives 4.
                            if (book.getUnReadNum() == 0 && msgCount > 1 && isShowUnread) {
                                book.setUnReadNum(1);
                                //当msgCount大于1，设置临时显示未读消息数量1条
                                book.setTempUnReadNum(1);
                                if (mvpPresenter != null) {
                                    mvpPresenter.clearClubUnReadMsgNum(objectId);
                                }
                            } else {
                                book.setUnReadNum((int) msgCount + book.getTempUnReadNum());
                            }
                            String editTime = book.getEditTime();
                            // msgCreatedTime is in seconds, so it is scaled to milliseconds. The
                            // edit time only moves forward, compared through TimeUtil.dateToMin.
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
                    // This already runs on the UI thread, so Activity.runOnUiThread runs this
                    // block at once.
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
        allBooks.removeAll(checkedBooks);
        topBooks.removeAll(checkedBooks);
        normalBooks.removeAll(checkedBooks);
        bookTypeBooks.removeAll(checkedBooks);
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
        // An old value of "1" becomes "2" and shows the enabled message; any other value becomes
        // "1" and shows the disabled message. Both the allBooks entry and the adapter item are
        // written before the row is refreshed.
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


    @Override
    public void setQueryTaskSystem2(QueryTaskSystem2Response response) {
        // The label is fixed; only the red dot follows the response.
        tv_sign.setText("福利中心");
        if (response.showRedDot) {
            redView.setVisibility(View.VISIBLE);
        } else {
            redView.setVisibility(View.INVISIBLE);
        }
    }

    private void showSignReminder() {
        // Confirming clears the pending flag and then follows the same path as tapping the sign
        // entry.
        PromptCenterDialog dialog = new PromptCenterDialog(thisActivity, "签到提醒", "今天你还没有签到哦！每日点击签到得书豆，关注福利中心还有机会拿红包！", true, "type_content_center", false, "去签到", new Complete() {
            @Override
            public void confirm() {
                signReminderPending = false;
                if (Utils.validateUserPermission(thisActivity)) {
                    ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                    redView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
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
            // Other platforms get no per-platform report, only the toast and the shelf-time report
            // below.
            default:
                break;
        }
        ToastUtils.showShort("分享成功");
        mvpPresenter.reportshelvestime(shareObjectId, allBooks.get(selectedPosition).getType());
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
        // A position of -1 is ignored.
        if (position != -1) {
            ReportShareEventUtils.reportClickDeskBookEnterReader(thisActivity, objectId);
            openReader(objectId, null, null);
        }
    }

    @Override
    public void onClubItemClickListener(int position, String objectId) {
        if (position != -1) {
            ReportShareEventUtils.reportClickDeskMessageEnterBookClub(thisActivity, objectId);
            // The current unread count is passed to the detail screen before it is zeroed locally,
            // and the row is then redrawn.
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
            // The unread count is cleared on the server through the presenter and locally on both
            // the model and the adapter item.
            startActivity(new Intent(mateIntent));
            // 清除CP未读
            if (mvpPresenter != null) {
                mvpPresenter.clearCpUnReadMsgNum(objectId);
            }
            allBooks.get(position).setUnReadNum(0);
            bookAdapter.getItem(position).setUnReadNum(0);
            bookAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onBookItemLongClickListener(int position) {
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
            openReader(allBooks.get(position).getBookid(), objectId, null);
            ReportShareEventUtils.reportClickDeskClubContinueToReader(thisActivity, objectId);
            mvpPresenter.reportshelvestime(objectId, bookAdapter.getItem(position).getType());
        } else {
            ReportShareEventUtils.reportClickDeskMessageEnterBookClub(thisActivity, objectId);
            ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", objectId).withInt("selectorTabPosition", 1).navigation();
        }
    }

    private void openReader(String bookid, String objectId, String deskmateid) {
        //上报点击书籍
        mvpPresenter.reportclickbook(bookid);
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
        if (mvpPresenter != null) {
            mvpPresenter.clearCpUnReadMsgNum(objectId);
        }
        // Only the model's unread count is cleared here; the adapter row is not redrawn.
        allBooks.get(position).setUnReadNum(0);
        String bookid = allBooks.get(position).getBookid();
        ReportShareEventUtils.reportClickDeskCPContinueToReader(thisActivity, objectId);
        mvpPresenter.reportshelvestime(objectId, bookAdapter.getItem(position).getType());
        openReader(bookid, null, objectId);
    }

    @Override
    public void onItemCheckListener(int itemPosition) {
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
        pendingGuide = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mvpPresenter != null) {
            mvpPresenter.stop();
            mvpPresenter.detachView();
            mvpPresenter = null;
        }
        if (lampHandler != null) {
            lampHandler.removeMessages(101);
            lampHandler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDeskBus(NotifyDeskEven notifyDeskEven){
        Log.i(TAG,"onNotifyDeskBus 广播");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onManagementDeskEvent(ManagementDeskEvent managementDeskEvent) {
        setManagementMode(managementDeskEvent.isShow);
        inManagementMode = managementDeskEvent.isShow;
        checkedBooks.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchExitDeskEvent(BatchExitDeskEvent batchExitDeskEvent) {
        ((SubscribeReadPresenterImpl) mvpPresenter).batchExitDesk(checkedBooks);
    }

    private void setManagementMode(boolean show) {
        // Every entry shows or hides its checkbox and starts unchecked, then the adapter is
        // rebuilt.
        for (QueryBookShelvesResponse.BookShelveslist book : allBooks) {
            book.setShowCheck(show);
            book.setCheck(false);
        }
        bookAdapter.clear();
        bookAdapter.addAll(allBooks);
    }

    private int countCheckedBooks() {
        int count = 0;
        // Counts over the adapter items, which hold the check flags that onItemCheckListener
        // toggles.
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
        pendingGuide = true;
        if (pendingGuide && hasClubMessages && !hidden) {
            mvpPresenter.showGuideView();
            pendingGuide = false;
            hasClubMessages = false;
        }
    }

    private void prepareOpenAnimation(View view) {
        // The scale factor is the larger screen-to-view ratio, so the scaled cover fills the
        // screen. Example: a 200x300 view on a 1080x1920 screen gives 5.4 and 6.4, so 6.4 is used.
        // Both animations take 1000 ms, pivot at location and keep their end state; only the
        // content scale reports to this fragment.
        float startWidth = view.getWidth();
        float startHeight = view.getHeight();
        DisplayMetrics metrics = new DisplayMetrics();
        thisActivity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;
        float factor = screenWidth / startWidth;
        float fFactor = screenHeight / startHeight;
        if (!(factor > fFactor)) {
            factor = fFactor;
        }
        contentAnimation = new ContentScaleAnimation(location[0], location[1], factor, false);
        contentAnimation.setInterpolator(new DecelerateInterpolator());
        contentAnimation.setDuration(1000);
        contentAnimation.setFillAfter(true);
        contentAnimation.setAnimationListener(this);
        flipAnimation = new Rotate3DAnimation(thisActivity, -180, 0, location[0], location[1], factor, true);
        flipAnimation.setDuration(1000);
        flipAnimation.setFillAfter(true);
        flipAnimation.setInterpolator(new DecelerateInterpolator());
    }

    public void openBook(final int position, View view) {
        // Puts two overlays over the tapped cover: a page filled with the theme color and the
        // cover image loaded from the adapter item at position. It then starts the scale on the
        // page and the flip from -180 to 0 degrees on the cover together.
        firstImage.setVisibility(View.VISIBLE);
        contentImage.setVisibility(View.VISIBLE);
        view.getLocationInWindow(location);
        final int viewWidth = view.getWidth();
        final int viewHeight = view.getHeight();
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) firstImage.getLayoutParams();
        lp.leftMargin = location[0];
        // The y position is in window coordinates, so the status bar height is subtracted to place
        // the overlays within the layout.
        lp.topMargin = location[1] - statusBarHeight;
        lp.width = viewWidth;
        lp.height = viewHeight;
        firstImage.setLayoutParams(lp);
        contentImage.setLayoutParams(lp);
        Bitmap mbitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        mbitmap.eraseColor(getResources().getColor(R.color.read_theme_yellow));
        contentImage.setImageBitmap(mbitmap);
        GlideImageLoader.loadBookIcon(bookAdapter.getItem(position).getCoverImg(), firstImage);
        prepareOpenAnimation(view);
        contentImage.clearAnimation();
        contentImage.startAnimation(contentAnimation);
        firstImage.clearAnimation();
        firstImage.startAnimation(flipAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 动画开始
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (contentAnimation.hasEnded() && flipAnimation.hasEnded()) {
            firstImage.clearAnimation();
            contentImage.clearAnimation();
            firstImage.setVisibility(View.GONE);
            contentImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    private void startLampRotation() {
        // Builds the exit animation once: the title slides up 30 and fades out over 400 ms. Each
        // run's end advances lampIndex with wraparound (with 3 titles, index 2 becomes 0), shows
        // the new title sliding in, and schedules the next run 5400 ms later, which is 400 ms of
        // slide-in plus 5000 ms on screen.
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
                    // A null handler means onDestroy has run, so neither the slide-in nor the next
                    // rotation is started.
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
}
