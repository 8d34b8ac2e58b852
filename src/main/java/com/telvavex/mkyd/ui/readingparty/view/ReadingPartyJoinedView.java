/*
 * Callback that delivers the clubs the user has joined, an isFollow int, and whether the load was
 * a refresh.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

public interface ReadingPartyJoinedView extends BaseView {
    void setJoinClubList(List<QueryminejoinclublistResponse.JoinClubListEntity> caCheClubListEntities,int isFollow, boolean isRefresh);
}
