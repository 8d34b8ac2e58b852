/*
 * Contract for the subscribe-reading shelf: subscribing a user to a book, querying the reading
 * bookshelf and fetching the subscription list. userSubscribe reports through a LoadDataCallback,
 * while the two queries use DefaultObserver.
 */
package com.dravitro.mochareader.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.callback.LoadDataCallback;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;

public interface ISubscribeReadModel {

    /**
     * 用户 追书
     * @param deskId 追书人书籍 id
     * @param accid 追书人id
     * @param userSubscribeId 追书人追的书籍id
     * @param callback 回调
     */
    void userSubscribe(String deskId, String accid, String userSubscribeId, LoadDataCallback<BaseResponse> callback);

    /** 查询用户阅读书架 */
    void getQueryBookshelves(DefaultObserver<QueryBookShelvesResponse> callback);

    /**
     * Takes only the observer; no account or book id is passed in.
     */
    void getBookSubscribeList(DefaultObserver<BookSubscribeListResponse> callback);
}
