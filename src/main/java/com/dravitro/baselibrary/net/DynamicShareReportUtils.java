package com.dravitro.baselibrary.net;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * Tells the server that the user shared a dynamic, so its share count goes up: a share-success
 * report (shareSuccessRecode) naming the dynamic. Built and signed like the ApiUtils requests.
 */
public class DynamicShareReportUtils {

    public static void reportDynamicShare(RxAppCompatActivity activity, String dynamicId,
                                          DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        // The user is named here before signing, so putUserInfo in SignUtil finds both keys set
        // and keeps these values.
        params.put("userid", SPConfig.getUserInfo(activity, "userid"));
        params.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        params.put("dynamicid", dynamicId);
        // The sign is computed last, over the values before encoding. Adding a parameter after
        // this line, or signing after encodeMapValue, gives a signature the server will not match.
        params.put("sign", SignUtil.getSign(params, "shareSuccessRecode"));
        // The request is dropped when the activity ends (bindToLifecycle). It runs on the io
        // scheduler, and the observer's toasts and callbacks run on the main thread.
        API.getApiService().shareSuccessRecode(Utils.encodeMapValue(params))
                .compose(activity.<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
