/*
 * Defines the challenge-list contract on top of the common paged-list contract. The view also
 * receives the header details of a club's challenge state and a queried member list tagged with
 * its club id. The presenter adds no methods.
 */
package com.telvavex.mkyd.ui.challenge.contract;

import com.dravitro.baselibrary.container.BaseCommonContract;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class ChallengeListContract {
    public interface View<D> extends BaseCommonContract.View<D>{
        void onLoadDataComplete(String title,boolean isOpen,String image,String type,String activityUrl);
        void setQueryClubMemberResult(List<ReadingClubMemberResponse.ClubMember> list, String clubId);
    }

    public interface Presenter extends BaseCommonContract.Presenter{
    }
}
