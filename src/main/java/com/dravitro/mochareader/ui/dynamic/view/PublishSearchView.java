/*
 * View contract for the book picker used while publishing. Each of the three callbacks delivers
 * one page of books with the current page and whether more can load. Hot books and the user's own
 * books share BookSubscribeListResponse entries, while search results use SearchBookResponse
 * entries.
 */
package com.dravitro.mochareader.ui.dynamic.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

public interface PublishSearchView extends BaseView {
    /**
     * 获取热搜
     *
     * @param list
     */
    void setHotBookList(List<BookSubscribeListResponse.ListEntity> list, int current, boolean canLoadMore);

    /**
     * 获取我的书籍
     *
     * @param list
     */
    void setBookSubscribeList(List<BookSubscribeListResponse.ListEntity> list, int current, boolean canLoadMore);

    /**
     * 获取搜索的书籍
     *
     * @param list
     */
    void setSearchBook(List<SearchBookResponse.ListEntity> list, int current, boolean canLoadMore);
}
