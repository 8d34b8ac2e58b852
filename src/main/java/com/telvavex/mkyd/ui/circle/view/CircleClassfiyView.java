/*
 * Receives the list of club categories, each a ReadingPartyTypeResponse.ClubTypeListEntity, on top
 * of BaseView.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

public interface CircleClassfiyView extends BaseView {
    void setClassfyList(List<ReadingPartyTypeResponse.ClubTypeListEntity> data);

}
