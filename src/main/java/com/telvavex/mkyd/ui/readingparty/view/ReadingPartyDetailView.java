/*
 * Callbacks that fill a reading-party detail screen with recommended books, hot reads and
 * bookstore lists. The paged methods carry the page number and an end flag. The bookstore variants
 * also take a change flag and a single-item height as a double.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public interface ReadingPartyDetailView {
    void setReadingPartyRecommendList(List<ReadingPartyRecommendBookResponse.ListEntity> listEntityList, int pageNo, boolean isEnd);
    void setReadingPartyHotReadList(List<ReadingPartyRecommendBookResponse.HotRead> hotReadList);
    void setReadingPartyBookStoreList(List<QueryLikeBooksResponse.ListEntity> listEntityList, int pageNo, boolean isEnd, boolean isChange, double singleHeight);
    /**
     * Same shape as the method above, but it takes ReadingPartyRecommendBookResponse entries
     * instead of QueryLikeBooksResponse entries.
     */
    void setReadingPartyBookStoreListParty(List<ReadingPartyRecommendBookResponse.ListEntity> listEntityList, int pageNo, boolean isEnd, boolean isChange, double singleHeight);

}
