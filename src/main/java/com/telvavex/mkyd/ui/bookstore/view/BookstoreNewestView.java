/*
 * Declares the callbacks for the newest-books screen: paged results, origin book lists, single and
 * bulk add results, and a request to refresh the add button's state.
 */
package com.telvavex.mkyd.ui.bookstore.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * @包名： com.telvavex.mkyd.ui.bookstore.view
 */

public interface BookstoreNewestView {
    /**
     * type picks the list the result belongs to, and isMore marks whether the batch follows an
     * earlier page.
     */
    void setResult(BookInfoResponse bookInfoResponse, int type, boolean isMore);
    void setAddfreebookResult(boolean isSuccess, String msg);
    void setAddAllfreebookResult(boolean isSuccess);

    void setOriginBookList(List<BookListEntity> bookListEntityList, int type, boolean isMore);
    void changeBtnAddState();
}
