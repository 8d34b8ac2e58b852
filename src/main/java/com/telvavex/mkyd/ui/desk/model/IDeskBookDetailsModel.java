package com.telvavex.mkyd.ui.desk.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

/**
 * Model behind the desk book-details screen: detail, subscription, follow, vote, similar books,
 * balance and report.
 */
public interface IDeskBookDetailsModel {
    /**
     * 查询书籍详情
     * @param bookid
     */
    void querybookdetail(String bookid, final RequestCallBack<QueryBookDetailResponse> callBack);

    /**
     * 订阅 取消订阅
     * @param bookid
     * @param authorsubscribeid
     * @param userid
     * @param subscribeType
     * @param observer
     */
    void userSubscribe(String bookid, String authorsubscribeid, String userid, String subscribeType, DefaultObserver<BaseResponse> observer);

    /**
     * 关注
     * @param userid 关注用户id
     * @param attentionid 被关注用户id
     * @param action 关注
     */
    void operateFocus(String userid, String attentionid, String action, String type, DefaultObserver<OperateFocusResponse> observer);

    /**
     * 投票
     *
     * @param votetitleid
     * @param bookid
     * @param observer
     */
    void voteBook(String votetitleid, String bookid, String token, DefaultObserver<BaseResponse> observer);

    /**
     * 查询相似书籍
     * @param bookid
     * @param observer
     */
    void querySimilarBooks(String bookid, DefaultObserver<QuerySimilarBooksResponse> observer);

    /**
     *  查询余额
     */
    void queryMineBalance(final DefaultObserver<QueryMineBalanceResponse> observer);

    /**
     * 举报
     * @param detailid
     * @param classfyName
     * @param reportDesc
     * @param observer
     */
    void report(String detailid, String classfyName, String reportDesc, DefaultObserver<BaseResponse> observer);
}
