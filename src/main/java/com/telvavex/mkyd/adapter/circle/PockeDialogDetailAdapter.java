/*
 * Binds each LingQu entry of the Hongbao detail response to a row with the nickname, a header
 * image and the coin count followed by 书豆.
 */
package com.telvavex.mkyd.adapter.circle;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

public class PockeDialogDetailAdapter extends BaseQuickAdapter<QueryHongbaoDetailResponse.LingQuListEntity, BaseViewHolder> {

    public PockeDialogDetailAdapter() {
        super(R.layout.item_get_pocket_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryHongbaoDetailResponse.LingQuListEntity item) {
        helper.setText(R.id.tvname, item.getNickName());
        GlideImageLoader.loadImageToHeader(item.getHeadPic() , (ImageView) helper.getView(R.id.iv_head));
        // Coins are concatenated as plain decimal text ahead of the unit, so 30 shows as 30书豆.
        helper.setText(R.id.tv_moka_number, item.getCoins() + "书豆");
    }
}
