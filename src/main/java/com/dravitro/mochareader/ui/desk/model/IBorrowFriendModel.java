/*
 * Contract for two book-borrowing requests keyed by book id: fetching borrower info and posting a
 * recommendation message. Each result comes back through a DefaultObserver, and the message call
 * is typed with YqCodeResponse.
 */
package com.dravitro.mochareader.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBoughtBookChaptersResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.YqCodeResponse;

public interface IBorrowFriendModel {

    /**
     * 查询借书人信息
     * @param bookId
     * @param callback
     */
    void queryBookBorrowedInfo(String bookId, DefaultObserver<QueryBoughtBookChaptersResponse> callback);

    /**
     * 推荐留言
     * @param bookId
     * @param borrowMsg
     * @param callback
     */
    void addBookBorrowMessage(String bookId, String borrowMsg, DefaultObserver<YqCodeResponse> callback);
}
