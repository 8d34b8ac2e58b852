/*
 * Shows one reading-club post and its comments. initUI asks the presenter for the post detail.
 * When setReadingPartyPostDetail receives "load_success", it builds the comment list and a header
 * that loads postDetail.content into a WebView. Only when that WebView first reaches 100% progress
 * are the author, club and praise rows filled in and the first comment page requested. Each action
 * (comment, praise, collect, follow, join or exit the club, share, reward, recommend, pin, delete)
 * sends a request and, on success, updates both the cached postDetail and the views. Many actions
 * also post EventBus events that carry fromType and position, so the screen that opened this one
 * can stay in step. Rich comments go through EditorKeyboardDialog: their inline images are
 * uploaded one by one, and then the rewritten HTML is sent.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.event.FreshPostEvent;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ActionModeCallbackInterceptor;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HookClickUtils;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.PopupWindowCommentClickListener;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.dravitro.baselibrary.widget.MyIndicatorPagerAdapter;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.TagTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.KeyBoardDialog;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.dialog.RewardCoffeeBeanDialog;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicLikeListAdapter;
import com.telvavex.mkyd.ui.mine.activity.MyRechargeActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.presenter.FansPresenter;
import com.telvavex.mkyd.ui.mine.view.FansView;
import com.telvavex.mkyd.ui.readingparty.adapter.PostDetailCommentAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyPostPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyPostDetailView;
import com.telvavex.mkyd.ui.readingparty.viewholder.PostDetailCommentViewHolder;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.telvavex.mkyd.widget.dialog.EditorKeyboardDialog;
import com.telvavex.mkyd.widget.dialog.RewardFailDialog;
import com.telvavex.mkyd.widget.dialog.RewardSuccessDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yalantis.ucrop.util.FileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddPostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * The route lets other modules open this screen by path. initUI reads the postId, fromType,
 * position, clubId and share_type extras. The static starters set all of these except share_type,
 * which falls back to 0.
 */
