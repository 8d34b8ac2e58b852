/*
 * Receives the reward list with a state string and draw count, and the result of claiming a
 * reward.
 */
package com.dravitro.mochareader.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardListResponse;

public interface TaskCenterView extends BaseView {
    /**
     * TaskCenterPresenter passes load_null, load_success or the error message as state, and a null
     * list whenever the list is empty or failed.
     */
    void setRewardList(List<GetRewardListResponse.ListEntry> list,String state,int drawCount);

    void setRewardResult(RewardResultResponse rewardResultResponse, String state);
}
