/*
 * Extends BaseView with callbacks for buying and downloading: the buy outcome, a change
 * confirmation, book detail, two catalog formats, balance, and a download-record result.
 */
package com.dravitro.mochareader.ui.desk.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.BuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookCatalogResponse;

public interface DownloadView extends BaseView {

    void buySuccess(BuyBookResponse chapterInfo);

    /**
     * Together with buySuccess this forms the purchase outcome pair; the failure side gets only a
     * message string.
     */
    void buyFail(String err);
	
	void changeSuccess();

    void queryBookDetail(QueryBookDetailResponse response);

    void setBookCatalog(BookCatalogResponse response);

    /**
     * Takes BookCatalogNewResponse rather than the BookCatalogResponse of setBookCatalog, so the
     * two catalog shapes arrive through separate methods.
     */
    void setBookCatalog2(BookCatalogNewResponse response);

    /**
     * The balance result carries an error flag instead of having its own failure callback.
     */
    void queryMineBalance(QueryMineBalanceResponse response, boolean errFlag);

    void addBookDownRecordResult(BaseResponse baseResponse);
}
