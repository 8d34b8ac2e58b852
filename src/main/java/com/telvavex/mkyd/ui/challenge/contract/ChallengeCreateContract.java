/*
 * Defines the create-challenge contract: the presenter takes the form fields, all seven of them
 * strings, and sends the new challenge, and the view receives the resulting
 * ChallengeCreateResponse.
 */
package com.telvavex.mkyd.ui.challenge.contract;

import com.dravitro.baselibrary.container.BaseContract;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeCreateResponse;

public class ChallengeCreateContract {
    public interface View extends BaseContract.View{
        void onCreateComplete(ChallengeCreateResponse response);
    }

    public interface Presenter extends BaseContract.Presenter{
        void onCreateChallenge(String title,String des,String start,String end,String cover,String clubId,String creatorId);
    }
}
