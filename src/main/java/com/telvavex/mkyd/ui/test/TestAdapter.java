/*
 * Supplies the fan-list rows for TestFragment, inflating each row from the item_my_fans layout.
 */
package com.telvavex.mkyd.ui.test;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;

public class TestAdapter extends BaseQuickAdapter<FansResponse.FansListEntity, BaseViewHolder> {

    public TestAdapter() {
        super(R.layout.item_my_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansResponse.FansListEntity item) {

    }
}
