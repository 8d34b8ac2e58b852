/*
 * Binds each points-shop entry to an item_integral_shop row showing its cover image, its exchange
 * date range, the points it needs and its name. Taps on the redeem view are only registered here;
 * whoever sets the adapter's child click listener handles them.
 */
package com.dravitro.mochareader.ui.circle.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralShopResponse;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

public class IntegralShopAdapter extends BaseQuickAdapter<IntegralShopResponse.ListBean, BaseViewHolder> {

    public IntegralShopAdapter() {
        super(R.layout.item_integral_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralShopResponse.ListBean item) {
        GlideImageLoader.display(item.getCoverImg(), (ImageView) helper.getView(R.id.ivIntegralImg));
        // Both the begin and end times go through TimeUtil.dateToMin3 and then getM_d before
        // filling the two format slots.
        helper.setText(R.id.tv_rewardTime, String.format("兑换时间: %1$s-%2$s",
                TimeUtil.getM_d(TimeUtil.dateToMin3(item.getBeginTime())), TimeUtil.getM_d(TimeUtil.dateToMin3(item.getEndTime()))));
        // Appending an empty string turns the points value into text before it reaches setText.
        helper.setText(R.id.tv_need_num, item.getIntegral() + "");
        helper.setText(R.id.tv_rewardName, item.getName());
        helper.addOnClickListener(R.id.tv_toReward);
    }
}
