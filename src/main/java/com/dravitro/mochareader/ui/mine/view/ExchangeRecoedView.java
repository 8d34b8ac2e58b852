/*
 * Repeats BaseQuickView's paging callbacks while extending BaseView instead, and adds a setter for
 * one page of exchange records.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ExchangeRecordResponse;

public interface ExchangeRecoedView extends BaseView {
    void addPageNo();

    void finishRefresh();

    void loadMoreComplete();

    void setLoadMoreFail();

    void setLoadNoMore(boolean loadNoMore);

    void setNoData();

    void setPageData(boolean isLastPage, List<ExchangeRecordResponse.ExchangeRecordsListBean> list);
}
