/*
 * Fetches a requested number of native ads from the server's queryadv endpoint off the main thread
 * and hands the list to a callback on the main thread. The request runs inside an RxJava
 * Observable subscribed on the io scheduler and observed on the Android main thread. The signed
 * parameter map is sent as a GET; a non-null response emits its ad list and completes, while a
 * null response, or any exception thrown in subscribe, becomes an error that the observer turns
 * into one fixed error callback.
 */
package com.dravitro.adlibrary.request;

import com.dravitro.adlibrary.domain.MKJsonResult;
import com.dravitro.adlibrary.domain.MKNative;
import com.dravitro.adlibrary.listener.IRequestADCallBack;
import com.dravitro.baselibrary.net.SignUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.net.ApiConstants;
import singapore.alpha.wzb.tlibrary.net.net.http.HttpDispatcher;
import singapore.alpha.wzb.tlibrary.net.net.http.HttpParams;

public class ADRequstDispatcher {

    public static void loadMKNativeAd(final int count, final IRequestADCallBack back) {
        Observable.create(new ObservableOnSubscribe<List<MKNative>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<MKNative>> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("needCount", count + "");
                // The sign is computed while the map holds only needCount, then stored in the same
                // map, so a parameter added after this line is not part of what getSign was given.
                map.put("sign", SignUtil.getSign(map, "queryadv"));

                MKJsonResult result = HttpDispatcher.newCallGetRequest(ApiConstants.getHost(1) + "queryadv", HttpParams.generateParams(map), MKJsonResult.class);
                // A null result is the only failure checked here; exceptions from the HTTP call or
                // signing are routed to onError by Observable.create.
                if (result != null) {
                    e.onNext(result.advList);
                    e.onComplete();
                } else {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<MKNative>>() {
                    @Override
                    public void onNext(@NonNull List<MKNative> mkNatives) {
                        // back may be null, in which case the loaded list is dropped.
                        if (back != null) {
                            back.onADLoaded(mkNatives);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (back != null) {
                            // Every failure reports code 0 with the same message, and the
                            // Throwable's detail is discarded.
                            back.onADError(0, "报错了");
                        }
                    }

                    // Nothing to do here because the list is already delivered in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
