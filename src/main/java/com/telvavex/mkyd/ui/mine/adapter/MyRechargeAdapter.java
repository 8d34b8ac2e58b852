/*
 * Binds one recharge option. It shows the subtitle, an amount in 书豆 or 书币, the price in 元, a
 * recommend badge, and a selected state with matching text color.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryPayMianerResonse;

public class MyRechargeAdapter extends BaseQuickAdapter<QueryPayMianerResonse.PayMianErListEntity, BaseViewHolder> {
    public MyRechargeAdapter() {
        super(R.layout.adapter_recharge_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryPayMianerResonse.PayMianErListEntity item) {
        helper.setText(R.id.tv_msg, item.getMsg());//副标题
        String type;
        // isChange selects 书豆, shown as money times 100; otherwise the amount is money itself in
        // 书币. The price line uses money unscaled in both cases.
        if (item.isChange()) type = "书豆";
        else type = "书币";
        if (item.isChange())
            helper.setText(com.dravitro.imsdk.R.id.t_num, item.getMoney() * 100 + type);//书币or书豆数值
        else
            helper.setText(com.dravitro.imsdk.R.id.t_num, item.getMoney() + type);//书币or书豆数值
        helper.setText(R.id.t_price, "=" + item.getMoney() + "元");
        // Both the selection background and the number's color follow isCheck.
        helper.getView(R.id.rl_root).setSelected(item.isCheck());
        helper.getView(R.id.tv_recommend_flag).setVisibility(item.isRecommendFlag()?View.VISIBLE:View.GONE);
        helper.setTextColor(com.dravitro.imsdk.R.id.t_num, item.isCheck() ?
                mContext.getResources().getColor(R.color.color_main_tone) : mContext.getResources().getColor(R.color.color_text1));
    }
}
