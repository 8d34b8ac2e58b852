package com.dravitro.imsdk.ait.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

/**
 * The screen picking whom to @-mention: the club's members (page by page) and the members found
 * by name (the "2" methods).
 */
public interface AitView {

    void setPageData(boolean hasRefresh, List<ReadingClubMemberResponse.ClubMember> data);

    void setNoData();

    void setLoadNoMore(boolean hasRefresh);

    void setLoadMoreFail();

    void loadMoreComplete();

    void addPageNo();

    /**
     * Search results come as QueryClubUserResponse.ListBean rather than ClubMember, hence the
     * separate set of methods.
     */
    void setPageData2(boolean hasRefresh, List<QueryClubUserResponse.ListBean> data);

    void setNoData2();

    void setLoadNoMore2(boolean hasRefresh);

    void setLoadMoreFail2();

    void loadMoreComplete2();

    void addPageNo2();
}
