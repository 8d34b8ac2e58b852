/*
 * Receives the lists PublishSearchPresenter loads: the subscribe list, hot books, book search and
 * liked books. Each call carries null on failure, a status code from 1 to 4 (only 1 or 2 for liked
 * books), and hasMore true when the page is non-empty.
 */
package com.telvavex.mkyd.ui.dynamic.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public interface PublishSearchView extends BaseView {
    void setBookSubscribeList(List<BookSubscribeListResponse.ListEntity> listEntityList, int type, boolean hasMore);
    void setHotBookList(List<BookSubscribeListResponse.ListEntity> listEntityList, int type, boolean hasMore);
    void setSearchBook(List<SearchBookResponse.ListEntity> listEntityList, int type, boolean hasMore);
    void setSearchLikeBook(List<QueryLikeBooksResponse.ListEntity> listEntityList, int type, boolean hasMore);
}
