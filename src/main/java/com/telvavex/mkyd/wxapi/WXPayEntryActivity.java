package com.telvavex.mkyd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.telvavex.mkyd.event.WXPayEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the outcome of a payment to this activity. Only a payment WeChat reports as done
 * (ERR_OK) is announced as WXPayEvent; a cancelled or failed one is only told to the user. The
 * screen then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstants.WeiXinAppId, false);
        // An intent WeChat's SDK does not handle closes the screen with no message.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, getIntent then matches the latest delivery.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers other than payment close the screen without any event or message.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The event carries no payment data; receivers learn only that WeChat reported
                // success.
                EventBus.getDefault().post(new WXPayEvent());
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShort("支付已取消");
            } else {
                // All other codes, such as a general error, show the same failure message.
                ToastUtils.showShort("支付失败");
            }
        }
        // The screen closes in every case.
        finish();
    }
}
