/*
 * Read-time view: it gets pages of members' read-time entries behind a boolean named pageNo.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.mochareader.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubMemberReadTimeDataResponse;

public interface ReadTimeView extends BaseQuickView{

    void setPageData(boolean pageNo, List<ClubMemberReadTimeDataResponse.ClubUserReadListBean> timeList);
}
