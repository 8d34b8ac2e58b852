/*
 * Callbacks a book details screen receives: a page of similar books with its total page count and
 * refresh flag, a club user count, and a book club list.
 */
package com.telvavex.mkyd.ui.desk.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

public interface BookDetailsView {
    void querySimilarBooks(List<QuerySimilarBooksResponse.ListEntity> mList,int totalPage, boolean isRefresh);

    void showBookClubNum(int clubUserNum);

    void setBookClubList(List<BookClubResponse.ListEntity> bookClubList);
}
