/*
 * Receives a club's sign-in counts and paged member sign-in lists, where isRefresh picks replace
 * or append. It also receives the selectable date range as an array of strings.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

public interface CircleSignCountView extends BaseQuickView {
    /**
     * 今日已完成/未打卡人数
     *
     * @param todaySign
     * @param todayUnSign
     */
    void setMonthSignNum(int todaySign, int todayUnSign);

    void setPageData(boolean isRefresh, List<SignListResponse.ClubMember> data);

    void querySignDateRangeResult(String[] dateRangeStr);
}
