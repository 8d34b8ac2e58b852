/*
 * Shows a single comment with its replies, and lets the user reply to it and praise it.
 * loadComment fetches the comment detail, and bindCommentInfo fills a header view. The header
 * holds a WebView that loads the comment content. When that WebView first reaches 100% progress,
 * requestCommentList asks DynamicPresenter for the replies. They come back through
 * setDynamicCommentOfCommentList, and later pages come through onLoadMore. Sending and praising
 * also go through the presenter. Their results return in addCommentResult, addPraiseResult and
 * deletePraiseResult, which update local state and post DynamicChangePraiseEvent on the default
 * EventBus. List requests, sends and praises all read commentInfo, so they do nothing, or are
 * skipped, until the detail response has arrived.
 */
package com.telvavex.mkyd.ui.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicCommentDetailAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicDetailView;
import com.telvavex.mkyd.ui.dynamic.viewholder.DynamicCommentDetailViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.util.DialogCommonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/***
 * 动态评论对评论详情
 */

@Route(path = "/app/activity/DynamicCommentDetail")
public class DynamicCommentDetailActivity extends BaseActivity<DynamicPresenter> implements TextWatcher, View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, DynamicDetailView, DynamicCommentDetailViewHolder.DynamicCommentDetailListener {
    private RelativeLayout rootLayout;
    private LinearLayout bottomLayout;
    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private DynamicCommentDetailAdapter adapter;
    private EditText commentEdit;
    private ImageView expandImage;
    private TextView sendText;
    private RefreshLayout refreshLayout;
    /**
     * Rewritten by the global layout listener in listenKeyboard on every layout pass. The list's
     * touch listener reads it and treats values above 150 as an open keyboard.
     */
    private int keyboardHeight; //键盘高度

    /**
     * Inflated once in bindHeader and reused on every refresh. initAdapter adds it as the
     * adapter's only header, so it sits at adapter position 0.
     */
    private View headerView;
    private WebView webView;
    private CommonHeaderView headView; //头像
    private TextView nameText, contentText, timeText; //昵称、内容、时间
    private ImageView likeImage; //好评按钮
    private TextView likeText; //点赞数
    private LinearLayout likeLayout; //点赞容器

    private LinearLayout emptyLayout; //空页面
    private ImageView emptyImage; //空页面图片
    private TextView commentNumText; //评论数
    private TextView dynamicText; //动态

    /**
     * Null until the first detail response arrives. onClick, requestCommentList and onLoadMore all
     * check it first, so taps and list loads before that point do nothing.
     */
    private CommentDetailResponse.CommentInfoEntity commentInfo;
    private String typeId; //主类型
    private String commentId;//评论Id
    /**
     * The current reply target. Empty strings mean the send goes to the main comment itself.
     * replyToComment sets these values; a successful send, or a list touch while the input is
     * empty, clears them.
     */
    private String replyUserId = "", replyNickName = ""; //回复某人的id及昵称
    private String dynamicCommentId;//评论Id
    /**
     * Starts equal to commentId and is reset to it whenever the reply target is cleared. It is
     * passed as the last argument of addDynamicComment.
     */
    private String replyId;//被回复的评论Id
    /**
     * The first page sets it to the page size. Later pages add their sizes to it, and each
     * successful send adds one. It is shown in the header as "(n)".
     */
    private int commentCount;//评论总数
    /**
     * Holds the formatted text between the send tap and addCommentResult. This lets the locally
     * inserted item show exactly what was sent.
     */
    private String pendingContent = "";// 待处理内容
    /**
     * Chooses the category code sent to the presenter. "20", "21" and "1001" map to "1"; "22" and
     * "23" map to "2". Any other value makes list loads and sends do nothing.
     */
    private String type = "";//评论类型
    /**
     * Sent back unchanged inside every DynamicChangePraiseEvent this screen posts.
     */
    private int position = 0;//第几个position
    private boolean fromAppScheme;//是否从站外跳转过来
    /**
     * Set once the WebView first reports 100% progress, so the reply list is requested only once
     * per load cycle. Pull-to-refresh clears it.
     */
    private boolean pageLoaded;
    /**
     * Tells the praise result callbacks which target to update: true means a list item at
     * itemPosition, false means the header comment. Both clickLike and the header like button set
     * it right before they call the presenter.
     */
    private boolean isItemPraise; //是否点赞Item
    private int itemPosition; //点赞的Item位置

