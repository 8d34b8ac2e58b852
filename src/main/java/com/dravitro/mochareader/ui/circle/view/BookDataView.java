/*
 * List view that receives pages of per-book read stats; the boolean named pageNo is a flag, not a
 * page number.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.mochareader.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubBookDataResponse;

public interface BookDataView extends BaseQuickView{

    void setPageData(boolean pageNo, List<ClubBookDataResponse.BookReadStatsListBean> bookList);

}
