/*
 * Receives club announcements page by page, with isRefresh choosing between replacing and
 * appending. It also receives the outcome of publishing an announcement and of deleting one, with
 * the deleted item's list position sent back alongside the result.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ClubAnnounceListResponse;

public interface CircleAnnounceView extends BaseQuickView {
    /**
     * 数据
     */
    void setPageData(boolean isRefresh, List<ClubAnnounceListResponse.ClubAnnouncListBean> announcList);


    /**
     * 发布结果
     * @param result
     */
    void createResult(boolean result);

    /**
     * 删除结果
     * @param result
     */
    void removeResult(boolean result,int position);
}
