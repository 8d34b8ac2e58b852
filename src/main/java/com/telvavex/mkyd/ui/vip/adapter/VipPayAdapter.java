/*
 * Binds each VIP offer row: description, discount text and both prices as decimal amounts.
 */
package com.telvavex.mkyd.ui.vip.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.vip.QueryVipListResponse;

/**
 * VIP offers: description, price and the struck-through original price (prices in fen); the
 * chosen offer (defaultChoose 1) is marked selected.
 */
public class VipPayAdapter extends BaseQuickAdapter<QueryVipListResponse.ListBean, BaseViewHolder> {

    public VipPayAdapter() {
        super(R.layout.item_vip_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryVipListResponse.ListBean item) {
        // The prices are divided by 100 as floats, so 1990 shows as 19.9 and 2000 as 20.0.
        helper.setText(R.id.tv_vip_desc, item.getVipDesc())
                .setText(R.id.tv_price, String.valueOf(item.getDiscountPrice() / 100f))
                .setText(R.id.tv_original_price, String.valueOf(item.getOriginalPrice() / 100f))
                .setText(R.id.tv_discount_desc, item.getDiscountDesc());
        TextView original = helper.getView(R.id.tv_original_price);
        // setFlags replaces all earlier paint flags with strike-through plus anti-aliasing.
        original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The selected state is set on every bind, not only for the chosen offer, so a recycled
        // row does not keep an old selection.
        helper.itemView.setSelected(item.getDefaultChoose() == 1);
    }
}
