package com.telvavex.mkyd.ui.bookstore.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;

/**
 * 上新、完本、推荐
 */

public interface IBookstoreNewest {
    /**
     * Queries for the newest, finished and recommended sections; the observer gets the raw
     * response.
     */
    void getQuerynewestBooks(String categoryId, DefaultObserver<BookInfoResponse> observer);

    void getQueryEndBooks(String categoryId, String page, DefaultObserver<BookInfoResponse> observer);

    void getQueryreCommendSchool(String categoryId, String page, DefaultObserver<BookInfoResponse> observer);

    void getQueryreCommendTop(String categoryId, DefaultObserver<BookInfoResponse> observer);

    /**
     * Same signature as in IBookStoreModel, so one class can implement both.
     */
    void getQueryDeskHotBooks(String categoryId, DefaultObserver<BookInfoResponse> observer);

}
