/*
 * Callback that delivers the list of reading-party club types from a query.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

public interface ReadingPartyTypeView extends BaseView {
    void setReadingPartyTypeList(List<ReadingPartyTypeResponse.ClubTypeListEntity> clubTypeListEntities);

}
