/*
 * Points shop view: prize pages behind a boolean named pageNo, one prize's detail, and whether
 * converting points to cash or to a reward succeeded.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.dravitro.mochareader.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralShopResponse;

public interface IntegralShopView extends BaseQuickView {

    void integralToCashResult(boolean result);

    void setDetailData(IntegralShopResponse magicPrize);

    void setPageData(boolean pageNo, List<IntegralShopResponse.ListBean> clubPrizeList);

    void integralToRewardResult(boolean result);
}
