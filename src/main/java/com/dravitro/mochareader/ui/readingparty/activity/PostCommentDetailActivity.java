/*
 * Shows one comment on a reading-party post in a header, with its replies listed below and a
 * bottom box for writing a new reply. initUI reads the intent extras and asks the server for the
 * comment. applyCommentInfo then fills the header and builds the list adapter once. The header's
 * WebView loads the comment content, and when its progress first reaches 100 the presenter is
 * asked for the replies, which come back through setPostCommentOfCommentList. Likes and new
 * replies also go through the presenter. The shared fields isReplyLike/clickedPosition and
 * replyCommentId/replyUserId/replyNickName decide whether a result updates the header or a reply
 * row, and which comment a new reply is attached to.
 */
package com.dravitro.mochareader.ui.readingparty.activity;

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
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.readingparty.adapter.PostCommentDetailAdapter;
import com.dravitro.mochareader.ui.readingparty.presenter.ReadingPartyPostPresenter;
import com.dravitro.mochareader.ui.readingparty.view.ReadingPartyPostDetailView;
import com.dravitro.mochareader.ui.readingparty.viewholder.PostCommentDetailViewHolder;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddPostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/**
 * Reachable through the ARouter path and through the two static startActivity helpers, which put
 * the same extras that initUI reads.
 */
