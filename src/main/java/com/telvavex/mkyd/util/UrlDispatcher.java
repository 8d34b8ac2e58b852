package com.telvavex.mkyd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.MLinkCallback;

import com.telvavex.mkyd.ui.login.activity.LoginActivity;

import java.util.Map;

/**
 * Routes the app's Magic Window links (mLink): a link opens the log-in page with the share values
 * it carries, as the launch screen does with an OpenInstall link, and log-in goes on from there.
 */
public class UrlDispatcher {

    public static void register(Context context, Activity activity) {
        // One default handler receives every link sent to it and always opens the log-in page.
        MLinkAPIFactory.createAPI(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {
                Intent intent = new Intent(context, LoginActivity.class);
                // Link parameters map to "mw_" extras; note "shareUserid" becomes
                // "mw_shareuserid". A missing parameter puts a null extra.
                intent.putExtra("mw_shareid", paramMap.get("shareid"));
                intent.putExtra("mw_shareuserid", paramMap.get("shareUserid"));
                intent.putExtra("mw_appScheme", paramMap.get("appScheme"));
                intent.putExtra("login_from_type", "mLink");
                // NEW_TASK is needed because the callback's context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
