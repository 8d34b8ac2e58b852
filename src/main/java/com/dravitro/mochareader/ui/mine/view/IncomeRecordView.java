/*
 * Inherits BaseQuickView's paging callbacks and adds a setter for one page of income records.
 */
package com.dravitro.mochareader.ui.mine.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyIncomeRecoedResponse;

public interface IncomeRecordView extends BaseQuickView {
    void setPageData(boolean isLastPage, List<MyIncomeRecoedResponse.IncomeRecordsListBean> list);
}
