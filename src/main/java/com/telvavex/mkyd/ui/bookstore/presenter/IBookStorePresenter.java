/*
 * Declares the calls a book store page presenter must provide. It holds no state, and only
 * addfreebook takes an argument, a book id.
 */
package com.telvavex.mkyd.ui.bookstore.presenter;

/**
 * 书城页面请求接口
 */
public interface IBookStorePresenter {
    void querybookclassify();
    void querylibraryactivity();
    void getQueryDeskHotBooks();
    void getQuerynewestBooks();
    void queryLikeBooks();
    void addfreebook(String bookId);
    void querylibrarylist();

    void querylimittimefreebook();

    void getLocalData();
}
