/*
 * Contract for a presenter that queries books similar to a given book.
 */
package com.telvavex.mkyd.ui.desk.presenter;

public interface IBookDetailPresenter {
    void querySimilarBooks(String bookId, boolean isShowLoading); //查询相似的书籍
}
