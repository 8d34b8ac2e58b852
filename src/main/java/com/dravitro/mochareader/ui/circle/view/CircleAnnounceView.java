/*
 * View for a club's announcement list: it gets pages with a refresh flag, the result of creating
 * an announcement, and the result of removing the one at a position.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.mochareader.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ClubAnnounceListResponse;

public interface CircleAnnounceView extends BaseQuickView{

    void removeResult(boolean result, int position);

    void createResult(boolean result);

    void setPageData(boolean isRefresh, List<ClubAnnounceListResponse.ClubAnnouncListBean> announceList);
}
