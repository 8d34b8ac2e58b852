/*
 * Subscribes three observables, each with a new DefaultObserver subclass, and records the order of
 * callbacks and the responses handed to onFail in shared lists. With no scheduler set,
 * Observable.just and Observable.error deliver on the subscribing thread, so every callback has
 * run before the assertions.
 */
package com.dravitro.baselibrary.net;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * How a request's outcome reaches the screens: the success code goes to onSuccess, any other
 * code (here "already a member" of a club) to onFail with the response, and a request that fails
 * without a response to onFail(null); onCompleteRequest follows each once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultObserverTest {

    /**
     * JUnit makes a new test instance for each test method, so these lists start empty and are
     * shared by all three observers of one test.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<BaseResponse> failed = new ArrayList<>();

    private DefaultObserver<BaseResponse> observer() {
        return new DefaultObserver<BaseResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(BaseResponse response) {
                calls.add("success");
            }

            @Override
            public void onFail(BaseResponse response) {
                // The base onFail runs first, as it would in a screen, so the null response of the
                // error case also passes through it.
                super.onFail(response);
                calls.add("fail");
                failed.add(response);
            }

            @Override
            public void onCompleteRequest() {
                calls.add("complete");
            }
        };
    }

    private static BaseResponse response(int code) {
        BaseResponse response = new BaseResponse();
        response.setCode(code);
        response.setErrorMsg("%E5%B7%B2%E6%98%AF%E6%88%90%E5%91%98");
        return response;
    }

    @Test
    public void outcomeGoesToOnSuccessOrOnFail() {
        Observable.just(response(DefaultObserver.StatusCode.SUCCESS.getCode())).subscribe(observer());
        BaseResponse member = response(DefaultObserver.StatusCode.CLUBMEMBER.getCode());
        Observable.just(member).subscribe(observer());
        // An error with no response must reach onFail with null and still be followed by
        // onCompleteRequest.
        Observable.<BaseResponse>error(new IOException("no route")).subscribe(observer());

        assertEquals(listOf("success", "complete", "fail", "complete", "fail", "complete"), calls);
        assertSame(member, failed.get(0));
        assertEquals(null, failed.get(1));
    }

    /**
     * Builds an ArrayList so that assertEquals compares it with calls element by element and in
     * order.
     */
    private static List<String> listOf(String... values) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }
}
