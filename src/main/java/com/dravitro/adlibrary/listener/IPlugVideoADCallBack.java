package com.dravitro.adlibrary.listener;

/**
 * Adds the reward-video lifecycle to the basic ad callbacks; ADPlugManager casts its stored
 * callback to this type.
 */
public interface IPlugVideoADCallBack extends IPlugADCallBack {
    /**
     * 打开视频
     */
    void onVideoLoad();

    /**
     * 关闭视频
     */
    void onVideoClose();

    /**
     * 奖励发放
     * @param rewardVerify 奖励是否有效
     * @param rewardAmount 视屏观看广告的奖励数
     * @param rewardName  广告平台侧传入的奖励名称
     */
    void onVideoReward(boolean rewardVerify, int rewardAmount, String rewardName);
}
