/*
 * Receives one page of ranking books, with its list type and whether a next page exists.
 */
package com.telvavex.mkyd.ui.bookstore.view;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;

/**
 * @包名： com.telvavex.mkyd.ui.bookstore.view
 */

public interface RankingView {
    void setQuerybooklist(QueryBookListResponse queryBookListResponse, int type, boolean hasNext);
}
