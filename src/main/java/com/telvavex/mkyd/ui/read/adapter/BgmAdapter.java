/*
 * Shows each background-music entry as one tag with the entry's name as its text. A selected entry
 * gets the selected view state and the main tone color, and any other entry gets a secondary text
 * color. So rebinding after isSelect changes refreshes both the state and the color.
 */
package com.telvavex.mkyd.ui.read.adapter;

import android.support.v4.content.ContextCompat;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.BgmResponse;

public class BgmAdapter extends BaseQuickAdapter<BgmResponse.BgmInfo, BaseViewHolder> {

    public BgmAdapter() {
        super(R.layout.item_release_initiate_find_reader_bgm);
    }

    @Override
    protected void convert(BaseViewHolder holder, BgmResponse.BgmInfo bean) {
        holder.setText(com.dravitro.imsdk.R.id.tv_tag, bean.getBgmName());
        // The selected state is set on the view itself, so drawables that depend on that state
        // follow isSelect.
        holder.itemView.findViewById(com.dravitro.imsdk.R.id.tv_tag).setSelected(bean.isSelect());
        // A color is set in both branches because a recycled holder otherwise keeps the previous
        // item's color.
        if (bean.isSelect()) {
            holder.setTextColor(com.dravitro.imsdk.R.id.tv_tag, ContextCompat.getColor(mContext, R.color.color_main_tone));
        } else {
            holder.setTextColor(com.dravitro.imsdk.R.id.tv_tag, ContextCompat.getColor(mContext, R.color.color_text2));
        }
    }
}
