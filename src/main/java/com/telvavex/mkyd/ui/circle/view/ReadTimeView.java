/*
 * Fed by ReadTimePresent with member reading-time pages and the club-wide totals for the header.
 * The finishRefresh and setLoadMoreFail calls it also receives come through BaseQuickView.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubMemberReadTimeDataResponse;

public interface ReadTimeView extends BaseQuickView {
    void setPageData(boolean isRefresh, List<ClubMemberReadTimeDataResponse.ClubUserReadListBean> data);

    void setHeadPageData(long clubAllReadTimeNum, long allUserReadNum);
}