@Route(path = "/app/activity/clubPostDetail")
public class ReadingPartyPostDetailActivity extends BaseActivity<ReadingPartyPostPresenter>
        implements View.OnClickListener, TextWatcher, FileUploadView, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, MyShareDialog.ShareDialogClickListener, KeyBoardDialog.SendListener, RewardCoffeeBeanDialog.RewardCallBackListener, RecyclerArrayAdapter.OnLoadMoreListener, FansView, ReadingPartyPostDetailView, PostDetailCommentViewHolder.PostCommentItemClick, EditorKeyboardDialog.ClickCallBackListener {

    // 普通回复
    private final static int REPLY_NORMAL = 0;
    // 回复评论回复
    private final static int REPLY_COMMENT_COMMENT = 1;

    /**
     * Stored in pendingPraiseType by clickLike, so that praise results of type "3" are applied to
     * the comment at commentPosition. It is also passed to updateLikeState to mean "liked", while
     * 0 means "unliked".
     */
    private final static int TYPE_COMMENT_PRAISE = 1;

    /**
     * Used only to measure the visible window frame in listenKeyboardHeight.
     */
    RelativeLayout rootLayout;
    /**
     * The tab bar inside the list header. Its getTop() becomes topHeight, which decides when the
     * sticky copy (topLayout) appears.
     */
    RelativeLayout tapLayout;
    MainScrollView headerScrollView;
    /**
     * Sticky tab and sort bar above the list. onScrolled shows it once the header's own tab bar
     * has scrolled past the top.
     */
    private RelativeLayout topLayout;
    private MagicIndicator topIndicator;
    TextView topSortText;
    ImageView topSortIcon;
    private TitleBarLayout titleBar;
    LinearLayout emptyLayout;
    ImageView emptyImage;
    TextView joinStateText;
    RelativeLayout middleLayout;
    TextView readNumText;
    TextView shareNumText;
    LinearLayout rewardLayout;
    LinearLayout likeRootLayout;
    LinearLayout likeChildLayout;
    private ImageView expandImage;
    private LinearLayout keyboardLayout;
    private View line1;
    private View line2;
    private MagicIndicator tapIndicator;

    private MyIndicatorPagerAdapter topPagerAdapter;
    private MyIndicatorPagerAdapter tapPagerAdapter;
    /**
     * Not assigned in this class. Both indicators are attached to tapHelper instead.
     */
    private FragmentContainerHelper topHelper;
    private FragmentContainerHelper tapHelper;

    /**
     * Inflated once and then reused. initHeaderView checks it for null, so a pull-to-refresh
     * rebinds the same views instead of inflating new ones.
     */
    private View headerView;

    /**
     * Renders the post body. postDetail.content is loaded into it as a URL, and its progress
     * callback drives the rest of the header rendering.
     */
    WebView contentWebView;
    TagTextView titleTagView;
    RelativeLayout headLayout;
    TextView authorTagText;
    TextView timeText;
    LinearLayout collectionLayout;
    private RefreshLayout refreshLayout;
    View clubDivider;
    Toolbar toolbar;
    RelativeLayout clubLayout;
    CommonHeaderView headView;
    ImageView sexImage;
    TextView usernameText;
    TextView focusStateText;
    ImageView sortIcon;
    ImageView goodStateImage;
    TextView goodNumText;
    LinearLayout goodLayout;
    LinearLayout shareLayout;
    TextView sortText;
    ImageView collectionImage;
    /**
     * Comment list whose adapter position 0 is the header. Data index i is therefore adapter
     * position i + 1.
     */
    private EasyRecyclerView commentRecyclerView;
    /**
     * Recreated on every successful detail load, so any cached comments are dropped and a fresh
     * header slot is added.
     */
    private PostDetailCommentAdapter commentAdapter;
    EditText editText;
    TextView sendText;
    ImageView clubIconImage;
    TextView clubNameText;
    TextView clubMemberText;

    /**
     * Read from the intent. loadPostDetail and requestComments return without a request when it is
     * empty.
     */
    private String postId;
    /**
     * The id the next comment attaches to. It is postId for a top-level comment and the chosen
     * comment's dynamiccommentid when replying.
     */
    private String replyToId;
    /**
     * Sent with every comment. It is "" for a top-level comment and the replied comment's id in
     * reply mode.
     */
    private String replyToType;
    /**
     * Set to the post author on render and to the comment author when replying. It is not sent
     * with the comment itself.
     */
    private String replyUserId;
    /**
     * From the intent. It is null when the four-argument starter was used, and it is passed
     * through to the share dialog and share activity.
     */
    private String clubId;
    /**
     * Cached post that nearly every handler reads and mutates. Several click paths dereference it
     * without a check because their views only exist after a load.
     */
    private ReadingPartyPostDetailResponse.ClubPostDetailsEntity postDetail;
    /**
     * Comment chosen by a long press or tap on a row. It stays set until clearReplyTarget finds
     * the input empty.
     */
    private PostCommentResponse.CommentListEntity selectedComment;
    /**
     * Guards onProgressChanged so the header render and the first comment request run once per
     * loaded detail. Each "load_success" resets it to false.
     */
    private boolean pageLoaded;
    /**
     * Data index of selectedComment, used by deleteComment to remove the row and by
     * insertReplyComment to attach a reply.
     */
    private int selectedPosition;
    /**
     * Set to TYPE_COMMENT_PRAISE by clickLike and reset to 0 by updateLikeState. Type "3" results
     * are applied only while it is set.
     */
    private int pendingPraiseType = 0;
    /**
     * Decides which branch addCommentResult runs: append a new top-level comment or add a nested
     * reply.
     */
    private int replyType = REPLY_NORMAL;

    /**
     * Media returned by the picker in onActivityResult. Each item is inserted into the editor as
     * an image.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    private FansPresenter fansPresenter;
    /**
     * "post" for all replies and "user" for author-only. The author-only mode sends
     * postDetail.userid to the presenter instead of postId.
     */
    private String orderType;
    /**
     * "positive" or "reverse", flipped by toggleSortOrder and reset to "positive" by
     * requestDefaultComments.
     */
    private String sortOrder;
    /**
     * Mirrors sortOrder. It also decides whether a freshly posted comment goes to the top or the
     * bottom of the list.
     */
    private boolean reverseOrder;
    /**
     * When true, the next first-page result scrolls the list so the tab bar sits at the top. A
     * pull-to-refresh clears it.
     */
    private boolean scrollToTop;
    /**
     * True when postDetail.postType is "1". It selects the leader menus and hides the join button.
     */
    public boolean isClubHeader;
    /**
     * True when postDetail.postType is "2". exitClub clears it so the menu falls back to the
     * member version.
     */
    public boolean isClubManager;
    /**
     * Keyboard height in pixels, kept current by listenKeyboardHeight. The list's touch listener
     * reads it against a 150 px threshold.
     */
    private int keyboardHeight;
    private KeyBoardDialog keyBoardDialog;
    private CommonDialog commentMenuDialog;
    private CommonDialog leaderMenuDialog;
    private MyShareDialog shareDialog;
    private RewardCoffeeBeanDialog rewardDialog;
    /**
     * Balance fetched on every resume and after a reward. rewardNum compares it with the amount
     * before calling the reward API.
     */
    private long balance;
    /**
     * Data index of the comment whose praise state is changing. updateLikeState adds 1 to it for
     * the header row.
     */
    private int commentPosition;
    /**
     * Text or HTML of the comment being sent. addCommentResult uses it to build the local copy of
     * the new comment.
     */
    private String commentContent;
    /**
     * Echoed in every DynamicChangePraiseEvent and FreshPostEvent. Events of the matching type
     * with status 5 also bump the share count here.
     */
    private String fromType;
    /**
     * List position of this post on the launching screen, default 1. It is sent back in events so
     * that screen can find the item.
     */
    private int position;
    /**
     * Set only by a successful delete. It stops onDestroy from posting the "refresh" event after
     * the "deleted" event has already gone out.
     */
    private boolean deleted;
    private FileUploadPresenter uploadPresenter;
    /**
     * Local image paths pulled from the comment HTML, uploaded in order by the setUpLoadResult
     * chain.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * URLs returned so far in the current upload chain. When its size equals imagePaths the
     * comment is sent.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Index of the image currently uploading. It advances on each successful upload.
     */
    private int uploadIndex;
    /**
     * The uploaded URLs joined with "|", stored on the locally inserted comment and then cleared
     * to "".
     */
    private String imageUrls = "";
    /**
     * Current join state shown on the join button. toggleJoinClub reads it to choose between
     * joining and exiting.
     */
    public boolean isJoin;
    private int shareType;
    private EditorKeyboardDialog editorDialog;
    /**
     * Set when a pull-to-refresh fires. It is not read anywhere in this class.
     */
    private boolean refreshing;
    /**
     * True while a reply is being composed. The expand button is hidden for that time and comes
     * back when the reply is sent or cleared.
     */
    private boolean replyMode;
    private LinearLayoutManager commentLayoutManager;
    /**
     * Top of the header tab bar in pixels within the header, measured 500 ms after render and
     * again while scrolling. 0 means it has not been measured yet.
     */
    private int topHeight;
    private PromptCenterDialog promptDialog;

    /**
     * Starter without a club id, so the clubId extra reads back as null.
     */
    public static void startActivity(Activity activity, String postId, String fromType, int position) {
        Intent intent = new Intent(activity, ReadingPartyPostDetailActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * Starter that also passes the club id, which later goes to the share dialog and share
     * activity.
     */
    public static void startActivity(Activity activity, String postId, String fromType, String clubId, int position) {
        Intent intent = new Intent(activity, ReadingPartyPostDetailActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("clubId", clubId);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        // Reports the view stack with the "d_" prefix and postId before the base class resumes.
        ReportShareEventUtils.setViewStackExit0("d_", postId);
        super.onResume();
        // The balance is refetched each time the screen returns, for example after recharging, so
        // the reward check uses a current value.
        loadBalance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_post_detail;
    }

    /**
     * Order matters here. EventBus is registered first, the dialogs are built before any click can
     * reach them, and initTopTabs must run before initHeaderView because it creates the tapHelper
     * that the header's indicator also uses.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        postId = getIntent().getStringExtra("postId");
        fromType = getIntent().getStringExtra("fromType");
        // Default 1 when the caller gave no position. The value is only echoed back in events.
        position = getIntent().getIntExtra("position", 1);
        clubId = getIntent().getStringExtra("clubId");
        shareType = getIntent().getIntExtra("share_type", 0);

        editText = findViewById(com.dravitro.imsdk.R.id.et_comment);
        expandImage = findViewById(com.dravitro.imsdk.R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        expandImage.setOnClickListener(this);
        // The inline field is not focusable, so a tap reaches onClick for et_comment. That handler
        // opens the rich editor dialog instead of typing in place.
        editText.setFocusable(false);
        // Enables or disables the send button through afterTextChanged, according to whether the
        // text is blank.
        editText.addTextChangedListener(this);
        editText.setOnClickListener(this);
        // 禁用长按事件
        editText.setLongClickable(false);
        // 禁用Android 6.0以上的文字选择浮动菜单
        if (Build.VERSION.SDK_INT >= 23) {
            // The custom action mode callback keeps the text-selection menu from appearing on API
            // 23 and above.
            editText.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        }

        topLayout = findViewById(R.id.rl_top);
        topIndicator = findViewById(R.id.indicator_top);
        topSortText = findViewById(R.id.t_sort_top);
        rootLayout = findViewById(R.id.rl_root);
        topSortText.setOnClickListener(this);
        topSortIcon = findViewById(R.id.img_sort_icon_top);
        keyboardLayout = findViewById(R.id.ll_keyboard);
        // The input bar stays hidden until the WebView finishes loading the post, when
        // onProgressChanged shows it.
        keyboardLayout.setVisibility(View.GONE);
        topSortIcon.setOnClickListener(this);
        sendText = findViewById(com.dravitro.imsdk.R.id.t_send);
        editorDialog = new EditorKeyboardDialog();
        editorDialog.setDimAmount(0.2f);
        editorDialog.setClickCallBackListener(this);
        // Share dialog in "type_with_card" mode. This activity handles its external share results,
        // club shares and card shares.
        shareDialog = new MyShareDialog(thisActivity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(this);
        shareDialog.setShareDialogClickClubListener(this);
        rewardDialog = new RewardCoffeeBeanDialog(thisActivity);
        rewardDialog.setRewardCallBackListener(this);
        // Creates tapHelper, which initTapIndicator later reuses.
        initTopTabs();
        initRefreshLayout();
        initTitleBar();
        // Starts the main load. Everything else on screen waits for the result.
        loadPostDetail();
        uploadPresenter = new FileUploadPresenter(this, thisActivity);
        fansPresenter = new FansPresenter(thisActivity);
        fansPresenter.attachView(this);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Must run after rootLayout has been found above.
        listenKeyboardHeight();
    }

    /**
     * Builds the sticky tab bar. Tab 0 requests all replies (type 1, "post" ordering) and tab 1
     * requests author-only replies (type 2, "user" ordering).
     */
    private void initTopTabs() {
        List<String> mDataList = new ArrayList<>();
        mDataList.add(0, "全部回复");
        mDataList.add(1, "只看楼主");
        tapHelper = new FragmentContainerHelper();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new BaseNavigatorAdapter(mDataList, new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                // Both indicators are attached to tapHelper, so selecting a tab in either one
                // moves the highlight in both.
                tapHelper.handlePageSelected(index);
                LogUtils.i("dbg", "top_select=" + index);
                switch (index) {
                    case 0:
                        requestComments(1);
                        break;
                    case 1:
                        requestComments(2);
                        break;

                }
            }
        }));
        topIndicator.setNavigator(commonNavigator);
        tapHelper.attachMagicIndicator(topIndicator);
    }

    /**
     * Recomputes the keyboard height on every global layout as the root view height minus the
     * visible frame height minus the navigation bar. For example, a 2000 px screen with a 60 px
     * status bar, a visible bottom at 1200 and a 100 px bar gives 2000 − (1200 − 60 − 100) = 960.
     */
    private void listenKeyboardHeight() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = getStatusBarHeight();
                int screenHeight = rootLayout.getRootView().getHeight();
                // Forces the frame's top to the status bar height, so the subtraction counts
                // exactly one status bar whatever top the window reported.
                if (r.top != statusBarHeight) {
                    r.top = statusBarHeight;
                }
                int keyboardHeight = screenHeight - (r.bottom - r.top - Utils.getVirtualKeyboardHeight());
                // Only a changed value is written. The field is read by the comment list's touch
                // listener.
                if (keyboardHeight != ReadingPartyPostDetailActivity.this.keyboardHeight) {
                    ReadingPartyPostDetailActivity.this.keyboardHeight = keyboardHeight;
                }
            }
        });
    }

    /**
     * The result arrives asynchronously in setReadingPartyPostDetail. It is a no-op without a
     * presenter or post id.
     */
    private void loadPostDetail() {
        if (mvpPresenter == null || TextUtils.isEmpty(postId))
            return;
        mvpPresenter.getPostDetail(postId);
    }

    /**
     * Type 1 asks for all replies by postId. Type 2 asks for the author's replies and passes
     * postDetail.userid, so it needs the post to be loaded.
     */
    private void requestComments(int type) {
        // Drops any selected reply target (only when the input is empty) before the list is
        // replaced.
        clearReplyTarget();
        if (type == 1) {
            orderType = "post";
            replyToId = postId;
            replyToType = "";
        } else {
            orderType = "user";
            replyToId = postId;
            replyToType = "";
        }
        // Makes setPostCommentList scroll the new first page so that the tab bar is at the top.
        scrollToTop = true;
        if (mvpPresenter == null || TextUtils.isEmpty(postId))
            return;
        // When type is 1 the second argument is replyToId, which was just set to postId, so both
        // tabs send the post id as the first argument.
        mvpPresenter.requestPostCommentList(postId, type == 1 ? replyToId : postDetail.userid, orderType, sortOrder);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // A pull-to-refresh re-fetches the whole detail after 200 ms. The "load_success" path then
        // rebuilds the comment list and rerenders the header.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        // Cleared so comments reloaded by a refresh do not jump the list to the
                        // tab bar.
                        scrollToTop = false;
                        mvpPresenter.getPostDetail(postId);
                    }
                }, 200);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    /**
     * Chooses a menu string array from three facts: whether the viewer is club head or manager,
     * whether the viewer wrote the post, and whether isClubRecommend is "2". That gives two member
     * variants and four leader variants. The dialog is only built here and is opened later by the
     * title bar's "more" action.
     */
    private void showPostMenu() {
        if (postDetail == null)
            return;
        List<String> data;
        if (!isClubHeader && !isClubManager) {
            if (postDetail.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_user_owner));
            } else {
                data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_user));
            }
        } else {
            if (postDetail.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                if ("2".equals(postDetail.isClubRecommend)) {
                    data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_leader2_owner));
                } else {
                    data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_leader_owner));
                }
            } else {
                if ("2".equals(postDetail.isClubRecommend)) {
                    data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_leader2));
                } else {
                    data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_leader));
                }
            }
        }
        leaderMenuDialog = new CommonDialog(thisActivity, data, true);
        leaderMenuDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            // Routes the tapped index using the same three tests used to pick the array. Each
            // handler's switch therefore has to follow the item order of its array resource.
            @Override
            public void selectPosition(int position, String menuItem) {
                if (isClubHeader || isClubManager) {
                    if (postDetail.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                        if ("2".equals(postDetail.isClubRecommend)) {
                            handleOwnerLeader2Menu(position, menuItem);
                        } else {
                            handleOwnerMenu(position, menuItem);
                        }
                    } else {
                        if ("2".equals(postDetail.isClubRecommend)) {
                            handleLeader2Menu(position, menuItem);
                        } else {
                            handleLeaderMenu(position, menuItem);
                        }
                    }
                } else {
                    if (postDetail.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                        handleOwnerUserMenu(position, menuItem);
                    } else {
                        handleUserMenu(position, menuItem);
                    }
                }
            }

            // Leaders dissolve the post with the chosen reason, and setDeleteResult then closes
            // the screen. Other users file a report with the URL-encoded reason, after which the
            // menu is dismissed.
            @Override
            public void selectReportPosition(int position, String menuItem) {
                if (isClubManager || isClubHeader) {
                    mvpPresenter.dissolveclubpost(postId, menuItem);
                } else {
                    if (postDetail != null) {
                        ApiUtils.report(thisActivity, postId, postDetail.userid, "9", "3", Utils.encodeString(menuItem), new DefaultObserver<BaseResponse>(thisActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("举报成功");
                            }
                        });
                    }
                    dismissPostMenu();
                }
            }
        });
    }

    /**
     * Leader menu for someone else's post that is not recommended. Index 0 recommends it ("2") and
     * index 1 opens the dialog's delete step.
     */
    private void handleLeaderMenu(int position, String menuItem) {
        switch (position) {
            case 0:
                modifyRecommend("2");
                dismissPostMenu();
                break;
            case 1:
                leaderMenuDialog.showDelete();
                break;
        }
    }

    /**
     * Leader menu for an already recommended post. Its only item cancels the recommendation by
     * sending "1".
     */
    private void handleLeader2Menu(int position, String menuItem) {
        switch (position) {
            case 0:
                modifyRecommend("1");
                dismissPostMenu();
                break;
        }
    }

    /**
     * Leader menu for the leader's own post that is not recommended: index 0 recommends it, index
     * 1 opens the editor, index 2 opens the delete step.
     */
    private void handleOwnerMenu(int position, String menuItem) {
        switch (position) {
            case 0:
                modifyRecommend("2");
                dismissPostMenu();
                break;
            case 1:
                editClubPost();
                dismissPostMenu();
                break;
            case 2:
                leaderMenuDialog.showDelete();
                break;
        }
    }

    /**
     * Leader menu for the leader's own recommended post: index 0 cancels the recommendation and
     * index 1 edits.
     */
    private void handleOwnerLeader2Menu(int position, String menuItem) {
        switch (position) {
            case 0:
                modifyRecommend("1");
                dismissPostMenu();
                break;
            case 1:
                editClubPost();
                dismissPostMenu();
                break;
        }
    }

    /**
     * Sends {"isClubRecommend": value} through modifydynamic and mirrors it into postDetail on
     * success. For example, recommending sends "2", awards club points to the author and swaps in
     * a leader2 array. In that array index 0 calls modifyRecommend("1"), so the next time the menu
     * opens it offers to cancel.
     */
    private void modifyRecommend(final String recommend) {
        String params = buildRecommendJson(recommend);
        ApiUtils.modifydynamic(thisActivity, postId, params, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                if (recommend.equals("1")) {
                    postDetail.isClubRecommend = "1";
                    ToastUtils.showShort("取消成功");
                } else {
                    postDetail.isClubRecommend = "2";
                    ToastUtils.showShort("推荐成功");
                    // Points are awarded only when a post is recommended, never when a
                    // recommendation is cancelled.
                    ReportAddIntegeral.addIntegeral(thisActivity, postDetail.clubid, "3", postDetail.userid);
                }
                if (isClubHeader || isClubManager) {
                    List<String> data;
                    if (postDetail.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                        if ("2".equals(postDetail.isClubRecommend)) {
                            data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_leader2_owner));
                        } else {
                            data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_leader_owner));
                        }
                    } else {
                        if ("2".equals(postDetail.isClubRecommend)) {
                            data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_leader2));
                        } else {
                            data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_leader));
                        }
                    }
                    // Replaces the list in the existing dialog so the next opening matches the new
                    // state without rebuilding the callbacks.
                    leaderMenuDialog.setNewListData(data);
                }
            }
        });
    }

    /**
     * Returns a one-key JSON string, for example {"isClubRecommend":"2"}. If put throws, the error
     * is only logged and "{}" is returned.
     */
    private String buildRecommendJson(String recommend) {
        JSONObject json = new JSONObject();
        try {
            json.put("isClubRecommend", recommend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Member menu for someone else's post. Its only item opens the report step, whose reason comes
     * back through selectReportPosition.
     */
    private void handleUserMenu(int position, String menuItem) {
        switch (position) {
            case 0:
                leaderMenuDialog.showReport();
                break;
        }
    }

    /**
     * Member menu for the member's own post. Index 0 edits it, and index 1 deletes it with an
     * empty reason and no confirmation step.
     */
    private void handleOwnerUserMenu(int position, String menuItem) {
        switch (position) {
            case 0:
                editClubPost();
                dismissPostMenu();
                break;
            case 1:
                mvpPresenter.dissolveclubpost(postId, "");
                break;
        }
    }

    private void handleReportMenu(int position, String menuItem) {
        switch (position) {
            case 0:
                leaderMenuDialog.showDelete();
                break;
        }
    }

    /**
     * Index 0 edits the post and index 1 deletes it with an empty reason, like
     * handleOwnerUserMenu.
     */
    private void handleOwnerLeaderMenu(int position, String menuItem) {
        switch (position) {
            case 0:
                editClubPost();
                dismissPostMenu();
                break;
            case 1:
                mvpPresenter.dissolveclubpost(postId, "");
                break;
        }
    }

    /**
     * Fetches the detail again with "web". Its raw content field is handed to
     * ReadingPartyAddPostActivity, together with the cached title and club data, to prefill the
     * editor.
     */
    private void editClubPost() {
        ApiUtils.queryclubpostdetails(thisActivity, postId, "web", new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                onFailResponse((ReadingPartyPostDetailResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                openEditPost((ReadingPartyPostDetailResponse) response);
            }

            public void openEditPost(ReadingPartyPostDetailResponse response) {
                // Opens nothing when the response has no content or the cached post is gone.
                if (response.clubPostDetails == null || response.clubPostDetails.content == null)
                    return;
                if (postDetail == null)
                    return;
                ReadingPartyAddPostActivity.startActivity(thisActivity, postDetail.clubid, postDetail.clubName, postDetail.clubLogo, postId, postDetail.postTitle, response.clubPostDetails.content, postDetail.isSynDynamic);
            }

            // Passes the failure to DefaultObserver's default handling.
            public void onFailResponse(ReadingPartyPostDetailResponse response) {
                super.onFail(response);
            }
        });
    }

    /**
     * Builds the comment menu dialog. Its report or delete choices act on selectedComment, which
     * is set by clickRoot before the popup opens.
     */
    private void showCommentMenu() {
        if (postDetail == null)
            return;
        List<String> data;
        if (postDetail.isLeader) {
            data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_leader_post_comment));
        } else {
            data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_user_post_comment));
        }
        data = null;
        commentMenuDialog = new CommonDialog(thisActivity, data, true);
        commentMenuDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String menuItem) {

            }

            // Leaders delete the selected comment with the chosen reason. Others report it under
            // type "4", and the dialog is dismissed in both cases.
            @Override
            public void selectReportPosition(int position, String menuItem) {
                if (postDetail.isLeader) {
                    deleteComment(menuItem);
                } else {
                    if (selectedComment != null) {
                        ApiUtils.report(thisActivity, selectedComment.dynamiccommentid, selectedComment.userid, "4", "3", Utils.encodeString(menuItem), new DefaultObserver<BaseResponse>(thisActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("举报成功");
                            }
                        });
                    }
                }
                dismissCommentMenu();
            }
        });
    }

    /**
     * Deletes the comment on the server and then removes data index selectedPosition locally. This
     * only removes the right row if the list has not been reloaded since the comment was selected.
     * The empty-list placeholder comes back when the last comment goes.
     */
    private void deleteComment(String reason) {
        if (selectedComment != null) {
            ApiUtils.deletepostcomment(thisActivity, postId, selectedComment.dynamiccommentid, Utils.encodeString(reason), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("删除成功");
                    commentAdapter.remove(selectedPosition);
                    if (commentAdapter.getAllData().size() == 0)
                        emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Null and visibility checks let this be called whether or not the dialog was ever built or
     * shown.
     */
    private void dismissCommentMenu() {
        if (commentMenuDialog != null) {
            if (commentMenuDialog.isShowing()) {
                commentMenuDialog.dismiss();
            }
        }
    }

    private void dismissPostMenu() {
        if (leaderMenuDialog != null) {
            if (leaderMenuDialog.isShowing()) {
                leaderMenuDialog.dismiss();
            }
        }
    }

    /**
     * These views belong to the inflated header, so this can only run from initHeaderView after
     * inflation.
     */
    private void bindClickListeners() {
        clubLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        goodLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        focusStateText.setOnClickListener(this);
        headView.setOnClickListener(this);
        sendText.setOnClickListener(this);
        sortText.setOnClickListener(this);
        sortIcon.setOnClickListener(this);
    }

    /**
     * Sets up the title bar. The share action does nothing until the post is loaded, and the
     * "more" action waits until showPostMenu has built leaderMenuDialog.
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("动态详情");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_share_big_black) {
            @Override
            public void performAction(View view) {
                if (postDetail != null) {
                    sharePost();
                }
            }
        });
        titleBar.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_more_big_black) {
            @Override
            public void performAction(View view) {
                if (leaderMenuDialog != null) {
                    leaderMenuDialog.showDialog();
                }
            }
        });
    }

    /**
     * Runs on every successful detail load, so each refresh gets a new adapter, and initHeaderView
     * has to add the header again.
     */
    private void initCommentList() {
        commentAdapter = new PostDetailCommentAdapter(thisActivity, this);
        commentLayoutManager = new LinearLayoutManager(getActivity());
        commentRecyclerView = findViewById(R.id.easyRecyclerview);
        commentRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        commentRecyclerView.setAdapterWithProgress(commentAdapter);
        commentRecyclerView.getRecyclerView().setFocusableInTouchMode(false);
        commentRecyclerView.getRecyclerView().setHasFixedSize(true);
        commentRecyclerView.getRecyclerView().setFocusable(false);
        // Any touch on the list hides the soft keyboard once it is taller than 150 px and drops a
        // reply target that has no text. It returns false so scrolling and row clicks still work.
        commentRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardHeight > 150) {
                    KeyboardUtils.hideSoftInput(thisActivity);
                }
                clearReplyTarget();
                return false;
            }
        });
        commentRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Decides whether the sticky tab bar shows. Adapter position 0 is the header, so its
            // top plus topHeight is where the header tab bar currently sits. For example, with
            // topHeight 900 and header top −950 the sum is −50, so the sticky bar shows; with
            // header top −400 it is 500 and the bar stays hidden.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View firstChild = commentLayoutManager.findViewByPosition(0);
                // Re-reads the tab bar offset on every scroll, because the WebView can change the
                // header's height after the 500 ms measurement.
                if (topHeight != tapLayout.getTop()) {
                    topHeight = tapLayout.getTop();
                    LogUtils.i("dbg", "topHeight=" + topHeight);
                }
                if (firstChild != null) {
                    int top = firstChild.getTop() + topHeight;
                    // A topHeight of 0 means the header has not been measured, so the sticky bar
                    // stays hidden.
                    if (topHeight != 0) {
                        if (top <= 0) {
                            topLayout.setVisibility(View.VISIBLE);
                        } else {
                            topLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        topLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A null header view means it has been recycled off-screen, so the list is far
                    // past the tab bar and the sticky bar is shown.
                    topLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The "more" footer calls onLoadMore on this activity.
        commentAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        commentAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            // Tapping the "no more" footer retries loading.
            @Override
            public void onNoMoreClick() {
                commentAdapter.resumeMore();
            }
        });
        commentAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            // Tapping the error footer retries the failed page.
            @Override
            public void onErrorClick() {
                commentAdapter.resumeMore();
            }
        });
        commentRecyclerView.setLayoutManager(commentLayoutManager);
    }

    /**
     * Binds the header views once, then on every load re-wires the indicator, click listeners and
     * WebView settings, and adds the header to the new adapter. Author, club and praise data are
     * filled in later by renderPostDetail, after the page finishes.
     */
    private void initHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_reading_party_post_header, null);
            headerScrollView = headerView.findViewById(com.dravitro.imsdk.R.id.scrollView);
            emptyLayout = headerView.findViewById(com.dravitro.imsdk.R.id.ll_empty_null);
            emptyImage = headerView.findViewById(com.dravitro.imsdk.R.id.img_null);
            tapIndicator = headerView.findViewById(R.id.indicator_tap);
            tapLayout = headerView.findViewById(R.id.rl_tap);
            contentWebView = headerView.findViewById(com.dravitro.imsdk.R.id.webView);
            titleTagView = headerView.findViewById(com.dravitro.imsdk.R.id.t_title);
            headLayout = headerView.findViewById(com.dravitro.imsdk.R.id.rl_head);
            authorTagText = headerView.findViewById(R.id.t_author_tag);
            timeText = headerView.findViewById(R.id.t_time);
            collectionLayout = headerView.findViewById(R.id.ll_collection);
            clubIconImage = headerView.findViewById(R.id.img_club_icon);
            clubNameText = headerView.findViewById(R.id.t_club_name);
            clubMemberText = headerView.findViewById(R.id.t_club_member);
            clubLayout = headerView.findViewById(R.id.rl_club);
            headView = headerView.findViewById(R.id.common_head);
            sexImage = headerView.findViewById(R.id.img_sex);
            usernameText = headerView.findViewById(R.id.t_username);
            focusStateText = headerView.findViewById(R.id.t_focus_state);
            sortIcon = headerView.findViewById(R.id.img_sort_icon);
            goodStateImage = headerView.findViewById(R.id.img_good_state);
            goodNumText = headerView.findViewById(R.id.t_good_num);
            goodLayout = headerView.findViewById(R.id.ll_good);
            collectionImage = headerView.findViewById(R.id.img_collection);
            shareLayout = headerView.findViewById(R.id.ll_share);
            sortText = headerView.findViewById(R.id.t_sort);
            middleLayout = headerView.findViewById(R.id.rl_middle);
            joinStateText = headerView.findViewById(R.id.t_join_state);
            rewardLayout = headerView.findViewById(R.id.ll_reward);
            likeRootLayout = headerView.findViewById(R.id.ll_like_root);
            likeChildLayout = headerView.findViewById(R.id.ll_like_child);
            readNumText = headerView.findViewById(R.id.t_read_num);
            shareNumText = headerView.findViewById(R.id.t_share_num);
            clubDivider = headerView.findViewById(R.id.v_line_club);
            line1 = headerView.findViewById(R.id.v_line1);
            line2 = headerView.findViewById(R.id.v_line2);
            joinStateText.setOnClickListener(this);
            rewardLayout.setOnClickListener(this);
            emptyImage.setImageResource(com.dravitro.imsdk.R.drawable.img_no_comment);
        }
        initTapIndicator();
        bindClickListeners();
        setupWebView();
        // A new adapter from initCommentList has no header, so on every load the same headerView
        // is attached again.
        if (commentAdapter.getHeaderCount() == 0) {
            commentAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return headerView;
                }

                @Override
                public void onBindView(View headerView) {

                }
            });
        }
        // The post body is loaded as a URL. The cache is cleared first so an edited post is not
        // served stale.
        String url = postDetail.content;
        LogUtils.i("dbg", "url=" + url);
        contentWebView.clearCache(true);
        contentWebView.loadUrl(url);
    }

    /**
     * Same two tabs as initTopTabs but inside the header. Attaching it to the shared tapHelper
     * keeps both tab bars on the same selection.
     */
    private void initTapIndicator() {
        List<String> mDataList = new ArrayList<>();
        mDataList.add(0, "全部回复");
        mDataList.add(1, "只看楼主");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new BaseNavigatorAdapter(mDataList, new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                tapHelper.handlePageSelected(index);
                LogUtils.i("dbg", "tap_select=" + index);
                switch (index) {
                    case 0:
                        requestComments(1);
                        break;
                    case 1:
                        requestComments(2);
                        break;

                }
            }
        }));
        tapIndicator.setNavigator(commonNavigator);
        tapHelper.attachMagicIndicator(tapIndicator);
    }

    /**
     * The WebView cannot take focus, so it does not pull the list's scroll position. JavaScript is
     * on, and long presses are consumed so no selection menu appears.
     */
    private void setupWebView() {
        contentWebView.setFocusable(false);
        contentWebView.setFocusableInTouchMode(false);
        WebSettings settings = contentWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        enableWebStorage(settings);
        enableMultiWindow(settings);
        contentWebView.setWebChromeClient(webChromeClient);
        contentWebView.setWebViewClient(webViewClient);
        contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * 允许多窗口及JS自动打开窗口
     */
    private void enableMultiWindow(WebSettings settings) {
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * 启用本地存储
     */
    private void enableWebStorage(WebSettings settings) {
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache is stored under the application's cache directory.
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
    }

    /**
     * Parses a JSON navigation description into GetUiBean with Gson and hands it to IntentUtil to
     * open the target. Malformed JSON makes Gson throw, and this method does not catch it.
     */
    private void dispatchGtLink(String gtStr) {
        GetUiBean getUiBean = new Gson().fromJson(gtStr, GetUiBean.class);
        IntentUtil.dispatchGTIntent(thisActivity, getUiBean);
    }

    /**
     * Events of type "50" use the same value this screen passes to PostCommentDetailActivity. An
     * event with a comment id carries a reply to insert, and one without carries a praise change
     * for the comment at the event's position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        if (event.getType().equals("50")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                // The post's comment count goes up for the reply, and the reply is placed at the
                // top of that comment's nested list.
                postDetail.commentNum++;
                insertReplyComment(event.getContent(), event.getDynamicCommentid(), event.getTalkToUsername(), event.getTalkToUserid(), "0", event.getPosition());
            } else {
                if (event.getStatus() == 1) {
                    LogUtils.i("dbg", "最新评论点赞成功");
                    commentPosition = event.getPosition();
                    updateLikeState(TYPE_COMMENT_PRAISE);
                } else if (event.getStatus() == 0) {
                    LogUtils.i("dbg", "最新评论取消点赞成功");
                    commentPosition = event.getPosition();
                    updateLikeState(0);
                }
            }
        }
        // Events of this screen's own fromType with status 5 are the share reports posted after a
        // successful share. They bump the share count shown here.
        if (event.getType().equals(fromType)) {
            if (event.getStatus() == 5) {
                postDetail.shareNum++;
                if (shareNumText != null) {
                    shareNumText.setText(Utils.formatNum2TenThousand(postDetail.shareNum));
                }
            }
        }
    }

    /**
     * A post created or edited elsewhere (tag CREATE_POST_SUCCESS) starts a refresh. onRefresh
     * then re-fetches the detail, so an edit made through editClubPost appears here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshPostEventBus(FreshPostEvent event) {
        if (FreshPostEvent.CREATE_POST_SUCCESS.equals(event.getTag())) {
            LogUtils.i("dbg", "刷新贴子");
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected ReadingPartyPostPresenter createPresenter() {
        return new ReadingPartyPostPresenter(thisActivity, this);
    }

    /**
     * Only "load_success" stores the post and rebuilds the screen. initCommentList must run before
     * initHeaderView because the header is attached to the new adapter. Any other value just stops
     * the refresh spinner.
     */
    @Override
    public void setReadingPartyPostDetail(ReadingPartyPostDetailResponse.ClubPostDetailsEntity postDetail, String from) {
        if (from.equals("load_success")) {
            // Reset so the WebView's next 100% progress renders the header and requests comments
            // for this load.
            pageLoaded = false;
            this.postDetail = postDetail;
            initCommentList();
            // postType "1" marks a club head and "2" a manager. Both pick the leader menus.
            this.isClubHeader = "1".equals(postDetail.postType);
            this.isClubManager = "2".equals(postDetail.postType);
            this.initHeaderView();
            showCommentMenu();
            showPostMenu();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Requests the first page as all replies in "positive" order. replyToId has just been set to
     * postId by onProgressChanged, so the request is for the post.
     */
    private void requestDefaultComments() {
        this.orderType = "post";
        this.sortOrder = "positive";
        if (mvpPresenter != null) {
            mvpPresenter.requestPostCommentList(this.postId, replyToId, this.orderType, sortOrder);
        }
    }

    /**
     * Type "5" is the post praise sent by togglePraise. It marks the post as agreed, adds the
     * current user to the front of praiseUserList from stored profile fields, redraws the row and
     * posts status 1. Type "3" is a comment praise and is applied only while pendingPraiseType is
     * set.
     */
    @Override
    public void addPraiseResult(boolean isSuccess, String type) {
        if (isSuccess) {
            if (type.equals("5")) {
                // Club points are only awarded when the post belongs to a club.
                if (!TextUtils.isEmpty(this.postDetail.clubid)) {
                    ReportAddIntegeral.addIntegeral(thisActivity, this.postDetail.clubid, ReportAddIntegeral.TYPE_DYNAMIC_PRAISE, this.postDetail.userid, this.postId);
                }
                postDetail.isAgree = true;
                postDetail.agreeNum++;
                DynamicListResponse.ListEntity.PraiseUserListEntity praiseUserListEntity = new DynamicListResponse.ListEntity.PraiseUserListEntity();
                praiseUserListEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");
                praiseUserListEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
                praiseUserListEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
                praiseUserListEntity.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
                praiseUserListEntity.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
                // The local user is put first, so the newest praiser appears first in the avatar
                // row.
                postDetail.praiseUserList.add(0, praiseUserListEntity);
                renderPraiseList();
                goodStateImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_good_full_white);
                goodLayout.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_true_5dcaad_50);
                this.goodNumText.setText(String.valueOf(postDetail.agreeNum));
                this.goodNumText.setTextColor(getResources().getColor(andes.android.net.R.color.white));
                EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 1, fromType));
            } else if (type.equals("3") && pendingPraiseType == TYPE_COMMENT_PRAISE) {
                if (!TextUtils.isEmpty(this.postDetail.clubid)) {
                    // Points for a comment praise go to the comment's author, looked up by
                    // commentPosition in the adapter data.
                    ReportAddIntegeral.addIntegeral(thisActivity, this.postDetail.clubid, ReportAddIntegeral.TYPE_COMMENT_PRAISE, commentAdapter.getAllData().get(commentPosition).userid, commentAdapter.getAllData().get(commentPosition).commentid);
                }
                updateLikeState(TYPE_COMMENT_PRAISE);
            }
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    /**
     * Reverses the post praise. It removes the first praiseUserList entry whose userid is the
     * current user, redraws only if the list was not empty, and posts status 0.
     */
    @Override
    public void deletePraiseResult(boolean isSuccess, String type) {
        if (isSuccess) {
            if (type.equals("5")) {
                postDetail.isAgree = false;
                postDetail.agreeNum--;
                if (postDetail.praiseUserList.size() != 0) {
                    for (int i = 0; i < postDetail.praiseUserList.size(); i++) {
                        if (postDetail.praiseUserList.get(i).userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                            postDetail.praiseUserList.remove(i);
                            break;
                        }
                    }
                    renderPraiseList();
                }
                goodStateImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_good_black);
                this.goodNumText.setText(String.valueOf(postDetail.agreeNum));
                this.goodNumText.setTextColor(getResources().getColor(R.color.color_text2));
                goodLayout.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_join_club_true);
                EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 0, fromType));
            } else if (type.equals("3") && pendingPraiseType == TYPE_COMMENT_PRAISE) {
                updateLikeState(0);
            }
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * commentPosition is a data index, while adapter position 0 is the header. So the third
     * comment (index 2) is refreshed at adapter position 3. pendingPraiseType is cleared
     * afterwards so a later type "3" result does not touch this row again.
     */
    private void updateLikeState(int type) {
        if (type == TYPE_COMMENT_PRAISE) {
            commentAdapter.getAllData().get(commentPosition).agree = true;
            commentAdapter.getAllData().get(commentPosition).praiseTimes++;
            commentAdapter.notifyItemChanged(commentPosition + 1);
        } else if (type == 0) {
            commentAdapter.getAllData().get(commentPosition).agree = false;
            commentAdapter.getAllData().get(commentPosition).praiseTimes--;
            commentAdapter.notifyItemChanged(commentPosition + 1);
        }
        pendingPraiseType = 0;
    }

    /**
     * Send is re-enabled whatever the result. On success the input is reset and
     * MAIN_PUBLISH_COMMENT_TIME is stamped for the 3 s throttle, then the comment is added locally
     * instead of reloading the list. The progress dialog is closed in every case.
     */
    @Override
    public void addCommentResult(boolean isSuccess, AddPostCommentResponse response) {
        sendText.setEnabled(true);
        if (isSuccess) {
            if (replyMode) {
                replyMode = false;
                expandImage.setVisibility(View.VISIBLE);
            }
            ToastUtils.showShort("评论成功");
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            KeyboardUtils.hideSoftInput(thisActivity);
            editText.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
            editText.setText("");
            switch (replyType) {
                case REPLY_NORMAL:
                    if (!TextUtils.isEmpty(postDetail.clubid)) {
                        ReportAddIntegeral.addIntegeral(thisActivity, postDetail.clubid, ReportAddIntegeral.TYPE_DYNAMIC_COMMENT, SPConfig.getUserInfo(thisActivity, "userid"));
                    }
                    // Tells the launching screen that a comment was added, with its new id and
                    // content.
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(fromType, position, response.dynamiccommentid, commentContent, "", ""));
                    PostCommentResponse.CommentListEntity newComment = new PostCommentResponse.CommentListEntity();
                    newComment.agree = false;
                    LogUtils.e("dbg", "floor_num=" + response.floorNum);
                    if (commentAdapter.getAllData() == null || commentAdapter.getAllData().size() == 0) {
                        newComment.floor = response.floorNum;
                    } else {
                        newComment.floor = response.floorNum;
                    }
                    newComment.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
                    newComment.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
                    newComment.dynamiccommentid = response.dynamiccommentid;
                    newComment.content = HtmlUtils.htmlDecode(commentContent);
                    // Holds the "|"-joined URLs from setUpLoadResult for an image comment, or ""
                    // for a text-only one.
                    newComment.img = imageUrls;
                    newComment.createDate = TimeUtils.getNowString();
                    newComment.userid = SPConfig.getUserInfo(thisActivity, "userid");
                    newComment.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
                    newComment.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
                    newComment.commentListOfComment = new ArrayList<>();
                    // An empty list or reverse order puts the new comment at the top. Otherwise it
                    // is appended. For example, with 5 comments in positive order it goes to index
                    // 5.
                    if (commentAdapter.getAllData() == null || commentAdapter.getAllData().size() == 0) {
                        commentAdapter.insert(newComment, 0);
                    } else {
                        if (reverseOrder) {
                            commentAdapter.insert(newComment, 0);
                        } else {
                            commentAdapter.insert(newComment, commentAdapter.getAllData().size());
                        }
                    }
                    emptyLayout.setVisibility(View.GONE);
                    commentRecyclerView.getRecyclerView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Adapter position size is the last data row, because the header takes
                            // position 0. For example, with 6 comments position 6 is data index 5.
                            commentLayoutManager.scrollToPositionWithOffset(commentAdapter.getAllData().size(), 0);
                        }
                    }, 200);
                    imageUrls = "";
                    break;
                case REPLY_COMMENT_COMMENT:
                    // Replies attach to the comment at selectedPosition, with no addressed user
                    // name or id.
                    insertReplyComment(commentContent, response.dynamiccommentid, "", "", "0", selectedPosition);
                    break;
            }
        }
        ProgressUtils.dismissProgress();
    }

    /**
     * Does nothing when the position is past the loaded list. Otherwise it increments the comment
     * count and puts the new reply, built from stored profile fields, at the front of that
     * comment's nested list. notifyDataSetChanged then redraws every row.
     */
    private void insertReplyComment(String content, String commentId, String talkToUsername, String talkToUserId, String replyType, int position) {
        if (commentAdapter.getAllData().size() > position) {
            PostCommentResponse.CommentListEntity.CommentListOfCommentEntity commentListOfCommentEntity = new PostCommentResponse.CommentListEntity.CommentListOfCommentEntity();
            commentListOfCommentEntity.content = content;
            commentListOfCommentEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
            commentListOfCommentEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
            commentListOfCommentEntity.createDate = TimeUtils.getNowString();
            commentListOfCommentEntity.commentid = commentId;
            commentListOfCommentEntity.toUserName = talkToUsername;
            commentListOfCommentEntity.touserid = talkToUserId;
            commentListOfCommentEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");
            commentAdapter.getAllData().get(position).commentTimes++;
            commentAdapter.getAllData().get(position).commentListOfComment.add(0, commentListOfCommentEntity);
            commentAdapter.notifyItemChanged(position);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The presenter's type codes are: 1 replaces the list with a first page, 2 shows the empty
     * placeholder, 3 appends a page (an empty page ends paging), and 4 only stops the footer.
     * isMore is stored for onLoadMore.
     */
    @Override
    public void setPostCommentList(List<PostCommentResponse.CommentListEntity> commentList, int type, boolean isMore) {
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        switch (type) {
            case 1:
                emptyLayout.setVisibility(View.GONE);
                commentAdapter.clear();
                commentAdapter.addAll(commentList);
                if (scrollToTop) {
                    commentRecyclerView.getRecyclerView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls the header up by the scroll view's height less 42 dp. For
                            // example, a 1500 px scroll view at 3x density gives an offset of
                            // −1500 + 126 = −1374 px.
                            commentLayoutManager.scrollToPositionWithOffset(0, -headerScrollView.getHeight() + SizeUtils.dp2px(42));
                        }
                    }, 50);
                }
                break;
            case 2:
                commentAdapter.clear();
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                emptyLayout.setVisibility(View.GONE);
                if (commentList.size() != 0) {
                    commentAdapter.addAll(commentList);
                } else {
                    this.isMore = false;
                    commentAdapter.stopMore();
                }
                break;
            case 4:
                commentAdapter.stopMore();
                break;

        }

        // Re-runs the click hook 500 ms after each list change, once the new rows have been laid
        // out.
        commentRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hookClicks();
            }
        }, 500);
    }

    @Override
    public void setPostCommentOfCommentList(List<PostCommentDetailResponse.CommentListEntity> comment, int replyType, boolean isFirst) {

    }

    /**
     * Passes the whole decor view to HookClickUtils, keyed by this class's simple name.
     */
    private void hookClicks() {
        HookClickUtils.setViewProxy(getWindow().getDecorView(), ReadingPartyPostDetailActivity.class.getSimpleName());
    }

    /**
     * A level of 1 means pinned. Unpinning removes "顶" from postTag and re-splits it, so "精|顶"
     * becomes "精|" and then the tags ["精"], because split drops trailing empty strings. Pinning
     * appends "|顶", or sets "顶" when there were no tags. The leader menu is then switched to
     * match.
     */
    @Override
    public void setTopResult(boolean isSuccess) {
        if (isSuccess) {
            if (postDetail.level == 1) {
                ToastUtils.showShort("取消置顶成功");
                postDetail.level = 0;
                if (!TextUtils.isEmpty(postDetail.postTag)) {
                    if (postDetail.postTag.contains("顶")) {
                        postDetail.postTag = postDetail.postTag.replace("顶", "");
                    }
                }
                List<String> tagList = Arrays.asList(postDetail.postTag.split("[|]"));
                titleTagView.setContentAndTag(postDetail.postTitle, tagList);
                List<String> data;
                if (postDetail.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                    data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_leader_owner));
                } else {
                    data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_leader));
                }
                leaderMenuDialog.setNewListData(data);
            } else {
                ToastUtils.showShort("置顶成功");
                if (!TextUtils.isEmpty(postDetail.postTag)) {
                    postDetail.postTag += "|顶";
                } else {
                    postDetail.postTag = "顶";
                }
                List<String> tagList = Arrays.asList(postDetail.postTag.split("[|]"));
                titleTagView.setContentAndTag(postDetail.postTitle, tagList);
                postDetail.level = 1;
                List<String> data;
                if (postDetail.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                    data = Arrays.asList(getResources().getStringArray(
                            com.dravitro.imsdk.R.array.reading_party_post_detail_leader2_owner));
                } else {
                    data = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.reading_party_post_detail_leader2));
                }
                leaderMenuDialog.setNewListData(data);
            }
        }
    }

    @Override
    public void setDeleteResult(boolean isSuccess) {
        if (isSuccess) {
            // Marks the post as deleted so onDestroy does not post the status 1 refresh after the
            // status 0 deletion event sent here.
            deleted = true;
            if (postDetail != null) {
                LogUtils.i("dbg", "管理员删除贴子");
            }
            EventBus.getDefault().post(new FreshPostEvent(fromType, position, 0));
            finish();
        }
    }


    /**
     * Fills the header once the post body has loaded. The parameter and the field are the same
     * object when called from onProgressChanged. It sets the top-level reply target, author
     * details, counts, club row and praise avatars.
     */
    private void renderPostDetail(ReadingPartyPostDetailResponse.ClubPostDetailsEntity postDetail) {
        this.replyUserId = this.postDetail.userid;
        this.replyToId = postId;
        middleLayout.setVisibility(View.VISIBLE);
        focusStateText.setVisibility(View.VISIBLE);
        editText.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
        if ("1".equals(postDetail.sex)) {
            sexImage.setImageResource(com.dravitro.imsdk.R.drawable.image_men_sex);
        } else {
            sexImage.setImageResource(com.dravitro.imsdk.R.drawable.image_women_sex);
        }
        // identifyFlag "1" shows no identity badge. Any other value sets the badge and shows
        // identifyName, passed through replaceStringEnd with 8, when it has text.
        if (postDetail.identifyFlag.equals("1")) {
            headView.setIsIdentify(0);
            authorTagText.setVisibility(View.GONE);
        } else {
            headView.setIsIdentify(1);
            if (!TextUtils.isEmpty(postDetail.identifyName)) {
                authorTagText.setVisibility(View.VISIBLE);
                authorTagText.setText(Utils.replaceStringEnd(8, postDetail.identifyName));
            } else {
                authorTagText.setVisibility(View.GONE);
            }
        }
        if ("1".equals(postDetail.vipFlag)) {
            headView.setIsVip(1);
        } else {
            headView.setIsVip(0);
        }
        if (!TextUtils.isEmpty(postDetail.createTime)) {
            timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(postDetail.createTime));
        }
        // split takes a regex, so the bar is wrapped in a character class. A bare "|" would be an
        // empty alternation and split between every character.
        if (!TextUtils.isEmpty(postDetail.postTag)){
             List<String> tagList = Arrays.asList(postDetail.postTag.split("[|]"));
             titleTagView.setContentAndTag(postDetail.postTitle, tagList);
        } else {
            titleTagView.setContentAndTag(postDetail.postTitle,null);
        }
        // Image loads are skipped once the activity is destroyed, because the detail can arrive
        // after the user leaves.
        if (!thisActivity.isDestroyed()) {
            GlideImageLoader.loadImageToCircleHeader(postDetail.headpic, headView.getImgHead());
            GlideImageLoader.loadRoundDefaultCornorImage(postDetail.clubLogo, clubIconImage);
        }
        // Authors never see a follow button on their own post, so the name gets a 116 dp side
        // margin instead of 191 dp. On a 1080 px screen at 3x density that is 732 px against 507
        // px.
        if (postDetail.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
            focusStateText.setVisibility(View.GONE);
            int winowsWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(116);
            usernameText.setMaxWidth(winowsWidth);
        } else {
            focusStateText.setVisibility(View.VISIBLE);
            int winowsWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(191);
            usernameText.setMaxWidth(winowsWidth);
            updateFocusButton();
        }
        usernameText.setText(postDetail.nickName);
        goodStateImage.setImageResource(postDetail.isAgree ? com.dravitro.imsdk.R.drawable.icon_good_full_white : com.dravitro.imsdk.R.drawable.icon_good_black);
        goodLayout.setBackgroundResource(postDetail.isAgree ? com.dravitro.imsdk.R.drawable.border_fans_true_5dcaad_50 : com.dravitro.imsdk.R.drawable.shape_join_club_true);
        goodNumText.setTextColor(postDetail.isAgree ? getResources().getColor(andes.android.net.R.color.white) : getResources().getColor(R.color.color_text2));
        goodNumText.setText(String.valueOf(postDetail.agreeNum));
        readNumText.setText(postDetail.readNum + "阅读");
        shareNumText.setText(Utils.formatNum2TenThousand(postDetail.shareNum));
        updateCollectIcon();
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(postDetail.clubid)) {
            clubDivider.setVisibility(View.VISIBLE);
            clubLayout.setVisibility(View.VISIBLE);
            clubMemberText.setText(postDetail.memberNum + "读友");
            // Club heads never get a join button. INVISIBLE keeps its space in the layout.
            // Everyone else is shown as joined whenever postType is non-empty.
            if (isClubHeader) {
                joinStateText.setVisibility(View.INVISIBLE);
            } else {
                joinStateText.setVisibility(View.VISIBLE);
                setJoinState(!TextUtils.isEmpty(postDetail.postType));
            }
            if (!TextUtils.isEmpty(postDetail.clubName)) {
                clubNameText.setText(postDetail.clubName);
            }
        } else {
            clubDivider.setVisibility(View.GONE);
            clubLayout.setVisibility(View.GONE);
        }
        renderPraiseList();
        // topHeight is read 500 ms later, once the header has been laid out with the loaded
        // content.
        tapLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("dbg", "ll_tap.getTop=" + tapLayout.getTop());
                topHeight = tapLayout.getTop();
            }
        }, 500);
    }

    /**
     * Avatar row of praisers. Fewer than 4 shows all of them in a horizontal list whose avatars
     * open profiles. 4 or more shows the first four overlapped by 8 dp plus a "more" icon, and the
     * row opens the full like list. For example, 7 praisers show avatars 0–3 and the icon. An
     * empty or null list hides the row.
     */
    private void renderPraiseList() {
        if (postDetail.praiseUserList == null || postDetail.praiseUserList.size() == 0) {
            likeRootLayout.setVisibility(View.GONE);
        } else {
            if (postDetail.praiseUserList.size() < 4) {
                // The click that opens the like list is removed, because short lists handle taps
                // per avatar.
                likeChildLayout.setOnClickListener(null);
                likeChildLayout.removeAllViews();
                RecyclerView praiseRecyclerView = new RecyclerView(this);
                praiseRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                final DynamicLikeListAdapter praiseAdapter = new DynamicLikeListAdapter(postDetail.praiseUserList);
                praiseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.img_head:
                                OtherUserInfoActivity.startActivity(thisActivity, praiseAdapter.getData().get(position).userid);
                                break;
                        }
                    }
                });
                praiseRecyclerView.setAdapter(praiseAdapter);
                likeChildLayout.addView(praiseRecyclerView);
            } else {
                likeChildLayout.removeAllViews();
                likeChildLayout.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ARouter.getInstance().build("/app/activity/DynamicLikeList")
                                        .withString("dynamicId", postId).withInt("memberNum", postDetail.agreeNum)
                                        .navigation();
                            }
                        }
                );
                // Five slots: indices 0–3 are avatars, which the size check guarantees exist, and
                // slot 4 is the "more" icon.
                for (int i = 0; i < 5; ++i) {
                    if (i != 4) {
                        CircleImageView imageView = new CircleImageView(this);
                        imageView.setBorderColor(getResources().getColor(andes.android.net.R.color.white));
                        imageView.setBorderWidth(1);
                        GlideImageLoader.loadImageToCircleHeader(postDetail.praiseUserList.get(i).headPic, imageView);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(28), SizeUtils.dp2px(28));
                        // The negative right margin makes neighbouring avatars overlap by 8 dp.
                        params.setMargins(0, 0, -SizeUtils.dp2px(8), 0);
                        imageView.setLayoutParams(params);
                        likeChildLayout.addView(imageView);
                    } else {
                        ImageView imageView = new ImageView(this);
                        imageView.setImageDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_like_more));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(28), SizeUtils.dp2px(28));
                        params.setMargins(0, 0, -SizeUtils.dp2px(8), 0);
                        imageView.setLayoutParams(params);
                        likeChildLayout.addView(imageView);
                    }
                }
            }
            likeRootLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateCollectIcon() {
        collectionImage.setImageResource(postDetail.isCollect ? com.dravitro.imsdk.R.drawable.icon_collect_main_true : com.dravitro.imsdk.R.drawable.icon_collect_black);
    }

    /**
     * "0" shows follow, "1" followed, "2" mutual follow. Any other value leaves the button as it
     * was.
     */
    private void updateFocusButton() {
        if (postDetail.userFocusStatus.equals("0")) {
            focusStateText.setText("+ 关注");
            focusStateText.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_main_btn_bg);
            focusStateText.setTextColor(getResources().getColor(andes.android.net.R.color.white));
        } else if (postDetail.userFocusStatus.equals("1")) {
            focusStateText.setText("已关注");
            focusStateText.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_false_999_50);
            focusStateText.setTextColor(getResources().getColor(R.color.color_text2));
        } else if (postDetail.userFocusStatus.equals("2")) {
            focusStateText.setText("互相关注");
            focusStateText.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_false_999_50);
            focusStateText.setTextColor(getResources().getColor(R.color.color_text2));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // PictureConfig.CHOOSE_REQUEST is the request code passed to forResult in
                // openImagePicker. A compressed copy is preferred when one exists. Each image is
                // inserted at 16% width with auto height.
                case PictureConfig.CHOOSE_REQUEST:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.size() != 0) {
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            LogUtils.i("dbg", "media=" + selectedMedia.get(i).getPath());
                            if (selectedMedia.get(i).isCompressed()) {
                                editorDialog.insertImage(selectedMedia.get(i).getCompressPath(), "image", "16%", "auto", "0px");
                            } else {
                                editorDialog.insertImage(selectedMedia.get(i).getPath(), "image", "16%", "auto", "0px");
                            }
                        }
                    }
                    break;
            }
        }
        // Every result is forwarded to the share SDK, whatever the result code, so share callbacks
        // reach this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unless the post was deleted here, it tells the launching screen to refresh this item (status
     * 1). It then unregisters from EventBus, detaches both presenters and drops the editor
     * callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!deleted) {
            EventBus.getDefault().post(new FreshPostEvent(fromType, position, 1));
        }
        EventBus.getDefault().unregister(this);
        if (fansPresenter != null) {
            fansPresenter.detachView();
        }
        if (mvpPresenter != null) {
            mvpPresenter.detachReadingPartyPostDetailView();
        }
        if (editorDialog != null) {
            editorDialog.setClickCallBackListener(null);
            editorDialog = null;
        }
    }

    /**
     * Routes header, input bar and sort clicks by view id. Header-only views exist only after a
     * load, so their branches can read postDetail.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                if (postDetail != null) {
                    sharePost();
                }
                break;
            case R.id.common_head:
                // Tapping your own avatar does nothing. Other authors open their profile.
                if (!SPConfig.getUserInfo(thisActivity, "userid").equals(postDetail.userid)) {
                    OtherUserInfoActivity.startActivity(thisActivity, postDetail.userid);
                }
                break;
            case R.id.t_focus_state:
                toggleFocus();
                break;
            // The header and sticky sort controls share one toggle, so both show the same order.
            case R.id.t_sort_top:
            case R.id.img_sort_icon_top:
            case R.id.t_sort:
            case R.id.img_sort_icon:
                toggleSortOrder();
                break;
            case R.id.ll_collection:
                toggleCollect();
                break;
            // Text already in the inline field is passed to the editor as HTML. isAdded stops a
            // second show while the dialog is already attached.
            case com.dravitro.imsdk.R.id.img_expand:
                if (postDetail != null) {
                    clearReplyTarget();
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        editorDialog.setHtml(editText.getText().toString());
                    }
                    if (!editorDialog.isAdded()) {
                        editorDialog.setCommentName(postDetail.nickName);
                        editorDialog.setShowImage(true);
                        editorDialog.show(getSupportFragmentManager(), "comment");
                    }
                }
                break;
            case R.id.rl_club:
                if (postDetail != null) {
                    ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", (postDetail.clubid)).withInt("position", -1).navigation();
                }
                break;
            case R.id.t_join_state:
                if (null != postDetail) {
                    toggleJoinClub();
                }
                break;
            // Opening the editor needs a logged-in user and a bound phone. Without a bound phone
            // the bind prompt appears instead.
            case com.dravitro.imsdk.R.id.et_comment:
                if (postDetail != null) {
                    clearReplyTarget();
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (Utils.validateBindPhone(thisActivity)) {
                            if (!editorDialog.isAdded()) {
                                editorDialog.setCommentName(postDetail.nickName);
                                editorDialog.setShowImage(true);
                                editorDialog.show(getSupportFragmentManager(), "comment");
                            }
                        } else {
                            Utils.showBindPhoneDialog(thisActivity);
                        }
                    }
                }
                break;
            case com.dravitro.imsdk.R.id.t_send:
                if (postDetail != null) {
                    submitComment();
                }
                break;
            case R.id.ll_good:
                togglePraise();
                break;
            case R.id.ll_reward:
                if (postDetail != null && Utils.validateUserPermission(thisActivity)) {
                    // Users cannot reward themselves. Other users see the dialog with the balance
                    // last fetched by loadBalance.
                    if (postDetail.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                        ToastUtils.showShort("自己不能给自己打赏~");
                    } else {
                        if (rewardDialog != null) {
                            rewardDialog.showDialog(String.valueOf(balance));
                        }
                    }
                }
                break;
        }
    }

    /**
     * The join button is disabled until the request completes or the confirm dialog closes, so
     * repeated taps cannot start a second request.
     */
    private void toggleJoinClub() {
        joinStateText.setClickable(false);
        if (!isJoin) {
            joinClub();
        } else {
            // Managers (postType "2") get an extra warning that leaving removes their manager
            // role. Members get a plain confirmation.
            if (postDetail.postType.equals("2")) {
                promptDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "您是本读书会管理员\n退出读书会将失去管理员身份", "4", new Complete() {
                    @Override
                    public void confirm() {
                        exitClub();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        joinStateText.setClickable(true);
                    }
                });
                promptDialog.show();
            } else {
                promptDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "", "2", new Complete() {
                    @Override
                    public void confirm() {
                        exitClub();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        joinStateText.setClickable(true);
                    }
                });
                promptDialog.show();
            }
        }
    }

    public void joinClub() {
        if (postDetail != null) {
            // The responses are cast to JoinClubResponse so their codes can be inspected.
            ApiUtils.joinclub(thisActivity, postDetail.clubid, new DefaultObserver(thisActivity) {
                @Override
                public void onFail(BaseResponse response) {
                    onJoinFailure((JoinClubResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    onJoinSuccess((JoinClubResponse) response);
                }

                // Other screens are told about the join, and the button switches to "joined".
                public void onJoinSuccess(JoinClubResponse response) {
                    EventBus.getDefault().post(new NotifyDeskEven());
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", postDetail.clubid, true));
                    setJoinState(true);
                    joinStateText.setClickable(true);
                }

                public void onJoinFailure(JoinClubResponse response) {
                    // The CLUBMEMBER code means the user is already a member, so it is handled
                    // like a success.
                    if (response != null && response.getCode() == DefaultObserver.StatusCode.CLUBMEMBER.getCode()) {
                        EventBus.getDefault().post(new NotifyDeskEven());
                        EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", postDetail.clubid, true));
                        setJoinState(true);
                    } else if (response != null && response.getCode() == DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                        // Clubs that need approval open the verification dialog instead of
                        // joining.
                        showJoinVerify(postDetail.clubid);
                    } else {
                        super.onFail(response);
                    }
                    joinStateText.setClickable(true);
                }

                // The button is also re-enabled when the stream completes.
                @Override
                public void onComplete() {
                    super.onComplete();
                    joinStateText.setClickable(true);
                }
            });
        }
    }

    /**
     * 展示加入圈子验证
     */
    private void showJoinVerify(final String clubId) {
        // The text entered in the dialog is sent as the join application.
        new DialogCommonUtils.Builder(thisActivity).setWidth(10).setCallBackString(new DialogCommonCallBack.callBackString() {
            @Override
            public void callStr(String result) {
                operateclubverifymsg(result, clubId);
            }
        }).createJoinClubConfirmDialog();
    }

    /**
     * Submits a join application with action "add". Only a toast follows, and the local join state
     * stays unchanged until approval.
     */
    public void operateclubverifymsg(String result, String clubid) {
        ApiUtils.operateclubverifymsg(thisActivity, clubid, "add", result, "", new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort(com.dravitro.imsdk.R.string.apply_join_club);
            }
        });
    }

    /**
     * On success it tells other screens, marks postType "20" so later "2" checks no longer see a
     * manager, and rebuilds the post menu without leader items if the user was a manager.
     */
    private void exitClub() {
        if (postDetail != null) {
            ApiUtils.exitClub(thisActivity, postDetail.clubid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    EventBus.getDefault().post(new NotifyDeskEven());
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", postDetail.clubid, false));
                    postDetail.postType = "20";
                    if (isClubManager) {
                        isClubManager = false;
                        showPostMenu();
                    }
                    setJoinState(false);
                    joinStateText.setClickable(true);
                }

                @Override
                public void onFail(BaseResponse response) {
                    super.onFail(response);
                    joinStateText.setClickable(true);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    joinStateText.setClickable(true);
                }
            });
        }
    }

    /**
     * Sets the flag, background, label and text colour of the join button together, so the four
     * always agree.
     */
    public void setJoinState(boolean isJoin) {
        this.isJoin = isJoin;
        joinStateText.setBackgroundResource(isJoin ? com.dravitro.imsdk.R.drawable.border_fans_false_999_50 : com.dravitro.imsdk.R.drawable.shape_join_club_true);
        joinStateText.setText(isJoin ? "已加入" : "+ 加入");
        joinStateText.setTextColor(isJoin ? getResources().getColor(R.color.color_text2) : getResources().getColor(R.color.color_text1));
    }

    private void sharePost() {
        if (shareDialog != null) {
            String shareData = postId;
            shareDialog.setShareType(shareType);
            // The "28" type, the post id and the intent's clubId, which may be null, go to the
            // share dialog.
            shareDialog.showDialogWithClub("28", shareData, clubId);
        }
    }

    /**
     * The post is sent as a custom type "2" message to the chosen club chat. The share is reported
     * only when sendMessageResult says the message was sent.
     */
    @Override
    public void shareDialogClickClub(int shareType, QueryminejoinclublistResponse.JoinClubListEntity joinClubListEntity) {
        if (postDetail != null) {
            CustomDynamicInfo postInfo = new CustomDynamicInfo();
            postInfo.setDynamicid(postId);
            postInfo.setImg(postDetail.postImg);
            postInfo.setNickName(postDetail.nickName);
            postInfo.setPostTitle(postDetail.postTitle);
            postInfo.setPreread(postDetail.preread);
            postInfo.setVersion(AppVersionUtils.getVerName(thisActivity));
            // Both ext and type carry "2", and "2" is also the message type passed to
            // sendCustomMessage below.
            postInfo.setExt(String.valueOf("2"));
            postInfo.setType("2");
            LogUtils.i("dbg", "data=" + new Gson().toJson(postInfo) + ",clubid=" + joinClubListEntity.getClubid());
            SendCustomMessageUtils.sendCustomMessage(joinClubListEntity.getClubid(), new Gson().toJson(postInfo), "2", new SendCustomMessageUtils.SendMessageListener() {
                @Override
                public void sendMessageResult(int isSuccess) {
                    // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                    if (isSuccess != 0) {
                        return;
                    }
                    DynamicShareReportUtils.reportDynamicShare(thisActivity, postId, new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 5, fromType));
                        }
                    });
                    ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, joinClubListEntity.getClubid(), "4");
                }
            });
        }
    }

    /**
     * Flips the order, updates the labels and icons of both sort controls, and reloads the current
     * tab. Author-only mode ("user") sends the author's id, and all replies send replyToId.
     */
    private void toggleSortOrder() {
        reverseOrder = !reverseOrder;
        sortOrder = reverseOrder ? "reverse" : "positive";
        sortText.setText(reverseOrder ? "倒序" : "正序");
        topSortText.setText(reverseOrder ? "倒序" : "正序");
        sortIcon.setImageResource(reverseOrder ? com.dravitro.imsdk.R.drawable.icon_sort_reverse_black : com.dravitro.imsdk.R.drawable.icon_sort_positive_black);
        topSortIcon.setImageResource(reverseOrder ? com.dravitro.imsdk.R.drawable.icon_sort_reverse_black : com.dravitro.imsdk.R.drawable.icon_sort_positive_black);
        if (mvpPresenter != null) {
            mvpPresenter.requestPostCommentList(postId, "user".equals(orderType) ? postDetail.userid : replyToId, orderType, sortOrder);
        }
        // The reload is asked to put the tab bar at the top when it arrives.
        scrollToTop = true;
    }

    private void showCommentDialog() {
        if (keyBoardDialog != null) {
            keyBoardDialog.setText(editText.getText().toString());
            keyBoardDialog.show(getSupportFragmentManager(), "comment");
        }
    }

    /**
     * Clears the reply target only while a comment is selected and the input is empty. Typed text
     * keeps the reply target. After clearing, the next comment goes to the post.
     */
    private void clearReplyTarget() {
        if (selectedComment != null && TextUtils.isEmpty(editText.getText().toString())) {
            if (replyMode) {
                replyMode = false;
                expandImage.setVisibility(View.VISIBLE);
            }
            selectedComment = null;
            selectedPosition = 0;
            replyType = REPLY_NORMAL;
            replyToId = postId;
            replyToType = "";
            if (postDetail != null) {
                editText.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
            }
        }
    }

    /**
     * Requires a login, a bound phone, no fast double tap, and more than 3000 ms since the last
     * successful comment. For example, a tap 2500 ms after one shows the "too fast" toast, while
     * one at 3500 ms is sent. A stamp of 0 means nothing has been sent yet.
     */
    private void submitComment() {
        if (Utils.validateUserPermission(thisActivity)) {
            if (Utils.validateBindPhone(thisActivity)) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 && System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME <= 3000) {
                        ToastUtils.showShort("您的操作过快，请稍后再试");
                    } else {
                        postComment();
                    }
                }
            } else {
                Utils.showBindPhoneDialog(thisActivity);
            }
        }
    }

    private void postComment() {
        // The content is formatted before it is sent, and the same text is kept for building the
        // local comment.
        commentContent = Utils.formatContent(editText.getText().toString());
        mvpPresenter.addPostComment(postId, commentContent, replyToId, "", "", "", replyToType);
        // Send stays disabled until addCommentResult runs.
        sendText.setEnabled(false);
    }

    /**
     * Uses praise type "5" with the post id. Whether it adds or removes depends on the cached
     * isAgree.
     */
    private void togglePraise() {
        if (!DoubleUtils.isFastDoubleClick()) {
            if (postDetail.isAgree) {
                mvpPresenter.deletePraise("5", postId);
            } else {
                mvpPresenter.addPraise("5", postId);
            }
        }
    }

    private void toggleCollect() {
        if (!postDetail.isCollect) {
            // Collect type "2". Success posts status 3 for a collect or 4 for an uncollect, so the
            // launching list can update.
            ApiUtils.addCollect(thisActivity, "2", postId, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("收藏成功");
                    postDetail.isCollect = true;
                    updateCollectIcon();
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 3, fromType));
                }
            });
        } else {
            ApiUtils.deleteCollect(thisActivity, "2", postId, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("取消收藏");
                    postDetail.isCollect = false;
                    updateCollectIcon();
                    EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 4, fromType));
                }
            });
        }
    }

    private void toggleFocus() {
        if (null == postDetail) {
            return;
        }
        // "0" follows the author, and "1" or "2" unfollows. Results come back through setAddFocus
        // or setRemoveFocus.
        switch (postDetail.userFocusStatus) {
            case "0":
                fansPresenter.operateFocus("1", postDetail.userid, "add");
                break;
            case "1":
                fansPresenter.operateFocus("1", postDetail.userid, "remove");
                break;
            case "2":
                fansPresenter.operateFocus("1", postDetail.userid, "remove");
                break;
        }
    }

    @Override
    public void setFansList(List<FansResponse.FansListEntity> response, int type, boolean isMore) {
    }

    @Override
    public void setAddFocus(OperateFocusResponse addFocusResponse, boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShort("关注成功");
            // The new status comes from the server, so it may be "1" or "2" (mutual).
            postDetail.userFocusStatus = addFocusResponse.userFocusStatus;
            updateFocusButton();
        }
    }

    @Override
    public void setRemoveFocus(BaseResponse removeFocusResponse, boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShort("取消关注成功");
            // After an unfollow the status is set locally to "0", which shows the follow label.
            postDetail.userFocusStatus = "0";
            updateFocusButton();
        }
    }

    @Override
    public void sendComment(String content) {
        if (postDetail != null) {
            submitComment();
        }
    }

    /**
     * Mirrors the editor's text into the inline field and puts the cursor at the end. setText also
     * triggers afterTextChanged.
     */
    @Override
    public void onKeyboardTextChange(CharSequence content, int start, int before, int count) {
        sendText.setEnabled(content.toString().trim().length() != 0);
        editText.setText(content);
        editText.setSelection(content.toString().length());
    }

    @Override
    public void onKeyboardDismiss() {
        // Waits 100 ms after the dialog closes before hiding the keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(thisActivity);
            }
        }, 100);
    }

    @Override
    public void onCommentExpand(String content) {
    }

    /**
     * Waits 500 ms, then stops the footer if the last page said there is no more, or else asks for
     * the next page with the current ordering and sort.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isMore) {
                    commentAdapter.stopMore();
                } else {
                    if (mvpPresenter != null) {
                        mvpPresenter.loadMorePostCommentList(postId, postId, orderType, sortOrder);
                    }
                }
            }
        }, 500);
    }

    @Override
    public void clickHeader(PostCommentResponse.CommentListEntity item) {
        if (!SPConfig.getUserInfo(thisActivity, "userid").equals(item.userid)) {
            OtherUserInfoActivity.startActivity(thisActivity, item.userid);
        }
    }

    /**
     * The row index and pending type are stored before the request, so addPraiseResult and
     * deletePraiseResult know which comment to update. Comment praise uses type "3" with the
     * comment's id.
     */
    @Override
    public void clickLike(PostCommentResponse.CommentListEntity item, int position) {
        this.commentPosition = position;
        pendingPraiseType = TYPE_COMMENT_PRAISE;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (item.agree) {
                mvpPresenter.deletePraise("3", item.dynamiccommentid);
            } else {
                mvpPresenter.addPraise("3", item.dynamiccommentid);
            }
        }
    }

    @Override
    public void clickCommentDetail(PostCommentResponse.CommentListEntity detail, int position) {
        // "50" is the type that onMainEventBus checks for replies and praises coming back from the
        // detail screen.
        PostCommentDetailActivity.startActivity(thisActivity, postId, detail.dynamiccommentid, position, "50");
    }

    /**
     * Selects the touched comment as the reply target, sets reply mode to REPLY_COMMENT_COMMENT,
     * and opens the action popup at the touch point.
     */
    @Override
    public void clickRoot(PostCommentResponse.CommentListEntity comment, int position, MotionEvent event, View view) {
        selectedComment = commentAdapter.getItem(position);
        selectedPosition = position;
        replyType = REPLY_COMMENT_COMMENT;
        showCommentPopup(event);
    }

    /**
     * Leaders get "delete" on every comment. Other users get "delete" on their own comments and
     * "report" on everyone else's.
     */
    private void showCommentPopup(MotionEvent event) {
        String popupType = "comment_report";
        if (!postDetail.isLeader) {
            if (selectedComment.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                popupType = "comment_delete";
            }
        } else {
            popupType = "comment_delete";
        }
        PopupWindowUtils.showCommentPopupWindow(thisActivity, getWindow().getDecorView(), event, popupType, new PopupWindowCommentClickListener() {
            @Override
            public void commentPopupWindowClick(String type) {
                switch (type) {
                    case "comment_copy":
                        if (selectedComment != null) {
                            Utils.copyToClipboard(thisActivity, selectedComment.content);
                        }
                        break;
                    case "comment_detail":
                        if (selectedComment != null) {
                            PostCommentDetailActivity.startActivity(thisActivity, postId, selectedComment.dynamiccommentid, selectedPosition, "50");
                        }
                        break;
                    case "comment_reply":
                        if (Utils.validateUserPermission(thisActivity)) {
                            if (Utils.validateBindPhone(thisActivity)) {
                                if (selectedComment != null) {
                                    // Both the reply target and the reply type are the comment's
                                    // id. The editor opens without the image button, and the
                                    // expand button hides while reply mode lasts.
                                    replyToId = selectedComment.dynamiccommentid;
                                    replyToType = selectedComment.dynamiccommentid;
                                    replyUserId = selectedComment.userid;
                                    editText.setText("");
                                    editText.setHint("回复" + selectedComment.nickName);
                                    if (!editorDialog.isAdded()) {
                                        editorDialog.setCommentName(selectedComment.nickName);
                                        editorDialog.setShowImage(false);
                                        editorDialog.show(getSupportFragmentManager(), "comment");
                                    }
                                    replyMode = true;
                                    expandImage.setVisibility(View.GONE);
                                }
                                dismissCommentMenu();
                            } else {
                                Utils.showBindPhoneDialog(thisActivity);
                            }
                        }
                        break;
                    case "comment_report":
                        if (commentMenuDialog != null) {
                            commentMenuDialog.showReportDialog();
                        }
                        break;
                    // Your own comment is deleted at once with an empty reason. A leader deleting
                    // someone else's comment goes through the menu dialog's delete step first.
                    case "comment_delete":
                        if (selectedComment.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                            deleteComment("");
                        } else {
                            if (commentMenuDialog != null) {
                                commentMenuDialog.showDeleteDialog();
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA shareMedia) {

    }

    /**
     * Resets the stored SP_DYNAMIC_REQUEST_NUM counter to 0 and reports the share. On success it
     * posts status 5, which onMainEventBus uses to bump the share count. Club posts also earn
     * share points.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA shareMedia) {
        ToastUtils.showShort("分享成功");
        SPUtils.getInstance(thisActivity).putInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, 0);
        DynamicShareReportUtils.reportDynamicShare(thisActivity, postId, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 5, fromType));
            }
        });
        if (!TextUtils.isEmpty(postDetail.clubid)) {
            ReportAddIntegeral.addIntegeral(thisActivity, postDetail.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(thisActivity, "userid"));
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA shareMedia, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA shareMedia) {

    }

    @Override
    public void shareDialogClick(int shareType) {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (postDetail != null) {
            // Opens the card share screen with this post, the intent's club id and the return data
            // for the launching list.
            ReadingPartyPostDetailShareActivity.startActivity(thisActivity, postId, clubId, postDetail, fromType, position);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Send is enabled only when the trimmed text is non-empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        sendText.setEnabled(s.toString().trim().length() != 0);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i("dbg", "override_url=" + url);
            if (url.contains("mkyd://post?")) {
                // Removing the prefix leaves only the encoded JSON, which is decoded and
                // dispatched.
                url = url.replace("mkyd://post?", "");
                LogUtils.i("dbg", "data=" + Uri.decode(url));
                dispatchGtLink(Uri.decode(url));
                return true;
            } else if (url.contains("mkyd://jump?")) {
                // A jump link without an appScheme value is still consumed, so nothing opens.
                Map<String, String> map = Utils.getParameters(url);
                if (!TextUtils.isEmpty(map.get("appScheme"))) {
                    LogUtils.i("dbg", "data=" + Uri.decode(map.get("appScheme")));
                    dispatchGtLink(Uri.decode(map.get("appScheme")));
                }
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // http and https links are loaded in this same WebView.
                view.loadUrl(url);
                return false;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Asks the user through the app's own dialog before the default handling runs.
            com.telvavex.mkyd.util.DialogCommonUtils.askGeolocation(thisActivity, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // The first time the page reaches 100% after a load, it shows the tab bar and input bar,
        // points replies at the post, renders the header and requests the first comment page.
        // pageLoaded keeps later 100% reports, such as in-page navigation, from repeating this.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100 && pageLoaded == false) {
                tapLayout.setVisibility(View.VISIBLE);
                pageLoaded = true;
                replyToId = postId;
                replyToType = "";
                keyboardLayout.setVisibility(View.VISIBLE);
                renderPostDetail(postDetail);
                requestDefaultComments();
                if (commentRecyclerView != null)
                commentRecyclerView.showRecycler();
            }
        }
    };

    /**
     * Stores the MoKa balance from the response, which rewardNum checks and the reward dialog
     * displays.
     */
    private void loadBalance() {
        ApiUtils.queryMineBalance(this, new DefaultObserver(this) {
            @Override
            public void onSuccess(BaseResponse response) {
                onBalanceLoaded((QueryMineBalanceResponse) response);
            }

            public void onBalanceLoaded(QueryMineBalanceResponse response) {
                balance = response.getBalanceMap().getMoKa();
            }
        });
    }

    /**
     * Compares the cached balance with the amount. For example, a balance of 50 against a reward
     * of 100 closes the dialog and opens recharge. Otherwise it sends the reward with URL-encoded
     * nicknames, shows a success or failure dialog, and refetches the balance after a success.
     */
    @Override
    public void rewardNum(int num, String rewardFrom) {
        if (balance < num) {
            ToastUtils.showShort("余额不足，请充值");
            if (rewardDialog != null) {
                if (rewardDialog.isShowing()) {
                    rewardDialog.dismiss();
                }
            }
            MyRechargeActivity.startActivity(thisActivity);
        } else {
            if (postDetail == null)
                return;
            ApiUtils.reward(thisActivity, postDetail.userid, rewardFrom, Utils.encodeString(postDetail.nickName), Utils.encodeString(SPConfig.getUserInfo(thisActivity, "nickName")), String.valueOf(num), SPConfig.getUserInfo(thisActivity, "userid"), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (rewardDialog != null) {
                        if (rewardDialog.isShowing()) {
                            rewardDialog.dismiss();
                        }
                    }
                    RewardSuccessDialog successDialog = RewardSuccessDialog.getInstance(SPConfig.getUserInfo(thisActivity, "headPic"), SPConfig.getUserInfo(thisActivity, "nickName"));
                    successDialog.show(getSupportFragmentManager(), "success");
                    loadBalance();
                }

                @Override
                public void onFail(BaseResponse response) {
                    super.onFail(response);
                    RewardFailDialog failDialog = RewardFailDialog.getInstance();
                    failDialog.show(getSupportFragmentManager(), "fail");
                }
            });
        }
    }

    private void requestStoragePermission() {
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // The picker opens first, and then the picture library's crop cache is cleared.
                openImagePicker();
                // 清除裁剪图片缓存文件
                PictureFileUtils.deleteCacheDirFile(ReadingPartyPostDetailActivity.this);
            }
        });
    }

    private void openImagePicker() {
        // The limit is 10 images per comment, less those already in the editor. For example, 3 in
        // the editor allows 7 more.
        int maxSelect = 10;
        if (editorDialog != null) {
            editorDialog.getContentImageSize();
            maxSelect = 10 - editorDialog.getContentImageSize();
        }
        LogUtils.e("dbg", "select=" + maxSelect);
        // Results come back to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)
                .maxSelectNum(maxSelect)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .synOrAsy(true)// 同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 已选图片
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }

    @Override
    public void onImageClick() {
        requestStoragePermission();
    }

    /**
     * Confirming discards the draft's reply target and closes the editor. Cancelling keeps it
     * open.
     */
    @Override
    public void onCloseClick() {
        new PromptCenterDialog(thisActivity, "离开此页后，已编辑的内容将不会保存，是否确认离开？", "", "2", new Complete() {
            @Override
            public void confirm() {
                clearReplyTarget();
                editorDialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    /**
     * Needs a bound phone. It applies the 3000 ms throttle, closes the editor, gathers the img src
     * values from the HTML as local paths, and starts the upload chain. A fast double tap closes
     * the progress dialog and sends nothing.
     */
    @Override
    public void onPublishClick(String html) {
        if (Utils.validateBindPhone(thisActivity)) {
            ProgressUtils.showProgress(thisActivity, "发布中...");
            // The progress dialog is shown before the 3000 ms throttle check. On the throttled
            // path it is dismissed here.
            if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 && System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME <= 3000) {
                ToastUtils.showShort("您的操作过快，请稍后再试");
                ProgressUtils.dismissProgress();
            } else {
                // Disabled here, and re-enabled by addCommentResult once the comment request
                // returns.
                sendText.setEnabled(false);
                if (editorDialog.getDialog() != null && editorDialog.getDialog().isShowing()) {
                    editorDialog.dismiss();
                }
                commentContent = html;
                KeyboardUtils.hideSoftInput(thisActivity);
                if (!DoubleUtils.isFastDoubleClick()) {
                    LogUtils.i("dbg", "before_replace_html=" + commentContent);
                    // Cleared so paths from an earlier publish are not uploaded again.
                    imagePaths.clear();
                    // Paths are queued in the map's iteration order, which is the order the upload
                    // chain follows.
                    for (Map.Entry<String, String> item : Utils.getHtmlImgStr(commentContent).entrySet()) {
                        LogUtils.i("dbg", "entry.key=" + item.getKey());
                        LogUtils.i("dbg", "entry.value=" + item.getValue());
                        imagePaths.add(item.getValue());
                    }
                    uploadImages();
                } else {
                    ProgressUtils.dismissProgress();
                }
            }
        } else {
            Utils.showBindPhoneDialog(thisActivity);
        }
    }

    @Override
    public void onDialogDismiss() {
    }

    /**
     * Starts the chain with the first path. Its suffix is ".gif" for GIFs and ".jpg" otherwise.
     * HTML without images is sent at once with an empty image list.
     */
    private void uploadImages() {
        if (imagePaths.size() != 0) {
            uploadIndex = 0;
            uploadedUrls.clear();
            if (!TextUtils.isEmpty(imagePaths.get(uploadIndex))) {
                String suffix = FileUtils.isGif(imagePaths.get(uploadIndex)) ? ".gif" : ".jpg";
                uploadPresenter.uploadHeadImgFile(AppConstants.File_Common, suffix, imagePaths.get(uploadIndex), "", "");
            }
        } else {
            sendPostComment(commentContent, "");
        }
    }

    /**
     * Images upload one at a time, in the order they appear in the HTML. Each success starts the
     * next upload, and once every path has a URL the src attributes are swapped and the comment is
     * sent. For example, with 3 images the first two successes each start the next upload, and the
     * third builds "u1|u2|u3". A failure shows a toast and closes the progress dialog, so the
     * chain stops and nothing is sent.
     */
    @Override
    public void setUpLoadResult(boolean isSuccess, String url) {
        if (isSuccess) {
            uploadIndex++;
            uploadedUrls.add(url);
            if (uploadIndex < imagePaths.size()) {
                String suffix = FileUtils.isGif(imagePaths.get(uploadIndex)) ? ".gif" : ".jpg";
                uploadPresenter.uploadHeadImgFile(AppConstants.File_Common, suffix, imagePaths.get(uploadIndex), "", "");
            }
            if (uploadedUrls.size() == imagePaths.size()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    sb.append(uploadedUrls.get(i));
                    if (i != uploadedUrls.size() - 1) {
                        sb.append("|");
                    }
                }
                // The uploaded URLs replace the src attributes in the stored HTML before it is
                // sent.
                String replaceHtml = Utils.replaceAllHtmlImgSrc(commentContent, uploadedUrls);
                LogUtils.i("dbg", "after_replace_html=" + replaceHtml);
                imageUrls = sb.toString();
                sendPostComment(replaceHtml, sb.toString());
            }
        } else {
            // The toast and progress dismissal run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片上传失败，请重试");
                    ProgressUtils.dismissProgress();
                }
            });
        }
    }

    /**
     * Sends the comment with the current reply target and type. The result returns to
     * addCommentResult.
     */
    private void sendPostComment(String content, String images) {
        mvpPresenter.addPostComment(postId, content, replyToId, "", images, "", replyToType);
    }

}
