/*
 * Drives the daily sign-in screen through ApiUtils or UMShareUtils with a DefaultObserver:
 * querying status, claiming a reward, making up a missed day, signing in and fetching share
 * content. mContext is cast to RxAppCompatActivity for every request, so any other Context makes
 * each call throw ClassCastException. For the query, reward, make-up and share calls, a non-null
 * response goes to the matching mContractView method. No observer overrides onFail, so failures
 * stay with DefaultObserver.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.telvavex.mkyd.ui.mine.contract.EveryDaySignInContract;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.RewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;

public class EveryDaySignInPresenter extends BaseCommonPresenter<EveryDaySignInContract.View>
        implements EveryDaySignInContract.Presenter {

    /**
     * mContext and mContractView, used by every method below, come from BaseCommonPresenter.
     */
    public EveryDaySignInPresenter(Context context, EveryDaySignInContract.View contractView) {
        super(context, contractView);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void querySignInStatus() {
        // mContext serves both as the lifecycle owner of the request and as the observer's
        // context.
        ApiUtils.querySignInStatus((RxAppCompatActivity) mContext, new DefaultObserver<SignInStatusResponse>(mContext) {
            @Override
            public void onSuccess(SignInStatusResponse signInStatusResponse) {
                showSignInStatus(signInStatusResponse);
            }

            public void showSignInStatus(SignInStatusResponse signInStatusResponse) {
                // A null status is dropped and not shown.
                if (signInStatusResponse != null) {
                    mContractView.showSignInStatusResponse(signInStatusResponse);
                }
            }
        });
    }

    @Override
    public void receiveReward() {
        ApiUtils.receiveReward((RxAppCompatActivity) mContext, new DefaultObserver<RewardResponse>(mContext) {
            @Override
            public void onSuccess(RewardResponse rewardResponse) {
                showReward(rewardResponse);
            }

            public void showReward(RewardResponse rewardResponse) {
                if (rewardResponse != null) {
                    mContractView.showRewardResponse(rewardResponse);
                }
            }
        });
    }

    @Override
    public void supplementarySignIn(String targetDate) {
        // targetDate is forwarded as given, and the result comes back as a SignInStatusResponse,
        // like a status query.
        ApiUtils.supplementarySignIn((RxAppCompatActivity) mContext, targetDate, new DefaultObserver<SignInStatusResponse>(mContext) {
            @Override
            public void onSuccess(SignInStatusResponse signInStatusResponse) {
                showSupplementary(signInStatusResponse);
            }

            public void showSupplementary(SignInStatusResponse signInStatusResponse) {
                if (signInStatusResponse != null) {
                    mContractView.showSupplementaryResponse(signInStatusResponse);
                }
            }
        });
    }

    @Override
    public void queryShareContent(final String url, final SHARE_MEDIA shareMedia, final String shareType) {
        // shareType and url are forwarded; the empty string and null fill the other two arguments.
        UMShareUtils.queryShareContent((RxAppCompatActivity) mContext, shareType, "", url, null, new DefaultObserver<ShareResponse>(mContext) {
            @Override
            public void onSuccess(ShareResponse shareResponse) {
                showShare(shareResponse);
            }

            public void showShare(ShareResponse shareResponse) {
                // shareMedia is captured from the call and handed back with the content. This is
                // the only callback here that also null-checks mContractView.
                if (shareResponse != null && mContractView != null) {
                    mContractView.showShareResponse(shareResponse, shareMedia);
                }
            }
        });
    }

    @Override
    public void signIn() {
        ApiUtils.signIn((RxAppCompatActivity) mContext, new DefaultObserver<SignInStatusResponse>(mContext) {
            @Override
            public void onSuccess(SignInStatusResponse signInStatusResponse) {
                handleSignInStatus(signInStatusResponse);
            }

            public void handleSignInStatus(SignInStatusResponse signInStatusResponse) {

            }
        });
    }
}
