package com.dravitro.baselibrary.net;

import android.content.Context;
import android.text.TextUtils;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Observer of the app's requests. A response whose code is StatusCode.SUCCESS goes to onSuccess;
 * any other code goes to onFail with the response, whose default shows the server's message (sent
 * URL-encoded as UTF-8) as a toast. A request that fails before a response arrives (no network, a
 * bad body) goes to onError, whose default shows the network-error toast and calls onFail(null).
 * onCompleteRequest runs once after either outcome.
 */
public abstract class DefaultObserver<T extends BaseResponse> implements Observer<T> {

    /** The codes the server answers with; getCode() is the value read from BaseResponse.getCode(). */
    public enum StatusCode {
        SUCCESS(1),
        /** The session is not (or no longer) valid for this action. */
        AUTHORIZATION_FAILURE(2),
        /** Join a club: the user is a member already. */
        CLUBMEMBER(203),
        /** Join a club: the club admits members after the owner approves a request. */
        JOIN_CLUB_NEED_VERIFY(205),
        /** Exchange: not enough points. */
        INTRGRAL_NOT_ENOUGH(301),
        /** Exchange: the item's exchange limit is reached. */
        NUM_NOT_ENOUGH(302);

        private final int code;

        StatusCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * context is the screen or service the request is made for; the default handling needs no
     * more than the application's toast.
     */
    public DefaultObserver(Context context) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        // A null response also goes to onFail, with null, as a failure without a response does.
        if (response != null && response.getCode() == StatusCode.SUCCESS.getCode()) {
            onSuccess(response);
        } else {
            onFail(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        // RxJava calls onError or onComplete, never both, so onCompleteRequest still runs once per
        // request.
        ToastUtils.showShort(R.string.error_network_connect);
        onFail(null);
        onCompleteRequest();
    }

    @Override
    public void onComplete() {
        onCompleteRequest();
    }

    public void onSuccess(T response) {
    }

    /**
     * response is null when the request failed without a response (see onError).
     */
    public void onFail(T response) {
        // A failure without a response, or without a message, shows no toast here. onError has
        // shown its own.
        if (response == null || TextUtils.isEmpty(response.getErrorMsg())) {
            return;
        }
        String message = response.getErrorMsg();
        try {
            // Decoding also turns "+" into a space. A malformed escape such as "100%" throws
            // IllegalArgumentException and leaves the message as sent.
            message = URLDecoder.decode(message, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // shown as sent
        }
        ToastUtils.showShort(message);
    }

    /**
     * Runs after the request has finished, whether it succeeded or failed.
     */
    public void onCompleteRequest() {
    }
}
