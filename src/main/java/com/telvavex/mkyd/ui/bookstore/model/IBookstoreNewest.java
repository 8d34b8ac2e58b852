/*
 * Declares the paged bookstore list requests: newest, finished, topic and top recommendations,
 * plus hot books. Each takes a pageNo string and reports a BookInfoResponse to the supplied
 * observer.
 */
package com.telvavex.mkyd.ui.bookstore.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;

/**
 * 上新、完本、推荐
 */

public interface IBookstoreNewest {
    void getQuerynewestBooks(String pageNo, DefaultObserver<BookInfoResponse> observer);

    void getQueryEndBooks(String pageNo, String queryType, DefaultObserver<BookInfoResponse> observer);

    void getQueryreCommendSchool(String pageNo, String topicId, DefaultObserver<BookInfoResponse> observer);

    void getQueryreCommendTop(String pageNo, DefaultObserver<BookInfoResponse> observer);

    /**
     * Unlike IBookStoreModel's method of the same name, this one takes a page number rather than a
     * category id.
     */
    void getQueryDeskHotBooks(String pageNo, DefaultObserver<BookInfoResponse> observer);

}
