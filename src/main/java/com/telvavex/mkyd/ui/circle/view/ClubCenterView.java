/*
 * Receives pages of club activities, with isRefresh picking replace or append, and the result of
 * signing up together with the text to show on success.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;

public interface ClubCenterView extends BaseQuickView {
    void setPageData(boolean isRefresh, List<ClubActivitysResponse.ClubActivity> list);

    /**
     * 报名结果
     * @param result
     * @param successText
     */
    void operateResult(boolean result, String successText);
}
