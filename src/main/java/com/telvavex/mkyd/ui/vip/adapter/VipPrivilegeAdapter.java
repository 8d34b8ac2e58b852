/*
 * Binds each VIP privilege row from the list response, one name and one coin value per item.
 */
package com.telvavex.mkyd.ui.vip.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.vip.QueryVipListResponse;

/**
 * VIP privileges: name and the coins it is worth.
 */
public class VipPrivilegeAdapter extends BaseQuickAdapter<QueryVipListResponse.VipPrivilegeBean, BaseViewHolder> {

    public VipPrivilegeAdapter() {
        super(R.layout.item_vip_privilege);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryVipListResponse.VipPrivilegeBean item) {
        // Only these two views are set; anything else in item_vip_privilege keeps its layout
        // values.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_coin, item.getCoin());
    }
}
