/*
 * Club activity list view: it gets pages of activities behind a boolean named pageNo, and an
 * operation's success flag with a data string.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.mochareader.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;

public interface ClubCenterView extends BaseQuickView {

    void setPageData(boolean pageNo, List<ClubActivitysResponse.ClubActivity> activityList);

    void operateResult(boolean success, String data);
}
