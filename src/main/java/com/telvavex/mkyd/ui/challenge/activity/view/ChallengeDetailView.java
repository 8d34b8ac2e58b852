/*
 * Callback contract that ChallengeDetailPresent drives, with one method per request outcome. List
 * setters can receive null when a request fails.
 */
package com.telvavex.mkyd.ui.challenge.activity.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;

public interface ChallengeDetailView {

    void setZanzhuList(List<ZanzhuListResponse.PaiHangListBean> paiHangList);

    void joinResult(boolean isSuccess);

    void exitResult(boolean isSuccess);

    /**
     * Used for paged lists: isRefresh is true only for page 0, which replaces the list instead of
     * appending to it.
     */
    void setPageData(List<ChallengeListResponse.ListBean> challengeList, boolean isRefresh);

    void setLoadMoreFail(boolean isRefresh);

    /**
     * Receives a null bean and an empty imgUrl when the detail request fails.
     */
    void setPageData(ChallengeDetailResponse.TiaoZhanDetailBean tiaoZhanDetailBean, String imgUrl);

    void setPaiHangList(List<ChallengeRankListResponse.PaiHangListBean> paiHangList);

    void queryMineBalance(QueryMineBalanceResponse response);

    /**
     * On a non-authorization failure, book and gold arrive as empty strings rather than as the
     * requested amounts.
     */
    void zanzhuResult(boolean isSuccess,String book, String gold);

}
