/*
 * Receives WeChat's callbacks for this app. onCreate and onNewIntent pass the incoming intent to
 * the WeChat API object, which calls onReq or onResp. An intent it does not recognise closes the
 * screen at once.
 */
package com.telvavex.mkyd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravitro.baselibrary.constants.AppConstants;
import com.telvavex.mkyd.event.LoginThirdEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the answer to a log-in (authorization) or share request to this activity. An
 * authorization is passed on as LoginThirdEvent("weixin", "success" with the code, or "fail");
 * the screen then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstants.WeiXinAppId, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent being handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only authorization answers post an event; share answers and any other kind just close
        // the screen. A failed or cancelled authorization carries no code.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new LoginThirdEvent("weixin", "success", ((SendAuth.Resp) resp).code));
            } else {
                EventBus.getDefault().post(new LoginThirdEvent("weixin", "fail", null));
            }
        }
        finish();
    }
}
