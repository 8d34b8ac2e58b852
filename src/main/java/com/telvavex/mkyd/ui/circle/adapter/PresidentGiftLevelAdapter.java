/*
 * Lists gift levels as a chain of cells. Each cell shows the level with a "级" suffix and the coin
 * amount, and a "next" arrow links it to the following cell.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubHeadGiftResponse;

public class PresidentGiftLevelAdapter extends BaseQuickAdapter<QueryClubHeadGiftResponse.GiftListEntity, BaseViewHolder> {
    public PresidentGiftLevelAdapter() {
        super(R.layout.adapter_president_gift_level_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryClubHeadGiftResponse.GiftListEntity item) {
        helper.setText(R.id.t_level, item.getLevel() + "级")
                .setText(R.id.t_num, item.getCoins() + "");
        ImageView iv_next = helper.getView(R.id.iv_next);
        // Hides the arrow on the last data item so the chain does not end with an arrow. The
        // adapter position is compared with the data size, so this holds only while no header
        // cells come before the items.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            iv_next.setVisibility(View.GONE);
        } else {
            iv_next.setVisibility(View.VISIBLE);
        }
    }
}
