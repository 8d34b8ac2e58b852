/*
 * Declares the same six paging callbacks as BaseQuickView without extending it. It adds
 * setPageData, which passes the exchange records with a flag telling whether a pull-down refresh
 * produced them.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ExchangeRecordResponse;

/**
 * 兑换记录页面接口
 */

public interface ExchangeRecoedView extends BaseView {

    void setNoData();

    void addPageNo();

    void finishRefresh();

    void setLoadNoMore(boolean isNodata);

    void setLoadMoreFail();

    void setPageData(boolean isPullDownRefresh,List<ExchangeRecordResponse.ExchangeRecordsListBean> records);

    void loadMoreComplete();

}
