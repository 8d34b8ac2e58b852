/*
 * Implements IBookDetailsModel by forwarding the similar-books request straight to ApiUtils,
 * together with the activity supplied at construction. The observer passed in receives the
 * response unchanged.
 */
package com.telvavex.mkyd.ui.desk.model.impl;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.desk.model.IBookDetailsModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

public class BookDetailsModelImpl implements IBookDetailsModel {
    private final RxAppCompatActivity activity;

    public BookDetailsModelImpl(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void querySimilarBooks(String bookid, DefaultObserver<QuerySimilarBooksResponse> observer) {
        ApiUtils.querySimilarBooks(activity,bookid,observer);
    }
}
