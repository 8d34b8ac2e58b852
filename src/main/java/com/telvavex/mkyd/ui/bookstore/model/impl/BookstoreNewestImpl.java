/*
 * Implements IBookstoreNewest by forwarding each call directly to the matching ApiUtils request
 * together with the stored activity, leaving response handling to the caller's observer.
 * getOriginBookList is the exception: it builds its own DefaultObserver, unwraps originalBookList,
 * and reports through a RequestCallBack using the same "load_null" and "load_fail" codes as
 * BookLibraryTagModel. None of these methods write to the database.
 */
package com.telvavex.mkyd.ui.bookstore.model.impl;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.bookstore.model.IBookstoreNewest;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OriginBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class BookstoreNewestImpl implements IBookstoreNewest {
    /**
     * Supplied once at construction and passed to every ApiUtils call in this class.
     */
    private final RxAppCompatActivity activity;

    public BookstoreNewestImpl(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getQuerynewestBooks(String pageNo, DefaultObserver<BookInfoResponse> observer) {
        ApiUtils.querynewestbooks(activity, pageNo, observer);
    }

    @Override
    public void getQueryEndBooks(String pageNo, String queryType, DefaultObserver<BookInfoResponse> observer) {
        ApiUtils.queryendbooks(activity, pageNo, queryType, observer);
    }

    @Override
    public void getQueryreCommendSchool(String pageNo, String topicId, DefaultObserver<BookInfoResponse> observer) {
        // The topicId is forwarded after pageNo, the same order as in the interface.
        ApiUtils.queryrecommendtopic(activity, pageNo, topicId, observer);
    }

    @Override
    public void getQueryreCommendTop(String pageNo, DefaultObserver<BookInfoResponse> observer) {
        ApiUtils.queryrecommendtop(activity, pageNo, observer);
    }

    @Override
    public void getQueryDeskHotBooks(String pageNo, DefaultObserver<BookInfoResponse> observer) {
        ApiUtils.querydeskhotbooks(activity, pageNo, observer);
    }

    /**
     * Passes every ranking and status filter through unchanged, adding a fixed empty string as the
     * last request argument. Nothing is cached.
     */
    public void getOriginBookList(String page, String type, String dayRank, String weekRank, String monthRank, String overRank, String bookStatus,
                                  final RequestCallBack<List<BookListEntity>> callback) {
        ApiUtils.queryoriginalbooklist(activity, page, type, dayRank, weekRank, monthRank, overRank, bookStatus, "", new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((OriginBookResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((OriginBookResponse) t);
            }

            public void handleSuccess(OriginBookResponse t) {
                // A null or empty originalBookList reports "load_null", so success always receives
                // at least one book.
                if (t.originalBookList != null && t.originalBookList.size() != 0) {
                    callback.success(t.originalBookList);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(OriginBookResponse t) {
                // Keeps DefaultObserver's default failure handling before reporting "load_fail".
                super.onFail(t);
                callback.onError("load_fail");
            }
        });
    }

}
