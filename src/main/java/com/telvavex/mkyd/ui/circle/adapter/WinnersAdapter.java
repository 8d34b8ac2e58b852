/*
 * Binds each DrawsUserListEntity into an adapter_winners_item row. It loads the head picture into
 * the image inside a CommonHeaderView, fills in the nickname and the drawn good's name, and sets
 * the VIP and identified marks on the header.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.DrawsUserListEntity;

public class WinnersAdapter extends BaseQuickAdapter<DrawsUserListEntity, BaseViewHolder> {

    public WinnersAdapter() {
        super(R.layout.adapter_winners_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawsUserListEntity item) {
        CommonHeaderView headerImage = helper.getView(R.id.common_head);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), headerImage.getImgHead());
        helper.setText(R.id.t_name, item.getNickName())
                .setText(R.id.t_draw_name, item.drawerGoodName);
        // vipFlag is an int, and only 1 turns the VIP mark on; any other value, such as 0, 2 or
        // -1, gives 0.
        headerImage.setIsVip(item.vipFlag == 1 ? 1 : 0);
        // identifyFlag is compared as a string with the literal first, so a null flag falls to 0
        // instead of throwing.
        if ("1".equals(item.getIdentifyFlag())) {
            headerImage.setIsIdentify(1);
        } else {
            headerImage.setIsIdentify(0);
        }
    }
}
