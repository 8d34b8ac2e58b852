/*
 * Callback that delivers a list of reading-party clubs for a given club id, with a refresh flag.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyResponse;

public interface ReadingPartyListView extends BaseView {
    void setReadingPartyList(List<ReadingPartyResponse.ClubListEntity> clubListEntityList, int clubid, boolean isRefresh);
}
