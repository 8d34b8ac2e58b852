/*
 * Receives one page of PayRecordResponse.PayRecordsListEntity items, together with the current
 * page number and a load flag.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;

/**
 * 充值记录View接口
 *
 */

public interface RechargeRecordView extends BaseView {
    void setRechargeRecordList(List<PayRecordResponse.PayRecordsListEntity> payRecordsListEntities, int currentPage, boolean isLoad);

}
