/*
 * Declares the challenge list's view and presenter contract: besides the common data callbacks,
 * the view receives club member query results and the page flags, image and URL once loading
 * finishes.
 */
package com.dravitro.mochareader.ui.challenge.contract;

import com.dravitro.baselibrary.container.BaseCommonContract;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class ChallengeListContract {

    public interface View<D> extends BaseCommonContract.View<D>{

        /**
         * 查询俱乐部成员结果
         * @param array
         */
        void setQueryClubMemberResult(List<ReadingClubMemberResponse.ClubMember> array, String str);

        void onLoadDataComplete(String isHavingTopic, boolean isHavingTopicSignUp, String bkImage, String status, String url);
    }

    public interface Presenter extends BaseCommonContract.Presenter{
    }
}
