/*
 * Implements IDownloadModel by passing each download-related request to ApiUtils with the activity
 * given at construction. Every result returns through the observer the caller supplies.
 */
package com.telvavex.mkyd.ui.desk.model.impl;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.desk.model.IDownloadModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.BuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookCatalogResponse;

public class DownloadModelImpl implements IDownloadModel {
    private final RxAppCompatActivity activity;

    public DownloadModelImpl(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void querybookdetail(String bookid, DefaultObserver<QueryBookDetailResponse> observer) {
        ApiUtils.querybookdetail(activity, bookid, observer);
    }

    /**
     * Asks ApiUtils.bookCatalog for the catalog with the fixed third argument "0", so callers
     * cannot choose that value.
     */
    @Override
    public void bookCatalog(String bookid, final DefaultObserver<BookCatalogResponse> observer) {
        ApiUtils.bookCatalog(activity, bookid, "0", observer);
    }


    /**
     * Book id and user id pass through unchanged to ApiUtils.bookCatalog2, which answers with
     * BookCatalogNewResponse.
     */
    @Override
    public void bookCatalog2(String bookid, String userId, DefaultObserver<BookCatalogNewResponse> observer) {
        ApiUtils.bookCatalog2(activity, bookid, userId, observer);
    }

    /**
     * The second string, called authoruserid in the interface, is forwarded as the chapter id
     * argument of addbookdownrecord.
     */
    @Override
    public void addBookDownRecord(String bookid, String chapterid, DefaultObserver<BaseResponse> observer) {
        ApiUtils.addbookdownrecord(activity, bookid, chapterid, observer);
    }

    @Override
    public void queryMineBalance(DefaultObserver<QueryMineBalanceResponse> observer) {
        ApiUtils.queryMineBalance(activity, observer);
    }

    /**
     * Price, product name and buy type are forwarded as strings, and null fills the argument
     * before the observer, which this model does not provide.
     */
    @Override
    public void buybook(String bookid, String payprice, String productName, String buyType, DefaultObserver<BuyBookResponse> observer) {
        ApiUtils.buybook(activity, bookid, payprice, productName, buyType, null, observer);
    }

}
