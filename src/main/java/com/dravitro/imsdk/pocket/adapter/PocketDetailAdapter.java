/*
 * Binds each taker of a red packet to a row of item_get_pocket_user, showing nickname, avatar and
 * amount. The rows are the LingQuListEntity entries the adapter is given.
 */
package com.dravitro.imsdk.pocket.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.imsdk.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

/**
 * Who took a red packet and how many 书豆 each got.
 */
public class PocketDetailAdapter extends BaseQuickAdapter<QueryHongbaoDetailResponse.LingQuListEntity, BaseViewHolder> {

    public PocketDetailAdapter() {
        super(R.layout.item_get_pocket_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryHongbaoDetailResponse.LingQuListEntity item) {
        helper.setText(R.id.tvname, item.getNickName());
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), (ImageView) helper.getView(R.id.iv_head));
        // The amount is followed by the unit, so 12 coins show as "12书豆".
        helper.setText(R.id.tv_moka_number, item.getCoins() + "书豆");
    }
}
