package com.dravitro.adlibrary.domain;

/**
 * 广告型号
 */
public enum ADPPlat {
    /**
     * Chosen per screen; ADPlugManager passes it on to pick a channel and placement id.
     */
    READER,//小说阅读界面广告
    CHAPTER_END,//章末广告
    TASKCENTER,//任务中心界面广告
    READER_VIDEO,//小说阅读界面视频广告
    SIGN_VIDEO,//签到界面视频广告
    SPLASH, //开屏广告
}
