/*
 * Callbacks for the book-choosing screen: subscribed books, hot books, and one page of search
 * results. The page index and more-pages flag tell the view where the page belongs and whether
 * more follow.
 */
package com.telvavex.mkyd.ui.read.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

public interface ChooseReadBookView extends BaseView {
    void showBookSubscribeList(List<BookSubscribeListResponse.ListEntity> list);

    void showHotBookList(List<BookSubscribeListResponse.ListEntity> list);

    void setSearchBook(List<SearchBookResponse.ListEntity> list, int pageindex, boolean hasMore);
}
