/*
 * Contract behind downloading a book: fetching its catalog in two response shapes, its details,
 * the user's coin balance, buying the whole book and recording the download. Every method reports
 * asynchronously through a DefaultObserver instead of returning a value, and every argument,
 * including pageSize, is passed as a String.
 */
package com.dravitro.mochareader.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.BuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookCatalogResponse;

/**
 * bookCatalog and bookCatalog2 both read a catalog but differ in response type, and only the
 * second takes a page size.
 */
public interface IDownloadModel {

    /**
     * 查询书籍目录
     * @param bookId 书籍id
     * @param callback 回调
     */
    void bookCatalog(String bookId, DefaultObserver<BookCatalogResponse> callback);

    /**
     * 查询书籍目录
     * @param bookId 书籍id
     * @param callback 回调
     */
    void bookCatalog2(String bookId, String pageSize, DefaultObserver<BookCatalogNewResponse> callback);

    /**
     * 查询书籍详情
     * @param bookId 书籍id
     * @param callback 回调
     */
    void querybookdetail(String bookId, DefaultObserver<QueryBookDetailResponse> callback);

    /** 购买整本书 */
    void buybook(String deskId, String userId, String account, String buyType, DefaultObserver<BuyBookResponse> callBack);

    /** 查询书籍币余额 */
    void queryMineBalance(DefaultObserver<QueryMineBalanceResponse> callback);

    /** 添加书籍下载记录 */
    void addBookDownRecord(String account, String bookId, DefaultObserver<BaseResponse> callback);
}
