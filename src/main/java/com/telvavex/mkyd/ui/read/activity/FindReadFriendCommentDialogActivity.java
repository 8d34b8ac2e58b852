/*
 * Shows a full-screen comment panel for either a feed post or a reader entry, chosen by the launch
 * extras, with a hot-comment list embedded as the header of a paged latest-comment list. initUI
 * reads the extras and builds both adapters, then requests hot comments; when that request
 * completes, the first page of latest comments is requested through DynamicPresenter, which
 * answers through setCommentList, addCommentResult and the praise result methods. Plain text is
 * sent from the bottom input or KeyBoardDialog. Rich HTML from EditorKeyboardDialog first uploads
 * its embedded images one after another through FileUploadPresenter and is then posted with the
 * uploaded addresses. Fields such as selectedComment, selectedType, selectedPosition,
 * replyToCommentId and pendingPraiseType carry the user's current target from a tap to the later
 * asynchronous result, and DynamicChangePraiseEvent messages from the comment detail screen patch
 * either list in place.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.dialog.CommentDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.KeyBoardDialog;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicCommentDetailActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicDetailCommentAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicDetailView;
import com.telvavex.mkyd.ui.dynamic.viewholder.DynamicDetailCommentViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.widget.dialog.EditorKeyboardDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * 找书友评论dialog
 */

public class FindReadFriendCommentDialogActivity extends BaseActivity<DynamicPresenter> implements TextWatcher, View.OnClickListener, FileUploadView, CommentDialog.CommentCallBackListener, KeyBoardDialog.SendListener, RecyclerArrayAdapter.OnLoadMoreListener, DynamicDetailView, DynamicDetailCommentViewHolder.DynamicItemClick, EditorKeyboardDialog.ClickCallBackListener {

    private LinearLayout rootLayout;
    private LinearLayout bottomLayout;
    private EasyRecyclerView commentRecyclerView;
    //view
    private RelativeLayout rootRelativeLayout;
    private ImageView closeImage;
    private EditText commentEditText;
    private TextView sendTextView;
    private TextView commentTitleTextView;
    /**
     * Sticky title above the list. The scroll listener switches it between the hot count and the
     * latest count while hot comments exist; otherwise it always shows the latest count.
     */
    private TextView tempCommentTextView;
    private ImageView expandImage;

    /**
     * Inflated once in initCommentList and handed out by the latest adapter's header ItemView, so
     * the hot-comment section and the empty layout scroll as adapter position 0 of the latest
     * list.
     */
    private View headerView;
    private LinearLayout hotCommentLayout;
    private LinearLayout emptyLayout;
    private TextView hotCommentTitle;
    private TextView newCommentTitle;
    private EasyRecyclerView hotCommentRecycler;

    private ReaderInfo readerInfo;
    private DynamicListResponse.ListEntity dynamicEntity;
    /**
     * The launch "type" extra, passed unchanged as the type of the DynamicChangePraiseEvent posted
     * after a successful comment.
     */
    private String commentType;
    private String userId;
    /**
     * Post id in dynamic mode, reader id otherwise; the target for hot-comment queries, new
     * comments and praise calls.
     */
    private String dynamicId;
    /**
     * Last keyboard height in pixels measured by the global-layout listener; it starts at 0 and is
     * compared against 150 in the list's touch listener.
     */
    private int keyboardHeight;
    private DynamicDetailCommentAdapter dynamicCommentAdapter;
    private DynamicDetailCommentAdapter hotCommentAdapter;
    /**
     * True only after a hot-comment response with a non-empty list. It decides which count the
     * sticky title shows, both on scroll and after a new comment.
     */
    private boolean hasHotComments;
    private boolean isDynamic;
    private CommentDialog commentDialog;
    private String commentContent;
    /**
     * Comment whose action menu was last opened from either list; resetCommentHint clears it once
     * the input is empty.
     */
    private DynamicCommentResponse.ListEntity selectedComment;
    /**
     * An empty string means a top-level comment; replyComment sets it to the selected comment's id
     * so the next post becomes a reply.
     */
    private String replyToCommentId = "";
    /**
     * Target of the next post: 0 is a top-level comment, 1 a reply to a latest-list item, 2 a
     * reply to a hot-list item. addCommentResult switches on this value.
     */
    private int selectedType = 0;
    private int totalComment;
    private int hotCommentCount;
    /**
     * Data index, not adapter position, of the comment whose praise state is being changed. It is
     * set by a like click or by an incoming event.
     */
    private int praisePosition;
    /**
     * Which list the pending praise result belongs to: 1 is latest, 2 is hot, 0 is none. Both
     * update methods reset it to 0.
     */
    private int pendingPraiseType=0;
    private int selectedPosition = 0;
    private int dynamicPosition = 0;
    /**
     * True from replyComment until a successful post or resetCommentHint. While it is true, the
     * expand button stays hidden.
     */
    private boolean isReplying = false;
    private KeyBoardDialog keyBoardDialog;
    private EditorKeyboardDialog editorDialog;
    private FileUploadPresenter fileUploadPresenter;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Local image paths pulled from the editor HTML. uploadedUrls collects the upload results in
     * the same order, and uploadIndex points at the path currently uploading.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> uploadedUrls = new ArrayList<>();
    private int uploadIndex;
    /**
     * Pipe-joined uploaded addresses from the last rich post. It is copied into the locally
     * inserted comment and then cleared.
     */
    private String imageIds;

