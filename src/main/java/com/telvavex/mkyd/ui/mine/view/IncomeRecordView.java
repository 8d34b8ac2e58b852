/*
 * Adds one callback to BaseQuickView's paging callbacks: the income records page, flagged by
 * whether a pull-down refresh produced it.
 */
package com.telvavex.mkyd.ui.mine.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;

/**
 * 收益记录页面接口
 *
 */

public interface IncomeRecordView extends BaseQuickView {

    void setPageData(boolean isPullDownRefresh, List<IncomeRecordResponse.IncomeRecordsList> records);

}
