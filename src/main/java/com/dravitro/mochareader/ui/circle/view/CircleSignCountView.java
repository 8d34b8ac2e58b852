/*
 * Sign-in statistics view: member sign counts behind a boolean named pageNo, the month's sign-in
 * total, and a date range given as a string array.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.mochareader.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

public interface CircleSignCountView extends BaseQuickView{

    void setPageData(boolean pageNo, List<SignListResponse.ClubMember> signCountsList);

    void setMonthSignNum(int signNum);

    void querySignDateRangeResult(String[] dates);
}
