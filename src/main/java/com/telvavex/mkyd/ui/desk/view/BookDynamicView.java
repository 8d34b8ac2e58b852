/*
 * Callbacks for a book's dynamic feed: a page of recommended entries with paging info, and boolean
 * results for adding or removing a praise.
 */
package com.telvavex.mkyd.ui.desk.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public interface BookDynamicView extends BaseView{
    void setRecommendList(List<DynamicListResponse.ListEntity> recommendList, int totalPage, boolean isRefresh);

    void addPraiseResult(boolean b);
    void deletePraiseResult(boolean b);
}
