/*
 * Receives one page of desk-mate search results with its page number and a clear flag.
 */
package com.telvavex.mkyd.ui.search.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;

public interface SearchDeskMateView {
    void setSearchDeskMateList(List<QueryDeskListResponse.ListEntity> list, int page, boolean clear);
}
