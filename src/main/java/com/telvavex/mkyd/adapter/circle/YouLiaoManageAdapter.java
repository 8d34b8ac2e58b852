/*
 * Inflates item_new_pocket for each string item; convert binds no data, so each row shows the
 * layout exactly as inflated.
 */
package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

public class YouLiaoManageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public YouLiaoManageAdapter() {
        super(R.layout.item_new_pocket);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
