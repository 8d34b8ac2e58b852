/*
 * Declares the bookstore home requests: the library list, liked books, and hot books filtered by
 * categoryId. Each returns nothing and delivers its typed response through the caller's
 * DefaultObserver.
 */
package com.telvavex.mkyd.ui.bookstore.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLibraryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

/**
 * 书城
 */

public interface IBookStoreModel {
    void querylibrarylist(DefaultObserver<QueryLibraryListResponse> observer);

    void queryLikeBooks(DefaultObserver<QueryLikeBooksResponse> observer);

    void getQueryDeskHotBooks(String categoryId, DefaultObserver<BookInfoResponse> observer);


}
