/*
 * Callback contract that the challenge presenter drives. The presenter pushes detail, sponsor and
 * rank data, join, exit and sponsor outcomes, and paged list results into the implementing screen.
 * The two setPageData overloads are told apart only by their argument types.
 */
package com.dravitro.mochareader.ui.challenge.activity.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;

public interface ChallengeDetailView {

    /**
     * 详情页数据
     * @param baseResponse
     */
    void setPageData(ChallengeDetailResponse.TiaoZhanDetailBean baseResponse,String adImage);

    /**
     * 加载详情页赞助用户列表
     * @param paiHangList
     */
    void setZanzhuList(List<ZanzhuListResponse.PaiHangListBean> paiHangList);

    /**
     * 加载排行榜
     * @param paiHangList
     */
    void setPaiHangList(List<ChallengeRankListResponse.PaiHangListBean> paiHangList);

    void joinResult(boolean result);

    /**
     * Called with refresh true for page 0 and false for later pages.
     */
    void setPageData(List<ChallengeListResponse.ListBean> result, boolean refresh);

    /**
     * True when the failed load was page 0.
     */
    void setLoadMoreFail(boolean data);

    void exitResult(boolean result);

    void queryMineBalance(QueryMineBalanceResponse baseResponse);

    void zanzhuResult(boolean result,String clubId,String zanzhuId);
}
