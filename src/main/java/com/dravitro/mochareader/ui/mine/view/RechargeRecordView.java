/*
 * Receives one page of recharge records with its page number and a flag marking a load-more page.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;

public interface RechargeRecordView extends BaseView {
    void setRechargeRecordList(List<PayRecordResponse.PayRecordsListEntity> list, int pageNo, boolean isLoadMore);
}
