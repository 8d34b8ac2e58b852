/*
 * Quick adapter over BookListEntity items that inflates adapter_store_special_item for each row
 * through its base class.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * 专题
 */

public class SpecialAdapter  extends BaseQuickAdapter<BookListEntity, BaseViewHolder> {
    public SpecialAdapter() {
        super(R.layout.adapter_store_special_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListEntity item) {

    }
}
