/*
 * Handles push messages delivered to this Umeng notify-click activity by reading the "body" extra
 * as a JSON scheme. The scheme is first stored in the shared AppConstants.APP_SCHEME field. When
 * the app is in the foreground, that field is cleared again and the body is parsed into a
 * GetUiBean, which is passed to LoginActivity with the "umPush" source tag. Otherwise the stored
 * value is left for later use.
 */
package com.telvavex.mkyd.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.Utils;
import com.google.gson.Gson;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.umeng.message.UmengNotifyClickActivity;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/**
 * 使用透传消息打开App
 */

public class MiPushActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The body is expected to be JSON matching GetUiBean; a null or empty body makes
        // handleAppScheme return without doing anything.
        String body = intent.getStringExtra("body");
        LData.i("MiPushActivity body:"+ body);

        handleAppScheme(body);
    }

    //处理通知消息
    private void handleAppScheme(String appScheme) {
        LogUtils.e("mipush","appScheme="+appScheme);
        if (TextUtils.isEmpty(appScheme)) {
            return;
        }
        // Stored before the foreground check, so in the background branch the scheme stays set for
        // other code to read.
        AppConstants.APP_SCHEME = appScheme;
        //判断是否在前台，前台打开推送的断路器页面，后台不处理，用户自己打开
        if (Utils.isAppOnForeground()){
            // Cleared here because the parsed bean travels in the intent extras instead.
            AppConstants.APP_SCHEME="";
            GetUiBean uiBean = new Gson().fromJson(appScheme, GetUiBean.class);
            Intent intent=new Intent(MiPushActivity.this,LoginActivity.class);
            intent.putExtra("gt_bean",uiBean);
            intent.putExtra("login_from_type","umPush");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else{
            LogUtils.e("mipush","摩卡应用在后台");
            AppConstants.APP_SCHEME = appScheme;
        }
    }
}
