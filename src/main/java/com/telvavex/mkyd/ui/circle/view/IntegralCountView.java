/*
 * Receives the date range for a points calendar as an array of strings, and the points detail
 * response.
 */
package com.telvavex.mkyd.ui.circle.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralCountResponse;

public interface IntegralCountView {
    /**
     * 获取日历结果
     * @param dateRangeStr
     */
    void querySignDateRangeResult(String[] dateRangeStr);

    /**
     * 积分详情
     * @param model
     */
    void pageData(IntegralCountResponse model);
}
