/*
 * Inflates item_circle_announce for each string item; convert writes nothing into the row, so
 * every row shows the layout exactly as inflated.
 */
package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

public class YouLiaoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public YouLiaoAdapter(int type) {
        super(R.layout.item_circle_announce);
    }


    @Override
    protected void convert(BaseViewHolder holder, String item) {
    }
}
