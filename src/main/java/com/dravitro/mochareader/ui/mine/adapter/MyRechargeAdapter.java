/*
 * Binds recharge options into adapter_recharge_item rows. isChange chooses the unit label and the
 * amount shown, and the checked option is highlighted through its selected state and text color.
 */
package com.dravitro.mochareader.ui.mine.adapter;

import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryPayMianerResonse;

public class MyRechargeAdapter extends BaseQuickAdapter<QueryPayMianerResonse.PayMianErListEntity, BaseViewHolder> {

    public MyRechargeAdapter() {
        super(R.layout.adapter_recharge_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryPayMianerResonse.PayMianErListEntity item) {
        helper.setText(R.id.tv_msg, item.getMsg());
        String title;
        // isChange picks which of the two unit labels follows the amount.
        if (item.isChange()) {
            title = "书豆";
        } else {
            title = "书币";
        }
        if (item.isChange()){
            // For isChange items the amount is multiplied by 100, so a money value of 6 shows a
            // count of 600; the price line keeps the raw value.
            helper.setText(R.id.t_num, item.getMoney() *100 + title);
        }else {
            helper.setText(R.id.t_num, item.getMoney() + title);
        }
        helper.setText(R.id.t_price, "=" + item.getMoney() + "元");
        // Selected state and the text color below mirror isCheck on every bind, so a reused row
        // does not keep an earlier row's highlight.
        helper.getView(R.id.rl_root).setSelected(item.isCheck());
        helper.getView(R.id.tv_recommend_flag).setVisibility(item.isRecommendFlag() ? View.VISIBLE : View.GONE);
        helper.setTextColor(R.id.t_num, item.isCheck() ? mContext.getResources().getColor(R.color.color_main_tone) :
                mContext.getResources().getColor(R.color.color_text1));
    }
}
