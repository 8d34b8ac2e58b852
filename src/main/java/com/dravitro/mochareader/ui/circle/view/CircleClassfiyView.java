/*
 * Its one callback hands the view the list of club types, on top of the BaseView contract.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

/**
 * 类描述：创建一个俱乐部
 */
public interface CircleClassfiyView extends BaseView {

    void setClassfyList(List<ReadingPartyTypeResponse.ClubTypeListEntity> clubTypeList);
}
