/*
 * Callbacks that fill the reading-party home page one section at a time: banners, club categories,
 * today's active clubs, browsed clubs, recommended clubs, joined clubs and hot posts. Hot posts
 * arrive as a list of lists, with entries grouped into sub-lists, while four of the club sections
 * share the ClubInfoBean type.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.HotPostResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClubListResponse;

public interface ReadingPartyHomePageView {
     void showBannerData(List<QueryBookClubListResponse.ClubMapBean.BannerBean> bannerBeans);
     void showClassifyData(List<QueryBookClubListResponse.ClubMapBean.ClubTypeListBean> clubTypeListBeans);
     void showActiveTodayData(List<ClubInfoBean> clubInfoBeans);
     void showBrowseData(List<ClubInfoBean> clubInfoBeans);
     void showHotPostList(List<List<HotPostResponse.HotPostListEntity>> hotPostListEntities);
     void showRecommendData(List<ClubInfoBean> clubInfoBeans);
     void showJoinData(List<ClubInfoBean> clubInfoBeans);
}
