/*
 * Fills adapter_draw_detail_map_item for each option of a draw. For each row it sets the prize
 * name, the option name and the prize quantity. The option image is loaded into image_award
 * through GlideImageLoader.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;

/**
 * 抽奖详情
 */

public class DrawsDetailMapAdapter extends BaseQuickAdapter<QueryclubdrawsdetailResponse.DrawsDetailMapEntity.DrawsOptionListEntity, BaseViewHolder> {
    public DrawsDetailMapAdapter() {
        super(R.layout.adapter_draw_detail_map_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryclubdrawsdetailResponse.DrawsDetailMapEntity.DrawsOptionListEntity item) {
        helper.setText(R.id.tv_award_name,item.getDrawerGoodName())
                .setText(R.id.t_draw_name,item.getDrawsOptionName())
                .setText(R.id.tv_award_num,item.getDrawsGoodNum() + "\t份");
        ImageView view = helper.getView(R.id.image_award);
        GlideImageLoader.display(item.getDrawsOptionImg(),view);
    }
}
