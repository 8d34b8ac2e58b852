/*
 * Member-list callbacks for a club page: paged member data, follow and unfollow results, member
 * removal and admin-state changes. Four of the five methods carry the row position, so the caller
 * can update one row without reloading the page.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public interface ReadingClubMemberView extends BaseQuickView{
    void setPageData(boolean isRefresh, List<ReadingClubMemberResponse.ClubMember> data, int listSize);
    void setAddFocus(BaseResponse bs, boolean isResult, int position,boolean checkCircle);
    void setRemoveFocus(BaseResponse bs, boolean isResult, int position,boolean checkCircle);
    /**
     * Unlike the other results, the removal result returns a list of QueryClubUserResponse entries
     * rather than a BaseResponse.
     */
    void setKickMemberResult(List<QueryClubUserResponse.ListBean> list, int position, boolean isResult);
    void settingManager(BaseResponse bs, boolean isResult, int position, String adminState, boolean isCreate);

}
