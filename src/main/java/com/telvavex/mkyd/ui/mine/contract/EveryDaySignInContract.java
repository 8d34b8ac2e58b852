/*
 * Declares both sides of the daily sign-in screen. The presenter can query status, sign in, make
 * up a missed date, claim a reward and fetch share content. The view has a show method for status,
 * make-up, reward and share results.
 */
package com.telvavex.mkyd.ui.mine.contract;

import com.dravitro.baselibrary.container.BaseContract;
import com.umeng.socialize.bean.SHARE_MEDIA;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.RewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;

public class EveryDaySignInContract extends BaseContract {

    public interface View extends BaseContract.View {
        void showSignInStatusResponse(SignInStatusResponse response);

        /**
         * Make-up sign-in results use the same response type as a normal status query.
         */
        void showSupplementaryResponse(SignInStatusResponse response);

        void showRewardResponse(RewardResponse response);

        void showShareResponse(ShareResponse response, SHARE_MEDIA share_media);


    }

    public interface Presenter extends BaseContract.Presenter {
        void querySignInStatus();

        void supplementarySignIn(String date);

        void receiveReward();
        void queryShareContent(String userId, SHARE_MEDIA share_media, String type);

        void signIn();
    }
}
