package com.dravitro.mochareader.ui.desk.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

/**
 * Network calls for the desk book details screen. All values, counts and flags included, are
 * passed as Strings.
 */
public interface IDeskBookDetailsModel {

    /**
     * 查询书籍详情
     * @param bookId 书籍id
     * @param callback 回调
     */
    void querybookdetail(String bookId, RequestCallBack<QueryBookDetailResponse> callback);

    /**
     * 查询同类型书籍
     * @param bookId 书籍id
     * @param callback 回调
     */
    void querySimilarBooks(String bookId, DefaultObserver<QuerySimilarBooksResponse> callback);

    /**
     * 关注作者/阅友
     * @param followId 阅友id 或者书籍名字
     * @param focusType 关注的类型：书籍bibi/社区阅友user
     * @param accessToken 书籍id/阅友id
     * @param callback 回调
     */
    void operateFocus(String userId, String followId, String focusType, String accessToken, DefaultObserver<OperateFocusResponse> callback);

    /**
     * 查询书籍币余额
     * @param callback
     */
    void queryMineBalance(DefaultObserver<QueryMineBalanceResponse> callback);

    /**
     * 举报
     * @param reportType 举报类型
     * @param id 举报对象的 ID号
     * @param reason 举报原因
     * @param callBack
     */
    void report(String reportType, String id, String reason,
                       DefaultObserver<BaseResponse> callBack );

    /**
     * 投票
     * @param bookId 书籍id
     * @param userId 用户 id
     * @param votes 投票数
     * @param callback 回调
     */
    void voteBook(String bookId, String userId,
                     String votes, DefaultObserver<BaseResponse> callback);

    /**
     * 追书
     * @param deskId 追书人书籍id
     * @param userId 追书人id
     * @param userSubscribeId 追书人追的书籍id
     * @param type 追书状态，1：已追，0：未追
     * @param deskPrivate 是否设置私密状态
     * @param callback 回调
     */
    void userSubscribe(String deskId, String type, String userId, String userSubscribeId,
                       String deskPrivate, DefaultObserver<BaseResponse> callback);
}
