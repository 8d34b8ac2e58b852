/*
 * Declares two network-backed operations for borrowing: a query taking a limit string, and a call
 * that posts a message to a target id. Each hands its result to the caller's DefaultObserver
 * instead of returning it.
 */
package com.telvavex.mkyd.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBoughtBookChaptersResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.YqCodeResponse;

public interface IBorrowFriendModel {
    /**
     * 查询已借阅用户列表
     * @param limit
     * @param observer
     */
    void queryBookBorrowedInfo(String limit, DefaultObserver<QueryBoughtBookChaptersResponse> observer);

    /**
     * 添加书籍借阅信息
     * @param targetid
     * @param message
     * @param observer
     */
    void addBookBorrowMessage(String targetid, String message, DefaultObserver<YqCodeResponse> observer);
}
