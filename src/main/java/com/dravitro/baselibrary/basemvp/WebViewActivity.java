/*
 * A screen opened through startActivity, which packs the title and url as extras that initUI reads
 * back to fill the title bar and load the page; the title bar's left button and the system back
 * key both go through onBackPressed, so both step back through the page history before the screen
 * closes.
 */
package com.dravitro.baselibrary.basemvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.widget.TitleBarLayout;

/**
 * Shows a web page (help, agreements) under a title bar. Links open inside the same view; back
 * goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity<BasePresenter> {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView webView;

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an activity, such as the application or a service, has no task to
        // start into, so Android needs the new-task flag there or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_base_web_view;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        TitleBarLayout titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setTitleColor(getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With no client set, a clicked link would be handed to an outside browser; the plain
        // client is what keeps navigation in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; nothing here talks to a model.
        return null;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
