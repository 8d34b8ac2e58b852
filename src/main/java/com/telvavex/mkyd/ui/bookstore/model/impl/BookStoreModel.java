/*
 * Forwards each bookstore query to ApiUtils together with the activity given at construction.
 * Results reach the caller only through the observer passed in; the model keeps no response state
 * of its own.
 */
package com.telvavex.mkyd.ui.bookstore.model.impl;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.bookstore.model.IBookStoreModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLibraryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;

/**
 * The bookstore queries of BookStorePresenterImpl, passed to ApiUtils for one activity, like
 * BookstoreNewestImpl.
 */
public class BookStoreModel implements IBookStoreModel {
    /**
     * Passed to every ApiUtils call; held for as long as the model lives.
     */
    private final RxAppCompatActivity activity;

    public BookStoreModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void querylibrarylist(DefaultObserver<QueryLibraryListResponse> observer) {
        ApiUtils.querylibrarylist(activity, observer);
    }

    @Override
    public void queryLikeBooks(DefaultObserver<QueryLikeBooksResponse> observer) {
        // Both extra ApiUtils arguments are passed as null.
        ApiUtils.queryLikeBooks(activity, null, null, observer);
    }

    @Override
    public void getQueryDeskHotBooks(String page, DefaultObserver<BookInfoResponse> observer) {
        ApiUtils.querydeskhotbooks(activity, page, observer);
    }

    /** One category's books: typeId, page and the filters in the order ApiUtils takes them. */
    public void queryonetypebooklist(String typeId, String pageNo, String createStatus, String feeFlag, String type,
                                     String wordsType, DefaultObserver<BookInfoResponse> observer) {
        // The third ApiUtils argument is fixed to null; the others are passed on in the order
        // received.
        ApiUtils.queryonetypebooklist(activity, typeId, null, pageNo, createStatus, feeFlag, type, wordsType, observer);
    }
}
