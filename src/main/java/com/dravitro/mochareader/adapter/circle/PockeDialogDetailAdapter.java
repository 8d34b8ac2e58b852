/*
 * Binds each red-packet claim record into an item_get_pocket_user row with the claimer's nickname,
 * the avatar and the coin amount followed by 书豆.
 */
package com.dravitro.mochareader.adapter.circle;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

public class PockeDialogDetailAdapter extends BaseQuickAdapter<QueryHongbaoDetailResponse.LingQuListEntity,BaseViewHolder>{

    public PockeDialogDetailAdapter(){
        super(R.layout.item_get_pocket_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryHongbaoDetailResponse.LingQuListEntity item) {
        helper.setText(R.id.tvname, item.getNickName());
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), (ImageView) helper.getView(R.id.iv_head));
        // The coin value is joined without formatting; for example, 20 shows as 20书豆.
        helper.setText(R.id.tv_moka_number, item.getCoins() + "书豆");
    }
}
