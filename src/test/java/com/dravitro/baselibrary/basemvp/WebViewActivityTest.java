package com.dravitro.baselibrary.basemvp;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.dravitro.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A help page (WebViewActivity.startActivity(context, title, url), used by the help links of the
 * app) opens through BaseActivity's start-up: layout, views, then the page's url in the WebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    @Test
    public void helpPageLoadsTheUrlItWasStartedWith() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity.startActivity(app, "帮助中心", "file:///android_asset/help.html");
        // The start comes from the application context, so the intent is taken from the
        // application's shadow. It is then handed to buildActivity so the activity gets the title
        // and url extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        // getLastLoadedUrl is the url passed to loadUrl. Robolectric's WebView does not fetch the
        // page.
        assertEquals("file:///android_asset/help.html", shadowOf(webView).getLastLoadedUrl());
    }
}
