/*
 * Fills each adapter_winners_list_item row from a DrawsUserListEntity. The head picture goes
 * straight into a CircleImageView, and the nickname and the chosen draws option name go into two
 * text views. No VIP or identity mark is set here.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.DrawsUserListEntity;

public class WinnersListAdapter extends BaseQuickAdapter<DrawsUserListEntity, BaseViewHolder> {

    public WinnersListAdapter() {
        super(R.layout.adapter_winners_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawsUserListEntity item) {
        CircleImageView headerImage = helper.getView(R.id.image_head);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), headerImage);
        // setText returns the holder, so both texts are set in one chain.
        helper.setText(R.id.t_name, item.getNickName())
                .setText(R.id.t_win,item.getDrawsOptionName());
    }
}
