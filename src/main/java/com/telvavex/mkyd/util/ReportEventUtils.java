/*
 * Sends one behaviour report to the report host. The parameters are placed in a map and signed,
 * the signature is added, and the values are encoded before the request runs on the io scheduler.
 * The response is delivered on the main thread and ignored on success, and DefaultObserver handles
 * any failure.
 */
package com.telvavex.mkyd.util;

import android.content.Context;

import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.SignUtil;
import com.dravitro.baselibrary.util.Utils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.net.HostType;
import singapore.alpha.wzb.tlibrary.net.net.RetrofitManager;

/**
 * Behaviour reports of the app itself, sent to the report host like ReportShareEventUtils.
 */
public class ReportEventUtils {

    /**
     * A UMeng push notification was clicked.
     */
    public static void reportUMPushClick(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "umPushClick");
        // The signature is computed before "sign" is put in the map, so it covers only the event
        // field.
        String sign = SignUtil.getSign(map, "report");
        map.put("sign", sign);
        RetrofitManager.getInstance(HostType.MKYD_REPORT).getApiService().report(Utils.encodeMapValue(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                    }
                });
    }
}
