/*
 * Submits a new challenge for the view: it shows a blocking progress dialog, sends the title,
 * content, time range and the circle, club and topic ids through ApiUtils.createChallenge, and
 * closes the dialog when the observer reports success or failure. The context passed to the
 * constructor is cast to both Activity and RxAppCompatActivity, so it has to be such an activity.
 */
package com.telvavex.mkyd.ui.challenge.presenter;

import android.app.Activity;
import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.challenge.contract.ChallengeCreateContract;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeCreateResponse;

public class ChallengeCreatePresenter extends BaseCommonPresenter<ChallengeCreateContract.View> implements ChallengeCreateContract.Presenter {

    public ChallengeCreatePresenter(Context context, ChallengeCreateContract.View contractView) {
        super(context, contractView);
    }

    @Override
    public void onCreateChallenge(String title, String content, String startTime, String endTime, String circleId,
                                  String clubId, String topicId) {
        // The dialog opened here is dismissed in both result handlers below; the cast throws
        // ClassCastException if mContext is not an Activity.
        ProgressUtils.showProgress((Activity) this.mContext, this.mContext.getString(R.string
                .challenge_dialog_create_message));
        ApiUtils.createChallenge((RxAppCompatActivity) this.mContext, title, content, startTime, endTime,
                circleId, clubId, topicId, new DefaultObserver(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        showCreateResult((ChallengeCreateResponse) response);
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        showCreateFailure((ChallengeCreateResponse) response);
                    }

                    /**
                     * 显示创建挑战结果
                     *
                     * @param createResponse
                     */
                    public void showCreateResult(ChallengeCreateResponse createResponse) {
                        ProgressUtils.dismissProgress();
                        // A null response still closes the dialog but skips onCreateComplete, so
                        // the view gets no callback in that case.
                        if (createResponse != null) {
                            mContractView.onCreateComplete(createResponse);
                        }
                    }

                    /**
                     * 创建挑战失败
                     *
                     * @param createResponse
                     */
                    public void showCreateFailure(ChallengeCreateResponse createResponse) {
                        // super here is DefaultObserver, so its own failure handling runs; calling
                        // onFail without super would re-enter the override above and recurse.
                        super.onFail(createResponse);
                        ProgressUtils.dismissProgress();
                    }
                });
    }
}