    /**
     * An intent built here carries no isFromAppScheme extra, so initUI reads it as false.
     */
    public static void startActivity(Activity activity, String typeId, String commentId, int position, String type) {
        Intent intent = new Intent(activity, DynamicCommentDetailActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("typeId", typeId);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above, but it also records whether the screen was opened from outside
     * the app. That flag changes what the "dynamic" header link does.
     */
    public static void startActivity(Activity activity, String typeId, String commentId, int position, String type, boolean isFromAppScheme) {
        Intent intent = new Intent(activity, DynamicCommentDetailActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("typeId", typeId);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        intent.putExtra("isFromAppScheme", isFromAppScheme);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_comment_detail;
    }

    /**
     * Reads the launch extras, wires the input bar and title, and starts the async detail request
     * before the keyboard listener and refresh layout are set up. Extras that are missing come
     * back as null strings, position 0 and false.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        commentId = getIntent().getStringExtra("commentId");
        dynamicCommentId = getIntent().getStringExtra("dynamicCommentId");
        // Starting replyId at the main comment id means a send made without choosing a reply goes
        // to the main comment.
        replyId = commentId;
        typeId = getIntent().getStringExtra("typeId");
        type = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", 0);
        fromAppScheme = getIntent().getBooleanExtra("isFromAppScheme", false);
        expandImage = findViewById(com.dravitro.imsdk.R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        expandImage.setAlpha(0.35f);
        expandImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_my_create);

        commentEdit = findViewById(com.dravitro.imsdk.R.id.et_comment);
        commentEdit.addTextChangedListener(this);
        commentEdit.setOnClickListener(this);
        commentEdit.setFocusable(true);
        sendText = findViewById(com.dravitro.imsdk.R.id.t_send);
        sendText.setOnClickListener(this);
        rootLayout = findViewById(com.dravitro.imsdk.R.id.ll_root);
        bottomLayout = findViewById(com.dravitro.imsdk.R.id.ll_bottom);
        initTitleBar();
        loadComment();
        listenKeyboard();
        initRefresh();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    /***
     * 加载
     */
    private void loadComment() {
        ApiUtils.queryCommentDetailService(thisActivity, typeId, commentId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse t) {
                handleCommentDetail((CommentDetailResponse) t);
            }

            /***
             * 处理评论详情
             */
            public void handleCommentDetail(CommentDetailResponse commentResponse) {
                bindCommentInfo(commentResponse.commentInfo);
            }
        });
    }

    /**
     * Stores the new detail and rebinds the existing header in place. The adapter is created only
     * on the first call, so a refresh does not rebuild the list or its header.
     */
    private void bindCommentInfo(CommentDetailResponse.CommentInfoEntity commentInfo) {
        this.commentInfo = commentInfo;
        bindHeader();
        commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
        initAdapter();
    }

    /***
     * 初始化刷新状态
     */
    private void initRefresh() {
        // A refresh waits 200 ms, clears pageLoaded and reloads the detail. The reply list is
        // requested again only when the WebView next reports 100%.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        /**
                         * 刷新数据
                         */
                        pageLoaded = false;
                        loadComment();
                    }
                }, 200);

            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    /**
     * Needs both the presenter and commentInfo. It always requests the first page for the main
     * comment's dynamicCommentId, with the category code from type. For example, type "22" sends
     * "2", and type "1001" sends "1".
     */
    private void requestCommentList() {
        switch (type) {
            case "20":
            case "21":
            case "1001":
                if (mvpPresenter != null && commentInfo != null) {
                    mvpPresenter.requestDynamicCommentOfCommentList(typeId, "1", commentInfo.dynamicCommentId);
                }
                break;
            case "23":
            case "22":
                if (mvpPresenter != null && commentInfo != null) {
                    mvpPresenter.requestDynamicCommentOfCommentList(typeId, "2", commentInfo.dynamicCommentId);
                }
                break;
        }
    }

    /**
     * The keyboard height is the screen height, minus the visible frame height, minus the virtual
     * key bar height. Example with a 2000 px screen, a 60 px status bar and no virtual keys: with
     * the keyboard shown, the frame bottom is 1200, so 2000 - (1200 - 60) = 860. With it hidden,
     * the bottom is 2000, so the result is 60, which stays under the 150 threshold.
     */
    private void listenKeyboard() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                rootLayout.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = getStatusBarHeight();
                int screenHeight = rootLayout.getRootView().getHeight();
                // Forcing the top edge to the status bar height keeps the visible-height
                // calculation the same whether or not the window reports its frame from the screen
                // top.
                if (r.top != statusBarHeight) {
                    r.top = statusBarHeight;
                }
                int keyboardHeight = screenHeight - (r.bottom - r.top) - Utils.getVirtualKeyboardHeight();
                if (keyboardHeight != DynamicCommentDetailActivity.this.keyboardHeight) {
                    DynamicCommentDetailActivity.this.keyboardHeight = keyboardHeight;
                }
            }
        });

    }

    /**
     * Finds the header views and configures the WebView only the first time. Every call then
     * rebinds them from commentInfo, and it returns early if commentInfo is still null.
     */
    private void bindHeader() {
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_comment_header, null);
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
            dynamicText.setOnClickListener(this);

            emptyImage.setImageResource(com.dravitro.imsdk.R.drawable.img_no_comment);

            setupWebView();

        }
        if (commentInfo == null) {
            return;
        }
        // An identifyFlag of "1" marks an ordinary user, whose time line shows only the relative
        // time. Any other value turns on the identify badge and puts identifyName, passed through
        // Utils.replaceStringEnd with 8, before the time.
        if ("1".equals(commentInfo.identifyFlag)) {//1:普通用户
            headView.setIsIdentify(0);
            if (!TextUtils.isEmpty(commentInfo.createDate))
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(commentInfo.createDate));
        } else {//达人
            headView.setIsIdentify(1);
            if (!TextUtils.isEmpty(commentInfo.createDate)) {
                if (!TextUtils.isEmpty(commentInfo.identifyName)) {
                    timeText.setText(Utils.replaceStringEnd(8, commentInfo.identifyName) + "  " + TimeUtils.getFriendlyTimeSpanByNow(commentInfo.createDate));
                } else {
                    timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(commentInfo.createDate));
                }
            }
        }
        if ("1".equals(commentInfo.vipFlag)) {
            headView.setIsVip(1);
        } else {
            headView.setIsVip(0);
        }
        if (!TextUtils.isEmpty(commentInfo.headPic))
            GlideImageLoader.loadImageToCircleHeader(commentInfo.headPic, headView.getImgHead());
        // Tapping the avatar opens the author's profile, unless the author's userId matches the
        // logged-in user id stored in SPConfig.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commentInfo.userId.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                    OtherUserInfoActivity.startActivity(thisActivity, commentInfo.userId);
                }
            }
        });
        if (!TextUtils.isEmpty(commentInfo.nickName))
            nameText.setText(commentInfo.nickName);
        // The same content string is set as the text and also loaded into the WebView as a URL.
        // That load produces the progress callbacks that trigger the reply-list request. When
        // content is empty, no new load starts here.
        if (!TextUtils.isEmpty(commentInfo.content)) {
            contentText.setText(commentInfo.content);
            webView.clearCache(true);
            webView.loadUrl(commentInfo.content);
        }
        // A praiseStatus of 1 means the user has already praised: the icon and count use the
        // highlighted style. A count of zero hides the number entirely.
        likeImage.setImageResource(commentInfo.praiseStatus == 1 ? com.dravitro.imsdk.R.drawable.icon_good_main_true : com.dravitro.imsdk.R.drawable.icon_good_black);
        likeText.setTextColor(commentInfo.praiseStatus == 1 ? getResources().getColor(R.color.color_main_tone) : getResources().getColor(R.color.color_text2));
        likeText.setText(String.valueOf(commentInfo.praiseTimes));
        likeText.setVisibility(commentInfo.praiseTimes == 0 ? View.GONE : View.VISIBLE);
        likeLayout.setOnClickListener(this);
    }

    /**
     * 配置内容展开网页的属性
     */
    private void setupWebView() {
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);

        WebSettings webSettings = webView.getSettings();

        //启用支持缩放
        webSettings.setSupportZoom(true);

        //宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        //编码
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setLoadsImagesAutomatically(true);

        // Enable JavaScript
        webSettings.setJavaScriptEnabled(true);
        configureStorage(webSettings);
        configureWindows(webSettings);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        // 禁止复制长按
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void configureWindows(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(false);
        // With multiple windows switched off, window-opening requests from scripts are not given a
        // separate window.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }


    /**
     * Turns on DOM storage, database storage and the app cache, and points the app cache at this
     * application's cache directory.
     */
    private void configureStorage(WebSettings webSettings) {
        // Enable DOM storage
        webSettings.setDomStorageEnabled(true);

        // Enable Database storage
        webSettings.setDatabaseEnabled(true);

        // Enable App Cache, and set a default path
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
    }


    /**
     * The decoded string must be JSON for GetUiBean. Gson throws on malformed input. The parsed
     * bean is handed to IntentUtil.dispatchGTIntent.
     */
    private void handleAppScheme(String url) {
        Gson gson = new Gson();
        GetUiBean getUiBean = gson.fromJson(url, GetUiBean.class);
        IntentUtil.dispatchGTIntent(thisActivity, getUiBean);
    }

    /**
     * Sorts navigations into three kinds. If the URL contains the post-scheme prefix, everything
     * after the prefix is URL-decoded and parsed as JSON. If it contains the jump-scheme prefix,
     * the decoded appScheme query parameter is used instead. These are checks with contains, not
     * startsWith. Plain http and https URLs are loaded in this same WebView. Any other URL returns
     * true, so the WebView does not navigate to it.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i("DynamicCommentDetail", "override_url=" + url);
            if (url.contains("mkyd://post?")) {
                String data = url.replace("mkyd://post?", "");
                LogUtils.i("DynamicCommentDetail", "data=" + Uri.decode(data));
                handleAppScheme(Uri.decode(data));
            } else if (url.contains("mkyd://jump?")) {
                Map<String, String> map = Utils.getParameters(url);
                // A jump URL without an appScheme parameter, or with an empty one, does nothing
                // and still returns true.
                if (!TextUtils.isEmpty(map.get("appScheme"))) {
                    LogUtils.i("DynamicCommentDetail", "data=" + Uri.decode(map.get("appScheme")));
                    handleAppScheme(Uri.decode(map.get("appScheme")));
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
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

    /**
     * 辅助WebView处理Javascript的对话框,网站图标,网站标题等等.
     */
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

        // Hands the origin and callback to DialogCommonUtils.askGeolocation and then calls the
        // default handler as well.
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            DialogCommonUtils.askGeolocation(thisActivity, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * 进度到达100%时，页面加载结束，首次加载完成后请求评论列表
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100 && !pageLoaded) {
                pageLoaded = true;
                requestCommentList();
            }
        }
    };


    /**
     * Runs only on the first bindCommentInfo, so the adapter and its header survive refreshes. The
     * header is added at adapter position 0. Because of that, list-item indexes are shifted by one
     * whenever the code notifies changes by adapter position.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new DynamicCommentDetailAdapter(this, this);
            recyclerView = findViewById(R.id.easyRecyclerview);
            recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
            recyclerView.setAdapterWithProgress(adapter);
            // Touching the list hides an open keyboard. If the input is empty, it also drops any
            // chosen reply target, so the next send goes to the main comment. Returning false lets
            // scrolling and item clicks continue as normal.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (keyboardHeight > 150) {
                        KeyboardUtils.hideSoftInput(thisActivity);
                    }
                    if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                        replyUserId = "";
                        replyNickName = "";
                        commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
                        replyId = commentId;
                    }
                    return false;
                }
            });
            adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
            adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
                @Override
                public void onNoMoreShow() {
                }

                // Tapping the no-more or error footer calls resumeMore, which lets the adapter ask
                // for more data again through onLoadMore.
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
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Replying needs the user permission check to pass first. When the
                    // phone-binding check then fails, the bind-phone dialog is shown instead.
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (Utils.validateBindPhone(thisActivity)) {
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

    /***
     * 回复评论
     *
     * @param item 被回复的评论
     */
    private void replyToComment(DynamicCommentDetailResponse.ListEntity item) {
        replyId = item.dynamiccommentid;
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        KeyboardUtils.showSoftInput(commentEdit);
        replyUserId = item.userid;
        replyNickName = item.nickName;
        commentEdit.setHint("回复" + item.nickName + "：");
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("评论详情");
        titleBar.setTitleSize(18);
        //设置处理沉浸式布局边距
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
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter(thisActivity, this);
    }

    /**
     * After a 200 ms delay, asks for the next page with the same type-to-code mapping as
     * requestCommentList. Nothing is requested while commentInfo is null or the type is unmapped.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mvpPresenter != null && commentInfo != null) {
                    switch (type) {
                        case "20":
                        case "21":
                        case "1001":
                            mvpPresenter.loadMoreDynamicCommentOfCommentList(typeId, "1", commentInfo.dynamicCommentId);
                            break;
                        case "23":
                        case "22":
                            mvpPresenter.loadMoreDynamicCommentOfCommentList(typeId, "2", commentInfo.dynamicCommentId);
                            break;
                    }
                }
            }
        }, 200);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Send stays disabled unless the text has a non-blank character. For example, "   " trims to
     * length 0 and disables it, while " a " enables it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        sendText.setEnabled(s.toString().trim().length() == 0 ? false : true);
    }

    /**
     * The whole switch is skipped until commentInfo has loaded, so every control here is inert
     * before that.
     */
    @Override
    public void onClick(View v) {
        if (commentInfo != null)
            switch (v.getId()) {
                case com.dravitro.imsdk.R.id.et_comment: //评论输入框
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (Utils.validateBindPhone(thisActivity)) {
                            commentEdit.setFocusable(true);
                            commentEdit.setFocusableInTouchMode(true);
                            commentEdit.requestFocus();
                            KeyboardUtils.showSoftInput(commentEdit);
                        } else {
                            Utils.showBindPhoneDialog(thisActivity);
                        }
                    }
                    break;
                // Sending needs a bound phone and must not be a fast double click. It must also
                // come more than 3000 ms after the last successful send, a time stored in the
                // static AppConstants.MAIN_PUBLISH_COMMENT_TIME. Example: last send at T, a tap at
                // T+2500 shows the toast and returns; a tap at T+3001 goes ahead. A stored value
                // of 0 means no earlier send.
                case com.dravitro.imsdk.R.id.t_send://提交评论
                    if (Utils.validateBindPhone(thisActivity)) {
                        if (!DoubleUtils.isFastDoubleClick()) {
                            if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 &&
                                    System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME <= 3 * 1000) {
                                ToastUtils.showShort("您的操作过快，请稍后再试");
                                return;
                            }
                            pendingContent = Utils.formatContent(commentEdit.getText().toString());
                            switch (type) {
                                case "20":
                                case "21":
                                case "1001":
                                    // The reply is always filed under the main comment's
                                    // dynamicCommentId. replyUserId and replyId pick the specific
                                    // target.
                                    mvpPresenter.addDynamicComment(typeId, "1", pendingContent, commentInfo.dynamicCommentId, replyUserId, "", "", replyId);
                                    break;
                                case "23":
                                case "22":
                                    mvpPresenter.addDynamicComment(typeId, "2", pendingContent, commentInfo.dynamicCommentId, replyUserId, "", "", replyId);
                                    break;
                            }
                        }
                    } else {
                        Utils.showBindPhoneDialog(thisActivity);
                    }
                    break;
                // Clearing isItemPraise sends the result callbacks down their header branch. The
                // current praiseStatus decides whether to add or remove, always with praise kind
                // "3".
                case R.id.ll_like:// 点赞
                    if (!DoubleUtils.isFastDoubleClick()) {
                        isItemPraise = false;
                        if (commentInfo.praiseStatus == 1) { //取消点赞
                            mvpPresenter.deletePraise("3", commentInfo.dynamicCommentId, typeId);
                        } else {//点赞
                            mvpPresenter.addPraise("3", commentInfo.dynamicCommentId, typeId);
                        }
                    }
                    break;
                // When the screen was opened from outside the app, it opens the dynamic detail
                // screen with position -1 and the "dynamic_from_outside" tag before closing.
                // Otherwise it just closes.
                case R.id.t_dynamic:
                    if (fromAppScheme) {
                        DynamicDetailActivity.startActivity(thisActivity, typeId, -1, "dynamic_from_outside");
                        finish();
                    } else {
                        finish();
                    }
                    break;

            }
    }

    @Override
    public void setCommentList(List<DynamicCommentResponse.ListEntity> list, int from, boolean isMore) {

    }

    /**
     * The from code selects the case: 1 replaces the list with a first page, 2 shows the empty
     * view, 3 appends a further page, and 4 stops the load-more footer. Example: a first page of
     * 10 sets the count to 10, and a next page of 10 makes it 20, shown as "(20)". The refresh
     * spinner is always finished.
     */
    @Override
    public void setDynamicCommentOfCommentList(List<DynamicCommentDetailResponse.ListEntity> list, int from, boolean isMore) {
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        switch (from) {
            case 1:
                commentCount = list.size();
                emptyLayout.setVisibility(View.GONE);
                this.adapter.clear();
                adapter.addAll(list);
                this.adapter.notifyDataSetChanged();
                break;
            case 2:
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                emptyLayout.setVisibility(View.GONE);
                commentCount += list.size();
                adapter.addAll(list);
                this.adapter.notifyDataSetChanged();
                break;
            case 4:
                adapter.stopMore();
                break;
        }
        if (commentNumText != null) {
            commentNumText.setText("(" + commentCount + ")");
        }
    }

    @Override
    public void setDynamicDetail(DynamicDetailResponse.DynamicInfoEntity dynamicInfoEntity, String type) {

    }

    /**
     * On success, it clears the input and starts the 3-second send window. It then builds a local
     * item from pendingContent, the reply target and the logged-in user's saved profile, inserts
     * it at data index 0, and bumps the count. On failure nothing changes, so the typed text
     * stays.
     */
    @Override
    public void addCommentResult(boolean isSuccess, AddCommentResponse response) {
        if (isSuccess) {
            ToastUtils.showShort("评论成功");
            commentEdit.setText("");
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            commentEdit.setHint(getResources().getString(com.dravitro.imsdk.R.string.text_comment_hint));
            DynamicCommentDetailResponse.ListEntity listEntity = new DynamicCommentDetailResponse.ListEntity();
            listEntity.content = pendingContent;
            listEntity.toNickname = replyNickName;
            listEntity.touserid = replyUserId;
            listEntity.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
            listEntity.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
            listEntity.createdate = TimeUtils.getNowString();
            listEntity.dynamiccommentid = response.dynamiccommentid;
            listEntity.userid = SPConfig.getUserInfo(thisActivity, "userid");
            listEntity.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
            listEntity.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
            adapter.insert(listEntity, 0);
            // The event is posted before the reply fields are cleared, so it carries the reply
            // target that was actually used.
            EventBus.getDefault().post(new DynamicChangePraiseEvent(type, position, response.dynamiccommentid, pendingContent, replyUserId, replyNickName));
            replyUserId = "";
            replyNickName = "";
            replyId = commentId;
            emptyLayout.setVisibility(View.GONE);
            commentCount++;
            if (commentNumText != null) {
                commentNumText.setText("(" + commentCount + ")");
            }
        }
    }

    /**
     * For a list item, itemPosition indexes the adapter data, and the +1 skips the header.
     * Example: itemPosition 2 refreshes adapter position 3. For the header, it updates commentInfo
     * and its views and posts an event with status 1.
     */
    @Override
    public void addPraiseResult(boolean isSuccess, String message) {
        if (isSuccess) {
            if (isItemPraise) {
                adapter.getAllData().get(itemPosition).praiseStatus = 1;
                adapter.getAllData().get(itemPosition).praisetimes++;
                adapter.notifyItemChanged(itemPosition + 1);
            } else {
                commentInfo.praiseStatus = 1;
                commentInfo.praiseTimes++;
                likeImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_good_main_true);
                likeText.setTextColor(getResources().getColor(R.color.color_main_tone));
                likeText.setText(String.valueOf(commentInfo.praiseTimes));
                likeText.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 1, type));
            }
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    /**
     * Mirrors addPraiseResult with status 0. In the header branch, the count is hidden again once
     * it drops to zero, for example 1 → 0.
     */
    @Override
    public void deletePraiseResult(boolean isSuccess, String message) {
        if (isSuccess) {
            if (isItemPraise) {
                adapter.getAllData().get(itemPosition).praiseStatus = 0;
                adapter.getAllData().get(itemPosition).praisetimes--;
                adapter.notifyItemChanged(itemPosition + 1);
            } else {
                commentInfo.praiseStatus = 0;
                commentInfo.praiseTimes--;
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
     * Opens the tapped author's profile, unless the author is the logged-in user.
     */
    @Override
    public void clickHead(int position, DynamicCommentDetailResponse.ListEntity item) {
        if (!item.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
            OtherUserInfoActivity.startActivity(thisActivity, item.userid);
        }
    }

    /**
     * itemPosition is saved before the double-click check, while isItemPraise is set only after
     * the check passes. The add-or-remove choice comes from the item's own praiseStatus.
     */
    @Override
    public void clickLike(int position, DynamicCommentDetailResponse.ListEntity item) {
        this.itemPosition = position;
        if (!DoubleUtils.isFastDoubleClick()) {
            isItemPraise = true; //点赞评论
            if (item.praiseStatus == 1) { //取消点赞
                mvpPresenter.deletePraise("3", item.dynamiccommentid, typeId);
            } else { //点赞
                mvpPresenter.addPraise("3", item.dynamiccommentid, typeId);
            }
        }
    }

}
