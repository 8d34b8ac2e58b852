/*
 * Declares subscription and bookshelf requests. The two queries report through a DefaultObserver,
 * while userSubscribe reports through a LoadDataCallback, so an implementation must adapt each
 * result style separately. userSubscribe carries operator and target user ids plus an operation
 * type string.
 */
package com.telvavex.mkyd.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.callback.LoadDataCallback;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;

public interface ISubscribeReadModel {

    /**
     * 查询订阅列表
     * @param observer
     */
    void getBookSubscribeList(DefaultObserver<BookSubscribeListResponse> observer);


    /**
     * 查询书架
     * @param observer
     */
    void getQueryBookshelves(DefaultObserver<QueryBookShelvesResponse> observer);
    /**
     * 取消订阅
     * @param bookId
     * @param optuserid
     */
    void userSubscribe(String bookId, String optuserid, String touserid, String operatetype, LoadDataCallback<BaseResponse> loadDataCallback);
}
