/*
 * Shows one reader post identified by readersId: it loads the post's detail, fills a header view
 * with the poster, the book, a cover banner and a looping voice clip, and lists comments below it,
 * with a separate hot-comment list inside the header. The detail request drives the rest. On
 * success it binds the header, builds the comment list once, then asks the presenter for comments
 * and fetches hot comments; pull-to-refresh repeats the same request with isPullRefresh set.
 * Comment and praise actions go through the presenter, and its callbacks patch local list entries
 * instead of reloading. The fields commentMode, selectedComment, selectedPosition, replyCommentId,
 * praiseSource and praisePosition carry the target from the tap to that callback. Playback
 * progress is driven by two handlers, one on a background thread and one on the main thread, which
 * pass a message back and forth about once a second and are torn down on pause, completion and
 * destroy.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommentDialog;
import com.dravitro.baselibrary.widget.dialog.KeyBoardDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicCommentDetailActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicDetailCommentAdapter;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicImageAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicDetailView;
import com.telvavex.mkyd.ui.dynamic.viewholder.DynamicDetailCommentViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.widget.dialog.MessageMoreDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.lbanners.LMBanners;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReaderDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * 寻找书友详情
 */
public class FindReadFriendDetailActivity extends BaseActivity<DynamicPresenter> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        SwipeRefreshLayout.OnRefreshListener, TextWatcher, View.OnClickListener, UMShareUtils.UMShareResultCallBack, CommentDialog.CommentCallBackListener
        , KeyBoardDialog.SendListener, RecyclerArrayAdapter.OnLoadMoreListener, DynamicDetailView
        , DynamicDetailCommentViewHolder.DynamicItemClick, MessageMoreDialog.ClickMessageMoreListener {
    /**
     * Neither handler's handleMessage checks msg.what, so these values only label the messages:
     * MSG_SYNC_PROGRESS goes to the main-thread handler and MSG_PLAY_TICK to the background one.
     */
    private static final int MSG_SYNC_PROGRESS = 276;
    private static final int MSG_PLAY_TICK = 277;

    /**
     * Id of the comment being replied to. An empty string makes submitComment post a top-level
     * comment. replyComment sets it, and resetReplyState and the comment-icon tap clear it.
     */
    private String replyCommentId = "";
    /**
     * Chooses how addCommentResult shows a successful post. 0 inserts a new top-level comment, 1
     * adds a reply under selectedPosition in the main list, and 2 adds one under selectedPosition
     * in the hot list. The item click listeners set 1 and 2.
     */
    private int commentMode = 0;
    // 点赞来源 0-无 1-评论列表 2-热评列表
    private int praiseSource = 0;
    /**
     * Index of the tapped comment in whichever adapter commentMode points to. It is read only when
     * commentMode is 1 or 2.
     */
    private int selectedPosition = 0;

    private EasyRecyclerView mainRecyclerView, hotCommentRecycler;
    private RefreshLayout refreshLayout;
    private EditText commentEditText;
    private TextView sendButton;
    private String readersId;
    private LinearLayoutManager layoutManager;
    private DynamicDetailCommentAdapter commentAdapter, hotCommentAdapter;
    private CommentDialog commentDialog;
    private View headerView;
    private LinearLayout headerRoot;
    private LMBanners bannerView;
    private LinearLayout hotCommentLayout;
    private CircleImageView headImage;
    private ImageView moreButton, praiseIcon;
    private RelativeLayout bookRootLayout;
    private ReaderInfo readerInfo;
    private ImageView commentIcon, bookImage, detailIcon, shareIcon;
    private TextView nicknameText, praiseCountText, descText, commentCountText, bookNameText, authorText, typeNameText, progressTimeText;
    private LinearLayout rootLayout;
    private LinearLayout bottomLayout;
    private TitleBarLayout titleBar;
    private MessageMoreDialog moreDialog;
    private MyShareDialog shareDialog;
    private KeyBoardDialog keyBoardDialog;
    private ProgressBar playProgress;
    private HandlerThread playThread;
    private Handler timerHandler, progressHandler;
    private MediaPlayerUtil audioPlayer;
    private String startTime;
    private DynamicCommentResponse.ListEntity selectedComment;
    /**
     * Last hidden height measured by the layout listener. The main list's touch listener treats a
     * value above 150 as an open keyboard.
     */
    private int keyboardHeight;
    /**
     * Formatted text of the last submitted comment, kept so addCommentResult can build the local
     * entry without re-reading the cleared input.
     */
    private String replyContent;
    /**
     * Data index of the comment whose praise is being changed. clickLike and the event handler set
     * it, and updateMainPraise and updateHotPraise read it.
     */
    private int praisePosition;
    /**
     * Position of this post in the list that opened it. It is sent back in
     * DynamicChangePraiseEvent so that list can update its own row; it is 0 when the extra is
     * absent.
     */
    private int listPosition;
    private String dynamicType;
    /**
     * Toggled by banner taps; true hides the description text.
     */
    boolean descHidden;
    private String audioLink;
    /**
     * Clip length from readerInfo. playCountdown starts from it and is reset to it on each replay,
     * and onPrepared scales the progress bar by it.
     */
    private int voiceDuration;
    // 剩余播放秒数
    private int playCountdown;
    /**
     * Set only by pull-to-refresh. It stops the success path from rebuilding the comment adapter
     * and adding the header a second time.
     */
    private boolean isPullRefresh;

    /**
     * The three extras written here are read back in initUI under the same keys, so renaming a key
     * needs both places changed.
     */
    public static void startActivity(Context context, String readersId, int position, String dynamicType) {
        Intent intent = new Intent(context, FindReadFriendDetailActivity.class);
        intent.putExtra("readersId", readersId);
        intent.putExtra("position", position);
        intent.putExtra("dynamicType", dynamicType);
        context.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.activity_find_read_friend_detail;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The bottom input feeds the text watcher that enables the send button. Tapping it routes
        // through onClick, which opens the keyboard dialog.
        commentEditText = (EditText) findViewById(com.dravitro.imsdk.R.id.et_comment);
        commentEditText.addTextChangedListener(this);
        commentEditText.setOnClickListener(this);
        sendButton = (TextView) findViewById(com.dravitro.imsdk.R.id.t_send);
        sendButton.setOnClickListener(this);
        rootLayout = (LinearLayout) findViewById(com.mokafree.mkxs.R.id.ll_main_root);
        bottomLayout = (LinearLayout) findViewById(com.dravitro.imsdk.R.id.ll_bottom);

        // readersId is used by every request on this screen, so it must be present. position
        // defaults to 0 and dynamicType is only passed back in praise events.
        readersId = getIntent().getStringExtra("readersId");
        listPosition = getIntent().getIntExtra("position", 0);
        dynamicType = getIntent().getStringExtra("dynamicType");
        moreDialog = new MessageMoreDialog(thisActivity);
        moreDialog.setClickMessageMoreListener(this);
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
        // The dialogs and the player are created before loadReaderDetail, because the success
        // callback sets the keyboard dialog's hint and starts playback.
        audioPlayer = new MediaPlayerUtil();

        keyBoardDialog = new KeyBoardDialog();
        keyBoardDialog.setSendListener(this);
        // The comment dialog and title bar are set up first. loadReaderDetail then starts the
        // request, and initRefreshLayout assigns refreshLayout, which every callback of that
        // request dereferences.
        initCommentDialog();
        initTitleBar();
        loadReaderDetail();
        initRefreshLayout();
    }

    /**
     * 寻书详情
     */
    private void loadReaderDetail() {
        // Fetches the post detail. The success handler binds the header and triggers both comment
        // requests, so every list on the screen waits on this call; a refresh calls it again.
        ApiUtils.readersdetail(thisActivity, readersId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleReaderFail((ReaderDetailResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showReaderDetail((ReaderDetailResponse) baseResponse);
            }

            public void showReaderDetail(ReaderDetailResponse readerDetailResponse) {
                // A response without info leaves the screen unbound and requests no comments.
                // onComplete still ends any refresh animation.
                if (readerDetailResponse.info != null) {
                    readerInfo = readerDetailResponse.info;
                    commentEditText.setHint("回复" + readerInfo.getNickName());
                    keyBoardDialog.setHintText("回复" + readerInfo.getNickName());
                    bindReaderInfo();
                    // On the first load this builds the main list, which adds headerView as its
                    // header, and only then allows pull-to-refresh. A refresh reuses the existing
                    // adapter and header.
                    if (!isPullRefresh) {
                        initCommentList();
                        refreshLayout.setEnableRefresh(true);
                    }
                    // The presenter answers through setCommentList; refreshLayout.finishRefresh is
                    // called there as well.
                    mvpPresenter.requestDynamicCommentList(readerInfo.getReadersid(), "2");
                    loadHotComments();
                }
            }

            public void handleReaderFail(ReaderDetailResponse readerDetailResponse) {
                // Runs the default failure handling first, then stops the refresh spinner so a
                // failed pull does not stay stuck.
                super.onFail(readerDetailResponse);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {
                // Ends the refresh animation when the request finishes, including after a success.
                super.onComplete();
                refreshLayout.finishRefresh();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(com.mokafree.mkxs.R.id.refreshLayout);
        // Pulling is disabled until the first successful load, because a refresh depends on the
        // header and adapter that load builds.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Waits one second before reloading. isPullRefresh is set before the call so the
                // success path skips the list rebuild.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPullRefresh = true;
                        loadReaderDetail();
                    }
                }, 1000);
            }
        });
        refreshLayout.setHeaderHeight(60f);
    }

    /**
     * 请求热门评论
     */
    private void loadHotComments() {
        // Loads the hot comments for readersId. It runs after bindReaderInfo has hidden
        // hotCommentLayout, so the section reappears only when this call returns a non-empty list.
        ApiUtils.queryHotComment(thisActivity, "", "", "2", readersId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleHotCommentFail((DynamicCommentResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showHotComments((DynamicCommentResponse) baseResponse);
            }

            public void showHotComments(DynamicCommentResponse dynamicCommentResponse) {
                // A null or empty list keeps the hot section hidden rather than showing an empty
                // box.
                if (dynamicCommentResponse.list == null || dynamicCommentResponse.list.size() == 0) {
                    hotCommentLayout.setVisibility(View.GONE);
                } else {
                    hotCommentLayout.setVisibility(View.VISIBLE);
                    // Clearing first replaces the old hot list on a refresh instead of appending
                    // duplicates.
                    hotCommentAdapter.clear();
                    hotCommentAdapter.addAll(dynamicCommentResponse.list);
                    hotCommentAdapter.notifyDataSetChanged();
                }
            }

            public void handleHotCommentFail(DynamicCommentResponse dynamicCommentResponse) {
                // Runs the default failure handling, then hides the section, so a failed request
                // shows no stale hot comments.
                super.onFail(dynamicCommentResponse);
                hotCommentLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initCommentDialog() {
        commentDialog = new CommentDialog(thisActivity);
        commentDialog.setCommentCallBackListener(this);
    }

    /**
     * 监听键盘高度的变化
     */
    private void listenKeyboardHeight() {
        // Moves the bottom input bar above the soft keyboard. On each global layout it measures
        // how much of the root view's height the visible frame no longer covers.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                rootLayout.getWindowVisibleDisplayFrame(r);
                int statusBarHeights = getStatusBarHeight();
                //获取屏幕的高度
                int screenHeight = rootLayout.getRootView().getHeight();
                //去掉状态栏高度的差异
                if (r.top != statusBarHeights) {
                    r.top = statusBarHeights;
                }
                //底部虚拟导航栏高度
                int virtualKeyboardHeight = Utils.getVirtualKeyboardHeight();
                //计算键盘高度
                int hideHeight = screenHeight - (r.bottom - r.top) - virtualKeyboardHeight;
                // Only a change in the hidden height relayouts the bar. For example, a 1920 px
                // root view, a 60 px status bar, a visible frame from 60 to 1100 and no navigation
                // bar give 1920 - 1040 - 0 = 880.
                if (hideHeight != keyboardHeight) {
                    keyboardHeight = hideHeight;
                    // Under 300 px is taken as the keyboard being closed. With the frame from 60
                    // to 1920 the result is 60, so the bar sits flush at the bottom.
                    if (hideHeight < 300) { //判断如果高度差在这个范围认为是隐藏高度
                        //键盘隐藏了,底部控件贴到底部
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43));
                        layoutParams.setMargins(0, 0, 0, 0);
                        bottomLayout.setLayoutParams(layoutParams);
                    } else {
                        //键盘展开控件高度
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43));
                        // The bar stays 43 dp tall and is lifted by the hidden height minus the
                        // status bar. In the 880 px example its bottom margin is 820 px.
                        layoutParams.setMargins(0, 0, 0, hideHeight - statusBarHeights);
                        bottomLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * 绑定界面数据
     */
    private void bindReaderInfo() {
        // The voice time must be a decimal integer string, or Integer.valueOf throws. Both the
        // total and the remaining seconds start from it, so a refresh restarts the countdown.
        voiceDuration = playCountdown = Integer.valueOf(readerInfo.getVoiceTime());
        audioLink = readerInfo.getAudioLink();
        // The header views are inflated and wired only once. On a refresh the same views are
        // re-filled, so the adapter header added in initCommentList stays valid.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(com.mokafree.mkxs.R.layout.layout_read_friend_detail_header, null);
            headerRoot = (LinearLayout) headerView.findViewById(com.dravitro.imsdk.R.id.ll_root);
            hotCommentRecycler = (EasyRecyclerView) headerView.findViewById(com.mokafree.mkxs.R.id.easyRecyclerview_hot_comment);
            bookRootLayout = (RelativeLayout) headerView.findViewById(com.mokafree.mkxs.R.id.rl_book_root);
            bookImage = (ImageView) headerView.findViewById(com.mokafree.mkxs.R.id.img_book);
            bookNameText = (TextView) headerView.findViewById(com.mokafree.mkxs.R.id.t_book_name);
            authorText = (TextView) headerView.findViewById(com.mokafree.mkxs.R.id.t_author);
            typeNameText = (TextView) headerView.findViewById(com.mokafree.mkxs.R.id.t_type_name);
            bannerView = (LMBanners) headerView.findViewById(com.mokafree.mkxs.R.id.lmbanner);
            hotCommentLayout = (LinearLayout) headerView.findViewById(com.mokafree.mkxs.R.id.ll_hot_comment);
            headImage = (CircleImageView) headerView.findViewById(com.mokafree.mkxs.R.id.iv_head);
            moreButton = (ImageView) headerView.findViewById(com.mokafree.mkxs.R.id.iv_more);
            praiseIcon = (ImageView) headerView.findViewById(com.mokafree.mkxs.R.id.iv_praise);
            commentIcon = (ImageView) headerView.findViewById(com.mokafree.mkxs.R.id.ic_comment);
            nicknameText = (TextView) headerView.findViewById(com.mokafree.mkxs.R.id.tv_nickname);
            praiseCountText = (TextView) headerView.findViewById(com.mokafree.mkxs.R.id.tv_praise);
            commentCountText = (TextView) headerView.findViewById(com.mokafree.mkxs.R.id.tv_commnet);
            descText = (TextView) headerView.findViewById(com.dravitro.imsdk.R.id.t_desc);
            detailIcon = (ImageView) headerView.findViewById(com.mokafree.mkxs.R.id.iv_detail);
            shareIcon = (ImageView) headerView.findViewById(com.mokafree.mkxs.R.id.iv_share);
            playProgress = (ProgressBar) headerView.findViewById(com.mokafree.mkxs.R.id.sb_play_progress);
            progressTimeText = (TextView) headerView.findViewById(com.mokafree.mkxs.R.id.tv_progress_time);
            //*************** 以上是配置header *************** //
            bookRootLayout.setOnClickListener(this);
            headImage.setOnClickListener(this);
            moreButton.setOnClickListener(this);
            detailIcon.setOnClickListener(this);
            shareIcon.setOnClickListener(this);
            praiseIcon.setOnClickListener(this);
            commentIcon.setOnClickListener(this);
        }
        // These fields are rewritten on every bind. The praise text colour and icon follow
        // isAgree, so a refresh shows the server's current state.
        descText.setText(readerInfo.getDesc());
        nicknameText.setText(readerInfo.getNickName());
        Glide.with(thisActivity).load(readerInfo.getHeadpic()).into(headImage);
        commentCountText.setText(String.valueOf(readerInfo.getCommentNum()));
        praiseCountText.setText(String.valueOf(readerInfo.getApprovalNum()));
        praiseCountText.setTextColor(readerInfo.isAgree() ? getResources().getColor(com.dravitro.imsdk.R.color.color_warning) : getResources().getColor(com.dravitro.imsdk.R.color.text_72));
        praiseIcon.setImageResource(readerInfo.isAgree() ? com.dravitro.imsdk.R.drawable.icon_good_main_true : com.dravitro.imsdk.R.drawable.icon_good_black);
        // Book fields are set only when non-empty, so an empty value keeps whatever the view
        // showed before rather than blanking it.
        if (!TextUtils.isEmpty(readerInfo.getTypeName())) typeNameText.setText(readerInfo.getTypeName());
        if (!TextUtils.isEmpty(readerInfo.getAuthor())) authorText.setText(readerInfo.getAuthor());
        if (!TextUtils.isEmpty(readerInfo.getCoverImg())) Glide.with(thisActivity).load(readerInfo.getCoverImg()).into(bookImage);
        if (!TextUtils.isEmpty(readerInfo.getBookName())) bookNameText.setText(readerInfo.getBookName());
        // Init热门评论
        if (hotCommentAdapter == null) {
            // The hot adapter is created once and has its own click handlers. Unlike the main
            // list, a header tap here is also guarded against fast double clicks.
            hotCommentAdapter = new DynamicDetailCommentAdapter(this, new DynamicDetailCommentViewHolder.DynamicItemClick() {
                @Override
                public void clickHeader(DynamicCommentResponse.ListEntity data) {
                    if (!DoubleUtils.isFastDoubleClick() && thisActivity != null && !SPConfig.getUserInfo(thisActivity, "userid").equals(data.userid)) {
                        OtherUserInfoActivity.startActivity(thisActivity, data.userid);
                    }
                }

                @Override
                public void clickLike(DynamicCommentResponse.ListEntity data, int position) {
                    // Position and source are recorded before the double-click guard. praiseSource
                    // 2 makes the praise result update the hot list, and the "3" request also
                    // carries readersId.
                    praisePosition = position;
                    praiseSource = 2;
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if (data.praiseStatus == 1) {
                            // 取消点赞
                            mvpPresenter.deletePraise("3", data.dynamiccommentid, readersId);
                        } else {
                            // 点赞
                            mvpPresenter.addPraise("3", data.dynamiccommentid, readersId);
                        }
                    }
                }

                @Override
                public void clickRoot(DynamicCommentResponse.ListEntity data, int position, MotionEvent event, View root) {

                }

                @Override
                public void clickCommentDetail(DynamicCommentResponse.ListEntity data, int position) {
                    // The "23" tag comes back in DynamicChangePraiseEvent, and onMainEventBus uses
                    // it to apply changes made on the detail screen to the hot list.
                    DynamicCommentDetailActivity.startActivity(thisActivity, readersId, data.dynamiccommentid, position, "23");
                }
            });
        }
        // The adapter and layout manager are set again on every bind. This is harmless on a
        // refresh because the adapter object is the same.
        hotCommentRecycler.setAdapter(hotCommentAdapter);
        hotCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The hot section starts hidden on each bind; loadHotComments, called right after the
        // bind, decides whether to show it.
        hotCommentLayout.setVisibility(View.GONE);
        hotCommentAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A hot-comment tap sets mode 2 so that a reply from the dialog is added under
                // this item in the hot list.
                selectedComment = hotCommentAdapter.getItem(position);
                commentMode = 2;
                selectedPosition = position;
                if (commentDialog != null) {
                    commentDialog.initState();
                    commentDialog.showDialog();
                }
            }
        });

        // Setup banner container
        int screenWidth = ScreenUtils.getScreenWidth();
        // The banner height equals the screen width, which makes it square. For example, a 1080 px
        // wide screen gives a 1080 x 1080 banner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth);
        bannerView.setLayoutParams(layoutParams);
        // The literal text "null" is treated like an empty cover and hides the banner.
        if (!TextUtils.isEmpty(readerInfo.getCoverImg()) && !readerInfo.getCoverImg().equals("null")) {
            bannerView.setVisibility(View.VISIBLE);
            ArrayList<String> coverImages = new ArrayList<>();
            // The regex "[|]" matches a literal pipe, so "a.jpg|b.jpg" becomes two banner pages.
            coverImages.addAll(Arrays.asList(readerInfo.getCoverImg().split("[|]")));
            bannerView.setAdapter(new DynamicImageAdapter(this, new DynamicImageAdapter.BannerItemOnClickListener() {
                @Override
                public void onBannerItemClick(LMBanners lmBanners, Context context, int pos, String link) {
                    // A banner tap ignores which page was hit and just toggles the description's
                    // visibility.
                    descHidden = !descHidden;
                    descText.setVisibility(descHidden ? View.GONE : View.VISIBLE);
                }
            }), coverImages);
        } else {
            bannerView.setVisibility(View.GONE);
        }
        // Playback starts at the end of every bind, so a refresh stops the current loop and plays
        // the clip again from the start.
        playMediaPlayer();
    }

    /**
     * 打开书籍详情
     */
    private void openBookDetail() {
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        // Only the book id is passed. readerInfo must already be loaded, which holds because the
        // clickable views exist only after the first bind.
        intent.putExtra("bookid", readerInfo.getBookid());
        thisActivity.startActivity(intent);
    }

    /**
     * Builds the main comment list once, on the first successful load. It wires load-more, no-more
     * and error footers, item clicks, and the shared header.
     */
    private void initCommentList() {
        layoutManager = new LinearLayoutManager(thisActivity);
        commentAdapter = new DynamicDetailCommentAdapter(this, this);
        mainRecyclerView = (EasyRecyclerView) findViewById(com.mokafree.mkxs.R.id.easyRecyclerview);
        mainRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(com.mokafree.mkxs.R.color.color_main_tone));
        // setAdapterWithProgress shows the list's progress state until data arrives through
        // setCommentList.
        mainRecyclerView.setAdapterWithProgress(commentAdapter);
        mainRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the keyboard when it is measured as open. It then
                // clears the reply target, but only if the input is empty.
                if (keyboardHeight > 150) {
                    KeyboardUtils.hideSoftInput(thisActivity);
                }
                resetReplyState();
                // Returning false lets the list still scroll and handle the touch normally.
                return false;
            }
        });
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        commentAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        commentAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Re-arms load-more when the no-more footer is tapped, so a later scroll
                // asks again.
                commentAdapter.resumeMore();
            }
        });
        commentAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer re-arms load-more, so the next scroll to the end
                // retries the page.
                commentAdapter.resumeMore();
            }
        });
        mainRecyclerView.setLayoutManager(layoutManager);
        commentAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A main-list tap sets mode 1 and opens the comment dialog for copy, reply or
                // report on this item.
                selectedComment = commentAdapter.getItem(position);
                commentMode = 1;
                selectedPosition = position;
                if (commentDialog != null) {
                    commentDialog.initState();
                    commentDialog.showDialog();
                }
            }
        });
        // The header is added only when not refreshing. Since this method itself runs only on the
        // first load, headerView is added as the header once.
        if (!isPullRefresh) {
            commentAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    // Returns the same headerView instance each time, so the header keeps whatever
                    // bindReaderInfo last put into it.
                    return headerView;
                }

                @Override
                public void onBindView(View headerView) {

                }
            });
        }
    }

    /**
     * 重置回复的状态
     */
    private void resetReplyState() {
        // The reply target is cleared only when the input is empty, so a half-typed reply keeps
        // its target. The hints then go back to replying to the poster.
        if (selectedComment != null && TextUtils.isEmpty(commentEditText.getText().toString())) {
            selectedComment = null;
            selectedPosition = 0;
            commentMode = 0;
            replyCommentId = "";
            if (readerInfo != null) {
                commentEditText.setHint("回复" + readerInfo.getNickName());
                keyBoardDialog.setHintText("回复" + readerInfo.getNickName());
            }
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(com.mokafree.mkxs.R.id.title_bar);
        titleBar.setTitle("动态详情");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        // A white immersive title bar; the back arrow just finishes the activity.
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
        titleBar.setLeftImageResource(com.mokafree.mkxs.R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected DynamicPresenter createPresenter() {
        // The presenter gets this activity as its view, and its results come back through
        // setCommentList, addCommentResult, addPraiseResult and deletePraiseResult.
        return new DynamicPresenter(thisActivity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation time in whole Unix seconds, stored as text.
        startTime = String.valueOf(System.currentTimeMillis() / 1000);
        // Registered here and unregistered in onDestroy, so onMainEventBus receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Send is enabled only when the text has non-whitespace content. For example, "   " trims
        // to length 0 and disables it.
        sendButton.setEnabled(s.toString().trim().length() == 0 ? false : true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mokafree.mkxs.R.id.iv_share:
                shareDetail();
                break;
            case com.mokafree.mkxs.R.id.iv_head:
                // Opens the poster's profile unless the poster is the signed-in user, whose stored
                // userid is compared with the post's userid.
                if (thisActivity != null && !SPConfig.getUserInfo(thisActivity, "userid").equals(readerInfo.getUserid())) {
                    OtherUserInfoActivity.startActivity(thisActivity, readerInfo.getUserid());
                }
                break;
            case com.mokafree.mkxs.R.id.tv_praise:
            case com.mokafree.mkxs.R.id.iv_praise:
                // Praising the post itself uses type "4" with readersId and an empty second id.
                // The result arrives in addPraiseResult or deletePraiseResult, which update the
                // header.
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (readerInfo.isAgree()) {
                        // 取消点赞
                        mvpPresenter.deletePraise("4", readersId, "");
                    } else {
                        // 点赞
                        mvpPresenter.addPraise("4", readersId, "");
                    }
                }
                break;
            case com.mokafree.mkxs.R.id.iv_more:
                // Opens the report and collect menu, whose choices arrive in itemReportClick and
                // itemCollectClick.
                if (moreDialog != null) moreDialog.showDialog();
                break;
            case com.mokafree.mkxs.R.id.rl_book_root:
            case com.mokafree.mkxs.R.id.iv_detail:
                openBookDetail();
                break;
            case com.mokafree.mkxs.R.id.ic_comment:
                // Unlike resetReplyState, this clears any reply target even when a draft exists,
                // so the comment icon always starts a comment on the post itself.
                if (selectedComment != null) {
                    selectedComment = null;
                    selectedPosition = 0;
                    commentMode = 0;
                    replyCommentId = "";
                    if (readerInfo != null) {
                        commentEditText.setHint("回复" + readerInfo.getNickName());
                        keyBoardDialog.setHintText("回复" + readerInfo.getNickName());
                    }
                }
                // The tag "comment" is the same one used by the other show calls for this dialog.
                keyBoardDialog.show(getSupportFragmentManager(), "comment");
                break;
            case com.dravitro.imsdk.R.id.et_comment:
                // Focus is enabled on demand before the keyboard dialog opens over the input.
                commentEditText.setFocusable(true);
                commentEditText.setFocusableInTouchMode(true);
                commentEditText.requestFocus();
                resetReplyState();
                // The reply reset runs before the draft is copied into the dialog, so the dialog
                // shows the right hint.
                showCommentInput();
                break;
            case com.dravitro.imsdk.R.id.t_send:
                checkAndSendComment();
                break;
        }
    }

    private void checkAndSendComment() {
        // Submits only when both checks pass. A missing bound phone shows the bind dialog; a
        // failed permission check does nothing further here.
        if (Utils.validateUserPermission(thisActivity)) {
            if (Utils.validateBindPhone(thisActivity)) {
                submitComment();
            } else {
                Utils.showBindPhoneDialog(thisActivity);
            }
        }
    }

    @Override
    public void sendComment(String content) {
        // The content argument is not used. submitComment reads commentEditText, which
        // onKeyboardTextChange keeps in step with the dialog's text.
        checkAndSendComment();
    }

    @Override
    public void onKeyboardTextChange(CharSequence s, int start, int before, int count) {
        // Mirrors each change in the dialog into the bottom input and moves the caret to the end,
        // so the send path and the send button's enabled state both see the typed text.
        commentEditText.setText(s);
        commentEditText.setSelection(s.toString().length());
    }

    @Override
    public void onKeyboardDismiss() {
        // Hiding the soft input 100 ms after the dialog closes gives the dismissal time to finish
        // before the keyboard is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(thisActivity);
            }
        }, 100);
    }

    @Override
    public void onCommentExpand(String heightPercent) {
    }

    /**
     * 执行分享
     */
    private void shareDetail() {
        UMEventUtils.shareSearchReadingFriendDetails();
        if (shareDialog != null) {
            // The share dialog gets the post id, with "6" passed as the first argument.
            String shareId = readerInfo.getReadersid();
            shareDialog.showDialog("6", shareId);
        }
    }

    /**
     * 提交评论内容
     */
    private void submitComment() {
        // The double-click guard stops one tap from posting twice. The formatted text is kept in
        // replyContent for addCommentResult.
        if (!DoubleUtils.isFastDoubleClick()) {
            replyContent = Utils.formatContent(commentEditText.getText().toString());
            // An empty replyCommentId posts on the post itself; a set one posts a reply to that
            // comment.
            mvpPresenter.addDynamicComment(readersId, "2", replyContent, replyCommentId, "", "", "", "");
        }
    }

    @Override
    public void onLoadMore() {
        // After a one-second delay this either stops the footer, when the last result said there
        // are no more pages, or asks the presenter for the next page, which arrives in
        // setCommentList.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isMore)
                    commentAdapter.stopMore();
                else {
                    if (mvpPresenter != null)
                        mvpPresenter.loadMoreDynamicCommentList(readerInfo.getReadersid(), "2");
                }
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    @Override
    public void copyComment() {
        dismissCommentDialog();
        // Copies the raw content of the tapped comment. If the dialog was opened without a
        // selection, it only closes.
        if (selectedComment != null) Utils.copyToClipboard(thisActivity, selectedComment.content);
    }

    @Override
    public void replyComment() {
        dismissCommentDialog();
        if (selectedComment != null) {
            // Sets the reply target and clears both inputs, so the next send posts a reply.
            // commentMode stays at the 1 or 2 set by the item tap, so the result lands under that
            // item.
            replyCommentId = selectedComment.dynamiccommentid;
            commentEditText.setText("");
            commentEditText.setHint("回复" + selectedComment.nickName);
            keyBoardDialog.setText("");
            keyBoardDialog.setHintText("回复" + selectedComment.nickName);
            keyBoardDialog.show(getSupportFragmentManager(), "comment");
        }
    }

    @Override
    public void reportComment(String reason) {
        dismissCommentDialog();
        // Sends the same report request as the post's menu, built from readersId and the poster's
        // user id, with the reason encoded; readerInfo must be loaded.
        ApiUtils.report(thisActivity, readersId, readerInfo.getUserid(), "3", "3", Utils.encodeString(reason), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort("举报成功");
            }
        });
    }

    @Override
    public void goToDetail() {
    }

    private void dismissCommentDialog() {
        // Dismisses only a dialog that is showing, so the comment dialog callbacks can call this
        // unconditionally.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void setCommentList(List<DynamicCommentResponse.ListEntity> list, int operationType, boolean isMore) {
        // isMore is stored first so onLoadMore can read it, and any refresh spinner is stopped.
        // Type 1 replaces the list, 2 stops the list's own swipe spinner, 3 appends a page, and 4
        // stops load-more.
        this.isMore = isMore;
        refreshLayout.finishRefresh();
        switch (operationType) {
            case 1:
                commentAdapter.clear();
                commentAdapter.addAll(list);
                commentAdapter.notifyDataSetChanged();
                break;
            case 2:
                // This case only resets the list's swipe-to-refresh spinner and does not touch the
                // data.
                if (mainRecyclerView.getSwipeToRefresh().isRefreshing())
                    mainRecyclerView.getSwipeToRefresh().setRefreshing(false);
                break;
            case 3:
                // An empty page also sets isMore to false and stops the footer. For example, a
                // third page with 0 items ends load-more even if the server flagged more.
                if (list.size() != 0) {
                    commentAdapter.addAll(list);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    commentAdapter.stopMore();
                }
                break;
            case 4:
                commentAdapter.stopMore();
                break;
        }
    }

    @Override
    public void setDynamicCommentOfCommentList(List<DynamicCommentDetailResponse.ListEntity> list, int pageindex, boolean isMore) {

    }

    @Override
    public void setDynamicDetail(DynamicDetailResponse.DynamicInfoEntity info, String userid) {

    }

    @Override
    public void addCommentResult(boolean isSucess, AddCommentResponse response) {
        // Runs only on success: it hides the keyboard, restores the poster hint and clears the
        // input. The mode then decides where the new comment appears locally.
        if (isSucess) {
            ToastUtils.showShort("评论成功");
            KeyboardUtils.hideSoftInput(thisActivity);
            commentEditText.setHint("回复" + readerInfo.getNickName());
            keyBoardDialog.setHintText("回复" + readerInfo.getNickName());
            commentEditText.setText("");
            // commentMode is not reset here, so a later send keeps the same mode until the reply
            // state is cleared.
            switch (commentMode) {
                case 0:
                    // 插入新评论
                    DynamicCommentResponse.ListEntity commentEntity = new DynamicCommentResponse.ListEntity();
                    commentEntity.praiseStatus = 0;
                    commentEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
                    commentEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
                    commentEntity.dynamiccommentid = response.dynamiccommentid;
                    commentEntity.content = replyContent;
                    commentEntity.createdate = TimeUtils.getNowString();
                    commentEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");
                    // An empty reply list lets later replies be prepended by addLocalComment
                    // without a null check.
                    commentEntity.commentListOfComment = new ArrayList<>();
                    // The new comment goes to data index 0, directly below the header, and is then
                    // scrolled into view.
                    commentAdapter.insert(commentEntity, 0);
                    scrollToHeader();
                    break;
                case 1:
                    // 插入新评论的评论
                    addLocalComment(replyContent, response.dynamiccommentid, "", "", "0", selectedPosition);
                    break;
                case 2:
                    // 插入新热评的评论
                    addLocalComment(replyContent, response.dynamiccommentid, "", "", "1", selectedPosition);
                    break;
            }
        }
    }

    /**
     * 添加新评论滚动到顶部
     */
    private void scrollToHeader() {
        // The 200 ms delay lets the insert be laid out before the header's height is read.
        mainRecyclerView.getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("zjz", "root_height=" + headerRoot.getHeight());
                // Position 0 is the header. Offsetting by minus its height scrolls it out of view,
                // so the new first comment sits at the top; for example, a 900 px header gives an
                // offset of -900.
                layoutManager.scrollToPositionWithOffset(0, -headerRoot.getHeight());
            }
        }, 200);
    }

    /**
     * Adds a reply locally instead of reloading. It increments the parent's reply count and
     * prepends the entry to its reply list. "0" targets the main list, "1" the hot list, and any
     * other value changes nothing.
     */
    private void addLocalComment(String content, String commentid, String toNickName, String toUserId, String actionType, int position) {
        DynamicCommentResponse.ListEntity.CommentListOfCommentEntity commentEntity = new DynamicCommentResponse.ListEntity.CommentListOfCommentEntity();
        commentEntity.content = content;
        commentEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
        commentEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
        commentEntity.createdate = TimeUtils.getNowString();
        commentEntity.dynamiccommentid = commentid;
        commentEntity.toNickName = toNickName;
        commentEntity.touserid = toUserId;
        commentEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");
        // position is a data index from getAllData. The parent's commentListOfComment must be
        // non-null for the prepend.
        if (actionType.equals("0")) {
            commentAdapter.getAllData().get(position).commenttimes = commentAdapter.getAllData().get(position).commenttimes + 1;
            commentAdapter.getAllData().get(position).commentListOfComment.add(0, commentEntity);
            commentAdapter.notifyItemChanged(position);
            commentAdapter.notifyDataSetChanged();
        } else if (actionType.equals("1")) {
            hotCommentAdapter.getAllData().get(position).commenttimes = hotCommentAdapter.getAllData().get(position).commenttimes + 1;
            hotCommentAdapter.getAllData().get(position).commentListOfComment.add(0, commentEntity);
            hotCommentAdapter.notifyItemChanged(position);
            hotCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies changes made on the comment detail screen. The type matches the tag that
     * clickCommentDetail passed ("22" for the main list, "23" for the hot list).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // A non-empty comment id means a reply was posted and is added locally. Otherwise status 1
        // or 0 is a praise or an unpraise at the event's position, and any other status is
        // ignored.
        if (event.getType().equals("22")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                // 添加新评论
                addLocalComment(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "0", event.getPosition());
            } else {
                if (event.getStatus() == 1) {
                    LogUtils.i("zjz", "最新评论点赞成功");
                    praisePosition = event.getPosition();
                    updateMainPraise(1);
                } else if (event.getStatus() == 0) {
                    LogUtils.i("zjz", "最新评论取消点赞成功");
                    praisePosition = event.getPosition();
                    updateMainPraise(0);
                }
            }
        }
        // The same routing as the "22" branch, applied to the hot list.
        if (event.getType().equals("23")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                // 添加新评论
                addLocalComment(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "1", event.getPosition());
            } else {
                if (event.getStatus() == 1) {
                    LogUtils.i("zjz", "热评论点赞成功");
                    praisePosition = event.getPosition();
                    updateHotPraise(1);
                } else if (event.getStatus() == 0) {
                    LogUtils.i("zjz", "热评论取消点赞成功");
                    praisePosition = event.getPosition();
                    updateHotPraise(0);
                }
            }
        }
    }

    /**
     * For "4" the post's own praise is set and the count increases by one. For "3" praiseSource,
     * set by the tap, picks the list to update, and when it is 0 no list is touched.
     */
    @Override
    public void addPraiseResult(boolean isSucess, String praiseType) {
        if (isSucess) {
            ToastUtils.showShort("点赞成功");
            if (praiseType.equals("4")) {
                // 主帖
                readerInfo.setAgree(true);
                readerInfo.setApprovalNum(readerInfo.getApprovalNum() + 1);
                praiseIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_good_main_true);
                praiseCountText.setText(String.valueOf(readerInfo.getApprovalNum()));
                praiseCountText.setTextColor(getResources().getColor(com.mokafree.mkxs.R.color.color_main_tone));
                // The change is sent back to the list that opened this screen, using the position
                // and dynamicType from the intent.
                if(listPosition >= 0){
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition,1,dynamicType));
                }
            } else if (praiseType.equals("3")) {
                if (praiseSource == 1) {
                    // 评论列表更改点赞状态
                    updateMainPraise(1);
                } else if (praiseSource == 2) {
                    // 热门评论更改点赞状态
                    updateHotPraise(1);
                }
            }
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    /**
     * 更改主评论列表点赞状态
     *
     * @param status
     */
    private void updateMainPraise(int status) {
        // Updates the comment at praisePosition and shifts its count by one. For example, 5
        // praises become 6 on status 1 or 4 on status 0.
        if (status == 1) {
            commentAdapter.getAllData().get(praisePosition).praiseStatus = 1;
            commentAdapter.getAllData().get(praisePosition).praisetimes = commentAdapter.getAllData().get(praisePosition).praisetimes + 1;
            // The main adapter has the header at adapter position 0, so data index 2 is redrawn at
            // adapter position 3.
            commentAdapter.notifyItemChanged(praisePosition + 1);
        } else if (status == 0) {
            commentAdapter.getAllData().get(praisePosition).praiseStatus = 0;
            commentAdapter.getAllData().get(praisePosition).praisetimes = commentAdapter.getAllData().get(praisePosition).praisetimes - 1;
            commentAdapter.notifyItemChanged(praisePosition + 1);
        }
        // Resets the source so a later praise result with no recorded tap updates no list.
        praiseSource = 0;
    }

    /**
     * 更改热评列表点赞状态
     *
     * @param status
     */
    private void updateHotPraise(int status) {
        if (status == 1) {
            hotCommentAdapter.getAllData().get(praisePosition).praiseStatus = 1;
            hotCommentAdapter.getAllData().get(praisePosition).praisetimes = hotCommentAdapter.getAllData().get(praisePosition).praisetimes + 1;
            // The hot adapter has no header, so the data index is also the adapter position.
            hotCommentAdapter.notifyItemChanged(praisePosition);
        } else if (status == 0) {
            hotCommentAdapter.getAllData().get(praisePosition).praiseStatus = 0;
            hotCommentAdapter.getAllData().get(praisePosition).praisetimes = hotCommentAdapter.getAllData().get(praisePosition).praisetimes - 1;
            hotCommentAdapter.notifyItemChanged(praisePosition);
        }
        praiseSource = 0;
    }

    /**
     * Mirrors addPraiseResult: the post's count decreases by one, or the comment selected by
     * praiseSource is unpraised.
     */
    @Override
    public void deletePraiseResult(boolean isSucess, String praiseType) {
        if (isSucess) {
            ToastUtils.showShort("取消点赞成功");
            if (praiseType.equals("4")) {
                // 主帖
                readerInfo.setAgree(false);
                readerInfo.setApprovalNum(readerInfo.getApprovalNum() - 1);
                praiseIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_good_black);
                praiseCountText.setText(String.valueOf(readerInfo.getApprovalNum()));
                praiseCountText.setTextColor(getResources().getColor(com.mokafree.mkxs.R.color.color_text2));
                // Notifies the opening list of the removed praise with status 0.
                EventBus.getDefault().post(new DynamicChangePraiseEvent(listPosition,0,dynamicType));
            } else if (praiseType.equals("3")) {
                if (praiseSource == 1) {
                    // 评论列表取消点赞状态
                    updateMainPraise(0);
                } else if (praiseSource == 2) {
                    // 热门评论取消点赞状态
                    updateHotPraise(0);
                }
            }
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    @Override
    public void clickHeader(DynamicCommentResponse.ListEntity data) {
        // Opens the commenter's profile unless it is the signed-in user. Unlike the hot list, this
        // path has no double-click guard.
        if (thisActivity != null && !SPConfig.getUserInfo(thisActivity, "userid").equals(data.userid)) {
            OtherUserInfoActivity.startActivity(thisActivity, data.userid);
        }
    }

    @Override
    public void clickLike(DynamicCommentResponse.ListEntity data, int position) {
        // Sets praiseSource 1 so the result updates the main list. The "3" request carries the
        // comment id and readersId.
        praisePosition = position;
        praiseSource = 1;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (data.praiseStatus == 1) {
                // 取消点赞
                mvpPresenter.deletePraise("3", data.dynamiccommentid, readersId);
            } else {
                // 点赞
                mvpPresenter.addPraise("3", data.dynamiccommentid, readersId);
            }
        }
    }

    @Override
    public void clickRoot(DynamicCommentResponse.ListEntity data, int position, MotionEvent event, View root) {

    }

    @Override
    public void clickCommentDetail(DynamicCommentResponse.ListEntity data, int position) {
        // The "22" tag makes changes on the detail screen come back to the main list through
        // onMainEventBus.
        DynamicCommentDetailActivity.startActivity(thisActivity, readersId, data.dynamiccommentid, position, "22");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A paused player gets fresh handlers, and an immediate progress message restarts the tick
        // loop; onPause had torn the old handlers down. The player is then resumed.
        if (audioPlayer != null) {
            if (audioPlayer.isPause()) {
                LogUtils.e("zjz", "暂停了，重新开启handler");
                initPlaybackHandlers();
                progressHandler.sendEmptyMessage(MSG_SYNC_PROGRESS);
            }
            audioPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing playback and stopping the handlers keeps the countdown from running while the
        // screen is not visible.
        if (audioPlayer != null) audioPlayer.pause();
        stopPlaybackHandlers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog's texts and listener are cleared before the reference is dropped. Then the
        // tick loop is stopped, the player released, and the event bus and share SDK let go.
        if (keyBoardDialog != null) {
            keyBoardDialog.setHintText("");
            keyBoardDialog.setText("");
            keyBoardDialog.setSendListener(null);
            keyBoardDialog = null;
        }
        stopPlaybackHandlers();
        releasePlayer();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    @Override
    public void itemReportClick(String reason) {
        // Only reports once the post is loaded, since the request needs the poster's id. The menu
        // closes without waiting for the response.
        if (readerInfo != null) {
            ApiUtils.report(thisActivity, readersId, readerInfo.getUserid(), "3", "3", Utils.encodeString(reason), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtils.showShort("举报成功");
                }
            });
            if (moreDialog != null && moreDialog.isShowing()) moreDialog.dismiss();
        }
    }

    @Override
    public void itemCollectClick() {
        // Collects the post by readersId with type "3". The menu closes straight away, and only
        // success shows a toast.
        ApiUtils.addCollect(thisActivity, "3", readersId, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort("收藏成功");
            }
        });
        if (moreDialog != null && moreDialog.isShowing()) moreDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so the share callbacks below are called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {
        LogUtils.i("zjz", "开始分享");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
        LogUtils.i("zjz", "分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {
        LogUtils.i("zjz", "分享失败" + t.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {
        LogUtils.i("zjz", "分享取消");
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // 重新播放
        audioPlayer.pause();
        // On completion playback is paused and the tick loop stopped, then the countdown is reset
        // to the full length and the clip is played again, which makes the audio loop.
        stopPlaybackHandlers();
        playCountdown = voiceDuration;
        playMediaPlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the prepared clip, then sends the first progress message, which decrements the
        // countdown at once. For example, a 15 s clip shows 14 right after starting.
        if (mp != null) {
            mp.start();
        }
        if (progressHandler != null) {
            progressHandler.sendEmptyMessage(MSG_SYNC_PROGRESS);
        }
        if (playProgress != null) {
            // The bar's maximum is the voice time times 1000; for example, 15 gives 15000, the
            // scale against which getCurrDuration is drawn.
            playProgress.setMax(voiceDuration * 1000);
        }
    }

    public void playMediaPlayer() {
        // Stopping before initialising quits any previous thread and clears both handlers, so only
        // one tick loop runs when play is called again.
        stopPlaybackHandlers();
        initPlaybackHandlers();
        if (audioPlayer != null) {
            audioPlayer.play(audioLink, this, this);
        }
    }

    /**
     * 初始化handler
     */
    private void initPlaybackHandlers() {
        // Each call creates and starts a new background thread; its looper runs timerHandler.
        playThread = new HandlerThread("FindReadFriendDetailActivity");
        playThread.start();

        timerHandler = new Handler(playThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each delayed tick on the background thread just posts a progress message back to
                // the main thread, where the views are updated.
                progressHandler.sendEmptyMessage(MSG_SYNC_PROGRESS);
            }
        };
        // The main-thread handler is created only when none exists. stopPlaybackHandlers nulls it,
        // so a new one is made after each stop.
        if (progressHandler == null) {
            progressHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // One message takes one second off the countdown and floors it at 0. For
                    // example, after 20 ticks a 15 s clip stays at 0 instead of going negative.
                    playCountdown--;
                    if (playCountdown < 0) {
                        playCountdown = 0;
                    }
                    progressTimeText.setText(Utils.secondToMinute(playCountdown));
                    // The progress comes from the player, while the time label comes from the
                    // local countdown.
                    playProgress.setProgress(audioPlayer.getCurrDuration());
                        /* Only restart the timer if in playing mode */
                    if (audioPlayer.isPlaying()) {
                        // The next tick is queued one second later only while playing, so the loop
                        // ends by itself once playback stops.
                        timerHandler.sendEmptyMessageDelayed(MSG_PLAY_TICK, 1000);
                    }
                }
            };
        }
    }

    /**
     * 释放mediaPlayer
     */
    private void releasePlayer() {
        // Releasing and nulling the player makes the null checks in the lifecycle methods skip it
        // afterwards.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    private void stopPlaybackHandlers() {
        // Quits the background looper, then removes pending messages from both handlers and drops
        // them. Playback and onResume create new ones before the next loop.
        if (playThread != null) {
            playThread.quit();
            playThread = null;
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            // The main-thread handler is cleared only when the timer handler exists, since the two
            // are always created together by initPlaybackHandlers.
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
            timerHandler = null;
        }
    }

    /**
     * 显示评论
     */
    private void showCommentInput() {
        // Copies the current draft into the dialog so reopening it keeps the typed text.
        keyBoardDialog.setText(commentEditText.getText().toString());
        keyBoardDialog.show(getSupportFragmentManager(), "comment");
    }

}
