/*
 * Receives one page of recommended list entries with its page number and load-more flag, plus
 * boolean outcomes for adding and removing a praise.
 */
package com.dravitro.mochareader.ui.dynamic.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public interface DynamicView extends BaseView {
    /**
     * 推荐列表数据
     *
     * @param list
     * @param pagecurrent
     * @param canLoadMore
     */
    void setRecommendList(List<DynamicListResponse.ListEntity> list, int pagecurrent, boolean canLoadMore);

    /**
     * Unlike DynamicDetailView, these praise callbacks carry no type argument.
     */
    void addPraiseResult(boolean result);

    void deletePraiseResult(boolean result);
}
