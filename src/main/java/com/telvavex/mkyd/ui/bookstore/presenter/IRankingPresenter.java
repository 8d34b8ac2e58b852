package com.telvavex.mkyd.ui.bookstore.presenter;

/**
 * 排行榜页面请求接口
 */
public interface IRankingPresenter {
    /**
     * Loads the next page of the ranking in the given order.
     */
    void loadMoreQuerybooklist(String sortname);
}
