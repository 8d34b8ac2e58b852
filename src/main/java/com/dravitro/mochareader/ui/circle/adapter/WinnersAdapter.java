/*
 * Binds each winning user to an adapter_winners_item row with their avatar and nickname.
 */
package com.dravitro.mochareader.ui.circle.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.DrawsUserListEntity;

public class WinnersAdapter extends BaseQuickAdapter<DrawsUserListEntity, BaseViewHolder> {

    public WinnersAdapter() {
        super(R.layout.adapter_winners_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawsUserListEntity item) {

        // The nickname is the only text in this row; loadImageToHeader fills the avatar.
        ImageView headImage = (ImageView) helper.getView(R.id.image_head);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), headImage);
        helper.setText(R.id.t_name, item.getNickName());
    }
}
