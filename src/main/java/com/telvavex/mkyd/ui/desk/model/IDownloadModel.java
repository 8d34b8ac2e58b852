/*
 * Declares the requests a download flow makes: book details, two catalog variants, recording a
 * download, reading the balance, and buying a whole book or chapters. Every method returns nothing
 * and reports through the DefaultObserver passed in, so callers must act on results inside the
 * observer callbacks.
 */
package com.telvavex.mkyd.ui.desk.model;

import com.dravitro.baselibrary.net.DefaultObserver;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.BuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookCatalogResponse;

public interface IDownloadModel {
    /**
     * 查询书籍详情
     * @param bookid
     * @param observer
     */
    void querybookdetail(String bookid, DefaultObserver<QueryBookDetailResponse> observer);

    /**
     * Catalog query keyed only by book id and answered with BookCatalogResponse; see bookCatalog2
     * for the variant that also takes a user id.
     */
    void bookCatalog(String bookid, DefaultObserver<BookCatalogResponse> observer);

    void bookCatalog2(String orderId, String userId, DefaultObserver<BookCatalogNewResponse> observer);

    /**
     * 添加下载记录
     * @param bookid
     * @param authoruserid
     * @param observer
     */
    void addBookDownRecord(String bookid, String authoruserid, DefaultObserver<BaseResponse> observer);

    /**
     *  查询余额
     */
    void queryMineBalance(final DefaultObserver<QueryMineBalanceResponse> observer);

    /**
     * 购买书籍（整本/章节）
     */
    void buybook(String bookid, String payprice, String productName, String buyType, DefaultObserver<BuyBookResponse> observer);
}
