/*
 * View for starting a find-reader flow; it does not extend BaseView. It receives subscribed and
 * hot book lists, paragraph strings, and the detailed info for one book.
 */
package com.telvavex.mkyd.ui.read.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;

/**
 * @描述 发起找读的View
 */
public interface InitiateFindReaderView {
    void showBookSubscribeList(List<BookSubscribeListResponse.ListEntity> list);

    void showHotBook(List<BookSubscribeListResponse.ListEntity> list);

    void showReaderParagraph(List<String> list);

    void getBookInfo(QueryBookDetailResponse.BookInfoEntity bookInfo);
}
