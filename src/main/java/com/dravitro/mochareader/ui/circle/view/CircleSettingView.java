/*
 * Club settings view on BaseView. It hears the outcome of leaving, joining and dissolving the
 * club, a verify-setting message, member pages with their page number, a request for the join
 * confirm dialog and a forbid report's result.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public interface CircleSettingView extends BaseView {

    void exitClubREsult(boolean result);

    /**
     * 写楼加入俱乐部
     * @param result
     * @param isCircle
     */
    void joinClubresult(boolean result,boolean isCircle);
    void dissolveClub(boolean result);

    void modifyVerifyResult(String errMsg);

    void setQueryClubMemberResult(List<ReadingClubMemberResponse.ClubMember> members, int pageNo);

    void showJoinConfirmDialog();

    void reportForbidResult(boolean success, String data);
}
