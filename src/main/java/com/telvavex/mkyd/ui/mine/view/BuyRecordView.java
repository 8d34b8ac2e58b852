/*
 * Receives one page of BuyRecordResponse.QueryBuyBookList entries, together with the page number
 * and a load flag, on top of BaseView.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;

/**
 * 购买记录View接口
 *
 */

public interface BuyRecordView extends BaseView {
    void setBuyRecordList(List<BuyRecordResponse.QueryBuyBookList> buyRecordResponse, int currentPage, boolean isLoad);

}
