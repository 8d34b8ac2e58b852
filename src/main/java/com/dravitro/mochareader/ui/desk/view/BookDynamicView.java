/*
 * Extends BaseView with callbacks for a list of dynamic-feed entries with a type and error flag,
 * plus boolean results of adding or deleting a praise.
 */
package com.dravitro.mochareader.ui.desk.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public interface BookDynamicView extends BaseView {

    void setRecommendList(List<DynamicListResponse.ListEntity> bookDynamicList, int type, boolean errorFlag);

    void addPraiseResult(boolean success);

    void deletePraiseResult(boolean success);
}
