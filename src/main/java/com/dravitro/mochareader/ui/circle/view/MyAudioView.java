/*
 * Audio list view: whether creating a radio entry succeeded, and pages of club radio items with a
 * refresh flag.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.mochareader.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubRadioResponse;

/**
 * 发声页面
 */
public interface MyAudioView extends BaseQuickView{

    void createRadioResult(boolean isSuccess);

    void setPageData(boolean isRefresh, List<ClubRadioResponse.ClubRadioListBean> radioList);
}
