/*
 * Fetches the reading-party home page sections: the category list, recommendations for a user,
 * today's active clubs and hot posts. Each method only forwards the stored activity and the
 * caller's typed observer to one ApiUtils call, so every response is handled entirely by the
 * caller.
 */
package com.telvavex.mkyd.ui.readingparty.model;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.HotPostResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHeatcClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyHomePageRecommendResponse;

public class ReadingPartyHomePageModel {
    RxAppCompatActivity activity;

    public ReadingPartyHomePageModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 上方分类表数据获取
     * @param observer
     */
    public void getClassifyData(DefaultObserver<QueryBookClubListResponse> observer){
        ApiUtils.queyBookClubList(activity,observer);
    }

    /**
     * 获取推荐数据
     * @param userId
     * @param observer
     */
    public void getRecommendData(String userId,DefaultObserver<ReadingPartyHomePageRecommendResponse> observer){
        ApiUtils.getReadingPartyHomePageRecommend(activity,userId, observer);
    }

    /**
     * 获取今日活跃书群数据
     * @param observer
     */
    public void getActivityTodayData(DefaultObserver<QueryHeatcClubListResponse> observer){
        // The second argument is always null. Only the observer comes from the caller.
        ApiUtils.queryDayHeatClubList(activity,null,observer);
    }

    /**
     * 获取热门帖子列表
     * @param observer
     */
    public void getHotPostList(DefaultObserver<HotPostResponse> observer){
        ApiUtils.queryhotpost(activity,observer);
    }
}
