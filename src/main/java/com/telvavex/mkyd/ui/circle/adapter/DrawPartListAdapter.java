/*
 * Fills adapter_draw_part_list_item for each draw participant. The avatar loads into the
 * CommonHeaderView. The nickname and win-rate text are set, and the rate also drives a progress
 * bar. VIP and identity badges are set on the header view.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.widget.ProgressBar;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.DrawsUserListEntity;

/**
 * 抽奖小页面-参加人员 Adapter
 */

public class DrawPartListAdapter extends BaseQuickAdapter<DrawsUserListEntity,BaseViewHolder> {
    public DrawPartListAdapter() {
        super(R.layout.adapter_draw_part_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawsUserListEntity item) {
        CommonHeaderView commonHeaderView = helper.getView(R.id.common_head);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(),commonHeaderView.getImgHead());
        double drawsPer = item.getDrawsPer();
        helper.setText(R.id.t_name,item.getNickName())
                .setText(R.id.t_win_rate,"中奖率 " + drawsPer + "%");
        ProgressBar view = helper.getView(com.dravitro.imsdk.R.id.progress_bar);
        // Adding 0.5 before the int cast rounds to the nearest whole percent for non-negative
        // rates: 37.6 becomes 38 and 37.4 becomes 37.
        view.setProgress((int) (drawsPer+0.5));
        // Taps on image_head are registered through BaseQuickAdapter's child-click mechanism, so
        // they reach the adapter's child click listener.
        helper.addOnClickListener(R.id.image_head);
        // Only a vipFlag of exactly 1 shows the VIP badge. Any other value passes 0.
        commonHeaderView.setIsVip(item.vipFlag == 1 ? 1 : 0);
        // Calling equals on the literal means a null identifyFlag selects 0 instead of throwing.
        if ("1".equals(item.getIdentifyFlag())) {
            commonHeaderView.setIsIdentify(1);
        } else {
            commonHeaderView.setIsIdentify(0);
        }
    }
}
