/*
 * Fetches the current challenge status for the tab screen and passes its needShareFinishTask value
 * to the view through onRefreshComplete. The type argument of onRefreshData is not used, so every
 * refresh issues the same request, and only a successful, non-null response reaches the view; the
 * error and failure handlers leave it unchanged.
 */
package com.telvavex.mkyd.ui.challenge.presenter;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.challenge.contract.ChallengeTabContract;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeStatusResponse;

public class ChallengeTabPresenter extends BaseCommonPresenter<ChallengeTabContract.View> implements ChallengeTabContract.Presenter {

    public ChallengeTabPresenter(Context context, ChallengeTabContract.View view) {
        super(context, view);
    }

    @Override
    public void onRefreshData(int type) {

        // mContext must be an RxAppCompatActivity; the cast throws ClassCastException otherwise.
        ApiUtils.queryChallengeStatus((RxAppCompatActivity) mContext, new DefaultObserver(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {
                showTabStatusResult((ChallengeStatusResponse) response);
            }
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onFail(BaseResponse response) {
                showTabStatusFailure((ChallengeStatusResponse) response);
            }

            /**
             * 显示挑战状态结果
             *
             * @param response
             */
            public void showTabStatusResult(ChallengeStatusResponse response) {
                // A null response is ignored, so the view keeps whatever state it showed before
                // this refresh.
                if (response != null) {
                    mContractView.onRefreshComplete(response.needShareFinishTask);
                }
            }
            /**
             * 错误处理
             *
             * @param statusResponse
             */
            public void showTabStatusFailure(ChallengeStatusResponse statusResponse) {

            }
        });
    }
}
