/*
 * Uses the item_new_pocket layout for string items. convert binds no data, so each row shows the
 * layout as it is inflated.
 */
package com.dravitro.mochareader.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.mochareader.R;

public class YouLiaoManageAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    public YouLiaoManageAdapter(){
        super(R.layout.item_new_pocket);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