@Route(path = "/app/activity/PostCommentDetail")
public class PostCommentDetailActivity extends BaseActivity<ReadingPartyPostPresenter> implements SwipeRefreshLayout.OnRefreshListener, TextWatcher, View.OnClickListener, ReadingPartyPostDetailView, PostCommentDetailViewHolder.PostCommentDetailListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Id of the comment shown in the header; it is used for the detail query and is the value
     * replyCommentId falls back to.
     */
    private String commentId;
    private String dynamicCommentId;
    /**
     * Comment id a new reply is attached to; equals commentId unless a reply row was tapped
     * through prepareReply.
     */
    private String replyCommentId;
    private String typeId;
    /**
     * Empty strings here mean the reply goes to the header comment rather than to another reply's
     * author.
     */
    private String replyUserId = "";
    private String replyNickName = "";
    /**
     * Null until loadCommentDetail succeeds; the like and send click paths check for null before
     * using it.
     */
    private CommentDetailResponse.CommentInfoEntity commentInfo;
    private RelativeLayout rootLayout;
    /**
     * Estimated soft keyboard height in pixels, updated on every global layout; the list's touch
     * listener hides the keyboard only when this exceeds 150.
     */
    private int keyboardHeight;
    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private PostCommentDetailAdapter adapter;
    private EditText commentEdit;
    private ImageView expandImage;
    private TextView sendButton;
    private LinearLayout bottomLayout;
    private RefreshLayout refreshLayout;
    private View headerView;
    /**
     * Makes sure the reply list is requested only once per WebView load; pull-to-refresh sets it
     * back to false.
     */
    private boolean pageLoaded;
    private WebView contentWebView;

    private ImageView likeImage;
    private TextView likeText;
    private CircleImageView headImage;
    private ImageView identifyImage;
    private TextView nameText;
    private TextView contentText;
    private TextView timeText;
    private LinearLayout likeLayout;
    private LinearLayout emptyLayout;
    private ImageView nullImage;
    private TextView commentNumText;
    private TextView dynamicText;

    /**
     * Formatted text of the reply being sent, kept so addCommentResult can build the local row
     * with the same text the server received.
     */
    private String pendingContent = "";
    /**
     * type and position are echoed back in DynamicChangePraiseEvent so the screen that opened this
     * one can update its own item.
     */
    private String type = "";
    private int position;
    private boolean isFromAppScheme;//外部跳转，非应用内

    /**
     * isFromAppScheme is not put here, so initUI reads its default of false.
     */
    public static void startActivity(Activity context, String typeId, String commentId, int position, String type) {
        Intent intent = new Intent(context, PostCommentDetailActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("typeId", typeId);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startActivity(Activity context, String typeId, String commentId, int position, String type, boolean isFromAppScheme) {
        Intent intent = new Intent(context, PostCommentDetailActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("typeId", typeId);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        intent.putExtra("isFromAppScheme", isFromAppScheme);
        context.startActivity(intent);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected android.app.Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_comment_detail;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        commentId = getIntent().getStringExtra("commentId");
        // A fresh screen replies to the header comment until a reply row is tapped.
        replyCommentId = commentId;
        dynamicCommentId = getIntent().getStringExtra("dynamicCommentId");
        typeId = getIntent().getStringExtra("typeId");
        type = getIntent().getStringExtra("type");
        // position defaults to 0 and isFromAppScheme to false when the caller did not supply them.
        position = getIntent().getIntExtra("position", 0);
        isFromAppScheme = getIntent().getBooleanExtra("isFromAppScheme", false);
        expandImage = findViewById(R.id.img_expand);
        expandImage.setVisibility(View.VISIBLE);
        expandImage.setAlpha(0.35f);
        expandImage.setImageResource(R.drawable.icon_my_create);

        commentEdit = findViewById(R.id.et_comment);
        // The watcher's afterTextChanged is what enables or disables the send button.
        commentEdit.addTextChangedListener(this);
        commentEdit.setOnClickListener(this);
        //设置可以获取焦点
        commentEdit.setFocusable(true);

        sendButton = findViewById(R.id.t_send);
        sendButton.setOnClickListener(this);

        rootLayout = findViewById(R.id.ll_root);
        bottomLayout = findViewById(R.id.ll_bottom);
        setupTitleBar();
        // The detail request is asynchronous, so the keyboard listener and refresh layout below
        // are set up before any response arrives; setPostCommentOfCommentList relies on
        // refreshLayout already being assigned.
        loadCommentDetail();
        setupKeyboardListener();
        setupRefresh();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    /**
     * Fetches the header comment by typeId and commentId; only the success path is handled here,
     * passing the entity to applyCommentInfo.
     */
    private void loadCommentDetail() {
        ApiUtils.queryCommentDetailService(thisActivity, typeId, commentId, new DefaultObserver<CommentDetailResponse>(thisActivity) {
            @Override
            public void onSuccess(CommentDetailResponse bestResponseResponse) {
                applyCommentInfo(bestResponseResponse.commentInfo);
            }
        });
    }

    /**
     * Runs after every detail load, first open and pull-to-refresh alike; it clears the reply user
     * and nickname and restores the default hint before rebinding the header.
     */
    private void applyCommentInfo(CommentDetailResponse.CommentInfoEntity info) {
        this.commentInfo = info;
        this.replyUserId = "";
        this.replyNickName = "";
        setupHeaderView();
        commentEdit.setHint(getResources().getString(R.string.text_comment_hint));
        // The adapter is created only on the first call, so a refresh reuses the existing list.
        setupCommentList();
    }

    private void setupRefresh() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // After a 100 ms delay the flag is cleared so that, once the header content
                // reloads and reaches 100%, onProgressChanged requests the replies again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageLoaded = false;
                        loadCommentDetail();
                    }
                }, 100);
            }
        });
        refreshLayout.setHeaderHeight(60f);
    }

    //请求评论的回复列表
    private void loadCommentList() {
        // Requests the first page of replies for the header comment, ordered with "positive"; the
        // answer arrives in setPostCommentOfCommentList with action 1 or 2.
        if (mvpPresenter != null) {
            mvpPresenter.requestPostCommentDetailList(typeId, commentInfo.dynamicCommentId, "positive");
        }
    }

    private void setupKeyboardListener() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible frame shrinks when the keyboard opens. For example, with a 2000 px
                // root, a 60 px status bar, a 100 px virtual key bar and r.bottom 1200, the result
                // is 2000 - (1200 - 60) - 100 = 760. With the keyboard closed and r.bottom 1900 it
                // is 60, below the 150 threshold used by the list.
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = getStatusBarHeight();//状态栏高度
                int screenHeight = rootLayout.getRootView().getHeight();
                if (r.top != statusBarHeight) {
                    //沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarHeight;
                }
                int keyboardHeight = screenHeight - (r.bottom - r.top) - Utils.getVirtualKeyboardHeight();
                if (keyboardHeight != PostCommentDetailActivity.this.keyboardHeight) {
                    PostCommentDetailActivity.this.keyboardHeight = keyboardHeight;
                }
            }
        });
    }

    /**
     * Inflates the header and looks up its views only on the first call; every call rebinds them
     * from commentInfo.
     */
    private void setupHeaderView() {
        if (headerView == null) {
            // Inflated without a parent because the adapter header callback returns this same view
            // instance.
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_comment_header, null);
            headImage = headerView.findViewById(R.id.img_head);
            identifyImage = headerView.findViewById(R.id.img_identify);
            nameText = headerView.findViewById(R.id.t_name);
            contentText = headerView.findViewById(R.id.t_content);
            timeText = headerView.findViewById(R.id.t_time);
            contentWebView = headerView.findViewById(R.id.webView);
            likeImage = headerView.findViewById(R.id.img_like);
            likeText = headerView.findViewById(R.id.t_like);
            likeLayout = headerView.findViewById(R.id.ll_like);
            emptyLayout = headerView.findViewById(R.id.ll_empty_null);
            nullImage = headerView.findViewById(R.id.img_null);
            commentNumText = headerView.findViewById(R.id.t_comment_num);
            dynamicText = headerView.findViewById(R.id.t_dynamic);
            nullImage.setImageResource(R.drawable.img_no_comment);
            setupWebView();
            likeLayout.setOnClickListener(this);
            dynamicText.setOnClickListener(this);
        }

        // Only the value "1" hides the badge; any other value, null included, shows it.
        if ("1".equals(commentInfo.identifyFlag)) {
            identifyImage.setVisibility(View.GONE);
        } else {
            identifyImage.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(commentInfo.headPic)) {
            GlideImageLoader.loadImageToCircleHeader(commentInfo.headPic, headImage);
        }

        // The listener is set again on each bind and opens a profile only when the comment's
        // author is not the logged-in user.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commentInfo.userId.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                    OtherUserInfoActivity2.startActivity(thisActivity, commentInfo.userId);
                }
            }
        });

        if (!TextUtils.isEmpty(commentInfo.nickName)) {
            nameText.setText(commentInfo.nickName);
        }

        // The content is set as text and also loaded into the WebView as a URL. Because the reply
        // list is fetched from the WebView's progress callback, it is requested only when this
        // load happens.
        if (!TextUtils.isEmpty(commentInfo.content)) {
            contentText.setText(commentInfo.content);
            contentWebView.clearCache(true);
            contentWebView.loadUrl(commentInfo.content);
        }

        if (!TextUtils.isEmpty(commentInfo.createDate)) {
            // Shows the floor number, a label, spacing and a relative time built from createDate.
            timeText.setText(commentInfo.floor + "楼" + "     " + TimeUtils.getFriendlyTimeSpanByNow(commentInfo.createDate));
        }

        // praiseStatus 1 means the current user has liked the comment; any other value shows the
        // unliked icon and color.
        likeImage.setImageResource(commentInfo.praiseStatus == 1 ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
        likeText.setTextColor(commentInfo.praiseStatus == 1 ? getResources().getColor(R.color.color_main_tone) : getResources().getColor(R.color.color_text2));
        likeText.setText(String.valueOf(commentInfo.praiseTimes));
        // A count of zero hides the number and leaves only the icon.
        likeText.setVisibility(commentInfo.praiseTimes == 0 ? View.GONE : View.VISIBLE);

    }

    private void setupWebView() {
        // Keeping the WebView unable to take focus stops it from taking focus away from the
        // comment box.
        contentWebView.setFocusable(false);
        contentWebView.setFocusableInTouchMode(false);

        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        //support javascript
        webSettings.setJavaScriptEnabled(true);

        setupWebStorage(webSettings);
        setupMultiWindow(webSettings);
        contentWebView.setWebChromeClient(webChromeClient);
        contentWebView.setWebViewClient(webViewClient);
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

    }

    private void setupMultiWindow(WebSettings webSettings) {
        //  modify the web page to new window, not android default to open the browser
        webSettings.setSupportMultipleWindows(true);
        //  setting the js can open the window
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void setupWebStorage(WebSettings webSettings) {
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);

        webSettings.setAppCacheEnabled(true);// 开启 Application Caches 功能
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir); // 设置 Application Caches 缓存目录
    }

    /**
     * Parses the JSON payload into a GetUiBean and lets IntentUtil choose the screen to open.
     */
    private void dispatchJsonIntent(String data) {
        GetUiBean getUiBean = new Gson().fromJson(data, GetUiBean.class);

        IntentUtil.dispatchGTIntent(thisActivity, getUiBean);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean isIntent = false;
            LogUtils.i("zjz", "override_url=" + url);
            // contains is used, so the prefix matches anywhere in the URL, and replace strips
            // every occurrence before the rest is URL-decoded and parsed as JSON.
            if (url.contains("mkyd://post?")) {//js 方法调用
                String data = url.replace("mkyd://post?", "");
                LogUtils.i("zjz", "data=" + Uri.decode(data));
                dispatchJsonIntent(Uri.decode(data));
                isIntent = true;
            } else if (url.contains("mkyd://jump?")) {//普通跳转
                // Only the appScheme query parameter is used; when it is missing or empty nothing
                // is opened, but the URL is still reported as handled.
                Map<String, String> params = Utils.getParameters(url);
                if (!TextUtils.isEmpty(params.get("appScheme"))) {
                    LogUtils.i("zjz", "data=" + Uri.decode((params.get("appScheme"))));
                    dispatchJsonIntent(Uri.decode(params.get("appScheme")));
                }
                isIntent = true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) { //http地址调用
                webView.loadUrl(url);
            } else {
                // Any other scheme is swallowed, so the WebView never tries to load it.
                isIntent = true;
            }
            return isIntent;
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

        //不授予定位权限
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Geolocation is always refused, and the false retain flag keeps the refusal from
            // being remembered for the origin.
            callback.invoke(origin, false,
                    false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The progress callback can report 100 more than once per load; the pageLoaded flag
            // keeps the reply request to a single call until a refresh clears it.
            if (newProgress == 100 && !pageLoaded) {
                pageLoaded = true;
                loadCommentList();
            }
        }
    };

    //设置评论列表控件
    private void setupCommentList() {
        // Called after every detail load, but the adapter, listeners and header view are attached
        // only once.
        if (adapter == null) {
            adapter = new PostCommentDetailAdapter(this, this);
            recyclerView = findViewById(R.id.easyRecyclerview);
            recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
            recyclerView.setAdapterWithProgress(adapter);
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Uses the threshold from the layout listener, so a small leftover such as the
                    // 60 px in the example above does not count as an open keyboard.
                    if (keyboardHeight > 150) {
                        KeyboardUtils.hideSoftInput(thisActivity);
                    }
                    // Touching the list while the input is empty drops any pending reply target
                    // back to the header comment. Once text has been typed, the chosen target is
                    // kept.
                    if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                        replyUserId = "";
                        replyCommentId = commentId;
                        replyNickName = "";
                        commentEdit.setHint(getResources().getString(R.string.text_comment_hint));
                    }
                    // Returning false leaves the touch to the list, so scrolling still works.
                    return false;
                }
            });
            // The load-more footer calls back into this activity's onLoadMore.
            adapter.setMore(R.layout.view_more, this);
            adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
                @Override
                public void onNoMoreShow() {
                }

                @Override
                public void onNoMoreClick() {
                    // Tapping the no-more or error footer resumes loading, which calls onLoadMore
                    // again.
                    adapter.resumeMore();
                }
            });
            adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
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
                    // Replying to a row requires a logged-in user with a bound phone; without the
                    // phone a bind dialog is shown instead.
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (Utils.validateBindPhone(thisActivity)) {
                            prepareReply(adapter.getAllData().get(position));
                        } else {
                            Utils.showBindPhoneDialog(thisActivity);
                        }
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The header always returns the same headerView; onBindView is empty because
            // setupHeaderView binds the views directly.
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
     * Makes the tapped reply the target: the next send uses its comment id and user id, and the
     * hint shows the author's nickname.
     */
    private void prepareReply(PostCommentDetailResponse.CommentListEntity comment) {
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        KeyboardUtils.showSoftInput(commentEdit);
        replyCommentId = comment.dynamiccommentid;
        replyUserId = comment.userid;
        replyNickName = comment.nickName;
        commentEdit.setHint("回复" + comment.nickName + "：");

    }

    private void setupTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("评论详情");
        titleBar.setTitleSize(18f);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostCommentDetailActivity.this.finish();
            }
        });
    }


    @Override
    protected ReadingPartyPostPresenter createPresenter() {
        // The presenter reports back through the ReadingPartyPostDetailView methods implemented
        // below.
        return new ReadingPartyPostPresenter(thisActivity, this);
    }

    @Override
    public void onLoadMore() {
        // After 500 ms asks for the next page of the same ordering; results arrive with action 3
        // to append or action 4 to stop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mvpPresenter != null) {
                    mvpPresenter.loadMorePostCommentDetailList(typeId, commentInfo.dynamicCommentId, "positive");
                }
            }
        }, 500);

    }

    @Override
    public void onRefresh() {
        // Re-requests only the first page of replies, not the header comment itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mvpPresenter != null) {
                    mvpPresenter.requestPostCommentDetailList(typeId, commentInfo.dynamicCommentId, "positive");
                }
            }
        }, 500);

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace-only text counts as empty, so "   " leaves the send button disabled.
        sendButton.setEnabled(editable.toString().trim().length() != 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_like:
                if (commentInfo != null && !DoubleUtils.isFastDoubleClick()) {
                    // isReplyLike false makes the praise callbacks update the header instead of a
                    // reply row, and praiseStatus decides between removing and adding the like.
                    isReplyLike = false;
                    if (commentInfo.praiseStatus == 1) {
                        mvpPresenter.deletePraise("3", commentInfo.dynamicCommentId);
                    } else {
                        mvpPresenter.addPraise("3", commentInfo.dynamicCommentId);
                    }
                }
                break;
            case R.id.t_dynamic:
                // When opened from outside the app, the post detail screen is opened first so
                // closing this one does not leave the user with nothing to return to; otherwise
                // this screen just closes.
                if (isFromAppScheme) {
                    //从外部吊起的状态下进入评论页后，点击查看动态按钮，需要打开动态详情页
                    ReadingPartyPostDetailActivity.startActivity(thisActivity, typeId, "dynamic_from_outside", -1);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.et_comment:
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
            case R.id.t_send:
                // Nothing can be sent until the header comment has loaded, because its
                // dynamicCommentId is part of the request.
                if (commentInfo == null) {
                    return;
                }
                if (Utils.validateBindPhone(thisActivity)) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        // The timestamp is shared across screens and is set only after a
                        // successful comment. Zero means none yet. For example, a success at
                        // 10,000 ms blocks a click at 12,500 ms (2,500 ≤ 3,000), while a click at
                        // 13,001 ms goes through.
                        if (AppConstants.MAIN_PUBLISH_COMMENT_TIME != 0 && (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_COMMENT_TIME <= 3000)) {
                            ToastUtils.showShort("您的操作过快，请稍后再试");
                            return;
                        }
                        // The reply is attached to the header comment's dynamicCommentId,
                        // addressed to replyUserId and threaded under replyCommentId.
                        pendingContent = Utils.formatContent(commentEdit.getText().toString());
                        mvpPresenter.addPostComment(typeId, pendingContent, commentInfo.dynamicCommentId, replyUserId, "", "", replyCommentId);
                    }
                } else {
                    Utils.showBindPhoneDialog(thisActivity);
                }
                break;
        }
    }


    @Override
    public void setReadingPartyPostDetail(ReadingPartyPostDetailResponse.ClubPostDetailsEntity response, String sid) {

    }

    /**
     * These fields describe only the most recent like request, so the praise callbacks apply to
     * whichever target was tapped last.
     */
    private int clickedPosition;
    private boolean isReplyLike;

    @Override
    public void addPraiseResult(boolean success, String response) {
        if (success) {
            if (isReplyLike) {
                // The data index is shifted by one for the adapter position because of the single
                // header, so data item 2 refreshes row 3.
                adapter.getAllData().get(clickedPosition).agree = true;
                adapter.getAllData().get(clickedPosition).praiseTimes++;
                adapter.notifyItemChanged(clickedPosition + 1);
            } else {
                commentInfo.praiseStatus = 1;
                commentInfo.praiseTimes++;
                likeImage.setImageResource(R.drawable.icon_good_main_true);
                likeText.setTextColor(getResources().getColor(R.color.color_warning));
                likeText.setText(String.valueOf(commentInfo.praiseTimes));
                likeText.setVisibility(View.VISIBLE);
                // Tells the opening screen that the item at position is now liked (1).
                EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 1, type));
            }
        } else {
            ToastUtils.showShort("点赞失败");
        }

    }

    @Override
    public void deletePraiseResult(boolean success, String response) {
        if (success) {
            if (isReplyLike) {
                adapter.getAllData().get(clickedPosition).agree = false;
                adapter.getAllData().get(clickedPosition).praiseTimes--;
                adapter.notifyItemChanged(clickedPosition + 1);
            } else {
                commentInfo.praiseStatus = 0;
                // The count is decremented locally; when it reaches zero the number is hidden
                // again.
                commentInfo.praiseTimes--;
                likeImage.setImageResource(R.drawable.icon_good_black);
                likeText.setText(String.valueOf(commentInfo.praiseTimes));
                likeText.setTextColor(getResources().getColor(R.color.color_text2));
                likeText.setVisibility(commentInfo.praiseTimes == 0 ? View.GONE : View.VISIBLE);
                // Tells the opening screen that the item at position is now unliked (0).
                EventBus.getDefault().post(new DynamicChangePraiseEvent(position, 0, type));
            }
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    @Override
    public void addCommentResult(boolean success, AddPostCommentResponse response) {
        // Only success is handled; on failure the typed text and reply target stay as they were.
        if (success) {
            KeyboardUtils.hideSoftInput(thisActivity);
            ToastUtils.showShort("评论成功");
            commentEdit.setText("");
            commentEdit.setHint(getResources().getString(R.string.text_comment_hint));
            // Starts the three-second window checked in the send handler.
            AppConstants.MAIN_PUBLISH_COMMENT_TIME = System.currentTimeMillis();
            //动态评论本地刷新
            PostCommentDetailResponse.CommentListEntity comment = new PostCommentDetailResponse.CommentListEntity();
            comment.content = pendingContent;
            comment.toUserName = replyNickName;
            comment.touserid = replyUserId;
            comment.nickName = SPConfig.getUserInfo(thisActivity, "nickName");
            comment.headPic = SPConfig.getUserInfo(thisActivity, "headPic");
            comment.createDate = TimeUtils.getNowString();
            comment.dynamiccommentid = response.dynamiccommentid;
            comment.userid = SPConfig.getUserInfo(thisActivity, "userid");
            comment.identifyFlag = SPConfig.getUserInfo(thisActivity, "identifyFlag");
            comment.identifyName = SPConfig.getUserInfo(thisActivity, "identifyName");
            // The locally built reply is inserted at index 0, so it shows first whatever order the
            // server uses, without reloading the list.
            adapter.insert(comment, 0);
            //同步到首页
            EventBus.getDefault().post(new DynamicChangePraiseEvent(type, position, response.dynamiccommentid,
                    pendingContent, comment.touserid, comment.toUserName));
            replyUserId = "";
            replyNickName = "";
            // After sending, the target falls back to the header comment.
            replyCommentId = commentId;
            emptyLayout.setVisibility(View.GONE);
            commentCount++;
            if (commentNumText != null) {
                commentNumText.setText("(" + commentCount + ")");
            }
        }
    }

    @Override
    public void setPostCommentList(List<PostCommentResponse.CommentListEntity> data, int action, boolean isSuccess) {

    }

    /**
     * Tally of replies loaded through pages plus those sent here, shown in the header as "(n)"; it
     * is not a server-side total.
     */
    private int commentCount;

    @Override
    public void setPostCommentOfCommentList(List<PostCommentDetailResponse.CommentListEntity> data, int action, boolean isMore) {
        // Ends the pull-to-refresh animation whatever the action code is.
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        // Action 1 replaces the list with a first page, 2 shows the empty view without clearing
        // the list, 3 appends a page, and 4 stops load-more. For example, a first page of 20
        // followed by a page of 15 gives a count of 35.
        switch (action) {
            case 1:
                commentCount = data.size();
                emptyLayout.setVisibility(View.GONE);
                adapter.clear();
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                commentCount += data.size();
                emptyLayout.setVisibility(View.GONE);
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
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
    public void clickHead(int position, PostCommentDetailResponse.CommentListEntity response) {
        OtherUserInfoActivity2.startActivity(thisActivity, response.userid);
    }

    @Override
    public void clickLike(int position, PostCommentDetailResponse.CommentListEntity response) {
        // The position is stored before the double-click check, so a fast repeated tap still
        // updates it even though no request is sent.
        clickedPosition = position;
        if (!DoubleUtils.isFastDoubleClick()) {
            isReplyLike = true;
            // agree marks a reply already liked by the user, so the tap removes the like;
            // otherwise it adds one.
            if (response.agree) {
                mvpPresenter.deletePraise("3", response.dynamiccommentid);
            } else {
                mvpPresenter.addPraise("3", response.dynamiccommentid);
            }
        }
    }

    @Override
    public void setTopResult(boolean success) {

    }

    @Override
    public void setDeleteResult(boolean success) {

    }
}
