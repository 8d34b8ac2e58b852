/*
 * Paging callbacks for an editable book list: delivering a page, the empty and no-more states,
 * load-more failure and completion, advancing the page number, and the outcome of saving an edit.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public interface EditBookStoreView {
    void setPageData(boolean isRefresh, List<QueryLikeBooksResponse.ListEntity> data, int listSize, int pageNo);

    void setNoData();

    void setLoadNoMore(boolean isShowFooterWhenNoMore);

    void setLoadMoreFail();

    void loadMoreComplete();

    void addPageNo();

    /**
     * The edit result carries a post URL and a size alongside the success flag and message.
     */
    void setEditBookResult(boolean isSuccess, String postUrl, String message, int size);
}
