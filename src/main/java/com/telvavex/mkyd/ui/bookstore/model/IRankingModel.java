/*
 * Declares one paged ranking-list request, filtered by typeId, that reports through the given
 * observer.
 */
package com.telvavex.mkyd.ui.bookstore.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;

public interface IRankingModel {
    void getQuerybooklist(String pageNo, String typeId, DefaultObserver<QueryBookListResponse> observer);

}
