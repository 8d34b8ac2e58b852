/*
 * Shows an invitation web page in a WebView with a row of share buttons, for a URL, title, share
 * id and extra value passed in the launching intent. initUI reads those extras first, because
 * showAction decides whether the "make image" button and the title-bar income action exist.
 * Scrolling the page past the title bar's height switches the bar from a transparent style to an
 * opaque one. Links carrying the jump marker are turned into JSON and handed to IntentUtil for
 * in-app navigation. Share buttons call UMShareUtils with this activity as the result callback,
 * and onActivityResult forwards results to UMShareAPI and to any pending file-chooser callback.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.main.TaskPocketShareEvent;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.ObservableWebView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.util.DialogCommonUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

@Route(path = "/app/activity/MyInvitation")
public class MyInvitationActivity extends BaseActivity implements View.OnClickListener, UMShareUtils.UMShareResultCallBack {
    @BindView(R.id.ll_invite_wx)
    LinearLayout llInviteWx;
    @BindView(R.id.ll_invite_wx_circle)
    LinearLayout llInviteWxCircle;
    @BindView(R.id.ll_invite_qq)
    LinearLayout llInviteQq;
    @BindView(R.id.ll_invite_qq_circle)
    LinearLayout llInviteQqCircle;
    @BindView(R.id.ll_invite_wb)
    LinearLayout llInviteWb;
    @BindView(R.id.ll_make_image)
    LinearLayout ll_make_image;
    @BindView(com.dravitro.imsdk.R.id.webView)
    ObservableWebView mWebView;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(com.dravitro.imsdk.R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Page and share parameters come from the intent extras; nickName, inviteCode and
     * registerTimeSpan come from stored user info in loadUserInfo.
     */
    private String url, extraValue, shareId, titleName, nickName, inviteCode, registerTimeSpan;
    /**
     * True only when the launcher passed isShowAction=true; it gates the make-image button, the UV
     * report and the "查看收入" title action.
     */
    private boolean showAction;
    /**
     * Remembers which title-bar style is applied, so the scroll listener restyles only when the
     * page crosses the threshold.
     */
    private boolean titleBarScrolled;
    /**
     * Request code matched in onActivityResult on Lollipop and later, where the chooser result is
     * a Uri array.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code matched below Lollipop, where the chooser result is a single Uri.
     */
    private final static int REQUEST_SELECT_FILE_LEGACY = 2;
    /**
     * Pending single-Uri file callback; it is cleared after one delivery so it is answered only
     * once.
     */
    private ValueCallback<Uri> uploadMessageLegacy;
    /**
     * Pending multi-Uri file callback; it is also cleared after one delivery.
     */
    public ValueCallback<Uri[]> uploadMessage;


    /**
     * Launches without isShowAction, so readIntentExtras falls back to false and the income action
     * and make-image button stay hidden.
     */
    public static void startActivity(Context context, String titleName, String url, String shareId, String extraValue) {
        Intent intent = new Intent(context, MyInvitationActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("url", url);
        intent.putExtra("shareId", shareId);
        intent.putExtra("ext1", extraValue);
        context.startActivity(intent);
    }

    /**
     * Same as the shorter overload, but also passes isShowAction through to the screen.
     */
    public static void startActivity(Context context, String titleName, String url, String shareId, String extraValue, boolean isShowAction) {
        Intent intent = new Intent(context, MyInvitationActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("url", url);
        intent.putExtra("shareId", shareId);
        intent.putExtra("ext1", extraValue);
        intent.putExtra("isShowAction", isShowAction);
        context.startActivity(intent);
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
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen; all work happens in the activity itself.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_invitation;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Must run first: showAction, url and titleName are read by the lines below and by
        // initTitleBar and initWebView.
        readIntentExtras();
        if (showAction) {
            ll_make_image.setVisibility(View.VISIBLE);
            ll_make_image.setOnClickListener(this);
            // The invite-friends UV report is sent only on the showAction variant of the screen.
            ReportShareEventUtils.reportInviteFriendsUv(thisActivity);
        }
        initTitleBar();
        loadUserInfo();
        llInviteWx.setOnClickListener(this);
        llInviteWxCircle.setOnClickListener(this);
        llInviteQq.setOnClickListener(this);
        llInviteQqCircle.setOnClickListener(this);
        llInviteWb.setOnClickListener(this);
        // Runs last, so the title bar already exists when the scroll listener and the
        // onReceivedTitle callback start using it.
        initWebView();
    }

    private void readIntentExtras() {
        titleName = getIntent().getStringExtra("titleName");
        url = getIntent().getStringExtra("url");
        shareId = getIntent().getStringExtra("shareId");
        extraValue = getIntent().getStringExtra("ext1");
        showAction = getIntent().getBooleanExtra("isShowAction", false);
    }

    /**
     * 登录参数
     *
     * @return
     */
    private String buildUserInfoJson() {
        // Builds {"userid": ..., "sessionid": ...} from stored user info; if a put throws, the
        // stack trace is printed and whatever was put so far is returned.
        JSONObject json = new JSONObject();
        try {
            json.put("userid", SPConfig.getUserInfo(thisActivity,
                    "userid"));
            json.put("sessionid", SPConfig.getUserInfo(thisActivity,
                    "sessionid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private void loadUserInfo() {
        nickName = SPConfig.getUserInfo(thisActivity, "nickName");
        inviteCode = SPConfig.getUserInfo(thisActivity, "myYQCode");
        // Turns the stored registration time into a span up to now and strips the day unit, so a
        // span text of "12天" would become "12".
        registerTimeSpan = TimeUtils.getFitTimeSpanByNow(SPConfig.getUserInfo(thisActivity, "regTime"), TimeUtils.format4, 1).replace("天", "");
    }

    /**
     * 初始化标题栏
     **/
    private void initTitleBar() {
        title_bar.setTitle("");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        // These first style values are overwritten at once by setTitleBarStyle(false) below, which
        // sets a white back icon and a transparent background.
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the hardware back key: it walks the WebView history
                // first and closes the screen only when there is none left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // The page starts scrolled to the top, so the bar starts in its unscrolled, transparent
        // style.
        setTitleBarStyle(false);
    }

    /**
     * 设置标题栏样式
     *
     * @param isScrolled
     */
    private void setTitleBarStyle(boolean isScrolled) {
        // Unscrolled: no title, white back icon and white action text over the page. Scrolled:
        // titleName, black icon, a white background and dark action text.
        if (!isScrolled) {
            title_bar.setTitle("");
            title_bar.setLeftImageResource(R.drawable.icon_white_back);
            title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));
            if (showAction) {
                // Actions are cleared before each add; without this, every style toggle would
                // append another "查看收入" action.
                title_bar.removeAllActions();
                title_bar.setActionTextColor(getResources().getColor(andes.android.net.R.color.white));
                title_bar.addAction(new TitleBarLayout.TextAction("查看收入") {
                    @Override
                    public void performAction(View view) {
                        openIncomePage();
                    }
                });
            }
        } else {
            title_bar.setTitle(titleName);
            title_bar.setLeftImageResource(R.drawable.icon_black_back);
            title_bar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
            // The income action is rebuilt here only to change its text colour; clicking it does
            // the same thing in both styles.
            if (showAction) {
                title_bar.removeAllActions();
                title_bar.setActionTextColor(getResources().getColor(R.color.color_text1));
                title_bar.addAction(new TitleBarLayout.TextAction("查看收入") {
                    @Override
                    public void performAction(View view) {
                        openIncomePage();
                    }
                });
            }
        }
    }

    /**
     * 收入页面
     **/
    private void openIncomePage() {
        Intent intent = new Intent(thisActivity, MyIncomeActivity.class);
        startActivity(intent);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);//支持缩放
        // 它将缩放整个WebView的内容以适合屏幕的宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // Enables DOM storage, the database API and an app cache stored in the app's cache
        // directory.
        configureStorageSettings(webSettings);
        // Multiple windows are turned off, while scripts may still open windows; onCreateWindow
        // below routes such requests into this same WebView.
        configureWindowSettings(webSettings);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(webViewClient);

        Log.i("zjz", "url=" + url);
        mWebView.loadUrl(url);
        mWebView.setOnScrollChangeListener(new ObservableWebView.OnScrollChangeListener() {
            @Override
            public void onScrollListener(int x, int y, int oldX, int oldY) {
                LogUtils.i("zjz", "y=" + y + ",titleBarHeight=" + title_bar.getHeight());
                // Both values are in pixels. With a bar 150 px high, y=200 sets the scrolled style
                // once; y=300 changes nothing because the flag is already true; y=100 restores the
                // transparent style.
                if (y > title_bar.getHeight()) {//像素
                    if (!titleBarScrolled) {
                        titleBarScrolled = true;
                        setTitleBarStyle(true);
                    }
                } else {
                    if (titleBarScrolled) {
                        titleBarScrolled = false;
                        setTitleBarStyle(false);
                    }
                }
            }
        });
    }

    private void configureWindowSettings(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void configureStorageSettings(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title is shown only when the launcher passed no titleName and the
            // page title is not empty.
            if (TextUtils.isEmpty(titleName) && !TextUtils.isEmpty(title)) {
                title_bar.setTitle(title);
            }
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
            // Shows the app's geolocation dialog with the origin and callback, then still calls
            // the default handler.
            DialogCommonUtils.askGeolocation(thisActivity, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            // Hands back the existing mWebView as the new window, so a requested pop-up opens in
            // place instead of in a second view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The progress bar is hidden at 100 and shown with the current value at any other
            // step.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    };

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i("zjz", "url=" + url);
            // Defaults to handled, so jump links and any scheme other than http or https are
            // consumed here and not loaded by the WebView.
            boolean dispatched = true;
            // A jump link is handled even when its appScheme parameter is missing or empty; in
            // that case nothing happens.
            if (url.contains("mkyd://jump?")) {//处理ui跳转
                Map<String, String> params = Utils.getParameters(url);
                if (!TextUtils.isEmpty(params.get("appScheme"))) {
                    LogUtils.i("zjz", "data=" + Uri.decode(params.get("appScheme")));
                    // The appScheme value is URL-decoded into a JSON string before it is parsed as
                    // a GetUiBean.
                    dispatchJumpData(Uri.decode(params.get("appScheme")));
                }
            } else {
                // Web links are loaded explicitly into this same view, and the method returns
                // false for them.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return false;
                }
            }
            return dispatched;
        }

        @Override
        public void onPageFinished(WebView view, String url) {//页面加载完成
            super.onPageFinished(view, url);
        }
    };

    private void dispatchJumpData(String json) {
        GetUiBean info;
        try {
            info = new Gson().fromJson(json, GetUiBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        // The parsed bean is passed to IntentUtil, which decides which screen to open.
        IntentUtil.dispatchGTIntent(thisActivity, info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_make_image:
                jumpToActivity(FriendInviteShareActivity.class);
                break;
            case R.id.ll_invite_wx:
                // Each button first reports its source name, then calls getShareType with its own
                // type code string and platform. This activity receives the start, success, error
                // and cancel callbacks.
                ReportShareEventUtils.reportInviteWaySourceClick(thisActivity, "weChat", "inviteFriend");
                UMShareUtils.getShareType(thisActivity, shareId, extraValue, "1", SHARE_MEDIA.WEIXIN, null, this);
                break;
            case R.id.ll_invite_wx_circle:
                ReportShareEventUtils.reportInviteWaySourceClick(thisActivity, "moments", "inviteFriend");
                UMShareUtils.getShareType(thisActivity, shareId, extraValue, "2", SHARE_MEDIA.WEIXIN_CIRCLE, null, this);
                break;
            case R.id.ll_invite_qq:
                ReportShareEventUtils.reportInviteWaySourceClick(thisActivity, "QQ", "inviteFriend");
                UMShareUtils.getShareType(thisActivity, shareId, extraValue, "4", SHARE_MEDIA.QQ, null, this);
                break;
            case R.id.ll_invite_qq_circle:
                ReportShareEventUtils.reportInviteWaySourceClick(thisActivity, "QQZone", "inviteFriend");
                UMShareUtils.getShareType(thisActivity, shareId, extraValue, "5", SHARE_MEDIA.QZONE, null, this);
                break;
            case R.id.ll_invite_wb:
                ReportShareEventUtils.reportInviteWaySourceClick(thisActivity, "weiBo", "inviteFriend");
                UMShareUtils.getShareType(thisActivity, shareId, extraValue, "0", SHARE_MEDIA.SINA, null, this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history while there is any. Once history is empty the activity
        // finishes, and the key is then still passed to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //分享授权
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null) {
                    return;
                }
                // parseResult turns the chooser's result code and intent into a Uri array, or null
                // on cancel. The callback is then cleared so it is not answered twice.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == REQUEST_SELECT_FILE_LEGACY) {
            if (uploadMessageLegacy == null) {
                return;
            }
            // A missing intent or a result other than RESULT_OK delivers null, which tells the
            // page that no file was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            uploadMessageLegacy.onReceiveValue(result);
            uploadMessageLegacy = null;
        } else {
            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loads a blank page and clears history before removing the view from its parent and
            // destroying it. The field is nulled so later callbacks skip the teardown.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        // The share API is released after super.onDestroy.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {
        LogUtils.i("zjz", "开始分享");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
        // Reports success under the same source names the buttons use; other platforms get the
        // toast but no report.
        switch (platform) {
            case WEIXIN:
                ReportShareEventUtils.reportShareSuccessWaySourceToast(thisActivity, "weChat");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareSuccessWaySourceToast(thisActivity, "moments");
                break;
            case QQ:
                ReportShareEventUtils.reportShareSuccessWaySourceToast(thisActivity, "QQ");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareSuccessWaySourceToast(thisActivity, "QQZone");
                break;
            case SINA:
                ReportShareEventUtils.reportShareSuccessWaySourceToast(thisActivity, "weiBo");
                break;
        }
        // The task share event is posted only when the page URL contains "type".
        if (url.contains("type")) {
            EventBus.getDefault().post(new TaskPocketShareEvent(true));
        }
        LogUtils.i("zjz", "分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {
        LogUtils.i("zjz", "分享失败" + t.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {
        LogUtils.i("zjz", "取消分享");
    }
}
