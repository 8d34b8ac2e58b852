/*
 * Fills each row of the winners list with the user's avatar, nickname, lottery code and the prize
 * option they drew.
 */
package com.dravitro.mochareader.ui.circle.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryLuckDrawsUserListResonse;

/**
 * Description:中奖用户列表
 */

public class WinnersListAdapter extends BaseQuickAdapter<QueryLuckDrawsUserListResonse.LuckDrawsUserListEntity, BaseViewHolder> {

    public WinnersListAdapter() {
        super(R.layout.adapter_winners_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryLuckDrawsUserListResonse.LuckDrawsUserListEntity item) {
        // This casts to CircleImageView, so adapter_winners_list_item must declare image_head as
        // that class, or binding throws ClassCastException.
        CircleImageView headImage = (CircleImageView) helper.getView(R.id.image_head);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), headImage);
        helper.setText(R.id.t_name, item.getNickName())
                .setText(R.id.t_content, item.getLotteryCodeid())
                .setText(R.id.t_win, item.getDrawsOptionName());
    }
}
