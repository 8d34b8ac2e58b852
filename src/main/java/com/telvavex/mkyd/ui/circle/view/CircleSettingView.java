/*
 * View contract for a club settings screen, on top of BaseView. It receives the member list with
 * the total member count. It also gets boolean or message results for joining, leaving, reporting,
 * changing verification and dissolving the club.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public interface CircleSettingView extends BaseView {
    /**
     * 圈成员查询结果
     *
     * @param list
     * @param memberNum
     */
    void setQueryClubMemberResult(List<ReadingClubMemberResponse.ClubMember> list, int memberNum);

    void joinClubresult(boolean result, boolean isApply);

    void showJoinConfirmDialog();

    void exitClubREsult(boolean result);

    void reportForbidResult(boolean result, String msg);

    void modifyVerifyResult(String msg);

    void dissolveClub(boolean result);
}
