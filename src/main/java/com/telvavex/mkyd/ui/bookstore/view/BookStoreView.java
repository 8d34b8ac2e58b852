/*
 * Declares the callbacks the bookstore home screen receives: liked and hot books, the limited-time
 * free list with its add result, local recommend, ranking and title entities, the activity ad, new
 * books, the library list, classifications and per-type book lists.
 */
package com.telvavex.mkyd.ui.bookstore.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClassifyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookStroreTitleListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLibraryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QuerylibraryactivityResponse;

public interface BookStoreView extends BaseView{
    /**
     * isRefresh separates a refresh of the liked-books list from a load of more items.
     */
    void getQueryLikeBooks(boolean isRefresh, QueryLikeBooksResponse queryLikeBooksResponse);
    void setQueryDeskHotBooks(BookInfoResponse bookInfoResponse);

    void setLimittimefreebook(BookInfoResponse bookInfoResponse);
    void setAddfreebookResult(boolean success, String msg);
    /**
     * The three local callbacks take entity lists rather than whole responses, so the view can
     * fill sections directly.
     */
    void localRecommendListEntity(List<QueryLibraryListResponse.MapEntity.RecommendListEntity> recommendListEntities);
    void localPaiHanglistEntity(List<QueryLibraryListResponse.MapEntity.PaiHanglistEntity> paiHanglistEntities);
    void localTitleListEntity(List<BookStroreTitleListEntity> titleListEntities);

    void setAdData(QuerylibraryactivityResponse querylibraryactivityResponse);
    void setFindNewBookData(BookInfoResponse bookInfoResponse);
    void getQuerylibrarylist(QueryLibraryListResponse queryLibraryListResponse);
    void setQuerybookclassify(QueryBookClassifyResponse queryBookClassifyResponse);
    /**
     * type tells the implementation which section the book list belongs to.
     */
    void queryOneTypeBookList(BookInfoResponse bookInfoResponse, int type);

}
