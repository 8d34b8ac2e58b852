/*
 * Receives pages of a club's book reading statistics; isRefresh true replaces the shown list and
 * false appends.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubBookDataResponse;

public interface BookDataView extends BaseQuickView {
    void setPageData(boolean isRefresh, List<ClubBookDataResponse.BookReadStatsListBean> getBookReadStatsList);
}
