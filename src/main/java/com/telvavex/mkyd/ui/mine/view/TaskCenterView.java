/*
 * Callbacks through which the task center hands results to its view: sign-in date statuses, a
 * reward list with its items, detail sign and full response, and a reward result.
 */
package com.telvavex.mkyd.ui.mine.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;

public interface TaskCenterView extends BaseView {
    void setSignInStatusResult(SignInStatusResponse response);//获取签到日期状态后

    /**
     * Receives the entry list separately from the response it came from, together with the
     * rewardDetailSign string.
     */
    void setRewardList(List<GetRewardListResponse.ListEntry> itemData, String rewardDetailSign, GetRewardListResponse response);

    void setRewardResult(RewardResultResponse response, String rewardDetailSign);
}
