/*
 * Declares the refresh, paging and load-more callbacks that IncomeRecordView inherits.
 */
package com.dravitro.mochareader.ui.mine.view;

public interface BaseQuickView {
    void setNoData();
    void finishRefresh();
    void addPageNo();
    void loadMoreComplete();
    void setLoadMoreFail();
    void setLoadNoMore(boolean loadNoMore);
}
