/*
 * Dynamic list view: receives pages of entries with a status code and has-more flag, plus praise
 * add and remove outcomes; PublishSearchPresenter sends codes 1 to 4.
 */
package com.telvavex.mkyd.ui.dynamic.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public interface DynamicView extends BaseView {
    void setRecommendList(List<DynamicListResponse.ListEntity> listEntityList, int type, boolean hasMore);
    void addPraiseResult(boolean success);
    void deletePraiseResult(boolean success);
}
