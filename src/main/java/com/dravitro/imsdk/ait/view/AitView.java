/*
 * Callbacks a presenter uses to fill the @-mention picker. The methods come in two parallel sets,
 * one for the club's paged member list and one for search results by name. Each set has calls for
 * delivering a page, an empty result, no more pages, a failed load-more, load-more completion and
 * a page-number step.
 */
package com.dravitro.imsdk.ait.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

/**
 * The screen picking whom to @-mention: the club's members (page by page) and the members found
 * by name (the search methods).
 */
public interface AitView {

    void setPageData(boolean hasRefresh, List<ReadingClubMemberResponse.ClubMember> data);

    void setNoData();

    void setLoadNoMore(boolean hasRefresh);

    void setLoadMoreFail();

    void loadMoreComplete();

    void addPageNo();

    void setSearchPageData(boolean hasRefresh, List<QueryClubUserResponse.ListBean> data);

    void setSearchNoData();

    void setSearchLoadNoMore(boolean hasRefresh);

    void setSearchLoadMoreFail();

    void searchLoadMoreComplete();

    void addSearchPageNo();
}
