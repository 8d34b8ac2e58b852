package com.dravitro.mochareader.ui.challenge.contract;

import com.dravitro.baselibrary.container.BaseContract;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeCreateResponse;

/**
 * Contract between the challenge-creation screen and its presenter; the presenter reports the
 * server reply back through onCreateComplete.
 */
public class ChallengeCreateContract {

    public interface View extends BaseContract.View{

        /**
         * 创建挑战赛完成
         * @param responseBean
         */
        void onCreateComplete(ChallengeCreateResponse responseBean);
    }

    /**
     * All seven arguments are passed as strings, including the start and end times, so any
     * formatting is left to the caller.
     */
    public interface Presenter extends BaseContract.Presenter{

        /**
         * 创建挑战赛
         * @param title
         * @param slogan
         * @param startTime
         * @param endTime
         * @param clubId
         * @param imageUrl
         * @param operationModel
         */
        void onCreateChallenge(String title, String slogan, String startTime, String endTime, String clubId, String imageUrl,String operationModel);
    }
}
