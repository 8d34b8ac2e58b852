/*
 * Receives one page of RewardRecordResponse.RewardRecordsListEntity items, together with the
 * current page number and a load flag.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardRecordResponse;

/**
 * 打赏记录View接口
 *
 */

public interface RewardRecordView extends BaseView {
    void setRewardRecordList(List<RewardRecordResponse.RewardRecordsListEntity> rewardRecordsListEntities, int currentPage, boolean isLoad);
}
