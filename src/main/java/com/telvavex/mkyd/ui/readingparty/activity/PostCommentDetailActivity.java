/*
 * Shows one comment on a reading-party post, with its replies below it, a reply box and like
 * buttons. On start it reads the intent extras and fetches the comment detail through ApiUtils.
 * showCommentInfo then stores the detail, fills a reusable list header and builds the reply list
 * once. The first page of replies is requested once per load, gated by pageLoaded: immediately for
 * plain-text content, or when the header WebView reaches full progress if the content is an
 * http(s) URL. Presenter callbacks update the header and list in place. isCommentLike decides
 * whether a like result applies to the header comment or to the reply at likedPosition, and the
 * reply-target fields decide what a sent reply answers.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.PostCommentDetailAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyPostPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyPostDetailView;
import com.telvavex.mkyd.ui.readingparty.viewholder.PostCommentDetailViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddPostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/*读书会动态评论详情*/
@Route(path = "/app/activity/PostCommentDetail")
public class PostCommentDetailActivity extends BaseActivity<ReadingPartyPostPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, TextWatcher
        , View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, ReadingPartyPostDetailView
        , PostCommentDetailViewHolder.PostCommentDetailListener {
    /**
     * Log tag used by the WebViewClient when it intercepts URLs.
     */
    private static final String TAG = "PostCommentDetailActivity";
    /**
     * Id of the shown comment from the intent; it is the default reply target that replyCommentId
     * is reset to after a send or a tap on the list with an empty box.
     */
    private String commentId;
    /**
     * Sent as the last argument of addPostComment; holds either commentId or the dynamiccommentid
     * of a reply tapped in the list.
     */
    private String replyCommentId;
    /**
     * Passed unchanged to every detail, list, comment and praise request.
     */
    private String typeId;

    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private PostCommentDetailAdapter adapter;
    private RelativeLayout rootLayout;
    private LinearLayout bottomLayout;
    private EditText commentEdit;
    private ImageView expandImage;
    private TextView sendButton;
    private RefreshLayout refreshLayout;

    private View headerView;
    private TextView commentText, commentNumText, dynamicText;
    private CommonHeaderView headView;
    private TextView nameText;
    private TextView contentText;
    private TextView timeText;
    private WebView webView;
    private ImageView likeImage;
    private TextView likeText;
    private LinearLayout emptyLayout, likeLayout;
    private ImageView emptyImage;

    /**
     * Null until loadCommentDetail succeeds; the send and header-like clicks return early while it
     * is null, and the list requests read its dynamicCommentId.
     */
    private CommentDetailResponse.CommentInfoEntity commentInfo;
    /**
     * Empty reply user and nickname mean the reply goes to the shown comment; content keeps the
     * last formatted text sent so addCommentResult can build the local list entry from it.
     */
    private String replyUserId = "", replyNickName = "", content = "";
    /**
     * Ensures the reply list is requested only once per load; pull-to-refresh clears it so the
     * next header bind requests again.
     */
    private boolean pageLoaded;
    /**
     * commentCount mirrors the number shown in the header; likedPosition indexes adapter data
     * without the header; keyboardHeight is in pixels; position comes from the intent and is
     * echoed in every DynamicChangePraiseEvent.
     */
    private int commentCount, likedPosition, keyboardHeight, position;
    private String dynamicCommentId, type = "";

    /**
     * isFromAppScheme changes what the post link does; isCommentLike is set just before each
     * praise request so the shared result callbacks know which item to update.
     */
    private boolean isFromAppScheme, isCommentLike;

    /**
     * The extra keys must match those read in initUI; isFromAppScheme is left out, so it reads as
     * false.
     */
    public static void startActivity(Activity thisActivity, String typeId, String id, int position, String type) {
        Intent intent = new Intent(thisActivity, PostCommentDetailActivity.class);
        intent.putExtra("commentId", id);
        intent.putExtra("typeId", typeId);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        thisActivity.startActivity(intent);
    }

    /**
     * Same as the other starter, but also sets isFromAppScheme so the post link opens the post
     * detail instead of only closing this screen.
     */
    public static void startActivity(Activity thisActivity, String typeId, String id, int position
            , String type, boolean isFromAppScheme) {
        Intent intent = new Intent(thisActivity, PostCommentDetailActivity.class);
        intent.putExtra("commentId", id);
        intent.putExtra("typeId", typeId);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        intent.putExtra("isFromAppScheme", isFromAppScheme);
        thisActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Activity getActivity() {
        return PostCommentDetailActivity.this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_comment_detail;
    }

    /**
     * Reads extras, wires the input bar and title, starts the async detail fetch, then sets up
     * keyboard tracking and pull-to-refresh.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        commentId = getIntent().getStringExtra("commentId");
        // Replies target the shown comment until a reply in the list is tapped.
        replyCommentId = commentId;
        dynamicCommentId = getIntent().getStringExtra("dynamicCommentId");
        typeId = getIntent().getStringExtra("typeId");
        type = getIntent().getStringExtra("type");
        // A missing position extra becomes 0, which is then carried in the praise and comment
        // events.
        position = getIntent().getIntExtra("position", 0);
        isFromAppScheme = getIntent().getBooleanExtra("isFromAppScheme", false);

        expandImage = findViewById(com.dravitro.imsdk.R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        expandImage.setAlpha(0.35f);
        expandImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_my_create);

        commentEdit = findViewById(com.dravitro.imsdk.R.id.et_comment);
        commentEdit.addTextChangedListener(this);
        commentEdit.setOnClickListener(this);
        commentEdit.setFocusable(true);  //设置输入框可聚焦

        sendButton = findViewById(com.dravitro.imsdk.R.id.t_send);
        sendButton.setOnClickListener(this);
        rootLayout = findViewById(com.dravitro.imsdk.R.id.ll_root);

        bottomLayout = findViewById(com.dravitro.imsdk.R.id.ll_bottom);

        setupTitleBar();

        loadCommentDetail();

        listenKeyboardHeight();
        setupRefresh();

        // Applies the helper from the base library to the content view so the input bar can react
        // to the soft keyboard.
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    /**
     * Used for the first load and by pull-to-refresh; the response is cast to
     * CommentDetailResponse, so the service must return that type for this call.
     */
    private void loadCommentDetail() {
        ApiUtils.queryCommentDetailService(thisActivity, typeId, commentId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleCommentDetail((CommentDetailResponse) response);
            }

            public void handleCommentDetail(CommentDetailResponse response) {
                showCommentInfo(response.commentInfo);
            }
        });
    }

    /**
     * Only the reply user and nickname are cleared here; replyCommentId keeps its current value
     * across a refresh.
     */
    private void showCommentInfo(CommentDetailResponse.CommentInfoEntity commentInfo) {
        this.commentInfo = commentInfo;
        replyUserId = "";
        replyNickName = "";

        initHeaderView();
        commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
        setupRecyclerView();
    }

    /**
     * The refresh waits 100 ms, clears pageLoaded and refetches the detail, so the header is
     * rebound and the first reply page is requested again through the normal gate.
     */
    private void setupRefresh() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageLoaded = false;
                        loadCommentDetail();
                    }
                }, 100);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    /**
     * Requests the first page of replies for the comment's dynamicCommentId with the order
     * argument "positive"; results arrive in setPostCommentOfCommentList.
     */
    private void requestCommentList() {
        if (mvpPresenter != null) {
            mvpPresenter.requestPostCommentDetailList(typeId, commentInfo.dynamicCommentId
                    , "positive");
        }
    }

    /**
     * Recomputes keyboard height on every layout pass. Example: root view 2340 px, visible frame
     * top 0 and bottom 1500, status bar 80, so top becomes 80, visible height 1420, and with no
     * virtual keys the height is 2340 - 1420 = 920.
     */
    private void listenKeyboardHeight() {
        // 监听键盘高度
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);

                int statusBarHeight = getStatusBarHeight();//状态栏高度
                int screenHeight = rootLayout.getRootView().getHeight();

                // Forcing top to the status bar height makes the result the same whether or not
                // the frame already starts below the status bar.
                if (r.top != statusBarHeight) {
                    //沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarHeight;
                }
                //计算键盘高度
                int keyboardHeight = screenHeight - (r.bottom - r.top) - Utils.getVirtualKeyboardHeight();

                if (keyboardHeight != PostCommentDetailActivity.this.keyboardHeight) {
                    PostCommentDetailActivity.this.keyboardHeight = keyboardHeight;
                }
            }
        });
    }

    /**
     * The header views are inflated and wired only on the first call; everything after the null
     * check rebinds from commentInfo on every load or refresh.
     */
    private void initHeaderView() {
        if (headerView == null) {
            // Inflated without a parent because the adapter adds this same view as its header
            // item.
            headerView = (LayoutInflater.from(PostCommentDetailActivity.this).inflate(R.layout.layout_dynamic_comment_header, null));

            commentText = headerView.findViewById(R.id.t_comment_text);
            headView = headerView.findViewById(R.id.common_head);
            nameText = headerView.findViewById(R.id.t_name);
            contentText = headerView.findViewById(com.dravitro.imsdk.R.id.t_content);
            timeText = headerView.findViewById(R.id.t_time);
            webView = headerView.findViewById(com.dravitro.imsdk.R.id.webView);
            likeImage = headerView.findViewById(R.id.img_like);
            likeText = headerView.findViewById(R.id.t_like);
            likeLayout = headerView.findViewById(R.id.ll_like);
            emptyLayout = headerView.findViewById(com.dravitro.imsdk.R.id.ll_empty_null);
            emptyImage = headerView.findViewById(com.dravitro.imsdk.R.id.img_null);
            commentNumText = headerView.findViewById(R.id.t_comment_num);
            dynamicText = headerView.findViewById(R.id.t_dynamic);

            emptyImage.setImageResource(com.dravitro.imsdk.R.drawable.img_no_comment);

            commentText.setText("全部回复");
            setupWebView();

            likeLayout.setOnClickListener(this);
            dynamicText.setOnClickListener(this);
        }

        // As written, identifyFlag "1" maps to setIsIdentify(0) and anything else to 1, while
        // vipFlag "1" maps straight to 1.
        if ("1".equals(commentInfo.identifyFlag)) {
            headView.setIsIdentify(0);
        } else {
            headView.setIsIdentify(1);
        }
        if ("1".equals(commentInfo.vipFlag)) {
            headView.setIsVip(1);
        } else {
            headView.setIsVip(0);
        }

        if (!TextUtils.isEmpty(commentInfo.headPic)) {
            GlideImageLoader.loadImageToCircleHeader(commentInfo.headPic, headView.getImgHead());
        }
        // Tapping the avatar opens that user's profile unless the comment's userId equals the
        // stored current user id; the listener is replaced on each rebind.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commentInfo.userId.equals(SPConfig.getUserInfo(thisActivity
                        , "userid"))) {
                    OtherUserInfoActivity.startActivity(thisActivity, commentInfo.userId);
                }
            }
        });

        if (!TextUtils.isEmpty(commentInfo.nickName)) {
            nameText.setText(commentInfo.nickName);
        }
        // When content is empty, neither branch runs, so the reply list is not requested from
        // here.
        if (!TextUtils.isEmpty(commentInfo.content)) {
            contentText.setText(commentInfo.content);
            webView.clearCache(true);
            // URL content is loaded in the WebView, and the list request then waits for
            // onProgressChanged to reach 100.
            if (isWebUrl(commentInfo.content)) {
                webView.loadUrl(commentInfo.content);
            } else if (!pageLoaded) {
                pageLoaded = true;
                requestCommentList();
            }
        }
        if (!TextUtils.isEmpty(commentInfo.createDate)) {
            // Shows the floor number followed by a relative time, for example the floor value,
            // then the spaces, then the friendly time text.
            timeText.setText(commentInfo.floor + "楼     "
                    + TimeUtils.getFriendlyTimeSpanByNow(commentInfo.createDate));
        }

        // praiseStatus 1 means the current user has liked the comment; any other value shows the
        // unliked icon and color.
        likeImage.setImageResource(commentInfo.praiseStatus == 1 ? com.dravitro.imsdk.R.drawable.icon_good_main_true
                : com.dravitro.imsdk.R.drawable.icon_good_black);
        likeText.setTextColor(commentInfo.praiseStatus == 1 ? getResources().getColor(R.color.color_main_tone)
                : getResources().getColor(R.color.color_text2));
        likeText.setText(String.valueOf(commentInfo.praiseTimes));
        // A zero count is hidden rather than shown as "0".
        likeText.setVisibility(commentInfo.praiseTimes == 0 ? View.GONE : View.VISIBLE);
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Runs once when the header is first inflated. The WebView is not focusable, so taps on it do
     * not take focus from the comment box.
     */
    private void setupWebView() {
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);

        final WebSettings webSettings = webView.getSettings();
        //支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8"); //设置字符编码
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setJavaScriptEnabled(true); //支持JavaScript
        /*WebView 本质就是一个浏览器，把我们的客户端跟web网页之间的交互看作两个不同的参与者，缓存同样是分别缓存在两个参与者中*/
        webSettings.setDomStorageEnabled(true);
        //开启数据库缓存
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        //设置appcahe的缓存路径
        String cachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cachePath);

        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Returning true stops the WebView from navigating by itself; only http(s) links return false.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean isTarget;
            LogUtils.i(TAG, "override_url=" + url);
            // Matched with contains, and replace strips every occurrence of the prefix; the rest
            // is URL-decoded and parsed as GetUiBean JSON.
            if (url.contains("mkyd://post?")) {
                String data = url.replace("mkyd://post?", "");
                LogUtils.i(TAG, "data=" + Uri.decode(data));
                dispatchJumpData(Uri.decode(data));
                isTarget = true;
            } else if (url.contains("mkyd://jump?")) {
                // The jump form carries its JSON in the appScheme query parameter; the URL is
                // consumed even when that parameter is empty.
                Map<String, String> uriParameters = Utils.getParameters(url);
                if (!TextUtils.isEmpty(uriParameters.get("appScheme"))) {
                    String data = Uri.decode(uriParameters.get("appScheme"));
                    LogUtils.i(TAG, "data=" + data);
                    dispatchJumpData(data);
                }
                isTarget = true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                isTarget = false;
            } else {
                isTarget = true;
            }

            return isTarget;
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
            // Denies geolocation to every origin, and the false retain flag means the answer is
            // not remembered.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // This is the list trigger for URL content; pageLoaded stops repeated 100 progress
            // events from requesting again.
            if (newProgress == 100) {
                if (!pageLoaded) {
                    pageLoaded = true;
                    requestCommentList();
                }
            }
        }
    };

    /**
     * Parses the JSON into GetUiBean and hands it to IntentUtil to open the matching screen;
     * malformed JSON makes Gson throw.
     */
    private void dispatchJumpData(String data) {
        Gson gson = new Gson();
        GetUiBean uiBean = gson.fromJson(data, GetUiBean.class);
        IntentUtil.dispatchGTIntent(thisActivity, uiBean);
    }

    /**
     * Builds the adapter once; refreshes reuse it. headerView is added as the adapter's only
     * header, so data index i sits at adapter position i + 1.
     */
    private void setupRecyclerView() {
        if (adapter == null) {
            adapter = new PostCommentDetailAdapter(this, this);
            recyclerView = findViewById(R.id.easyRecyclerview);
            recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
            recyclerView.setAdapterWithProgress(adapter);

            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Hides the keyboard only when the tracked height is above 150 px, treating
                    // smaller values as no keyboard.
                    if (keyboardHeight > 150) {
                        KeyboardUtils.hideSoftInput(thisActivity);
                    }

                    // A tap on the list with an empty box drops any chosen reply target and goes
                    // back to replying to the shown comment.
                    if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                        replyUserId = "";
                        replyCommentId = commentId;
                        replyNickName = "";
                        commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                    }

                    // Returning false lets the list still scroll and handle item clicks.
                    return false;
                }
            });

            adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
            // Tapping the no-more or error footer calls resumeMore, which lets loading more be
            // tried again.
            adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
                @Override
                public void onNoMoreShow() {
                }

                @Override
                public void onNoMoreClick() {
                    adapter.resumeMore();
                }
            });
            adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {
                }

                @Override
                public void onErrorClick() {
                    adapter.resumeMore();
                }
            });
            // Replying needs a passing permission check and a bound phone; without a bound phone a
            // bind dialog is shown instead.
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (Utils.validateBindPhone(thisActivity)) {
                            //回复
                            replyToComment(adapter.getAllData().get(position));
                        } else {
                            Utils.showBindPhoneDialog(thisActivity);
                        }
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return headerView;
                }

                @Override
                public void onBindView(View headerView) {
                }
            });
        }
    }

    /**
     * Focuses the box, opens the keyboard and points the next send at the tapped reply and its
     * author; the hint shows whom is being answered.
     */
    private void replyToComment(PostCommentDetailResponse.CommentListEntity entity) {
        commentEdit.setFocusable(true);  //设置输入框可聚焦
        commentEdit.setFocusableInTouchMode(true); //设置触摸聚焦
        commentEdit.requestFocus(); //请求焦点
        KeyboardUtils.showSoftInput(commentEdit);
        replyCommentId = entity.dynamiccommentid;
        replyUserId = entity.userid;
        replyNickName = entity.nickName;
        commentEdit.setHint("回复" + entity.nickName + "：");
    }

    /**
     * White immersive title bar whose back button only finishes the activity.
     */
    private void setupTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("评论详情");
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
    }

    @Override
    protected ReadingPartyPostPresenter createPresenter() {
        return new ReadingPartyPostPresenter(thisActivity, this);
    }

    /**
     * Waits 500 ms and then asks the presenter for the next page; results arrive as type 3 or 4 in
     * setPostCommentOfCommentList.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mvpPresenter != null) {
                    mvpPresenter.loadMorePostCommentDetailList(typeId, commentInfo.dynamicCommentId
                            , "positive");
                }
            }
        }, 500L);
    }

    /**
     * Pull-down on the list's own swipe layout reloads the first page after 500 ms, without
     * refetching the comment detail.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mvpPresenter != null) {
                    mvpPresenter.requestPostCommentDetailList(typeId, commentInfo.dynamicCommentId
                            , "positive");
                }
            }
        }, 500L);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send button is enabled only when the text has non-whitespace characters.
        sendButton.setEnabled(s.toString().trim().length() != 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opened from an app scheme, the post link launches the post detail with the
            // "dynamic_from_outside" marker and -1, then closes; otherwise closing returns to the
            // caller.
            case R.id.t_dynamic:
                if (isFromAppScheme) {
                    ReadingPartyPostDetailActivity.startActivity(thisActivity, typeId, "dynamic_from_outside", -1);
                    finish();
                } else {
                    finish();
                }
                break;
            case com.dravitro.imsdk.R.id.et_comment:
                // Same checks as tapping a reply; on success the box is made focusable and the
                // keyboard shown.
                if (Utils.validateUserPermission(thisActivity)) {
                    if (Utils.validateBindPhone(thisActivity)) {
                        commentEdit.setFocusable(true);  //设置输入框可聚焦
                        commentEdit.setFocusableInTouchMode(true); //设置触摸聚焦
                        commentEdit.requestFocus(); //请求焦点
                        KeyboardUtils.showSoftInput(commentEdit);
                    } else {
                        Utils.showBindPhoneDialog(thisActivity);
                    }
                }
                break;
            case com.dravitro.imsdk.R.id.t_send:
                if (commentInfo == null) {
                    return;
                }
                if (Utils.validateBindPhone(thisActivity)) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        // Sends are throttled by a static timestamp that addCommentResult sets.
                        // Example: last success at t; a tap at t + 2500 ms shows the toast, at t +
                        // 3000 ms it is still blocked because of <=, and at t + 3001 ms it sends.
                        if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0L) {
                            if (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME <= 3 * 1000L) {
                                ToastUtils.showShort("您的操作过快，请稍后再试");
                                return;
                            }
                        }
                        // Stored in the field so addCommentResult can show the same text without
                        // reading the box again.
                        content = Utils.formatContent(commentEdit.getText().toString());
                        //发布评论
                        mvpPresenter.addPostComment(typeId, content, commentInfo.dynamicCommentId
                                , replyUserId, "", "", replyCommentId);
                    }
                } else {
                    Utils.showBindPhoneDialog(thisActivity);
                }
                break;
            case R.id.ll_like:
                if (commentInfo == null) {
                    return;
                }
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Cleared so the praise result updates the header comment rather than a list item.
                isCommentLike = false;
                if (commentInfo.praiseStatus == 1) {
                    // The same type code "3" is used for likes on list replies in clickLike.
                    mvpPresenter.deletePraise("3"
                            , commentInfo.dynamicCommentId);
                } else {
                    mvpPresenter.addPraise("3"
                            , commentInfo.dynamicCommentId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setReadingPartyPostDetail(ReadingPartyPostDetailResponse.ClubPostDetailsEntity clubPostDetails
            , String type) {
    }

    /**
     * On success, updates either the reply at likedPosition (adapter position + 1 because of the
     * header) or the header comment, and only the header case posts the event with status 1. On
     * failure only a toast is shown.
     */
    @Override
    public void addPraiseResult(boolean result, String msg) {
        if (result) {
            if (isCommentLike) {
                adapter.getAllData().get(likedPosition).agree = true;
                ++adapter.getAllData().get(likedPosition).praiseTimes;
                adapter.notifyItemChanged(likedPosition + 1);
            } else {
                commentInfo.praiseStatus = 1;
                ++commentInfo.praiseTimes;
                likeImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_good_main_true);
                likeText.setTextColor(getResources().getColor(com.dravitro.imsdk.R.color.color_warning));
                likeText.setText(String.valueOf(commentInfo.praiseTimes));
                likeText.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 1, type));
            }
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    /**
     * Mirror of addPraiseResult: lowers the count, hides it at zero for the header, and posts
     * status 0 only for the header comment.
     */
    @Override
    public void deletePraiseResult(boolean result, String msg) {
        if (result) {
            if (isCommentLike) {
                adapter.getAllData().get(likedPosition).agree = false;
                --adapter.getAllData().get(likedPosition).praiseTimes;
                adapter.notifyItemChanged(likedPosition + 1);
            } else {
                commentInfo.praiseStatus = 0;
                --commentInfo.praiseTimes;
                likeImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_good_black);
                likeText.setText(String.valueOf(commentInfo.praiseTimes));
                likeText.setTextColor(getResources().getColor(R.color.color_text2));
                likeText.setVisibility(commentInfo.praiseTimes == 0 ? View.GONE : View.VISIBLE);
                EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 0, type));
            }
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * On success, shows the new reply without reloading: it builds an entry from the sent content,
     * the reply target and the user profile stored in SPConfig, and puts it at the top. Then it
     * resets the reply target and bumps the count. A failed result changes nothing.
     */
    @Override
    public void addCommentResult(boolean result, AddPostCommentResponse response) {
        if (result) {
            KeyboardUtils.hideSoftInput(thisActivity);
            ToastUtils.showShort("评论成功");
            commentEdit.setText("");
            commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
            //填充
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();

            PostCommentDetailResponse.CommentListEntity addComment = new PostCommentDetailResponse.CommentListEntity();
            addComment.content = content;
            addComment.toUserName = replyNickName;
            addComment.touserid = replyUserId;
            addComment.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
            addComment.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
            addComment.createDate = TimeUtils.getNowString();
            addComment.dynamiccommentid = response.dynamiccommentid;
            addComment.userid = SPConfig.getUserInfo(thisActivity, "userid");
            addComment.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
            addComment.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
            // Index 0 is the first data row, directly under the header.
            adapter.insert(addComment, 0);

            // Tells other screens, keyed by type and position, that a reply with this id and text
            // was added.
            EventBus.getDefault().post(new DynamicChangePraiseEvent(type, position
                    , response.dynamiccommentid, content, addComment.touserid, addComment.toUserName));

            replyUserId = "";
            replyNickName = "";
            replyCommentId = commentId;//全部回复，回复的是动态

            // Hides the no-reply view that a type 2 list result may have shown.
            emptyLayout.setVisibility(View.GONE);
            commentCount++;
            if (commentNumText != null) {
                commentNumText.setText("(" + commentCount + ")");
            }
        }
    }

    @Override
    public void setPostCommentList(List<PostCommentResponse.CommentListEntity> list
            , int clubType, boolean isMore) {
    }

    //全部评论列表
    @Override
    public void setPostCommentOfCommentList(List<PostCommentDetailResponse.CommentListEntity> list
            , int type, boolean result) {
        // Ends the pull-to-refresh animation whatever the result type.
        refreshLayout.finishRefresh();
        isMore = result;
        switch (type) {
            case 1:
                commentCount = list.size();
                emptyLayout.setVisibility(View.GONE);
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // An empty result leaves the adapter data and commentCount unchanged.
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                commentCount += list.size();
                emptyLayout.setVisibility(View.GONE);
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
        if (commentNumText != null) {
            commentNumText.setText("(" + commentCount + ")");
        }
    }

    @Override
    public void setTopResult(boolean result) {
    }

    @Override
    public void setDeleteResult(boolean result) {
    }

    /**
     * Opens the reply author's profile; unlike the header avatar, there is no check against the
     * current user here.
     */
    @Override
    public void clickHead(int position, PostCommentDetailResponse.CommentListEntity
            commentDetailInfo) {
        OtherUserInfoActivity.startActivity(thisActivity, commentDetailInfo.userid);
    }

    /**
     * likedPosition is recorded before the fast-click check, and the reply's agree flag picks
     * between removing and adding the praise.
     */
    @Override
    public void clickLike(int position, PostCommentDetailResponse.CommentListEntity commentList) {
        likedPosition = position;
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        isCommentLike = true;
        if (commentList.agree) {
            mvpPresenter.deletePraise("3"
                    , commentList.dynamiccommentid);
        } else {
            mvpPresenter.addPraise("3"
                    , commentList.dynamiccommentid);
        }
    }
}
