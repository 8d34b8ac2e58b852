/*
 * Callbacks for a points shop: pages of items, where isRefresh picks replace or append, and the
 * full shop response as detail. It also reports whether converting points to cash or to a reward
 * succeeded, the latter with its exchange result.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ExchangeResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralShopResponse;

public interface IntegralShopView extends BaseQuickView {

    void setPageData(boolean isRefresh, List<IntegralShopResponse.ListBean> model);

    /**
     * 积分抵现
     *
     * @param model
     */
    void integralToCashResult(boolean model);

    /**
     * 积分兑换乐豆
     *
     * @param result
     * @param model
     */
    void integralToRewardResult(boolean result, ExchangeResultResponse model);


    void setDetailData(IntegralShopResponse model);
}
