/*
 * Wraps three task-center network calls: the reward list, a random reward and the sign-in status.
 * Each call passes the activity to ApiUtils and adapts a DefaultObserver into the caller's
 * RequestCallBack. The activity given at construction is the only shared state, and it is handed
 * to every request and every observer. Results go to callBack.success. Where a failure path is
 * defined, DefaultObserver's own onFail runs first and then a fixed error key is reported.
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;

public class TaskCenterModel {
    /**
     * Held for the model's whole life and passed both as the request owner and to each observer's
     * constructor.
     */
    private RxAppCompatActivity activity;

    public TaskCenterModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * A successful but null response is reported as the "load_null" error instead of being
     * delivered, so callers only ever get a non-null list in success.
     */
    public void getRewardList(final RequestCallBack<GetRewardListResponse> callBack) {
        ApiUtils.getRewardList(activity, new DefaultObserver<GetRewardListResponse>(activity) {
            @Override
            public void onSuccess(GetRewardListResponse getRewardListResponse) {
                deliverRewardList(getRewardListResponse);
            }

            @Override
            public void onFail(GetRewardListResponse getRewardListResponse) {
                deliverRewardListError(getRewardListResponse);
            }

            public void deliverRewardList(GetRewardListResponse getRewardListResponse) {
                if (getRewardListResponse != null) {
                    callBack.success(getRewardListResponse);
                } else {
                    callBack.onError("load_null");
                }
            }

            public void deliverRewardListError(GetRewardListResponse getRewardListResponse) {
                // super is DefaultObserver here, so this runs the base failure handling rather
                // than recursing into the onFail overridden above; the "load_fail" key is sent to
                // the callback after it.
                super.onFail(getRewardListResponse);
                callBack.onError("load_fail");
            }
        });
    }

    /**
     * source is forwarded unchanged to the random-reward request; unlike getRewardList there is no
     * null check, so a null response still reaches callBack.success.
     */
    public void startReward(final String source, final RequestCallBack<RewardResultResponse> callBack) {
        ApiUtils.randomReward(activity, source, new DefaultObserver<RewardResultResponse>(activity) {
            @Override
            public void onSuccess(RewardResultResponse response) {
                deliverRewardResult(response);
            }

            @Override
            public void onFail(RewardResultResponse response) {
                deliverRewardError(response);
            }

            public void deliverRewardResult(RewardResultResponse response) {
                callBack.success(response);
            }

            public void deliverRewardError(RewardResultResponse response) {
                super.onFail(response);
                callBack.onError("load_fail");
            }
        });
    }

    /**
     * Only onSuccess is overridden, so a failed query is handled by DefaultObserver alone and
     * callBack is not told about it.
     */
    public void querySignInStatus(final RequestCallBack<SignInStatusResponse> callBack) {
        ApiUtils.querySignInStatus(activity, new DefaultObserver<SignInStatusResponse>(activity) {
            @Override
            public void onSuccess(SignInStatusResponse signInStatusResponse) {
                deliverSignInStatus(signInStatusResponse);
            }

            public void deliverSignInStatus(SignInStatusResponse signInStatusResponse) {
                callBack.success(signInStatusResponse);
            }
        });
    }
}
