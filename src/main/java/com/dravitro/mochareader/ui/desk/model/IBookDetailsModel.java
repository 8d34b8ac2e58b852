/*
 * Contract for requesting books of the same type as a given book id, with the response delivered
 * to a DefaultObserver.
 */
package com.dravitro.mochareader.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

public interface IBookDetailsModel {

    /**
     * 查询同类型书籍
     * @param bookId 书籍id
     * @param callback 回调
     */
    void querySimilarBooks(String bookId, DefaultObserver<QuerySimilarBooksResponse> callback);
}
