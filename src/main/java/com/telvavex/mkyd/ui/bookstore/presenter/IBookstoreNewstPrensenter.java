package com.telvavex.mkyd.ui.bookstore.presenter;

/**
 * 书城最新页面请求接口
 */
public interface IBookstoreNewstPrensenter {
    /**
     * Loads the first page of the list in the given order.
     */
    void requestQuerybooklist(String sortname);
}
