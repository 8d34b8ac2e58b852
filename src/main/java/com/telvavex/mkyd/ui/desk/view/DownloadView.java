/*
 * Callbacks for a download screen: book detail, a catalog in two response shapes, a
 * download-record result, balance with a refresh flag, purchase success or failure, and a change
 * confirmation. A successful purchase passes the book and chapter ids along with the response.
 */
package com.telvavex.mkyd.ui.desk.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.BuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookCatalogResponse;

public interface DownloadView extends BaseView{
    void queryBookDetail(QueryBookDetailResponse mQueryBookDetailResponse);
    void setBookCatalog(BookCatalogResponse bookCatalogBean);
    /**
     * Same role as setBookCatalog, but it receives the BookCatalogNewResponse type instead of
     * BookCatalogResponse.
     */
    void setBookCatalog2(BookCatalogNewResponse bookCatalogBean);
    void addBookDownRecordResult(BaseResponse response);

    void queryMineBalance(QueryMineBalanceResponse queryMineBalanceResponse, boolean isRefresh);

    /**
     * Failure carries only a message string, not a response object.
     */
    void buyFail(String msg);

    void buySuccess(BuyBookResponse buyBookResponse, String bookId, String chapterId);

    void changeSuccess();
}
