/*
 * Receives one page of purchase records together with its page number and whether it is the last
 * page.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;

public interface BuyRecordView extends BaseView {
    void setBuyRecordList(List<BuyRecordResponse.QueryBuyBookList> list, int pageNo, boolean isLastPage);
}
