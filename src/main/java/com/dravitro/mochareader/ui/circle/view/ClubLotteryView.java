/*
 * Lottery callbacks: a created draw's id and code, and pages of draws with their page number and
 * first-load flag.
 */
package com.dravitro.mochareader.ui.circle.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;

public interface ClubLotteryView {


    void setLotteryCreateResult(String drawId, String code);

    void setLotteryListData(List<DrawListResponse> drawListResponses, int pageNo, boolean first);
}
