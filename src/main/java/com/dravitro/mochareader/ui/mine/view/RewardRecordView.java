/*
 * Receives one page of reward records with its page number and a flag marking a load-more page.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardRecordResponse;

public interface RewardRecordView extends BaseView{
    void setRewardRecordList(List<RewardRecordResponse.RewardRecordsListEntity> list, int pageNo, boolean isLoadMore);
}