    /**
     * Reader-mode launcher. It puts no "isDynamic" extra, so initUI reads the default false and
     * expects a ReaderInfo under "data".
     */
    public static void startActivity(Context context, ReaderInfo readerInfo, String type) {
        Intent intent = new Intent(context, FindReadFriendCommentDialogActivity.class);
        intent.putExtra("data", readerInfo);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * Dynamic-mode launcher. position is the feed index echoed back in the posted event, and
     * commentCount seeds the displayed total.
     */
    public static void startActivity(Context context, int position, DynamicListResponse.ListEntity dynamicEntity, String type, String userid, int commentCount) {
        Intent intent = new Intent(context, FindReadFriendCommentDialogActivity.class);
        intent.putExtra("dynamicData", dynamicEntity);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        intent.putExtra("isDynamic", true);
        intent.putExtra("userid", userid);
        intent.putExtra("totalComment", commentCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is matched by the unregister call in onDestroy; events only reach
        // onMainEventBus between the two.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        EventBus.getDefault().register(this);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_find_read_friend_comment_dialog;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Making the window fill the screen lets the transparent area around the panel (rl_root)
        // receive taps, which close the activity.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        rootRelativeLayout = (RelativeLayout) findViewById(R.id.rl_root);
        rootRelativeLayout.setOnClickListener(this);
        commentEditText = (EditText) findViewById(com.dravitro.imsdk.R.id.et_comment);
        commentEditText.setOnClickListener(this);
        commentEditText.addTextChangedListener(this);

        closeImage = (ImageView) findViewById(com.dravitro.imsdk.R.id.img_close);
        commentTitleTextView = (TextView) findViewById(R.id.t_comment);
        sendTextView = (TextView) findViewById(com.dravitro.imsdk.R.id.t_send);

        expandImage = (ImageView) findViewById(com.dravitro.imsdk.R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        sendTextView.setOnClickListener(this);
        expandImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // ll_root gets a click listener with no case in onClick, so a tap inside the panel is
        // handled by it and does not fall through to rl_root, which would close the screen.
        rootLayout = (LinearLayout) findViewById(com.dravitro.imsdk.R.id.ll_root);
        rootLayout.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(com.dravitro.imsdk.R.id.ll_bottom);

        tempCommentTextView = (TextView) findViewById(R.id.t_temp_comment);

        // The mode flag decides which extras are read and which type codes ("1" or "2") go to
        // every server call below.
        isDynamic = getIntent().getBooleanExtra("isDynamic", false);
        commentType = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("userid");
        totalComment = getIntent().getIntExtra("totalComment", 0);
        keyBoardDialog = new KeyBoardDialog();
        keyBoardDialog.setSendListener(this);
        // Upper length limit passed to the quick-input dialog.
        keyBoardDialog.setMaxLeng(20000);
        keyBoardDialog.setDimAmount(0.5f);
        editorDialog = new EditorKeyboardDialog();
        editorDialog.setDimAmount(0.5f);
        editorDialog.setClickCallBackListener(this);

        fileUploadPresenter = new FileUploadPresenter(FindReadFriendCommentDialogActivity.this, thisActivity);

        // commentDialog must exist before the item click listeners built below can show it.
        initCommentDialog();

        // Each branch builds the lists only when its entity extra is non-null; otherwise no
        // adapter or header is created and the panel stays empty.
        if (isDynamic) {
            dynamicPosition = getIntent().getIntExtra("position", 0);
            dynamicEntity = getIntent().getParcelableExtra("dynamicData");
            if (dynamicEntity != null) {
                commentTitleTextView.setText("全部评论(" + totalComment + ")");
                dynamicId = dynamicEntity.dynamicid;
                commentEditText.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                keyBoardDialog.setHintText(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                // initCommentList must run before initDynamicList, because the latter adds the
                // headerView that the former inflates. loadHotComments runs last, since its
                // callbacks touch views and adapters from both.
                initCommentList();
                initDynamicList();
                // "1" is the dynamic-mode type code; the same code is sent for the latest-list
                // requests and new comments in this mode.
                loadHotComments("1");
            }
        } else {
            // In reader mode the reader id plays the role of dynamicId for every request.
            readerInfo = getIntent().getParcelableExtra("data");
            if (readerInfo != null) {
                dynamicId = readerInfo.getReadersid();
                commentEditText.setHint("回复" + readerInfo.getNickName());
                keyBoardDialog.setHintText("回复" + readerInfo.getNickName());
                initCommentList();
                initDynamicList();
                loadHotComments("2");
            }
        }
    }


    /**
     * Keeps the 43dp input bar above the soft keyboard by giving it a bottom margin equal to the
     * keyboard height minus the status bar height.
     */
    private void initKeyboardListener() {
        rootRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootRelativeLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();
                int screenH = rootRelativeLayout.getRootView().getHeight();
                // Forcing the frame top to the status-bar height means the visible height is
                // always measured from just below the status bar.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // Example: screenH 2000, r.bottom 1200, r.top forced to 60, virtual keys 0 gives
                // 2000 - 1140 - 0 = 860 px for the keyboard.
                int keyboardH = screenH - (r.bottom - r.top) - Utils.getVirtualKeyboardHeight();
                LogUtils.i("zjz", "screenH＝ " + screenH + " &keyboardH = " +
                        keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                // 在这边设置bottomLayout的marginBottom
                if (keyboardH != keyboardHeight) {
                    //监听到软键盘改变,设置高度
                    keyboardHeight = keyboardH;
                    // Below 300 px the keyboard is treated as closed and the bar sits flush at the
                    // bottom. In the example above, 860 ≥ 300, so the margin is 860 - 60 = 800 px.
                    if (keyboardH < 300) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43));
                        params.setMargins(0, 0, 0, 0);
                        bottomLayout.setLayoutParams(params);
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43));
                        params.setMargins(0, 0, 0, keyboardH - statusBarH);
                        bottomLayout.setLayoutParams(params);
                    }
                }
            }
        });
    }

    private void initCommentDialog() {
        commentDialog = new CommentDialog(thisActivity);
        commentDialog.setCommentCallBackListener(this);
    }

    /**
     * 热门评论初始化
     */
    private void initCommentList() {
        // Inflated with a null parent because the latest adapter attaches it later as its header
        // view.
        headerView = LayoutInflater.from(thisActivity).inflate(R.layout.item_hotcomment_and_comment, null);
        hotCommentRecycler = (EasyRecyclerView) headerView.findViewById(R.id.easyRecyclerview_hot_comment);
        hotCommentLayout = (LinearLayout) headerView.findViewById(R.id.ll_hot_comment);
        emptyLayout = (LinearLayout) headerView.findViewById(com.dravitro.imsdk.R.id.ll_empty_null);
        hotCommentTitle = (TextView) headerView.findViewById(R.id.t_hot_comment);
        newCommentTitle = (TextView) headerView.findViewById(R.id.t_new_comment);
        // The hot list has its own callback object so its likes set pendingPraiseType 2 and its
        // detail links use codes "21"/"23". The latest list routes to this activity's own methods
        // instead.
        hotCommentAdapter = new DynamicDetailCommentAdapter(thisActivity, new DynamicDetailCommentViewHolder.DynamicItemClick() {
            @Override
            public void clickHeader(DynamicCommentResponse.ListEntity listEntity) {
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Opens a profile only for comments written by someone other than the signed-in
                // user.
                if (thisActivity != null && !SPConfig.getUserInfo(thisActivity, "userid").equals(listEntity.userid)) {
                    OtherUserInfoActivity.startActivity(thisActivity, listEntity.userid);
                }
            }

            @Override
            public void clickLike(DynamicCommentResponse.ListEntity listEntity, int position) {
                // praisePosition and pendingPraiseType are written before the fast-click check.
                // The praise result callbacks later read them to find the hot-list row to update.
                praisePosition = position;
                pendingPraiseType=2;
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                if (listEntity.praiseStatus == 1) {
                    // A comment already praised (praiseStatus 1) is un-praised; any other value is
                    // praised. "3" is the type both result callbacks check before updating a row.
                    mvpPresenter.deletePraise("3", listEntity.dynamiccommentid, dynamicId);
                }else{
                    mvpPresenter.addPraise("3", listEntity.dynamiccommentid, dynamicId);
                }
            }

            @Override
            public void clickCommentDetail(DynamicCommentResponse.ListEntity listEntity, int position) {
                //跳转评论详细页
                if (isDynamic) {
                    // "21" (dynamic) and "23" (reader) are the codes onMainEventBus routes to the
                    // hot list.
                    DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, listEntity.dynamiccommentid, position, "21");
                } else {
                    DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, listEntity.dynamiccommentid, position,"23");
                }
            }

            @Override
            public void clickRoot(DynamicCommentResponse.ListEntity listEntity, int position, MotionEvent event, View view) {

            }
        });

        hotCommentRecycler.setAdapter(hotCommentAdapter);
        hotCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Hidden until a hot-comment response with at least one item arrives.
        hotCommentLayout.setVisibility(View.GONE);
        hotCommentAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Records the tapped hot comment and marks selectedType 2, so a reply or the
                // detail link opened from commentDialog targets the hot list.
                selectedComment = hotCommentAdapter.getItem(position);
                selectedType = 2;
                selectedPosition = position;
                if (commentDialog != null) {
                    commentDialog.initState();
                    commentDialog.showDialog();
                }
            }
        });
    }

    /**
     * 加载热门评论
     */
    private void loadHotComments(String type) {
        // The type argument is "1" or "2" depending on mode. The two empty strings are passed
        // through unchanged.
        ApiUtils.queryHotComment(thisActivity, "", "", type, dynamicId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse response) {
                handleHotCommentFail((DynamicCommentResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleHotCommentSuccess((DynamicCommentResponse) response);
            }

            private void handleHotCommentSuccess(DynamicCommentResponse response) {
                // A null or empty list keeps the section hidden and hasHotComments false, so the
                // sticky title shows the latest count.
                if (response.list != null && response.list.size() != 0) {
                    hotCommentLayout.setVisibility(View.VISIBLE);
                    // Clearing before addAll makes a repeated load replace the rows instead of
                    // appending duplicates.
                    hotCommentAdapter.clear();
                    hotCommentAdapter.addAll(response.list);
                    hotCommentAdapter.notifyDataSetChanged();
                    hasHotComments = true;
                    emptyLayout.setVisibility(View.GONE);
                    // The hot count starts at the returned list size and is only raised locally,
                    // when a reply is posted to a hot comment.
                    hotCommentCount = response.list.size();
                    hotCommentTitle.setText("热门评论(" + hotCommentCount + ")");
                    tempCommentTextView.setText("热门评论(" + hotCommentCount + ")");
                } else {
                    hotCommentLayout.setVisibility(View.GONE);
                    hasHotComments = false;
                }

            }

            private void handleHotCommentFail(DynamicCommentResponse response) {
                // Runs the observer's base failure handling, then hides the section the same way
                // as an empty success.
                super.onFail(response);
                hotCommentLayout.setVisibility(View.GONE);
                hasHotComments = false;
            }

            @Override
            public void onComplete() {
                // The first latest-comment page is requested here, so it is issued only after the
                // hot-comment request finishes. The presenter answers through setCommentList.
                super.onComplete();
                // 加载最新评论
                if (isDynamic) {
                    if (mvpPresenter != null) {
                        mvpPresenter.requestDynamicCommentList(dynamicEntity.dynamicid, "1");
                    }
                } else {
                    if (mvpPresenter != null) {
                        mvpPresenter.requestDynamicCommentList(readerInfo.getReadersid(), "2");
                    }
                }
            }
        });
    }

    /**
     * 初始化最新评论
     */
    private void initDynamicList() {
        // Passing this as the item callback routes the latest list's avatar, like and detail taps
        // to this activity's clickHeader, clickLike and clickCommentDetail.
        dynamicCommentAdapter = new DynamicDetailCommentAdapter(thisActivity, this);
        commentRecyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        commentRecyclerView.setAdapterWithProgress(dynamicCommentAdapter);
        commentRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard only when the last measured height exceeds 150 px, then drops
                // any reply target the user left empty. Returning false leaves the touch to the
                // list for scrolling.
                if (keyboardHeight > 150) {
                    KeyboardUtils.hideSoftInput(thisActivity);
                }
                resetCommentHint();
                return false;
            }
        });
        commentRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Without hot comments the sticky title is set elsewhere and is not changed on
                // scroll.
                if (hasHotComments) {
                    if (recyclerView.getLayoutManager() != null) {
                        // Position 0 is the header, so this finds the hot-comment section only
                        // while it is still laid out. Once it scrolls off, the null branch shows
                        // the latest count.
                        View firstVisibleView = recyclerView.getLayoutManager().findViewByPosition(0);
                        if (firstVisibleView != null) {
                            int[] location = new int[2];

                            firstVisibleView.getLocationInWindow(location);
                            int headerTop = location[1];

                            // Example: header top 100 px and height 600 px at density 3, where
                            // 244dp = 732 px. Since 700 ≤ 732, the title switches to the latest
                            // count. A 700 px header would give 800 > 732 and keep the hot count.
                            if ((headerTop + firstVisibleView.getHeight()) > SizeUtils.dp2px(244))
                            {
                                tempCommentTextView.setText("热门评论(" + hotCommentCount + ")");
                            } else {
                                tempCommentTextView.setText("最新评论(" + totalComment + ")");
                            }
                        }else{
                            tempCommentTextView.setText("最新评论(" + totalComment + ")");
                        }
                    }
                }
            }
        });
        // The load-more footer calls onLoadMore when it is reached.
        dynamicCommentAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        // Calling resumeMore when the no-more or error footer is tapped lets load-more fire
        // again on a later scroll.
        dynamicCommentAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                dynamicCommentAdapter.resumeMore();
            }
        });
        dynamicCommentAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                dynamicCommentAdapter.resumeMore();
            }
        });
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(thisActivity));
        // Records the tapped latest comment with selectedType 1 before showing the action menu, so
        // replyComment and goToDetail know which list it came from.
        dynamicCommentAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedComment = dynamicCommentAdapter.getItem(position);
                selectedType = 1;
                selectedPosition = position;
                if (commentDialog != null) {
                    commentDialog.initState();
                    commentDialog.showDialog();
                }
            }
        });
        // The header has no per-bind work because headerView is filled directly by the hot-comment
        // callbacks.
        dynamicCommentAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

    }

    /**
     * Clears the reply target only when a comment is selected and the input is empty, so a
     * half-typed reply keeps its target. The hint then returns to the mode's default.
     */
    private void resetCommentHint() {
        if (selectedComment != null && TextUtils.isEmpty(commentEditText.getText().toString())) {
            if(isReplying){
                isReplying = false;
                // Leaving reply mode brings back the expand buttons that replyComment hid.
                keyBoardDialog.showCommentExpand();
                expandImage.setVisibility(View.VISIBLE);
            }
            selectedComment = null;
            selectedPosition = 0;
            selectedType = 0;
            replyToCommentId = "";
            if (isDynamic) {
                if(dynamicEntity!=null){
                    commentEditText.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                    keyBoardDialog.setHintText(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                }
            } else {
                if(readerInfo!=null){
                    commentEditText.setHint("回复" + readerInfo.getNickName());
                    keyBoardDialog.setHintText("回复" + readerInfo.getNickName());
                }
            }
        }
    }


    @Override
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter(thisActivity, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty. For example, "   " disables send and " a " enables
        // it.
        if (s.toString().trim().length() != 0) {
            sendTextView.setEnabled(true);
        } else {
            sendTextView.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                // rl_root is the area outside the panel, so tapping it closes the screen just like
                // the close icon.
                finish();
                break;
            case com.dravitro.imsdk.R.id.img_close:
                finish();
                break;
            case com.dravitro.imsdk.R.id.img_expand:
                // Text already typed in the bar is carried into the rich editor; otherwise the
                // editor keeps whatever it last held.
                if(!TextUtils.isEmpty(commentEditText.getText().toString())){
                    editorDialog.setHtml(commentEditText.getText().toString());
                }
                editorDialog.show(getSupportFragmentManager(), "comment2");
                break;
            case com.dravitro.imsdk.R.id.et_comment:
                // Reset runs first so an abandoned, empty reply target falls back to a top-level
                // comment before the input dialog opens.
                resetCommentHint();
                showCommentInput();
                break;
            case com.dravitro.imsdk.R.id.t_send:
                checkAndSendComment();
                break;
            default:
                break;
        }
    }

    private void showCommentInput() {
        // The expand button is hidden only for a reply that already has text. For example,
        // reopening an unfinished reply keeps the editor switch hidden.
        if(!TextUtils.isEmpty(commentEditText.getText().toString()) && isReplying){
            keyBoardDialog.hideCommentExpand();
        }else{
            keyBoardDialog.showCommentExpand();
        }
        keyBoardDialog.setText(commentEditText.getText().toString());
        keyBoardDialog.show(getSupportFragmentManager(), "comment");
    }


    /**
     * Sending requires the user-permission check, then a bound phone, then the shared three-second
     * throttle, in that order.
     */
    private void checkAndSendComment() {
        if (!Utils.validateUserPermission(thisActivity)) {
            return;
        }
        if (Utils.validateBindPhone(thisActivity)) {
            // MAIN_PUBLISH_COMMENT_TIME is a static shared with other screens and is set after
            // each successful post. A send 2000 ms after it shows the "too fast" toast; one 3500
            // ms after it submits.
            if (AppConstants.MAIN_PUBLISH_COMMENT_TIME == 0 || (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) > 3000) {
                submitComment();
            } else {
                ToastUtils.showShort("您的操作过快，请稍后再试");
            }
        } else {
            Utils.showBindPhoneDialog(thisActivity);
        }
    }


    @Override
    public void sendComment(String content) {
        checkAndSendComment();
    }

    @Override
    public void onKeyboardTextChange(CharSequence s, int start, int before, int count) {
        // Mirrors the dialog's text into the bar and moves the cursor to its end, so the bar and
        // the dialog always show the same draft.
        commentEditText.setText(s);
        commentEditText.setSelection(s.toString().length());
    }

    @Override
    public void onKeyboardDismiss() {
        resetCommentHint();
        // The 100 ms delay lets the dialog finish dismissing before the soft keyboard is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(thisActivity);
            }
        }, 100);
    }

    @Override
    public void onCommentExpand(String html) {
        // Closes the quick-input dialog and its keyboard before opening the rich editor with the
        // passed HTML, if any.
        KeyboardUtils.hideSoftInput(thisActivity);
        keyBoardDialog.dismiss();
        if(!TextUtils.isEmpty(html)){
            editorDialog.setHtml(html);
        }
        editorDialog.show(getSupportFragmentManager(), "comment2");
    }

    /**
     * 发送评论
     */
    private void submitComment() {
        // A second tap within the fast-click window is dropped, so one press cannot post twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // The plain text goes through Utils.formatContent before sending, and the formatted form
        // is kept for the local copy and the posted event.
        commentContent = Utils.formatContent(commentEditText.getText().toString());
        if (isDynamic) {
            // The post owner's user id is sent along with the reply target; the image-id argument
            // is empty on this plain-text path.
            mvpPresenter.addDynamicComment(dynamicId, "1", commentContent, replyToCommentId, dynamicEntity.userid, "", "", "");
        } else {
            mvpPresenter.addDynamicComment(dynamicId, "2", commentContent, replyToCommentId, readerInfo.getUserid(), "", "", "");
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Replaces the default close transition with a slide-out, for both the close icon and the
        // outside tap.
        overridePendingTransition(0, R.anim.window_exit_bottom);
    }

    @Override
    public void copyComment() {
        dismissCommentDialog();
        if (selectedComment != null) {
            // Copies the raw content of the selected comment.
            Utils.copyToClipboard(thisActivity, selectedComment.content);
        }
    }

    /**
     * 回复某人的评论
     */
    @Override
    public void replyComment() {
        dismissCommentDialog();
        if (selectedComment != null) {
            // Subsequent posts become replies to this comment until a successful post or
            // resetCommentHint clears replyToCommentId.
            replyToCommentId = selectedComment.dynamiccommentid;
            commentEditText.setText("");
            commentEditText.setHint("回复" + selectedComment.nickName);
            keyBoardDialog.setText("");
            keyBoardDialog.setHintText("回复" + selectedComment.nickName);
            // Replies cannot switch to the rich editor, so the expand buttons in the dialog and
            // the bar are hidden while isReplying is set.
            keyBoardDialog.hideCommentExpand();
            keyBoardDialog.show(getSupportFragmentManager(), "comment");
            expandImage.setVisibility(View.GONE);
            isReplying = true;
        }
    }

    @Override
    public void reportComment(final String type) {
        dismissCommentDialog();
        if (selectedComment != null) {
            if (isDynamic) {
                // The report type chosen in the menu is encoded through Utils.encodeString before
                // sending; the other codes are passed unchanged.
                ApiUtils.report(thisActivity, selectedComment.dynamiccommentid, selectedComment.userid, "4", "3",
                        Utils.encodeString(type), new DefaultObserver<BaseResponse>(thisActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("举报成功");
                            }
                        });
            } else {
                ApiUtils.report(thisActivity, selectedComment.dynamiccommentid, selectedComment.userid, "4", "3", Utils.encodeString(type),
                        new DefaultObserver<BaseResponse>(thisActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("举报成功");
                            }
                        });
            }
        }
    }

    @Override
    public void goToDetail() {
        dismissCommentDialog();
        if (selectedComment != null) {
            // Hot-list selections open the detail screen with code "21"; all others use "20".
            // onMainEventBus maps those codes back to the hot and latest lists.
            if(selectedType==2){
                DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, selectedComment.dynamiccommentid, selectedPosition, "21");
            }else{
                DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, selectedComment.dynamiccommentid, selectedPosition,"20");
            }

        }
    }

    /**
     * 隐藏弹框
     */
    private void dismissCommentDialog() {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void setCommentList(List<DynamicCommentResponse.ListEntity> commentList, int loadType, boolean more) {
        // isMore is read by onLoadMore to decide between another page request and stopping the
        // footer.
        this.isMore = more;
        if(!hasHotComments){
            tempCommentTextView.setText("最新评论(" + totalComment + ")");
        }
        newCommentTitle.setText("最新评论(" + totalComment + ")");
        // loadType 1 replaces the rows with a first page, 2 shows the empty layout, 3 appends a
        // further page (an empty page stops loading), and 4 stops the footer.
        switch (loadType) {
            case 1:
                emptyLayout.setVisibility(View.GONE);
                dynamicCommentAdapter.clear();
                dynamicCommentAdapter.addAll(commentList);
                dynamicCommentAdapter.notifyDataSetChanged();
                break;
            case 2:
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (commentList.size() != 0) {
                    dynamicCommentAdapter.addAll(commentList);
                    dynamicCommentAdapter.notifyDataSetChanged();
                } else {
                    isMore = false;
                    dynamicCommentAdapter.stopMore();
                }
                break;
            case 4:
                dynamicCommentAdapter.stopMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void setDynamicCommentOfCommentList(List<DynamicCommentDetailResponse.ListEntity> dynamicCommentList, int loadType, boolean more) {

    }

    @Override
    public void setDynamicDetail(DynamicDetailResponse.DynamicInfoEntity dynamicEntity, String type) {

    }


    @Override
    public void addCommentResult(boolean success, AddCommentResponse response) {
        if (success) {
            if(isReplying){
                isReplying = false;
                expandImage.setVisibility(View.VISIBLE);
            }
            ToastUtils.showShort("评论成功");
            // Starting the three-second throttle window from this success time is what
            // checkAndSendComment and onPublishClick compare against.
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            KeyboardUtils.hideSoftInput(thisActivity);
            totalComment++;
            commentTitleTextView.setText("全部评论(" + totalComment + ")");
            // Dynamic mode reports the feed position it was launched with; reader mode reports
            // selectedPosition.
            if(isDynamic){
                EventBus.getDefault().post(new DynamicChangePraiseEvent(commentType, dynamicPosition, response.dynamiccommentid, commentContent, "", ""));
            }else{
                EventBus.getDefault().post(new DynamicChangePraiseEvent(commentType, selectedPosition, response.dynamiccommentid, commentContent, "", ""));
            }
            switch (selectedType) {
                case 0:
                    // This builds a local copy of the posted comment so it shows at once without
                    // reloading.
                    DynamicCommentResponse.ListEntity commentEntity = new DynamicCommentResponse.ListEntity();
                    commentEntity.praiseStatus = 0;
                    commentEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
                    commentEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
                    commentEntity.dynamiccommentid = response.dynamiccommentid;
                    commentEntity.preread = HtmlUtils.htmlDecode(commentContent);
                    commentEntity.createdate = TimeUtils.getNowString();
                    commentEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");
                    commentEntity.img = imageIds;
                    commentEntity.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
                    commentEntity.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
                    commentEntity.commentListOfComment = new ArrayList<>();
                    // Inserting at data index 0 puts the new comment first under the header
                    // without reloading the page.
                    dynamicCommentAdapter.insert(commentEntity, 0);
                    emptyLayout.setVisibility(View.GONE);
                    newCommentTitle.setText("最新评论(" + totalComment + ")");
                    if(!hasHotComments){
                        tempCommentTextView.setText("最新评论(" + totalComment + ")");
                    }
                    // Cleared so that a later plain comment does not inherit the image ids of this
                    // one.
                    imageIds = "";
                    break;
                case 1:
                    // Replies are prepended to the target's sub-list in the latest adapter at
                    // selectedPosition.
                    addLocalComment(commentContent, response.dynamiccommentid, "", "", "0", selectedPosition);
                    newCommentTitle.setText("最新评论(" + totalComment + ")");
                    if(!hasHotComments){
                        tempCommentTextView.setText("最新评论(" + totalComment + ")");
                    }
                    break;
                case 2:
                    addLocalComment(commentContent, response.dynamiccommentid, "", "", "1", selectedPosition);
                    // A reply to a hot comment raises the hot count, and the list scrolls back to
                    // the top where that section sits.
                    hotCommentCount++;
                    hotCommentTitle.setText("热门评论(" + hotCommentCount + ")");
                    if(hasHotComments){
                        tempCommentTextView.setText("热门评论(" + hotCommentCount + ")");
                        commentRecyclerView.scrollToPosition(0);
                    }
                    break;
                default:
                    break;
            }
            if (isDynamic) {
                commentEditText.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                keyBoardDialog.setHintText(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
            } else {
                keyBoardDialog.setHintText("回复" + readerInfo.getNickName());
                commentEditText.setHint("回复" + readerInfo.getNickName());
            }
            // Clearing the text also runs afterTextChanged, which disables the send button.
            commentEditText.setText("");
        }
    }

    /**
     * Prepends a locally built reply to the comment at data index position and raises its reply
     * count. targetType "0" edits the latest adapter, "1" edits the hot adapter, and any other
     * value changes nothing.
     */
    private void addLocalComment(String comment, String commentId, String talkToUsername, String talkToUserid, String targetType, int position) {
        DynamicCommentResponse.ListEntity.CommentListOfCommentEntity subEntity = new DynamicCommentResponse.ListEntity.CommentListOfCommentEntity();
        subEntity.content = comment;
        subEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
        subEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
        subEntity.createdate = TimeUtils.getNowString();
        subEntity.dynamiccommentid = commentId;
        subEntity.toNickName = talkToUsername;
        subEntity.touserid = talkToUserid;
        subEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");
        if (targetType.equals("0")) {
            // position must be a valid data index in the chosen adapter; getAllData ignores the
            // header, so index 0 is the first comment.
            dynamicCommentAdapter.getAllData().get(position).commenttimes++;
            dynamicCommentAdapter.getAllData().get(position).commentListOfComment.add(0, subEntity);
            dynamicCommentAdapter.notifyItemChanged(position);
            dynamicCommentAdapter.notifyDataSetChanged();
        } else if (targetType.equals("1")) {
            hotCommentAdapter.getAllData().get(position).commenttimes++;
            hotCommentAdapter.getAllData().get(position).commentListOfComment.add(0, subEntity);
            hotCommentAdapter.notifyItemChanged(position);
            hotCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread because it touches the adapters. "20" and "22" target the latest
     * list, "21" and "23" target the hot list; the same codes are passed to
     * DynamicCommentDetailActivity by this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // A non-empty comment id means a reply to add. Otherwise status 1 or 0 means praise added
        // or removed at the event's position.
        if (event.getType().equals("22")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                addLocalComment(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "0", event.getPosition());
            } else {
                if (event.getStatus() == 1) {
                    //新评论点赞成功
                    LogUtils.i("zjz", "最新评论点赞成功");
                    praisePosition = event.getPosition();
                    updateDynamicPraise(1);
                } else if (event.getStatus() == 0) {
                    //新评论取消点赞成功
                    LogUtils.i("zjz", "最新评论取消点赞成功");
                    praisePosition = event.getPosition();
                    updateDynamicPraise(0);
                }
            }
        }
        if (event.getType().equals("23")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                addLocalComment(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "1", event.getPosition());
            } else {
                if (event.getStatus() == 1) {
                    //评论点赞成功
                    LogUtils.i("zjz", "热评论点赞成功");
                    praisePosition = event.getPosition();
                    updateHotPraise(1);
                } else if (event.getStatus() == 0) {
                    //评论取消点赞成功
                    LogUtils.i("zjz", "热评论取消点赞成功");
                    praisePosition = event.getPosition();
                    updateHotPraise(0);
                }

            }

        }
        if (event.getType().equals("20")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                addLocalComment(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "0", event.getPosition());
            } else {
                if (event.getStatus() == 1) {
                    //评论点赞成功
                    LogUtils.i("zjz", "最新评论点赞成功");
                    praisePosition = event.getPosition();
                    updateDynamicPraise(1);
                } else if (event.getStatus() == 0) {
                    //评论取消点赞成功
                    LogUtils.i("zjz", "最新评论取消点赞成功");
                    praisePosition = event.getPosition();
                    updateDynamicPraise(0);
                }
            }
        }
        if (event.getType().equals("21")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                addLocalComment(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "1", event.getPosition());
            } else {
                if (event.getStatus() == 1) {
                    //评论点赞成功
                    LogUtils.i("zjz", "热评论点赞成功");
                    praisePosition = event.getPosition();
                    updateHotPraise(1);
                } else if (event.getStatus() == 0) {
                    //评论取消点赞成功
                    LogUtils.i("zjz", "热评论取消点赞成功");
                    praisePosition = event.getPosition();
                    updateHotPraise(0);
                }
            }
        }
    }

    @Override
    public void addPraiseResult(boolean success, String type) {
        // Only results for type "3" with a pending list update a row; pendingPraiseType picks the
        // list.
        if (success) {
            if (type.equals("3")) {
                if (pendingPraiseType == 1) {
                    updateDynamicPraise(1);
                }else if(pendingPraiseType == 2){
                    updateHotPraise(1);
                }
            }
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }


    @Override
    public void deletePraiseResult(boolean success, String type) {
        // Mirrors addPraiseResult, but passes 0 to take the praise back.
        if (success) {
            if (type.equals("3")) {
                if (pendingPraiseType == 1) {
                    updateDynamicPraise(0);
                } else if(pendingPraiseType == 2){
                    updateHotPraise(0);
                }
            }
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * Changes the data item at praisePosition, then refreshes adapter position praisePosition + 1,
     * because the header occupies position 0. For example, data index 2 refreshes row 3.
     */
    private void updateDynamicPraise(int type) {
        if (type == 1) {
            dynamicCommentAdapter.getAllData().get(praisePosition).praiseStatus = 1;
            dynamicCommentAdapter.getAllData().get(praisePosition).praisetimes++;
            dynamicCommentAdapter.notifyItemChanged(praisePosition + 1);
        } else if (type == 0) {
            dynamicCommentAdapter.getAllData().get(praisePosition).praiseStatus = 0;
            dynamicCommentAdapter.getAllData().get(praisePosition).praisetimes--;
            dynamicCommentAdapter.notifyItemChanged(praisePosition + 1);
        }
        pendingPraiseType = 0;
    }

    /**
     * The hot adapter has no header, so the data index and the adapter position are the same.
     */
    private void updateHotPraise(int type) {
        if (type == 1) {
            hotCommentAdapter.getAllData().get(praisePosition).praiseStatus = 1;
            hotCommentAdapter.getAllData().get(praisePosition).praisetimes++;
            hotCommentAdapter.notifyItemChanged(praisePosition);
        } else if (type == 0) {
            hotCommentAdapter.getAllData().get(praisePosition).praiseStatus = 0;
            hotCommentAdapter.getAllData().get(praisePosition).praisetimes--;
            hotCommentAdapter.notifyItemChanged(praisePosition);
        }
        pendingPraiseType = 0;
    }

    @Override
    public void onLoadMore() {
        // After a one-second delay, the footer stops when the last page reported no more rows;
        // otherwise the next page is requested with the mode's id and type code.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isMore) {
                    dynamicCommentAdapter.stopMore();
                } else {
                    if (mvpPresenter != null) {
                        if (isDynamic) {
                            mvpPresenter.loadMoreDynamicCommentList(dynamicEntity.dynamicid, "1");
                        } else {
                            mvpPresenter.loadMoreDynamicCommentList(readerInfo.getReadersid(), "2");
                        }
                    }
                }

            }
        }, 1000);
    }

    @Override
    public void clickHeader(DynamicCommentResponse.ListEntity listEntity) {
        // Same rule as the hot list: the signed-in user's own avatar opens nothing.
        if (thisActivity != null && !SPConfig.getUserInfo(thisActivity, "userid").equals(listEntity.userid)) {
            OtherUserInfoActivity.startActivity(thisActivity, listEntity.userid);
        }
    }


    @Override
    public void clickLike(DynamicCommentResponse.ListEntity listEntity, int position) {
        // Marks the latest list (pendingPraiseType 1) before the fast-click check, so the result
        // callback updates the row at praisePosition + 1.
        praisePosition = position;
        pendingPraiseType=1;
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (listEntity.praiseStatus == 1) {
            mvpPresenter.deletePraise("3", listEntity.dynamiccommentid, dynamicId);
        } else {
            mvpPresenter.addPraise("3", listEntity.dynamiccommentid, dynamicId);
        }
    }

    @Override
    public void clickCommentDetail(DynamicCommentResponse.ListEntity listEntity, int position) {
        //跳转评论详细页
        if (isDynamic) {
            // "20" (dynamic) and "22" (reader) are the codes onMainEventBus routes back to the
            // latest list.
            DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, listEntity.dynamiccommentid, position, "20");
        } else {
            DynamicCommentDetailActivity.startActivity(thisActivity, dynamicId, listEntity.dynamiccommentid, position, "22");
        }

    }

    @Override
    public void clickRoot(DynamicCommentResponse.ListEntity listEntity, int position, MotionEvent event, View view) {

    }


    //生命周期
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the dialogs' text, hints and listeners before dropping them stops them from
        // calling back into this finished activity.
        if (keyBoardDialog != null) {
            keyBoardDialog.setHintText("");
            keyBoardDialog.setText("");
            keyBoardDialog.setSendListener(null);
            keyBoardDialog = null;
        }
        if (editorDialog != null) {
            editorDialog.setClickCallBackListener(null);
            editorDialog = null;
        }
        // Removes the picture selector's cached files and ends the EventBus registration made in
        // onCreate.
        PictureFileUtils.deleteCacheDirFile(FindReadFriendCommentDialogActivity.this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Once permission is granted, the gallery opens; the picker's cache is cleared in onDestroy.
     */
    private void requestStoragePermission() {
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // 打开相册
                openPictureSelector();
            }
        });
    }

    private void openPictureSelector() {
        // Opens the gallery for exactly one image with the camera option and compression on; the
        // result comes back to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(null)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used. Its compressed file is preferred when
                    // compression ran; otherwise its original path is inserted into the editor at
                    // 16% width.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.size() != 0) {
                        LogUtils.i("zjz", "media=" + selectedMedia.get(0).getPath());
                        if (selectedMedia.get(0).isCompressed()) {
                            editorDialog.insertImage(selectedMedia.get(0).getCompressPath(), "image", "16%", "auto", "0px");
                        } else {
                            editorDialog.insertImage(selectedMedia.get(0).getPath(), "image", "16%", "auto", "0px");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onImageClick() {
        requestStoragePermission();
    }

    @Override
    public void onCloseClick() {
        // Confirming closes only the editor dialog; cancelling keeps it open with its content.
        PromptCenterDialog dialog = new PromptCenterDialog(thisActivity, "离开此页后，已编辑的内容将不会保存，是否确认离开？", "", "2", new Complete() {
            @Override
            public void confirm() {
                editorDialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void onPublishClick(String html) {
        // Publishing applies the bound-phone check and the three-second throttle, closes the
        // editor, and then either uploads the embedded images or posts directly.
        if (Utils.validateBindPhone(thisActivity)) {
            if (!(AppConstants.MAIN_PUBLISH_COMMENT_TIME == 0 || (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME) > 3000)) {
                ToastUtils.showShort("您的操作过快，请稍后再试");
                return;
            }
            // The send button is disabled here; afterTextChanged enables it again once the bar has
            // non-blank text.
            sendTextView.setEnabled(false);
            if (editorDialog.getDialog() != null && editorDialog.getDialog().isShowing()) {
                editorDialog.dismiss();
            }
            commentContent = html;
            KeyboardUtils.hideSoftInput(thisActivity);
            // The fast-click check comes after the editor has closed, so a dropped second tap
            // still leaves the editor dismissed.
            if (DoubleUtils.isFastDoubleClick()) {
                return;
            }
            LogUtils.i("zjz", "before_replace_html=" + commentContent);
            //图片上传
            imagePaths.clear();
            // Each map value is an image path found in the HTML. Paths go into imagePaths in the
            // map's iteration order, which is the order the uploaded addresses are later
            // substituted back.
            Map<String, String> map = Utils.getHtmlImgStr(commentContent);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                LogUtils.i("zjz", "entry.key=" + entry.getKey());
                LogUtils.i("zjz", "entry.value=" + entry.getValue());
                imagePaths.add(entry.getValue());
            }
            uploadImagesOrPost();
        } else {
            Utils.showBindPhoneDialog(thisActivity);
        }
    }

    @Override
    public void onDialogDismiss() {

    }

    /**
     * 图片上传
     */
    private void uploadImagesOrPost() {
        // With no images, the HTML is posted at once with empty ids. Otherwise only the first
        // upload starts here, and setUpLoadResult chains the rest.
        if (imagePaths.size() != 0) {
            uploadIndex = 0;
            uploadedUrls.clear();
            // An empty first path starts no upload.
            if (!TextUtils.isEmpty(imagePaths.get(uploadIndex))) {
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", imagePaths.get(uploadIndex), "", "");
            }
        } else {
            postCommentWithImages(commentContent, "");
        }
    }

    /**
     * 发表评论
     */
    private void postCommentWithImages(String html, String ids) {
        // Same request as submitComment, but with the final HTML and the pipe-joined image ids.
        if (isDynamic) {
            mvpPresenter.addDynamicComment(dynamicId, "1", html, replyToCommentId, dynamicEntity.userid, ids, "", "");
        } else {
            mvpPresenter.addDynamicComment(dynamicId, "2", html, replyToCommentId, readerInfo.getUserid(), ids, "", "");
        }
    }


    @Override
    public void setUpLoadResult(boolean success, String url) {
        if (success) {

            // Uploads run one at a time: each success advances uploadIndex and starts the next
            // path. With two paths, the first success starts path 1, and the second success makes
            // both lists size 2 and triggers the post.
            uploadIndex++;
            uploadedUrls.add(url);
            if (uploadIndex < imagePaths.size()) {
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", imagePaths.get(uploadIndex), "", "");
            }
            // Once every path has a result, the addresses are joined with "|" (for example "a|b"),
            // substituted into the HTML's image sources, kept in imageIds for the local copy, and
            // posted.
            if (uploadedUrls.size() == imagePaths.size()) {
                //上传完成，组装键值
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    builder.append(uploadedUrls.get(i));
                    if (i != uploadedUrls.size() - 1) {
                        builder.append("|");
                    }
                }
                String now_html = Utils.replaceAllHtmlImgSrc(commentContent, uploadedUrls);
                LogUtils.i("zjz", "after_replace_html=" + now_html);
                imageIds = builder.toString();
                postCommentWithImages(now_html, builder.toString());
            }
        } else {
            // A failed upload shows a retry toast and dismisses the progress indicator on the main
            // thread; no post is made and the remaining paths are not uploaded.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片上传失败，请重试");
                    ProgressUtils.dismissProgress();
                }
            });
        }
    }
}
