/*
 * Receives pages of a club's radio list, with isRefresh picking replace or append, and whether
 * creating a club FM succeeded.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubRadioResponse;

public interface MyAudioView  extends BaseQuickView {
    void setPageData(boolean isRefresh, List<ClubRadioResponse.ClubRadioListBean> data);

    /**
     * 创建圈FM结果
     *
     * @param result
     */
    void createRadioResult(boolean result);
}
