/*
 * Declares one request that fetches books similar to a given book id and delivers the response
 * through a DefaultObserver.
 */
package com.telvavex.mkyd.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

public interface IBookDetailsModel {
    void querySimilarBooks(String bookid, DefaultObserver<QuerySimilarBooksResponse> observer);
}
