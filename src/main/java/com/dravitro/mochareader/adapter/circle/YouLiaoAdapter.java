/*
 * Uses the item_circle_announce layout for string items. convert binds no data, and the type
 * argument isn't stored.
 */
package com.dravitro.mochareader.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.mochareader.R;

public class YouLiaoAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    public YouLiaoAdapter(int type){
        super(R.layout.item_circle_announce);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
