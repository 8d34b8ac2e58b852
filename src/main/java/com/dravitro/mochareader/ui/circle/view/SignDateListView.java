/*
 * SignDateListPresent sends isRefresh as true only for page 0, and returns the row position it was
 * given with each follow or unfollow outcome.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.mochareader.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

public interface SignDateListView extends BaseQuickView{

    void setPageData(boolean isRefresh, List<SignListResponse.ClubMember> signList);

    void setAddFocus(boolean isSuccess,int position);

    void setRemoveFocus(boolean isSuccess,int position);
}
